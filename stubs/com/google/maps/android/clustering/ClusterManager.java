/*
 * Stand-in for the Maps marker-clustering utility's ClusterManager (served only as an AAR that
 * needs the real maps SDK). cluster() groups the items that lie within about 100 pixels of each
 * other at the camera's zoom and hands the groups to the renderer, which replaces its markers.
 * A tap on a marker reaches the cluster-click or the item-click listener.
 */
package com.google.maps.android.clustering;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {

    private static final int CLUSTER_PIXELS = 100;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    /**
     * The real manager builds its own DefaultClusterRenderer; none is made here, so setRenderer
     * must come before cluster or a marker tap.
     */
    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    /** Each group starts at the first item not yet grouped and takes every such item near it. */
    public void cluster() {
        Projection projection = map.getProjection();
        Map<T, Point> points = new IdentityHashMap<>();
        for (T item : items)
            points.put(item, projection.toScreenLocation(item.getPosition()));
        List<Cluster<T>> clusters = new ArrayList<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            Point first = points.get(left.get(0));
            List<T> group = new ArrayList<>();
            for (Iterator<T> it = left.iterator(); it.hasNext(); ) {
                T item = it.next();
                Point p = points.get(item);
                // Square of 100 screen pixels; the real algorithm measures 100 dp and gives each
                // item its nearest cluster.
                if (Math.abs(p.x - first.x) <= CLUSTER_PIXELS / 2 && Math.abs(p.y - first.y) <= CLUSTER_PIXELS / 2) {
                    group.add(item);
                    it.remove();
                }
            }
            clusters.add(new Group<>(group));
        }
        // Done at once on the caller's thread; the real manager clusters in the background.
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null)
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }

    private static class Group<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;

        Group(List<T> items) {
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            // A mean position; the real algorithm puts a cluster at the item it began from.
            double latitude = 0, longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
