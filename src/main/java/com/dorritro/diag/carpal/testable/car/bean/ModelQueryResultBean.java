/*
 * Holds a response whose data is one block with a total, a current value and a list of records,
 * each record carrying the names, version and function fields that ModelQueryResultAdapter draws
 * in a row. The classes only store and return values. getData and getRecords return null until
 * set, so a caller must check both before handing the records to the adapter.
 */
package com.dorritro.diag.carpal.testable.car.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.util.List;

public class ModelQueryResultBean extends BaseResponseBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * total and current are plain ints that default to 0 when absent; nothing here relates
         * them to the size of records.
         */
        private int total;
        private int current;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One result row. The adapter shows carEngineDetailName or carChassisName depending on its
         * nameType, and shows systemTypeName, function and subFunction with a slash fallback when
         * they are null or empty.
         */
        public static class RecordsBean {

            private String systemTypeName;
            private String carChassisName;
            private String carEngineDetailName;
            private String version;
            private String function;
            /**
             * When functionIndex is one of the indexes the adapter maps, the displayed text comes
             * from a string resource and function is ignored; 0, the default for an unset field,
             * keeps function.
             */
            private int functionIndex;
            private String subFunction;
            private int subFunctionIndex;

            public String getSystemTypeName() {
                return systemTypeName;
            }

            public String getCarChassisName() {
                return carChassisName;
            }

            public String getCarEngineDetailName() {
                return carEngineDetailName;
            }

            public String getVersion() {
                return version;
            }

            public String getFunction() {
                return function;
            }

            public int getFunctionIndex() {
                return functionIndex;
            }

            public String getSubFunction() {
                return subFunction;
            }

            public int getSubFunctionIndex() {
                return subFunctionIndex;
            }

            public void setSystemTypeName(String systemTypeName) {
                this.systemTypeName = systemTypeName;
            }

            public void setCarChassisName(String carChassisName) {
                this.carChassisName = carChassisName;
            }

            public void setCarEngineDetailName(String carEngineDetailName) {
                this.carEngineDetailName = carEngineDetailName;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setFunction(String function) {
                this.function = function;
            }

            public void setFunctionIndex(int functionIndex) {
                this.functionIndex = functionIndex;
            }

            public void setSubFunction(String subFunction) {
                this.subFunction = subFunction;
            }

            public void setSubFunctionIndex(int subFunctionIndex) {
                this.subFunctionIndex = subFunctionIndex;
            }
        }
    }
}
