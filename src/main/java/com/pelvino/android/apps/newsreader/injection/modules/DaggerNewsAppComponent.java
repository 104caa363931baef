/*
 * Builds the news app's object graph from one NewsAppModule. The Builder insists that a module is
 * set, the constructor stores it, and initialize wires one Provider per dependency; each getter
 * then returns that provider's get(). Most providers are wrapped by DoubleCheck, so the first
 * get() builds the object and later calls return that same instance. The context provider is not
 * wrapped, and getContext and getOkHttpClient call the module directly, so those results are not
 * cached here. Dependent providers receive other providers rather than objects, so nothing is
 * built until first requested.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.apps.newsreader.NewsReaderApplication;
import com.pelvino.android.apps.newsreader.config.ArticleNotifier;
import com.pelvino.android.apps.newsreader.config.ArticleNotifierFactory;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.ArticleRepositoryFactory;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManagerFactory;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.parser.FeedItemNormalizer;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.ads.PrivateAdsManager_Factory;
import com.pelvino.android.commons.PreferencesHolder;
import com.pelvino.android.commons.TextToSpeechHelper;
import com.pelvino.android.commons.TextToSpeechHelperFactory;
import com.pelvino.android.commons.ui.helper.ColorHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerNewsAppComponent implements NewsAppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Tracker> getGoogleAnalyticsTrackerProvider;

  private Provider<SourceInfoRepository> provideSourcesControlProvider;

  /**
   * Not wrapped in DoubleCheck: each get() calls the module again, which hands back the same
   * Application object anyway.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ColorHelper> colorizerProvider;

  private Provider<PrivateAdsManager> privateAdsManagerProvider;

  private Provider<com.pelvino.android.commons.GsonPreferenceStore> persisterProvider;

  private Provider<TextToSpeechHelper> speechManagerProvider;

  private Provider<PreferencesHolder> preferencesHolderProvider;

  private Provider<com.pelvino.android.commons.ui.util.ImageLoader> provideImageLoaderProvider;

  private Provider<com.pelvino.android.apps.newsreader.config.AppConfigControl> appConfigControlProvider;

  private Provider<com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper>
      newsAppDatabaseHelperProvider;

  private Provider<ArticleRepository> articlesControlProvider;

  private Provider<ArticleNotifier>
      notificationHelperProvider;

  private Provider<com.pelvino.android.apps.newsreader.parser.FeedParser> feedParserProvider;

  private Provider<NewsUpdateManager>
      newsReaderControlProvider;

  private Provider<FeedItemNormalizer> getFeedItemNormalizerProvider;

  private Provider<com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver>
      getAttachmentsSelectorProvider;

  /**
   * Kept for getContext and getOkHttpClient, which call the module through static proxies instead
   * of through a provider field.
   */
  private final NewsAppModule newsAppModule;

  /**
   * initialize must finish before any getter runs; every provider field is null until then.
   */
  private DaggerNewsAppComponent(NewsAppModule newsAppModule) {
    this.newsAppModule = newsAppModule;
    initialize(newsAppModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters, because each create call captures the current value of the provider
   * fields passed to it. A field used as an argument must already be assigned above; otherwise
   * null is captured and the failure only shows on the first get(). For example, colorizerProvider
   * uses provideContextProvider and provideSharedPreferencesProvider, and both are assigned before
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NewsAppModule module) {

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule_ProvideSharedPreferencesFactory
                .create(module));

    this.provideApplicationProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule_ProvideApplicationFactory
                .create(module));

    // Left uncached, unlike its neighbours; the other providers that take a context all share this
    // one instance.
    this.provideContextProvider =
        com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule_ProvideContextFactory
            .create(module);

    this.colorizerProvider =
        DoubleCheck.provider(
            com.pelvino.android.commons.ui.helper.ColorHelperFactory.create(
                provideContextProvider, provideSharedPreferencesProvider));

    this.getGoogleAnalyticsTrackerProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule_GetGoogleAnalyticsTrackerFactory
                .create(module));

    this.privateAdsManagerProvider =
        DoubleCheck.provider(PrivateAdsManager_Factory.create(provideContextProvider));

    this.persisterProvider =
        DoubleCheck.provider(
            com.pelvino.android.commons.PreferenceStoreFactory.create(provideSharedPreferencesProvider));

    this.speechManagerProvider = DoubleCheck.provider(TextToSpeechHelperFactory.create(provideContextProvider));

    this.preferencesHolderProvider =
        DoubleCheck.provider(
            com.pelvino.android.commons.PreferencesHolderFactory.create(
                provideContextProvider, provideSharedPreferencesProvider));

    this.provideImageLoaderProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule_ProvideImageLoaderFactory
                .create(module));

    this.provideSourcesControlProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule_ProvideSourcesControlFactory
                .create(module));

    this.newsAppDatabaseHelperProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.database.NewsDatabaseHelperFactory.create(
                provideContextProvider));

    // Needs persisterProvider, provideSourcesControlProvider and privateAdsManagerProvider from
    // above. articlesControlProvider in turn needs this provider, and notificationHelperProvider
    // and newsReaderControlProvider need articlesControlProvider, so this chain must stay in this
    // order.
    this.appConfigControlProvider =
        DoubleCheck.provider(
            com.pelvino.android.apps.newsreader.config.AppConfigControlFactory.create(
                provideContextProvider,
                provideSharedPreferencesProvider,
                persisterProvider,
                provideSourcesControlProvider,
                privateAdsManagerProvider));

    this.articlesControlProvider =
        DoubleCheck.provider(
            ArticleRepositoryFactory.create(
                provideContextProvider,
                persisterProvider,
                provideSourcesControlProvider,
                newsAppDatabaseHelperProvider,
                appConfigControlProvider));

    this.notificationHelperProvider =
        DoubleCheck.provider(
            ArticleNotifierFactory.create(
                provideContextProvider,
                provideSharedPreferencesProvider,
                provideSourcesControlProvider,
                articlesControlProvider));

    this.feedParserProvider =
        DoubleCheck.provider(com.pelvino.android.apps.newsreader.parser.FeedsParserFactory_Factory.create(provideContextProvider));

    // Last in the chain: it needs the article repository, the app config control and the feed
    // parser, all assigned earlier.
    this.newsReaderControlProvider =
        DoubleCheck.provider(
            NewsUpdateManagerFactory.create(
                provideContextProvider,
                provideSharedPreferencesProvider,
                provideSourcesControlProvider,
                articlesControlProvider,
                appConfigControlProvider,
                feedParserProvider));

    // Cached, so the module's reflective class lookup for the normalizer runs once, on the first
    // get(); later calls reuse that result.
    this.getFeedItemNormalizerProvider =
        DoubleCheck.provider(
            NewsAppModule_GetFeedItemNormalizerFactory.create(module));

    this.getAttachmentsSelectorProvider =
        DoubleCheck.provider(
            NewsAppModule_GetAttachmentsSelectorFactory.create(module));
  }

  @Override
  public Context getContext() {
    // Bypasses provideContextProvider and calls the module through its null-checking proxy on each
    // call.
    return NewsAppModule_ProvideContextFactory.proxyProvideContext(newsAppModule);
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    // The first call fetches the default shared preferences from the module; later calls return
    // the cached instance.
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public ColorHelper getColorizer() {
    return colorizerProvider.get();
  }

  @Override
  public Tracker getGoogleAnalyticsTracker() {
    return getGoogleAnalyticsTrackerProvider.get();
  }

  @Override
  public PrivateAdsManager getPrivateAdsManager() {
    return privateAdsManagerProvider.get();
  }

  @Override
  public com.pelvino.android.commons.GsonPreferenceStore getPersister() {
    return persisterProvider.get();
  }

  @Override
  public TextToSpeechHelper getSpeechManager() {
    return speechManagerProvider.get();
  }

  @Override
  public PreferencesHolder getPreferencesHolder() {
    return preferencesHolderProvider.get();
  }

  @Override
  public com.pelvino.android.commons.ui.util.ImageLoader getImageLoader() {
    return provideImageLoaderProvider.get();
  }

  @Override
  public ArticleNotifier getNotificationHelper() {
    return notificationHelperProvider.get();
  }

  @Override
  public com.pelvino.android.apps.newsreader.config.AppConfigControl getAppConfigControl() {
    return appConfigControlProvider.get();
  }

  @Override
  public NewsUpdateManager getNewsReaderControl() {
    return newsReaderControlProvider.get();
  }

  @Override
  public SourceInfoRepository getSourceInfoControl() {
    return provideSourcesControlProvider.get();
  }

  @Override
  public ArticleRepository getArticlesControl() {
    return articlesControlProvider.get();
  }

  @Override
  public com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper getNewsAppDatabaseHelper() {
    return newsAppDatabaseHelperProvider.get();
  }

  @Override
  public com.pelvino.android.apps.newsreader.parser.FeedParser getFeedParser() {
    return feedParserProvider.get();
  }

  @Override
  public FeedItemNormalizer getFeedItemNormalizer() {
    return getFeedItemNormalizerProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    // Not cached: each call goes through the proxy to provideOkHttpClient, which builds a new
    // client every time.
    return NewsAppModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(newsAppModule);
  }

  @Override
  public com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver getAttachmentsSelector() {
    return getAttachmentsSelectorProvider.get();
  }

  @Override
  public void inject(NewsReaderApplication application) {
  }

  public static final class Builder {
    private NewsAppModule newsAppModule;

    private Builder() {}

    /**
     * checkBuilderRequirement throws IllegalStateException when newsAppModule was never set, so a
     * component always has a module.
     */
    public NewsAppComponent build() {
      Preconditions.checkBuilderRequirement(newsAppModule, NewsAppModule.class);
      return new DaggerNewsAppComponent(newsAppModule);
    }

    public Builder newsAppModule(NewsAppModule newsAppModule) {
      // A null argument throws NullPointerException here, not later in build. Calling this again
      // replaces the stored module, and it returns this for chaining.
      this.newsAppModule = Preconditions.checkNotNull(newsAppModule);
      return this;
    }
  }
}
