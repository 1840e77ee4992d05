/*
 * Robolectric tests that build SplashScreen, wait in real time with runChain for its background
 * answers, and then check what it stored in Temp, StringUtils and the app's docsScannerDB. The
 * main looper runs paused, so its clock moves only through idleFor. runChain never moves it, so
 * the uptime read after the chain marks the moment the chain ended.
 * assertMainActivityAfterOneSecond then steps the clock to just before, and then exactly to, one
 * second later. @Before resets the static state that tests in the same process share.
 */
package com.briravik.camscannerdocscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.dashboard.MainActivity;
import com.briravik.camscannerdocscanner.dashboard.SplashScreen;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.AdConfigServer;

/**
 * Job 1, the start: SplashScreen's chain against the stub ad-config and database server on
 * 127.0.0.1:18089 (surefire points StringUtils.HOST_API and firebase.database.url there), with the
 * server down, and offline; each ends in MainActivity one second after the chain.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Has to match the port the servers bind and the address the app is pointed at; the expected
     * banner URLs are built from it.
     */
    private static final String BASE = "http://127.0.0.1:18089";

    @Before
    public void resetStartState() {
        // runChain waits for New_Banner to become non-empty, so it has to start empty here.
        // Otherwise the wait would end at once with a value left by an earlier test.
        StringUtils.isEnableAds = false;
        StringUtils.New_APP_ID = StringUtils.New_Banner = StringUtils.New_Interstitial = "";
        StringUtils.New_Native = StringUtils.New_OpenAd = "";
        Temp.bannerStaticAdView = new ArrayList<>();
    }

    @Test
    public void serverUp_bannersNodeAndAdIdsFromServer_thenMainActivity() throws Exception {
        AdConfigServer server = AdConfigServer.start(18089);
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            runChain();

            // Two banners, in the server's order, with URLs on the stub server.
            assertEquals(2, Temp.bannerStaticAdView.size());
            assertEquals(BASE + "/banners/banner_scanner.png", Temp.bannerStaticAdView.get(0).getBannerURL());
            assertEquals(BASE + "/banners/banner_notes.png", Temp.bannerStaticAdView.get(1).getBannerURL());
            assertTrue(splash.app.docsScannerDB.isEnableAds);
            assertEquals(3, splash.app.docsScannerDB.setCountPosition);
            assertTrue(StringUtils.isEnableAds);
            assertEquals("ca-app-pub-3940256099942544/9214589741", StringUtils.New_Banner);
            assertEquals("ca-app-pub-3940256099942544/8691691433", StringUtils.New_Interstitial);
            assertEquals("ca-app-pub-3940256099942544/1044960115", StringUtils.New_Native);
            assertEquals("ca-app-pub-3940256099942544/9257395921", StringUtils.New_OpenAd);
            // uptimeMillis has not moved since setup, so it stands for the end of the chain.
            assertMainActivityAfterOneSecond(splash, SystemClock.uptimeMillis());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDown_adIdsFromStringResources_thenMainActivity() throws Exception {
        // No server is started, so every request fails. The values must then come from the string
        // resources, with ads left off.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        runChain();

        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Temp.bannerStaticAdView.isEmpty());
        assertFalse(StringUtils.isEnableAds);
        assertEquals(context.getString(R.string.admob_add_id), StringUtils.New_APP_ID);
        assertEquals(context.getString(R.string.banner_add_id), StringUtils.New_Banner);
        assertEquals(context.getString(R.string.open_add_id), StringUtils.New_OpenAd);
        assertMainActivityAfterOneSecond(splash, SystemClock.uptimeMillis());
    }

    @Test
    public void nodeWithTwoRecords_lastRules_mainActivityOpensOnce() throws Exception {
        AdConfigServer server = AdConfigServer.start(18089);
        try {
            // A second record is posted into the Docs_scanner node before the splash starts, so
            // the node holds two records.
            HttpURLConnection post = (HttpURLConnection) new URL(BASE + "/Docs_scanner.json").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write("{\"isEnableAds\":false,\"setCountPosition\":5}".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());

            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            runChain();
            // lets any late answer land before the clock moves
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // The last record decides: the count is 5, and the banner id comes from the string
            // resources, not the server.
            assertEquals(5, splash.app.docsScannerDB.setCountPosition);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.banner_add_id), StringUtils.New_Banner);
            assertMainActivityAfterOneSecond(splash, SystemClock.uptimeMillis());
            // getNextStartedActivity already removed the first start. Five more seconds of looper
            // time with no further start show that MainActivity opened only once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyAdsAnswerAndEmptyNode_adIdsFromStringResources_thenMainActivity() throws Exception {
        // A bare server that answers every path with an empty JSON object; the length of 2 matches
        // the two bytes written.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            runChain();

            assertTrue(Temp.bannerStaticAdView.isEmpty());
            assertFalse(StringUtils.isEnableAds);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.banner_add_id), StringUtils.New_Banner);
            assertMainActivityAfterOneSecond(splash, SystemClock.uptimeMillis());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void offline_straightToMainActivity() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network makes the splash skip every request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Started anyway, so a request would succeed if one were made. The empty banners and the
        // untouched New_Banner below show that none was made.
        AdConfigServer server = AdConfigServer.start(18089);
        try {
            // Taken before setup, because with no chain the one-second delay counts from creation.
            // runChain is not called, since New_Banner stays empty and it would time out.
            long start = SystemClock.uptimeMillis();
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

            assertTrue(Temp.bannerStaticAdView.isEmpty());
            assertEquals("", StringUtils.New_Banner);
            assertMainActivityAfterOneSecond(splash, start);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper, without moving its clock, until the chain has set the ad ids. */
    private static void runChain() throws InterruptedException {
        // 30 seconds of wall-clock time, not looper time. The 20 ms sleeps give the background
        // requests time to post their answers.
        long end = System.currentTimeMillis() + 30_000;
        while (StringUtils.New_Banner.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the start chain did not finish", StringUtils.New_Banner.isEmpty());
    }

    /** The chain ended at chainEnd (main looper clock); MainActivity must open exactly 1 s later. */
    private static void assertMainActivityAfterOneSecond(SplashScreen splash, long chainEnd) {
        // Moves the looper clock to 999 ms after chainEnd. Example: with chainEnd 1000 and the
        // clock at 1000, it idles 999 ms to 1999, where nothing has started yet; one more
        // millisecond reaches 2000, where MainActivity must start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(chainEnd + 999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also have finished itself.
        assertTrue(splash.isFinishing());
    }
}
