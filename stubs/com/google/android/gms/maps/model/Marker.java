// Stand-in for Marker of Google Maps (play-services-maps), whose releases for the support library
// no package registry serves.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * A marker on the map, made by GoogleMap.addMarker. The tag is free for the caller's own data.
 */
public class Marker {
    /**
     * Later changes to these options reach this marker; on the real map they do not.
     */
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final View mapView;
    private Object tag;

    /**
     * owner is the map's marker list, which already holds or will hold this marker, and mapView
     * the view that draws it.
     */
    public Marker(MarkerOptions options, List<Marker> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the marker off the map; removing it again does nothing. */
    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
