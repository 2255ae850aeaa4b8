/*
 * Builds a lookup of maintenance parameters per vehicle make from a JSON document cached in
 * preferences. Each list entry is parsed with Gson, written out again with fastjson, lowercased as
 * a whole text and parsed back into a map stored under its make in upper case.
 */
package com.dorritro.commons.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.base.entity.VehicleMaintenanceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class VehicleMaintenanceUtils {

    //key：大写的车厂名字；vlue 小写的参数名字
    public static HashMap<String ,  HashMap<String, String>> loadMaintenanceMap() {
        try {
            HashMap<String ,  HashMap<String, String>> maintenanceMap = new HashMap<>();
            String cacheJson = PreUtil.getInstance(Dorritro.getContext()).getString("load_vehcle_maintenance_bean_json");
            LLogNoWrite.logW("bcf", cacheJson);
            if (TextUtils.isEmpty(cacheJson)) {
                return new HashMap<>();
            }
            VehicleMaintenanceBean bean = GsonUtils.fromJson(cacheJson, VehicleMaintenanceBean.class);
            if (bean != null) {
                List<VehicleMaintenanceBean.MaintenanceBean> list = bean.getList();
                for (VehicleMaintenanceBean.MaintenanceBean mbean :list){
                    // Lowercasing the JSON text changes keys and values alike. Locale.ENGLISH
                    // keeps the case mapping independent of the device locale.
                    HashMap<String ,String> param  = JSON.parseObject(JSON.toJSONString(mbean).toLowerCase(Locale.ENGLISH), HashMap.class);

                    // A repeated make replaces the earlier entry.
                    maintenanceMap.put(mbean.getMake().toUpperCase(Locale.ENGLISH), param);
                }
            }
            return maintenanceMap;
        } catch (Exception e) {
            // Any failure, including a null list, drops the partial results and returns an empty
            // map.
            e.printStackTrace();
        }
        return new HashMap<>();
    }

}
