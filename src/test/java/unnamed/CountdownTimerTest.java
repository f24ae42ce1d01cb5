/*
 * Records every listener call in one string and checks the exact order. It covers a zero start, a
 * start that replaces a running count, cancel, and a full count through to finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest implements CountdownTimer.Listener {

    private String calls = "";

    @Override
    public void onStart() {
        calls += "start ";
    }

    @Override
    public void onTick(int secondsLeft) {
        calls += secondsLeft + " ";
    }

    @Override
    public void onFinish() {
        calls += "finish ";
    }

    @Test
    public void ticksEachSecondDownToZeroThenFinishes() {
        CountdownTimer timer = new CountdownTimer(this);
        timer.start(0);
        timer.start(5);
        timer.start(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // start(0) finishes with no tick. start(5) ticks 5 at once but is replaced by start(2), so
        // one second gives 2 and then 1.
        assertEquals("start finish start 5 start 2 1 ", calls);
        timer.cancel();
        // After cancel, nine idle seconds add nothing, which shows the pending tick was removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // start(1) ticks 1 at once and 0 a second later, then finishes in that same run.
        timer.start(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("start finish start 5 start 2 1 start 1 0 finish ", calls);
    }
}
