// Stand-in for LatLng of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves.
package com.google.android.gms.maps.model;

/**
 * A point in degrees. Latitude is clamped to [-90, 90] and longitude wrapped into [-180, 180).
 */
public class LatLng {
    /**
     * There is no equals or hashCode here, unlike the real LatLng, so two equal points are not
     * equal objects.
     */
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = -180 <= longitude && longitude < 180
                ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
