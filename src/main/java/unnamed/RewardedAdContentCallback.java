/*
 * When the full-screen ad closes, clears the time manager's ad reference and loaded flag, so the
 * screen holds no ad until a new load succeeds.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

import renz.javacodez.vpn.activities.IZPHVPNTimeManager;

/** A dismissed ad is spent: the next click or the cooldown's end loads another. */
public class RewardedAdContentCallback extends FullScreenContentCallback {

    private final IZPHVPNTimeManager manager;

    public RewardedAdContentCallback(IZPHVPNTimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.rewardedAd = null;
        manager.adLoaded = false;
    }
}
