/*
 * Carries a single DataBean of order and payment fields on top of what BaseResponseBean holds,
 * read by callers through getData() and then the nested getters. Nothing is computed or checked:
 * every getter returns the stored field and every setter overwrites it, so each value stays null
 * until it is set. Only the nested DataBean implements Serializable; the outer class declares no
 * such interface itself.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

public class PayOrderBean extends BaseResponseBean {

    /**
     * Null until setData is called, so getData() can return null and callers must check it before
     * reading nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every numeric field here is boxed (Integer, Long, Double), so an unset value is null rather
     * than 0; for example, if payStatus was never set, assigning getPayStatus() to an int throws
     * NullPointerException on unboxing.
     */
    public static class DataBean implements Serializable {
        private String currencyCode;
        private Integer sourceType;
        private String thirdPreOrderRes;
        private String productName;
        private String createTime;
        private Integer createUserId;
        private String orderNo;
        /**
         * payOrderNo is a Long while orderNo is a String; they are separate fields and neither
         * setter touches the other.
         */
        private Long payOrderNo;
        private Integer payStatus;
        /**
         * Double holds the amount as binary floating point, so a value such as 0.1 is not stored
         * exactly and sums of several amounts can differ in the last digits.
         */
        private Double payAmount;
        private Integer productId;
        private Integer errorCode;

        public String getCreateTime() {
            return createTime;
        }

        public Integer getCreateUserId() {
            return createUserId;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Double getPayAmount() {
            return payAmount;
        }

        public Long getPayOrderNo() {
            return payOrderNo;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public Integer getSourceType() {
            return sourceType;
        }

        public String getThirdPreOrderRes() {
            return thirdPreOrderRes;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(Integer createUserId) {
            this.createUserId = createUserId;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayAmount(Double payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayOrderNo(Long payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setSourceType(Integer sourceType) {
            this.sourceType = sourceType;
        }

        public void setThirdPreOrderRes(String thirdPreOrderRes) {
            this.thirdPreOrderRes = thirdPreOrderRes;
        }
    }
}
