/*
 * Maps HistoryRecordDiagBean objects to rows of the HISTORY_RECORD_DIAG_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the Long record_time stored in the _id column. The Properties
 * ordinals, the column order in createTable, the bind indexes in both bindValues methods and the
 * cursor offsets in both readEntity methods share one order of 38 columns. Adding, removing or
 * moving a column therefore means changing all of them together. Writes flow from entity to
 * statement through bindValues, reads flow from cursor to entity through readEntity, and after an
 * insert updateKeyAfterInsert copies the row id back into the entity.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.HistoryRecordDiagBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches record_time. AbstractDao drives inserts, loads and updates through the
 * overridden methods below, handing them statements and cursors whose columns follow the order
 * defined in Properties and createTable.
 */
public class HistoryRecordDiagBeanDao extends AbstractDao<HistoryRecordDiagBean, Long> {

    /**
     * Same name as the quoted literal written out in createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "HISTORY_RECORD_DIAG_BEAN";

    /**
     * Properties of entity HistoryRecordDiagBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag, and the Java field record_time lives in the
         * column named _id, not RECORD_TIME. Each ordinal N here is read from cursor column
         * offset+N in readEntity and bound at parameter N+1 in bindValues. For example, Total at
         * ordinal 29 is read from offset+29 and bound at index 30.
         */
        public final static Property Record_time = new Property(0, Long.class, "record_time", true, "_id");
        /**
         * display_time is a separate nullable Long, stored as INTEGER and unrelated to the key.
         */
        public final static Property Display_time = new Property(1, Long.class, "display_time", false,"DISPLAY_TIME");
        public final static Property Sn = new Property(2, String.class, "sn", false, "SN");
        public final static Property Vin = new Property(3, String.class, "vin", false, "VIN");
        /**
         * DownType uses primitive int, matching the NOT NULL DOWN_TYPE column; it is always bound
         * and read back without a null check, so it cannot represent a missing value.
         */
        public final static Property DownType = new Property(4, int.class, "downType", false, "DOWN_TYPE");
        public final static Property Maintain = new Property(5, String.class, "maintain", false, "MAINTAIN");
        public final static Property LoginName = new Property(6, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property DorritroId = new Property(7, String.class, "dorritroId", false, "DORRITRO_ID");
        public final static Property Language = new Property(8, String.class, "language", false, "LANGUAGE");
        public final static Property StrRecord = new Property(9, String.class, "strRecord", false, "STR_RECORD");
        public final static Property MStDtcReportItemEx = new Property(10, String.class, "mStDtcReportItemEx", false, "M_ST_DTC_REPORT_ITEM_EX");
        public final static Property MVehicleInfoBean = new Property(11, String.class, "mVehicleInfoBean", false, "M_VEHICLE_INFO_BEAN");
        public final static Property MMileage = new Property(12, String.class, "mMileage", false, "M_MILEAGE");
        public final static Property MMilOnMileage = new Property(13, String.class, "mMilOnMileage", false, "M_MIL_ON_MILEAGE");
        public final static Property DiagnosePath = new Property(14, String.class, "diagnosePath", false, "DIAGNOSE_PATH");
        public final static Property ReportPath = new Property(15, String.class, "reportPath", false, "REPORT_PATH");
        public final static Property AppVersionName = new Property(16, String.class, "appVersionName", false, "APP_VERSION_NAME");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        public final static Property ImageListJson = new Property(18, String.class, "imageListJson", false, "IMAGE_LIST_JSON");
        public final static Property DescribeInfoBeanJson = new Property(19, String.class, "describeInfoBeanJson", false, "DESCRIBE_INFO_BEAN_JSON");
        public final static Property ReportName = new Property(20, String.class, "reportName", false, "REPORT_NAME");
        public final static Property MMileageUnit = new Property(21, String.class, "mMileageUnit", false, "M_MILEAGE_UNIT");
        public final static Property AttributeStr = new Property(22, String.class, "attributeStr", false, "ATTRIBUTE_STR");
        public final static Property Car_make = new Property(23, String.class, "car_make", false, "CAR_MAKE");
        public final static Property Car_model = new Property(24, String.class, "car_model", false, "CAR_MODEL");
        public final static Property Car_year = new Property(25, String.class, "car_year", false, "CAR_YEAR");
        public final static Property Car_info = new Property(26, String.class, "car_info", false, "CAR_INFO");
        public final static Property Car_subtype = new Property(27, String.class, "car_subtype", false, "CAR_SUBTYPE");
        public final static Property HidMapJson = new Property(28, String.class, "hidMapJson", false, "HID_MAP_JSON");
        /**
         * Total is a boxed Integer, so a null is kept as SQL NULL and stays distinct from 0,
         * unlike AppLanguageId at ordinal 30, which is primitive and NOT NULL.
         */
        public final static Property Total = new Property(29, Integer.class, "total", false, "TOTAL");
        public final static Property AppLanguageId = new Property(30, int.class, "appLanguageId", false, "APP_LANGUAGE_ID");
        /**
         * Appunikey maps to a UNIQUE column: SQLite rejects a second row with the same non-null
         * value but accepts any number of NULLs.
         */
        public final static Property Appunikey = new Property(31, String.class, "appunikey", false, "APPUNIKEY");
        public final static Property Report = new Property(32, String.class, "report", false, "REPORT");
        public final static Property CarSoftwareCode = new Property(33, String.class, "carSoftwareCode", false, "CAR_SOFTWARE_CODE");
        /**
         * A Long field over an INTEGER column, bound with bindLong and read with getLong, so the
         * full 64-bit range round-trips.
         */
        public final static Property DiagShowSecondaryTypeEx = new Property(34, Long.class, "diagShowSecondaryTypeEx", false, "DIAG_SHOW_SECONDARY_TYPE_EX");
        /**
         * Uid maps to a UNIQUE column too, with the same rule: duplicate non-null values are
         * rejected, NULLs are not.
         */
        public final static Property Uid = new Property(35, Integer.class, "uid", false, "UID");
        public final static Property UploadStatus = new Property(36, Integer.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property DeleteFlag = new Property(37, Integer.class, "deleteFlag", false, "DELETE_FLAG");
    }

    /**
     * Both arguments go straight to AbstractDao; DaoConfig supplies the table and column metadata,
     * and the session links this DAO with the others created from it.
     */
    public HistoryRecordDiagBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. With false, an existing
        // table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, "_id" declared as INTEGER PRIMARY KEY is an alias of the rowid. An insert
        // with no key bound lets SQLite pick the next id, and that id is what updateKeyAfterInsert
        // writes back. Only DOWN_TYPE and APP_LANGUAGE_ID are NOT NULL, and only APPUNIKEY and UID
        // are UNIQUE. The trailing comments give each column's Properties ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_RECORD_DIAG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: record_time
                "\"DISPLAY_TIME\" INTEGER," + // 1: display_time
                "\"SN\" TEXT," + // 2: sn
                "\"VIN\" TEXT," + // 3: vin
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 4: downType
                "\"MAINTAIN\" TEXT," + // 5: maintain
                "\"LOGIN_NAME\" TEXT," + // 6: loginName
                "\"DORRITRO_ID\" TEXT," + // 7: dorritroId
                "\"LANGUAGE\" TEXT," + // 8: language
                "\"STR_RECORD\" TEXT," + // 9: strRecord
                "\"M_ST_DTC_REPORT_ITEM_EX\" TEXT," + // 10: mStDtcReportItemEx
                "\"M_VEHICLE_INFO_BEAN\" TEXT," + // 11: mVehicleInfoBean
                "\"M_MILEAGE\" TEXT," + // 12: mMileage
                "\"M_MIL_ON_MILEAGE\" TEXT," + // 13: mMilOnMileage
                "\"DIAGNOSE_PATH\" TEXT," + // 14: diagnosePath
                "\"REPORT_PATH\" TEXT," + // 15: reportPath
                "\"APP_VERSION_NAME\" TEXT," + // 16: appVersionName
                "\"REMARK\" TEXT," + // 17: remark
                "\"IMAGE_LIST_JSON\" TEXT," + // 18: imageListJson
                "\"DESCRIBE_INFO_BEAN_JSON\" TEXT," + // 19: describeInfoBeanJson
                "\"REPORT_NAME\" TEXT," + // 20: reportName
                "\"M_MILEAGE_UNIT\" TEXT," + // 21: mMileageUnit
                "\"ATTRIBUTE_STR\" TEXT," + // 22: attributeStr
                "\"CAR_MAKE\" TEXT," + // 23: car_make
                "\"CAR_MODEL\" TEXT," + // 24: car_model
                "\"CAR_YEAR\" TEXT," + // 25: car_year
                "\"CAR_INFO\" TEXT," + // 26: car_info
                "\"CAR_SUBTYPE\" TEXT," + // 27: car_subtype
                "\"HID_MAP_JSON\" TEXT," + // 28: hidMapJson
                "\"TOTAL\" INTEGER," + // 29: total
                "\"APP_LANGUAGE_ID\" INTEGER NOT NULL ," + // 30: appLanguageId
                "\"APPUNIKEY\" TEXT UNIQUE ," + // 31: appunikey
                "\"REPORT\" TEXT," + // 32: report
                "\"CAR_SOFTWARE_CODE\" TEXT," + // 33: carSoftwareCode
                "\"DIAG_SHOW_SECONDARY_TYPE_EX\" INTEGER," + // 34: diagShowSecondaryTypeEx
                "\"UID\" INTEGER UNIQUE ," + // 35: uid
                "\"UPLOAD_STATUS\" INTEGER," + // 36: uploadStatus
                "\"DELETE_FLAG\" INTEGER);"); // 37: deleteFlag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is a no-op; with false, DROP TABLE fails when the
        // table is absent. Either way, every stored record is lost when the table exists.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_RECORD_DIAG_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, HistoryRecordDiagBean entity) {
        // Clearing comes first because every null field below is skipped rather than bound. If the
        // same statement is executed for several entities, a skipped parameter would otherwise
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null record_time leaves parameter 1 as NULL, so on insert SQLite assigns a fresh rowid
        // for _id. A non-null value is inserted as that exact id.
        Long record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindLong(1, record_time);
        }

        Long display_time = entity.getDisplay_time();
        if (display_time != null) {
            stmt.bindLong(2, display_time);
        }

        // Each nullable field follows this pattern: read once through the getter, then bound only
        // when non-null, at the Properties ordinal plus one. For example, sn at ordinal 2 goes to
        // index 3, and an empty string is bound as is, not treated as null.
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }

        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(4, vin);
        }
        // No null check here: downType is a primitive int, so index 5 is always bound, which keeps
        // the NOT NULL constraint on DOWN_TYPE satisfied.
        stmt.bindLong(5, entity.getDownType());

        String maintain = entity.getMaintain();
        if (maintain != null) {
            stmt.bindString(6, maintain);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(7, loginName);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(8, dorritroId);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(9, language);
        }

        String strRecord = entity.getStrRecord();
        if (strRecord != null) {
            stmt.bindString(10, strRecord);
        }

        String mStDtcReportItemEx = entity.getMStDtcReportItemEx();
        if (mStDtcReportItemEx != null) {
            stmt.bindString(11, mStDtcReportItemEx);
        }

        String mVehicleInfoBean = entity.getMVehicleInfoBean();
        if (mVehicleInfoBean != null) {
            stmt.bindString(12, mVehicleInfoBean);
        }

        String mMileage = entity.getMMileage();
        if (mMileage != null) {
            stmt.bindString(13, mMileage);
        }

        String mMilOnMileage = entity.getMMilOnMileage();
        if (mMilOnMileage != null) {
            stmt.bindString(14, mMilOnMileage);
        }

        String diagnosePath = entity.getDiagnosePath();
        if (diagnosePath != null) {
            stmt.bindString(15, diagnosePath);
        }

        String reportPath = entity.getReportPath();
        if (reportPath != null) {
            stmt.bindString(16, reportPath);
        }

        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(17, appVersionName);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }

        String imageListJson = entity.getImageListJson();
        if (imageListJson != null) {
            stmt.bindString(19, imageListJson);
        }

        String describeInfoBeanJson = entity.getDescribeInfoBeanJson();
        if (describeInfoBeanJson != null) {
            stmt.bindString(20, describeInfoBeanJson);
        }

        String reportName = entity.getReportName();
        if (reportName != null) {
            stmt.bindString(21, reportName);
        }

        String mMileageUnit = entity.getMMileageUnit();
        if (mMileageUnit != null) {
            stmt.bindString(22, mMileageUnit);
        }

        String attributeStr = entity.getAttributeStr();
        if (attributeStr != null) {
            stmt.bindString(23, attributeStr);
        }

        String car_make = entity.getCar_make();
        if (car_make != null) {
            stmt.bindString(24, car_make);
        }

        String car_model = entity.getCar_model();
        if (car_model != null) {
            stmt.bindString(25, car_model);
        }

        String car_year = entity.getCar_year();
        if (car_year != null) {
            stmt.bindString(26, car_year);
        }

        String car_info = entity.getCar_info();
        if (car_info != null) {
            stmt.bindString(27, car_info);
        }

        String car_subtype = entity.getCar_subtype();
        if (car_subtype != null) {
            stmt.bindString(28, car_subtype);
        }

        String hidMapJson = entity.getHidMapJson();
        if (hidMapJson != null) {
            stmt.bindString(29, hidMapJson);
        }

        // Integer values are widened by bindLong and narrowed back by getInt in readEntity, so any
        // int round-trips exactly. A total of 0 is bound as 0, while null leaves the parameter
        // NULL, keeping the two distinct.
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(30, total);
        }
        // appLanguageId is bound unconditionally, like downType, to satisfy the NOT NULL
        // APP_LANGUAGE_ID column.
        stmt.bindLong(31, entity.getAppLanguageId());

        // A non-null appunikey already held by another row makes an insert fail on the UNIQUE
        // constraint; leaving it null never conflicts.
        String appunikey = entity.getAppunikey();
        if (appunikey != null) {
            stmt.bindString(32, appunikey);
        }

        String report = entity.getReport();
        if (report != null) {
            stmt.bindString(33, report);
        }

        String carSoftwareCode = entity.getCarSoftwareCode();
        if (carSoftwareCode != null) {
            stmt.bindString(34, carSoftwareCode);
        }

        Long diagShowSecondaryTypeEx = entity.getDiagShowSecondaryTypeEx();
        if (diagShowSecondaryTypeEx != null) {
            stmt.bindLong(35, diagShowSecondaryTypeEx);
        }

        // The same UNIQUE rule applies to uid at index 36: two rows may both have null, but not
        // the same number.
        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(36, uid);
        }

        Integer uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(37, uploadStatus);
        }

        // Index 38 is the highest parameter bound, matching the 38 columns in createTable; any
        // column added after DELETE_FLAG would continue at 39.
        Integer deleteFlag = entity.getDeleteFlag();
        if (deleteFlag != null) {
            stmt.bindLong(38, deleteFlag);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a plain Android
     * SQLiteStatement. The two bodies must keep identical indexes and null handling, or rows
     * written through one path would differ from those written through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, HistoryRecordDiagBean entity) {
        // Clears values left from an earlier execution, as in the other overload, so skipped null
        // fields end up NULL.
        stmt.clearBindings();

        Long record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindLong(1, record_time);
        }

        Long display_time = entity.getDisplay_time();
        if (display_time != null) {
            stmt.bindLong(2, display_time);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }

        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(4, vin);
        }
        // downType here, and appLanguageId at index 31 further down, are again bound without a
        // null check because both are primitives.
        stmt.bindLong(5, entity.getDownType());

        String maintain = entity.getMaintain();
        if (maintain != null) {
            stmt.bindString(6, maintain);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(7, loginName);
        }

        String dorritroId = entity.getDorritroId();
        if (dorritroId != null) {
            stmt.bindString(8, dorritroId);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(9, language);
        }

        String strRecord = entity.getStrRecord();
        if (strRecord != null) {
            stmt.bindString(10, strRecord);
        }

        String mStDtcReportItemEx = entity.getMStDtcReportItemEx();
        if (mStDtcReportItemEx != null) {
            stmt.bindString(11, mStDtcReportItemEx);
        }

        String mVehicleInfoBean = entity.getMVehicleInfoBean();
        if (mVehicleInfoBean != null) {
            stmt.bindString(12, mVehicleInfoBean);
        }

        String mMileage = entity.getMMileage();
        if (mMileage != null) {
            stmt.bindString(13, mMileage);
        }

        String mMilOnMileage = entity.getMMilOnMileage();
        if (mMilOnMileage != null) {
            stmt.bindString(14, mMilOnMileage);
        }

        String diagnosePath = entity.getDiagnosePath();
        if (diagnosePath != null) {
            stmt.bindString(15, diagnosePath);
        }

        String reportPath = entity.getReportPath();
        if (reportPath != null) {
            stmt.bindString(16, reportPath);
        }

        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(17, appVersionName);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }

        String imageListJson = entity.getImageListJson();
        if (imageListJson != null) {
            stmt.bindString(19, imageListJson);
        }

        String describeInfoBeanJson = entity.getDescribeInfoBeanJson();
        if (describeInfoBeanJson != null) {
            stmt.bindString(20, describeInfoBeanJson);
        }

        String reportName = entity.getReportName();
        if (reportName != null) {
            stmt.bindString(21, reportName);
        }

        String mMileageUnit = entity.getMMileageUnit();
        if (mMileageUnit != null) {
            stmt.bindString(22, mMileageUnit);
        }

        String attributeStr = entity.getAttributeStr();
        if (attributeStr != null) {
            stmt.bindString(23, attributeStr);
        }

        String car_make = entity.getCar_make();
        if (car_make != null) {
            stmt.bindString(24, car_make);
        }

        String car_model = entity.getCar_model();
        if (car_model != null) {
            stmt.bindString(25, car_model);
        }

        String car_year = entity.getCar_year();
        if (car_year != null) {
            stmt.bindString(26, car_year);
        }

        String car_info = entity.getCar_info();
        if (car_info != null) {
            stmt.bindString(27, car_info);
        }

        String car_subtype = entity.getCar_subtype();
        if (car_subtype != null) {
            stmt.bindString(28, car_subtype);
        }

        String hidMapJson = entity.getHidMapJson();
        if (hidMapJson != null) {
            stmt.bindString(29, hidMapJson);
        }

        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(30, total);
        }
        stmt.bindLong(31, entity.getAppLanguageId());

        String appunikey = entity.getAppunikey();
        if (appunikey != null) {
            stmt.bindString(32, appunikey);
        }

        String report = entity.getReport();
        if (report != null) {
            stmt.bindString(33, report);
        }

        String carSoftwareCode = entity.getCarSoftwareCode();
        if (carSoftwareCode != null) {
            stmt.bindString(34, carSoftwareCode);
        }

        Long diagShowSecondaryTypeEx = entity.getDiagShowSecondaryTypeEx();
        if (diagShowSecondaryTypeEx != null) {
            stmt.bindLong(35, diagShowSecondaryTypeEx);
        }

        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(36, uid);
        }

        Integer uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(37, uploadStatus);
        }

        Integer deleteFlag = entity.getDeleteFlag();
        if (deleteFlag != null) {
            // Last parameter, index 38; keep it in step with the other overload and with ordinal
            // 37 in Properties.
            stmt.bindLong(38, deleteFlag);
        }
    }

    /**
     * Reads only the key, from column offset+0. It returns null when _id is NULL, because a bare
     * getLong cannot return null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HistoryRecordDiagBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional, so their order must match HistoryRecordDiagBean's
        // all-fields constructor exactly; swapping two String columns would still compile but fill
        // the wrong fields. The offset shifts every column: with offset 0, deleteFlag comes from
        // column 37, and with offset 10, from column 47. Nullable columns test isNull first
        // because getLong and getInt cannot return null. downType and appLanguageId skip that test
        // because their columns are NOT NULL.
        HistoryRecordDiagBean entity = new HistoryRecordDiagBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // record_time
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // display_time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sn
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vin
                cursor.getInt(offset + 4), // downType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // maintain
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // loginName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dorritroId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // language
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // strRecord
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mStDtcReportItemEx
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mVehicleInfoBean
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mMileage
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mMilOnMileage
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // diagnosePath
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // reportPath
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // appVersionName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remark
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // imageListJson
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // describeInfoBeanJson
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // reportName
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // mMileageUnit
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // attributeStr
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // car_make
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // car_model
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // car_year
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // car_info
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // car_subtype
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // hidMapJson
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // total
                cursor.getInt(offset + 30), // appLanguageId
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // appunikey
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // report
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // carSoftwareCode
                cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // diagShowSecondaryTypeEx
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // uid
                cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // uploadStatus
                cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37) // deleteFlag
        );
        // A new object is built on every call; nothing here caches or reuses instances.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryRecordDiagBean entity, int offset) {
        // Overwrites every field of an existing entity in place, including nulls, so no value from
        // before the reload survives. The offsets and null checks mirror the constructor-based
        // readEntity above.
        entity.setRecord_time(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplay_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read directly with getInt because DOWN_TYPE is NOT NULL and the setter takes a
        // primitive.
        entity.setDownType(cursor.getInt(offset + 4));
        entity.setMaintain(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoginName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDorritroId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLanguage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrRecord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMStDtcReportItemEx(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMVehicleInfoBean(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMMileage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMMilOnMileage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDiagnosePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReportPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAppVersionName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setImageListJson(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDescribeInfoBeanJson(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReportName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMMileageUnit(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAttributeStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCar_make(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCar_model(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCar_year(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCar_info(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCar_subtype(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHidMapJson(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTotal(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // Read directly, for the same reason as downType: APP_LANGUAGE_ID is NOT NULL and the
        // field is primitive.
        entity.setAppLanguageId(cursor.getInt(offset + 30));
        entity.setAppunikey(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setReport(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCarSoftwareCode(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDiagShowSecondaryTypeEx(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setUid(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setUploadStatus(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        // Last column at offset+37. Appending a column needs a new line here, in the other
        // readEntity, in both bindValues methods and in createTable.
        entity.setDeleteFlag(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(HistoryRecordDiagBean entity, long rowId) {
        // Receives the SQLite row id after an insert. Because _id aliases the rowid, this makes
        // record_time match the stored key: an entity inserted with record_time null that lands as
        // row 57 leaves here with record_time 57. When record_time was already set, rowId equals
        // it and the value does not change.
        entity.setRecord_time(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HistoryRecordDiagBean entity) {
        // A null entity yields null instead of throwing. Otherwise it returns record_time, which
        // may itself be null for an entity not yet inserted.
        if(entity != null) {
            return entity.getRecord_time();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HistoryRecordDiagBean entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null. True only
        // means a record_time is set, not that a row with that _id exists.
        return entity.getRecord_time() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type can be changed in place, which the
        // setters used by the three-argument readEntity make possible.
        return true;
    }

}
