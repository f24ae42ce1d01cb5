/*
 * Main screen that sends three buttons to one click handler. The handler opens the time manager,
 * opens network selection for a result, or starts and stops the tunnel and countdown services as a
 * pair. The choice between starting and stopping reads the static running flag, which the tunnel
 * service sets in its callbacks.
 */
package renz.javacodez.vpn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.izphvpnofficial.vpn.R;

import renz.javacodez.vpn.service.RenzInjectorService;
import renz.javacodez.vpn.service.TimeManagerService;

/** The app's start: connects the VPN and opens the other screens. */
public class IZPHVPNMain extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.connect_btn).setOnClickListener(this);
        findViewById(R.id.time_manager_btn).setOnClickListener(this);
        findViewById(R.id.select_network_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time_manager_btn) {
            startActivity(new Intent(this, IZPHVPNTimeManager.class));
        } else if (v.getId() == R.id.select_network_btn) {
            startActivityForResult(new Intent(this, SelectNetworkActivity.class), 0);
        } else if (RenzInjectorService.isRunning) {
            // The connect button. The time runs while connected.
            stopService(new Intent(this, RenzInjectorService.class));
            stopService(new Intent(this, TimeManagerService.class));
        } else {
            startService(new Intent(this, RenzInjectorService.class));
            // With nothing stored, the countdown finishes inside its start and stops the tunnel,
            // so the connect turns straight back off.
            startService(new Intent(this, TimeManagerService.class));
        }
    }
}
