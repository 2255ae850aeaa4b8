/*
 * Stores the VCI record data and device serial numbers in preferences. Each key ends with the id
 * from the LMS instance, so values are kept apart per id. Reads go through DealSPUtils, and every
 * getter logs the value it returns.
 */
package com.dorritro.diagnose.core.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.lms.sdk.LMS;

public abstract class DBUtils {

    public static void setVciRecordsBean(VciBean.DataBean.RecordsBean recordsBean) {
        // A null bean deletes the stored entry instead of writing an empty value.
        if (recordsBean == null) {
            PreUtil.getInstance(BaseApp.getContext()).remove("vci_bean_" + LMS.getInstance().getDorritroId());
        } else {
            // The bean is stored as a JSON string.
            String s = GsonUtils.toJson(recordsBean);
            LLog.logError("bcf", "DBUtils--setVCIRecordsBean--jsonStr=" + s);
            PreUtil.getInstance(BaseApp.getContext()).put("vci_bean_" + LMS.getInstance().getDorritroId(), s);
        }
    }

    public static String getVciRecordsJson() {
        String s = DealSPUtils.getVciRecordsBeanJsonStr();
        LLog.logError("bcf", "DBUtils--getVCIRecordsBeanJsonStr--jsonStr=" + s);
        return s;
    }


    public static String getVciSn() {
        String sn = DealSPUtils.getVciSn();
        LLogNoWrite.logW("bcf", "DBUtils--\u83b7\u53d6SN--getVciSn---sn=" + sn);
        return sn;
    }

    /**
     * Reads and logs exactly as getVciSn does.
     */
    public static String getVciSnAlt() {
        String sn = DealSPUtils.getVciSn();
        LLogNoWrite.logW("bcf", "DBUtils--\u83b7\u53d6SN--getVciSn---sn=" + sn);
        return sn;
    }

    public static String getTdartsSn() {
        String sn = DealSPUtils.getTdartsSn();
        LLogNoWrite.logW("bcf", "DBUtils--\u83b7\u53d6SN--getTdartsSn---tdartSn=" + sn);
        return sn;
    }

    public static String getSnByType(int downType) {
        String sn;
        // Type 2 selects the tdarts serial; every other value, including 0, selects the VCI
        // serial.
        if (downType == 2) {
            sn = getTdartsSn();
        } else {
            sn = getVciSn();
        }
        LLogNoWrite.logW("bcf", "DBUtils--getSn--downType--" + downType + "--sn---" + sn);
        return sn;
    }

    public static void setVciSn(String sn) {
        LLog.logError("bcf", "DBUtils--setSn--sn=" + sn);
        // Stored under the VCI_ prefix, while setTdartSn uses t_darts with no separator before the
        // id.
        PreUtil.getInstance(BaseApp.getContext()).put("VCI_" + LMS.getInstance().getDorritroId(), sn);
    }

    public static void setTdartSn(String tdartSn) {
        LLog.logError("bcf", "DBUtils--setTdartSn--sn=" + tdartSn);
        PreUtil.getInstance(BaseApp.getContext()).put("t_darts" + LMS.getInstance().getDorritroId(), tdartSn);
    }

}
