/*
 * Holds a list of DataBean entries under BaseResponseBean, each entry carrying per-user counters,
 * a ratio and timestamp strings. No logic runs here: getters return the stored values and setters
 * replace them, and the list is shared by reference rather than copied.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

public class RadioBean  extends BaseResponseBean {

    /**
     * Null until setData runs; getData() hands back the same List instance that was set, so
     * changes made through either reference are seen by both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Ids and times are kept as strings and never parsed, so whatever format the caller supplies
     * is kept; the numeric fields are primitives that read 0 or 0.0 when never set.
     */
    public static class DataBean {

        private String id;
        private String userId;
        private String sn;
        private int currentWeekNum;
        private int currentMonthNum;
        /**
         * A double stored as given; the class does not derive it from currentWeekNum or
         * currentMonthNum, so keeping the three consistent is up to the caller.
         */
        private double monthOnMonthRatio;
        private String createTime;
        private String updataTime;
        private int unlockLevel;
        private String activityCode;
        private String userName;

        public String getActivityCode() {
            return activityCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCurrentMonthNum() {
            return currentMonthNum;
        }

        public int getCurrentWeekNum() {
            return currentWeekNum;
        }

        public String getId() {
            return id;
        }

        public double getMonthOnMonthRatio() {
            return monthOnMonthRatio;
        }

        public String getSn() {
            return sn;
        }

        public int getUnlockLevel() {
            return unlockLevel;
        }

        public String getUpdataTime() {
            return updataTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrentMonthNum(int currentMonthNum) {
            this.currentMonthNum = currentMonthNum;
        }

        public void setCurrentWeekNum(int currentWeekNum) {
            this.currentWeekNum = currentWeekNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMonthOnMonthRatio(double monthOnMonthRatio) {
            this.monthOnMonthRatio = monthOnMonthRatio;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUnlockLevel(int unlockLevel) {
            this.unlockLevel = unlockLevel;
        }

        public void setUpdataTime(String updataTime) {
            this.updataTime = updataTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
