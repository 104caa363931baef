/*
 * ViewPager that keeps its selected page in currentPage and reports every change to an optional
 * OnPageLoadedListener, whether the change comes from a swipe through onPageSelected or from
 * setCurrentItem. Paging can be switched off, which stops the pager from intercepting its
 * children's touches. If touch events are disabled as well, touches delivered to the pager itself
 * are also ignored. currentPage and scrollingState are read and written under scrollLock.
 */
package com.pelvino.android.commons.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keep track of the current page, add a listener for page loads and provide the option to disable touch events
 * as well as paging.
 */
@SuppressWarnings("unused")
public class CustomViewPager extends ViewPager {

    /**
     * A zero-length array used only as the monitor object for the synchronized blocks.
     */
    private final byte[] scrollLock = new byte[0];
    private OnPageLoadedListener pageLoadedListener;
    private boolean touchEventsDisabled;
    private boolean pagingEnabled = true;
    private int currentPage;
    private int scrollingState;

    /**
     * Listen for page scrolls
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // not currently used
        }

        @Override
        public void onPageSelected(final int position) {
            setCurrentPage(position);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            setScrollingState(state);
        }
    };

    public interface OnPageLoadedListener {
        void onPageLoaded(int currentPage);
    }

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // setOnPageChangeListener holds a single listener, so if other code later sets one through
        // this method, currentPage stops following swipes.
        setOnPageChangeListener(pageChangeListener);
    }

    public void setOnPageLoadedListener(final OnPageLoadedListener onPageLoadedListener) {
        this.pageLoadedListener = onPageLoadedListener;
    }

    /**
     * A NullPointerException thrown while removing a child is logged at info level and swallowed,
     * so callers never see it.
     */
    @Override
    public void removeView(final View view) {
        try {
            super.removeView(view);
        } catch (final NullPointerException npe) {
            Log.i("CustomViewPager", "NPE supressed..", npe);
        }
    }

    /**
     * Runs after super, so the listener can be called for the same page both from onPageSelected
     * during super and again here.
     */
    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item);
        setCurrentPage(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        setCurrentPage(item);
    }

    /**
     * Set this to ignore touch events while paging is disabled.
     */
    public void setTouchEventsDisabled(boolean disable) {
        touchEventsDisabled = disable;
    }

    /**
     * Paging on gives normal handling. Paging off with touches disabled returns false and consumes
     * nothing. Paging off with touches enabled still lets super handle events sent directly to the
     * pager.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return !touchEventsDisabled
                && super.onTouchEvent(event);
    }

    public int getCurrentPage() {
        synchronized (scrollLock) {
            return currentPage;
        }
    }

    /**
     * The listener is called while scrollLock is held, so a slow listener delays getCurrentPage on
     * any other thread.
     */
    private void setCurrentPage(final int currentPage) {
        synchronized (scrollLock) {
            this.currentPage = currentPage;
            if (pageLoadedListener != null) {
                pageLoadedListener.onPageLoaded(this.currentPage);
            }
        }
    }

    private void setScrollingState(final int scrollingState) {
        synchronized (scrollLock) {
            this.scrollingState = scrollingState;
        }
    }

    /**
     * With paging off the pager never intercepts, so each touch stream goes on to the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
