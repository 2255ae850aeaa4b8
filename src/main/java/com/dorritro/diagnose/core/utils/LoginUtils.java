/*
 * Checks the LMS login state and, when asked, opens the LMS login screen with a logo and
 * background decoded from app resources through the top activity.
 */
package com.dorritro.diagnose.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.LMS;

/**
 * 登录相关操作
 */
public abstract class LoginUtils {

    /**
     * Returns the login state. The login page is opened only when the user is not logged in and
     * the flag is true.
     */
    public static boolean ensureLoggedIn(boolean changeLoginActivity) {
        if (!LMS.getInstance().isLogin()) {
            if (changeLoginActivity) { //进入登录页
                showLoginActivity();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 唤起登录页面
     */
    public static void showLoginActivity() {
        // Any exception while decoding the bitmaps or starting login is printed and ignored, so
        // the caller gets no signal.
        try {
            Bitmap logo = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.mipmap.lms_login_logo);
            Bitmap bg = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(), R.mipmap.lms_login_bg);
            LMS.getInstance().activityLogin(true, logo, bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
