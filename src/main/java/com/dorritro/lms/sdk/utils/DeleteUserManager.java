package com.dorritro.lms.sdk.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.lms.sdk.activity.LmsDelUserActivity;

/**
 * Account deletion of the EC002 variant (LMS.mLoginType 2): the confirmed code goes to the open
 * deletion screen, which deletes the account with it.
 */
public class DeleteUserManager {

    public static void deleteUserCallback(String code) {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof LmsDelUserActivity) {
            ((LmsDelUserActivity) top).delUser(true, code);
        }
    }
}
