/*
 * Lets the user choose images from the device's first image folder in a three-column grid, keeps
 * the chosen paths in order in a horizontal strip, and writes them as pages of a PDF on a
 * background task. Adapter taps call back into the activity, which edits selectedImagePaths and
 * then pushes fresh flags and paths to both adapters. The done button runs CreatePDFTask on the
 * chosen files that still exist. On success the path goes to StringUtils.SavePdfPath and the
 * static readyDialog opens; the dialog is static so the two companion Runnables can dismiss it.
 * Static and mediated banners load on create, and the static one is picked again on each resume.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.GalleryDeleteClickListener;
import app.ui.listeners.GallerySaveClickListener;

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
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionBannerHelper;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionNativeHelper;
import com.briravik.camscannerdocscanner.adapter.ImageSelectAdapter;
import com.briravik.camscannerdocscanner.adapter.ImageSelectionAdapter;
import com.briravik.camscannerdocscanner.custom.CreatePDFListener;
import com.briravik.camscannerdocscanner.custom.ImageFetcher;
import com.briravik.camscannerdocscanner.custom.OnStartDragListener;
import com.briravik.camscannerdocscanner.custom.PrefManager;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.model.AlbumFile;
import com.briravik.camscannerdocscanner.model.AlbumFolder;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;
import com.briravik.camscannerdocscanner.model.FullScreenStaticAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Acts as its own CreatePDFListener, but onPDFGenerated is empty, so everything done after a PDF
 * is built happens inside CreatePDFTask.onPostExecute.
 */
public class GalleryActivity extends BaseActivity implements OnStartDragListener, CreatePDFListener {

    @BindView(R.id.ad_container)
    public ImageView adContainer;
    @BindView(R.id.rv_image_list)
    public RecyclerView imageListRecyclerView;
    @BindView(R.id.tv_selected_image_count)
    public TextView imageCountTextView;
    @BindView(R.id.ib_done)
    public ImageView done;
    @BindView(R.id.bottom_view)
    public LinearLayout bottomView;
    @BindView(R.id.ll_select_images)
    public LinearLayout selectImagesLinearLayout;
    @BindView(R.id.rv_image_selection)
    public RecyclerView imageSelectionRecyclerView;
    @BindView(R.id.ib_back)
    public ImageView back;
    @BindView(R.id.av_banner)
    public AdView bannerView;
    public ImageSelectAdapter imageSelectAdapter;
    public ImageSelectionAdapter imageSelectionAdapter;
    public boolean isChangingOneImage = false;
    public boolean isUpdateImage = false;
    /**
     * imageIndex and selectionImageIndex follow the strip item picked through setSelectedAdapter;
     * -1 in selectionImageIndex means no strip item is picked.
     */
    public int imageIndex = 0, selectionImageIndex = -1;
    /**
     * Launch counter read from and saved to preferences in init, then passed to
     * StringUtils.isInterstitialAds to decide whether an interstitial shows.
     */
    public int downloadPosition = 0;
    /**
     * Static so OpenSavedFileRunnable and ResetButtonsRunnable can dismiss it without a reference;
     * each initReadyDialog call replaces it with a dialog tied to the newest activity.
     */
    public static Dialog readyDialog;
    /**
     * Played on the static banner when it is tapped, fading it to 80 percent opacity.
     */
    public AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    public DocScannerApp app;

    public ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    /**
     * Index into bannerStaticAdView of the banner drawn in adContainer, so a tap opens the
     * matching store link.
     */
    public int randomBannerInt = 0;
    public PrefManager prefManager;

    public ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
    public ArrayList<String> imageNames = new ArrayList<>();
    public ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    /**
     * Ordered paths of the chosen images, which is also the page order of the PDF; nothing here
     * rejects a path that is already in the list.
     */
    public ArrayList<String> selectedImagePaths = new ArrayList<>();

    @SuppressLint("WrongThread")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Views must be bound before init runs, because init writes to the count label, the ad
        // container and the bottom bar.
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        // The completion callback is empty, and ad loading below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        init();
    }

    private void init() {
        app = ((DocScannerApp) getApplication());
        prefManager = new PrefManager(this);
        // Each creation of this screen adds one to the stored counter, e.g. a stored 4 becomes 5
        // and is written back.
        downloadPosition = prefManager.getInt("downloadPosition", 0) + 1;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        getSharedPreferences("mypref", MODE_PRIVATE);

        getAllImages();
        // initReadyDialog must have run before any PDF task finishes, because showDialog only
        // shows a readyDialog that already exists.
        initReadyDialog();
        loadAds();
    }

    private void loadAds() {
        try {
            // Temp.bannerStaticAdView is a shared list; when it is empty the placeholder stays and
            // no banner is picked.
            bannerStaticAdView = Temp.bannerStaticAdView;
            if (bannerStaticAdView.size() != 0) {
                // Math.random() is below 1, so the index runs from 0 to size-1; with 4 banners and
                // 0.73 it is (int) 2.92 = 2.
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(GalleryActivity.this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL()).placeholder(R.drawable.dummy_ad_type).into(adContainer);
            }
        } catch (Exception e) {
            Log.d("GalleryActivity++", "static Ads exception" + e.getMessage());
        }

        // Interstitial and mediated banner ads load only when this global switch is on; the static
        // banner above does not depend on it.
        if (StringUtils.isEnableAds) {
            loadInterstitialAds();
            loadBannerAds();
        }
    }

    private void loadBannerAds() {
        // A new AdView replaces the layout-bound one in this field and is appended to bottomView,
        // so onDestroy destroys this new instance.
        bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(StringUtils.New_Banner);
        bottomView.addView(bannerView);
        AdmobMeditionBannerHelper.load(bannerView, adContainer);
    }

    private void loadInterstitialAds() {
        if (StringUtils.isInterstitialAds(app, downloadPosition)) {
            // Shows the interstitial held by SplashScreen; this screen does not load one itself.
            SplashScreen.interstitialAd.show();
        }
    }

    @OnClick(R.id.ib_done)
    public void onClickDoneButton() {

        // With an empty selection nothing is created; otherwise only paths whose files still exist
        // become pages.
        if (selectedImagePaths.size() == 0) {
            Toast.makeText(GalleryActivity.this, "Please select images !!", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<File> files = getSelectedFiles();
            CreatePDFTask task = new CreatePDFTask(this, files, this::onPDFGenerated);
            // The String[] is passed as the varargs array itself, which is why the cast to
            // String[] in doInBackground succeeds.
            task.execute(new String[0]);
        }
    }

    /**
     * Static entry point that OpenSavedFileRunnable uses to reach the private openFile.
     */
    public static void openSavedFile(GalleryActivity activity, File file) {
        activity.openFile(file);
    }

    private void openFile(File file) {
        try {
            Toast.makeText(this, "file saved.", Toast.LENGTH_SHORT).show();
            // The viewer receives both the absolute path and the file's display name as extras.
            Intent fileIntent = new Intent(this, PDFViewActivity.class);
            fileIntent.putExtra("open_pdf_path", file.getAbsolutePath());
            fileIntent.putExtra("pdf_name", file.getName());

            startActivity(fileIntent);
            // Finishing removes the gallery from the back stack, so leaving the viewer does not
            // come back here.
            finish();

        } catch (Exception exception) {
            Log.e("TAG", "Exception = " + exception.getMessage());
        }
    }

    /**
     * ImageFetcher groups device images into folders. Every folder name is collected, but only the
     * first folder's files are shown, and with no folders neither adapter is created.
     */
    public void getAllImages() {

        imageCountTextView.setText("Selected Images : 0");
        albumFolders = new ImageFetcher().getAllImage(this, ImageFetcher.MediaType.IMAGE);

        for (int i = 0; i < albumFolders.size(); i++) {
            imageNames.add(albumFolders.get(i).getName());
        }
        if (imageNames.size() > 0) {
            albumFiles = albumFolders.get(0).getAlbumFiles();
            setRecyclerViewLayout();
        }
    }

    public void setRecyclerViewLayout() {
        // Three-column grid; the selection flag list starts all false and must stay the same
        // length as albumFiles.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageListRecyclerView.setLayoutManager(layoutManager);
        ArrayList<Boolean> selectionList = new ArrayList<>();
        for (int i = 0; i < albumFiles.size(); i++) {
            selectionList.add(false);
        }
        imageSelectAdapter = new ImageSelectAdapter(this, albumFiles, selectionList);
        imageListRecyclerView.setAdapter(imageSelectAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GalleryActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageSelectionRecyclerView.setLayoutManager(linearLayoutManager);
        // The horizontal strip starts empty and receives its paths through setImages after each
        // selection change.
        imageSelectionAdapter = new ImageSelectionAdapter(this);
        imageSelectionRecyclerView.setAdapter(imageSelectionAdapter);
    }

    /**
     * Clears the strip highlight; -1 means no strip item is picked, in both the activity and the
     * adapter.
     */
    public void setDeselectAdapter() {
        isUpdateImage = false;
        selectionImageIndex = -1;
        imageSelectionAdapter.selection = -1;
        imageSelectionAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights strip item pos and marks that later edits target that image; imageIndex and
     * selectionImageIndex both take pos.
     */
    public void setSelectedAdapter(int pos) {
        isUpdateImage = true;
        selectionImageIndex = pos;
        imageIndex = pos;
        imageSelectionAdapter.selection = pos;
        imageSelectionAdapter.notifyDataSetChanged();
    }

    /**
     * Removes by index, which lines up with selectedImagePaths because the strip is given that
     * list in order; afterwards every grid flag is cleared.
     */
    public void imageSelectionAdapterTapped(int position) {
        selectedImagePaths.remove(position);
        imageCountTextView.setText("Selected Images : " + selectedImagePaths.size());

        ArrayList<Boolean> selectionList = new ArrayList<>();
        for (int i = 0; i < albumFiles.size(); i++) {
            selectionList.add(false);
        }
        imageSelectAdapter.setSelection(selectionList);

        imageSelectionAdapter.setImages(selectedImagePaths);
    }

    /**
     * -1 clears the whole selection. Any other value appends that grid file's path and flags only
     * that cell, so the grid marks just the latest tap while the strip shows every chosen path.
     */
    public void imageSelectAdapterTapped(int position) {
        if (position == -1) {
            selectedImagePaths.clear();
            imageCountTextView.setText("Selected Images : " + selectedImagePaths.size());

            ArrayList<Boolean> selectionList = new ArrayList<>();
            for (int i = 0; i < albumFiles.size(); i++) {
                selectionList.add(false);
            }
            imageSelectAdapter.setSelection(selectionList);

        } else {
            selectedImagePaths.add(albumFiles.get(position).getPath());
            imageCountTextView.setText("Selected Images : " + selectedImagePaths.size());

            ArrayList<Boolean> selectionList = new ArrayList<>();
            for (int i = 0; i < albumFiles.size(); i++) {
                selectionList.add(i == position);
            }
            imageSelectAdapter.setSelection(selectionList);
        }
        imageSelectionAdapter.setImages(selectedImagePaths);
    }

    /**
     * Removes by path through ArrayList.remove(Object), so if the path was added twice only its
     * first occurrence goes; afterwards every grid flag is cleared.
     */
    public void removeImageSelectAdapterTapped(int position) {
        selectedImagePaths.remove(albumFiles.get(position).getPath());
        imageCountTextView.setText("Selected Images : " + selectedImagePaths.size());

        ArrayList<Boolean> selectionList = new ArrayList<>();
        for (int i = 0; i < albumFiles.size(); i++) {
            selectionList.add(false);
        }
        imageSelectAdapter.setSelection(selectionList);

        imageSelectionAdapter.setImages(selectedImagePaths);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Raw AsyncTask: createPdf runs off the main thread, while the progress dialog and the result
     * handling run on the main thread around it.
     */
    public class CreatePDFTask extends AsyncTask {

        private final Context context;
        private CreatePDFListener createPDFListener;
        private ProgressDialog progressDialog;
        private final ArrayList<File> files;

        public CreatePDFTask(Context context, ArrayList<File> files, CreatePDFListener createPDFListener) {
            this.context = context;
            this.files = files;
            this.createPDFListener = createPDFListener;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] strings = (String[]) params;
            return createPdf();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Please wait...");
            if (StringUtils.IS_FROM_JPEG) {
                progressDialog.setMessage("Creating PDF...");
            } else{
                progressDialog.setMessage("Creating Files...");
            }
            // Determinate bar from 0 to 100, advanced by onProgressUpdate once per page.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // Cancelling only hides the dialog; nothing here stops the task, which keeps writing
            // the file.
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        /**
         * One image per page, scaled to the full page width and centred; returns null if anything
         * throws, after closing the output file.
         */
        public File createPdf() {

            // The file goes in PDFS_PATH under a name that StringUtils.getPDFName builds from the
            // page files.
            File pdfFile = StringUtils.getOutputMediaFile(StringUtils.PDFS_PATH, StringUtils.getPDFName(files));

            Log.v("stage 1", "store the pdf in sd card"); // log for the checking
            // A4 with margins, but the margins do not move the images, because each one is placed
            // by absolute position.
            Document document = new Document(PageSize.A4, 38f, 38f, 50f, 38f); // Document Created
            Log.v("stage 2", "Document Created"); // log for the checking
            Rectangle pagesize = document.getPageSize();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(pdfFile.getPath());
                PdfWriter.getInstance(document, outputStream); // Pdf writer
                Log.v("Stage 3", "Pdf writer");
                document.open(); // document open
                Log.v("Stage 4", "Document opened");
                for (int i = 0; i < files.size(); i++) {

                    // The decoded bitmap supplies the pixel width for the scale; iText reads the
                    // page image again from the same path.
                    Bitmap bmp = BitmapFactory.decodeFile(files.get(i).getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 70, stream);
                    Image image = Image.getInstance(files.get(i).getPath());
                    float width = document.getPageSize().getWidth();
                    float percentage = 0.0f;
                    // scale the image to the full page width
                    percentage = ((width / bmp.getWidth()) * 100);
                    image.scalePercent(percentage);
                    Log.v("Stage 6", "Image path adding");
                    // Splits the leftover space equally on both sides: a scaled height of 700 on
                    // an 842-point page puts the bottom edge at (842 - 700) / 2 = 71.
                    image.setAbsolutePosition(((pagesize.getWidth() - image.getScaledWidth()) / 2f),
                            ((pagesize.getHeight() - image.getScaledHeight()) / 2f));
                    Log.v("Stage 7", "Image Alignments");

                    document.add(image);
                    // Each image gets its own page, and progress is published after the page is
                    // added.
                    document.newPage();
                    // Passing an Integer[] makes it the progress array itself, so onProgressUpdate
                    // can cast to Integer[].
                    publishProgress(new Integer[]{i});

                }
                Log.v("Stage 8", "Image adding");
                document.close(); // close document
                Log.v("Stage 7", "Document Closed" + pdfFile.getPath()); // log for the checking

            } catch (Exception e) {
                e.printStackTrace();
                // On failure only the stream is closed here; the caller receives null and shows
                // the failure toast.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
                return null;
            }

            document.close();

            return pdfFile;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            Integer[] values = (Integer[]) progress;
            super.onProgressUpdate(values);
            // Page i done maps to (i + 1) * 100 / size in integer math, so 3 files give 33, 66 and
            // 100.
            progressDialog.setProgress((values[0].intValue() + 1) * 100 / files.size());
            progressDialog.setTitle("Processing images (" + (values[0].intValue() + 1) + "/" + files.size() + ")");
        }

        @Override
        public void onPostExecute(Object result) {
            File pdf = (File) result;
            super.onPostExecute(pdf);

            progressDialog.dismiss();
            // The listener is told about failures too, with a null file, before the toast appears.
            if (createPDFListener != null) {
                createPDFListener.onPDFGenerated(pdf, files.size());
            }

            if (pdf == null) {
                Toast.makeText(context, "Fail to Generate", Toast.LENGTH_SHORT).show();
                return;
            }

            // The path is stored globally before the dialog opens.
            StringUtils.SavePdfPath = pdf.getAbsolutePath();
            showDialog();
        }
    }

    public void showDialog() {
        if (StringUtils.SavePdfPath != "") {
            if (readyDialog != null) {
                readyDialog.show();
            }
        }
    }

    public void initReadyDialog() {
        // Not cancellable, so it closes only through its button listeners or the dismiss calls in
        // onDestroy and the Runnables.
        readyDialog = new Dialog(this, R.style.Theme_Dialog);
        readyDialog.setCancelable(false);
        readyDialog.setContentView(R.layout.dialog_ready);
        Button btnCancel = readyDialog.findViewById(R.id.btn_cancel);
        btnCancel.setBackground(getResources().getDrawable(R.drawable.gradint_shape));

        LinearLayout lnLayoutPDF = readyDialog.findViewById(R.id.ll_pdf);
        Button btnPDF = readyDialog.findViewById(R.id.btn_pdf);
        btnPDF.setBackground(getResources().getDrawable(R.drawable.gradint_shape));
        // The PDF row is hidden and the JPEG button is relabelled Save, so the dialog shows Save
        // and Cancel.
        lnLayoutPDF.setVisibility(View.GONE);

        Button btnJPEG = readyDialog.findViewById(R.id.btn_jpg);
        btnJPEG.setBackground(getResources().getDrawable(R.drawable.gradint_shape));
        btnJPEG.setText("Save");

        btnCancel.setOnClickListener(new GalleryDeleteClickListener(this, btnJPEG, btnPDF, btnCancel));
        btnJPEG.setOnClickListener(new GallerySaveClickListener(this, btnJPEG, btnCancel, btnPDF));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Errors from native ad cleanup are swallowed so the resume continues.
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {

        }

        // The null check tests the field before it is replaced from Temp; an empty list makes
        // get(0) throw, which the catch logs, and the current image stays.
        if (bannerStaticAdView != null && adContainer != null) {
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(GalleryActivity.this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type).into(adContainer);

            } catch (Exception e) {

                Log.d("TAG", "static Ads exception" + e.getMessage());
            }
        }

    }

    public void openPlayWeb(String appStoreURL) {
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURL)));
            } catch (Exception e) {
                Log.e("GalleryActivity+++", "onClickStaticAds Error--:" + e.getMessage());
            }
        }
    }

    @OnClick(R.id.ib_back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        // With no static banners the container shows only the placeholder, and a tap does nothing.
        if (bannerStaticAdView.size() != 0 && checkClickValidation()) {
            ImageView adImage = findViewById(R.id.ad_container);
            adImage.startAnimation(buttonClick);
            // Uses the index picked last by loadAds or onResume, so the link matches the banner on
            // screen.
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    @Override
    public void onPDFGenerated(File pdf, int count) {

    }

    /**
     * Drops paths whose files no longer exist and keeps the selection order; a repeated path
     * becomes a repeated page.
     */
    private ArrayList<File> getSelectedFiles() {

        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            File file = new File(selectedImagePaths.get(i));
            if (file.exists()) {
                files.add(file);
            }
        }

        return files;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Clears the shared isNative flag that onPause sets before the screen closes.
        StringUtils.isNative = false;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The static dialog is dismissed here so it is not left attached to a destroyed
            // window.
            if (readyDialog != null && readyDialog.isShowing()) {
                readyDialog.dismiss();
            }
            // Stops outstanding image loads started by this activity.
            Glide.with(this).pauseRequests();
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
        // Sets the global isNative flag while this screen is paused; onBackPressed and onDestroy
        // clear it again.
        StringUtils.isNative = true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }
}
