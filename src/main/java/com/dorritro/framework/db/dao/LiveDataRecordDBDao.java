/*
 * Maps LiveDataRecordDB objects to rows of LIVE_DATA_RECORD_DB for greenDAO's AbstractDao. The
 * column order in Properties, createTable, bindValues and readEntity must match: parameter index =
 * ordinal + 1, cursor column = offset + ordinal. SQLite assigns the dbid key on insert, and
 * updateKeyAfterInsert stores it in the entity. sort is a primitive int, so it has no null case
 * anywhere in the mapping.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.LiveDataRecordDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_DATA_RECORD_DB", in the form greenDAO generates for the entity LiveDataRecordDB.
 */
public class LiveDataRecordDBDao extends AbstractDao<LiveDataRecordDB, Long> {

    public static final String TABLENAME = "LIVE_DATA_RECORD_DB";

    /**
     * Properties of entity LiveDataRecordDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        /**
         * int.class rather than Integer marks a field that cannot be null; the table declares SORT
         * NOT NULL to match.
         */
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property JsonListStr = new Property(3, String.class, "jsonListStr", false, "JSON_LIST_STR");
    }

    public LiveDataRecordDBDao(DaoConfig config) {
        super(config);
    }

    public LiveDataRecordDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SORT is the only column besides _id that refuses NULL; _id gets a new, never-reused
        // rowid from AUTOINCREMENT when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_DATA_RECORD_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"SORT\" INTEGER NOT NULL ," + // 1: sort
                "\"FILE_NAME\" TEXT ," + // 2: fileName
                "\"JSON_LIST_STR\" TEXT );"); // 3: jsonListStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_DATA_RECORD_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveDataRecordDB entity) {
        // Clearing first sends a null fileName or jsonListStr as NULL instead of a value left over
        // from an earlier binding.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }
        // sort is bound unconditionally at index 2 (ordinal 1 + 1); the int is widened to the long
        // bindLong takes.
        stmt.bindLong(2, entity.getSort());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String jsonListStr = entity.getJsonListStr();
        if (jsonListStr != null) {
            stmt.bindString(4, jsonListStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveDataRecordDB entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both
        // identical.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }
        stmt.bindLong(2, entity.getSort());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String jsonListStr = entity.getJsonListStr();
        if (jsonListStr != null) {
            stmt.bindString(4, jsonListStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, offset + 0; a NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LiveDataRecordDB readEntity(Cursor cursor, int offset) {
        // sort is read with getInt and no isNull test, relying on the NOT NULL column. With offset
        // 2, fileName comes from column 4 and jsonListStr from column 5.
        LiveDataRecordDB entity = new LiveDataRecordDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.getInt(offset + 1), // sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jsonListStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveDataRecordDB entity, int offset) {
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites all four fields of the given entity in the same column order as the
        // constructor form.
        entity.setSort(cursor.getInt(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJsonListStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveDataRecordDB entity, long rowId) {
        // Writes the rowid SQLite assigned into dbid so the inserted entity now carries its key.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveDataRecordDB entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveDataRecordDB entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO run UPDATE statements for this entity type.
        return true;
    }

}
