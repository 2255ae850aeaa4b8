/*
 * Uses the cached user-device response held by TDMallManager to work out the plan and current
 * options for the one-more-option choice. getCurrentOrPlan returns both options as strings.
 * checkMotoOption tells a MallCallBackListener whether the user still has to choose between them.
 * When no device data is cached, checkMotoOption shows a wait toast and posts a MallEBConstants
 * event with code 1071 instead, and the listener is not called.
 */
package com.dorritro.mall.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.TDMallManager;
import com.dorritro.mall.listener.MallCallBackListener;
import com.dorritro.tdmall.R;

import org.greenrobot.eventbus.EventBus;

public abstract class MallMotoUtil {
    /**
     *  返回 {计划选项, 当前选项}，不满足条件时为 {"0", "0"}
     * @return
     */
    public static String[] getCurrentOrPlan() {
        try {
            TDMallManager mallManager = TDMallManager.INSTANCE;
            LLogNoWrite.logW("bcf","MallMotoUtil--getCurrentOrPlan--checkUserDeviceBean="+ GsonUtils.toJson(mallManager.getUserDevice()));
            // Each link in the chain is null-checked, and a false isIsOneMoreOption also falls
            // through to the default. For example, plan 2 with current 1 gives {"2","1"}.
            if (mallManager.getUserDevice()!=null && mallManager.getUserDevice().getData() != null && mallManager.getUserDevice().getData().getUserDeviceInfo()!=null && mallManager.getUserDevice().getData().getUserDeviceInfo().isIsOneMoreOption()) {
                return new String[]{String.valueOf(mallManager.getUserDevice().getData().getUserDeviceInfo().getPlanOptions()), String.valueOf(mallManager.getUserDevice().getData().getUserDeviceInfo().getCurrentOption())};
            }
        }catch (Exception e){
            // Any exception from the getters or the JSON logging is logged and turned into the
            // {"0","0"} default.
            LLog.logError("bcf","MallMotoUtil--getCurrentOrPlan--error="+e.getMessage());
            e.printStackTrace();
        }
        return new String[]{"0", "0"};
    }
    //是否进行二选一判断----二选一判断
    public static void checkMotoOption(MallCallBackListener listener) {
        if (TDMallManager.INSTANCE.getUserDevice() == null) {
            LLogNoWrite.logW("bcf","MallMotoUtil--isMotoJuage--checkUserDeviceBean 为null");
            TToast.shortToast(Utils.getApp(), R.string.request_data_please_wait);
            EventBus.getDefault().post(new MallEBConstants(1071));
            return ;
        }
       LLog.logError("bcf","MallMotoUtil--isMotoJuage--checkUserDeviceBean="+GsonUtils.toJson(TDMallManager.INSTANCE.getUserDevice()));
        //是否进行二选一判断
        boolean boo = TDMallManager.INSTANCE.getUserDevice().getData() != null && TDMallManager.INSTANCE.getUserDevice().getData().getUserDeviceInfo() != null && TDMallManager.INSTANCE.getUserDevice().getData().getUserDeviceInfo().isIsOneMoreOption() && TDMallManager.INSTANCE.getUserDevice().getData().getUserDeviceInfo().getCurrentOption() != TDMallManager.INSTANCE.getUserDevice().getData().getUserDeviceInfo().getPlanOptions();
        if (boo) {
            //需要进行二选一
            if(listener!=null){
                listener.onResult(0);
            }
        } else {
            if(listener!=null){
                listener.onResult(-1);
            }

        }
    }
}
