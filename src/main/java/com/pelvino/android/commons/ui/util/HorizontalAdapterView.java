/*
 * Shows every item of a ListAdapter as a child of a horizontal LinearLayout, with no scrolling and
 * no view reuse. A data set observer on the current adapter rebuilds all children on change or
 * invalidation. setAdapter unregisters it from the old adapter before registering it on the new
 * one. Subclasses change the layout by overriding updateViews and may reuse addItemViews.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalAdapterView extends LinearLayout {
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * The rebuild comes before the base call, and any change, even to one item, recreates every
     * child view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateViews();
            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            updateViews();
            super.onInvalidated();
        }
    };

    public HorizontalAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setAdapter(ListAdapter adapter) {
        unregisterAdapter();
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(observer);
        }
        updateViews();
    }

    protected void unregisterAdapter() {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
    }

    /**
     * The position must be an existing child index, because getChildAt returns null otherwise.
     * Only that view is marked selected, and the others keep their state.
     */
    public void setSelection(final int position) {
        View view = getChildAt(position);
        view.setSelected(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // the item views are built again, so those made before get the listener too
        updateViews();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return (adapter != null) ? adapter.getCount() : 0;
    }

    protected void updateViews() {
        removeAllViews();
        if (adapter != null) {
            addItemViews();
        }
    }

    /**
     * The adapter must be non-null here. Views are requested with a null convertView, so each is
     * freshly made. Disabled items get no click listener, and enabled ones report to the item
     * listener with a null parent, their index and their item id.
     */
    protected final void addItemViews() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, this);
            if (adapter.isEnabled(i)) {
                final long id = adapter.getItemId(i);
                if (onItemClickListener != null) {
                    final int index = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(null, v, index, id);
                        }
                    });
                }
            }

            addView(view);
        }
    }
}
