/*
 * Displays a local PDF file whose path and name arrive as intent extras, and shows ads around it.
 * onCreate inflates the layout, binds the views, starts Firebase and the mobile ads SDK, and then
 * calls init, which bumps a saved open counter, loads ads and hands the path to the PDF view. The
 * PDF view calls back into this activity on load, page change and page error; these callbacks log
 * document metadata and keep the title in step with the current page. A randomly chosen static
 * banner from Temp fills the ad slot, and randomBannerInt ties the shown image to the store link
 * opened on tap. Lifecycle methods set the shared StringUtils.isNative flag and release ad
 * resources.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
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
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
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
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {

    private static final String TAG = PDFViewActivity.class.getSimpleName();
    public PrefManager prefManager;
    @BindView(R.id.av_banner)
    public AdView bannerView;
    public DocScannerApp app;
    @BindView(R.id.pdfView)
    public PDFView pdfView;
    /**
     * Zero-based page index: it is passed as the starting page when loading and is updated by
     * onPageChanged.
     */
    public Integer currentPage = 0;
    @BindView(R.id.ad_container)
    public ImageView  adContainer;
    public String pdfName;
    @BindView(R.id.tv_file_name)
    public TextView fileName;
    @BindView(R.id.ib_back)
    public ImageButton back;
    @BindView(R.id.bottom_view)
    public LinearLayout bottomView;
    public Uri pdfUri;
    public boolean isExecuting = false;
    public boolean processExecuting = false;
    public int downloadPosition = 0;
    /**
     * Fades a tapped view from full opacity to 80 percent as tap feedback for the static banner.
     */
    public AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    public ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();

    private void displayFromUri(Uri uri) {
        // The file path is read from the open_pdf_path intent extra and opened as a local File, so
        // the extra must be a plain filesystem path, not a content URI.
        pdfView.fromFile(new File(getIntent().getStringExtra("open_pdf_path")))
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }

    private void init() {
        app = (DocScannerApp) getApplication();
        prefManager = new PrefManager(PDFViewActivity.this);
        // Counts how often this screen has been opened; loadInterstitialAds passes the new value
        // to StringUtils.isInterstitialAds to decide whether an interstitial shows this time.
        downloadPosition = prefManager.getInt("downloadPosition",0);
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);
        getSharedPreferences("mypref", MODE_PRIVATE);
        // Ads load before the PDF, so a failure in the static banner code is caught and logged and
        // does not stop the document from opening.
        loadAds();
        setPDFData();
    }

    private void loadAds() {

        try {
            bannerStaticAdView = Temp.bannerStaticAdView;
            if (bannerStaticAdView.size() != 0) {
                // Picks an index from 0 to size-1: with 3 banners and Math.random() returning 0.7,
                // 3 * 0.7 = 2.1 truncates to 2. The index is kept so a tap opens the link of the
                // banner that is showing.
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(PDFViewActivity.this)
                        .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type).into(adContainer);
            }

        } catch (Exception e) {
            // If Temp.bannerStaticAdView is null, the size() call throws and ends up here, and the
            // slot keeps its layout image.
            Log.d("PDFViewActivity++", "static Ads exception" + e.getMessage());
        }

        if (StringUtils.isEnableAds) {
            loadInterstitialAds();
            loadBannerAds();
        }

    }

    private void loadBannerAds() {

        // Replaces the bound AdView with a new one created in code, which is then added to the
        // bottom bar.
        bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(StringUtils.New_Banner);
        bottomView.addView(bannerView);
        AdmobMeditionBannerHelper.load(bannerView, adContainer);

    }

    private void loadInterstitialAds() {
        if (StringUtils.isInterstitialAds(app, downloadPosition)) {
            SplashScreen.interstitialAd.show();
        }
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    @Override
    public void onBackPressed() {

        StringUtils.isNative = false;
        finish();
    }

    @OnClick(R.id.ib_back)
    public void onClickBack() {
        StringUtils.isPOEN = false;
        // Closes the screen only when BaseActivity's checkClickValidation allows the click.
        if (checkClickValidation()) {
            finish();
        }
    }

    public int randomBannerInt;

    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        // With no static banners only the placeholder shows, and a tap does nothing.
        if (bannerStaticAdView.size() != 0 && checkClickValidation()) {
            ImageView adContainer = findViewById(R.id.ad_container);
            adContainer.startAnimation(buttonClick);
            // Uses the randomBannerInt chosen by the last banner load, so the store link matches
            // the image on screen.
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    @SuppressLint("WrongThread")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and init must come after the bind
        // because it uses pdfView, adContainer and bottomView.
        setContentView(R.layout.activity_pdfviwer);
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup step has its own try, so a Glide failure does not stop the banner from
        // being destroyed.
        try {
            Glide.with(this).pauseRequests();
        }
        catch (Exception e){
            Log.e("TAG","Glide Error--:"+e.getMessage());
        }
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
            StringUtils.isNative = false;
            AdmobMeditionNativeHelper.onDestroy();
        }
        catch (Exception e){
            Log.e("TAG","Glide Error--:"+e.getMessage());
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // The page index is zero-based, so it is shown plus one: page 0 of 12 gives a title such
        // as "scan 1 / 12".
        setTitle(String.format("%s %s / %s", pdfName, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the shared flag while the activity is in the background; onBackPressed and
        // onDestroy clear it.
        StringUtils.isNative = true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            AdmobMeditionNativeHelper.onDestroy();
        }catch (Exception e){

        }
        if (bannerStaticAdView ==null){

        }
        else if (adContainer ==null){

        }
        else {
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                // A new random banner is chosen on every resume. With an empty list, get(0) throws
                // and the catch logs it, leaving the current image in place.
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(PDFViewActivity.this)
                        .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type).into(adContainer);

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

    public void openPlayWeb(String playStoreURL) {
        // Without a connection only a toast is shown. Otherwise a VIEW intent opens the URL, and
        // any failure to start an activity for it is logged.
        if (!StringUtils.isConnectingToInternet(PDFViewActivity.this)) {
            Toast.makeText(PDFViewActivity.this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
        } else {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playStoreURL));
                startActivity(intent);
            } catch (Exception e) {
                Log.e("PDFViewActivity+++", "onClickStaticAds Error--:" + e.getMessage());
            }

        }
    }

    /**
     * Walks the bookmark outline depth-first, adding one dash per level, so a child of a top-level
     * entry logs as "-- Chapter 1, p 3".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    public void setPDFData() {

        // Any exception, from reading the extras to starting the load, is logged and skips the
        // remaining steps, so the title and file name label stay unset.
        try {
            pdfName = getIntent().getStringExtra("pdf_name");
            pdfUri = Uri.parse(getIntent().getStringExtra("open_pdf_path"));
            pdfView.setBackgroundColor(getResources().getColor(R.color.colorbg));
            if (pdfUri != null) {
                displayFromUri(pdfUri);
            }
            setTitle(pdfName);
            fileName.setText(pdfName);

        } catch (Exception e) {
            Log.e(TAG, "Exception = " + e.getMessage());
        }
    }
}
