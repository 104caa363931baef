/*
 * Event carrying one of five article-related Type values and an optional String payload; the
 * one-argument constructor passes a null payload on to DataTypedEvent.
 */
package com.pelvino.android.apps.newsreader.event;

import com.pelvino.android.commons.event.DataTypedEvent;

/**
 * A typed event for articles
 */
public class ArticleEvent extends DataTypedEvent<ArticleEvent.Type, String> {

    /**
     * possible events
     */
    public enum Type {
        ITEMS_UPDATED, ITEMS_REMOVED, ARTICLE_READ, ITEMS_ADDED, ARTICLE_BOOKMARK_CHANGED
    }

    public ArticleEvent(Type type) {
        this(type, null);
    }

    public ArticleEvent(Type type, String data) {
        super(type, data);
    }
}
