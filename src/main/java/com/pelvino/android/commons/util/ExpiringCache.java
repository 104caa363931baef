/*
 * Caches values that stop being returned once older than maxAgeMillis. put stamps each key with
 * the current time. get drops an expired entry before looking it up, so it returns null for it.
 */
package com.pelvino.android.commons.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExpiringCache<K, V> extends HashMap<K, V> {

    private final long maxAgeMillis;
    private final Map<K, Long> timestamps = Collections.synchronizedMap(new HashMap<K, Long>());

    public ExpiringCache(long maxAgeMillis) {
        super();
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public V put(K key, V value) {
        timestamps.put(key, System.currentTimeMillis());
        return super.put(key, value);
    }

    @Override
    public V get(Object key) {
        Long timestamp = timestamps.get(key);
        if (timestamp != null) {
            // Only get checks age; containsKey, size and iteration still see expired entries.
            if ((System.currentTimeMillis() - timestamp) > maxAgeMillis) {
                super.remove(key);
            }
        }
        return super.get(key);
    }
}
