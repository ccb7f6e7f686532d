/*
 * Implements the map clustering library's ClusterItem interface, whose getPosition gives each
 * item's LatLng.
 */
package com.lantaren.app.walmartstore;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class PlaceClusterItem implements ClusterItem {

    @Override
    public LatLng getPosition() {
        return null;
    }
}
