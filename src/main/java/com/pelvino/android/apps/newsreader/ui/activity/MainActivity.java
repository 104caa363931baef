package com.pelvino.android.apps.newsreader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import timber.log.Timber;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.a.ArticleOpener;

/**
 * Home screen of the drawer: the articles of the enabled sources. It also acts on the extras the
 * splash screen forwards: an article to open, or the request to open feed management.
 */
public class MainActivity extends NewsAppNavigationActivity {

    SourceInfoRepository sourceInfoControl;

    NewsUpdateManager newsReaderControl;

    AppConfigControl appConfigControl;

    /**
     * Article URL from the start extras; it is opened once the ad helper exists, which is only
     * after the first onStart.
     */
    private String pendingArticleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerHelper.inject(this);

        // A recreated screen has already acted on its extras.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            if (intent.getBooleanExtra("param_open_manage_feeds", false)) {
                Timber.d("opening feed management");
                startActivity(new Intent(this, SourceInfoListActivity.class));
            } else if (intent.getBooleanExtra("param_open_article", false)) {
                pendingArticleUrl = intent.getStringExtra("param_url");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!TextUtils.isEmpty(pendingArticleUrl)) {
            final String url = pendingArticleUrl;
            pendingArticleUrl = null;
            Timber.d("opening article: " + url);
            ((ArticleOpener) getHelper()).openArticle(url);
        }
    }

    /**
     * Downloads all sources off the main thread and then posts a completed refresh with new
     * articles, on which ArticleNotifier notifies the latest unread article.
     */
    void testNotifications() {
        newsReaderControl.refreshSourceAsync(null, true, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_articles;
    }

    @Override
    protected boolean isDrawerIndicatorEnabled() {
        return true;
    }

    @Override
    protected int getCheckedItemId() {
        return R.id.drawer_home;
    }

    @Override
    public boolean shouldShowUpButton() {
        return false;
    }

    @Override
    protected boolean isRatePromptEnabled() {
        return true;
    }
}
