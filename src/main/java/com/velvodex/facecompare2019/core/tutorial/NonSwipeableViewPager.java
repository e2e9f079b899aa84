/*
 * ViewPager whose touch handling can be switched off: both touch hooks pass events to the stock
 * pager only while pagingEnabled is true, and setPagingEnabled may flip it at any time. It starts
 * enabled, so it swipes like a normal pager until disabled.
 */
package com.velvodex.facecompare2019.core.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Disables swipe
 */
public class NonSwipeableViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false leaves the gesture to child views, so no page drag begins.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    /**
     * Enable or disable tutorial pager swipe
     */
    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }
}
