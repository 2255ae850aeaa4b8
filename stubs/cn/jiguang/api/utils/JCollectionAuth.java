// Stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang), which no registry here serves. No push server is reached.
package cn.jiguang.api.utils;

import android.content.Context;

/** Whether the push SDK may collect device data (it stays off until the user accepts the privacy terms). */
public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}
