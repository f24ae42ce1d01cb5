/*
 * Drives a Listener from one reused Runnable posted on the main-looper Handler. start resets the
 * count and runs the first tick right away in the caller. Because the same Runnable is always
 * posted, a single removeCallbacks in cancel drops whichever tick is pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Counts down on the main looper: onStart, onTick now and each second down to 0, onFinish. */
public class CountdownTimer {

    public interface Listener {
        void onStart();

        void onTick(int secondsLeft);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTick(secondsLeft);
            // The post-decrement compares the old value, so onTick sees n, n-1 … 0, and onFinish
            // follows the 0 tick in the same run. For example, start(2) ticks 2, 1 and 0 at 0 s, 1
            // s and 2 s, then finishes.
            if (secondsLeft-- > 0) {
                handler.postDelayed(this, 1000);
            } else {
                listener.onFinish();
            }
        }
    };

    public CountdownTimer(Listener listener) {
        this.listener = listener;
    }

    /** Replaces a running count. A start at 0 or less finishes with no tick. */
    public void start(int seconds) {
        // Without this, a pending tick of the earlier count would keep firing beside the new one
        // and share secondsLeft with it.
        cancel();
        listener.onStart();
        if (seconds <= 0) {
            listener.onFinish();
            return;
        }
        secondsLeft = seconds;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
