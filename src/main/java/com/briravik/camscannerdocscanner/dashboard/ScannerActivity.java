/*
 * Runs a full-screen camera scanner with three capture modes: single page, batch and two-sided ID.
 * It opens a camera, shows it through CameraPreview2 and fires takePicture with that preview as
 * the callback. A captured bitmap in Temp.singleBitmap is written to a file and passed to
 * ScanActivity under request 99. onActivityResult loads the returned image and routes it by the
 * static Temp.isBatchMode and Temp.isIDMode flags. Single results go straight to EditActivity.
 * Batch results pile up as file paths that the done button turns into a PDF through CreatePDFTask.
 * ID results are joined by combineImageIntoOne before editing. Mode state lives both in instance
 * flags (isSingleClick, isBatch, isId) and in static Temp and StringUtils fields, so every mode
 * switch and reset writes both.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.pdf.PdfHelpers;
import app.ui.listeners.ScannerSaveClickListener;
import app.ui.listeners.ScannerResetClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.briravik.camscannerdocscanner.adapter.ImageSelectionAdapter;
import com.briravik.camscannerdocscanner.custom.CameraPreview2;
import com.briravik.camscannerdocscanner.custom.CreatePDFListener;
import com.briravik.camscannerdocscanner.custom.OnStartDragListener;
import com.briravik.camscannerdocscanner.custom.PrefManager;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.scanlibrary.ScanActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The instance flags only stop a mode button from rerunning when that mode is already active. The
 * Temp flags decide how scan results and the done button behave. onStartDrag is empty, and
 * onPDFGenerated is only reached through the lambda in ScanButtonClickListener.
 */
@SuppressWarnings("deprecation")
public class ScannerActivity extends BaseActivity implements OnStartDragListener, CreatePDFListener {

    public static final String LOG_TAG = "ScannerActivity";
    /**
     * This field is static, so each new instance replaces it in initReadyDialog. ScannerResetRunnable
     * and ScannerSaveRunnable reach it through the instance they hold.
     */
    public static Dialog readyDialog;
    @BindView(R.id.preview_layout)
    public RelativeLayout preview;
    @BindView(R.id.btn_id_mode)
    public Button idMode;
    @BindView(R.id.btn_single_mode)
    public Button singleMode;
    @BindView(R.id.btn_batch_mode)
    public Button batchMode;
    @BindView(R.id.button_capture)
    public Button captureButton;
    @BindView(R.id.iv_single_image)
    public ImageView singleImage;
    @BindView(R.id.rv_batch_images)
    public RecyclerView batchImageList;
    @BindView(R.id.ib_done)
    public ImageView done;
    @BindView(R.id.btn_flash)
    public Button flashButton;
    @BindView(R.id.ib_back)
    public ImageView back;
    /**
     * Cached by setCameraView. The flash methods do nothing while it is null, and they reload it
     * from the camera before each change.
     */
    public Camera.Parameters cameraParams;
    /**
     * A launch counter kept in PrefManager. init raises it by one per activity creation and passes
     * it to the interstitial check in loadAds.
     */
    public int downloadPosition = 0;
    /**
     * Debounce flag for checkClickValidation. It is set on an accepted click and cleared by a
     * delayed runnable one second later.
     */
    public boolean processExecuting = false;
    /**
     * True while single mode is active. onClickSingleMode returns early on true, and several reset
     * paths set it back to true.
     */
    public boolean isSingleClick = true;
    public boolean isId = false, isBatch = false;
    /**
     * Absolute paths of the stored scan results in batch and ID mode, kept in capture order. It
     * feeds both the thumbnail adapter and, through getFilesFromNoteGroup, the PDF pages.
     */
    public ArrayList<String> batchImagePathList = new ArrayList<>();
    /**
     * Scanned bitmaps in ID mode. Reaching two triggers combineImageIntoOne, and
     * onClickCaptureImage refuses new pictures at that size.
     */
    public ArrayList<Bitmap> idBitmaps = new ArrayList<>();
    public boolean isFlashOn = false;
    /**
     * Set true when ScanActivity is launched and false once a result comes back. The done listener
     * acts only while it is false, so it is inert until the first scan returns.
     */
    public boolean isRunning = true;
    public Camera camera;
    public CameraPreview2 camPreview;
    public ImageSelectionAdapter batchAdapter;
    public boolean hasFlash;
    public Dialog waitDialog;
    /**
     * Set to -1 by releaseCameraInstance, which makes setCameraInstance search for a back-facing
     * camera. As an int field it starts at 0, so the first open reopens id 0 directly instead of
     * searching.
     */
    public int cameraID;
    public PrefManager prefManager;
    public DocScannerApp app;

    public ScannerActivity() {
    }

    /**
     * Needs the ButterKnife-bound views, so onCreate calls it only after bind.
     * setRecyclerViewLayout must run before any mode button is used, because those handlers call
     * batchAdapter.setImages.
     */
    private void init() {
        app = (DocScannerApp) getApplication();
        prefManager = new PrefManager(this);
        // Reads the stored counter, adds one and writes it back before loadAds uses it.
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);


        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The done button stays hidden until a scan result gives it something to process.
        done.setVisibility(View.INVISIBLE);
        if (StringUtils.isEnableAds) {
            loadAds();
        }
        initReadyDialog();
        // The wait dialog is not cancelable, so it stays up until hideWaitDialog, onResume or
        // onDestroy dismisses it.
        waitDialog = new Dialog(this, R.style.Theme_Dialog);
        waitDialog.setCancelable(false);
        waitDialog.setContentView(R.layout.dialog_bg);
        // When no camera can be opened this calls finish() but returns normally, and init goes on
        // to build the list and listeners.
        setCameraView();
        setRecyclerViewLayout();
        listeners();
    }

    /**
     * Stacks the bitmaps vertically on a 1200x2000 canvas, each scaled to 800x600 and framed in
     * white. With margin = 200 the first tile is 1200x1000 with its image at (200,200). top
     * then advances by 600 + 400 = 1000, and the second tile is 1200x800 with its image at
     * (200,1000). The bottom 200 rows are never drawn. The width 1200 equals 800 + 2 * margin
     * only when margin = 200. A third bitmap would start at row 2000, outside the canvas.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps, int margin) {

        int width = 1200, height = 2000;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            // Progress log for each bitmap being combined.
            Log.d("Id", "Combine: " + i + "/" + bitmaps.size() + 1);
            if (i == 0)
                top = 0;
            else
                top = top + 600 + 2 * margin;

            // Each input is stretched to exactly 800x600 whatever its aspect ratio.
            Bitmap scaledImage = Bitmap.createScaledBitmap(bitmaps.get(i), 800, 600, true);

            Bitmap tile;

            // Only the first tile gets a top margin. The gap between tiles is therefore one
            // margin, coming from the bottom margin of the tile above.
            if (i == 0) {
                tile = Bitmap.createBitmap(800, 600 + margin, Bitmap.Config.ARGB_8888);
                Canvas tileCanvas = new Canvas(tile);
                tileCanvas.drawColor(Color.WHITE);
                tileCanvas.drawBitmap(scaledImage, 0, margin, null);
            } else {
                tile = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
                Canvas tileCanvas = new Canvas(tile);
                tileCanvas.drawColor(Color.WHITE);
                tileCanvas.drawBitmap(scaledImage, 0, 0, null);
            }

            // The margins are added in three wrapping steps: bottom here, then right, then left.
            // For i = 0 and margin 200 the tile grows from 800x800 to 800x1000, then 1000x1000,
            // then 1200x1000.
            Bitmap withBottomMargin = Bitmap.createBitmap(tile.getWidth(), tile.getHeight() + margin, Bitmap.Config.ARGB_8888);
            Canvas bottomMarginCanvas = new Canvas(withBottomMargin);
            bottomMarginCanvas.drawColor(Color.WHITE);
            bottomMarginCanvas.drawBitmap(tile, 0f, 0f, null);

            Bitmap withRightMargin = Bitmap.createBitmap(withBottomMargin.getWidth() + margin, withBottomMargin.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas rightMarginCanvas = new Canvas(withRightMargin);
            rightMarginCanvas.drawColor(Color.WHITE);
            rightMarginCanvas.drawBitmap(withBottomMargin, 0f, 0f, null);
            // withRightMargin is drawn at x = margin, which leaves margin of white on both sides,
            // for a width of 800 + 2 * margin.
            Bitmap framedTile = Bitmap.createBitmap(withRightMargin.getWidth() + margin, withRightMargin.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas leftMarginCanvas = new Canvas(framedTile);
            leftMarginCanvas.drawColor(Color.WHITE);
            leftMarginCanvas.drawBitmap(withRightMargin, margin, 0f, null);


            // Tiles are placed at x = 0 because the left and right margins already sit inside
            // framedTile.
            canvas.drawBitmap(framedTile, 0, top, null);
        }

        return bitmap;
    }

    /**
     * Sets the capture button's gravity from an orientation constant: bottom-centre for portrait,
     * right for landscape. Any other value leaves the gravity as it was. The cast needs the
     * button's parent to be a FrameLayout.
     */
    private void fixElementsPosition(int position) {
        //button position
        Button captureButton = findViewById(R.id.button_capture);
        FrameLayout.LayoutParams captureParams = (FrameLayout.LayoutParams) captureButton.getLayoutParams();

        switch (position) {
            case Configuration.ORIENTATION_PORTRAIT:

                captureParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:

                captureParams.gravity = Gravity.CENTER | Gravity.RIGHT;
                break;
        }
    }

    /**
     * Turns the batch paths into File objects in list order and drops paths whose file no longer
     * exists. With no paths, or none on disk, the result is an empty list.
     */
    private ArrayList<File> getFilesFromNoteGroup() {
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < batchImagePathList.size(); i++) {
            File file = new File(batchImagePathList.get(i));
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Builds a new non-cancelable ready dialog and assigns it to the static field, with the PDF
     * row hidden. The reset and save listeners get this activity plus the dialog buttons they act
     * on.
     */
    private void initReadyDialog() {

        readyDialog = new Dialog(this, R.style.Theme_Dialog);
        readyDialog.setCancelable(false);
        readyDialog.setContentView(R.layout.dialog_ready);
        final Button cancelButton = readyDialog.findViewById(R.id.btn_cancel);
        cancelButton.setBackground(getResources().getDrawable(R.drawable.gradint_shape));

        LinearLayout pdfRow = readyDialog.findViewById(R.id.ll_pdf);
        final Button pdfButton = readyDialog.findViewById(R.id.btn_pdf);
        final Button saveButton = readyDialog.findViewById(R.id.btn_jpg);
        saveButton.setBackground(getResources().getDrawable(R.drawable.gradint_shape));
        pdfRow.setVisibility(View.GONE);
        pdfButton.setBackground(getResources().getDrawable(R.drawable.gradint_shape));

        cancelButton.setOnClickListener(new ScannerResetClickListener(this, saveButton, pdfButton, cancelButton));

        saveButton.setText("Save");
        saveButton.setOnClickListener(new ScannerSaveClickListener(this,saveButton,cancelButton,pdfButton));
    }

    private void listeners() {
        // The done button is the only view wired here. The mode, capture, flash and back buttons
        // are bound through @OnClick.
        done.setOnClickListener(new ScanButtonClickListener(5));
    }

    /**
     * Shows the interstitial that SplashScreen holds statically, but only when
     * StringUtils.isInterstitialAds accepts the current launch counter.
     */
    private void loadAds() {
        if (StringUtils.isInterstitialAds(app, downloadPosition)) {
            SplashScreen.interstitialAd.show();
        }
    }

    /**
     * Resets the screen to single mode and clears batch state, then opens PDFViewActivity with the
     * file's path and name and finishes. Any exception while launching is swallowed, so the toast
     * may be the only visible effect.
     */
    void openPDF(File file) {
        StringUtils.IS_FROM_SCANNER = false;

        Temp.isIDMode = Temp.isBatchMode = false;
        batchImagePathList.clear();
        batchAdapter.setImages(batchImagePathList);
        batchAdapter.notifyDataSetChanged();
        Temp.singleBitmap = null;

        turnOffFlash();
        isSingleClick = true;
        singleImage.setVisibility(View.VISIBLE);
        batchImageList.setVisibility(View.GONE);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,batchMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,idMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorText,singleMode);

        try {
            Toast.makeText(ScannerActivity.this, "file saved.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ScannerActivity.this, PDFViewActivity.class);
            intent.putExtra("open_pdf_path", file.getAbsolutePath());
            intent.putExtra("pdf_name", file.getName());
            startActivity(intent);
            finish();

        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing when no camera is held, so the calls from both onStop and onDestroy are
     * harmless. Setting cameraID to -1 makes the next setCameraInstance search for a back-facing
     * camera again.
     */
    private void releaseCameraInstance() {

        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.i(LOG_TAG, "releaseCameraInstance(): tried to stop a non-existent preview, this is not an error");
                // tried to stop a non-existent preview, this is not an error
            }
            // The preview callback is cleared before release so that no frames are delivered to it
            // afterwards.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            cameraID = -1;
            Log.i(LOG_TAG, "releaseCameraInstance(): camera has been released.");
        }
    }

    /**
     * Returns true when a camera is already held or one was opened. It tries up to three ways in
     * turn: a search over back-facing cameras when cameraID is negative, reopening cameraID
     * otherwise, and finally Camera.open(). It returns false only when that last call throws.
     */
    private boolean setCameraInstance() {
        String msg;
        if (camera != null) {
            msg = "setCameraInstance(): camera is already set, nothing to do";
        } else {
            if (cameraID < 0) {

                Camera.CameraInfo info = new Camera.CameraInfo();
                // This local loop variable shadows the field, and the field is written only once a
                // camera actually opens.
                int cameraID;
                for (cameraID = 0; cameraID < Camera.getNumberOfCameras(); cameraID++) {
                    Camera.getCameraInfo(cameraID, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

                        try {
                            camera = Camera.open(cameraID);
                            this.cameraID = cameraID;
                            return true;
                        } catch (RuntimeException e) {
                            // A locked camera is logged and the loop moves on to the next
                            // back-facing one.
                            Log.e(LOG_TAG, "setCameraInstance(): trying to open camera #" + cameraID + " but it's locked", e);
                        }
                    }
                }
            } else {
                try {
                    camera = Camera.open(cameraID);
                } catch (RuntimeException e) {
                    Log.e(LOG_TAG, "setCameraInstance(): trying to re-open camera #" + this.cameraID + " but it's locked", e);
                }
            }

            // Fallback when every earlier attempt failed or threw. The field is then recorded as
            // 0.
            if (camera == null) {
                try {
                    camera = Camera.open();
                    cameraID = 0;
                } catch (RuntimeException e) {
                    Log.e(LOG_TAG, "setCameraInstance(): trying to open default camera but it's locked. The camera is not available for this app at the moment.", e);
                    return false;
                }

            }

            msg = "setCameraInstance(): successfully set camera #" + cameraID;
        }
        Log.i(LOG_TAG, msg);
        return true;
    }

    /**
     * Marks single mode as selected, then opens the camera and attaches a preview that fills its
     * parent. hasFlash and cameraParams are read only after a camera is held. When opening fails
     * the activity finishes and nothing is added to the layout.
     */
    private void setCameraView() {
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,batchMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorText,singleMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,idMode);
        if (setCameraInstance()) {
            camPreview = new CameraPreview2(this, camera, cameraID);
        } else {
            finish();
            // no camera could be opened, so there is no preview to add
            return;
        }

        preview.addView(camPreview);
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) camPreview.getLayoutParams();
        previewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        previewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        camPreview.setLayoutParams(previewParams);
        hasFlash = getApplicationContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (camera != null) {
            cameraParams = camera.getParameters();
        }

    }

    private void setRecyclerViewLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        batchImageList.setLayoutManager(linearLayoutManager);
        batchAdapter = new ImageSelectionAdapter(this);
        batchImageList.setAdapter(batchAdapter);
    }

    /**
     * The icon shows the action the next tap will take. While the flash is on it shows the
     * flash-off drawable.
     */
    private void toggleButtonImage() {
        if (flashButton != null) {
            if (isFlashOn) {
                flashButton.setBackground(getResources().getDrawable(R.drawable.ic_flash_off));
            } else {
                flashButton.setBackground(getResources().getDrawable(R.drawable.ic_flash_on));
            }
        }

    }

    /**
     * Only acts while isFlashOn is true and both a camera and cached parameters exist. Otherwise
     * neither isFlashOn nor the icon changes.
     */
    void turnOffFlash() {
        if (isFlashOn) {
            if (camera == null || cameraParams == null) {
                return;
            }

            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            isFlashOn = false;
            toggleButtonImage();
        }
    }

    /**
     * Torch mode keeps the light on continuously, rather than firing only at capture. Like
     * turnOffFlash, it needs both a camera and cached parameters.
     */
    private void turnOnFlash() {
        if (!isFlashOn) {
            if (camera == null || cameraParams == null) {
                return;
            }

            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            isFlashOn = true;

            // changing button/switch image
            toggleButtonImage();
        }
    }

    /**
     * Only batch mode does anything beyond clearing isSingleClick. The bitmap is stored and, if
     * that succeeds, sent on to the scanner. startScanner writes its own copy through storeImage,
     * so the file stored here serves only as a check that writing works.
     */
    public void addBatchImageList(Bitmap bitmap) {
        isSingleClick = false;
        if (Temp.isBatchMode) {

            Temp.singleBitmap = null;
            singleImage.setVisibility(View.GONE);
            File file = storeImage(bitmap);

                if (file != null) {
                    Temp.singleBitmap = bitmap;
                    startScanner(5);
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Lets at most one click through per second. For example, calls at 0 ms and 1100 ms return
     * true, while a call at 300 ms returns false because the flag is still set. The Handler is
     * tied to the looper of the calling thread, which must have one.
     */
    @Override
    public boolean checkClickValidation() {
        if (processExecuting)
            return false;
        processExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 1000);
        return true;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraID() {
        return cameraID;
    }

    /**
     * Builds a path under the app's folder in external storage and creates the folders when
     * needed. It returns null when mkdirs fails. The name has one-second resolution, so two calls
     * within the same second give the same path and the later write replaces the earlier file.
     */
    public File getOutputMediaFile() {

        File mediaStorage = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");

        if (!mediaStorage.exists()) {
            if (!mediaStorage.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageName = PdfHelpers.concatThree("MI_", timeStamp, ".jpg");

        return new File(mediaStorage.getPath() + File.separator + imageName);
    }

    /**
     * Ignored while batch mode is already on. Collected images are dropped, and the Temp flags are
     * set so that each later scan result is appended as a path instead of opening the editor.
     */
    @OnClick(R.id.btn_batch_mode)
    public void onClickBatchMode() {
        if (isBatch)
            return;
        turnOffFlash();
        batchImagePathList.clear();
        idBitmaps.clear();
        batchAdapter.setImages(batchImagePathList);
        isSingleClick = false;
        isBatch = true;
        isId = false;
        Temp.isBatchMode = true;
        Temp.isIDMode = false;
        done.setVisibility(View.GONE);
        singleImage.setVisibility(View.GONE);
        batchImageList.setVisibility(View.VISIBLE);
        PdfHelpers.setButtonTextColor(this,R.color.colorText,batchMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,singleMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,idMode);
    }

    /**
     * Launches ScanActivity under request 99 with the stored file's path and the selectContent
     * value. Nothing is launched when Temp.singleBitmap is null or cannot be stored, but isRunning
     * is still set true.
     */
    public void startScanner(int selectContent) {
        isRunning = true;
        if (Temp.singleBitmap != null) {
            File file = storeImage(Temp.singleBitmap);
            if (file != null) {

                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra("selectContent", selectContent);
                intent.putExtra("PATH", file.getAbsolutePath());
                startActivityForResult(intent, 99);

            }
        }
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Removes the path at index, which must be within the list, and refreshes the adapter.
     * idBitmaps is left as it is, so in ID mode the path and bitmap counts can drift apart.
     */
    public void imageSelectionAdapterTapped(int index) {
        batchImagePathList.remove(index);
        batchAdapter.setImages(batchImagePathList);
    }

    /**
     * Puts the static and view state back to single mode without finishing the activity. isBatch
     * and isId are not reset. The single image view ends up hidden after briefly being made
     * visible.
     */
    public void invalidate() {
        Temp.singleBitmap = null;
        batchImagePathList.clear();
        StringUtils.IS_FROM_SCANNER = false;
        turnOffFlash();
        idBitmaps.clear();
        isSingleClick = true;
        Temp.isIDMode = Temp.isBatchMode = false;
        batchImagePathList.clear();
        done.setVisibility(View.GONE);
        singleImage.setVisibility(View.VISIBLE);
        batchImageList.setVisibility(View.GONE);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,batchMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,idMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorText,singleMode);
        singleImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Only request 99 with RESULT_OK is handled here. Other results, including the EditActivity
     * request 53, just reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            Uri uri = data.getExtras().getParcelable("scannedResult");
            try {
                isRunning = false;
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The content entry ScanActivity returned is deleted once its bitmap is loaded.
                // Only the bitmap and the copy written by storeImage remain.
                getContentResolver().delete(uri, null, null);

                Temp.singleBitmap = bitmap;
                if (Temp.isBatchMode) {

                    singleImage.setVisibility(View.INVISIBLE);
                    if (Temp.singleBitmap != null) {
                        File file = storeImage(Temp.singleBitmap);
                        if (file != null) {
                            // Worked trace for ID mode: the first result leaves one bitmap and one
                            // path. The second joins both bitmaps into Temp.singleBitmap, shows
                            // done and adds a second path. The path check below skips a result
                            // only once the list holds more than two, so at most three paths can
                            // be stored.
                            if (Temp.isIDMode) {
                                idBitmaps.add(Temp.singleBitmap);
                                if (idBitmaps.size() == 2) {
                                    Temp.singleBitmap = combineImageIntoOne(idBitmaps, 200);
                                    if (Temp.singleBitmap != null) {
                                        done.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (batchImagePathList.size() > 2) {
                                    return;
                                }
                                batchImagePathList.add(file.getAbsolutePath());
                                if (batchImagePathList.size() > 0) {
                                    // The list is hidden and shown again around setImages to
                                    // redraw it with the new path.
                                    batchImageList.setVisibility(View.GONE);
                                    batchAdapter.setImages(batchImagePathList);
                                    batchImageList.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Plain batch: every result is appended, and done becomes
                                // available from the first page on.
                                batchImagePathList.add(file.getAbsolutePath());
                                if (batchImagePathList.size() > 0) {
                                    batchImageList.setVisibility(View.GONE);
                                    done.setVisibility(View.VISIBLE);

                                    batchAdapter.setImages(batchImagePathList);
                                    batchImageList.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    // Single mode: the result is shown, stored, and handed to EditActivity through
                    // the static Temp.Image_crop_uri. invalidate then clears Temp.singleBitmap and
                    // the activity finishes.
                    isRunning = false;
                    StringUtils.IS_FROM_SCANNER = false;

                    batchImagePathList.clear();
                    batchAdapter.setImages(batchImagePathList);
                    batchAdapter.notifyDataSetChanged();
                    if (Temp.singleBitmap != null) {
                        done.setVisibility(View.VISIBLE);
                        singleImage.setImageBitmap(Temp.singleBitmap);
                        singleImage.setVisibility(View.VISIBLE);
                    }
                    if (Temp.singleBitmap == null)
                        return;
                    File file = storeImage(Temp.singleBitmap);
                    if (file != null) {

                        Intent intent = new Intent(ScannerActivity.this, EditActivity.class);
                        Temp.Image_crop_uri = Uri.fromFile(file);
                        startActivityForResult(intent, 53);
                        invalidate();
                        finish();

                    }
                }

            } catch (IOException e) {
                // Clearing isRunning here lets the done button work again even when the result
                // could not be loaded.
                isRunning = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * The superclass is not called. The same reset as invalidate runs, and then finish() closes
     * the screen.
     */
    @Override
    public void onBackPressed() {

            Temp.singleBitmap = null;
            batchImagePathList.clear();
            StringUtils.IS_FROM_SCANNER = false;
            turnOffFlash();
            idBitmaps.clear();
            isSingleClick = true;
            Temp.isIDMode = Temp.isBatchMode = false;
            batchImagePathList.clear();
            done.setVisibility(View.GONE);
            singleImage.setVisibility(View.VISIBLE);
            batchImageList.setVisibility(View.GONE);
            PdfHelpers.setButtonTextColor(this,R.color.colorWhite,batchMode);
            PdfHelpers.setButtonTextColor(this,R.color.colorWhite,idMode);
            PdfHelpers.setButtonTextColor(this,R.color.colorText,singleMode);
            singleImage.setVisibility(View.INVISIBLE);
            finish();
    }

    @OnClick(R.id.btn_id_mode)
    public void onClickIDMode() {
        if (isId)
            return;
        turnOffFlash();
        batchImagePathList.clear();
        batchAdapter.setImages(batchImagePathList);
        idBitmaps.clear();
        isSingleClick = false;
        isBatch = false;
        isId = true;
        // ID mode sets both Temp flags, because onActivityResult and the done listener treat ID as
        // a variant of batch that checks isIDMode inside the batch branch.
        Temp.isIDMode = Temp.isBatchMode = true;
        singleImage.setVisibility(View.GONE);
        done.setVisibility(View.GONE);
        batchImageList.setVisibility(View.VISIBLE);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,batchMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,singleMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorText,idMode);
    }

    @OnClick(R.id.ib_back)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Ignored while already in single mode. Otherwise it clears all collected images and shows the
     * single image view again.
     */
    @OnClick(R.id.btn_single_mode)
    public void onClickSingleMode() {
        if (isSingleClick)
            return;
        turnOffFlash();
        isSingleClick = true;
        isBatch = false;
        isId = false;
        Temp.isIDMode = Temp.isBatchMode = false;
        batchImagePathList.clear();
        idBitmaps.clear();
        batchAdapter.setImages(batchImagePathList);
        singleImage.setVisibility(View.VISIBLE);
        batchImageList.setVisibility(View.GONE);
        done.setVisibility(View.GONE);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,batchMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorWhite,idMode);
        PdfHelpers.setButtonTextColor(this,R.color.colorText,singleMode);

    }

    @OnClick(R.id.button_capture)
    public void onClickCaptureImage() {

        // With two ID bitmaps no picture is taken. The pair is combined again and done is offered
        // instead.
        if (idBitmaps.size() == 2) {
            Toast.makeText(this, "only 2 capture allowed for ID Mode !", Toast.LENGTH_SHORT).show();
            Temp.singleBitmap = combineImageIntoOne(idBitmaps, 200);
            if (Temp.singleBitmap != null) {
                done.setVisibility(View.VISIBLE);
            }
        } else {
            // camPreview is passed as the JPEG callback, so CameraPreview2 receives the captured
            // data.
            camera.takePicture(null, null, camPreview);
        }
    }

    @OnClick(R.id.btn_flash)
    public void onClickFlashButton() {

        // Turns the flash on or off according to isFlashOn.
        if (isFlashOn) {
            turnOffFlash();
        } else {
            turnOnFlash();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        // Views must be bound before init, which reads them straight away.
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        // The ads SDK is started with an empty completion callback, so nothing waits for it.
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

        // Showing dialogs are dismissed here so that no dialog window outlives the activity. The
        // camera release afterwards is a no-op if onStop already ran.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (readyDialog != null && readyDialog.isShowing()) {
            readyDialog.dismiss();
        }

        releaseCameraInstance();
    }

    @Override
    public void onPDFGenerated(File pdfFile, int pageSize) {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * isFlashOn is set false and the icon is updated to match. The camera parameters are not
     * changed here. The camera released by onStop is opened again; the preview restarts when its
     * surface is created again. With no camera to open the activity finishes, as in
     * setCameraView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        isFlashOn = false;
        toggleButtonImage();
        if (!setCameraInstance()) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Releases the camera so other apps can open it while this screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        releaseCameraInstance();
    }

    /**
     * Shows Temp.singleBitmap and sends it to the scanner. When it is null, only isSingleClick
     * changes.
     */
    public void setImage() {
        isSingleClick = true;
        if (Temp.singleBitmap != null) {
            singleImage.setImageBitmap(Temp.singleBitmap);
            startScanner(5);
        }
    }

    /**
     * Shows the static ready dialog after CreatePDFTask has recorded the PDF path in
     * StringUtils.SavePdfPath. It is guarded by that path check and a null check.
     */
    public void showDialog(){

        if (StringUtils.SavePdfPath != ""){

            if (readyDialog != null) {
                readyDialog.show();
            }
        }

    }

    /**
     * Shows the wait dialog only when it exists and is not already up, so repeated calls stack
     * nothing.
     */
    public void showWaitDialog() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * Returns the written file, or null when no path could be made or writing failed. PNG is
     * lossless, so the quality argument 100 has no effect, and the bytes are PNG whatever the file
     * extension.
     */
    public File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d("TAG",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return pictureFile;
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }
        return null;
    }

    /**
     * Handles the done button. Every click hides the button, but work happens only while isRunning
     * is false. Batch mode starts a PDF build and returns, keeping the activity open for the ready
     * dialog. ID and single modes store Temp.singleBitmap, open EditActivity and finish. Any
     * exception is swallowed.
     */
    public class ScanButtonClickListener implements View.OnClickListener {
        private int preference;

        public ScanButtonClickListener() {
        }

        public ScanButtonClickListener(int preference) {
            this.preference = preference;
        }

        @Override
        public void onClick(View v) {
            try {
                done.setVisibility(View.GONE);
                if (!isRunning) {
                    turnOffFlash();
                    if (Temp.isBatchMode) {
                        if (!Temp.isIDMode) {
                            // CreatePDFTask.onPostExecute checks this flag to decide whether to
                            // record the path and show the ready dialog.
                            StringUtils.IS_FROM_SCANNER = true;
                            ArrayList<File> files = getFilesFromNoteGroup();
                            new CreatePDFTask(ScannerActivity.this, files, (pdfFile, pageSize) -> onPDFGenerated(pdfFile, pageSize)).execute();
                            return;
                        } else {
                            // When there is no bitmap or it cannot be stored, the listener returns
                            // without finishing, but the done button stays hidden.
                            if (Temp.singleBitmap == null)
                                return;
                            File file = storeImage(Temp.singleBitmap);
                            if (file == null)
                                return;
                            showWaitDialog();
                            Intent intent = new Intent(ScannerActivity.this, EditActivity.class);


                            Temp.Image_crop_uri = Uri.fromFile(file);
                            startActivityForResult(intent, 53);
                            // invalidate clears Temp.singleBitmap but leaves Temp.Image_crop_uri,
                            // which EditActivity reads.
                            invalidate();
                            hideWaitDialog();
                        }
                    } else {
                        // showWaitDialog is harmless when called twice, because it does nothing
                        // while the dialog is already showing.
                        showWaitDialog();
                        if (Temp.singleBitmap == null) {
                            hideWaitDialog();
                            return;
                        }
                        showWaitDialog();
                        File file = storeImage(Temp.singleBitmap);
                        if (file == null) {
                            hideWaitDialog();
                            return;
                        }

                        Intent intent = new Intent(ScannerActivity.this, EditActivity.class);
                        Temp.Image_crop_uri = Uri.fromFile(file);
                        startActivityForResult(intent, 53);
                        invalidate();
                        hideWaitDialog();
                    }
                    // Reached only by the ID and single branches, since the plain batch branch
                    // returns earlier.
                    finish();
                }
            }catch (Exception e){

            }
        }

    }

    /**
     * Builds a PDF from the image files on a worker thread, one A4 page per image. A horizontal
     * progress dialog runs on the UI thread. The context must be an activity so that the dialog
     * and toasts can be shown.
     */
    public class CreatePDFTask extends AsyncTask<String, Integer, File> {

        private final Context context;
        private final ArrayList<File> files;
        private CreatePDFListener createPDFListener;
        private ProgressDialog progressDialog;

        public CreatePDFTask(Context context, ArrayList<File> files,
                             CreatePDFListener createPDFListener) {
            this.context = context;
            this.files = files;
            this.createPDFListener = createPDFListener;
        }

        /**
         * Returns the written file, or null after any exception. The document margins do not move
         * the images, because each one is given an absolute position.
         */
        public File createPdf() {
            File file = StringUtils.getOutputMediaFile(StringUtils.PDFS_PATH,
                    StringUtils.getPDFName(files));

            // create a new document
            Log.v("stage 1", "store the pdf in sd card");
            Document document = new Document(PageSize.A4, 38f, 38f, 50f, 38f);
            Log.v("stage 2", "Document Created");
            Rectangle page = document.getPageSize();
            FileOutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(file.getPath());
                PdfWriter.getInstance(document, outputStream);
                Log.v("Stage 3", "Pdf writer");
                document.open();
                Log.v("Stage 4", "Document opened");
                // loop through the images and add them to the PDF
                for (int i = 0; i < files.size(); i++) {
                    // The decoded bitmap supplies only the pixel width used for the scale factor
                    // below.
                    Bitmap bmp = BitmapFactory.decodeFile(files.get(i).getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 70, stream);
                    Image img = Image.getInstance(files.get(i).getPath());
                    // This is the percent that maps the bitmap's pixel width onto the page width.
                    // For A4's 595-point width and a 1190-pixel bitmap it is 50.
                    float scaler = ((document.getPageSize().getWidth() / bmp
                            .getWidth()) * 100);
                    img.scalePercent(scaler);
                    Log.v("Stage 6", "Image path adding");
                    // Centres the image on the page. An image taller than the page gets a negative
                    // y and its top and bottom are cut off.
                    img.setAbsolutePosition((page.getWidth() - img.getScaledWidth()) / 2,
                            (page.getHeight() - img.getScaledHeight()) / 2);
                    Log.v("Stage 7", "Image Alignments");
                    document.add(img);
                    document.newPage();
                    // Reports the zero-based index of the finished page to onProgressUpdate.
                    publishProgress(i);
                }
                Log.v("Stage 8", "Image adding");
                document.close();

                Log.v("Stage 7", "Document Closed" + file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the stream is closed and null is returned, and onPostExecute then
                // shows the failure toast.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
            document.close();
            return file;
        }

        @Override
        public File doInBackground(String... pdfName) {

            return createPdf();
        }

        /**
         * result is null when createPdf failed, and the listener is called either way. A failure
         * shows a toast instead of the ready dialog.
         */
        @Override
        public void onPostExecute(File result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (createPDFListener != null) {
                createPDFListener.onPDFGenerated(result, files.size());
            }

            if (result == null) {
                Toast.makeText(context, "Failed to processed!!", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.IS_FROM_SCANNER) {
                // The path is stored statically so that showDialog and the ready dialog's
                // listeners can reach it.
                StringUtils.SavePdfPath = result.getAbsolutePath();
                showDialog();

            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Please wait...");
            if (StringUtils.IS_FROM_JPEG)
                progressDialog.setMessage("Creating PDF...");
            else
                progressDialog.setMessage("Creating Files...");

            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setCancelable(true);

            progressDialog.show();

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The page index is zero-based, so one is added before computing the percent with
            // integer division. For three files, the successive updates give 33, 66 and 100.
            progressDialog.setProgress(((values[0] + 1) * 100) / files.size());
            progressDialog.setTitle("Processing images ("
                    + (values[0] + 1) + "/"
                    + files.size() + ")");
        }
    }
}
