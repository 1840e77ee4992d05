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
 * Highlights the first button and resets the second. It announces the save, broadcasts
 * SavePdfPath's File without checking it exists, and after 1000 ms runs ScannerSaveRunnable.
 */
public final class ScannerSaveClickListener implements View.OnClickListener {


    public final ScannerActivity activity;
    public final Button          firstButton;
    public final Button          secondButton;
    public final Button          thirdButton;

    public ScannerSaveClickListener(ScannerActivity cameraActivity, Button first, Button second, Button third) {
        this.activity = cameraActivity;
        this.firstButton = first;
        this.secondButton = second;
        this.thirdButton = third;
    }

    @Override
    public final void onClick(View view) {
        ScannerActivity cameraActivity = this.activity;
        firstButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.selection_shape));
        secondButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.gradint_shape));
        Toast.makeText(cameraActivity, "saved!", Toast.LENGTH_SHORT).show();
        File file2 = new File(StringUtils.SavePdfPath);
        StringUtils.broadcastForFileSave(cameraActivity, file2);
        // The buttons are passed in the order first, third, second, not in constructor order, and
        // every click queues another task.
        new Handler().postDelayed(new ScannerSaveRunnable(cameraActivity, this.firstButton, this.thirdButton, this.secondButton, file2), 1000);
    }

}
