/*
 * Carries the fault codes read from one vehicle system: a system id and name plus a list of nested
 * DTCBean entries, each with a code, a description, a numeric state type and a state text. Both
 * classes map to JSON through their fastjson names and pass between processes as Android
 * Parcelables. The outer object writes its two strings and then the typed list. The Parcel
 * constructor and readFromParcel read them back in that same order and hand each list element to
 * DTCBean.CREATOR.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 读取故障码时返回的bean
 */
@Keep
public class DTCInfoBean  implements Parcelable {

    /**
     * system_id 系统id
     */
    @JSONField(name = "system_id")
    private String systemId;
    /**
     * system_name 系统name
     */
    @JSONField(name = "system_name")
    private String systemName;
    /**
     * DTC_list 具体每一条故障码的列表
     */
    @JSONField(name = "DTC_list")
    private List<DTCBean> dtcBeanList;

    /**
     * Returns the list reference held by this bean, so a caller's changes to it show up here too.
     */
    public List<DTCBean> getDtcBeanList() {
        return dtcBeanList;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setDtcBeanList(List<DTCBean> dtcBeanList) {
        this.dtcBeanList = dtcBeanList;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which shows each entry through
        // DTCBean.toString; a null list prints as null.
        return "DTCInfoBean{" +
                "systemId='" + systemId + '\'' +
                ", systemName='" + systemName + '\'' +
                ", dtcBeanList=" + dtcBeanList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is fixed as system id, system name, then the list; the Parcel constructor and
        // readFromParcel must read in this same order or values land in the wrong fields.
        dest.writeString(systemId);
        dest.writeString(systemName);
        // writeTypedList stores the element count, or -1 for a null list, and then each DTCBean's
        // own writeToParcel output.
        dest.writeTypedList(dtcBeanList);
    }

    public DTCInfoBean(Parcel in) {
        this.systemId = in.readString();
        this.systemName = in.readString();
        // createTypedArrayList rebuilds each element through DTCBean.CREATOR and returns null when
        // the sender's list was null.
        dtcBeanList = in.createTypedArrayList(DTCBean.CREATOR);
    }
    public DTCInfoBean() {
    }

    public DTCInfoBean(String systemId, String systemName, List<DTCBean> dtcBeanList) {
        this.systemId = systemId;
        this.systemName = systemName;
        this.dtcBeanList = dtcBeanList;
    }

    /**
     * Android's entry point for unmarshalling; createFromParcel hands off to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<DTCInfoBean> CREATOR = new Creator<DTCInfoBean>() {
        @Override
        public DTCInfoBean createFromParcel(Parcel in) {
            return new DTCInfoBean(in);
        }

        @Override
        public DTCInfoBean[] newArray(int size) {
            return new DTCInfoBean[size];
        }
    };

    /**
     * Refills this existing instance with the same read sequence as the Parcel constructor and
     * overwrites all three fields; it must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.systemId = source.readString();
        this.systemName = source.readString();
        this.dtcBeanList = source.createTypedArrayList(DTCBean.CREATOR);
    }

    /**
     * One fault code record; its Parcel layout is string, string, int, string, and the state type
     * stays 0 when the no-arg constructor is used and it is never set.
     */
    @Keep
    public static class  DTCBean implements Parcelable {
        /**
         * DTC_code
         * 故障码的代码
         */
        @JSONField(name = "DTC_code")
        private String DTCCode;
        /**
         * DTC_describe
         * 故障码的描述
         */
        @JSONField(name = "DTC_describe")
        private String DTCDescribe;
        /**
         * DTC_state_type
         * 读取故障码具体状态类型码
         */
        @JSONField(name = "DTC_state_type")
        private  int DTCStateType;
        /**
         * DTC_state_str
         * 故障码的状态字符串
         */
        @JSONField(name = "DTC_state_str")
        private String DTCStateStr;

        public String getDTCCode() {
            return DTCCode;
        }

        public String getDTCDescribe() {
            return DTCDescribe;
        }

        public String getDTCStateStr() {
            return DTCStateStr;
        }

        public int getDTCStateType() {
            return DTCStateType;
        }

        public void setDTCCode(String DTCCode) {
            this.DTCCode = DTCCode;
        }

        public void setDTCDescribe(String DTCDescribe) {
            this.DTCDescribe = DTCDescribe;
        }

        public void setDTCStateStr(String DTCStateStr) {
            this.DTCStateStr = DTCStateStr;
        }

        public void setDTCStateType(int DTCStateType) {
            this.DTCStateType = DTCStateType;
        }

        @Override
        public String toString() {
            return "DTCBean{" +
                    "DTCCode='" + DTCCode + '\'' +
                    ", DTCDescribe='" + DTCDescribe + '\'' +
                    ", DTCStateType=" + DTCStateType +
                    ", DTCStateStr=" + DTCStateStr +
                    '}';
        }

        public DTCBean() {
        }

        public DTCBean(String DTCCode, String DTCDescribe, int DTCStateType, String DTCStateStr) {
            this.DTCCode = DTCCode;
            this.DTCDescribe = DTCDescribe;
            this.DTCStateType = DTCStateType;
            this.DTCStateStr = DTCStateStr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order code, description, state type, state text is mirrored by the Parcel
            // constructor below; adding a field in only one of the two places misaligns every
            // later read.
            dest.writeString(this.DTCCode);
            dest.writeString(this.DTCDescribe);
            dest.writeInt(this.DTCStateType);
            dest.writeString(this.DTCStateStr);
        }

        public DTCBean(Parcel in) {
            this.DTCCode = in.readString();
            this.DTCDescribe = in.readString();
            // Read as an int in the third slot to match writeInt; a readString here would throw
            // off the rest.
            this.DTCStateType = in.readInt();
            this.DTCStateStr = in.readString();
        }

        public static final Creator<DTCBean> CREATOR = new Creator<DTCBean>() {
            @Override
            public DTCBean createFromParcel(Parcel in) {
                return new DTCBean(in);
            }

            @Override
            public DTCBean[] newArray(int size) {
                return new DTCBean[size];
            }
        };
    }
}
