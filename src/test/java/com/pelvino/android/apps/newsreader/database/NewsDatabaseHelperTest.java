package com.pelvino.android.apps.newsreader.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsDatabaseHelperTest {

    @Test
    public void createsTablesAndInsertsOrUpdatesByKey() {
        NewsDatabaseHelper helper = new NewsDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", "a1");
        values.put("url", "http://127.0.0.1/a1");
        values.put("title", "first");
        NewsDatabaseHelper.insertOrUpdate(db, "articles", values, "id = ?", new String[]{"a1"});
        values.put("title", "changed");
        NewsDatabaseHelper.insertOrUpdate(db, "articles", values, "id = ?", new String[]{"a1"});

        assertEquals(1, helper.countTableRows("articles"));
        assertEquals(0, helper.countTableRows("source_info"));
    }
}
