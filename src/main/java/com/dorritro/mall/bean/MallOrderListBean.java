/*
 * Holds a list of orders as three levels of nested plain objects. The top level carries one
 * DataBean. The DataBean carries the counters current and total plus a list of OrderBean records.
 * Each OrderBean carries its own ArrayList of MallOrderDetailsResVOSBean line items. No method
 * computes anything: every accessor either returns the stored field or overwrites it, so no call
 * order is needed. Until set, numbers read 0, booleans false and references null, and a reader
 * cannot tell these from real zero or false values.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares one field of its own, data, next to whatever the base type provides. There is no
 * constructor, so a new object starts with data null.
 */
public class MallOrderListBean extends MallBaseResponseBean {

    /**
     * Code that chains getData().getRecords() throws NullPointerException whenever data was never
     * set, so it must check getData() for null first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so it is created with new MallOrderListBean.DataBean() and needs no
     * outer instance. Its three fields are independent of each other.
     */
    public static class DataBean {

        /**
         * current and total are stored as given and are never derived from records. A total of 45
         * with only 10 records held is accepted unchanged, so total cannot be used as
         * records.size().
         */
        private int current;

        /**
         * Declared as the List interface, so any List implementation fits. It is null until set,
         * and a null list is a different state from an empty one.
         */
        private List<OrderBean> records;

        private int total;

        public int getCurrent() {
            return current;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this bean.
         */
        public List<OrderBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * also show up here.
         */
        public void setRecords(List<OrderBean> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }
        /**
         * One order record, built with new MallOrderListBean.DataBean.OrderBean(). Its ids and
         * codes are plain ints, so an unset value reads as 0 rather than null.
         */
        public static class OrderBean {

            /**
             * allProductCount          // 订单商品总数
             * brandCategory            // 品牌分类
             * chargeType               // 收费类型
             * createTime               // 创建时间
             * delFlag                  // 删除标记
             * email                    // 用户邮箱
             * equityAccount            // 权益归属 手机号或邮箱
             * id                       // 订单id
             * mallOrderDetailsResVOS   // 订单商品详情
             * orderNo                  // 订单编号
             * payOrderNo               // 支付单号
             * productType              // 商品类型
             * sn                       // 绑定的 SN，可能为null
             * totalAmount              // 订单应付价格
             */
            private int allProductCount;

            private int brandCategory;

            private int chargeType;

            /**
             * Has no entry in the list above. Nothing in this class writes it except setCheck, and
             * it starts false.
             */
            private boolean check;
            private String createTime;

            private int delFlag;

            private String email;

            private String equityAccount;

            private int id;

            /**
             * Typed as the concrete ArrayList rather than List, so the setter accepts only an
             * ArrayList or a subclass of it. A list from List.of or a LinkedList must first be
             * copied into an ArrayList.
             */
            private ArrayList<MallOrderDetailsResVOSBean> mallOrderDetailsResVOS;

            private String orderNo;

            /**
             * A String here, while MallPayOrderBean.DataBean stores payOrderNo as a Long. Moving
             * the value between the two needs Long.parseLong or String.valueOf.
             */
            private String payOrderNo;

            private int productType;

            private String sn;

            private int status;

            /**
             * A binary double, so adding amounts such as 0.1 and 0.2 yields 0.30000000000000004
             * rather than 0.3.
             */
            private double totalAmount;

            private int totalExchangePoint;

            private String userName;

            public int getAllProductCount() {
                return allProductCount;
            }

            public int getBrandCategory() {
                return brandCategory;
            }

            public int getChargeType() {
                return chargeType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public String getEmail() {
                return email;
            }

            public String getEquityAccount() {
                return equityAccount;
            }

            public int getId() {
                return id;
            }

            public ArrayList<MallOrderDetailsResVOSBean> getMallOrderDetailsResVOS() {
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

            public String getSn() {
                return sn;
            }

            public int getStatus() {
                return status;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public int getTotalExchangePoint() {
                return totalExchangePoint;
            }

            public String getUserName() {
                return userName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setAllProductCount(int allProductCount) {
                this.allProductCount = allProductCount;
            }

            public void setBrandCategory(int brandCategory) {
                this.brandCategory = brandCategory;
            }

            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEquityAccount(String equityAccount) {
                this.equityAccount = equityAccount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMallOrderDetailsResVOS(ArrayList<MallOrderDetailsResVOSBean> mallOrderDetailsResVOS) {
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

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setTotalExchangePoint(int totalExchangePoint) {
                this.totalExchangePoint = totalExchangePoint;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * One line item of an order, static so it needs no OrderBean instance. It has its own
             * brandCategory, id and orderNo fields, and nothing here keeps them in step with the
             * enclosing OrderBean.
             */
            public static class MallOrderDetailsResVOSBean {
                /**
                 * brandCategory             品牌分类
                 * brandName                 品牌名称
                 * exchangePointOfSaleNum    积分数量
                 * gatewayExpireTime         保修到期时间
                 * productId                 商品ID
                 * productName               商品名称
                 * productPrice              商品单个价格
                 * quantity                  商品数量
                 * salesCycle                有效期时长
                 * salesCycleUnit            有效期单位
                 * salesModel                销售模式
                 * selWay                    购买方式
                 * yearCount                 有效期内的年数
                 */


                private int brandCategory;

                private String brandName;

                private String currencyCode;

                private int exchangePointOfSaleNum;

                /**
                 * A long, while validityStartTime and validityEndTime are Strings, so time values
                 * in this item come in two forms. An unset value reads 0.
                 */
                private long gatewayExpireTime;

                private int id;

                /**
                 * msrpPrice and productPrice are independent doubles. Nothing here multiplies
                 * productPrice by quantity, so a line total such as 9.5 × 2 = 19.0 is left for the
                 * caller to compute.
                 */
                private double msrpPrice;

                private String orderNo;

                private int productId;

                private String productName;

                private double productPrice;

                private int quantity;

                /**
                 * salesCycle, salesCycleUnit and yearCount are separate ints stored as given.
                 * Nothing here derives one from another, and each reads 0 when unset.
                 */
                private int salesCycle;

                private int salesCycleUnit;

                private int salesModel;

                private int selWay;

                /**
                 * An int here. MallSoftDetailBean keeps skuId as an Integer in its DataBean and as
                 * a String in SkuListBean, so a value like "12" needs Integer.parseInt before it
                 * fits here.
                 */
                private int skuId;

                private String softCode;

                private int specification;

                private String validityEndTime;

                private String validityStartTime;

                private int yearCount;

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

                public int getId() {
                    return id;
                }

                public double getMsrpPrice() {
                    return msrpPrice;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public int getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public double getProductPrice() {
                    return productPrice;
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

                public int getSkuId() {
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

                public void setBrandCategory(int brandCategory) {
                    this.brandCategory = brandCategory;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public void setCurrencyCode(String currencyCode) {
                    this.currencyCode = currencyCode;
                }

                public void setExchangePointOfSaleNum(int exchangePointOfSaleNum) {
                    this.exchangePointOfSaleNum = exchangePointOfSaleNum;
                }

                public void setGatewayExpireTime(long gatewayExpireTime) {
                    this.gatewayExpireTime = gatewayExpireTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMsrpPrice(double msrpPrice) {
                    this.msrpPrice = msrpPrice;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setProductPrice(double productPrice) {
                    this.productPrice = productPrice;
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

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public void setSoftCode(String softCode) {
                    this.softCode = softCode;
                }

                public void setSpecification(int specification) {
                    this.specification = specification;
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
}
