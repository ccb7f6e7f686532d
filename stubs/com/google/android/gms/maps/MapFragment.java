/*
 * Stand-in for Google Maps Android API v2's MapFragment, whose map needs Google Play services and
 * is not served here. It holds one stand-in GoogleMap whose view is the fragment's view.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    public GoogleMap getMap() {
        return map;
    }

    /** Hands the map on later, from the main thread's queue, as the real fragment does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Unlike the real fragment, this posts even with no map yet, so the callback can get null.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
