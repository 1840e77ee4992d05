package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK's AppOpenAd: the ad shown when the app comes to the
 * foreground. The ad service never fills, so a load ends in onAppOpenAdFailedToLoad.
 */
public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract void show(Activity activity);

    /**
     * Context and orientation are ignored, and onAppOpenAdLoaded is never reached here; the SDK
     * passes a loaded ad to it.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            final AppOpenAdLoadCallback callback) {
        AdService.request(adUnitId, adRequest, new AdService.Callback() {
            @Override
            public void onFailedToLoad(LoadAdError error) {
                callback.onAppOpenAdFailedToLoad(error);
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
