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
import java.util.ArrayList;
import java.util.List;

/**
 * The analytics store: events wait with status 1 until uploaded, the upload takes the newest
 * batch and deletes what the server took; an older database file is brought to the current schema
 * with its events kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static AppDC event(String id, long createTime, int status) {
        AppDC dc = new AppDC();
        dc.setEvent_public_id(id);
        dc.setEvent_public_data("{}");
        dc.setStatus(status);
        dc.setCreate_time(createTime);
        return dc;
    }

    @Test
    public void pendingEventsAreTakenNewestFirstAndDeletedOnceUploaded() {
        Context context = ApplicationProvider.getApplicationContext();
        AppDatabase db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        AppDCDao dao = db.getAppDCDao();
        dao.insert(event("Event_A", 1000, 1));
        dao.insert(event("Event_B", 2000, 1));
        dao.insert(event("Event_C", 3000, 1));
        dao.insert(event("Event_Open", 4000, 0));
        assertEquals(3, dao.countByStatus(1));

        List<AppDC> batch = dao.queryUploadLatestList(1, 2, System.currentTimeMillis());
        assertEquals(2, batch.size());
        assertEquals("Event_C", batch.get(0).getEvent_public_id());
        assertEquals("Event_B", batch.get(1).getEvent_public_id());

        ArrayList<Long> uploaded = new ArrayList<>();
        for (AppDC dc : batch) {
            uploaded.add(dc.getId());
        }
        assertEquals(2, dao.deleteByIds(uploaded));
        assertEquals(1, dao.countByStatus(1));
        assertEquals("Event_Open", dao.queryByEventId("Event_Open").get(0).getEvent_public_id());
        db.close();
    }

    @Test
    public void anOlderDatabaseFileIsMigratedKeepingItsEvents() {
        Context context = ApplicationProvider.getApplicationContext();
        File file = context.getDatabasePath("app_event.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE app_dc (id INTEGER PRIMARY KEY NOT NULL, event_public_id TEXT NOT NULL, status INTEGER NOT NULL, create_time INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE app_dc_run (id INTEGER PRIMARY KEY NOT NULL, create_time INTEGER NOT NULL)");
        old.execSQL("INSERT INTO app_dc (id, event_public_id, status, create_time) VALUES (7, 'Event_Old', 1, 500)");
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
