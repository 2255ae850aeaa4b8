/*
 * Maps RecentlyBean objects to rows of the RECENTLY_BEAN SQLite table and back for greenDAO's
 * AbstractDao, keyed by the Long dbid stored in the _id column. createTable and dropTable issue
 * the schema statements. The two bindValues overloads copy the fields into a prepared statement,
 * and readKey and the readEntity methods rebuild keys and objects from cursor rows. One column
 * order runs through all of them: Property ordinal n is CREATE TABLE column n, bind parameter n +
 * 1 and cursor column offset + n. A field that is added or moved has to be changed in every one of
 * these places together.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.RecentlyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENTLY_BEAN", in the form greenDAO generates for the entity RecentlyBean.
 */
public class RecentlyBeanDao extends AbstractDao<RecentlyBean, Long> {

    /**
     * Must equal the quoted table name that createTable and dropTable write out literally.
     */
    public static final String TABLENAME = "RECENTLY_BEAN";

    /**
     * Properties of entity RecentlyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, used as the cursor offset in readEntity and,
         * plus one, as the bind index. Only Dbid sets the primary-key flag.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property SoftCode = new Property(1, String.class, "softCode", false, "SOFT_CODE");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property DorritroId = new Property(3, String.class, "dorritroId", false, "DORRITRO_ID");
        public final static Property Sn = new Property(4, String.class, "sn", false, "SN");
        public final static Property Json = new Property(5, String.class, "json", false, "JSON");
        public final static Property Language = new Property(6, String.class, "language", false, "LANGUAGE");
        /**
         * downType is a primitive int, so its column is NOT NULL and the code binds and reads it
         * without a null check.
         */
        public final static Property DownType = new Property(7, int.class, "downType", false, "DOWN_TYPE");
    }

    public RecentlyBeanDao(DaoConfig config) {
        super(config);
    }

    public RecentlyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false,
        // SQLite reports an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign a new rowid, never reused from a deleted row, whenever
        // _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENTLY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"SOFT_CODE\" TEXT ," + // 1: softCode
                "\"LOGIN_NAME\" TEXT ," + // 2: loginName
                "\"DORRITRO_ID\" TEXT ," + // 3: dorritroId
                "\"SN\" TEXT ," + // 4: sn
                "\"JSON\" TEXT ," + // 5: json
                "\"LANGUAGE\" TEXT ," + // 6: language
                "\"DOWN_TYPE\" INTEGER NOT NULL );"); // 7: downType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails rather than doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENTLY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentlyBean entity) {
        // The statement is reused, and a null field below is simply skipped. Without this reset, a
        // skipped parameter would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();

        // A null dbid leaves parameter 1 NULL so that SQLite generates the key; a set dbid is
        // written as it is.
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

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        // Index 8 is ordinal 7 plus one; the int widens to long and is bound unconditionally, zero
        // included.
        stmt.bindLong(8, entity.getDownType());
    }

    /**
     * Binds the same values, index for index, on Android's own statement type; change both
     * overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentlyBean entity) {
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

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        stmt.bindLong(8, entity.getDownType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is at offset + 0; a
        // NULL _id yields a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Constructor arguments follow ordinal order; with offset 0, for example, downType is read
     * from column 7.
     */
    @Override
    public RecentlyBean readEntity(Cursor cursor, int offset) {
        RecentlyBean entity = new RecentlyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dorritroId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // json
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // language
            cursor.getInt(offset + 7) // downType
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance, using the same offsets and null handling as
     * the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, RecentlyBean entity, int offset) {
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDorritroId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownType(cursor.getInt(offset + 7));
    }

    /**
     * rowId is the rowid SQLite returned for the insert, which equals _id for an INTEGER PRIMARY
     * KEY column. Storing it in dbid makes getKey and hasKey see the saved row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecentlyBean entity, long rowId) {
        entity.setDbid(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose dbid is not yet set.
     */
    @Override
    public Long getKey(RecentlyBean entity) {
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(RecentlyBean entity) {
        return entity.getDbid() != null;
    }

    /**
     * Tells AbstractDao that instances can change in place, as the setter-based readEntity and
     * updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
