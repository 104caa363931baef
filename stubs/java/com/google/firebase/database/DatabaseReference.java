// Stand-in for com.google.firebase:firebase-database (not served; a working replacement): a path in the
// in-process database of FirebaseDatabase, with the reads and writes the app uses. Writes apply at
// once and their Task is already complete; a read hands a snapshot of the subtree to the listener
// on the database's event thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;

    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** pathString may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        // Keys are not validated; the library throws on '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, resolve(pathString));
    }

    /** A child under a new unique key; nothing is written until a value is set there. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** The last key of the path, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Each key is a path relative to this reference whose node is replaced by the value (null deletes it); all at once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Overlapping paths are not rejected, unlike the library's update, which throws.
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(resolve(entry.getKey()), toNode(entry.getValue()));
        }
        database.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        database.write(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }

    /** Calls the listener once, with the data at this path as it is now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(database.read(path));
        database.deliver(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @Override
    public String toString() {
        // Only the path; the library gives the full database URL.
        return "/" + String.join("/", path);
    }

    private List<String> resolve(String pathString) {
        List<String> resolved = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) resolved.add(key);
        }
        return resolved;
    }

    /**
     * Turns a value into a tree node: maps and lists (under keys "0", "1", ...) become parents,
     * whole numbers become Long, enums their name, and other objects a parent holding their
     * public getters and fields that are not marked @Exclude. Empty parents become null.
     */
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < Long.MAX_VALUE ? (Object) (long) number : (Object) number;
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing arrays is not supported, use Lists instead");
        }
        Map<String, Object> node = FirebaseDatabase.newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Non-string keys are stringified; the library throws for them.
                putChild(node, String.valueOf(entry.getKey()), toNode(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), toNode(item));
            }
        } else {
            try {
                for (Method method : value.getClass().getMethods()) {
                    String property = propertyOf(method);
                    if (property != null) putChild(node, property, toNode(method.invoke(value)));
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                        putChild(node, field.getName(), toNode(field.get(value)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read the properties of " + value.getClass() + ": " + e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) node.put(key, child);
    }

    /** The property a public getter (getX, or isX returning boolean) reads, else null. */
    private static String propertyOf(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length > 0
                || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        String name = method.getName();
        int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && method.getReturnType() == boolean.class ? 2 : 0;
        if (prefix == 0 || name.length() == prefix || method.getReturnType() == void.class) return null;
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }
}
