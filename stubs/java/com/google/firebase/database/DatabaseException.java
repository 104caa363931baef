// Stand-in for com.google.firebase:firebase-database (not served; a working replacement): the exception
// DatabaseError.toException() returns.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
