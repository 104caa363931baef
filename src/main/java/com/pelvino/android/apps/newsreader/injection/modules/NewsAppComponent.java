/*
 * Lists the objects the news app's dependency graph hands out, on top of those inherited from
 * CommonsAppComponent for NewsReaderApplication. DaggerNewsAppComponent implements each accessor
 * by reading its provider or by calling the module directly.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.pelvino.android.apps.newsreader.NewsReaderApplication;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.ArticleNotifier;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper;
import com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver;
import com.pelvino.android.apps.newsreader.parser.FeedItemNormalizer;
import com.pelvino.android.apps.newsreader.parser.FeedParser;
import com.pelvino.android.commons.injection.modules.CommonsAppComponent;

import okhttp3.OkHttpClient;

public interface NewsAppComponent extends CommonsAppComponent<NewsReaderApplication> {

    /**
     * The implementing component does not cache this, so each call returns a newly built client.
     */
    OkHttpClient getOkHttpClient();

    AppConfigControl getAppConfigControl();

    /**
     * Returns the resolver that NewsAppModule picks at runtime, cached after the first request.
     */
    ArticleUrlResolver getAttachmentsSelector();

    /**
     * Returns the normalizer that NewsAppModule picks at runtime, also cached after the first
     * request.
     */
    FeedItemNormalizer getFeedItemNormalizer();

    NewsDatabaseHelper getNewsAppDatabaseHelper();

    NewsUpdateManager getNewsReaderControl();

    SourceInfoRepository getSourceInfoControl();

    ArticleRepository getArticlesControl();

    ArticleNotifier getNotificationHelper();

    FeedParser getFeedParser();

}
