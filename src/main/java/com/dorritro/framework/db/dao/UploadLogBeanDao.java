/*
 * Maps UploadLogBean objects to and from rows of the UPLOAD_LOG_BEAN SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable build the schema. greenDAO calls the bindValues overloads
 * to fill insert and update statements, readEntity and readKey to turn cursor rows back into
 * objects, and updateKeyAfterInsert to copy the new row id onto the entity. Every method relies on
 * one fixed column order, which the Properties ordinals, the CREATE TABLE text, the bind indexes
 * and the cursor offsets all share.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.UploadLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_LOG_BEAN", in the form greenDAO generates for the entity UploadLogBean.
 */
public class UploadLogBeanDao extends AbstractDao<UploadLogBean, Long> {

    /**
     * Must equal the quoted table name written into createTable and dropTable, since greenDAO
     * builds its queries from this constant.
     */
    public static final String TABLENAME = "UPLOAD_LOG_BEAN";

    /**
     * Properties of entity UploadLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE, its bind index minus one in
         * bindValues, and its distance from the cursor offset in readEntity. Reordering any one of
         * these without the others puts values in the wrong columns. DbId is the only primary key
         * and maps to _id.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property AppTag = new Property(2, String.class, "appTag", false, "APP_TAG");
        public final static Property ParamsJson = new Property(3, String.class, "paramsJson", false, "PARAMS_JSON");
        /**
         * Declared as primitive int, so the column is NOT NULL and the value is bound on every
         * write, with 0 when it was never set.
         */
        public final static Property DownType = new Property(4, int.class, "downType", false, "DOWN_TYPE");
        public final static Property VehicleName = new Property(5, String.class, "vehicleName", false, "VEHICLE_NAME");
        public final static Property Vin = new Property(6, String.class, "vin", false, "VIN");
        public final static Property Maintain = new Property(7, String.class, "maintain", false, "MAINTAIN");
    }

    /**
     * Both constructors pass the DaoConfig, which carries the table's statements and identity
     * scope, straight to AbstractDao.
     */
    public UploadLogBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "UPLOAD_LOG_BEAN", so a
        // second call on an existing schema succeeds instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used, so ids of deleted
        // rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"TAG\" TEXT ," + // 1: tag
                "\"APP_TAG\" TEXT ," + // 2: appTag
                "\"PARAMS_JSON\" TEXT ," + // 3: paramsJson
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 4: downType
                "\"VEHICLE_NAME\" TEXT ," + // 5: vehicleName
                "\"VIN\" TEXT ," + // 6: vin
                "\"MAINTAIN\" TEXT );"); // 7: maintain
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadLogBean entity) {
        // The compiled statement is reused for each entity. Clearing first means any field skipped
        // below binds as SQL NULL and does not keep the previous entity's value.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId stays unbound, so _id receives NULL on insert and SQLite assigns the next
        // row id, which updateKeyAfterInsert then copies back.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }

        String appTag = entity.getAppTag();
        if (appTag != null) {
            stmt.bindString(3, appTag);
        }

        String paramsJson = entity.getParamsJson();
        if (paramsJson != null) {
            stmt.bindString(4, paramsJson);
        }
        // Bound without a null check because the getter yields an int, matching the NOT NULL
        // DOWN_TYPE column.
        stmt.bindLong(5, entity.getDownType());

        String vehicleName = entity.getVehicleName();
        if (vehicleName != null) {
            stmt.bindString(6, vehicleName);
        }

        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(7, vin);
        }

        String maintain = entity.getMaintain();
        if (maintain != null) {
            stmt.bindString(8, maintain);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadLogBean entity) {
        // Same mapping as the DatabaseStatement overload but for Android's own SQLiteStatement.
        // Any change to one must be made to both.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }

        String appTag = entity.getAppTag();
        if (appTag != null) {
            stmt.bindString(3, appTag);
        }

        String paramsJson = entity.getParamsJson();
        if (paramsJson != null) {
            stmt.bindString(4, paramsJson);
        }
        stmt.bindLong(5, entity.getDownType());

        String vehicleName = entity.getVehicleName();
        if (vehicleName != null) {
            stmt.bindString(6, vehicleName);
        }

        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(7, vin);
        }

        String maintain = entity.getMaintain();
        if (maintain != null) {
            stmt.bindString(8, maintain);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 relative to offset is _id. A NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UploadLogBean readEntity(Cursor cursor, int offset) {
        // Reads columns starting at offset, so a joined row whose first column is offset 3 yields
        // tag from column 4. NULL text columns become null fields instead of empty strings.
        UploadLogBean entity = new UploadLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appTag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramsJson
            cursor.getInt(offset + 4), // downType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vehicleName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // maintain
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadLogBean entity, int offset) {
        // Refreshes an existing instance in place, for example one already held in the identity
        // scope, using the same offsets as the constructor form.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParamsJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check is needed, since DOWN_TYPE is NOT NULL. A NULL there would read as 0
        // anyway.
        entity.setDownType(cursor.getInt(offset + 4));
        entity.setVehicleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMaintain(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadLogBean entity, long rowId) {
        // Gives the entity the id SQLite chose, so later updates and deletes find the same row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadLogBean entity) {
        // Returns null both for a null entity and for one that was never inserted.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadLogBean entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update rows and refresh loaded entities in place through the
        // three-argument readEntity.
        return true;
    }

}
