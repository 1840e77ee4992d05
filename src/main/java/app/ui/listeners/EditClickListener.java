/*
 * Wires a click on the edit screen's cancel control to immediate background swaps and a delayed
 * follow-up step. The listener keeps only the activity and the three buttons it was built with,
 * and it shares no other state.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.briravik.camscannerdocscanner.R;
import com.briravik.camscannerdocscanner.dashboard.EditActivity;
import com.briravik.camscannerdocscanner.dashboard.EditCancelRunnable;

/**
 * Highlights the cancel button and resets the JPG and PDF buttons at once. After 1000 ms it hands
 * all three buttons to EditCancelRunnable.
 */
public final class EditClickListener implements View.OnClickListener {


    public final EditActivity activity;
    public final Button         btnJPG;
    public final Button         btnPDF;
    public final Button         btnCancel;

    public EditClickListener(EditActivity activity, Button btnJPG, Button btnPDF, Button btnCancel) {
        this.activity = activity;
        this.btnJPG = btnJPG;
        this.btnPDF = btnPDF;
        this.btnCancel = btnCancel;
    }

    /**
     * The backgrounds change at once. The Handler built here binds to the calling thread's Looper,
     * so the runnable later runs on that same thread. Each click queues its own runnable, and
     * earlier ones are not cancelled.
     */
    @Override
    public final void onClick(View view) {
        btnJPG.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        btnPDF.setBackground(activity.getResources().getDrawable(R.drawable.gradint_shape));
        this.btnCancel.setBackground(activity.getResources().getDrawable(R.drawable.selection_shape));
        new Handler().postDelayed(new EditCancelRunnable(activity, this.btnJPG, this.btnPDF, this.btnCancel), 1000);
    }

}
