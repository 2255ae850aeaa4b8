/*
 * Maps LiveDataRecordFileNameTagDB objects to rows of LIVE_DATA_RECORD_FILE_NAME_TAG_DB for
 * greenDAO's AbstractDao. The five properties fix ordinals 0–4. createTable, both bindValues
 * overloads and both readEntity methods follow that order: parameter index = ordinal + 1, cursor
 * column = offset + ordinal. The dbid key starts null, SQLite assigns it on insert, and
 * updateKeyAfterInsert writes it back. Three text fields may be NULL, while unit is a primitive
 * int stored in a NOT NULL column.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.LiveDataRecordFileNameTagDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_DATA_RECORD_FILE_NAME_TAG_DB", in the form greenDAO generates for the entity LiveDataRecordFileNameTagDB.
 */
public class LiveDataRecordFileNameTagDBDao extends AbstractDao<LiveDataRecordFileNameTagDB, Long> {

    public static final String TABLENAME = "LIVE_DATA_RECORD_FILE_NAME_TAG_DB";

    /**
     * Properties of entity LiveDataRecordFileNameTagDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property ShowName = new Property(1, String.class, "showName", false, "SHOW_NAME");
        public final static Property TagName = new Property(2, String.class, "tagName", false, "TAG_NAME");
        public final static Property Sn = new Property(3, String.class, "sn", false, "SN");
        /**
         * int.class marks unit as non-nullable; it is the last column, ordinal 4, parameter 5.
         */
        public final static Property Unit = new Property(4, int.class, "unit", false, "UNIT");
    }

    public LiveDataRecordFileNameTagDBDao(DaoConfig config) {
        super(config);
    }

    public LiveDataRecordFileNameTagDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only UNIT is declared NOT NULL besides the key; SHOW_NAME, TAG_NAME and SN accept NULL,
        // which the null checks in bindValues and readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_DATA_RECORD_FILE_NAME_TAG_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"SHOW_NAME\" TEXT ," + // 1: showName
                "\"TAG_NAME\" TEXT ," + // 2: tagName
                "\"SN\" TEXT ," + // 3: sn
                "\"UNIT\" INTEGER NOT NULL );"); // 4: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_DATA_RECORD_FILE_NAME_TAG_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveDataRecordFileNameTagDB entity) {
        // Clearing before binding means any string skipped below as null is sent as NULL rather
        // than a value from a previous use of the statement.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            // A null dbid leaves parameter 1 unbound, so on insert SQLite chooses the key.
            stmt.bindLong(1, dbid);
        }

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(2, showName);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(3, tagName);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(4, sn);
        }
        // Bound with no null check because getUnit returns a primitive; the int is widened to long
        // for bindLong.
        stmt.bindLong(5, entity.getUnit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveDataRecordFileNameTagDB entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; a change to
        // one must be copied to the other.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(2, showName);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(3, tagName);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(4, sn);
        }
        stmt.bindLong(5, entity.getUnit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LiveDataRecordFileNameTagDB readEntity(Cursor cursor, int offset) {
        // Each value is read at offset + ordinal: with offset 0, showName is column 1 and unit is
        // column 4. unit uses getInt without isNull, relying on the NOT NULL constraint.
        LiveDataRecordFileNameTagDB entity = new LiveDataRecordFileNameTagDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // showName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tagName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sn
            cursor.getInt(offset + 4) // unit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveDataRecordFileNameTagDB entity, int offset) {
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShowName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Refills the passed entity in place; every field is overwritten, with null for NULL
        // string columns.
        entity.setUnit(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LiveDataRecordFileNameTagDB entity, long rowId) {
        // The rowid SQLite returned from the insert becomes the entity's dbid and is also returned
        // as its key.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveDataRecordFileNameTagDB entity) {
        // Guards against a null entity, returning null.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveDataRecordFileNameTagDB entity) {
        // No null guard here, so entity must be non-null.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that greenDAO may update existing rows of this table.
        return true;
    }

}
