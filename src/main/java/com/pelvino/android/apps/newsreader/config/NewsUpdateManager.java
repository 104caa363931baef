package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.firebase.jobdispatcher.RetryStrategy;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.NewsUpdateJobService;
import com.pelvino.android.apps.newsreader.event.NewsReaderEvent;
import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.feeds.ArticleThumbnailer;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.FeedParser;
import com.pelvino.android.apps.newsreader.parser.FeedParserException;
import com.pelvino.android.apps.newsreader.parser.InvalidFeedUrlException;
import com.pelvino.android.apps.newsreader.parser.ParsedFeed;
import com.pelvino.android.apps.newsreader.ui.activity.EditAppConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.EditConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoAdminListActivity;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.MainThreadBus;
import com.pelvino.android.commons.util.NetworkChecker;
import com.pelvino.android.newsreader.R;

import timber.log.Timber;
import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

/**
 * The master control class that contains all functionality to coordinate:
 * - fetching RSS articles periodically
 * - fetching Thumbnails
 * - applying updates to local database
 *
 */
public class NewsUpdateManager {

    /**
     * Written only in the finally block of refreshAll, which resets it to false; nothing in this
     * class ever sets it to true.
     */
    public static volatile boolean refreshing = false;
    /**
     * Set while inspectThumbnails runs, so inspections queued meanwhile on the single-thread
     * executor skip their work instead of repeating it.
     */
    private volatile boolean downloading;
    private final AtomicReference<String> pendingSourceId = new AtomicReference<>();
    /**
     * Executors are held in AtomicReferences so reset() can swap in new pools while other threads
     * keep reading the current ones.
     */
    private final AtomicReference<ExecutorService> workerPool = new AtomicReference<>();
    private final AtomicReference<ExecutorService> singlePool = new AtomicReference<>();
    private final AtomicReference<ExecutorService> downloadPool = new AtomicReference<>();
    private final SharedPreferences preferences;
    private final MainThreadBus eventBus;
    private final Context context;
    private final ArticleThumbnailer thumbnailer;

    Lazy<SourceInfoRepository> sourceInfoRepository;
    Lazy<ArticleRepository> articleRepository;
    Lazy<AppConfigControl> appConfigControl;
    FeedParser feedParser;
    private final FirebaseJobDispatcher jobDispatcher;

    /**
     * The repositories, control and parser are injected only after this constructor returns, so
     * nothing here may touch them.
     */
    public NewsUpdateManager(@ApplicationContext Context context, SharedPreferences preferences) {
        // Must run before anything that could queue work, since the pools start out empty.
        createExecutors();

        this.preferences = preferences;
        this.context = context;
        final OkHttpClient httpClient = DaggerHelper.getNewsAppComponent(context).getOkHttpClient();
        thumbnailer = new ArticleThumbnailer(context, httpClient);

        jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        //check if news alerts are enabled and not scheduled yet
        if (SourceHelper.areArticleNotificationsEnabled(preferences) && SourceHelper.getLastNewsUpdateTime(preferences) == -1) {
            // A last update time of -1 is read as never scheduled, so this schedules only on the
            // first start with alerts enabled.
            rescheduleNewsAlert();
        }

        //subscribe for source info changes
        eventBus = MainThreadBus.getInstance();
        // Registering here makes onSourceInfoEvent receive events; the instance stays reachable
        // from the bus after that.
        eventBus.register(this);

        //configure receivers
        final NewsAppType newsAppType = NewsAppType.getCurrent(context);
        final boolean isAdminApp = newsAppType == NewsAppType.ADMIN;
        final boolean isDemoApp = newsAppType == NewsAppType.DEMO;
        // Admin always gets feed management, demo never does, and any other app type depends on
        // the resource flag.
        final boolean showFeedsManagementOptions = isAdminApp || (!isDemoApp && context.getResources().getBoolean(R.bool.nwsr_feature_feedsmanagement));

        //enable screen for managing feeds
        AppUtils.setReceiverEnabled(context, EditConfigSourceActivity.class, showFeedsManagementOptions);

        //for admin, also enable maintaining local (exposed)sources
        AppUtils.setReceiverEnabled(context, SourceInfoAdminListActivity.class, isAdminApp);

        //in the case of the demo app enable editing source infos for app config
        AppUtils.setReceiverEnabled(context, EditAppConfigSourceActivity.class, isDemoApp);
    }

    /**
     * Schedules periodic updates using the job dispatcher, honouring the WiFi only preference
     */
    public void rescheduleNewsAlert(){
        final boolean wiFiOnly = SourceHelper.isWifiOnlySync(preferences);
        scheduleNewsAlert(wiFiOnly);
    }

    /**
     * Schedules one recurring job tagged "news_alerts", so a later call with the same tag takes
     * its place.
     */
    public void scheduleNewsAlert(boolean wiFiOnly){
        final long period = SourceHelper.getUpdateFrequencyMillis(context, preferences);
        Timber.d("scheduleNewsAlertJob() called...frequencyInMillis: " + period + ", wiFiOnly: " + wiFiOnly);

        //convert to seconds
        final int windowStart = (int)(period / 1000L);
        // The window starts after one period and ends 60 seconds later; for example 3600000 ms
        // gives 3600 to 3660 seconds.
        final int windowEnd = windowStart + 60; //add 60 extra seconds
        final JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(windowStart, windowEnd);

        //sync only when WiFi is available
        final int networkConstraint = wiFiOnly ? Constraint.ON_UNMETERED_NETWORK : Constraint.ON_ANY_NETWORK;
        Timber.d("scheduling job...windowStart: " + windowStart + ", windowEnd: " + windowEnd + ", WiFi only? " + wiFiOnly);
        Job myJob = jobDispatcher.newJobBuilder()
                // the JobService that will be called
                .setService(NewsUpdateJobService.class)
                //tag
                .setTag("news_alerts")
                .setRecurring(true)
                .setTrigger(trigger)
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                 // constraints that need to be satisfied for the job to run
                .setConstraints(Constraint.DEVICE_IDLE, networkConstraint)
                .build();

        jobDispatcher.mustSchedule(myJob);
    }

    public void cancelNewsAlert(){
        Timber.d("cancelNewsAlertJob() called");
        // Uses the same tag as scheduleNewsAlert, so both must change together.
        jobDispatcher.cancel("news_alerts");
    }

    /**
     * The live reference is returned, so callers share and change the same pending id.
     */
    public AtomicReference<String> getPendingSourceId() {
        return pendingSourceId;
    }

    /**
     * Called again by reset() after the old pools are shut down; the old executors are not shut
     * down here.
     */
    protected void createExecutors() {
        workerPool.set(Executors.newFixedThreadPool(3));
        singlePool.set(Executors.newSingleThreadExecutor());
        downloadPool.set(Executors.newFixedThreadPool(2));
    }

    public FirebaseRemoteConfig getRemoteConfig(){
        return FirebaseRemoteConfig.getInstance();
    }

    private ArticleRepository getArticleRepository(){
        return articleRepository.get();
    }

    private AppConfigControl getAppConfigControl(){
        return appConfigControl.get();
    }

    private SourceInfoRepository getSourceInfoRepository(){
        return sourceInfoRepository.get();
    }

    public ExecutorService getWorkerExecutor() {
        return workerPool.get();
    }

    public void performAppStart() {
        Timber.d("performAppStart() called");

        //remove invalid articles if any
        getArticleRepository().removeOldAndInvalidArticles();

        //apply configuration to ads
        getAppConfigControl().applyConfigToAds();

        //kick off app start configuration
        final long articleCount = getArticleRepository().countArticles();
        // An empty database takes the first-run path on the calling thread, and a full one
        // refreshes on the download executor.
        if (articleCount == 0) {
            downloadArticles(null, true, true);
        } else {
            refreshSource(null, true);
        }
    }

    public void fetchRemoteConfig() {
        Timber.d("fetchRemoteConfig() called");

        getAppConfigControl().getExecutor().execute(() -> {

            final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

            // create RemoteConfigSettings for development mode
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(AppUtils.shouldEnableStrictMode(context))
                    .build();
            config.setConfigSettings(configSettings);

            // set in-app defaults
            config.setDefaults(R.xml.remote_config_defaults);

            //fetch from firebase server with a 12 hours cache expiration
            config.fetch(43200L)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Timber.d("RemoteConfig: Fetch Succeeded");
                            // Activates fetched values only after a successful fetch; a failure
                            // keeps the defaults or earlier values.
                            config.activateFetched();
                        } else {
                            Timber.d("RemoteConfig: Fetch failed");
                        }
                    })
                    .addOnFailureListener(e -> Timber.e(e, "RemoteConfig: Error fetching configs"));
        });
    }

    /**
     * Refreshes the remote configuration if it is stale and downloads articles for all sources.
     */
    public boolean refreshAll(){
        // Only a failing article download makes the result false; config and timestamp errors are
        // just logged.
        boolean success = true;
        try {
            //check for any pending updates to download from firebase first
            try {
                boolean configUpdated = getAppConfigControl().refreshConfigIfStale(DateUtils.DAY_IN_MILLIS);
                if(configUpdated) {
                    preferences.edit().putBoolean("pref_newsapp_has_updates", true).apply();
                }
            } catch (Exception e){
                Timber.e(e, "Error attempting to refresh firebase data");
            }

            //download new articles for all sources
            try {
                downloadArticles(null, true, false);
            } catch (final Exception e) {
                success = false;
                Timber.e(e, "Error downloading articles");
                // Returning early skips storing the last update time, so the next run still counts
                // as overdue.
                return success;
            }

            //set last update time
            try {
                SourceHelper.setLastNewsUpdateTime(preferences, System.currentTimeMillis());
            } catch (final Exception e) {
                Timber.e(e, "Error downloading articles");
            }

            return success;
        } finally {
            refreshing = false;
            eventBus.post(new NewsReaderEvent(NewsReaderEvent.Type.REFRESH_COMPLETED).setActive(true));
        }
    }

    /**
     * Clears and reloads all source infos and the stored last news update time, and recreates
     * the executors
     */
    public void reset(){
        try {
            getSourceInfoRepository().removeAllSourceInfos();
            // Removing the update time means the next constructor call sees -1 and schedules
            // alerts again.
            preferences.edit().remove("pref_last_news_update_time").apply();
            final AppConfigControl control = getAppConfigControl();

            //shutdown all existing executors
            ExecutorService executor = control.getExecutor();
            if(executor != null){
                // shutdownNow interrupts running tasks, so a download or inspection may end part
                // way through.
                executor.shutdownNow();
            }

            //download
            executor = getDownloadExecutor();
            if(executor != null){
                executor.shutdownNow();
            }

            //single thread
            executor = getSingleThreadExecutor();
            if(executor != null){
                executor.shutdownNow();
            }

            //worker
            executor = getWorkerExecutor();
            if(executor != null){
                executor.shutdownNow();
            }

            //force start from scratch
            createExecutors();
            control.initExecutor();
        } catch (Exception e){
            Timber.e(e, "Error resetting NewsReaderControl");
        }
    }

    protected ExecutorService getSingleThreadExecutor(){
        return singlePool.get();
    }

    protected ExecutorService getDownloadExecutor(){
        return downloadPool.get();
    }

    public void refreshSource(final String sourceId, final boolean force){
        refreshSourceAsync(sourceId, force, false);
    }

    /**
     * Runs on the two-thread download pool, so two refreshes of the same source can overlap.
     */
    public void refreshSourceAsync(final String sourceId, final boolean force, final boolean notifyWhenDone){
        final ExecutorService downloader = getDownloadExecutor();
        downloader.execute(() -> {
            downloadArticles(sourceId, force, false);
            if(notifyWhenDone) {
                eventBus.post(new NewsReaderEvent(NewsReaderEvent.Type.REFRESH_COMPLETED).setActive(true));
            }
        });
    }

    /**
     * Downloads the articles of the given source, or of all sources, and schedules the inspection
     * of missing thumbnails after each processed source.
     *
     * @param sourceId source to download, null for all
     * @param force whether to force download
     * @param firstRun whether to continue asynchronously once the first articles were downloaded
     */
    public void downloadArticles(String sourceId, boolean force, boolean firstRun) {
        Timber.d("downloadArticles() called with: " + sourceId + ", force: " + force);
        try {
            final List<SourceInfo> sources = loadSourceInfos(sourceId);
            if (CollectionUtils.isNullOrEmpty(sources)) {
                return;
            }

            //mix them up for better UX
            Collections.shuffle(sources);

            final int originalSize = sources.size();
            // The size is fixed before the loop so the progress log keeps the starting total.
            for(int i = 0; i < originalSize; i++) {
                final SourceInfo source = sources.get(i);
                if (force) {
                    // -1 makes shouldDownload return true whatever the time-to-live.
                    source.setLastDownloadTime(-1);
                }
                final int articleCount = processSource(source);
                final int progress = i + 1;
                Timber.d("processing " + progress + "/" + originalSize);
                // One inspection is queued per source, but the downloading flag makes later ones
                // skip while one is still running.
                getSingleThreadExecutor().execute(() -> {
                    //check any missing images
                    if (!downloading) {
                        final boolean wifiConnected = AppUtils.isWifiConnected(context);
                        // The cap is 200 on WiFi, otherwise 100 if this source brought articles
                        // and 50 if not.
                        final int max = wifiConnected ? 200 : (articleCount > 0 ? 100 : 50);
                        inspectThumbnails(max);
                    }
                });

                //if first run and articles were downloaded, download
                //the rest asynchronously
                if(firstRun && articleCount > 0){
                    Timber.d("First run...continue downloading asynchronously");
                    // Re-runs the whole source set in the background, so sources already handled
                    // are forced again.
                    refreshSource(sourceId, force);
                    break;
                }
            }
        } catch (final Exception e) {
            Timber.e(e, "Error downloading articles for sourceId: " + sourceId);
        }
    }

    protected List<SourceInfo> loadSourceInfos(String sourceId){
        final SourceInfoRepository sourceInfoRepository = getSourceInfoRepository();
        final List<SourceInfo> sources = new ArrayList<>();
        // With no id, the enabled sources are returned; a single id is returned only when it
        // exists and is enabled.
        if(sourceId == null) {
            final List<SourceInfo> enabled = sourceInfoRepository.getEnabledSourceInfos();
            if (!CollectionUtils.isNullOrEmpty(enabled)) {
                sources.addAll(enabled);
            }
        } else {
            final SourceInfo source = sourceInfoRepository.findSourceInfo(sourceId);
            if(source != null && source.isEnabled()){
                sources.add(source);
            }
        }
        return sources;
    }

    /**
     * Download will be performed only if TTL expired or no posts have been downloaded yet
     * @param source source info to process
     */
    private int processSource(SourceInfo source) {
        Timber.d("processArticles() called with: " + source);

        // Returns the number of fetched articles, or 0 when skipped, empty or failed.
        int updateCount = 0;
        if (source == null) {
            return updateCount;
        }
        try {
            //check if it's time to download articles for this SourceInfo
            if (shouldDownload(source)) {

                //fetch articles
                final ParsedFeed parsedFeed = feedParser.createParser(source, -1);

                //apply the changes to the database
                final AppConfigControl configControl = getAppConfigControl();
                // Parser errors mark the source stale only while online, so offline failures leave
                // its state as it was.
                try {
                    final List<Article> articles = parsedFeed.fetchArticles();
                    if(!CollectionUtils.isNullOrEmpty(articles)) {
                        Timber.d("Fetched " + CollectionUtils.sizeOf(articles) + " articles");
                        source.setStale(false);
                        // The download time advances only when articles arrive, so an empty feed
                        // is retried on the next pass.
                        source.setLastDownloadTime(System.currentTimeMillis());
                        getArticleRepository().insertArticles(articles);
                        updateCount = articles.size();
                    }
                } catch (FeedParserException e) {
                    Timber.w(e, "Error parsing articles for: " + source);
                    if (NetworkChecker.isOnline()) {
                        source.setStale(true);
                        configControl.markSourceStale(source);
                    }
                } catch (InvalidFeedUrlException e) {
                    Timber.w(e, "Error fetching articles from: " + source);
                    if (NetworkChecker.isOnline()) {
                        source.setStale(true);
                        configControl.markSourceStale(source);
                    }
                }
            }
        } catch (final Exception e) {
            Timber.e(e, "Error processing articles for: " + source);
        } finally {
            // Saved on every path, including the force reset to -1 when nothing was downloaded.
            getSourceInfoRepository().updateSourceInfo(source);
        }
        return updateCount;
    }

    /**
     * Looks up thumbnails for articles that have none, in batches, until at least {@code max}
     * articles were checked or none are left
     */
    public void inspectThumbnails(int max){
        Timber.d("inspectMissingThumbnailArticles() called with max: " + max);
        // Set outside the try, so the finally block always clears it.
        downloading = true; //keeps queued inspections from starting meanwhile
        final long start = System.currentTimeMillis();
        int thumbsCount = 0;
        try {
            final ArticleRepository repository = getArticleRepository();
            final int batchSize = 25;
            while (true) {
                // Each pass asks the repository for 25 more articles without thumbnails.
                final List<Article> articles = getArticleRepository().findArticlesWithoutThumbnails(batchSize);

                if (CollectionUtils.isNullOrEmpty(articles)) {
                    Timber.d("inspectMissingThumbnailArticles() :::: no more items to process...");
                    break;
                }

                Timber.d("inspectMissingThumbnailArticles() :::: " +
                        CollectionUtils.sizeOf(articles) + " urls to check...current count: " + thumbsCount);

                for (Article article : articles) {
                    //articles that already have a thumbnail are skipped
                    if (article.getThumbnailUrl() == null) {
                        thumbsCount++;
                        boolean configured = thumbnailer.configureThumbnail(article);
                        if (configured) {
                            if (article.getThumbnailUrl() == null) {
                                // Stores an empty string when no URL was found, so the article is
                                // not returned as missing again.
                                article.setThumbnailUrl("");
                            }
                            repository.updateArticle(article);
                        } else {
                            if (!NetworkChecker.isOnline()) {
                                // Going offline ends the whole inspection through the catch block
                                // instead of trying each remaining article.
                                throw new IllegalStateException("no network");
                            }
                        }
                    }
                }
                // Checked after whole batches, so up to 24 items past max can be processed.
                if(thumbsCount >= max){
                    Timber.d("inspectMissingThumbnailArticles() :::: " + thumbsCount + " items processed reached...");
                    break;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error downloading articles");
        } finally {
            downloading = false;
            final long total = (System.currentTimeMillis() - start);
            Timber.d("inspectMissingThumbnailArticles() finished processing: " + thumbsCount + " items in " + total + "ms");
            eventBus.post(new NewsReaderEvent(NewsReaderEvent.Type.THUMBNAILS_INSPECTION_FINISHED));
        }
    }

    @com.squareup.otto.Subscribe
    public void onSourceInfoEvent(final SourceInfoEvent event){
        if(event.getType() == SourceInfoEvent.Type.ENABLED_SOURCES_CHANGED || event.getType() == SourceInfoEvent.Type.ITEMS_SAVED){
            //one or more sources have changed - refresh data in background
            final String sourceId = event.getData();
            // Events without a source id are ignored.
            if(sourceId != null) {
                refreshSource(sourceId, true);
            }
        }
    }
    /**
     * Checks if the time since last download for the SourceInfo is greater than 5 minutes
     *
     * @param info source info
     *
     * @return whether source can be checked for updates
     */
    private boolean shouldDownload(SourceInfo info) {
        final long lastDateMillis = info.getLastDownloadTime();
        // A time of zero or below, as set by force, always allows a download.
        if (lastDateMillis <= 0) {
            return true;
        }
        return (System.currentTimeMillis() - lastDateMillis) > 5 * 60 * 1000L;
    }

    public boolean isNewsAlertEnabled(){
        return SourceHelper.areArticleNotificationsEnabled(preferences);
    }
}
