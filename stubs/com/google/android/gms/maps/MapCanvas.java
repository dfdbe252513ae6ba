// Part of the stand-in for Google Maps (play-services-maps), whose releases for the support
// library no package registry serves: the view of SupportMapFragment, in place of the real map's
// tiled view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws the map's markers as red pins and the open info window, and turns touches into the map's
 * moves: drag to pan, pinch to zoom, tap a pin, its info window or the map.
 */
class MapCanvas extends View {
    private static final float PIN_RADIUS = 10;
    private static final float PIN_HEIGHT = 34;

    private GoogleMap map;
    private final float density;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint snippetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX, downY, lastX, lastY;
    private boolean dragging;
    /** Set when a finger is lifted mid-gesture, so the next move starts panning afresh. */
    private boolean pointerChanged;

    MapCanvas(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pinPaint.setColor(0xFFEA4335);
        dotPaint.setColor(0xFF7B1F17);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setShadowLayer(2 * density, 0, density, 0x40000000);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(14 * density);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        snippetPaint.setColor(Color.DKGRAY);
        snippetPaint.setTextSize(12 * density);
        snippetPaint.setTextAlign(Paint.Align.CENTER);
        // Pinching only changes the zoom and keeps the same centre, while the real map zooms about
        // the point between the fingers and also rotates and tilts with two-finger gestures.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                CameraPosition camera = map.getCameraPosition();
                float zoom = camera.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                map.setCamera(new CameraPosition(camera.target, zoom));
                return true;
            }
        });
    }

    void setMap(GoogleMap map) {
        this.map = map;
    }

    /** A new size shows another region, so the map reports itself idle, the first time too. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.cameraIdle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8E4D8);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            float headY = p.y - (PIN_HEIGHT - PIN_RADIUS) * density;
            Path tail = new Path();
            tail.moveTo(p.x - PIN_RADIUS * 0.85f * density, headY + PIN_RADIUS * 0.5f * density);
            tail.lineTo(p.x + PIN_RADIUS * 0.85f * density, headY + PIN_RADIUS * 0.5f * density);
            tail.lineTo(p.x, p.y);
            tail.close();
            canvas.drawPath(tail, pinPaint);
            canvas.drawCircle(p.x, headY, PIN_RADIUS * density, pinPaint);
            canvas.drawCircle(p.x, headY, PIN_RADIUS * 0.35f * density, dotPaint);
        }

        Marker shown = map.shownInfoWindow;
        RectF window = new RectF();
        if (infoWindowBounds(projection, window)) {
            Point p = projection.toScreenLocation(shown.getPosition());
            canvas.drawRoundRect(window, 4 * density, 4 * density, windowPaint);
            float baseline = window.top + 8 * density + titlePaint.getTextSize();
            canvas.drawText(shown.getTitle(), p.x, baseline, titlePaint);
            if (shown.getSnippet() != null) {
                canvas.drawText(shown.getSnippet(), p.x, baseline + 4 * density + snippetPaint.getTextSize(), snippetPaint);
            }
        }
    }

    /**
     * Puts the open info window's box, above its pin, into out; false when no window is open.
     */
    private boolean infoWindowBounds(Projection projection, RectF out) {
        Marker shown = map.shownInfoWindow;
        if (shown == null || !map.markers.contains(shown)) {
            return false;
        }
        Point p = projection.toScreenLocation(shown.getPosition());
        float pad = 8 * density;
        float width = titlePaint.measureText(shown.getTitle());
        float height = titlePaint.getTextSize();
        if (shown.getSnippet() != null) {
            width = Math.max(width, snippetPaint.measureText(shown.getSnippet()));
            height += 4 * density + snippetPaint.getTextSize();
        }
        float bottom = p.y - (PIN_HEIGHT + 4) * density;
        out.set(p.x - width / 2 - pad, bottom - height - 2 * pad, p.x + width / 2 + pad, bottom);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                pointerChanged = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                dragging = true;
                pointerChanged = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    return true;
                }
                if (pointerChanged) {
                    lastX = event.getX();
                    lastY = event.getY();
                    pointerChanged = false;
                }
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The point under the finger follows it.
                    Point center = new Point(Math.round(getWidth() / 2f + lastX - event.getX()),
                            Math.round(getHeight() / 2f + lastY - event.getY()));
                    map.setCamera(new CameraPosition(map.getProjection().fromScreenLocation(center),
                            map.getCameraPosition().zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger after a drag stops the map at once and only reports it idle,
                // whereas the real map flings on with the finger's speed.
                if (dragging) {
                    map.cameraIdle();
                } else {
                    // Every quick touch counts as a single tap, so a double tap gives two taps
                    // here, whereas the real map zooms in one step on a double tap.
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.cameraIdle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        RectF window = new RectF();
        if (infoWindowBounds(projection, window) && window.contains(x, y)) {
            map.infoWindowTapped();
            return;
        }
        // The pin drawn last lies on top, so it is tried first.
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(x - p.x) <= PIN_RADIUS * density && y <= p.y && y >= p.y - PIN_HEIGHT * density) {
                map.markerTapped(marker);
                return;
            }
        }
        map.mapTapped();
    }
}
