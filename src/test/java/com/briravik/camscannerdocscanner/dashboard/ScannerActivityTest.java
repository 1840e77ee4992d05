/*
 * Drives ScannerActivity under Robolectric by handing its camera preview solid-colour JPEGs and
 * completing ScanActivity's crop step. It checks single, batch and ID capture modes, flash, camera
 * release and batch PDF saving. setUp clears static state that outlives each test, then builds a
 * resumed activity: the FileProvider root cache, the Temp mode flags and bitmap, and
 * StringUtils.SavePdfPath. capture() expects each picture to start ScanActivity, finishes that
 * crop screen, and returns its result to the scanner. Batch saving is awaited by sleeping and
 * idling the looper until the ready dialog or a toast appears.
 */
package com.briravik.camscannerdocscanner.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.briravik.camscannerdocscanner.DecodingMedia;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.scanlibrary.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Native graphics make Bitmap compress, decode and getPixel work on real pixels, which the size
 * and colour assertions need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DecodingMedia.class)
public class ScannerActivityTest {

    /**
     * Kept so the lifecycle test can pause, stop, start and resume the same activity.
     */
    private ActivityController<ScannerActivity> controller;
    private ScannerActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its roots statically; Robolectric gives each test a new storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Mode flags, the shared bitmap and the save path are static and outlive each test, so
        // they are reset before the activity reads them.
        Temp.isBatchMode = Temp.isIDMode = false;
        Temp.singleBitmap = null;
        StringUtils.SavePdfPath = "";
        // setup() runs through resume, so camera and camPreview are in place before a test
        // captures.
        controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        activity = controller.get();
    }

    private static byte[] jpeg(int color) {
        // A 400 by 300 frame of one colour, compressed at quality 95, so colour checks on the
        // results still hold after JPEG loss.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device hands the preview a JPEG; the crop step is answered through its done button. */
    private void capture(int color) {
        // Hands the JPEG to the preview as the camera callback would; the activity must answer by
        // starting ScanActivity.
        activity.camPreview.onPictureTaken(jpeg(color), activity.camera);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity crop = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // The crop screen's done button is reached by position, as the second child of the content
        // root.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        // The crop activity's own result code and intent go back to the scanner as the reply to
        // the same intent.
        shadowOf(activity).receiveResult(scan, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps done, then polls up to 200 times at 50 ms (about ten seconds), idling the looper each
     * round until the ready dialog shows. The saved path is then read from
     * StringUtils.SavePdfPath.
     */
    private File doneToReadyDialog() throws Exception {
        click(R.id.ib_done);
        for (int i = 0; i < 200 && !ScannerActivity.readyDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ScannerActivity.readyDialog.isShowing());
        return new File(StringUtils.SavePdfPath);
    }

    /**
     * Checks that page one is A4 wide within half a point, then returns the page count and closes
     * the reader.
     */
    private static int pages(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(PageSize.A4.getWidth(), reader.getPageSize(1).getWidth(), 0.5f);
        int n = reader.getNumberOfPages();
        reader.close();
        return n;
    }

    /**
     * Drains every started intent and keeps the last one, since the ScanActivity start and any
     * other starts come before the one under test.
     */
    private Intent nextStarted() {
        Intent intent;
        Intent last = null;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) last = intent;
        return last;
    }

    @Test
    public void singleMode_captureGoesThroughCropToEditor() {
        capture(Color.RED);
        Intent edit = nextStarted();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap image = BitmapFactory.decodeFile(Temp.Image_crop_uri.getPath());
        assertEquals(300, image.getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batchMode_thumbnailsTapRemovesDoneSavesAndOpensPdf() throws Exception {
        click(R.id.btn_batch_mode);
        // Stored images are named by the second, and each crop result is deleted once read: every
        // capture starts in a second of its own, so no capture's cleanup removes another's file.
        for (int i = 0; i < 3; i++) {
            // Sleeps 1001 minus the current millisecond within the second, landing just past the
            // next boundary. For example, at 1400 ms it sleeps 601 ms.
            Thread.sleep(1001 - System.currentTimeMillis() % 1000);
            capture(Color.BLUE);
        }
        // Measuring and laying out the thumbnail list at 1080 by 200 creates its child views,
        // which a test without a window would not have.
        activity.batchImageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        activity.batchImageList.layout(0, 0, 1080, 200);
        assertEquals(3, activity.batchImageList.getChildCount());
        // Tapping the first thumbnail removes it, leaving two images and so two PDF pages.
        activity.batchImageList.getChildAt(0).performClick();
        assertEquals(2, activity.batchAdapter.getItemCount());

        File pdf = doneToReadyDialog();
        // The batch PDF is written into the PDFS_PATH folder.
        assertEquals(new File(StringUtils.PDFS_PATH), pdf.getParentFile());
        assertEquals(2, pages(pdf));

        ScannerActivity.readyDialog.findViewById(R.id.btn_jpg).performClick();
        // The clock is moved a second so any delayed start has run before the viewer intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent viewer = nextStarted();
        assertEquals(PDFViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("open_pdf_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batchMode_cancelDeletesPdfAndFinishes() throws Exception {
        click(R.id.btn_batch_mode);
        capture(Color.BLUE);
        File pdf = doneToReadyDialog();
        assertTrue(pdf.exists());
        // Cancel deletes the PDF that was just written and finishes the activity.
        ScannerActivity.readyDialog.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pdf.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void idMode_twoCapturesCombinedThenEditor() {
        click(R.id.btn_id_mode);
        capture(Color.RED);
        capture(Color.BLUE);
        // Done combines the two ID captures into one 1200 by 2000 image, which is stored for the
        // editor.
        click(R.id.ib_done);
        Intent edit = nextStarted();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap image = BitmapFactory.decodeFile(Temp.Image_crop_uri.getPath());
        assertEquals(1200, image.getWidth());
        assertEquals(2000, image.getHeight());
    }

    @Test
    public void idMode_thirdCaptureOnlyToasts() {
        click(R.id.btn_id_mode);
        capture(Color.RED);
        capture(Color.BLUE);
        // A third capture press only shows a toast: no ScanActivity starts and the list stays at
        // two bitmaps.
        click(R.id.button_capture);
        assertEquals("only 2 capture allowed for ID Mode !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, activity.idBitmaps.size());
    }

    @Test
    public void flash_turnsTorchOnAndOffAndSwapsIcon() {
        // Each flash tap toggles the torch parameter and swaps the button's background icon.
        click(R.id.btn_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_off, shadowOf(activity.flashButton.getBackground()).getCreatedFromResId());
        click(R.id.btn_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_on, shadowOf(activity.flashButton.getBackground()).getCreatedFromResId());
    }

    /** First image framed at (200,200)-(1000,800), second at (200,1000)-(1000,1600), white between. */
    @Test
    public void idCombination_stacksTwoFramedImages() {
        click(R.id.btn_id_mode);
        capture(Color.RED);
        capture(Color.BLUE);
        // The combined bitmap is read from Temp.singleBitmap right after the second capture,
        // before done is pressed.
        Bitmap combined = Temp.singleBitmap;
        // At (600,500), inside the first frame, red dominates; at (600,1300), inside the second,
        // blue does.
        assertTrue(Color.red(combined.getPixel(600, 500)) > 200 && Color.blue(combined.getPixel(600, 500)) < 60);
        assertTrue(Color.blue(combined.getPixel(600, 1300)) > 200 && Color.red(combined.getPixel(600, 1300)) < 60);
        assertEquals(Color.WHITE, combined.getPixel(100, 100));
        assertEquals(Color.WHITE, combined.getPixel(600, 900));
        assertEquals(Color.WHITE, combined.getPixel(1100, 1700));
        // Below the white area, at y 1900, the pixels are fully transparent.
        assertEquals(0, Color.alpha(combined.getPixel(600, 1900)));
    }

    /** Thumbnails whose file has gone are left out: one page per remaining image. */
    @Test
    public void batchPdf_hasOnePagePerExistingImage() throws Exception {
        click(R.id.btn_batch_mode);
        capture(Color.GREEN);
        // The captures are more than a second apart, so their stored images get separate names.
        Thread.sleep(1100);
        capture(Color.BLUE);
        new File(activity.batchImagePathList.get(0)).delete();
        File pdf = doneToReadyDialog();
        assertEquals(1, pages(pdf));
    }

    /** The only image gone: no PDF can be made, so a toast shows instead of the ready dialog. */
    @Test
    public void batchPdf_failureToastsInsteadOfTheReadyDialog() throws Exception {
        click(R.id.btn_batch_mode);
        capture(Color.BLUE);
        new File(activity.batchImagePathList.get(0)).delete();
        click(R.id.ib_done);
        // Polls for up to about ten seconds until any toast appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Failed to processed!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ScannerActivity.readyDialog.isShowing());
    }

    @Test
    public void camera_releasedWhileStoppedAndReopenedOnResume() {
        // Stopping releases the camera, and resume must reopen it before another capture can work.
        controller.pause().stop();
        assertNull(activity.camera);
        controller.start().resume();
        assertTrue(activity.camera != null && !activity.isFinishing());
        capture(Color.RED);
        assertEquals(EditActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void modeSwitches_resetCapturesAndFlags() {
        click(R.id.btn_flash);
        // Switching to batch mode also turns the flash off.
        click(R.id.btn_batch_mode);
        assertFalse(activity.isFlashOn);
        capture(Color.BLUE);
        click(R.id.btn_id_mode);
        // ID mode sets both mode flags and clears the batch capture made before, hiding the done
        // button.
        assertTrue(Temp.isBatchMode && Temp.isIDMode);
        assertEquals(0, activity.batchAdapter.getItemCount());
        assertEquals(View.GONE, activity.done.getVisibility());
        capture(Color.RED);
        // Single mode clears both flags and both capture lists and hides the thumbnail strip.
        click(R.id.btn_single_mode);
        assertFalse(Temp.isBatchMode || Temp.isIDMode);
        assertTrue(activity.idBitmaps.isEmpty() && activity.batchImagePathList.isEmpty());
        assertEquals(View.GONE, activity.batchImageList.getVisibility());
    }
}
