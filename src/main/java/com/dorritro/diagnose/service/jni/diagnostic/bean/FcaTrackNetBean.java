package com.dorritro.diagnose.service.jni.diagnostic.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

/**
 * The server's answer to an FCA tracking report (code, msg, snApi), relayed to the car library.
 */
public class FcaTrackNetBean extends BaseResponseBean {
    public int snApi;

    public int getSnApi() {
        return snApi;
    }

    public void setSnApi(int snApi) {
        this.snApi = snApi;
    }
}
