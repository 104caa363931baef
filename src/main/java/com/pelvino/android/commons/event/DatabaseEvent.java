/*
 * Typed event carrying an old and a new version number, with no payload; equals and hashCode
 * compare only the runtime class and the two versions.
 */
package com.pelvino.android.commons.event;

/**
 * Indicates the database has been upgraded
 */
public class DatabaseEvent extends TypedEvent<DatabaseEvent.Type> {
    private final int oldVersion;
    private final int newVersion;

    public DatabaseEvent(Type type, int oldVersion, int newVersion) {
        super(type);
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatabaseEvent that = (DatabaseEvent) o;

        // The type tag is not compared; Type has only UPGRADED, so it cannot differ.
        if (newVersion != that.newVersion) return false;
        return oldVersion == that.oldVersion;

    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier mix: new 3 and old 2 give 31*3+2 = 95.
        int result = newVersion;
        result = 31 * result + oldVersion;
        return result;
    }

    public enum Type {
        UPGRADED
    }
}
