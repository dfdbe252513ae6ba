// Stand-in for LatLngBounds of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves.
package com.google.android.gms.maps.model;

/**
 * The box between two corners. Across the 180th meridian southwest.longitude is the larger one.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * There is no check here, while the real constructor throws IllegalArgumentException when
     * northeast lies south of southwest.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
