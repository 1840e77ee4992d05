/*
 * Works only through ScannerActivity's public fields and turnOffFlash, plus the static flags in
 * StringUtils and Temp, so it can be handed on and run later. The static flags are shared by every
 * screen, so they are reset here before the activity goes away.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.view.View;
import android.widget.Button;

import app.util.pdf.PdfHelpers;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.custom.Temp;
import com.briravik.camscannerdocscanner.utils.StringUtils;

/**
 * Runnable that ends the ready-dialog flow. It clears the static mode flags and bitmap, turns the
 * flash off, and restores the single-mode views and button colours. It also resets the three
 * dialog buttons' backgrounds, dismisses readyDialog if showing, and finishes the activity.
 */
public class ScannerResetRunnable implements Runnable {

    public final ScannerActivity activity;
    public final Button saveButton;
    public final Button pdfButton;
    public final Button cancelButton;

    public ScannerResetRunnable(ScannerActivity activity, Button saveButton, Button pdfButton, Button cancelButton) {

        this.activity = activity;
        this.saveButton = saveButton;
        this.pdfButton = pdfButton;
        this.cancelButton = cancelButton;

    }

    @Override
    public void run() {

        // Static, so this flag would outlive the activity if it were not cleared here.
        StringUtils.IS_FROM_SCANNER = false;
        // Chained assignment: isBatchMode gets false, and that same value is then assigned to
        // isIDMode.
        Temp.isIDMode = Temp.isBatchMode = false;
        Temp.singleBitmap = null;
        activity.turnOffFlash();

        // isSingleClick true, the single image shown and the batch list hidden together restore
        // the single-mode screen. The text colours below match that: singleMode gets colorText and
        // the other two get colorWhite.
        activity.isSingleClick = true;
        // Only the path list is cleared; idBitmaps and the adapter are left as they are.
        activity.batchImagePathList.clear();
        activity.singleImage.setVisibility(View.VISIBLE);
        activity.batchImageList.setVisibility(View.GONE);

        PdfHelpers.setButtonTextColor(activity, R.color.colorWhite, activity.batchMode);
        PdfHelpers.setButtonTextColor(activity, R.color.colorWhite, activity.idMode);
        PdfHelpers.setButtonTextColor(activity, R.color.colorText, activity.singleMode);

        saveButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        pdfButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        cancelButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));

        if (activity.readyDialog != null && activity.readyDialog.isShowing()) {
            activity.readyDialog.dismiss();
        }

        // finish is the last step, after the dialog has been closed.
        activity.finish();

    }
    }
