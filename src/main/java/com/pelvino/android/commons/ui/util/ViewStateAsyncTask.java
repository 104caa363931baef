/*
 * AsyncTask that toggles shared loading, error and empty views around a background job. The three
 * views are looked up once, in the constructor, so the task must be created after the layout
 * holding them exists; any view not found stays null and is skipped. onPreExecute shows loading
 * and hides the other two. If updateViewsOnPost is set, onPostExecute then hides loading and
 * chooses error and empty through isError and isEmptyResult, which subclasses may override.
 */
package com.pelvino.android.commons.ui.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ui.fragment.BaseFragment;

import java.util.Collection;

/**
 * AsyncTask that automatically handles the task/loadingView/error/empty states.
 */
@SuppressWarnings("unchecked")
public abstract class ViewStateAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final Activity activity;
    private final BaseFragment fragment;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    /**
     * When false, onPostExecute leaves the loading view showing, and the subclass must call
     * updateViews or hideLoadingView itself.
     */
    private final boolean updateViewsOnPost;

    public ViewStateAsyncTask(final Activity activity) {
        this(activity, true);
    }

    public ViewStateAsyncTask(final BaseFragment fragment) {
        this(fragment, true);
    }

    public ViewStateAsyncTask(final BaseFragment fragment, boolean updateViewsOnPost) {
        // getActivity() is read once here, so the fragment must already be attached when the task
        // is built.
        this(fragment.getActivity(), fragment, updateViewsOnPost);
    }

    public ViewStateAsyncTask(final Activity activity, boolean updateViewsOnPost) {
        this(activity, null, updateViewsOnPost);
    }

    private ViewStateAsyncTask(final Activity activity, final BaseFragment fragment, boolean updateViewsOnPost) {
        this.activity = activity;
        this.fragment = fragment;
        this.updateViewsOnPost = updateViewsOnPost;
        loadingView = this.findView(AppResources.Id.loading_view);
        errorView = this.findView(AppResources.Id.error_view);
        emptyView = this.findView(AppResources.Id.empty_view);
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a mismatch surfaces as a
     * ClassCastException at the caller.
     */
    protected <T extends Activity> T getActivity() {
        return (T) activity;
    }

    /**
     * The fragment's lookup wins; when there is no fragment or it returns null, the activity's
     * view hierarchy is searched instead.
     */
    public View findView(final int viewId) {
        final View view = null != fragment ? fragment.findView(viewId) : null;
        return view != null ? view : activity.findViewById(viewId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if(emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(updateViewsOnPost) {
            updateViews(result);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Error and empty are decided independently. With the default checks, null shows the error
     * view and hides the empty view, because null is not a Collection. An empty ArrayList shows
     * the empty view and hides the error view.
     */
    protected void updateViews(Result result) {
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if(errorView != null) {
            errorView.setVisibility(isError(result) ? View.VISIBLE : View.GONE);
        }
        if(emptyView != null) {
            emptyView.setVisibility(isEmptyResult(result) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only Collection results can count as empty; any other result type never shows the empty view
     * unless this is overridden.
     */
    protected boolean isEmptyResult(Result result) {
        return result instanceof Collection
                && ((Collection) result).isEmpty();
    }

    protected void hideLoadingView() {
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected boolean isError(Result result) {
        return null == result;
    }
}
