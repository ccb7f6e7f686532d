/*
 * Drives the nearest-locations screen through Robolectric. The first test sets a GPS fix before
 * the app starts and grows the database to 75 locations. It then checks the first page of 20 rows,
 * the layout of a row, 20 more rows per tap on the list's last row, and that each row opens a
 * different location. The second test starts with no fix and expects an alert, and a list whose
 * single row adds nothing when tapped.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lantaren.app.walmartstore.listadapter.NearestLocationsAdapter;
import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.model.ExitPoi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

public class NearestTest extends AppTest {

    @Test
    public void nearestListsTwentyAtATimeNearestFirstAndOpensTheirDetails() throws Exception {
        // Set before startApp so that a last known position is already there when the app starts.
        shadowOf(MapTest.locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, MapTest.fix(39.8, -98.55));
        PlayPlaces map = startApp();
        // Two more copies of every location, a degree and two degrees further north: 75 in all.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Const.DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        // Each pass shifts ID and UID by 100 or 200, which keeps them distinct for the UID check
        // at the end, and moves Latitude by 1 or 2 degrees. The WHERE stops the second pass from
        // copying the rows the first pass added, whose IDs are above 100.
        for (int copy = 1; copy <= 2; copy++)
            db.execSQL("INSERT INTO exitpoi SELECT ID + ?, EstablishmentID, CityID, UID + ?, Latitude + ?, Longitude, Phone, Address, Comments,"
                    + " Website, Booking, ImageSearch, RecordID, Rating, Keyfilter, Pin FROM exitpoi WHERE ID <= 25",
                    new Object[] {copy * 100, copy * 100, copy});
        db.close();

        map.findViewById(R.id.btnNearest).performClick();
        NearestLocations nearest = next(map);
        ListView list = nearest.findViewById(R.id.list);
        // The list wraps its adapter, so the wrapped NearestLocationsAdapter counts locations
        // only. list.getAdapter() also counts the extra last row that the loop below taps.
        NearestLocationsAdapter rows = (NearestLocationsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(20, rows.getCount());
        assertEquals("Supercenter", text(row(nearest, 0), R.id.name));
        assertEquals("Store 1", text(row(nearest, 0), R.id.imagesearch));
        assertEquals("101 Main St", text(row(nearest, 0), R.id.address));
        assertEquals("Meadowbrook 67438 555-0101", text(row(nearest, 0), R.id.address2));
        // Nearest first: the fix lies about 140 meters from Store 1, so the short distance is
        // given in meters.
        assertEquals("140 meters", text(row(nearest, 0), R.id.distance));
        // Farther rows give miles and kilometres, each with two decimals, on one line.
        assertTrue(text(row(nearest, 19), R.id.distance).matches("\\d+\\.\\d\\d miles  /  \\d+\\.\\d\\d kms"));

        // Each pass taps the list's last row, the one past the locations, and expects 20 more
        // locations: 20 becomes 40, then 60.
        for (int count = 40; count <= 75; count += 20) {
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            assertEquals(Math.min(count, 75), rows.getCount());
        }
        // seen.add returns false for a UID already opened, so a row that opens the same location
        // as an earlier row fails the assert.
        Set<Integer> seen = new HashSet<>();
        for (int position = 0; position < rows.getCount(); position++) {
            tapRow(nearest, position);
            // The details screen gets the tapped location as the serializable extra "exitpoi".
            ExitPoi opened = (ExitPoi) shadowOf(nearest).getNextStartedActivity().getSerializableExtra("exitpoi");
            assertTrue("twice: " + opened.getUID(), seen.add(opened.getUID()));
        }
    }

    @Test
    public void withoutAPositionNearestSaysSoAndMoreFindsNothing() throws Exception {
        PlayPlaces map = startApp();
        map.findViewById(R.id.btnNearest).performClick();
        NearestLocations nearest = next(map);
        assertEquals("Cannot determine your position", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ListView list = nearest.findViewById(R.id.list);
        // With no position, list position 0 is the extra row alone; tapping it adds nothing, so
        // the count stays 1.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(1, list.getAdapter().getCount());
    }
}
