package com.pelvino.android.commons.ui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the calling thread and posts the onStart() and onResult()
 * callbacks to the main thread.
 */
public abstract class BackgroundTask<Result> implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Must be called off the main thread: doInBackground runs on the caller's thread and would
     * otherwise block the UI. onStart is only posted, so it may run after doInBackground has
     * started.
     */
    @Override
    public final void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
        final Result result = doInBackground();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    protected void onStart() {}
    protected abstract Result doInBackground();
    protected void onResult(final Result result) {}
}
