/*
 * Sets up process-wide services when the application process starts. It stores itself in a static
 * field so other code can reach it, then starts connectivity checking, Firebase and analytics, a
 * networking library with 120-second timeouts, the Mobile Ads SDK and an app-open ad manager. Both
 * static getters return null until onCreate has run.
 */
package com.briravik.camscannerdocscanner;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briravik.camscannerdocscanner.ad.AppOpenManager;
import com.briravik.camscannerdocscanner.ad.DocsScannerDB;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DocScannerApp extends MultiDexApplication {
  /**
   * Assigned in onCreate only; getContext dereferences it, so it throws if called before the
   * application has been created.
   */
  private static DocScannerApp sDocScannerApp;
  public DocsScannerDB docsScannerDB = new DocsScannerDB();
  public FirebaseAnalytics firebaseAnalytics;

  public static DocScannerApp getDocScannerApp() {
    return sDocScannerApp;
  }

  public static DocScannerApp getInstance() {
    return sDocScannerApp;
  }

  public Context getContext() {
    return sDocScannerApp.getApplicationContext();
  }

  @Override public void onCreate() {
    super.onCreate();
    // Assigned first so that any component started below that calls getInstance already receives
    // this object.
    sDocScannerApp = this;
    MultiDex.install(this);
    InternetAvailabilityChecker.init(this);
    FirebaseApp.initializeApp(this);
    InternetAvailabilityChecker.getInstance();

    this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    this.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    // Connect, read and write each allow 120 seconds; this one client is handed to
    // AndroidNetworking for all of its requests.
    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build();
    AndroidNetworking.initialize(getApplicationContext(), okHttpClient);
    MobileAds.initialize(this, getResources().getString(R.string.admob_add_id));


    // The completion listener takes no action, so nothing in onCreate waits for the ads SDK to
    // finish starting.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });
    // Built with this application and not stored in any field here.
    new AppOpenManager(this);
  }
}
