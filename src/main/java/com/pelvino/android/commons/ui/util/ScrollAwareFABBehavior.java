/*
 * As a coordinator layout behavior, hides a floating action button while content scrolls one way
 * and shows it again when it scrolls the other.
 */
package com.pelvino.android.commons.ui.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * This constructor lets the behavior be named in layout XML, and it ignores both arguments.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // vertical scrolls are followed, so onNestedScroll below is called for them
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dx, int dy, int dxConsumed, int dyConsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dx, dy, dxConsumed, dyConsumed);

        // A positive dy hides a visible button and a negative dy shows a hidden one, while zero
        // changes nothing.
        if (dy > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dy < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }
}
