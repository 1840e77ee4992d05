package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.ScannerActivity;
import com.briravik.camscannerdocscanner.dashboard.ScannerSaveRunnable;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.File;

/**
 * Highlights the save button and resets the cancel button. It announces the save, broadcasts
 * SavePdfPath's File without checking it exists, and after 1000 ms runs ScannerSaveRunnable.
 */
public final class ScannerSaveClickListener implements View.OnClickListener {


    public final ScannerActivity activity;
    public final Button          saveButton;
    public final Button          cancelButton;
    public final Button          pdfButton;

    public ScannerSaveClickListener(ScannerActivity activity, Button saveButton, Button cancelButton, Button pdfButton) {
        this.activity = activity;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.pdfButton = pdfButton;
    }

    @Override
    public final void onClick(View view) {
        saveButton.setBackground(activity.getResources().getDrawable(R.drawable.selection_shape));
        cancelButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        Toast.makeText(activity, "saved!", Toast.LENGTH_SHORT).show();
        File pdfFile = new File(StringUtils.SavePdfPath);
        StringUtils.broadcastForFileSave(activity, pdfFile);
        // The buttons are passed in the order save, pdf, cancel, not in this listener's
        // constructor order, and every click queues another task.
        new Handler().postDelayed(new ScannerSaveRunnable(activity, this.saveButton, this.pdfButton, this.cancelButton, pdfFile), 1000);
    }

}
