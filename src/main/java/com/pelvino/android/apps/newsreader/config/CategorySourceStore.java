/*
 * Keeps the news sources of one category in memory, in a config fetched through AppConfigControl
 * on the first getAllSourceInfos call and cached in configRef. Reads merge the config's sources
 * with user-added sources held apart as disabled entries, then sort them by name. Writes rebuild
 * the whole source list of the cached config from that merged view and post a SourceInfoEvent.
 * getSourceCount, removeAllSourceInfos and uploadToFirebase read getConfig() without loading it,
 * so getAllSourceInfos must have run first.
 */
package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.config2.NewsAppConfig;
import com.pelvino.android.apps.newsreader.config2.SourceEntry;
import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class CategorySourceStore extends SourceInfoRepository {

    /**
     * Urls of sources that the config control reports as invalid for this category, filled at
     * first load; saveSourceInfo and removeUrl drop entries and containsUrl queries it.
     */
    @Deprecated
    private final Set<String> removedUrls = Collections.synchronizedSet(new HashSet<>());
    /**
     * User-added sources for this category, keyed by url hash and kept disabled; they appear in
     * listings but are filtered out of getEnabledSourceInfos.
     */
    private final Map<String, SourceInfo> disabledSources = Collections.synchronizedMap(new HashMap<>());
    private final String category;
    private final AppConfigControl configControl;
    /**
     * Null until getAllSourceInfos loads the category config; after that the write methods change
     * this same config object in place.
     */
    private final AtomicReference<NewsAppConfig> configRef = new AtomicReference<>();

    public CategorySourceStore(@ApplicationContext Context context, String category) {
        super(context);

        if (category == null) {
            throw new IllegalArgumentException("category cannot be null!");
        }
        Timber.d("created for: " + category);
        this.category = category;

        this.configControl = DaggerHelper.getNewsAppComponent(context).getAppConfigControl();
    }

    public NewsAppConfig getConfig() {
        return configRef.get();
    }

    @Override
    public int getSourceCount() {
        // Throws NullPointerException if called before getAllSourceInfos has loaded the
        // config.
        return getConfig().getSources().size();
    }

    /**
     * Merges the given sources into the full list by id: a stored source with a matching id is
     * replaced where it stands, and unseen ids are appended afterwards in hash map order. For
     * example, stored [a, b] plus given [b', c] yields records [a, b', c]. If two given sources
     * share an id, the later one wins.
     */
    @Override
    protected void storeSourceInfos(SourceInfo... sourceInfos) {
        Timber.d("updateOnDb() called");
        Map<String, SourceInfo> newSources = new HashMap<>();
        for (SourceInfo sourceInfo : sourceInfos) {
            newSources.put(sourceInfo.getId(), sourceInfo);
        }

        List<SourceInfo> sources = getAllSourceInfos();
        List<SourceEntry> records = new ArrayList<>();
        for (SourceInfo s : sources) {
            if (newSources.containsKey(s.getId())) {
                // Removing the match leaves newSources holding only ids absent from the stored
                // list, which the next block appends.
                s = newSources.remove(s.getId());
            }
            records.add(SourceHelper.toSourceRecord(s));
        }

        if (!newSources.isEmpty()) {
            for (String id : newSources.keySet()) {
                records.add(SourceHelper.toSourceRecord(newSources.get(id)));
            }
        }

        // Only the cached config changes here; within this class, configControl stores the config
        // only in uploadToFirebase.
        getConfig().setSources(records);
        eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEMS_SAVED));
    }

    @Override
    public void deleteSources(String... sourceId) {
        Set<String> removedSet = new HashSet<>();
        for (String aSourceId : sourceId) {
            removedSet.add(aSourceId);
        }

        List<SourceInfo> sources = getAllSourceInfos();
        List<SourceEntry> records = new ArrayList<>();
        for (SourceInfo s : sources) {
            String id = s.getId();
            if (removedSet.contains(id)) {
                // Dropping the id from disabledSources as well keeps a deleted user-added source
                // from coming back on the next getAllSourceInfos call.
                disabledSources.remove(id);
                continue;
            }
            records.add(SourceHelper.toSourceRecord(s));
        }

        // Replacing the record list drops the deleted ids; disabled sources are rebuilt into
        // records too, since getAllSourceInfos includes them.
        getConfig().setSources(records);
        eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEM_REMOVED));
    }

    /**
     * Linear scan of the merged list, so it also finds user-added sources; returns null when
     * nothing matches, and id must not be null because equals is called on it.
     */
    @Override
    public SourceInfo findSourceInfo(String id) {
        List<SourceInfo> sources = getAllSourceInfos();
        SourceInfo found = null;
        for (SourceInfo source : sources) {
            if (id.equals(source.getId())) {
                found = source;
                break;
            }
        }

        return found;
    }

    @Override
    public List<SourceInfo> getEnabledSourceInfos() {
        List<SourceInfo> sources = getAllSourceInfos();
        List<SourceInfo> result = new ArrayList<>();
        for (SourceInfo s : sources) {
            if (s.isEnabled()) {
                result.add(s);
            }
        }

        return result;
    }

    /**
     * True only for ids of user-added sources held in disabledSources; config sources always
     * report false.
     */
    @Override
    public boolean isSourceChanged(String sourceId) {
        return disabledSources.containsKey(sourceId);
    }

    /**
     * Synchronized so two threads cannot both see a null config and load it twice.
     */
    @Override
    public synchronized List<SourceInfo> getAllSourceInfos() {
        NewsAppConfig config = getConfig();
        // The category config and its extra source lists are loaded once, on first access
        if (config == null) {
            config = configControl.retrieveConfig(category);
            configRef.set(config);

            List<SourceEntry> list = configControl.getInvalidSources(category);
            if (!CollectionUtils.isNullOrEmpty(list)) {
                for (SourceEntry r : list) {
                    if (list != null) {
                        removedUrls.add(r.getUrl());
                    }
                }
            }

            list = configControl.getUserAddedSources(category);
            if (!CollectionUtils.isNullOrEmpty(list)) {
                for (SourceEntry r : list) {
                    if (list != null) {
                        SourceInfo s = SourceHelper.toSourceInfo(r);
                        // User-added entries are keyed by their url hash whatever id they carried,
                        // so the same url maps to the same id.
                        s.setId(HashUtils.hash(s.getUrl()));
                        s.setEnabled(false);
                        disabledSources.put(s.getId(), s);
                    }
                }
            }
        }

        AppConfig appConfig = SourceHelper.toAppConfig(config);

        List<SourceInfo> sources = new ArrayList<>();

        List<SourceInfo> newsSources = appConfig.getSources();
        if (!CollectionUtils.isNullOrEmpty(newsSources)) {
            addMissingSources(sources, newsSources);
        }

        // Config sources are added first, so when a user-added source shares an id with a config
        // source, the config entry is kept and the disabled copy dropped.
        Collection<SourceInfo> missing = disabledSources.values();
        if (!CollectionUtils.isNullOrEmpty(missing)) {
            addMissingSources(sources, missing);
        }

        // Compares names case-insensitively, with a null name treated as empty, so names ["bbc",
        // null, "Abc"] sort to [null, "Abc", "bbc"].
        Collections.sort(sources, new Comparator<SourceInfo>() {
            @Override
            public int compare(SourceInfo one, SourceInfo other) {
                return compareByName(one, other);
            }

            public int compareByName(SourceInfo one, SourceInfo other) {
                String nameOne = one.getName();
                nameOne = nameOne == null ? "" : nameOne;
                String nameOther = other.getName();
                nameOther = nameOther == null ? "" : nameOther;

                return nameOne.compareToIgnoreCase(nameOther);
            }
        });

        return new ArrayList<>(sources);
    }

    /**
     * Appends entries of newsSources whose id is not already in sources, giving a url-hash id to
     * any entry without one, which changes that object. The id set is built only from sources as
     * passed in, so duplicate ids within newsSources are all appended; null entries are skipped.
     */
    protected void addMissingSources(List<SourceInfo> sources, Collection<SourceInfo> newsSources) {
        Set<String> ids = new HashSet<>();
        if (!CollectionUtils.isNullOrEmpty(sources)) {
            for (SourceInfo p : sources) {
                ids.add(p.getId());
            }
        }

        for (SourceInfo p : newsSources) {
            if (p == null) continue;
            String id = p.getId();
            if (TextUtils.isEmpty(id)) {
                id = HashUtils.hash(p.getUrl());
                p.setId(id);
            }
            if (!ids.contains(id)) {
                sources.add(p);
            }
        }
    }

    /**
     * Clears only the cached config's list; entries in disabledSources remain and still show up in
     * getAllSourceInfos.
     */
    @Override
    public void removeAllSourceInfos() {
        getConfig().setSources(new ArrayList<SourceEntry>());
        eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEM_REMOVED));
    }

    /**
     * Clearing the url from removedUrls first means a saved source no longer reports true from
     * containsUrl.
     */
    @Override
    public void saveSourceInfo(SourceInfo info) {
        removeUrl(info.getUrl());
        super.saveSourceInfo(info);
    }

    public void removeUrl(String url) {
        removedUrls.remove(url);
    }

    public boolean containsUrl(String url) {
        return removedUrls.contains(url);
    }

    /**
     * Bumps the version, stores the config for this category, then calls removeCategory; any
     * exception is logged and returns false. The increment happens before storing, so a failed
     * store leaves the cached config one version ahead.
     */
    public boolean uploadToFirebase() {
        boolean updated = true;
        try {
            NewsAppConfig config = getConfig();

            config.setVersion(config.getVersion() + 1);

            configControl.storeConfig(config, category);

            configControl.removeCategory(category);

            Timber.d("uploadToFirebase() called with: " + config);
        } catch (Exception e) {
            updated = false;
            Timber.e(e, "Error uploading to firebase");
        }

        return updated;
    }
}
