/*
 * Base for SQLite helpers that build their schema from TableDefinition objects. createTableSql
 * turns one definition into a CREATE TABLE statement, mapping each column's class to a SQLite type
 * and placing primary keys inline or in a trailing constraint, and createTables runs one such
 * statement per definition. Subclasses list their tables through getTableDefinitions. Static
 * helpers handle an update-then-insert write and ending a transaction quietly, and two methods
 * count rows through a cursor.
 */
package com.pelvino.android.commons.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import timber.log.Timber;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    protected DatabaseHelper(Context context, String name, int version) {
        // Passes null as the cursor factory, so the platform default is used.
        super(context, name, null, version);
    }

    /**
     * Statements run one per definition, in list order; any extra SQL of a definition travels in
     * the same string as its CREATE TABLE.
     */
    public void createTables(SQLiteDatabase db, List<TableDefinition> tableDefinitionList) {
        for (TableDefinition tableDefinition : tableDefinitionList) {
            String createSql = createTableSql(tableDefinition);
            Timber.d("createTables: " + createSql);
            db.execSQL(createSql);
        }
    }

    protected abstract List<TableDefinition> getTableDefinitions();

    /**
     * Tries an update first and inserts only when no row matched, using the same values for both,
     * so they must hold every column the insert needs; insertOrThrow raises SQLException if the
     * insert fails.
     */
    public static void insertOrUpdate(SQLiteDatabase db, String tableName, ContentValues updateContentValues, String whereClause, String[] whereArgs) {
        int count = db.update(tableName, updateContentValues, whereClause, whereArgs);
        if (count <= 0) {
            db.insertOrThrow(tableName, null, updateContentValues);
        }
    }

    public int countTableRows(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching every row and reading the cursor size; the table name goes into the
        // SQL unchanged.
        String query = "SELECT * FROM " + tableName;
        return countQueryRows(db, query);
    }

    public int countQueryRows(SQLiteDatabase db, String query) {
        int result = 0;
        Cursor c = null;
        try {
            c = db.rawQuery(query, null);
            // Any exception below is logged and the count stays 0, so 0 can mean either an empty
            // result or a failed query.
            if (c == null) return result;
            result = c.getCount();
        } catch (Exception e) {
            Timber.e(e, "error counting query: " + query);
        } finally {
            // Closes the cursor on both success and failure.
            if (c != null) c.close();
        }
        return result;
    }

    public String createTableSql(TableDefinition tableDefinition) {
        List<ColumnDefinition> columns = tableDefinition.getColumns();
        StringBuffer buffer = new StringBuffer("CREATE TABLE " + tableDefinition.getTableName());
        buffer.append(" ( ");
        List<String> primaryKeys = tableDefinition.getPrimaryKeys();
        String singlePrimaryKey = null;
        // A single key is marked inline on its column; with two or more keys this stays null and
        // the keys go into a trailing constraint instead.
        if (primaryKeys != null && primaryKeys.size() == 1) {
            singlePrimaryKey = primaryKeys.iterator().next();
        }

        for (ColumnDefinition column : columns) {
            String columnName = column.getName();
            buffer.append(columnName);
            buffer.append(" ");
            String columnType = null;
            // Only these wrapper classes and byte[] map to a type; primitive classes such as
            // long.class fall through to the exception.
            if (String.class.equals(column.getType())) {
                columnType = "TEXT";
            } else if (Long.class.equals(column.getType())) {
                columnType = "INTEGER";
            } else if (Integer.class.equals(column.getType())) {
                columnType = "INTEGER";
            } else if (Short.class.equals(column.getType())) {
                columnType = "INTEGER";
            } else if (Byte.class.equals(column.getType())) {
                columnType = "INTEGER";
            } else if (Boolean.class.equals(column.getType())) {
                columnType = "INTEGER";
            } else if (Double.class.equals(column.getType())) {
                columnType = "REAL";
            } else if (Float.class.equals(column.getType())) {
                columnType = "REAL";
            } else if (byte[].class.equals(column.getType())) {
                columnType = "BLOB";
            } else {
                throw new RuntimeException("Unsupported type: " + column.getType());
            }
            buffer.append(columnType);
            buffer.append(" ");
            if (columnName.equals(singlePrimaryKey)) {
                buffer.append("PRIMARY KEY");
                buffer.append(" ");
            }
            // AUTOINCREMENT follows PRIMARY KEY when both apply; e.g. a single key id of
            // Long.class renders as "id INTEGER PRIMARY KEY AUTOINCREMENT ,".
            if (column.isAutoIncrement()) {
                buffer.append("AUTOINCREMENT");
                buffer.append(" ");
            }
            buffer.append(",");
        }
        // Every column ends with a comma. For a composite key that comma stays to separate the
        // constraint, and only the key list's trailing comma is cut; e.g. table t with a (String)
        // and b (Long), both keys, gives "CREATE TABLE t ( a TEXT ,b INTEGER , PRIMARY KEY
        // (a,b));".
        if (primaryKeys != null && primaryKeys.size() > 1) {
            buffer.append(" PRIMARY KEY (");
            for (String primaryKey : primaryKeys) {
                buffer.append(primaryKey);
                buffer.append(",");
            }
            buffer.delete(buffer.length() - 1, buffer.length());
            buffer.append(")");
        } else {
            buffer.delete(buffer.length() - 1, buffer.length());
        }
        buffer.append(");");
        // Extra SQL is placed on a new line after the closing semicolon.
        if (tableDefinition.getExtraSql() != null) {
            buffer.append("\n");
            buffer.append(tableDefinition.getExtraSql());
        }
        return buffer.toString();
    }

    /**
     * Ignores a null database and logs any exception from endTransaction as a warning without
     * rethrowing it, so a call in a finally block does not replace an earlier error.
     */
    public static void endTransactionQuietly(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                Timber.w(e, "error ending transaction");
            }
        }
    }
}
