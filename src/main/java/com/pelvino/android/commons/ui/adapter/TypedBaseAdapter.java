/*
 * Base ListView adapter that holds a full item list and a filtered copy. setItems replaces the
 * list, and applyFilter rebuilds the copy by asking isFilteredOut about each item, then notifies
 * the list. getCount and getItem read only the filtered copy and synchronize on the adapter just
 * as the rebuild does, so a reader never sees the copy half-built.
 */
package com.pelvino.android.commons.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TypedBaseAdapter<T> extends BaseAdapter {
    protected final FragmentActivity activity;
    private final List<T> items = new ArrayList<>();
    private final List<T> filteredItems = new ArrayList<>();
    private String filter;

    public TypedBaseAdapter(FragmentActivity activity) {
        this(activity, null);
    }

    public TypedBaseAdapter(FragmentActivity activity, List<T> items) {
        this.activity = activity;

        if (items != null) {
            setItems(items);
        }
    }

    public LayoutInflater getInflater() {
        // The inflater is fetched from the activity on each call rather than stored.
        return activity.getLayoutInflater();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setItems(List<T> items) {
        synchronized (this) {
            this.items.clear();

            if (items != null) {
                this.items.addAll(items);
            }

            applyFilter();
        }
    }

    protected void applyFilter() {
        synchronized (this) {
            filteredItems.clear();
            for (T item : items) {
                // With an empty filter everything is shown; otherwise items for which
                // isFilteredOut returns true are left out.
                if (TextUtils.isEmpty(filter) || !isFilteredOut(item, filter)) {
                    filteredItems.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    // returning true hides the item while a filter is set
    protected boolean isFilteredOut(T item, String filter) {
        return false;
    }

    @Override
    public synchronized int getCount() {
        return filteredItems.size();
    }

    @Override
    public synchronized T getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list and change whenever that list changes.
        return position;
    }
}
