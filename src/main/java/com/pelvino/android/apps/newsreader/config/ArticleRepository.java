/*
 * Persists news articles in an SQLite articles table and reads them back. Plain rows become
 * Article objects; rows joined with source_info become ArticleDetail objects. Each change is
 * announced as an ArticleEvent on the bus. Writes go through saveArticles, which wraps
 * writeArticles in one transaction, and the public mark, update and insert methods post their
 * events after it. Tags are stored as one semicolon-joined string and attachments as Gson JSON, so
 * the read and write paths must agree on both formats. Recent searches live in an AtomicReference
 * mirrored to preferences. Removing a source triggers deletion of articles that no longer point at
 * any source.
 */
package com.pelvino.android.apps.newsreader.config;

import timber.log.Timber;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper;
import com.pelvino.android.apps.newsreader.event.ArticleEvent;
import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.ArticleDetail;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.commons.GsonPreferenceStore;
import com.pelvino.android.commons.database.DatabaseHelper;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.commons.util.MainThreadBus;
import dagger.Lazy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores articles in SQLite, keeps up to five recent searches in preferences and posts
 * ArticleEvents on the main-thread bus. The three Lazy fields are null until the members injector
 * fills them, so no method that reads the database, sources or config may run from the
 * constructor.
 */
public class ArticleRepository {

    private final Context context;
    private final GsonPreferenceStore preferences;
    /**
     * Holds the newest-first search list. It stays null when the stored preference exists but has
     * no item list, until addRecentSearch replaces it.
     */
    private final AtomicReference<List<String>> recentSearches = new AtomicReference<>();
    private final MainThreadBus eventBus;
    /**
     * Package-private so ArticleRepositoryMembersInjector can assign the three Lazy fields after
     * construction.
     */
    Lazy<SourceInfoRepository> sourceInfoRepositoryProvider;
    Lazy<NewsDatabaseHelper> databaseHelperProvider;
    Lazy<AppConfigControl> configProvider;
    /**
     * Number of sources, fetched on the first findArticlesBySource call. Zero means not yet known,
     * so a zero result is fetched again on the next call.
     */
    private int sourceCount;

    public ArticleRepository(@ApplicationContext Context context, GsonPreferenceStore preferences) {
        this.context = context;
        this.preferences = preferences;

        // The JSON under this key is read back into RecentSearches, the same shape
        // persistRecentSearches writes.
        RecentSearches stored = this.preferences.loadByKey("param_recent_searches",
                RecentSearches.class);
        List<String> items = stored != null ? stored.getItems() : new ArrayList<>();
        if (items != null) {
            recentSearches.set(items);
        }

        this.eventBus = MainThreadBus.getInstance();
        // Registering here is what lets onSourceInfoEvent receive SourceInfoEvents from the moment
        // the repository exists.
        eventBus.register(this);
    }

    private NewsDatabaseHelper getDatabaseHelper() {
        return databaseHelperProvider.get();
    }

    private void persistRecentSearches() {
        List<String> value = recentSearches.get();

        if (value == null) {
            value = new ArrayList<>();
        }

        // The list is trimmed with take(…, 5) before both the in-memory copy and the stored JSON
        // are replaced, so the two stay identical.
        value = CollectionUtils.take(value, 5);

        recentSearches.set(value);

        // The JSON is built with a fresh Gson and stored raw, in the RecentSearches shape the
        // constructor reads back with loadByKey.
        String json = new Gson().toJson(new RecentSearches(value));
        preferences.putRaw("param_recent_searches", json);
    }

    private SourceInfoRepository getSourceInfoRepository() {
        return sourceInfoRepositoryProvider.get();
    }

    /**
     * Leaves the cursor open; every caller closes it in a finally block. A null or empty cursor
     * gives an empty list, and aliases pass through unchanged to readArticle.
     */
    protected List<Article> readArticleList(Cursor cursor, String... aliases) {
        List<Article> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(readArticle(cursor, aliases));
            } while (cursor.moveToNext());
        }
        return result;
    }

    public Article readArticle(Cursor cursor, String... aliases) {
        Article result;

        String name = "";
        // Only exactly two aliases switch to the joined form, and only the second one is used.
        // "a","s" gives the prefix "s_" and so the columns s_name, s_color and s_logo_url that
        // baseArticleQuery selects.
        if (aliases != null && aliases.length == 2) {
            name = aliases[1] + "_";
        }

        // Article columns
        int columnIdIndex = cursor.getColumnIndexOrThrow("id");
        int columnTitleIndex = cursor.getColumnIndexOrThrow("title");
        int columnUrlIndex = cursor.getColumnIndexOrThrow("url");
        int columnDescriptionIndex = cursor.getColumnIndexOrThrow("description");
        int columnThumbnailUrlIndex = cursor.getColumnIndexOrThrow("thumbnail_url");
        int columnDateIndex = cursor.getColumnIndexOrThrow("date");
        int columnInsertionIndex = cursor.getColumnIndexOrThrow("insertion_timestamp");
        int columnTagsIndex = cursor.getColumnIndexOrThrow("tags");
        int columnAttachmentsIndex = cursor.getColumnIndexOrThrow("attachments");
        int columnFavoriteIndex = cursor.getColumnIndexOrThrow("favorite");
        int columnReadIndex = cursor.getColumnIndexOrThrow("read");
        int columnSourceIdIndex = cursor.getColumnIndexOrThrow("source_info_id");
        int columnNotifiedIndex = cursor.getColumnIndexOrThrow("notified");

        if (!TextUtils.isEmpty(name)) {
            // SourceInfo columns, ONLY when alias is set
            int columnSiNameIndex = cursor.getColumnIndexOrThrow(name + "name");
            int columnSiColorIndex = cursor.getColumnIndexOrThrow(name + "color");
            int columnSiLogoUrlIndex = cursor.getColumnIndexOrThrow(name + "logo_url");

            // findDetailById and findDetailByUrl cast the result to ArticleDetail, which relies on
            // this branch being taken whenever they pass two aliases.
            ArticleDetail article = new ArticleDetail();
            result = article;
            article.setSourceLabel(cursor.getString(columnSiNameIndex));
            article.setSourceColor(cursor.getString(columnSiColorIndex));
            article.setSourceLogoUrl(cursor.getString(columnSiLogoUrlIndex));
        } else {
            result = new Article();
        }
        result.setId(cursor.getString(columnIdIndex));
        result.setTitle(cursor.getString(columnTitleIndex));
        result.setUrl(cursor.getString(columnUrlIndex));
        result.setDescription(cursor.getString(columnDescriptionIndex));
        result.setThumbnailUrl(cursor.getString(columnThumbnailUrlIndex));
        result.setDate(new Date(cursor.getLong(columnDateIndex)));
        result.setInsertionTimestamp(cursor.getLong(columnInsertionIndex));
        result.setTags(parseTags(cursor.getString(columnTagsIndex)));
        result.setThumbnailUrl(cursor.getString(columnThumbnailUrlIndex));

        String attachmentsJson = cursor.getString(columnAttachmentsIndex);
        // A null or empty column skips parsing. A parse failure is logged and the article is still
        // returned, just without attachments.
        if (!TextUtils.isEmpty(attachmentsJson)) {
            try {
                List<Attachment> attachments = new Gson().fromJson(attachmentsJson, new TypeToken<List<Attachment>>() {
                }.getType());
                if (!CollectionUtils.isNullOrEmpty(attachments)) {
                    result.addAttachments(attachments);
                }
            } catch (Exception e) {
                Timber.e("Unable to parse attachments from Database");
            }
        }

        result.setTags(parseTags(cursor.getString(columnTagsIndex)));
        // Integer flags map to booleans, with any non-zero value read as true.
        result.setFavorite(cursor.getInt(columnFavoriteIndex) != 0);
        result.setRead(cursor.getInt(columnReadIndex) != 0);
        result.setNotified((cursor.getInt(columnNotifiedIndex) != 0));
        result.setSourceId(cursor.getString(columnSourceIdIndex));
        return result;
    }

    /**
     * Splits on semicolons, trims and drops blank parts. For example " news; tech;;" gives {news,
     * tech}, and null or empty input gives an empty set.
     */
    public Set<String> parseTags(String temp) {
        Set<String> results = new HashSet<>();
        if (!TextUtils.isEmpty(temp)) {
            String[] tmp = temp.split(";");
            for (String tag : tmp) {
                if (tag != null && tag.trim().length() > 0) {
                    results.add(tag.trim());
                }
            }
        }
        return results;
    }

    /**
     * Inverse of parseTags: {news, tech} becomes "news;tech" in the set's iteration order,
     * skipping empty tags, and the trailing separator is deleted. A null or empty set gives "".
     */
    public String joinTags(Set<String> tags) {
        StringBuffer buffer = new StringBuffer();

        if (!CollectionUtils.isNullOrEmpty(tags)) {
            for (String s : tags) {
                if (!TextUtils.isEmpty(s)) {
                    buffer.append(s).append(";");
                }
            }
            if (buffer.length() > 0) {
                int pos = buffer.length() - 1;
                buffer.delete(pos, buffer.length());
            }
        }
        return buffer.toString();
    }

    /**
     * Plain-table lookup that returns an Article without source fields, or null when no row has
     * this id.
     */
    public Article findById(String id) {
        Cursor cursor = null;
        List<Article> entries;

        try {
            String sql = "SELECT * FROM articles WHERE id = ?";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, new String[]{id});
            entries = readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Article first = null;
        if (!CollectionUtils.isNullOrEmpty(entries)) {
            first = entries.get(0);
        }
        return first;
    }

    /**
     * The join in the WHERE clause drops articles whose source_info_id matches no source row. Such
     * an article gives null here even though findById finds it.
     */
    public ArticleDetail findDetailById(String id) {
        Cursor cursor = null;
        List<Article> entries;
        try {
            String sql = baseArticleQuery() + " WHERE a.source_info_id = s.id";
            sql += " AND a.id = ?";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, new String[]{id});
            entries = readArticleList(cursor, "a", "s");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArticleDetail first = null;
        if (!CollectionUtils.isNullOrEmpty(entries)) {
            first = (ArticleDetail) entries.get(0);
        }
        return first;
    }

    /**
     * Same join as findDetailById but keyed on url. With several matching rows, the first one the
     * cursor returns is used.
     */
    public ArticleDetail findDetailByUrl(String url) {
        Cursor cursor = null;
        List<Article> entries;
        try {
            String sql = baseArticleQuery() + " WHERE a.source_info_id = s.id";
            sql += " AND a.url = ?";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, new String[]{url});
            entries = readArticleList(cursor, "a", "s");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArticleDetail first = null;
        if (!CollectionUtils.isNullOrEmpty(entries)) {
            first = (ArticleDetail) entries.get(0);
        }
        return first;
    }

    private String baseArticleQuery() {
        // The s_ aliases are the names readArticle expects when called with "a","s", so changing
        // one side requires changing the other.
        String sql = "SELECT a.*, s.name as s_name, s.color as s_color, s.logo_url as s_logo_url";
        sql += " FROM articles as a, source_info as s";
        return sql;
    }

    /**
     * Reloads the stored row, so it works from an id alone. An unknown id does nothing and posts
     * no event. A found article triggers ITEMS_UPDATED from updateArticle and then ARTICLE_READ.
     */
    public void markRead(String articleId, boolean read) {
        Article article = findById(articleId);
        if (article != null) {
            article.setRead(read);
            updateArticle(article);
            eventBus.post(new ArticleEvent(ArticleEvent.Type.ARTICLE_READ, article.getSourceId()));
        }
    }

    /**
     * Changes the caller's object as well as the stored row, and posts ITEMS_UPDATED before
     * ARTICLE_BOOKMARK_CHANGED.
     */
    public void markFavorite(Article article, boolean favorite) {
        article.setFavorite(favorite);
        updateArticle(article);
        eventBus.post(new ArticleEvent(ArticleEvent.Type.ARTICLE_BOOKMARK_CHANGED, article.getSourceId()));
    }

    /**
     * Posts only the ITEMS_UPDATED event from updateArticle.
     */
    public void markNotified(Article article) {
        article.setNotified(true);
        updateArticle(article);
    }

    public void updateArticle(Article article) {
        // Some of its properties have been changed, re-insert it
        saveArticles(article);
        // saveArticles logs failures instead of throwing, so this event is posted whether or not
        // the write was committed.
        eventBus.post(new ArticleEvent(ArticleEvent.Type.ITEMS_UPDATED, article.getSourceId()));
    }

    /**
     * All articles are written in one transaction. An empty list still posts ITEMS_ADDED, and the
     * event carries no source id.
     */
    public void insertArticles(List<Article> articles) {
        saveArticles(articles.toArray(new Article[articles.size()]));
        eventBus.post(new ArticleEvent(ArticleEvent.Type.ITEMS_ADDED));
    }

    /**
     * Ending the transaction without setTransactionSuccessful rolls it back, so one failing
     * article discards every row of the batch.
     */
    private void saveArticles(Article... articles) {
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            writeArticles(db, articles);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Unable to store data for: " + articles);
        } finally {
            NewsDatabaseHelper.endTransactionQuietly(db);
        }
    }

    private void writeArticles(SQLiteDatabase db, Article... articles) {
        if (articles != null && articles.length > 0) {
            for (Article article : articles) {
                ContentValues values = new ContentValues();

                // An article without an id gets one derived from its url through HashUtils.hash,
                // and that value is also the update key.
                String id = article.getStringId();
                if (id == null) {
                    id = HashUtils.hash(article.getUrl());
                }
                values.put("id", id);
                values.put("title", article.getTitle());
                values.put("url", article.getUrl());
                values.put("description", article.getDescription());
                values.put("thumbnail_url", article.getThumbnailUrl());
                // A null date throws here, and saveArticles catches it for the whole batch.
                values.put("date", article.getDate().getTime());
                values.put("insertion_timestamp", article.getInsertionTimestamp());
                values.put("tags", joinTags(article.getTags()));

                List<Attachment> attachments = article.getAttachments();
                // Empty or null attachment lists are stored as SQL NULL, which readArticle skips
                // when parsing.
                values.put("attachments",
                        !CollectionUtils.isNullOrEmpty(attachments) ?
                                new Gson().toJson(attachments) :
                                null);

                values.put("source_info_id", article.getSourceId());
                // Only a stored article (one with an id) carries the user's marks; a fetched-again
                // article keeps the read, favorite and notified marks already stored.
                if (article.getStringId() != null) {
                    values.put("read", article.isRead() ? 1 : 0);
                    values.put("favorite", article.isFavorite() ? 1 : 0);
                    values.put("notified", article.isNotified() ? 1 : 0);
                }

                // The id is the key, so saving an existing article overwrites every other column.
                DatabaseHelper.insertOrUpdate(db, "articles", values, "id = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    public int countArticles() {
        return getDatabaseHelper().countTableRows("articles");
    }

    /**
     * Outside the first run, only articles dated in the last two days qualify. With now at
     * 1,000,000,000,000 ms the cutoff is 1,000,000,000,000 - 2 × 86,400,000 = 999,827,200,000. The
     * filter uses the date column, not insertion_timestamp. A null limit returns every match,
     * newest first.
     */
    public List<Article> findArticlesWithoutThumbnails(Integer limit) {
        Cursor cursor = null;
        try {
            long days = 2;
            long insertionTimestamp = System.currentTimeMillis() - (days * DateUtils.DAY_IN_MILLIS);
            String sql = (configProvider.get().isFirstRun()) ?
                    "SELECT * FROM articles WHERE thumbnail_url IS NULL" :
                    "SELECT * FROM articles WHERE thumbnail_url IS NULL" +
                            " AND date >= " + insertionTimestamp;
            sql += " ORDER BY date DESC";
            if (limit != null) {
                sql += " LIMIT " + limit;
            }

            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, null);
            return readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns at most the 500 newest articles by date, as plain Article objects without source
     * fields.
     */
    public List<Article> findLatestArticles() {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM articles";
            sql += " ORDER BY date DESC";
            sql += " LIMIT 500";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, null);
            return readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Exact title match with no ordering, so among duplicate titles the row returned is not fixed.
     * Returns null when none match.
     */
    public Article findByTitle(String title) {
        Cursor cursor = null;
        List<Article> entries;
        try {
            String sql = "SELECT * FROM articles WHERE title = ?";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, new String[]{title});
            entries = readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Article first = null;
        if (!CollectionUtils.isNullOrEmpty(entries)) {
            first = entries.get(0);
        }
        return first;
    }

    /**
     * An empty or null sourceId returns every joined article, up to 500. For one source the cap is
     * 150, raised to 500 when fewer than four sources exist: 3 sources give 500, 6 give 150. Rows
     * come back as ArticleDetail through the "a","s" aliases.
     */
    public List<Article> findArticlesBySource(String sourceId) {
        Cursor cursor = null;
        try {
            // Once non-zero, the count is kept for the life of this instance; later source
            // additions or removals do not change it.
            if (sourceCount == 0) {
                sourceCount = getSourceInfoRepository().getSourceCount();
            }

            String sql = baseArticleQuery() + " WHERE a.source_info_id = s.id";
            String[] args = null;
            int limit = 500;
            if (!TextUtils.isEmpty(sourceId)) {
                sql += " AND a.source_info_id = ?";
                args = new String[]{sourceId};
                limit = 150;
                if (sourceCount < 4) {
                    limit = 500;
                }
            }
            sql += " ORDER BY a.date DESC";
            sql += " LIMIT " + limit;
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, args);
            return readArticleList(cursor, "a", "s");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * favorite IS 1 matches only rows stored as 1, and the optional source filter narrows to one
     * source. Results are up to 500 newest plain Article objects.
     */
    public List<Article> findFavorites(String sourceId) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM articles";
            sql += " WHERE favorite IS 1";

            String[] args = null;
            if (!TextUtils.isEmpty(sourceId)) {
                sql += " AND source_info_id = ?";
                args = new String[]{sourceId};
            }

            sql += " ORDER BY date DESC";
            sql += " LIMIT 500";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, args);
            return readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Wrapping the query in % lets it match anywhere in title or description. SQLite LIKE ignores
     * ASCII case by default, and any % or _ inside the query acts as a wildcard. A null query
     * becomes the text "%null%".
     */
    public List<Article> searchArticles(String query) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM articles WHERE title LIKE ? OR description LIKE ?";
            sql += " ORDER BY date DESC";
            sql += " LIMIT 500";
            String param = "%" + query + "%";
            cursor = getDatabaseHelper().getReadableDatabase().
                    rawQuery(sql, new String[]{param, param});
            return readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * New searches go to the front. One already in the list is neither added nor moved, and
     * nothing is saved. Example: [b, a] plus c gives [c, b, a]; a sixth distinct search is
     * inserted first and the list is then cut by persistRecentSearches.
     */
    public void addRecentSearch(String search) {
        List<String> items = recentSearches.get();
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.contains(search)) {
            items.add(0, search);
            recentSearches.set(items);
            persistRecentSearches();
        }
    }

    /**
     * IS NOT 1 also matches NULL flags, so rows never marked count as unread and unnotified. At
     * most the 50 newest by date are returned.
     */
    public List<Article> findUnreadArticles() {
        Cursor cursor = null;
        try {

            String sql = "SELECT * FROM articles WHERE read IS NOT 1 AND notified IS NOT 1";
            sql += " ORDER BY date DESC";
            sql += " LIMIT 50";
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sql, null);
            return readArticleList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Called by the Otto bus this repository registered with in its constructor. Other
     * SourceInfoEvent types are ignored.
     */
    @com.squareup.otto.Subscribe
    public void onSourceInfoEvent(SourceInfoEvent event) {
        if (event.getType() == SourceInfoEvent.Type.ITEM_REMOVED) {
            removeOrphanedArticles();
        }
    }

    /**
     * ITEMS_REMOVED is posted only after a committed transaction, even when no row was deleted. On
     * failure the error is logged and no event is sent.
     */
    private void removeOrphanedArticles() {
        Timber.d("removeOrphanedArticles() called");

        boolean success = false;
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            deleteOrphanedRows(db);
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            Timber.e(e, "Error orphaned articles");
        } finally {
            NewsDatabaseHelper.endTransactionQuietly(db);
        }

        if (success) {
            eventBus.post(new ArticleEvent(ArticleEvent.Type.ITEMS_REMOVED));
        }
    }

    /**
     * Deletes each article whose source_info_id matches no source id. It runs inside the caller's
     * transaction in both removeOrphanedArticles and removeOldAndInvalidArticles.
     */
    private void deleteOrphanedRows(SQLiteDatabase db) {
        db.execSQL("DELETE FROM articles WHERE source_info_id NOT IN (" +
                "SELECT id FROM source_info"
                + ")");
    }

    /**
     * Both deletions share one transaction, so a failure in either keeps all rows. The cutoff is
     * now minus getMaxStorageMillis, compared with insertion_timestamp, and favorites survive at
     * any age. Unlike removeOrphanedArticles, no bus event is posted.
     */
    public void removeOldAndInvalidArticles() {
        Timber.d("removeOldAndInvalidArticles() called");
        long oldestTimestamp = getMaxStorageMillis();
        long boundary = System.currentTimeMillis() - oldestTimestamp;

        // The counts are taken outside the transaction. They feed the log line and decide whether
        // an analytics event is sent.
        int prevcount = countArticles();

        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            deleteOrphanedRows(db);
            // Remove old articles, if none has set it as a favorite
            db.execSQL("DELETE FROM articles WHERE insertion_timestamp <= " + boundary
                    + " AND favorite IS NOT 1");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Error removeOldAndInvalidArticles");
        } finally {
            NewsDatabaseHelper.endTransactionQuietly(db);
        }

        int newcount = countArticles();
        String note = "before:" + prevcount + ", after:" + newcount;
        // Firebase Analytics gets a Persistence event only when the row count changed, with the
        // counts as its value, e.g. "before:120, after:95".
        if (prevcount != newcount) {
            Timber.d("removing old or invalid articles..." + note);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Remove-Old-Articles");
            params.putString(FirebaseAnalytics.Param.VALUE, note);
            FirebaseAnalytics.getInstance(context)
                    .logEvent("Persistence", params);
        }
        Timber.d("removeOldAndInvalidArticles() ended...deleted items: " + (prevcount - newcount));
    }

    /**
     * Reads the day count from an integer resource. int times the long DAY_IN_MILLIS is computed
     * as long, so 30 days gives 2,592,000,000 ms without int overflow.
     */
    protected long getMaxStorageMillis() {
        int days = context.getResources().getInteger(com.pelvino.android.res.R.integer.nwsr_feature_max_storage_days);
        return days * DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Gson writes and reads the stored recent-search preference through this class, with the items
     * field name as the JSON key. Renaming it would stop lists already stored from loading.
     */
    private static class RecentSearches {
        private final List<String> items;

        private RecentSearches(List<String> items) {
            this.items = items;
        }

        public List<String> getItems() {
            return items;
        }
    }
}
