// Stand-in for Google's ad SDK.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
