/*
 * Its run body matches EditJpgRunnable step for step, so a change to the reset steps belongs in
 * both, and in the matching steps of EditCancelRunnable.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.widget.Button;

import com.briravik.camscannerdocscanner.R;

/**
 * Same steps as EditJpgRunnable: restores the default background of all three buttons and closes
 * the ready dialog if it is showing. It keeps the pending bitmap and the activity.
 */
public class EditPdfRunnable implements Runnable {
    public final EditActivity activity;
    public final Button btnJPG;
    public final Button btnPDF;
    public final Button btnCancel;

    public EditPdfRunnable(EditActivity activity, Button btnJPG, Button btnPDF, Button btnCancel) {
        this.activity = activity;
        this.btnJPG = btnJPG;
        this.btnPDF = btnPDF;
        this.btnCancel = btnCancel;
    }

    @Override
    public void run() {
        // Each button gets its own drawable fetched from resources, not one shared instance.
        this.btnJPG.setBackground(this.activity.getResources().getDrawable(R.drawable.gradint_shape));
        this.btnPDF.setBackground(this.activity.getResources().getDrawable(R.drawable.gradint_shape));
        this.btnCancel.setBackground(this.activity.getResources().getDrawable(R.drawable.gradint_shape));
        // readyDialog may be null or already dismissed, and the check skips both cases.
        if (this.activity.readyDialog != null && this.activity.readyDialog.isShowing()) {
            this.activity.readyDialog.dismiss();
        }
    }
}
