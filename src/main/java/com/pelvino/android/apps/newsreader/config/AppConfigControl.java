/*
 * Loads, checks, caches and saves the news app's configuration, and reads and writes its Firebase
 * nodes for configs, invalid sources, user-added sources and supported country codes. The
 * constructor builds every Firebase path from a root that a saved preference can override, and
 * puts the last saved AppConfig into an atomic reference that the getters read.
 * refreshConfigIfStale decides when to reload. loadAppConfig and retrieveConfig fetch the config
 * for the current category. updateAppConfig filters the sources, saves the config, records the
 * time and version, and passes the sources to the injected source store. The source store and ads
 * manager are injected after construction, so any method that uses them needs that injection to
 * have happened first.
 */
package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.appconfig.AppConfigNoSourcesException;
import com.pelvino.android.apps.newsreader.config2.NewsAppConfig;
import com.pelvino.android.apps.newsreader.config2.SourceEntry;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.GsonPreferenceStore;
import com.pelvino.android.commons.ads.AdInfo;
import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.database2.FirebaseDataLoader;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.ExpiringCache;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.commons.util.NetworkChecker;
import com.pelvino.android.res.R;
import timber.log.Timber;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.IOUtils;

public class AppConfigControl {

    /**
     * Taken from the PREF_ROOT_KEY_OVERRIDER preference when it is non-empty, otherwise from a
     * resource; it also picks the paths of the category code assets and flag images.
     */
    private final String mainRoot;
    /**
     * Each path is the root, a slash and a resource key, or only the key when the root is empty;
     * for root "x" and key "configs" the path is "x/configs".
     */
    private final String configsPath;
    private final String invalidConfigsPath;

    private final String userAddedConfigsPath;
    private final String supportedCountryCodesPath;

    /**
     * True only when no version code had been saved, that is, when the stored value was still -1
     * at construction; it never changes afterwards.
     */
    private final boolean isFirstRun;

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Set by AppConfigControlInjector after the constructor returns; updateAppConfig and
     * refreshConfigIfStale call it and need it to be set.
     */
    SourceInfoRepository sourceStore;
    /**
     * Also injected after construction; getAdInfo and applyConfigToAds call it without a null
     * check.
     */
    PrivateAdsManager adsManager;

    private final GsonPreferenceStore persister;
    /**
     * Read and written only while holding this object's lock, through setCategoryHolder and
     * getOrCreateCategoryHolder.
     */
    private CategorySourceStore categoryHolder;

    /**
     * The expiry 2 * 60 * 60 * 1000 is 7,200,000, which is two hours when read as milliseconds;
     * this cache holds the supported country code list.
     */
    private final ExpiringCache<String, Object> objectCache = new ExpiringCache<>(2 * 60 * 60 * 1000);

    /**
     * Holds configs by category name, and is filled only for the TECH_NEWS app type.
     */
    private final ExpiringCache<String, NewsAppConfig> configCache = new ExpiringCache<String, NewsAppConfig>(2 * 60 * 60 * 1000);

    /**
     * A null value means no config, which makes isConfigMissing true and forces a reload on the
     * next refresh.
     */
    private final AtomicReference<AppConfig> appConfigRef = new AtomicReference<>();

    private final AtomicReference<ExecutorService> executorRef = new AtomicReference<>();

    /**
     * Time of the last successful update, saved as FEEDSCONFIG_LAST_UPDATE_CHECK; it is -1 until
     * the first update, so any normal refresh delay counts as already passed.
     */
    volatile private long lastUpdateCheck;

    /**
     * App version code at the last successful update, or -1 when there was none, so any installed
     * version code above it triggers a reload.
     */
    volatile private int lastUpdateVersionCode;

    /**
     * Filled once from assets by getCategoryCodes; callers get this same synchronized list back.
     */
    private final List<String> categoryCodes = Collections.synchronizedList(new ArrayList<String>());

    public AppConfigControl(@ApplicationContext Context context, SharedPreferences sharedPreferences, GsonPreferenceStore persister) {
        this.preferences = sharedPreferences;
        this.context = context;
        this.persister = persister;
        // The null checks run after the fields are assigned but before preferences and persister
        // are first used below.
        if (sharedPreferences == null) throw new NullPointerException("sharedPreferences null");
        if (persister == null) throw new NullPointerException("persister null");
        initExecutor();
        Resources res = context.getResources();

        String localRootKey = sharedPreferences.getString("PREF_ROOT_KEY_OVERRIDER", null);
        mainRoot = !TextUtils.isEmpty(localRootKey) ? localRootKey : res.getString(R.string.nwsr_firebase_main_root);
        Timber.i("firebaseMainRootName --> " + mainRoot);
        String prefix = "";
        if (!TextUtils.isEmpty(mainRoot)) prefix = mainRoot + "/";
        configsPath = prefix + res.getString(R.string.nwsr_firebase_configs_key);
        invalidConfigsPath = prefix + res.getString(R.string.nwsr_firebase_invalid_configs_key);
        userAddedConfigsPath = prefix + res.getString(R.string.nwsr_firebase_user_added_configs_key);
        supportedCountryCodesPath = prefix + res.getString(R.string.nwsr_firebase_supported_country_codes_key);

        // Restores the config saved by persistAppConfig; if the load returns null, the config
        // stays missing until the first refresh.
        appConfigRef.set(persister.load(AppConfig.class));

        lastUpdateCheck = sharedPreferences.getLong("FEEDSCONFIG_LAST_UPDATE_CHECK", -1);
        lastUpdateVersionCode = sharedPreferences.getInt("FEEDSCONFIG_LAST_UPDATE_VERSION_CODE", -1);
        isFirstRun = lastUpdateVersionCode == -1;

        Timber.i("AppConfigControl() created...appConfigRef: " + appConfigRef.get());
    }

    public PrivateAdsManager getAdsManager() {
        return adsManager;
    }

    protected void initExecutor() {
        executorRef.set(Executors.newSingleThreadExecutor());
    }

    public ExecutorService getExecutor() {
        return executorRef.get();
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    /**
     * Clears the saved config, the in-memory config and the category holder, so the next
     * refreshConfigIfStale finds no config and reloads for the new category.
     */
    public void setCategory(String category) {
        preferences.edit().putString("pref_newsapp_category", category).apply();
        persister.remove(AppConfig.class);
        appConfigRef.set(null);
        setCategoryHolder(null);
    }

    public AdInfo getAdInfo(String adTagValue) {
        return adsManager.getTaggedAdInfo(adTagValue);
    }

    synchronized private void setCategoryHolder(CategorySourceStore holder) {
        categoryHolder = holder;
    }

    /**
     * Only the ADMIN app type builds a holder, lazily and only when a category is set; other types
     * get whatever holder already exists, and setCategory resets it to null.
     */
    synchronized public CategorySourceStore getOrCreateCategoryHolder() {
        if (NewsAppType.getCurrent(context) == NewsAppType.ADMIN && categoryHolder == null) {
            String category = getCategory();
            if (!TextUtils.isEmpty(category)) {
                categoryHolder = new CategorySourceStore(context, category);
            }
        }
        return categoryHolder;
    }

    public boolean isConfigMissing() {
        return (getAppConfig() == null);
    }

    public AppConfig getAppConfig() {
        return appConfigRef.get();
    }

    /**
     * The reference is set before the source check, so if the check throws, getAppConfig already
     * returns the new config even though it was neither saved nor timestamped.
     */
    public AppConfig updateAppConfig(AppConfig appConfig) {

        appConfigRef.set(appConfig);

        // remove invalid source info(s)
        List<SourceInfo> sanitizedSources = new ArrayList<>();
        // Keeps only non-null sources that have both a name and a URL; for three sources where one
        // has an empty URL, two are kept.
        List<SourceInfo> sourceInfos = appConfig.getSources();

        if (sourceInfos != null) {
            for (SourceInfo sourceInfo : sourceInfos) {
                if (sourceInfo != null && !TextUtils.isEmpty(sourceInfo.getName()) && !TextUtils.isEmpty(sourceInfo.getUrl())) {
                    sanitizedSources.add(sourceInfo);
                }
            }
        }

        // If nothing is kept, ADMIN goes on with an empty list; DEMO, N_COUNTRY_READER and
        // TECH_NEWS throw AppConfigNoSourcesException, and any other type throws
        // IllegalStateException.
        if (CollectionUtils.isNullOrEmpty(sanitizedSources)) {
            if (NewsAppType.getCurrent(context) != NewsAppType.ADMIN) {
                if (NewsAppType.getCurrent(context) == NewsAppType.DEMO || NewsAppType.getCurrent(context) == NewsAppType.N_COUNTRY_READER || NewsAppType.getCurrent(context) == NewsAppType.TECH_NEWS) {
                    throw new AppConfigNoSourcesException();//only these app types are "allowed" to have an
                    // empty set of sources
                } else {
                    throw new IllegalStateException("Unable to load sources...empty sources for loaded AppConfig: " + appConfig);
                }
            }
        }

        // The whole config is saved, including the dropped entries, while only the filtered list
        // is passed to the source store.
        persistAppConfig(appConfig);
        lastUpdateCheck = System.currentTimeMillis();
        lastUpdateVersionCode = AppUtils.getVersionCode(context);
        // Saving both values means the next construction sees this update: isFirstRun becomes
        // false and the stale check is measured from now.
        preferences.edit().putInt("FEEDSCONFIG_LAST_UPDATE_VERSION_CODE", lastUpdateVersionCode).putLong("FEEDSCONFIG_LAST_UPDATE_CHECK", lastUpdateCheck).apply();
        sourceStore.syncSourceInfos(sanitizedSources);

        return getAppConfig();
    }

    public void setRootKeyOverride(String rootKeyOverride) {
        preferences.edit().putString("PREF_ROOT_KEY_OVERRIDER", rootKeyOverride).apply();
    }

    public String getRootKeyOverride() {
        return preferences.getString("PREF_ROOT_KEY_OVERRIDER", null);
    }

    public void persistAppConfig(AppConfig appConfig) {
        persister.save(appConfig);
    }

    protected boolean isAdminUser() {
        return context.getResources().getBoolean(R.bool.nwsr_adminuser);
    }

    /**
     * Copies the config's version and disable flags into the ads manager. On a real device, and
     * only when no saved ads load, it fetches ads for the device language; if that fetch cannot
     * start, it uses the preloaded ads merged with the config's own.
     */
    protected void applyConfigToAds() {
        AppConfig appConfig = getAppConfig();

        if (appConfig != null) {
            adsManager.setVersion(appConfig.getVersion());
            adsManager.setPromotionalAdsDisabled(appConfig.isPromotionalAdsDisabled());
            adsManager.setSocialAdsDisabled(appConfig.isSocialAdsDisabled());
            adsManager.setPromoOnAboutPageDisabled(appConfig.isPromoOnAboutPageDisabled());

            if (!AppUtils.isEmulator()) {
                if (!adsManager.loadSavedAds()) {
                    String editionLang = Locale.getDefault().getLanguage();
                    boolean isLoading = loadPrivateAdsForLanguage(appConfig, editionLang);
                    if (!isLoading) {
                        List<PrivateAdInfo> preLoaded = adsManager.retrievePreloadedPrivateAds();
                        setupPrivateAds(appConfig, preLoaded);
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as the async load starts, before any data arrives; the callback then
     * merges the loaded list with the config's ads. With path "p" and language "en" it reads
     * root/p/en, and an empty path or language returns false without loading.
     */
    public boolean loadPrivateAdsForLanguage(AppConfig appConfig, String editionLang) {
        String path = context.getString(AppResources.String.firebase_private_ads_path);
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(editionLang)) {
            Timber.i("retrieve ads for: " + editionLang);
            DatabaseReference ref = getDatabaseRoot().child(path).child(editionLang);
            FirebaseDataLoader<PrivateAdInfo> loader = new FirebaseDataLoader<>();
            loader.loadListAsync(ref, PrivateAdInfo.class, new FirebaseDataLoader.LoadCallback<List<PrivateAdInfo>>() {
                @Override
                public void onResult(List<PrivateAdInfo> data) {
                    setupPrivateAds(appConfig, data);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Merges the config's ads with the given list in a HashSet, so an ad equal to one already in
     * the set is kept once; a null or empty list adds nothing.
     */
    protected void setupPrivateAds(AppConfig appConfig, List<PrivateAdInfo> preLoaded) {

        Set<PrivateAdInfo> adInfoSet = new HashSet<>();

        List<PrivateAdInfo> data = appConfig.getPrivateAds();
        if (!CollectionUtils.isNullOrEmpty(data)) {
            adInfoSet.addAll(data);
        }

        if (!CollectionUtils.isNullOrEmpty(preLoaded)) {
            adInfoSet.addAll(preLoaded);
        }

        adsManager.setupAvailableAds(adInfoSet);
    }

    /**
     * Reloads when there is no config, when the delay has passed, when the app version rose, when
     * there are no sources, or when AppUtils.shouldEnableStrictMode is true. A loaded config replaces
     * the current one only if there is no current one, the store is empty, or its version is
     * higher. Returns whether a replacement happened and throws if no usable config remains.
     */
    public boolean refreshConfigIfStale(long refreshDelay) {
        // N_COUNTRY_READER and TECH_NEWS need a category before any other check runs.
        NewsAppType appType = NewsAppType.getCurrent(context);
        if ((appType == NewsAppType.N_COUNTRY_READER || appType == NewsAppType.TECH_NEWS)
                && TextUtils.isEmpty(getCategory())) {
            throw new AppConfigNoSourcesException();
        }

        boolean refreshData = false;

        int currentVersionCode = AppUtils.getVersionCode(context);
        // For installed version codes of 488 or lower, the two saved store holders are removed
        // from preferences on every call.
        if (currentVersionCode <= 488) {
            preferences.edit().remove("SourceDataStoreHolder").remove("ArticlesDataStoreHolder").apply();
        }

        AppConfig appConfig = getAppConfig();
        // Because lastUpdateCheck starts at -1, the elapsed time on the first call exceeds any
        // normal delay, so that call reloads.
        if ((appConfig == null) || ((System.currentTimeMillis() - lastUpdateCheck) > refreshDelay)
                || (currentVersionCode > lastUpdateVersionCode)
                || (sourceStore.getSourceCount() == 0) || AppUtils.shouldEnableStrictMode(context)) {
            // Only admin users, as set by the nwsr_adminuser resource, fall back to the bundled
            // config and write it to Firebase.
            AppConfig loadedConfig = loadAppConfig(isAdminUser());
            if (loadedConfig != null) {
                // When a config and sources already exist, a loaded version 7 replaces a current
                // version 5, while a version of 5 or lower is ignored; updateAppConfig may throw
                // from either branch.
                if ((appConfig == null) || (sourceStore.getSourceCount() == 0)) {
                    refreshData = true;
                    appConfig = updateAppConfig(loadedConfig);
                } else if (loadedConfig.getVersion() > appConfig.getVersion()) {
                    refreshData = true;
                    appConfig = updateAppConfig(loadedConfig);
                }
            }
        }

        appConfig = getAppConfig();

        // ADMIN may have no sources, but every app type throws when there is no config at all.
        if (appConfig == null || (CollectionUtils.isNullOrEmpty(appConfig.getSources()) && appType != NewsAppType.ADMIN)) {
            throw new AppConfigNoSourcesException();// no usable config could be loaded
        }
        return refreshData;
    }

    /**
     * A missing config counts as not disabled.
     */
    public boolean isAppDisabled() {
        AppConfig appConfig = getAppConfig();
        return appConfig != null && appConfig.isDisabled();
    }

    /**
     * Returns null when no category is set. When asked to, it falls back to the bundled data.json
     * and writes it to Firebase; if the asset failed to load, nothing is written and null is
     * returned.
     */
    public AppConfig loadAppConfig(boolean preLoadConfigIfNoAppConfig) {
        String category = getCategory();
        if (category == null) return null;

        NewsAppConfig appConfig = retrieveConfig(category);

        if (appConfig == null && preLoadConfigIfNoAppConfig) {
            appConfig = loadPreloadedConfig();
            // The loaded asset is written to configsPath/category, replacing whatever that node
            // held.
            if (appConfig != null) storeConfig(appConfig, category);
        }

        // SourceHelper.toAppConfig gets null when neither Firebase nor the asset produced a
        // config.
        return SourceHelper.toAppConfig(appConfig);
    }

    /**
     * A saved category wins even when it is empty; only a missing preference falls back to the
     * firebase_category resource, and an empty result from either source becomes null.
     */
    public String getCategory() {
        String category = preferences.getString("pref_newsapp_category", null);
        if (category == null) {
            category = context.getResources().getString(R.string.firebase_category);
        }

        if (TextUtils.isEmpty(category)) return null;
        return category;
    }

    private NewsAppConfig loadPreloadedConfig() {
        InputStreamReader inReader = null;
        try {
            AssetManager am = context.getAssets();
            // Any failure, such as a missing asset or JSON that cannot be parsed, is logged and
            // gives null; closeQuietly also accepts the null reader left behind when open fails.
            inReader = new InputStreamReader(am.open("data.json"));
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(inReader, NewsAppConfig.class);
        } catch (Exception e) {
            Timber.e(e, "Error retrieving preloaded newsapp config");
        } finally {
            IOUtils.closeQuietly(inReader);
        }

        return null;
    }

    /**
     * Only sources from FIREBASE are recorded, under invalidConfigsPath/category/hash of the URL,
     * so marking the same URL again overwrites a single entry. Errors are logged and not thrown.
     */
    public void markSourceStale(SourceInfo sourceInfo) {
        try {
            if (SourceInfo.Origin.FIREBASE == sourceInfo.getOrigin()) {
                String category = getCategory();
                if (category != null) {
                    DatabaseReference ref = getDatabaseRoot();
                    DatabaseReference invalidCategoryRef = ref.child(invalidConfigsPath).child(category);
                    invalidCategoryRef.push().getKey();
                    SourceEntry sourceEntry = SourceHelper.toSourceRecord(sourceInfo);
                    Map<String, Object> sourceValues = sourceEntry.toMap();
                    Map<String, Object> childUpdates = new HashMap<>();
                    childUpdates.put("/" + invalidConfigsPath + "/" + category + "/" + HashUtils.hash(sourceEntry.getUrl()), sourceValues);
                    ref.updateChildren(childUpdates);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error marking source info as stale");
        }
    }

    /**
     * Writes under the fixed top-level node newsapp_demo_added_sources, outside the main root
     * prefix, keyed by the hash of the URL.
     */
    public void addDemoSource(SourceInfo sourceInfo) {
        try {
            DatabaseReference ref = getDatabaseRoot();
            DatabaseReference addedSourceRef = ref.child("newsapp_demo_added_sources");
            addedSourceRef.push().getKey();
            SourceEntry sourceEntry = SourceHelper.toSourceRecord(sourceInfo);
            Map<String, Object> sourceValues = sourceEntry.toMap();
            Map<String, Object> childUpdates = new HashMap<>();
            childUpdates.put("/newsapp_demo_added_sources/" + HashUtils.hash(sourceEntry.getUrl()), sourceValues);
            ref.updateChildren(childUpdates);
        } catch (Exception e) {
            Timber.e(e, "error adding new source info from user to DEMO app");
        }
    }

    public void addUserSource(SourceInfo sourceInfo) {

        try {
            String category = getCategory();
            DatabaseReference ref = getDatabaseRoot();
            DatabaseReference configsCategoryRef = ref.child(userAddedConfigsPath).child(category);
            configsCategoryRef.push().getKey();
            SourceEntry sourceEntry = SourceHelper.toSourceRecord(sourceInfo);
            Map<String, Object> sourceValues = sourceEntry.toMap();
            Map<String, Object> childUpdates = new HashMap<>();
            childUpdates.put("/" + userAddedConfigsPath + "/" + category + "/" + HashUtils.hash(sourceEntry.getUrl()), sourceValues);
            ref.updateChildren(childUpdates);
            // The flag is set once the write has been issued without throwing; updateChildren does
            // not wait for the server to confirm.
            preferences.edit().putBoolean("PREF_HAS_USER_ADDED_SOURCES", true).apply();
        } catch (Exception e) {
            Timber.e(e, "error adding new source info from user");
        }
    }

    /**
     * Removes the category only under the invalid and user-added paths; its config under
     * configsPath stays.
     */
    public void removeCategory(String category) {
        // remove the category
        removeNode(invalidConfigsPath, category);
        removeNode(userAddedConfigsPath, category);
    }

    /**
     * Errors are logged, so the caller is not told when a removal fails.
     */
    public void removeNode(String path, String category) {
        try {
            DatabaseReference ref = getDatabaseRoot().child(path);
            if (ref != null) {
                DatabaseReference configsCategoryRef = ref.child(category);
                if (configsCategoryRef != null) configsCategoryRef.removeValue();
            }
        } catch (Exception e) {
            Timber.e(e, "error removing node: " + path + "..from category: " + category);
        }
    }

    /**
     * Replaces the category's whole config node with appConfig.toMap(true); unlike the methods
     * that write sources, it does not catch exceptions.
     */
    public void storeConfig(NewsAppConfig appConfig, String category) {
        DatabaseReference ref = getDatabaseRoot();
        ref.child(configsPath).push();
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/" + configsPath + "/" + category, appConfig.toMap(true));
        ref.updateChildren(childUpdates);
    }

    /**
     * For TECH_NEWS, a cached config for the category is returned before Firebase is read.
     */
    public NewsAppConfig retrieveConfig(String category) {
        boolean tech = NewsAppType.getCurrent(context) == NewsAppType.TECH_NEWS;
        if (tech) {
            NewsAppConfig cachedConfig = configCache.get(category);
            if (cachedConfig != null) return cachedConfig;
        }

        DatabaseReference ref = getDatabaseRoot().child(configsPath).child(category);
        Timber.i("retrieveNewsAppConfig() --> " + category);
        NewsAppConfig config = readConfig(ref);

        // For ADMIN, a missing config becomes an empty one when the device is online; it is
        // returned but not stored here, and offline the result stays null.
        if (NewsAppType.getCurrent(context) == NewsAppType.ADMIN) {
            if (config == null) {
                // if the config hasn't been set and we are online
                if (NetworkChecker.isOnline()) {
                    // add category..
                    config = new NewsAppConfig();
                    config.setSources(new ArrayList<SourceEntry>());
                }
            }
        } else if (tech && config != null) {
            configCache.put(category, config);
        }
        return config;
    }

    /**
     * Every Firebase read and write in this class starts here, so overriding this method redirects
     * all of them.
     */
    protected DatabaseReference getDatabaseRoot() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        return database.getReference();
    }

    public List<SourceEntry> getInvalidSources(String category) {
        DatabaseReference invalidSourcesChildRef = getDatabaseRoot().child(invalidConfigsPath).child(category);

        return readSources(invalidSourcesChildRef);
    }

    public List<SourceEntry> getUserAddedSources(String category) {
        DatabaseReference userAddedSourcesChildRef = getDatabaseRoot().child(userAddedConfigsPath).child(category);

        return readSources(userAddedSourcesChildRef);
    }

    public List<SourceEntry> readSources(com.google.firebase.database.DatabaseReference databaseReference) {
        return new FirebaseDataLoader<SourceEntry>().retrieveDataList(databaseReference, SourceEntry.class);
    }

    public NewsAppConfig readConfig(com.google.firebase.database.DatabaseReference databaseReference) {
        return new FirebaseDataLoader<NewsAppConfig>().retrieveData(databaseReference, NewsAppConfig.class);
    }

    /**
     * Only TECH_NEWS caches the list; other types read Firebase on every call, and a null result
     * is never cached.
     */
    public List<String> getSupportedCountryCodes() {

        String objectCacheKey = "supported_country_codes";

        List<String> supportedCountryCodes = (List<String>) objectCache.get(objectCacheKey);

        boolean exists = supportedCountryCodes != null;
        if (exists) return supportedCountryCodes;

        DatabaseReference ref = getDatabaseRoot().child(supportedCountryCodesPath);

        supportedCountryCodes = new FirebaseDataLoader<String>().retrieveDataList(ref, String.class);
        if (NewsAppType.getCurrent(context) == NewsAppType.TECH_NEWS && supportedCountryCodes != null) {
            objectCache.put(objectCacheKey, supportedCountryCodes);
        }
        return supportedCountryCodes;
    }

    /**
     * The emptiness check sits outside the lock, so two threads may both load, but only the first
     * fills the list. Codes under the main root win, the top-level asset is the fallback, and an
     * empty result leaves the list empty so the load is retried on the next call.
     */
    public List<String> getCategoryCodes() {

        if (categoryCodes.isEmpty()) {

            synchronized (this) {

                // Only a null result falls back to the top-level asset; an empty list from the
                // root's asset does not.
                List<String> codes = loadCategoryCodes(mainRoot + "/category_codes.json");

                if (codes == null) {
                    codes = loadCategoryCodes("category_codes.json");
                }
                if (!CollectionUtils.isNullOrEmpty(codes) && categoryCodes.isEmpty()) {
                    categoryCodes.addAll(codes);
                }
            }
        }

        return categoryCodes;
    }

    /**
     * Expects a JSON object with a "codes" array. A missing key gives null, and an empty file or
     * any other error is logged and gives null.
     */
    private List<String> loadCategoryCodes(String path) {
        InputStreamReader inReader = null;
        try {
            AssetManager am = context.getAssets();
            inReader = new InputStreamReader(am.open(path));
            Gson gson = new GsonBuilder().create();
            Map<String, List<String>> codesMap = gson.fromJson(inReader, Map.class);

            return codesMap.get("codes");

        } catch (Exception e) {
            Timber.e(e, "Error retrieving preloaded newsapp config");
        } finally {
            IOUtils.closeQuietly(inReader);
        }

        return null;
    }

    public String getFlagUrl(String lcCountryCode) {
        String flagUrl;

        if ("bra".equalsIgnoreCase(mainRoot)) {
            flagUrl = "file:///android_asset/bra/flags/" + lcCountryCode.toLowerCase() + ".png";
        } else {
            flagUrl = "file:///android_asset/flags/" + lcCountryCode.toLowerCase() + "_small.png";
        }

        return flagUrl;
    }
}
