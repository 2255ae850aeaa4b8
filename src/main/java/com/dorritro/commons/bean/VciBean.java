/*
 * Carries a paged reply on top of BaseResponseBean. DataBean holds the current and total counters
 * and a list of RecordsBean, and each record nests a brand list reused from CheckUserDeviceBean
 * and a list of SoftCodeMaskBean. The classes only store values: getters return fields as set and
 * lists are kept by reference. Until set, objects and strings are null, numbers 0 and booleans
 * false.
 */
package com.dorritro.commons.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

import java.util.List;

public class VciBean extends BaseResponseBean{

	/**
	 * Null until setData is called, so getData on a fresh bean returns null.
	 */
	private DataBean data;


	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}


	/**
	 * current and total are plain ints with no check that current stays within total.
	 */
	public static class DataBean {

		private int current;
		private int total;
		private List<RecordsBean> records;

		public int getCurrent() {
			return current;
		}

		public void setCurrent(int current) {
			this.current = current;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding or removing records through it
		 * changes this bean. It is null until setRecords is called.
		 */
		public List<RecordsBean> getRecords() {
			return records;
		}

		/**
		 * Keeps the caller's list by reference, so later changes to that list show here.
		 */
		public void setRecords(List<RecordsBean> records) {
			this.records = records;
		}

		/**
		 * One record. Times appear both as strings (bindingTime, effectiveTime,
		 * warrantyExpiresTime) and as a long (firstBindingTimestamp), and each is read from its
		 * own field.
		 */
		public static class RecordsBean {

			private int bindCount;
			private String bindingTime;
			/**
			 * Reuses BrandListBean from CheckUserDeviceBean, so any change to that class also
			 * changes the elements of this list.
			 */
			private List<CheckUserDeviceBean.DataBean.BrandListBean> brandList;
			private String carBrand;
			private String carDesc;
			private String carModel;
			private String carPlateNum;
			private String carYear;
			private int changedProductModelId;
			private int currentOption;
			private String diagnosisInfo;
			private String effectiveTime;
			private String engineModel;
			private String fdjxl;
			/**
			 * Held as a long, unlike the string time fields of this record.
			 */
			private long firstBindingTimestamp;
			private String functionConfigMask;
			private String functionConfigSign;
			/**
			 * functionTotal and systemTotal are strings, while softTypeTotal is a long.
			 */
			private String functionTotal;
			private int id;
			/**
			 * The only boolean in the record. Its accessors are isCheck and setCheck, while int
			 * flags such as isDefault and isMore use getIs and setIs.
			 */
			private boolean isCheck;
			private int isDefault;
			private int isMore;
			private int latestProductModelId;
			private String nameEn;
			private int parseResult;
			private String pictureUrl;
			private int planOptions;
			private String productModel;
			private int productModelType;
			private String serialNo;
			private String sign;
			private String sku;
			private String skuId;
			private String sn;
			private String softCode;
			private long softTypeTotal;
			private int support;
			private String systemTotal;
			private String transferType;
			private String userCarId;
			private String vin;
			private String vinId;
			private String warrantyExpiresTime;
			/**
			 * Null until set. Each entry carries its own functionTotal, systemTotal and sign,
			 * stored apart from the record's fields of the same names.
			 */
			private List<SoftCodeMaskBean> softCodeMask;

			public int getBindCount() {
				return bindCount;
			}

			public void setBindCount(int bindCount) {
				this.bindCount = bindCount;
			}

			public String getBindingTime() {
				return bindingTime;
			}

			public void setBindingTime(String bindingTime) {
				this.bindingTime = bindingTime;
			}

			/**
			 * Returns the stored brand list without copying it.
			 */
			public List<CheckUserDeviceBean.DataBean.BrandListBean> getBrandList() {
				return brandList;
			}

			public void setBrandList(List<CheckUserDeviceBean.DataBean.BrandListBean> brandList) {
				this.brandList = brandList;
			}

			public String getCarBrand() {
				return carBrand;
			}

			public void setCarBrand(String carBrand) {
				this.carBrand = carBrand;
			}

			public String getCarDesc() {
				return carDesc;
			}

			public void setCarDesc(String carDesc) {
				this.carDesc = carDesc;
			}

			public String getCarModel() {
				return carModel;
			}

			public void setCarModel(String carModel) {
				this.carModel = carModel;
			}

			public String getCarPlateNum() {
				return carPlateNum;
			}

			public void setCarPlateNum(String carPlateNum) {
				this.carPlateNum = carPlateNum;
			}

			public String getCarYear() {
				return carYear;
			}

			public void setCarYear(String carYear) {
				this.carYear = carYear;
			}

			public int getChangedProductModelId() {
				return changedProductModelId;
			}

			public void setChangedProductModelId(int changedProductModelId) {
				this.changedProductModelId = changedProductModelId;
			}

			public int getCurrentOption() {
				return currentOption;
			}

			public void setCurrentOption(int currentOption) {
				this.currentOption = currentOption;
			}

			public String getDiagnosisInfo() {
				return diagnosisInfo;
			}

			public void setDiagnosisInfo(String diagnosisInfo) {
				this.diagnosisInfo = diagnosisInfo;
			}

			public String getEffectiveTime() {
				return effectiveTime;
			}

			public void setEffectiveTime(String effectiveTime) {
				this.effectiveTime = effectiveTime;
			}

			public String getEngineModel() {
				return engineModel;
			}

			public void setEngineModel(String engineModel) {
				this.engineModel = engineModel;
			}

			public String getFdjxl() {
				return fdjxl;
			}

			public void setFdjxl(String fdjxl) {
				this.fdjxl = fdjxl;
			}

			public long getFirstBindingTimestamp() {
				return firstBindingTimestamp;
			}

			public void setFirstBindingTimestamp(long firstBindingTimestamp) {
				this.firstBindingTimestamp = firstBindingTimestamp;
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

			public String getFunctionTotal() {
				return functionTotal;
			}

			public void setFunctionTotal(String functionTotal) {
				this.functionTotal = functionTotal;
			}

			/**
			 * id is an int, while userCarId and vinId are strings.
			 */
			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			/**
			 * Reads the isCheck field, which is false until setCheck(true) is called.
			 */
			public boolean isCheck() {
				return isCheck;
			}

			public void setCheck(boolean isCheck) {
				this.isCheck = isCheck;
			}

			/**
			 * Returns the raw int as stored; nothing here turns it into a boolean.
			 */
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

			public int getParseResult() {
				return parseResult;
			}

			public void setParseResult(int parseResult) {
				this.parseResult = parseResult;
			}

			public String getPictureUrl() {
				return pictureUrl;
			}

			public void setPictureUrl(String pictureUrl) {
				this.pictureUrl = pictureUrl;
			}

			public int getPlanOptions() {
				return planOptions;
			}

			public void setPlanOptions(int planOptions) {
				this.planOptions = planOptions;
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

			public String getSerialNo() {
				return serialNo;
			}

			public void setSerialNo(String serialNo) {
				this.serialNo = serialNo;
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
			 * The record's own softCode, separate from the softCode held in each brand list entry.
			 */
			public String getSoftCode() {
				return softCode;
			}

			public void setSoftCode(String softCode) {
				this.softCode = softCode;
			}

			/**
			 * Returns a long, unlike the string totals beside it.
			 */
			public long getSoftTypeTotal() {
				return softTypeTotal;
			}

			public void setSoftTypeTotal(long softTypeTotal) {
				this.softTypeTotal = softTypeTotal;
			}

			public int getSupport() {
				return support;
			}

			public void setSupport(int support) {
				this.support = support;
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

			public String getUserCarId() {
				return userCarId;
			}

			public void setUserCarId(String userCarId) {
				this.userCarId = userCarId;
			}

			public String getVin() {
				return vin;
			}

			public void setVin(String vin) {
				this.vin = vin;
			}

			public String getVinId() {
				return vinId;
			}

			public void setVinId(String vinId) {
				this.vinId = vinId;
			}

			public String getWarrantyExpiresTime() {
				return warrantyExpiresTime;
			}

			public void setWarrantyExpiresTime(String warrantyExpiresTime) {
				this.warrantyExpiresTime = warrantyExpiresTime;
			}

			/**
			 * Returns the stored list itself, or null if it was never set.
			 */
			public List<SoftCodeMaskBean> getSoftCodeMask() {
				return softCodeMask;
			}

			public void setSoftCodeMask(List<SoftCodeMaskBean> softCodeMask) {
				this.softCodeMask = softCodeMask;
			}

			/**
			 * One mask entry: a softType int, an effectiveStatus int, two long time values, and
			 * three strings (functionTotal, systemTotal, sign), each with a large counterpart.
			 */
			public static class SoftCodeMaskBean {

				private int effectiveStatus;
				private String functionTotal;
				/**
				 * maxEffectiveTime and maxEffectiveTimestamp are separate longs; setting one
				 * leaves the other unchanged.
				 */
				private long maxEffectiveTime;
				private String sign;
				private int softType;
				private String systemTotal;
				/**
				 * The large strings are stored apart from functionTotal, systemTotal and sign, and
				 * nothing here derives one set from the other.
				 */
				private String largeFunctionTotal;
				private String largeSystemTotal;
				private String largeSign;
				private long maxEffectiveTimestamp;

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

				public long getMaxEffectiveTime() {
					return maxEffectiveTime;
				}

				public void setMaxEffectiveTime(long maxEffectiveTime) {
					this.maxEffectiveTime = maxEffectiveTime;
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

				/**
				 * Reads only maxEffectiveTimestamp, never maxEffectiveTime.
				 */
				public long getMaxEffectiveTimestamp() {
					return maxEffectiveTimestamp;
				}

				public void setMaxEffectiveTimestamp(long maxEffectiveTimestamp) {
					this.maxEffectiveTimestamp = maxEffectiveTimestamp;
				}


			}




		}
	}
}
