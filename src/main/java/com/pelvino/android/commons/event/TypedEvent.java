/*
 * Base for events carrying only a type tag; the payload is fixed to null of type Void.
 */
package com.pelvino.android.commons.event;

public abstract class TypedEvent<T> extends DataTypedEvent<T, Void> {
    protected TypedEvent(T type) {
        super(type, null);
    }
}
