/*
 * Stand-in for Google Maps Android API v2's Projection: a plain linear scale of 256 * 2^zoom
 * pixels for 360 degrees, in both directions, centred on the camera's target.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double degreesPerPixel;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
    }

    public Point toScreenLocation(LatLng location) {
        // The real map uses Web Mercator, so away from the equator points land elsewhere here.
        return new Point((int) Math.round(width / 2.0 + (location.longitude - camera.target.longitude) / degreesPerPixel),
                (int) Math.round(height / 2.0 - (location.latitude - camera.target.latitude) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) * degreesPerPixel,
                camera.target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }
}
