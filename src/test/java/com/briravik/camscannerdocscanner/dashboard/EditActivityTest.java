/*
 * Drives EditActivity through its tools on a 640×800 dp screen with native graphics, so pixels can
 * be read back, and with DecodingMedia installed as a shadow. setUp writes a one-colour 200×300
 * PNG, points Temp.Image_crop_uri at it, empties the static banner list and builds the activity.
 * The helpers click a view or a RecyclerView row, then advance the main looper by 1.1 s so delayed
 * work settles. Most tests end with done(), which taps the done button and returns the bitmap the
 * activity prepared for saving. They then count pixels of a colour in it, or follow the intent the
 * ready dialog starts.
 */
package com.briravik.camscannerdocscanner.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.camscannerdocscanner.DecodingMedia;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.custom.TextEditorDialogFragment;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.google.gson.Gson;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h800dp", shadows = DecodingMedia.class)
public class EditActivityTest {
    /**
     * Every source pixel starts as this colour, so any pixel that differs afterwards was changed
     * by an edit.
     */
    private static final int SOURCE = Color.rgb(100, 150, 200);
    private EditActivity activity;
    private File imageFile;

    @Before
    public void setUp() throws Exception {
        // Permission and a mounted state are set before the activity is built, because the save
        // paths write under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap image = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(SOURCE);
        imageFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the build below so the activity finds the test image when it starts.
        Temp.Image_crop_uri = Uri.fromFile(imageFile);
        // The list is static and may hold another test's banners. Emptying it leaves the ad
        // container as a placeholder.
        Temp.bannerStaticAdView.clear();
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Uses 1100 ms rather than a plain idle, so handlers posted with delays of up to about a
        // second also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickRow(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the
        // position must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time equals event time and meta state is 0. Dispatching through the view runs its
        // own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private Bitmap source() {
        // Filters and crops replace the source drawable, so this reads the current result. The
        // drawable is cast to BitmapDrawable.
        return ((BitmapDrawable) activity.mPhotoEditorView.getSource().getDrawable()).getBitmap();
    }

    private Bitmap done() {
        click(R.id.ib_done);
        assertTrue(activity.readyDialog.isShowing());
        return activity.mSaveBitmap;
    }

    /**
     * Counts pixels whose summed R, G and B difference from the colour is under 12, ignoring
     * alpha. For example, (250,3,2) against (255,0,0) differs by 5+3+2 = 10 and counts.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                n += Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 12 ? 1 : 0;
            }
        }
        return n;
    }

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void rotateTurnsTheSourceByNinetyATap() {
        click(R.id.ll_rotate);
        click(R.id.btn_RotateRight);
        // Each tap adds or subtracts 90 degrees from the current rotation. One right gives 90; two
        // lefts then give 90−180 = −90.
        assertEquals(90f, activity.mPhotoEditorView.getSource().getRotation(), 0f);
        click(R.id.btn_RotateLeft);
        click(R.id.btn_RotateLeft);
        assertEquals(-90f, activity.mPhotoEditorView.getSource().getRotation(), 0f);
    }

    @Test
    public void rotationAfter360StartsAgainAQuarterTurnEitherWay() {
        click(R.id.ll_rotate);
        for (int i = 0; i < 4; i++) click(R.id.btn_RotateRight);
        // Four right taps reach 360 instead of wrapping to 0. The fifth then gives 90, not 450.
        // Three more rights reach 360 again, and one left gives 270.
        assertEquals(360f, activity.mPhotoEditorView.getSource().getRotation(), 0f);
        click(R.id.btn_RotateRight);
        assertEquals(90f, activity.mPhotoEditorView.getSource().getRotation(), 0f);
        for (int i = 0; i < 3; i++) click(R.id.btn_RotateRight);
        click(R.id.btn_RotateLeft);
        assertEquals(270f, activity.mPhotoEditorView.getSource().getRotation(), 0f);
    }

    @Test
    public void cropReturnsASmallerImageThatReplacesTheSource() {
        click(R.id.ll_crop);
        // Crop opens BasicActivity for a result. The test builds that activity from the same
        // intent, confirms with button1, then feeds its result intent back to the editor.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BasicActivity.class.getName(), crop.getComponent().getClassName());
        BasicActivity basic = Robolectric.buildActivity(BasicActivity.class, crop).setup().get();
        idle();
        basic.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(basic).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(basic).getResultIntent());
        idle();
        // 160×240 is 80% of 200×300 on each side. The centre keeps the source colour because the
        // whole image was one colour.
        assertEquals(160, source().getWidth());
        assertEquals(240, source().getHeight());
        assertEquals(SOURCE, source().getPixel(source().getWidth() / 2, source().getHeight() / 2));
    }

    @Test
    public void eachFilterChangesThePixelsAsNamed() {
        click(R.id.ll_effect);
        int[] order = {1, 2, 3, 4, 5, 0}; // brightness, contrast, grey, sepia, black & white, none
        int[] seen = new int[6];
        // Filters are applied in turn without a reset between them. "None" comes last to show it
        // restores the exact original pixel.
        for (int position : order) {
            clickRow(activity.mRvFilters, position, View.NO_ID);
            seen[position] = source().getPixel(100, 150);
        }
        // Against the source (100,150,200): brightness must raise all three channels, contrast
        // must push red below 100 and blue above 200, grey must make the channels equal, sepia
        // must order them red > green > blue, and black & white must give pure white or black.
        assertTrue(Color.red(seen[1]) > 100 && Color.green(seen[1]) > 150 && Color.blue(seen[1]) > 200);
        assertTrue(Color.red(seen[2]) < 100 && Color.blue(seen[2]) > 200);
        assertTrue(Color.red(seen[3]) == Color.green(seen[3]) && Color.green(seen[3]) == Color.blue(seen[3]));
        assertTrue(Color.red(seen[4]) > Color.green(seen[4]) && Color.green(seen[4]) > Color.blue(seen[4]));
        assertTrue(seen[5] == Color.WHITE || seen[5] == Color.BLACK);
        assertEquals(SOURCE, seen[0]);
    }

    private void stroke() {
        // An 80-pixel horizontal drag through the centre of the editor view, sent as a single
        // down, move and up gesture.
        int y = activity.mPhotoEditorView.getHeight() / 2;
        int x = activity.mPhotoEditorView.getWidth() / 2;
        touch(activity.mPhotoEditorView, MotionEvent.ACTION_DOWN, x - 40, y);
        touch(activity.mPhotoEditorView, MotionEvent.ACTION_MOVE, x, y);
        touch(activity.mPhotoEditorView, MotionEvent.ACTION_UP, x + 40, y);
    }

    @Test
    public void brushStrokeInAColourIsSavedAndCancelRemovesIt() {
        int red = color(R.color.red_color_picker);
        click(R.id.ll_brush);
        // Row 4 of the colour list must match the red read from resources. Cancel must discard the
        // stroke, so the first saved bitmap has no red; after ok, the second has over 100 red
        // pixels.
        clickRow(activity.rvColor, 4, R.id.color_picker_view);
        stroke();
        click(R.id.ib_brush_cancel);
        assertEquals(0, count(done(), red));
        click(R.id.ll_brush);
        stroke();
        click(R.id.ib_brush_ok);
        assertTrue(count(done(), red) > 100);
    }

    private TextView addText(String text, int colorPosition) {
        click(R.id.ll_text);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TextEditorDialogFragment.TAG);
        ((EditText) dialog.requireView().findViewById(R.id.add_text_edit_text)).setText(text);
        clickRow(dialog.requireView().findViewById(R.id.add_text_color_picker_recycler_view), colorPosition,
                R.id.color_picker_view);
        dialog.requireView().findViewById(R.id.add_text_done_tv).performClick();
        idle();
        // The new text is taken as the editor view's last child, so the dialog must add exactly
        // one view, at the end.
        return (TextView) activity.mPhotoEditorView.getChildAt(activity.mPhotoEditorView.getChildCount() - 1);
    }

    @Test
    public void textAddedThroughTheDialogIsSavedInItsColour() {
        TextView text = addText("HHH", 0);
        assertEquals("HHH", text.getText().toString());
        // Colour row 0 must be the blue picker colour. More than 20 matching pixels shows the text
        // was drawn into the saved bitmap.
        assertEquals(color(R.color.blue_color_picker), text.getCurrentTextColor());
        assertTrue(count(done(), color(R.color.blue_color_picker)) > 20);
    }

    @Test
    public void colourAndFontRowsChangeTheTappedText() {
        TextView text = addText("HHH", 0);
        // Picking a font with no text selected only shows the "Select Text" toast. Touching the
        // text then selects it, and later colour and font choices apply to that view, with a font
        // change keeping the colour.
        activity.fontTypeView.performItemClick(activity.fontTypeView.getChildAt(2), 2, 2);
        assertEquals("Select Text", ShadowToast.getTextOfLatestToast());
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_UP, 5, 5);
        idle();
        assertSame(text, activity.selectedTextView);
        clickRow(activity.textColorRecyclerView, 4, R.id.color_picker_view);
        assertEquals(color(R.color.red_color_picker), text.getCurrentTextColor());
        Typeface before = text.getTypeface();
        activity.fontTypeView.performItemClick(activity.fontTypeView.getChildAt(2), 2, 2);
        assertNotEquals(before, text.getTypeface());
        assertEquals(color(R.color.red_color_picker), text.getCurrentTextColor());
    }

    @Test
    public void readyDialogJpgSavesTheImageAndOpensTheViewer() {
        done();
        activity.readyDialog.findViewById(R.id.btn_jpg).performClick();
        idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The saved image's path arrives in the open_pdf_path extra even though it is an image.
        // The file must sit in the DocScanner folder of external storage.
        File saved = new File(viewer.getStringExtra("open_pdf_path"));
        assertTrue(saved.length() > 0);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DocScanner"), saved.getParentFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readyDialogPdfWritesOnePageAndDeletesTheImage() throws Exception {
        done();
        activity.readyDialog.findViewById(R.id.btn_pdf).performClick();
        // Read straight after the click, so it names the image written for this PDF. That image
        // must be deleted once the PDF is made.
        String image = StringUtils.SavePdfPath;
        // The PDF is written off the main thread, so the loop alternates real sleeps with looper
        // idles for up to 200 × 50 ms = 10 s, until the activity finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), viewer.getComponent().getClassName());
        PdfReader reader = new PdfReader(viewer.getStringExtra("open_pdf_path"));
        assertEquals(1, reader.getNumberOfPages());
        reader.close();
        assertFalse(new File(image).exists());
    }

    /** Crop with the image folder blocked, then PDF with storage gone: each toasts, nothing opens. */
    @Test
    public void failedWritesToastAndKeepTheEditorOpen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName());
        // A plain file named Files here means no folder of that name can be created. Crop must
        // then toast and leave the loading dialog hidden.
        folder.mkdirs();
        new File(folder, "Files").createNewFile();
        click(R.id.ll_crop);
        assertEquals("Fail to Generate", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());

        done();
        // MEDIA_SHARED takes external storage away for the PDF write that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        activity.readyDialog.findViewById(R.id.btn_pdf).performClick();
        // Polls for up to 10 s for the failure toast, because the write runs off the main thread.
        for (int i = 0; i < 200 && !"Failed to processed!!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Failed to processed!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void readyDialogCancelDiscardsAndFinishes() {
        done();
        activity.readyDialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        // Cancel must drop the prepared bitmap, close the dialog and finish without opening a
        // viewer.
        assertNull(activity.mSaveBitmap);
        assertFalse(activity.readyDialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void staticBannerOpensItsStoreUrlAndThePlaceholderNothing() {
        // The banner image points at the test's own PNG, so it loads without a network.
        BannerStaticAd ad = new Gson().fromJson("{\"bannerURL\":\"" + Uri.fromFile(imageFile)
                + "\",\"appStoreURL\":\"https://play.google.com/store/apps/details?id=x\"}", BannerStaticAd.class);
        click(R.id.ad_container);
        // With the banner list empty, the container tap starts nothing. A fresh activity is then
        // built so the added banner is picked up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Temp.bannerStaticAdView.add(ad);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        click(R.id.ad_container);
        assertEquals(Uri.parse(ad.getAppStoreURL()), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void resizeBitmapFitsTheLongerSideKeepingTheRatio() {
        // The longer side is scaled to 1920 and the other side by the same factor. 2000×3000 uses
        // factor 0.64, giving 1280×1920; 3000×1500 also uses 0.64, giving 1920×960. An image
        // already within the limit comes back as the same object.
        Bitmap tall = EditActivity.resizeBitmap(Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888), 1920);
        assertEquals(1280, tall.getWidth());
        assertEquals(1920, tall.getHeight());
        Bitmap wide = EditActivity.resizeBitmap(Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888), 1920);
        assertEquals(1920, wide.getWidth());
        assertEquals(960, wide.getHeight());
        Bitmap small = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        assertSame(small, EditActivity.resizeBitmap(small, 1920));
    }
}
