/*
 * Hides the local vehicles of one software only when no brand in the given list still uses it.
 * dealDelVehicle compares the normalized soft code with each brand's code and stops at the first
 * match. If none matches, it reads this account's rows for the device and code and passes each
 * parsed row on for the deleted mark.
 */
package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.LocalVehicleInfoBean;
import com.dorritro.framework.db.dao.LocalVehicleInfoBeanDao;
import com.dorritro.lms.sdk.LMS;

import java.util.List;

/**
 * Hides a vehicle software from the local list once its brand is no longer bound to the device (the row is
 * kept and marked deleted, as LocalVehicleInfoUtils.fakeDeleteVehicleInfoBean does).
 */
public class FakeVehicleUtils {
    private static final String TAG = "FakeVehicleUtils";

    /**
     * Marks every local vehicle of softCode on sn as deleted, unless a brand still in brandList uses the
     * same software.
     */
    public static void dealDelVehicle(String sn, String softCode, List<?> brandList) {
        String dorritroId = LMS.getInstance().getDorritroId();
        // Nothing is touched without a device, a code or an account id, or before the database
        // helper exists.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(softCode) || TextUtils.isEmpty(dorritroId) || DbHelper.getInstance() == null) {
            return;
        }
        String code = SoftCodeUtils.normalizeSoftCode(softCode);
        // A null brandList counts as no bound brands, so all matching rows become candidates.
        if (brandList != null) {
            for (Object brand : brandList) {
                // Any brand type is accepted: each one is converted to a JSONObject and only its
                // softCode key is read, and brands without that key are skipped.
                JSONObject obj = (JSONObject) JSON.toJSON(brand);
                // Both codes are normalized and compared ignoring case. If code comes out as ABC
                // and a brand's as abc, the method returns here and marks nothing.
                if (obj != null && !TextUtils.isEmpty(obj.getString("softCode"))
                        && code.equalsIgnoreCase(SoftCodeUtils.normalizeSoftCode(obj.getString("softCode")))) {
                    LLog.logInfo(TAG, "dealDelVehicle--still bound--softCode=" + code);
                    return;
                }
            }
        }
        // The rows are limited to the signed-in account, this device and the normalized code.
        List<LocalVehicleInfoBean> rows = DbHelper.getInstance().getDaoSession()
                .queryBuilder(LocalVehicleInfoBean.class)
                .where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn))
                .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(code)).list();
        for (LocalVehicleInfoBean row : rows) {
            VehicleInfoBean bean = GsonUtils.fromJson(row.getJsonStr(), VehicleInfoBean.class);
            // Rows whose stored JSON does not parse are skipped and left as they are.
            if (bean != null) {
                LocalVehicleInfoUtils.fakeDeleteVehicleInfoBean(sn, bean, 1, null);
            }
        }
        // The logged count includes rows that were skipped.
        LLog.logInfo(TAG, "dealDelVehicle--sn=" + sn + "--softCode=" + code + "--rows=" + rows.size());
    }
}
