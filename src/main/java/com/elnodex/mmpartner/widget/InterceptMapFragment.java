/*
 * Wraps the map's own view in a FrameLayout that reports down and move events to the listener
 * before passing them on unchanged. The listener field is read at each event, so it may be set
 * before or after the view is created.
 */
package com.elnodex.mmpartner.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that tells its listener when the map is touched, so a scrolling parent can leave
 * the drag to the map.
 */
public class InterceptMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener listener;

    public void setListener(OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View map = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout wrapper = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Up and cancel events do not call the listener; a pointer-down has extra bits in
                // getAction, so it does not match ACTION_DOWN either.
                if (listener != null && (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE)) {
                    listener.onTouch();
                }
                // The event still reaches the map, so the listener only observes and never
                // consumes the touch.
                return super.dispatchTouchEvent(event);
            }
        };
        wrapper.addView(map);
        // The wrapper, not the map view, becomes the fragment's root view.
        return wrapper;
    }
}
