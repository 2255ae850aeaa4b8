/*
 * Carries a paged list of Records inside a Data object under BaseResponseBean, with a toString
 * that renders the inherited code and msg alongside data. Data holds the current and total
 * counters and the record list; Records holds one item's fields, including a double price. Data
 * and Records implement Serializable; the outer class declares no such interface itself.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;
import java.util.List;

public class StoreBean extends BaseResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Builds the text by concatenation, reading code and msg through the inherited getters; data
     * is printed with Data's toString, which Data does not override, so it shows Object's
     * class-name-and-hash form, and a null data prints as null.
     */
    @Override
    public String toString() {
        return "VehicleSoftBean{" +
                "code=" + getCode() +
                ", data=" + data +
                ", msg='" + getMsg() + '\'' +
                '}';
    }

    public  static class Data implements Serializable {

        /**
         * current and total are stored as given; nothing here checks that current or the size of
         * records fits within total.
         */
        private int current;
        private int total;
        private List<Records> records;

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
     * Declared as a static nested class beside Data rather than inside it, so code refers to it as
     * StoreBean.Records.
     */
    public static class Records implements Serializable {
        private Integer productId;
        private String skuId;
        private String productName;
        private String letters;
        private String softCode;
        private String icon;
        private String validityPeriod;
        /**
         * A primitive double, so an unset price reads 0.0 rather than null.
         */
        private double price;
        private String sn;

        public String getIcon() {
            return icon;
        }

        public String getLetters() {
            return letters;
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

        public String getSkuId() {
            return skuId;
        }

        public String getSn() {
            return sn;
        }

        public String getSoftCode() {
            return softCode;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLetters(String letters) {
            this.letters = letters;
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

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSoftCode(String softCode) {
            this.softCode = softCode;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }
    }
}
