/*
 * On click, animates the button, closes the static whatsNewDialog, stores true under "update",
 * opens the store through the activity, clears MainActivity.isUpdating, and after 500 ms runs
 * FinishTaskRunnable.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.briravik.camscannerdocscanner.dashboard.MainActivity;
import com.briravik.camscannerdocscanner.dashboard.FinishTaskRunnable;

import java.util.Objects;

public final class MainUpdateClickListener implements View.OnClickListener {


    public final MainActivity activity;
    public final Button       button;

    public MainUpdateClickListener(MainActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // A null activity throws here, outside the try, so that failure is not swallowed. Inside
        // the try, any exception silently skips the remaining steps: a failing dismiss, for
        // example, leaves the preference unwritten.
        Objects.requireNonNull(activity);

        try {
            button.startAnimation(activity.buttonClick);
            MainActivity.whatsNewDialog.dismiss();
            SharedPreferences.Editor edit = activity.updatePrefs.edit();
            edit.putBoolean("update", true);
            // commit() writes synchronously before the store is opened, and its boolean result is
            // ignored.
            edit.commit();
            activity.openPlayStore();
            MainActivity.isUpdating = false;
            new Handler().postDelayed(new FinishTaskRunnable(activity), 500L);
        } catch (Exception ignored) {

        }
    }
}
