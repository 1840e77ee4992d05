/*
 * Wraps a MainActivity so that running it finishes that activity and removes its task from the
 * recent tasks list.
 */
package com.briravik.camscannerdocscanner.dashboard;

public class FinishTaskRunnable implements Runnable {

    public final MainActivity activity;

    public FinishTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishAndRemoveTask();
    }
}
