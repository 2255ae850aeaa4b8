/*
 * Wraps one message's details in a nested Data object that holds a guide map url, HTML content,
 * send time, type id, title and content as plain fields. Both the wrapper and Data implement
 * Serializable.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

//消息详情
public class MessageDetailBean extends BaseResponseBean implements Serializable{

    /**
     * guideMapUrl : ,
     * htmlContent : null,
     * sendTime : 2022-03-24 15:45:32
     * msgTypeId : 0,
     * title : 消息标题
     * content : 消息内容
     */

    private Data data;

    /**
     * Returns null until setData has run, so callers must check it before reading any message
     * field.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String guideMapUrl;
        /**
         * May be null, as in the sample in the class comment, while guideMapUrl in that sample is
         * an empty string. Callers need to handle both null and empty.
         */
        private String htmlContent;
        /**
         * Kept as a String, so no parsing or validation happens here. The sample shows the form
         * yyyy-MM-dd HH:mm:ss, and any comparison or date arithmetic is up to the caller.
         */
        private String sendTime;
        /**
         * A plain int, so an unset value reads 0, which is also the sample's value. The two cases
         * cannot be told apart from this field alone.
         */
        private int msgTypeId;
        private String title;
        private String content;

        public String getContent() {
            return content;
        }

        public String getGuideMapUrl() {
            return guideMapUrl;
        }

        public String getHtmlContent() {
            return htmlContent;
        }

        public int getMsgTypeId() {
            return msgTypeId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGuideMapUrl(String guideMapUrl) {
            this.guideMapUrl = guideMapUrl;
        }

        public void setHtmlContent(String htmlContent) {
            this.htmlContent = htmlContent;
        }

        public void setMsgTypeId(int msgTypeId) {
            this.msgTypeId = msgTypeId;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
