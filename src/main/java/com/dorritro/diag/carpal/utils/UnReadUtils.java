package com.dorritro.diag.carpal.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.tab.bean.UnReadBean;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.List;

/**
 * Unread counts for the red dots: unread messages and unread replies to the user's feedback. Each count is
 * handed to the listener, 0 when logged out, offline or on a failed request.
 */
public class UnReadUtils {
    private static final String TAG = "UnReadUtils";

    /** Unread messages of all types. */
    public static void getUnReadCount(Context context, List<Callback.Cancelable> cancelableList, CallBackListener listener) {
        if (!canQuery(context)) {
            listener.onCallBack(0);
            return;
        }
        HttpUtils.queryUnreadMessageCount(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                if (cancelableList != null) {
                    cancelableList.add(cancelable);
                }
            }

            @Override
            public void onFail(Exception e) {
                listener.onCallBack(0);
            }

            @Override
            public void onResponse(String response) {
                int count = 0;
                try {
                    UnReadBean unReadBean = JSON.parseObject(response, UnReadBean.class);
                    if (unReadBean.getCode() == 2000 && unReadBean.getData() != null) {
                        count = unReadBean.getData().getAllUnreadRow();
                    }
                } catch (Exception e) {
                    LLog.logWarn(TAG, "getUnReadCount--" + e.getMessage());
                }
                listener.onCallBack(count);
            }
        });
    }

    /** Replies to the user's feedback that are not read yet. */
    public static void getUnReadFeedbackCount(Context context, List<Callback.Cancelable> cancelableList, CallBackListener listener) {
        if (!canQuery(context)) {
            listener.onCallBack(0);
            return;
        }
        HttpUtils.findUnreadReply(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                if (cancelableList != null) {
                    cancelableList.add(cancelable);
                }
            }

            @Override
            public void onFail(Exception e) {
                listener.onCallBack(0);
            }

            @Override
            public void onResponse(String response) {
                int count = 0;
                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (obj.getIntValue("code") == 2000) {
                        count = obj.getIntValue("data");
                    }
                } catch (Exception e) {
                    LLog.logWarn(TAG, "getUnReadFeedbackCount--" + e.getMessage());
                }
                listener.onCallBack(count);
            }
        });
    }

    /** The count shown on the help screen's feedback entry. */
    public static void getUnReadNum(Context context, List<Callback.Cancelable> cancelableList, CallBackListener listener) {
        getUnReadFeedbackCount(context, cancelableList, listener);
    }

    private static boolean canQuery(Context context) {
        return LMS.getInstance().isLogin() && NetworkUtil.isConnected(context);
    }
}
