/*
 * Opens LocationDetails the way the city list does, putting an ExitPoi from getExitPoiByCity into
 * the intent as a serializable extra. It then checks what each view shows and which intent each
 * button starts. details picks the location by uid, press clicks a button and returns the intent
 * it started, and shows compares an ImageView's bitmap with a drawable.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DetailsTest extends AppTest {

    /** Opens the details of the location with this uid in Meadowbrook, as the city list does. */
    static LocationDetails details(int uid) {
        // Splash is built first so the database is installed before getExitPoiByCity reads it.
        Robolectric.buildActivity(Splash.class).setup();
        for (ExitPoi poi : DBManager.getExitPoiByCity(null, "-111", "2"))
            if (poi.getUID() == uid)
                return Robolectric.buildActivity(LocationDetails.class,
                        new Intent(RuntimeEnvironment.getApplication(), LocationDetails.class).putExtra("exitpoi", poi)).setup().get();
        // A uid missing from the city's list fails the test, with the uid as the message.
        throw new AssertionError(uid);
    }

    static Intent press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each press reads only its own
        // start.
        return shadowOf(screen).getNextStartedActivity();
    }

    static boolean shows(ImageView image, int drawable) {
        Bitmap expected = BitmapFactory.decodeResource(image.getResources(), drawable);
        // sameAs compares size, config and pixels, so the image must have been decoded from the
        // same drawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(expected);
    }

    @Test
    public void detailsShowTheLocationAndEachActionStartsItsIntent() throws Exception {
        // GeoPoint takes microdegrees: 39828203 is 39.828203 degrees, the saddr seen later in the
        // directions link.
        Globals.geoPoint = new GeoPoint(39828203, -98579604);
        LocationDetails truckStop = details(5009);

        assertEquals("Truck Stop", truckStop.est_name.getText().toString());
        // Utils.distance between this point and 39.7985,-98.5555 gives about 2.42, which matches
        // the one decimal shown.
        assertEquals("2.4 miles from you", truckStop.distance.getText().toString());
        assertEquals("109 Route 81", truckStop.address.getText().toString());
        assertEquals("Meadowbrook 67438 555-0109", truckStop.address2.getText().toString());
        assertEquals("diesel, overnight parking, restrooms", truckStop.comments.getText().toString());
        assertEquals("GPS: 39.7985, -98.5555", truckStop.gpsdisplay.getText().toString());
        assertTrue(((BitmapDrawable) truckStop.pic.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(truckStop.getResources(), R.drawable.truckstop_30)));
        // The add-review icon depends on the kind: addreviews4 here, addreviews5 for the
        // campground below.
        assertTrue(shows(truckStop.addreview, R.drawable.addreviews4));

        assertEquals("tel:555-0109", press(truckStop, R.id.phone).getData().toString());
        // Start and end are each written as latitude, an encoded space, then longitude; the start
        // comes from the stored point.
        assertEquals("http://maps.google.com/maps?f=d&saddr=39.828203%20-98.579604&daddr=39.7985%20-98.5555&hl=en",
                press(truckStop, R.id.directions).getData().toString());
        assertEquals("http://mobile.weather.gov/index.php?lat=39.7985&lon=-98.5555", press(truckStop, R.id.weather).getData().toString());
        assertEquals("http://www.google.com/search?tbm=isch&q=Fuel%20Center%209%20Meadowbrook&hl=en",
                press(truckStop, R.id.images).getData().toString());
        assertEquals("http://www.google.com/cse?start=0&num=10&cx=YOUR_CSE_ID&q=Fuel%20Center%209%20Meadowbrook&hl=en",
                press(truckStop, R.id.reviews).getData().toString());
        assertEquals("http://www.reviews-site.example/truckstops-reviews/T2009.php", press(truckStop, R.id.addreview).getData().toString());
        assertEquals("http://example.com/fuel/9", press(truckStop, R.id.web).getData().toString());
        // The report button starts a chooser, and the mail intent is carried in its EXTRA_INTENT.
        Intent mail = press(truckStop, R.id.report).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Android Store Locations Map 1.0 Report on Truck Stop", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body ends with the location's fields joined by " , ", followed by its uid.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Truck Stop , Fuel Center 9 , 109 Route 81 , diesel, overnight parking, restrooms , 39.7985 , -98.5555 , 555-0109 , Current Point: 5009"));
        assertEquals("message/rfc822", mail.getType());

        // A location of another kind checks the per-kind review link, the booking button and the
        // other icon.
        LocationDetails campground = details(5013);
        assertEquals("http://www.reviews-site.example/Campgrounds-reviews/C3013.php", press(campground, R.id.addreview).getData().toString());
        assertEquals("http://example.com/book/13", press(campground, R.id.book).getData().toString());
        assertTrue(shows(campground.addreview, R.drawable.addreviews5));
    }

    @Test
    public void blankRowsAreHidden() throws Exception {
        // Location 5003 has blank fields, so every optional row must be GONE while the name stays
        // visible.
        LocationDetails blank = details(5003);

        for (int row : new int[] {R.id.address, R.id.comments, R.id.imagesearch, R.id.rating, R.id.phone_container,
                R.id.web_container, R.id.book_container, R.id.images_container, R.id.reviews_container, R.id.addreview_container})
            assertEquals(View.GONE, blank.findViewById(row).getVisibility());
        assertEquals(View.VISIBLE, blank.findViewById(R.id.est_name).getVisibility());
        // No point is stored in this test, so only the suffix remains, with its leading space.
        assertEquals(" miles from you", blank.distance.getText().toString());
        // With no position the maps app is left to choose the start.
        assertEquals("http://maps.google.com/maps?f=d&saddr=&daddr=39.803%20-98.553&hl=en", press(blank, R.id.directions).getData().toString());
    }

    @Test
    public void detailsWithoutALocationFinish() {
        // Started with no exitpoi extra, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(LocationDetails.class).setup().get().isFinishing());
    }
}
