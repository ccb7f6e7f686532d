/*
 * Drives the map screen end to end: startup without a position, address search, the zoom and
 * map-type buttons, following fixes, tapping markers and clusters, and keeping the camera between
 * starts. HostGeocoder replaces Geocoder's blocking lookup with an answer or error set per test
 * through its statics. The helpers find markers by title, compare icons, tap at a coordinate,
 * grant location access and build GPS fixes. waitUntil polls with settle because search and
 * loading finish on other threads.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lantaren.app.walmartstore.model.ExitPoi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@Config(shadows = MapTest.HostGeocoder.class)
public class MapTest extends AppTest {

    /**
     * The host's geocoder: Robolectric does not answer the blocking getFromLocationName at SDK 35.
     * It answers with the addresses set here, or fails with the error set here.
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * freshProcess resets neither field; the search test clears error itself and leaves found
         * as it set it.
         */
        static List<Address> found = Collections.emptyList();
        static String error;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
            // An error takes precedence over found, so a lookup can fail without the address list
            // being cleared.
            if (error != null)
                throw new IOException(error);
            return found;
        }
    }

    static Marker marker(PlayPlaces map, String title) {
        // Returns the first exact title match or null; a cluster is titled with its count, such as
        // "16".
        for (Marker marker : map.mapFragment.getMap().getMarkers())
            if (marker.getTitle().equals(title))
                return marker;
        return null;
    }

    static boolean showsIcon(Marker marker, int drawable) {
        return marker.getIcon().getBitmap().sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    static void tap(PlayPlaces map, LatLng where) {
        // The map's projection turns the coordinate into screen pixels, so tests name a place
        // rather than a pixel; a single ACTION_UP is sent there.
        Point p = map.mapFragment.getMap().getProjection().toScreenLocation(where);
        map.mapFragment.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    static CameraPosition camera(PlayPlaces map) {
        return map.mapFragment.getMap().getCameraPosition();
    }

    static LocationManager locationManager() {
        // Fine location is granted before the service is fetched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void withoutAPositionTheMapShowsTheDefaultPointsLocationsClusteredWithTheirIcons() throws Exception {
        PlayPlaces map = startApp();

        // With no last known fix, the camera centres on the default point and a toast reports it.
        assertEquals(39.828203, camera(map).target.latitude, 1e-9);
        assertEquals(-98.579604, camera(map).target.longitude, 1e-9);
        assertEquals("Current location couldn't be determined (2). Please check your GPS settings", ShadowToast.getTextOfLatestToast());
        // 16 close locations make one cluster; three more lie in view; 20 Broadway lies outside.
        assertEquals(4, map.mapFragment.getMap().getMarkers().size());
        assertEquals(39.8004, marker(map, "16").getPosition().latitude, 1e-3);
        assertTrue(showsIcon(marker(map, "17 Highway 36"), R.drawable.truckstop_pushpin));
        assertTrue(showsIcon(marker(map, "18 River Rd"), R.drawable.campground_pushpin));
        assertTrue(showsIcon(marker(map, "19 Center St"), R.drawable.special_pin));
        // Startup must close every cursor it opened.
        assertEquals(List.of(), openCursors());

        // With no position the distance is left out.
        tap(map, new LatLng(39.88, -98.63));
        // The double space is where the distance would stand.
        assertEquals("Show details for Truck Stop Fuel Center 17 situated at  miles from you",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void searchMovesTheMapToTheAddressOrSaysItCannotBeFound() throws Exception {
        PlayPlaces map = startApp();
        Address hollis = new Address(Locale.US);
        hollis.setLatitude(40.925);
        hollis.setLongitude(-98.36);
        // Whatever name is searched, the geocoder answers with this one address.
        HostGeocoder.found = Collections.singletonList(hollis);
        EditText field = map.findViewById(R.id.location_edit);
        field.setText("Hollis");

        // Both the down and the up event of Enter go to the field, as a real key press would.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The search runs off the main thread, so the test polls until the camera reaches the
        // address, then settles the reload that follows.
        waitUntil(map, () -> camera(map).target.latitude == 40.925);
        settle(map);

        assertEquals(-98.36, camera(map).target.longitude, 1e-9);
        // Around the new centre only two locations are in view.
        assertEquals(2, map.mapFragment.getMap().getMarkers().size());
        assertTrue(showsIcon(marker(map, "24 Prairie Rd"), R.drawable.campground_pushpin));

        HostGeocoder.error = "no network";
        // The done button starts the same search; a failing lookup ends in a dialog and leaves the
        // camera where it was.
        map.findViewById(R.id.done).performClick();
        waitUntil(map, () -> "Location could not be determined . Please refine".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Cleared at once because HostGeocoder's statics outlive this test.
        HostGeocoder.error = null;

        assertEquals(40.925, camera(map).target.latitude, 1e-9);
    }

    static void waitUntil(PlayPlaces map, BooleanSupplier done) throws Exception {
        long end = SystemClock.uptimeMillis() + 10000;
        // Sleeps briefly and settles between checks, so background work and the tasks it posts to
        // the main thread both get to run.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            settle(map);
        }
    }

    @Test
    public void zoomAndMapTypeButtonsChangeTheMap() throws Exception {
        PlayPlaces map = startApp();
        GoogleMap googleMap = map.mapFragment.getMap();

        // One step in gives 12 and two steps out give 10, so each step is one level and the start
        // is 11.
        map.findViewById(R.id.zoomIn).performClick();
        assertEquals(12f, camera(map).zoom, 0);
        map.findViewById(R.id.zoomOut).performClick();
        map.findViewById(R.id.zoomOut).performClick();
        assertEquals(10f, camera(map).zoom, 0);

        // By the assertions, satelliteType sets the terrain type and mapType sets normal.
        map.findViewById(R.id.satelliteType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, googleMap.getMapType());
        map.findViewById(R.id.hybridType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap.getMapType());
        map.findViewById(R.id.mapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());
    }

    @Test
    public void trackingFollowsTheFixesUntilTheMapIsTouched() throws Exception {
        LocationManager locations = locationManager();
        // The last known fix is set before startup so the first camera centres on it.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.8, -98.55));
        PlayPlaces map = startApp();
        assertEquals(39.8, camera(map).target.latitude, 1e-6);

        Switch track = map.findViewById(R.id.trackSwitch);
        // With tracking on, each new fix moves the camera.
        track.setChecked(true);
        shadowOf(locations).simulateLocation(fix(39.9, -98.6));
        settle(map);
        assertEquals(39.9, camera(map).target.latitude, 1e-6);

        // A touch on touchHandler unchecks the switch, after which later fixes leave the camera at
        // 39.9.
        map.findViewById(R.id.touchHandler).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(track.isChecked());
        shadowOf(locations).simulateLocation(fix(40.0, -98.7));
        settle(map);
        assertEquals(39.9, camera(map).target.latitude, 1e-6);
    }

    @Test
    public void tappingALocationOffersItsDetailsAndTappingAClusterZoomsIn() throws Exception {
        // With this fix, the marker dialog below includes the distance, 6.9 miles.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.8, -98.55));
        PlayPlaces map = startApp();

        tap(map, new LatLng(39.88, -98.63));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertEquals("Show details for Truck Stop Fuel Center 17 situated at 6.9 miles from you", message);
        // Confirming opens LocationDetails with the tapped location, uid 5017, as a serialized
        // ExitPoi.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(map);
        Intent details = shadowOf(map).getNextStartedActivity();
        assertEquals(LocationDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(5017, ((ExitPoi) details.getSerializableExtra("exitpoi")).getUID());

        LatLng cluster = marker(map, "16").getPosition();
        // Tapping a cluster zooms in one step onto its position instead of opening a dialog.
        tap(map, cluster);
        assertEquals(12f, camera(map).zoom, 0);
        assertEquals(cluster.latitude, camera(map).target.latitude, 1e-9);
    }

    @Test
    public void leavingTheMapKeepsItsCameraForTheNextStart() throws Exception {
        PlayPlaces first = startApp();
        first.findViewById(R.id.zoomIn).performClick();
        CameraPosition left = camera(first);
        // Pausing and stopping the map saves its camera; the next map is built without the Splash
        // intent.
        mapScreen.pause().stop();

        PlayPlaces next = Robolectric.buildActivity(PlayPlaces.class).setup().get();
        settle(next);

        // The fresh map opens where the previous one left off, including the zoom step taken
        // before leaving.
        assertEquals(left.zoom, camera(next).zoom, 0);
        assertEquals(left.target.latitude, camera(next).target.latitude, 1e-6);
        assertEquals(left.target.longitude, camera(next).target.longitude, 1e-6);
    }
}
