/*
 * Base for the app's screens. It gives each screen the bundled JSON config, a short toast helper
 * and a call that stops the tunnel service.
 */
package renz.javacodez.vpn.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.izphvpnofficial.vpn.R;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import renz.javacodez.vpn.service.RenzInjectorService;

public class BaseActivity extends AppCompatActivity {

    /** The app's config, shipped as the raw resource config. */
    public JSONObject getConfig() throws JSONException {
        InputStream in = getResources().openRawResource(R.raw.config);
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token. An empty resource makes next() throw NoSuchElementException.
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The time left is used up: the VPN stops. */
    public void handleTimeUp() {
        stopService(new Intent(this, RenzInjectorService.class));
    }
}
