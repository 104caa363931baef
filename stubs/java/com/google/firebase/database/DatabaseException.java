// Stand-in for com.google.firebase:firebase-database (not served by any registry): the exception
// DatabaseError.toException() returns.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
