/*
 * Turns a network callback into the result of a suspended coroutine for a batch of history-record
 * uploads. On failure the caller gets an empty BaseRespBean, not null. On a response, each parsed
 * errorList entry is matched to an uploaded record by appunikey and that record is updated in
 * place. The whole batch is then saved locally, and the parsed response, which may be null,
 * resumes the continuation.
 */
package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.core.bean.BaseRespBean
import com.dorritro.diagnose.core.bean.HistoryUpLoadResponseData
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.network.IResponseCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class HistoryUploadCallback(
    val list: List<HistoryRecordDiagBean>,
    val continuation: CancellableContinuation<BaseRespBean<HistoryUpLoadResponseData>?>
) : IResponseCallback {

    override fun onFail(exception: Exception) {
        LLog.logInfo("bcf", "-- saveOrUpdateToServer -- upload history record fail [exception]:" + exception.message)
        continuation.resume(BaseRespBean())
    }

    override fun onResponse(data: String?) {
        LLog.logDebug("bcf", "-- saveOrUpdateToServer -- upload history record response [data]:$data")
        val resp: BaseRespBean<HistoryUpLoadResponseData>? = SafeGsonUtils.fromJson(data)
        // 更新本地数据库
        val associateByList = list.associateBy { it.appunikey }
        resp?.data?.errorList?.forEach {
            associateByList[it.appunikey]?.run {
                // A missing errorCode counts as 2000, which marks the record uploaded (status 1).
                // Any other code gives status 0, and 60420 also sets deleteFlag.
                val code = it.errorCode ?: 2000
                uid = it.uid
                display_time = it.serverUpdateTime ?: LMS.getInstance().serviceTimes
                uploadStatus = if (code == 2000) 1 else 0
                if (code == 60420) {
                    deleteFlag = 1
                }
                // 上传完成后更新downType
                downType = HistoricalEnterCarConverTool.convertDiagShowType(downType, 1, diagShowSecondaryTypeEx)
                LLog.logError("bcf", "-- saveOrUpdateToServer -- after upload -- \n" +
                        "[softCode]:$carSoftwareCode " +
                        "\n[uploadStatus]:$uploadStatus " +
                        "\n[brand]:$car_make " +
                        "\n[model]:$car_model " +
                        "\n[report]:${this.report}" )
            }
        }
        LLogNoWrite.logW("bcf", "-- saveOrUpdateToServer -- 上传成功后更新本地数据库: " + GsonUtils.toJson(list))
        // Saves every keyed record. Records with no matching errorList entry are written back
        // unchanged.
        HistoryRecordDiagUtils.saveRecords(associateByList.values.toList())
        continuation.resume(resp)
    }
}
