/*
 * Shows how much connection time is left, counts it down on screen, and lets the user earn more by
 * watching a rewarded ad that sits behind a cooldown. Time left is read from TimePreferences in
 * seconds, and the on-screen countdown starts only through startTimeService, which also starts
 * TimeManagerService. A second countdown drives the add-time button's cooldown and writes its
 * remaining seconds to preferences on each tick, so onPostResume can restart it. The ad-loading
 * flow sets adLoaded and rewardedAd, which the cooldown's finish and the button click then read.
 * onCreate binds the service, and onDestroy unbinds it and cancels both timers.
 */
package renz.javacodez.vpn.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.izphvpnofficial.vpn.R;

import renz.javacodez.vpn.service.RenzInjectorService;
import renz.javacodez.vpn.service.TimeManagerService;

import unnamed.CountdownTimer;
import unnamed.RewardEarnedListener;
import unnamed.RewardedAdContentCallback;
import unnamed.StringDecoder;
import unnamed.TimePreferences;

public class IZPHVPNTimeManager extends BaseActivity {

    public static final int TAG = 0;
    public TextView timeLeftText;
    public ProgressBar timeProgress;
    public Button addTimeButton;
    /**
     * Drives the main time display: each tick updates the bar and the label, and finishing hands
     * off to handleTimeUp.
     */
    public CountdownTimer timeLeftCountdown;
    /**
     * Cooldown for the add-time button; its remaining seconds are saved to preferences on every
     * tick, so the cooldown survives leaving the screen.
     */
    public CountdownTimer addTimeCountdown;
    public TimePreferences timePrefs;
    public SpinKitView addTimeProgress;
    public RewardedAd rewardedAd;
    /**
     * Set by the rewarded-ad load callbacks and read when the cooldown ends, to choose between
     * re-enabling the button and loading again.
     */
    public boolean adLoaded;
    public AdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_manager);
        timePrefs = TimePreferences.getInstance(this);
        bannerAd = findViewById(R.id.adView2);
        timeLeftText = findViewById(R.id.time_left);
        timeProgress = findViewById(R.id.time_progress);
        addTimeButton = findViewById(R.id.btn_add_time);
        addTimeProgress = findViewById(R.id.add_time_btn_progress);
        // Progress is measured in seconds, so the bar is full at 86400 seconds, which is one day;
        // a larger stored time just shows a full bar.
        timeProgress.setMax(86400);
        addTimeProgress.setColor(Color.WHITE);
        addTimeProgress.setIndeterminate(true);
        // The completion listener is empty, so the ad loads below are sent without waiting for
        // initialization to finish.
        MobileAds.initialize(IZPHVPNTimeManager.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //adLoader
        AdRequest bannerAdRequest = new AdRequest
                .Builder()
                .build();
        bannerAd.loadAd(bannerAdRequest);
        // Puts the add-time button into its loading state until one of the load callbacks answers.
        loadRewardedAd();
        timeLeftText.setText(
                formatTime(timePrefs.getTimeLeft())
        );
        timeProgress.setProgress(timePrefs.getTimeLeft());

        findViewById(R.id.earn_more_time_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(
                                new Intent(getApplicationContext(), AdsManagerActivity.class)
                        );
                    }
                });

        timeLeftCountdown = new CountdownTimer(new CountdownTimer.Listener() {
            @Override
            public void onFinish() {
                handleTimeUp();
            }

            @Override
            public void onTick(final int secondsLeft) {
                //update UI
                timeProgress.setProgress(secondsLeft);
                timeLeftText.setText(formatTime(secondsLeft));
            }

            @Override
            public void onStart() {

            }
        });
        addTimeCountdown = new CountdownTimer(new CountdownTimer.Listener() {
            @Override
            public void onFinish() {
                // When no ad is held, the button is not re-enabled here; loadRewardedAd re-enables
                // it once the load succeeds or fails.
                if (adLoaded) {
                    addTimeButton.setEnabled(true);
                    addTimeButton.setText(StringDecoder.decode(-43741741558164L));
                } else {
                    loadRewardedAd();
                }
            }

            @Override
            public void onTick(int secondsLeft) {
                // The button is disabled on every tick, so a click cannot show an ad while the
                // cooldown runs.
                addTimeButton.setEnabled(false);
                // Only secondsLeft % 60 is shown, so 75 remaining shows as 15.
                addTimeButton.setText(StringDecoder.decode(-43960784890260L)
                        + String.format(StringDecoder.decode(-42865568229780L), secondsLeft % 60));
                // commit writes synchronously, so onPostResume, which reads the same key, sees the
                // latest tick.
                timePrefs.editor.putInt(StringDecoder.decode(-110708871637396L), secondsLeft).commit();
            }

            @Override
            public void onStart() {

            }
        });
        // isNetworkConnected only checks a VPN-type network, so counting starts only when a VPN is
        // up or the injector service flags itself as running; otherwise the time is shown but does
        // not count down.
        if (isNetworkConnected() || RenzInjectorService.isRunning) {
            startTimeService();
        }
        addTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad held, a click starts a load instead, and the spinner shows until a
                // callback fires.
                if (rewardedAd == null) {
                    loadRewardedAd();
                } else {
                    //watch to add more time
                    rewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(IZPHVPNTimeManager.this));
                    rewardedAd.show(IZPHVPNTimeManager.this, new RewardEarnedListener(IZPHVPNTimeManager.this));
                }
            }
        });
        // BIND_AUTO_CREATE creates TimeManagerService if needed and keeps it alive while bound;
        // the connection callbacks are empty, so the binding is never used to call into the
        // service.
        bindService(new Intent(this, TimeManagerService.class),
                timeServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Static so the ad callbacks can reach this activity's views; the button and the spinner
     * always take opposite states.
     */
    public static void setAddTimeLoading(IZPHVPNTimeManager manager, boolean isLoading) {
        manager.addTimeButton.setEnabled(!isLoading);
        manager.addTimeProgress.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sends a request only when no ad is held; either callback clears the loading state and puts a
     * status label on the button.
     */
    public final void loadRewardedAd() {
        setAddTimeLoading(this, true);
        addTimeButton.setText(StringDecoder.decode(-42539150715284L));
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest
                    .Builder()
                    .build();
            RewardedAd.load(this, getString(R.string.rewarded_ad_id), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            adLoaded = false;
                            Log.d("IZPHVPNTimeManager", adError.getMessage());
                            setAddTimeLoading(IZPHVPNTimeManager.this, false);
                            addTimeButton.setText(StringDecoder.decode(-43836230838676L));
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            addTimeButton.setText(StringDecoder.decode(-43076021627284L));
                            adLoaded = true;
                            setAddTimeLoading(IZPHVPNTimeManager.this, false);
                            // Kept for the add-time click, which shows this ad.
                            rewardedAd = ad;
                            Log.d("IZPHVPNTimeManager", StringDecoder.decode(-43033071954324L));
                        }
                    });
        }
    }

    public ServiceConnection timeServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Splits the seconds into hours, minutes and seconds without wrapping the hours: for example,
     * 3725 gives 1, 2, 5 and 90000 gives 25, 0, 0.
     */
    public final String formatTime(int timeInSeconds) {
        int seconds = timeInSeconds % 60;
        int totalMinutes = timeInSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        return String.format(StringDecoder.decode(-42801143720340L), hours, minutes, seconds);
    }

    /**
     * Starts the on-screen countdown from the stored time left, then starts TimeManagerService
     * with an action string.
     */
    public final void startTimeService() {
        timeLeftCountdown.start(timePrefs.getTimeLeft());
        startService(
                new Intent(this,
                        TimeManagerService.class).setAction(StringDecoder.decode(-42345877186964L))
        );
    }

    @Override
    public void onPostResume() {
        // Re-reads the time left on each resume, so the label and bar match preferences rather
        // than the last tick seen before pausing.
        timeLeftText.setText(
                formatTime(timePrefs.getTimeLeft())
        );
        timeProgress.setProgress(timePrefs.getTimeLeft());
        // A positive stored cooldown restarts the add-time countdown from that value; for example,
        // leaving with 42 seconds left resumes the countdown at 42.
        if (timePrefs.prefs.getInt(StringDecoder.decode(-110708871637396L), 0) > 0) {
            addTimeCountdown.start(timePrefs.prefs.getInt(StringDecoder.decode(-110708871637396L), 0));
        }
        super.onPostResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the bindService call in onCreate; cancelling both timers stops their ticks
        // from touching this activity's views once it is destroyed.
        unbindService(timeServiceConnection);
        timeLeftCountdown.cancel();
        addTimeCountdown.cancel();
        super.onDestroy();
    }

    public final boolean isNetworkConnected() {
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        // no network of this type is reported as null
        return ni != null && ni.isConnectedOrConnecting();
    }
}
