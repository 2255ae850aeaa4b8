/*
 * Holds a user's diagnosis description as twenty text fields. These cover a title; vehicle details
 * such as plate number, brand, model, year, mileage, engine and VIN; the diagnosis time, time
 * zone, path and software versions; the customer's name, phone and note; image data and image
 * addresses; and a maintenance order number. fastjson maps each field to the JSON key in its
 * annotation, for example userVIN to "VIN". The same fields also pass through an Android Parcel.
 * writeToParcel, the Parcel constructor and the all-fields constructor list them in one fixed
 * order, so a field added or moved in one of them must be changed the same way in the other two.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <用户表述的实体类>
 *
 * bean里面没有使用基本参数类型，方面生成json对象
 */

public class DescribeInfoBean implements Parcelable {

  /**
   * describe_title 诊断表述标题
   */
  @JSONField(name = "describe_title")
  private String describeTitle;
  /**
   * describe_license_plate_number 车牌号
   */
  @JSONField(name = "describe_license_plate_number")
  private String plateNumber;
  /**
   * describe_brand 车品牌
   */
  @JSONField(name = "describe_brand")
  private String brand;
  /**
   * describe_model 车型号
   */
  @JSONField(name = "describe_model")
  private String model;
  /**
   * describe_year 车生产年份
   */
  @JSONField(name = "describe_year")
  private String year;
  /**
   * describe_mileage 车里程数
   */
  @JSONField(name = "describe_mileage")
  private String mileage;
  /**
   * describe_engine 发动机型号
   */
  @JSONField(name = "describe_engine")
  private String engine;
  /**
   * describe_engine_subType 发动机工况
   */
  @JSONField(name = "describe_engine_subType")
  private String engineSubType;
  /**
   * describe_diagnosis_time 诊断时间
   */
  @JSONField(name = "describe_diagnosis_time")
  private String diagnosisTime;
  /**
   * describe_diagnosis_time_zone 诊断工具时区
   */
  @JSONField(name = "describe_diagnosis_time_zone")
  private String diagnosisTimeZone;
  /**
   * describe_version 车型软件版本
   */
  @JSONField(name = "describe_version")
  private String modelSoftVersion;
  /**
   * describe_software_version 诊断软件版本
   */
  @JSONField(name = "describe_software_version")
  private String diagnosisSoftVersion;
  /**
   * VIN vin码
   */
  @JSONField(name = "VIN")
  private String userVIN;
  /**
   * describe_diagnosis_path 诊断路径
   */
  @JSONField(name = "describe_diagnosis_path")
  private String diagnosisPath;
  /**
   * describe_customer_name 客户名称
   */
  @JSONField(name = "describe_customer_name")
  private String customerName;
  /**
   * describe_customer_call 客户电话
   */
  @JSONField(name = "describe_customer_call")
  private String customerCall;
  /**
   * describe_note 客户留言
   */
  @JSONField(name = "describe_note")
  private String note;
  /**
   * describe_images 客户选择的图片
   */
  @JSONField(name = "describe_images")
  private String images;
  /**
   * describe_url_images 图片下载的地址
   */
  @JSONField(name = "describe_url_images")
  private String imageUrls;
  /**
   * describe_maintenance_bill_number 诊断单号
   */
  @JSONField(name = "describe_maintenance_bill_number")
  private String maintenanceNo;

  public String getBrand() {
    return brand;
  }

  public String getCustomerCall() {
    return customerCall;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getDescribeTitle() {
    return describeTitle;
  }

  public String getDiagnosisPath() {
    return diagnosisPath;
  }

  public String getDiagnosisSoftVersion() {
    return diagnosisSoftVersion;
  }

  /**
   * Returns the time as stored text; the time zone sits in a separate field and is not merged into
   * this value.
   */
  public String getDiagnosisTime() {
    return diagnosisTime;
  }

  public String getDiagnosisTimeZone() {
    return diagnosisTimeZone;
  }

  public String getEngine() {
    return engine;
  }

  public String getEngineSubType() {
    return engineSubType;
  }

  /**
   * Returns the raw describe_url_images string; this class never splits it into separate
   * addresses.
   */
  public String getImageUrls() {
    return imageUrls;
  }

  /**
   * Returns the images value as a single string, with no splitting or parsing here.
   */
  public String getImages() {
    return images;
  }

  public String getMaintenanceNo() {
    return maintenanceNo;
  }

  /**
   * Mileage is kept as text; nothing here parses or checks it, so a caller that needs a number
   * must convert it.
   */
  public String getMileage() {
    return mileage;
  }

  public String getModel() {
    return model;
  }

  public String getModelSoftVersion() {
    return modelSoftVersion;
  }

  public String getNote() {
    return note;
  }

  public String getPlateNumber() {
    return plateNumber;
  }

  /**
   * The VIN is returned as stored, with no length or character check.
   */
  public String getUserVIN() {
    return userVIN;
  }

  /**
   * The year is also plain text, with no range or format check.
   */
  public String getYear() {
    return year;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setCustomerCall(String customerCall) {
    this.customerCall = customerCall;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setDescribeTitle(String describeTitle) {
    this.describeTitle = describeTitle;
  }

  public void setDiagnosisPath(String diagnosisPath) {
    this.diagnosisPath = diagnosisPath;
  }

  public void setDiagnosisSoftVersion(String diagnosisSoftVersion) {
    this.diagnosisSoftVersion = diagnosisSoftVersion;
  }

  public void setDiagnosisTime(String diagnosisTime) {
    this.diagnosisTime = diagnosisTime;
  }

  public void setDiagnosisTimeZone(String diagnosisTimeZone) {
    this.diagnosisTimeZone = diagnosisTimeZone;
  }

  public void setEngine(String engine) {
    this.engine = engine;
  }

  public void setEngineSubType(String engineSubType) {
    this.engineSubType = engineSubType;
  }

  public void setImageUrls(String imageUrls) {
    this.imageUrls = imageUrls;
  }

  public void setImages(String images) {
    this.images = images;
  }

  public void setMaintenanceNo(String maintenanceNo) {
    this.maintenanceNo = maintenanceNo;
  }

  public void setMileage(String mileage) {
    this.mileage = mileage;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setModelSoftVersion(String modelSoftVersion) {
    this.modelSoftVersion = modelSoftVersion;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setPlateNumber(String plateNumber) {
    this.plateNumber = plateNumber;
  }

  public void setUserVIN(String userVIN) {
    this.userVIN = userVIN;
  }

  public void setYear(String year) {
    this.year = year;
  }

  @Override
  public String toString() {
    // Produces one line with every field quoted; a field that was never set shows as 'null' inside
    // the quotes.
    return "DescribeInfoBean{" + "describeTitle='" + describeTitle + '\'' + ", plateNumber='"
        + plateNumber + '\'' + ", brand='" + brand + '\'' + ", model='" + model + '\'' + ", year='"
        + year + '\'' + ", mileage='" + mileage + '\'' + ", engine='" + engine + '\''
        + ", engineSubType='" + engineSubType + '\'' + ", diagnosisTime='" + diagnosisTime + '\''
        + ", diagnosisTimeZone='" + diagnosisTimeZone + '\'' + ", modelSoftVersion='"
        + modelSoftVersion + '\'' + ", diagnosisSoftVersion='" + diagnosisSoftVersion + '\''
        + ", userVIN='" + userVIN + '\'' + ", diagnosisPath='" + diagnosisPath + '\''
        + ", customerName='" + customerName + '\'' + ", customerCall='" + customerCall + '\''
        + ", note='" + note + '\'' + ", images='" + images + '\'' + ", imageUrls='" + imageUrls
        + '\'' + ", maintenanceNo='" + maintenanceNo + '\'' + '}';
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // First of twenty writeString calls; their order, from title through maintenance number, is
    // the layout the Parcel constructor reads back.
    dest.writeString(this.describeTitle);
    dest.writeString(this.plateNumber);
    dest.writeString(this.brand);
    dest.writeString(this.model);
    dest.writeString(this.year);
    dest.writeString(this.mileage);
    dest.writeString(this.engine);
    dest.writeString(this.engineSubType);
    dest.writeString(this.diagnosisTime);
    dest.writeString(this.diagnosisTimeZone);
    dest.writeString(this.modelSoftVersion);
    dest.writeString(this.diagnosisSoftVersion);
    // userVIN is thirteenth in the layout, between diagnosisSoftVersion and diagnosisPath, the
    // same position it has in both constructors.
    dest.writeString(this.userVIN);
    dest.writeString(this.diagnosisPath);
    dest.writeString(this.customerName);
    dest.writeString(this.customerCall);
    dest.writeString(this.note);
    dest.writeString(this.images);
    dest.writeString(this.imageUrls);
    // Last value written; a field appended after it must also be read last in the Parcel
    // constructor.
    dest.writeString(this.maintenanceNo);
  }

  /**
   * Leaves all twenty fields null until setters fill them.
   */
  public DescribeInfoBean() {
  }

  /**
   * Parameters follow the Parcel layout order; because all are String, swapping two arguments
   * still compiles and quietly stores values in the wrong fields.
   */
  public DescribeInfoBean(String describeTitle, String plateNumber, String brand, String model,
      String year, String mileage, String engine, String engineSubType, String diagnosisTime,
      String diagnosisTimeZone, String modelSoftVersion, String diagnosisSoftVersion,
      String userVIN, String diagnosisPath, String customerName, String customerCall, String note,
      String images, String imageUrls, String maintenanceNo) {
    this.describeTitle = describeTitle;
    this.plateNumber = plateNumber;
    this.brand = brand;
    this.model = model;
    this.year = year;
    this.mileage = mileage;
    this.engine = engine;
    this.engineSubType = engineSubType;
    this.diagnosisTime = diagnosisTime;
    this.diagnosisTimeZone = diagnosisTimeZone;
    this.modelSoftVersion = modelSoftVersion;
    this.diagnosisSoftVersion = diagnosisSoftVersion;
    this.userVIN = userVIN;
    this.diagnosisPath = diagnosisPath;
    this.customerName = customerName;
    this.customerCall = customerCall;
    this.note = note;
    this.images = images;
    this.imageUrls = imageUrls;
    this.maintenanceNo = maintenanceNo;
  }

  public DescribeInfoBean(Parcel in) {
    // Reads the twenty strings in the exact order writeToParcel wrote them; readString returns
    // null where a null was written, so unset fields stay null after a round trip.
    this.describeTitle = in.readString();
    this.plateNumber = in.readString();
    this.brand = in.readString();
    this.model = in.readString();
    this.year = in.readString();
    this.mileage = in.readString();
    this.engine = in.readString();
    this.engineSubType = in.readString();
    this.diagnosisTime = in.readString();
    this.diagnosisTimeZone = in.readString();
    this.modelSoftVersion = in.readString();
    this.diagnosisSoftVersion = in.readString();
    this.userVIN = in.readString();
    this.diagnosisPath = in.readString();
    this.customerName = in.readString();
    this.customerCall = in.readString();
    this.note = in.readString();
    this.images = in.readString();
    this.imageUrls = in.readString();
    this.maintenanceNo = in.readString();
  }

  /**
   * Lets Android rebuild instances from a Parcel by handing off to the Parcel constructor;
   * newArray allocates an array of null slots.
   */
  public static final  Parcelable.Creator<DescribeInfoBean> CREATOR = new Parcelable.Creator<DescribeInfoBean>() {
    @Override public DescribeInfoBean createFromParcel(Parcel source) {
      return new DescribeInfoBean(source);
    }

    @Override public DescribeInfoBean[] newArray(int size) {
      return new DescribeInfoBean[size];
    }
  };
}
