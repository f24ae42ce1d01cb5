/*
 * Robolectric tests that drive the main screen and the screens it opens. Services that clicks
 * start or stop are run by hand through ServiceControllers, and the main looper's clock is
 * advanced so the countdowns and ad loads happen. Each test sets the stored time, the network
 * state or a stored cooldown first. Child screens are built from the intents the main screen or
 * time screen actually started.
 */
package renz.javacodez.vpn.activities;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.izphvpnofficial.vpn.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import renz.javacodez.vpn.service.RenzInjectorService;
import renz.javacodez.vpn.service.TimeManagerService;
import unnamed.StringDecoder;
import unnamed.TimePreferences;

@RunWith(RobolectricTestRunner.class)
public class IZPHVPNMainTest {

    private final ShadowApplication app = shadowOf(getApplication());
    /**
     * Each service is created once per test, so every start command reaches the same instance, as
     * with a system-run service.
     */
    private final ServiceController<?> vpn = Robolectric.buildService(RenzInjectorService.class).create();
    private final ServiceController<?> time = Robolectric.buildService(TimeManagerService.class).create();
    private final TimePreferences timePrefs = TimePreferences.getInstance(getApplication());
    private final ConnectivityManager network = getApplication().getSystemService(ConnectivityManager.class);
    /**
     * Built last, after the services and preferences exist. setup takes the screen through
     * onCreate to onResume.
     */
    private final IZPHVPNMain main = Robolectric.buildActivity(IZPHVPNMain.class).setup().get();

    {
        // The flag is static and may keep what an earlier test left, so every test instance clears
        // it. This block runs after the fields above.
        RenzInjectorService.isRunning = false;
    }

    private ServiceController<?> service(Intent intent) {
        // Any intent that does not name the tunnel service is taken as the time service.
        return intent.getComponent().getClassName().equals(RenzInjectorService.class.getName()) ? vpn : time;
    }

    /** Plays the system's part, which Robolectric only records: started services run, stopped ones end. */
    private void wait(int seconds) {
        // Queued starts are drained before the clock moves, so a service started by a click is
        // running during the wait. A service started during the idle only runs on the next call.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            service(intent).withIntent(intent).startCommand(0, 1);
        }
        // idleFor runs every main-looper task due within that span, including countdown ticks and
        // the ad stub's posted load answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Stops are applied after the clock moves, so a stop that a zero tick asked for is carried
        // out in the same call, and onDestroy clears state such as the running flag.
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            service(intent).destroy();
        }
    }

    private void press(int button) {
        main.findViewById(button).performClick();
        // wait(0) applies the starts and stops a click requested without moving the clock.
        wait(0);
    }

    private <T extends Activity> T open(int button, Class<T> screen) {
        press(button);
        // The screen is built from the recorded intent, so it gets the same extras, and is brought
        // to resumed.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private IZPHVPNTimeManager openTimeManager() {
        return open(R.id.time_manager_btn, IZPHVPNTimeManager.class);
    }

    @Test
    public void connectTogglesTheVpnWhileTimeIsLeft() {
        // With 0 seconds stored, the time service finishes at once and asks to stop the tunnel.
        // That stop is applied in the same wait, so the flag ends false.
        press(R.id.connect_btn);
        assertFalse(RenzInjectorService.isRunning);
        // Sixty seconds keep the tunnel up here, because press moves no time.
        timePrefs.setTimeLeft(60);
        press(R.id.connect_btn);
        assertTrue(RenzInjectorService.isRunning);
        press(R.id.connect_btn);
        assertFalse(RenzInjectorService.isRunning);
    }

    @Test
    public void timeManagerShowsTheTimeLeftAndLoadsAnAdOrRetriesOffline() {
        timePrefs.setTimeLeft(5000);
        // The real active network is kept so it can be restored later in the test.
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline when the screen opens, so any ad load made then gets the stub's error, since
        // load checks the network at the moment of the call.
        shadowOf(network).setActiveNetworkInfo(null);
        IZPHVPNTimeManager screen = openTimeManager();
        assertEquals(5000, screen.timeProgress.getProgress());
        assertEquals(screen.formatTime(5000), screen.timeLeftText.getText().toString());
        assertTrue(screen.addTimeButton.isEnabled());
        assertEquals(View.INVISIBLE, screen.addTimeProgress.getVisibility());
        assertNull(screen.rewardedAd);
        // Back online before the click. Two seconds on the clock are enough for a load to be
        // answered with an ad.
        shadowOf(network).setActiveNetworkInfo(online);
        screen.addTimeButton.performClick();
        wait(2);
        // Still 5000: no time service runs, and no reward was paid, since that would add an hour.
        assertEquals(5000, screen.timeProgress.getProgress());
        assertTrue(screen.addTimeButton.isEnabled());
        assertNotNull(screen.rewardedAd);
    }

    @Test
    public void timeCountsDownWhileConnectedAndTheVpnStopsAtZero() {
        // Five seconds stored: ticks at 0 s, 1 s and 2 s leave 3 both in the preferences and on
        // the screen's bar.
        timePrefs.setTimeLeft(5);
        press(R.id.connect_btn);
        IZPHVPNTimeManager screen = openTimeManager();
        wait(2);
        assertEquals(3, screen.timeProgress.getProgress());
        assertEquals(3, timePrefs.getTimeLeft());
        // Three more seconds reach the 0 tick, whose onFinish stops the tunnel. wait destroys it,
        // which clears the flag.
        wait(3);
        assertFalse(RenzInjectorService.isRunning);
    }

    @Test
    public void aVpnNetworkCountsTooAndTheScreenStopsTheVpnAtZero() {
        // Registers the current network info under TYPE_VPN, so a VPN network exists although the
        // tunnel service was never started.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_VPN, network.getActiveNetworkInfo());
        timePrefs.setTimeLeft(2);
        IZPHVPNTimeManager screen = openTimeManager();
        // Only the looper is idled, not wait, so the stop the screen requests stays queued for the
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, screen.timeProgress.getProgress());
        assertEquals(RenzInjectorService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aWatchedAdAddsAnHourAndStartsTheCooldown() {
        timePrefs.setTimeLeft(10);
        press(R.id.connect_btn);
        IZPHVPNTimeManager screen = openTimeManager();
        wait(2);
        // The stub ad pays out inside this click: 8 + 3600 = 3608. Its dismissal then clears the
        // held ad, and the cooldown turns the button off.
        screen.addTimeButton.performClick();
        assertEquals(3608, screen.timeProgress.getProgress());
        assertFalse(screen.addTimeButton.isEnabled());
        assertNull(screen.rewardedAd);
        // 3607 after one more second shows the count now runs from 3608, not the old count's next
        // value of 7.
        wait(1);
        assertEquals(3607, timePrefs.getTimeLeft());
        // The cooldown is stored under the key this id gives: 59 of the 60 seconds are left after
        // one second.
        assertEquals(59, timePrefs.prefs.getInt(StringDecoder.decode(-110708871637396L), 0));
        // The remaining 59 seconds end the cooldown. The button is enabled again and a new ad has
        // been loaded.
        wait(59);
        assertTrue(screen.addTimeButton.isEnabled());
        assertNotNull(screen.rewardedAd);
    }

    @Test
    public void theStoredCooldownRestartsWhenTheTimeManagerComesBack() {
        // A 30-second cooldown stored before the screen opens must carry over. The button is still
        // off at 10 seconds and back on at 30.
        timePrefs.editor.putInt(StringDecoder.decode(-110708871637396L), 30).commit();
        IZPHVPNTimeManager screen = openTimeManager();
        wait(10);
        assertFalse(screen.addTimeButton.isEnabled());
        wait(20);
        assertTrue(screen.addTimeButton.isEnabled());
    }

    @Test
    public void earnMoreTimeOpensTheAdsScreen() {
        IZPHVPNTimeManager screen = openTimeManager();
        // The ads screen is started by the time screen, so its intent comes from that screen's
        // shadow, not the main screen's.
        screen.findViewById(R.id.earn_more_time_btn).performClick();
        AdsManagerActivity ads = Robolectric.buildActivity(AdsManagerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertNotNull(ads.findViewById(R.id.ad_view));
    }

    @Test
    public void selectNetworkListsBothArraysInOrderAndReturnsTheResult() {
        SelectNetworkActivity screen = open(R.id.select_network_btn, SelectNetworkActivity.class);
        ListView list = screen.findViewById(R.id.network_list);
        // The list holds four rows named Network 1 to Network 4, in that order.
        assertEquals(4, list.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("Network " + (i + 1), ((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        // Clicking position 2, the third row, must store a value containing Network 3 under the
        // network key and set RESULT_OK.
        list.performItemClick(null, 2, 2);
        assertTrue(timePrefs.prefs.getString("network", "").contains("Network 3"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A second visit closed with the home button must leave RESULT_CANCELED.
        screen = open(R.id.select_network_btn, SelectNetworkActivity.class);
        screen.findViewById(R.id.select_network_home_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
