/*
 * Base for fragments with a search field in the toolbar. onCreateOptionsMenu inflates a search
 * menu item, connects its SearchView to the activity's searchable configuration, and forwards
 * every text change to the subclass's onQueryChanged. onResume collapses the search item, so the
 * screen starts with search closed each time it resumes.
 */
package com.pelvino.android.commons.ui.fragment;

import timber.log.Timber;
import android.app.SearchManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelvino.android.commons.R;
import com.pelvino.android.commons.util.AppUtils;

@SuppressWarnings("ConstantConditions")
public abstract class FilterableBaseFragment extends BaseFragment {
    private MenuItem searchMenuItem;

    protected FilterableBaseFragment(int layoutResId) {
        super(layoutResId);
        // Without this, the framework never calls onCreateOptionsMenu, and the search item would
        // never be added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupSearch(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    protected void setupSearch(Menu menu, MenuInflater inflater) {
        final FragmentActivity activity = getActivity();
        // If the activity is not usable, the menu gets no search item and searchMenuItem is not
        // set here.
        if (AppUtils.isActivityUsable(activity)) {
            inflater.inflate(R.menu.menu_search_inline, menu);

            final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            searchMenuItem = menu.findItem(R.id.search);
            final SearchView searchView = (SearchView) searchMenuItem.getActionView();

            // Looks up the searchable configuration for the host activity's component through
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(final String query) {
                    // Returning false leaves submit to SearchView's default handling, which can
                    // send the query to the searchable activity set above.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    Timber.d("onQueryTextChange: " + newText);
                    onQueryChanged(newText);
                    // Returning true marks the change as handled. Filtering happens on each text
                    // change through onQueryChanged, not on submit.
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null until onCreateOptionsMenu has run with a usable activity, which can happen after
        // the first onResume.
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    protected abstract void onQueryChanged(String query);
}
