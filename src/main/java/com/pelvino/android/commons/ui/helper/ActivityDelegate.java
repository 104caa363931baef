/*
 * Gives a helper bound to one BaseActivity access to that activity's resources, views and
 * analytics instances, and offers empty menu and lifecycle hooks for subclasses to override. The
 * Firebase instance is fetched once, when the delegate is built.
 */
package com.pelvino.android.commons.ui.helper;

import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvino.android.commons.ui.activity.BaseActivity;

public class ActivityDelegate {
    protected final BaseActivity activity;
    private final FirebaseAnalytics firebaseAnalytics;

    public ActivityDelegate(BaseActivity activity) {
        this.activity = activity;
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public Answers getAnswers() {
        return Answers.getInstance();
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public Resources getResources() {
        return getBaseActivity().getResources();
    }

    /**
     * The cast is unchecked, so asking for a type the view does not have fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T findViewById(int id) {
        //noinspection unchecked
        return (T) activity.findViewById(id);
    }

    /**
     * Each menu hook does nothing and returns false until a subclass overrides it.
     */
    public boolean prepareOptionsMenu(Menu menu) {
        return false;
    }

    public boolean inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        return false;
    }

    public boolean handleMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
