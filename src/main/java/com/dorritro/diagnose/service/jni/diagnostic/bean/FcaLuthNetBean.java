/*
 * Adds a typed data payload, the challenge response and snApi, to the code and msg that
 * BaseResponseBean carries. It has plain accessors with no checks.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

/**
 * The server's answer to an FCA gateway challenge (code, msg, data), relayed to the car library.
 */
public class FcaLuthNetBean extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * It is static, so it can be created without an outer instance; snApi reads 0 when it is never
     * set.
     */
    public static class DataBean {
        private String sgwChallengeResponse;
        private int snApi;

        public String getSgwChallengeResponse() {
            return sgwChallengeResponse;
        }

        public void setSgwChallengeResponse(String sgwChallengeResponse) {
            this.sgwChallengeResponse = sgwChallengeResponse;
        }

        public int getSnApi() {
            return snApi;
        }

        public void setSnApi(int snApi) {
            this.snApi = snApi;
        }
    }
}
