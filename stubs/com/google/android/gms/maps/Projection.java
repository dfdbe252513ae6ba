// Stand-in for Projection of Google Maps (play-services-maps), whose releases for the support
// library no package registry serves.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Turns points of the world into pixels of the map view and back, for the camera at the time it
 * was taken. Web Mercator as on Google's maps: at zoom z the world is 256 * 2^z dp wide.
 */
public class Projection {
    /** Web Mercator stops short of the poles, where its y would be infinite. */
    private static final double MAX_LATITUDE = 85.05112878;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
        this.centerX = x(camera.target.longitude);
        this.centerY = y(camera.target.latitude);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) - centerX + width / 2.0),
                (int) Math.round(y(location.latitude) - centerY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize)))),
                x / worldSize * 360 - 180);
    }

    /** The corners of the map view. */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
