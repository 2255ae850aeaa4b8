/*
 * Persists VehicleSoftDBBean objects in the VEHICLE_SOFT_DBBEAN SQLite table via greenDAO's
 * AbstractDao. createTable defines twelve columns, with _id as the auto-incremented key. The two
 * bindValues overloads copy an entity's fields into statement slots 1 to 12 for inserts and
 * updates. The readEntity forms rebuild or refresh an entity from a cursor row starting at a given
 * offset. After an insert, updateKeyAfterInsert writes the new row id onto the entity, and getKey
 * and hasKey use that id. All of these depend on one shared column order that Properties, the
 * schema, binding and reading have to keep identical.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.VehicleSoftDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VEHICLE_SOFT_DBBEAN", in the form greenDAO generates for the entity VehicleSoftDBBean.
 */
public class VehicleSoftDBBeanDao extends AbstractDao<VehicleSoftDBBean, Long> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable, since greenDAO uses it when
     * building queries.
     */
    public static final String TABLENAME = "VEHICLE_SOFT_DBBEAN";

    /**
     * Properties of entity VehicleSoftDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 fix each column's position. A property with ordinal n is bound at index
         * n+1 and read from cursor column offset+n. For example, DataMD5, ordinal 11, is bind
         * index 12. Dbid is the only primary key and maps to _id.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property SoftCode = new Property(1, String.class, "softCode", false, "SOFT_CODE");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property DorritroId = new Property(3, String.class, "dorritroId", false, "DORRITRO_ID");
        public final static Property Sn = new Property(4, String.class, "sn", false, "SN");
        public final static Property Language = new Property(5, String.class, "language", false, "LANGUAGE");
        public final static Property EffectiveTime = new Property(6, String.class, "effectiveTime", false, "EFFECTIVE_TIME");
        public final static Property SoftName = new Property(7, String.class, "softName", false, "SOFT_NAME");
        /**
         * AreaSortValue and DownType are primitive ints, so both columns are NOT NULL and both are
         * written on every insert or update.
         */
        public final static Property AreaSortValue = new Property(8, int.class, "areaSortValue", false, "AREA_SORT_VALUE");
        public final static Property DownType = new Property(9, int.class, "downType", false, "DOWN_TYPE");
        public final static Property JsonStr = new Property(10, String.class, "jsonStr", false, "JSON_STR");
        public final static Property DataMD5 = new Property(11, String.class, "dataMD5", false, "DATA_MD5");
    }

    /**
     * Both constructors only forward the DaoConfig, and optionally the session, to AbstractDao.
     */
    public VehicleSoftDBBeanDao(DaoConfig config) {
        super(config);
    }

    public VehicleSoftDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between a plain CREATE TABLE, which fails on an existing table, and CREATE TABLE
        // IF NOT EXISTS, which leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. The text columns accept NULL, while the two INTEGER
        // value columns do not. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VEHICLE_SOFT_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"SOFT_CODE\" TEXT ," + // 1: softCode
                "\"LOGIN_NAME\" TEXT ," + // 2: loginName
                "\"DORRITRO_ID\" TEXT ," + // 3: dorritroId
                "\"SN\" TEXT ," + // 4: sn
                "\"LANGUAGE\" TEXT ," + // 5: language
                "\"EFFECTIVE_TIME\" TEXT ," + // 6: effectiveTime
                "\"SOFT_NAME\" TEXT ," + // 7: softName
                "\"AREA_SORT_VALUE\" INTEGER NOT NULL ," + // 8: areaSortValue
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 9: downType
                "\"JSON_STR\" TEXT ," + // 10: jsonStr
                "\"DATA_MD5\" TEXT );"); // 11: dataMD5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VEHICLE_SOFT_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VehicleSoftDBBean entity) {
        // The statement is reused between entities. Clearing it first ensures that any field left
        // unbound below is NULL, not a stale value from the previous entity.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        // When dbid is null nothing is bound, _id gets NULL on insert, and SQLite assigns a fresh
        // row id.
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String softCode = entity.getSoftCode();
        // Each nullable text field follows the same pattern: bind when present, otherwise leave
        // the slot NULL. An empty string is still bound as an empty string, not as NULL.
        if (softCode != null) {
            stmt.bindString(2, softCode);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(3, loginName);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(4, dorritroId);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(5, sn);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(6, language);
        }

        String effectiveTime = entity.getEffectiveTime();
        if (effectiveTime != null) {
            stmt.bindString(7, effectiveTime);
        }

        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(8, softName);
        }
        // Slots 9 and 10 are bound unconditionally because the getters return primitives. An unset
        // value is stored as 0.
        stmt.bindLong(9, entity.getAreaSortValue());
        stmt.bindLong(10, entity.getDownType());

        String jsonStr = entity.getJsonStr();
        if (jsonStr != null) {
            stmt.bindString(11, jsonStr);
        }

        String dataMD5 = entity.getDataMD5();
        if (dataMD5 != null) {
            stmt.bindString(12, dataMD5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VehicleSoftDBBean entity) {
        // Same slot layout as the DatabaseStatement overload, for Android's SQLiteStatement. Both
        // must change together.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String softCode = entity.getSoftCode();
        if (softCode != null) {
            stmt.bindString(2, softCode);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(3, loginName);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(4, dorritroId);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(5, sn);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(6, language);
        }

        String effectiveTime = entity.getEffectiveTime();
        if (effectiveTime != null) {
            stmt.bindString(7, effectiveTime);
        }

        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(8, softName);
        }
        stmt.bindLong(9, entity.getAreaSortValue());
        stmt.bindLong(10, entity.getDownType());

        String jsonStr = entity.getJsonStr();
        if (jsonStr != null) {
            stmt.bindString(11, jsonStr);
        }

        String dataMD5 = entity.getDataMD5();
        if (dataMD5 != null) {
            stmt.bindString(12, dataMD5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block. A NULL key reads as null, not
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VehicleSoftDBBean readEntity(Cursor cursor, int offset) {
        // Reads twelve consecutive columns from offset. When this table's columns follow 12
        // columns of another entity in a joined query, offset is 12 and softCode comes from column
        // 13. NULL text columns become null fields.
        VehicleSoftDBBean entity = new VehicleSoftDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dorritroId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // language
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // effectiveTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // softName
            cursor.getInt(offset + 8), // areaSortValue
            cursor.getInt(offset + 9), // downType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jsonStr
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // dataMD5
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VehicleSoftDBBean entity, int offset) {
        // Fills an existing entity instead of creating one, using the same offsets as the
        // constructor form. It is used when greenDAO refreshes an instance it already holds.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDorritroId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEffectiveTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSoftName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The two int columns are read without isNull checks because the schema declares them NOT
        // NULL.
        entity.setAreaSortValue(cursor.getInt(offset + 8));
        entity.setDownType(cursor.getInt(offset + 9));
        entity.setJsonStr(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDataMD5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(VehicleSoftDBBean entity, long rowId) {
        // Puts the SQLite row id onto the entity so that later update, delete and getKey calls
        // refer to the inserted row.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VehicleSoftDBBean entity) {
        // Returns null both for a null entity and for an entity whose dbid has not been assigned
        // yet.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VehicleSoftDBBean entity) {
        // Dereferences the entity, so callers must not pass null. True means a row id is already
        // set.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates for this type and refresh loaded entities in
        // place.
        return true;
    }

}
