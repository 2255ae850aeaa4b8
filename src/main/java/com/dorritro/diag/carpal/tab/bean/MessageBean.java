/*
 * Holds one parsed page of messages: the response wraps Data, and Data holds the list of Records
 * that the screen shows one per row. The outer class and both nested classes implement
 * Serializable, so a whole page or a single record can go through Java serialization. Each record
 * holds only strings and one int.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages (msg/msgSendLog/getMsg).
 */
public class MessageBean extends BaseResponseBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wraps the list so that the JSON shape data.records maps onto it directly; records stays null
     * until it is set.
     */
    public static class Data implements Serializable {
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }

    public static class Records implements Serializable {
        private String msgLogNum;
        private String title;
        private String summary;
        private String guideMapUrl;
        /**
         * The send time is kept as the server's text, and nothing in this class parses it.
         */
        private String sendGmtTime;
        /**
         * 0 unread on the server, 1 read; the list sets 2 once the user opened it here.
         */
        private int isRead;

        public String getMsgLogNum() {
            return msgLogNum;
        }

        public void setMsgLogNum(String msgLogNum) {
            this.msgLogNum = msgLogNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getGuideMapUrl() {
            return guideMapUrl;
        }

        public void setGuideMapUrl(String guideMapUrl) {
            this.guideMapUrl = guideMapUrl;
        }

        public String getSendGmtTime() {
            return sendGmtTime;
        }

        public void setSendGmtTime(String sendGmtTime) {
            this.sendGmtTime = sendGmtTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
