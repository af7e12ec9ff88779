/*
 * Holds the app-wide interstitial ad state and the one path the screens use to reach the next
 * activity through an ad. There are two Facebook and two AdMob interstitials. showAdThenStart
 * shows the first loaded one and stores the caller's activity and intent. The close listener of
 * whichever ad was shown then reloads that ad and starts the stored intent. When no ad is shown,
 * the intent starts at once. All four listeners share currentActivity, pendingIntent and
 * suppressStart, so the last call's values decide what a close does.
 */
package com.brarovio.photo.puzzle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class ApplicationClass extends Application {
    /**
     * Set from the latest showAdThenStart call; every dismiss or close listener starts
     * pendingIntent from currentActivity, so both must be set before any ad is closed.
     */
    Activity currentActivity;
    Intent pendingIntent;
    boolean showAds;
    /**
     * When true, closing an ad starts nothing; showAdThenStart clears it and showInterstitial sets
     * it.
     */
    boolean suppressStart;
    /**
     * The two Facebook ads share one placement id and the two AdMob ads share one unit id. Each is
     * reloaded only after it closes, so having two of each raises the chance that one is loaded.
     */
    com.facebook.ads.InterstitialAd facebookInterstitialBackup;
    com.facebook.ads.InterstitialAd facebookInterstitialPrimary;
    com.google.android.gms.ads.InterstitialAd admobInterstitialPrimary;
    com.google.android.gms.ads.InterstitialAd admobInterstitialBackup;
    ApplicationClass appInstance;

    /**
     * Uses the same priority order as showAdThenStart but sets suppressStart first, so closing
     * this ad starts no activity. If none is loaded, nothing happens.
     */
    void showInterstitial() {
        suppressStart = true;
        if (facebookInterstitialPrimary.isAdLoaded()) {
            facebookInterstitialPrimary.show();
        } else if (facebookInterstitialBackup.isAdLoaded()) {
            facebookInterstitialBackup.show();
        } else if (admobInterstitialPrimary.isLoaded()) {
            admobInterstitialPrimary.show();
        } else if (admobInterstitialBackup.isLoaded()) {
            admobInterstitialBackup.show();
        }
    }

    /**
     * Example: show_ad is true and only the AdMob primary is loaded. The two Facebook checks fail,
     * admobInterstitialPrimary.show() runs and the method returns. The intent starts later from
     * that ad's onAdClosed.
     */
    void showAdThenStart(Activity activity, Intent intent, boolean show_ad) {
        currentActivity = activity;
        pendingIntent = intent;
        showAds = show_ad;
        // Cleared so the close listener of the ad shown below goes on to start the pending intent.
        suppressStart = false;
        // Show the first loaded interstitial; the activity is then started when it is closed.
        if (show_ad) {
            if (facebookInterstitialPrimary.isAdLoaded()) {
                facebookInterstitialPrimary.show();
                return;
            } else if (facebookInterstitialBackup.isAdLoaded()) {
                facebookInterstitialBackup.show();
                return;
            } else if (admobInterstitialPrimary.isLoaded()) {
                admobInterstitialPrimary.show();
                return;
            } else if (admobInterstitialBackup.isLoaded()) {
                admobInterstitialBackup.show();
                return;
            }
        } else if (show_ad) {
            return;
        }
        // Reached when show_ad is false or no ad is loaded, so navigation never waits on an ad.
        activity.startActivity(intent);
    }

    /**
     * Builds the backup pair. Each listener reloads its own ad on close so it can be shown again,
     * then starts the pending intent unless suppressed.
     */
    void initInterstitials() {
        this.facebookInterstitialBackup = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_id));
        this.facebookInterstitialBackup.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                // Reload before starting the activity so this ad is ready for the next call.
                facebookInterstitialBackup.loadAd();
                if (!suppressStart) {
                    currentActivity.startActivity(pendingIntent);
                }
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.facebookInterstitialBackup.loadAd();
        this.admobInterstitialBackup = new com.google.android.gms.ads.InterstitialAd(this);
        this.admobInterstitialBackup.setAdUnitId(getResources().getString(R.string.inter_id));
        this.admobInterstitialBackup.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                admobInterstitialBackup.loadAd(new AdRequest.Builder().build());
                if (!suppressStart)
                    currentActivity.startActivity(pendingIntent);
            }
        });
        this.admobInterstitialBackup.loadAd(new AdRequest.Builder().build());
    }

    public void onCreate() {
        super.onCreate();
        // Both ad SDKs are initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(getApplicationContext());
        appInstance = this;
        initInterstitials();
        // The primary pair mirrors the backup pair from initInterstitials and is checked first in
        // both show methods.
        facebookInterstitialPrimary = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_id));
        facebookInterstitialPrimary.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitialPrimary.loadAd();
                if (!suppressStart)
                    currentActivity.startActivity(pendingIntent);
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookInterstitialPrimary.loadAd();
        this.admobInterstitialPrimary = new com.google.android.gms.ads.InterstitialAd(this);
        this.admobInterstitialPrimary.setAdUnitId(getResources().getString(R.string.inter_id));
        this.admobInterstitialPrimary.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                admobInterstitialPrimary.loadAd(new AdRequest.Builder().build());
                if (!suppressStart)
                    currentActivity.startActivity(pendingIntent);
            }
        });
        this.admobInterstitialPrimary.loadAd(new AdRequest.Builder().build());
    }
}
