/*
 * Holds the result of one ADAS run: system name, start and stop times as strings, total time, type
 * and status as ints, and a list of DSBean entries, each with a name, value, unit and reference
 * values. fastjson annotations map the fields to ADAS_-prefixed and DS_-prefixed JSON keys. For
 * Parcel transfer, the Parcel constructor and readFromParcel both read in the order writeToParcel
 * writes: system name, start, stop, total time, type, status, then the list.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdasResult implements Parcelable {

    /**
     * Each annotation sets the JSON key for its field, so renaming a field does not change the
     * JSON.
     */
    @JSONField(name = "ADAS_strStartTime")
    private String adasStrStartTime;

    @JSONField(name = "ADAS_strStopTime")
    private String adasStrStopTime;

    @JSONField(name = "ADAS_strSysName")
    private String adasStrSysName;

    @JSONField(name = "ADAS_uStatus")
    private int adasUStatus;

    @JSONField(name = "ADAS_uTotalTimeS")
    private int adasUTotalTimeS;

    @JSONField(name = "ADAS_uType")
    private int adasUType;

    /**
     * Null after the no-argument constructor until a list is set or read.
     */
    @JSONField(name = "ADAS_list")
    private List<DSBean> dsBeanList;

    /**
     * The parameter order differs from the field order and follows the Parcel order instead, with
     * the system name first.
     */
    public AdasResult(String adasStrSysName, String adasStrStartTime, String adasStrStopTime, int adasUTotalTimeS, int adasUType, int adasUStatus, List<DSBean> dsBeanList) {
        this.adasStrSysName = adasStrSysName;
        this.adasStrStartTime = adasStrStartTime;
        this.adasStrStopTime = adasStrStopTime;
        this.adasUTotalTimeS = adasUTotalTimeS;
        this.adasUType = adasUType;
        this.adasUStatus = adasUStatus;
        this.dsBeanList = dsBeanList;
    }

    /**
     * Returns adasUType; getAdasSType and setAdasSType are the only accessors for that field.
     */
    public int getAdasSType() {
        return adasUType;
    }

    public String getAdasStrStartTime() {
        return adasStrStartTime;
    }

    public String getAdasStrStopTime() {
        return adasStrStopTime;
    }

    public String getAdasStrSysName() {
        return adasStrSysName;
    }

    public int getAdasUStatus() {
        return adasUStatus;
    }

    public int getAdasUTotalTimeS() {
        return adasUTotalTimeS;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<DSBean> getDsBeanList() {
        return dsBeanList;
    }

    /**
     * Refills an existing object in place; its order has to stay in step with writeToParcel and
     * the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        adasStrSysName = in.readString();
        adasStrStartTime = in.readString();
        adasStrStopTime = in.readString();
        adasUTotalTimeS = in.readInt();
        adasUType = in.readInt();
        adasUStatus = in.readInt();
        // Gives null if a null list was written.
        dsBeanList = in.createTypedArrayList(DSBean.CREATOR);
    }

    public void setAdasSType(int sType) {
        this.adasUType = sType;
    }

    public void setAdasStrStartTime(String adasStrStartTime) {
        this.adasStrStartTime = adasStrStartTime;
    }

    public void setAdasStrStopTime(String adasStrStopTime) {
        this.adasStrStopTime = adasStrStopTime;
    }

    public void setAdasStrSysName(String adasStrSysName) {
        this.adasStrSysName = adasStrSysName;
    }

    public void setAdasUStatus(int adasUStatus) {
        this.adasUStatus = adasUStatus;
    }

    public void setAdasUTotalTimeS(int adasUTotalTimeS) {
        this.adasUTotalTimeS = adasUTotalTimeS;
    }

    public void setDsBeanList(List<DSBean> dsBeanList) {
        this.dsBeanList = dsBeanList;
    }

    /**
     * dsBeanList is not included in this text.
     */
    @Override
    public String toString() {
        return "ADASBean{" +
                "adasStrSysName='" + adasStrSysName + '\'' +
                ", adasStrStartTime='" + adasStrStartTime + '\'' +
                ", adasStrStopTime=" + adasStrStopTime +
                ", adasUTotalTimeS=" + adasUTotalTimeS +
                ", adasUType=" + adasUType +
                ", adasUStatus=" + adasUStatus +
                '}';
    }


    /**
     * Leaves the strings and the list null and the ints at 0.
     */
    public AdasResult() {
    }

    public AdasResult(Parcel in) {
        adasStrSysName = in.readString();
        adasStrStartTime = in.readString();
        adasStrStopTime = in.readString();
        adasUTotalTimeS = in.readInt();
        adasUType = in.readInt();
        adasUStatus = in.readInt();
        dsBeanList = in.createTypedArrayList(DSBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel format: three strings, three ints, then the typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adasStrSysName);
        dest.writeString(adasStrStartTime);
        dest.writeString(adasStrStopTime);
        dest.writeInt(adasUTotalTimeS);
        dest.writeInt(adasUType);
        dest.writeInt(adasUStatus);
        // Each DSBean is written through its own writeToParcel.
        dest.writeTypedList(dsBeanList);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AdasResult> CREATOR = new Creator<AdasResult>() {
        @Override
        public AdasResult createFromParcel(Parcel in) {
            return new AdasResult(in);
        }

        @Override
        public AdasResult[] newArray(int size) {
            return new AdasResult[size];
        }
    };

    /**
     * One data-stream entry: a value with its unit and reference values, all kept as strings.
     */
    public static class DSBean implements Parcelable {
        public DSBean() {
        }

        /**
         * Each annotation sets the DS_ JSON key for its field.
         */
        @JSONField(name = "DS_reference")
        private String DSReference;

        @JSONField(name = "DS_reference_max")
        private String DSReferenceMax;

        @JSONField(name = "DS_reference_min")
        private String DSReferenceMin;

        @JSONField(name = "DS_name")
        private String DSName;

        @JSONField(name = "DS_unit")
        private String DSUnit;

        @JSONField(name = "DS_value")
        private String DSValue;

        /**
         * The parameters come in the same order as the Parcel layout: name, value, unit,
         * reference, min, max.
         */
        public DSBean(String DSName, String DSValue, String DSUnit, String DSReference, String DSReferenceMin, String DSReferenceMax) {
            this.DSName = DSName;
            this.DSValue = DSValue;
            this.DSUnit = DSUnit;
            this.DSReference = DSReference;
            this.DSReferenceMin = DSReferenceMin;
            this.DSReferenceMax = DSReferenceMax;
        }

        public String getDSName() {
            return DSName;
        }

        public String getDSReference() {
            return DSReference;
        }

        public String getDSReferenceMax() {
            return DSReferenceMax;
        }

        public String getDSReferenceMin() {
            return DSReferenceMin;
        }

        public String getDSUnit() {
            return DSUnit;
        }

        public String getDSValue() {
            return DSValue;
        }

        public void setDSName(String DSName) {
            this.DSName = DSName;
        }

        public void setDSReference(String DSReference) {
            this.DSReference = DSReference;
        }

        public void setDSReferenceMax(String DSReferenceMax) {
            this.DSReferenceMax = DSReferenceMax;
        }

        public void setDSReferenceMin(String DSReferenceMin) {
            this.DSReferenceMin = DSReferenceMin;
        }

        public void setDSUnit(String DSUnit) {
            this.DSUnit = DSUnit;
        }

        public void setDSValue(String DSValue) {
            this.DSValue = DSValue;
        }

        @Override
        public String toString() {
            return "DSBean{" +
                    "DSName='" + DSName + '\'' +
                    ", DSValue='" + DSValue + '\'' +
                    ", DSUnit='" + DSUnit + '\'' +
                    ", DSReference='" + DSReference + '\'' +
                    ", DSReferenceMin='" + DSReferenceMin + '\'' +
                    ", DSReferenceMax='" + DSReferenceMax + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name, value, unit, reference, min and max; the Parcel constructor reads them back
         * in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(DSName);
            dest.writeString(DSValue);
            dest.writeString(DSUnit);
            dest.writeString(DSReference);
            dest.writeString(DSReferenceMin);
            dest.writeString(DSReferenceMax);
        }

        /**
         * Reading must mirror writeToParcel, or the strings end up in the wrong fields.
         */
        public DSBean(Parcel in) {
            DSName = in.readString();
            DSValue = in.readString();
            DSUnit = in.readString();
            DSReference = in.readString();
            DSReferenceMin = in.readString();
            DSReferenceMax = in.readString();
        }

        /**
         * Used by createTypedArrayList when AdasResult reads its list.
         */
        public static final Creator<DSBean> CREATOR = new Creator<DSBean>() {
            @Override
            public DSBean createFromParcel(Parcel in) {
                return new DSBean(in);
            }

            @Override
            public DSBean[] newArray(int size) {
                return new DSBean[size];
            }
        };
    }


}
