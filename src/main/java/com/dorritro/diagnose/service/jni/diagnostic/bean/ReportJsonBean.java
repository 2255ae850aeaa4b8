/*
 * Gathers every section of a diagnostic report into one object: shop, report header, software,
 * description, system results, the DTC and DS lists, and the ADAS result list, tyre pressure,
 * wheel brow height and fuel. Fastjson serializes these sections under fixed keys such as
 * repair_shop_info and DTC_info. The public clazz, action and id fields are kept out of JSON but
 * are carried through a Parcel. writeToParcel, the Parcel constructor and readFromParcel all share
 * one field order. Each nested section is read back through its own class loader, or through its
 * CREATOR for lists.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReportJsonBean implements Parcelable {
    /**
     * Delegates to the Parcel constructor, so building a new instance and refilling one with
     * readFromParcel follow the same layout.
     */
    public static final Creator<ReportJsonBean> CREATOR = new Creator<ReportJsonBean>() {
        @Override
        public ReportJsonBean createFromParcel(Parcel in) {
            return new ReportJsonBean(in);
        }

        @Override
        public ReportJsonBean[] newArray(int size) {
            return new ReportJsonBean[size];
        }
    };
    /**
     * serialize = false keeps clazz, action and id out of fastjson output. They start as fixed
     * strings and 0, and change only through direct assignment or a Parcel read.
     */
    @JSONField(serialize = false)
    public String clazz = "CArtiReport";
    @JSONField(serialize = false)
    public String action = "Default";
    @JSONField(serialize = false)
    public int id;
    @JSONField(name = "repair_shop_info")
    private StoreInfoBean storeInfo;
    @JSONField(name = "report_info")
    private ReportInfoBean reportInfoBean;
    @JSONField(name = "software_info")
    private SoftInfoBean softInfoBean;
    @JSONField(name = "describe_info")
    private DescribeInfoBean describeInfoBean;
    @JSONField(name = "system_info")
    private SystemDiagnoseInfoBean systemDiagnoseInfoBean;
    /**
     * The blank line does not detach the annotation; DTC_info still names dtcInfoBeanList.
     */
    @JSONField(name = "DTC_info")

    private List<DTCInfoBean> dtcInfoBeanList;
    @JSONField(name = "DS_info")
    private List<DSInfoBean> dsInfoBeanList;
    @JSONField(name = "ADAS_result")
    private List<AdasResult> adasBeanList;
    @JSONField(name = "ADAS_tyre_pressure")
    private AdasTyrePressure adasTyrePressure;
    @JSONField(name = "ADAS_wheel_brow_height")
    private AdasWheelBrowHeight adasWheelBrowHeight;
    @JSONField(name = "ADAS_fuel")
    private AdasFuel adasFuel;
    /**
     * Leaves every section and every list null, not empty. Code reading the getters must handle
     * null.
     */
    public ReportJsonBean() {
    }
    public List<AdasResult> getAdasBeanList() {
        return adasBeanList;
    }

    public AdasFuel getAdasFuel() {
        return adasFuel;
    }

    public AdasTyrePressure getAdasTyrePressure() {
        return adasTyrePressure;
    }

    public AdasWheelBrowHeight getAdasWheelBrowHeight() {
        return adasWheelBrowHeight;
    }

    public DescribeInfoBean getDescribeInfoBean() {
        return describeInfoBean;
    }

    public List<DSInfoBean> getDsInfoBeanList() {
        return dsInfoBeanList;
    }

    public List<DTCInfoBean> getDtcInfoBeanList() {
        return dtcInfoBeanList;
    }

    public ReportInfoBean getReportInfoBean() {
        return reportInfoBean;
    }

    public SoftInfoBean getSoftInfoBean() {
        return softInfoBean;
    }

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public SystemDiagnoseInfoBean getSystemDiagnoseInfoBean() {
        return systemDiagnoseInfoBean;
    }

    /**
     * Refills this existing instance using the Parcel constructor's order. It overwrites every
     * field, clazz and action included, so their initial defaults are replaced by whatever the
     * sender wrote.
     */
    public void readFromParcel(Parcel in) {
        clazz = in.readString();
        action = in.readString();
        id = in.readInt();
        // readParcelable needs a class loader that can see the nested class, because
        // writeParcelable stores the class name ahead of the object. A null written section reads
        // back as null.
        storeInfo = in.readParcelable(StoreInfoBean.class.getClassLoader());
        reportInfoBean = in.readParcelable(ReportInfoBean.class.getClassLoader());
        softInfoBean = in.readParcelable(SoftInfoBean.class.getClassLoader());
        describeInfoBean = in.readParcelable(DescribeInfoBean.class.getClassLoader());
        systemDiagnoseInfoBean = in.readParcelable(SystemDiagnoseInfoBean.class.getClassLoader());
        // writeTypedList stores a count and then the items, or -1 for a null list. So a null list
        // reads back as null, and an empty list reads back as an empty ArrayList.
        dtcInfoBeanList = in.createTypedArrayList(DTCInfoBean.CREATOR);
        dsInfoBeanList = in.createTypedArrayList(DSInfoBean.CREATOR);
        adasBeanList = in.createTypedArrayList(AdasResult.CREATOR);
        adasTyrePressure = in.readParcelable(AdasTyrePressure.class.getClassLoader());
        adasWheelBrowHeight = in.readParcelable(AdasWheelBrowHeight.class.getClassLoader());
        adasFuel = in.readParcelable(AdasFuel.class.getClassLoader());
    }

    public void setAdasBeanList(List<AdasResult> adasBeanList) {
        this.adasBeanList = adasBeanList;
    }

    public void setAdasFuel(AdasFuel adasFuel) {
        this.adasFuel = adasFuel;
    }

    public void setAdasTyrePressure(AdasTyrePressure adasTyrePressure) {
        this.adasTyrePressure = adasTyrePressure;
    }

    public void setAdasWheelBrowHeight(AdasWheelBrowHeight adasWheelBrowHeight) {
        this.adasWheelBrowHeight = adasWheelBrowHeight;
    }

    public void setDescribeInfoBean(DescribeInfoBean describeInfoBean) {
        this.describeInfoBean = describeInfoBean;
    }

    public void setDsInfoBeanList(List<DSInfoBean> dsInfoBeanList) {
        this.dsInfoBeanList = dsInfoBeanList;
    }

    public void setDtcInfoBeanList(List<DTCInfoBean> dtcInfoBeanList) {
        this.dtcInfoBeanList = dtcInfoBeanList;
    }

    public void setReportInfoBean(ReportInfoBean reportInfoBean) {
        this.reportInfoBean = reportInfoBean;
    }

    public void setSoftInfoBean(SoftInfoBean softInfoBean) {
        this.softInfoBean = softInfoBean;
    }

    public void setStoreInfo(StoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setSystemDiagnoseInfoBean(SystemDiagnoseInfoBean systemDiagnoseInfoBean) {
        this.systemDiagnoseInfoBean = systemDiagnoseInfoBean;
    }

    /**
     * Leaves out clazz, action and id. Nested sections print through their own toString, and lists
     * print through List.toString.
     */
    @Override
    public String toString() {
        return "ReportJsonBean{" +
                "storeInfo=" + storeInfo +
                ", reportInfoBean=" + reportInfoBean +
                ", softInfoBean=" + softInfoBean +
                ", describeInfoBean=" + describeInfoBean +
                ", systemDiagnoseInfoBean=" + systemDiagnoseInfoBean +
                ", dtcInfoBeanList=" + dtcInfoBeanList +
                ", dsInfoBeanList=" + dsInfoBeanList +
                ", adasBeanList=" + adasBeanList +
                ", adasTyrePressure=" + adasTyrePressure +
                ", adasWheelBrowHeight=" + adasWheelBrowHeight +
                ", adasFuel=" + adasFuel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three must stay first, because both readers take clazz, action and id before any
        // section.
        dest.writeString(clazz);
        dest.writeString(action);
        dest.writeInt(id);
        // flags are passed on so each nested section writes under the same flags as this object.
        dest.writeParcelable(storeInfo, flags);
        dest.writeParcelable(reportInfoBean, flags);
        dest.writeParcelable(softInfoBean, flags);
        dest.writeParcelable(describeInfoBean, flags);
        dest.writeParcelable(systemDiagnoseInfoBean, flags);
        // writeTypedList takes no flags. Each element is written through its own writeToParcel
        // without a class name, which is why the readers supply each CREATOR.
        dest.writeTypedList(dtcInfoBeanList);
        dest.writeTypedList(dsInfoBeanList);
        dest.writeTypedList(adasBeanList);
        dest.writeParcelable(adasTyrePressure, flags);
        dest.writeParcelable(adasWheelBrowHeight, flags);
        dest.writeParcelable(adasFuel, flags);
    }

    /**
     * Fills all eleven report sections. clazz and action keep their defaults and id stays 0. Lists
     * are stored by reference, so later changes the caller makes to them show up here.
     */
    public ReportJsonBean(StoreInfoBean storeInfo, ReportInfoBean reportInfoBean, SoftInfoBean softInfoBean, DescribeInfoBean describeInfoBean, SystemDiagnoseInfoBean systemDiagnoseInfoBean, List<DTCInfoBean> dtcInfoBeanList, List<DSInfoBean> dsInfoBeanList, List<AdasResult> adasBeanList, AdasTyrePressure adasTyrePressure, AdasWheelBrowHeight adasWheelBrowHeight, AdasFuel adasFuel) {
        this.storeInfo = storeInfo;
        this.reportInfoBean = reportInfoBean;
        this.softInfoBean = softInfoBean;
        this.describeInfoBean = describeInfoBean;
        this.systemDiagnoseInfoBean = systemDiagnoseInfoBean;
        this.dtcInfoBeanList = dtcInfoBeanList;
        this.dsInfoBeanList = dsInfoBeanList;
        this.adasBeanList = adasBeanList;
        this.adasTyrePressure = adasTyrePressure;
        this.adasWheelBrowHeight = adasWheelBrowHeight;
        this.adasFuel = adasFuel;
    }

    /**
     * Must mirror writeToParcel step for step. Reading any section out of place would hand its
     * bytes to the wrong class.
     */
    public ReportJsonBean(Parcel in) {
        clazz = in.readString();
        action = in.readString();
        id = in.readInt();
        storeInfo = in.readParcelable(StoreInfoBean.class.getClassLoader());
        reportInfoBean = in.readParcelable(ReportInfoBean.class.getClassLoader());
        softInfoBean = in.readParcelable(SoftInfoBean.class.getClassLoader());
        describeInfoBean = in.readParcelable(DescribeInfoBean.class.getClassLoader());
        systemDiagnoseInfoBean = in.readParcelable(SystemDiagnoseInfoBean.class.getClassLoader());
        dtcInfoBeanList = in.createTypedArrayList(DTCInfoBean.CREATOR);
        dsInfoBeanList = in.createTypedArrayList(DSInfoBean.CREATOR);
        adasBeanList =in.createTypedArrayList(AdasResult.CREATOR);
        adasTyrePressure = in.readParcelable(AdasTyrePressure.class.getClassLoader());
        adasWheelBrowHeight = in.readParcelable(AdasWheelBrowHeight.class.getClassLoader());
        adasFuel = in.readParcelable(AdasFuel.class.getClassLoader());
    }

}
