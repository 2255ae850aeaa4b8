/*
 * Models a paged list response made of a code, a message and a Data page. The page holds the
 * current page index, the total and a list of Records entries. MallBean declares its own code and
 * msg fields and overrides the base class's accessors to use them, so values read through a
 * MallBaseResponseBean reference come from the fields set here. Each Records entry describes one
 * product with prices, identifiers and expiry values, and may nest more Records through mDatas,
 * which gives a tree rather than a flat list. None of the accessors validate or copy; they store
 * and return what they are given.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class MallBean extends MallBaseResponseBean {
    private int code;
    private Data data;
    private String msg;

    @Override
    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Builds a debug string of code, data and msg, with msg in single quotes; Data does not
     * override toString, so the data part prints as its class name and hash code, or as "null"
     * when unset.
     */
    @Override
    public String toString() {
        return "VehicleSoftBean{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * One page of results; current and total are stored as given and never checked against the
     * size of records.
     */
    public static class Data implements Serializable {
        private int current;
        private List<Records> records;
        private int total;

        public int getCurrent() {
            return current;
        }

        public List<Records> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Declared at MallBean level rather than inside Data, so both Data.records and the entry's own
     * mDatas list refer to it as MallBean.Records.
     */
    public static class Records implements Serializable {
        private int buyType;
        private int count;
        private long disExpirationTime;
        private String icon;
        private int index;
        private String letters;
        /**
         * Both prices are doubles, so sums of them can pick up binary rounding error before
         * display.
         */
        private double msrpPrice;
        private double price;
        /**
         * An Integer, unlike the other numeric fields, so an unset product id reads null instead
         * of 0, and unboxing it into an int then throws NullPointerException.
         */
        private Integer productId;
        private String productName;
        private int productStatus;
        /**
         * Kept as a String here, while MallOrderDetailBean stores skuId as an Integer, so matching
         * the two needs a conversion.
         */
        private String skuId;
        private String sn;
        private String softCode;
        private int softwareExpiration;
        private String validityPeriod;
        private int viewType;
        /**
         * Self-typed list, so an entry can hold child entries of the same shape to any depth; it
         * reads null until setmDatas is called.
         */
        private List<Records> mDatas;

        public int getBuyType() {
            return buyType;
        }

        public int getCount() {
            return count;
        }

        public long getDisExpirationTime() {
            return disExpirationTime;
        }

        public String getIcon() {
            return icon;
        }

        public int getIndex() {
            return index;
        }

        public String getLetters() {
            return letters;
        }

        public double getMsrpPrice() {
            return msrpPrice;
        }

        public double getPrice() {
            return price;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSn() {
            return sn;
        }

        public String getSoftCode() {
            return softCode;
        }

        public int getSoftwareExpiration() {
            return softwareExpiration;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * The lowercase m after get comes from the field name mDatas, and JavaBeans introspection
         * derives the property name mDatas from this accessor, so renaming it changes that name.
         */
        public List<Records> getmDatas() {
            return mDatas;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDisExpirationTime(long disExpirationTime) {
            this.disExpirationTime = disExpirationTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public void setMsrpPrice(double msrpPrice) {
            this.msrpPrice = msrpPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSoftCode(String softCode) {
            this.softCode = softCode;
        }

        public void setSoftwareExpiration(int softwareExpiration) {
            this.softwareExpiration = softwareExpiration;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setmDatas(List<Records> mDatas) {
            this.mDatas = mDatas;
        }
    }
}
