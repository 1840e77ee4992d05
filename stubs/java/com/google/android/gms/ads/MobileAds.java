package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds: starts the (never-filling) ad service. The
 * listener hears on the main thread that start-up is complete; the stand-in has no mediation
 * adapters to report.
 */
public class MobileAds {
    private static String applicationId;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    public static void initialize(Context context, String appId) {
        applicationId = appId;
        initialize(context);
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Log.i("Ads", "Mobile Ads started for app " + applicationId);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // This status has no methods, while the SDK's reports each adapter's state
                    // through getAdapterStatusMap.
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            });
        }
    }
}
