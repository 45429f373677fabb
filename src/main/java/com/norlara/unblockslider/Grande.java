/*
 * Shows a full-screen interstitial ad and then hands off to one of ten puzzle activities. onCreate
 * starts loading the ad. Once loaded, the ad is shown through displayInterstitial. Dismissing the
 * ad, failing to show it or failing to load it each leads to setActividad. setActividad reads the
 * puzzle number and level from the launching intent, starts the matching Puzzle activity with the
 * same two extras and finishes this one.
 */
package com.norlara.unblockslider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Grande extends Activity {
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * The only state shared between the load callback, the full-screen callbacks and
     * displayInterstitial.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grande);


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Load an ad.
        InterstitialAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The callback is attached before show is called, so dismissal and failure
                        // events reach setActividad.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                setActividad();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                setActividad();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                        // Shows the ad as soon as it has loaded, so the user meets the ad before
                        // moving on.
                        displayInterstitial();



                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Without an ad, go straight on to the puzzle.
                        mInterstitialAd = null;
                        setActividad();
                    }
                });



    }

    /**
     * Shows the held ad if there is one; otherwise it moves straight on to the puzzle, so the user
     * does not stay on this screen with nothing shown.
     */
    void displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            setActividad();
        }

    }





    /**
     * Maps valor_puzzle 1 to 10 onto Puzzle1 to Puzzle10. Any other value leaves intent null, and
     * the activity then only finishes.
     */
    void setActividad(){

        Intent intent = null;

        Bundle extras = getIntent().getExtras();
        // Both values stay 0 when the intent has no extras, and Bundle.getInt also returns 0 for a
        // missing key, so 0 leads to no puzzle.
        int nivel = 0, num_puzzle=0;
        if (extras != null) {
            num_puzzle = extras.getInt("valor_puzzle");
            nivel = extras.getInt("valor_nivel");

        }
        if (num_puzzle==1) {
            intent = new Intent(this, Puzzle1.class);
        }
        else if (num_puzzle==2) {

            intent = new Intent(this, Puzzle2.class);
        }  else if (num_puzzle==3) {
            intent = new Intent(this, Puzzle3.class);
        }
        else if (num_puzzle==4) {
            intent = new Intent(this, Puzzle4.class);
        }
        else if (num_puzzle==5) {
            intent = new Intent(this, Puzzle5.class);
        }
        else if (num_puzzle==6) {
            intent = new Intent(this, Puzzle6.class);
        }
        else if (num_puzzle==7) {
            intent = new Intent(this, Puzzle7.class);
        }
        else if (num_puzzle==8) {
            intent = new Intent(this, Puzzle8.class);
        }
        else if (num_puzzle==9) {
            intent = new Intent(this,Puzzle9.class);
        }
        else if (num_puzzle==10) {
            intent = new Intent(this,Puzzle10.class);
        }

        // Passes both values on unchanged, so the puzzle screen gets the same puzzle and level
        // this screen received.
        if (intent!=null) {
            intent.putExtra("valor_puzzle", num_puzzle);
            intent.putExtra("valor_nivel", nivel);
        }

        // finish removes this screen from the back stack, so pressing Back in the puzzle does not
        // return to the ad screen. The puzzle is still started after finish is called.
        finish();
        if (intent!=null) {
            startActivity(intent);
        }

    }



}
