/*
 * Reports a feed that could not be read from assets or parsed, with the underlying cause kept.
 */
package com.pelvino.android.apps.newsreader.parser;

public class FeedParserException extends Exception {
    public FeedParserException(final String detailMessage, Throwable e) {
        super(detailMessage, e);
    }
}
