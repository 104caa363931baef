/*
 * Collection helpers that treat a null collection as empty with size 0.
 */
package com.pelvino.android.commons.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * Returns a subList view of the list: max 3 on five elements gives the first three.
     */
    public static <T> List<T> take(List<T> list, int max){
        return list.subList(0, Math.min(max, list.size()));
    }

    public static int sizeOf(Collection<?> collection) {
        return isNullOrEmpty(collection) ? 0 : collection.size();
    }
}
