/*
 * Keeps at most one app-open ad and shows it when the app comes back to the foreground. The
 * constructor registers the manager for activity lifecycle callbacks. onActivityStarted and
 * onActivityStopped keep a count of started activities, and a start that lifts the count from zero
 * shows the held ad. Every start while ads are on also calls fetchAd. Its isLoadingAd flag and
 * null check keep at most one load in flight, and the load callbacks clear the flag and store the
 * ad.
 */
package com.briravik.camscannerdocscanner.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;

/**
 * Registered by the application. While ads are on (StringUtils.isEnableAds), every activity start
 * asks for an app-open ad with StringUtils.New_OpenAd if none is held or loading, and a held ad is
 * shown when the app comes to the foreground (its first started activity).
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    /**
     * Started minus stopped activities, so zero means none of the app's activities is visible. It
     * is counted even while ads are off, so the value stays right if ads are turned on later.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // Skipped while a load is pending or an ad is held, so repeated activity starts never
        // queue a second request.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AdRequest adRequest = TestDeviceHelper.getAdRequest();
        AppOpenAd.load(application, StringUtils.New_OpenAd, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        isLoadingAd = false;
                        appOpenAd = ad;
                        Log.i(TAG, "onAppOpenAdLoaded");
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load stores nothing, and the next activity start tries again.
                        isLoadingAd = false;
                        Log.i(TAG, "onAppOpenAdFailedToLoad:" + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the old count. Coming back from outside the app takes it
        // from 0 to 1, which makes toForeground true. Moving between two activities starts the new
        // one before the old one stops, so the count goes 1, 2, 1 and never hits zero.
        boolean toForeground = startedActivities++ == 0;
        if (!StringUtils.isEnableAds) {
            return;
        }
        if (toForeground && appOpenAd != null) {
            appOpenAd.show(activity);
            // Dropped right after showing, because an app-open ad is shown once; fetchAd below
            // then loads the next one.
            appOpenAd = null;
        }
        fetchAd();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
