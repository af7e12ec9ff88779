// Stand-in for the Google AdMob SDK (see MobileAds).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        // Never calls the listener's load callbacks, which AdMob does.
        loaded = !MobileAds.noFill;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad once; the player closes it at once. */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
