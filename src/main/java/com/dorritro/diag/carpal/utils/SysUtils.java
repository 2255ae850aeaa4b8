/*
 * Reports whether location mode allows GPS by reading the secure LOCATION_MODE setting; only
 * high-accuracy or sensors-only mode returns true.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.provider.Settings;

import com.dorritro.commons.util.LLogNoWrite;

public abstract class SysUtils {
    public static boolean isGpsEnabled(Context context) {
        try {
            // 获取位置服务模式
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            LLogNoWrite.logE("bcf","SysUtils--isGpsEnabled--provider--locationMode=" + locationMode);

            // 检查locationMode是否为高精度或仅GPS
            return locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY || locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;

        } catch (Exception e) {
            e.printStackTrace();
            LLogNoWrite.logE("bcf","SysUtils--isGpsEnabled--provider--错误");
            // Settings.Secure.getInt throws SettingNotFoundException when LOCATION_MODE is absent;
            // any such failure counts as GPS off.
            return false;
        }

    }
}
