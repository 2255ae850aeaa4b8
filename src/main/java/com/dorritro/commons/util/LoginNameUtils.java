/*
 * Returns the login name from LMS; if that is null or empty, it uses the "EMAIL" value stored
 * through SPUtils instead, and logs both values through LLog.logError.
 */
package com.dorritro.commons.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.SPUtils;

public abstract class LoginNameUtils {

    public static String getLoginName2() {

        String loginName = LMS.getInstance().getLoginName();
        LLog.logError("bcf","LoginNameUtils--loginName11="+loginName);

        if (TextUtils.isEmpty(loginName)) {
            loginName = (String) SPUtils.getInstance(Utils.getApp()).get("EMAIL");
        }

        LLog.logError("bcf","LoginNameUtils--loginName22="+loginName);
        return loginName;
    }

}
