package com.dorritro.commons.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public abstract class UMUtils {

    /**
     * 统计某个事件发生的次数。
     * 使用场合：主要用于记录某个事件的次数。
     *  示例： MobclickAgent.onEvent(this, "read");
     *
     * @param context
     * @param id 事件id
     */
    public static void onEvent(Context context, String id){
        // Passes through to MobclickAgent.onEvent, counting one occurrence of event id.
        MobclickAgent.onEvent(context,id);
    }

}
