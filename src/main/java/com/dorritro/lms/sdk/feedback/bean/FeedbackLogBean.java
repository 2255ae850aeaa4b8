/*
 * Models one feedback-list response: the envelope fields plus a list of DataBean records, all read
 * and written through plain accessors with no checks. A caller reads code and success first, then
 * walks getData. Each entry carries a record's id, serial number, text, status, type, times and
 * unread count as received, together with two local flags for selection and editing.
 */
package com.dorritro.lms.sdk.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares its own envelope fields rather than extending BaseResponseBean. success is a boxed
 * Boolean and is null when never set, so unboxing it without a check throws NullPointerException.
 */
public final class FeedbackLogBean implements Serializable {
    /**
     * Defaults to 0 when the response carries no code, so a 0 does not prove that a code was sent.
     */
    private int code;

    public final int getCode() {
        return code;
    }

    /**
     * Null when never set, so callers must handle null as well as an empty list.
     */
    private List<DataBean> data;

    public final List<DataBean> getData() {
        return data;
    }

    private String msg;

    public final String getMsg() {
        return msg;
    }

    private String serverTime;

    public final String getServerTime() {
        return serverTime;
    }

    private Boolean success;

    public final Boolean getSuccess() {
        return success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(List<DataBean> data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * DataBean itself is Serializable, but the outer bean serializes only if the List
     * implementation that holds these entries does too.
     */
    public static final class DataBean implements Serializable {

        private String serialNumber;

        public final String getSerialNumber() {
            return serialNumber;
        }

        public final void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        /**
         * Text time kept apart from the numeric createTime; nothing here derives one from the
         * other or keeps them in step.
         */
        private String newCreateTime;

        public final String getNewCreateTime() {
            return newCreateTime;
        }

        public final void setNewCreateTime(String newCreateTime) {
            this.newCreateTime = newCreateTime;
        }

        /** Replies the user hasn't read yet. */
        private int unReadReply;

        /**
         * Returns 0 both when the count was sent as 0 and when it was missing.
         */
        public final int getUnReadReply() {
            return unReadReply;
        }

        public final void setUnReadReply(int unReadReply) {
            this.unReadReply = unReadReply;
        }

        /**
         * createTime is a long kept as given; this class fixes no unit.
         */
        private long createTime;

        public final long getCreateTime() {
            return this.createTime;
        }

        /**
         * An int that defaults to 0, so a record without an id reads as id 0.
         */
        private int id;

        public final int getId() {
            return this.id;
        }

        private String content;

        public final String getContent() {
            return this.content;
        }

        /**
         * feedbackStatus and type are raw ints; no allowed values are defined here.
         */
        private int feedbackStatus;

        public final int getFeedbackStatus() {
            return this.feedbackStatus;
        }

        private int type;

        public final int getType() {
            return this.type;
        }

        /**
         * isSelect and isEdit start false and change only through setSelect and setEdit.
         */
        private boolean isSelect;

        public final boolean isSelect() {
            return this.isSelect;
        }

        /**
         * Local flag only; changing it alters no other field.
         */
        public final void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        private boolean isEdit;

        public final boolean isEdit() {
            return this.isEdit;
        }

        public final void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        /**
         * The setters for content, createTime, feedbackStatus, id and type store their argument
         * directly, with no range or null check.
         */
        public final void setContent(String content) {
            this.content = content;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final void setFeedbackStatus(int feedbackStatus) {
            this.feedbackStatus = feedbackStatus;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setType(int type) {
            this.type = type;
        }


    }
}
