/*
 * Holds no state beyond the constructor's four final references. It runs the same sequence as the
 * gallery delete listener, applied to the scanner screen's save, pdf and cancel buttons.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.ScannerActivity;
import com.briravik.camscannerdocscanner.dashboard.ScannerResetRunnable;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.File;

 /**
  * Highlights the cancel button and resets the other two. It removes the file at SavePdfPath if
  * present, then after 1000 ms passes all three buttons to ScannerResetRunnable.
  */
 public final class ScannerResetClickListener implements View.OnClickListener {



    public final ScannerActivity activity;
    public final Button          saveButton;
    public final Button          pdfButton;
    public final Button          cancelButton;

    public ScannerResetClickListener(ScannerActivity activity, Button saveButton, Button pdfButton, Button cancelButton) {
        this.activity = activity;
        this.saveButton = saveButton;
        this.pdfButton = pdfButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public final void onClick(View view) {
        saveButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        pdfButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        cancelButton.setBackground(activity.getResources().getDrawable(R.drawable.selection_shape));
        // SavePdfPath is read at click time, so the file removed is whichever one that static
        // field names then. The result of delete() is ignored, and the broadcast runs for any file
        // that existed, while an absent file skips both steps.
        File pdfFile = new File(StringUtils.SavePdfPath);
        if (pdfFile.exists()) {
            pdfFile.delete();
            StringUtils.broadcastForFileSave(activity, pdfFile);
        }
        // The runnable gets the buttons in constructor order. The Handler binds to the clicking
        // thread's Looper, and each click queues a separate run with no cancelling of earlier
        // ones.
        new Handler().postDelayed(new ScannerResetRunnable(activity, this.saveButton, this.pdfButton, this.cancelButton), 1000);

    }


}
