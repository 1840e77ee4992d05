/*
 * Handles a save click on the gallery screen. It updates two backgrounds, shows a short toast,
 * broadcasts the file at the static StringUtils.SavePdfPath, and schedules OpenSavedFileRunnable
 * one second later on the clicking thread's Looper.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.GalleryActivity;
import com.briravik.camscannerdocscanner.dashboard.OpenSavedFileRunnable;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.File;

 /**
  * Highlights the first button and resets the second, leaving the third untouched. It announces
  * the save, then passes the path's File to OpenSavedFileRunnable.
  */
 public final class GallerySaveClickListener implements View.OnClickListener {


    public final GalleryActivity activity;
    public final Button         firstButton;
    public final Button         secondButton;
    public final Button         thirdButton;

    public GallerySaveClickListener(GalleryActivity activity, Button first, Button second, Button third) {
        this.activity = activity;
        this.firstButton = first;
        this.secondButton = second;
        this.thirdButton = third;
    }

    @Override
    public final void onClick(View view) {
        firstButton.setBackground(activity.getResources().getDrawable(R.drawable.selection_shape));
        secondButton.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        Toast.makeText(activity, "saved!", Toast.LENGTH_SHORT).show();
        // No existence check comes before the broadcast, unlike the delete listener, so it runs
        // even when nothing is at the path.
        File file = new File(StringUtils.SavePdfPath);
        StringUtils.broadcastForFileSave(activity, file);
        // The runnable gets the buttons as first, third, second, which is not constructor order,
        // together with the same File object that was just broadcast.
        new Handler().postDelayed(new OpenSavedFileRunnable(activity, this.firstButton, this.thirdButton, this.secondButton, file), 1000);
    }

}
