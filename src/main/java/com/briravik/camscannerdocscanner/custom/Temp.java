/*
 * Process-wide static fields with no locking. Values stay set until some screen overwrites or
 * clears them, as ScannerResetRunnable does for the modes and singleBitmap.
 */
package com.briravik.camscannerdocscanner.custom;

import android.graphics.Bitmap;
import android.net.Uri;

import com.briravik.camscannerdocscanner.model.BannerStaticAd;

import java.util.ArrayList;

/**
 * State handed between screens: the scanner's mode and capture, the image being edited, and the
 * static banners the splash screen fetched.
 */
public class Temp {
    public static boolean isBatchMode = false;
    public static boolean isIDMode = false;
    public static Bitmap singleBitmap;
    public static Bitmap resized_saved_bitmap;
    public static Uri Image_crop_uri;
    public static ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    public static int size = 0;
}
