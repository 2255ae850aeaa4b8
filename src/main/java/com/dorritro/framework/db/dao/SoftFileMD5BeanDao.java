/*
 * Stores SoftFileMD5Bean objects in the SOFT_FILE_MD5BEAN table for greenDAO's AbstractDao, with
 * the Long dbid kept in _id as the key. Four jobs rely on one column order: creating and dropping
 * the table, binding the 11 fields into a prepared statement, and rebuilding keys and objects from
 * cursor rows. In that order, Property ordinal n maps to column n, bind parameter n + 1 and cursor
 * column offset + n. After an insert, updateKeyAfterInsert writes SQLite's rowid back into the
 * object so that getKey and hasKey see it.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.SoftFileMD5Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SOFT_FILE_MD5BEAN", in the form greenDAO generates for the entity SoftFileMD5Bean.
 */
public class SoftFileMD5BeanDao extends AbstractDao<SoftFileMD5Bean, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; the three must stay equal.
     */
    public static final String TABLENAME = "SOFT_FILE_MD5BEAN";

    /**
     * Properties of entity SoftFileMD5Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 fix each column's place; only Dbid carries the primary-key flag.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property Sn = new Property(2, String.class, "sn", false, "SN");
        public final static Property SoftCode = new Property(3, String.class, "softCode", false, "SOFT_CODE");
        /**
         * downType, packageType and currentIndex are primitive ints. They map to NOT NULL columns
         * and are bound and read without null checks.
         */
        public final static Property DownType = new Property(4, int.class, "downType", false, "DOWN_TYPE");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        public final static Property PackageType = new Property(7, int.class, "packageType", false, "PACKAGE_TYPE");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
        public final static Property CurrentIndex = new Property(9, int.class, "currentIndex", false, "CURRENT_INDEX");
        public final static Property CurrentFunctionMask = new Property(10, String.class, "currentFunctionMask", false, "CURRENT_FUNCTION_MASK");
    }

    public SoftFileMD5BeanDao(DaoConfig config) {
        super(config);
    }

    public SoftFileMD5BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The clause is empty when ifNotExists is false, so creating a table that already exists
        // then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT has SQLite assign a new rowid, never reusing one from a deleted row,
        // whenever _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SOFT_FILE_MD5BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"USER_ID\" TEXT ," + // 1: userID
                "\"SN\" TEXT ," + // 2: sn
                "\"SOFT_CODE\" TEXT ," + // 3: softCode
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 4: downType
                "\"PATH\" TEXT ," + // 5: path
                "\"MD5\" TEXT ," + // 6: md5
                "\"PACKAGE_TYPE\" INTEGER NOT NULL ," + // 7: packageType
                "\"VERSION\" TEXT ," + // 8: version
                "\"CURRENT_INDEX\" INTEGER NOT NULL ," + // 9: currentIndex
                "\"CURRENT_FUNCTION_MASK\" TEXT );"); // 10: currentFunctionMask
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, an absent table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOFT_FILE_MD5BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SoftFileMD5Bean entity) {
        // Resets every parameter to NULL so that fields skipped below as null do not carry over
        // values from an earlier use of the same statement.
        stmt.clearBindings();

        // A null dbid leaves parameter 1 NULL so that SQLite generates the key on insert.
        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }

        String softCode = entity.getSoftCode();
        if (softCode != null) {
            stmt.bindString(4, softCode);
        }
        // Parameter 5 is ordinal 4; as a primitive, it is bound even when zero.
        stmt.bindLong(5, entity.getDownType());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
        stmt.bindLong(8, entity.getPackageType());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
        stmt.bindLong(10, entity.getCurrentIndex());

        // The last field is a String, so when it is null, parameter 11 stays NULL from
        // clearBindings.
        String currentFunctionMask = entity.getCurrentFunctionMask();
        if (currentFunctionMask != null) {
            stmt.bindString(11, currentFunctionMask);
        }
    }

    /**
     * Same bindings on Android's SQLiteStatement; edit both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SoftFileMD5Bean entity) {
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }

        String softCode = entity.getSoftCode();
        if (softCode != null) {
            stmt.bindString(4, softCode);
        }
        stmt.bindLong(5, entity.getDownType());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
        stmt.bindLong(8, entity.getPackageType());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
        stmt.bindLong(10, entity.getCurrentIndex());

        String currentFunctionMask = entity.getCurrentFunctionMask();
        if (currentFunctionMask != null) {
            stmt.bindString(11, currentFunctionMask);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the row; the key is read from offset +
        // 0, and a NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SoftFileMD5Bean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; with offset 0, for example, md5 is read from
        // column 6 and currentIndex from column 9.
        SoftFileMD5Bean entity = new SoftFileMD5Bean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // softCode
            cursor.getInt(offset + 4), // downType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
            cursor.getInt(offset + 7), // packageType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // version
            cursor.getInt(offset + 9), // currentIndex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // currentFunctionMask
        );
        return entity;
    }

    /**
     * Fills an existing object in place, with the same column mapping as the constructing
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SoftFileMD5Bean entity, int offset) {
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt without an isNull check depends on DOWN_TYPE being NOT NULL.
        entity.setDownType(cursor.getInt(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackageType(cursor.getInt(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrentIndex(cursor.getInt(offset + 9));
        entity.setCurrentFunctionMask(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Because _id is the INTEGER PRIMARY KEY, the rowid from the insert is the key; it is copied
     * into dbid and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(SoftFileMD5Bean entity, long rowId) {
        entity.setDbid(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity or for one not yet saved.
     */
    @Override
    public Long getKey(SoftFileMD5Bean entity) {
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this requires a non-null entity; it returns true once dbid has been assigned.
     */
    @Override
    public boolean hasKey(SoftFileMD5Bean entity) {
        return entity.getDbid() != null;
    }

    /**
     * Marks the entity as changeable in place, as the setter-based readEntity and
     * updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
