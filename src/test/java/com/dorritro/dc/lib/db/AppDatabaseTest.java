/*
 * Builds a version-1 SQLite file by hand, with the app_dc and app_dc_run tables and one event row,
 * then opens it through Room under the same name so that Room brings it up to the current schema.
 * The test reads the row back through the DAO. It checks that the id survives and that device_sn,
 * a column absent from the old table, reads as an empty string.
 */
package com.dorritro.dc.lib.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.dorritro.dc.lib.db.entity.AppDC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The analytics store: an older database file is brought to the current schema with its events kept
 * (storing and uploading events is DCAppTest's, from the app's start).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void anOlderDatabaseFileIsMigratedKeepingItsEvents() {
        Context context = ApplicationProvider.getApplicationContext();
        // This is the same file Room opens for the name app_event.db, so Room finds the hand-made
        // tables.
        File file = context.getDatabasePath("app_event.db");
        // The databases directory may not exist yet in a fresh sandbox, and openOrCreateDatabase
        // does not create parent directories.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE app_dc (id INTEGER PRIMARY KEY NOT NULL, event_public_id TEXT NOT NULL, status INTEGER NOT NULL, create_time INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE app_dc_run (id INTEGER PRIMARY KEY NOT NULL, create_time INTEGER NOT NULL)");
        old.execSQL("INSERT INTO app_dc (id, event_public_id, status, create_time) VALUES (7, 'Event_Old', 1, 500)");
        // An older version number makes Room migrate the file instead of creating a new database.
        old.setVersion(1);
        old.close();

        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "app_event.db").allowMainThreadQueries().build();
        List<AppDC> kept = db.getAppDCDao().queryByEventId("Event_Old");
        assertEquals(1, kept.size());
        assertEquals(7, kept.get(0).getId());
        assertEquals("", kept.get(0).getDevice_sn());
        db.close();
    }
}
