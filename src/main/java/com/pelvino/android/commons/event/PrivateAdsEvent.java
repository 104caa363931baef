/*
 * Payload-free typed event whose only type constant is ADS_LOADED.
 */
package com.pelvino.android.commons.event;

public class PrivateAdsEvent extends TypedEvent<PrivateAdsEvent.Type> {
    public PrivateAdsEvent(Type type) {
        super(type);
    }

    public enum Type {
        ADS_LOADED
    }
}
