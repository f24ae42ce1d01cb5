/*
 * Caches one wrapper over the default SharedPreferences and keeps a single editor for it. The time
 * left is stored as an int under time_left and reads as 0 when unset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The VPN's time left, in seconds, in the app's shared preferences. */
public class TimePreferences {

    private static TimePreferences instance;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private TimePreferences(SharedPreferences prefs) {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    public static synchronized TimePreferences getInstance(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The wrapper is rebuilt whenever a different preferences object comes back, so it never
        // writes through another file's editor.
        if (instance == null || instance.prefs != prefs) {
            instance = new TimePreferences(prefs);
        }
        return instance;
    }

    public int getTimeLeft() {
        return prefs.getInt("time_left", 0);
    }

    public void setTimeLeft(int seconds) {
        // commit writes synchronously, so the value is persisted before the call returns.
        editor.putInt("time_left", seconds).commit();
    }
}
