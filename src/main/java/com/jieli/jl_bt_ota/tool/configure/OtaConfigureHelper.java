/*
 * Persists device addresses in a private SharedPreferences file, with one entry per combination of
 * SDK type, OTA type, function and mode.
 */
package com.jieli.jl_bt_ota.tool.configure;

import android.content.Context;
import android.content.SharedPreferences;

import com.jieli.jl_bt_ota.util.CHexConver;

public class OtaConfigureHelper {
    public final SharedPreferences preferences;

    public OtaConfigureHelper(Context context) {
        preferences = context.getSharedPreferences("ota_cfg.sp", Context.MODE_PRIVATE);
    }

    public String loadAddress(int sdkType, int otaType, int func, int mode) {
        return preferences.getString(buildKey(sdkType, otaType, func, mode), "");
    }

    public void clearAddresses(int sdkType, int otaType) {
        SharedPreferences.Editor editor = preferences.edit();
        // Only the func/mode pairs (0,0), (0,1) and (1,0) are removed; an entry saved under (1,1)
        // is kept.
        editor.remove(buildKey(sdkType, otaType, 0, 0));
        editor.remove(buildKey(sdkType, otaType, 0, 1));
        editor.remove(buildKey(sdkType, otaType, 1, 0));
        editor.apply();
    }

    public void saveAddress(int sdkType, int otaType, int func, int mode, String address) {
        // An address rejected by CHexConver.isValidAddress is dropped with no signal, and any
        // value already stored stays in place.
        if (!CHexConver.isValidAddress(address))
            return;
        preferences.edit().putString(buildKey(sdkType, otaType, func, mode), address).apply();
    }

    public final String buildKey(int sdkType, int otaType, int func, int mode) {
        // Example: sdkType 1, otaType 2, func 0 and mode 1 give address_1_2_0_1.
        return "address_" + sdkType + "_" + otaType + "_" + func + "_" + mode;
    }
}
