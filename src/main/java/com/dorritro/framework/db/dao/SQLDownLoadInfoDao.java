/*
 * Persists SQLDownLoadInfo objects in the SQLDOWN_LOAD_INFO SQLite table through greenDAO's
 * AbstractDao, one row per object keyed by the Long dbid in _id. The static createTable and
 * dropTable methods manage the schema. The bindValues overloads copy all 28 fields into a prepared
 * statement, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * object. The 28 positions are shared: Property ordinal n is CREATE TABLE column n, cursor column
 * offset + n and bind parameter n + 1. A field that is added or moved must therefore be changed in
 * each place at once. Object fields become nullable columns, while primitive fields become NOT
 * NULL INTEGER columns.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.SQLDownLoadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQLDOWN_LOAD_INFO", in the form greenDAO generates for the entity SQLDownLoadInfo.
 */
public class SQLDownLoadInfoDao extends AbstractDao<SQLDownLoadInfo, Long> {

    /**
     * Has to match the literal table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "SQLDOWN_LOAD_INFO";

    /**
     * Properties of entity SQLDownLoadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 27 without gaps and follow the column order in createTable. Dbid
         * is the only entry with the primary-key flag set.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property TaskID = new Property(2, String.class, "taskID", false, "TASK_ID");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        /**
         * fileSize, downloadSize, localFileSize and totalSize are Java long values. They are
         * stored in 64-bit INTEGER columns and read back with getLong, so any long value
         * round-trips.
         */
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DownloadSize = new Property(7, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property DownType = new Property(8, int.class, "downType", false, "DOWN_TYPE");
        public final static Property Sn = new Property(9, String.class, "sn", false, "SN");
        public final static Property Language = new Property(10, String.class, "language", false, "LANGUAGE");
        public final static Property BusinessId = new Property(11, int.class, "businessId", false, "BUSINESS_ID");
        public final static Property Count = new Property(12, int.class, "count", false, "COUNT");
        /**
         * SQLite has no boolean column type, so this flag is stored as INTEGER 1 or 0 and decoded
         * again in readEntity.
         */
        public final static Property ErrorEx = new Property(13, boolean.class, "errorEx", false, "ERROR_EX");
        public final static Property PackageType = new Property(14, int.class, "packageType", false, "PACKAGE_TYPE");
        public final static Property Version = new Property(15, String.class, "version", false, "VERSION");
        public final static Property DbVersion = new Property(16, int.class, "dbVersion", false, "DB_VERSION");
        public final static Property SplitType = new Property(17, int.class, "splitType", false, "SPLIT_TYPE");
        public final static Property JsonPackageType = new Property(18, String.class, "jsonPackageType", false, "JSON_PACKAGE_TYPE");
        public final static Property LocalFileSize = new Property(19, long.class, "localFileSize", false, "LOCAL_FILE_SIZE");
        public final static Property AreaSortValue = new Property(20, int.class, "areaSortValue", false, "AREA_SORT_VALUE");
        public final static Property CurrentIndex = new Property(21, int.class, "currentIndex", false, "CURRENT_INDEX");
        public final static Property CurrentFunctionMask = new Property(22, String.class, "currentFunctionMask", false, "CURRENT_FUNCTION_MASK");
        public final static Property SourceFunctionMask = new Property(23, String.class, "sourceFunctionMask", false, "SOURCE_FUNCTION_MASK");
        public final static Property LabFunctionMask = new Property(24, String.class, "labFunctionMask", false, "LAB_FUNCTION_MASK");
        public final static Property LangFunctionMask = new Property(25, String.class, "langFunctionMask", false, "LANG_FUNCTION_MASK");
        public final static Property DownLanguage = new Property(26, String.class, "downLanguage", false, "DOWN_LANGUAGE");
        /**
         * This is the last ordinal, 27, so bindValues ends at parameter 28 and readEntity at
         * offset + 27.
         */
        public final static Property TotalSize = new Property(27, long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public SQLDownLoadInfoDao(DaoConfig config) {
        super(config);
    }

    public SQLDownLoadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the clause, creating a table that already exists does nothing; with ifNotExists
        // false, the statement fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every Java primitive field gets INTEGER NOT NULL here, which matches the unconditional
        // binds and the unchecked cursor reads below. The String fields stay nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SQLDOWN_LOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
                "\"USER_ID\" TEXT ," + // 1: userID
                "\"TASK_ID\" TEXT ," + // 2: taskID
                "\"URL\" TEXT ," + // 3: url
                "\"FILE_PATH\" TEXT ," + // 4: filePath
                "\"FILE_NAME\" TEXT ," + // 5: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 7: downloadSize
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 8: downType
                "\"SN\" TEXT ," + // 9: sn
                "\"LANGUAGE\" TEXT ," + // 10: language
                "\"BUSINESS_ID\" INTEGER NOT NULL ," + // 11: businessId
                "\"COUNT\" INTEGER NOT NULL ," + // 12: count
                "\"ERROR_EX\" INTEGER NOT NULL ," + // 13: errorEx
                "\"PACKAGE_TYPE\" INTEGER NOT NULL ," + // 14: packageType
                "\"VERSION\" TEXT ," + // 15: version
                "\"DB_VERSION\" INTEGER NOT NULL ," + // 16: dbVersion
                "\"SPLIT_TYPE\" INTEGER NOT NULL ," + // 17: splitType
                "\"JSON_PACKAGE_TYPE\" TEXT ," + // 18: jsonPackageType
                "\"LOCAL_FILE_SIZE\" INTEGER NOT NULL ," + // 19: localFileSize
                "\"AREA_SORT_VALUE\" INTEGER NOT NULL ," + // 20: areaSortValue
                "\"CURRENT_INDEX\" INTEGER NOT NULL ," + // 21: currentIndex
                "\"CURRENT_FUNCTION_MASK\" TEXT ," + // 22: currentFunctionMask
                "\"SOURCE_FUNCTION_MASK\" TEXT ," + // 23: sourceFunctionMask
                "\"LAB_FUNCTION_MASK\" TEXT ," + // 24: labFunctionMask
                "\"LANG_FUNCTION_MASK\" TEXT ," + // 25: langFunctionMask
                "\"DOWN_LANGUAGE\" TEXT ," + // 26: downLanguage
                "\"TOTAL_SIZE\" INTEGER NOT NULL );"); // 27: totalSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted as in createTable. With ifExists false, dropping an absent
        // table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQLDOWN_LOAD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 28 parameters in Property order, each at its ordinal plus one. dbid and the String
     * fields are bound only when non-null; primitives are bound unconditionally.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SQLDownLoadInfo entity) {
        // The statement is reused, so a null field skipped below would otherwise keep the value
        // bound for a previous entity. After clearing, it is NULL.
        stmt.clearBindings();

        // Leaving _id NULL on insert lets AUTOINCREMENT choose a fresh rowid, which
        // updateKeyAfterInsert later copies back into dbid.
        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        // Index 7 holds ordinal 6, and the index stays one ahead of the ordinal throughout; for
        // example, downType (ordinal 8) is parameter 9.
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getDownloadSize());
        stmt.bindLong(9, entity.getDownType());

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(11, language);
        }
        stmt.bindLong(12, entity.getBusinessId());
        stmt.bindLong(13, entity.getCount());
        // Encodes the flag as 1 for true and 0 for false, the values the read side tests with !=
        // 0.
        stmt.bindLong(14, entity.isErrorEx() ? 1L: 0L);
        stmt.bindLong(15, entity.getPackageType());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
        stmt.bindLong(17, entity.getDbVersion());
        stmt.bindLong(18, entity.getSplitType());

        String jsonPackageType = entity.getJsonPackageType();
        if (jsonPackageType != null) {
            stmt.bindString(19, jsonPackageType);
        }
        // Parameters 20 to 22 carry the primitives localFileSize, areaSortValue and currentIndex,
        // whose columns are all NOT NULL.
        stmt.bindLong(20, entity.getLocalFileSize());
        stmt.bindLong(21, entity.getAreaSortValue());
        stmt.bindLong(22, entity.getCurrentIndex());

        String currentFunctionMask = entity.getCurrentFunctionMask();
        if (currentFunctionMask != null) {
            stmt.bindString(23, currentFunctionMask);
        }

        String sourceFunctionMask = entity.getSourceFunctionMask();
        if (sourceFunctionMask != null) {
            stmt.bindString(24, sourceFunctionMask);
        }

        String labFunctionMask = entity.getLabFunctionMask();
        if (labFunctionMask != null) {
            stmt.bindString(25, labFunctionMask);
        }

        String langFunctionMask = entity.getLangFunctionMask();
        if (langFunctionMask != null) {
            stmt.bindString(26, langFunctionMask);
        }

        String downLanguage = entity.getDownLanguage();
        if (downLanguage != null) {
            stmt.bindString(27, downLanguage);
        }
        // This is the final parameter; the statement needs exactly 28 placeholders in this column
        // order for the indexes above to land correctly.
        stmt.bindLong(28, entity.getTotalSize());
    }

    /**
     * Mirrors the DatabaseStatement overload index for index on Android's SQLiteStatement; keep
     * the two bodies identical when the schema changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SQLDownLoadInfo entity) {
        stmt.clearBindings();

        Long dbid = entity.getDbid();
        if (dbid != null) {
            stmt.bindLong(1, dbid);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getDownloadSize());
        stmt.bindLong(9, entity.getDownType());

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(11, language);
        }
        stmt.bindLong(12, entity.getBusinessId());
        stmt.bindLong(13, entity.getCount());
        stmt.bindLong(14, entity.isErrorEx() ? 1L: 0L);
        stmt.bindLong(15, entity.getPackageType());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
        stmt.bindLong(17, entity.getDbVersion());
        stmt.bindLong(18, entity.getSplitType());

        String jsonPackageType = entity.getJsonPackageType();
        if (jsonPackageType != null) {
            stmt.bindString(19, jsonPackageType);
        }
        stmt.bindLong(20, entity.getLocalFileSize());
        stmt.bindLong(21, entity.getAreaSortValue());
        stmt.bindLong(22, entity.getCurrentIndex());

        String currentFunctionMask = entity.getCurrentFunctionMask();
        if (currentFunctionMask != null) {
            stmt.bindString(23, currentFunctionMask);
        }

        String sourceFunctionMask = entity.getSourceFunctionMask();
        if (sourceFunctionMask != null) {
            stmt.bindString(24, sourceFunctionMask);
        }

        String labFunctionMask = entity.getLabFunctionMask();
        if (labFunctionMask != null) {
            stmt.bindString(25, labFunctionMask);
        }

        String langFunctionMask = entity.getLangFunctionMask();
        if (langFunctionMask != null) {
            stmt.bindString(26, langFunctionMask);
        }

        String downLanguage = entity.getDownLanguage();
        if (downLanguage != null) {
            stmt.bindString(27, downLanguage);
        }
        stmt.bindLong(28, entity.getTotalSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SQLDownLoadInfo readEntity(Cursor cursor, int offset) {
        // Rebuilds an object through the all-arguments constructor, whose parameters follow
        // ordinal order. Nullable columns pass an isNull test first, while NOT NULL ones are read
        // directly. With offset 2, for example, fileSize comes from cursor column 8 and totalSize
        // from column 29.
        SQLDownLoadInfo entity = new SQLDownLoadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.getLong(offset + 6), // fileSize
            cursor.getLong(offset + 7), // downloadSize
            cursor.getInt(offset + 8), // downType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // language
            cursor.getInt(offset + 11), // businessId
            cursor.getInt(offset + 12), // count
            cursor.getShort(offset + 13) != 0, // errorEx
            cursor.getInt(offset + 14), // packageType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // version
            cursor.getInt(offset + 16), // dbVersion
            cursor.getInt(offset + 17), // splitType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // jsonPackageType
            cursor.getLong(offset + 19), // localFileSize
            cursor.getInt(offset + 20), // areaSortValue
            cursor.getInt(offset + 21), // currentIndex
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // currentFunctionMask
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sourceFunctionMask
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // labFunctionMask
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // langFunctionMask
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // downLanguage
            cursor.getLong(offset + 27) // totalSize
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SQLDownLoadInfo entity, int offset) {
        // Refills an existing instance instead of creating one, with the same offsets and
        // conversions as the constructing readEntity.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setDownloadSize(cursor.getLong(offset + 7));
        entity.setDownType(cursor.getInt(offset + 8));
        entity.setSn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLanguage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBusinessId(cursor.getInt(offset + 11));
        entity.setCount(cursor.getInt(offset + 12));
        // A stored 1 gives true and 0 gives false; any other non-zero value also reads as true.
        entity.setErrorEx(cursor.getShort(offset + 13) != 0);
        entity.setPackageType(cursor.getInt(offset + 14));
        entity.setVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDbVersion(cursor.getInt(offset + 16));
        entity.setSplitType(cursor.getInt(offset + 17));
        entity.setJsonPackageType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalFileSize(cursor.getLong(offset + 19));
        entity.setAreaSortValue(cursor.getInt(offset + 20));
        entity.setCurrentIndex(cursor.getInt(offset + 21));
        entity.setCurrentFunctionMask(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSourceFunctionMask(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLabFunctionMask(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLangFunctionMask(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDownLanguage(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // totalSize is read with getLong, so the full 64-bit value comes back.
        entity.setTotalSize(cursor.getLong(offset + 27));
    }

    /**
     * rowId is the rowid SQLite produced for the insert, which equals _id for an INTEGER PRIMARY
     * KEY column. It is written into dbid and returned boxed as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SQLDownLoadInfo entity, long rowId) {
        entity.setDbid(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for one whose dbid is unset.
     */
    @Override
    public Long getKey(SQLDownLoadInfo entity) {
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a check, so a null argument throws NullPointerException.
     * Otherwise it reports whether dbid is set.
     */
    @Override
    public boolean hasKey(SQLDownLoadInfo entity) {
        return entity.getDbid() != null;
    }

    /**
     * Declares the entity mutable to AbstractDao, which matches the setter-based readEntity
     * overload and updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
