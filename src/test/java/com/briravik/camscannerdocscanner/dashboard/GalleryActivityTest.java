/*
 * Exercises GalleryActivity against an in-memory media store. setUp registers MediaProvider under
 * the MediaStore authority and stores three 60×80 PNGs with added dates 100, 300 and 200. Tests
 * tap rows of the image grid and of the selection strip, then read the activity's lists and count
 * text. done() waits for the PDF the activity builds in the background; the test then checks that
 * PDF with PdfReader or follows the ready dialog.
 */
package com.briravik.camscannerdocscanner.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.adapter.ImageSelectAdapter;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The device's media store: rows inserted under the MediaStore authority, queried back. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insert order. Selection, arguments and sort order are all ignored, so
         * any ordering the activity shows comes from the activity itself.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // Each row is projected column by column. A column the row never set becomes null,
            // such as anything beyond the four columns store() puts.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    private final File[] images = new File[3];

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh provider is registered in each setUp, so every test starts with an empty row
        // list.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Dates are out of file order. Newest first gives img1 (300), img2 (200), img0 (100),
        // which the first test checks.
        long[] added = {100, 300, 200};
        for (int i = 0; i < 3; i++) {
            images[i] = new File(Environment.getExternalStorageDirectory(), "img" + i + ".png");
            store(images[i], "png", added[i]);
        }
    }

    private static void store(File image, String format, long added) throws Exception {
        // Written with ImageIO on the JVM in the given format name, so the file exists on disk
        // before its row is inserted.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), format, image);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, image.getPath());
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + format);
        row.put(MediaStore.Images.ImageColumns.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GalleryActivity start() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void tap(RecyclerView list, int position, int id) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    private static File done(GalleryActivity activity) throws InterruptedException {
        activity.done.performClick();
        // Polls for up to 1000 × 10 ms = 10 s for the ready dialog, which is static on
        // GalleryActivity.
        for (int i = 0; i < 1000 && !GalleryActivity.readyDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(GalleryActivity.readyDialog.isShowing());
        // The PDF path comes from the static StringUtils.SavePdfPath set for this PDF.
        return new File(StringUtils.SavePdfPath);
    }

    @Test
    public void listsNewestFirstAndTapsFillTheStrip() {
        GalleryActivity activity = start();
        assertEquals(images[1].getPath(), activity.albumFiles.get(0).getPath());
        assertEquals(images[2].getPath(), activity.albumFiles.get(1).getPath());
        assertEquals(images[0].getPath(), activity.albumFiles.get(2).getPath());

        // Grid positions 0 and 2 are img1 and img0. Tapping strip position 1 then removes img0,
        // leaving only img1.
        tap(activity.imageListRecyclerView, 0, R.id.iv_selected);
        tap(activity.imageListRecyclerView, 2, R.id.iv_selected);
        assertEquals("Selected Images : 2", activity.imageCountTextView.getText().toString());
        assertEquals(2, activity.imageSelectionRecyclerView.getAdapter().getItemCount());

        tap(activity.imageSelectionRecyclerView, 1, R.id.fl_image_select);
        assertEquals(Arrays.asList(images[1].getPath()), activity.selectedImagePaths);
        assertEquals("Selected Images : 1", activity.imageCountTextView.getText().toString());
    }

    @Test
    public void doneWithNoSelectionAsksForImages() {
        start().done.performClick();
        idle(); // butterknife's debouncing re-enables clicks on the next main-loop pass
        assertEquals("Please select images !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneBuildsOneA4PdfAndSaveOpensIt() throws Exception {
        GalleryActivity activity = start();
        for (int i = 0; i < 3; i++) {
            tap(activity.imageListRecyclerView, i, R.id.iv_selected);
        }
        File pdf = done(activity);
        // Three pages, with the last page checked against A4 to within 0.01 points.
        assertEquals(new File(StringUtils.PDFS_PATH), pdf.getParentFile());
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(3, reader.getNumberOfPages());
        assertEquals(PageSize.A4.getWidth(), reader.getPageSize(3).getWidth(), 0.01);
        assertEquals(PageSize.A4.getHeight(), reader.getPageSize(3).getHeight(), 0.01);

        // In this dialog the jpg button opens the PDF viewer with the PDF's absolute path and
        // finishes the activity.
        GalleryActivity.readyDialog.findViewById(R.id.btn_jpg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("open_pdf_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelDeletesThePdfAndFinishes() throws Exception {
        GalleryActivity activity = start();
        tap(activity.imageListRecyclerView, 0, R.id.iv_selected);
        File pdf = done(activity);

        GalleryActivity.readyDialog.findViewById(R.id.btn_cancel).performClick();
        // Checked before any idle, so cancel must delete the file at once. Dismissal and finishing
        // are only checked after a second of looper time.
        assertFalse(pdf.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(GalleryActivity.readyDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnASelectedImageRemovesItsPath() {
        GalleryActivity activity = start();
        tap(activity.imageListRecyclerView, 1, R.id.iv_selected);
        tap(activity.imageListRecyclerView, 1, R.id.iv_selected);
        assertTrue(activity.selectedImagePaths.isEmpty());
        assertEquals("Selected Images : 0", activity.imageCountTextView.getText().toString());
    }

    @Test
    public void pdfSkipsSelectedFilesThatAreGone() throws Exception {
        GalleryActivity activity = start();
        for (int i = 0; i < 3; i++) {
            tap(activity.imageListRecyclerView, i, R.id.iv_selected);
        }
        // img2 is the grid's second entry. Deleting it after it was selected leaves two pages, so
        // files gone at build time are skipped.
        assertTrue(images[2].delete());
        assertEquals(2, new PdfReader(done(activity).getPath()).getNumberOfPages());
    }

    @Test
    public void aGifBoundIntoAReusedCardDropsTheOldImagesTap() throws Exception {
        File gif = new File(Environment.getExternalStorageDirectory(), "anim.gif");
        // Date 50 is the oldest, so the GIF becomes the fourth entry.
        store(gif, "gif", 50);
        GalleryActivity activity = start();
        assertEquals(gif.getPath(), activity.albumFiles.get(3).getPath());

        // The grid reuses the first image's card for the GIF.
        ImageSelectAdapter.MyViewHolder card = (ImageSelectAdapter.MyViewHolder)
                activity.imageListRecyclerView.findViewHolderForAdapterPosition(0);
        // After the rebind a tap must select nothing: neither the earlier image nor the GIF is
        // added.
        activity.imageSelectAdapter.onBindViewHolder(card, 3);
        card.selectedImageView.performClick();
        assertTrue(activity.selectedImagePaths.isEmpty());
    }

    @Test
    public void withNoBannersAPlaceholderTapDoesNothingAndClosingFreesTheAds() {
        // A new empty list replaces the static banners, so the container shows a placeholder.
        Temp.bannerStaticAdView = new ArrayList<>();
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        controller.get().adContainer.performClick();
        idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.pause().stop().destroy();
        // Destroying the screen must leave the static isNative flag false.
        assertFalse(StringUtils.isNative);
    }
}
