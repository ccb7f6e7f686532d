/*
 * Checks how the database is installed at start. The first launch copies a non-empty database to
 * Const.DB_PATH and opens the map with four markers. Splash replaces the file only when the stored
 * version code differs from the app's, and it deletes the file at Const.DB_PATH_OLD.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.utils.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The app's start; run alone, it starts the app as the launcher does. */
public class StartTest extends AppTest {

    @Test
    public void firstStartInstallsTheDatabaseAndOpensTheMapWithItsMarkers() throws Exception {
        PlayPlaces map = startApp();

        assertTrue(DBManager.isDbInstalled());
        assertTrue(new File(Const.DB_PATH).length() > 0);
        assertEquals(4, map.mapFragment.getMap().getMarkers().size());
    }

    @Test
    public void aNewVersionCodeReinstallsTheDatabaseAndTheOldOneIsRemoved() throws Exception {
        File db = new File(Const.DB_PATH);
        // The folder is created first, because nothing has started yet to create it.
        db.getParentFile().mkdirs();
        // Three marker bytes, smaller than any real database, so a replacement shows as a longer
        // file.
        Files.write(db.toPath(), new byte[] {1, 2, 3});
        Files.write(new File(Const.DB_PATH_OLD).toPath(), new byte[] {4});

        // This first Splash run replaces the marker bytes with the bundled database and removes
        // the old file.
        Robolectric.buildActivity(Splash.class).setup();
        byte[] installed = Files.readAllBytes(db.toPath());
        assertTrue(installed.length > 3);
        assertFalse(new File(Const.DB_PATH_OLD).exists());

        // The same version again keeps what is there.
        Files.write(db.toPath(), new byte[] {1, 2, 3});
        // The current version code is now stored, so the marker bytes written back are left alone.
        Robolectric.buildActivity(Splash.class).setup();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(db.toPath()));

        // Another version code, as an update brings, puts the bundled database back.
        new MySharedPref(RuntimeEnvironment.getApplication()).setLastVersionCode(7);
        Robolectric.buildActivity(Splash.class).setup();
        assertArrayEquals(installed, Files.readAllBytes(db.toPath()));
    }
}
