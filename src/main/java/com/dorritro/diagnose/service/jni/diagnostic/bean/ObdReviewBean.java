/*
 * Gathers an OBD review result and moves it through an Android Parcel. It holds header values (id,
 * title, action, index, name, two result codes, a MIL flag, a MIL-on mileage string and a
 * failed-readiness count), five typed lists and an ordered map of string keys to booleans. The
 * no-argument constructor gives each list an empty ArrayList so callers can add at once, while the
 * Parcel constructor replaces the lists with whatever was sent, which can be null. writeToParcel
 * and the Parcel constructor must stay in step: scalars first, then the lists in a fixed order,
 * and the map last. Each nested type is parcelled field by field and rebuilt through its CREATOR
 * when the outer lists are read.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorritro.diagnose.service.jni.diagnostic.jni.stDtcNodeEx;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ObdReviewBean implements Parcelable {

    public String clazz = "CArtiObdReview";
    public int id;
    public String title;
    public String action;
    /**
     * The map is declared here but written last, after the five lists; declaration order does not
     * decide parcel order.
     */
    public LinkedHashMap<String, Boolean> actions = new LinkedHashMap<String, Boolean>();
    /**
     * A new bean starts at -1, and a rebuilt bean takes the value that was sent.
     */
    public int index = -1;
    public String strName;
    public int reportResult;
    public int obdResult;
    public boolean bMILStatus;
    public String strMILOnMileage;
    public int readinessFailedCount;
    /**
     * createTypedArrayList needs the element type stDtcNodeEx, from the jni package, to be
     * Parcelable with a static CREATOR.
     */
    public ArrayList<stDtcNodeEx> dtcList;
    public ArrayList<ReadinessStatus> readinessList;
    public ArrayList<IUPRStatus> iuprStatusList;
    public ArrayList<LiveDataItem> stDsReportList;
    public ArrayList<VctItem> vctList;

    public ObdReviewBean() {
        dtcList = new ArrayList<stDtcNodeEx>();
        readinessList = new ArrayList<ReadinessStatus>();
        iuprStatusList = new ArrayList<IUPRStatus>();
        stDsReportList = new ArrayList<LiveDataItem>();
        vctList = new ArrayList<VctItem>();
    }

    @Override
    public String toString() {
        return "ObdReviewBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", action='" + action + '\'' +
                ", actions=" + actions +
                ", index=" + index +
                ", strName='" + strName + '\'' +
                ", reportResult=" + reportResult +
                ", obdResult=" + obdResult +
                ", bMILStatus=" + bMILStatus +
                ", strMILOnMileage='" + strMILOnMileage + '\'' +
                ", readinessFailedCount='" + readinessFailedCount + '\'' +
                ", dtcList=" + dtcList +
                ", readinessList=" + readinessList +
                ", iuprStatusList=" + iuprStatusList +
                ", stDsReportList=" + stDsReportList +
                ", vctList=" + vctList +
                '}';
    }

    public static final Creator<ObdReviewBean> CREATOR = new Creator<ObdReviewBean>() {
        @Override
        public ObdReviewBean createFromParcel(Parcel in) {
            return new ObdReviewBean(in);
        }

        @Override
        public ObdReviewBean[] newArray(int size) {
            return new ObdReviewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(action);
        dest.writeInt(index);
        dest.writeString(strName);
        dest.writeInt(reportResult);
        dest.writeInt(obdResult);
        // The MIL flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (bMILStatus ? 1 : 0));
        dest.writeString(strMILOnMileage);
        dest.writeInt(readinessFailedCount);
        // The five lists go out in the order dtc, readiness, IUPR, live data, VCT. Each
        // writeTypedList writes a count (or -1 for null) and then each element's own fields.
        // Swapping two of these writes without swapping the reads would make one CREATOR read
        // another type's fields.
        dest.writeTypedList(dtcList);
        dest.writeTypedList(readinessList);
        dest.writeTypedList(iuprStatusList);
        dest.writeTypedList(stDsReportList);
        dest.writeTypedList(vctList);
        // The map is serialized as one object, which keeps the LinkedHashMap order; a null map
        // comes back as null.
        dest.writeSerializable(actions);
    }

    public ObdReviewBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        title = in.readString();
        action = in.readString();
        index = in.readInt();
        strName = in.readString();
        reportResult = in.readInt();
        obdResult = in.readInt();
        bMILStatus = in.readByte() != 0;
        strMILOnMileage = in.readString();
        readinessFailedCount = in.readInt();
        // A list sent as null is read back as null, not as the empty list the no-argument
        // constructor makes, so code using a rebuilt bean cannot assume the lists are non-null.
        dtcList = in.createTypedArrayList(stDtcNodeEx.CREATOR);
        readinessList = in.createTypedArrayList(ReadinessStatus.CREATOR);
        iuprStatusList = in.createTypedArrayList(IUPRStatus.CREATOR);
        stDsReportList = in.createTypedArrayList(LiveDataItem.CREATOR);
        vctList = in.createTypedArrayList(VctItem.CREATOR);
        // readSerializable returns Object, so this cast is unchecked: only the LinkedHashMap type
        // is confirmed, not its key and value types.
        actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
    }

    /**
     * One readiness entry: a type string, a name and an integer status, in that parcel order.
     */
    public static class ReadinessStatus implements Parcelable {
        public String readinessType;
        public String name;
        public int statue;

        public ReadinessStatus() {
        }

        @Override
        public String toString() {
            return "ReadinessStatus{" +
                    "readinessType='" + readinessType + '\'' +
                    ", name='" + name + '\'' +
                    ", statue=" + statue +
                    '}';
        }

        public static final Creator<ReadinessStatus> CREATOR = new Creator<ReadinessStatus>() {
            @Override
            public ReadinessStatus createFromParcel(Parcel in) {
                return new ReadinessStatus(in);
            }

            @Override
            public ReadinessStatus[] newArray(int size) {
                return new ReadinessStatus[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(readinessType);
            dest.writeString(name);
            dest.writeInt(statue);
        }

        public ReadinessStatus(Parcel in) {
            readinessType = in.readString();
            name = in.readString();
            statue = in.readInt();
        }
    }

    /**
     * One IUPR entry in which all three values are strings, including statue, which is an int in
     * the readiness entry.
     */
    public static class IUPRStatus implements Parcelable {
        public String IUPRType;
        public String name;
        public String statue;

        public IUPRStatus() {
        }

        @Override
        public String toString() {
            return "IUPRStatus{" +
                    "IUPRType='" + IUPRType + '\'' +
                    "name='" + name + '\'' +
                    ", statue='" + statue + '\'' +
                    '}';
        }

        public static final Creator<IUPRStatus> CREATOR = new Creator<IUPRStatus>() {
            @Override
            public IUPRStatus createFromParcel(Parcel in) {
                return new IUPRStatus(in);
            }

            @Override
            public IUPRStatus[] newArray(int size) {
                return new IUPRStatus[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(IUPRType);
            dest.writeString(name);
            dest.writeString(statue);
        }

        public IUPRStatus(Parcel in) {
            IUPRType = in.readString();
            name = in.readString();
            statue = in.readString();
        }
    }

    /**
     * One live-data row held entirely as strings (name, value, unit, minimum, maximum and a main
     * type), so no number parsing happens while parcelling.
     */
    public static class LiveDataItem implements Parcelable {
        public String strName;
        public String strValue;
        public String strUnit;
        public String strMin;
        public String strMax;
        public String liveDataMainType;

        public LiveDataItem() {
        }

        public static final Creator<LiveDataItem> CREATOR = new Creator<LiveDataItem>() {
            @Override
            public LiveDataItem createFromParcel(Parcel in) {
                return new LiveDataItem(in);
            }

            @Override
            public LiveDataItem[] newArray(int size) {
                return new LiveDataItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(strName);
            dest.writeString(strValue);
            dest.writeString(strUnit);
            dest.writeString(strMin);
            dest.writeString(strMax);
            dest.writeString(liveDataMainType);
        }

        public LiveDataItem(Parcel in) {
            strName = in.readString();
            strValue = in.readString();
            strUnit = in.readString();
            strMin = in.readString();
            strMax = in.readString();
            liveDataMainType = in.readString();
        }
    }

    /**
     * One VCT entry: a name and two string arrays.
     */
    public static class VctItem implements Parcelable {
        public String name;
        public String[] vctCALID;
        public String[] vctCVN;

        public VctItem() {
        }

        public static final Creator<VctItem> CREATOR = new Creator<VctItem>() {
            @Override
            public VctItem createFromParcel(Parcel in) {
                return new VctItem(in);
            }

            @Override
            public VctItem[] newArray(int size) {
                return new VctItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            // writeStringArray writes the length and then each string; a null array is written as
            // -1 and createStringArray returns null, so each array keeps being null or not. The
            // two arrays are sent separately, so their lengths need not match.
            dest.writeStringArray(vctCALID);
            dest.writeStringArray(vctCVN);
        }

        public VctItem(Parcel in) {
            name = in.readString();
            vctCALID = in.createStringArray();
            vctCVN = in.createStringArray();
        }
    }
}
