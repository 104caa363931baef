/*
 * Stacks every adapter item on top of the others in a FrameLayout, giving each one smaller margins
 * than the one before. A data set observer rebuilds all children whenever the data changes.
 * setAdapter moves the observer from the old adapter to the new one.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.pelvino.android.commons.util.AppUtils;

public class StackAdapterView extends FrameLayout {
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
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

    public StackAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
     * The position must be an existing child index. Later children are drawn above earlier ones in
     * a FrameLayout, so index 0 is the bottom item.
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

    protected final void addItemViews() {
        int count = adapter.getCount();
        // The first item gets count steps of 10 dp, and each next one gets a step less, so the
        // last gets one step. With 3 items at density 2, the margins are 60, 40 and 20 px.
        int margin = 0;
        float d = AppUtils.getDisplayMetrics(getContext()).density;
        int margin_step = (int) (10 * d);

        margin += margin_step * count;
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, this);
            // Disabled items get no click listener, and enabled ones report with a null parent,
            // their index and their item id.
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

            // Both margin arguments get the same value, while the first two are passed as null.
            AppUtils.MarginHelper.setMargins(view, null, null, margin, margin);
            margin -= margin_step;

            addView(view);
        }
    }

}
