/*
 * Intercept decisions look at horizontal movement only for touches inside the registered scroll
 * view's hit rect. Everything else, and every case before a view is registered, uses ViewPager's
 * default handling.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.cysaria.ui.view.plates.SnappingHorizontalScroll;

/**
 * ViewPager that leaves horizontal swipes over the nested scroll view to that view
 * while it can still scroll in the swipe direction.
 */
public class ViewPagerForScrollable extends ViewPager {
    private HorizontalScrollView mScrollView;

    public ViewPagerForScrollable(Context context) {
        super(context);
    }

    public ViewPagerForScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScrollView == null)
            return super.onInterceptTouchEvent(event);

        // An event with no history samples has no previous x to compare with, so it goes to the
        // default handling.
        if (event.getHistorySize() > 0) {
            Rect rect = new Rect();
            // The hit rect is in the scroll view's parent coordinates and is compared directly
            // with the pager's event coordinates.
            mScrollView.getHitRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                float currentX = event.getX();
                float prevX = event.getHistoricalX(event.getHistorySize() - 1);
                // Moves under one pixel are never intercepted, so small jitter stays with the
                // child.
                if (Math.abs(prevX - currentX) < 1)
                    return false;

                // A finger moving left means the content would scroll right, which is direction 1;
                // for example, a previous x of 120 and a current x of 100 gives 1.
                int direction = currentX < prevX ? 1 : -1;
                // The pager takes over only when the scroll view has reached its end in that
                // direction.
                return mScrollView.canScrollHorizontally(direction) ? false : true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setScrollingView(SnappingHorizontalScroll scrollView) {
        mScrollView = scrollView;
    }
}
