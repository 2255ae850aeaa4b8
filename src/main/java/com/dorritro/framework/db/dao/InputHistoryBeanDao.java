/*
 * Maps InputHistoryBean objects to rows of the INPUT_HISTORY_BEAN SQLite table through the hooks
 * greenDAO's AbstractDao calls for queries, inserts and updates. Properties fixes each field's
 * ordinal and column name, and createTable lays out the columns in that same order. bindValues
 * writes each field to statement parameter ordinal + 1, and readEntity reads it back from cursor
 * column offset + ordinal. All three must stay in step, or values land in the wrong columns.
 * SQLite fills the dbid key on insert, and updateKeyAfterInsert copies it back into the entity.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.InputHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INPUT_HISTORY_BEAN", in the form greenDAO generates for the entity InputHistoryBean.
 */
public class InputHistoryBeanDao extends AbstractDao<InputHistoryBean, Long> {

    /**
     * Must stay equal to the quoted table name in the CREATE and DROP statements below, since all
     * of them refer to the same table.
     */
    public static final String TABLENAME = "INPUT_HISTORY_BEAN";

    /**
     * Properties of entity InputHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true; it maps to _id, which
         * readKey and readEntity both read at offset + 0.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property RTime = new Property(3, Long.class, "rTime", false, "R_TIME");
        /**
         * UNIQUE is an SQL keyword, so the column works only because every statement here wraps
         * identifiers in double quotes; any hand-written query on it must quote it too.
         */
        public final static Property Unique = new Property(4, String.class, "unique", false, "UNIQUE");
    }

    public InputHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public InputHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "INPUT_HISTORY_BEAN" (...), so calling it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INPUT_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"NAME\" TEXT ," + // 1: name
                "\"VALUE\" TEXT ," + // 2: value
                "\"R_TIME\" INTEGER ," + // 3: rTime
                "\"UNIQUE\" TEXT );"); // 4: unique
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INPUT_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InputHistoryBean entity) {
        // Clearing first matters when a statement is bound more than once: a field skipped below
        // because it is null is then sent as NULL, not left with the previous entity's value.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            // Parameter indexes start at 1, one above the Property ordinal: dbid (ordinal 0) binds
            // to 1 and unique (ordinal 4) to 5. A null dbid leaves parameter 1 as NULL, so SQLite
            // assigns the key on insert.
            stmt.bindLong(1, dbid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        Long rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindLong(4, rTime);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(5, unique);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InputHistoryBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // bodies must change together.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        Long rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindLong(4, rTime);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(5, unique);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which need not be 0; a
        // NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InputHistoryBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so with offset 3 the value field comes from
        // column 5; isNull turns SQL NULL into a Java null.
        InputHistoryBean entity = new InputHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // rTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // unique
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InputHistoryBean entity, int offset) {
        // Overwrites every field of an existing entity, setting a field to null where its column
        // is NULL.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUnique(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(InputHistoryBean entity, long rowId) {
        // Receives the rowid SQLite assigned on insert; storing it in dbid makes hasKey return
        // true for this entity afterwards.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InputHistoryBean entity) {
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InputHistoryBean entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for this entity type.
        return true;
    }

}
