/*
 * Holds one activity record received as a response. BaseResponseBean supplies the code, msg,
 * serverTime and success fields, and the nested DataBean carries the activity's own fields behind
 * plain getters and setters. A caller reads getData() and then the DataBean getters. Nothing here
 * parses, checks or links the values, so each time field stays exactly the text it was given.
 */
package com.dorritro.diag.carpal.tab.bean;

public class ActivityInfoBean extends BaseResponseBean {

    /**
     * Null on a new instance, because no constructor sets it, so callers must check getData()
     * before reading DataBean fields or they get a NullPointerException.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created with new DataBean() or by reflection without an enclosing
     * ActivityInfoBean instance.
     */
    public static class DataBean{
        private String activityCode;
        private String activityName;
        private int activityType;
        /**
         * The current week and month bounds, like startTime and endTime, are kept as Strings with
         * no parsing here. Comparing or ordering them needs a conversion the caller supplies.
         */
        private String currentMonthEndTime;
        private String currentMonthStartTime;
        private String currentWeekEndTime;
        private String currentWeekStartTime;
        /**
         * The int fields (activityType, delFlag, distanceEndsDays, unlockLevel) read as 0 when
         * never set, so 0 cannot tell an unset value from a real zero.
         */
        private int delFlag;
        private int distanceEndsDays;
        private String endTime;
        private String remark;
        private String sn;
        private String startTime;
        private int unlockLevel;
        private String url;


        public String getActivityCode() {
            return activityCode;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getCurrentMonthEndTime() {
            return currentMonthEndTime;
        }

        public String getCurrentMonthStartTime() {
            return currentMonthStartTime;
        }

        public String getCurrentWeekEndTime() {
            return currentWeekEndTime;
        }

        public String getCurrentWeekStartTime() {
            return currentWeekStartTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getDistanceEndsDays() {
            return distanceEndsDays;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSn() {
            return sn;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getUnlockLevel() {
            return unlockLevel;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Setters store the value unchecked, so a null String or a negative int is kept as given.
         */
        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setCurrentMonthEndTime(String currentMonthEndTime) {
            this.currentMonthEndTime = currentMonthEndTime;
        }

        public void setCurrentMonthStartTime(String currentMonthStartTime) {
            this.currentMonthStartTime = currentMonthStartTime;
        }

        public void setCurrentWeekEndTime(String currentWeekEndTime) {
            this.currentWeekEndTime = currentWeekEndTime;
        }

        public void setCurrentWeekStartTime(String currentWeekStartTime) {
            this.currentWeekStartTime = currentWeekStartTime;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setDistanceEndsDays(int distanceEndsDays) {
            this.distanceEndsDays = distanceEndsDays;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setUnlockLevel(int unlockLevel) {
            this.unlockLevel = unlockLevel;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }
}
