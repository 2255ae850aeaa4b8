/*
 * Holds a nested response model. The class adds one data object to the base response. That object
 * carries two int counters and a list of records, and each record carries its own list of
 * SoftCodeMaskBean entries. Nearly every member is a plain field with a getter and setter that
 * does no checking or conversion, so values read back exactly as they were set. Only
 * getSoftCodeMask does more: it replaces a null list with a new empty one. Callers walk the tree
 * top-down: getData, then getRecords, then each record's getSoftCodeMask.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 已拥有设备 SN 数据对象
 */
public class MallVciBean extends MallBaseResponseBean {

    /**
     * Null until setData is called, and getData returns it unchanged, so callers must check for
     * null before reaching the records.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances need no enclosing MallVciBean and can be built on their
     * own.
     */
    public static class DataBean {
        /**
         * current and total are primitives, so an unset value reads as 0, which cannot be told
         * apart from an explicit zero.
         */
        private int current;
        /**
         * Unlike softCodeMask, getRecords does no null check, so this list stays null until
         * setRecords runs and any loop over it needs a guard.
         */
        private List<RecordsBean> records;
        private int total;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One entry of the records list. The time fields are kept as Strings, so no date parsing
         * or comparison happens in this class.
         */
        public static class RecordsBean {
            private String bindingTime;
            /**
             * changedProductModelId, latestProductModelId and productModelType are primitive ints,
             * so an absent value reads as 0.
             */
            private int changedProductModelId;
            private String effectiveTime;
            /**
             * 功能软件版本号
             */
            private String functionTotal;
            /**
             * Defaults to false. Its accessors are isCheck() and setCheck(boolean) rather than the
             * getX/setX pairs used elsewhere, so JavaBeans-style introspection derives the
             * property name check from them, while the field itself is named isCheck.
             */
            private boolean isCheck;
            private int latestProductModelId;
            private String nameEn;
            private String pictureUrl;
            private String productModel;
            private int productModelType;
            /**
             * 软件签名
             */
            private String sign;
            private String sku;
            private String skuId;
            private String sn;
            /**
             * May be null until first read through getSoftCodeMask, which fills it in.
             */
            private List<SoftCodeMaskBean> softCodeMask;
            /**
             * Declared long, unlike the int fields around it, so values beyond the int range fit.
             */
            private long softTypeTotal;
            private String systemTotal;
            private String transferType;
            private String warrantyExpiresTime;

            public String getBindingTime() {
                return bindingTime;
            }

            public void setBindingTime(String bindingTime) {
                this.bindingTime = bindingTime;
            }

            public int getChangedProductModelId() {
                return changedProductModelId;
            }

            public void setChangedProductModelId(int changedProductModelId) {
                this.changedProductModelId = changedProductModelId;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public String getFunctionTotal() {
                return functionTotal;
            }

            public void setFunctionTotal(String functionTotal) {
                this.functionTotal = functionTotal;
            }

            public int getLatestProductModelId() {
                return latestProductModelId;
            }

            public void setLatestProductModelId(int latestProductModelId) {
                this.latestProductModelId = latestProductModelId;
            }

            public String getNameEn() {
                return nameEn;
            }

            public void setNameEn(String nameEn) {
                this.nameEn = nameEn;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
            }

            public int getProductModelType() {
                return productModelType;
            }

            public void setProductModelType(int productModelType) {
                this.productModelType = productModelType;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            /**
             * Creates an empty ArrayList and stores it in the field when the field is null, so
             * this never returns null and items added to the returned list stay on this record.
             * After setSoftCodeMask(null), the next read creates a fresh empty list.
             */
            public List<SoftCodeMaskBean> getSoftCodeMask() {
                if(softCodeMask==null){
                    softCodeMask = new ArrayList<>();
                }
                return softCodeMask;
            }

            public void setSoftCodeMask(List<SoftCodeMaskBean> softCodeMask) {
                this.softCodeMask = softCodeMask;
            }

            public long getSoftTypeTotal() {
                return softTypeTotal;
            }

            public void setSoftTypeTotal(long softTypeTotal) {
                this.softTypeTotal = softTypeTotal;
            }

            public String getSystemTotal() {
                return systemTotal;
            }

            public void setSystemTotal(String systemTotal) {
                this.systemTotal = systemTotal;
            }

            public String getTransferType() {
                return transferType;
            }

            public void setTransferType(String transferType) {
                this.transferType = transferType;
            }

            public String getWarrantyExpiresTime() {
                return warrantyExpiresTime;
            }

            public void setWarrantyExpiresTime(String warrantyExpiresTime) {
                this.warrantyExpiresTime = warrantyExpiresTime;
            }

            /**
             * Returns false until setCheck(true) is called.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            /**
             * One element of a record's softCodeMask list. Each of functionTotal, sign and
             * systemTotal has a counterpart prefixed large, and the two sets are stored
             * independently with no link kept between them here.
             */
            public static class SoftCodeMaskBean {
                /**
                 * effectiveStatus and softType are ints that default to 0, and no set of allowed
                 * values is enforced here.
                 */
                private int effectiveStatus;
                /**
                 * 功能软件版本号
                 */
                private String functionTotal;
                private String largeFunctionTotal;
                private String largeSign;
                private String largeSystemTotal;
                /**
                 * 最大有效时间
                 */
                private long maxEffectiveTime;
                private long maxEffectiveTimestamp;
                /**
                 * 软件签名
                 */
                private String sign;
                private int softType;
                private String systemTotal;

                public int getEffectiveStatus() {
                    return effectiveStatus;
                }

                public void setEffectiveStatus(int effectiveStatus) {
                    this.effectiveStatus = effectiveStatus;
                }

                public String getFunctionTotal() {
                    return functionTotal;
                }

                public void setFunctionTotal(String functionTotal) {
                    this.functionTotal = functionTotal;
                }

                public String getLargeFunctionTotal() {
                    return largeFunctionTotal;
                }

                public void setLargeFunctionTotal(String largeFunctionTotal) {
                    this.largeFunctionTotal = largeFunctionTotal;
                }

                public String getLargeSign() {
                    return largeSign;
                }

                public void setLargeSign(String largeSign) {
                    this.largeSign = largeSign;
                }

                public String getLargeSystemTotal() {
                    return largeSystemTotal;
                }

                public void setLargeSystemTotal(String largeSystemTotal) {
                    this.largeSystemTotal = largeSystemTotal;
                }

                public long getMaxEffectiveTime() {
                    return maxEffectiveTime;
                }

                public void setMaxEffectiveTime(long maxEffectiveTime) {
                    this.maxEffectiveTime = maxEffectiveTime;
                }

                public long getMaxEffectiveTimestamp() {
                    return maxEffectiveTimestamp;
                }

                public void setMaxEffectiveTimestamp(long maxEffectiveTimestamp) {
                    this.maxEffectiveTimestamp = maxEffectiveTimestamp;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public int getSoftType() {
                    return softType;
                }

                public void setSoftType(int softType) {
                    this.softType = softType;
                }

                public String getSystemTotal() {
                    return systemTotal;
                }

                public void setSystemTotal(String systemTotal) {
                    this.systemTotal = systemTotal;
                }
            }
        }
    }
}
