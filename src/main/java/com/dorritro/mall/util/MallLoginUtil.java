/*
 * Opens the LMS login screen with the mall's logo and background bitmaps, decoded from the top
 * activity's resources. Any exception while decoding or launching is printed and swallowed, so the
 * method never throws.
 */
package com.dorritro.mall.util;

import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.tdmall.R;

public abstract class MallLoginUtil {

    public static void loginWithLogo(){
        try {
            LMS.getInstance().activityLogin(true,BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(),R.drawable.ic_mall_lms_login_logo),BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(),R.drawable.ic_mall_lms_login_bg));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
