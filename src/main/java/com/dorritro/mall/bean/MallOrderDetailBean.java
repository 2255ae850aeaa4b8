/*
 * Models one order. DataBean holds order-level values such as order numbers, status, totals,
 * charge and product types, plus a list of MallOrderDetailsResVOSBean lines. Each line describes
 * one purchased product with its brand, prices, quantity, sales terms and validity window. The
 * outer class adds only this data holder to the fields MallBaseResponseBean supplies. Every
 * accessor stores or returns its field as is, with no validation, copying or derivation between
 * the order and its lines, so any consistency between totals and lines depends on whoever fills
 * the bean.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.util.List;

public class MallOrderDetailBean extends MallBaseResponseBean {


    /**
     * Null until setData is called, so getData().getOrderNo() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as given: nothing here counts or sums mallOrderDetailsResVOS, so this field,
         * totalAmount and totalExchangePoint may differ from what the lines add up to.
         */
        private int allProductCount;
        private int chargeType;
        /**
         * createTime is text while refundTime is a long, so the two need different handling before
         * they can be compared or formatted together.
         */
        private String createTime;
        private String equityAccount;
        /**
         * Order-level flag, separate from the line-level isSupportTPay in
         * MallOrderDetailsResVOSBean; setting one leaves the other unchanged.
         */
        private boolean isSupportTPay;
        /**
         * An Integer, so an unset id reads null, and unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer id;
        /**
         * Null until setMallOrderDetailsResVOS is called; the setter keeps the caller's list, not
         * a copy, so changes to it show through the getter.
         */
        private List<MallOrderDetailsResVOSBean> mallOrderDetailsResVOS;
        private String orderNo;
        private String payOrderNo;
        private int productType;
        private long refundTime;
        private String sn;
        private int status;
        private int totalExchangePoint;
        /**
         * A double, so sums of amounts can carry binary rounding error; round it before display or
         * comparison.
         */
        private double totalAmount;

        public int getAllProductCount() {
            return allProductCount;
        }

        public int getChargeType() {
            return chargeType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEquityAccount() {
            return equityAccount;
        }

        /**
         * Named after the property rather than the field, so JavaBeans introspection sees a
         * boolean property supportTPay, not isSupportTPay.
         */
        public boolean isSupportTPay() {
            return isSupportTPay;
        }

        public Integer getId() {
            return id;
        }

        public List<MallOrderDetailsResVOSBean> getMallOrderDetailsResVOS() {
            return mallOrderDetailsResVOS;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public int getProductType() {
            return productType;
        }

        public long getRefundTime() {
            return refundTime;
        }

        public String getSn() {
            return sn;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalExchangePoint() {
            return totalExchangePoint;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setAllProductCount(int allProductCount) {
            this.allProductCount = allProductCount;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEquityAccount(String equityAccount) {
            this.equityAccount = equityAccount;
        }

        public void setSupportTPay(boolean supportTPay) {
            // No this. prefix is needed because the parameter name supportTPay differs from the
            // field name.
            isSupportTPay = supportTPay;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMallOrderDetailsResVOS(List<MallOrderDetailsResVOSBean> mallOrderDetailsResVOS) {
            this.mallOrderDetailsResVOS = mallOrderDetailsResVOS;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setRefundTime(long refundTime) {
            this.refundTime = refundTime;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalExchangePoint(int totalExchangePoint) {
            this.totalExchangePoint = totalExchangePoint;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * One line of the order; its orderNo is stored separately from DataBean.orderNo, and
         * nothing here keeps the two equal.
         */
        public static class MallOrderDetailsResVOSBean {


            private Integer id;
            private String orderNo;
            private String softCode;
            private String productName;
            private String brandName;
            private String currencyCode;
            /**
             * validityStartTime and validityEndTime are text, while gatewayExpireTime is a long,
             * so comparing the validity window with the gateway expiry means parsing the strings
             * first.
             */
            private String validityStartTime;
            private String validityEndTime;
            /**
             * Starts at -1 instead of 0, so a line whose setter was never called reads -1; every
             * other int field in this class reads 0 when unset.
             */
            private int exchangePointOfSaleNum = -1;
            private int productType;
            private int selWay;
            private int quantity;
            private int specification;
            private int salesCycle;
            private int salesModel;
            private int yearCount;
            private long gatewayExpireTime;
            private boolean isSupportTPay;
            /**
             * productId and skuId are Integers that read null when unset, while brandCategory is a
             * plain int that reads 0; skuId is an Integer here but a String in MallBean.Records.
             */
            private Integer productId;
            private int brandCategory;
            private Integer skuId;
            /**
             * Both prices are doubles, like DataBean.totalAmount; no code here multiplies
             * productPrice by quantity, so any line total has to be computed by the caller.
             */
            private double productPrice;
            private double msrpPrice;
            private int salesCycleUnit;

            public int getBrandCategory() {
                return brandCategory;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public int getExchangePointOfSaleNum() {
                return exchangePointOfSaleNum;
            }

            public long getGatewayExpireTime() {
                return gatewayExpireTime;
            }

            public Integer getId() {
                return id;
            }

            public double getMsrpPrice() {
                return msrpPrice;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public Integer getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public int getProductType() {
                return productType;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getSalesCycle() {
                return salesCycle;
            }

            public int getSalesCycleUnit() {
                return salesCycleUnit;
            }

            public int getSalesModel() {
                return salesModel;
            }

            public int getSelWay() {
                return selWay;
            }

            public Integer getSkuId() {
                return skuId;
            }

            public String getSoftCode() {
                return softCode;
            }

            public int getSpecification() {
                return specification;
            }

            public String getValidityEndTime() {
                return validityEndTime;
            }

            public String getValidityStartTime() {
                return validityStartTime;
            }

            public int getYearCount() {
                return yearCount;
            }

            /**
             * As with DataBean.isSupportTPay, this getter makes introspection report the property
             * as supportTPay.
             */
            public boolean isSupportTPay() {
                return isSupportTPay;
            }

            public void setBrandCategory(int brandCategory) {
                this.brandCategory = brandCategory;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            /**
             * Any int is accepted, so -1 can also be set explicitly, and it then cannot be told
             * apart from the unset default.
             */
            public void setExchangePointOfSaleNum(int exchangePointOfSaleNum) {
                this.exchangePointOfSaleNum = exchangePointOfSaleNum;
            }

            public void setGatewayExpireTime(long gatewayExpireTime) {
                this.gatewayExpireTime = gatewayExpireTime;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setMsrpPrice(double msrpPrice) {
                this.msrpPrice = msrpPrice;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setProductId(Integer productId) {
                this.productId = productId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setSalesCycle(int salesCycle) {
                this.salesCycle = salesCycle;
            }

            public void setSalesCycleUnit(int salesCycleUnit) {
                this.salesCycleUnit = salesCycleUnit;
            }

            public void setSalesModel(int salesModel) {
                this.salesModel = salesModel;
            }

            public void setSelWay(int selWay) {
                this.selWay = selWay;
            }

            public void setSkuId(Integer skuId) {
                this.skuId = skuId;
            }

            public void setSoftCode(String softCode) {
                this.softCode = softCode;
            }

            public void setSpecification(int specification) {
                this.specification = specification;
            }

            public void setSupportTPay(boolean supportTPay) {
                isSupportTPay = supportTPay;
            }

            public void setValidityEndTime(String validityEndTime) {
                this.validityEndTime = validityEndTime;
            }

            public void setValidityStartTime(String validityStartTime) {
                this.validityStartTime = validityStartTime;
            }

            public void setYearCount(int yearCount) {
                this.yearCount = yearCount;
            }
        }
    }
}
