/*
 * Timber tree for release logging that passes error-level messages to Crashlytics and reports only
 * selected throwable types.
 */
package com.pelvino.android.apps.newsreader;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Only errors are sent; exceptions only when they are I/O or parsing failures.
        if (priority == Log.ERROR) {
            Crashlytics.log(priority, tag, message);
            // A null throwable fails both instanceof checks, so plain error messages never produce
            // an exception report.
            if (isReportableException(t)) {
                Crashlytics.logException(t);
            }
        }
    }

    /**
     * Overridable filter that decides which throwables are sent to logException.
     */
    protected boolean isReportableException(Throwable t) {
        return (t instanceof IOException) || (t instanceof XmlPullParserException);
    }
}
