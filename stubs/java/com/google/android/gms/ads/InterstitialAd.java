package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a full-screen ad for one unit. The ad
 * service never fills, so it never becomes loaded and show() only logs that it is not ready.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An unset unit id is only logged as null here; the SDK's loadAd throws IllegalStateException
     * without one.
     */
    public void loadAd(AdRequest adRequest) {
        AdService.request(adUnitId, adRequest, new AdService.Callback() {
            @Override
            public void onFailedToLoad(LoadAdError error) {
                loaded = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!isLoaded()) {
            Log.w("Ads", "The interstitial " + adUnitId + " has not loaded yet; nothing shown in " + context);
        }
    }
}
