/*
 * Loads one banner ad into a given AdView and swaps it with a placeholder image. When the ad
 * loads, the banner is shown and the image hidden; on failure the reverse happens and a new
 * request is sent 5 seconds later, with no limit on attempts. The last AdView passed to load is
 * kept in a static field so that onPause, onResume and onDestroy can be forwarded to it from the
 * hosting screen.
 */
package com.briravik.camscannerdocscanner.ad;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.util.pdf.PdfHelpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobMeditionBannerHelper {
   
    private static String TAG = "AdmobBannerHelper";
    /**
     * Holds only the most recent banner; a second call to load replaces it, and lifecycle calls
     * then reach only the newer view.
     */
    public static AdView adView;

    public static void load(final AdView bannerView, final ImageView imageView) {
        try {
            // Stored before the null check, so passing null also drops the previous banner and the
            // lifecycle methods then do nothing.
            adView = bannerView;
            if (adView == null) {
                return;
            }
            // The listener is attached before the first loadAd below so that the first result
            // already reaches it.
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i(getTag(), "onAdLoaded:AdmobBanner");
                    bannerView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    imageView.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.GONE);
                    Log.i(getTag(), PdfHelpers.newBuilderWith("onAdFailedToLoad:AdmobBanner:").append(adError.getMessage()).toString());
                    // The handler is bound to the looper of the thread running this callback. Each
                    // failure schedules another request 5000 ms later, so repeated failures retry
                    // every 5 seconds and keep the placeholder visible meanwhile.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilt for each retry with the same test-device list as the first
                            // request.
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                    .addTestDevice("6E9EECC6B0228DBBD0BA4CE1EC9ECB2F")
                                    .addTestDevice("D7DD1249918E70D02A71A701A2319FBD")
                                    .addTestDevice("0DC29DC7CE2A960E9B2DBEE723EAA718")
                                    .addTestDevice("1A1AE87781AD277E86218812C604588F")
                                    .build();

                            bannerView.loadAd(adRequest);

                        }
                    }, 5000);
                }

                @Override
                public void onAdOpened() {
                    Log.i(getTag(), "onAdLoaded:onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    Log.i(getTag(), "onAdLoaded:onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    Log.i(getTag(), "onAdLoaded:onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    Log.i(getTag(), "onAdLoaded:onAdImpression");
                }
            });

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("6E9EECC6B0228DBBD0BA4CE1EC9ECB2F")
                    .addTestDevice("D7DD1249918E70D02A71A701A2319FBD")
                    .addTestDevice("0DC29DC7CE2A960E9B2DBEE723EAA718")
                    .addTestDevice("1A1AE87781AD277E86218812C604588F")
                    .build();

            bannerView.loadAd(adRequest);
        } catch (Exception exception) {
            Log.i(TAG, PdfHelpers.newBuilderWith("AdmobBanner").append(exception.getMessage()).toString());
        }

    }

    public static String getTag()
    {
        return TAG;
    }

    /**
     * Does nothing until load has stored a non-null view.
     */
    public static void onDestroy()
    {
        if (adView != null) {
            adView.destroy();
        }
    }

    public static void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
    }

    public static void onResume()
    {
        if (adView != null) {
            adView.resume();
        }
    }
}
