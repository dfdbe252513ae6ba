/*
 * Decides per gesture whether a drag is sideways, remembering the down point's x. A gesture that
 * crosses the slop horizontally is never intercepted, so the child keeps it to the end; otherwise
 * the parent's normal pull handling runs.
 */
package com.elnodex.mmpartner.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to its children (the banner pagers), so only a
 * downward pull refreshes.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private boolean horizontal;

    public CustomSwipeToRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is the scaled distance in pixels a finger may travel before a move counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                // Reset on each new gesture so an earlier sideways drag cannot block the next
                // pull.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only x is measured, and the flag sticks once set: with a slop of 16, a move 20
                // px sideways returns false now and for every later move of that gesture.
                if (horizontal || Math.abs(event.getX() - startX) > touchSlop) {
                    horizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
