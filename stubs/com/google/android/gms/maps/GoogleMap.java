/*
 * Stand-in for Google Maps Android API v2's GoogleMap, a renderer backed by Google Play services
 * that can't be had here. It keeps a camera and the markers added, draws each marker's icon (or a
 * circle with its title) at its place on a plain view, and hands a tap on a marker to the
 * marker-click listener. Camera moves apply at once, then tell the camera-change listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** A tap this close to a marker, in pixels, is a tap on it. */
    private static final int TAP_SLOP = 24;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        if (cameraChangeListener != null)
            cameraChangeListener.onCameraChange(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        // onFinish runs before this returns; the real map animates over the duration, finishes
        // later and may call onCancel instead.
        if (callback != null)
            callback.onFinish();
    }

    /** Maps the view's area, or the whole display while the view is not laid out yet. */
    public Projection getProjection() {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return new Projection(camera, width, height);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers shown, as a user sees them on the map. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * These layers are ignored here; the real map draws the location dot, traffic, indoor maps and
     * buildings.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(229, 227, 223));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Projection projection = getProjection();
            for (Marker marker : markers) {
                Point p = projection.toScreenLocation(marker.getPosition());
                if (marker.getIcon() != null) {
                    Bitmap icon = marker.getIcon().getBitmap();
                    // The icon is centred on the point; the real map's default anchor puts the
                    // icon's bottom centre there.
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
                } else {
                    paint.setColor(Color.rgb(25, 118, 210));
                    canvas.drawCircle(p.x, p.y, TAP_SLOP, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(String.valueOf(marker.getTitle()), p.x, p.y + 5, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP)
                return true;
            Projection projection = getProjection();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Point p = projection.toScreenLocation(markers.get(i).getPosition());
                if (Math.abs(p.x - event.getX()) <= TAP_SLOP && Math.abs(p.y - event.getY()) <= TAP_SLOP) {
                    if (markerClickListener != null)
                        markerClickListener.onMarkerClick(markers.get(i));
                    return true;
                }
            }
            if (mapClickListener != null)
                mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
            return true;
        }
    }
}
