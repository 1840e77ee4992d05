/*
 * Drives MainActivity under Robolectric against real files in the saved-documents folder. It
 * checks how the activity lists, filters, opens, renames, converts, shares and deletes those
 * files, and how its drawer rows, dialogs, permission requests and buttons behave. setUp points
 * external storage at the folder's parent and empties the folder. Each test therefore writes its
 * own files before start() builds the activity; a file written after start() appears only after a
 * reload such as the search button. AsyncTask work runs inline and the main looper is idled after
 * each UI action, so assertions see finished work.
 */
package com.briravik.camscannerdocscanner.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.adapter.CreationsAdapter;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.utils.StringUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The home screen (issue 5): files in the saved directory, as MainActivity lists and handles them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three permissions granted up front by start(true) and reported as refused by deny(), one
     * result per entry in this order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Fixed PNG bytes written for every non-PDF test file, so image rows and the image-to-PDF
     * conversion work on real image data.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the activity lists; it is emptied before every test, so counts depend only on the
     * files that test creates.
     */
    private File dir;
    /**
     * Set by start(); the row, menu, intent and click helpers read it, so they only work after
     * start().
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // PDFS_PATH is fixed when StringUtils loads; every test keeps the device storage under it.
        dir = new File(StringUtils.PDFS_PATH);
        // The storage root is set to the parent so that PDFS_PATH lies inside the shadowed
        // external storage.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs comes before listFiles so the listing is never null. Files left by an earlier
        // test would change the asserted counts, so they are deleted.
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        // With no active network, the policy drawer row shows the no-internet toast instead of
        // starting an activity, as drawerRowsAndExitDialog expects.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // AsyncTask work now runs on the thread that executes it, so loading and conversion have
        // finished by the time idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Ads stay off so the grid holds only file rows; adRowPaddedAfterEveryTwelfthEntry turns
        // them back on.
        StringUtils.isEnableAds = false;
    }

    /**
     * A name ending in .pdf becomes a one-page iText PDF holding its own name as text; any other
     * name gets the PNG bytes.
     */
    private File file(String name) throws Exception {
        File f = new File(dir, name);
        if (name.endsWith(".pdf")) {
            Document d = new Document();
            // The writer has to be attached before open(), and close() finishes both the document
            // and the file.
            PdfWriter.getInstance(d, new FileOutputStream(f));
            d.open();
            d.add(new Paragraph(name));
            d.close();
        } else {
            try (FileOutputStream out = new FileOutputStream(f)) { out.write(PNG); }
        }
        return f;
    }

    /**
     * Files are written before the activity is built so its first listing sees them; idling
     * afterwards lets queued main-thread work finish.
     */
    private MainActivity start(boolean granted, String... names) throws Exception {
        if (granted) shadowOf(app).grantPermissions(PERMS);
        for (String n : names) file(n);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the adapter positions and matches rows by their displayed name.
     * findViewHolderForAdapterPosition gives null for a row that is not bound, so this relies on
     * every row having been laid out.
     */
    private CreationsAdapter.ViewHolder holder(String name) {
        for (int i = 0; i < activity.creationsAdapter.getItemCount(); i++) {
            CreationsAdapter.ViewHolder h = (CreationsAdapter.ViewHolder) activity.creationRecyclerView.findViewHolderForAdapterPosition(i);
            if (h.fileName.getText().toString().equals(name)) return h;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Opens the row's more menu, taps the item with the given id inside the adapter's popup
     * window, and idles so any dialog or task the item starts is in place.
     */
    private View menu(String name, int item) {
        holder(name).moreView.performClick();
        View v = activity.creationsAdapter.popupWindow.getContentView().findViewById(item);
        v.performClick();
        idle();
        return v;
    }

    /**
     * Null text is for dialogs without an input field, such as the delete confirmation; otherwise
     * the text is typed before the positive button is pressed.
     */
    private void answer(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Each call consumes one started intent and returns null once none is left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void gridShowsEachFileNameAndDate() throws Exception {
        // Both files share one modification time, so both rows must show the same formatted day.
        long noon = new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0).getTimeInMillis();
        file("scan_a.png").setLastModified(noon);
        file("report.pdf").setLastModified(noon);
        start(true);
        assertEquals(View.VISIBLE, activity.creationRecyclerView.getVisibility());
        assertEquals(2, activity.creationsAdapter.getItemCount());
        assertEquals("05 Mar 2024", holder("scan_a.png").fileDate.getText().toString());
        assertEquals("05 Mar 2024", holder("report.pdf").fileDate.getText().toString());
    }

    @Test
    public void emptyFolderShowsEmptyViewAndDimsSearch() throws Exception {
        start(true);
        assertEquals(View.VISIBLE, activity.noCreationView.getVisibility());
        assertEquals(View.GONE, activity.creationRecyclerView.getVisibility());
        // Half alpha on the search view marks that there is nothing to search.
        assertEquals(0.5f, activity.searchView.getAlpha(), 0.001f);
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        start(true, "Invoice.png", "notes.pdf");
        // An upper-case query still matches the mixed-case name, so the match ignores case.
        activity.searchText.setText("INV");
        assertEquals(1, activity.creationsAdapter.getItemCount());
        assertEquals("Invoice.png", activity.displayCreationDocs.get(0).getmFileName());
        // old_invoice.pdf is written after start, so it only counts once the search button reloads
        // the folder, giving two matches for the same query.
        file("old_invoice.pdf");
        click(R.id.btn_search);
        assertEquals(2, activity.creationsAdapter.getItemCount());
        activity.searchText.setText("zzz");
        assertEquals(View.VISIBLE, activity.noSearchView.getVisibility());
        assertEquals(View.GONE, activity.creationRecyclerView.getVisibility());
        // Clearing the query restores all three files, including the one added after start.
        activity.searchText.setText("");
        assertEquals(3, activity.creationsAdapter.getItemCount());
    }

    @Test
    public void adapterFilterSwapsListOnlyWhenPublished() throws Exception {
        start(true, "alpha.png", "beta.png");
        CreationsAdapter adapter = activity.creationsAdapter;
        Filter filter = adapter.getFilter();
        // The worker's step alone: the list the UI reads is unchanged until results are published.
        Method perform = filter.getClass().getMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        perform.invoke(filter, "alpha");
        assertEquals(2, adapter.getItemCount());
        // Only the full filter call publishes its results, and only then does the item count drop
        // to one.
        filter.filter("alpha");
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void tapOpensPdfViewerOrImageViewer() throws Exception {
        start(true, "a.pdf", "b.png");
        holder("a.pdf").itemView.performClick();
        Intent pdf = next();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(new File(dir, "a.pdf").getAbsolutePath(), pdf.getStringExtra("open_pdf_path"));
        assertEquals("a.pdf", pdf.getStringExtra("pdf_name"));
        // Advancing the clock a second lets the one-tap-per-second guard accept the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        holder("b.png").itemView.performClick();
        Intent img = next();
        assertEquals(ImageViewActivity.class.getName(), img.getComponent().getClassName());
        assertEquals("b.png", img.getStringExtra("pdf_name"));
    }

    @Test
    public void renameKeepsExtension() throws Exception {
        start(true, "old.pdf");
        menu("old.pdf", R.id.tv_rename);
        // Only the base name is typed; the .pdf extension is kept from the old file.
        answer("fresh");
        assertTrue(new File(dir, "fresh.pdf").exists());
        assertFalse(new File(dir, "old.pdf").exists());
        assertEquals("fresh.pdf", activity.displayCreationDocs.get(0).getmFileName());
    }

    @Test
    public void renameRefusesEmptyAndTakenNames() throws Exception {
        start(true, "one.png", "two.png");
        menu("one.png", R.id.tv_rename);
        // An empty name is refused with a toast and nothing is renamed.
        answer("");
        assertEquals("Enter Valid Name !!!", ShadowToast.getTextOfLatestToast());
        menu("one.png", R.id.tv_rename);
        // The name two is taken by two.png, so the rename is refused and the folder still holds
        // exactly its two files.
        answer("two");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File is already exist!"));
        assertTrue(new File(dir, "one.png").exists());
        assertEquals(2, dir.list().length);
    }

    @Test
    public void convertImageMakesOnePageA4PdfAndOpensIt() throws Exception {
        start(true, "photo.png");
        menu("photo.png", R.id.tv_pdf);
        // A second idle, after the one inside menu(), lets work posted by the conversion reach the
        // viewer start.
        idle();
        Intent open = next();
        assertEquals(PDFViewActivity.class.getName(), open.getComponent().getClassName());
        File pdf = new File(open.getStringExtra("open_pdf_path"));
        assertEquals(dir, pdf.getParentFile());
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // 595 by 842 points is the A4 page size, with one point allowed for rounding.
        assertEquals(595f, reader.getPageSize(1).getWidth(), 1f);
        assertEquals(842f, reader.getPageSize(1).getHeight(), 1f);
    }

    @Test
    public void shareSendsFileProviderUri() throws Exception {
        start(true, "doc.pdf");
        menu("doc.pdf", R.id.tv_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from a FileProvider whose authority is the package name plus
        // .provider.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
    }

    @Test
    public void deleteAfterYesRemovesFileAndReloads() throws Exception {
        start(true, "gone.png");
        menu("gone.png", R.id.tv_delete);
        // The delete confirmation has no input field, so only the positive button is pressed.
        answer(null);
        assertFalse(new File(dir, "gone.png").exists());
        // Deleting the only file reloads the list into its empty state.
        assertEquals(View.VISIBLE, activity.noCreationView.getVisibility());
    }

    @Test
    public void drawerRowsAndExitDialog() throws Exception {
        start(true);
        click(R.id.ll_share_app);
        // The share row starts a chooser wrapping a SEND intent.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(R.id.ll_rate_app);
        // The rate row opens this package's store page, passed as the view intent's data string.
        assertEquals("https://play.google.com/store/apps/details?id=com.briravik.camscannerdocscanner", next().getDataString());
        click(R.id.ll_other);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        click(R.id.ll_policy);
        // With no network set in setUp, the policy row starts nothing and only shows a toast.
        assertNull(next());
        assertEquals(app.getString(R.string.text_no_internet), ShadowToast.getTextOfLatestToast());
        // Back shows the exit dialog instead of finishing; the dialog's close button finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whatsNewDialogUpdateOpensStoreAndFinishes() throws Exception {
        start(true);
        // Calls onPostExecute directly on the main thread, so the task's background step never
        // runs; given this version string, the what's-new dialog shows.
        activity.new GetVersionCode().onPostExecute("9.9.9");
        assertTrue(MainActivity.whatsNewDialog.isShowing());
        MainActivity.whatsNewDialog.findViewById(R.id.bt_update).performClick();
        // The update tap stores a flag in the updatepref preferences before opening the store.
        assertTrue(activity.getSharedPreferences("updatepref", 0).getBoolean("update", false));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        // The activity finishes within half a second of the tap, so the clock is advanced before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsRequestedWithCode200AndDenialToast() throws Exception {
        start(false);
        // Without granted permissions, the activity asks at start with request code 1, and denying
        // at that point shows no toast.
        assertEquals(1, deny());
        assertNull(ShadowToast.getTextOfLatestToast());
        click(R.id.btn_scan);
        // The scan button asks again with code 200, and only that denial shows the settings toast.
        assertEquals(200, deny());
        assertEquals("Please allow needed permission from Settings", ShadowToast.getTextOfLatestToast());
    }

    /** Answers the pending permission request as the system would, all denied; returns its code. */
    private int deny() {
        // Robolectric carries a permission request as a started-for-result intent. Replying with
        // the names and results extras, where -1 means denied, routes the answer to the activity's
        // permission callback.
        ShadowActivity.IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(req.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1, -1}));
        idle();
        return req.requestCode;
    }

    @Test
    public void buttonsOpenScannerAndGallery() throws Exception {
        start(true);
        click(R.id.btn_scan);
        assertEquals(ScannerActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.btn_folder);
        assertEquals(GalleryActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pickedImageIsStoredAndOpensEditor() throws Exception {
        start(true);
        click(R.id.btn_pdfconvert);
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = file("picked.png");
        // The pick result is a file URI. The activity copies that image to the crop file and opens
        // the editor.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(EditActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(new File(Temp.Image_crop_uri.getPath()).length() > 0);
    }

    @Test
    public void adRowPaddedAfterEveryTwelfthEntry() throws Exception {
        // With ads on, the list puts a null entry in as an ad row.
        StringUtils.isEnableAds = true;
        for (int i = 0; i < 14; i++) file("f" + i + ".png");
        start(true);
        // Fourteen files plus one ad slot make fifteen items, with the null at position 12, right
        // after the first twelve files.
        assertEquals(15, activity.creationsAdapter.getItemCount());
        assertNull(activity.displayCreationDocs.get(12));
        assertEquals(1, activity.creationsAdapter.getItemViewType(12));
        // The ad row spans two grid columns, while file rows take one.
        assertEquals(2, activity.manager.getSpanSizeLookup().getSpanSize(12));
        assertEquals(1, activity.manager.getSpanSizeLookup().getSpanSize(13));
    }

    @Test
    public void buttonsLetOneTapThroughPerSecond() throws Exception {
        start(true);
        click(R.id.btn_scan);
        assertTrue(next() != null);
        // A second tap right away starts nothing; only after the looper clock moves a second does
        // the button work again.
        click(R.id.btn_scan);
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.btn_scan);
        assertTrue(next() != null);
    }
}
