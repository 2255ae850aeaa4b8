/*
 * Opens a store page for an app, first through the Play Store app and, only if that can't handle
 * the intent, through any app that can show the web page. Empty URLs fall back to the details page
 * of the package that owns the current top activity. If neither intent resolves, nothing opens,
 * and any exception is printed and swallowed.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;

public abstract class LaunchAppUtil {
    public static void openAppStore(String marketUrl, String webUrl) {
        try {
            // 首先尝试启动 Google Play 应用
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(marketUrl)) {
                marketIntent.setData(Uri.parse(marketUrl));
            } else {
                marketIntent.setData(Uri.parse("market://details?id=" + ActivityUtils.getTopActivity().getPackageName()));
            }
            // Pinning the package makes resolveActivity succeed only when the Play Store app is
            // installed and can handle the URL, which decides whether the web fallback runs.
            marketIntent.setPackage("com.android.vending");
 
            // 检查是否有应用可以处理此Intent
            if (marketIntent.resolveActivity(ActivityUtils.getTopActivity().getPackageManager()) != null) {
                ActivityUtils.getTopActivity().startActivity(marketIntent);
            } else {
                // 如果 Google Play 应用不可用，使用浏览器打开商店页面
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                if (!TextUtils.isEmpty(webUrl)) {
                    webIntent.setData(Uri.parse(webUrl));
                } else {
                    webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ActivityUtils.getTopActivity().getPackageName()));
                }
 
                // 检查是否有应用可以处理网页URL
                if (webIntent.resolveActivity(ActivityUtils.getTopActivity().getPackageManager()) != null) {
                    ActivityUtils.getTopActivity().startActivity(webIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
