/*
 * Puts an adaptive anchored banner from the Mobile Ads library at the end of the activity's
 * mainLayout and starts loading it. set_null tears it down. The banner is held in a static field,
 * so every LoadAds instance shares one banner.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LoadAds {

    /**
     * Static, so set_null on any instance destroys the banner that was created by any other
     * instance.
     */
    private static AdView adView;
    String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    void load_ads(Context context)
    {
        Activity activity = (Activity)context;
        LinearLayout lLayout = activity.findViewById(R.id.mainLayout);
        adView = new AdView(context);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Banner width in dp is the screen width in pixels divided by density: 1080 px at density
        // 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        // Set the adaptive ad size on the ad view.
        adView.setAdUnitId(MY_AD_UNIT_ID);
        adView.setAdSize(adSize);

        lLayout.addView(adView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    void set_null(Context context)
    {
        // Does nothing unless load_ads has run since the last teardown.
        if(adView != null)
        {
            adView.destroy();
            adView = null;
            ((LinearLayout) ((Activity)context).findViewById(R.id.mainLayout)).removeAllViews();
        }
    }
}
