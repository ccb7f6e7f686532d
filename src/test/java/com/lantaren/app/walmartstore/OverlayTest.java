/*
 * Draws ExitPoiOverlay and PlacesExitPoiOverlay onto a 320 by 470 bitmap over a MapView centred
 * near Millford, and checks each pin by comparing screen pixels with the pin drawables. A tap 20
 * pixels from a pin's head must bring up a details alert. The alert leaves the distance blank
 * until Globals.geoPoint is set. The draw that follows also paints the current-position indicator,
 * and the alert's positive button opens the location's details.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.Globals;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class OverlayTest extends AppTest {

    /**
     * A sample colour of a drawable, read at its pixel (10, 10), which is compared with the screen
     * pixel at a pin's head.
     */
    static int colour(PlayPlaces map, int drawable) {
        return BitmapFactory.decodeResource(map.getResources(), drawable).getPixel(10, 10);
    }

    /** Where the overlays draw the head of the pin of poi. */
    static Point pin(MapView view, ExitPoi poi) {
        // GeoPoint takes microdegrees, so degrees are multiplied by 1E6 and truncated: 39.8125
        // becomes 39812500.
        Point p = view.getProjection().toPixels(new GeoPoint((int) (poi.getLatitude() * 1E6), (int) (poi.getLongitude() * 1E6)), null);
        return new Point(p.x, p.y - 24);
    }

    @Test
    public void overlaysDrawThePinsAndATapNearOneOffersItsDetails() throws Exception {
        PlayPlaces map = startApp();
        // Millford: a campground and a truck stop.
        ArrayList<ExitPoi> pois = DBManager.getExitPoiByCity(map, "-111", "3");
        MapView view = new MapView(map, new GeoPoint(39812500, -98635000), 11);
        view.layout(0, 0, 320, 470);
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

        // ExitPoiOverlay draws the campground pin for both Millford locations, even the truck stop
        // at index 1. PlacesExitPoiOverlay below draws that truck stop with the truck stop pin.
        new ExitPoiOverlay(pois, map).draw(new Canvas(screen), view, false);
        for (ExitPoi poi : pois)
            assertEquals(colour(map, R.drawable.campground_pushpin), screen.getPixel(pin(view, poi).x, pin(view, poi).y));

        PlacesExitPoiOverlay overlay = new PlacesExitPoiOverlay(pois, map.poisPinpoints, map);
        overlay.draw(new Canvas(screen), view, false);
        Point tap = pin(view, pois.get(1));
        // With no position the distance is left out.
        overlay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tap.x + 20, tap.y, 0), view);
        assertEquals("Show details for Truck Stop Fuel Center 17 situated at  miles from you",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // This is the position the overlay measures from and marks, in microdegrees, that is 39.8,
        // -98.6.
        Globals.geoPoint = new GeoPoint(39800000, -98600000);
        overlay.draw(new Canvas(screen), view, false);
        assertEquals(colour(map, R.drawable.truckstop_pushpin), screen.getPixel(pin(view, pois.get(1)).x, pin(view, pois.get(1)).y));
        Point here = view.getProjection().toPixels(Globals.geoPoint, null);
        // This samples a point 12 pixels right of and below the position, inside the indicator
        // drawn there.
        assertEquals(colour(map, R.drawable.ic_maps_indicator_current_position), screen.getPixel(here.x + 12, here.y + 12));

        overlay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tap.x + 20, tap.y, 0), view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the message is fixed, because the distance now depends on the
        // position.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Show details for Truck Stop Fuel Center 17 situated at "));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(map);
        assertEquals(5017, ((ExitPoi) shadowOf(map).getNextStartedActivity().getSerializableExtra("exitpoi")).getUID());
    }
}
