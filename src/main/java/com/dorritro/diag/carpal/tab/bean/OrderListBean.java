/*
 * Holds one page of orders. The outer bean wraps a DataBean that carries a page number, a total
 * count and a list of OrderBean entries, and each OrderBean lists its lines as
 * MallOrderDetailsResVOSBean items. Each order keeps its own totalAmount and allProductCount next
 * to its lines, and nothing here recomputes either from the lines, so they can differ from the sum
 * of line prices or quantities. OrderBean also carries a boolean check flag, false by default,
 * that sits beside the order fields.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data field is null until setData runs, so getData can return null.
 */
public class OrderListBean extends BaseResponseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int current;
        private int total;
        /**
         * records is null until set, and getRecords returns the stored list itself, so changes
         * through it affect this page.
         */
        private List<OrderBean> records;

        public int getCurrent() {
            return current;
        }

        public List<OrderBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setRecords(List<OrderBean> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class OrderBean {

            private int status;
            /**
             * totalAmount and each line's productPrice are doubles, so sums pick up binary
             * rounding error; for example, 0.1 + 0.2 gives 0.30000000000000004. Round or format
             * before showing or comparing amounts.
             */
            private double totalAmount;
            private String createTime;
            private String userName;
            private int allProductCount;
            private int id;
            private String email;
            private String orderNo;
            private String payOrderNo;
            private String sn;
            /**
             * Declared as ArrayList, not List, so the setter accepts only an ArrayList. The getter
             * returns that same list, or null before it is set.
             */
            private ArrayList<MallOrderDetailsResVOSBean> mallOrderDetailsResVOS;
            /**
             * A plain boolean that defaults to false. The setter flips it without touching any
             * other field.
             */
            private boolean check;

            public int getAllProductCount() {
                return allProductCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEmail() {
                return email;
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

            public String getSn() {
                return sn;
            }

            public int getStatus() {
                return status;
            }

            public double getTotalAmount() {
                return totalAmount;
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

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Stores the list reference as given, so the caller and this order share it from then
             * on.
             */
            public void setMallOrderDetailsResVOS(ArrayList<MallOrderDetailsResVOSBean> mallOrderDetailsResVOS) {
                this.mallOrderDetailsResVOS = mallOrderDetailsResVOS;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPayOrderNo(String payOrderNo) {
                this.payOrderNo = payOrderNo;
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

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * One order line. quantity, yearCount and productPrice are stored separately, and no
             * line total is computed here.
             */
            public static class MallOrderDetailsResVOSBean {

                /**
                 * yearCount and quantity are ints that default to 0 and have no range check, so a
                 * line with quantity 0 is kept as is.
                 */
                private int yearCount;
                private int quantity;
                private String softCode;
                private double productPrice;
                private int productId;
                private String productName;
                private int skuId;
                /**
                 * Repeats an order number on each line, next to the order's own orderNo field.
                 * Nothing here keeps the two equal.
                 */
                private String orderNo;
                /**
                 * validityEndTime and validityStartTime are Strings and are never parsed here.
                 * Comparing them as strings orders them correctly only if both use the same
                 * fixed-width format.
                 */
                private String validityEndTime;
                private String validityStartTime;
                /**
                 * The line's own id, separate from the enclosing order's id. Both default to 0
                 * until set.
                 */
                private int id;

                public int getId() {
                    return id;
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

                public int getSkuId() {
                    return skuId;
                }

                public String getSoftCode() {
                    return softCode;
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

                public void setId(int id) {
                    this.id = id;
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

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public void setSoftCode(String softCode) {
                    this.softCode = softCode;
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
