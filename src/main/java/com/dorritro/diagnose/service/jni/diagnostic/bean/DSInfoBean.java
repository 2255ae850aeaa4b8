/*
 * Groups one system's id and name with its list of data stream entries. fastjson binds the fields
 * through the keys in the JSONField annotations, and Parcelable sends the whole tree across
 * process boundaries. Parceling writes the two strings and then the list as a typed list, and each
 * DSBean writes its six strings through its own writeToParcel. Both the Parcel constructor and
 * readFromParcel decode that same layout, so writeToParcel and both readers must change together.
 * No method validates or compares the values.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DSInfoBean implements Parcelable {

    @JSONField(name = "system_id")
    private String systemId;

    @JSONField(name = "system_name")
    private String systemName;

    /**
     * A null list, for example when the key is missing from the JSON, stays null; it is written as
     * a count of -1 and read back as null.
     */
    @JSONField(name = "DS_list")
    private List<DSBean> dsBeanList;


    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up in this bean
     * and in any later parceling.
     */
    public List<DSBean> getDsBeanList() {
        return dsBeanList;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    /**
     * Refills an existing instance from a Parcel, overwriting all three fields, using the same
     * order as the Parcel constructor. Any change to the layout has to be made here as well.
     */
    public void readFromParcel(Parcel p) {
        this.systemId = p.readString();
        this.systemName = p.readString();
        this.dsBeanList = p.createTypedArrayList(DSBean.CREATOR);
    }

    /**
     * Stores the caller's list reference directly; later changes to that list affect this bean.
     */
    public void setDsBeanList(List<DSBean> dsBeanList) {
        this.dsBeanList = dsBeanList;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    @Override
    public String toString() {
        // The list part prints through List.toString, which calls DSBean.toString on each entry,
        // so the output grows with the number of entries.
        return "DSInfoBean{" +
                "systemId='" + systemId + '\'' +
                ", systemName='" + systemName + '\'' +
                ", dsBeanList=" + dsBeanList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.systemId);
        dest.writeString(this.systemName);
        // writeTypedList records the entry count and then each DSBean's six strings in order.
        dest.writeTypedList(this.dsBeanList);
    }

    public DSInfoBean() {
    }

    /**
     * Keeps the passed list reference as is, with no copy and no null check.
     */
    public DSInfoBean(String systemId, String systemName, List<DSBean> dsBeanList) {
        this.systemId = systemId;
        this.systemName = systemName;
        this.dsBeanList = dsBeanList;
    }

    /**
     * Decodes systemId, systemName and then the typed DSBean list, matching writeToParcel.
     */
    public DSInfoBean(Parcel in) {
        this.systemId = in.readString();
        this.systemName = in.readString();
        this.dsBeanList = in.createTypedArrayList(DSBean.CREATOR);
    }

    /**
     * Builds one DSInfoBean through the Parcel constructor, or an empty array of the requested
     * size.
     */
    public static final Parcelable.Creator<DSInfoBean> CREATOR = new Parcelable.Creator<DSInfoBean>() {
        @Override
        public DSInfoBean createFromParcel(Parcel source) {
            return new DSInfoBean(source);
        }

        @Override
        public DSInfoBean[] newArray(int size) {
            return new DSInfoBean[size];
        }
    };


    /**
     * One data stream entry with a name, value, unit, reference text and minimum and maximum
     * reference bounds, all kept as strings. Nothing here checks the value against the bounds or
     * parses any number. Its Parcel order is name, value, unit, reference, min, max.
     */
    public static class DSBean implements Parcelable {
        @JSONField(name = "DS_name")
        private String DSName;
        @JSONField(name = "DS_value")
        private String DSValue;
        @JSONField(name = "DS_unit")
        private String DSUnit;
        @JSONField(name = "DS_reference")
        private String DSReference;
        @JSONField(name = "DS_reference_min")
        private String DSReferenceMin;
        @JSONField(name = "DS_reference_max")
        private String DSReferenceMax;

        /**
         * Each getter returns the stored string unchanged, or null when the field was never set or
         * the JSON lacked the key.
         */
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

        /**
         * Setters store any string, including null, without trimming or format checks.
         */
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is name, value, unit, reference, min, max. Swapping min and max here
            // without the same change in the Parcel constructor would invert the bounds on the
            // receiving side.
            dest.writeString(this.DSName);
            dest.writeString(this.DSValue);
            dest.writeString(this.DSUnit);
            dest.writeString(this.DSReference);
            dest.writeString(this.DSReferenceMin);
            dest.writeString(this.DSReferenceMax);
        }

        public DSBean() {
        }

        /**
         * Positional String parameters in Parcel order; swapping DSReferenceMin and DSReferenceMax
         * compiles but stores the bounds reversed.
         */
        public DSBean(String DSName, String DSValue, String DSUnit, String DSReference, String DSReferenceMin, String DSReferenceMax) {
            this.DSName = DSName;
            this.DSValue = DSValue;
            this.DSUnit = DSUnit;
            this.DSReference = DSReference;
            this.DSReferenceMin = DSReferenceMin;
            this.DSReferenceMax = DSReferenceMax;
        }

        /**
         * Reads the six strings in writeToParcel order; each readString consumes the next value in
         * the Parcel.
         */
        public DSBean(Parcel in) {
            this.DSName = in.readString();
            this.DSValue = in.readString();
            this.DSUnit = in.readString();
            this.DSReference = in.readString();
            this.DSReferenceMin = in.readString();
            this.DSReferenceMax = in.readString();
        }

        public static final Parcelable.Creator<DSBean> CREATOR = new Parcelable.Creator<DSBean>() {
            @Override
            public DSBean createFromParcel(Parcel source) {
                return new DSBean(source);
            }

            @Override
            public DSBean[] newArray(int size) {
                return new DSBean[size];
            }
        };
    }

}
