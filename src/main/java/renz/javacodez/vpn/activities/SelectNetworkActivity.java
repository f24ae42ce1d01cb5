/*
 * Lists the networks found in two arrays of the app config and lets the user pick one. Entries
 * from the first array come before those from the second. A pick is saved as its JSON text under
 * the "network" key in the default shared preferences, and the screen finishes with RESULT_OK. The
 * home button finishes with RESULT_CANCELED and saves nothing.
 */
package renz.javacodez.vpn.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.izphvpnofficial.vpn.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NetworkAdapter;
import unnamed.StringDecoder;

public class SelectNetworkActivity extends BaseActivity {

    public ListView listView;
    public ArrayList<JSONObject> networks;
    public NetworkAdapter adapter;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_network);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed =prefs.edit();

        // set toobar
        toolbar = findViewById(R.id.select_network_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        listView = findViewById(R.id.network_list);
        networks = new ArrayList<>();
        // The adapter wraps this same list, so the list is filled in place and the adapter is
        // notified afterwards.
        adapter = new NetworkAdapter(this, networks);
        listView.setAdapter(adapter);

        try{
            if (networks.size() > 0)
                networks.clear();
            JSONArray firstNetworks = null;
            // If the lookup fails, the array stays null and the loop below throws; the outer catch
            // then shows the error, and nothing after that point is loaded, including the second
            // array.
            try{
                firstNetworks = getConfig().getJSONArray(StringDecoder.decode(-51623006546324L));
            }catch (Exception e){}
            for (int i = 0; i < firstNetworks.length(); i++){
                networks.add(firstNetworks.getJSONObject(i));
            }
            JSONArray secondNetworks = null;
            // Same pattern: if this lookup fails, the first array's items are already in the list,
            // but the adapter is never notified.
            try{
                secondNetworks = getConfig().getJSONArray(StringDecoder.decode(-51438322952596L));
            }catch (Exception e){}
            for (int i = 0; i < secondNetworks.length(); i++){
                networks.add(secondNetworks.getJSONObject(i));
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            showMessage(e.getMessage());
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The position indexes straight into networks because the adapter shows this
                    // same list.
                    JSONObject object = networks.get(position);
                    ed.putString("network", object.toString()).apply();
                    // The result is set before finish so the calling activity receives it.
                    setResult(RESULT_OK);
                    finish();
                }catch (Exception e){
                    showMessage(e.getMessage());
                }
            }
        });

        findViewById(R.id.select_network_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
