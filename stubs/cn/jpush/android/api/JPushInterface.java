// Stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang), which no registry here serves. No push server is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The broadcast that carries a custom message to the app's receiver, and its fields. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
    }

    /** The id the push server gives this device; with no push server there is none, so it is empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
