// Stand-in for CameraPosition of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves.
package com.google.android.gms.maps.model;

/**
 * The point in the middle of the map view and the zoom level (2 shows the whole world, each step
 * up doubles the scale).
 */
public class CameraPosition {
    /**
     * The real CameraPosition also holds tilt and bearing; this one has neither.
     */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
