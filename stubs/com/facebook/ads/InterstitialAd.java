// Stand-in for the Facebook Audience Network SDK (see AudienceNetworkAds).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    InterstitialAdListener listener;
    boolean loaded;

    /**
     * Both arguments are ignored; the SDK loads the placement named.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = AudienceNetworkAds.load(this, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shown once a load: displayed, then dismissed at once, as if the player closed it. */
    public void show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
