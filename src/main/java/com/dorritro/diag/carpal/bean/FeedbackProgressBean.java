/*
 * Response wrapper whose data holds an activity's title and content, two page URLs, day counts to
 * its start and end, and the popWidow flag. Values are stored and returned unchanged.
 */
package com.dorritro.diag.carpal.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

public class FeedbackProgressBean extends BaseResponseBean  {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both day counts are ints that read 0 when unset. Nothing here checks their sign or that
         * start comes before end.
         */
        private int endRemainingDays;
        private String title;

        private String content;
        /**
         * activityIntroUrl and activityH5Url are plain strings and are not parsed or checked as
         * URLs.
         */
        private String activityIntroUrl;
        private String activityH5Url;
        private int startRemainingDays;
        /**
         * popWidow defaults to false, and its getter uses the boolean is-prefix as isPopWidow.
         */
        private boolean popWidow;

        public String getActivityH5Url() {
            return activityH5Url;
        }

        public String getActivityIntroUrl() {
            return activityIntroUrl;
        }

        public String getContent() {
            return content;
        }

        public int getEndRemainingDays() {
            return endRemainingDays;
        }

        public int getStartRemainingDays() {
            return startRemainingDays;
        }

        public String getTitle() {
            return title;
        }

        public boolean isPopWidow() {
            return popWidow;
        }

        public void setActivityH5Url(String activityH5Url) {
            this.activityH5Url = activityH5Url;
        }

        public void setActivityIntroUrl(String activityIntroUrl) {
            this.activityIntroUrl = activityIntroUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndRemainingDays(int endRemainingDays) {
            this.endRemainingDays = endRemainingDays;
        }

        public void setPopWidow(boolean popWidow) {
            this.popWidow = popWidow;
        }

        public void setStartRemainingDays(int startRemainingDays) {
            this.startRemainingDays = startRemainingDays;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
