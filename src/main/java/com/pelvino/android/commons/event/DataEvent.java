/*
 * Event base holding one payload of type D, set once in the constructor; toString prints it as
 * {data=...}.
 */
package com.pelvino.android.commons.event;

public abstract class DataEvent<D> {
    private final D data;

    public DataEvent(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{"
                + "data="
                + data
                + "}";
    }
}
