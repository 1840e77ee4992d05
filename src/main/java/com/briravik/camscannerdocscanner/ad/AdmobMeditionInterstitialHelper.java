/*
 * Creates and loads interstitial ads and reports their events through two callback interfaces: a
 * static load listener shared by every request and a close listener given per request. getInstance
 * returns a lazily created shared helper. load builds a fresh InterstitialAd on each call, returns
 * it for the caller to show, and requests it again after StringUtils.ad_delay_time whenever
 * loading fails. setLoadListener must be called before any ad finishes loading, because onAdLoaded
 * calls the static listener without a null check.
 */
package com.briravik.camscannerdocscanner.ad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.util.pdf.PdfHelpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;

public class AdmobMeditionInterstitialHelper
{
    private static AdmobMeditionInterstitialHelper instance;
    /**
     * Static, so one listener serves every helper instance and every ad; calling setLoadListener
     * again replaces the earlier one.
     */
    public static onLoadAdListener onLoad;
    private String TAG = "AdmobInterstitialHelper";

    public AdmobMeditionInterstitialHelper()
    {
    }

    /**
     * The context is not stored; this builds the same empty helper as the no-argument constructor.
     */
    public AdmobMeditionInterstitialHelper(Context context)
    {
    }

    /**
     * Lets the anonymous listener read TAG through the enclosing helper instance.
     */
    public static String getTag(AdmobMeditionInterstitialHelper helper)
    {
        return helper.TAG;
    }

    public static AdmobMeditionInterstitialHelper getInstance()
    {
        try {
            // Checked once outside the lock and again inside, so only the first callers
            // synchronize and a single instance is created.
            if (instance == null) {
                synchronized (AdmobMeditionInterstitialHelper.class) {
                    if (instance == null) {
                        instance = new AdmobMeditionInterstitialHelper();
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.i("AdmobInterstitialHelper", PdfHelpers.newBuilderWith("AdmobInterstitial:").append(e.getMessage()).toString());
        }
        return instance;
    }

    public static void setLoadListener(onLoadAdListener onLoadAdListener)
    {
        onLoad = onLoadAdListener;
    }

    public InterstitialAd load(Context context, final onInterstitialAdListener onInterstitialAdListener, String adUnitId)
    {
        // Created outside the try so that an ad object is returned even when setup throws.
        InterstitialAd admobInterstitialAd = new InterstitialAd(context);

        try {
            admobInterstitialAd.setAdUnitId(adUnitId);
            admobInterstitialAd.loadAd(TestDeviceHelper.getAdRequest());
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i(getTag(AdmobMeditionInterstitialHelper.this), "onAdLoaded:AdmobInterstitial");
                    onLoad.onLoad();
                }

                @Override
                public void onAdOpened() {
                    Log.i(getTag(AdmobMeditionInterstitialHelper.this), "onAdOpened:AdmobInterstitial");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(getTag(AdmobMeditionInterstitialHelper.this), "onAdFailedToLoad:AdmobInterstitial:Ad failed to load : " + errorCode);
                    // The retry reuses the same ad object, so the instance already returned to the
                    // caller becomes loaded later; every further failure schedules another retry.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            admobInterstitialAd.loadAd(TestDeviceHelper.getAdRequest());
                        }
                    }, StringUtils.ad_delay_time);
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i(getTag(AdmobMeditionInterstitialHelper.this), "onAdLeftApplication:AdmobInterstitial");
                }

                @Override
                public void onAdClosed() {
                    Log.i(getTag(AdmobMeditionInterstitialHelper.this), "onAdClosed:AdmobInterstitial");
                    // Called on every close; the ad is not reloaded here, so showing another one
                    // needs a new call to load.
                    onInterstitialAdListener.onClosed();
                }
            });
        }
        catch (Exception e)
        {
            Log.i("AdmobInterstitialHelper", PdfHelpers.newBuilderWith("AdmobInterstitial:").append(e.getMessage()).toString());
        }
        return admobInterstitialAd;
    }

    public interface onLoadAdListener
    {
        void onLoad();
    }

    public interface onInterstitialAdListener
    {
        void onClosed();
    }
}
