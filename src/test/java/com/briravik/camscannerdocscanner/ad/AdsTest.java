/*
 * Checks how the AdMob helper classes behave when a request gets no fill. Each test builds a bare
 * AppCompatActivity and hands fresh views to a helper. It then drains the main looper so the load
 * callbacks run, and asserts on visibility, child counts or log lines. StringUtils.isEnableAds and
 * SplashScreen.interstitialAd are static, so tests set them directly and tearDown resets both
 * after every test so neither leaks into the next.
 */
package com.briravik.camscannerdocscanner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.dashboard.SplashScreen;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The ads paths against the ads stand-in, which never fills. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        StringUtils.isEnableAds = false;
        SplashScreen.interstitialAd = null;
    }

    /**
     * Idling after setup lets work posted during creation, such as an app-open request, run before
     * the test inspects logs or views.
     */
    private static Activity startActivity() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void unfilledBannerFallsBackToStaticBanner() {
        StringUtils.isEnableAds = true;
        Activity activity = startActivity();
        AdView adView = new AdView(activity);
        ImageView staticBanner = new ImageView(activity);
        // The static image starts GONE, so seeing it VISIBLE afterwards shows the failure path
        // switched to it.
        staticBanner.setVisibility(View.GONE);

        AdmobMeditionBannerHelper.load(adView, staticBanner);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, staticBanner.getVisibility());
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void eachBannerResultActsOnItsOwnView() {
        Activity activity = startActivity();
        AdView first = new AdView(activity);
        AdView second = new AdView(activity);

        // Both loads are queued before a single idle, so each result has to act on its own AdView
        // rather than on the last one passed. isEnableAds stays false here.
        AdmobMeditionBannerHelper.load(first, new ImageView(activity));
        AdmobMeditionBannerHelper.load(second, new ImageView(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void unfilledNativeAdsFallBack() {
        StringUtils.isEnableAds = true;
        Activity activity = startActivity();
        FrameLayout row = new FrameLayout(activity);
        ImageView staticImage = new ImageView(activity);
        staticImage.setVisibility(View.GONE);
        FrameLayout exitFrame = new FrameLayout(activity);

        // One call per native path. The row must gain no child and show its static image; the exit
        // frame must end hidden.
        AdmobMeditionNativeHelper.color_loadAd(activity, row, new LinearLayout(activity), staticImage,
                new LinearLayout(activity), "native-unit");
        AdmobMeditionNativeHelper.loadExitAd(activity, exitFrame, new CardView(activity), "native-unit");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, staticImage.getVisibility());
        assertEquals(0, row.getChildCount());
        assertEquals(View.GONE, exitFrame.getVisibility());
    }

    @Test
    public void exitAdRetriesStopWhenScreenIsDestroyed() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Activity activity = screen.get();
        AdmobMeditionNativeHelper.loadExitAd(activity, new FrameLayout(activity), new CardView(activity), "exit-unit");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed after the first attempt has been logged. Advancing by three
        // retry delays gives room for more attempts if retries kept going.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * StringUtils.ad_delay_time));

        // Exactly one "Ads" log line naming the unit means no attempt was made after destroy.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains("exit-unit")).count());
    }

    @Test
    public void interstitialOnlyWhenLoadedAndAtMultipleOfCountPosition() {
        DocScannerApp app = (DocScannerApp) RuntimeEnvironment.getApplication();
        // The test name ties the check to multiples of the count position: with 3 here, count 6 is
        // a multiple and 4 is not.
        app.docsScannerDB = new DocsScannerDB(true, 3);
        // A real load that gets no fill leaves the ad unloaded, so even count 6 must give false.
        SplashScreen.interstitialAd = AdmobMeditionInterstitialHelper.getInstance().load(app, () -> { }, "interstitial-unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StringUtils.isInterstitialAds(app, 6));

        // Overriding isLoaded() to return true isolates the count rule: 6 passes and 4 fails.
        SplashScreen.interstitialAd = new InterstitialAd(app) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
        assertTrue(StringUtils.isInterstitialAds(app, 6));
        assertFalse(StringUtils.isInterstitialAds(app, 4));
    }

    @Test
    public void appOpenAdAskedForOnStartOnlyWhenAdsAreOn() {
        // With ads off, starting an activity logs nothing under AppOpenManager. With ads on, the
        // first line is the no-fill failure message.
        startActivity();
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").isEmpty());

        StringUtils.isEnableAds = true;
        startActivity();
        assertEquals("onAppOpenAdFailedToLoad:No fill.", ShadowLog.getLogsForTag("AppOpenManager").get(0).msg);
    }
}
