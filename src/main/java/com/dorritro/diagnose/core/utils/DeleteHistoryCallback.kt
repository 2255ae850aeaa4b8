/*
 * Handles the server's reply to a request that deletes history records. It parses the JSON body,
 * sets each record's deleteFlag from the per-record errorList or from the overall code, saves all
 * records in one database transaction, and then reports through the optional callback. An empty or
 * unparseable body goes through fallbackValue, which gives null for a response bean, so every
 * record then gets flag 1. onResponseNew and onFailure skip parsing and saving and only report.
 */
package com.dorritro.diagnose.core.utils

import com.google.gson.reflect.TypeToken
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.BaseRespBean
import com.dorritro.diagnose.core.bean.HistoryDeleteResponseData
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.framework.db.DbHelper
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.network.HttpProxyRe
import okhttp3.Call

/**
 * 删除历史记录回调
 *
 * @param records 本次删除的记录列表（用于设置 deleteFlag 和持久化）
 * @param callback 删除是否成功的回调
 */
class DeleteHistoryCallback(
    private val records: List<HistoryRecordDiagBean>,
    private val callback: ((Boolean) -> Unit)?
) : HttpProxyRe.OnRequestCallback {

    override fun onResponse(call: Call, httpCode: Int, result: Int, response: String?) {
        LLog.logInfo("bcf", " -- delete record -- [response]:$response")
        // 使用安全的 Gson 解析方式，防止解析异常
        val data: BaseRespBean<HistoryDeleteResponseData>? = if (!response.isNullOrEmpty()) {
            try {
                SafeGsonUtils.gson.fromJson<BaseRespBean<HistoryDeleteResponseData>>(
                    response,
                    object : TypeToken<BaseRespBean<HistoryDeleteResponseData>>() {}.type
                )
            } catch (e: Exception) {
                LLog.logDebug("SafeGson", "\u89e3\u6790\u9519\u8bef: ${e.message}")
                fallbackValue<BaseRespBean<HistoryDeleteResponseData>>()
            }
        } else {
            fallbackValue<BaseRespBean<HistoryDeleteResponseData>>()
        }
        // isSuccess only decides the flag for records that the server did not list in errorList.
        val isSuccess = data?.code == 2000

        // 根据服务器返回的 errorList 为每条记录设置 deleteFlag
        val errorList = data?.data?.errorList
        records.forEach { record ->
            val errorItem = errorList?.find { it.uid == record.uid }
            // Example: uid A listed with errorCode 60418 gets 2 even when the overall code fails;
            // uid B not listed gets 2 only when the code is 2000, else 1.
            record.deleteFlag = when {
                errorItem != null -> {
                    // errorCode 为 2000 或 60418 时 flag=2，否则 flag=1
                    when (errorItem.errorCode) {
                        2000, 60418 -> 2
                        else -> 1
                    }
                }
                isSuccess -> 2
                else -> 1
            }
        }

        // 持久化到数据库
        DbHelper.getInstance().daoSession.historyRecordDiagBeanDao.insertOrReplaceInTx(records)

        // Reports the transport-level result, not the parsed code, so the callback can say true
        // while records were flagged 1.
        callback?.invoke(result == 2000)
    }

    override fun onResponseNew(call: Call, httpCode: Int, result: Int, response: String?) {
        // Records are neither flagged nor saved on this path.
        callback?.invoke(result == 2000)
    }

    override fun onFailure(call: Call?, httpCode: Int, message: String?, e: Exception?) {
        LLog.logDebug("bcf", " -- delete record -- [fail]:$message")
        callback?.invoke(false)
    }
}
