/*
 * Decides whether a software record counts as installed (returns true, step 2) or needs an update
 * (returns false, step 3, isUpdate 1). It compares the server's function bitmasks with the
 * vehicle's source, lab and per-language masks. The masks are compared only for split type 4 when
 * the current and maximum versions match. getLanguageCode takes the part of a locale string before
 * the first underscore, in upper case.
 */
package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Map;

public abstract class SoftDownUtils {

    public static boolean checkVehicleFunctionMask(VehicleSoftBean.Records records, VehicleInfoBean vehicleInfoBean, String downLanguage) {
        LLog.logWarn("bcf","SoftDownUtils--checkVehicleFunctionMask--" +
                "softCode=" + records.getSoftCode() +
                "--linkSoftwareCode=" + records.getLinkSoftwareCode() +
                "--largeSoftFunctionMask=" + records.getLargeSoftFunctionMask() +
                "--largeFunctionMask=" + records.getLargeFunctionMask() +
                "--splitType=" + vehicleInfoBean.getSplitType() +
                "--currentVersion=" + records.getCurrentVersion() +
                "--maxUpdateVersion=" + records.getMaxUpdateVersion() +
                "--downLanguage=" + downLanguage
        );
        // Any split type other than 4 is treated as installed without looking at masks.
        if (vehicleInfoBean.getSplitType() != 4) {
            records.setStep(2);
            return true;
        }
        // Versions that differ are also reported as installed; only matching versions go on to the
        // mask check.
        if (records.getCurrentVersion().equalsIgnoreCase(records.getMaxUpdateVersion())) {
            // Masks are decimal strings; a non-numeric one throws NumberFormatException, which is
            // not caught here and reaches the caller.
            BigInteger serverMask = new BigInteger(records.getLargeSoftFunctionMask());
            BigInteger serverFunctionMask = new BigInteger(records.getLargeFunctionMask());
            // Only bits set in both server masks count as required.
            serverMask = serverMask.and(serverFunctionMask);
            BigInteger localSourceMask = new BigInteger(vehicleInfoBean.getSourceFunctionMask());
            BigInteger localLabMask = new BigInteger(vehicleInfoBean.getLabFunctionMask());
            Map<?, ?> langMaskMap = vehicleInfoBean.getLangFunctionMask();

            String downLangFunctionMask = (String) langMaskMap.get(downLanguage);

            LLog.logWarn("bcf","SoftDownUtils--checkVehicleFunctionMask--" +
                    "softCode=" + records.getSoftCode() +
                    "--localSourceMask=" + localSourceMask +
                    "--localLabMask=" + localLabMask +
                    "--downLangFunctionMask=" + downLangFunctionMask +
                    "--downLanguage=" + downLanguage +
                    "--serverMask=" + serverMask);

            BigInteger localLangMask;
            // A language with no stored mask uses 0, so every required bit counts as missing for
            // that language.
            if (!TextUtils.isEmpty(downLangFunctionMask)) {
                localLangMask = new BigInteger(downLangFunctionMask);
            } else {
                localLangMask = new BigInteger("0");
            }
            // Each required bit the local mask lacks survives; for example, server 11 (1011) and
            // local 3 (0011) leave 8 (1000), which is non-zero.
            BigInteger differSourceMask = serverMask.and(localSourceMask.not());
            //比较Lab的功能
            BigInteger differLabMask = serverMask.and(localLabMask.not());
            //比较选中的语言的功能
            BigInteger diferLangMask = serverMask.and(localLangMask.not());
            BigInteger zero = BigInteger.ZERO;
            boolean inUse = differSourceMask.equals(zero);

            // A missing bit in any one of the three local masks is enough to trigger the update.
            if (!inUse || !differLabMask.equals(zero) || !diferLangMask.equals(zero)) {
                records.setStep(3);
                records.setIsUpdate(1);
                LLog.logWarn("bcf","SoftDownUtils--checkVehicleFunctionMask--升级");
                return false;
            } else {
                LLog.logWarn("bcf","SoftDownUtils--checkVehicleFunctionMask--已安装");
                records.setStep(2);
                return true;
            }
        } else {
            records.setStep(2);
            LLog.logWarn("bcf","SoftDownUtils--checkVehicleFunctionMask--已安装--版本不一致");
            return true;
        }
    }

    public static String getLanguageCode(String language) {
        if(!TextUtils.isEmpty(language)){
            // "zh_CN" gives "ZH" and "en" gives "EN"; "_" alone splits to an empty array, and
            // "_CN" gives an empty first part, so both return "".
            String languageCodes[] = language.split("_");
            if (languageCodes.length > 0) {
                // Locale.ENGLISH keeps the result the same on devices whose default locale has
                // special case rules, such as Turkish dotted i.
                return languageCodes[0].toUpperCase(Locale.ENGLISH);
            }
        }
        return "";
    }
}
