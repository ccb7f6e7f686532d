/*
 * Base for the app's Robolectric tests. Before each test, freshProcess uses reflection to close
 * and drop the cached database and to clear the location manager, the tracking flag and the stored
 * point. It also resets the close-guard record and points both database paths into a new temporary
 * folder. startApp launches Splash and the map it starts, next builds whatever a screen started,
 * settle waits for the map's loader thread, and row, text and tapRow work through a list's
 * adapter.
 */
package com.lantaren.app.walmartstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.utils.DBManager;
import com.lantaren.app.walmartstore.utils.Globals;
import com.lantaren.app.walmartstore.utils.LocationUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app from its launcher activity on its bundled database, installed in a fresh folder
 * for each test. The app's static state lives on between tests in Robolectric's sandbox, so it is
 * set back here as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * TemporaryFolder gives each test an empty directory and deletes it afterwards, so the
     * database is installed again for every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshProcess() throws Exception {
        // setStatic returns the previous value, so the connection it drops can still be closed
        // here.
        SQLiteDatabase db = (SQLiteDatabase) setStatic(DBManager.class, "db", null);
        if (db != null)
            db.close();
        setStatic(LocationUtils.class, "lm", null);
        setStatic(PlayPlaces.class, "trackUser", false);
        Globals.geoPoint = null;
        // Reset after that close so openCursors counts only what this test leaves open.
        ShadowCloseGuard.reset();
        Const.DB_PATH = new File(folder.getRoot(), "cache/walmartstore.db").getPath();
        Const.DB_PATH_OLD = new File(folder.getRoot(), "storecrvmil.db").getPath();
    }

    /**
     * Works on private static fields by name; a renamed field makes getDeclaredField throw
     * NoSuchFieldException, and every test fails at setup.
     */
    private static Object setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** Where each cursor opened since the test began and not closed yet was opened. */
    static List<Throwable> openCursors() {
        List<Throwable> open = new ArrayList<>();
        // Each close-guard error carries the stack where the resource was opened. An error counts
        // as a cursor if any frame is in AbstractCursor, and the break keeps it from being added
        // twice.
        for (Throwable opened : ShadowCloseGuard.getErrors())
            for (StackTraceElement frame : opened.getStackTrace())
                if (frame.getClassName().equals("android.database.AbstractCursor") && open.add(opened))
                    break;
        return open;
    }

    /** The map that startApp opened. */
    ActivityController<PlayPlaces> mapScreen;

    /** Starts Splash as the launcher does, then the map it opens, with its first load done. */
    PlayPlaces startApp() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash must have started the map and finished itself; its intent is passed on so the map
        // gets the same extras.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PlayPlaces.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        mapScreen = Robolectric.buildActivity(PlayPlaces.class, intent).setup();
        settle(mapScreen.get());
        return mapScreen.get();
    }

    /** Builds and shows the activity that from started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the map's background load and runs what it hands to the main thread. */
    static void settle(PlayPlaces map) throws InterruptedException {
        // Tasks run on the main thread can start a new loader, so the loop repeats until none is
        // alive after idle.
        do {
            if (map.loader != null)
                map.loader.join();
            shadowOf(Looper.getMainLooper()).idle();
        } while (map.loader != null && map.loader.isAlive());
    }

    /** The row the list shows at position, as its adapter makes it. */
    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        // Passing no recycled view gets a freshly built row, independent of what the ListView has
        // laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void tapRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        // The row position also serves as the item id.
        list.performItemClick(row(screen, position), position, position);
    }
}
