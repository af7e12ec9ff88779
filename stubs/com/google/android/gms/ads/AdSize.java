// Stand-in for the Google AdMob SDK (see MobileAds).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * No dimensions here; AdMob's BANNER is 320 x 50.
     */
    public static final AdSize BANNER = new AdSize();
}
