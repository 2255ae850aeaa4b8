/*
 * Carries repair-shop details for a report: name, report number, phone, creation date and address.
 * fastjson annotations bind the fields to snake_case JSON keys and leave createDate out of
 * serialized JSON. The Parcelable code still passes all five strings, createDate included, between
 * Android components. Writing and reading share one fixed order of five strings.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class StoreInfoBean implements Parcelable
{

    /**
     * The JSON key is repair_shop_name, not the Java field name, so renaming this field does not
     * change the JSON shape; the same holds for the other named fields.
     */
    @JSONField(name = "repair_shop_name")
    private String storeName;

    @JSONField(name = "report_number")
    private String reportNo;

    @JSONField(name = "repair_shop_phone")
    private String phoneNo;

    /**
     * serialize = false leaves createDate out when this bean is written to JSON, but the value is
     * still parcelled and can still be set through the setter or constructor.
     */
    @JSONField(serialize = false)
    private String createDate;

    @JSONField(name = "repair_shop_address")
    private String storeAddress;

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getReportNo()
    {
        return reportNo;
    }

    public void setReportNo(String reportNo)
    {
        this.reportNo = reportNo;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public String getStoreAddress()
    {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress)
    {
        this.storeAddress = storeAddress;
    }

    public StoreInfoBean()
    {
    }

    public StoreInfoBean(String storeName, String reportNo, String phoneNo, String createDate, String storeAddress, String ecuImgUUId)
    {
        this.storeName = storeName;
        this.reportNo = reportNo;
        this.phoneNo = phoneNo;
        this.createDate = createDate;
        this.storeAddress = storeAddress;
    }

    @Override
    public String toString()
    {
        return "StoreInfoBean{" +
                "storeName='" + storeName + '\'' +
                ", reportNo='" + reportNo + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", createDate='" + createDate + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order here must match the Parcel constructor: storeName first, storeAddress last,
        // createDate fourth; swapping two writes would put each value into the wrong field on the
        // other side. A null string is written and read back as null.
        dest.writeString(this.storeName);
        dest.writeString(this.reportNo);
        dest.writeString(this.phoneNo);
        dest.writeString(this.createDate);
        dest.writeString(this.storeAddress);
    }

    /**
     * Used by CREATOR; reads the five strings in the order writeToParcel wrote them, so the parcel
     * must have been written by that method.
     */
    public StoreInfoBean(Parcel in)
    {
        this.storeName = in.readString();
        this.reportNo = in.readString();
        this.phoneNo = in.readString();
        this.createDate = in.readString();
        this.storeAddress = in.readString();
    }

    public static final Creator<StoreInfoBean> CREATOR = new Creator<StoreInfoBean>()
    {
        @Override
        public StoreInfoBean createFromParcel(Parcel source)
        {
            return new StoreInfoBean(source);
        }

        @Override
        public StoreInfoBean[] newArray(int size)
        {
            return new StoreInfoBean[size];
        }
    };
}
