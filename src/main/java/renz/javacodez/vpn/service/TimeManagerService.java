/*
 * Seeds a CountdownTimer from the stored seconds and writes each tick back, so the stored value
 * falls while connected. At zero it stops the tunnel service and then itself. onDestroy cancels
 * the pending tick, so a stop freezes the stored value where it is.
 */
package renz.javacodez.vpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CountdownTimer;
import unnamed.TimePreferences;

/** Counts the stored time left down while connected. At zero the VPN stops. */
public class TimeManagerService extends Service implements CountdownTimer.Listener {

    private final CountdownTimer countdown = new CountdownTimer(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start counts from the stored value, so time added meanwhile is kept.
        countdown.start(TimePreferences.getInstance(this).getTimeLeft());
        return START_NOT_STICKY;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTick(int secondsLeft) {
        // Storing every tick lets a restart or another reader see the current count: with 5
        // stored, two seconds later 3 is stored.
        TimePreferences.getInstance(this).setTimeLeft(secondsLeft);
    }

    @Override
    public void onFinish() {
        stopService(new Intent(this, RenzInjectorService.class));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
