// Stand-in for the Google AdMob SDK (see MobileAds).
package com.google.android.gms.ads;

public class AdSize {
    /** The banner size the app asks for. */
    public static final AdSize g = new AdSize();
}
