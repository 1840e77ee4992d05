/*
 * Runs the home screen of a document scanner. It lists the files in the app's external directory
 * in a two-column grid, filters them by name as the user types, and starts the scan, gallery and
 * image-picker screens behind a one-second tap guard and a storage-and-camera permission check.
 * The grid is rebuilt from a fresh directory scan by getPdfFileList or getFilterData. Both fill
 * the shared creationDocs lists and hand displayCreationDocs, with a null after every twelve
 * entries, to a new CreationsAdapter. init must run after ButterKnife binding, and it builds the
 * exit dialog before ads load because the exit ad goes into that dialog's views. Two AsyncTask
 * inner classes work off the main thread: CreatePDF writes images into an A4 PDF and opens it in a
 * viewer, and GetVersionCode reads the store page's version and shows the what's-new dialog when
 * it differs from the installed one.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.MainUpdateClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.ad.AdmobMeditionNativeHelper;
import com.briravik.camscannerdocscanner.adapter.CreationsAdapter;
import com.briravik.camscannerdocscanner.custom.CreatePDFListener;
import com.briravik.camscannerdocscanner.custom.PrefManager;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.model.BannerStaticAd;
import com.briravik.camscannerdocscanner.model.CreationDoc;
import com.briravik.camscannerdocscanner.model.FullScreenStaticAd;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends BaseActivity implements CreatePDFListener {
    /**
     * Request code for the gallery pick started in onClickPdfconvert; onActivityResult also uses
     * it when it starts EditActivity.
     */
    private static final int PICK_REQUEST = 53;
    @BindView(R.id.llNative_ad_container)
    public LinearLayout llNative_ad_container;
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainerFrameLayout;
    /**
     * Set by initExitDialog from the exit dialog's layout, not by ButterKnife, so it stays null
     * until init has built that dialog; loadNativeAds reads it, as it does exitAdCard below.
     */
    public FrameLayout exitNativeAdContainer;
    public CardView exitAdCard;
    @BindView(R.id.ll_native_view)
    public LinearLayout nativeView;
    @BindView(R.id.iv_static)
    public ImageView staticNativeImage;
    public Handler mHandler = new Handler();
    public AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.8F);
    public int randomBannerInt;
    public ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    public ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    public SharedPreferences updatePrefs;
    /**
     * Installed version name, filled by init only when a connection is reported; otherwise it
     * stays empty, and GetVersionCode compares the store version against it.
     */
    public String currentVersionName = "";
    public TextView version;

    /**
     * Static, so it outlives this instance; initWhatsNewDialog replaces it on every create, and
     * GetVersionCode shows it.
     */
    public static Dialog whatsNewDialog;
    /**
     * Set to true just before the what's-new dialog is shown; nothing in this class sets it back.
     */
    public static boolean isUpdating;


    public Dialog exitDialog;

    public int codeRequest;

    @BindView(R.id.btn_scan)
    public Button scan;

    /**
     * Requests all three permissions at once, with request code 1, whenever any one of them is
     * missing. onRequestPermissionsResult acts only on code 200, so the outcome of this request
     * produces no toast.
     */
    @SuppressLint("Range")
    private void askForPermission() {
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    1);
        }
    }

    @BindView(R.id.btn_folder)
    public Button folder;
    @BindView(R.id.btn_pdfconvert)
    public Button pdfConvert;
    @BindView(R.id.rv_creations)
    public RecyclerView creationRecyclerView;
    @BindView(R.id.edt_search_text)
    public EditText searchText;
    @BindView(R.id.ll_nosearch_view)
    public LinearLayout noSearchView;
    @BindView(R.id.ll_statues_layout)
    public LinearLayout noCreationView;
    @BindView(R.id.btn_search)
    public Button search;
    @BindView(R.id.ll_search_view)
    public LinearLayout searchView;
    private DrawerLayout dLayout;
    private ImageView iv_menu;
    private LinearLayout ll_policy,ll_share_app,ll_rate_app,ll_other;
    public CreationsAdapter creationsAdapter;
    public DocScannerApp docScannerApp;
    public GridLayoutManager manager;
    /**
     * Name of the file being renamed; renameDialog stores it and renameFile uses it to find the
     * source file under PDFS_PATH.
     */
    private String renamingFileName;
    /**
     * Every entry found by the last directory scan, in the order listFiles returned them.
     */
    public ArrayList<CreationDoc> creationDocs = new ArrayList();
    /**
     * Entries of creationDocs whose names contain the query; only getFilterData fills or clears
     * it.
     */
    public ArrayList<CreationDoc> filteredCreationDocs = new ArrayList();
    /**
     * The list handed to the adapter: docs in order with a null after each twelfth doc, so the
     * nulls sit at indexes 12, 25, 38 and so on.
     */
    public ArrayList<CreationDoc> displayCreationDocs = new ArrayList();
    /**
     * Cleared before each rebuild and then given a copy of displayCreationDocs, so it is empty
     * while the null positions are computed.
     */
    public ArrayList<CreationDoc> allDisplayedCreationDocs = new ArrayList();

    /**
     * Static bridge called by the listeners in listeners(). Filtering always rescans the directory
     * instead of narrowing the current list.
     */
    public static void applySearchFilter(MainActivity mainActivity, String query) {
        mainActivity.getFilterData(query);
    }

    /**
     * Static accessor the anonymous listeners use to reach the private drawer.
     */
    public static DrawerLayout getDrawerLayout(MainActivity mainActivity) {
        return mainActivity.dLayout;
    }

    /**
     * Rebuilds the grid from a new directory scan and keeps only entries whose file name contains
     * the query, ignoring case; the query "Scan" keeps "my_scan.pdf". The search button can pass
     * an empty query, which keeps every entry because every string contains the empty string. A
     * missing directory makes listFiles return null, and the exception that follows is swallowed.
     * That leaves the lists cleared and the visible views as they were.
     */
    private void getFilterData(String query) {
        try {
            this.creationDocs.clear();
            this.displayCreationDocs.clear();
            this.allDisplayedCreationDocs.clear();
            this.filteredCreationDocs.clear();
            String directoryPath = StringUtils.getExternalDirectoryPath(MainActivity.this);
            File directory = new File(directoryPath);
            for (File entry : directory.listFiles()) {
                // A failure on one entry is logged and skips only that entry.
                try {
                    CreationDoc creationDoc = new CreationDoc();
                    if (directory.exists()) {
                        String fullFilePath = entry.getAbsolutePath();
                        creationDoc.setmPath(entry.getAbsolutePath());
                        // The name is the text after the last '/', so "/a/b/doc.pdf" gives
                        // "doc.pdf".
                        creationDoc.setmFileName(fullFilePath.substring(fullFilePath.lastIndexOf("/") + 1));
                        // The size is a fixed label; the file's length is never read.
                        creationDoc.setmSize("0kb");
                        // The date is the file's last-modified time, formatted as "dd MMM yyyy" in
                        // the device's default locale and time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                        creationDoc.setmAddDate(simpleDateFormat.format(new Date(entry.lastModified())));
                        this.creationDocs.add(creationDoc);
                    }
                } catch (Exception exception) {
                    Log.e("Error: ", exception.toString());
                }
            }
            Iterator<CreationDoc> iterator = this.creationDocs.iterator();
            while (iterator.hasNext()) {
                CreationDoc doc = iterator.next();
                // getName of the stored name is tested, so only the file name is searched, not the
                // folder path.
                File name = new File(doc.getmFileName());
                if (name.getName().toLowerCase().contains(query.toLowerCase())) {
                    this.filteredCreationDocs.add(doc);
                }
            }
            // With no match, the grid and the empty-folder view are hidden and the no-results view
            // is shown.
            if (this.filteredCreationDocs.size() == 0) {
                this.noCreationView.setVisibility(View.GONE);
                this.noSearchView.setVisibility(View.VISIBLE);
                this.creationRecyclerView.setVisibility(View.GONE);
            } else {
                // Puts a null after every twelve docs. allDisplayedCreationDocs is empty here, so
                // the test reduces to (size + 1) % 13 == 0. That first holds at i = 11, when size
                // is 12, which puts a null at index 12. The next null lands at index 25, after i =
                // 23.
                for (int i = 0; i < this.filteredCreationDocs.size(); ++i) {
                    this.displayCreationDocs.add(this.filteredCreationDocs.get(i));
                    if ((this.allDisplayedCreationDocs.size() + this.displayCreationDocs.size() + 1) % 13 == 0 && i != 0) {
                        this.displayCreationDocs.add(null);
                    }
                }
                this.allDisplayedCreationDocs.addAll(this.displayCreationDocs);
                this.noCreationView.setVisibility(View.GONE);
                this.noSearchView.setVisibility(View.GONE);
                this.creationRecyclerView.setVisibility(View.VISIBLE);
                // Each filter run makes a new adapter and layout manager instead of updating the
                // existing ones.
                this.creationsAdapter = new CreationsAdapter(this, this.displayCreationDocs, this.docScannerApp);
                this.manager = new GridLayoutManager(this, 2);
                // An item whose view type is not 0 spans both columns; view type 0 takes one of
                // the two.
                this.manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return MainActivity.this.creationsAdapter.getItemViewType(position) != 0 ? 2 : 1;
                    }
                });
                this.creationRecyclerView.setLayoutManager(this.manager);
                this.creationRecyclerView.setAdapter(this.creationsAdapter);
                // Puts the search bar back in full use, since setCreationsListRecyclerView dims
                // and disables it for an empty folder.
                this.searchView.setAlpha(0.9f);
                this.searchText.setClickable(true);
                this.searchText.setFocusableInTouchMode(true);
                this.search.setClickable(true);
            }
        } catch (Exception exception) {
            // empty catch block
        }
    }

    /**
     * Wires the search field, the search button, the drawer toggle and the drawer menu rows. It
     * needs iv_menu, dLayout and the ll_ rows that init looks up first, plus the views ButterKnife
     * binds.
     */
    private void listeners() {
        this.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                // Clearing the field restores the full list through getPdfFileList. Any other
                // change filters by the field's whole text, so every keystroke triggers a
                // directory scan.
                if (charSequence.length() == 0) {
                    MainActivity.this.getPdfFileList();
                } else {
                    MainActivity.applySearchFilter(MainActivity.this, MainActivity.this.searchText.getText().toString());
                }
            }
        });
        this.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getDrawerLayout(MainActivity.this).closeDrawer(Gravity.LEFT);
                // The button filters only while the grid is shown, so it does nothing while the
                // no-results or empty-folder view is up; clearing the text is the way back to the
                // full list.
                if (MainActivity.this.creationRecyclerView.isShown()) {
                    MainActivity.applySearchFilter(MainActivity.this, MainActivity.this.searchText.getText().toString());
                }
            }
        });

        this.iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getDrawerLayout(MainActivity.this).openDrawer(Gravity.LEFT);
            }
        });

        this.ll_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                MainActivity.getDrawerLayout(MainActivity.this).closeDrawer(Gravity.LEFT);
                shareAnApp();
            }
        });
        this.ll_rate_app.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MainActivity.getDrawerLayout(MainActivity.this).closeDrawer(Gravity.LEFT);
                rateAnApp();
            }
        });

        this.ll_other.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                MainActivity.getDrawerLayout(MainActivity.this).closeDrawer(Gravity.LEFT);
                otherApps();
            }
        });
        this.ll_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getDrawerLayout(MainActivity.this).closeDrawer(Gravity.LEFT);
                openPolicyActivity();
            }
        });
    }

    private void loadAds() {

        loadNativeAds();
    }

    /**
     * Sets StringUtils.isNative and loads one native ad into the home screen containers and one
     * into the exit dialog's; the exit containers come from initExitDialog, which init runs first.
     */
    private void loadNativeAds() {
        StringUtils.isNative = true;
        AdmobMeditionNativeHelper.color_loadAd(MainActivity.this, adContainerFrameLayout, llNative_ad_container, staticNativeImage, nativeView, StringUtils.New_Native);

        AdmobMeditionNativeHelper.loadExitAd(MainActivity.this, exitNativeAdContainer, exitAdCard, StringUtils.New_Native);
    }

    /**
     * Builds the grid from creationDocs. It only appends to displayCreationDocs and
     * allDisplayedCreationDocs, so callers must clear both first. With no docs it shows the
     * empty-folder view, sets the search bar to half opacity and makes it unclickable, so an empty
     * folder cannot be searched.
     */
    private void setCreationsListRecyclerView() {
        if (this.creationDocs.size() == 0) {
            this.creationRecyclerView.setVisibility(View.GONE);
            this.noSearchView.setVisibility(View.GONE);
            this.noCreationView.setVisibility(View.VISIBLE);
            this.searchView.setAlpha(0.5f);
            this.searchText.setClickable(false);
            this.searchText.setFocusableInTouchMode(false);
            this.search.setClickable(false);
            return;
        }
        // Same null insertion as in getFilterData: 30 docs give a list of 32 items, with nulls at
        // indexes 12 and 25.
        for (int i = 0; i < this.creationDocs.size(); ++i) {
            this.displayCreationDocs.add(this.creationDocs.get(i));
            if ((this.allDisplayedCreationDocs.size() + this.displayCreationDocs.size() + 1) % 13 == 0 && i != 0) {
                this.displayCreationDocs.add(null);
            }
        }
        this.allDisplayedCreationDocs.addAll(this.displayCreationDocs);
        this.noCreationView.setVisibility(View.GONE);
        this.noSearchView.setVisibility(View.GONE);
        this.creationRecyclerView.setVisibility(View.VISIBLE);
        this.creationsAdapter = new CreationsAdapter(this, this.displayCreationDocs, this.docScannerApp);
        this.manager = new GridLayoutManager(this, 2);
        this.manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return MainActivity.this.creationsAdapter.getItemViewType(position) != 0 ? 2 : 1;
            }
        });
        this.creationRecyclerView.setLayoutManager(this.manager);
        this.creationRecyclerView.setAdapter(this.creationsAdapter);
        this.searchView.setAlpha(0.9f);
        this.searchText.setClickable(true);
        this.searchText.setFocusableInTouchMode(true);
        this.search.setClickable(true);
    }

    /**
     * On API 26 and later it creates a low-importance notification channel whose id and name are
     * both the app name. It then subscribes the device to the Firebase Cloud Messaging topic
     * "general"; the completion result is not acted on.
     */
    private void setNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(this.getResources().getString(R.string.app_name), this.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        FirebaseMessaging.getInstance().subscribeToTopic("general").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    /**
     * True only when write storage, read storage and camera are all granted; the three main
     * buttons use it to choose between asking for permissions and opening their screen.
     */
    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isExecuting = false;

    /**
     * Tap guard shared by the three main buttons. The first call returns true and sets
     * isExecuting, and every call in the next second returns false until the posted runnable
     * clears the flag. Taps at 0 ms and 500 ms give true then false, and a tap at 1100 ms gives
     * true again.
     */
    public boolean checkValidation() {
        if (isExecuting)
            return false;
        isExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isExecuting = false;
            }
        }, 1000);
        return true;
    }

    /**
     * Puts the image at imageFile in a one-element list, or leaves the list empty if that path
     * does not exist, and runs CreatePDF on it; the PDF opens in PDFViewActivity when generation
     * succeeds.
     */
    public void convertIntoPDF(String imageFile, String name, int position) {
        File file = new File(imageFile);
        ArrayList<File> fileArrayList = new ArrayList<>();
        if (file.exists()) {
            fileArrayList.add(file);
        }
        new CreatePDF(MainActivity.this, fileArrayList, MainActivity.this::onPDFGenerated).execute(new String[0]);
    }

    /**
     * Raw AsyncTask that turns a list of image files into a PDF. onPreExecute shows the progress
     * dialog on the main thread, doInBackground writes the pages off it and publishes each page
     * index, onProgressUpdate turns that index into a percentage, and onPostExecute dismisses the
     * dialog and opens the result.
     */
    public class CreatePDF extends AsyncTask {

        private final Context context;
        private final ArrayList<File> files;
        private CreatePDFListener createPDFListener;
        /**
         * Created in onPreExecute, which AsyncTask runs before the other callbacks, so
         * onProgressUpdate and onPostExecute can use it.
         */
        private ProgressDialog progressDialog;

        public CreatePDF(Context context, ArrayList<File> files, CreatePDFListener createPDFListener) {
            this.context = context;
            this.files = files;
            this.createPDFListener = createPDFListener;
        }

        /**
         * Writes one page per image and returns the PDF file. It returns null when any step
         * throws, for example when an image cannot be decoded or the output cannot be written.
         */
        public File generatePdf() {
            // StringUtils.getPDFName derives the output name from the input files, and the file
            // goes in StringUtils.PDFS_PATH.
            File pdfFile = StringUtils.getOutputMediaFile(StringUtils.PDFS_PATH, StringUtils.getPDFName(this.files));
            Log.v("stage 1", "store the pdf ");
            // A4 page with left, right, top and bottom margins of 38, 38, 50 and 38 points; the
            // absolute image position set below ignores these margins.
            Document document = new Document(PageSize.A4, 38.0F, 38.0F, 50.0F, 38.0F);
            Log.v("stage 2", "Document Created");
            Rectangle rectangleDimensions = document.getPageSize();
            try {
                PdfWriter.getInstance(document, new FileOutputStream(pdfFile.getPath()));
                Log.v("Stage 3", "Pdf writer");
                document.open();
                Log.v("Stage 4", "Document opened");
                for (int i = 0; i < this.files.size(); i++) {
                    // The decoded bitmap's pixel width sets the scale below, while iText reads the
                    // page image from the path. A file BitmapFactory cannot decode gives null
                    // here, and the later call on it throws, which ends in a null result.
                    Bitmap bmp = BitmapFactory.decodeFile(this.files.get(i).getPath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 70, stream);
                    Image img = Image.getInstance(this.files.get(i).getPath());
                    // Scales the image to the page width: with the A4 width of 595 points and a
                    // 1190-pixel bitmap, the factor is 50 percent.
                    img.scalePercent((document.getPageSize().getWidth() / bmp.getWidth()) * 100);
                    Log.v("Stage 6", "Image path adding");
                    // Centers the scaled image on the page. A scaled size of 595 by 842 lands at
                    // (0, 0), and a shorter image gets equal space above and below.
                    img.setAbsolutePosition((rectangleDimensions.getWidth() - img.getScaledWidth()) / 2.0F, (rectangleDimensions.getHeight() - img.getScaledHeight()) / 2.0F);
                    Log.v("Stage 7", "Image Alignments");
                    document.add(img);
                    // Starts a new page after every image, so each image gets a page of its own.
                    document.newPage();
                    // Publishes the zero-based index; onProgressUpdate adds one.
                    publishProgress(new Integer[]{i});
                }
                Log.v("Stage 8", "Image adding");
                document.close();
                Log.v("Stage 7", "Document Closed" + pdfFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                // Closes the writer's output stream; with no page added, close itself throws.
                try {
                    document.close();
                } catch (Exception ignored) {
                }
                return null;
            }
            document.close();
            return pdfFile;
        }

        /**
         * Opens the viewer only for a non-null result whose path contains ".pdf"; on a null result
         * the dialog just closes.
         */
        @Override
        public void onPostExecute(Object pdf) {
            File file = (File) pdf;
            super.onPostExecute(file);
            progressDialog.dismiss();
            if (file != null && file.getAbsolutePath().contains(".pdf")) {
                Intent intent = new Intent(MainActivity.this, PDFViewActivity.class);
                intent.putExtra("open_pdf_path", file.getAbsolutePath());
                intent.putExtra("pdf_name", file.getName());
                context.startActivity(intent);
            }
        }

        /**
         * The message depends on StringUtils.IS_FROM_JPEG, and the horizontal bar runs from 0 to
         * 100.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setTitle("Please wait...");
            if (StringUtils.IS_FROM_JPEG) {
                this.progressDialog.setMessage("Creating PDF...");
            } else {
                this.progressDialog.setMessage("Creating Files...");
            }
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setMax(100);
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Integer[] integerList = (Integer[]) values;
            super.onProgressUpdate(integerList);
            // Integer percentage of pages done: with 3 files, index 0 gives 100 / 3 = 33 and index
            // 2 gives 300 / 3 = 100.
            int progressPercentage = ((integerList[0] + 1) * 100) / this.files.size();
            this.progressDialog.setProgress(progressPercentage);
            this.progressDialog.setTitle("Processing images (" + (integerList[0] + 1) + "/" + this.files.size() + ")");
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return generatePdf();
        }

    }

    /**
     * Rescans the app's external directory and rebuilds the full, unfiltered grid through
     * setCreationsListRecyclerView. It clears the three lists that method appends to and leaves
     * filteredCreationDocs alone. Entries keep listFiles order, which is not sorted. When the
     * directory is missing, the exception from the null listing is swallowed and the lists stay
     * empty.
     */
    public void getPdfFileList() {
        try {
            this.creationDocs.clear();
            this.displayCreationDocs.clear();
            this.allDisplayedCreationDocs.clear();
            String directoryPath = StringUtils.getExternalDirectoryPath(MainActivity.this);
            File directory = new File(directoryPath);
            // Each entry is handled as in getFilterData: the name after the last '/', the fixed
            // "0kb" size, and the modified date as "dd MMM yyyy".
            for (File entry : directory.listFiles()) {
                try {
                    CreationDoc creationDoc = new CreationDoc();
                    if (directory.exists()) {
                        String fullFilePath = entry.getAbsolutePath();
                        creationDoc.setmPath(entry.getAbsolutePath());
                        creationDoc.setmFileName(fullFilePath.substring(fullFilePath.lastIndexOf("/") + 1));
                        creationDoc.setmSize("0kb");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                        creationDoc.setmAddDate(simpleDateFormat.format(new Date(entry.lastModified())));
                        this.creationDocs.add(creationDoc);
                    }
                } catch (Exception exception) {
                    Log.e("Error: ", exception.toString());
                }
            }
            setCreationsListRecyclerView();
        } catch (Exception e) {
        }
    }

    /**
     * Runs once from onCreate, after binding. The order matters: the drawer views are found before
     * listeners attaches to them, both dialogs exist before loadAds fills the exit dialog's ad
     * views, and the list is loaded before the search watcher is attached. The store version check
     * runs only when a connection is reported, and it reads the installed version name first so
     * GetVersionCode has something to compare against.
     */
    public void init() {
        this.iv_menu = findViewById(R.id.iv_menu);
        this.dLayout = findViewById(R.id.drawer_layout);
        this.ll_policy = findViewById(R.id.ll_policy);
        this.ll_share_app = findViewById(R.id.ll_share_app);
        this.ll_rate_app = findViewById(R.id.ll_rate_app);
        this.ll_other = findViewById(R.id.ll_other);
        getSharedPreferences("mypref", MODE_PRIVATE);
        updatePrefs = getSharedPreferences("updatepref", MODE_PRIVATE);
        getSharedPreferences("staticAdsPref", MODE_PRIVATE);
        new PrefManager(this);
        this.docScannerApp = (DocScannerApp) getApplication();
        // Set here; onBackPressed and onDestroy clear it.
        StringUtils.isPOEN = true;
        initWhatsNewDialog();
        initExitDialog();
        if (StringUtils.isEnableAds) {
            loadAds();
        }
        setNotification();
        askForPermission();
        this.getPdfFileList();
        listeners();
        if (StringUtils.isConnectingToInternet(MainActivity.this)) {
            try {
                currentVersionName = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Fetches the store page off the main thread; its onPostExecute may show the
            // what's-new dialog.
            new GetVersionCode().execute(new Void[0]);
        }
    }

    /**
     * Builds a non-cancelable exit dialog, so back presses and outside taps do not close it.
     * Cancel only dismisses it; Close dismisses it and finishes this activity. It also stores the
     * dialog's ad container and card in fields for loadNativeAds.
     */
    public void initExitDialog() {
        this.exitDialog = new Dialog(this);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.dialog_exit);
        this.exitDialog.setCancelable(false);
        Button cancel = this.exitDialog.findViewById(R.id.btn_cancel);
        Button close = this.exitDialog.findViewById(R.id.btn_close);
        exitNativeAdContainer = this.exitDialog.findViewById(R.id.native_ad_container);
        LinearLayout llNative_ad_container = this.exitDialog.findViewById(R.id.llNative_ad_container);

        exitAdCard = this.exitDialog.findViewById(R.id.tops);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Builds the what's-new dialog into the static field and sends the update button's clicks to
     * MainUpdateClickListener, together with this activity and the button.
     */
    public void initWhatsNewDialog() {
        whatsNewDialog = new Dialog(this);
        whatsNewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        whatsNewDialog.setContentView(R.layout.dialog_new_version);
        whatsNewDialog.setCancelable(true);

        TextView tv_version_name = whatsNewDialog.findViewById(R.id.tv_version_name);
        TextView tv_whats_new = whatsNewDialog.findViewById(R.id.tv_whats_new);
        Button btn_update = whatsNewDialog.findViewById(R.id.bt_update);
        btn_update.setOnClickListener(new MainUpdateClickListener(MainActivity.this, btn_update));
    }

    /**
     * Acts only on RESULT_OK. For PICK_REQUEST it loads the picked image as a bitmap, saves a PNG
     * copy through storeImage, records that copy's Uri in Temp.Image_crop_uri and starts
     * EditActivity. If saving fails nothing is started, and an IOException while loading is only
     * printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_REQUEST:
                    Uri selectedImage = intent.getData();
                    try {
                        mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        File file = storeImage(mBitmap);
                        if (file != null) {
                            Intent editIntent = new Intent(this, EditActivity.class);
                            Temp.Image_crop_uri = Uri.fromFile(file);
                            startActivityForResult(editIntent, PICK_REQUEST);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
        }
    }

    /**
     * Back first closes an open drawer; otherwise it shows the exit dialog, whose Close button
     * finishes the activity. isPOEN is cleared on every press, even when the user then cancels the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        StringUtils.isPOEN = false;
        if (this.dLayout.isDrawerOpen(Gravity.LEFT)) {
            this.dLayout.closeDrawer(Gravity.LEFT);
        } else {
            this.exitDialog.show();
        }
    }

    /**
     * Guarded by checkValidation. Without all three permissions it asks for them with code 200
     * instead of opening the gallery, and the user has to tap again after granting.
     */
    @OnClick({R.id.btn_folder})
    public void onClickFolder() {
        if (checkValidation())
            if (!this.checkPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"}, 200);
            } else {
                this.startActivity(new Intent(this, GalleryActivity.class));
            }
    }

    /**
     * Same guard and permission check as onClickFolder; with permissions it opens the system image
     * picker, whose result comes back to onActivityResult under PICK_REQUEST.
     */
    @OnClick(R.id.btn_pdfconvert)
    public void onClickPdfconvert() {
        if (checkValidation())
            if (!this.checkPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"}, 200);
            } else {
                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_PICK);
                startActivityForResult(pickIntent, PICK_REQUEST);
            }
    }

    /**
     * Same guard and permission check as onClickFolder; with permissions it opens ScannerActivity.
     */
    @OnClick({R.id.btn_scan})
    public void onClickScan() {
        if (checkValidation())
            if (!this.checkPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"}, 200);
            } else {
                this.startActivity(new Intent(this, ScannerActivity.class));
            }
    }

    /**
     * The layout is set and ButterKnife bound before init, because init and the methods it calls
     * use the bound views. Firebase is initialized before init, whose setNotification uses
     * Firebase Messaging.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        init();
    }

    /**
     * Clears isPOEN and releases the native ad helper; any exception from that release is logged,
     * not thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StringUtils.isPOEN = false;
        try {
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {
            Log.e("MainActivity+++", "Glide Error--:" + e.getMessage());
        }

    }

    @Override
    public void onPDFGenerated(File file, int i) {

    }

    /**
     * Sets StringUtils.isNative to true; onResume sets it back to false.
     */
    @Override
    public void onPause() {
        super.onPause();
        StringUtils.isNative = true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only code 200 from the buttons. Indexes 0 to 2 match the three permissions
        // those requests ask for. A cancelled request delivers empty arrays and is ignored.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean allGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED);
            // The toast is the only response: when the user grants, the requested action does not
            // start by itself.
            if (!allGranted) {
                Toast.makeText(this, "Please allow needed permission from Settings", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Resets isNative, calls the ad helper's onDestroy while ignoring any error, then rebuilds the
     * grid from the directory whenever the activity comes to the front. It also runs right after
     * onCreate, so the directory is scanned twice at launch. The null check skips the rebuild
     * while the grid view is not bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        StringUtils.isNative = false;
        try {
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {
        }
        if (this.creationRecyclerView != null) {

            this.getPdfFileList();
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
     * Opens this app's store page in whichever app handles that address.
     */
    public void openPlayStore() {
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briravik.camscannerdocscanner")));
    }

    /**
     * Opens the privacy policy page only when StringUtils reports a connection; otherwise it shows
     * the no-internet toast.
     */
    public void openPolicyActivity() {
        if (StringUtils.isConnectingToInternet(MainActivity.this)) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/example-privacy-policy/home")));
        } else {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the developer's store listing; a missing handler is ignored.
     */
    public void otherApps() {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        } catch (ActivityNotFoundException activityNotFoundException) {
            // empty catch block
        }
    }

    /**
     * Opens this app's store page; any exception is ignored.
     */
    public void rateAnApp() {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briravik.camscannerdocscanner")));
        } catch (Exception exception) {
            // empty catch block
        }
    }

    /**
     * Opens a dialog to rename the file at filePath. fileName is kept in renamingFileName.
     * renameFile checks that filePath exists but moves PDFS_PATH/renamingFileName.
     */
    public void renameDialog(String filePath, String fileName, int position) {
        File rename_file = new File(filePath);
        final EditText input;
        renamingFileName = fileName;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rename File");
        alert.setIcon(R.drawable.ic_action_rename);
        alert.setCancelable(false);
        input = new EditText(this);
        input.setFocusable(true);
        input.setHint("Enter Name");
        alert.setView(input);
        // Builder buttons close the dialog after their click handler runs, so an empty name shows
        // the toast and the dialog still closes; the user must reopen it to try again.
        alert.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                input.setFocusable(false);
                String newName = input.getText().toString();
                if (newName.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Enter Valid Name !!!", Toast.LENGTH_SHORT).show();
                } else {
                    renameFile(newName, rename_file);
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                input.setFocusable(false);
                dialog.dismiss();
            }
        });

        alert.create();
        alert.show();


    }

    /**
     * Keeps the old file's extension by checking its name for ".jpeg", ".png" and ".pdf" in that
     * order, with the last match winning. "scan.pdf" gives ".pdf", "a.png.pdf" gives ".pdf", and
     * "photo.jpg" gives none, so the new name has no extension. The target goes in
     * StringUtils.PDFS_PATH. If it already exists, a toast is shown and the method returns without
     * rebuilding the grid; in every other case, including a missing old_file, the grid is rebuilt.
     */
    public void renameFile(String newName, File old_file) {
        if (old_file.exists()) {
            File directory = new File(StringUtils.PDFS_PATH);
            File sourceFile = new File(directory, renamingFileName);
            String extension = old_file.getName().contains(".jpeg") ? ".jpeg" : "";
            extension = old_file.getName().contains(".png") ? ".png" : extension;
            extension = old_file.getName().contains(".pdf") ? ".pdf" : extension;
            File newFile = new File(directory, newName + extension);
            if (newFile.exists()) {
                Toast.makeText(this, "File is already exist!\n Try again with other name", Toast.LENGTH_SHORT).show();
                return;
            }
            sourceFile.renameTo(newFile);
            // The media broadcast is sent for the old file's path.
            StringUtils.broadcastForFileSave(MainActivity.this, old_file);
        }
        this.creationDocs.clear();
        this.displayCreationDocs.clear();
        getPdfFileList();
    }

    /**
     * Shares plain text made of the app name immediately followed by this app's store page
     * address, through a chooser; any error is only logged.
     */
    public void shareAnApp() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("android.intent.extra.TEXT", this.getResources().getString(R.string.app_name) + "https://play.google.com/store/apps/details?id=com.briravik.camscannerdocscanner");
            this.startActivity(Intent.createChooser(intent, "Share link!"));
        } catch (Exception e) {
            Log.e("SHARE", e.getMessage());
        }
    }

    /**
     * Last bitmap loaded from a picked image in onActivityResult.
     */
    public Bitmap mBitmap = null;

    // Saves the bitmap as PNG into the app's media folder
    public File storeImage(Bitmap image) {
        // Returns null when no target file could be made, for example when the folder cannot be
        // created; write failures also return null after logging.
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d("TAG",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality value of 100 does not change the output.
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

    //this method use for create a file
    public File getOutputMediaFile() {
        // The folder is Android/data, then the package name, then Files, under external storage.
        // Any missing parents are created, and null is returned only when the folder is missing
        // and cannot be created.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() +
                "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Names have second resolution (ddMMyyyy_HHmmss), so picks in the same minute get files of
        // their own.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss")
                .format(new Date());
        // Names take the form "MI_" plus the timestamp plus ".png"; the file is not created here,
        // because storeImage writes it.
        String mImageName = "MI_" + timeStamp + ".png";
        String s = mediaStorageDir.getPath() + File.separator + mImageName;

        return new File(s);
    }

    /**
     * Rebuilds the grid from a fresh directory scan through getPdfFileList.
     */
    public void validateView(int creationCount) {
        this.getPdfFileList();
    }

    /**
     * Raw AsyncTask: the background step scrapes the store page for the published version, and the
     * main-thread step compares it with currentVersionName.
     */
    public class GetVersionCode extends AsyncTask {
        @Override
        public void onPostExecute(Object result) {
            String onlineVersion = (String) result;
            super.onPostExecute(onlineVersion);
            try {
                // Any difference, ignoring case, shows the dialog, not only a higher store
                // version: "1.2" against "1.3" shows it, while "1.2" against "1.2" does not. A
                // null or empty result, from a failed fetch or no match, shows nothing.
                if (onlineVersion != null && !onlineVersion.isEmpty() && !currentVersionName.equalsIgnoreCase(onlineVersion)) {
                    if (whatsNewDialog != null) {
                        isUpdating = true;
                        // A finishing activity does not show the dialog.
                        if (!MainActivity.this.isFinishing()) {
                            whatsNewDialog.show();
                        }
                    }

                }
                Log.e("START_ACTIVITY+++", "Update :: Current version " + currentVersionName + "Playstore version " + onlineVersion);

            } catch (Exception e) {
                Log.e("START_ACTIVITY+++", "Exception:VERSION CHECKER-- " + e.getMessage());
            }
        }

        /**
         * Fetches the store page with a 30-second timeout, a desktop user agent and a referrer. It
         * then finds elements whose own text contains "Current Version" and reads the text of
         * their siblings. Each sibling overwrites newVersion, so the result is the text of the
         * last sibling of the last matching element. It returns null when nothing matches or the
         * fetch throws an IOException.
         */
        public String fetchPlayStoreVersion() {
            String newVersion = null;
            try {
                Element document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements elements = document.getElementsContainingOwnText("Current Version");
                    for (Element element : elements) {
                        if (element.siblingElements() != null) {
                            Elements siblings = element.siblingElements();
                            for (Element sibling : siblings) {
                                newVersion = sibling.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return fetchPlayStoreVersion();
        }
    }
}
