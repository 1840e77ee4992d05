/*
 * Restores the gradient background on three dialog buttons, dismisses the shared readyDialog if it
 * is showing, then passes the file to GalleryActivity.openSavedFile, which opens it in the PDF
 * viewer and finishes the gallery.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.widget.Button;

import com.briravik.camscannerdocscanner.R;

import java.io.File;

public class OpenSavedFileRunnable implements Runnable {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final File file;
    public final GalleryActivity activity;

    public OpenSavedFileRunnable(GalleryActivity activity, Button firstButton, Button secondButton, Button thirdButton, File file) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.file = file;
    }

    @Override
    public void run() {
        firstButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        secondButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        thirdButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        // The dialog is dismissed first because the gallery finishes right after the viewer
        // starts.
        if (GalleryActivity.readyDialog != null && GalleryActivity.readyDialog.isShowing()) {
            GalleryActivity.readyDialog.dismiss();
        }

        GalleryActivity.openSavedFile(activity, file);
    }
}
