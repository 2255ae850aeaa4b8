/*
 * Maps VciLockBean objects to and from the VCI_LOCK_BEAN SQLite table through greenDAO's
 * AbstractDao. The static methods create and drop the five-column table. The bindValues overloads
 * write an entity's fields into statement slots 1 to 5, and readEntity reads them back from a
 * cursor at a given offset. updateKeyAfterInsert stores the row id SQLite assigned. Column order
 * is shared by Properties, the schema, binding and reading, and must stay aligned across all of
 * them.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.VciLockBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VCI_LOCK_BEAN", in the form greenDAO generates for the entity VciLockBean.
 */
public class VciLockBeanDao extends AbstractDao<VciLockBean, Long> {

    /**
     * Has to match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "VCI_LOCK_BEAN";

    /**
     * Properties of entity VciLockBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives each column's slot: bind index is ordinal plus one, and the cursor
         * column is offset plus ordinal. Dbid, mapped to _id, is the key.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property Sn = new Property(1, String.class, "sn", false, "SN");
        /**
         * Primitive long, so CREATE_TIME is NOT NULL and is always written, as 0 when unset.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceValue = new Property(3, String.class, "deviceValue", false, "DEVICE_VALUE");
        public final static Property DorritroId = new Property(4, String.class, "dorritroId", false, "DORRITRO_ID");
    }

    /**
     * Both constructors just forward the DaoConfig, and optionally the session, to AbstractDao.
     */
    public VciLockBeanDao(DaoConfig config) {
        super(config);
    }

    public VciLockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint produces a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five columns appear here in ordinal order. Adding a column means extending this
        // text, Properties, both bindValues methods and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "\"VCI_LOCK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"SN\" TEXT ," + // 1: sn
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"DEVICE_VALUE\" TEXT ," + // 3: deviceValue
                "\"DORRITRO_ID\" TEXT );"); // 4: dorritroId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists true adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VCI_LOCK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VciLockBean entity) {
        // Clears slots left over from the last entity on this reused statement. Fields skipped
        // below then stay NULL.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        // Leaving a null dbid unbound lets SQLite choose the row id on insert.
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }
        // Always bound because createTime cannot be null.
        stmt.bindLong(3, entity.getCreateTime());

        String deviceValue = entity.getDeviceValue();
        if (deviceValue != null) {
            stmt.bindString(4, deviceValue);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(5, dorritroId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VciLockBean entity) {
        // Must mirror the DatabaseStatement overload slot for slot.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }
        stmt.bindLong(3, entity.getCreateTime());

        String deviceValue = entity.getDeviceValue();
        if (deviceValue != null) {
            stmt.bindString(4, deviceValue);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(5, dorritroId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset. NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VciLockBean readEntity(Cursor cursor, int offset) {
        // Column i of this entity lies at offset plus i. With offset 0, createTime is cursor
        // column 2. CREATE_TIME is read without an isNull test because the schema forbids NULL.
        VciLockBean entity = new VciLockBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sn
            cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // dorritroId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VciLockBean entity, int offset) {
        // Overwrites each field of an existing entity from the same offsets used by the
        // constructor form.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setDeviceValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDorritroId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(VciLockBean entity, long rowId) {
        // Records the row id chosen by SQLite on the entity after an insert.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VciLockBean entity) {
        // A null entity, like an unsaved one, yields a null key.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VciLockBean entity) {
        // Requires a non-null entity. False means it has not yet been inserted.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update operations and in-place refreshes for this entity type.
        return true;
    }

}
