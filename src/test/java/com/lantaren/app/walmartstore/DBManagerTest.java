/*
 * Checks DBManager's queries directly against the bundled database once Splash has installed it.
 * It then checks that isDbInstalled turns false when the language table is emptied.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.model.State;
import com.lantaren.app.walmartstore.utils.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class DBManagerTest extends AppTest {

    @Test
    public void callsNoScreenMakesAnswerFromTheBundledDatabase() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(2, DBManager.getLocationsNr("4", "1"));
        assertEquals(4, DBManager.getLocationsNr("-111", "1"));
        // The queries above leave a timing that getLastQueryDuration reports as whole seconds.
        assertTrue(DBManager.getLastQueryDuration().matches("\\d+ seconds"));

        ArrayList<State> states = DBManager.getStates(splash, "4");
        assertEquals(2, states.size());
        assertEquals("Kansas", states.get(0).getName());
        assertEquals(2, states.get(0).getNrLocations());
        assertEquals("Kentucky", states.get(1).getName());
        assertEquals(1, states.get(1).getNrLocations());

        assertTrue(DBManager.isDbInstalled());
        // A separate read-write connection edits the installed file directly, so the check sees
        // the change without going through DBManager.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Const.DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM language");
        db.close();
        assertFalse(DBManager.isDbInstalled());
    }
}
