/*
 * Adds a type tag of type T to DataEvent's payload; toString prefixes the concrete class name,
 * e.g. PrivateAdsEvent{type=ADS_LOADED, {data=null}}.
 */
package com.pelvino.android.commons.event;

public abstract class DataTypedEvent<T, D> extends DataEvent<D> {
    private final T type;

    protected DataTypedEvent(T type, D data) {
        super(data);
        this.type = type;
    }

    public T getType() {
        return type;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{"
                + "type="
                + type
                + ", "
                + super.toString()
                + "}";
    }
}
