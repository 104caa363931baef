/*
 * Event for app-wide NewsReader notifications: a Type, an optional payload of any type (null when
 * the one-argument constructor is used) and a mutable active flag.
 */
package com.pelvino.android.apps.newsreader.event;

import com.pelvino.android.commons.event.DataTypedEvent;

/**
 * A typed event for internal NewsReader events
 */
public class NewsReaderEvent extends DataTypedEvent<NewsReaderEvent.Type, Object> {

    /**
     * possible event types
     */
    public enum Type {
        REFRESH_COMPLETED,
        NO_CONNECTIVITY,
        THUMBNAILS_INSPECTION_FINISHED,
        CATEGORIES_CHANGED
    }

    /**
     * Volatile so a value set on one thread is seen by readers on another; false until setActive
     * is called, which returns this so the call can be chained onto construction.
     */
    private volatile boolean active;

    public NewsReaderEvent(Type type) {
        this(type, null);
    }

    public NewsReaderEvent(Type type, Object data) {
        super(type, data);
    }

    public boolean getActive() {
        return active;
    }

    public NewsReaderEvent setActive(boolean active) {
        this.active = active;
        return this;
    }
}
