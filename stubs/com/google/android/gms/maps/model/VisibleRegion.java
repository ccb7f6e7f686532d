/*
 * Stand-in for Google Maps Android API v2's VisibleRegion: the bounds the map shows.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    /**
     * Lacks the real class's four corner fields.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
