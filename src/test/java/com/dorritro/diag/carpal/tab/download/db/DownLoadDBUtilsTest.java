/*
 * Saves download rows through DownLoadDBUtils and reads them back by user and by user and
 * language. This checks which saves replace an earlier row, which add a new one, and what the
 * version cleanup and a single delete remove. Each test starts from a newly named database, and
 * rows are built by one helper that fixes every field except language, downloaded size, database
 * version and, where a test changes it, download type.
 */
package com.dorritro.diag.carpal.tab.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The download engine's state in the greenDAO store: what a download resumes from, and what an upgrade drops. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadDBUtilsTest {

    /**
     * A database name made new for each test from System.nanoTime(), set up after the static
     * INSTANCE is cleared, keeps one test's rows out of another's reads.
     */
    @Before
    public void freshDatabase() {
        DbHelper.INSTANCE = null;
        DbHelper.init("DownLoadDBUtilsTest" + System.nanoTime(), false);
    }

    /**
     * Every row shares user "driver", the serial, file "DEMO" and type 1, so two rows differ only
     * in language, size and version.
     */
    private static SQLDownLoadInfo download(String language, long downloaded, int dbVersion) {
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setUserID("driver");
        info.setSn("SN0001");
        info.setFileName("DEMO");
        info.setLanguage(language);
        info.setDownType(1);
        info.setDownloadSize(downloaded);
        info.setDbVersion(dbVersion);
        return info;
    }

    /**
     * Trace: EN at 100 then EN at 500, both version 40, leave one English row holding 500; DE
     * version 39 adds a second row, so the user has 2. After the version cleanup 1 row is left, so
     * the version-39 German row is the one removed. Deleting the fetched English row then empties
     * the store.
     */
    @Test
    public void progressReplacesTheEarlierStateAndOldVersionsAreDropped() {
        DownLoadDBUtils.saveDownLoadInfo(download("EN", 100, 40));
        DownLoadDBUtils.saveDownLoadInfo(download("EN", 500, 40));
        DownLoadDBUtils.saveDownLoadInfo(download("DE", 0, 39));

        List<SQLDownLoadInfo> english = DownLoadDBUtils.getUserDownLoadInfoByUserIdAndLanguage("driver", "EN");
        assertEquals(1, english.size());
        assertEquals(500, english.get(0).getDownloadSize());
        assertEquals(2, DownLoadDBUtils.getUserDownLoadInfoByUserId("driver").size());

        DownLoadDBUtils.deleteDownLoadInfoByDbVersion();
        assertEquals(1, DownLoadDBUtils.getUserDownLoadInfoByUserId("driver").size());
        DownLoadDBUtils.deleteDownLoadInfo(english.get(0));
        assertTrue(DownLoadDBUtils.getAllDownLoadInfo().isEmpty());
    }

    /**
     * A type-2 row and a type-1 row alike in every other field both survive, so download type is
     * part of what a save matches on.
     */
    @Test
    public void aSaveKeepsTheSameFileOfAnotherDownloadType() {
        SQLDownLoadInfo other = download("EN", 300, 40);
        other.setDownType(2);
        DownLoadDBUtils.saveDownLoadInfo(other);
        DownLoadDBUtils.saveDownLoadInfo(download("EN", 100, 40));
        assertEquals(2, DownLoadDBUtils.getUserDownLoadInfoByUserIdAndLanguage("driver", "EN").size());
    }
}
