/*
 * Stores news sources as rows of the source_info table in SQLite, fetching NewsDatabaseHelper from
 * the Dagger component on every call. Writes run inside a transaction that is marked successful
 * only after all statements complete; errors are logged rather than thrown. Reads map each cursor
 * row to a SourceInfo through readSourceInfo and close the cursor in a finally block. Of the write
 * methods, only deleteSources posts a SourceInfoEvent, and only when its delete raised no
 * exception.
 */
package com.pelvino.android.apps.newsreader.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper;
import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.commons.database.DatabaseHelper;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class SqliteSourceStore extends SourceInfoRepository {
    public SqliteSourceStore(@ApplicationContext Context context) {
        super(context);
    }

    /**
     * Resolved through the Dagger component on each call; no helper reference is kept in a field.
     */
    private NewsDatabaseHelper databaseHelper() {
        return DaggerHelper.getNewsAppComponent(getContext()).getNewsAppDatabaseHelper();
    }

    @Override
    public int getSourceCount() {
        return databaseHelper().countTableRows("source_info");
    }

    /**
     * Upserts all given sources in one transaction; an exception on any row is logged and leaves
     * the transaction unmarked, and no event is posted in either case.
     */
    @Override
    protected void storeSourceInfos(SourceInfo... sourceInfos) {
        SQLiteDatabase db = databaseHelper().getWritableDatabase();

        try {
            db.beginTransaction();

            insertSources(db, sourceInfos);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Unable to store data for: " + sourceInfos);
        } finally {

            NewsDatabaseHelper.endTransactionQuietly(db);
        }
    }

    /**
     * Does nothing for a null or empty array; otherwise each source becomes one ContentValues row
     * keyed by id.
     */
    private void insertSources(SQLiteDatabase db, SourceInfo... sourceInfos) {
        if (sourceInfos != null && sourceInfos.length > 0) {
            for (SourceInfo sourceInfo : sourceInfos) {
                ContentValues cv = new ContentValues();

                // Sources without an id get one derived from the url hash and the current time
                String id = sourceInfo.getId();
                if (id == null) {
                    // The generated id is the url hash, a dash and the millisecond clock; it is
                    // not written back to sourceInfo, so saving the same id-less source twice
                    // gives two rows.
                    id = HashUtils.hash(sourceInfo.getUrl()) + "-" + System.currentTimeMillis();
                }
                cv.put("id", id);

                // Any type other than ATOM, null included, is stored as RSS, which matches how
                // readSourceInfo reads it back.
                SourceInfo.Type type = sourceInfo.getType() == SourceInfo.Type.ATOM ? SourceInfo.Type.ATOM : SourceInfo.Type.RSS;
                cv.put("type", type.name());
                cv.put("url", sourceInfo.getUrl());
                cv.put("name", sourceInfo.getName());
                // A missing origin is stored as USER, so rows written here never have an empty
                // origin.
                SourceInfo.Origin origin = sourceInfo.getOrigin() == null ? SourceInfo.Origin.USER : sourceInfo.getOrigin();
                cv.put("origin", origin.name());
                cv.put("encoding", sourceInfo.getEncoding());
                cv.put("logo_url", sourceInfo.getLogoUrl());
                cv.put("category", sourceInfo.getCategory());
                cv.put("date_format_pattern", sourceInfo.getDateFormatPattern());
                cv.put("time_zone", sourceInfo.getTimeZone());
                cv.put("color", sourceInfo.getColor());
                cv.put("last_update_time", Long.valueOf(sourceInfo.getLastUpdateTime()));
                cv.put("last_download_time", Long.valueOf(sourceInfo.getLastDownloadTime()));
                // Booleans are stored as 1 or 0 and read back in readSourceInfo as nonzero meaning
                // true.
                cv.put("enabled", Integer.valueOf(sourceInfo.isEnabled() ? 1 : 0));
                cv.put("stale", Integer.valueOf(sourceInfo.isStale() ? 1 : 0));
                cv.put("support_javascript", Integer.valueOf(sourceInfo.isSupportJavascript() ? 1 : 0));
                cv.put("priority", Integer.valueOf(sourceInfo.getPriority()));
                cv.put("amp_enabled", Integer.valueOf(sourceInfo.isAmpEnabled() ? 1 : 0));

                DatabaseHelper.insertOrUpdate(db, "source_info", cv, "id = ?", new String[]{id});
            }
        }
    }

    /**
     * Returns an empty list for a null or empty cursor; the cursor is left open, so callers close
     * it.
     */
    protected List<SourceInfo> readAll(Cursor c) {
        List<SourceInfo> sourceInfos = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                SourceInfo sourceInfo = readSourceInfo(c);
                sourceInfos.add(sourceInfo);
            } while (c.moveToNext());
        }

        return sourceInfos;
    }

    /**
     * Reads only the current row; column indexes are looked up by name on every call, and
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
     */
    public SourceInfo readSourceInfo(Cursor c) {
        int indexId = c.getColumnIndexOrThrow("id");
        int indexType = c.getColumnIndexOrThrow("type");
        int indexUrl = c.getColumnIndexOrThrow("url");
        int indexName = c.getColumnIndexOrThrow("name");
        int indexOrigin = c.getColumnIndexOrThrow("origin");
        int indexEncoding = c.getColumnIndexOrThrow("encoding");
        int indexLogoUrl = c.getColumnIndexOrThrow("logo_url");
        int indexPattern = c.getColumnIndexOrThrow("date_format_pattern");
        int indexTimeZone = c.getColumnIndexOrThrow("time_zone");
        int indexLastUpdateTime = c.getColumnIndexOrThrow("last_update_time");
        int indexLastDownloadTime = c.getColumnIndexOrThrow("last_download_time");
        int indexEnabled = c.getColumnIndexOrThrow("enabled");
        int indexStale = c.getColumnIndexOrThrow("stale");
        int indexSupportJavascript = c.getColumnIndexOrThrow("support_javascript");
        int indexCategory = c.getColumnIndexOrThrow("category");
        int indexPriority = c.getColumnIndexOrThrow("priority");
        int indexAmpEnabled = c.getColumnIndexOrThrow("amp_enabled");
        int indexColor = c.getColumnIndexOrThrow("color");

        SourceInfo sourceInfo = new SourceInfo();
        sourceInfo.setId(c.getString(indexId));
        // Only the exact text "ATOM" maps to ATOM; anything else, null included, becomes RSS.
        sourceInfo.setType(SourceInfo.Type.ATOM.name().equals(c.getString(indexType)) ? SourceInfo.Type.ATOM : SourceInfo.Type.RSS);
        sourceInfo.setLogoUrl(c.getString(indexLogoUrl));
        sourceInfo.setUrl(c.getString(indexUrl));
        String origin = c.getString(indexOrigin);
        // A null or empty origin becomes null, while non-empty text that names no Origin constant
        // makes valueOf throw IllegalArgumentException.
        sourceInfo.setOrigin(TextUtils.isEmpty(origin) ? null : SourceInfo.Origin.valueOf(origin));
        sourceInfo.setCategory(c.getString(indexCategory));
        sourceInfo.setEncoding(c.getString(indexEncoding));
        sourceInfo.setName(c.getString(indexName));
        sourceInfo.setColor(c.getString(indexColor));
        sourceInfo.setDateFormatPattern(c.getString(indexPattern));
        sourceInfo.setTimeZone(c.getString(indexTimeZone));
        sourceInfo.setEnabled(c.getInt(indexEnabled) != 0);
        sourceInfo.setStale(c.getInt(indexStale) != 0);
        sourceInfo.setSupportJavascript(c.getInt(indexSupportJavascript) != 0);
        sourceInfo.setLastDownloadTime(c.getLong(indexLastDownloadTime));
        sourceInfo.setLastUpdateTime(c.getLong(indexLastUpdateTime));
        sourceInfo.setPriority(c.getInt(indexPriority));
        sourceInfo.setAmpEnabled(c.getInt(indexAmpEnabled) != 0);

        return sourceInfo;
    }

    /**
     * sb holds the quoted ids for logging only; the statement uses one ? per id, bound to the ids,
     * so three ids give "IN (?,?,?)".
     */
    @Override
    public void deleteSources(String... sourceId) {
        StringBuffer sb = new StringBuffer();
        StringBuilder placeholders = new StringBuilder();
        String prefix = "";
        for (String s : sourceId) {
            sb.append(prefix);
            sb.append("\"").append(s).append("\"");
            placeholders.append(prefix).append("?");
            prefix = ",";
        }
        Timber.d("removeBySourceId() called with: " + sb);
        boolean deleted = true;
        SQLiteDatabase db = databaseHelper().getWritableDatabase();
        try {
            db.beginTransaction();

            db.execSQL("DELETE FROM source_info WHERE id IN (" + placeholders + ")", sourceId);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            deleted = false;
            Timber.e(e, "Error deleting sourceId: " + sb);
        } finally {

            NewsDatabaseHelper.endTransactionQuietly(db);
        }

        // The removal event fires whenever no exception occurred, even if no row matched.
        if (deleted) {
            eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEM_REMOVED));
        }
    }

    /**
     * Returns the first row with the given id, bound as a parameter, or null when none exists.
     */
    @Override
    public SourceInfo findSourceInfo(String id) {
        SourceInfo sourceInfo = null;
        List<SourceInfo> result;
        Cursor c = null;
        try {
            String query = "SELECT * FROM source_info" + " WHERE id = ?" + " ORDER BY name COLLATE UNICODE ASC";
            c = databaseHelper().getReadableDatabase().rawQuery(query, new String[]{id});

            result = readAll(c);
        } finally {
            if (c != null) c.close();
        }

        if (!CollectionUtils.isNullOrEmpty(result)) {
            sourceInfo = result.get(0);
        }

        return sourceInfo;
    }

    /**
     * Only rows with enabled = 1, ordered by priority ascending, then by name using Android's
     * UNICODE collator.
     */
    @Override
    public List<SourceInfo> getEnabledSourceInfos() {
        Cursor c = null;
        try {
            String query = "SELECT * FROM source_info WHERE enabled = 1" + " ORDER BY priority ASC,name COLLATE UNICODE ASC";
            c = databaseHelper().getReadableDatabase().rawQuery(query, null);

            return readAll(c);
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Same order as getEnabledSourceInfos without the enabled filter; priority comes before name
     * here, unlike the name-only sort of the category store.
     */
    @Override
    public List<SourceInfo> getAllSourceInfos() {
        Cursor c = null;
        try {
            String query = "SELECT * FROM source_info" + " ORDER BY priority ASC,name COLLATE UNICODE ASC";
            c = databaseHelper().getReadableDatabase().rawQuery(query, null);

            return readAll(c);
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Deletes every source and every row of articles in the same transaction, so both tables are
     * cleared together or the change is left unmarked; no event is posted.
     */
    @Override
    public void removeAllSourceInfos() {
        Timber.d("removeAll() called");
        SQLiteDatabase db = databaseHelper().getWritableDatabase();
        try {
            db.beginTransaction();

            db.execSQL("DELETE FROM source_info");

            db.execSQL("DELETE FROM articles");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e, "Error removing all");
        } finally {

            NewsDatabaseHelper.endTransactionQuietly(db);
        }
    }
}
