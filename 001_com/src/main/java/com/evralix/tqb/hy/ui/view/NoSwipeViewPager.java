/*
 * Both touch hooks return false unless canScroll is set, so the pager neither takes touches from
 * its children nor handles drags, while setCurrentItem still works. canScroll starts false, so
 * swiping stays off until setScrollFlag(true).
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by swipe can be switched off; pages can still be changed from code.
 */
public class NoSwipeViewPager extends ViewPager {

    private boolean canScroll;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true lets the user swipe between pages, false leaves paging to code. */
    public void setScrollFlag(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
