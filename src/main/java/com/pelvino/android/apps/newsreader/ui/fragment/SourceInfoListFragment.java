/*
 * Shows the news sources a user can enable, either as a flat list of the repository's sources or
 * as collapsible country groups of predefined sources. reloadSources builds the list on a
 * background AsyncTask whose single Boolean parameter picks the mode. The flat mode returns a List
 * and the grouped mode returns a Pair of list and expanded header codes, and onPostExecute tells
 * them apart by type. In grouped mode, sources held by the repository but not listed under any
 * expanded country are gathered under an 'Other' header at the top. Each listed url gets one
 * reachability check on the shared executor, and the results drive isUrlBroken. Bus events and
 * selection events refresh the list, title and subtitle, and the delete action confirms removal of
 * the selected sources.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import timber.log.Timber;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelvino.android.res.R;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.CategorySourceStore;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.config2.NewsAppConfig;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.ui.adapter.SourceInfoAdapter;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.adapter.ads.ImageTextHolder;
import com.pelvino.android.commons.ui.adapter.util.ItemSelectionHelper;
import com.pelvino.android.commons.ui.dialog.ConfirmationDialog;
import com.pelvino.android.commons.ui.fragment.FilterableBaseFragment;
import com.pelvino.android.commons.ui.util.BackgroundTask;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.MainThreadBus;
import com.pelvino.android.commons.util.NetworkChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Requires appConfigControl and sourceInfoRepository to be set before onActivityCreated, which
 * reads both, and the hosting activity to be a BaseActivity with a toolbar.
 */
public class SourceInfoListFragment extends FilterableBaseFragment {

    /**
     * Package-private so SourceInfoListFragmentInjector can assign it; in admin mode
     * onActivityCreated replaces it with the category holder from appConfigControl.
     */
    SourceInfoRepository sourceInfoRepository;

    AppConfigControl appConfigControl;

    private SourceInfoAdapter adapter;

    /**
     * Upper limit read from an integer resource; used only as the second number in the subtitle.
     */
    private int maxEnabledSources;
    private AsyncTask loadTask;
    /**
     * Maps each predefined source url to the country code it was listed under. Entries are added
     * in the background and never removed, so urls listed under any earlier reload still count as
     * predefined.
     */
    private final Map<String, String> categoryByUrl = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Per-url check state: false means a check is pending or found the url reachable, true means
     * the check found it unreachable. A missing key means never checked, or the last check ran
     * offline.
     */
    private Map<String, Boolean> urlCheckResults = Collections.synchronizedMap(new HashMap<String, Boolean>());
    private ExecutorService executor;
    private String adminTitle;
    /**
     * Chooses the grouped country view; set only by the tech news 'show all categories' item,
     * after which every reload stays grouped.
     */
    private boolean showAllCategories;
    private NewsAppType appType;

    public SourceInfoListFragment() {
        super(R.layout.commons_recyclerview);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DaggerHelper.inject(this);

        final BaseActivity activity = (BaseActivity) getActivity();

        appType = NewsAppType.getCurrent(getActivity());
        // Admin mode titles the screen "category: title" and lists the category holder instead of
        // the injected repository; restoreTitle rebuilds the same text later.
        if (appType == NewsAppType.ADMIN) {
            adminTitle = appConfigControl.getCategory();
            sourceInfoRepository = appConfigControl.getOrCreateCategoryHolder();
            final String title = activity.getString(R.string.sourceinfo_list_title);
            activity.setTitle(adminTitle != null ? adminTitle + ": " + title : title);
        }
        executor = appConfigControl.getExecutor();

        // Registered here and unregistered in onDestroy, unlike the view-scoped load task, so
        // events arrive for the fragment's whole life; handlers check the activity before acting.
        MainThreadBus.getInstance().register(this);

        final RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SourceInfoAdapter(this);
        recyclerView.setAdapter(adapter);

        maxEnabledSources = activity.getResources().getInteger(R.integer.nwsr_feature_max_enabled_sources);

        // With a selection active the navigation button only clears it; otherwise the activity
        // finishes only when canFinish holds.
        activity.getToolbar().setNavigationOnClickListener(view -> {
            BaseActivity currentActivity = (BaseActivity) getActivity();
            if (AppUtils.isActivityUsable(currentActivity)) {
                final ItemSelectionHelper helper = adapter.getSelectionHelper();
                if (helper.hasSelection()) {
                    helper.clearSelection();
                } else if (canFinish()) {
                    currentActivity.finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, which also re-runs the expansion and check logic.
        reloadSources();
    }

    @Override
    protected void onQueryChanged(String query) {
        // The filter is applied by the adapter over the loaded items; no reload happens.
        adapter.setFilter(query);
    }

    @SuppressLint("StaticFieldLeak")
    public void reloadSources() {
        if (loadTask != null) {
            // Only the newest load may deliver items; a cancelled AsyncTask skips onPostExecute.
            loadTask.cancel(true);
        }

        loadTask = new ViewStateAsyncTask<Boolean, Object, Object>(getActivity()) {
            @Override
            protected Object doInBackground(Boolean... params) {
                Object result;
                final List<Object> content = new ArrayList<>();
                result = content;
                // get sources from holder
                final List<SourceInfo> sources = sourceInfoRepository.getAllSourceInfos();

                // params[0] is the showAllCategories value passed to execute below.
                if (params[0]) {
                    // Copies the adapter's expanded codes so additions here do not change the
                    // adapter's set until onPostExecute hands the copy back.
                    final Set<String> expandedHeaders = new HashSet<>(adapter.getExpandedHeaders());
                    // automatically expand all enabled categories if the list has not been initialized already
                    if (!adapter.isInitialized()) {
                        // On the first grouped load, the app's configured category is expanded
                        // along with the category of every enabled source.
                        expandedHeaders.add(appConfigControl.getCategory());
                        for (SourceInfo sourceInfo : sources) {
                            if (sourceInfo.isEnabled()) {
                                final String category = sourceInfo.getCategory();
                                if (!TextUtils.isEmpty(category)) {
                                    expandedHeaders.add(category);
                                }
                            }
                        }
                    }

                    // get all supported country codes
                    final List<String> countryCodes = appConfigControl.getSupportedCountryCodes();
                    // sort ascending by country name
                    Collections.sort(countryCodes, (lhs, rhs) -> {
                        String leftName = getCountryName(lhs);
                        String rightName = getCountryName(rhs);
                        // A code whose name comes back null sorts as an empty string, so it lands
                        // before all named countries.
                        if (leftName == null) {
                            leftName = "";
                        }
                        if (rightName == null) {
                            rightName = "";
                        }
                        return leftName.compareToIgnoreCase(rightName);
                    });

                    // make a flat list of all countries and the sources of the expanded ones
                    for (String countryCode : countryCodes) {
                        // Every supported country gets a header, but only expanded ones contribute
                        // their sources, so collapsed groups cost no config lookup.
                        final boolean expanded = expandedHeaders.contains(countryCode);

                        // add country item to list
                        content.add(new Pair<>(countryCode, getCountryName(countryCode)));

                        if (expanded) {

                            final NewsAppConfig appConfig = appConfigControl.retrieveConfig(countryCode);
                            if (appConfig != null) {

                                final List<SourceInfo> sourceInfos = SourceHelper.toAppConfig(appConfig).getSources();

                                if (!CollectionUtils.isNullOrEmpty(sourceInfos)) {

                                    // add all sources of the category to the list
                                    for (SourceInfo sourceInfo : sourceInfos) {
                                        final String url = sourceInfo.getUrl();
                                        // Recording the url here is what keeps this source out of
                                        // the 'Other' group built below.
                                        categoryByUrl.put(url, countryCode);
                                        // Tags the source with the country code it was listed
                                        // under.
                                        sourceInfo.setCategory(countryCode);

                                        content.add(sourceInfo);
                                    }
                                }
                            }
                        }
                    }

                    // sources in the holder that belong to no predefined category get an extra category
                    final List<SourceInfo> otherSources = new ArrayList<>();
                    // build a set of enabled urls
                    final Set<String> enabledUrls = new HashSet<>();
                    for (SourceInfo source : sources) {
                        final String url = source.getUrl();
                        if (source.isEnabled()) {
                            enabledUrls.add(url);
                        }

                        // A repository source whose url was never listed under a country goes to
                        // 'Other'; with no country expanded, every repository source lands there.
                        if (!categoryByUrl.containsKey(url)) {
                            otherSources.add(source);
                        }
                    }

                    if (!CollectionUtils.isNullOrEmpty(otherSources)) {
                        // prepend an 'Other' category and everything that is not predefined
                        content.add(0, new Pair<>("other", sourceInfoRepository.getContext().getString(R.string.other)));
                        content.addAll(1, otherSources);
                    }

                    // set enabled flag of sources
                    for (Object object : content) {
                        if (object instanceof SourceInfo) {
                            final SourceInfo src = (SourceInfo) object;
                            final String url = src.getUrl();
                            // Enabled state comes from the repository by url, so a predefined
                            // source shows as enabled when the repository holds its url enabled;
                            // e.g. an enabled repository source with the same url as a listed
                            // country source marks that entry enabled.
                            src.setEnabled(enabledUrls.contains(url));
                            // check URL
                            checkSourceUrl(url);
                        }
                    }

                    // Return pair of content list and expanded headers set
                    result = new Pair<>(content, expandedHeaders);
                } else {
                    // put all sources of the holder in a list
                    for (SourceInfo source : sources) {
                        content.add(source);
                        // Flat mode keeps the repository's order and adds no headers.
                        checkSourceUrl(source.getUrl());
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                final BaseActivity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    final List<Object> content;
                    // A List result comes from flat mode; anything else is the grouped Pair.
                    if (result instanceof List) {
                        content = (List<Object>) result;
                        // Only the tech news app offers the switch, and only when the flat list
                        // has items; tapping it reloads in grouped mode.
                        if (!CollectionUtils.isNullOrEmpty(content) && isTechNews()) {
                            content.add(new ImageTextHolder.ImageTextItem(activity.getString(R.string.show_all_categories), view -> {
                                showAllCategories = true;
                                reloadSources();
                            }));
                        }
                    } else {
                        final Pair<List<Object>, Set<String>> contentPair = (Pair<List<Object>, Set<String>>) result;
                        content = contentPair.first;
                        // The adapter keeps the expanded codes from this load, so the next grouped
                        // load starts from them.
                        adapter.setExpandedHeaders(contentPair.second);
                    }

                    adapter.setItems(content);
                    // The subtitle counts enabled sources in the newly set items.
                    updateSubtitle();
                }
            }
        }.execute(showAllCategories);
    }

    private boolean isTechNews() {
        return appType == NewsAppType.TECH_NEWS;
    }

    private void checkSourceUrl(final String url) {
        if (!urlCheckResults.containsKey(url)) {

            Timber.d("checkSourceUrlIfNecessary() called with url: " + url);

            // remember that this url *will* be checked
            urlCheckResults.put(url, false);
            executor.execute(new BackgroundTask<Boolean>() {
                @Override
                protected Boolean doInBackground() {
                    // A null result marks that the device was offline and no request was made.
                    return NetworkChecker.isOnline() ? NetworkChecker.isUrlReachable(url) : null;
                }

                @Override
                protected void onResult(Boolean result) {
                    Timber.d("url check... " + result + " for : " + url);
                    if (AppUtils.isActivityUsable((BaseActivity) getActivity())) {
                        // false means no error, true indicates an error, null indicates no network and will be ignored
                        if (result == null) {
                            // ignore if the check could not be performed
                            urlCheckResults.remove(url);
                        } else {
                            // A reachable url (result TRUE) is stored as false, not broken; an
                            // unreachable one (FALSE) is stored as true, which isUrlBroken
                            // reports.
                            boolean urlOkay = Boolean.TRUE.equals(result);
                            urlCheckResults.put(url, !urlOkay);
                        }
                        // Redraws all rows so any broken-url marking follows the new state.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private String getCountryName(final String countryCode) {
        // Country names come from a string resource named "country_" plus the lower-cased code,
        // for example country_de.
        // Called from the background load too, so it reads the application context, which stays
        // when the fragment detaches.
        return AppUtils.getStringByUri(sourceInfoRepository.getContext(), "country_" + countryCode.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Returns the repository actually in use, which in admin mode is the category holder set in
     * onActivityCreated.
     */
    public SourceInfoRepository getSourceInfoRepository() {
        return sourceInfoRepository;
    }

    /**
     * Shows enabled versus allowed sources, e.g. 3 enabled of a limit of 10 passes (3, 10) into
     * the subtitle string; a null or empty source list counts as 0.
     */
    private void updateSubtitle() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (AppUtils.isActivityUsable(activity)) {
            final List<SourceInfo> sourceInfos = adapter.getSourceInfos();
            final int sourcesEnabled;
            if (!CollectionUtils.isNullOrEmpty(sourceInfos)) {
                int enabled = 0;
                for (SourceInfo source : sourceInfos) {
                    if (source.isEnabled()) {
                        enabled++;
                    }
                }
                sourcesEnabled = enabled;
            } else {
                sourcesEnabled = 0;
            }
            activity.getToolbar().setSubtitle(activity.getString(R.string.sourceinfo_list_subtitle, sourcesEnabled, maxEnabledSources));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a load still running when the view goes away, since its onPostExecute touches the
        // adapter and toolbar.
        if (loadTask != null) {
            Timber.d("Cancelling the LoadDataTask for MainActivity");
            loadTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadBus.getInstance().unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onSourceInfoEvent(final SourceInfoEvent event) {
        Activity activity = getActivity();
        if (AppUtils.isActivityUsable(activity)) {
            activity.runOnUiThread(() -> {
                // Updates and enabled-count changes only redraw rows and the subtitle; saves,
                // removals and refreshes rebuild the whole list, and other event types are
                // ignored.
                if (event.getType() == SourceInfoEvent.Type.ITEMS_UPDATED || event.getType() == SourceInfoEvent.Type.ENABLED_SOURCES_CHANGED) {
                    adapter.notifyDataSetChanged();
                    updateSubtitle();
                } else if (event.getType() == SourceInfoEvent.Type.ITEMS_SAVED || event.getType() == SourceInfoEvent.Type.ITEM_REMOVED || event.getType() == SourceInfoEvent.Type.ITEMS_REFRESHED) {
                    if (event.getType() == SourceInfoEvent.Type.ITEM_REMOVED) {
                        // After a removal the selection-mode title is replaced by the normal one.
                        restoreTitle();
                    }
                    reloadSources();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sourceinfo_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (AppUtils.isActivityUsable(getActivity())) {
            // The delete item is visible only while a selection exists; onItemSelectionEvent
            // invalidates the menu so this runs again.
            menu.findItem(R.id.action_delete).setVisible(adapter.getSelectionHelper().hasSelection());
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Activity activity = getActivity();
        if (AppUtils.isActivityUsable(activity)) {
            if (item.getItemId() == R.id.action_delete) {
                Set<SourceInfo> selectedItems = adapter.getSelectionHelper().getSelectedItems();
                // Collects the selected sources' string ids in the set's iteration order and
                // passes them under "param_ids" to a yes/no dialog whose message names the count.
                if (!CollectionUtils.isNullOrEmpty(selectedItems)) {
                    final String[] ids = new String[selectedItems.size()];
                    int i = 0;
                    for (SourceInfo sourceInfo : selectedItems) {
                        ids[i] = sourceInfo.getStringId();
                        i++;
                    }
                    final Bundle args = new Bundle();
                    args.putStringArray("param_ids", ids);
                    final Resources res = getResources();
                    ConfirmationDialog.ConfirmationDialogFactory.create(null, res.getString(R.string.dialog_msg_remove_multiple, selectedItems.size()),
                            res.getString(R.string.yes), res.getString(R.string.no), args).show(getActivity().getSupportFragmentManager(),
                            "delete_confirmation_dialog");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @com.squareup.otto.Subscribe
    public void onItemSelectionEvent(ItemSelectionHelper.ItemSelectionEvent event) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (AppUtils.isActivityUsable(activity)) {
            activity.runOnUiThread(() -> {
                final BaseActivity act = (BaseActivity) getActivity();
                // The activity is checked again inside the posted runnable because it may be gone
                // by the time the runnable runs.
                if (AppUtils.isActivityUsable(act)) {
                    final ItemSelectionHelper helper = event.getHelper();
                    if (event.getType() == ItemSelectionHelper.ItemSelectionEvent.Type.SELECTION_SET_CHANGED) {
                        final int count = helper.getSelectedCount();
                        // With a selection, the toolbar switches to selection mode: close icon,
                        // the count as title, no subtitle.
                        if (count > 0) {
                            final ActionBar actionBar = act.getSupportActionBar();
                            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                            actionBar.setTitle("" + count);
                            actionBar.setSubtitle(null);
                        } else {
                            restoreTitle();
                        }
                    } else if (event.getType() == ItemSelectionHelper.ItemSelectionEvent.Type.SELECTION_CLEARED) {
                        restoreTitle();
                    }
                    // Runs for every selection event so onPrepareOptionsMenu updates the delete
                    // item.
                    act.supportInvalidateOptionsMenu();
                }
            });
        }
    }

    private void restoreTitle() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (AppUtils.isActivityUsable(activity)) {
            ActionBar actionBar = activity.getSupportActionBar();
            // A null indicator restores the toolbar's default up icon after selection mode.
            actionBar.setHomeAsUpIndicator(null);
            String title = activity.getString(R.string.sourceinfo_list_title);
            actionBar.setTitle(adminTitle != null ? adminTitle + ": " + title : title);
            updateSubtitle();
        }
    }

    /**
     * Finishing is allowed when the activity is unusable, and otherwise only when the adapter
     * accepts the current enabled count.
     */
    public boolean canFinish() {
        return !AppUtils.isActivityUsable(getActivity()) || adapter.isEnabledCountValid();
    }

    @SuppressLint("StaticFieldLeak")
    public void deleteSources(String[] sourceIds) {
        // Deletes the given ids from the repository in the background; no result callback is
        // overridden, so nothing here reloads the list afterwards.
        new ViewStateAsyncTask<String[], Void, Boolean>(this) {

            @Override
            protected Boolean doInBackground(String[]... params) {
                sourceInfoRepository.deleteSources(params[0]);
                return true;
            }
        }.execute(sourceIds);
    }

    public boolean isFavourite(final SourceInfo sourceInfo) {
        // Only a CategorySourceStore repository can mark favourites; for any other repository this
        // is always false.
        return sourceInfoRepository instanceof CategorySourceStore && ((CategorySourceStore) sourceInfoRepository).containsUrl(sourceInfo.getUrl());
    }

    public boolean isUrlBroken(final SourceInfo sourceInfo) {
        // True only when a finished check found the url unreachable; unchecked, pending or offline
        // urls read as not broken.
        return Boolean.TRUE.equals(urlCheckResults.get(sourceInfo.getUrl()));
    }
}
