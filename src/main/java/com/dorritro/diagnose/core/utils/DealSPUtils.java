/*
 * Reads four per-user preference strings through PreUtil: FCA name, tdarts serial, VCI record JSON
 * and VCI serial. Every getter follows the same steps: try the id-based key, fall back to the
 * login-name key, move any value found, then read the id-based key again. getCurrentDevice parses
 * the VCI record JSON, so it gets the same migration on its first call. Key shapes differ: the FCA
 * name puts the id before its suffix, while the others append the id to a fixed prefix with no
 * separator.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LoginNameUtils;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.lms.sdk.LMS;

/**
 * Each getter reads a value stored under a key built from the LMS Dorritro id. When that is empty,
 * it moves a value found under the matching login-name key to the new key, so later calls read the
 * new key directly.
 */
public abstract class DealSPUtils {

    /**
     * fca对应的name值
     */
    public static String getFcaName() {
        // Example: id "42" gives key "42_FCA_NAME".
        String key = LMS.getInstance().getDorritroId() + "_FCA_NAME";
        String fcaName = PreUtil.getInstance(Utils.getApp()).getString(key);
        LLog.logError("bcf", "DealSPUtils--getFcaName--fcaName=" + fcaName+"--newKey=" + key);
        if (!TextUtils.isEmpty(fcaName)) {
            return fcaName;
        } else {
            // Reached only when the new key holds nothing, and the old key uses the same suffix as
            // the new one.
            String oldKey = LoginNameUtils.getLoginName2() + "_FCA_NAME";
            String oldFcaName = PreUtil.getInstance(Utils.getApp()).getString(oldKey);
            LLog.logError("bcf", "DealSPUtils--getFcaName--1--name=" + oldFcaName+"--key=" + oldKey);
            if (!TextUtils.isEmpty(oldFcaName)) {
                // The old entry is removed once it is copied, so the value is only moved once and
                // later calls stop at the early return.
                PreUtil.getInstance(Utils.getApp()).remove(oldKey);
                PreUtil.getInstance(Utils.getApp()).put(key, oldFcaName);
            }
            // The value is read back from the new key rather than returning oldFcaName. With
            // nothing stored under either key, this returns what PreUtil gives for a missing key.
            String name = PreUtil.getInstance(Utils.getApp()).getString(key);
            LLog.logError("bcf", "DealSPUtils--getFcaName--2--name=" + name);
            return name;
        }
    }

    /**
     * tdart sn
     */
    public static String getTdartsSn() {
        // Example: id "42" gives key "t_darts42".
        String key = "t_darts" + LMS.getInstance().getDorritroId();
        String sn = PreUtil.getInstance(Utils.getApp()).getString(key);
        LLog.logError("bcf", "DealSPUtils--getTdartsSn--tdartSn=" + sn+"--newKey=" + key);
        if (!TextUtils.isEmpty(sn)) {
            return sn;
        } else {
            String oldKey = "t_darts" + LoginNameUtils.getLoginName2();
            String oldSn = PreUtil.getInstance(Utils.getApp()).getString(oldKey);
            LLog.logError("bcf", "DealSPUtils--getTdartsSn--1--tdartSn=" + oldSn+"--key=" + oldKey);
            if (!TextUtils.isEmpty(oldSn)) {
                PreUtil.getInstance(Utils.getApp()).remove(oldKey);
                PreUtil.getInstance(Utils.getApp()).put(key, oldSn);
            }
            // Re-read after the move, so the result comes from the new key in every branch.
            sn = PreUtil.getInstance(Utils.getApp()).getString(key);
            LLog.logError("bcf", "DealSPUtils--getTdartsSn--2--tdartSn=" + sn);
            return sn;
        }
    }

    /**
     * VCIRecordsBean
     */
    public static String getVciRecordsBeanJsonStr() {
        // Holds the VCI record as JSON, not a serial.
        String key = "vci_bean_" + LMS.getInstance().getDorritroId();
        String jsonStr = PreUtil.getInstance(Utils.getApp()).getString(key);
        LLog.logError("bcf", "DealSPUtils--getVCIRecordsBeanJsonStr--jsonStr=" + jsonStr+"--newKey=" + key);
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        } else {
            String oldKey = "vci_bean_" + LoginNameUtils.getLoginName2();
            String oldJsonStr = PreUtil.getInstance(Utils.getApp()).getString(oldKey);
            LLog.logError("bcf", "DealSPUtils--getVCIRecordsBeanJsonStr--1--jsonStr=" + oldJsonStr+"--key=" + oldKey);
            if (!TextUtils.isEmpty(oldJsonStr)) {
                PreUtil.getInstance(Utils.getApp()).remove(oldKey);
                PreUtil.getInstance(Utils.getApp()).put(key, oldJsonStr);
            }
            // Despite its name, sn holds the record JSON here.
            String sn = PreUtil.getInstance(Utils.getApp()).getString(key);
            LLog.logError("bcf", "DealSPUtils--getVCIRecordsBeanJsonStr--2--sn=" + sn);
            return sn;
        }
    }

    /**
     * vci sn
     */
    public static String getVciSn() {
        // Example: id "42" gives key "VCI_42".
        String key = "VCI_" + LMS.getInstance().getDorritroId();
        String sn = PreUtil.getInstance(Utils.getApp()).getString(key);
        LLog.logError("bcf", "DealSPUtils--getVciSn--sn=" + sn+"--newKey=" + key);
        if (!TextUtils.isEmpty(sn)) {
            return sn;
        } else {
            String oldKey = "VCI_" + LoginNameUtils.getLoginName2();
            String oldSn = PreUtil.getInstance(Utils.getApp()).getString(oldKey);
            LLog.logError("bcf", "DealSPUtils--getVciSn--1--sn=" + oldSn+"--key=" + oldKey);
            if (!TextUtils.isEmpty(oldSn)) {
                PreUtil.getInstance(Utils.getApp()).remove(oldKey);
                PreUtil.getInstance(Utils.getApp()).put(key, oldSn);
            }
            sn = PreUtil.getInstance(Utils.getApp()).getString(key);
            LLog.logError("bcf", "DealSPUtils--getVciSn--2--sn=" + sn);
            return sn;
        }
    }

    /**
     * The device last chosen (the stored VCI record), or null when none is stored.
     */
    public static VciBean.DataBean.RecordsBean getCurrentDevice() {
        // Going through the getter moves a record stored under the login-name key before it is
        // parsed.
        String jsonStr = getVciRecordsBeanJsonStr();
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return GsonUtils.fromJson(jsonStr, VciBean.DataBean.RecordsBean.class);
    }
}
