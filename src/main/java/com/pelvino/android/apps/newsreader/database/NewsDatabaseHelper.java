/*
 * Defines the SQLite schema of the news app: an articles table and a source_info table, built from
 * column definitions, plus six indices. onCreate creates the full current schema from
 * getTableDefinitions through the inherited createTables, then runs the index statements.
 * onUpgrade brings an older file forward by adding columns one version step at a time, then posts
 * an UPGRADED DatabaseEvent. Any new column has to go both into getTableDefinitions, for fresh
 * installs, and into a new onUpgrade step guarded by the new version, with DATABASE_VERSION raised
 * to match.
 */
package com.pelvino.android.apps.newsreader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelvino.android.commons.database.ColumnDefinition;
import com.pelvino.android.commons.database.DatabaseHelper;
import com.pelvino.android.commons.database.TableDefinition;
import com.pelvino.android.commons.event.DatabaseEvent;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.MainThreadBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NewsDatabaseHelper extends DatabaseHelper {

    /**
     * Changing this name makes the app open a separate, empty database file instead of upgrading
     * the existing one.
     */
    private static final String DATABASE_NAME = "newsapp3.db";
    /**
     * Raising this number is what makes onUpgrade run on existing installs. Each step inside
     * onUpgrade is guarded by a version below this value.
     */
    private static final int DATABASE_VERSION = 6;

    // SQL for creating indices of the database.

    private static final String urlIndexSql = String.format("CREATE INDEX IF NOT EXISTS articles_url_idx ON %s (%s);",
            "articles",
            "url");

    /**
     * IF NOT EXISTS makes every index statement harmless to run again on a database that already
     * has the index.
     */
    private static final String favoriteIndexSql = String.format("CREATE INDEX IF NOT EXISTS articles_favorite_idx ON %s (%s);",
            "articles",
            "favorite");

    private static final String readIndexSql = String.format("CREATE INDEX IF NOT EXISTS articles_read_idx ON %s (%s);",
            "articles",
            "read");

    /**
     * Indexes the articles column that refers to a source entry, so articles can be looked up by
     * their source.
     */
    private static final String sourceInfoIdIndexSql =
            String.format("CREATE INDEX IF NOT EXISTS articles_source_info_id_idx ON " +
                            "%s (%s);",
                    "articles",
                    "source_info_id");

    private static final String sourceInfoUrlIndexSql =
            String.format("CREATE INDEX IF NOT EXISTS source_info_url_idx ON " +
                            "%s (%s);",
                    "source_info",
                    "url");

    private static final String sourceInfoEnabledIndexSql =
            String.format("CREATE INDEX IF NOT EXISTS source_info_enabled_idx ON " +
                            "%s (%s);",
                    "source_info",
                    "enabled");

    /**
     * The helper is built with the application-scoped context, so it does not hold on to a
     * shorter-lived context.
     */
    public NewsDatabaseHelper(@ApplicationContext Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The tables must exist before the index statements below, which refer to their columns.
        createTables(database, getTableDefinitions());

        // Each index statement is independent, and each is logged after it succeeds.
        database.execSQL(urlIndexSql);
        Timber.d("Creating index:: " + urlIndexSql);

        database.execSQL(favoriteIndexSql);
        Timber.d("Creating index:: " + favoriteIndexSql);

        database.execSQL(sourceInfoIdIndexSql);
        Timber.d("Creating index:: " + sourceInfoIdIndexSql);

        database.execSQL(readIndexSql);
        Timber.d("Creating index:: " + readIndexSql);

        database.execSQL(sourceInfoUrlIndexSql);
        Timber.d("Creating index:: " + sourceInfoUrlIndexSql);

        database.execSQL(sourceInfoEnabledIndexSql);
        Timber.d("Creating index:: " + sourceInfoEnabledIndexSql);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
        try {
            // The steps add up: a file at version 1 runs all five ALTERs in order, one at version
            // 4 runs only the amp_enabled and color steps, and one at version 6 runs none.
            if (oldVersion < 2) {
                // ADD fails if the column already exists, so each guard must match the version in
                // which that column first appeared.
                String sql = "ALTER TABLE source_info ADD origin TEXT";
                db.execSQL(sql);
            }

            if (oldVersion < 3) {
                String sql = "ALTER TABLE source_info ADD category TEXT";
                db.execSQL(sql);
            }

            if (oldVersion < 4) {
                String sql = "ALTER TABLE source_info ADD priority INTEGER";
                db.execSQL(sql);
            }

            if (oldVersion < 5) {
                String sql = "ALTER TABLE source_info ADD amp_enabled INTEGER";
                db.execSQL(sql);
            }

            if (oldVersion < 6) {
                String sql = "ALTER TABLE source_info ADD color TEXT";
                db.execSQL(sql);
            }

            // Posts the UPGRADED event with both version numbers from a new thread, so the upgrade
            // call does not wait on the post.
            new Thread(() -> MainThreadBus.getInstance().post(new DatabaseEvent(DatabaseEvent.Type.UPGRADED, oldVersion, newVersion))).start();

            Timber.d("onUpgrade() finished...oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        } catch (Exception ex) {
            Timber.e(ex, "Error on upgrading database.... oldVersion: " +
                    oldVersion + ", newVersion: " + newVersion);
            throw ex;
        }
    }

    @Override
    protected List<TableDefinition> getTableDefinitions() {
        List<TableDefinition> list = new ArrayList<>();
        list.add(new TableDefinition("articles")
                .addColumnWithKey(new ColumnDefinition("id", String.class), true)
                .addColumn(new ColumnDefinition("url", String.class))
                .addColumn(new ColumnDefinition("title", String.class))
                .addColumn(new ColumnDefinition("description", String.class))
                .addColumn(new ColumnDefinition("thumbnail_url", String.class))
                .addColumn(new ColumnDefinition("date", Long.class))
                .addColumn(new ColumnDefinition("insertion_timestamp", Long.class))
                .addColumn(new ColumnDefinition("tags", String.class))
                .addColumn(new ColumnDefinition("attachments", String.class))
                .addColumn(new ColumnDefinition("favorite", Boolean.class))
                .addColumn(new ColumnDefinition("read", Boolean.class))
                .addColumn(new ColumnDefinition("source_info_id", Long.class))
                .addColumn(new ColumnDefinition("notified", Boolean.class))
        );

        // Already lists the columns that onUpgrade adds (origin, category, priority, amp_enabled,
        // color), so a database created fresh at version 6 needs no ALTER steps.
        list.add(new TableDefinition("source_info")
                .addColumnWithKey(new ColumnDefinition("id", String.class), true)
                .addColumn(new ColumnDefinition("url", String.class))
                .addColumn(new ColumnDefinition("type", String.class))
                .addColumn(new ColumnDefinition("logo_url", String.class))
                .addColumn(new ColumnDefinition("name", String.class))
                .addColumn(new ColumnDefinition("origin", String.class))
                .addColumn(new ColumnDefinition("encoding", String.class))
                .addColumn(new ColumnDefinition("date_format_pattern", String.class))
                .addColumn(new ColumnDefinition("time_zone", String.class))
                .addColumn(new ColumnDefinition("last_update_time", Long.class))
                .addColumn(new ColumnDefinition("last_download_time", Long.class))
                .addColumn(new ColumnDefinition("enabled", Boolean.class))
                .addColumn(new ColumnDefinition("stale", Boolean.class))
                .addColumn(new ColumnDefinition("category", String.class))
                .addColumn(new ColumnDefinition("color", String.class))
                .addColumn(new ColumnDefinition("support_javascript", Boolean.class))
                .addColumn(new ColumnDefinition("priority", Integer.class))
                .addColumn(new ColumnDefinition("amp_enabled", Integer.class))
        );

        return list;
    }
}
