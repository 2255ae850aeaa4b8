/*
 * Turns a bitmap into text through two remote steps: the image is written as a JPEG into the OCR
 * cache directory and uploaded through the LMS SDK to get a URL, then that URL and an instruction
 * string are posted to an AI identification endpoint. Each network step is asynchronous but is
 * made blocking with its own CountDownLatch, so a recognition call waits on the calling thread
 * until both callbacks have run. A failure at any stage is logged and turns into an empty string
 * rather than an exception. recognizePlate and recognizeText are thin wrappers that differ only in
 * the prompt they send.
 */
package com.dorritro.ocr.tool

import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.http.RequestParams
import com.dorritro.ocr.config.OCRConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch

object OCRHttpTool {

    /**
     * The prompt asks the model to reply with only the plate number, or with the word error when
     * it cannot read one. That reply, like an empty result, becomes an empty string, so callers
     * only need to test for emptiness.
     */
    public fun recognizePlate(analysisBitmap: Bitmap): String {
        var content = requestOcr(analysisBitmap, "识别图片车牌，如果识别成功只需回复车牌码，不需要多余的描述，如果识别失败回复error")
        if (TextUtils.equals(content, "error") || TextUtils.isEmpty(content)) {
            content = ""
        }
        return content
    }


    public fun recognizeText(analysisBitmap: Bitmap): String {
        // Sends an empty instruction string; an error or empty reply is still turned into an empty
        // string.
        var content = requestOcr(analysisBitmap, "")
        if (TextUtils.equals(content, "error") || TextUtils.isEmpty(content)) {
            content = ""
        }
        return content
    }

    public fun clearCache() {
        // Deletes what is inside the cache directory but keeps the directory itself; any exception
        // is logged and ignored, so a cleanup problem does not stop recognition.
        try {
            OCRLog.warn("", OCRConfig.getOCRCacheDir()+"")
            FileUtils.deleteAllInDir(OCRConfig.getOCRCacheDir())
        }catch (e: Exception) {
            OCRLog.warn("", e.message+"")
        }
    }

    /**
     *识别图片
     */
    public fun requestOcr(bitmap: Bitmap, content: String): String {
        var result = ""
        // Runs before saving, so images from earlier calls are removed before the new one is
        // written.
        clearCache()
        //图片地址
        val uploadUrl = uploadFile3(saveBitmapToFile(bitmap))
        // uploadFile3 returns an empty string on any upload failure, and the request ends here
        // without calling the endpoint.
        if (TextUtils.isEmpty(uploadUrl)) {
            OCRLog.warn("", "OCR文件上传失败")
            return result
        }
        // Released by either fail callback, by onResponseNew, or by the catch below if posting
        // throws; the await at the end blocks this thread until one of them counts down.
        val countDownLatch = CountDownLatch(1)
        try {
            val requestParams = RequestParams()
            val jsonObject = JsonObject()
            jsonObject.addProperty("imageUrl", uploadUrl)
            jsonObject.addProperty("type", 1)
            jsonObject.addProperty("content", content)
            requestParams.setBodyContent(jsonObject.toString())
            HttpProxy.instant.post(UrlConstant.BASE_URL + "api/v1/baseinfo/outBaseInfo/identifyByAI", requestParams, object : IResponseCallback {

                override fun onResponse(result: String?) {
                }
                override fun onFail(e: Exception?) {
                    OCRLog.warn("", e?.message+"")
                    countDownLatch.countDown()
                }
                override fun onResponseNew(response: String?) {
                    super.onResponseNew(response)
                    try {
                        OCRLog.warn("", response+"")
                        // The body is parsed again for each field that is read, and only a code of
                        // 2000 counts as success. A missing or non-numeric field throws into the
                        // catch and leaves result empty.
                        val code = JsonParser.parseString(response).asJsonObject.get("code").asInt
                        JsonParser.parseString(response).asJsonObject.get("success").asBoolean
                        if (code == 2000) {
                            val data = JsonParser.parseString(response).asJsonObject.get("data").asJsonObject
                            //识别结果
                            val answer = data.get("content").asString
                            // Written on the callback's thread; the countDown that follows makes
                            // this write visible to the thread waiting in await.
                            result = answer
                        }else{
                            OCRLog.warn("", "")
                        }
                    }catch (e: Exception) {
                        OCRLog.warn("", e.message+"")
                    }
                    countDownLatch.countDown()
                }
                override fun onFail(result: String?, errorCode: String) {
                    super.onFail(result, errorCode)
                    OCRLog.warn("", result+", errorCode: $errorCode")
                    countDownLatch.countDown()
                }
            })
        }catch (e: Exception) {
            OCRLog.warn("", e.message+"")
            countDownLatch.countDown()
        }
        countDownLatch.await()
        return result
    }

    public fun saveBitmapToFile(bitmap: Bitmap): String {
        val dir = File(OCRConfig.getOCRCacheDir())
        // Saved at JPEG quality 100 under a millisecond-timestamp name. The absolute path is
        // returned even when the write throws, so the file may be missing or incomplete.
        val filePath = File(dir, "${System.currentTimeMillis()}.jpg")
        try {
            FileOutputStream(filePath).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return filePath.absolutePath
    }


    public fun uploadFile3(filePath: String): String {
        var resultMessage = ""
        val countDownLatch = CountDownLatch(1)
        OCRLog.warn("", "准备上传文件: $filePath")
        val lms = LMS.getInstance()
        val file = File(filePath)
        lms.uploadFile(file, 0, 61, 20) { bean ->
            OCRLog.warn("", "识别图片上传结果: $bean")
            try {
                // Only code 2000 is success: bean.data is then parsed as JSON and its url field is
                // kept. Any other code or a parse error leaves resultMessage empty, and the
                // countDown after the try/catch releases the waiting thread in every case.
                if (bean.code == 2000) {
                    val jsonObject = JsonParser.parseString(bean.data).asJsonObject
                    jsonObject.get("fileSecret").asString
                    //图片地址
                    val fileUrl = jsonObject.get("url").asString
                    resultMessage = fileUrl
                }else{
                    OCRLog.warn("", "识别图片上传失败")
                }
            }catch (e: Exception) {
                OCRLog.warn("", "识别图片上传失败: ${e.message}")
            }
            countDownLatch.countDown()
        }
        //等待上传回调
        countDownLatch.await()
        return resultMessage
    }

}
