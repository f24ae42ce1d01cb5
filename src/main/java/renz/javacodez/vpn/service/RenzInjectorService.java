/*
 * Keeps one static flag that is true from a start command until destroy, so other classes can
 * check whether the tunnel runs.
 */
package renz.javacodez.vpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the VPN tunnel engine, which can't run here: it only tells whether it runs. */
public class RenzInjectorService extends Service {

    public static boolean isRunning;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        // If the process is killed, the service is not recreated, and the flag starts false again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
