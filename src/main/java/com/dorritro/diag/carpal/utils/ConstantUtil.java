package com.dorritro.diag.carpal.utils;

/**
 * App-wide flags shared between screens.
 */
public class ConstantUtil {
    /**
     * True while the server offers a newer app version than the installed one; set by
     * AppVersionUtil's update check and read where the "new version" dot is shown.
     */
    public static boolean debugFlag = false;
}
