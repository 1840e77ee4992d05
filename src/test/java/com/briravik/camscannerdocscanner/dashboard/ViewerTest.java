/*
 * Robolectric tests for the image and PDF viewers. Each test writes a real file into external
 * storage and starts the viewer with an Intent from open(). It then uses await() to poll until the
 * loaded content shows, before checking the views, the title and the log. The last test first
 * empties Temp.bannerStaticAdView, then sends each viewer through its whole lifecycle in
 * tapPlaceholderThenClose.
 */
package com.briravik.camscannerdocscanner.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Both viewers take the absolute path under "open_pdf_path", even the image one, and the name
     * under "pdf_name", which the tests then expect in the title.
     */
    private static Intent open(Class<?> viewer, File file) {
        return new Intent(RuntimeEnvironment.getApplication(), viewer)
                .putExtra("open_pdf_path", file.getAbsolutePath()).putExtra("pdf_name", file.getName());
    }

    /**
     * Runs up to 1000 rounds, each a 10 ms sleep followed by running pending main-looper tasks, so
     * work posted back from another thread can finish. The wait is capped near 10 seconds, and the
     * final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void imageViewerShowsTheFileAndItsName() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, open(ImageViewActivity.class, image))
                .setup().get();
        await(() -> activity.imageView.getDrawable() != null);
        assertEquals("photo.png", activity.fileName.getText().toString());
        assertEquals("photo.png", activity.getTitle().toString());

        activity.back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfViewerLoadsTheDocumentAndLogsItsMetadata() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.addTitle("Quarterly report");
        document.addAuthor("Ann Smith");
        document.open();
        // Each Chapter starts a new page, so three chapters give the three pages asserted below;
        // the section under chapter 2 is numbered 2.1.
        for (int i = 1; i <= 3; i++) {
            Chapter chapter = new Chapter(new Paragraph("Part " + i), i);
            if (i == 2) {
                chapter.addSection(new Paragraph("Detail"));
            }
            document.add(chapter);
        }
        document.close();

        PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class, open(PDFViewActivity.class, pdf))
                .setup().get();
        // A slash appears only once the title shows the page, as in "report.pdf 1 / 3", so it
        // marks that loading finished.
        await(() -> activity.getTitle().toString().contains("/"));
        assertEquals(3, activity.pdfView.getPageCount());
        assertEquals("report.pdf 1 / 3", activity.getTitle().toString());

        List<String> logged = new ArrayList<>();
        // Outline lines carry dashes for depth, then the title and a page counted from zero:
        // chapter 2, on the second page, logs p 1.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PDFViewActivity")) {
            logged.add(item.msg);
        }
        assertTrue(logged.toString(), logged.contains("title = Quarterly report"));
        assertTrue(logged.contains("author = Ann Smith"));
        // iText sets the producer itself, so only its prefix is checked.
        assertTrue(logged.stream().anyMatch(m -> m.startsWith("producer = iText")));
        assertTrue(logged.contains("- 2. Part 2, p 1"));
        assertTrue(logged.contains("-- 2.1. Detail, p 1"));
        assertTrue(logged.contains("- 3. Part 3, p 2"));
    }

    /** With no static banners a tap on the placeholder does nothing, and closing still frees the ads. */
    private static void tapPlaceholderThenClose(ActivityController<? extends BaseActivity> viewer) {
        BaseActivity activity = viewer.setup().get();
        activity.findViewById(R.id.ad_container).performClick();
        // Idling first lets any posted click handling run, so a null next-started activity shows
        // the tap started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pause, stop and destroy run in framework order; after destroy StringUtils.isNative must
        // be false.
        viewer.pause().stop().destroy();
        assertFalse(StringUtils.isNative);
    }

    @Test
    public void withNoBannersBothViewersIgnorePlaceholderTapsAndFreeTheAdsOnClose() throws Exception {
        // Set before either viewer is built, because tapPlaceholderThenClose calls setup() and the
        // viewers must see no banners.
        Temp.bannerStaticAdView = new ArrayList<>();
        File image = new File(Environment.getExternalStorageDirectory(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        tapPlaceholderThenClose(Robolectric.buildActivity(ImageViewActivity.class, open(ImageViewActivity.class, image)));

        File pdf = new File(Environment.getExternalStorageDirectory(), "note.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("Note"));
        document.close();
        tapPlaceholderThenClose(Robolectric.buildActivity(PDFViewActivity.class, open(PDFViewActivity.class, pdf)));
    }
}
