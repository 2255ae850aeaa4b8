/*
 * Receives the notification-click broadcast, logs it and starts the app's launch activity to bring
 * the app back to the front.
 */
package com.dorritro.diagnose.notificationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorritro.commons.util.LLog;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        LLog.logDebug("bcf","通知栏被点击 ");
        // 唤回到APP主界面
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launchIntent);
    }
}
