/*
 * Reads the article id from the launch intent in onCreate and fetches the stored detail on a
 * background task. Back on the main thread it keeps the detail in a field, uses its source label
 * as the title, puts in the detail fragment and wires the share menu. getArticleDetail serves that
 * field, so it returns null until the load finishes, and stays null if the lookup finds nothing.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.ArticleDetail;
import com.pelvino.android.apps.newsreader.ui.a.ShareFabMenu;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticleOfflineDetailFragment;
import com.pelvino.android.apps.newsreader.ui.fragment.BaseArticleDetailFragment;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;

/**
 * Stored (offline) copy of the article in "param_article_id": loads its detail off the main
 * thread, then shows it in ArticleOfflineDetailFragment, to which it provides the detail.
 */
public class ArticleDetailActivity extends BaseNewsAppActivity implements BaseArticleDetailFragment.ArticleProvider {

    /**
     * The three fields below are set through ArticleDetailActivityInjector.
     */
    SharedPreferences sharedPreferences;

    ArticleRepository articlesControl;

    SourceInfoRepository sourceInfoControl;

    private ArticleDetail articleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before loadArticle, because the background task reads
        // articlesControl.
        DaggerHelper.inject(this);

        loadArticle(getIntent().getStringExtra("param_article_id"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_detail;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadArticle(final String articleId) {
        new ViewStateAsyncTask<String, Void, ArticleDetail>(this) {
            @Override
            protected ArticleDetail doInBackground(String... params) {
                // Runs on a worker thread; params[0] is the id passed to execute.
                return articlesControl.findDetailById(params[0]);
            }

            @Override
            protected void onPostExecute(ArticleDetail detail) {
                super.onPostExecute(detail);
                // A result that arrives after the screen is no longer usable is dropped, so
                // nothing touches a finished activity.
                if (AppUtils.isActivityUsable(ArticleDetailActivity.this)) {
                    articleDetail = detail;
                    // A null detail or an empty label keeps the default title.
                    if (detail != null && !TextUtils.isEmpty(detail.getSourceLabel())) {
                        setTitle(detail.getSourceLabel());
                    }
                    // The fragment reads the detail when its activity is created, so it is added
                    // only now; a fragment restored before the load is replaced.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.article_detail_container, new ArticleOfflineDetailFragment())
                            .commitAllowingStateLoss();
                    // The share button shares the loaded article.
                    if (detail != null) {
                        // The menu is only built when a detail exists, so getShareContent never
                        // reads a null field.
                        new ShareFabMenu(ArticleDetailActivity.this, (ViewGroup) findViewById(R.id.article_detail_root)) {
                            @Override
                            public Pair<String, String> getShareContent() {
                                // Reads the field when the user shares, not a copy taken at load
                                // time.
                                return new Pair<>(articleDetail.getTitle(), articleDetail.getUrl());
                            }
                        };
                    }
                }
            }
        }.execute(articleId);
    }

    @Override
    public ArticleDetail getArticleDetail() {
        // Null while loading.
        return articleDetail;
    }
}
