/*
 * Defines the Room database for two tables, AiPageEntity and AiImEntity, and hands out one lazily
 * created AiDao. createOpenHelper supplies a RoomOpenHelper delegate that creates the tables at
 * schema version 2 and checks an existing schema against expected columns, foreign keys and
 * indices. The delegate also enables foreign key enforcement on every open and forwards lifecycle
 * events to registered callbacks. AiImEntity rows hang off an AiPageEntity row through startTime,
 * so changing or deleting a page cascades to its rows. createInvalidationTracker watches both
 * tables, and clearAllTables empties them in one transaction and then compacts the file.
 */
package com.dorritro.ai.assistant.db;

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

import com.dorritro.ai.assistant.db.dao.AiDao;
import com.dorritro.ai.assistant.db.dao.AiDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseUtil_Impl extends DatabaseUtil {
  /**
   * Volatile so that the unlocked read in getAiDao sees an instance that was fully built under the
   * lock.
   */
  private volatile AiDao _aiDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version. The first hash must equal the one written to room_master_table
    // in createAllTables, or RoomOpenHelper treats the stored schema as mismatched.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `AiPageEntity` (`startTime` INTEGER NOT NULL, `dorritroId` TEXT NOT NULL, PRIMARY KEY(`startTime`))");
        // createTime alone is the primary key, so two rows with the same createTime collide.
        // startTime references AiPageEntity with CASCADE on update and delete, so re-keying or
        // removing a page carries over to its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AiImEntity` (`createTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `dorritroId` TEXT NOT NULL, `itemType` INTEGER NOT NULL, `timeStr` TEXT NOT NULL, `askText` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `imageName` TEXT NOT NULL, `recordId` INTEGER NOT NULL, `answerText` TEXT NOT NULL, `answerGoodState` INTEGER NOT NULL, `xmlFileUrl` TEXT NOT NULL, `xmlPath` TEXT NOT NULL, `xmlName` TEXT NOT NULL, `specialListJson` TEXT NOT NULL, `likeId` INTEGER NOT NULL, PRIMARY KEY(`createTime`), FOREIGN KEY(`startTime`) REFERENCES `AiPageEntity`(`startTime`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the foreign key column for parent lookups and cascades. Its name, columns and
        // uniqueness must match the Index built in onValidateSchema, or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AiImEntity_startTime` ON `AiImEntity` (`startTime`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the identity hash that is checked on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5ea5255905b5556631dcae0bf77566f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs on destructive migration. Once both tables are gone, each registered callback is
        // told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `AiPageEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AiImEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // mCallbacks can be null when no callbacks are registered, so each forwarding loop checks
        // it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, type affinity, not-null, position in the primary key (1 for
        // the key column, 0 otherwise), default value and one further flag. Each must match what
        // TableInfo.read finds.
        final HashMap<String, TableInfo.Column> _columnsAiPageEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsAiPageEntity.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 1, null, 1));
        _columnsAiPageEntity.put("dorritroId", new TableInfo.Column("dorritroId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAiPageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAiPageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAiPageEntity = new TableInfo("AiPageEntity", _columnsAiPageEntity, _foreignKeysAiPageEntity, _indicesAiPageEntity);
        final TableInfo _existingAiPageEntity = TableInfo.read(db, "AiPageEntity");
        // The first mismatching table ends validation with an Expected/Found report, so AiImEntity
        // is only checked once AiPageEntity matches.
        if (!_infoAiPageEntity.equals(_existingAiPageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AiPageEntity(com.dorritro.ai.assistant.db.entity.AiPageEntity).\n"
                  + " Expected:\n" + _infoAiPageEntity + "\n"
                  + " Found:\n" + _existingAiPageEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAiImEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsAiImEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1, null, 1));
        _columnsAiImEntity.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsAiImEntity.put("dorritroId", new TableInfo.Column("dorritroId", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, 1));
        _columnsAiImEntity.put("timeStr", new TableInfo.Column("timeStr", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("askText", new TableInfo.Column("askText", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, 1));
        _columnsAiImEntity.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, 1));
        _columnsAiImEntity.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsAiImEntity.put("answerText", new TableInfo.Column("answerText", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("answerGoodState", new TableInfo.Column("answerGoodState", "INTEGER", true, 0, null, 1));
        _columnsAiImEntity.put("xmlFileUrl", new TableInfo.Column("xmlFileUrl", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("xmlPath", new TableInfo.Column("xmlPath", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("xmlName", new TableInfo.Column("xmlName", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("specialListJson", new TableInfo.Column("specialListJson", "TEXT", true, 0, null, 1));
        _columnsAiImEntity.put("likeId", new TableInfo.Column("likeId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAiImEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE and ON UPDATE actions, the local
        // columns and the referenced columns. They mirror the FOREIGN KEY clause in
        // createAllTables.
        _foreignKeysAiImEntity.add(new TableInfo.ForeignKey("AiPageEntity", "CASCADE", "CASCADE", Arrays.asList("startTime"), Arrays.asList("startTime")));
        final HashSet<TableInfo.Index> _indicesAiImEntity = new HashSet<TableInfo.Index>(1);
        // The arguments are the index name, a unique flag (false), the column list and the sort
        // order per column.
        _indicesAiImEntity.add(new TableInfo.Index("index_AiImEntity_startTime", false, Arrays.asList("startTime"), Arrays.asList("ASC")));
        final TableInfo _infoAiImEntity = new TableInfo("AiImEntity", _columnsAiImEntity, _foreignKeysAiImEntity, _indicesAiImEntity);
        final TableInfo _existingAiImEntity = TableInfo.read(db, "AiImEntity");
        if (!_infoAiImEntity.equals(_existingAiImEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AiImEntity(com.dorritro.ai.assistant.db.entity.AiImEntity).\n"
                  + " Expected:\n" + _infoAiImEntity + "\n"
                  + " Found:\n" + _existingAiImEntity);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5ea5255905b5556631dcae0bf77566f", "72b63fe11dbe9d3ab9c4273950299de2");
    // The helper gets the configured context, file name and the callback above. The concrete
    // SQLite helper comes from the factory carried in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no shadow tables or views are declared. Only the two named
    // tables are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AiPageEntity","AiImEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so the order of the two DELETE statements cannot
      // raise a constraint error partway through the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `AiPageEntity`");
      _db.execSQL("DELETE FROM `AiImEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves WAL contents into the main file. VACUUM runs only when no outer
      // transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the type converter classes its implementation declares as
    // required.
    _typeConvertersMap.put(AiDao.class, AiDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both methods return empty,
    // mutable collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AiDao getAiDao() {
    // Double-checked locking: the first call creates AiDao_Impl under the instance lock, and later
    // calls return the cached DAO without locking. The second null check inside the lock stops two
    // threads that both saw null from building two DAOs.
    if (_aiDao != null) {
      return _aiDao;
    } else {
      synchronized(this) {
        if(_aiDao == null) {
          _aiDao = new AiDao_Impl(this);
        }
        return _aiDao;
      }
    }
  }
}
