/*
 * Loads native ads and renders each into a given FrameLayout by inflating R.layout.layout_nativead
 * and filling it from the ad's headline, body, call to action, icon and media. color_loadAd
 * toggles a placeholder image and retries through retryHandler unless StringUtils.isNative is set,
 * while loadExitAd toggles the frame and a card's background and retries until its Activity is
 * destroyed. Both share the static nativeAd, destroying the previous ad before keeping the new
 * one, and the static miAdNumber counter. onDestroy releases the current ad and clears pending
 * callbacks on both static handlers.
 */
package com.briravik.camscannerdocscanner.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.pdf.PdfHelpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.utils.StringUtils;

public class AdmobMeditionNativeHelper {
   
    public static String TAG = "AdmobMeditionNativeHelper";
    /**
     * Only one ad is held at a time across both loaders; each newly loaded ad destroys the one
     * before it.
     */
    public static UnifiedNativeAd nativeAd;
    /**
     * Failure counter shared by both loaders: each failure moves it 1 to 2, 2 to 0, and anything
     * else to 1, and each successful load resets it to 1. Three failures in a row from 1 give 2,
     * then 0, then 1. It is only written to the log.
     */
    public static int miAdNumber = 1;
    /**
     * Created during class initialization, so it is bound to the looper of the thread that first
     * loads this class. onDestroy clears both handlers, but only retryHandler carries retries here.
     */
    public static Handler myHandler = new Handler();
    public static Handler retryHandler = new Handler();

    /**
     * context must be an Activity, since the ad layout is inflated through its LayoutInflater.
     * nativeAdContainer and nativeView are only passed on to retries.
     */
    public static void color_loadAd(Context context,
                                    FrameLayout frameLayout,
                                    LinearLayout nativeAdContainer,
                                    ImageView imageView,
                                    LinearLayout nativeView, final String unitId) {
        // A new AdLoader is built on every call, including retries, which pass the same unit id
        // along unchanged.
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);

        builder.forUnifiedNativeAd(
                nativeAd -> {

                        // The class name is needed because the lambda parameter shadows the static
                        // field of the same name.
                        if (AdmobMeditionNativeHelper.nativeAd != null) {
                            AdmobMeditionNativeHelper.nativeAd.destroy();
                        }
                        // Assign native ad object to our NativeAd instance
                        AdmobMeditionNativeHelper.nativeAd = nativeAd;
                        UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) ((Activity) context)
                                .getLayoutInflater()
                                .inflate(R.layout.layout_nativead, null); // your native ad layout

                    color_populateUnifiedNativeAdView(nativeAd, adView);
                    // Clearing the frame first keeps at most one ad view in it when a later load
                    // or retry succeeds.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                });

        AdListener adListener =
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        Log.i(
                                TAG,
                                PdfHelpers.newBuilderWith("AdmobNative:color_loadAd")
                                        .append(miAdNumber)
                                        .append("errorCode: ")
                                        .append(errorCode)
                                        .toString());
                        if (miAdNumber == 1) {
                            miAdNumber++;
                        } else if (miAdNumber == 2) {
                            miAdNumber = 0;
                        } else {
                            miAdNumber = 1;
                        }
                        // The placeholder stays visible until a later load succeeds and onAdLoaded
                        // hides it.
                        imageView.setVisibility(View.VISIBLE);
                        retryHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // isNative is read when the retry runs, not when it is
                                        // scheduled, so setting it in the meantime cancels the
                                        // retry and ends the chain until color_loadAd is called
                                        // again.
                                        if (!StringUtils.isNative) {
                                            color_loadAd(
                                                    context,
                                                    frameLayout,
                                                    nativeAdContainer,
                                                    imageView,
                                                    nativeView,
                                                    unitId);
                                        }
                                    }
                                },
                                StringUtils.ad_delay_time);
                    }

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Only the placeholder changes here; the ad view itself was already added
                        // by the native-ad callback above.
                        imageView.setVisibility(View.GONE);

                        Log.i(TAG, PdfHelpers.newBuilderWith("AdmobNative AdLoaded:color_loadAd ").append(miAdNumber).toString());
                        miAdNumber = 1;
                    }

                };

        // The request is built inline with its own test-device list, whereas loadExitAd takes its
        // request from TestDeviceHelper.
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6E9EECC6B0228DBBD0BA4CE1EC9ECB2F")
                .addTestDevice("D7DD1249918E70D02A71A701A2319FBD")
                .addTestDevice("0DC29DC7CE2A960E9B2DBEE723EAA718")
                .addTestDevice("1A1AE87781AD277E86218812C604588F")
                .build());
    }

    /**
     * Expects layout_nativead to contain ad_media, ad_headline, ad_body, ad_call_to_action and
     * ad_app_icon, with the headline and body as TextViews, the call to action as a Button and the
     * icon as an ImageView; otherwise the casts below throw.
     */
    private static void color_populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon below becomes GONE and frees it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The video callback only calls its superclass, so nothing extra happens when a video
        // ends.
        final VideoController vc = nativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The card stays clear until an ad loads and then turns colorAccent. On failure the frame is
     * hidden and loading repeats after StringUtils.ad_delay_time, with no isNative check, until the
     * screen is destroyed.
     */
    public static void loadExitAd(Context context, FrameLayout frameLayout, final CardView cardView, final String unitId)
    {
        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorClear));
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd admobNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // Assign native ad object to our NativeAd instance
                nativeAd = admobNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_nativead, null);
                color_populateUnifiedNativeAdView(admobNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The frame stays hidden until a later load succeeds and onAdLoaded shows it
                // again.
                frameLayout.setVisibility(View.GONE);
                Log.i(TAG, PdfHelpers.newBuilderWith("on Native AdFailedToLoad:AdmobNative ").append(miAdNumber).append("  errorCode: ").append(errorCode).toString());
                if (miAdNumber == 1) {
                    miAdNumber++;
                } else if (miAdNumber == 2) {
                    miAdNumber = 0;
                } else {
                    miAdNumber = 1;
                }
                // This handler is not one of the two that onDestroy clears, so a pending retry
                // still runs after onDestroy; it loads nothing once the screen is destroyed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!((Activity) context).isDestroyed()) {
                            loadExitAd(context, frameLayout, cardView, unitId);
                        }
                    }
                }, StringUtils.ad_delay_time);
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown again here because an earlier failure may have hidden it.
                frameLayout.setVisibility(View.VISIBLE);
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));

                Log.i(TAG, PdfHelpers.newBuilderWith("on Native AdLoaded:AdmobNative ").append(miAdNumber).toString());
                miAdNumber = 1;
            }
        };
        builder.withAdListener(adListener).build().loadAd(TestDeviceHelper.getAdRequest());
    }

    public static void onDestroy()
    {
        // Both handlers are cleared on either branch; the early return only skips the second log
        // line.
        try {
            if (AdmobMeditionNativeHelper.nativeAd != null) {
                AdmobMeditionNativeHelper.nativeAd.destroy();
                myHandler.removeCallbacksAndMessages(null);
                retryHandler.removeCallbacksAndMessages(null);
                Log.e("NativeAds+++", "destroyed");
                return;
            }
            Log.e("NativeAds+++", "destroyed");
            myHandler.removeCallbacksAndMessages(null);
            retryHandler.removeCallbacksAndMessages(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("NativeAds+++", "destroyed Error:" + e.getMessage());
        }
    }
}
