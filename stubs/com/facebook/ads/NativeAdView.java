// Stand-in for the Facebook Audience Network SDK (see AudienceNetworkAds).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    /** The rendered native ad: a plain view that says "Ad". */
    public static View render(Context context, NativeAd nativeAd) {
        // Ignores nativeAd; the SDK renders its content.
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }
}
