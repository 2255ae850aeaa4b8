package com.dorritro.diag.carpal.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.bean.PushData;
import com.dorritro.diag.carpal.tab.bean.MessageExtraBean;
import com.dorritro.diag.carpal.utils.PushFloatHelp;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Takes the custom messages the push service delivers and shows them in the in-app push float, unless the user turned
 * push messages off in the message settings. The message's extras ({type, extParam}) tell where a tap on it leads.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage message) {
        LLog.logInfo("bcf", "PushMessageReceiver--onMessage--title=" + message.title + "--extra=" + message.extra);
        if (!PreUtil.getInstance(context).getBoolean("is_push_notification", true)) {
            return;
        }
        PushData push = new PushData();
        push.setTitle(message.title);
        push.setContent(message.message);
        if (!TextUtils.isEmpty(message.extra)) {
            MessageExtraBean extra = JSON.parseObject(message.extra, MessageExtraBean.class);
            push.extParam = extra.extParam;
        }
        PushFloatHelp.Companion.getInstance().showPush(push);
    }
}
