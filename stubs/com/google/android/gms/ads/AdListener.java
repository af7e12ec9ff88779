// Stand-in for the Google AdMob SDK (see MobileAds).
package com.google.android.gms.ads;

public class AdListener {
    /** Called when an interstitial is closed. */
    public void c() {
    }
}
