// Stand-in for Google's ad SDK.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
