// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: every
// load fills at once, unless a test sets noFill, which makes every Facebook load fail.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Set only by a test's own call: every Facebook load then calls onError. */
    public static boolean noFill;

    /**
     * Empty body; the SDK's initialize sets the SDK up.
     */
    public static void initialize(Context context) {
    }

    /** Tells the listener how a load went; true when the ad filled. */
    static boolean load(Ad ad, AdListener listener) {
        if (noFill) {
            listener.onError(ad, new AdError());
            return false;
        }
        listener.onAdLoaded(ad);
        return true;
    }
}
