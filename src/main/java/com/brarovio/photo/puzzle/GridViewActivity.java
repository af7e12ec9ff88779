/*
 * Shows twelve image tiles for choosing a puzzle picture, with a banner ad below them. Tapping a
 * tile stores the matching drawable id in the static selectedDrawable and starts PicturePuzzle.
 * That intent carries no extra, so the choice is held only in the static field. The banner first
 * tries a Facebook ad and, on error, puts an AdMob banner in its place. onDestroy releases
 * whichever banners were made.
 */
package com.brarovio.photo.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class GridViewActivity extends Activity implements View.OnClickListener {
    /**
     * A drawable resource id. It stays 0 until a tile is tapped and keeps its last value across
     * instances, since it is static.
     */
    public static int selectedDrawable;

    AdView bannerAd;
    /**
     * Created only in the Facebook banner's onError, so it may be null.
     */
    com.google.android.gms.ads.AdView ad_admob;

    /**
     * Example: tapping the view with id image3 sets selectedDrawable to R.drawable.three. A view
     * id not in the switch leaves the earlier value, and PicturePuzzle still starts.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                selectedDrawable = R.drawable.one;
                break;
            case R.id.image2:
                selectedDrawable = R.drawable.two;
                break;
            case R.id.image3:
                selectedDrawable = R.drawable.three;
                break;
            case R.id.image4:
                selectedDrawable = R.drawable.four;
                break;
            case R.id.image5:
                selectedDrawable = R.drawable.five;
                break;
            case R.id.image6:
                selectedDrawable = R.drawable.six;
                break;
            case R.id.image7:
                selectedDrawable = R.drawable.seven;
                break;
            case R.id.image8:
                selectedDrawable = R.drawable.eight;
                break;
            case R.id.image9:
                selectedDrawable = R.drawable.nine;
                break;
            case R.id.image10:
                selectedDrawable = R.drawable.ten;
                break;
            case R.id.image11:
                selectedDrawable = R.drawable.leven;
                break;
            case R.id.image12:
                selectedDrawable = R.drawable.twelve;
                break;
        }
        startActivity(new Intent(GridViewActivity.this, PicturePuzzle.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        // Final so the ad listeners can reach it; the null checks cover a layout without this
        // container.
        final LinearLayout adContainer = findViewById(R.id.adContainer);


        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The Facebook banner joins the container only once it has loaded, so an empty
                // slot shows until then.
                if (adContainer != null) {
                    adContainer.addView(bannerAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Fallback: the container is emptied and an AdMob banner takes its place. Its unit
                // id and size are set before loadAd, which the AdMob view needs.
                ad_admob = new com.google.android.gms.ads.AdView(GridViewActivity.this);
                ad_admob.setAdUnitId(getString(R.string.banner_id));
                try {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(ad_admob);
                    }
                } catch (Exception e) {
                }
                ad_admob.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                ad_admob.loadAd(new AdRequest.Builder().build());
            }
        });
        bannerAd.loadAd();
        // All twelve tiles use this activity as their click listener, so onClick tells them apart
        // by view id.
        tile1 = (ImageView) findViewById(R.id.image1);
        tile2 = (ImageView) findViewById(R.id.image2);
        tile3 = (ImageView) findViewById(R.id.image3);
        tile4 = (ImageView) findViewById(R.id.image4);
        tile5 = (ImageView) findViewById(R.id.image5);
        tile6 = (ImageView) findViewById(R.id.image6);
        tile7 = (ImageView) findViewById(R.id.image7);
        tile8 = (ImageView) findViewById(R.id.image8);
        tile9 = (ImageView) findViewById(R.id.image9);
        tile10 = (ImageView) findViewById(R.id.image10);
        tile11 = (ImageView) findViewById(R.id.image11);
        tile12 = (ImageView) findViewById(R.id.image12);


        tile1.setOnClickListener(this);
        tile2.setOnClickListener(this);
        tile3.setOnClickListener(this);
        tile4.setOnClickListener(this);
        tile5.setOnClickListener(this);
        tile6.setOnClickListener(this);
        tile7.setOnClickListener(this);
        tile8.setOnClickListener(this);
        tile9.setOnClickListener(this);
        tile10.setOnClickListener(this);
        tile11.setOnClickListener(this);
        tile12.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // bannerAd is always created in onCreate; the AdMob view exists only if the Facebook
        // banner failed.
        bannerAd.destroy();
        if (ad_admob != null) {
            ad_admob.destroy();
        }
        super.onDestroy();
    }

    /**
     * Tile views, kept only long enough to attach the click listener.
     */
    ImageView tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8, tile9, tile10, tile11, tile12;

}
