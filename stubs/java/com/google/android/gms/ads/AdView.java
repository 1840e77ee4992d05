package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView: a view that asks the ad service for a
 * banner of its size and unit. The service never fills, so it stays empty and its listener hears
 * onAdFailedToLoad.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An unset unit or size just reads null here; the SDK's loadAd throws IllegalStateException if
     * either is missing.
     */
    public void loadAd(AdRequest adRequest) {
        AdService.request(adUnitId + " (" + adSize + ")", adRequest, new AdService.Callback() {
            @Override
            public void onFailedToLoad(LoadAdError error) {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }

    // No banner is ever shown, so there is no refresh to pause or resume.
    public void pause() {
    }

    public void resume() {
    }
}
