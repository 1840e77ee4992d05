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
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final File file;

    public ScannerSaveRunnable(ScannerActivity activity, Button buttonOne, Button buttonTwo, Button buttonThree, File file) {

        this.activity = activity;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.file = file;

    }

    @Override
    public void run() {

        buttonOne.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        buttonTwo.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        buttonThree.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        activity.openPDF(file);


        if (activity.readyDialog != null && activity.readyDialog.isShowing()) {
            activity.readyDialog.dismiss();
        }

    }
    }
