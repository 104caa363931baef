/*
 * Runs a task at once, or after a fixed delay through a handler on the thread that created it.
 * Each schedule call drops the pending post first, so only the latest one fires.
 */
package com.pelvino.android.commons.ui.util;

import android.os.Handler;

public class DelayedTask {
    private final Handler handler = new Handler();
    private Runnable task;
    private final long delayMillis;

    public DelayedTask(Runnable task, final long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    public void run() {
        task.run();
    }

    public void schedule() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }
}
