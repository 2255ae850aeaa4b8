/*
 * Holds one response about a product: the outer class adds a single data object to what
 * BaseResponseBean carries, DataBean keeps the product's prices, states, identifiers and period
 * values, and SkuListBean describes each entry of its two SKU lists. Every member is a plain field
 * with a getter and setter, so values go in and out unchanged with no checks or conversions. A
 * caller reads getData() first, which is null until setData runs, and then walks getSkuList() or
 * getSubscribeSkuList(), either of which may also be null.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.io.Serializable;
import java.util.List;

public class SoftDetailBean extends BaseResponseBean {
    /**
     * Null until setData is called, so callers of getData() must check for null before reading any
     * DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be created, stored and passed on its own without the
     * SoftDetailBean that carried it.
     */
    public static class DataBean implements Serializable{
        /**
         * Starts as an empty string instead of null, so a new DataBean returns a non-null value
         * from getOriginalTransactionId() until a setter stores null.
         */
        private String originalTransactionId = "";
        private double msrpPrice;
        private String productName;
        private int salesCycleUnit;
        private String softCode;
        private int state;
        /**
         * skuId, productId and exchangePointOfSaleNum are boxed Integer, so they can be null;
         * assigning one to an int unboxes it and throws NullPointerException when it is null,
         * unlike the primitive int fields beside them, which default to 0.
         */
        private Integer skuId;
        /**
         * A String here while SkuListBean.salesCycle is an int, so comparing a DataBean with one
         * of its SKUs needs a conversion, and parsing text that is not a number throws
         * NumberFormatException.
         */
        private String salesCycle;
        private String sn;
        private int softwareExpiration;
        private Integer productId;
        private int activeSubscribe;
        /**
         * Starts at 1 rather than the int default of 0, so a new DataBean whose value is never set
         * reports 1.
         */
        private int thirdAccountType = 1;
        private double price;
        private Integer exchangePointOfSaleNum;
        private int productStatus;
        private String validityPeriod;
        private long disExpirationTime;
        private int validityPeriodNumber;
        private String context;
        private int quantity;
        /**
         * The field keeps the "is" prefix while the accessors are isSupportTPay() and
         * setSupportTPay(), so field-based mapping uses the name isSupportTPay and JavaBean
         * introspection uses supportTPay; renaming either the field or the methods can change
         * which key a JSON document must use.
         */
        private boolean isSupportTPay;
        /**
         * Both lists hold SkuListBean and stay null until set; the getters return the stored list
         * itself, so items added or removed through it change this DataBean.
         */
        private List<SkuListBean> skuList;
        private List<SkuListBean> subscribeSkuList;

        public String getOriginalTransactionId() {
            return originalTransactionId;
        }

        public void setOriginalTransactionId(String originalTransactionId) {
            this.originalTransactionId = originalTransactionId;
        }

        public int getThirdAccountType() {
            return thirdAccountType;
        }

        public void setThirdAccountType(int thirdAccountType) {
            this.thirdAccountType = thirdAccountType;
        }

        public double getMsrpPrice() {
            return msrpPrice;
        }

        public void setMsrpPrice(double msrpPrice) {
            this.msrpPrice = msrpPrice;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getSalesCycleUnit() {
            return salesCycleUnit;
        }

        public void setSalesCycleUnit(int salesCycleUnit) {
            this.salesCycleUnit = salesCycleUnit;
        }

        public String getSoftCode() {
            return softCode;
        }

        public void setSoftCode(String softCode) {
            this.softCode = softCode;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public String getSalesCycle() {
            return salesCycle;
        }

        public void setSalesCycle(String salesCycle) {
            this.salesCycle = salesCycle;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getSoftwareExpiration() {
            return softwareExpiration;
        }

        public void setSoftwareExpiration(int softwareExpiration) {
            this.softwareExpiration = softwareExpiration;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public int getActiveSubscribe() {
            return activeSubscribe;
        }

        public void setActiveSubscribe(int activeSubscribe) {
            this.activeSubscribe = activeSubscribe;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Integer getExchangePointOfSaleNum() {
            return exchangePointOfSaleNum;
        }

        public void setExchangePointOfSaleNum(Integer exchangePointOfSaleNum) {
            this.exchangePointOfSaleNum = exchangePointOfSaleNum;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public long getDisExpirationTime() {
            return disExpirationTime;
        }

        public void setDisExpirationTime(long disExpirationTime) {
            this.disExpirationTime = disExpirationTime;
        }

        public int getValidityPeriodNumber() {
            return validityPeriodNumber;
        }

        public void setValidityPeriodNumber(int validityPeriodNumber) {
            this.validityPeriodNumber = validityPeriodNumber;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isSupportTPay() {
            return isSupportTPay;
        }

        public void setSupportTPay(boolean supportTPay) {
            isSupportTPay = supportTPay;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public List<SkuListBean> getSubscribeSkuList() {
            return subscribeSkuList;
        }

        public void setSubscribeSkuList(List<SkuListBean> subscribeSkuList) {
            this.subscribeSkuList = subscribeSkuList;
        }

        /**
         * One entry of DataBean's skuList or subscribeSkuList; isDisplay and isSelect are public,
         * so they can be read or written directly as well as through their accessors.
         */
        public static class SkuListBean {
            /**
             * A String here but an Integer in DataBean, so matching DataBean.getSkuId() against an
             * entry needs String.valueOf or parsing, and a null DataBean value must be handled
             * first.
             */
            private String skuId;
            private String skuDesc;
            private double price;
            /**
             * Public and an int rather than a boolean, so any integer can be stored; getIsDisplay
             * and setIsDisplay read and write this same field with no range check.
             */
            public int isDisplay;// 是否显示
            private double msrpPrice;
            private String shopifyVariantId;// shopify id
            /**
             * Primitive int, so a missing value reads as 0 here, while the DataBean field of the
             * same name can be null.
             */
            private int exchangePointOfSaleNum;// 积分
            private int salesCycle;// 周期数
            private int salesCycleUnit;
            private int salesModel;
            private boolean isSupportTPay;
            /**
             * Public field with isSelect()/setSelect() accessors, so the field name and the bean
             * property name "select" differ; nothing in this class changes it except setSelect or
             * a direct write.
             */
            public boolean isSelect;

            public int getExchangePointOfSaleNum() {
                return exchangePointOfSaleNum;
            }

            public void setExchangePointOfSaleNum(int exchangePointOfSaleNum) {
                this.exchangePointOfSaleNum = exchangePointOfSaleNum;
            }

            public int getIsDisplay() {
                return isDisplay;
            }

            public void setIsDisplay(int isDisplay) {
                this.isDisplay = isDisplay;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            private int specification;

            public String getShopifyVariantId() {
                return shopifyVariantId;
            }

            public void setShopifyVariantId(String shopifyVariantId) {
                this.shopifyVariantId = shopifyVariantId;
            }

            public int getSalesCycle() {
                return salesCycle;
            }

            public void setSalesCycle(int salesCycle) {
                this.salesCycle = salesCycle;
            }

            public int getSalesCycleUnit() {
                return salesCycleUnit;
            }

            public void setSalesCycleUnit(int salesCycleUnit) {
                this.salesCycleUnit = salesCycleUnit;
            }

            public int getSalesModel() {
                return salesModel;
            }

            public void setSalesModel(int salesModel) {
                this.salesModel = salesModel;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSkuDesc() {
                return skuDesc;
            }

            public void setSkuDesc(String skuDesc) {
                this.skuDesc = skuDesc;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getMsrpPrice() {
                return msrpPrice;
            }

            public void setMsrpPrice(double msrpPrice) {
                this.msrpPrice = msrpPrice;
            }

            public int getSpecification() {
                return specification;
            }

            public void setSpecification(int specification) {
                this.specification = specification;
            }

            public boolean isSupportTPay() {
                return isSupportTPay;
            }

            public void setSupportTPay(boolean supportTPay) {
                isSupportTPay = supportTPay;
            }
        }
    }
}
