package com.dorritro.mall.util;

import android.content.Context;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.lms.sdk.LMS;

public abstract class MallDBUtil {


    /**
     * 当前vci SN
     *
     * @return 返回该ID的SN
     */
    public static String getVciSn(Context context) {
        // The key includes the DORRITRO id, so each signed-in account keeps its own SN.
        String vciSn = PreUtil.getInstance(context).getString("VCI_" + LMS.getInstance().getDorritroId());
        LLogNoWrite.logW("lq_mall","MallDBUtil--获取SN--getVciSn---sn="+vciSn);
        return vciSn;
    }

}
