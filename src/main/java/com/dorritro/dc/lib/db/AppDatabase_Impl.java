/*
 * Builds and manages the SQLite database behind the two DAOs, at schema version 6, with the tables
 * app_dc and app_dc_run. createOpenHelper hands Room a callback that creates the tables on first
 * open and drops them on a destructive migration. The callback also checks the stored schema
 * against what the entities expect and forwards lifecycle events to any registered callbacks. The
 * DAO getters each build their DAO lazily once and then share it, while clearAllTables wipes both
 * tables and compacts the file. The auto-migration list supplies the version steps Room can chain
 * when it opens an older file.
 */
package com.dorritro.dc.lib.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances. They are volatile so that threads reading the field without the lock see
  // a DAO that was fully built under it.
  public volatile AppDCDao _appDCDao;

  public volatile AppDCRunDao _appDCRunDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version. The two strings that close this call are the identity hash and
    // its legacy form; createAllTables writes the first of them into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These DEFAULT values must agree with the defaults listed in onValidateSchema, or
        // validating a freshly created file fails. Note that status defaults to 1 here but to 0 in
        // app_dc_run.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_dc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL DEFAULT '', `device_sn` TEXT NOT NULL DEFAULT '', `event_public_id` TEXT NOT NULL DEFAULT '', `event_public_name` TEXT NOT NULL DEFAULT '', `event_public_key` TEXT NOT NULL DEFAULT '', `event_public_data` TEXT NOT NULL DEFAULT '', `event_public_data_base` TEXT NOT NULL DEFAULT '', `event_public_data_type` TEXT NOT NULL DEFAULT '', `time_start` INTEGER NOT NULL DEFAULT 0, `time_end` INTEGER NOT NULL DEFAULT 0, `use_time` INTEGER NOT NULL DEFAULT 0, `canal_soft_code` TEXT NOT NULL DEFAULT '', `product_model` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 1, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_dc_run` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp_start` INTEGER NOT NULL DEFAULT 0, `timestamp_end` INTEGER NOT NULL DEFAULT 0, `describe` TEXT NOT NULL DEFAULT '', `status` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash under the fixed id 42, where Room compares it on later
        // opens to detect a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bcad2cfa659081ee274381c19a3f443')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached on a destructive migration: both tables and all their rows are lost, and then
        // each registered callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `app_dc`");
        _db.execSQL("DROP TABLE IF EXISTS `app_dc_run`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open database and starts change tracking before any registered callback sees
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag, position in the primary key (1 for
        // id, 0 otherwise) and default value, mirroring the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsAppDc = new HashMap<String, TableInfo.Column>(16);
        _columnsAppDc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("device_sn", new TableInfo.Column("device_sn", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("event_public_id", new TableInfo.Column("event_public_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("event_public_name", new TableInfo.Column("event_public_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("event_public_key", new TableInfo.Column("event_public_key", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("event_public_data", new TableInfo.Column("event_public_data", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("event_public_data_base", new TableInfo.Column("event_public_data_base", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("event_public_data_type", new TableInfo.Column("event_public_data_type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("time_start", new TableInfo.Column("time_start", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("time_end", new TableInfo.Column("time_end", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("use_time", new TableInfo.Column("use_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("canal_soft_code", new TableInfo.Column("canal_soft_code", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("product_model", new TableInfo.Column("product_model", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDc.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDc = new TableInfo("app_dc", _columnsAppDc, _foreignKeysAppDc, _indicesAppDc);
        // Reads the live table's structure from the file, so any column, type, nullability or
        // default that differs from the expected map fails the check.
        final TableInfo _existingAppDc = TableInfo.read(_db, "app_dc");
        if (! _infoAppDc.equals(_existingAppDc)) {
          // A false result carries both descriptions so the mismatch can be read from the error.
          // Because app_dc is checked first, a mismatch there stops the check before app_dc_run is
          // looked at.
          return new RoomOpenHelper.ValidationResult(false, "app_dc(com.dorritro.dc.lib.db.entity.AppDC).\n"
                  + " Expected:\n" + _infoAppDc + "\n"
                  + " Found:\n" + _existingAppDc);
        }
        final HashMap<String, TableInfo.Column> _columnsAppDcRun = new HashMap<String, TableInfo.Column>(6);
        _columnsAppDcRun.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDcRun.put("timestamp_start", new TableInfo.Column("timestamp_start", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDcRun.put("timestamp_end", new TableInfo.Column("timestamp_end", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDcRun.put("describe", new TableInfo.Column("describe", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDcRun.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDcRun.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDcRun = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDcRun = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDcRun = new TableInfo("app_dc_run", _columnsAppDcRun, _foreignKeysAppDcRun, _indicesAppDcRun);
        final TableInfo _existingAppDcRun = TableInfo.read(_db, "app_dc_run");
        if (! _infoAppDcRun.equals(_existingAppDcRun)) {
          return new RoomOpenHelper.ValidationResult(false, "app_dc_run(com.dorritro.dc.lib.db.entity.AppDCRun).\n"
                  + " Expected:\n" + _infoAppDcRun + "\n"
                  + " Found:\n" + _existingAppDcRun);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2bcad2cfa659081ee274381c19a3f443", "441b82d9d271b3dd206b9718edb1bffe");
    // The file name comes from the configuration, and the callback built above drives creation,
    // migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the two real tables are tracked for
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_dc","app_dc_run");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `app_dc`");
      _db.execSQL("DELETE FROM `app_dc_run`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the checkpoint copies the deletions from the WAL into
      // the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when clearAllTables is called within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room chains these steps in order: a file at version 1 goes to 3, then 4, then 5, then 6. No
    // step in this list starts at version 2.
    return Arrays.asList(new AppDatabase_AutoMigration_1_3_Impl(), new AppDatabase_AutoMigration_3_4_Impl(), new AppDatabase_AutoMigration_4_5_Impl(), new AppDatabase_AutoMigration_5_6_Impl());
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because none of the listed auto-migrations needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs report empty converter lists, so no type converter has to be supplied when the
    // database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDCDao.class, AppDCDao_Impl.emptyList());
    _typeConvertersMap.put(AppDCRunDao.class, AppDCRunDao_Impl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AppDCRunDao getAppDCRunDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_appDCRunDao != null) {
      return _appDCRunDao;
    } else {
      synchronized(this) {
        if(_appDCRunDao == null) {
          _appDCRunDao = new AppDCRunDao_Impl(this);
        }
        return _appDCRunDao;
      }
    }
  }

  @Override
  public AppDCDao getAppDCDao() {
    // Same lazy pattern as getAppDCRunDao, locking on this database instance.
    if (_appDCDao != null) {
      return _appDCDao;
    } else {
      synchronized(this) {
        if(_appDCDao == null) {
          _appDCDao = new AppDCDao_Impl(this);
        }
        return _appDCDao;
      }
    }
  }
}
