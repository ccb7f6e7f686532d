/*
 * Stand-in for the Google Maps v1 add-on's Projection (not served): a plain linear scale of
 * 256 * 2^zoom pixels for 360 degrees, in both directions, centred on the view.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

    private final GeoPoint center;
    private final int width;
    private final int height;
    private final double microdegreesPerPixel;

    Projection(GeoPoint center, int zoom, int width, int height) {
        this.center = center;
        this.width = width;
        this.height = height;
        this.microdegreesPerPixel = 360E6 / (256 * Math.pow(2, zoom));
    }

    public Point toPixels(GeoPoint in, Point out) {
        if (out == null)
            out = new Point();
        out.x = (int) Math.round(width / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) / microdegreesPerPixel);
        // Latitude scales linearly here; the real map is Mercator, so away from the equator real y
        // offsets grow larger.
        out.y = (int) Math.round(height / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) / microdegreesPerPixel);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - height / 2.0) * microdegreesPerPixel),
                (int) Math.round(center.getLongitudeE6() + (x - width / 2.0) * microdegreesPerPixel));
    }
}
