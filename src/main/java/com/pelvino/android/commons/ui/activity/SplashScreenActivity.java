/*
 * Splash screen that loads data off the main thread and then moves on to the next activity.
 * onCreate locks the orientation, shows and wires the optional retry button, and starts a
 * SplashLoadTask. The task hides the error view before it runs and calls loadData on a background
 * thread. It forwards progress to onProgress and passes the resulting Bundle to launchNext, which
 * starts the intent from createIntent and finishes this activity. Subclasses must supply
 * createIntent and may override loadData or createLoadTask.
 */
package com.pelvino.android.commons.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.pelvino.android.commons.AppResources;
import timber.log.Timber;

@Deprecated
public abstract class SplashScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockScreenOrientation();

        Timber.d("onCreate() called");

        View retryView = findViewById(AppResources.Id.error_view_retry_button);

        if (retryView != null) {
            retryView.setVisibility(View.VISIBLE);
            retryView.setOnClickListener((v) -> retryLoad());
        }

        // the first load starts at once; the retry button starts later ones
        retryLoad();
    }

    /**
     * Each call builds a fresh task because an AsyncTask instance can be executed only once, so a
     * retry click runs the whole load again from the start.
     */
    protected void retryLoad() {
        createLoadTask().execute();
    }

    @Deprecated
    protected void hideErrorView() {
        View v = findViewById(AppResources.Id.error_view);

        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected SplashLoadTask createLoadTask() {
        return new SplashLoadTask(this);
    }

    // starts the activity built by createIntent and finishes this one
    @Deprecated
    protected void launchNext(Bundle result) {
        startActivity(createIntent(result).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    protected abstract Intent createIntent(Bundle result);

    /**
     * @return the data passed on to the next activity; this implementation only pauses and returns null
     */
    @Deprecated
    protected Bundle loadData() {
        pauseSplash();

        return null;
    }

    /**
     * Sleeps 2000 ms on the calling thread; loadData calls it from the task's background thread,
     * so the UI keeps drawing meanwhile.
     */
    protected void pauseSplash() {
        SystemClock.sleep(2000);
    }

    /**
     * @param values progress values published by the load task
     */
    @Deprecated
    protected void onProgress(Integer[] values) {
    }

    @Deprecated
    public static class SplashLoadTask extends AsyncTask<Void, Integer, Bundle> {
        /**
         * The task calls back into this activity both from the background thread (loadData) and
         * from the main thread (hideErrorView, onProgress, launchNext).
         */
        private final SplashScreenActivity splashActivity;

        public SplashLoadTask(SplashScreenActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

        protected void handleProgress(Integer... values) {
            splashActivity.onProgress(values);
        }

        @Override
        protected void onPreExecute() {
            splashActivity.hideErrorView();
        }

        @Override
        protected void onPostExecute(Bundle result) {
            handleResult(result);
        }

        protected void handleResult(Bundle result) {
            splashActivity.launchNext(result);
        }

        @Override
        protected Bundle doInBackground(Void... args) {
            return loadInBackground(args);
        }

        protected Bundle loadInBackground(Void... args) {
            return splashActivity.loadData();
        }
    }
}
