// Stand-in for VisibleRegion of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves.
package com.google.android.gms.maps.model;

/**
 * The part of the world the map view shows.
 */
public class VisibleRegion {
    /**
     * Only the bounds are given; the real VisibleRegion also has nearLeft, nearRight, farLeft and
     * farRight.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
