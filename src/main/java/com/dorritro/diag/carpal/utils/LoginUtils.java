/*
 * Static shortcuts that start the LMS SDK activity login, one plain and one passing a callback
 * with null as the second argument.
 */
package com.dorritro.diag.carpal.utils;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.listener.ILoginCallback;

public abstract class LoginUtils {
    public static void login() {
        LMS.getInstance().activityLogin();
    }

    public static void loginWithCallback(ILoginCallback iLoginCallback) {
        LMS.getInstance().activityLogin(iLoginCallback, null);
    }
}
