/*
 * Maps ReportDBBean objects to and from rows of one SQLite table, using the greenDAO AbstractDao
 * base class and a 39-column layout: one nullable integer key, three non-null integer columns and
 * 35 nullable text columns. The static createTable and dropTable methods manage the schema, and
 * the instance methods move data. bindValues copies an entity's fields into statement parameters
 * for writes. readKey and the two readEntity methods turn the columns of a cursor row back into a
 * key or an entity. updateKeyAfterInsert stores the generated row id on the entity. The same
 * column order must hold in the CREATE TABLE text, the 1-based bind indexes, the 0-based cursor
 * offsets and the Properties ordinals, so a change to any one of them must be made in all four.
 */
package com.dorritro.framework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.framework.db.bean.ReportDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Ties the entity type to a Long primary key, which the key methods below read from and write to
 * the entity's dbid field.
 */
public class ReportDBBeanDao extends AbstractDao<ReportDBBean, Long> {

  /**
   * Must match the table name written into the SQL in createTable and dropTable, because those
   * methods use their own string literal and not this constant.
   */
  public static final String TABLENAME = "REPORT_DBBEAN";

  /**
   * Hands the configuration and the owning session to AbstractDao, which drives the binding and
   * reading callbacks defined below.
   */
  public ReportDBBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the table with the column order every other method here depends on. With ifNotExists
   * set to true the statement begins CREATE TABLE IF NOT EXISTS "REPORT_DBBEAN", so calling it on
   * a database that already has the table does nothing instead of failing.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // The trailing space keeps the clause apart from the quoted table name that follows it in the
    // concatenation.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Each trailing comment gives the column's 0-based position, which readEntity uses as an
    // offset and bindValues uses plus one. The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so
    // SQLite generates it when it is left NULL. REPORT_TYPE, SYSTEM_TYPE and IS_HISTORY_DATA are
    // NOT NULL because the entity holds them as primitive ints.
    db.execSQL("CREATE TABLE " + constraint + "\"REPORT_DBBEAN\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
        "\"REPORT_TITLE\" TEXT," + // 1: reportTitle
        "\"REPORT_TYPE_TITLE\" TEXT," + // 2: reportTypeTitle
        "\"REPORT_TYPE\" INTEGER NOT NULL ," + // 3: reportType
        "\"REPORT_VERSION\" TEXT," + // 4: reportVersion
        "\"REPORT_NUMBER\" TEXT," + // 5: reportNumber
        "\"SOFT_LANGUAGE\" TEXT," + // 6: softLanguage
        "\"APP_VERSION\" TEXT," + // 7: appVersion
        "\"VCI_VERSION\" TEXT," + // 8: vciVersion
        "\"VEHICLE_NAME\" TEXT," + // 9: vehicleName
        "\"VEHICLE_VERSION\" TEXT," + // 10: vehicleVersion
        "\"VEHICLE_VIN\" TEXT," + // 11: vehicleVIN
        "\"SN\" TEXT," + // 12: sn
        "\"DESCRIBE_TITLE\" TEXT," + // 13: describeTitle
        "\"PLATE_NUMBER\" TEXT," + // 14: plateNumber
        "\"BRAND\" TEXT," + // 15: brand
        "\"MODEL\" TEXT," + // 16: model
        "\"YEAR\" TEXT," + // 17: year
        "\"MILEAGE\" TEXT," + // 18: mileage
        "\"ENGINE\" TEXT," + // 19: engine
        "\"ENGINE_SUB_TYPE\" TEXT," + // 20: engineSubType
        "\"DIAGNOSIS_TIME\" TEXT," + // 21: diagnosisTime
        "\"DIAGNOSIS_TIME_ZONE\" TEXT," + // 22: diagnosisTimeZone
        "\"MODEL_SOFT_VERSION\" TEXT," + // 23: modelSoftVersion
        "\"DIAGNOSIS_SOFT_VERSION\" TEXT," + // 24: diagnosisSoftVersion
        "\"USER_VIN\" TEXT," + // 25: userVIN
        "\"DIAGNOSIS_PATH\" TEXT," + // 26: diagnosisPath
        "\"CUSTOMER_NAME\" TEXT," + // 27: customerName
        "\"CUSTOMER_CALL\" TEXT," + // 28: customerCall
        "\"MAINTENANCE_NO\" TEXT," + // 29: maintenanceNo
        "\"SYSTEM_TYPE\" INTEGER NOT NULL ," + // 30: systemType
        "\"SUMMARIZE_TITLE\" TEXT," + // 31: summarizeTitle
        "\"SUMMARIZE_CONTENT\" TEXT," + // 32: summarizeContent
        "\"IS_HISTORY_DATA\" INTEGER NOT NULL ," + // 33: isHistoryData
        "\"REPORT_PATH\" TEXT," + // 34: reportPath
        "\"REPORT_JSON\" TEXT," + // 35: reportJson
        "\"REPORT_QR_CODE_URL\" TEXT," + // 36: reportQrCodeUrl
        "\"NOTE\" TEXT," + // 37: note
        "\"IMAGES_JSON\" TEXT);"); // 38: imagesJson
  }

  /**
   * Drops the table along with all stored reports, so a later createTable call is needed before
   * the table can be used again.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists set to true this produces DROP TABLE IF EXISTS "REPORT_DBBEAN", which does not
    // fail when the table is absent. With false, dropping a missing table makes execSQL fail.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_DBBEAN\"";
    db.execSQL(sql);
  }

  /**
   * Fills the parameters of a prepared statement from one entity, for the greenDAO Database
   * abstraction. Parameter n receives column n-1, so reportTitle at column 1 goes to parameter 2.
   */
  @Override
  public final void bindValues(DatabaseStatement stmt, ReportDBBean entity) {
    // Clearing first matters because a prepared statement can be reused. A null field is skipped,
    // not bound, so without the reset it would keep the previous entity's value instead of
    // becoming NULL.
    stmt.clearBindings();

    // A null dbid leaves parameter 1 unbound, which means NULL. The AUTOINCREMENT key column then
    // receives a new row id on insert, and updateKeyAfterInsert writes that id back.
    Long dbid = entity.getDbid();
    if (dbid != null) {
      stmt.bindLong(1, dbid);
    }
 
    String reportTitle = entity.getReportTitle();
    if (reportTitle != null) {
      stmt.bindString(2, reportTitle);
    }
 
    String reportTypeTitle = entity.getReportTypeTitle();
    if (reportTypeTitle != null) {
      stmt.bindString(3, reportTypeTitle);
    }
    // Bound with no null check because getReportType returns a primitive, which meets the column's
    // NOT NULL rule. Each other String field here is bound only when it is non-null.
    stmt.bindLong(4, entity.getReportType());
 
    String reportVersion = entity.getReportVersion();
    if (reportVersion != null) {
      stmt.bindString(5, reportVersion);
    }
 
    String reportNumber = entity.getReportNumber();
    if (reportNumber != null) {
      stmt.bindString(6, reportNumber);
    }
 
    String softLanguage = entity.getSoftLanguage();
    if (softLanguage != null) {
      stmt.bindString(7, softLanguage);
    }
 
    String appVersion = entity.getAppVersion();
    if (appVersion != null) {
      stmt.bindString(8, appVersion);
    }
 
    String vciVersion = entity.getVciVersion();
    if (vciVersion != null) {
      stmt.bindString(9, vciVersion);
    }
 
    String vehicleName = entity.getVehicleName();
    if (vehicleName != null) {
      stmt.bindString(10, vehicleName);
    }
 
    String vehicleVersion = entity.getVehicleVersion();
    if (vehicleVersion != null) {
      stmt.bindString(11, vehicleVersion);
    }
 
    String vehicleVIN = entity.getVehicleVIN();
    if (vehicleVIN != null) {
      stmt.bindString(12, vehicleVIN);
    }
 
    String sn = entity.getSn();
    if (sn != null) {
      stmt.bindString(13, sn);
    }
 
    String describeTitle = entity.getDescribeTitle();
    if (describeTitle != null) {
      stmt.bindString(14, describeTitle);
    }
 
    String plateNumber = entity.getPlateNumber();
    if (plateNumber != null) {
      stmt.bindString(15, plateNumber);
    }
 
    String brand = entity.getBrand();
    if (brand != null) {
      stmt.bindString(16, brand);
    }
 
    String model = entity.getModel();
    if (model != null) {
      stmt.bindString(17, model);
    }
 
    String year = entity.getYear();
    if (year != null) {
      stmt.bindString(18, year);
    }
 
    String mileage = entity.getMileage();
    if (mileage != null) {
      stmt.bindString(19, mileage);
    }
 
    String engine = entity.getEngine();
    if (engine != null) {
      stmt.bindString(20, engine);
    }
 
    String engineSubType = entity.getEngineSubType();
    if (engineSubType != null) {
      stmt.bindString(21, engineSubType);
    }
 
    String diagnosisTime = entity.getDiagnosisTime();
    if (diagnosisTime != null) {
      stmt.bindString(22, diagnosisTime);
    }
 
    String diagnosisTimeZone = entity.getDiagnosisTimeZone();
    if (diagnosisTimeZone != null) {
      stmt.bindString(23, diagnosisTimeZone);
    }
 
    String modelSoftVersion = entity.getModelSoftVersion();
    if (modelSoftVersion != null) {
      stmt.bindString(24, modelSoftVersion);
    }
 
    String diagnosisSoftVersion = entity.getDiagnosisSoftVersion();
    if (diagnosisSoftVersion != null) {
      stmt.bindString(25, diagnosisSoftVersion);
    }
 
    String userVIN = entity.getUserVIN();
    if (userVIN != null) {
      stmt.bindString(26, userVIN);
    }
 
    String diagnosisPath = entity.getDiagnosisPath();
    if (diagnosisPath != null) {
      stmt.bindString(27, diagnosisPath);
    }
 
    String customerName = entity.getCustomerName();
    if (customerName != null) {
      stmt.bindString(28, customerName);
    }
 
    String customerCall = entity.getCustomerCall();
    if (customerCall != null) {
      stmt.bindString(29, customerCall);
    }
 
    String maintenanceNo = entity.getMaintenanceNo();
    if (maintenanceNo != null) {
      stmt.bindString(30, maintenanceNo);
    }
    // The second primitive column, SYSTEM_TYPE at position 30, so it is bound to parameter 31
    // every time.
    stmt.bindLong(31, entity.getSystemType());
 
    String summarizeTitle = entity.getSummarizeTitle();
    if (summarizeTitle != null) {
      stmt.bindString(32, summarizeTitle);
    }
 
    String summarizeContent = entity.getSummarizeContent();
    if (summarizeContent != null) {
      stmt.bindString(33, summarizeContent);
    }
    // The third primitive column, IS_HISTORY_DATA at position 33, bound to parameter 34. It is
    // stored as an integer, not as a boolean type.
    stmt.bindLong(34, entity.getIsHistoryData());
 
    String reportPath = entity.getReportPath();
    if (reportPath != null) {
      stmt.bindString(35, reportPath);
    }
 
    String reportJson = entity.getReportJson();
    if (reportJson != null) {
      stmt.bindString(36, reportJson);
    }
 
    String reportQrCodeUrl = entity.getReportQrCodeUrl();
    if (reportQrCodeUrl != null) {
      stmt.bindString(37, reportQrCodeUrl);
    }
 
    String note = entity.getNote();
    if (note != null) {
      stmt.bindString(38, note);
    }
 
    // Parameter 39 is the last one and matches column 38, the 39th and final column in
    // createTable. Any column added later must be appended here with index 40 and also in the
    // other overload.
    String imagesJson = entity.getImagesJson();
    if (imagesJson != null) {
      stmt.bindString(39, imagesJson);
    }
  }

  /**
   * Does the same as the DatabaseStatement overload but binds an Android SQLiteStatement directly.
   * The two bodies must stay identical in their field-to-index mapping, or data would be written
   * differently depending on which statement type the base class uses.
   */
  @Override
  public final void bindValues(SQLiteStatement stmt, ReportDBBean entity) {
    // Reset for the same reason as in the other overload, so nulls from this entity are not
    // overwritten by leftovers from the previous bind.
    stmt.clearBindings();

    // A null key is left unbound here too, so an insert lets SQLite generate the row id.
    Long dbid = entity.getDbid();
    if (dbid != null) {
      stmt.bindLong(1, dbid);
    }
 
    String reportTitle = entity.getReportTitle();
    if (reportTitle != null) {
      stmt.bindString(2, reportTitle);
    }
 
    String reportTypeTitle = entity.getReportTypeTitle();
    if (reportTypeTitle != null) {
      stmt.bindString(3, reportTypeTitle);
    }
    // The primitive reportType is always bound, as in the DatabaseStatement overload.
    stmt.bindLong(4, entity.getReportType());
 
    String reportVersion = entity.getReportVersion();
    if (reportVersion != null) {
      stmt.bindString(5, reportVersion);
    }
 
    String reportNumber = entity.getReportNumber();
    if (reportNumber != null) {
      stmt.bindString(6, reportNumber);
    }
 
    String softLanguage = entity.getSoftLanguage();
    if (softLanguage != null) {
      stmt.bindString(7, softLanguage);
    }
 
    String appVersion = entity.getAppVersion();
    if (appVersion != null) {
      stmt.bindString(8, appVersion);
    }
 
    String vciVersion = entity.getVciVersion();
    if (vciVersion != null) {
      stmt.bindString(9, vciVersion);
    }
 
    String vehicleName = entity.getVehicleName();
    if (vehicleName != null) {
      stmt.bindString(10, vehicleName);
    }
 
    String vehicleVersion = entity.getVehicleVersion();
    if (vehicleVersion != null) {
      stmt.bindString(11, vehicleVersion);
    }
 
    String vehicleVIN = entity.getVehicleVIN();
    if (vehicleVIN != null) {
      stmt.bindString(12, vehicleVIN);
    }
 
    String sn = entity.getSn();
    if (sn != null) {
      stmt.bindString(13, sn);
    }
 
    String describeTitle = entity.getDescribeTitle();
    if (describeTitle != null) {
      stmt.bindString(14, describeTitle);
    }
 
    String plateNumber = entity.getPlateNumber();
    if (plateNumber != null) {
      stmt.bindString(15, plateNumber);
    }
 
    String brand = entity.getBrand();
    if (brand != null) {
      stmt.bindString(16, brand);
    }
 
    String model = entity.getModel();
    if (model != null) {
      stmt.bindString(17, model);
    }
 
    String year = entity.getYear();
    if (year != null) {
      stmt.bindString(18, year);
    }
 
    String mileage = entity.getMileage();
    if (mileage != null) {
      stmt.bindString(19, mileage);
    }
 
    String engine = entity.getEngine();
    if (engine != null) {
      stmt.bindString(20, engine);
    }
 
    String engineSubType = entity.getEngineSubType();
    if (engineSubType != null) {
      stmt.bindString(21, engineSubType);
    }
 
    String diagnosisTime = entity.getDiagnosisTime();
    if (diagnosisTime != null) {
      stmt.bindString(22, diagnosisTime);
    }
 
    String diagnosisTimeZone = entity.getDiagnosisTimeZone();
    if (diagnosisTimeZone != null) {
      stmt.bindString(23, diagnosisTimeZone);
    }
 
    String modelSoftVersion = entity.getModelSoftVersion();
    if (modelSoftVersion != null) {
      stmt.bindString(24, modelSoftVersion);
    }
 
    String diagnosisSoftVersion = entity.getDiagnosisSoftVersion();
    if (diagnosisSoftVersion != null) {
      stmt.bindString(25, diagnosisSoftVersion);
    }
 
    String userVIN = entity.getUserVIN();
    if (userVIN != null) {
      stmt.bindString(26, userVIN);
    }
 
    String diagnosisPath = entity.getDiagnosisPath();
    if (diagnosisPath != null) {
      stmt.bindString(27, diagnosisPath);
    }
 
    String customerName = entity.getCustomerName();
    if (customerName != null) {
      stmt.bindString(28, customerName);
    }
 
    String customerCall = entity.getCustomerCall();
    if (customerCall != null) {
      stmt.bindString(29, customerCall);
    }
 
    String maintenanceNo = entity.getMaintenanceNo();
    if (maintenanceNo != null) {
      stmt.bindString(30, maintenanceNo);
    }
    // The systemType primitive goes to parameter 31, unconditionally.
    stmt.bindLong(31, entity.getSystemType());
 
    String summarizeTitle = entity.getSummarizeTitle();
    if (summarizeTitle != null) {
      stmt.bindString(32, summarizeTitle);
    }
 
    String summarizeContent = entity.getSummarizeContent();
    if (summarizeContent != null) {
      stmt.bindString(33, summarizeContent);
    }
    // The isHistoryData primitive goes to parameter 34, unconditionally.
    stmt.bindLong(34, entity.getIsHistoryData());
 
    String reportPath = entity.getReportPath();
    if (reportPath != null) {
      stmt.bindString(35, reportPath);
    }
 
    String reportJson = entity.getReportJson();
    if (reportJson != null) {
      stmt.bindString(36, reportJson);
    }
 
    String reportQrCodeUrl = entity.getReportQrCodeUrl();
    if (reportQrCodeUrl != null) {
      stmt.bindString(37, reportQrCodeUrl);
    }
 
    String note = entity.getNote();
    if (note != null) {
      stmt.bindString(38, note);
    }
 
    // The final parameter, 39, closes the mapping. It must stay in step with index 39 in the other
    // overload.
    String imagesJson = entity.getImagesJson();
    if (imagesJson != null) {
      stmt.bindString(39, imagesJson);
    }
  }

  /**
   * Reads only the key column at the row's start. A NULL in that column gives a null key instead
   * of 0, so a missing id can be told apart from id 0.
   */
  @Override
  public Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public ReportDBBean readEntity(Cursor cursor, int offset) {
    // Builds a new entity by passing 39 constructor arguments in column order, so the
    // constructor's parameter order must match the schema exactly. The offset shifts every index:
    // with offset 5, dbid comes from column 5 and imagesJson from column 43, which lets this
    // entity's columns start partway through a wider cursor row. Text columns and the key are
    // checked with isNull so that NULL becomes null. The three int columns have no check because
    // the schema declares them NOT NULL.
    ReportDBBean entity = new ReportDBBean( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reportTitle
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reportTypeTitle
        cursor.getInt(offset + 3), // reportType
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reportVersion
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reportNumber
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // softLanguage
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appVersion
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vciVersion
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vehicleName
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vehicleVersion
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vehicleVIN
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sn
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // describeTitle
        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // plateNumber
        cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // brand
        cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // model
        cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // year
        cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mileage
        cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // engine
        cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // engineSubType
        cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // diagnosisTime
        cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // diagnosisTimeZone
        cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // modelSoftVersion
        cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // diagnosisSoftVersion
        cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // userVIN
        cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // diagnosisPath
        cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // customerName
        cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // customerCall
        cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // maintenanceNo
        cursor.getInt(offset + 30), // systemType
        cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // summarizeTitle
        cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // summarizeContent
        cursor.getInt(offset + 33), // isHistoryData
        cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // reportPath
        cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // reportJson
        cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // reportQrCodeUrl
        cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // note
        cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // imagesJson
    );
    // The returned entity is a fresh object each time; this method does not look up or reuse an
    // existing instance.
    return entity;
  }
     

  /**
   * Overwrites every field of an existing entity from the cursor row, using the same offsets as
   * the constructor path. Every setter is called, so a field whose column is NULL is reset to null
   * and does not keep its earlier value.
   */
  @Override
  public void readEntity(Cursor cursor, ReportDBBean entity, int offset) {
    // The key is set as well, so the entity ends up carrying the id of the row it was read from.
    entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setReportTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setReportTypeTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    // A plain getInt with no isNull check, which depends on the NOT NULL rule for REPORT_TYPE.
    entity.setReportType(cursor.getInt(offset + 3));
    entity.setReportVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setReportNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setSoftLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setAppVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setVciVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setVehicleName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setVehicleVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setVehicleVIN(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setSn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setDescribeTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setPlateNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    entity.setBrand(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    entity.setModel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    entity.setYear(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    entity.setMileage(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    entity.setEngine(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    entity.setEngineSubType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    entity.setDiagnosisTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    entity.setDiagnosisTimeZone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    entity.setModelSoftVersion(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    entity.setDiagnosisSoftVersion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    entity.setUserVIN(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    entity.setDiagnosisPath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    entity.setCustomerName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    entity.setCustomerCall(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    entity.setMaintenanceNo(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
    // Offset 30 is SYSTEM_TYPE, read as a primitive int like the constructor path does.
    entity.setSystemType(cursor.getInt(offset + 30));
    entity.setSummarizeTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    entity.setSummarizeContent(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    // Offset 33 is IS_HISTORY_DATA, read as a primitive int.
    entity.setIsHistoryData(cursor.getInt(offset + 33));
    entity.setReportPath(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    entity.setReportJson(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    entity.setReportQrCodeUrl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    entity.setNote(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
    // Offset 38 is the last column. A cursor with fewer than offset + 39 columns would fail on
    // these reads.
    entity.setImagesJson(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
  }
    
  /**
   * Called with the row id returned by the insert. If that id is 42, the entity's dbid becomes 42
   * and 42 is returned as its key, so the in-memory object points at its stored row.
   */
  @Override
  public final Long updateKeyAfterInsert(ReportDBBean entity, long rowId) {
    entity.setDbid(rowId);
    return rowId;
  }
    
  /**
   * Returns null for a null entity instead of throwing. It also returns null when the entity has
   * not yet been given an id.
   */
  @Override
  public Long getKey(ReportDBBean entity) {
    if(entity != null) {
      return entity.getDbid();
    } else {
      return null;
    }
  }

  /**
   * Reports whether the entity already has an id, which tells a stored row apart from one not yet
   * inserted. The entity must not be null, because it is dereferenced directly.
   */
  @Override
  public boolean hasKey(ReportDBBean entity) {
    return entity.getDbid() != null;
  }

  /**
   * Returning true tells greenDAO that entities of this type can be updated and refreshed in
   * place, which relies on the setter-based readEntity above.
   */
  @Override
  public final boolean isEntityUpdateable() {
    return true;
  }
  

  /** Properties of entity ReportDBBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Column metadata for query building. The first argument is the column's position, and the
     * true flag marks this property as the primary key stored in the _id column. Each ordinal must
     * equal the offset used for that column in readEntity.
     */
    public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
    public final static Property ReportTitle = new Property(1, String.class, "reportTitle", false, "REPORT_TITLE");
    public final static Property ReportTypeTitle = new Property(2, String.class, "reportTypeTitle", false, "REPORT_TYPE_TITLE");
    /**
     * The int.class type matches the primitive field and the NOT NULL INTEGER column. The other
     * two int.class entries, for SYSTEM_TYPE and IS_HISTORY_DATA, follow the same rule.
     */
    public final static Property ReportType = new Property(3, int.class, "reportType", false, "REPORT_TYPE");
    public final static Property ReportVersion = new Property(4, String.class, "reportVersion", false, "REPORT_VERSION");
    public final static Property ReportNumber = new Property(5, String.class, "reportNumber", false, "REPORT_NUMBER");
    public final static Property SoftLanguage = new Property(6, String.class, "softLanguage", false, "SOFT_LANGUAGE");
    public final static Property AppVersion = new Property(7, String.class, "appVersion", false, "APP_VERSION");
    public final static Property VciVersion = new Property(8, String.class, "vciVersion", false, "VCI_VERSION");
    public final static Property VehicleName = new Property(9, String.class, "vehicleName", false, "VEHICLE_NAME");
    public final static Property VehicleVersion = new Property(10, String.class, "vehicleVersion", false, "VEHICLE_VERSION");
    public final static Property VehicleVIN = new Property(11, String.class, "vehicleVIN", false, "VEHICLE_VIN");
    public final static Property Sn = new Property(12, String.class, "sn", false, "SN");
    public final static Property DescribeTitle = new Property(13, String.class, "describeTitle", false, "DESCRIBE_TITLE");
    public final static Property PlateNumber = new Property(14, String.class, "plateNumber", false, "PLATE_NUMBER");
    public final static Property Brand = new Property(15, String.class, "brand", false, "BRAND");
    public final static Property Model = new Property(16, String.class, "model", false, "MODEL");
    public final static Property Year = new Property(17, String.class, "year", false, "YEAR");
    public final static Property Mileage = new Property(18, String.class, "mileage", false, "MILEAGE");
    public final static Property Engine = new Property(19, String.class, "engine", false, "ENGINE");
    public final static Property EngineSubType = new Property(20, String.class, "engineSubType", false, "ENGINE_SUB_TYPE");
    public final static Property DiagnosisTime = new Property(21, String.class, "diagnosisTime", false, "DIAGNOSIS_TIME");
    public final static Property DiagnosisTimeZone = new Property(22, String.class, "diagnosisTimeZone", false, "DIAGNOSIS_TIME_ZONE");
    public final static Property ModelSoftVersion = new Property(23, String.class, "modelSoftVersion", false, "MODEL_SOFT_VERSION");
    public final static Property DiagnosisSoftVersion = new Property(24, String.class, "diagnosisSoftVersion", false, "DIAGNOSIS_SOFT_VERSION");
    public final static Property UserVIN = new Property(25, String.class, "userVIN", false, "USER_VIN");
    public final static Property DiagnosisPath = new Property(26, String.class, "diagnosisPath", false, "DIAGNOSIS_PATH");
    public final static Property CustomerName = new Property(27, String.class, "customerName", false, "CUSTOMER_NAME");
    public final static Property CustomerCall = new Property(28, String.class, "customerCall", false, "CUSTOMER_CALL");
    public final static Property MaintenanceNo = new Property(29, String.class, "maintenanceNo", false, "MAINTENANCE_NO");
    /**
     * Ordinal 30 matches cursor offset 30 and bind index 31 for SYSTEM_TYPE.
     */
    public final static Property SystemType = new Property(30, int.class, "systemType", false, "SYSTEM_TYPE");
    public final static Property SummarizeTitle = new Property(31, String.class, "summarizeTitle", false, "SUMMARIZE_TITLE");
    public final static Property SummarizeContent = new Property(32, String.class, "summarizeContent", false, "SUMMARIZE_CONTENT");
    /**
     * Ordinal 33 matches cursor offset 33 and bind index 34 for IS_HISTORY_DATA.
     */
    public final static Property IsHistoryData = new Property(33, int.class, "isHistoryData", false, "IS_HISTORY_DATA");
    public final static Property ReportPath = new Property(34, String.class, "reportPath", false, "REPORT_PATH");
    public final static Property ReportJson = new Property(35, String.class, "reportJson", false, "REPORT_JSON");
    public final static Property ReportQrCodeUrl = new Property(36, String.class, "reportQrCodeUrl", false, "REPORT_QR_CODE_URL");
    public final static Property Note = new Property(37, String.class, "note", false, "NOTE");
    /**
     * The highest ordinal, 38, which gives 39 properties and matches the 39 columns created by
     * createTable.
     */
    public final static Property ImagesJson = new Property(38, String.class, "imagesJson", false, "IMAGES_JSON");
  }

}
