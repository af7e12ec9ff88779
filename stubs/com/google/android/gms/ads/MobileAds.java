// Stand-in for the Google AdMob SDK, an ad service that is not rebuilt here, under the names the
// app calls: every load fills at once, unless a test sets noFill, and then nothing loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Set only by a test's own call: no AdMob ad loads. */
    public static boolean noFill;

    /**
     * Does nothing; AdMob's initialize starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
