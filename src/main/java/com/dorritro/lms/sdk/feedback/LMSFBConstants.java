/*
 * Holds integer codes for feedback events: log copy, upload, upload result, login-failure log and
 * feedback result. It also serves as a small message that pairs one such code (what) with an
 * optional payload (obj).
 */
package com.dorritro.lms.sdk.feedback;

public class LMSFBConstants {
    public final static int FB_COPY_LOG = 10000;
    public final static int FB_UPLOAD_LOG = 10001;
    public final static int FB_UPLOAD_COMPLETE = 10002;
    public final static int FB_UPLOAD_FAILED = 10003;

    public final static int FB_UPLOAD_LOGIN_FAILED_LOG = 10004; //上报登录失败的log文件信息
    //意见反馈结果返回信息
    public final static int FB_REPORT_FEEDBACK = 100054;

    private int what;
    private Object obj;

    public LMSFBConstants() {
    }

    public Object getObj() {
        return obj;
    }

    public int getWhat() {
        return what;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public LMSFBConstants(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    /**
     * Leaves obj null, for codes that carry no payload.
     */
    public LMSFBConstants(int what) {
        this.what = what;
    }
}
