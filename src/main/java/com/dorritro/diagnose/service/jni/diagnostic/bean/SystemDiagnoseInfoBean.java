/*
 * Models a system-diagnosis summary: an overview title and content, a system type, a history-data
 * flag, two scan strings, and a list of per-system entries that each carry an id, a name and
 * currentDTC and historyDTC counts. fastjson annotations bind each field to the snake_case keys
 * shown in the class comment, so the bean can be filled from or written to that JSON shape. The
 * outer bean and the nested SystemDiagnoseBean are both Parcelable, and each has two read paths.
 * One is a Parcel constructor used by CREATOR; the other is readFromParcel, which refills an
 * existing instance, and both must follow the order used by writeToParcel.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
* @Desc
 <system_type>1</system_type>
 <system_overview_title></system_overview_title>
 <system_overview_content>系统健康情况概览</system_overview_content>
 <system_is_history_data>1</system_is_history_data>
 <system_strScanPre>引擎</system_strScanPre>
 <system_strScanPost>时间</system_strScanPost>
 <system_list></system_list>–所属系统
*/
public class SystemDiagnoseInfoBean implements Parcelable {
    @JSONField(name = "system_type")
    private int systemType;
    @JSONField(name = "system_overview_title")
    private String summarizeTitle;
    @JSONField(name = "system_overview_content")
    private String summarizeContent;
    /**
     * isHistoryData is an int, not a boolean, and is stored and parcelled as given; nothing here
     * limits it to 0 or 1.
     */
    @JSONField(name = "system_is_history_data")
    private int isHistoryData;
    @JSONField(name = "system_strScanPre")
    private String systemStrScanPre;
    @JSONField(name = "system_strScanPost")
    private String systemStrScanPost;

    /**
     * The list stays null until it is set or read, and the getter returns this same reference, so
     * a caller that changes the returned list changes this bean.
     */
    @JSONField(name = "system_list")
    private List<SystemDiagnoseBean> systemDiagnoseBeanList;

    public int getIsHistoryData() {
        return isHistoryData;
    }

    public String getSummarizeContent() {
        return summarizeContent;
    }

    public String getSummarizeTitle() {
        return summarizeTitle;
    }

    public List<SystemDiagnoseBean> getSystemDiagnoseBeanList() {
        return systemDiagnoseBeanList;
    }

    public String getSystemStrScanPost() {
        return systemStrScanPost;
    }

    public String getSystemStrScanPre() {
        return systemStrScanPre;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setIsHistoryData(int isHistoryData) {
        this.isHistoryData = isHistoryData;
    }

    public void setSummarizeContent(String summarizeContent) {
        this.summarizeContent = summarizeContent;
    }

    public void setSummarizeTitle(String summarizeTitle) {
        this.summarizeTitle = summarizeTitle;
    }

    public void setSystemDiagnoseBeanList(List<SystemDiagnoseBean> systemDiagnoseBeanList) {
        this.systemDiagnoseBeanList = systemDiagnoseBeanList;
    }

    public void setSystemStrScanPost(String systemStrScanPost) {
        this.systemStrScanPost = systemStrScanPost;
    }

    public void setSystemStrScanPre(String systemStrScanPre) {
        this.systemStrScanPre = systemStrScanPre;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public SystemDiagnoseInfoBean() {
    }

    /**
     * Stores all seven values as given, the list reference included; no defaults or checks are
     * applied.
     */
    public SystemDiagnoseInfoBean(int systemType, String summarizeTitle, String summarizeContent, int isHistoryData, String systemStrScanPre, String systemStrScanPost, List<SystemDiagnoseBean> systemDiagnoseBeanList) {
        this.systemType = systemType;
        this.summarizeTitle = summarizeTitle;
        this.summarizeContent = summarizeContent;
        this.isHistoryData = isHistoryData;
        this.systemStrScanPre = systemStrScanPre;
        this.systemStrScanPost = systemStrScanPost;
        this.systemDiagnoseBeanList = systemDiagnoseBeanList;
    }

    @Override
    public String toString() {
        return "SystemDiagnoseInfoBean{" +
                "systemType=" + systemType +
                ", summarizeTitle='" + summarizeTitle + '\'' +
                ", summarizeContent='" + summarizeContent + '\'' +
                ", systemStrScanPre='" + systemStrScanPre + '\'' +
                ", systemStrScanPost='" + systemStrScanPost + '\'' +
                ", systemDiagnoseBeanList=" + systemDiagnoseBeanList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, title, content, history flag, scan pre, scan post, then the list;
        // readFromParcel and the Parcel constructor read in exactly this order, and changing one
        // without the others shifts every later field.
        dest.writeInt(this.systemType);
        dest.writeString(this.summarizeTitle);
        dest.writeString(this.summarizeContent);
        dest.writeInt(this.isHistoryData);
        dest.writeString(this.systemStrScanPre);
        dest.writeString(this.systemStrScanPost);
        // A null list is written as a count of -1 and read back as null, so null survives the
        // round trip instead of turning into an empty list.
        dest.writeTypedList(this.systemDiagnoseBeanList);
    }

    /**
     * Refills this instance from a parcel positioned at data written by writeToParcel; every field
     * is replaced, and the list becomes a new list built with SystemDiagnoseBean.CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.systemType = source.readInt();
        this.summarizeTitle = source.readString();
        this.summarizeContent = source.readString();
        this.isHistoryData = source.readInt();
        this.systemStrScanPre = source.readString();
        this.systemStrScanPost = source.readString();
        this.systemDiagnoseBeanList = source.createTypedArrayList(SystemDiagnoseBean.CREATOR);
    }

    /**
     * Performs the same reads as readFromParcel but builds a new instance; CREATOR goes through
     * this path.
     */
    public SystemDiagnoseInfoBean(Parcel in) {
        this.systemType = in.readInt();
        this.summarizeTitle = in.readString();
        this.summarizeContent = in.readString();
        this.isHistoryData = in.readInt();
        this.systemStrScanPre = in.readString();
        this.systemStrScanPost = in.readString();
        this.systemDiagnoseBeanList = in.createTypedArrayList(SystemDiagnoseBean.CREATOR);
    }

    public static final Parcelable.Creator<SystemDiagnoseInfoBean> CREATOR = new Parcelable.Creator<SystemDiagnoseInfoBean>() {
        @Override
        public SystemDiagnoseInfoBean createFromParcel(Parcel source) {
            return new SystemDiagnoseInfoBean(source);
        }

        @Override
        public SystemDiagnoseInfoBean[] newArray(int size) {
            return new SystemDiagnoseInfoBean[size];
        }
    };

    /**
     * @Desc–所属系统
     */
    public static class SystemDiagnoseBean implements Parcelable {
        /**
         * Per-system entry bound to the JSON keys system_id, system_name, current_DTC and
         * history_DTC; the two counts are plain ints and are not checked.
         */
        @JSONField(name = "system_id")
        private String systemId;
        @JSONField(name = "system_name")
        private String systemName;
        @JSONField(name = "current_DTC")
        private int currentDTC;
        @JSONField(name = "history_DTC")
        private int historyDTC;
        /**
         * isHasHis is left out of JSON output but is still parcelled as one byte after the two
         * counts.
         */
        @JSONField(serialize = false)
        private boolean isHasHis;

        public SystemDiagnoseBean() {
        }

        public SystemDiagnoseBean(String systemId, String systemName, int currentDTC, int historyDTC, boolean isHasHis) {
            this.systemId = systemId;
            this.systemName = systemName;
            this.currentDTC = currentDTC;
            this.historyDTC = historyDTC;
            this.isHasHis = isHasHis;
        }

        public int getCurrentDTC() {
            return currentDTC;
        }

        public int getHistoryDTC() {
            return historyDTC;
        }

        public String getSystemId() {
            return systemId;
        }

        public String getSystemName() {
            return systemName;
        }

        public boolean isHasHis() {
            return isHasHis;
        }

        public void setCurrentDTC(int currentDTC) {
            this.currentDTC = currentDTC;
        }

        public void setHasHis(boolean hasHis) {
            isHasHis = hasHis;
        }

        public void setHistoryDTC(int historyDTC) {
            this.historyDTC = historyDTC;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public void setSystemName(String systemName) {
            this.systemName = systemName;
        }

        @Override
        public String toString() {
            return "SystemDiagnoseBean{" +
                    "systemId='" + systemId + '\'' +
                    ", systemName='" + systemName + '\'' +
                    ", currentDTC=" + currentDTC +
                    ", historyDTC=" + historyDTC +
                    ", isHasHis=" + isHasHis +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is id, name, currentDTC, historyDTC, then the flag byte; both readFromParcel
            // and the Parcel constructor mirror it.
            dest.writeString(this.systemId);
            dest.writeString(this.systemName);
            dest.writeInt(this.currentDTC);
            dest.writeInt(this.historyDTC);
            // true becomes byte 1 and false becomes 0; the readers treat any nonzero byte as true.
            dest.writeByte(this.isHasHis ? (byte) 1 : (byte) 0);
        }

        /**
         * Refills an existing entry in place using the order writeToParcel wrote; CREATOR uses the
         * constructor instead.
         */
        public void readFromParcel(Parcel source) {
            this.systemId = source.readString();
            this.systemName = source.readString();
            this.currentDTC = source.readInt();
            this.historyDTC = source.readInt();
            this.isHasHis = source.readByte() != 0;
        }

        public SystemDiagnoseBean(Parcel in) {
            this.systemId = in.readString();
            this.systemName = in.readString();
            this.currentDTC = in.readInt();
            this.historyDTC = in.readInt();
            this.isHasHis = in.readByte() != 0;
        }

        public static final Creator<SystemDiagnoseBean> CREATOR = new Creator<SystemDiagnoseBean>() {
            @Override
            public SystemDiagnoseBean createFromParcel(Parcel source) {
                return new SystemDiagnoseBean(source);
            }

            @Override
            public SystemDiagnoseBean[] newArray(int size) {
                return new SystemDiagnoseBean[size];
            }
        };
    }
}
