/*
 * Lays adapter items out in a grid inside a vertical linear layout, where each row is a horizontal
 * LinearLayout holding up to numOfColumns item views. The grid is rebuilt from scratch when the
 * adapter, the click listener, the data or the column count changes. Every item view is created
 * anew, with no reuse.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class GridAdapterView extends VerticalAdapterView {
    private int numOfColumns = 2;

    public GridAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumOfColumns(int numOfColumns) {
        this.numOfColumns = numOfColumns;
        updateViews();
    }

    @Override
    protected void updateViews() {
        ListAdapter adapter = getAdapter();
        removeAllViews();
        if (adapter != null) {
            LinearLayout parentLayout = null;
            int itemCount = adapter.getCount();
            // When there are no more items than columns, the parent's method stacks them one per
            // line instead of forming a row. With 2 columns, 2 items give two lines, while 3 items
            // give rows of 2 and 1.
            if (itemCount > numOfColumns) {
                for (int i = 0; i < itemCount; i++) {
                    View view = adapter.getView(i, null, this);
                    if (adapter.isEnabled(i)) {
                        final long id = adapter.getItemId(i);
                        final AdapterView.OnItemClickListener listener = getOnItemClickListener();
                        if (listener != null) {
                            final int index = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onItemClick(null, v, index, id);
                                }
                            });
                        }
                    }

                    // A new row starts when none exists yet or the current one is full, so 5 items
                    // in 2 columns give rows of 2, 2 and 1.
                    if (parentLayout == null || parentLayout.getChildCount() >= numOfColumns) {
                        parentLayout = new LinearLayout(getContext());
                        LayoutParams parentLayoutParams = new LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        parentLayoutParams.gravity = Gravity.CENTER;
                        // The weight sum equals the column count, so a child weighted 1 takes one
                        // column's share of the width even in a partly filled row.
                        parentLayout.setWeightSum(numOfColumns);
                        parentLayout.setGravity(Gravity.CENTER);
                        parentLayout.setLayoutParams(parentLayoutParams);
                        addView(parentLayout);
                    }

                    parentLayout.addView(view);
                }
            } else {
                addItemViews();
            }
        }
    }
}
