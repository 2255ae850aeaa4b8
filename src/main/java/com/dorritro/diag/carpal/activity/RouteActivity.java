/*
 * Acts as a pass-through screen. It reads a serialized ExtParam from the "type" intent extra,
 * hands its fields to Utils.handleJump to open the destination, then finishes itself. On Android
 * 8.0 a translucent window is patched before the base onCreate runs.
 */
package com.dorritro.diag.carpal.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorritro.diag.carpal.tab.bean.MessageExtraBean;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.pdfcreator.utils.SDKVersionUtils;

/**
 * 功能说明：页面跳转的路由
 */
public class RouteActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only API 26 exactly takes this path; every other version skips the translucent-window
        // patch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //8.0版本
            if (SDKVersionUtils.isTranslucentWindow(this)) {
                //是透明窗口
                Log.w("bcf", "透明窗口");
                SDKVersionUtils.fixTranslucentWindow(this);
            }
        }
        super.onCreate(savedInstanceState);
        MessageExtraBean.ExtParam extParam = (MessageExtraBean.ExtParam) getIntent().getSerializableExtra("type");
        // When the extra is absent the activity neither jumps nor finishes; it also sets no
        // content view.
        if (extParam != null) {
            Utils.handleJump(this, extParam.productId, extParam.discProductId, extParam.softType, extParam.sn, false, true, null, extParam.jumpType, extParam.msgLogNum, extParam.h5Url, extParam.dataId);
            finish();
        }
    }

}
