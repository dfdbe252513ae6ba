// Stand-in for GoogleMap of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves. There are no map tiles: the view shows the markers on a
// plain background, and the camera, projection and listeners work as on the real map.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one SupportMapFragment view: its markers, its camera and its listeners. It starts
 * showing the whole world around (0, 0).
 */
public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** Returning true keeps the default (centre on the marker, show its info window) from running. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    final List<Marker> markers = new ArrayList<>();
    /** The marker whose info window shows; it may have been removed since. */
    Marker shownInfoWindow;

    private final MapCanvas view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    /** Runs only once the view has a size, since until then there is no visible region. */
    private final Runnable idle = new Runnable() {
        @Override
        public void run() {
            if (view.getWidth() > 0 && onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        }
    };

    GoogleMap(MapCanvas view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        // A marker with no position is accepted here and fails only when drawn; the real addMarker
        // throws IllegalArgumentException.
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The idle listener hears of the move on a later turn of the main loop. */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera));
        cameraIdle();
    }

    /** The same as moveCamera: the move is not animated. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Taken for the current camera and view size; it does not follow later moves. */
    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Zoom is kept between 2 and 21. */
    void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        view.invalidate();
    }

    /** Moves close together are reported once. */
    void cameraIdle() {
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    void markerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        // Only a marker with a title has an info window.
        shownInfoWindow = marker.getTitle() != null ? marker : null;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    void infoWindowTapped() {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(shownInfoWindow);
        }
    }

    /** A tap off the markers closes the info window. */
    void mapTapped() {
        shownInfoWindow = null;
        view.invalidate();
    }
}
