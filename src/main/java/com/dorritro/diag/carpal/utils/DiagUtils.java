/*
 * Helpers for the diagnosis screens. They pick a soft code mask entry from a device record by a
 * request code, decide whether AI features are on from the prefix of a stored device code, and
 * report a fixed product-customisation flag.
 */
package com.dorritro.diag.carpal.utils;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.view.BaseApp;

public abstract class DiagUtils {

    /**
     * This is a public mutable static, so the prefix test in isAiEnabled uses whatever value it
     * holds at the moment of the call.
     */
    public static String aiSoftCodePrefix = "110504";

    /**
     * Maps code to softType as 0 to 0, 1 to 13, 2 to 15, 4 to 14 and 5 to 11, and returns the
     * first mask in list order with that softType. For example, code 2 returns the first mask
     * whose softType is 15. Code 3, any unlisted code, a null mask list or no match all give null.
     * currentRecordsBean itself must not be null.
     */
    public static VciBean.DataBean.RecordsBean.SoftCodeMaskBean findSoftCodeMask(int code, VciBean.DataBean.RecordsBean currentRecordsBean) {
        if (currentRecordsBean.getSoftCodeMask() != null) {
            for (VciBean.DataBean.RecordsBean.SoftCodeMaskBean softCodeMaskBean : currentRecordsBean.getSoftCodeMask()) {
                if (code == 0) {
                    if (softCodeMaskBean.getSoftType() == 0) {
                        return softCodeMaskBean;
                    }
                } else if (code == 1) {
                    if (13 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                } else if (code == 2) {
                    if (15 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                } else if (code == 4) {
                    if (14 == softCodeMaskBean.getSoftType()) {
                        return softCodeMaskBean;
                    }
                } else if (code == 5 && 11 == softCodeMaskBean.getSoftType()) {
                    return softCodeMaskBean;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public static boolean isAiEnabled() {
        boolean isSwitch = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OPEN_AI", false);

        LLog.logError("bcf", "DiagUtils--开始AI功能--isSwitch=" + isSwitch);

        boolean isSwitch2 = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OPEN_PRODUCT_MANAGER_AI", false);
        LLog.logError("bcf", "DiagUtils--产品经理使用AI--isSwitch=" + isSwitch2);

        String softCode = DBUtils.getVciSnAlt();

        // The result depends only on this test. A null code or one that does not begin with the
        // prefix gives false.
        return softCode != null && softCode.startsWith(aiSoftCodePrefix);
    }

    /**
     * Whether this build is the German customised product, which skips the mall subscription page
     * and the tab jumps that lead to it. This build is not.
     */
    public static boolean isGermanCustomized() {
        return false;
    }
}
