/*
 * Takes the activity and its three chooser buttons from its creator. When run, it works only
 * through the activity's public mSaveBitmap and readyDialog fields.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.widget.Button;

import com.briravik.camscannerdocscanner.R;

/**
 * Discards the pending export, resets the three chooser buttons, closes the ready dialog if it is
 * showing, and finishes the activity without saving.
 */
public class EditCancelRunnable implements Runnable {
    public final EditActivity activity;
    public final Button btnJPG;
    public final Button btnPDF;
    public final Button btnCancel;

    public EditCancelRunnable(EditActivity activity, Button btnJPG, Button btnPDF, Button btnCancel) {
        this.activity = activity;
        this.btnJPG = btnJPG;
        this.btnPDF = btnPDF;
        this.btnCancel = btnCancel;
    }

    @Override
    public void run() {
        // Cleared first so nothing can save the discarded bitmap afterwards.
        this.activity.mSaveBitmap = null;
        this.btnJPG.setBackground(this.activity.getResources().getDrawable(R.drawable.gradint_shape));
        this.btnPDF.setBackground(this.activity.getResources().getDrawable(R.drawable.gradint_shape));
        this.btnCancel.setBackground(this.activity.getResources().getDrawable(R.drawable.gradint_shape));
        // The null and isShowing checks make the run harmless when the dialog was never created or
        // is already closed.
        if (this.activity.readyDialog != null && this.activity.readyDialog.isShowing()) {
            this.activity.readyDialog.dismiss();
        }
        // finish comes last, after the dialog is closed, so the dialog does not outlive the
        // activity's window.
        this.activity.finish();
    }
}
