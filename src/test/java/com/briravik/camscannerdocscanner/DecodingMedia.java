/*
 * Robolectric shadow that replaces the static getBitmap for tests that register it, so an image
 * loaded in a test keeps its real pixels.
 */
package com.briravik.camscannerdocscanner;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** The device's part: Robolectric's MediaStore.Images.Media.getBitmap gives a blank 100x100; decode the URI as Android does. */
@Implements(MediaStore.Images.Media.class)
public class DecodingMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // openInputStream throws FileNotFoundException, which is an IOException, for an unreadable
        // URI. decodeStream returns null for data it cannot decode. The stream is closed in every
        // case.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
