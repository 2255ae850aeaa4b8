/*
 * Holds a response whose data is a list of entries, each carrying a name and the pdtAliasId,
 * pdtType, softCodeId, swId and tableExists values. The classes only store and return values and
 * apply no validation.
 */
package com.dorritro.diag.carpal.testable.car.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.util.List;

public class ModelQueryBean extends BaseResponseBean {


    /**
     * Null until setData is called, so callers that iterate it must check for null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private int pdtAliasId;
        private String pdtType;
        private int softCodeId;
        private String swId;
        /**
         * An int flag rather than a boolean; it reads 0 when never set, the same as an explicit 0.
         */
        private int tableExists;

        public String getName() {
            return name;
        }

        public int getPdtAliasId() {
            return pdtAliasId;
        }

        public String getPdtType() {
            return pdtType;
        }

        public int getSoftCodeId() {
            return softCodeId;
        }

        public String getSwId() {
            return swId;
        }

        public int getTableExists() {
            return tableExists;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPdtAliasId(int pdtAliasId) {
            this.pdtAliasId = pdtAliasId;
        }

        public void setPdtType(String pdtType) {
            this.pdtType = pdtType;
        }

        public void setSoftCodeId(int softCodeId) {
            this.softCodeId = softCodeId;
        }

        public void setSwId(String swId) {
            this.swId = swId;
        }

        public void setTableExists(int tableExists) {
            this.tableExists = tableExists;
        }
    }
}
