/*
 * Collects a table's name, ordered columns, primary key names and optional extra SQL for
 * DatabaseHelper.createTableSql to render. The add methods append and return this, so a definition
 * is built by chaining calls.
 */
package com.pelvino.android.commons.database;

import java.util.ArrayList;
import java.util.List;

public class TableDefinition {

    private final String tableName;

    /**
     * The order here is the column order in the generated CREATE TABLE statement.
     */
    private final List<ColumnDefinition> columns = new ArrayList<>();

    /**
     * With two or more entries, this order is the order inside the PRIMARY KEY clause; a single
     * entry is instead marked inline on its column.
     */
    private final List<String> primaryKeys = new ArrayList<>();

    private String extraSql;

    public TableDefinition(String tableName) {
        this.tableName = tableName;
    }

    public String getExtraSql() {
        return extraSql;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * A name already present is ignored, so adding the same key twice keeps one entry; nothing
     * checks that a matching column exists.
     */
    protected TableDefinition addPrimaryKey(String columnName) {
        if (!primaryKeys.contains(columnName)) {
            primaryKeys.add(columnName);
        }
        return this;
    }

    public List<String> getPrimaryKeys() {
        return primaryKeys;
    }

    public TableDefinition addColumn(ColumnDefinition columnDefinition) {
        columns.add(columnDefinition);
        return this;
    }

    /**
     * Unlike the key list, the column list accepts duplicates; only the key name is deduplicated
     * through addPrimaryKey.
     */
    public TableDefinition addColumnWithKey(ColumnDefinition columnDefinition, boolean isPrimary) {
        columns.add(columnDefinition);
        if (isPrimary) {
            addPrimaryKey(columnDefinition.getName());
        }
        return this;
    }

    public List<ColumnDefinition> getColumns() {
        return columns;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TableDefinition that = (TableDefinition) o;

        if (tableName != null ? !tableName.equals(that.tableName) : that.tableName != null) return false;
        if (columns != null ? !columns.equals(that.columns) : that.columns != null) return false;
        if (primaryKeys != null ? !primaryKeys.equals(that.primaryKeys) : that.primaryKeys != null) return false;
        if (extraSql != null ? !extraSql.equals(that.extraSql) : that.extraSql != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = tableName != null ? tableName.hashCode() : 0;
        result = 31 * result + (columns != null ? columns.hashCode() : 0);
        result = 31 * result + (primaryKeys != null ? primaryKeys.hashCode() : 0);
        result = 31 * result + (extraSql != null ? extraSql.hashCode() : 0);
        return result;
    }
}
