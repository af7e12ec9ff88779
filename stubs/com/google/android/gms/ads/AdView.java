// Stand-in for the Google AdMob SDK (see MobileAds): a banner that says "Ad" once it loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; AdMob requires an ad unit ID set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        if (!MobileAds.noFill) {
            setText("Ad");
        }
    }

    public void destroy() {
    }
}
