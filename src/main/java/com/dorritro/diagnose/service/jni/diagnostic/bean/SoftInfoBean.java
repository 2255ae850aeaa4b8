/*
 * Carries the software and vehicle context of a report: language, app and VCI versions, vehicle
 * name and version, VIN, and the value stored under APP_bind_SN. Fastjson uses the @JSONField
 * names as JSON keys. The same seven strings move through a Parcel in declaration order:
 * writeToParcel writes them and the Parcel constructor reads them back.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SoftInfoBean implements Parcelable {
    /**
     * The JSON key is software_language while the field is softLanguage, so renaming the field
     * does not change the JSON.
     */
    @JSONField(name = "software_language")
    private String softLanguage;
    @JSONField(name = "app_version")
    private String appVersion;
    @JSONField(name = "vci_version")
    private String vciVersion;
    @JSONField(name = "vehicle_name")
    private String vehicleName;
    @JSONField(name = "vehicle_version")
    private String vehicleVersion;
    /**
     * These two keys use upper case, unlike the snake_case keys above. The key text, not the field
     * name, is what appears in JSON.
     */
    @JSONField(name = "VIN")
    private String vehicleVIN;
    @JSONField(name = "APP_bind_SN")
    private String sn;

    /**
     * Leaves all seven strings null until setters or fastjson fill them.
     */
    public SoftInfoBean() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftLanguage() {
        return softLanguage;
    }

    public String getVciVersion() {
        return vciVersion;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehicleVIN() {
        return vehicleVIN;
    }

    public String getVehicleVersion() {
        return vehicleVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftLanguage(String softLanguage) {
        this.softLanguage = softLanguage;
    }

    public void setVciVersion(String vciVersion) {
        this.vciVersion = vciVersion;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehicleVIN(String vehicleVIN) {
        this.vehicleVIN = vehicleVIN;
    }

    public void setVehicleVersion(String vehicleVersion) {
        this.vehicleVersion = vehicleVersion;
    }

    /**
     * Prints every field with its value in quotes. A null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SoftInfoBean{" +
                "softLanguage='" + softLanguage + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", vciVersion='" + vciVersion + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", vehicleVersion='" + vehicleVersion + '\'' +
                ", vehicleVIN='" + vehicleVIN + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }

    /**
     * Rebuilds an instance through the Parcel constructor. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<SoftInfoBean> CREATOR = new Creator<SoftInfoBean>() {
        @Override
        public SoftInfoBean createFromParcel(Parcel in) {
            return new SoftInfoBean(in);
        }

        @Override
        public SoftInfoBean[] newArray(int size) {
            return new SoftInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All seven fields are strings, so the order is the only thing that frames them. Swapping two
     * writes without swapping the matching reads would silently exchange the two values rather
     * than fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(softLanguage);
        dest.writeString(appVersion);
        dest.writeString(vciVersion);
        dest.writeString(vehicleName);
        dest.writeString(vehicleVersion);
        dest.writeString(vehicleVIN);
        dest.writeString(sn);
    }

    /**
     * Parameters follow the same order as the Parcel layout, from language through sn.
     */
    public SoftInfoBean(String softLanguage, String appVersion, String vciVersion, String vehicleName, String vehicleVersion, String vehicleVIN, String sn) {
        this.softLanguage = softLanguage;
        this.appVersion = appVersion;
        this.vciVersion = vciVersion;
        this.vehicleName = vehicleName;
        this.vehicleVersion = vehicleVersion;
        this.vehicleVIN = vehicleVIN;
        this.sn = sn;
    }

    /**
     * Reads in the same order writeToParcel writes. A null written string comes back as null.
     */
    public SoftInfoBean(Parcel in) {
        softLanguage = in.readString();
        appVersion = in.readString();
        vciVersion = in.readString();
        vehicleName = in.readString();
        vehicleVersion = in.readString();
        vehicleVIN = in.readString();
        sn = in.readString();
    }
}
