/*
 * Adds a typed data payload to the code and msg that BaseResponseBean carries for an FCA gateway
 * login. DataBean holds the session ID, OEM buffer, token, snApi and the relate-info flag. Every
 * member is a plain getter or setter with no checks, so the values pass through as the server sent
 * them.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

/**
 * The server's answer to an FCA gateway login (code, msg, data), relayed to the car library.
 */
public class FcaAuthNetBean extends BaseResponseBean {
    /**
     * Stays null until setData is called, so callers must check it before reading the session
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * It is static, so it can be created on its own without an FcaAuthNetBean instance.
     */
    public static class DataBean {
        private String sessionID;
        private String oemBuffer;
        private String token;
        /**
         * This is a primitive int, so it reads 0 when the response never sets it, and so does
         * needRelateInfo.
         */
        private int snApi;
        /** 1 when the gateway account still has to be linked to the user (VW). */
        private int needRelateInfo;

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getOemBuffer() {
            return oemBuffer;
        }

        public void setOemBuffer(String oemBuffer) {
            this.oemBuffer = oemBuffer;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getSnApi() {
            return snApi;
        }

        public void setSnApi(int snApi) {
            this.snApi = snApi;
        }

        public int getNeedRelateInfo() {
            return needRelateInfo;
        }

        public void setNeedRelateInfo(int needRelateInfo) {
            this.needRelateInfo = needRelateInfo;
        }
    }
}
