package com.dorritro.diag.carpal.utils;

import android.content.Context;

import com.dorritro.commons.util.LLog;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * UM（友盟）统计工具类
 * 
 * 功能：
 * 1. 用户信息获取
 * 2. 事件上报
 * 3. 参数构建
 * 
 */
public abstract class UMConstants {
    // ==================== 日志标签 ====================
    
    /** 日志标签 */
    public static String TAG = "UM友盟埋点-----";
    
    // ==================== 事件参数映射 ====================
    
    /** 事件参数映射表（用于复用Map对象） */
    public static final Map<String, Object> map = new HashMap<String, Object>();
    
    // ==================== 事件ID常量 ====================
    
    /** 激活成功事件ID */
    public static String Event_Cus_ClickActivateSuc = "Event_Cus_ClickActivateSuc";
    
    /** 激活失败事件ID */
    public static String Event_Cus_ClickActivateFail = "Event_Cus_ClickActivateFail";
    
    // ==================== 用户信息获取方法 ====================
    
    /**
     * 获取用户邮箱
     * 
     * @return 用户邮箱，获取失败时返回空字符串
     */
    public static String getUserEmail() {
        // A null user info throws inside the try, so the result is "" instead of an exception.
        String email = "";
        try {
            PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
            email = personInfoBean.getEmail();
        } catch (Exception e) {
            e.printStackTrace();
            // 获取失败时返回空字符串
        }
        return email;
    }
    
    /**
     * 获取Topdon用户ID
     * 
     * @return Topdon用户ID，获取失败时返回空字符串
     */
    public static String getDorritroId() {
        String dorritroId = "";
        try {
            PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
            if (personInfoBean != null) {
                // A null user info is checked here rather than caught, and the result then stays
                // "".
                dorritroId = personInfoBean.dorritroId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dorritroId;
    }
    
    // ==================== 事件上报方法 ====================
    
    /**
     * 上报带单个值的事件
     * 
     * 功能：
     * 1. 构建参数映射
     * 2. 记录日志用于调试
     * 3. 调用MobclickAgent上报事件
     * 
     * @param context 上下文
     * @param eventID 事件ID
     * @param paraName 参数名
     * @param value 参数值
     */
    public static void reportEventWithValue(Context context, String eventID, String paraName, String value) {
        LLog.logDebug(TAG, "事件ID=" + eventID + ",key=" + paraName + ",value=" + value);
        // Each report call builds its own map, so keys from an earlier event are not sent again
        // and calls from different threads do not share it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(paraName, value);
        // The map is passed as is and is not reused by later report calls.
        MobclickAgent.onEventObject(context, eventID, map);
    }
    
    /**
     * 上报带时间的事件
     * 
     * 功能：
     * 1. 构建参数映射（包括名称和时间）
     * 2. 记录日志用于调试
     * 3. 调用MobclickAgent上报事件
     * 
     * @param context 上下文
     * @param eventID 事件ID
     * @param paraName 参数名
     * @param value 参数值
     * @param time 时间戳
     */
    public static void reportEventWithTime(Context context, String eventID, String paraName, String value, long time) {
        LLog.logDebug(TAG, "事件ID=" + eventID + ",key=" + paraName + ",value=" + value + ",time=" + time);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(paraName, value);
        // The "time" key is fixed, so a paraName of "time" is overwritten by the timestamp.
        map.put("time", time);
        MobclickAgent.onEventObject(context, eventID, map);
    }
    
    /**
     * 上报简单事件
     * 
     * 功能：
     * 1. 记录日志用于调试
     * 2. 调用MobclickAgent上报事件
     * 
     * @param context 上下文
     * @param eventID 事件ID
     */
    public static void reportSimpleEvent(Context context, String eventID) {
        LLog.logDebug(TAG, "事件ID=" + eventID);
        // No parameters are sent, and the shared map is left untouched.
        MobclickAgent.onEvent(context, eventID);
    }
    
}
