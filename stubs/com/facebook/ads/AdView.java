// Stand-in for the Facebook Audience Network SDK (see AudienceNetworkAds): a banner that says "Ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // Says "Ad" before any load, ignoring placementId and adSize.
        setText("Ad");
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.load(this, listener);
    }

    public void destroy() {
        listener = null;
    }
}
