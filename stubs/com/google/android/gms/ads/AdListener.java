// Stand-in for the Google AdMob SDK (see MobileAds).
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; AdMob's AdListener also has load callbacks such as onAdLoaded.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
