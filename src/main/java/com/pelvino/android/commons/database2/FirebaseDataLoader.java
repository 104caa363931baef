/*
 * Reads a Firebase Realtime Database location once and turns it into objects of type T, either as
 * one value or as a list built from the location's children. The async methods register a
 * single-value listener and pass the result, or null on cancellation, to a LoadCallback. The
 * retrieve methods wrap those same async calls in a BlockingValue, so the calling thread waits for
 * the answer up to the configured timeout. convertSnapshot is the one conversion step both paths
 * share, and subclasses may override it. The blocking methods skip the query and return null when
 * NetworkChecker reports no connection.
 */
package com.pelvino.android.commons.database2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.pelvino.android.commons.util.BlockingValue;
import com.pelvino.android.commons.util.NetworkChecker;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDataLoader<T> {
    /**
     * Wait limit in milliseconds handed to each BlockingValue; the no-argument constructor gives
     * 15 s, which is 15000 ms.
     */
    private final long timeoutMillis;

    public FirebaseDataLoader() {
        this(15);
    }

    public FirebaseDataLoader(int timeoutSeconds) {
        // The long literal makes the multiplication 64-bit, so 15 becomes 15000L and large second
        // counts cannot overflow int.
        timeoutMillis = timeoutSeconds * 1000L;
    }

    public interface LoadCallback<T> {
        void onResult(T result);
    }

    /**
     * The callback receives the converted value, which may be null when the location holds
     * nothing, or null after cancellation, so callers must handle null.
     */
    public void loadAsync(DatabaseReference dref, final Class<T> clazz, final LoadCallback<T> callback) {
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                T o = convertSnapshot(dataSnapshot, clazz);
                callback.onResult(o);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.w(databaseError.toException(), "loadPost:onCancelled");
                callback.onResult(null);
            }
        };
        // A single-value listener fires once and is then removed, so each call delivers at most
        // one result.
        dref.addListenerForSingleValueEvent(postListener);
    }

    public void loadListAsync(DatabaseReference dref, final Class<T> clazz, final LoadCallback<List<T>> callback) {
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each direct child is converted on its own. A child that converts to null or
                // throws is logged and left out, so the list can be shorter than the child count,
                // and a location with no children gives an empty list rather than null.
                Iterable<DataSnapshot> iterable = dataSnapshot.getChildren();
                List<T> list = new ArrayList<>();
                for (DataSnapshot snapshot : iterable) {
                    try {
                        T o = convertSnapshot(snapshot, clazz);
                        if (o != null) {
                            list.add(o);
                        }
                    } catch (Exception e) {
                        Timber.e(e, "Error converting to type: " + clazz);
                    }
                }
                Timber.d("list: " + list);
                callback.onResult(list);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.w(databaseError.toException(), "loadPost:onCancelled");
                // Null here tells a cancelled read apart from an empty location, which yields an
                // empty list.
                callback.onResult(null);
            }
        };
        dref.addListenerForSingleValueEvent(postListener);
    }

    /**
     * The default uses Firebase's own snapshot-to-class mapping; an override changes conversion
     * for single and list loads alike.
     */
    protected T convertSnapshot(DataSnapshot snapshot, Class<T> clazz) {
        return snapshot.getValue(clazz);
    }

    /**
     * Blocks the caller. It returns null when offline, on cancellation, when the location is
     * empty, or when waiting throws, which is logged. The result is set from the listener
     * callback, so the caller must not be on the thread that delivers Firebase callbacks.
     */
    public T retrieveData(DatabaseReference dref, final Class<T> clazz) {
        T value = null;
        if (NetworkChecker.isOnline()) {
            // The start time only feeds the elapsed-time log line below.
            long st = System.currentTimeMillis();
            final BlockingValue<T> blockingValue = new BlockingValue<>(timeoutMillis);
            loadAsync(dref, clazz, new FirebaseDataLoader.LoadCallback<T>() {
                @Override
                public void onResult(T result) {
                    blockingValue.set(result);
                }
            });
            try {
                value = blockingValue.get();
            } catch (Exception e) {
                Timber.e(e, "error fetching data from firebase for " + dref);
            }
            Timber.d("retrieveData...retrieved in: " + (System.currentTimeMillis() - st) + "ms");
        }
        return value;
    }

    /**
     * Same blocking scheme as retrieveData. The result is null when offline, cancelled or failed,
     * and otherwise a list that may be empty.
     */
    public List<T> retrieveDataList(DatabaseReference dref, final Class<T> clazz) {
        List<T> value = null;
        if (NetworkChecker.isOnline()) {
            long st = System.currentTimeMillis();
            final BlockingValue<List<T>> blockingValue = new BlockingValue<>(timeoutMillis);
            loadListAsync(dref, clazz, new FirebaseDataLoader.LoadCallback<List<T>>() {
                @Override
                public void onResult(List<T> result) {
                    blockingValue.set(result);
                }
            });
            try {
                value = blockingValue.get();
            } catch (Exception e) {
                Timber.e(e, "error fetching data from firebase for " + dref);
            }
            Timber.d("retrieveDataList...retrieved in: " + (System.currentTimeMillis() - st) + "ms");
        }
        return value;
    }
}
