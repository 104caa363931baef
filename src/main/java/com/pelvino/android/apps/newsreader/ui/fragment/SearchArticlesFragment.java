/*
 * Wires the activity's toolbar search field to a list of matching articles. Typing schedules a
 * search that runs 500 ms after the text stops changing, once at least three characters are
 * entered, while the keyboard action searches at once for queries longer than three characters.
 * performSearch cancels any running search, queries ArticleRepository on the update manager's
 * worker executor, and on the UI thread swaps the results into the adapter. It also toggles the
 * empty views and logs the result size. The suppression flag and the Handler share searchRunnable,
 * so every text change cancels the pending run before a new one may be posted.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import timber.log.Timber;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.crashlytics.android.answers.CustomEvent;
import com.pelvino.android.res.R;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.ui.adapter.ArticleAdapter;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.fragment.BaseFragment;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.commons.util.MainThreadBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchArticlesFragment extends BaseFragment {

    @Inject NewsUpdateManager newsUpdateManager;

    @Inject ArticleRepository articleRepository;

    private View initialEmptyView;
    private View emptyView;

    private AutoCompleteTextView searchInput;
    /**
     * Set on every text change and cleared only by scheduleSearch, so searchRunnable does nothing
     * unless a search was scheduled after the latest edit.
     */
    private boolean searchSuppressed = false;
    private Handler handler = new Handler();
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checks the flag because the runnable reads the text at run time; a suppressed run
            // would search text that did not schedule it.
            if (!isSearchSuppressed()) {
                performSearch(searchInput.getText().toString());
            }
        }
    };

    private ArticleAdapter adapter;
    private AsyncTask<Void, Void, List<Article>> loadTask;
    private boolean loaded = false;

    public SearchArticlesFragment() {
        super(R.layout.commons_recyclerview);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DaggerHelper.inject(this);

        final RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        final FragmentActivity activity = getActivity();
        final RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // The adapter's third argument tells it whether a grid is in use, so a subclass overriding
        // createLayoutManager with a GridLayoutManager gets grid item handling.
        adapter = new ArticleAdapter(activity, true, layoutManager instanceof GridLayoutManager);
        recyclerView.setAdapter(adapter);

        searchInput = (AutoCompleteTextView) activity.findViewById(R.id.toolbar_search_input);
        searchInput.setHint(R.string.search_hint);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String query = searchInput.getText().toString();
                // Requires four or more characters, one more than the typing threshold, so a
                // three-character query searches only after the delay; returning false leaves the
                // action to the default handling.
                if (query.length() > 3) {
                    performSearch(query);
                    return true;
                }

                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancels any pending search as soon as the text starts changing, which is what
                // makes the 500 ms delay count from the last keystroke.
                suppressScheduledSearch();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    if (editable.length() > 0) {
                        // Shows the close icon as the end drawable whenever there is text; the
                        // touch listener below treats a tap on it as clearing.
                        searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_close, 0);
                        if (editable.length() >= 3) {
                            scheduleSearch();
                        }
                    } else {
                        // Clearing the field keeps earlier results on screen; the initial hint
                        // returns only when the list is already empty.
                        if (adapter.getItemCount() == 0) {
                            initialEmptyView.setVisibility(View.VISIBLE);
                        }

                        emptyView.setVisibility(View.GONE);
                        searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        });

        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, set only while
                    // the field holds text.
                    final Drawable deleteDrawable = searchInput.getCompoundDrawables()[2];
                    // The touch X and the field's width are both in the field's own coordinates.
                    if (deleteDrawable != null && motionEvent.getX() >= (searchInput.getWidth() - deleteDrawable.getBounds().width())) {
                        // Setting empty text runs afterTextChanged, which hides the icon and the
                        // no-results view, and returning true consumes the tap so the keyboard
                        // does not also act on it.
                        searchInput.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        initialEmptyView = activity.findViewById(R.id.search_initial_empty);
        // Initial state on each creation: the introductory view shows, the no-results view hides,
        // and loaded is reset.
        initialEmptyView.setVisibility(View.VISIBLE);
        emptyView = activity.findViewById(R.id.activity_empty_view);
        emptyView.setVisibility(View.GONE);
        loaded = false;
    }

    // searches 500 ms after the last text change
    private synchronized void scheduleSearch() {
        // Must come before posting, or searchRunnable would see the flag left by onTextChanged and
        // skip the search.
        searchSuppressed = false;
        handler.postDelayed(searchRunnable, 500);
    }

    private synchronized void suppressScheduledSearch() {
        handler.removeCallbacks(searchRunnable);
        searchSuppressed = true;
    }

    private synchronized boolean isSearchSuppressed() {
        return searchSuppressed;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Bus registration is paired with onPause, so this fragment receives events only while
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainThreadBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a search still running when the view goes away, since its result callbacks touch
        // adapter and views.
        if (loadTask != null) {
            Timber.d("Cancelling the LoadDataTask");
            loadTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainThreadBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final FragmentActivity activity = getActivity();
        if (AppUtils.isActivityUsable(activity)) {
            // Hands the search action to the activity; super is still called for every item.
            if (item.getItemId() == R.id.action_search) {
                activity.onSearchRequested();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    private void performSearch(final String query) {
        // Skips the search when the activity is finishing or gone, because the callbacks below
        // update its views.
        if (!AppUtils.isActivityUsable(getActivity())) {
            return;
        }

        // Cancelling the previous task keeps an older, slower query from overwriting the newer
        // one's results, since a cancelled AsyncTask does not reach onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new ViewStateAsyncTask<Void, Void, List<Article>>(this) {
            @Override
            protected void onPreExecute() {
                // Prepares the no-results text before the search runs, with the query shown in
                // bold inside the message, so it is ready if the list comes back empty.
                super.onPreExecute();
                ((TextView) emptyView.findViewById(R.id.empty_view_text)).setText(HashUtils.highlightBold(getString(R.string.no_results_for_x, query), query));
            }

            @Override
            protected List<Article> doInBackground(Void... unusedParams) {
                // Runs on the worker executor from NewsUpdateManager rather than the default
                // AsyncTask executor.
                return articleRepository.searchArticles(query);
            }

            @Override
            protected void onPostExecute(List<Article> articles) {
                super.onPostExecute(articles);
                BaseActivity activity = getActivity();
                // Re-checks the activity because it can be destroyed while the search runs in the
                // background.
                if (AppUtils.isActivityUsable(activity)) {
                    initialEmptyView.setVisibility(View.GONE);
                    // The no-results view shows for a null or empty list; the introductory view is
                    // hidden either way once any search completes.
                    emptyView.setVisibility(CollectionUtils.isNullOrEmpty(articles) ? View.VISIBLE : View.GONE);
                    adapter.setItems(new ArrayList<Object>(articles));
                    adapter.setSearchQuery(query);
                    CustomEvent event = new CustomEvent("Search");
                    // Result size is logged as 0 when the repository returned null.
                    event.putCustomAttribute("result_size", articles != null ? articles.size() : 0);
                    activity.getAnswers().logCustom(event);
                    // Stores the query as a recent search on its own thread so the UI thread does
                    // no repository write; this happens only for searches whose results were
                    // shown.
                    new Thread() {
                        @Override
                        public void run() {
                            articleRepository.addRecentSearch(query);
                        }
                    }.start();
                }
            }
        }.executeOnExecutor(newsUpdateManager.getWorkerExecutor());
    }
}
