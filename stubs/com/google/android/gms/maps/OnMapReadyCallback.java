// Stand-in for OnMapReadyCallback of Google Maps (play-services-maps), whose releases for the
// support library no package registry serves.
package com.google.android.gms.maps;

/**
 * Receives the map once SupportMapFragment has it.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
