/*
 * Splash activity that makes the window full screen, starts Firebase and the Mobile Ads SDK, and
 * then runs one chain of callbacks that ends by opening MainActivity. The chain fetches the static
 * banner list, then reads the Docs_scanner node from Firebase Realtime Database, then, if ads are
 * enabled, fetches AdMob unit IDs from a web API, and finally copies the chosen IDs into
 * StringUtils. The web requests and the Firebase read start only after StringUtils reports a
 * connection; offline, the chain goes straight to openMainScreen. Results are shared through
 * static fields of StringUtils and Temp and through the application object, so other screens can
 * read them after this activity finishes.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionInterstitialHelper;
import com.briravik.camscannerdocscanner.ad.DocsScannerDB;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.model.AdMobAds;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;
import com.briravik.camscannerdocscanner.model.new_StaticAds;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.util.ArrayList;

/**
 * Implements the interstitial helper's listener so that onClosed is called back when an
 * interstitial is dismissed.
 */
public class SplashScreen extends BaseActivity implements AdmobMeditionInterstitialHelper.onInterstitialAdListener {
    public DocScannerApp app;
    /**
     * Filled by getStaticAdsView and then published as Temp.bannerStaticAdView, so other code sees
     * this same list object.
     */
    public ArrayList<BannerStaticAd> bannerStaticAds = new ArrayList<>();
    /**
     * Static, so the last interstitial returned by loadInterstitialAd outlives this activity.
     */
    public static InterstitialAd interstitialAd;
    public static AdmobMeditionInterstitialHelper admobInterstitialHelper;

    /**
     * Replaced by the parsed static-ads response, when there is one.
     */
    public new_StaticAds staticAds = new new_StaticAds();
    /**
     * Replaced by the parsed API response in getAdsID; setAdmobAdsID(true) reads its IDs from
     * here.
     */
    public AdMobAds adMobAds = new AdMobAds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView adds content, or Android throws, so
        // this call has to stay first.
        makeFullScreen();

        setContentView(R.layout.activity_splash);

        // Firebase is initialized here because getFirebaseData later calls
        // FirebaseDatabase.getInstance().
        FirebaseApp.initializeApp(this);
        // The completion listener is empty, so nothing in the chain waits for the SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        admobInterstitialHelper = new AdmobMeditionInterstitialHelper(this);
        // Starts the callback chain; control returns here at once while the requests run.
        init();
    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Once finish() has run, the isFinishing() check in openMainScreen stops a delayed start
        // of MainActivity.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        StringUtils.isPOEN = true;
    }

    private void init() {
        // Runs before the request so that app is assigned before onDataChange writes
        // app.docsScannerDB.
        setValues();
        getStaticAdsView(bannerStaticAds);
    }

    private void getData() {
        if (StringUtils.isConnectingToInternet(SplashScreen.this)) {
            getStaticAdsView(bannerStaticAds);
        } else {
            openMainScreen();
        }
    }

    private void createFireBaseData(){
        DocsScannerDB docsScannerDB = new DocsScannerDB(true,5);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference().child("Docs_scanner");
        myRef.push().setValue(docsScannerDB).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("SplashScreen+++", "Firebase Create Res: Docs_scanner Success");
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("SplashScreen+++", "Firebase Docs_scanner Create Err: " + e.toString());
            }
        });

    }

    /**
     * Second link of the chain: online it reads Firebase; offline it opens the main screen
     * directly, with no ad setup.
     */
    private void initTimer() {
        if (StringUtils.isConnectingToInternet(SplashScreen.this)) {
            getFirebaseData();
        } else {
            Log.i("SplashScreen", "onAdClosed:AdmobInterstitial");
            openMainScreen();
        }
    }

    private void setValues() {
        getSharedPreferences(StringUtils.adpreference, Context.MODE_PRIVATE);

        // The application class must be DocScannerApp, or this cast throws ClassCastException.
        app = (DocScannerApp) getApplication();
    }

    public void getFirebaseData() {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference().child("Docs_scanner");
        // Reads the node once. The last child's values stay in app.docsScannerDB and
        // StringUtils.isEnableAds, then the ad-setup chain runs once, also for a node with no children.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    DocsScannerDB docsScannerDB = child.getValue(DocsScannerDB.class);
                    app.docsScannerDB = docsScannerDB;

                    StringUtils.isEnableAds = docsScannerDB.isEnableAds;
                    Log.e("SplashActivity++", "Firebase Docs_scanner Res: Success");
                }
                // With no children, isEnableAds keeps whatever value it had before this read.
                if (StringUtils.isEnableAds) {
                    getAdsID();
                } else {
                    setAdmobAdsID(false);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("SplashActivity++", "Firebase Docs_scanner Err: " + databaseError.getMessage());
                // Forces ads off, so setAdmobAdsID falls back to the resource IDs and loads no
                // interstitial.
                StringUtils.isEnableAds = false;
                setAdmobAdsID(false);
            }
        });
    }

    /**
     * Fetches AdMob unit IDs as a parsed AdMobAds object. A non-null response uses the API IDs; a
     * null response, an error or no connection uses the bundled resource IDs. Every path ends in
     * setAdmobAdsID, which opens the main screen.
     */
    public void getAdsID() {

        if (StringUtils.isConnectingToInternet(SplashScreen.this)) {

            // APIs Calling
            AndroidNetworking.get(StringUtils.ADMOB_ADS_API)
                    .setTag(this).setPriority(Priority.LOW).build()
                    .getAsObject(AdMobAds.class, new ParsedRequestListener<AdMobAds>() {
                        @Override
                        public void onResponse(AdMobAds response) {
                            if (response != null) {
                                adMobAds = response;
                                setAdmobAdsID(true);
                            } else {
                                setAdmobAdsID(false);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // The fallback runs first, so the logging below cannot delay
                            // navigation.
                            setAdmobAdsID(false);
                            Log.e("SplashActivity+++", "Error : " + error.getMessage());
                            if (error.getErrorCode() == 500) {
                                Log.e("SplashActivity+APICall", "Server is not responding! Sorry try again later..");
                            }
                            if (error.getErrorCode() == 404) {
                                Log.e("SplashActivity+APICall", "Sorry! Page not found! Check the URL");
                            }
                            // Any code other than 200 is logged here as well; a 404, for example,
                            // writes three error lines.
                            if (error.getErrorCode() != 200) {
                                Log.e("SplashActivity+APICall", "ERROR! Response status is" + error.getErrorCode());
                            }
                        }
                    });
        } else {
            setAdmobAdsID(false);
        }
    }

    /**
     * Copies five ad unit IDs into StringUtils, taken from adMobAds when isApiDetected is true and
     * from string resources otherwise. If a getter returns null, toString() throws
     * NullPointerException and the catch block sets all five from resources. This also overwrites
     * any API IDs assigned before the throw, so the two sources are never mixed.
     */
    public void setAdmobAdsID(boolean isApiDetected) {
        try {
            if (isApiDetected) {
                StringUtils.New_APP_ID = adMobAds.getAppId().toString();
                StringUtils.New_Interstitial = adMobAds.getInterstitialId().toString();
                StringUtils.New_Banner = adMobAds.getBannerId().toString();
                StringUtils.New_Native = adMobAds.getNativeId().toString();
                StringUtils.New_OpenAd = adMobAds.getAppOpenId().toString();
            } else {
                StringUtils.New_APP_ID = getResources().getString(R.string.admob_add_id);
                StringUtils.New_Interstitial = getResources().getString(R.string.interstital_add_id);
                StringUtils.New_Banner = getResources().getString(R.string.banner_add_id);
                StringUtils.New_Native = getResources().getString(R.string.native_add_id);
                StringUtils.New_OpenAd = getResources().getString(R.string.open_add_id);
            }

            // Reads the app's manifest meta-data, puts New_APP_ID into the metaData Bundle of the
            // ApplicationInfo returned here, and reads the value back for the log.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String admobAppId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            Log.d("ThopTv", "Name Found: " + admobAppId);

            ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", StringUtils.New_APP_ID);
            //Metadata get
            Bundle metaData = ai.metaData;
            String msg = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            Log.d("ThopTv", "ReNamed Found: " + msg);

        } catch (Exception exc) {
            // Same resource fallback as the false branch above.
            StringUtils.New_APP_ID = getResources().getString(R.string.admob_add_id);
            StringUtils.New_Interstitial = getResources().getString(R.string.interstital_add_id);
            StringUtils.New_Banner = getResources().getString(R.string.banner_add_id);
            StringUtils.New_Native = getResources().getString(R.string.native_add_id);
            StringUtils.New_OpenAd = getResources().getString(R.string.open_add_id);


            ApplicationInfo ai = null;
            try {
                ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                String admobAppId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
                Log.d("ThopTv", "Name Found: " + admobAppId);

                ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", StringUtils.New_APP_ID);
                //Metadata get
                Bundle metaData = ai.metaData;
                String msg = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                Log.d("ThopTv", "ReNamed Found: " + msg);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        // The interstitial is requested only when ads are enabled. openMainScreen runs either way,
        // so navigation never waits for the ad to load.
        if (StringUtils.isEnableAds) {
            loadInterstitialAd();
        }

        openMainScreen();
    }

    /**
     * First link of the chain: requests the static banner ads for this package name, fills
     * bannerStaticAdView with absolute banner URLs and publishes it through Temp. Every outcome
     * (success, a null or incomplete response, an error, or no connection) then calls initTimer.
     */
    public void getStaticAdsView(final ArrayList<BannerStaticAd> bannerStaticAdView) {

        if (StringUtils.isConnectingToInternet(SplashScreen.this)) {
            // Cleared before the request, so a repeated call does not duplicate entries, and the
            // index i used below matches the element just added.
            bannerStaticAdView.clear();

            // APIs Calling
            AndroidNetworking.get(StringUtils.STATIC_ADS_API)
                    .addQueryParameter("appName", "com.briravik.camscannerdocscanner")
                    .setTag(this).setPriority(Priority.LOW).build()
                    .getAsObject(new_StaticAds.class, new ParsedRequestListener<new_StaticAds>() {
                        @Override
                        public void onResponse(new_StaticAds response) {
                            // An answer without the image base or the banner list adds no banners.
                            if (response == null || response.getImageBase() == null || response.getBannerStaticAds() == null) {
                                initTimer();
                                return;
                            }
                            staticAds = response;

                            String imageBase = staticAds.getImageBase().toString();
                            // Temp.size holds the number of banners in the response, which equals
                            // the list size after the loop.
                            Temp.size = staticAds.getBannerStaticAds().size();

                            for (int i = 0; i < staticAds.getBannerStaticAds().size(); i++) {
                                bannerStaticAdView.add(staticAds.getBannerStaticAds().get(i));
                                // Prefixes each relative banner URL with the image base; for
                                // example, a base "img/" and a URL "a.png" give "img/a.png". This
                                // changes the response's own objects, because the list holds those
                                // same objects.
                                bannerStaticAdView.get(i).setBannerURL(imageBase + staticAds.getBannerStaticAds().get(i).getBannerURL());
                            }

                            Temp.bannerStaticAdView = bannerStaticAdView;

                            initTimer();
                        }

                        @Override
                        public void onError(ANError error) {
                            // The chain continues before the error is logged, so a failed banner
                            // request only leaves the list empty.
                            initTimer();

                            Log.d("SPLASH_ACTIVITY---", "Error : " + error.getMessage());
                            if (error.getErrorCode() == 500) {
                                Log.d("SPLASH_ACTIVITY_APICall", "Server is not responding! Sorry try again later..");
                            }
                            if (error.getErrorCode() == 404) {
                                Log.d("SPLASH_ACTIVITY_APICall", "Sorry! Page not found! Check the URL");
                            }
                            if (error.getErrorCode() != 200) {
                                Log.d("SPLASH_ACTIVITY_APICall", "ERROR! Response status is" + error.getErrorCode());
                            }

                        }
                    });
        } else {
            initTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @SuppressLint("LongLogTag")
    public void loadInterstitialAd() {
        try {

            interstitialAd = AdmobMeditionInterstitialHelper.getInstance().load(this, this, StringUtils.New_Interstitial);

        } catch (Exception e) {

        }
    }

    @Override
    public void onClosed() {
        // Loads a new interstitial as soon as the current one closes, so another is ready for the
        // next show.
        loadInterstitialAd();
    }

    /**
     * Waits 1000 ms, then replaces the splash with MainActivity, unless the splash is finishing by
     * then (back pressed). finish() removes the splash from the back stack.
     */
    public void openMainScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Start activity
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, StringUtils.SPLASH_DISPLAY_LENGTH);
    }
}
