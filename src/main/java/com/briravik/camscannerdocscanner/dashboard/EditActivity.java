/*
 * Runs a one-image editor on Android: it loads the image whose URI sits in Temp.Image_crop_uri,
 * lets the user apply filters, brush strokes, text, rotation and an external crop step, and then
 * exports the result. Tapping done renders the edited canvas into mSaveBitmap and opens
 * readyDialog, where the JPG choice writes a JPEG and opens ImageViewActivity. The PDF choice
 * writes the same JPEG and hands it to the inner generateProcess task, whose createPdf builds a
 * one-page PDF; generatedPDFDone then deletes the JPEG and opens PDFViewActivity. State shared
 * with other screens goes through static fields on StringUtils and Temp (IS_FROM_JPEG,
 * IS_FROM_SCANNER, SavePdfPath, Image_crop_uri, the banner list), so the order in which they are
 * set and cleared matters. Each tool tap hides the other tool panels, and the text-selection
 * fields feed the font and text-color pickers.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.EditClickListener;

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
import com.itextpdf.text.pdf.PdfWriter;
import com.piaap.scaneditor.OnPhotoEditorListener;
import com.piaap.scaneditor.OnSaveBitmap;
import com.piaap.scaneditor.PhotoEditor;
import com.piaap.scaneditor.PhotoEditorView;
import com.piaap.scaneditor.PhotoFilter;
import com.piaap.scaneditor.SaveSettings;
import com.piaap.scaneditor.TextStyleBuilder;
import com.piaap.scaneditor.ViewType;
import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionBannerHelper;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionNativeHelper;
import com.briravik.camscannerdocscanner.adapter.ChangeFontAdapter;
import com.briravik.camscannerdocscanner.adapter.ColorPickerAdapter;
import com.briravik.camscannerdocscanner.adapter.TextColorPickerAdapter;
import com.briravik.camscannerdocscanner.custom.CreatePDFListener;
import com.briravik.camscannerdocscanner.custom.LoadImageTask;
import com.briravik.camscannerdocscanner.custom.PrefManager;
import com.briravik.camscannerdocscanner.custom.Properties;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.custom.TextEditorDialogFragment;
import com.briravik.camscannerdocscanner.filters.FilterListener;
import com.briravik.camscannerdocscanner.filters.FilterViewAdapter;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;
import com.briravik.camscannerdocscanner.model.FullScreenStaticAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own listener on several sides: setListeners registers it as the Properties
 * listener, mFilterViewAdapter is built with it as the FilterListener, and processBitmap passes it
 * to generateProcess as the CreatePDFListener.
 */
public class EditActivity extends BaseActivity implements LoadImageTask.Listener, OnPhotoEditorListener,
        FilterListener, Properties, CreatePDFListener {
    /**
     * Only logs the event; removing a view changes no state here.
     */
    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    /**
     * Appends each bitmap a LoadImageTask delivers to bitmapSelected, in arrival order.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {
        bitmapSelected.add(bitmap);
    }
    /**
     * readyDialog asks the user to pick JPG, PDF or cancel after a save; loadingDialog is the busy
     * overlay shown while saving and while the crop screen is open.
     */
    public PrefManager prefManager;
    public Dialog readyDialog;
    public Dialog loadingDialog;
    private static final String TAG = EditActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult switches on to tell camera, gallery and crop results
     * apart.
     */
    private static final int CAMERA_REQUEST = 52;
    private static final int PICK_REQUEST = 53;
    private static final int LAUNCH_CROP_ACTIVITY = 11111;


    /********************BANNER ADS********************/
    public DocScannerApp app;
    /**
     * Persisted counter, raised by one on every onCreate. loadInterstitialAds uses it to decide
     * whether to show the interstitial.
     */
    public int downloadPosition;
    /**
     * Bound from the layout, but loadBannerAds replaces it with a new AdView built in code, so
     * after init this field points at the added view.
     */
    @BindView(R.id.av_banner)
    public AdView bannerView;
    /**
     * Shows a static house banner loaded by Glide; tapping it opens that banner's store URL
     * through onClickBannerStaticView.
     */
    @BindView(R.id.ad_container)
    public ImageView adContainer;
    /**
     * Index into bannerStaticAdView, picked at random in loadAds and again on every onResume;
     * onClickBannerStaticView checks it against the list size before use.
     */
    public int randomBannerInt;
    /********************BANNER ADS***********************/

    @BindView(R.id.bottom_view)
    public LinearLayout bottomView;
    /**
     * Holds the image being edited; its source ImageView is what the rotate buttons turn and what
     * onActivityResult refills.
     */
    @BindView(R.id.photoEditorView)
    public PhotoEditorView mPhotoEditorView;
    @BindView(R.id.rvFilterView)
    public RecyclerView mRvFilters;
    @BindView(R.id.ib_done)
    public ImageButton done;
    @BindView(R.id.ib_back)
    public ImageButton back;
    @BindView(R.id.rvColors)
    public RecyclerView rvColor;
    @BindView(R.id.textcolor_recyclerview)
    public RecyclerView textColorRecyclerView;
    /**
     * Shared container for the tool panels; every toggle shows or hides it together with the panel
     * it opens.
     */
    @BindView(R.id.ll_edit_view)
    public LinearLayout editLayout;
    @BindView(R.id.ll_rotateView)
    public LinearLayout rotateView;
    @BindView(R.id.ll_effectView)
    public LinearLayout effectView;
    @BindView(R.id.ll_brushView)
    public LinearLayout brushView;
    @BindView(R.id.ll_textView)
    public LinearLayout textView;
    /**
     * The five active indicators mark which tool is open; invalidateActiveView hides all of them
     * before any tool is switched on.
     */
    @BindView(R.id.iv_active_rotate)
    public ImageView activeRotate;
    @BindView(R.id.iv_active_brush)
    public ImageView activeBrush;
    @BindView(R.id.iv_active_crop)
    public ImageView activeCrop;
    @BindView(R.id.iv_active_effect)
    public ImageView activeEffect;
    @BindView(R.id.iv_active_text)
    public ImageView activeText;
    @BindView(R.id.ib_brush_cancel)
    public ImageButton brushCancel;
    @BindView(R.id.ib_brush_ok)
    public ImageButton brushOkay;
    /**
     * Last text returned by the add-text dialog.
     */
    public String text;
    public Bitmap firstbitmap = null;
    public Bitmap sourceBitmap = null;
    /**
     * Full-size render from saveAsBitmap; processBitmap writes this bitmap, not the resized copy.
     */
    public Bitmap mSaveBitmap = null;

    /**
     * Stays null until setEditorView fills it from Temp.Image_crop_uri.
     */
    public Uri mSourceUri = null;
    public boolean isExecuting = false;
    /**
     * Debounce flag for checkClickValidation; true for one second after an accepted click.
     */
    public boolean processExecuting = false;
    public int size = 0;
    /**
     * Fades from full opacity to 0.8 and is played on the banner image when it is tapped.
     */
    public AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    public Uri mSaveImageUri;
    /**
     * Built in setEditorView; every tool method and setListeners dereference it, so it must exist
     * before they run.
     */
    public PhotoEditor photoEditor;
    @BindView(R.id.gv_fontType)
    public GridView fontTypeView;
    public ChangeFontAdapter changeFontAdapter;
    public TextStyleBuilder textStyleBuilder;
    public int borderColor;
    public int strokeColor;
    public int shadowColor;
    /**
     * rootcolorCode, selectedTextView and roottext describe the text item the user last tapped or
     * edited; the font and text-color pickers reapply roottext to selectedTextView and refuse
     * while selectedTextView is null.
     */
    public int rootcolorCode;
    public View selectedTextView;
    public String roottext;
    /**
     * Starts as the default normal typeface and is replaced by the font picker; the text-color
     * picker reuses it so a color change keeps the chosen font.
     */
    public Typeface typeface;
    public int selectedFontTag;
    public AssetManager assets;

    public ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    public ArrayList<Bitmap> bitmapSelected = new ArrayList<>();
    /**
     * Built during field initialization with this activity as its FilterListener, so filter taps
     * arrive in onFilterSelected.
     */
    public FilterViewAdapter mFilterViewAdapter = new FilterViewAdapter(this);
    /**
     * True while the crop screen is being launched or is open; onResume uses it to close a loading
     * dialog that would otherwise stay up.
     */
    public boolean isCropping = false;

    /**
     * Receives brush color picks from the color adapter; setListeners sets it to this activity, so
     * picks end in onColorChanged.
     */
    public Properties propertiesListener;

    /**
     * The order of steps matters: the launch counter is raised before loadAds reads it,
     * setEditorView creates photoEditor before invalidateActiveView and setListeners use it, and
     * the dialogs exist before any button can show them.
     */
    private void init() {

        app = (DocScannerApp) getApplication();
        prefManager = new PrefManager(this);
        // Reads the stored count, 0 when absent, and adds one; a stored 4 becomes 5, which is
        // written back and passed to the interstitial check.
        downloadPosition = prefManager.getInt("downloadPosition", 0) + 1;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);
        getSharedPreferences("mypref", MODE_PRIVATE);


        // Must come before the later steps, since they use photoEditor.
        setEditorView();

        loadAds();

        // Non-cancelable, so the dialog closes only through one of its buttons or a dismiss in
        // code.
        readyDialog = new Dialog(this, R.style.Theme_Dialog);
        readyDialog.setCancelable(false);
        readyDialog.setContentView(R.layout.dialog_ready);
        Button btnCancel = readyDialog.findViewById(R.id.btn_cancel);
        LinearLayout linearLayout = readyDialog.findViewById(R.id.ll_pdf);
        final Button btnPDF = readyDialog.findViewById(R.id.btn_pdf);
        final Button btnJPG = readyDialog.findViewById(R.id.btn_jpg);
        // Makes the row holding the PDF button visible, so both export choices are offered.
        linearLayout.setVisibility(View.VISIBLE);

        // All three buttons start with gradint_shape; a tapped one switches to selection_shape
        // until the delayed reset below.
        btnCancel.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
        btnJPG.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
        btnPDF.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
        // Cancel is handled by EditClickListener, which gets all three buttons so it can manage
        // their backgrounds.
        btnCancel.setOnClickListener(new EditClickListener(this, btnJPG, btnPDF, btnCancel));

        // JPG export: highlight the button, write the file, then after 1000 ms restore the
        // backgrounds and close the dialog if it is still showing.
        btnJPG.setOnClickListener(v -> {
            btnJPG.setBackground(this.getResources().getDrawable(R.drawable.selection_shape));
            btnCancel.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
            btnPDF.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
            // processBitmap may return at once, for a missing permission or a null bitmap, and the
            // dialog still closes after the delay; it may also finish the activity first, which is
            // why the dismiss checks isShowing.
            processBitmap(mSaveBitmap, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnJPG.setBackground(EditActivity.this.getResources().getDrawable(R.drawable.gradint_shape));
                    btnCancel.setBackground(EditActivity.this.getResources().getDrawable(R.drawable.gradint_shape));
                    btnPDF.setBackground(EditActivity.this.getResources().getDrawable(R.drawable.gradint_shape));
                    if (readyDialog != null && readyDialog.isShowing()) {
                        readyDialog.dismiss();
                    }
                }
            }, 1000);
        });

        // PDF export follows the JPG path with isPDF true; the PDF is built on an AsyncTask, so
        // the dialog closes after one second while the progress dialog carries on.
        btnPDF.setOnClickListener(v -> {

            btnJPG.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
            btnCancel.setBackground(this.getResources().getDrawable(R.drawable.gradint_shape));
            btnPDF.setBackground(this.getResources().getDrawable(R.drawable.selection_shape));

            processBitmap(mSaveBitmap, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnJPG.setBackground(EditActivity.this.getResources().getDrawable(R.drawable.gradint_shape));
                    btnCancel.setBackground(EditActivity.this.getResources().getDrawable(R.drawable.gradint_shape));
                    btnPDF.setBackground(EditActivity.this.getResources().getDrawable(R.drawable.gradint_shape));
                    if (readyDialog != null && readyDialog.isShowing()) {
                        readyDialog.dismiss();
                    }
                }
            }, 1000);
        });


        /***************** LOADING DIALOG INIT ***********************/
        loadingDialog = new Dialog(this, R.style.Theme_Dialog);
        // Dismissed by the save callbacks in onClickDone, by the crop result in onActivityResult,
        // or by onResume while isCropping is set.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_bg);

        // Starts with no tool marked active and brush drawing off.
        invalidateActiveView();

        // The four pickers are wired only after photoEditor exists, because their callbacks call
        // into it.
        setFilterRecyclerView();
        setBrushColorRecyclerView();
        setTextColorRecyclerView();
        setFontTypeRecyclerView();
        setListeners();

    }

    /**
     * Hides all five indicators and turns brush drawing off; each tool method calls this first and
     * then turns its own indicator back on. The null check lets it run before photoEditor is
     * built.
     */
    private void invalidateActiveView() {
        activeText.setVisibility(View.GONE);
        activeBrush.setVisibility(View.GONE);
        activeCrop.setVisibility(View.GONE);
        activeEffect.setVisibility(View.GONE);
        activeRotate.setVisibility(View.GONE);
        if (photoEditor != null) {
            photoEditor.setBrushDrawingMode(false);
            photoEditor.clearHelperBox();
        }
    }
    /**
     * Only logs; view drag or scale events change no state here.
     */
    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    /**
     * Only logs the end of a view change.
     */
    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }
    /**
     * Picks a random static banner from the shared list and loads it into adContainer; any
     * exception, such as a null list, is logged so the AdMob part below still runs. When ads are
     * enabled, the interstitial check runs before the banner is added.
     */
    private void loadAds() {
        try {
            // Takes the shared list object from Temp, replacing the empty list built at field
            // initialization.
            bannerStaticAdView = Temp.bannerStaticAdView;
            if (bannerStaticAdView.size() != 0) {
                // The index lies from 0 to size minus 1: with 3 banners and Math.random()
                // returning 0.72, 3 * 0.72 = 2.16 truncates to 2.
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(EditActivity.this)
                        .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type)
                        .into(adContainer);
            }
        } catch (Exception e) {
            Log.d("EditActivity++", "static Ads exception" + e.getMessage());
        }

        if (StringUtils.isEnableAds) {
            loadInterstitialAds();
            loadBannerAds();
        }
    }
    /**
     * Creates a standard-size AdView in code, appends it to bottomView and hands it, with
     * adContainer, to the mediation helper that loads it.
     */
    private void loadBannerAds() {
        bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(StringUtils.New_Banner);

        bottomView.addView(bannerView);
        AdmobMeditionBannerHelper.load(bannerView, adContainer);
    }
    /**
     * Shows the interstitial held on SplashScreen only when StringUtils.isInterstitialAds accepts
     * the app and the launch count from init.
     */
    private void loadInterstitialAds() {
        if (StringUtils.isInterstitialAds(app, downloadPosition)) {
            SplashScreen.interstitialAd.show();
        }
    }

    /**
     * Writes the bitmap as a JPEG into a DocScanner folder under external storage, then either
     * opens it in ImageViewActivity and finishes, or starts PDF generation from it. Without the
     * storage permission it only requests it and returns, so the user has to tap again after
     * granting; a null bitmap also returns without doing anything.
     */
    private void processBitmap(Bitmap bitmap, boolean isPDF) {

        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        if (bitmap == null) {
            return;
        }
        // mkdir creates only this last folder level, under the external storage root.
        File cachePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "DocScanner");
        if (!cachePath.exists()) {
            cachePath.mkdir();
        }
        // The name is "img_docs", then the date and time as yyyyMMdd_HHmmss, that is eight digits,
        // an underscore and six digits, then ".jpeg".
        final File outputFile = new File(cachePath, "img_docs" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg");

        try {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outputFile);
                // JPEG at quality 100; JPEG stores no alpha channel, so the transparency enabled
                // in onClickDone does not carry into this file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                StringUtils.broadcastForFileSave(EditActivity.this, outputFile);
                // Recorded so generatedPDFDone can delete this intermediate JPEG once the PDF
                // exists.
                StringUtils.SavePdfPath = outputFile.getAbsolutePath();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "Failed to processed!!", Toast.LENGTH_SHORT).show();
            } finally {
                // The export follow-up runs in finally and only when the stream was opened, so a
                // failure to create the file ends with the toast and no navigation.
                if (fos != null) {
                    try {
                        fos.close();
                        // IS_FROM_JPEG set to true makes onPreExecute show "Creating PDF..." and
                        // makes onPostExecute call generatedPDFDone; the list holds this single
                        // JPEG, so the PDF has one page.
                        if (isPDF) {
                            StringUtils.IS_FROM_JPEG = true;
                            StringUtils.IS_FROM_SCANNER = false;
                            ArrayList<File> fileArrayList = new ArrayList<>();
                            if (outputFile.exists()) {
                                fileArrayList.add(outputFile);
                                new generateProcess(EditActivity.this, fileArrayList, this).execute();
                            }
                        } else {

                            // JPG path: the viewer gets the file path and name as extras, and the
                            // editor closes.
                            Toast.makeText(EditActivity.this, "File saved.", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(EditActivity.this, ImageViewActivity.class);
                            in.putExtra("open_pdf_path", outputFile.getAbsolutePath());
                            in.putExtra("pdf_name", outputFile.getName());
                            startActivity(in);

                            if (readyDialog != null && readyDialog.isShowing())
                                readyDialog.dismiss();
                            finish();

                        }

                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to processed!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Caps the longer side of the bitmap at resize and keeps the aspect ratio; a bitmap whose
     * longer side already fits is returned as is. A 3000x4000 bitmap with 1920 takes the height
     * branch: width = (int)(1920 * 0.75) = 1440, giving 1440x1920. A square uses the height
     * branch, and any exception returns the original.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int resize) {
        try {
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                if (bitmap.getHeight() <= resize) {
                    return bitmap;
                }
                // The cast truncates: 1001x3000 gives 1920 * 0.33367 = 640.64, so the width
                // becomes 640. The false flag turns off bilinear filtering during scaling.
                return Bitmap.createScaledBitmap(bitmap, (int) (resize * ((double) bitmap.getWidth() / bitmap.getHeight())), resize, false);
            } else if (bitmap.getWidth() <= resize) {
                return bitmap;
            } else {
                return Bitmap.createScaledBitmap(bitmap, resize, (int) (resize * ((double) bitmap.getHeight() / bitmap.getWidth())), false);
            }
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Brush color taps are forwarded through propertiesListener rather than straight to
     * photoEditor; the null check drops taps made before setListeners runs.
     */
    private void setBrushColorRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvColor.setLayoutManager(layoutManager);
        rvColor.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this);

        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                if (propertiesListener != null) {
                    propertiesListener.onColorChanged(colorCode);
                }
            }
        });
        rvColor.setAdapter(colorPickerAdapter);
    }
    /**
     * Shows the image at mSourceUri, which falls back to Temp.Image_crop_uri, and builds
     * photoEditor with pinch-scalable text, brush size 5 and drawing off; it also prepares the
     * assets, typeface and text style that the text tools use later.
     */
    private void setEditorView() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mSourceUri == null) {
            mSourceUri = Temp.Image_crop_uri;
        }

        mPhotoEditorView.getSource().setImageURI(mSourceUri);
        photoEditor = new PhotoEditor.Builder(this, mPhotoEditorView).setPinchTextScalable(true).build();
        photoEditor.setBrushSize(5f);
        photoEditor.setBrushDrawingMode(false);

        assets = getAssets();
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        textStyleBuilder = new TextStyleBuilder();
    }
    /**
     * Horizontal strip of filters; taps arrive in onFilterSelected through mFilterViewAdapter.
     */
    private void setFilterRecyclerView() {
        LinearLayoutManager filterManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvFilters.setLayoutManager(filterManager);
        mRvFilters.setAdapter(mFilterViewAdapter);
    }
    /**
     * Tapping a font rebuilds the selected text with a fresh style that holds the new typeface and
     * rootcolorCode, so the text content and color stay as they were.
     */
    private void setFontTypeRecyclerView() {
        changeFontAdapter = new ChangeFontAdapter(this);
        fontTypeView.setAdapter(changeFontAdapter);

        fontTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (selectedTextView == null) {
                    Toast.makeText(EditActivity.this, "Select Text", Toast.LENGTH_SHORT).show();
                } else {
                    String font = changeFontAdapter.mThumbIds[position];
                    // Loads the font from the assets "font/" folder using the name at this
                    // position of mThumbIds. Locale.US keeps the formatting independent of the
                    // device locale.
                    typeface = Typeface.createFromAsset(assets, String.format(Locale.US, "font/%s", font));
                    TextStyleBuilder builder = new TextStyleBuilder();
                    builder.withTextFont(typeface);
                    builder.withTextColor(rootcolorCode);
                    photoEditor.editText(selectedTextView, roottext, builder);
                }
            }
        });
    }
    /**
     * Makes this activity both the editor event listener and the Properties listener; brush color
     * picks are lost until this runs.
     */
    private void setListeners() {
        photoEditor.setOnPhotoEditorListener(this);
        setPropertiesChangeListener(this);

    }
    /**
     * Stores the picked color in rootcolorCode before applying it with the current typeface, so a
     * later font change keeps this color.
     */
    private void setTextColorRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        textColorRecyclerView.setLayoutManager(layoutManager);
        textColorRecyclerView.setHasFixedSize(true);
        TextColorPickerAdapter colorPickerAdapter = new TextColorPickerAdapter(EditActivity.this);
        colorPickerAdapter.setOnColorPickerClickListener(new TextColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                if (selectedTextView == null) {
                    Toast.makeText(EditActivity.this, "Select Text ", Toast.LENGTH_SHORT).show();
                } else {
                    rootcolorCode = colorCode;
                    TextStyleBuilder builder = new TextStyleBuilder();
                    builder.withTextFont(typeface);
                    builder.withTextColor(rootcolorCode);
                    photoEditor.editText(selectedTextView, roottext, builder);
                }
            }
        });
        textColorRecyclerView.setAdapter(colorPickerAdapter);
    }

    /**
     * Accepts one click per second: the first call returns true and sets the flag, and calls
     * within the next 1000 ms return false. Taps at 0 s, 0.4 s and 1.2 s give true, false, true.
     * onClickCrop and onClickBannerStaticView use it.
     */
    @Override
    public boolean checkClickValidation() {
        if (processExecuting) {
            return false;
        } else {
            // Ignore further clicks for one second
            processExecuting = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    processExecuting = false;
                }
            }, 1000);
            return true;
        }

    }
    /**
     * Deletes the intermediate image stored in SavePdfPath. The shared flags are reset only if
     * that file existed. The viewer opens only when the name contains ".pdf". A null file, from a
     * failed PDF, only shows a failure toast.
     */
    public void generatedPDFDone(File file) {
        if (StringUtils.SavePdfPath != "") {
            File temp = new File(StringUtils.SavePdfPath);
            if (temp.exists()) {
                temp.delete();
                StringUtils.IS_FROM_JPEG = false;
                StringUtils.IS_FROM_SCANNER = false;
                StringUtils.SavePdfPath = "";
            }
        }
        if (file == null) {
            Toast.makeText(this, "Failed to processed!!", Toast.LENGTH_SHORT).show();
        } else if (file.getName().contains(".pdf")) {
            Toast.makeText(this, "file saved.", Toast.LENGTH_SHORT).show();

            Intent in = new Intent(EditActivity.this, PDFViewActivity.class);
            in.putExtra("open_pdf_path", file.getAbsolutePath());
            in.putExtra("pdf_name", file.getName());
            startActivity(in);
            finish();
        }

    }
    /**
     * Builds a path only, without creating the file, in an Files folder under Android/data and the
     * package name, named "MI_" plus ddMMyyyy_HHmmss plus ".jpg". It returns null when the folder
     * is missing and cannot be created.
     */
    public File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        String mImageName = "MI_" + timeStamp + ".jpg";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
    /**
     * Results other than RESULT_OK return at once. Camera and gallery results first clear the
     * added views and then replace the displayed image; the crop result reads a URI string from
     * the "result" extra, closes the loading dialog and shows the cropped image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CAMERA_REQUEST:
                photoEditor.clearAllViews();
                // The camera's "data" extra is a small preview bitmap; it is run through a JPEG
                // encode at quality 100 and decoded again before display.
                sourceBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                sourceBitmap = BitmapFactory
                        .decodeStream(new ByteArrayInputStream(bytes.toByteArray()));
                mPhotoEditorView.getSource().setImageBitmap(sourceBitmap);
                break;
            case PICK_REQUEST:
                try {
                    photoEditor.clearAllViews();
                    Uri uri = data.getData();
                    // A failure to read the picked image is only logged, and the previous image
                    // stays on screen after clearAllViews.
                    sourceBitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), uri);
                    mPhotoEditorView.getSource().setImageBitmap(sourceBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case LAUNCH_CROP_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    try {
                        // invalidateActiveView runs before the new image is shown, so the crop
                        // indicator set in onClickCrop is hidden again.
                        Uri imageUri = Uri.parse(data.getStringExtra("result"));
                        sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        invalidateActiveView();
                        mPhotoEditorView.getSource().setImageBitmap(sourceBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                break;
        }
    }
    /**
     * Only logs; added views are tracked by photoEditor, not here.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }
    /**
     * Clears the editor, hides every panel, resets the shared StringUtils export flags and path,
     * and drops the bitmap references before finishing, so no export state from this screen stays
     * behind in the static fields.
     */
    @Override
    public void onBackPressed() {
        isCropping = false;
        StringUtils.isNative = false;
        invalidateActiveView();
        photoEditor.clearAllViews();
        rotateView.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        brushView.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        StringUtils.IS_FROM_JPEG = false;
        StringUtils.IS_FROM_SCANNER = false;
        StringUtils.SavePdfPath = "";
        mSaveBitmap = null;
        sourceBitmap = null;
        firstbitmap = null;
        finish();
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
    }

    /**
     * The toolbar back button follows the same reset path as the system back key.
     */
    @OnClick(R.id.ib_back)
    public void onClickBack() {
        onBackPressed();
    }
    /**
     * Opens the store URL of the banner on show after the debounce check; the index check keeps an
     * empty or shrunken list from being read out of range.
     */
    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        if (checkClickValidation() && randomBannerInt < bannerStaticAdView.size()) {
            ImageView bannerContainer = findViewById(R.id.ad_container);
            bannerContainer.startAnimation(buttonClick);
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }

    }

    /**
     * Confirms the brush: leaves drawing mode and closes the panel but keeps the strokes; the
     * brush-only steps run only while the brush panel is shown.
     */
    @OnClick(R.id.ib_brush_ok)
    public void onClickBrushOkay() {

        isCropping = false;

        invalidateActiveView();
        rotateView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        if (brushView.isShown()) {
            photoEditor.setBrushDrawingMode(false);
            activeBrush.setVisibility(View.GONE);
            brushView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Discards the brush work: clearBrushAllViews removes the strokes, but only while the brush
     * panel is shown.
     */
    @OnClick(R.id.ib_brush_cancel)
    public void onClickBrushRemove() {

        isCropping = false;
        invalidateActiveView();
        photoEditor.clearHelperBox();
        rotateView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        if (brushView.isShown()) {
            photoEditor.setBrushDrawingMode(false);
            photoEditor.clearBrushAllViews();
            activeBrush.setVisibility(View.GONE);
            brushView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Toggles the brush panel. Opening it turns drawing mode on; closing it this way also clears
     * all strokes, as cancel does, while onClickBrushOkay is the path that keeps them.
     */
    @OnClick(R.id.ll_brushView)
    public void onClickBrushView() {

        isCropping = false;
        invalidateActiveView();

        rotateView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        if (brushView.isShown()) {
            photoEditor.setBrushDrawingMode(false);
            photoEditor.clearBrushAllViews();
            activeBrush.setVisibility(View.GONE);
            brushView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        } else {
            photoEditor.setBrushDrawingMode(true);
            activeBrush.setVisibility(View.VISIBLE);
            brushView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Saves the current image to a PNG file and publishes its URI in Temp.Image_crop_uri. It then
     * opens BasicActivity, whose result is handled under LAUNCH_CROP_ACTIVITY. The loading dialog
     * stays up until the user returns, or closes with a toast when the image cannot be stored.
     */
    @OnClick(R.id.ll_crop)
    public void onClickCrop() {
        // A second tap within one second is ignored, which stops a second crop screen from being
        // launched.
        if (checkClickValidation()) {
            isCropping = true;
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            invalidateActiveView();
            rotateView.setVisibility(View.GONE);
            effectView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            activeCrop.setVisibility(View.VISIBLE);

            mPhotoEditorView.getSource().invalidate();
            // Takes the bitmap of the source ImageView; the rotation from the rotate buttons is a
            // view property, so the crop screen gets the unrotated pixels.
            Bitmap bitmap = ((BitmapDrawable) mPhotoEditorView.getSource().getDrawable()).getBitmap();

            File f = storeImage(bitmap);
            if (f != null) {
                Intent basicintent = new Intent(this, BasicActivity.class);
                // Set before the launch so BasicActivity can find the image; setEditorView reads
                // the same field when mSourceUri is null.
                Temp.Image_crop_uri = Uri.fromFile(f);
                startActivityForResult(basicintent, LAUNCH_CROP_ACTIVITY);
            } else {
                Toast.makeText(this, "Fail to Generate", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isCropping = false;
            }

        }

    }
    /**
     * Shows the loading dialog and asks photoEditor to render the canvas with added views cleared,
     * transparency on and quality 99. On success it keeps the full bitmap in mSaveBitmap and a
     * copy with the longer side capped at 1920 in Temp.resized_saved_bitmap, then opens the export
     * dialog; on failure it shows a toast and closes the loading dialog.
     */
    @OnClick(R.id.ib_done)
    public void onClickDone() {

        if (loadingDialog != null) {
            loadingDialog.show();
        }
        SaveSettings saveSettings = new SaveSettings.Builder()
                .setClearViewsEnabled(true)
                .setTransparencyEnabled(true)
                .setCompressQuality(99)
                .build();

        photoEditor.saveAsBitmap(saveSettings, new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                Temp.resized_saved_bitmap = resizeBitmap(saveBitmap, 1920);
                mSaveBitmap = saveBitmap;
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        // isCropping is reset only when the loading dialog was still showing.
                        isCropping = false;
                    }
                }

                if (mSaveBitmap != null) {
                    if (readyDialog != null) {
                        readyDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(EditActivity.this, "Fail to Generate", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        isCropping = false;
                    }
                }
            }
        });
    }
    /**
     * Same toggle pattern as the other tools: hide the other panels, then open or close the effect
     * panel together with editLayout and its indicator.
     */
    @OnClick(R.id.ll_effect)
    public void onClickEffect() {
        isCropping = false;
        invalidateActiveView();
        rotateView.setVisibility(View.GONE);
        brushView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        if (effectView.isShown()) {
            activeEffect.setVisibility(View.GONE);
            effectView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        } else {
            activeEffect.setVisibility(View.VISIBLE);
            effectView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Toggles the rotate panel that holds the left and right buttons, using the same pattern as
     * the effect toggle.
     */
    @OnClick(R.id.ll_rotate)
    public void onClickRotate() {
        isCropping = false;
        invalidateActiveView();

        effectView.setVisibility(View.GONE);
        brushView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        if (rotateView.isShown()) {
            activeRotate.setVisibility(View.GONE);
            rotateView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        } else {
            activeRotate.setVisibility(View.VISIBLE);
            rotateView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotates the view only, in degrees, and leaves the bitmap unchanged. Each tap subtracts 90,
     * giving 0, -90, -180 and so on. Only an exact 360 is reset, to 270.
     */
    @OnClick(R.id.rotate_left)
    public void onClickRotateLeft() {
        isCropping = false;
        ImageView imageView = mPhotoEditorView.getSource();
        if (imageView.getRotation() == 360) {
            imageView.setRotation(270);
        } else {
            imageView.setRotation(imageView.getRotation() - 90);
        }
    }
    /**
     * Turns the view, not the bitmap, by 90 degrees per tap; only an exact 360 resets, to 90, so
     * 180 gives 270, then 360, then 90.
     */
    @OnClick(R.id.rotate_right)
    public void onClickRotateRight() {
        isCropping = false;
        ImageView imageView = mPhotoEditorView.getSource();

        if (imageView.getRotation() == 360) {
            imageView.setRotation(90);
        } else {
            imageView.setRotation(imageView.getRotation() + 90);
        }
    }
    /**
     * Opening the text panel also opens the text dialog; closing it only hides the panel. The
     * dialog result is added as a new text item styled with the shared textStyleBuilder.
     */
    @OnClick(R.id.ll_text)
    public void onClickTextView() {
        isCropping = false;
        invalidateActiveView();
        rotateView.setVisibility(View.GONE);
        brushView.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        if (textView.isShown()) {
            activeText.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        } else {
            activeText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment.show(this);
            textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                @Override
                public void onDone(final String text, final int colorCode) {
                    EditActivity.this.text = text;
                    // textStyleBuilder is a shared field, so the color set here stays on it for
                    // the next add, and onEditTextChangeListener mutates the same builder.
                    textStyleBuilder.withTextColor(colorCode);
                    photoEditor.addText(text, textStyleBuilder);
                }
            });
        }

    }
    /**
     * Reached through propertiesListener when a brush color is picked.
     */
    @Override
    public void onColorChanged(int colorCode) {
        photoEditor.setBrushColor(colorCode);
    }
    /**
     * ButterKnife must bind the views before init, which reads them right away; the MobileAds
     * callback is empty, so init does not wait for ad setup to finish.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        init();
    }
    /**
     * Closes any dialog still on screen and destroys the banner view before the activity goes
     * away; a dialog left showing when its activity is destroyed leaks its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isCropping = false;
        try {
            if (readyDialog != null && readyDialog.isShowing()) {
                readyDialog.dismiss();
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (bannerView != null) {
                bannerView.destroy();
            }
            StringUtils.isNative = false;
            AdmobMeditionNativeHelper.onDestroy();
            // Last: Glide throws for an activity that is already destroyed.
            Glide.with(this).pauseRequests();
        } catch (Exception e) {
            Log.e("TAG", "Glide Error--:" + e.getMessage());
        }
    }
    /**
     * Reopens the text dialog filled with the tapped item's text and color; on confirm it records
     * that item as the selection for the font and color pickers and applies the new text.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment.show(this, text, colorCode);
        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(String inputText, int colorCode) {
                selectedTextView = rootView;
                roottext = inputText;
                rootcolorCode = colorCode;
                textStyleBuilder.withTextColor(colorCode);
                photoEditor.editText(rootView, inputText, textStyleBuilder);
            }

        });
    }

    /**
     * Only records the tapped text item, its text and its color, so the font grid and text-color
     * strip can restyle it.
     */
    @Override
    public void onEditTextClickListener(View rootView, String text, int colorCode) {
        selectedTextView = rootView;
        roottext = text;
        rootcolorCode = colorCode;
    }
    @Override
    public void onError() {
    }
    /**
     * A filter that throws is ignored and the image keeps its previous look.
     */
    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {

        try {
            photoEditor.setFilterEffect(photoFilter);
        } catch (Exception e) {

        }
    }
    @Override
    public void onOpacityChanged(int opacity) {
        photoEditor.setOpacity(opacity);
    }
    /**
     * isNative is set while the activity is paused; onBackPressed and onDestroy set it back to
     * false.
     */
    @Override
    public void onPause() {
        super.onPause();

        StringUtils.isNative = true;
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    public void onPostResume() {
        super.onPostResume();

    }
    /**
     * When returning from the crop screen with the loading dialog still up, it is closed here. A
     * new random static banner is loaded on every resume; an empty list gives index 0 and get
     * throws, which is caught and logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {
        }
        if (isCropping) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    isCropping = false;
                }
            }
        }
        if ((bannerStaticAdView != null && adContainer != null)) {
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(this)
                        .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type)
                        .into(adContainer);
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
    /**
     * Checks connectivity first and shows a toast when offline; otherwise it opens the URL with
     * ACTION_VIEW, and a failure such as no app able to handle it is only logged.
     */
    public void openPlayWeb(String mUrl) {

        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.e("EditActivity+++", "onClickStaticAds Error--:" + e.getMessage());
        }
    }
    /**
     * Returns only whether the permission is held right now; the request dialog runs
     * asynchronously and its answer is not awaited, so a caller that gets false must stop and let
     * the user try again.
     */
    public boolean requestPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;

        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    52);
        }
        return isGranted;
    }

    public void setPropertiesChangeListener(Properties propertiesChangeListener) {
        this.propertiesListener = propertiesChangeListener;
    }

    /**
     * Saves the bitmap as PNG at the path from getOutputMediaFile and returns that file, or null
     * when the folder cannot be made or the write fails. PNG is lossless, so the quality value has
     * no effect.
     */
    public File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return pictureFile;
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return null;
    }

    /**
     * Called by generateProcess with the PDF and the image count; the export follow-up is done in
     * generatedPDFDone, which onPostExecute calls when IS_FROM_JPEG is set.
     */
    @Override
    public void onPDFGenerated(File file, int size) {

    }

    /*************CREATE PDF*****************/
    public class generateProcess extends AsyncTask {
        /**
         * The task is an inner class so onPostExecute can call the activity's generatedPDFDone;
         * context is used only to build the progress dialog.
         */
        private final Context context;
        private CreatePDFListener createPDFListener;
        private final ArrayList<File> files;
        private ProgressDialog progressDialog;

        /**
         * files is the list of images, one PDF page each; createPDFListener may be null, and
         * onPostExecute checks for that.
         */
        public generateProcess(Context context, ArrayList<File> files, CreatePDFListener createPDFListener) {
            this.context = context;
            this.files = files;
            this.createPDFListener = createPDFListener;

        }

        /**
         * A horizontal progress dialog from 0 to 100 is shown on the main thread before the work
         * starts; the message depends on IS_FROM_JPEG, which processBitmap sets before execute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Please wait...");
            if (StringUtils.IS_FROM_JPEG) {
                progressDialog.setMessage("Creating PDF...");
            } else {
                progressDialog.setMessage("Creating Files...");
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * values[0] is the zero-based index of the page just added, so the percentage is 100 * (i
         * + 1) / n in integer math: with 3 files and i = 0 it shows 33 and "(1/3)", and with 1
         * file it shows 100 and "(1/1)".
         */
        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate((Integer[]) values);
            progressDialog.setProgress((100 * (((Integer[]) values)[0] + 1)) / files.size());
            progressDialog.setTitle("Processing images (" + (((Integer[]) values)[0] + 1) + "/" + files.size() + ")");
        }

        /**
         * Runs createPdf on a background thread; its File, or null on failure, goes to
         * onPostExecute.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            return createPdf();
        }

        /**
         * Runs on the main thread: closes the progress dialog, notifies the listener with the file
         * and page count, and when IS_FROM_JPEG is set hands the result to generatedPDFDone, which
         * shows the viewer or a failure toast.
         */
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((File) o);
            progressDialog.dismiss();
            if (createPDFListener != null) {
                createPDFListener.onPDFGenerated((File) o, files.size());
            }
            if (StringUtils.IS_FROM_JPEG) {
                generatedPDFDone((File) o);
            }
        }

        /**
         * Builds an A4 document with margins of 38, 38, 50 and 38 points (left, right, top,
         * bottom) and writes it to a path from the StringUtils helpers. Each image is scaled to
         * the page width, centered absolutely and followed by a new page. Any exception closes the
         * stream and returns null.
         */
        public File createPdf() {
            File pdfFile = StringUtils.getOutputMediaFile(StringUtils.PDFS_PATH, StringUtils.getPDFName(files));
            Log.v("stage 1", "store the pdf in sd card");
            Document doc = new Document(PageSize.A4, 38f, 38f, 50f, 38f);
            Log.v("stage 2", "Document Created");
            com.itextpdf.text.Rectangle documentRect = doc.getPageSize();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(pdfFile.getPath());
                PdfWriter.getInstance(doc, outputStream);
                Log.v("Stage 3", "Pdf writer");
                doc.open();
                Log.v("Stage 4", "Document opened");
                for (int i = 0; i < files.size(); i++) {
                    // The decoded bitmap supplies the pixel width used for scaling, while the
                    // image placed in the PDF is read directly from the file.
                    Bitmap bmp = BitmapFactory.decodeFile(files.get(i).getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 70, stream);
                    Image image = Image.getInstance(files.get(i).getPath());
                    // scalePercent takes a percentage: A4 is 595 points wide, so a 1440-pixel
                    // image gets 595 / 1440 * 100, about 41.3, and ends up 595 points wide.
                    float scaler = ((doc.getPageSize().getWidth() / bmp.getWidth()) * 100);
                    image.scalePercent(scaler);
                    Log.v("Stage 6", "Image path adding");
                    // Centers the scaled image on the page: with width 595 the x offset is (595 -
                    // 595) / 2 = 0, and the y offset is half the leftover page height.
                    image.setAbsolutePosition((documentRect.getWidth() - image.getScaledWidth()) / 2, (documentRect.getHeight() - image.getScaledHeight()) / 2);
                    Log.v("Stage 7", "Image Alignments");
                    doc.add(image);
                    doc.newPage();
                    // Reports the zero-based index; onProgressUpdate turns it into a percentage
                    // and a page count.
                    publishProgress(new Integer[]{i});
                }
                Log.v("Stage 8", "Image adding");
                doc.close();
                Log.v("Stage 7", "Document Closed" + pdfFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // A null return makes generatedPDFDone show its failure toast.
                return null;
            }
            doc.close();
            // On success the file returned is the one at the path chosen at the start of
            // createPdf.
            return pdfFile;
        }
    }

/*************CREATE PDF*****************/

}
