package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.EditActivity;
import com.briravik.camscannerdocscanner.dashboard.EditCancelRunnable;

/**
 * Highlights the third button and resets the other two at once. After 1000 ms it hands all three
 * buttons to EditCancelRunnable.
 */
public final class EditClickListener implements View.OnClickListener {


    public final EditActivity activity;
    public final Button         firstButton;
    public final Button         secondButton;
    public final Button         thirdButton;

    public EditClickListener(EditActivity cameraActivity, Button first, Button second, Button third) {
        this.activity = cameraActivity;
        this.firstButton = first;
        this.secondButton = second;
        this.thirdButton = third;
    }

    @Override
    public final void onClick(View view) {
        EditActivity cameraActivity = this.activity;
        firstButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.gradint_shape));
        secondButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.gradint_shape));
        this.thirdButton.setBackground(cameraActivity.getResources().getDrawable(R.drawable.selection_shape));
        // The no-arg Handler posts to the looper of the click thread. Each click queues its own
        // delayed task, so rapid clicks run the task repeatedly.
        new Handler().postDelayed(new EditCancelRunnable(cameraActivity, this.firstButton, this.secondButton, this.thirdButton), 1000);
    }

}
