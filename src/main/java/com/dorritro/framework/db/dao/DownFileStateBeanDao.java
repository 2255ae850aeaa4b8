/*
 * Maps DownFileStateBean to the DOWN_FILE_STATE_BEAN table with nine columns, _id first. The
 * Properties ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the
 * cursor offsets all follow one order. Adding, removing or moving a column means changing all four
 * places together. AbstractDao calls bindValues when writing and readEntity when reading, and
 * after an insert it calls updateKeyAfterInsert to store the new row id in dbid.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.DownFileStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_FILE_STATE_BEAN", in the form greenDAO generates for the entity DownFileStateBean.
 */
public class DownFileStateBeanDao extends AbstractDao<DownFileStateBean, Long> {

    /**
     * MigrationHelper gets this name through DaoConfig when it copies and restores the table.
     */
    public static final String TABLENAME = "DOWN_FILE_STATE_BEAN";

    /**
     * Properties of entity DownFileStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the primary key; its column is named "_id" rather than following
         * the upper-case pattern of the others.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        public final static Property Sn = new Property(3, String.class, "sn", false, "SN");
        public final static Property SoftCode = new Property(4, String.class, "softCode", false, "SOFT_CODE");
        /**
         * downType and state are primitive ints, so their columns are NOT NULL and are always
         * written and read, never null.
         */
        public final static Property DownType = new Property(5, int.class, "downType", false, "DOWN_TYPE");
        public final static Property PathJson = new Property(6, String.class, "pathJson", false, "PATH_JSON");
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
    }

    public DownFileStateBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form is the one a session uses; the form with a config alone works without
     * one.
     */
    public DownFileStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true gives "IF NOT EXISTS", so creating the table again is a no-op rather than
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means a deleted row's id is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_FILE_STATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"USER_ID\" TEXT ," + // 1: userID
                "\"LANGUAGE\" TEXT ," + // 2: language
                "\"SN\" TEXT ," + // 3: sn
                "\"SOFT_CODE\" TEXT ," + // 4: softCode
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 5: downType
                "\"PATH_JSON\" TEXT ," + // 6: pathJson
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"VERSION\" TEXT );"); // 8: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_FILE_STATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownFileStateBean entity) {
        // Clearing first stops a value bound for the previous entity from staying in a slot this
        // entity leaves null; an unbound slot is written as NULL.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            // When dbid is null the slot stays unbound, so _id is NULL and SQLite assigns the next
            // id on insert.
            stmt.bindLong(1, dbid);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(4, sn);
        }

        String softCode = entity.getSoftCode();
        if (softCode != null) {
            stmt.bindString(5, softCode);
        }
        // The primitive fields are bound without a null check, at 6 and 8.
        stmt.bindLong(6, entity.getDownType());

        String pathJson = entity.getPathJson();
        if (pathJson != null) {
            stmt.bindString(7, pathJson);
        }
        stmt.bindLong(8, entity.getState());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
    }

    /**
     * Repeats the binding above for the Android SQLiteStatement form, and must be kept in step
     * with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownFileStateBean entity) {
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(4, sn);
        }

        String softCode = entity.getSoftCode();
        if (softCode != null) {
            stmt.bindString(5, softCode);
        }
        stmt.bindLong(6, entity.getDownType());

        String pathJson = entity.getPathJson();
        if (pathJson != null) {
            stmt.bindString(7, pathJson);
        }
        stmt.bindLong(8, entity.getState());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null _id column gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownFileStateBean readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a cursor where its columns do not start at 0.
        // With offset 3, _id is column 3 and version is column 11.
        DownFileStateBean entity = new DownFileStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // softCode
            cursor.getInt(offset + 5), // downType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pathJson
            cursor.getInt(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownFileStateBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping, overwriting all nine
        // fields.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoftCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownType(cursor.getInt(offset + 5));
        entity.setPathJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownFileStateBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete finds the
        // same row.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownFileStateBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownFileStateBean entity) {
        // An entity counts as having a key as soon as dbid is set.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated, so an update or save writes the row again by its dbid.
        return true;
    }

}
