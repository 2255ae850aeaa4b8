/*
 * Receives cranking-test results, logs every call, and forwards the readings to the UI as a
 * fastjson message only for types 1, 2 and 3.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.module.Diagnose;

/**
 * @desc :  Battery 接口
 */

public class battery {


    public static void Init(){
        LLog.logError("bcf","battery Init");
    }

    public static void CrankingResult(int Type, int CrankingTime, int LastPos, float VoltMin, float VoltLast, float VoltPrev, float VoltDone, float[] dataArray){
        LLog.logDebug("xhhh", "CrankingResult Type="+Type+"   CrankingTime:"+CrankingTime+"   LastPos:"+LastPos+"   VoltMin:"+VoltMin+"   VoltLast:"+VoltLast
        +"   VoltPrev:"+VoltPrev+"   VoltDone:"+VoltDone+"   dataArray:"+com.alibaba.fastjson.JSON.toJSONString(dataArray));

        // Any other Type is only logged above; LastPos is logged but never forwarded in the
        // message.
        if(Type==1||Type==2||Type==3){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("CrankingTime", CrankingTime);
            jsonObject.put("VoltMin", VoltMin);
            jsonObject.put("VoltLast", VoltLast);
            jsonObject.put("VoltPrev", VoltPrev);
            jsonObject.put("VoltDone", VoltDone);
            // The array is serialized to text first, so the message holds it as a string value,
            // such as a quoted "[1.5,2.5]", and readers must parse it again.
            jsonObject.put("dataArray", com.alibaba.fastjson.JSON.toJSONString(dataArray));
            jsonObject.put("Type", Type);
            Diagnose.getInstance().sendUiString(jsonObject.toJSONString(),123456);
        }

    }
}
