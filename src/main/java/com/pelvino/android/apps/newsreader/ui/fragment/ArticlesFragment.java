package com.pelvino.android.apps.newsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

import com.pelvino.android.res.R;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.event.ArticleEvent;
import com.pelvino.android.apps.newsreader.event.NewsReaderEvent;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.ui.activity.ReadLaterListActivity;
import com.pelvino.android.apps.newsreader.ui.adapter.ArticleAdapter;
import com.pelvino.android.commons.ads.AdLocation;
import com.pelvino.android.commons.ui.fragment.BaseFragment;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.MainThreadBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list of one source, or of all sources when no "param_source_id" is given. Hosted by a
 * ReadLaterListActivity it lists the articles saved for later instead. The list reloads on every
 * article event and when a refresh completes; pulling it down refreshes the sources.
 */
public class ArticlesFragment extends BaseFragment {

    NewsUpdateManager newsUpdateManager;

    ArticleRepository articleRepository;

    SourceInfoRepository sourceInfoRepository;

    AppConfigControl appConfigControl;

    private ArticleAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AsyncTask<Void, Void, List<Article>> loadTask;

    public ArticlesFragment() {
        super(R.layout.fragment_articles);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DaggerHelper.inject(this);

        final RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleAdapter(getActivity(), true, false);
        // A remotely disabled app gets no ad rows, like it gets no banner.
        if (!isFavorites() && !appConfigControl.isAppDisabled()) {
            adapter.setAdInfo(appConfigControl.getAdInfo(AdLocation.NATIVE.name()));
        }
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findView(R.id.swipe_refresh);
        // The saved list has nothing to download.
        swipeRefreshLayout.setEnabled(!isFavorites());
        swipeRefreshLayout.setOnRefreshListener(() ->
                newsUpdateManager.refreshSourceAsync(getSourceId(), true, true));

        // Registered until onDestroy, so events that arrive while paused still reload the list.
        MainThreadBus.getInstance().register(this);

        loadArticles();
    }

    private boolean isFavorites() {
        return getActivity() instanceof ReadLaterListActivity;
    }

    private String getSourceId() {
        return getStringArgument("param_source_id");
    }

    @SuppressLint("StaticFieldLeak")
    public void loadArticles() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        final String sourceId = getSourceId();
        final boolean favorites = isFavorites();
        loadTask = new ViewStateAsyncTask<Void, Void, List<Article>>(this) {
            @Override
            protected List<Article> doInBackground(Void... params) {
                return favorites ? articleRepository.findFavorites(sourceId) : articleRepository.findArticlesBySource(sourceId);
            }

            @Override
            protected void onPostExecute(List<Article> articles) {
                super.onPostExecute(articles);
                if (AppUtils.isActivityUsable(getActivity()) && articles != null) {
                    adapter.setItems(new ArrayList<Object>(articles));
                }
            }
        }.executeOnExecutor(newsUpdateManager.getWorkerExecutor());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            Timber.d("Cancelling the LoadDataTask");
            loadTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadBus.getInstance().unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onArticleEvent(final ArticleEvent event) {
        if (AppUtils.isActivityUsable(getActivity())) {
            loadArticles();
        }
    }

    @com.squareup.otto.Subscribe
    public void onNewsReaderEvent(final NewsReaderEvent event) {
        final Activity activity = getActivity();
        if (AppUtils.isActivityUsable(activity) && event.getType() == NewsReaderEvent.Type.REFRESH_COMPLETED) {
            swipeRefreshLayout.setRefreshing(false);
            loadArticles();
        }
    }
}
