/*
 * Entry point for a greenDAO database: it fixes the schema version, creates or drops the tables of
 * fifteen entity DAOs, and builds sessions. The constructor registers each DAO class with the base
 * class, which keeps their configurations in daoConfigMap. newSession then hands that map and the
 * database to a new DaoSession. The same fifteen DAOs appear in createAllTables, dropAllTables and
 * the constructor, so an entity added to the schema has to be added to all three lists.
 */
package com.dorritro.framework.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the base class; on Android, raising it makes
     * SQLiteOpenHelper run the upgrade path for databases created under an older number.
     */
    public static final int SCHEMA_VERSION = 42;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes to every DAO unchanged, so one call creates all tables either
        // conditionally or unconditionally.
        DeviceSNBeanDao.createTable(db, ifNotExists);
        DownFileStateBeanDao.createTable(db, ifNotExists);
        HistoryRecordDiagBeanDao.createTable(db, ifNotExists);
        InputHistoryBeanDao.createTable(db, ifNotExists);
        LiveDataRecordDBDao.createTable(db, ifNotExists);
        LiveDataRecordFileNameTagDBDao.createTable(db, ifNotExists);
        LocalVehicleInfoBeanDao.createTable(db, ifNotExists);
        PerTestingReportDBBeanDao.createTable(db, ifNotExists);
        RecentlyBeanDao.createTable(db, ifNotExists);
        ReportDBBeanDao.createTable(db, ifNotExists);
        SQLDownLoadInfoDao.createTable(db, ifNotExists);
        SoftFileMD5BeanDao.createTable(db, ifNotExists);
        UploadLogBeanDao.createTable(db, ifNotExists);
        VciLockBeanDao.createTable(db, ifNotExists);
        VehicleSoftDBBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Uses the same flag for every DAO, and the order mirrors createAllTables.
        DeviceSNBeanDao.dropTable(db, ifExists);
        DownFileStateBeanDao.dropTable(db, ifExists);
        HistoryRecordDiagBeanDao.dropTable(db, ifExists);
        InputHistoryBeanDao.dropTable(db, ifExists);
        LiveDataRecordDBDao.dropTable(db, ifExists);
        LiveDataRecordFileNameTagDBDao.dropTable(db, ifExists);
        LocalVehicleInfoBeanDao.dropTable(db, ifExists);
        PerTestingReportDBBeanDao.dropTable(db, ifExists);
        RecentlyBeanDao.dropTable(db, ifExists);
        ReportDBBeanDao.dropTable(db, ifExists);
        SQLDownLoadInfoDao.dropTable(db, ifExists);
        SoftFileMD5BeanDao.dropTable(db, ifExists);
        UploadLogBeanDao.dropTable(db, ifExists);
        VciLockBeanDao.dropTable(db, ifExists);
        VehicleSoftDBBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Binds SCHEMA_VERSION into the platform helper; it is abstract, so a subclass must exist
     * before a database can be opened through it.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
    }
    
    /**
     * Adds nothing over OpenHelper except a separate type to subclass.
     */
    public static abstract class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceSNBeanDao.class);
        registerDaoClass(DownFileStateBeanDao.class);
        registerDaoClass(HistoryRecordDiagBeanDao.class);
        registerDaoClass(InputHistoryBeanDao.class);
        registerDaoClass(LiveDataRecordDBDao.class);
        registerDaoClass(LiveDataRecordFileNameTagDBDao.class);
        registerDaoClass(LocalVehicleInfoBeanDao.class);
        registerDaoClass(PerTestingReportDBBeanDao.class);
        registerDaoClass(RecentlyBeanDao.class);
        registerDaoClass(ReportDBBeanDao.class);
        registerDaoClass(SQLDownLoadInfoDao.class);
        registerDaoClass(SoftFileMD5BeanDao.class);
        registerDaoClass(UploadLogBeanDao.class);
        registerDaoClass(VciLockBeanDao.class);
        registerDaoClass(VehicleSoftDBBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key within the returned session, so repeated loads of
        // one row in it give the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose identity caching; for example, IdentityScopeType.None loads a
        // fresh object each time.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
