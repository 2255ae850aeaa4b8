/*
 * Holds one diagnosis history report, loaded through a 38-argument constructor or built by Gson
 * through the no-arg constructor, and exchanged as JSON by Gson. @SerializedName maps several JSON
 * keys onto differently named fields. Getters split into two kinds: some return "" for a null or
 * empty string, and the rest return the raw field. Of the numeric fields, only total is read back
 * null-safe. Several mileage and vehicle fields have two getter/setter pairs whose null handling
 * can differ, so callers must pick the right one.
 */
package com.dorritro.framework.db.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dorritro.commons.bean.VehicleInfoBean;

import java.io.Serializable;

@Keep
public class HistoryRecordDiagBean implements Serializable {
  /**
   * Fixed id for Java serialization. Changing it makes previously serialized instances fail to
   * deserialize.
   */
  private static final long serialVersionUID = 0x1L;
  //报告编码
  @SerializedName("historyRecordId")
  public String  strRecord;
  //创建人
  public String  loginName;
  //工号
  public String dorritroId;
  //车辆信息Json
  public String  mVehicleInfoBean;
  public String  maintain;
  //创建的时间
  @SerializedName("reportCreateTime")
  public Long    record_time;
  @SerializedName("serverUpdateTime")
  public Long    display_time;
  //语言id
  public int     appLanguageId;
  //语言
  public String  language;
  //每一个文件独立的编码
  public String  appunikey;
  //诊断报告
  public String  report;
  //备注
  public String  remark;
  //里程单位
  private String  mMileageUnit;
  /**
   * mMileage, mMilOnMileage and mMileageUnit each have two getter/setter pairs (for example
   * getMMileage and getmMileage). For these three, both getters return the raw value, nulls
   * included.
   */
  public String  mMileage;
  //亮灯时候的里程数
  public String  mMilOnMileage;
  /**
   * The two getters differ here: getmStDtcReportItemEx turns null or empty into "", while
   * getMStDtcReportItemEx returns the field unchanged. mVehicleInfoBean behaves the same way
   * through getmVehicleInfoBean and getMVehicleInfoBean.
   */
  public String  mStDtcReportItemEx;
  //  车型显示级别
  @SerializedName("diagShowType")
  public  int     downType;
  //报告存放的地址
  public  String  diagnosePath;
  //报告存放地址
  public  String  reportPath;
  //版本名称
  public String  appVersionName;
  //诊断软件编码
  private  String  appSoftwareCode;
  /**
   * The full constructor sets neither this field nor appSoftwareCode and belongsAppSoftware. They
   * stay null until a setter runs, and their getters report that as "".
   */
  private  String  firstUpdateAppSoftwareCode;
  private String describeInfoBeanJson;
  private String imageListJson;
  /**
   * Filled from the JSON key title, so the report name arrives under a different key than its Java
   * name.
   */
  @SerializedName("title")
  private  String reportName;
  // 诊断的时候所属的软件
  private  String belongsAppSoftware;
  /**
   * The object form of the vehicle data, separate from the JSON string kept in mVehicleInfoBean.
   * Nothing in this class converts one into the other. When this field is non-null, Java
   * serialization of the bean needs VehicleInfoBean to be Serializable, or it throws
   * NotSerializableException.
   */
  VehicleInfoBean vehicleInfoBean;
  //车软编号
  private  String carSoftwareCode;
  /**
   * isCalc and check are not constructor arguments, so they start false. Their accessors are
   * isCalc/setCalc and isCheck/setCheck.
   */
  private  boolean  isCalc;
  public boolean check;
  private String attributeStr;
  /**
   * The JSON keys brandName, modelName and year fill car_make, car_model and car_year. car_info
   * and car_subtype have no key mapping and use their own names.
   */
  @SerializedName("brandName")
  private  String car_make;// 品牌
  @SerializedName("modelName")
  private  String car_model;// 型号
  @SerializedName("year")
  private  String car_year;// 年款
  private  String car_info;
  private  String car_subtype;// 子类型
  private String hidMapJson;
  /**
   * 诊断数量
   */
  @SerializedName("dtcCount")
  private  Integer total = 0;
  /**
   * diagShowSecondaryTypeEx, uploadStatus and deleteFlag start at 0. Unlike total, their getters
   * do no null check. A null passed to the full constructor or a setter comes back as null and
   * throws NullPointerException if unboxed to a primitive.
   */
  private  Long    diagShowSecondaryTypeEx = 0L;
  //上传状态
  private  Integer uploadStatus = 0;
  /**
   * Has no initializer, and the no-arg constructor does not set it, so uid stays null unless it is
   * passed or set.
   */
  private  Integer uid;//登录人
  //是否被删除
  private Integer deleteFlag = 0;

  public int getAppLanguageId() {
    return appLanguageId;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so this getter and the other isEmpty-based
   * ones never return null.
   */
  public String getAppSoftwareCode() {
    return TextUtils.isEmpty(appSoftwareCode)?"":appSoftwareCode;
  }

  public String getAppVersionName() {
    return appVersionName;
  }

  public String getAppunikey() {
    return TextUtils.isEmpty(appunikey)?"":appunikey;
  }

  public String getAttributeStr() {
    return attributeStr;
  }

  public String getBelongsAppSoftware() {
    return TextUtils.isEmpty(belongsAppSoftware)?"":belongsAppSoftware;
  }

  public String getCarSoftwareCode() {
    // Unlike the isEmpty-based getters, this one stores "" back into the field, so reading a null
    // value changes the bean itself.
    if (carSoftwareCode == null) {
      carSoftwareCode = "";
    }
    return carSoftwareCode;
  }

  public String getCar_info() {
    return car_info;
  }

  public String getCar_make() {
    return car_make;
  }

  public String getCar_model() {
    return car_model;
  }

  public String getCar_subtype() {
    return car_subtype;
  }

  public String getCar_year() {
    return car_year;
  }

  public Integer getDeleteFlag() {
    return deleteFlag;
  }

  public String getDescribeInfoBeanJson() {
    return describeInfoBeanJson;
  }

  public Long getDiagShowSecondaryTypeEx() {
    return diagShowSecondaryTypeEx;
  }

  public String getDiagnosePath() {
    return diagnosePath;
  }

  public Long getDisplay_time() {
    return display_time;
  }

  public int getDownType() {
    return downType;
  }

  public String getFirstUpdateAppSoftwareCode() {
    return TextUtils.isEmpty(firstUpdateAppSoftwareCode)?"":firstUpdateAppSoftwareCode;
  }

  public String getHidMapJson() {
    return hidMapJson;
  }

  public String getImageListJson() {
    return imageListJson;
  }

  public String getLanguage() {
    return language;
  }

  public String getLoginName() {
    return TextUtils.isEmpty(loginName)?"":loginName;
  }

  public String getMMilOnMileage() {
    return mMilOnMileage;
  }

  public String getMMileage() {
    return mMileage;
  }

  public String getMMileageUnit() {
    return mMileageUnit;
  }

  public String getMStDtcReportItemEx() {
    return mStDtcReportItemEx;
  }

  public String getMVehicleInfoBean() {
    return mVehicleInfoBean;
  }

  public String getMaintain() {
    return maintain;
  }

  public Long getRecord_time() {
    return record_time;
  }

  public String getRemark() {
    return remark;
  }

  public String getReport() {
    return TextUtils.isEmpty(report)?"" :report;
  }

  public String getReportName() {
    return reportName;
  }

  public String getReportPath() {
    return reportPath;
  }

  /**
   * Reads the public sn field declared at the end of the class, which Java allows regardless of
   * position. It returns null as is, while getVin maps null or empty to "".
   */
  public String getSn() {
    return sn;
  }

  public String getStrRecord() {
    return strRecord;
  }

  public String getDorritroId() {
    return dorritroId;
  }

  public Integer getTotal() {
   // Only the count gets a null fallback. A null total, possible after setTotal(null) or the full
   // constructor, reads as 0, so callers may safely unbox the result.
   return total==null?0:total;
  }

  public Integer getUid() {
    return uid;
  }

  public Integer getUploadStatus() {
    return uploadStatus;
  }

  public VehicleInfoBean getVehicleInfoBean() {
    return vehicleInfoBean;
  }

  public String getVin() {
    return TextUtils.isEmpty(vin)?"":vin;
  }

  public String getmMilOnMileage() {
    return mMilOnMileage;
  }

  public String getmMileage() {
    return mMileage;
  }

  public String getmMileageUnit() {
    return mMileageUnit;
  }

  public String getmStDtcReportItemEx() {
    return  TextUtils.isEmpty(mStDtcReportItemEx)?"":mStDtcReportItemEx;
  }

  public String getmVehicleInfoBean() {
    return  TextUtils.isEmpty(mVehicleInfoBean)?"":mVehicleInfoBean;
  }

  public boolean isCalc() {
    return isCalc;
  }

  public boolean isCheck() {
    return check;
  }

  public void setAppLanguageId(int appLanguageId) {
    this.appLanguageId = appLanguageId;
  }

  public void setAppSoftwareCode(String appSoftwareCode) {
    this.appSoftwareCode = appSoftwareCode;
  }

  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
  }

  public void setAppunikey(String appunikey) {
    this.appunikey = appunikey;
  }

  public void setAttributeStr(String attributeStr) {
    this.attributeStr = attributeStr;
  }

  public void setBelongsAppSoftware(String belongsAppSoftware) {
    this.belongsAppSoftware = belongsAppSoftware;
  }

  public void setCalc(boolean calc) {
    isCalc = calc;
  }

  public void setCarSoftwareCode(String carSoftwareCode) {
    this.carSoftwareCode = carSoftwareCode;
  }

  public void setCar_info(String car_info) {
    this.car_info = car_info;
  }

  public void setCar_make(String car_make) {
    this.car_make = car_make;
  }

  public void setCar_model(String car_model) {
    this.car_model = car_model;
  }

  public void setCar_subtype(String car_subtype) {
    this.car_subtype = car_subtype;
  }

  public void setCar_year(String car_year) {
    this.car_year = car_year;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public void setDeleteFlag(Integer deleteFlag) {
    this.deleteFlag = deleteFlag;
  }

  public void setDescribeInfoBeanJson(String describeInfoBeanJson) {
    this.describeInfoBeanJson = describeInfoBeanJson;
  }

  public void setDiagShowSecondaryTypeEx(Long diagShowSecondaryTypeEx) {
    this.diagShowSecondaryTypeEx = diagShowSecondaryTypeEx;
  }

  public void setDiagnosePath(String diagnosePath) {
    this.diagnosePath = diagnosePath;
  }

  public void setDisplay_time(Long display_time) {
    this.display_time = display_time;
  }

  public void setDownType(int downType) {
    this.downType = downType;
  }

  public void setFirstUpdateAppSoftwareCode(String firstUpdateAppSoftwareCode) {
    this.firstUpdateAppSoftwareCode = firstUpdateAppSoftwareCode;
  }

  public void setHidMapJson(String hidMapJson) {
    this.hidMapJson = hidMapJson;
  }

  public void setImageListJson(String imageListJson) {
    this.imageListJson = imageListJson;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public void setMMilOnMileage(String mMilOnMileage) {
    this.mMilOnMileage = mMilOnMileage;
  }

  public void setMMileage(String mMileage) {
    this.mMileage = mMileage;
  }

  public void setMMileageUnit(String mMileageUnit) {
    this.mMileageUnit = mMileageUnit;
  }

  public void setMStDtcReportItemEx(String mStDtcReportItemEx) {
    this.mStDtcReportItemEx = mStDtcReportItemEx;
  }

  public void setMVehicleInfoBean(String mVehicleInfoBean) {
    this.mVehicleInfoBean = mVehicleInfoBean;
  }

  public void setMaintain(String maintain) {
    this.maintain = maintain;
  }

  public void setRecord_time(Long record_time) {
    this.record_time = record_time;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setReport(String report) {
    this.report = report;
  }

  public void setReportName(String reportName) {
    this.reportName = reportName;
  }

  public void setReportPath(String reportPath) {
    this.reportPath = reportPath;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  public void setStrRecord(String strRecord) {
    this.strRecord = strRecord;
  }

  public void setDorritroId(String dorritroId) {
    this.dorritroId = dorritroId;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public void setUploadStatus(Integer uploadStatus) {
    this.uploadStatus = uploadStatus;
  }

  public void setVehicleInfoBean(VehicleInfoBean vehicleInfoBean) {
    this.vehicleInfoBean = vehicleInfoBean;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public void setmMilOnMileage(String mMilOnMileage) {
    this.mMilOnMileage = mMilOnMileage;
  }

  public void setmMileage(String mMileage) {
    this.mMileage = mMileage;
  }

  public void setmMileageUnit(String mMileageUnit) {
    this.mMileageUnit = mMileageUnit;
  }

  public void setmStDtcReportItemEx(String mStDtcReportItemEx) {
    this.mStDtcReportItemEx = mStDtcReportItemEx;
  }

  public void setmVehicleInfoBean(String mVehicleInfoBean) {
    this.mVehicleInfoBean = mVehicleInfoBean;
  }

  /**
   * Sets every instance field except six: appSoftwareCode, firstUpdateAppSoftwareCode,
   * belongsAppSoftware, vehicleInfoBean, isCalc and check keep null or false. Boxed arguments
   * replace the 0 initializers as given, nulls included.
   */
  public HistoryRecordDiagBean(Long record_time, Long display_time, String sn, String vin, int downType,
                               String maintain, String loginName, String dorritroId, String language,
                               String strRecord, String mStDtcReportItemEx, String mVehicleInfoBean,
                               String mMileage, String mMilOnMileage, String diagnosePath, String reportPath,
                               String appVersionName, String remark, String imageListJson,
                               String describeInfoBeanJson, String reportName, String mMileageUnit,
                               String attributeStr, String car_make, String car_model, String car_year,
                               String car_info, String car_subtype, String hidMapJson, Integer total,
                               int appLanguageId, String appunikey, String report, String carSoftwareCode,
                               Long diagShowSecondaryTypeEx, Integer uid, Integer uploadStatus,
                               Integer deleteFlag) {
    this.record_time = record_time;
    this.display_time = display_time;
    this.sn = sn;
    this.vin = vin;
    this.downType = downType;
    this.maintain = maintain;
    this.loginName = loginName;
    this.dorritroId = dorritroId;
    this.language = language;
    this.strRecord = strRecord;
    this.mStDtcReportItemEx = mStDtcReportItemEx;
    this.mVehicleInfoBean = mVehicleInfoBean;
    this.mMileage = mMileage;
    this.mMilOnMileage = mMilOnMileage;
    this.diagnosePath = diagnosePath;
    this.reportPath = reportPath;
    this.appVersionName = appVersionName;
    this.remark = remark;
    this.imageListJson = imageListJson;
    this.describeInfoBeanJson = describeInfoBeanJson;
    this.reportName = reportName;
    this.mMileageUnit = mMileageUnit;
    this.attributeStr = attributeStr;
    this.car_make = car_make;
    this.car_model = car_model;
    this.car_year = car_year;
    this.car_info = car_info;
    this.car_subtype = car_subtype;
    this.hidMapJson = hidMapJson;
    this.total = total;
    this.appLanguageId = appLanguageId;
    this.appunikey = appunikey;
    this.report = report;
    this.carSoftwareCode = carSoftwareCode;
    this.diagShowSecondaryTypeEx = diagShowSecondaryTypeEx;
    this.uid = uid;
    this.uploadStatus = uploadStatus;
    this.deleteFlag = deleteFlag;
  }

  /**
   * Repeats the zeros from the field initializers. Gson calls this constructor when it builds the
   * bean, so JSON without a dtcCount key leaves total at 0. An explicit null value still
   * overwrites it.
   */
  public HistoryRecordDiagBean() {
    total = 0;
    diagShowSecondaryTypeEx = 0l;
    uploadStatus = 0;
    deleteFlag = 0;
  }

  //保存序列号
  public String sn;
  //车架编码
  public String vin;

}
