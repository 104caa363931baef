/*
 * Raised when a feed server answers with a non-successful HTTP status.
 */
package com.pelvino.android.apps.newsreader.parser;

public class InvalidFeedUrlException extends Exception {
    public InvalidFeedUrlException(final String detailMessage) {
        super(detailMessage);
    }
}
