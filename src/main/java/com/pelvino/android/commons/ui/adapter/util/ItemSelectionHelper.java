package com.pelvino.android.commons.ui.adapter.util;

import com.pelvino.android.commons.ui.adapter.RecyclerListAdapter;
import com.pelvino.android.commons.util.MainThreadBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ItemSelectionHelper<T> {
    /**
     * The set is synchronized so single add, remove and contains calls are atomic. Iterating over
     * it still needs a lock on the set itself.
     */
    private final Set<T> selectedItems = Collections.synchronizedSet(new HashSet<T>());
    private final RecyclerListAdapter adapter;

    public ItemSelectionHelper(RecyclerListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * This is a read followed by a write, so the pair is not atomic. Two threads toggling the same
     * item can both read the same state.
     */
    public void toggleSelection(T item) {
        setSelected(item, !isSelected(item));
    }

    /**
     * This returns the live backing set rather than a copy. Changes made through it skip the
     * adapter refresh and the bus event.
     */
    public Set<T> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean hasSelection() {
        return !selectedItems.isEmpty();
    }

    /**
     * Updates the internal state by either adding or removing the item passed as parameter, depending on
     * the boolean argument passed. Then notifies the adapter that the data has changed and posts an
     * {@link ItemSelectionEvent} to the bus.
     *
     * @param item     the item to be added or removed to the selection
     * @param selected {@code true} if you want to add the item, {@code false} if you want to remove it
     */
    public void setSelected(T item, boolean selected) {
        if (selected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        // The adapter is refreshed and the event posted on every call, even when the add or remove
        // changed nothing. For example, selecting an item that is already selected still notifies.
        adapter.notifyDataSetChanged();
        // The event carries this helper so that subscribers can tell which selection changed when
        // several helpers share the bus.
        MainThreadBus.getInstance().post(new ItemSelectionEvent(this, ItemSelectionEvent.Type.SELECTION_SET_CHANGED));
    }

    public boolean isSelected(T item) {
        return selectedItems.contains(item);
    }

    /**
     * Clear the selection set, notifying the adapter that the data has changed and posting an
     * {@link ItemSelectionEvent} to the bus.
     */
    public void clearSelection() {
        selectedItems.clear();
        adapter.notifyDataSetChanged();
        MainThreadBus.getInstance().post(new ItemSelectionEvent(this, ItemSelectionEvent.Type.SELECTION_CLEARED));
    }

    /**
     * Two events are equal when both the helper and the type match. Equality uses the helper's own
     * equals, not identity.
     */
    public static class ItemSelectionEvent {
        private final ItemSelectionHelper helper;
        private final Type type;

        public ItemSelectionEvent(ItemSelectionHelper helper, Type type) {
            this.helper = helper;
            this.type = type;
        }

        public ItemSelectionHelper getHelper() {
            return helper;
        }

        public Type getType() {
            return type;
        }

        public enum Type {
            SELECTION_SET_CHANGED,
            SELECTION_CLEARED
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ItemSelectionEvent that = (ItemSelectionEvent) o;

            if (type != that.type) {
                return false;
            }
            // A null helper is equal only to another null helper.
            return helper != null ? helper.equals(that.helper) : that.helper == null;
        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (helper != null ? helper.hashCode() : 0);
            return result;
        }
    }
}
