/*
 * Logs a customer-service click, then passes the given context to Utils.openSupportChat.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;

import com.dorritro.commons.util.LLogNoWrite;

public abstract class WxCustomer {
    public static void onCustomerServiceClick(Context activity) {
        LLogNoWrite.logE("bcf", "客服点击事件");
        Utils.openSupportChat(activity);
    }
}
