// Stand-in for MarkerOptions of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves.
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker puts on the map: a position and an optional title and snippet for its
 * info window.
 */
public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
