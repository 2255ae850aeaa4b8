/*
 * Sends the SDK's HTTP traffic through OkHttp from a single shared object whose coroutine scope
 * runs on Dispatchers.Default. Each get, post and upload method builds a Request carrying the
 * "isSign" and "isNeedLogin" header flags and any query parameters, then hands it to doRequest on
 * the IO dispatcher. doRequest enqueues the call on the shared client and delivers results on
 * Main. Before the callbacks run, it parses the body as a ResponseBean, tracks the gap between
 * server and phone clocks, and records the time of the last successful request. The shared client
 * is built lazily or by init under clientLock, and can be rebuilt with another socket factory.
 * Token refresh uses a separate short-timeout client: refreshToken merges concurrent blocking
 * callers onto one FutureTask, and refreshTokenCallBack refreshes asynchronously.
 */
package com.dorritro.lms.sdk.network

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.bean.LogFileParamsBean
import com.dorritro.lms.sdk.bean.LoginInfo
import com.dorritro.lms.sdk.bean.MobileInfoBean
import com.dorritro.lms.sdk.network.intercept.ExpiredInterceptor
import com.dorritro.lms.sdk.network.intercept.HeaderInterceptor
import com.dorritro.lms.sdk.network.intercept.LogInterceptor
import com.dorritro.lms.sdk.network.intercept.QueryParamsInterceptor
import com.dorritro.lms.sdk.network.intercept.TimeoutInterceptor
import com.dorritro.lms.sdk.utils.LanguageUtil
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TimeManager
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.weiget.VciClassicDialog
import com.dorritro.lms.sdk.xutils.ex.HttpException
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * The delegated scope is never cancelled here, so every launch below outlives its caller. Each
 * launch overrides the Default dispatcher with IO for building and sending requests, or with Main
 * for delivering results.
 */
object HttpProxyRe : ILogger, CoroutineScope by CoroutineScope(Dispatchers.Default) {
    /**
     * Defaults in milliseconds (30 s each), used by createClient whenever the matching argument is
     * null.
     */
    private const val TIMEOUT_CONNECT = 30 * 1000L
    private const val TIMEOUT_READ = 30 * 1000L
    private const val TIMEOUT_WRITE = 30 * 1000L
    /**
     * Volatile so that the lock-free fast path in getOrCreateClient sees a client that was
     * published inside clientLock.
     */
    @Volatile
    private var mOkHttpClient: OkHttpClient? = null
    /**
     * The client's socket factory from before its first replacement. It is captured once, so
     * passing null to updateSocketFactory always restores this factory.
     */
    private var mOriginSocketFactory: SocketFactory? = null
    /**
     * Guards every write to mOkHttpClient and mOriginSocketFactory.
     */
    private val clientLock = Any()
    /**
     * The blocking refresh shared by refreshToken. A non-null task that is not yet done means a
     * refresh is in progress. refreshTokenCallBack also reads it, without the lock.
     */
    private var mRefreshTokenFuture: FutureTask<String?>? = null
    /**
     * Created and run right away by refreshTokenCallBack on the caller's thread.
     */
    private var mRefreshTokenFutureCallBack: FutureTask<String?>? = null
    /**
     * Built once on first use, with 3-second timeouts and only the header, query-params and log
     * interceptors. This keeps refresh calls off the timeout and expiry interceptors that the main
     * client uses.
     */
    private var mRefreshTokenClient: OkHttpClient? = null
    var serverTime: String = ""
    /**
     * Absolute gap in ms between the last server time seen and the phone clock. For example,
     * server 1_000_060_000 and phone 1_000_000_000 give 60000, which exceeds the 50000 limit in
     * validateTime.
     */
    private var timeInterval:Long = 0L;
    var lastElapsedRealtime:Long = 0;
    /**
     * Set once the clock dialog has been shown. Nothing in this object clears it, so the dialog
     * appears at most once per process.
     */
    private var mIsCheckTime:Boolean = false;
    /**
     * Each read builds a new LogInterceptor, so every client gets its own instance. It logs down
     * to bodies and forwards each line to this object's log, replacing a null message with fixed
     * text.
     */
    val logIntercept: Interceptor
        get() {
            val interceptor = LogInterceptor(object : LogInterceptor.Logger {
                override fun log(message: String?) {
                    HttpProxyRe.log(message ?: "LogIntercept get empty data !!")
                }
            })
            interceptor.setLevel(LogInterceptor.Level.BODY)
            return interceptor
        }

    /**
     * Interceptors run in the order they are added: query params, timeout, header, expiry, then
     * logging. Logging therefore sees the request after the others have changed it. Null timeouts
     * fall back to the 30 s defaults, and a null factory leaves OkHttp's default socket factory.
     */
    private fun createClient(
        connectTimeout: Long? = null,
        readTimeout: Long? = null,
        writeTimeout: Long? = null,
        factory:SocketFactory? = null
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout ?: TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout ?: TIMEOUT_READ, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout ?: TIMEOUT_WRITE, TimeUnit.MILLISECONDS)
        builder.addInterceptor(QueryParamsInterceptor())
        builder.addInterceptor(TimeoutInterceptor())
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(ExpiredInterceptor())
        builder.addInterceptor(logIntercept)
        if(factory != null){
            builder.socketFactory(factory)
        }
        return builder.build()
    }

    /**
     * Replaces the shared client unconditionally. Calls already enqueued keep the old client, and
     * only later doRequest calls use the new one.
     */
    fun init(
        connectTimeout: Long? = null,
        readTimeout: Long? = null,
        writeTimeout: Long? = null, factory:SocketFactory? = null
    ) {
        synchronized(clientLock) {
            mOkHttpClient = createClient(connectTimeout, readTimeout, writeTimeout, factory)
        }
    }

    /**
     * A null factory means "restore the original". If none was ever recorded, there is nothing to
     * restore and the call returns. If no client exists yet, a default one is created first so its
     * factory can serve as the original.
     */
    fun updateSocketFactory(factory:SocketFactory? = null) {
        synchronized(clientLock) {
            if(factory == null && mOriginSocketFactory == null) return
            val client = mOkHttpClient ?: createClient().also { mOkHttpClient = it }
            // Recorded only on the first swap, so repeated swaps never overwrite the true original
            // with a replacement factory.
            if(mOriginSocketFactory == null) mOriginSocketFactory = client.socketFactory
            // 更新工厂
            mOkHttpClient = client.newBuilder()
                .socketFactory(factory ?: mOriginSocketFactory!!).build()
        }
        // Logged outside the lock. The volatile read may already see a client set by a later call.
        log("网络模型：${mOkHttpClient?.socketFactory}")
    }

    private fun getMRefreshTokenClient():OkHttpClient? {
        if (mRefreshTokenClient == null) {
            val builder = OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
            builder.addInterceptor(HeaderInterceptor())
            builder.addInterceptor(QueryParamsInterceptor())
            builder.addInterceptor(logIntercept)
            mRefreshTokenClient = builder.build()
        }

        return mRefreshTokenClient;
    }

    /**
     * Same as the full overload, with no query parameters and null for every optional flag.
     */
    fun get(url: String, isNeedToken: Boolean, callback: OnRequestCallback) {
        get(url, isNeedToken, callback, null)
    }

    /**
     * A null isEncryption is sent as the text "null" in the "isSign" header. hasFit and
     * isIgnoreCache play no part in the request.
     */
    fun get(
        url: String, isNeedToken: Boolean, callback: OnRequestCallback,
        params: Map<String, Any>? = null, isEncryption: Boolean? = null,
        hasFit: Boolean? = null, isIgnoreCache: Boolean? = null
    ) {
        launch(Dispatchers.IO) {
            val requestBuilder = Request.Builder().apply {
                addHeader("isSign", isEncryption.toString())
                addHeader("isNeedLogin", isNeedToken.toString())
            }
            // toHttpUrlOrNull gives null for anything that is not a well-formed http or https URL.
            // In that case the failure below is reported on the IO thread, with a null Call and
            // code -1, not on Main as doRequest results are.
            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
            urlBuilder?.apply {
                params?.forEach {
                    // Values are sent through toString and appended after any query already in the
                    // URL, so a name present in both appears twice.
                    addQueryParameter(it.key, it.value.toString())
                }
            }
            if (urlBuilder == null) {
                log("url 异常, 中断请求")
                callback.onFailure(null, -1, "URL not match...", Exception("URL not match..."))
                return@launch
            }

            // Called with 0 before sending; doRequest calls it again with 1 when a response or
            // failure arrives.
            UMEventUtils.setHttpTimeDCEvent(url, 0)
            val request = requestBuilder.url(urlBuilder.build()).build()
            doRequest(url, request, callback)
        }
    }

    fun post(
        url: String,
        isNeedToken: Boolean,
        params: Map<String, Any>?,
        bodyData: Any?,
        callback: OnRequestCallback?
    ) {
       // Passes the arguments on in the order the full overload expects, with callback moved ahead
       // of params.
       post(url, isNeedToken, callback, params, bodyData)
    }

    fun post(
        url: String,
        params: Map<String, Any>?,
        bodyData: Any?,
        callback: OnRequestCallback?
    ) {
        // Same as the full overload with a token required.
        post(url, true,callback, params, bodyData)
    }

    /**
     * The body object is serialized with Gson. A null body sends an empty POST with no content
     * type.
     */
    fun post(url: String, isNeedToken: Boolean, callback: OnRequestCallback?,
             params: Map<String, Any>? = null, bodyData: Any? = null,
             isEncryption: Boolean? = null, hasFit: Boolean? = null, isIgnoreCache: Boolean? = null) {
        launch(Dispatchers.IO) {
            val requestBuilder = Request.Builder().apply {
                addHeader("isSign", isEncryption.toString())
                addHeader("isNeedLogin", isNeedToken.toString())
            }
            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
            urlBuilder?.apply {
                params?.forEach {
                    addQueryParameter(it.key, it.value.toString())
                }
            }
            if (urlBuilder == null) {
                log("url 异常, 中断请求")
                callback?.onFailure(null, -1, "URL not match...", Exception("URL not match..."))
                return@launch
            }

            // Without bodyData, both the media type and the content are empty, so the request is
            // still a POST with zero bytes.
            val mediaType = if (bodyData != null) "application/json".toMediaTypeOrNull() else null
            val bodyJson = if (bodyData == null) {
                ""
            } else {
                GsonUtils.toJson(bodyData)
            }
            val requestBody = RequestBody.create(mediaType, bodyJson)
            UMEventUtils.setHttpTimeDCEvent(url, 0)
            val request = requestBuilder.url(urlBuilder.build()).post(requestBody).build()

            doRequest(url, request, callback)
        }
    }

    /**
     * Headers and query values are copied verbatim from params. The body is used as-is, as
     * already-encoded JSON, and an empty body is sent when it is null.
     */
    fun post(url: String, params: RequestParams, callback: OnRequestCallback?) {
        // Body, query and headers are read on the caller's thread, before the hop to IO.
        val bodyData = params.body
        val paramsMap = params.query
        val headerMap = params.getHeader()

        launch(Dispatchers.IO) {
            val requestBuilder = Request.Builder()
            headerMap.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }

            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
            urlBuilder?.apply {
                paramsMap.forEach {
                    addQueryParameter(it.key, it.value)
                }
            }
            if (urlBuilder == null) {
                log("url 异常, 中断请求")
                callback?.onFailure(null, -1, "URL not match...", Exception("URL not match..."))
                return@launch
            }

            val mediaType = if (bodyData != null) "application/json".toMediaTypeOrNull() else null
            val bodyJson = bodyData ?: ""
            val requestBody = RequestBody.create(mediaType, bodyJson)
            UMEventUtils.setHttpTimeDCEvent(url, 0)
            // params.timeout becomes the request's tag, so any interceptor holding the Request can
            // read it with tag().
            val request = requestBuilder.url(urlBuilder.build()).post(requestBody).tag(params.timeout).build()

            doRequest(url, request, callback)
        }
    }

    /**
     * Same as the next overload with isEncryption set to true.
     */
    fun post(url: String, isNeedToken: Boolean, params: RequestParams, callback: OnRequestCallback?) {
        post(url, isNeedToken, true,params, callback);
    }

    /**
     * isEncryption: 是否需要加密
     */
    fun post(url: String, isNeedToken: Boolean, isEncryption: Boolean,params: RequestParams, callback: OnRequestCallback?) {
        // Mutates the caller's RequestParams before delegating, so the flags stay on that object
        // afterwards.
        params.addHeader("isNeedLogin", isNeedToken.toString())
        params.addHeader("isSign", isEncryption.toString())
        post(url, params, callback)
    }

    /**
     * The GET counterpart of post(url, params, callback). No body is sent, and only headers
     * already in params are added.
     */
    fun get(url: String, params: RequestParams, callback: OnRequestCallback) {
        val paramsMap = params.query
        val headerMap = params.getHeader()

        launch(Dispatchers.IO) {
            val requestBuilder = Request.Builder()
            headerMap.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }

            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
            urlBuilder?.apply {
                paramsMap.forEach {
                    addQueryParameter(it.key, it.value)
                }
            }
            if (urlBuilder == null) {
                log("url 异常, 中断请求")
                callback.onFailure(null, -1, "URL not match...", Exception("URL not match..."))
                return@launch
            }

            UMEventUtils.setHttpTimeDCEvent(url, 0)
            val request = requestBuilder.url(urlBuilder.build()).tag(params.timeout).build()

            doRequest(url, request, callback)
        }
    }

    fun get(url: String, isNeedToken: Boolean, params: RequestParams, callback: OnRequestCallback) {
        // Adds only "isNeedLogin". "isSign" is sent only if params already carries it.
        params.addHeader("isNeedLogin", isNeedToken.toString())
        get(url, params, callback)
    }

    /**
     * A missing file is reported synchronously on the caller's thread. The upload is sent with
     * "isSign" true and "isNeedLogin" false.
     */
    fun uploadLogFileV2(bean: LogFileParamsBean, callback: OnRequestCallback) {
        val file = File(bean.filePath)
        if (!file.exists()) {
            callback.onFailure(null, -1, "Log file not exits", Exception("Log file not exits"))
            return
        }
        // Phone details come from the JSON string LMS holds. When LMS has none, the phone brand,
        // model, system version and app version fields are sent as empty strings.
        val mobileBean = if (LMS.getInstance() != null && !TextUtils.isEmpty(LMS.getInstance().getMobileInfo())){
            GsonUtils.fromJson(LMS.getInstance().getMobileInfo(), MobileInfoBean::class.java)
        }else{
            null
        }
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("sn", bean.sn ?: "")
            .addFormDataPart("carType", bean.carType ?: "")
            .addFormDataPart("file", file.name, RequestBody.create("text/plain".toMediaTypeOrNull(), file))
            .addFormDataPart("problem", bean.problem ?: "")
            .addFormDataPart("otherDescription", bean.otherDescription ?: "")
            .addFormDataPart("logGenerationTime", bean.logGenerationTime ?: "")
            .addFormDataPart("submitUserName", bean.submitUserName ?: "")
            .addFormDataPart("remark", bean.remark ?: "")
            .addFormDataPart("carSoftCode", bean.carSoftCode ?: "")
            .addFormDataPart("carBrandName", bean.carBrandName ?: "")
            .addFormDataPart("carModelPath", bean.carModelPath ?: "")
            .addFormDataPart("carLanguageId", bean.carLanguageId ?: "")
            .addFormDataPart("carModelSourceVersion", bean.carModelSourceVersion ?: "")
            .addFormDataPart("mainCarVersion", bean.mainCarVersion ?: "")
            .addFormDataPart("linkCarVersion", bean.linkCarVersion ?: "")
            .addFormDataPart("vin", bean.vin ?: "")
            .addFormDataPart("phoneBrandName", mobileBean?.brand ?: "")
            .addFormDataPart("phoneModelName", mobileBean?.model ?: "")
            .addFormDataPart("phoneSystemVersion", mobileBean?.phoneVersion ?: "")
            .addFormDataPart("phoneSystemLanguageId", LanguageUtil.getPhoneSystemLanguageId())
            .addFormDataPart("firmwareVersion", bean.firmwareVersion ?: "")
            .addFormDataPart("bootVersion", bean.bootVersion ?: "")
            .addFormDataPart("hardwareVersion", bean.hardwareVersion ?: "")
            .addFormDataPart("uploadType", bean.uploadType ?: "")
            .addFormDataPart("logType", bean.logType ?: "")
            .addFormDataPart("appVersion", mobileBean?.versionName ?: "")
        // The two trailing arguments are isEncryption = true and isNeedToken = false, so this
        // upload does not require a login token.
        uploadFile(UrlConstant.URL_UPLOAD_LOG_FILE_V2, requestBody.build(), null, callback, true, false)
    }

    /**
     * Uses a different field set from uploadLogFileV2 (titleType, appInfo, modelName, carYear,
     * localTime) and leaves both header flags at their default of true.
     */
    fun uploadLogFile(bean: LogFileParamsBean, callback: OnRequestCallback) {
        val file = File(bean.filePath)
        if (!file.exists()) {
            callback.onFailure(null, -1, "Log file not exits", Exception("Log file not exits"))
            return
        }
        var mobileBean =  if (LMS.getInstance() != null && !TextUtils.isEmpty(LMS.getInstance().getMobileInfo())){
            GsonUtils.fromJson(LMS.getInstance().getMobileInfo(), MobileInfoBean::class.java)
        }else{
            null
        }
        // A localTime of 0 is replaced by TimeManager's service time; any other value is sent
        // unchanged. For example, 0 becomes the current server-clock value, and 1700 stays 1700.
        var time = if(bean.localTime == 0L) TimeManager.getInstance().getServiceTime() else bean.localTime;
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("sn", bean.sn ?: "")
            .addFormDataPart("carType", bean.carType ?: "")
            .addFormDataPart("problem", bean.problem ?: "")
            .addFormDataPart("remark", bean.remark ?: "")
            .addFormDataPart("submitUserName", bean.submitUserName ?: "")
            .addFormDataPart("otherDescription", bean.otherDescription ?: "")
            .addFormDataPart("logGenerationTime", bean.logGenerationTime ?: "")
            .addFormDataPart("file", file.name, RequestBody.create("text/plain".toMediaTypeOrNull(), file))
            .addFormDataPart("titleType", bean.titleType ?: "")
            .addFormDataPart("carSoftCode", bean.carSoftCode ?: "")
            .addFormDataPart("carBrandName", bean.carBrandName ?: "")
            .addFormDataPart("carModelPath", bean.carModelPath ?: "")
            .addFormDataPart("carLanguageId", bean.carLanguageId ?: "")
            .addFormDataPart("carModelSourceVersion", bean.carModelSourceVersion ?: "")
            .addFormDataPart("mainCarVersion", bean.mainCarVersion ?: "")
            .addFormDataPart("linkCarVersion", bean.linkCarVersion ?: "")
            .addFormDataPart("vin", bean.vin ?: "")
            .addFormDataPart("firmwareVersion", bean.firmwareVersion ?: "")
            .addFormDataPart("bootVersion", bean.bootVersion ?: "")
            .addFormDataPart("hardwareVersion", bean.hardwareVersion ?: "")
            .addFormDataPart("uploadType", bean.uploadType ?: "")
            .addFormDataPart("logType", bean.logType ?: "")
            .addFormDataPart("phoneSystemLanguageId", LanguageUtil.getPhoneSystemLanguageId())
            .addFormDataPart("phoneBrandName", mobileBean?.brand ?: "")
            .addFormDataPart("phoneModelName", mobileBean?.model ?: "")
            .addFormDataPart("phoneSystemVersion", mobileBean?.phoneVersion ?: "")
            .addFormDataPart("appVersion", mobileBean?.versionName ?: "")
            .addFormDataPart("appInfo", bean.appInfo ?: "")
            .addFormDataPart("modelName", bean.modelName ?: "")
            .addFormDataPart("carYear", bean.carYear ?: "")
            .addFormDataPart("localTime", "$time")
        uploadFile(UrlConstant.URL_UPLOAD_LOG_FILE, requestBody.build(), null, callback)
    }



    /**
     * Sends the single file as image/jpeg and puts the business id, business type and product type
     * in the query string rather than in form fields.
     */
    fun uploadReportFile(bean: UploadReportFileRequest, callback: OnRequestCallback) {
        val file = File(bean.file)
        if (!file.exists()) {
            callback.onFailure(null, -1, "Log file not exits", Exception("Log file not exits"))
            return
        }
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create("image/jpeg".toMediaTypeOrNull(), file))
        val map = HashMapUtil.Builder()
            .put("businessId", bean.businessId.toString())
            .put("businessType", bean.businessType.toString())
            .put("productType", bean.productType.toString())
            .build()
        uploadFile(
            UrlConstant.URL_UPLOAD_FILE, requestBody.build(), map, callback
        )
    }

    /**
     * The URL is checked on the caller's thread, so a bad URL fails synchronously. Only the send
     * itself moves to IO. Null flags default to true for both "isSign" and "isNeedLogin".
     */
    fun uploadFile(
        url: String, requestBody: MultipartBody,
        params: Map<String, String>? = null,
        callback: OnRequestCallback? = null, isEncryption: Boolean? = null,
        isNeedToken: Boolean? = null
    ) {
        val requestBuilder = Request.Builder().apply {
            addHeader("isSign", (isEncryption ?: true).toString())
            addHeader("isNeedLogin", (isNeedToken ?: true).toString())
        }
        val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
        urlBuilder?.apply {
            params?.forEach {
                addQueryParameter(it.key, it.value)
            }
        }
        if (urlBuilder == null) {
            log("url 异常, 中断请求")
            callback?.onFailure(null, -1, "URL not match...", Exception("URL not match..."))
            return
        }

        launch(Dispatchers.IO) {
            UMEventUtils.setHttpTimeDCEvent(url, 0)
            val request = requestBuilder.url(urlBuilder.build()).post(requestBody)
                .build()
            doRequest(url, request, callback)
        }
    }


    /**
     * Every request method ends here. The result reaches the callback on Main as onFailure, or as
     * onResponseNew followed by onResponse or onFailure.
     */
    private fun doRequest(url: String, request: Request, callback: OnRequestCallback?) {
        // The client is taken at call time, so a later init or updateSocketFactory does not affect
        // this call.
        val client = getOrCreateClient()
        log("网络模型：${client.socketFactory}")
        val call = client.newCall(request)
        // Hands the Call to the caller before it is enqueued, so it can be cancelled. This runs on
        // the IO thread.
        callback?.onCancelable(call)
        call.enqueue(object: Callback{
            override fun onFailure(call: Call, e: IOException) {
                launch(Dispatchers.Main) {
                    e.printStackTrace()
                    UMEventUtils.setHttpTimeDCEvent(url, 1)

                    // Maps the exception to a callback code. For example, a SocketTimeoutException
                    // gives 100001, an HttpException gives its own code, and any other IOException
                    // gives -1000.
                    val code = when (e) {
                        is HttpException -> {
                            e.code
                        }

                        is SocketTimeoutException -> {
                            100001
                        }

                        else -> {
                            -1000
                        }
                    }

                    callback?.onFailure(call, code, e.message, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Read on the OkHttp thread. A read failure is kept in the Result, and getOrThrow
                // later rethrows it inside the try, where it becomes a 500 failure.
                val bodyResult = runCatching { response.body?.string() }
                launch(Dispatchers.Main) {
                    try {
                        UMEventUtils.setHttpTimeDCEvent(url, 1)

                        // Runs on Main because it may show a dialog. Its result is not used here.
                        validateTime(url)

                        var responseBody = response.body
                        // A response body can be read only once, so it is read on the OkHttp
                        // thread before the hop to Main and every later step reuses that string.
                        val bodyString = bodyResult.getOrThrow()

                        var requestUrl = call.request().url.toString()
                        // The last request time is updated only when the body is non-empty, the
                        // HTTP status is not 401, and the URL is not the server-time endpoint. The
                        // time comes from TimeManager's service time, not the phone clock.
                        if(!bodyString.isNullOrEmpty() && response.code != 401){  //获取最新请求成功的时间
                            if(!requestUrl.contains(UrlConstant.GET_SERVICE_TIME_URL)){
                                lastRequestTime = TimeManager.getInstance().getServiceTime()
                            }
                        }

                        // Any URL containing the refresh path skips parsing. onResponse gets the
                        // raw body with code 2000, and onResponseNew is not called.
                        if(url.contains(UrlConstant.URL_REFRESH_TOKEN)){
                            callback?.onResponse(call, response.code, 2000, bodyString);
                            return@launch;
                        }
                        // A null body is parsed as "{}". A body that is not JSON throws here and
                        // ends in the 500 failure below.
                        val bodyJson = JSON.parseObject(bodyString ?: "{}", ResponseBean::class.java)
                        // Null data and msg become empty strings, so the JSON later re-serialized
                        // for onResponse carries "" rather than omitting them.
                        bodyJson.data = bodyJson.data ?: ""
                        bodyJson.msg = bodyJson.msg ?: ""
                        // the server's time each answer carries, which the server-time check reads, and its
                        // gap to the phone's clock, which validateTime reads on the next answer
                        bodyJson.serverTime?.toLongOrNull()?.let {
                            LMS.getInstance().updateDBTime(it)
                            timeInterval = Math.abs(it - System.currentTimeMillis())
                        }
                        // onResponseNew always gets the raw body. onResponse later gets Gson's
                        // re-serialization of the ResponseBean, which holds only the fields that
                        // class declares.
                        callback?.onResponseNew(call, response.code, bodyJson.code, bodyString)

                        if (bodyJson.code == 2000) {
                            UMEventUtils.setHttpDCEvent(url)
                        } else {
                            // For non-2000 codes, the request body is written again into a buffer
                            // so it can be reported with the response. This uses the content
                            // type's charset, or UTF-8 when there is none, and happens only when
                            // the buffer looks like plain text.
                            val requestBody = request.body
                            val buffer = Buffer()
                            requestBody?.writeTo(buffer)
                            var charset: Charset = StandardCharsets.UTF_8
                            val contentType = requestBody?.contentType()
                            if(contentType != null) charset = contentType.charset(charset) ?: charset
                            if (LogInterceptor.isPlaintext(buffer)) {
                                UMEventUtils.setHttpDCEvent(url, buffer.readString(charset), bodyString)
                            }
                            log("$url\n$bodyString")
                        }
                        // The business 401 from the JSON code, not the HTTP status, goes to
                        // onFailure. Every other code, including other errors, goes to onResponse.
                        if (bodyJson.code == 401) {
                            callback?.onFailure(call, bodyJson.code, bodyJson.msg, Exception("Code:401 Msg:${bodyJson.msg}"))
                        } else {
                            callback?.onResponse(call, response.code, bodyJson.code, GsonUtils.toJson(bodyJson))
                        }
                    } catch (e: Exception) {
                        // Also catches exceptions thrown by onResponseNew or onResponse. In that
                        // case onFailure with 500 can follow a response callback that already ran.
                        callback?.onFailure(call, 500, e.message, Exception("Code:500 Msg:${e.message}"))
                    }
                }
            }
        })

    }

    /**
     * Matches the two exempt URLs by exact equality against the URL the caller passed. It shows
     * the dialog only if the user is logged in, the gap exceeds 50000 ms, it has not been shown
     * before, and an activity is current. With no activity, the flag stays false and a later
     * response tries again. Returns true only when the dialog is shown.
     */
    fun validateTime(url: String): Boolean{
        if(url != UrlConstant.URL_USER_STATEMENT && url != UrlConstant.GET_SERVICE_TIME_URL && !mIsCheckTime && LMS.getInstance().isLogin() && timeInterval > 50000){
            var currActivity: Context? = SystemUtil.getCurrentActivity();
            if(currActivity != null){
                var dialog = VciClassicDialog(currActivity);
                dialog.setTitleGone()
                dialog.setMessage(currActivity.getString(R.string.correct_time_tips), 3);
                dialog.setRightListener(R.string.lms_app_ok, null);
                dialog.show();
                mIsCheckTime = true;
                return true;
            }
        }
        return false;
    }
    /**
     * The fast path reads the volatile field without locking. The check is repeated inside
     * clientLock so that concurrent first calls build only one client.
     */
    private fun getOrCreateClient() = mOkHttpClient ?: run {
            synchronized(clientLock) {
                mOkHttpClient ?: createClient().also { mOkHttpClient = it }
            }
        }

    /**
     * Blocks the calling thread for the whole network call, up to the refresh client's 3-second
     * timeouts. Inside the monitor, it reuses a refresh still in progress or creates a new one.
     * Only the thread that created the task runs it.
     */
    fun refreshToken(refreshToken: String): String? {
        var started: FutureTask<String?>? = null
        val future = synchronized(this) {
            val isRefresh =
                mRefreshTokenFuture != null && !(mRefreshTokenFuture!!.isDone)
            log("refreshToken   是否在刷新= $isRefresh")

            if (!isRefresh) {
                mRefreshTokenFuture = FutureTask<String?>(Callable<String?> {
                    return@Callable realRefreshToken(refreshToken)
                })
                started = mRefreshTokenFuture
            }
            mRefreshTokenFuture
        }
        // Run outside the monitor, so other callers can take the lock, see the task is not done,
        // and wait in get() for the same token.
        started?.run();
        // Every waiting caller receives the same result. realRefreshToken catches all Throwables,
        // so failures come back as null rather than as an ExecutionException.
        return future?.get();
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun refreshTokenCallBack(refreshToken: String, callback: TokenCallback) {
        val isRefresh =
            mRefreshTokenFuture != null && !(mRefreshTokenFuture!!.isDone)
        log("refreshToken 是否在刷新= $isRefresh")
        if (!isRefresh) {
            mRefreshTokenFutureCallBack = FutureTask<String?>(Callable<String?> {
                realRefreshToken(refreshToken, callback).toString()
            })
            mRefreshTokenFutureCallBack?.run();
        } else {
            callback.onTokenReceived(mRefreshTokenFuture?.get())
        }
    }


    /**
     * POSTs an empty body to the refresh URL, with scope, grant_type and the refresh token as
     * query parameters. On success it saves the new tokens and returns the access token. A missing
     * token or any Exception logs the user out and yields null. An unparsable refresh URL returns
     * null without logging out.
     */
    private fun realRefreshToken(refreshToken: String): String? {
        log("realRefreshToken  实际刷新方法")
        val request = Request.Builder()
        val url: HttpUrl = UrlConstant.URL_REFRESH_TOKEN.toHttpUrlOrNull() ?: return null
        val builder = url.newBuilder()
        builder.addQueryParameter("scope", "server")
            .addQueryParameter("grant_type", "refresh_token")
            .addQueryParameter("refresh_token", refreshToken)
        try {
            try {
                request.addHeader("isSign", "true")
                request.addHeader("isNeedLogin", "false")
                val requestBody = RequestBody.create(null, "")
                // execute() is synchronous, which is why refreshToken blocks its caller.
                val response: Response? =
                    getMRefreshTokenClient()?.newCall(request.url(builder.build()).post(requestBody).build())?.execute();
                val loginInfoJson: String? = response?.body?.string()
                log("realRefreshToken  获取用户信息")
                val loginInfo: LoginInfo? = GsonUtils.fromJson(loginInfoJson, LoginInfo::class.java)
                // A response with no access_token counts as failure and ends the session.
                if (loginInfo == null || loginInfo.access_token.isNullOrEmpty()) {
                    log("realRefreshToken  获取用户信息失败")
                    LMS.getInstance().logout();
                    return null
                } else {
                    var accountMap = LMS.getInstance().getLocalUserInfo();
                    accountMap.token = loginInfo.access_token;
                    accountMap.refreshToken = loginInfo.refresh_token;
                    accountMap.expiresIn = loginInfo.expires_in;
                    LMS.getInstance().updatePersonData(accountMap);
                    // Stored under these exact key strings, with the refresh time taken from the
                    // server clock rather than the phone clock.
                    LMS.getInstance().getAccountManagerHelper().setAccountDataByKey("TOKEN", loginInfo.access_token, true)
                    LMS.getInstance().getAccountManagerHelper().setAccountDataByKey("REFRESH_TOKE", loginInfo.refresh_token, true)
                    LMS.getInstance().getAccountManagerHelper().setAccountDataByKey("LAST_REFRESH_TOKEN_TIME", TimeManager.getInstance().getServiceTime().toString(), true)
                }
                return loginInfo.access_token
            } catch (ignored: java.lang.Exception) {
                log("realRefreshToken  Exception---==" + ignored.message)
                LMS.getInstance().logout()
                return null
            }
        } catch (ignored: Throwable) {
            // any other failure is swallowed and yields no token
        }
        return null
    }


    /**
     * The callback fires exactly once on every path. On a bad URL it fires synchronously with
     * null. Otherwise it fires on an OkHttp thread: null after a network failure or a missing
     * token (both of which log out), or the new access token on success.
     */
    private fun realRefreshToken(refreshToken: String, callback: TokenCallback) {
        log("refreshToken  实际刷新方法")
        val request = Request.Builder()
        val url: HttpUrl = UrlConstant.URL_REFRESH_TOKEN.toHttpUrlOrNull() ?: run {
            callback.onTokenReceived(null)
            return
        }
        val builder = url.newBuilder()
        builder.addQueryParameter("scope", "server")
            .addQueryParameter("grant_type", "refresh_token")
            .addQueryParameter("refresh_token", refreshToken)
        request.addHeader("isSign", "true")
        request.addHeader("isNeedLogin", "false")
        val requestBody = RequestBody.create(null, "")
        getMRefreshTokenClient()?.newCall(request.url(builder.build()).post(requestBody).build())?.enqueue(object: Callback{
            override fun onFailure(call: Call, e: IOException) {
                log("refreshToken  异常  " + e.message + "  ")
                LMS.getInstance().logout();
                callback.onTokenReceived(null)
            }
            override fun onResponse(call: Call, response: Response) {
                var loginInfoJson: String = "";
                var token: String? = null
                try {
                    try {
                        loginInfoJson = response.body?.string() ?: ""
                        val loginInfo: LoginInfo? = GsonUtils.fromJson(loginInfoJson, LoginInfo::class.java)
                        if (loginInfo != null && !loginInfo.access_token.isNullOrEmpty()) {
                            var accountMap = LMS.getInstance().getLocalUserInfo();
                            accountMap.token = loginInfo.access_token;
                            accountMap.refreshToken = loginInfo.refresh_token;
                            accountMap.expiresIn = loginInfo.expires_in;
                            LMS.getInstance().updatePersonData(accountMap);
                            LMS.getInstance().getAccountManagerHelper().setAccountDataByKey("TOKEN", loginInfo.access_token, true)
                            LMS.getInstance().getAccountManagerHelper().setAccountDataByKey("REFRESH_TOKE", loginInfo.refresh_token, true)
                            LMS.getInstance().getAccountManagerHelper().setAccountDataByKey("LAST_REFRESH_TOKEN_TIME", TimeManager.getInstance().getServiceTime().toString(), true)
                            token = loginInfo.access_token
                        } else {
                            LMS.getInstance().logout();
                        }
                    } catch (exception:Exception){
                        LMS.getInstance().logout();
                    }
                } catch (e: Throwable) {
                    // A non-Exception Throwable delivers "" rather than null, and then propagates,
                    // so the onTokenReceived call at the end is skipped.
                    callback.onTokenReceived("")
                    throw e
                }
                callback.onTokenReceived(token);
            }})
    }

    /**
     * The server-clock time of the last response that counted as successful, set by doRequest on
     * Main.
     */
    var lastRequestTime:Long = 0

    /**
     * Receives the new access token, or null or "" when refresh fails.
     */
    interface TokenCallback {
        fun onTokenReceived(token: String?)
    }

    /**
     * Per request: onCancelable runs on IO before sending; the remaining callbacks run on Main. A
     * URL that fails to parse calls onFailure with a null Call on the thread that checked it.
     */
    interface OnRequestCallback {
        /**
         * The default does nothing, so implementers may ignore cancellation.
         */
        fun onCancelable(call: Call) {}
        fun onResponse(call: Call, httpCode: Int, code: Int, body: String?)
        fun onResponseNew(call: Call, httpCode: Int, code: Int, body: String?)
        fun onFailure(call: Call?, code: Int, msg: String?, e: Exception?)
    }
}
