/*
 * Handles a delete click on the gallery screen. It changes the button backgrounds, removes the
 * file named by the static StringUtils.SavePdfPath, and leaves the rest of the reset to a runnable
 * queued on the clicking thread's Looper. The path is read at click time, so whatever the static
 * field holds then decides which file goes.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.GalleryActivity;
import com.briravik.camscannerdocscanner.dashboard.ResetButtonsRunnable;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.File;

 /**
  * Highlights the third button, removes the file at SavePdfPath if present, and after 1000 ms
  * passes the three buttons to ResetButtonsRunnable.
  */
 public final class GalleryDeleteClickListener implements View.OnClickListener {


    public final GalleryActivity activity;
     public final Button         firstButton;
     public final Button         secondButton;
     public final Button         thirdButton;

     public GalleryDeleteClickListener(GalleryActivity activity, Button first, Button second, Button third) {
        this.activity = activity;
        this.firstButton = first;
        this.secondButton = second;
        this.thirdButton = third;
    }

    @Override
    public final void onClick(View view) {
        firstButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        secondButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        this.thirdButton.setBackground(activity.getResources().getDrawable(R.drawable.selection_shape));
        File file = new File(StringUtils.SavePdfPath);
        // The boolean from delete() is ignored, so broadcastForFileSave runs for any file that
        // existed, whether or not it was removed. When nothing exists at the path, both steps are
        // skipped and only the buttons change and the runnable is queued.
        if (file.exists()) {
            file.delete();
            StringUtils.broadcastForFileSave(activity, file);
        }
        new Handler().postDelayed(new ResetButtonsRunnable(activity, this.firstButton, this.secondButton, this.thirdButton), 1000);
    }

}
