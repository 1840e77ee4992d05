/*
 * Does the same button reset and dialog dismissal as OpenSavedFileRunnable, but opens nothing and
 * closes the gallery screen instead.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.widget.Button;

import com.briravik.camscannerdocscanner.R;

public class ResetButtonsRunnable implements Runnable {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final GalleryActivity activity;

    public ResetButtonsRunnable(GalleryActivity activity, Button firstButton, Button secondButton, Button thirdButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public void run() {
        firstButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        secondButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        thirdButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        if (GalleryActivity.readyDialog != null && GalleryActivity.readyDialog.isShowing()) {
            GalleryActivity.readyDialog.dismiss();
        }

        // Finishing without calling openSavedFile closes the gallery without starting the viewer.
        activity.finish();
    }
}
