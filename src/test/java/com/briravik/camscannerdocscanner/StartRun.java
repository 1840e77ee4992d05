/*
 * Drives the app's start-up chain in one test method. The local server starts before any activity
 * and is stopped in the finally block however the run ends. The chain is followed by polling the
 * current activity's shadow for the next started intent and building that activity in turn. The
 * results are then read back from the static Temp banner list and the application's DocsScannerDB,
 * and the window's decor view is drawn into a bitmap.
 */
package com.briravik.camscannerdocscanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.briravik.camscannerdocscanner.ad.DocsScannerDB;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.dashboard.MainActivity;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.AdConfigServer;

/**
 * Starts the app as a user would, on the Robolectric host: the stub ad-config and database server on
 * 127.0.0.1, the device's permissions granted and external storage mounted, then the launcher activity
 * and every activity it starts, until MainActivity shows. Prints each activity that opened and writes a
 * screenshot of the home screen to target/home.png. Run by the README's start command, not by the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        // Port 18089 is fixed. The server starts first so it is already listening when the
        // launcher activity is built, and only the finally block below stops it.
        AdConfigServer server = AdConfigServer.start(18089);
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow before any activity exists, so every activity built
        // later already holds these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered before launch so every activity in the chain, the launcher included, prints
        // its class name when created. The other callbacks are deliberately empty.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { System.out.println("opened: " + a.getClass().getName()); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        try {
            // The launcher component comes from the package manager, so the chain starts wherever
            // the manifest points rather than at a named class.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() runs create, start and resume, so an activity started from those callbacks
            // is already queued on the shadow when the loop looks.
            Activity current = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Sixty-second wall-clock limit. If MainActivity never appears, the loop ends and the
            // assertion below fails with its message.
            long end = System.currentTimeMillis() + 60_000;
            while (!(current instanceof MainActivity) && System.currentTimeMillis() < end) {
                // Each pass advances the main looper's clock by 100 ms so posted delays run. It
                // then sleeps 50 ms of real time for work on background threads.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                // Only the current activity's shadow is checked. Once the next activity is built
                // it becomes current, so each hop follows the latest screen.
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            assertTrue("MainActivity did not open", current instanceof MainActivity);
            for (BannerStaticAd banner : Temp.bannerStaticAdView) {
                System.out.println("banner: " + banner.getBannerURL());
            }
            DocsScannerDB db = ((DocScannerApp) app).docsScannerDB;
            System.out.println("Docs_scanner: isEnableAds=" + db.isEnableAds + " setCountPosition=" + db.setCountPosition);
            // A final idle lets pending layout and drawing finish before the window is captured.
            shadowOf(Looper.getMainLooper()).idle();
            View root = current.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
            // height when the decor view was never laid out.
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("home screen: " + png.getAbsolutePath());
        } finally {
            // Runs even when the assertion fails, so the port is free for the next run.
            server.stop();
        }
    }
}
