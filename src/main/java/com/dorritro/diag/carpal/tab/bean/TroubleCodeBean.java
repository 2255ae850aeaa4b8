/*
 * Holds one page of records under BaseResponseBean: DataBean carries the paging counters and
 * flags, and its nested RecordsBean holds one row per entry. Callers reach a row through
 * getData().getRecords(). No method computes anything, so current, pages, size and total agree
 * only if whoever set them made them agree.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;
import java.util.List;

public class TroubleCodeBean extends BaseResponseBean implements Serializable {

    /**
     * Null until setData runs, so getData().getRecords() throws NullPointerException when no data
     * was set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int current;
        /**
         * The three flags are boxed Booleans and can each be null when unset; an if test on
         * getHitCount() unboxes it and throws NullPointerException in that case.
         */
        private Boolean hitCount;
        private Boolean optimizeCountSql;
        /**
         * Typed List<?>, so its elements can be read only as Object and nothing but null can be
         * added through this reference.
         */
        private List<?> orders;
        /**
         * Stored independently of size and total; for example, with size 10 and total 25 this
         * class does not turn pages into 3, it returns whatever value was set.
         */
        private int pages;
        private List<RecordsBean> records;
        private Boolean searchCount;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public Boolean getHitCount() {
            return hitCount;
        }

        public Boolean getOptimizeCountSql() {
            return optimizeCountSql;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public Boolean getSearchCount() {
            return searchCount;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setHitCount(Boolean hitCount) {
            this.hitCount = hitCount;
        }

        public void setOptimizeCountSql(Boolean optimizeCountSql) {
            this.optimizeCountSql = optimizeCountSql;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setSearchCount(Boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Each row stores its ids as ints except carBrandId, which is a String, so comparing it
         * with carBrandDetailId needs an explicit conversion.
         */
        public static class RecordsBean {

            private int carBrandDetailId;
            private String carBrandId;
            private String carBrandName;
            /**
             * delFlag and status are plain ints returned as set; this class attaches no meaning to
             * particular values and does not filter rows by them.
             */
            private int delFlag;
            private String faultCode;
            private int id;
            private int languageId;
            private String remark;
            private int status;

            public int getCarBrandDetailId() {
                return carBrandDetailId;
            }

            public String getCarBrandId() {
                return carBrandId;
            }

            public String getCarBrandName() {
                return carBrandName;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public String getFaultCode() {
                return faultCode;
            }

            public int getId() {
                return id;
            }

            public int getLanguageId() {
                return languageId;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public void setCarBrandDetailId(int carBrandDetailId) {
                this.carBrandDetailId = carBrandDetailId;
            }

            public void setCarBrandId(String carBrandId) {
                this.carBrandId = carBrandId;
            }

            public void setCarBrandName(String carBrandName) {
                this.carBrandName = carBrandName;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public void setFaultCode(String faultCode) {
                this.faultCode = faultCode;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLanguageId(int languageId) {
                this.languageId = languageId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
