/*
 * Base RecyclerView adapter that keeps a full item list and a filtered copy that drives the view.
 * setItems replaces the full list and resets the selection and the filter, and setFilter stores a
 * text filter. Both then rebuild the copy through applyFilter, which asks isFilteredOut about each
 * item and notifies the view. getItem and getItemCount read the filtered copy, and subclasses
 * supply the view holders and the filter rule.
 */
package com.pelvino.android.commons.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.pelvino.android.commons.ui.adapter.util.ItemSelectionHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter {
    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final Context appContext;
    /**
     * Full list as last set; filteredItems is rebuilt from it, and adapter positions index only
     * filteredItems.
     */
    private final List<T> items = new ArrayList<>();
    private final List<T> filteredItems = new ArrayList<>();
    private T selectedItem;
    private ItemSelectionHelper selectionHelper;
    private String filter;

    public RecyclerListAdapter(FragmentActivity activity) {
        // Starts empty; items can be supplied later through setItems.
        this(activity, null);
    }

    public RecyclerListAdapter(FragmentActivity activity, List<T> items) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.inflater = activity.getLayoutInflater();

        if (items != null) {
            setItems(items);
        }
    }

    public ItemSelectionHelper getSelectionHelper() {
        return selectionHelper;
    }

    public RecyclerListAdapter setSelectionHelper(ItemSelectionHelper selectionHelper) {
        this.selectionHelper = selectionHelper;
        return this;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    protected final LayoutInflater getInflater() {
        return inflater;
    }

    protected final Context getAppContext() {
        return appContext;
    }

    protected final Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * The position indexes the filtered list, so while a filter is set it can differ from the
     * item's index in getItems, and an out-of-range position throws.
     */
    public T getItem(int position) {
        return filteredItems.get(position);
    }

    public void setSelectedItem(T item) {
        this.selectedItem = item;
        // Redraws every row so the views can show the new selection; passing null clears it.
        notifyDataSetChanged();
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public List<T> getItems() {
        // Returns the full, unfiltered list itself rather than a copy, so direct changes to it
        // reach the view only at the next applyFilter.
        return items;
    }

    public void setItems(List<T> items) {
        // The lock covers both lists during setItems, setFilter and applyFilter; applyFilter takes
        // the same lock again, which Java allows because monitors are reentrant.
        synchronized (this) {
            ItemSelectionHelper selectionHelper = getSelectionHelper();

            if (selectionHelper != null) {
                selectionHelper.clearSelection();
            }

            this.items.clear();
            this.selectedItem = null;
            // A new list starts unfiltered and unselected; for example, setting a list while "ab"
            // is the filter shows every new item.
            this.filter = null;

            if (items != null) {
                this.items.addAll(items);
            }

            applyFilter();
        }
    }

    protected void applyFilter() {
        synchronized (this) {
            this.filteredItems.clear();
            for (T item : this.items) {
                // An empty or null filter shows every item; otherwise items for which
                // isFilteredOut returns true are hidden.
                if (TextUtils.isEmpty(this.filter) || !isFilteredOut(item, this.filter)) {
                    this.filteredItems.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    // returning true hides the item while a filter is set
    protected boolean isFilteredOut(T item, String filter) {
        return false;
    }

    public void setFilter(String filter) {
        synchronized (this) {
            this.filter = filter;

            applyFilter();
        }
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the same item gets a different id when the
        // filter or the list changes.
        return position;
    }
}
