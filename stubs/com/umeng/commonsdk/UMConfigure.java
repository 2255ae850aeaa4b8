// Stand-in for the Umeng analytics SDK (com.umeng.umsdk), which no registry here serves. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** Whether init() has run. */
    public static boolean isInit = false;

    private static boolean processEvent;
    private static boolean policyGranted;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
