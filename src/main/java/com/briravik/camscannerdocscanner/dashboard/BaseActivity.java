/*
 * Debounces taps per activity: the first call returns true and locks, and later calls return false
 * until a handler clears the lock 1000 ms later.
 */
package com.briravik.camscannerdocscanner.dashboard;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. checkClickValidation lets one tap through per second.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean clickLocked = false;

    public boolean checkClickValidation() {
        if (clickLocked) {
            return false;
        }
        clickLocked = true;
        // new Handler() binds to the calling thread's looper, so callers need a thread with a
        // looper, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
        return true;
    }
}
