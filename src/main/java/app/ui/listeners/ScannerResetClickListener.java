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
  * Highlights the third button and resets the other two. It removes the file at SavePdfPath if
  * present, then after 1000 ms passes all three buttons to ScannerResetRunnable.
  */
 public final class ScannerResetClickListener implements View.OnClickListener {



    public final ScannerActivity activity;
    public final Button          firstButton;
    public final Button          secondButton;
    public final Button          thirdButton;

    public ScannerResetClickListener(ScannerActivity cameraActivity, Button first, Button second, Button third) {
        this.activity = cameraActivity;
        this.firstButton = first;
        this.secondButton = second;
        this.thirdButton = third;
    }

    @Override
    public final void onClick(View view) {
        ScannerActivity cameraActivity = this.activity;
        firstButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.gradint_shape));
        secondButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.gradint_shape));
        thirdButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.selection_shape));
        File file2 = new File(StringUtils.SavePdfPath);
        // The broadcast is sent only when the file existed beforehand. The result of delete() is
        // not checked, so it is also sent if deletion failed.
        if (file2.exists()) {
            file2.delete();
            StringUtils.broadcastForFileSave(cameraActivity, file2);
        }
        new Handler().postDelayed(new ScannerResetRunnable(cameraActivity, this.firstButton, this.secondButton, this.thirdButton), 1000);

    }


}
