// Stand-in for com.google.firebase:firebase-database (not served; a working replacement): an unchanging
// copy of the data at one path of the in-process database, as a read hands it to its listener.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    /** The direct children in the database's key order; none for a leaf or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(child.getValue()));
            }
        }
        return children;
    }

    /**
     * The data as String, Long, Double, Boolean, Map or List (a parent whose keys are the indexes
     * 0..n, at least half of them present, reads as a List), or null if there is none.
     */
    public Object getValue() {
        return toPlain(node);
    }

    /** The data mapped onto valueType by property name (unknown keys are ignored), or null if there is none. */
    public <T> T getValue(Class<T> valueType) {
        Object value = getValue();
        // Gson fills fields directly, skipping setters and needing no no-argument constructor,
        // unlike the library's mapper.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    private static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> children = (Map<?, ?>) node;
        int maxIndex = -1;
        for (Object childKey : children.keySet()) {
            Integer index = FirebaseDatabase.asIndex((String) childKey);
            if (index == null || index < 0) {
                maxIndex = Integer.MAX_VALUE;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (maxIndex < 2 * children.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(maxIndex + 1, null));
            for (Map.Entry<?, ?> child : children.entrySet()) {
                list.set(Integer.parseInt((String) child.getKey()), toPlain(child.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> child : children.entrySet()) {
            map.put((String) child.getKey(), toPlain(child.getValue()));
        }
        return map;
    }
}
