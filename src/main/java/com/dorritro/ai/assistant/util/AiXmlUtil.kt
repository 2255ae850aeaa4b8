/*
 * Finds or creates the local folder for a fault-code XML file, downloads the file only when it is
 * absent, and asks the server for XML download links. download first calls initXmlPath, which
 * builds a per-file folder under FolderUtil's download path and reports whether the XML is already
 * there. Only when the file is missing does it hand the URL and that path to DownloadUtil, passing
 * success or failure on to the caller's listener. The three lookup methods each post to a
 * ServerUrl endpoint, unwrap the CommonBean response and answer through the caller's
 * IResponseCallback.
 */
package com.dorritro.ai.assistant.util

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.dorritro.ai.assistant.bean.FaultCodeBatchData
import com.dorritro.ai.assistant.constant.ServerUrl
import com.dorritro.lms.sdk.bean.CommonBean
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.network.ResponseBean
import com.dorritro.lms.sdk.utils.FolderUtil
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.io.File

object AiXmlUtil {

    private const val TAG = "AiXmlUtil"
    private const val ROOT_FILE_DIR = "/TopDon/AD200/" // 根目录
    private const val FAULT_CODE_DIR = "faultcode/" // faultcode路径目录
    /**
     * 数据类：集中封装 XML初始化结果
     */
    data class XmlPathResult(
        val isFileExists: Boolean,  // 目标XML文件是否已存在
        val localXmlPath: String    // 生成的完整本地XML路径（文件路径）
    )
    /**
     * Runs once, on first access to the object, so FolderUtil.fileName is set before any member
     * here builds a path.
     */
    init {
        // 初始化根目录（如/DorriTro/AD200/）
        FolderUtil.fileName = ROOT_FILE_DIR
        Log.d(TAG, "根目录已初始化：${FolderUtil.fileName}")
    }

    /**
     * 下载XML文件，本地已存在时直接回调本地路径
     */
    fun download(url:String,context: Context,listener: DownloadUtil.OnDownloadListener){
        // Only exceptions thrown while building the path or starting the download are caught here;
        // later download failures arrive through the inner listener's onDownloadFailed.
        try {
            // 1. 解析URL，获取文件名和完整路径（自动创建目录）
            val result = initXmlPath(url,context)

            // 2. 文件已存在，直接返回（避免重复下载）
            if (result.isFileExists) {
                // A cached file is reported at once, on the calling thread, and no network request
                // is made.
                listener.onDownloadSuccess(result.localXmlPath)
                return
            }

            // 3. 开始异步下载
            val startTime = System.currentTimeMillis()
            // The inner listener times the download and logs progress; progress is not forwarded,
            // so the caller only ever sees success or failure.
            DownloadUtil.download(url,result.localXmlPath, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(result:String) {
                    Log.w("bcf", "onDownload 结束时间：${System.currentTimeMillis()-startTime}ms")
                    listener.onDownloadSuccess(result)
                    Log.d("bcf", "onDownloadSuccess: $result")
                }

                override fun onDownloading(progress: Int) {
                    Log.d("bcf", "onDownloading: ${progress}%")
                }

                override fun onDownloadFailed(msg: String?) {
                    Log.d("bcf", "onDownloadFailed: $msg")
                    listener.onDownloadFailed(msg)
                }
            })

        } catch (e: Exception) {
            // 捕获所有异常（如目录创建失败、线程异常等），回调失败
            Log.d("bcf", "onDownloadException: ${e.message}", e)
            // A null exception message is replaced with fixed text, so the listener always
            // receives a message here.
            listener.onDownloadFailed(e.message ?: "下载异常")
        }
    }

    /**
     * Sends every name but returns one link: the downUrl of the first returned entry whose downUrl
     * contains fileNames[0]. For example, with names ["P01","P02"] and entries with downUrls
     * ".../P02.xml" and ".../P01.xml", the result is ".../P01.xml".
     */
    fun getDownUrlByFileNames(fileNames: Array<String>, callback: IResponseCallback) {
        val params = RequestParams()
        params.addBodyParameter("fileNames", fileNames)
        HttpProxy.instant.post(ServerUrl.INSTANCE.downLoadXMLFile, params, object : IResponseCallback {
            override fun onResponse(response: String) {
                val commonBean= ResponseBean.convertCommonBean(response, null)
                // Only a code of 2000 counts as success; any other code becomes an
                // IllegalStateException that carries the code.
                if (commonBean.code == 2000) {
                    // A parse failure goes to onFail, and the return leaves onResponse so nothing
                    // else is reported.
                    val faultCodeDataList = try { JSON.parseArray(commonBean.data).toJavaList(FaultCodeBatchData::class.java) } catch (e: Exception) { callback.onFail(e); return }
                    //筛选 downUrl 包含 fileNames[0] 的数据
                    val targetData = faultCodeDataList.find { data ->
                        data.downUrl?.contains(fileNames[0]) == true
                    }
                    // 提取 downUrl 值（处理可能的空值）
                    val linkPath = targetData?.downUrl ?: ""
                    Log.w("bcf", "---linkPath=$linkPath")
                    // Success is reported even when nothing matched, in which case linkPath is "",
                    // so callers must check for an empty link.
                    callback.onResponse(linkPath)
                } else {
                    callback.onFail(IllegalStateException("请求失败，错误码：${commonBean.code}"))
                }
            }
            override fun onFail(error: Exception) {
                Log.w("bcf", "getDownUrlByFileNames error: ${error.message}",error)
                callback.onFail(error)
            }
        })
    }

    /**
     * Instead of returning links, this rewrites item.value in place for each model whose value
     * contains a returned fileName; the callback then receives the raw response, and callers read
     * the updated models.
     */
    fun getDownUrlByFileNames1(xmlUpdateModelList: List<XMLUpdateModel>,fileNames: Array<String>, callback: IResponseCallback) {
        val params = RequestParams()
        params.addBodyParameter("fileNames", fileNames)
        HttpProxy.instant.post(ServerUrl.INSTANCE.downLoadXMLFile, params, object : IResponseCallback {
            override fun onResponse(response: String) {
                val commonBean= ResponseBean.convertCommonBean(response, null)
                if (commonBean.code == 2000) {
                    val faultCodeDataList = try { JSON.parseArray(commonBean.data).toJavaList(FaultCodeBatchData::class.java) } catch (e: Exception) { callback.onFail(e); return }
                    xmlUpdateModelList.forEach { item ->
                        val filePathOrUrl = item.value
                        // Models with a blank value are left unchanged.
                        if (filePathOrUrl.isBlank()) return@forEach
                        faultCodeDataList.forEach { faultCodeData ->
                            val fileName = faultCodeData.fileName
                            val linkPath = faultCodeData.downUrl
                            // Entries without both a fileName and a downUrl are ignored.
                            if (fileName.isNullOrBlank() || linkPath.isNullOrBlank()) return@forEach
                            // The test uses the value captured before the inner loop, so replacing
                            // item.value does not affect the remaining comparisons. For example,
                            // value "dir/P01.xml" and an entry with fileName "P01" and downUrl
                            // "u1" give item.value = "u1".
                            if (filePathOrUrl.contains(fileName)) {
                                item.value = linkPath
                                // This label belongs to the inner forEach, so it moves on to the
                                // next entry rather than ending the scan; if several entries
                                // match, the last one's downUrl is kept.
                                return@forEach
                            }
                        }
                    }
                    Log.w("bcf", "---getDownUrlByFileNames1 success: $response")
                    callback.onResponse(response)
                } else {
                    callback.onFail(IllegalStateException("请求失败，错误码：${commonBean.code}"))
                }
            }
            override fun onFail(error: Exception) {
                Log.w("bcf", "---getDownUrlByFileNames1 error: ${error.message}",error)
                callback.onFail(error)
            }
        })
    }

    /**
     * 获取下载文件URL
     */
    fun getLoadFileURL(fileName: String, callback: IResponseCallback) {
        // 1. 构建请求参数
        val params = RequestParams()
        // The name is sent as a query-string parameter even though the request is a POST.
        params.addQueryStringParameter("fileName", fileName)
        // 2. 发送POST请求
        HttpProxy.instant
            .post(ServerUrl.INSTANCE.loadLinkURL, params, object : IResponseCallback {
                // Each check below calls onFail and returns. The outer catch also catches
                // exceptions thrown by the caller's own onResponse, which then receives onFail
                // too.
                override fun onResponse(response: String) {
                    // 核心：捕获所有异常，避免崩溃
                    try {
                        // 打印原始响应日志
                        Log.d(TAG, "请求LoadLinkURL返回原始数据: $response")
                        // 3. 解析响应为CommonBean（空安全）
                        val commonBean: CommonBean? = ResponseBean.convertCommonBean(response, null)
                        // The bean is typed as nullable, so a null parse result is reported rather
                        // than dereferenced.
                        if (commonBean == null) {
                            Log.w(TAG, "响应数据解析为CommonBean失败（null）")
                            callback.onFail(IllegalArgumentException("响应数据解析失败：CommonBean为空"))
                            return
                        }

                        // 4. 校验业务状态码
                        if (commonBean.code != 2000) {
                            val errMsg = "请求失败，错误码：${commonBean.code}"
                            Log.w(TAG, errMsg)
                            callback.onFail(IllegalStateException(errMsg))
                            return
                        }

                        // 5. 校验data字段（空安全）
                        val dataJson = commonBean.data
                        // A null data field and an empty one are both treated as missing.
                        if (dataJson.isNullOrEmpty()) {
                            Log.w(TAG, "CommonBean.code=SUCCESS，但data字段为空")
                            callback.onFail(IllegalArgumentException("响应data字段为空"))
                            return
                        }

                        // 6. 解析data为目标实体（捕获异常）
                        val data = try {
                            // Here data is parsed as a single object, whereas the batch methods
                            // parse an array of the same type.
                            JSON.parseObject(dataJson, FaultCodeBatchData::class.java)
                        } catch (e: Exception) {
                            val errMsg = "解析FaultCodeBatchData失败，data内容：$dataJson"
                            Log.e(TAG, errMsg, e)
                            callback.onFail(RuntimeException("JSON解析失败", e))
                            return
                        }

                        // 7. 校验下载链接（空安全）
                        if (data.downUrl.isNullOrEmpty()) {
                            Log.w(TAG, "FaultCodeBatchData中downUrl为空")
                            callback.onFail(IllegalStateException("下载链接为空"))
                            return
                        }

                        // 8. 成功回调
                        Log.d(TAG, "获取下载链接成功：${data.downUrl}")
                        // Only a non-empty downUrl reaches onResponse.
                        callback.onResponse(data.downUrl)

                    } catch (e: Exception) {
                        // 兜底异常：捕获所有未预期异常，避免崩溃
                        // 打印详细日志
                        Log.e(TAG, "处理响应数据时发生未预期异常", e)
                        callback.onFail(RuntimeException("响应处理异常", e))
                    }
                }

                override fun onFail(error: Exception) {
                    // 请求失败回调（网络/接口异常）
                    Log.e(TAG, "LoadLinkURL接口请求失败", error)
                    // Network and endpoint errors are passed on unchanged.
                    callback.onFail(error)
                }
            })
    }

    /**
     * 初始化 XML 文件路径（自动处理目录创建）
     * @param url XML 文件的下载 URL（用于提取文件名）
     * @return 包含"文件是否存在"和"本地路径"的数据类
     */
    fun initXmlPath(url:String,context: Context): XmlPathResult {
        // 1. 提取 XML 文件名（去掉 .xml 后缀）
        val xmlName = url.substringAfterLast("/").substringBeforeLast(".xml")
        // Worked example: url "a/b/P01.xml" gives xmlName "P01". If the URL has no ".xml", the
        // whole last segment is kept: "a/P01.bin" gives "P01.bin", and the file later becomes
        // "P01.bin.xml".
        Log.w("bcf","AiXmlUtil xmlName--"+xmlName)
        // 2. 拼接完整的生成路径
        val genPath = "${FolderUtil.getDownloadPath(context)}${FAULT_CODE_DIR}${xmlName}/"
        Log.w("bcf--","AiXmlUtil path--"+genPath)
        // 3. 确保 XML 存放目录存在（自动创建层级目录）
        File(genPath).apply {
            // Creating the folder here means DownloadUtil receives a target path whose parent
            // directory already exists.
            if (!exists()) {
                Log.w("bcf","AiXmlUtil 目录不存在，创建新目录")
                mkdirs() // 自动创建父目录和本身
            }
        }
        // 4. 拼接完整的本地 XML 文件路径
        val localXmlPath = "$genPath$xmlName.xml"
        // Continuing the example, the file path becomes "<download path>faultcode/P01/P01.xml", so
        // each XML gets its own folder named after it.
        Log.w("bcf--","AiXmlUtil localXMLPath--"+localXmlPath)
        // 5. 检查文件是否已存在
        val isFileExists = File(localXmlPath).exists()
        // Only existence is checked, not size or content, so any file already at this path is
        // treated as downloaded.
        if (isFileExists) {
            Log.w("bcf--","AiXmlUtil $xmlName.xml 文件已存在")
        }

        // 6. 返回集中处理后的结果
        return XmlPathResult(isFileExists, localXmlPath)
    }
}
