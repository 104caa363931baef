package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static utility methods pertaining to {@link java.util.Collection} instances.
 */
public final class zzf {

  private static final int MAX_SMALL_COLLECTION_SIZE = 256;

  /**
   * The concurrent flag is ignored; keys and values must be at least as long as keys, and later
   * duplicate keys overwrite earlier ones.
   */
  private static <K, V> Map<K, V> a(int size, boolean concurrent,
      K[] keys, V[] values) {
    Map<K, V> map = b(size, false);
    for (int i = 0; i < keys.length; i++) {
      map.put(keys[i], values[i]);
    }
    return map;
  }

  /**
   * Returns an immutable map containing the three given key-value pairs.
   */
  public static <K, V> Map<K, V> a(
      K k1, V v1,
      K k2, V v2,
      K k3, V v3) {
    // Duplicate keys among the three pairs collapse, with the last value winning.
    Map<K, V> map = b(3, false);
    map.put(k1, v1);
    map.put(k2, v2);
    map.put(k3, v3);
    return Collections.unmodifiableMap(map);
  }

  /**
   * Returns an immutable map taking key-value pairs out of equal-length arrays.
   *
   * <p>That is, for each index {@code i}, {@code keys[i]} is mapped to {@code values[i]}.</p>
   */
  public static <K,V> Map<K,V> a(K[] keys, V[] values) {
    if (keys.length != values.length) {
      throw new IllegalArgumentException("Key and values array lengths not equal: "
          + keys.length + " != " + values.length);
    }

    // Zero and one entries use the shared Collections forms, which avoids allocating a backing
    // map.
    switch (keys.length) {
      case 0:
        return Collections.emptyMap();
      case 1:
        return Collections.singletonMap(keys[0], values[0]);
      default:
        return Collections.unmodifiableMap(a(keys.length, false, keys, values));
    }
  }

  /**
   * Up to 256 elements use the compact ArraySet; larger sizes use a HashSet with load factor 1.0,
   * so it does not rehash before holding size elements.
   */
  private static <T> Set<T> a(int size, boolean concurrent) {
    if (size <= MAX_SMALL_COLLECTION_SIZE) {
      return new ArraySet<>(size);
    }
    return new HashSet<T>(size, 1.0f);
  }

  /**
   * Returns an immutable set containing the three given elements.
   */
  public static <T> Set<T> a(T a, T b, T c) {
    Set<T> set = a(3, false);
    set.add(a);
    set.add(b);
    set.add(c);
    return Collections.unmodifiableSet(set);
  }

  /**
   * Returns an immutable set containing {@code args}.
   */
  public static <T> Set<T> a(T... args) {
    // Duplicates in args collapse, so the returned set may be smaller than args.length.
    switch (args.length) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(args[0]);
      case 2: {
        Set<T> set = a(2, false);
        set.add(args[0]);
        set.add(args[1]);
        return Collections.unmodifiableSet(set);
      }
      case 3:
        return a(args[0], args[1], args[2]);
      case 4: {
        Set<T> set = a(4, false);
        set.add(args[0]);
        set.add(args[1]);
        set.add(args[2]);
        set.add(args[3]);
        return Collections.unmodifiableSet(set);
      }
      default:
        Set<T> set = a(args.length, false);
        Collections.addAll(set, args);
        return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Same 256 threshold as the set helper: ArrayMap at or below it, a HashMap with load factor 1.0
   * above it.
   */
  private static <K, V> Map<K, V> b(int size, boolean concurrent) {
    if (size <= MAX_SMALL_COLLECTION_SIZE) {
      return new ArrayMap<>(size);
    }
    return new HashMap<K, V>(size, 1.0f);
  }
}
