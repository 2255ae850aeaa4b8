/*
 * Holds the detail of one product together with its purchasable options. The top level carries a
 * DataBean with product-wide fields and two lists of SkuListBean, skuList and subscribeSkuList.
 * Each SkuListBean carries a list of BrandListBean. All three nested types implement Serializable
 * and hold no logic beyond get and set. Only originalTransactionId ("") and thirdAccountType (1)
 * start from non-default values. SkuListBean also exposes isDisplay and isSelect as public fields,
 * so those two can be changed without going through their setters.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares only data on top of the base type; getData() is null until setData is called.
 */
public class MallSoftDetailBean extends MallBaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable together with its nested SkuListBean and BrandListBean. Writing it with Java
     * serialization needs the List objects stored in it to be serializable as well, which
     * ArrayList is and some other List implementations are not.
     */
    public static class DataBean implements Serializable {


        /**
         * activeSubscribe       是否有激活权益订阅中的
         */
        private int activeSubscribe;

        private String context;

        /**
         * disExpirationTime (long), softwareExpiration (int) and validityPeriod (String) are
         * stored independently. Nothing here converts one into another or checks them against each
         * other.
         */
        private long disExpirationTime;

        /**
         * An Integer here, so it can be null, while SkuListBean holds the same-named value as a
         * primitive int that reads 0 when unset.
         */
        private Integer exchangePointOfSaleNum;

        private double msrpPrice;

        private double price;

        private Integer productId;

        private String productName;

        private int productStatus;

        private int quantity;

        /**
         * A String here but an int in SkuListBean, so copying it from a chosen SKU needs
         * String.valueOf, and going the other way needs Integer.parseInt.
         */
        private String salesCycle;

        private int salesCycleUnit;

        /**
         * An Integer here but a String in SkuListBean. A SKU id of "12" must be parsed with
         * Integer.parseInt before it is passed to setSkuId.
         */
        private Integer skuId;
        /**
         * skuList and subscribeSkuList are separate lists of the same element type. Their getters
         * return the stored lists themselves, not copies.
         */
        private List<SkuListBean> skuList;

        private String sn;

        //商品的SoftCode
        private String softCode;

        private int softwareExpiration;

        private int state;

        //支持订阅的套餐
        private List<SkuListBean> subscribeSkuList;

        /**
         * validityPeriod is text and validityPeriodNumber below is an int. The two are set
         * separately, and neither setter updates the other.
         */
        private String validityPeriod;

        //软件有效周期时长
        private int validityPeriodNumber;

        //该商品支持的第三方积分
        private boolean isSupportTPay;

        /**
         * Starts as an empty String rather than null, so a freshly built object returns a non-null
         * value. Passing null to the setter ends that.
         */
        private String originalTransactionId = "";

        //第三方积分类型 默认是1
        private int thirdAccountType = 1;

        public int getActiveSubscribe() {
            return activeSubscribe;
        }

        public String getContext() {
            return context;
        }

        public long getDisExpirationTime() {
            return disExpirationTime;
        }

        public Integer getExchangePointOfSaleNum() {
            return exchangePointOfSaleNum;
        }

        public double getMsrpPrice() {
            return msrpPrice;
        }

        public String getOriginalTransactionId() {
            return originalTransactionId;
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

        public int getQuantity() {
            return quantity;
        }

        public String getSalesCycle() {
            return salesCycle;
        }

        public int getSalesCycleUnit() {
            return salesCycleUnit;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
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

        public int getState() {
            return state;
        }

        public List<SkuListBean> getSubscribeSkuList() {
            return subscribeSkuList;
        }

        public int getThirdAccountType() {
            return thirdAccountType;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public int getValidityPeriodNumber() {
            return validityPeriodNumber;
        }

        /**
         * The field is named isSupportTPay but the accessors are isSupportTPay() and
         * setSupportTPay. Bean-style introspection therefore sees a property called supportTPay.
         */
        public boolean isSupportTPay() {
            return isSupportTPay;
        }

        public void setActiveSubscribe(int activeSubscribe) {
            this.activeSubscribe = activeSubscribe;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setDisExpirationTime(long disExpirationTime) {
            this.disExpirationTime = disExpirationTime;
        }

        public void setExchangePointOfSaleNum(Integer exchangePointOfSaleNum) {
            this.exchangePointOfSaleNum = exchangePointOfSaleNum;
        }

        public void setMsrpPrice(double msrpPrice) {
            this.msrpPrice = msrpPrice;
        }

        public void setOriginalTransactionId(String originalTransactionId) {
            this.originalTransactionId = originalTransactionId;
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

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSalesCycle(String salesCycle) {
            this.salesCycle = salesCycle;
        }

        public void setSalesCycleUnit(int salesCycleUnit) {
            this.salesCycleUnit = salesCycleUnit;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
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

        public void setState(int state) {
            this.state = state;
        }

        public void setSubscribeSkuList(List<SkuListBean> subscribeSkuList) {
            this.subscribeSkuList = subscribeSkuList;
        }

        public void setSupportTPay(boolean supportTPay) {
            isSupportTPay = supportTPay;
        }

        public void setThirdAccountType(int thirdAccountType) {
            this.thirdAccountType = thirdAccountType;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public void setValidityPeriodNumber(int validityPeriodNumber) {
            this.validityPeriodNumber = validityPeriodNumber;
        }

        /**
         * One purchasable option. isDisplay and isSelect are public, so code may write them
         * directly and skip setIsDisplay or setSelect; both routes change the same field.
         */
        public static class SkuListBean implements Serializable {

            private List<BrandListBean> brandList;
            private int buyType;
            private int exchangePointOfSaleNum;
            /**
             * An int rather than a boolean, so any value is accepted and an unset option reads 0.
             */
            public int isDisplay;//是否显示
            //true是支持 false是不支持
            private boolean isSupportTPay;
            //是否是选中的套餐
            public boolean isSelect;
            private double msrpPrice;
            private double price;
            private int salesCycle;
            private int salesCycleUnit;
            private int salesModel;
            private String shopifyVariantId;
            private String skuDesc;
            private String skuId;
            private int specification;

            public List<BrandListBean> getBrandList() {
                return brandList;
            }

            public int getBuyType() {
                return buyType;
            }

            public int getExchangePointOfSaleNum() {
                return exchangePointOfSaleNum;
            }

            public int getIsDisplay() {
                return isDisplay;
            }

            public double getMsrpPrice() {
                return msrpPrice;
            }

            public double getPrice() {
                return price;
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

            public String getShopifyVariantId() {
                return shopifyVariantId;
            }

            public String getSkuDesc() {
                return skuDesc;
            }

            public String getSkuId() {
                return skuId;
            }

            public int getSpecification() {
                return specification;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public boolean isSupportTPay() {
                return isSupportTPay;
            }

            public void setBrandList(List<BrandListBean> brandList) {
                this.brandList = brandList;
            }

            public void setBuyType(int buyType) {
                this.buyType = buyType;
            }

            public void setExchangePointOfSaleNum(int exchangePointOfSaleNum) {
                this.exchangePointOfSaleNum = exchangePointOfSaleNum;
            }

            public void setIsDisplay(int isDisplay) {
                this.isDisplay = isDisplay;
            }

            public void setMsrpPrice(double msrpPrice) {
                this.msrpPrice = msrpPrice;
            }

            public void setPrice(double price) {
                this.price = price;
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

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setShopifyVariantId(String shopifyVariantId) {
                this.shopifyVariantId = shopifyVariantId;
            }

            public void setSkuDesc(String skuDesc) {
                this.skuDesc = skuDesc;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setSpecification(int specification) {
                this.specification = specification;
            }

            public void setSupportTPay(boolean supportTPay) {
                isSupportTPay = supportTPay;
            }

            /**
             * One brand entry under a SKU. It is Serializable so it can be written inside a
             * serialized SkuListBean. isSel and selWay are ints with no range check, and
             * effectTime is a long; each reads 0 when unset.
             */
            public static class BrandListBean implements Serializable {
                private int brandId;
                private String brandName;
                private long effectTime;
                private int isSel;
                private int selWay;

                public int getBrandId() {
                    return brandId;
                }

                public String getBrandName() {
                    return brandName;
                }

                public long getEffectTime() {
                    return effectTime;
                }

                public int getIsSel() {
                    return isSel;
                }

                public int getSelWay() {
                    return selWay;
                }

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public void setEffectTime(long effectTime) {
                    this.effectTime = effectTime;
                }

                public void setIsSel(int isSel) {
                    this.isSel = isSel;
                }

                public void setSelWay(int selWay) {
                    this.selWay = selWay;
                }
            }
        }
    }
}
