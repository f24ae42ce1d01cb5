/*
 * Builds the ads layout and asks its banner view for an ad as soon as the screen is created.
 */
package renz.javacodez.vpn.activities;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.izphvpnofficial.vpn.R;

/** The ads screen: one banner. */
public class AdsManagerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the lookup below searches only this content view.
        setContentView(R.layout.ads_manager);
        ((AdView) findViewById(R.id.ad_view)).loadAd(new AdRequest.Builder().build());
    }
}
