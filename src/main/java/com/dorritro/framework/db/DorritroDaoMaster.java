/*
 * Opens the greenDAO database through DaoMaster.DevOpenHelper and replaces its create and
 * version-change handling. A new database gets every DaoMaster table created. A version rise hands
 * a fixed set of DAO classes to MigrationHelper, together with a listener that sends table
 * creation and dropping back to DaoMaster. Any other version change drops every table and rebuilds
 * the schema empty, so all stored rows are lost.
 */
package com.dorritro.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorritro.framework.db.dao.DaoMaster;
import com.dorritro.framework.db.dao.DeviceSNBeanDao;
import com.dorritro.framework.db.dao.DownFileStateBeanDao;
import com.dorritro.framework.db.dao.HistoryRecordDiagBeanDao;
import com.dorritro.framework.db.dao.InputHistoryBeanDao;
import com.dorritro.framework.db.dao.LiveDataRecordDBDao;
import com.dorritro.framework.db.dao.LiveDataRecordFileNameTagDBDao;
import com.dorritro.framework.db.dao.LocalVehicleInfoBeanDao;
import com.dorritro.framework.db.dao.PerTestingReportDBBeanDao;
import com.dorritro.framework.db.dao.RecentlyBeanDao;
import com.dorritro.framework.db.dao.ReportDBBeanDao;
import com.dorritro.framework.db.dao.SQLDownLoadInfoDao;
import com.dorritro.framework.db.dao.SoftFileMD5BeanDao;
import com.dorritro.framework.db.dao.UploadLogBeanDao;
import com.dorritro.framework.db.dao.VciLockBeanDao;
import com.dorritro.framework.db.dao.VehicleSoftDBBeanDao;
import com.dorritro.lms.sdk.utils.TLog;

import org.greenrobot.greendao.database.Database;

public class DorritroDaoMaster extends DaoMaster.DevOpenHelper {
    public DorritroDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        TLog.i("greenDAO", "Creating tables for schema version 42");
        // ifNotExists is true, so tables that already exist are left as they are instead of making
        // the CREATE statements fail.
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        TLog.i("MyDaoMaster","oldVersion:"+oldVersion+"-newVersion:"+newVersion);
        // Only a strict rise migrates. For example, 41 to 42 takes this branch, while 42 to 41, or
        // an equal pair, falls to the rebuild branch below.
        if (newVersion > oldVersion) {
            // Upgrade: migrate the listed tables through MigrationHelper
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                // MigrationHelper reaches table creation and dropping only through this listener.
                // The listener passes both flags to DaoMaster unchanged.
                @Override
                public void createAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void dropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, InputHistoryBeanDao.class, LocalVehicleInfoBeanDao.class, RecentlyBeanDao.class, ReportDBBeanDao.class,
                    VehicleSoftDBBeanDao.class, PerTestingReportDBBeanDao.class, HistoryRecordDiagBeanDao.class,
                    DeviceSNBeanDao.class, UploadLogBeanDao.class, RecentlyBeanDao.class, SQLDownLoadInfoDao.class,
                    SoftFileMD5BeanDao.class, DownFileStateBeanDao.class, VciLockBeanDao.class, LiveDataRecordDBDao.class , LiveDataRecordFileNameTagDBDao.class);
        } else {
            // Downgrade or unchanged version: ifExists keeps drops of absent tables from failing,
            // then onCreate builds every table again empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
