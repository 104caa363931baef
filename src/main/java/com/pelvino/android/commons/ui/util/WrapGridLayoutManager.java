/*
 * A grid layout manager that measures its own size from its items, so a RecyclerView using it can
 * wrap its content. Every item is measured unconstrained and items are grouped into lines of
 * spanCount. Line sizes add up along the scroll direction, and the widest line sets the cross
 * size. An exact spec from the parent overrides the computed size in that dimension.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // In a vertical grid, index 1 (height) accumulates across lines and index 0 (width) takes
        // the largest line, and a horizontal grid swaps them.
        final int parentHorizontalPlane = getOrientation() == VERTICAL ? 1 : 0;
        final int parentVerticalPlane = getOrientation() == VERTICAL ? 0 : 1;
        int[] childSize = new int[2];
        int[] lineSize = new int[]{0, 0};
        int[] finalSize = new int[]{0, 0};
        for (int i = 0; i < state.getItemCount(); i++) {
            // Passing 0 as both specs means UNSPECIFIED with size 0, so wrap-content children
            // measure at their own size.
            measureChild(recycler, i, 0, 0, childSize);

            // Within a line, sizes add up across the span and the tallest item sets the line's
            // thickness. In a vertical grid with 2 spans, items 100 px wide and 50 then 70 px high
            // make a 200 by 70 line, and a third item 100 by 60 brings the total to 200 by 130.
            if (getOrientation() == VERTICAL) {
                lineSize[1] = Math.max(lineSize[1], childSize[1]);
                lineSize[0] += childSize[0];
            } else {
                lineSize[0] = Math.max(lineSize[0], childSize[0]);
                lineSize[1] += childSize[1];
            }

            // A line ends after every spanCount items, and after the last item, so with 5 items
            // and 2 spans the fifth item makes a line of its own.
            if (i % getSpanCount() == getSpanCount() - 1 || i == state.getItemCount() - 1) {
                finalSize[parentHorizontalPlane] += lineSize[parentHorizontalPlane];
                finalSize[parentVerticalPlane] =
                        Math.max(finalSize[parentVerticalPlane], lineSize[parentVerticalPlane]);
                lineSize[parentHorizontalPlane] = 0;
                lineSize[parentVerticalPlane] = 0;
            }
        }
        // Only EXACTLY replaces the computed size, and AT_MOST or UNSPECIFIED keep it.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            finalSize[0] = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            finalSize[1] = heightSize;
        }
        setMeasuredDimension(finalSize[0], finalSize[1]);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    p.height);
            child.measure(childWidthSpec, childHeightSpec);
            result[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            result[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Each measured view goes back to the recycler, and the result includes the item's
            // margins.
            recycler.recycleView(child);
        }
    }
}
