/*
 * On a reward, adds 3600 seconds to the stored time and updates the time manager's text and
 * progress bar. It calls startTimeService when a network is connected or the tunnel runs. Last, it
 * starts the 60-second add-time cooldown.
 */
package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import renz.javacodez.vpn.activities.IZPHVPNTimeManager;
import renz.javacodez.vpn.service.RenzInjectorService;

/** A watched ad adds an hour to the time left and starts the add-time cooldown. */
public class RewardEarnedListener implements OnUserEarnedRewardListener {

    private final IZPHVPNTimeManager manager;

    public RewardEarnedListener(IZPHVPNTimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // For example, 8 seconds left becomes 3608, which is both stored and shown.
        int timeLeft = manager.timePrefs.getTimeLeft() + 3600;
        manager.timePrefs.setTimeLeft(timeLeft);
        manager.timeLeftText.setText(manager.formatTime(timeLeft));
        manager.timeProgress.setProgress(timeLeft);
        // A running count goes on from the new value.
        if (manager.isNetworkConnected() || RenzInjectorService.isRunning) {
            manager.startTimeService();
        }
        manager.addTimeCountdown.start(60);
    }
}
