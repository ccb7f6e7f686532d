/*
 * Walks the Filter, KeywordFilter, States, Chain, Cities, LocationsInCity and Info screens under
 * Robolectric, each reached from PlayPlaces or from the screen before it. Type choices go through
 * the filter_ids preference and come back to the map as an activity result, after which the
 * markers are counted again. Amenity choices are stored as selected keywords through DBManager and
 * appear on the Filter screen after it resumes. Browsing checks the letter headers and the
 * location counts per city, and ends by opening a location's details.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;
import com.lantaren.app.walmartstore.data.KeywordsData;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.Prefferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends AppTest {

    /**
     * Whether a row's check box, with id check, is ticked.
     */
    static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.check)).isChecked();
    }

    /**
     * The display names of the keywords DBManager holds as selected, collected so they can be
     * compared with List.of.
     */
    static List<String> selectedKeywords() {
        List<String> names = new ArrayList<>();
        for (KeywordsData keyword : DBManager.getSelectedKeywordsData())
            names.add(keyword.displayName);
        return names;
    }

    @Test
    public void filterSavesTheCheckedTypesAndTheMapThenShowsOnlyThose() throws Exception {
        PlayPlaces map = startApp();
        // filter_ids is a list of type ids, each followed by a comma. "4," makes the truck stop
        // row, row 3, start ticked, as the assert below shows.
        Prefferences.put(map, "filter_ids", "4,");
        map.findViewById(R.id.filter).performClick();
        // Filter is started for a result, so its intent is taken here and the screen is built by
        // hand; its result goes back later through receiveResult.
        Intent request = shadowOf(map).getNextStartedActivityForResult().intent;
        Filter filter = Robolectric.buildActivity(Filter.class, request).setup().get();

        assertEquals("Campground", text(row(filter, 0), R.id.title));
        assertTrue(DetailsTest.shows((ImageView) row(filter, 1).findViewById(R.id.pic), R.drawable.old_fast_food_icon_30));
        assertEquals("Truck Stop", text(row(filter, 3), R.id.title));
        assertTrue(checked(row(filter, 3)));
        // clear unticks every row, including the preselected truck stop.
        filter.findViewById(R.id.clear).performClick();
        assertFalse(checked(row(filter, 3)));

        // Ticking rows 0 and 3 and pressing done saves "1,4,": the ids in row order, each followed
        // by a comma.
        row(filter, 0).findViewById(R.id.check).performClick();
        row(filter, 3).findViewById(R.id.check).performClick();
        filter.findViewById(R.id.done).performClick();

        assertEquals("1,4,", Prefferences.get(map, "filter_ids"));
        assertTrue(filter.isFinishing());
        // This hands the Filter's result code and intent to the map, as the system would when the
        // request ends; settle then lets the map reload.
        shadowOf(map).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        settle(map);
        // Two campgrounds and four truck stops of the close group, now too few for a cluster,
        // and one of each type further out.
        assertEquals(8, map.mapFragment.getMap().getMarkers().size());
        for (Marker marker : map.mapFragment.getMap().getMarkers())
            assertTrue(MapTest.showsIcon(marker, R.drawable.campground_pushpin) || MapTest.showsIcon(marker, R.drawable.truckstop_pushpin));
    }

    @Test
    public void amenitiesChosenInKeywordFilterShowOnTheFilterAndNarrowTheMap() throws Exception {
        PlayPlaces map = startApp();
        map.findViewById(R.id.filter).performClick();
        Intent request = shadowOf(map).getNextStartedActivityForResult().intent;
        // The controller is kept so that pause and resume can be run later; the amenity line
        // changes only after that.
        ActivityController<Filter> filterScreen = Robolectric.buildActivity(Filter.class, request).setup();
        Filter filter = filterScreen.get();
        // With no amenity chosen, the switch reads OFF and the line shows the default filter_am
        // text.
        assertEquals("OFF", text(filter.getWindow().getDecorView(), R.id.txtAmenityOnOff));
        assertEquals(filter.getString(R.string.filter_am), text(filter.getWindow().getDecorView(), R.id.txtAmenities));

        filter.findViewById(R.id.llAmenitiesContainer).performClick();
        KeywordFilter keywords = next(filter);
        assertEquals("Wi-Fi", text(row(keywords, 3), R.id.title));
        // Row 3 is Wi-Fi; done saves it as selected and finishes the screen.
        row(keywords, 3).findViewById(R.id.check).performClick();
        keywords.findViewById(R.id.done).performClick();
        assertTrue(keywords.isFinishing());
        assertEquals(List.of("Wi-Fi"), selectedKeywords());
        // This imitates the return from KeywordFilter with a pause and a resume, after which
        // Filter shows ON and the chosen names.
        filterScreen.pause().resume();
        assertEquals("ON", text(filter.getWindow().getDecorView(), R.id.txtAmenityOnOff));
        assertEquals("Wi-Fi", text(filter.getWindow().getDecorView(), R.id.txtAmenities));

        filter.findViewById(R.id.llAmenitiesContainer).performClick();
        keywords = next(filter);
        assertTrue(checked(row(keywords, 3)));
        // clear deselects at once (selectedKeywords is empty straight away) and leaves the screen
        // open, unlike done.
        keywords.findViewById(R.id.clear).performClick();
        assertEquals(List.of(), selectedKeywords());
        assertFalse(checked(row(keywords, 3)));
        assertFalse(keywords.isFinishing());
        // Rows 0 and 2 are Diesel and Restrooms; the amenity line joins the names with a comma and
        // a space.
        row(keywords, 0).findViewById(R.id.check).performClick();
        row(keywords, 2).findViewById(R.id.check).performClick();
        keywords.findViewById(R.id.done).performClick();
        filterScreen.pause().resume();
        assertEquals("Diesel, Restrooms", text(filter.getWindow().getDecorView(), R.id.txtAmenities));

        filter.findViewById(R.id.done).performClick();
        // The result intent is null: the map still narrows, because the keywords are read from the
        // database and not from the result.
        shadowOf(map).receiveResult(request, shadowOf(filter).getResultCode(), null);
        settle(map);
        // Only two locations in view mention both diesel and restrooms.
        assertEquals(2, map.mapFragment.getMap().getMarkers().size());
        assertNotNull(MapTest.marker(map, "109 Route 81"));
        assertNotNull(MapTest.marker(map, "110 Route 81"));

        // Wi-Fi as well: no location in view mentions all three, so no pin is left.
        ArrayList<KeywordsData> all = DBManager.getKeywordsData();
        all.get(3).selected = true;
        DBManager.updateKeywordsData(all);
        map.loadDatabase();
        settle(map);
        assertEquals(0, map.mapFragment.getMap().getMarkers().size());
    }

    @Test
    public void browsingGoesFromStateToTypeToCityToItsLocations() throws Exception {
        PlayPlaces map = startApp();
        map.findViewById(R.id.chains).performClick();
        States states = next(map);
        // Row 0 shows the header K for Kansas, row 1 has its header hidden, and row 2 opens N.
        assertEquals("Kansas", text(row(states, 0), R.id.title));
        assertEquals("K", text(row(states, 0), R.id.header_letter));
        assertEquals(View.GONE, row(states, 1).findViewById(R.id.header).getVisibility());
        assertEquals("N", text(row(states, 2), R.id.header_letter));

        tapRow(states, 0);
        Chain chain = next(states);
        // Chain lists All Types first, with the highlightedstar picture, ahead of the single
        // types; Truck Stop is row 4.
        assertEquals("All Types", text(row(chain, 0), R.id.title));
        assertTrue(DetailsTest.shows((ImageView) row(chain, 0).findViewById(R.id.pic), R.drawable.highlightedstar));
        assertEquals("Truck Stop", text(row(chain, 4), R.id.title));

        // All Types leads to the cities of Kansas across every type, and the state's name becomes
        // the title.
        tapRow(chain, 0);
        Cities cities = next(chain);
        assertEquals("Kansas", text(cities.getWindow().getDecorView(), R.id.title));
        // A count of one takes the singular: "1 location", but "16 locations".
        assertEquals("1 location", text(row(cities, 0), R.id.nr_locations));
        assertEquals("16 locations", text(row(cities, 1), R.id.nr_locations));
        assertEquals("M", text(row(cities, 1), R.id.header_letter));
        assertEquals("Millford", text(row(cities, 2), R.id.title));
        assertEquals(View.GONE, row(cities, 2).findViewById(R.id.header).getVisibility());

        // A city with a single location opens that location's details directly (UID 5020).
        // Millford opens LocationsInCity instead.
        tapRow(cities, 0);
        assertEquals(5020, ((ExitPoi) shadowOf(cities).getNextStartedActivity().getSerializableExtra("exitpoi")).getUID());
        tapRow(cities, 2);
        LocationsInCity inCity = next(cities);
        View truckStop = row(inCity, 1);
        assertEquals("Truck Stop", text(truckStop, R.id.name));
        assertEquals("Fuel Center 17", text(truckStop, R.id.imagesearch));
        assertEquals("17 Highway 36", text(truckStop, R.id.address));
        // address2 joins city, postal code and phone with spaces.
        assertEquals("Millford 67445 555-0117", text(truckStop, R.id.address2));
        tapRow(inCity, 1);
        assertEquals(5017, ((ExitPoi) shadowOf(inCity).getNextStartedActivity().getSerializableExtra("exitpoi")).getUID());
    }

    @Test
    public void infoShowsTheAppsNameAndVersion() throws Exception {
        PlayPlaces map = startApp();
        map.findViewById(R.id.info).performClick();
        Info info = next(map);

        // Both searches add to found. FIND_VIEWS_WITH_TEXT matches any view whose text contains
        // the words, ignoring case, so 2 is the total across both searches.
        ArrayList<View> found = new ArrayList<>();
        info.getWindow().getDecorView().findViewsWithText(found, "Store Locations Map", View.FIND_VIEWS_WITH_TEXT);
        info.getWindow().getDecorView().findViewsWithText(found, "1.0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
    }
}
