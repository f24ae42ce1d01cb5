/*
 * Shows JSONObjects in the platform's one-line row layout, each row showing the object's name
 * field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/** A row with its name for each network. */
public class NetworkAdapter extends ArrayAdapter<JSONObject> {

    public NetworkAdapter(Context context, ArrayList<JSONObject> networks) {
        super(context, android.R.layout.simple_list_item_1, networks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // super.getView fills the row with the item's toString, which is the whole JSON, and this
        // line replaces it. A missing name gives a blank row.
        row.setText(getItem(position).optString("name"));
        return row;
    }
}
