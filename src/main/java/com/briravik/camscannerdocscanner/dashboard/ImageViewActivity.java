/*
 * Shows one stored document image full screen with its name, along with static and AdMob banner
 * ads. onCreate inflates the layout, binds the views, starts Firebase and the Mobile Ads SDK, and
 * then calls init. init bumps a persisted open counter, loads the ads, and uses Glide to load the
 * image file named in the intent. A random entry from Temp.bannerStaticAdView fills the ad image,
 * a new one is picked on each resume, and tapping it opens that entry's store link. The static
 * StringUtils.isNative flag is set true on pause and false on back or destroy.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionBannerHelper;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionNativeHelper;
import com.briravik.camscannerdocscanner.custom.PrefManager;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;
import com.briravik.camscannerdocscanner.model.FullScreenStaticAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewActivity extends BaseActivity {
  private static final String TAG = ImageViewActivity.class.getSimpleName();

  @BindView(R.id.av_banner)
  public AdView bannerView;
  @BindView(R.id.ad_container)
  public ImageView adContainer;
  @BindView(R.id.bottom_view)
  public LinearLayout bottomView;
  @BindView(R.id.image_view)
  public ImageView imageView;
  @BindView(R.id.tv_file_name)
  public TextView fileName;
  @BindView(R.id.ib_back)
  public ImageButton back;

  public String pdfName;

  public DocScannerApp docScannerApp;
  public boolean isExecuting = false;
  public boolean processExecuting = false;
  public int downloadPosition = 0;
  /**
   * Tap feedback for the static ad image, fading its alpha from 1.0 to 0.8.
   */
  public AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.8F);
  public ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
  /**
   * Index into bannerStaticAdView of the banner on screen. Both the image load and the tap handler
   * read it.
   */
  public int randomBannerInt;
  public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
  public PrefManager prefManager;

  private void init() {
    docScannerApp = (DocScannerApp) getApplication();
    prefManager = new PrefManager(this);
    // Counts how often this screen was opened, so a stored 4 becomes 5 here. This must happen
    // before loadAds, because loadInterstitialAds passes the counter to
    // StringUtils.isInterstitialAds.
    downloadPosition = prefManager.getInt("downloadPosition", 0);
    downloadPosition++;
    prefManager.setInt(StringUtils.downloadPosition, downloadPosition);
    getSharedPreferences("mypref", MODE_PRIVATE);
    loadAds();
    try {
      pdfName = getIntent().getStringExtra("pdf_name");
      // A missing open_pdf_path extra makes new File(null) throw NullPointerException. The catch
      // below handles it, so the image and the name stay empty.
      File file = new File(getIntent().getStringExtra("open_pdf_path"));

      // Glide decodes the file off the main thread and sets it on imageView when done.
      Glide.with(this).load(file).into(imageView);
      setTitle(pdfName);
      fileName.setText(pdfName);
    } catch (Exception e) {
      Log.e(TAG, "Exception = " + e.getMessage());
    }
  }

  private void loadAds() {
    try {
      bannerStaticAdView = Temp.bannerStaticAdView;
      // Math.random is in [0, 1), so the index runs from 0 to size-1. With 3 banners, 0.7 gives
      // (int) 2.1 = 2. With an empty list the index is 0, get throws, the catch below logs it, and
      // no image is loaded.
      randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());

      Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
              .placeholder(R.drawable.dummy_ad_type).into(adContainer);
    } catch (Exception e) {
      Log.d("ImageiewActivity++", "static Ads exception" + e.getMessage());
    }
    // Both AdMob paths run only when the global isEnableAds flag is set, while the static banner
    // above loads regardless.
    if (StringUtils.isEnableAds) {
      loadInterstitialAds();
      loadBannerAds();
    }
  }


  private void loadBannerAds() {
    // Replaces the layout-bound bannerView with a new AdView added to bottomView, so the banner
    // that onDestroy destroys is this one. adContainer is passed to the helper as well.
    bannerView = new AdView(this);
    bannerView.setAdSize(AdSize.BANNER);
    bannerView.setAdUnitId(StringUtils.New_Banner);
    bottomView.addView(bannerView);
    AdmobMeditionBannerHelper.load(bannerView, adContainer);
  }

  private void loadInterstitialAds() {
    // The shared interstitial held by SplashScreen is shown only when isInterstitialAds accepts
    // the app and this screen's counter.
    if (StringUtils.isInterstitialAds(docScannerApp, downloadPosition)) {
      SplashScreen.interstitialAd.show();
    }
  }

  @Override
  public void onBackPressed() {
    // Clears the shared isNative flag that onPause sets, then closes without the default back
    // handling.
    StringUtils.isNative = false;
    finish();
  }

  @OnClick(R.id.ib_back)
  public void onClickBack() {
    StringUtils.isPOEN = false;

    // checkClickValidation from BaseActivity decides whether this tap may close the screen.
    if (checkClickValidation()) {
      finish();
    }
  }

  @OnClick(R.id.ad_container)
  public void onClickBannerStaticView() {
    StringUtils.isPOEN = false;
    // Reads the banner at randomBannerInt, so the list must still hold that index. onResume may
    // have picked a new index since loadAds. With no banners only the placeholder shows, and a tap
    // does nothing.
    if (bannerStaticAdView.size() != 0 && checkClickValidation()) {
      ImageView adImage = findViewById(R.id.ad_container);
      adImage.startAnimation(buttonClick);
      String storeUrl = bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString();
      openPlayWeb(storeUrl);
    }
  }


  @SuppressLint("WrongThread")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_imgeviwer);
    // Must follow setContentView, because bind looks up the views in the decor view and throws if
    // any required id is missing.
    ButterKnife.bind(this);
    FirebaseApp.initializeApp(this);
    // Initialize the Google Mobile Ads SDK.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });

    // init runs last because it writes to the bound views and the ad container.
    init();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Glide pausing and ad cleanup sit in separate try blocks, so a Glide failure does not skip
    // destroying the banner.
    try {
      Glide.with(ImageViewActivity.this).pauseRequests();
    } catch (Exception e) {
      Log.e("TAG", "Glide Error--:" + e.getMessage());
    }
    try {
      if (bannerView != null) {
        bannerView.destroy();
      }
      StringUtils.isNative = false;

      AdmobMeditionNativeHelper.onDestroy();
    } catch (Exception e) {
      Log.e("TAG", "Glide Error--:" + e.getMessage());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Set on every pause, including just before the activity finishes. onBackPressed and onDestroy
    // set it back to false.
    StringUtils.isNative = true;
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
  }

  @Override
  public void onResume() {
    super.onResume();

    try {
      // Tears down any native ad held by the helper on each resume, and ignores any failure.
      AdmobMeditionNativeHelper.onDestroy();
    } catch (Exception e) {
    }


      if (bannerStaticAdView != null && adContainer != null) {

        try {
          // Re-reads the shared list and picks a fresh random index. Because onResume also follows
          // onCreate, the banner that loadAds chose is replaced at once, and taps use this newer
          // index.
          bannerStaticAdView = Temp.bannerStaticAdView;
          randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());

          try {
            Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type).into(adContainer);

          } catch (Exception e) {

            Log.d("TAG", "static Ads exception" + e.getMessage());

          }
        } catch (Exception e) {
          Log.d("TAG", "static Ads exception" + e.getMessage());
        }
      }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public void openPlayWeb(String storeUrl) {
    // Without a connection only a toast is shown. Otherwise the URL is opened with ACTION_VIEW,
    // and a failure, such as no app being able to handle the link, is logged instead of crashing.
    boolean isInternet = StringUtils.isConnectingToInternet(this);
    if (isInternet == false) {
      Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
    } else {
      try {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));

        startActivity(marketIntent);
      } catch (Exception e) {
        Log.e("ImageiewActivity++", "onClickStaticAds Error--:" + e.getMessage());
      }
    }
  }
}
