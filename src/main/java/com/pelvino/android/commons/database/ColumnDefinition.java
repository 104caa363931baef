/*
 * Immutable description of one table column: its name, the Java class that
 * DatabaseHelper.createTableSql maps to a SQLite type, and whether the column gets AUTOINCREMENT.
 * The two-argument constructor leaves auto-increment off, and equals and hashCode cover all three
 * fields.
 */
package com.pelvino.android.commons.database;

public class ColumnDefinition {

    private final String name;

    /**
     * Raw Class; createTableSql accepts only String, the boxed numeric and Boolean wrappers, and
     * byte[].
     */
    private final Class type;

    private final boolean autoIncrement;

    public ColumnDefinition(String name, Class type) {
        this(name, type, false);
    }

    public ColumnDefinition(String name, Class type, boolean autoIncrement) {
        this.name = name;
        this.type = type;
        this.autoIncrement = autoIncrement;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ColumnDefinition that = (ColumnDefinition) o;

        if (autoIncrement != that.autoIncrement) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = autoIncrement ? 1 : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
