/*
 * Carries a response whose data object holds two int counters, total and current, and a list of
 * RecordsBean entries. Each record stores identifiers, binding times, vehicle fields, sign and
 * total strings, and a list of SoftCodeMaskBean entries. Ownership runs one way: the response owns
 * a DataBean, the DataBean owns the records, and each record owns its SoftCodeMaskBean list and a
 * list of CheckUserDeviceBean.DataBean.BrandListBean. All members are plain getter and setter
 * pairs, except getBrandList, which fills in an empty list when it reads a null field.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.util.ArrayList;
import java.util.List;

public class VciBean extends BaseResponseBean {

    /**
     * Null until setData is called, so a caller reaching records through getData().getRecords()
     * must check each step for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a VciBean instance; the same holds for RecordsBean
     * and SoftCodeMaskBean.
     */
    public static class DataBean {
        /**
         * total and current are stored as given; nothing here ties them to records.size() or keeps
         * current within any range.
         */
        private int total;

        private int current;
        /**
         * The getter returns this list itself, or null if it was never set, so callers that add or
         * remove records change the stored list.
         */
        private List<VciBean.DataBean.RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public List<VciBean.DataBean.RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<VciBean.DataBean.RecordsBean> records) {
            this.records = records;
        }

        /**
         * No setter in this class checks or derives a value, so each getter returns exactly what
         * was stored, and a field that was never set reads as null, 0 or false.
         */
        public static class RecordsBean {
            /**
             * A boolean with accessors isCheck()/setCheck(), so JavaBean introspection names the
             * property "check" while the field is isCheck.
             */
            private boolean isCheck;
            /**
             * Both ids are plain int, so a record without them reads 0 for each rather than null.
             */
            private int changedProductModelId;// 转换前的id
            private int latestProductModelId;// 转换后的id
            private int bindCount;// 绑定次数
            /**
             * isMore and isDefault are int, not boolean, despite their prefix; any integer is
             * kept, and getIsMore and getIsDefault return it unchanged.
             */
            private int isMore;
            /**
             * Held only for callers; no method here sets it besides setCurrentOption.
             */
            private int currentOption;//当前选中的功能
            private int isDefault;
            /**
             * Time values come in mixed types: effectiveTime, bindingTime and warrantyExpiresTime
             * are String, while firstBindingTimestamp is long, and this class makes no conversion
             * between them.
             */
            private String effectiveTime;
            private long firstBindingTimestamp;
            private int parseResult;
            /**
             * serialNo and sn are two separate Strings, and neither setter touches the other.
             */
            private String serialNo;
            /**
             * systemTotal and functionTotal are Strings, so code that treats them as numbers must
             * parse them and handle text that is not numeric. SoftCodeMaskBean has fields with the
             * same names for each of its entries, and this class does not keep the two levels in
             * step.
             */
            private String systemTotal;
            private String functionTotal;
            private String sign;
            private String softCode;
            private int productModelType;
            private String sn;
            private String bindingTime;
            /**
             * skuId and sku are separate Strings; setting one leaves the other unchanged.
             */
            private String skuId;
            private String carBrand;
            private String carModel;
            private String vin;
            private String carYear;
            private String userCarId;
            private String carDesc;
            private String sku;
            private String carPlateNum;
            private String productModel;
            private String nameEn;
            private String fdjxl;
            private String pictureUrl;
            private String warrantyExpiresTime;
            private String transferType;
            private String diagnosisInfo;
            private String vinId;
            private String engineModel;
            /**
             * id and support are primitive int, so an absent value reads 0, while the String
             * fields above read null instead.
             */
            private int id;
            private int support;
            /**
             * getBrandList replaces a null here with a new empty list, so this field can be null
             * only until the first read after construction or after setBrandList(null).
             */
            private List<CheckUserDeviceBean.DataBean.BrandListBean> brandList;
            /**
             * functionConfigMask and functionConfigSign are held as plain Strings; this class
             * neither checks them nor links them to sign or softCodeMask.
             */
            private String functionConfigMask;
            private String functionConfigSign;
            private int planOptions;
            /**
             * Unlike brandList, getSoftCodeMask returns null when no list was set, so callers must
             * check before iterating.
             */
            private List<SoftCodeMaskBean> softCodeMask;
            /**
             * A long, unlike the int counters above, so it can hold values beyond the int range
             * without overflow.
             */
            private long softTypeTotal;

            public long getSoftTypeTotal() {
                return softTypeTotal;
            }

            public void setSoftTypeTotal(long softTypeTotal) {
                this.softTypeTotal = softTypeTotal;
            }

            public List<RecordsBean.SoftCodeMaskBean> getSoftCodeMask() {
                return softCodeMask;
            }

            public void setSoftCodeMask(List<RecordsBean.SoftCodeMaskBean> softCodeMask) {
                this.softCodeMask = softCodeMask;
            }

            public int getPlanOptions() {
                return planOptions;
            }

            public void setPlanOptions(int planOptions) {
                this.planOptions = planOptions;
            }

            public String getFunctionConfigMask() {
                return functionConfigMask;
            }

            public void setFunctionConfigMask(String functionConfigMask) {
                this.functionConfigMask = functionConfigMask;
            }

            public String getFunctionConfigSign() {
                return functionConfigSign;
            }

            public void setFunctionConfigSign(String functionConfigSign) {
                this.functionConfigSign = functionConfigSign;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public int getIsMore() {
                return isMore;
            }

            public void setIsMore(int isMore) {
                this.isMore = isMore;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public long getFirstBindingTimestamp() {
                return firstBindingTimestamp;
            }

            public void setFirstBindingTimestamp(long firstBindingTimestamp) {
                this.firstBindingTimestamp = firstBindingTimestamp;
            }

            public int getParseResult() {
                return parseResult;
            }

            public void setParseResult(int parseResult) {
                this.parseResult = parseResult;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public int getChangedProductModelId() {
                return changedProductModelId;
            }

            public void setChangedProductModelId(int changedProductModelId) {
                this.changedProductModelId = changedProductModelId;
            }

            public int getLatestProductModelId() {
                return latestProductModelId;
            }

            public void setLatestProductModelId(int latestProductModelId) {
                this.latestProductModelId = latestProductModelId;
            }

            public int getBindCount() {
                return bindCount;
            }

            public void setBindCount(int bindCount) {
                this.bindCount = bindCount;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getSoftCode() {
                return softCode;
            }

            public void setSoftCode(String softCode) {
                this.softCode = softCode;
            }

            public int getProductModelType() {
                return productModelType;
            }

            public void setProductModelType(int productModelType) {
                this.productModelType = productModelType;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBindingTime() {
                return bindingTime;
            }

            public void setBindingTime(String bindingTime) {
                this.bindingTime = bindingTime;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public void setCarBrand(String carBrand) {
                this.carBrand = carBrand;
            }

            public String getCarModel() {
                return carModel;
            }

            public void setCarModel(String carModel) {
                this.carModel = carModel;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getCarYear() {
                return carYear;
            }

            public void setCarYear(String carYear) {
                this.carYear = carYear;
            }

            public String getUserCarId() {
                return userCarId;
            }

            public void setUserCarId(String userCarId) {
                this.userCarId = userCarId;
            }

            public String getCarDesc() {
                return carDesc;
            }

            public void setCarDesc(String carDesc) {
                this.carDesc = carDesc;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getCarPlateNum() {
                return carPlateNum;
            }

            public void setCarPlateNum(String carPlateNum) {
                this.carPlateNum = carPlateNum;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
            }

            public String getNameEn() {
                return nameEn;
            }

            public void setNameEn(String nameEn) {
                this.nameEn = nameEn;
            }

            public String getFdjxl() {
                return fdjxl;
            }

            public void setFdjxl(String fdjxl) {
                this.fdjxl = fdjxl;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getWarrantyExpiresTime() {
                return warrantyExpiresTime;
            }

            public void setWarrantyExpiresTime(String warrantyExpiresTime) {
                this.warrantyExpiresTime = warrantyExpiresTime;
            }

            public String getTransferType() {
                return transferType;
            }

            public void setTransferType(String transferType) {
                this.transferType = transferType;
            }

            public String getDiagnosisInfo() {
                return diagnosisInfo;
            }

            public void setDiagnosisInfo(String diagnosisInfo) {
                this.diagnosisInfo = diagnosisInfo;
            }

            public void setCurrentOption(int currentOption) {
                this.currentOption = currentOption;
            }

            public int getCurrentOption() {
                return currentOption;
            }

            public String getVinId() {
                return vinId;
            }

            public void setVinId(String vinId) {
                this.vinId = vinId;
            }

            public String getEngineModel() {
                return engineModel;
            }

            public void setEngineModel(String engineModel) {
                this.engineModel = engineModel;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSupport() {
                return support;
            }

            public void setSupport(int support) {
                this.support = support;
            }

            /**
             * Creates and stores an empty ArrayList when the field is null, then returns the
             * stored list, so the result is never null and items added to it stay in the record.
             * For example, after setBrandList(null), the first call returns a new empty list and a
             * second call returns that same list.
             */
            public List<CheckUserDeviceBean.DataBean.BrandListBean> getBrandList() {
                if (brandList == null) {
                    brandList = new ArrayList<>();
                }
                return brandList;
            }

            /**
             * Stores the given list as it is; passing null is allowed because the next
             * getBrandList call replaces it with an empty list.
             */
            public void setBrandList(List<CheckUserDeviceBean.DataBean.BrandListBean> brandList) {
                this.brandList = brandList;
            }

            public String getSystemTotal() {
                return systemTotal;
            }

            public void setSystemTotal(String systemTotal) {
                this.systemTotal = systemTotal;
            }

            public String getFunctionTotal() {
                return functionTotal;
            }

            public void setFunctionTotal(String functionTotal) {
                this.functionTotal = functionTotal;
            }

            /**
             * One entry of a record's softCodeMask list. It holds a softType number, sign and
             * total strings in normal and large forms, and effective time and status values, all
             * behind plain getters and setters with no checks.
             */
            public static class SoftCodeMaskBean {

                private String sign;
                private String functionTotal;
                /**
                 * The large fields are separate from sign, functionTotal and systemTotal, so
                 * setting one form never changes the other.
                 */
                private String largeFunctionTotal;
                private String largeSystemTotal;
                private String largeSign;
                private int softType;
                private String systemTotal;
                /**
                 * maxEffectiveTime and maxEffectiveTimestamp are both long and stored
                 * independently; nothing here derives one from the other or checks that they
                 * agree.
                 */
                private long maxEffectiveTime;
                private long maxEffectiveTimestamp;
                /**
                 * An int status stored unchanged; an entry that never had it set reads 0.
                 */
                private int effectiveStatus;

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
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

                public String getLargeSystemTotal() {
                    return largeSystemTotal;
                }

                public void setLargeSystemTotal(String largeSystemTotal) {
                    this.largeSystemTotal = largeSystemTotal;
                }

                public String getLargeSign() {
                    return largeSign;
                }

                public void setLargeSign(String largeSign) {
                    this.largeSign = largeSign;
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

                public int getEffectiveStatus() {
                    return effectiveStatus;
                }

                public void setEffectiveStatus(int effectiveStatus) {
                    this.effectiveStatus = effectiveStatus;
                }
            }
        }
    }
}
