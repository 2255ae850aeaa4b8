/*
 * Reads the VCI record cached as JSON in preferences under a key tied to the current DORRITRO id,
 * and decides from that record whether its maintenance entry has lapsed. getRecordsBean parses the
 * stored JSON. isMaintenanceOverDue takes that result, picks the soft-code entry with softType 0,
 * and judges it by its status or by comparing its expiry with the server time from LMS. Passing a
 * null record, or one with no soft-code list, gives false.
 */
package com.dorritro.mall.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.mall.bean.MallVciBean;

public abstract class MallDiagUtil {

    /**
     * Returns null when nothing is stored for the current DORRITRO id or when the stored JSON fails
     * to parse.
     */
    public static MallVciBean.DataBean.RecordsBean getRecordsBean(){
        MallVciBean.DataBean.RecordsBean recordsBean=null;
        try {
            String   jsonStr = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("vci_bean_" + LMS.getInstance().getDorritroId(), "");
            LLog.logError("lq_mall","MallDiagUtil--getRecordsBean--jsonStr="+jsonStr);
            if (!TextUtils.isEmpty(jsonStr)){
                recordsBean=GsonUtils.fromJson(jsonStr, MallVciBean.DataBean.RecordsBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return recordsBean;
    }

    /**
     *  当前诊断版是否维护过期
     * @param recordsBean
     * @return 是否超过维护期了
     */
    public static boolean isMaintenanceOverDue(MallVciBean.DataBean.RecordsBean recordsBean){
        if (recordsBean!=null && recordsBean.getSoftCodeMask() != null) {
            MallVciBean.DataBean.RecordsBean.SoftCodeMaskBean  mRecordsMaintenanceBean=null;
            // When several entries have softType 0, the loop keeps the last one.
            for (MallVciBean.DataBean.RecordsBean.SoftCodeMaskBean softCodeMaskBean : recordsBean.getSoftCodeMask()){
                if (softCodeMaskBean.getSoftType()==0){
                    mRecordsMaintenanceBean=softCodeMaskBean;
                }
            }
            // A record with no softType 0 entry is not treated as overdue.
            if (mRecordsMaintenanceBean==null){
                return false;
            }
            // effectiveStatus 2 makes it overdue at once, without looking at any time.
            if (mRecordsMaintenanceBean.getEffectiveStatus() == 2) {
                return true;
            }else {
                long maxEffectiveTime = mRecordsMaintenanceBean.getMaxEffectiveTime();
                long serviceTime = LMS.getInstance().getServiceTimes();
                LLog.logError("bcf","MallDiagUtil--isMaintenanceOverDue--maxEffectiveTime="+maxEffectiveTime+"--serviceTime="+serviceTime);
                // Overdue when the expiry is at or before the server time; e.g. max 1000 with
                // service 1000 gives 0 and returns true, while max 1001 gives 1 and falls through
                // to false.
                if (maxEffectiveTime - serviceTime <= 0) {
                    return true;
                }
            }
        }
        return false;
    }


}
