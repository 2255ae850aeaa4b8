package com.dorritro.lms.sdk.feedback.bean;

import java.io.Serializable;

/**
 * Answer to a chunked upload's start: the name the file is stored under and the upload's id.
 */
public class UploadConfigBean extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String fileName;
        private String uploadId;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUploadId() {
            return uploadId;
        }

        public void setUploadId(String uploadId) {
            this.uploadId = uploadId;
        }
    }
}
