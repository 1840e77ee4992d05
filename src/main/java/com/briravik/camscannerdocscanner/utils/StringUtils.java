/*
 * Holds the app's shared constants and mutable static flags, plus static helpers for storage
 * paths, file naming, MD5 hex digests, network checks and interstitial-ad gating. The storage
 * helpers build paths under external storage and create missing folders; getOutputMediaFile
 * returns null when storage is not mounted or its folder cannot be made. Both ad checks read the
 * interstitial held statically by SplashScreen, so they return true only once that ad exists and
 * reports loaded.
 */
package com.briravik.camscannerdocscanner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.briravik.camscannerdocscanner.DocScannerApp;
import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.SplashScreen;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StringUtils {

    public static final String mypreference = "mypref";
    public static final String adpreference = "staticAdsPref";
    public static final String updatepreference = "updatepref";
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.briravik.camscannerdocscanner";
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static final String PRIVACY_POLICY = "https://sites.google.com/view/example-privacy-policy/home";
    /**
     * Evaluated once at class load, so it reflects the external storage root at that moment.
     */
    public static final String PDFS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DocScanner";
    public static final int SPLASH_DISPLAY_LENGTH = 1000;
    private static final String IMAGE_TO_PDF_MODULE = "IMAGE_TO_PDF_MODULE";

    public static boolean isPOEN = false;
    public static boolean IS_FROM_SCANNER = false;
    public static boolean IS_FROM_JPEG = false;
    public static String NAME;
    public static String PWD;
    public static final String update = "update";
    // The "docscanner.host_api" system property points the ad-config URLs at another server.
    public static String HOST_API = System.getProperty("docscanner.host_api", "http://203.0.113.10:3000");
    /**
     * Both API URLs are built from HOST_API during class initialization, so reassigning HOST_API
     * later does not change them.
     */
    public static String STATIC_ADS_API = HOST_API + "/api/apps-banner/get-all";
    public static String ADMOB_ADS_API = HOST_API + "/api/google-ad/com.briravik.camscannerdocscanner";
    public static String SHARE_TEXT = "Esy Docs Scanner";
    public static String host = "http://203.0.113.10:3000";
    public static long click_time_validation = 500;

    public static String downloadPosition = "downloadPosition";
    public static String SELECTING_ONE_IMAGE = "SelectingOneImage";
    public static String CHANGING_ONE_IMAGE = "ChangingOneImage";
    public static String SavePdfPath = "";
    public static String EFFECT = "effect";

    public static boolean isNative = false;
    public static boolean isLoad = false;

    public static boolean isEnableAds = false;
    public static String New_APP_ID = "";
    public static String New_Interstitial = "";
    public static String New_Banner = "";
    public static String New_Native = "";
    public static String New_OpenAd = "";

    public static long ad_delay_time = 5000;

    public static void broadcastForFileSave(Activity activity, File dirFile){
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the system media scanner to index the file so other apps can see it.
        intent.setData(Uri.fromFile(dirFile));
        activity.sendBroadcast(intent);
    }

    public static String getExternalDirectoryPath(Activity activity) {
        // The folder name comes from the saved_directory string resource and sits directly under
        // the external storage root.
        File dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + activity.getResources().getString(R.string.saved_directory));
        if(!dirFile.exists()) {
            // mkdir creates only this last folder, so it relies on the storage root already
            // existing.
            dirFile.mkdir();
        }
        // The trailing separator lets callers append a file name directly.
        return dirFile.getAbsolutePath() +  File.separator;
    }

    public static String getMd5(String input) {
        try {
            // Static getInstance method is called with hashing MD5
            MessageDigest md = MessageDigest.getInstance("MD5");

            // digest() method is called to calculate message digest
            // of an input digest() return array of byte
            byte[] messageDigest = md.digest(input.getBytes());

            // Convert message digest into hex value
            StringBuffer hexString = new StringBuffer();
            for(int i = 0 ;i < messageDigest.length ;i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
                // giving a zero-padded pair. Byte 10 gives 266, which is "10a" and becomes "0a".
                // Byte -1 masks to 255, gives 511, which is "1ff" and becomes "ff". A 16-byte
                // digest therefore becomes 32 characters.
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers must handle null.
        return null;
    }

    public static File getOutputMediaFile(String path,String imageName) {

        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED passes, so read-only or absent storage also returns null.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(IMAGE_TO_PDF_MODULE, "External storage " + Environment.getExternalStorageState());
            return null;
        }
        File mediaStorageDir = new File(path);

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()) {
            // mkdirs also builds missing parents, and a failure is reported as null, the same as
            // unmounted storage.
            if (! mediaStorageDir.mkdirs()) {
                Log.e(IMAGE_TO_PDF_MODULE, "Failed to create directory");
                return null;
            }
        }

        // Create a media file name
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                imageName);
        // Only a File handle is returned; the file itself is not created here.
        return mediaFile;
    }

    public static String getPDFName(ArrayList<File> mergeList) {
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name carries the time to the second, so two calls within the same second produce the
        // same name.
        return "PDF_"+timeStamp.format(new Date())+".pdf";
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isInterstitialAds(DocScannerApp docScannerApp, int currentPosition) {
        // Passes only on positions divisible by setCountPosition while the ad is loaded. With
        // setCountPosition 3, positions 0, 3 and 6 pass, but 4 does not.
        return SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded() && currentPosition % docScannerApp.docsScannerDB.setCountPosition == 0;
    }

    public static boolean isInterstitialWithoutCountAds(DocScannerApp docScannerApp) {
        // The same readiness check without the position counter.
        return SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded();
    }
}
