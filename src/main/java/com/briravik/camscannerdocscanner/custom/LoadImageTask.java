package com.briravik.camscannerdocscanner.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes the image at the URL in args[0] in the background. The listener is then
 * called on the main thread.
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private Listener mListener;

    public LoadImageTask(Listener listener) {
        mListener = listener;
    }

    @Override
    public Bitmap doInBackground(String... args) {
        // Only IOException is caught here. The stream is closed after decoding.
        try (InputStream inputStream = (InputStream)new URL(args[0]).getContent()) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // A null bitmap covers both I/O failure and undecodable data, and both go to onError.
        if (bitmap != null) {
            mListener.onImageLoaded(bitmap);
        } else {
            mListener.onError();
        }
    }

    /**
     * The interface definition for a callback to be invoked when the image
     * is loaded, or when loading failed.
     */
    public interface Listener {
        void onImageLoaded(Bitmap bitmap);
        void onError();
    }
}
