/*
 * Stand-in for the Google Maps v1 add-on's Overlay (not served): something drawn over a MapView.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
