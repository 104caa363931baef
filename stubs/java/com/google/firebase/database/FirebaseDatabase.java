// Stand-in for com.google.firebase:firebase-database (not served): a small working
// database inside the process. It holds one JSON-like tree (maps of child key to node; leaves are
// String, Long, Double or Boolean) that DatabaseReferences address by path. Nothing is stored on
// disk or sent anywhere; data is written through DatabaseReference.updateChildren.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseDatabase {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Children are kept in the database's order: integer keys numerically first, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private Object root;

    private final Random random = new Random();

    private final int[] lastPushChars = new int[12];

    private long lastPushTime;

    /** Listener callbacks run on this thread, never on the caller's, so a caller may block until they arrive. */
    private final ExecutorService eventTarget = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseDatabaseEventTarget");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseDatabase() {
    }

    /**
     * Needs no FirebaseApp here, unlike Firebase, whose getInstance throws when no default
     * FirebaseApp has been initialised.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    static Integer asIndex(String key) {
        try {
            Integer index = Integer.valueOf(key);
            return key.equals(index.toString()) ? index : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Applies all writes at once; a null node deletes the path. Nodes must come from DatabaseReference.toNode. */
    synchronized void write(Map<List<String>, Object> writes) {
        for (Map.Entry<List<String>, Object> write : writes.entrySet()) {
            root = put(root, write.getKey(), 0, write.getValue());
        }
    }

    /** Returns a copy of the node at path, or null if nothing is stored there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** A new key, unique in this process, whose string order follows the time it was made in. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastPushChars.length - 1;
            while (i >= 0 && lastPushChars[i] == PUSH_CHARS.length() - 1) {
                lastPushChars[i--] = 0;
            }
            if (i >= 0) lastPushChars[i]++;
        } else {
            lastPushTime = now;
            for (int i = 0; i < lastPushChars.length; i++) {
                lastPushChars[i] = random.nextInt(PUSH_CHARS.length());
            }
        }
        char[] key = new char[8 + lastPushChars.length];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % PUSH_CHARS.length()));
            time /= PUSH_CHARS.length();
        }
        for (int i = 0; i < lastPushChars.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushChars[i]);
        }
        return new String(key);
    }

    /**
     * Listeners are called on this stub's own thread, unlike Firebase on Android, which calls them
     * on the main thread.
     */
    void deliver(Runnable event) {
        eventTarget.execute(event);
    }

    /** Returns node with value put at path[from..]; empty parents are dropped, a leaf on the way becomes a parent. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int from, Object value) {
        if (from == path.size()) return value;
        Map<String, Object> children = node instanceof Map ? (Map<String, Object>) node : newNode();
        String key = path.get(from);
        Object child = put(children.get(key), path, from + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = newNode();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) child.getKey(), copy(child.getValue()));
        }
        return copy;
    }
}
