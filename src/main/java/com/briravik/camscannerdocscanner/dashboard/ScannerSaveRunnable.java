/*
 * The file to open is fixed at construction, so the runnable can be created once the file exists
 * and run later from the dialog.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.widget.Button;

import com.briravik.camscannerdocscanner.R;

import java.io.File;

/**
 * Runnable that restores the three dialog buttons' backgrounds and opens the file through openPDF.
 * openPDF starts PDFViewActivity and finishes the activity. readyDialog is dismissed afterwards
 * if it is still showing.
 */
public class ScannerSaveRunnable implements Runnable {

    public final ScannerActivity activity;
    public final Button saveButton;
    public final Button pdfButton;
    public final Button cancelButton;
    public final File file;

    public ScannerSaveRunnable(ScannerActivity activity, Button saveButton, Button pdfButton, Button cancelButton, File file) {

        this.activity = activity;
        this.saveButton = saveButton;
        this.pdfButton = pdfButton;
        this.cancelButton = cancelButton;
        this.file = file;

    }

    @Override
    public void run() {

        // Backgrounds are reset before openPDF, while the activity is still running.
        saveButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        pdfButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        cancelButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        activity.openPDF(file);


        // This runs after openPDF has already finished the activity. The null and isShowing checks
        // skip a dialog that is absent or already closed.
        if (activity.readyDialog != null && activity.readyDialog.isShowing()) {
            activity.readyDialog.dismiss();
        }

    }
    }
