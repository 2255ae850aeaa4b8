/*
 * Sets or clears the app id, app version and app package that DCApp holds for the chosen vehicle.
 * setVehicleData uses the vehicle itself when it has no link. Otherwise it looks the link up among
 * the locally stored vehicles for the given serial and takes the app id and language from that
 * linked vehicle. The language comes from the vehicle's language list and falls back to English. A
 * package is only written when a language is found, so clearVehicleInfoData is what resets an
 * earlier package.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.framework.LanguageUtil;

import java.util.HashMap;
import java.util.Locale;

public abstract class DCAppUtils {

    /**
     * 清空车型信息埋点数据
     */
    public static void clearVehicleInfoData() {
        LLog.logError("bcf", "DCAppUtils--cleanDc--退车清空车型信息埋点数据");
        DCApp.setAppId("");
        DCApp.setAppVersion("");
        DCApp.setAppPackage("");
    }

    /**
     * 车型信息埋点数据
     * @param serial  当前选择的车型SN
     */
    public static void setVehicleData(VehicleInfoBean vehicleInfoBean, String serial) {
        LLog.logError("bcf", "DCAppUtils--埋点setVehicleData--sn=" + serial + "--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));
        // No link: the vehicle's own version becomes the app id and the app version is blanked.
        if (TextUtils.isEmpty(vehicleInfoBean.getLink())) {
            DCApp.setAppId(vehicleInfoBean.getVersion());
            DCApp.setAppVersion("");
            String language = "en";
            // The list holds upper-case codes, so the current code is upper-cased to match it.
            // Example: code "de" with list [DE, EN] gives "de"; list [EN] gives "en"; list [FR]
            // gives "" and no package is set.
            if (vehicleInfoBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))) {
                language = LanguageUtil.getLanguageCode();
            } else if (!vehicleInfoBean.getListLanguage().contains("EN")) { //判断英语的语言包存不存在
                language = "";
            }

            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "DCAppUtils--language=" + language);

            // An empty language skips the setter, so the package stays whatever it was before this
            // call.
            if (!TextUtils.isEmpty(language)) {
                DCApp.setAppPackage(language);
            }
            return;
        }
        // Loads the stored vehicles of every kind for this serial and download type, so the linked
        // vehicle can be found by its link.
        final HashMap vehicleInfoBeanHashMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(serial, vehicleInfoBean.getDownType(), "All");
        VehicleInfoBean targetVehicle = VehicleUtils.getVehicleFromMap(vehicleInfoBean.getLink(), vehicleInfoBeanHashMap);
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "DCAppUtils--targetVehicle=" + GsonUtils.toJson(targetVehicle));
        // When the link is not found, the app id and package are left untouched, yet the app
        // version below is still set.
        if (targetVehicle != null) {
            DCApp.setAppId(targetVehicle.getVersion());
            String language = "en";
            if (targetVehicle.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))) {
                language = LanguageUtil.getLanguageCode();
            } else if (!targetVehicle.getListLanguage().contains("EN")) { //判断英语的语言包存不存在
                language = "";
            }

            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "DCAppUtils--language=" + language);

            if (!TextUtils.isEmpty(language)) {
                DCApp.setAppPackage(language);
            }
        }
        // Reached only in the linked case, found or not, and the app version is the selected
        // vehicle's version, not the target's.
        DCApp.setAppVersion(vehicleInfoBean.getVersion());
    }
}
