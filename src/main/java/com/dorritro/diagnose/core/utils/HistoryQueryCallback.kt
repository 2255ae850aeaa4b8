/*
 * Processes the reply to a history query. It parses the JSON into records, drops any record with a
 * blank strRecord, and converts each downType. On code 2000 it stores the list locally under the
 * request's downType and maintain value; otherwise it shows a toast for the code. The callback
 * gets the bean's isSuccess result and the filtered list, or false and an empty list if any step
 * throws. The API-name failure reports false and shows a toast for the error code, while the
 * exception-only failure never invokes the callback.
 */
package com.dorritro.diagnose.core.utils

import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.Utils
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.BaseRespBean
import com.dorritro.diagnose.core.bean.HistoryEnterCarQueryResponseData
import com.dorritro.diagnose.core.bean.HistoryRequestBean
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.framework.LongLogUtil
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 历史记录查询回调
 *
 * @param request 查询请求参数（用于保存到本地数据库）
 * @param callback 查询结果回调 (是否成功, 数据列表)
 */
class HistoryQueryCallback(
    private val request: HistoryRequestBean,
    private val callback: (Boolean, List<HistoryRecordDiagBean>) -> Unit
) : IResponseCallback {

    override fun onResponse(response: String?) {
        // The outer try also covers conversion and the database write, so a failure there still
        // ends in callback(false, empty list).
        try {
            // 使用安全的 Gson 解析方式，防止解析异常
            val historyRsp: BaseRespBean<HistoryEnterCarQueryResponseData<HistoryRecordDiagBean>>? =
                if (!response.isNullOrEmpty()) {
                    try {
                        SafeGsonUtils.gson.fromJson<BaseRespBean<HistoryEnterCarQueryResponseData<HistoryRecordDiagBean>>>(
                            response,
                            object : TypeToken<BaseRespBean<HistoryEnterCarQueryResponseData<HistoryRecordDiagBean>>>() {}.type
                        )
                    } catch (e: Exception) {
                        LLog.logDebug("SafeGson", "\u89e3\u6790\u9519\u8bef: ${e.message}")
                        fallbackValue<BaseRespBean<HistoryEnterCarQueryResponseData<HistoryRecordDiagBean>>>()
                    }
                } else {
                    fallbackValue<BaseRespBean<HistoryEnterCarQueryResponseData<HistoryRecordDiagBean>>>()
                }
            LongLogUtil.logIfEnabled("bcf", "query history data ${SafeGsonUtils.gson.toJson(historyRsp?.data?.records)}")

            // 处理空值并过滤 strRecord 为空的记录
            val records = (historyRsp?.data?.records ?: ArrayList())
                .filter { !it.strRecord.isNullOrBlank() }
            // downType is overwritten in place with mode 1 before saving, so both the database and
            // the callback see the converted value.
            records.forEach { record ->
                record.downType = HistoricalEnterCarConverTool.convertDiagShowType(record.downType, 1)
            }
            val dataList = records.toMutableList()

            // 查询成功：将数据保存到本地数据库
            if (historyRsp?.code == 2000) {
                // A null maintain is stored as an empty string.
                HistoricalEnterCarConverTool.insertOrUpdateDb(
                    request.downType,
                    request.maintain ?: "",
                    dataList
                )
            } else {
                // The toast is launched on Dispatchers.Main, and a null bean passes code 0 to
                // getResString.
                CoroutineScope(Dispatchers.Main).launch {
                    TToast.shortToast(
                        Utils.getApp(),
                        StringUtils.getResString(Utils.getApp(), historyRsp?.code ?: 0)
                    )
                }
            }

            // Success comes from isSuccess() rather than the code check above, and a null bean
            // gives false.
            callback(historyRsp?.isSuccess() ?: false, dataList)
        } catch (e: Exception) {
            LLog.logDebug("bcf", "query history data error ${e.message}")
            callback(false, ArrayList())
        }
    }

    override fun onFail(e: Exception?) {
        // 不处理
    }

    override fun onFail(apiName: String?, errorCode: String?) {
        LLog.logDebug("bcf", "query history data fail $apiName")
        // The callback fires before the toast is scheduled, and a null errorCode becomes an empty
        // string.
        callback(false, ArrayList())
        
        CoroutineScope(Dispatchers.Main).launch{
            TToast.shortToast(
                Utils.getApp(),
                StringUtils.getResString(Utils.getApp(), errorCode ?: "")
            )
        }
    }
}
