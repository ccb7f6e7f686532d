/*
 * Stand-in for Google Maps Android API v2's CameraUpdate: a move to a target and zoom, or a zoom
 * change around the current target.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    /** With a null target, zoom is added to the current zoom. */
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        // Zoom is not clamped to a minimum and maximum here, as the real map clamps it.
        return target == null ? new CameraPosition(camera.target, camera.zoom + zoom) : new CameraPosition(target, zoom);
    }
}
