package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 历史进车单转换工具类
 *
 * 该工具类的作用是通过网络上传所有本地数据库中的进车单数据
 */
object HistoricalEnterCarConverTool {
    private val LOG_TAG = "bcf"
    private const val PAGE_SIZE = 20


    /**
     * 该方法用于上传本地进车单数据
     *
     * 执行流程图 ：
     * 1、 调用该方法后，查询所有被删除的进车单数据并执行删除，删除完后，执行第2步
     * 2、 查看数据库是否有没有被上传的数据，如果没有返回结束否则分页的方式进行上传，上传完进入第4步
     * 3、 如果上传返回json解析失败 or 上传失败，返回结束
     * 4、 检查是否是满页，如果是则重复第1步，如果不是返回结束
     *
     */
    @JvmStatic
    fun upLoadLocalDbIfExist(callback:()->Unit) {
        LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist -- start --")

        // Step 0: 检查网络状态
        if (!NetworkUtils.isConnected()) {
            LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --network connect fail")
            // Offline, the callback runs at once on the caller's thread. On every other path it
            // runs once on an IO thread.
            callback()
            return
        }

        val startTime = System.currentTimeMillis()
        // 使用协程进行异步处理
        CoroutineScope(Dispatchers.IO).launch {
            try {

                // Step 1: 处理删除操作
                 loop@while (true) {
                    // A null result throws here; the outer catch still ends the run and invokes
                    // the callback.
                    val deletedRecords = HistoryRecordDiagUtils.getDeletedRecords()!!
                    if (deletedRecords.isNotEmpty()) {
                        deleteHistoricalRecord(deletedRecords)
                    }

                    // Step 2: 分页查询并上传数据
                    val unUploadList = HistoryRecordDiagUtils.getUnuploadedRecords()!!
                    if (unUploadList.isEmpty()) {
                        LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --local data all uploaded")
                        break@loop
                    }

                    // 判断是否是满页（20条数据）
                    val isFullPage = unUploadList.size == PAGE_SIZE


                    // 待上传的数据
                    val uploadListCopy = ArrayList<HistoryRecordDiagBean>()

                    // 转换数据格式
                    unUploadList.forEach { record ->
                        if (!(record.strRecord.isNullOrBlank())) {
                            // 解析图片列表，元素解析失败时以空字符串代替
                            val imageList = ArrayList<String>()
                            val imageListJson = record.getImageListJson()
                            if (!imageListJson.isNullOrEmpty()) {
                                try {
                                    val element = JsonParser.parseString(imageListJson)
                                    if (element.isJsonArray) {
                                        for (item in element.asJsonArray) {
                                            val itemJson = item.toString()
                                            val image: String? = if (itemJson.isEmpty()) {
                                                ""
                                            } else {
                                                try {
                                                    // An element that cannot be read as a string becomes
                                                    // an empty string, so list positions stay aligned. A
                                                    // JSON null element yields null and is dropped
                                                    // below.
                                                    SafeGsonUtils.gson.fromJson<String>(itemJson, object : TypeToken<String>() {}.type)
                                                } catch (e: Exception) {
                                                    LLog.logInfo("SafeGson", "解析错误: ${e.message}")
                                                    ""
                                                }
                                            }
                                            if (image != null) {
                                                imageList.add(image)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // If the whole image JSON fails to parse, whatever elements
                                    // were read before the failure are still uploaded.
                                    LLog.logInfo("SafeGson", "List解析失败")
                                }
                            }

                            // 同步上传图片
                            val syncResult = uploadAllImagesSync(imageList)
                            /**
                             * The stored image list is replaced with the upload results before the
                             * record is converted. The conversion therefore sees the synced
                             * images.
                             */
                            record.setImageListJson(GsonUtils.toJson(syncResult))

                            LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist ----before-- \n[appunikey]:${record.appunikey} \n[historyID]:${record.strRecord}"+
                            "\n[downType]: ${record.downType}" +"\n[CarSoftCode]: ${record.carSoftwareCode}"+"\n[diagShowSecondaryTypeEx]: ${record.diagShowSecondaryTypeEx}"+
                                    "\n[imageJson]: ${record.getImageListJson()}"+"\n-----------------------------------------------------")

                            uploadListCopy.add(record.coverToNewRecordBean2())
                        }
                    }

                    // Every record on this page had a blank strRecord, so nothing is sent and the
                    // run stops.
                    if (uploadListCopy.isEmpty()) {
                        LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --data empty")
                        break@loop
                    }

                    // 网络检查
                    if (!NetworkUtils.isConnected()) {
                        LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --network connect fail")
                        break@loop
                    }

                    // 上传数据
                    LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist -- start to upload")
                    val response = saveOrUpdateToServer(
                        uploadListCopy
                    )

                    // 处理上传结果
                    when {
                        // Null is treated as an unparsable server response and ends the run.
                        response == null -> {
                            LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --Json parse failed")
                            break@loop
                        }

                        !response.isSuccess() -> {
                            // 上传失败时退出循环
                            break@loop
                        }

                        else -> {
                            LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist --继续上传")
                        }
                    }

                    // 不是满页则退出循环
                    if (!isFullPage) {
                        break@loop
                    }
                }

                LLog.logError(LOG_TAG,"upLoadLocalDbIfExist -- end -- [total]:${System.currentTimeMillis() - startTime}ms")
                callback()

            } catch (e: Exception) {
                // Any exception ends the whole run. Pages uploaded before it are not rolled back.
                LLog.logInfo(LOG_TAG,"upLoadLocalDbIfExist -- end -- [exception]:${e.message} \n[total]:${System.currentTimeMillis() - startTime}ms")
                callback()
            }
        }
    }


}
