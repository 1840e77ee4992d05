package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK (not served with the members the app uses): the ad
 * service every load goes to. It has no inventory, so each request ends on the main thread in a
 * no-fill LoadAdError, as a live service answers when it has no ad.
 */
public final class AdService {
    private static final String TAG = "Ads";

    private AdService() {
    }

    public interface Callback {
        void onFailedToLoad(LoadAdError error);
    }

    public static void request(String adUnitId, AdRequest adRequest, final Callback callback) {
        Log.i(TAG, "Ad request for " + adUnitId + " " + adRequest);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }
}
