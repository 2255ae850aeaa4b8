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
import java.util.function.ToIntFunction;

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
        HttpUtils.queryUnreadMessageCount(countCallback(cancelableList, listener, response -> {
            UnReadBean unReadBean = JSON.parseObject(response, UnReadBean.class);
            return unReadBean.getCode() == 2000 && unReadBean.getData() != null ? unReadBean.getData().getAllUnreadRow() : 0;
        }));
    }

    /** Replies to the user's feedback that are not read yet. */
    public static void getUnReadFeedbackCount(Context context, List<Callback.Cancelable> cancelableList, CallBackListener listener) {
        if (!canQuery(context)) {
            listener.onCallBack(0);
            return;
        }
        HttpUtils.findUnreadReply(countCallback(cancelableList, listener, response -> {
            JSONObject obj = JSON.parseObject(response);
            return obj.getIntValue("code") == 2000 ? obj.getIntValue("data") : 0;
        }));
    }

    /** Hands the listener the count that the parser reads from the answer: 0 on a failed request or an unreadable answer. */
    private static IResponseCallback countCallback(List<Callback.Cancelable> cancelableList, CallBackListener listener,
                                                   ToIntFunction<String> parser) {
        return new IResponseCallback() {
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
                    count = parser.applyAsInt(response);
                } catch (Exception e) {
                    LLog.logWarn(TAG, "count--" + e.getMessage());
                }
                listener.onCallBack(count);
            }
        };
    }

    /** The count shown on the help screen's feedback entry. */
    public static void getUnReadNum(Context context, List<Callback.Cancelable> cancelableList, CallBackListener listener) {
        getUnReadFeedbackCount(context, cancelableList, listener);
    }

    private static boolean canQuery(Context context) {
        return LMS.getInstance().isLogin() && NetworkUtil.isConnected(context);
    }
}
