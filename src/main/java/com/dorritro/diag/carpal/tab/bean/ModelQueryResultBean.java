/*
 * Holds one page of diagnostic function rows. The outer bean wraps a DataBean with a page number,
 * a total count and a list of RecordsBean rows. Each row carries a function and a sub-function
 * with their indexes, plus a system type, a chassis name, a detail name and a version string. The
 * classes hold only getters and setters, so nothing here checks that indexes are in order or that
 * the list length fits the counts.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

/**
 * The data field is null until setData runs, so getData can return null.
 */
public class ModelQueryResultBean extends BaseResponseBean{

    /**
     * data : {"current":1,"records":[{"functionIndex":0,"carChassisName":"系统类型","subFunction":"车辆识别","version":"V1.0","subFunctionIndex":1,"carEngineDetailName":"子功能","systemTypeName":"ECU名称","function":"车辆诊断"},{"functionIndex":1,"carChassisName":"传动系","subFunction":"故障码","version":null,"subFunctionIndex":2,"carEngineDetailName":"子功能","systemTypeName":"发动机","function":"车辆诊断"},{"functionIndex":1,"carChassisName":"传动系","subFunction":"数据流","version":null,"subFunctionIndex":3,"carEngineDetailName":"子功能","systemTypeName":"发动机","function":"车辆诊断"},{"functionIndex":1,"carChassisName":"传动系","subFunction":"动作测试","version":null,"subFunctionIndex":4,"carEngineDetailName":"子功能","systemTypeName":"发动机","function":"车辆诊断"}],"total":40,"size":4,"current":1}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean keeps only current, total and records. The sample's size key has no matching field
     * here.
     */
    public static class DataBean {
        /**
         * current : 1
         * records : [{"functionIndex":0,"carChassisName":"系统类型","subFunction":"车辆识别","version":"V1.0","subFunctionIndex":1,"carEngineDetailName":"子功能","systemTypeName":"ECU名称","function":"车辆诊断"},{"functionIndex":1,"carChassisName":"传动系","subFunction":"故障码","version":null,"subFunctionIndex":2,"carEngineDetailName":"子功能","systemTypeName":"发动机","function":"车辆诊断"},{"functionIndex":1,"carChassisName":"传动系","subFunction":"数据流","version":null,"subFunctionIndex":3,"carEngineDetailName":"子功能","systemTypeName":"发动机","function":"车辆诊断"},{"functionIndex":1,"carChassisName":"传动系","subFunction":"动作测试","version":null,"subFunctionIndex":4,"carEngineDetailName":"子功能","systemTypeName":"发动机","function":"车辆诊断"}]
         * total : 40
         * size : 4
         * current : 1
         */

        private int current;
        /**
         * total is independent of the list. In the sample, total is 40 while records holds 4
         * entries, so records.size() cannot stand in for total, and a caller that wants to know
         * whether more pages exist must compare against total.
         */
        private int total;
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        /**
         * Returns the stored list itself, or null until setRecords has run. Changes through the
         * returned list change this page.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One function row. Several rows can share the same function and functionIndex while
         * differing in subFunction; the sample's last three rows all have functionIndex 1.
         */
        public static class RecordsBean {
            /**
             * functionIndex : 0
             * carChassisName : 系统类型
             * subFunction : 车辆识别
             * version : V1.0
             * subFunctionIndex : 1
             * carEngineDetailName : 子功能
             * systemTypeName : ECU名称
             * function : 车辆诊断
             */

            private int functionIndex;
            private String carChassisName;
            private String subFunction;
            /**
             * May be null, as in three of the four sample rows. Callers must check it before
             * calling methods on it.
             */
            private String version;
            /**
             * functionIndex and subFunctionIndex are plain ints with no checks. In the sample,
             * functionIndex is 0 for the first row and 1 for the rest, while subFunctionIndex runs
             * 1, 2, 3, 4 across the whole list rather than restarting per function.
             */
            private int subFunctionIndex;
            private String carEngineDetailName;
            private String systemTypeName;
            private String function;

            public String getCarChassisName() {
                return carChassisName;
            }

            public String getCarEngineDetailName() {
                return carEngineDetailName;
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

            public String getSystemTypeName() {
                return systemTypeName;
            }

            public String getVersion() {
                return version;
            }

            public void setCarChassisName(String carChassisName) {
                this.carChassisName = carChassisName;
            }

            public void setCarEngineDetailName(String carEngineDetailName) {
                this.carEngineDetailName = carEngineDetailName;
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

            public void setSystemTypeName(String systemTypeName) {
                this.systemTypeName = systemTypeName;
            }

            /**
             * Stores null as given. Nothing replaces a missing version with a default string.
             */
            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
