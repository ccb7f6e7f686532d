/*
 * Stand-in for the Google Maps v1 add-on's MapView (not served): a view showing the area around a
 * centre at a zoom level, both given when it is made.
 */
package com.google.android.maps;

import android.content.Context;
import android.view.View;

public class MapView extends View {

    /**
     * Fixed for the view's life; the real MapView moves through its MapController.
     */
    private final GeoPoint center;
    private final int zoom;

    public MapView(Context context, GeoPoint center, int zoom) {
        super(context);
        this.center = center;
        this.zoom = zoom;
    }

    public Projection getProjection() {
        return new Projection(center, zoom, getWidth(), getHeight());
    }
}
