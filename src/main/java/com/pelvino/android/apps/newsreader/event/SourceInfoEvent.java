/*
 * Event for news-source changes, pairing one of six Type values with an optional String payload;
 * the one-argument constructor leaves the payload null by passing it to DataTypedEvent.
 */
package com.pelvino.android.apps.newsreader.event;

import com.pelvino.android.commons.event.DataTypedEvent;

/**
 * Event for news source change
 */
public class SourceInfoEvent extends DataTypedEvent<SourceInfoEvent.Type, String> {

    /**
     * possible event types
     */
    public enum Type {
        ITEMS_UPDATED, ENABLED_SOURCES_CHANGED, ITEM_REMOVED, ITEMS_SAVED, COLOR_CHANGED, ITEMS_REFRESHED
    }

    public SourceInfoEvent(Type type) {
        this(type, null);
    }

    public SourceInfoEvent(Type type, String data) {
        super(type, data);
    }
}
