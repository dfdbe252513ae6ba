package com.elnodex.mmpartner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout used as an overlay (progress, popups): it takes every touch, so the views under it
 * are disabled while it shows.
 */
public class FrameLayoutDisable extends FrameLayout {

    public FrameLayoutDisable(Context context) {
        super(context);
    }

    public FrameLayoutDisable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event, ACTION_DOWN included, stops touches from reaching views behind.
        // Children still get theirs first through dispatch.
        return true;
    }
}
