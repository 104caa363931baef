// Stand-in for com.google.firebase:firebase-database (not served; a working replacement): the error a
// cancelled read reports. The in-process database has no permissions or network, so it never
// cancels a read; the type exists for ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
