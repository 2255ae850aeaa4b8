// Stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang), which no registry here serves. No push server is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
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
