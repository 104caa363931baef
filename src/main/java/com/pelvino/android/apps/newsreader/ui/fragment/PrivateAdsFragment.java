/*
 * Shows the private ads that the ads manager currently considers pickable, in a filterable
 * RecyclerView. onActivityCreated injects dependencies, sets up the list and adapter, and calls
 * loadPrivateAds. That method collects pickable ads on a background thread and hands them to
 * PrivateAdsAdapter. loadPrivateAds is protected, so a subclass can trigger a reload. Each reload
 * cancels the one before, and onDestroyView cancels any pending load. Search queries from the
 * filterable base go straight to the adapter's filter.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.adapter.PrivateAdsAdapter;
import com.pelvino.android.commons.ads.AdInfo;
import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.fragment.FilterableBaseFragment;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.res.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class PrivateAdsFragment extends FilterableBaseFragment {

    @Inject AppConfigControl appConfigControl;

    private PrivateAdsAdapter adapter;
    /**
     * Holds the running load so a reload or onDestroyView can cancel it.
     */
    private AsyncTask loadTask;

    public PrivateAdsFragment() {
        super(R.layout.commons_recyclerview);
        // setHasOptionsMenu lets this fragment, and subclasses, receive options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must precede loadPrivateAds, whose background step reads appConfigControl.
        DaggerHelper.inject(this);

        // The host must be a BaseActivity, or this cast throws.
        BaseActivity context = (BaseActivity) getActivity();

        // setup list
        RecyclerView listView = findView(R.id.recycler_view);
        listView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        listView.setLayoutManager(manager);

        adapter = new PrivateAdsAdapter(context);
        listView.setAdapter(adapter);

        loadPrivateAds();
    }

    @SuppressLint("StaticFieldLeak")
    protected void loadPrivateAds() {
        if (loadTask != null) {
            // Only the latest load is meant to deliver its result, since earlier ones are
            // cancelled here.
            loadTask.cancel(true);
        }
        loadTask = new ViewStateAsyncTask<Void, Void, List<AdInfo>>(this) {

            @Override protected List<AdInfo> doInBackground(Void... params) {
                PrivateAdsManager adsManager = appConfigControl.getAdsManager();
                // A null set yields an empty list, not null, so the adapter always receives a
                // list.
                Set<PrivateAdInfo> privateAds = adsManager.getPrivateAds();
                List<AdInfo> ads = new ArrayList<>();
                if (privateAds != null) {
                    for (PrivateAdInfo adInfo : privateAds) {
                        // Each ad is checked with a null first argument, and only ads that
                        // isPickable accepts are listed; the rest are skipped.
                        if (adsManager.isPickable(null, adInfo)) {
                            ads.add(adInfo);
                        }
                    }
                }

                return ads;
            }

            @Override protected void onPostExecute(List<AdInfo> result) {
                super.onPostExecute(result);
                BaseActivity context = getActivity();
                // Results are dropped if the activity became unusable while the background step
                // ran.
                if (!AppUtils.isActivityUsable(context)) {
                    return;
                }

                adapter.setItems(result);
            }
        }.execute();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Stop all pending data loading tasks
        if (loadTask != null) {
            // Cancelling keeps a late onPostExecute from updating an adapter whose view is gone.
            loadTask.cancel(true);
        }
    }

    @Override protected void onQueryChanged(String query) {
        FragmentActivity context = getActivity();
        // Queries that arrive while the activity is unusable are ignored, and the filter is not
        // updated.
        if (AppUtils.isActivityUsable(context)) {
            adapter.setFilter(query);
        }
    }
}
