/*
 * Stand-in for the Maps marker-clustering utility's ClusterItem (served only as an AAR that needs
 * the real maps SDK): an item placed on the map by its position.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
