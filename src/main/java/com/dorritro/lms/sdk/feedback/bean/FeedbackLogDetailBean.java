/*
 * Holds the detail of one feedback as the server answers it. The outer object is the envelope
 * (code, msg, data, serverTime, success). Data is the feedback itself, with its attachments,
 * linked diagnostic reports and thread of interactions. Each InteractionsData is one later entry
 * in that thread, with its own attachments and reports. OssFilesData describes a stored file and
 * is used by both Data and InteractionsData. All fields are private and reached only through the
 * getters and setters, so whatever fills this tree from the answer must go through them.
 */
package com.dorritro.lms.sdk.feedback.bean;

import java.io.Serializable;
import java.util.List;

public final class FeedbackLogDetailBean implements Serializable {
    /**
     * Business code of the answer; it reads 0 when the answer carries none, since an int field
     * cannot be null.
     */
    private int code;

    public final int getCode() {
        return code;
    }

    private Data data;

    public final Data getData() {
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

    /**
     * A boxed Boolean, so an answer without it leaves null, and unboxing that into a boolean
     * throws NullPointerException.
     */
    private Boolean success;

    public final Boolean getSuccess() {
        return success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(Data data) {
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
     * One entry of a feedback's interaction thread, reached through Data.getInteractions; it has
     * the same text, time and report fields as Data but keeps its attachments in ossFiles.
     */
    public static final class InteractionsData implements Serializable {

        private String newCreateTime;

        public final String getNewCreateTime() {
            return newCreateTime;
        }

        public final void setNewCreateTime(String newCreateTime) {
            this.newCreateTime = newCreateTime;
        }

        private List<ReportFeedbackBean> diagnosticReportList;

        public final List<ReportFeedbackBean> getDiagnosticReportList() {
            return diagnosticReportList;
        }

        public final void setDiagnosticReportList(List<ReportFeedbackBean> diagnosticReportList) {
            this.diagnosticReportList = diagnosticReportList;
        }


        /**
         * Creation time as a long, separate from the text field newCreateTime; it is 0 when the
         * answer lacks it.
         */
        private long createTime;

        public final long getCreateTime() {
            return this.createTime;
        }

        private String content;

        public final String getContent() {
            return this.content;
        }

        private int interactionType;

        public final int getInteractionType() {
            return this.interactionType;
        }

        private int type;

        public final int getType() {
            return this.type;
        }

        /**
         * Attachments of this entry; null when the answer lacks the field.
         */
        private List<OssFilesData> ossFiles;

        public final List<OssFilesData> getOssFiles() {
            return this.ossFiles;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final void setInteractionType(int interactionType) {
            this.interactionType = interactionType;
        }

        public final void setOssFiles(List<OssFilesData> ossFiles) {
            this.ossFiles = ossFiles;
        }

        public final void setType(int type) {
            this.type = type;
        }


    }

    /**
     * A stored file as the answer describes it (name, type, id, URL and fileSecret); both Data and
     * InteractionsData hold lists of these.
     */
    public static final class OssFilesData implements Serializable {

        private String fileName;

        public final String getFileName() {
            return this.fileName;
        }

        private String fileSecret;

        public final String getFileSecret() {
            return this.fileSecret;
        }

        private String fileType;

        public final String getFileType() {
            return this.fileType;
        }

        private String id;

        public final String getId() {
            return this.id;
        }

        private String url;

        public final String getUrl() {
            return this.url;
        }


        public final void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public final void setFileSecret(String fileSecret) {
            this.fileSecret = fileSecret;
        }

        public final void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setUrl(String url) {
            this.url = url;
        }


    }

    /**
     * The feedback itself, found under the envelope's data field.
     */
    public static final class Data implements Serializable {

        private String newCreateTime;

        public final String getNewCreateTime() {
            return newCreateTime;
        }

        public final void setNewCreateTime(String newCreateTime) {
            this.newCreateTime = newCreateTime;
        }

        private List<ReportFeedbackBean> diagnosticReportList;

        public final List<ReportFeedbackBean> getDiagnosticReportList() {
            return diagnosticReportList;
        }

        public final void setDiagnosticReportList(List<ReportFeedbackBean> diagnosticReportList) {
            this.diagnosticReportList = diagnosticReportList;
        }

        /**
         * Serial number, carried by Data only; InteractionsData has no such field.
         */
        private String serialNumber;

        public final String getSerialNumber() {
            return serialNumber;
        }

        public final void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }


        private String content;

        public final String getContent() {
            return this.content;
        }

        private long createTime;

        public final long getCreateTime() {
            return this.createTime;
        }

        /**
         * Attachments of the feedback, named enclosureOss here but ossFiles in InteractionsData,
         * so code that reads both must use the two different getters.
         */
        private List<OssFilesData> enclosureOss;

        public final List<OssFilesData> getEnclosureOss() {
            return this.enclosureOss;
        }

        /**
         * Status as a plain int; this class gives its values no meaning.
         */
        private int feedbackStatus;

        public final int getFeedbackStatus() {
            return this.feedbackStatus;
        }

        /**
         * Numeric id, whereas OssFilesData ids are strings.
         */
        private int id;

        public final int getId() {
            return this.id;
        }

        /**
         * The thread of later entries; null when the answer lacks it, so callers check before
         * iterating.
         */
        private List<InteractionsData> interactions;

        public final List<InteractionsData> getInteractions() {
            return this.interactions;
        }


        public final void setContent(String content) {
            this.content = content;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final void setEnclosureOss(List<OssFilesData> enclosureOss) {
            this.enclosureOss = enclosureOss;
        }

        public final void setFeedbackStatus(int feedbackStatus) {
            this.feedbackStatus = feedbackStatus;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setInteractions(List<InteractionsData> interactions) {
            this.interactions = interactions;
        }


    }
}
