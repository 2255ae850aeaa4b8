/*
 * Holds one pay-order record. The outer type carries a DataBean whose fields are all Strings or
 * boxed numbers, read and written through plain accessors with no logic and no required call
 * order. Because the numbers are wrappers, an absent value stays null instead of turning into 0.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.io.Serializable;

public class MallPayOrderBean extends MallBaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, and every field is a String or a boxed wrapper, which are
     * serializable too. This lets the record be written with Java serialization on its own.
     */
    public static class DataBean implements Serializable {
        private String createTime;
        /**
         * Boxed types let null mean unset, but unboxing an unset value, as in int id =
         * getCreateUserId(), throws NullPointerException.
         */
        private Integer createUserId;
        private String currencyCode;
        private Integer errorCode;
        private String orderNo;
        private Double payAmount;
        /**
         * A Long here, while OrderBean in MallOrderListBean holds payOrderNo as a String.
         */
        private Long payOrderNo;
        private Integer payStatus;
        private Integer productId;
        private String productName;
        private Integer sourceType;
        /**
         * Stored and returned as an opaque String; this class never parses it.
         */
        private String thirdPreOrderRes;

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
