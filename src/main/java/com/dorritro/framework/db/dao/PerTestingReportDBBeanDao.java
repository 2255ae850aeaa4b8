/*
 * Maps PerTestingReportDBBean objects to rows of PER_TESTING_REPORT_DBBEAN for greenDAO's
 * AbstractDao. Seven properties fix ordinals 0–6. createTable, both bindValues overloads and both
 * readEntity methods follow that order: parameter index = ordinal + 1, cursor column = offset +
 * ordinal. currTime (a long) and saveUnit (an int) are primitives in NOT NULL columns and are
 * bound and read without null checks. The dbid key is assigned by SQLite on insert and written
 * back by updateKeyAfterInsert.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.PerTestingReportDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PER_TESTING_REPORT_DBBEAN", in the form greenDAO generates for the entity PerTestingReportDBBean.
 */
public class PerTestingReportDBBeanDao extends AbstractDao<PerTestingReportDBBean, Long> {

    public static final String TABLENAME = "PER_TESTING_REPORT_DBBEAN";

    /**
     * Properties of entity PerTestingReportDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The sole primary-key property, column _id at ordinal 0.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property DorritroId = new Property(2, String.class, "dorritroId", false, "DORRITRO_ID");
        /**
         * long.class, not Long, marks currTime as never null; its column is INTEGER NOT NULL.
         */
        public final static Property CurrTime = new Property(3, long.class, "currTime", false, "CURR_TIME");
        public final static Property TimeStr = new Property(4, String.class, "timeStr", false, "TIME_STR");
        /**
         * int.class marks saveUnit as never null; it is bound at parameter 6 and read at offset +
         * 5.
         */
        public final static Property SaveUnit = new Property(5, int.class, "saveUnit", false, "SAVE_UNIT");
        public final static Property ReportJson = new Property(6, String.class, "reportJson", false, "REPORT_JSON");
    }

    public PerTestingReportDBBeanDao(DaoConfig config) {
        super(config);
    }

    public PerTestingReportDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CURR_TIME and SAVE_UNIT are the two non-key NOT NULL columns; the four TEXT columns
        // accept NULL, matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"PER_TESTING_REPORT_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"USER_NAME\" TEXT ," + // 1: userName
                "\"DORRITRO_ID\" TEXT ," + // 2: dorritroId
                "\"CURR_TIME\" INTEGER NOT NULL ," + // 3: currTime
                "\"TIME_STR\" TEXT ," + // 4: timeStr
                "\"SAVE_UNIT\" INTEGER NOT NULL ," + // 5: saveUnit
                "\"REPORT_JSON\" TEXT );"); // 6: reportJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PER_TESTING_REPORT_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PerTestingReportDBBean entity) {
        // Clearing first makes every string skipped below as null go to SQLite as NULL, not as a
        // value left from an earlier binding.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            // A null dbid leaves parameter 1 as NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, dbid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(3, dorritroId);
        }
        // currTime is bound unconditionally at index 4 (ordinal 3 + 1) since the getter returns a
        // primitive long.
        stmt.bindLong(4, entity.getCurrTime());

        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(5, timeStr);
        }
        // saveUnit is bound unconditionally at index 6; the int is widened to long for bindLong.
        stmt.bindLong(6, entity.getSaveUnit());

        String reportJson = entity.getReportJson();
        if (reportJson != null) {
            // reportJson, ordinal 6, is the last parameter, 7.
            stmt.bindString(7, reportJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PerTestingReportDBBean entity) {
        // Same seven bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a
        // change to one must be made in both.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(3, dorritroId);
        }
        stmt.bindLong(4, entity.getCurrTime());

        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(5, timeStr);
        }
        stmt.bindLong(6, entity.getSaveUnit());

        String reportJson = entity.getReportJson();
        if (reportJson != null) {
            stmt.bindString(7, reportJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PerTestingReportDBBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal: with offset 1, currTime comes from column 4 and
        // saveUnit from column 6. Both use getLong/getInt without isNull, relying on their NOT
        // NULL columns.
        PerTestingReportDBBean entity = new PerTestingReportDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dorritroId
            cursor.getLong(offset + 3), // currTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeStr
            cursor.getInt(offset + 5), // saveUnit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // reportJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PerTestingReportDBBean entity, int offset) {
        // Overwrites all seven fields of an existing entity, in the same column order as the
        // constructor form.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDorritroId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrTime(cursor.getLong(offset + 3));
        entity.setTimeStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSaveUnit(cursor.getInt(offset + 5));
        entity.setReportJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(PerTestingReportDBBean entity, long rowId) {
        // Stores the rowid SQLite returned from the insert as dbid and returns it as the key.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PerTestingReportDBBean entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PerTestingReportDBBean entity) {
        // Dereferences entity directly, so it requires a non-null argument.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that rows of this entity may be updated in place.
        return true;
    }

}
