/*
 * Maps LocalVehicleInfoBean objects to rows of LOCAL_VEHICLE_INFO_BEAN for greenDAO's AbstractDao.
 * Nine properties fix ordinals 0–8. The same order governs the CREATE statement, the parameter
 * indexes in bindValues (ordinal + 1) and the cursor columns in readEntity (offset + ordinal).
 * Moving a column in one place without the others would shift every later value. The dbid key is
 * assigned by SQLite on insert and copied back by updateKeyAfterInsert. downType is the one
 * primitive field and the only non-key column that cannot be NULL.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.LocalVehicleInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_VEHICLE_INFO_BEAN", in the form greenDAO generates for the entity LocalVehicleInfoBean.
 */
public class LocalVehicleInfoBeanDao extends AbstractDao<LocalVehicleInfoBean, Long> {

    public static final String TABLENAME = "LOCAL_VEHICLE_INFO_BEAN";

    /**
     * Properties of entity LocalVehicleInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key (fourth argument true), stored in _id at ordinal 0.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property SoftCode = new Property(1, String.class, "softCode", false, "SOFT_CODE");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property DorritroId = new Property(3, String.class, "dorritroId", false, "DORRITRO_ID");
        public final static Property Sn = new Property(4, String.class, "sn", false, "SN");
        public final static Property Language = new Property(5, String.class, "language", false, "LANGUAGE");
        public final static Property Area = new Property(6, String.class, "area", false, "AREA");
        /**
         * int.class marks downType as never null; it sits at ordinal 7 between two nullable text
         * columns.
         */
        public final static Property DownType = new Property(7, int.class, "downType", false, "DOWN_TYPE");
        public final static Property JsonStr = new Property(8, String.class, "jsonStr", false, "JSON_STR");
    }

    public LocalVehicleInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public LocalVehicleInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting every identifier keeps the names valid SQL whatever words they contain. With
        // ifNotExists false, the call fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_VEHICLE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"SOFT_CODE\" TEXT ," + // 1: softCode
                "\"LOGIN_NAME\" TEXT ," + // 2: loginName
                "\"DORRITRO_ID\" TEXT ," + // 3: dorritroId
                "\"SN\" TEXT ," + // 4: sn
                "\"LANGUAGE\" TEXT ," + // 5: language
                "\"AREA\" TEXT ," + // 6: area
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 7: downType
                "\"JSON_STR\" TEXT );"); // 8: jsonStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_VEHICLE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalVehicleInfoBean entity) {
        // Clearing old bindings first makes each null field skipped below go to SQLite as NULL.
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            // With dbid null, parameter 1 stays NULL and AUTOINCREMENT gives the row a new key
            // larger than any used before in the table.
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

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(7, area);
        }
        // downType is bound without a null check at index 8 (ordinal 7 + 1); the int is widened to
        // long.
        stmt.bindLong(8, entity.getDownType());

        String jsonStr = entity.getJsonStr();
        if (jsonStr != null) {
            // jsonStr is the last column, ordinal 8, so it binds to parameter 9; the other text
            // fields follow the same +1 rule.
            stmt.bindString(9, jsonStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalVehicleInfoBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the nine
        // bindings must stay the same in both.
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

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(7, area);
        }
        stmt.bindLong(8, entity.getDownType());

        String jsonStr = entity.getJsonStr();
        if (jsonStr != null) {
            stmt.bindString(9, jsonStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first cursor column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalVehicleInfoBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal: with offset 4, sn comes from column 8, downType
        // from 11 and jsonStr from 12. downType is read with getInt and no isNull test, relying on
        // NOT NULL.
        LocalVehicleInfoBean entity = new LocalVehicleInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dorritroId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // language
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // area
            cursor.getInt(offset + 7), // downType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // jsonStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalVehicleInfoBean entity, int offset) {
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDorritroId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Same NOT NULL assumption as the constructor form: no isNull test for downType.
        entity.setDownType(cursor.getInt(offset + 7));
        entity.setJsonStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalVehicleInfoBean entity, long rowId) {
        // Copies the SQLite rowid into dbid so the entity now carries the key it was stored under.
        entity.setDbid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalVehicleInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalVehicleInfoBean entity) {
        // Calls getDbid directly, so a null entity is not accepted here.
        return entity.getDbid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO updates on this entity type.
        return true;
    }

}
