/*
 * Swipe-to-refresh layout that stops intercepting a gesture once the finger moves sideways past
 * the touch slop, so horizontal drags reach the child views.
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private int mTouchSlop;
	private float mPrevX;

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Records the start x and still falls through to super, so refresh tracking sees
				// the down event.
				mPrevX = event.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				float eventX = event.getX();
				float xDiff = Math.abs(eventX - mPrevX);

				// Example: with a slop of 16 and a move from x=100 to x=120, xDiff is 20, so the
				// event is not intercepted.
				if (xDiff > mTouchSlop) {
					return false;
				}
		}

		return super.onInterceptTouchEvent(event);
	}
}
