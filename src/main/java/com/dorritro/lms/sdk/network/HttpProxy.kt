/*
 * Sends GET and POST requests through the x.http() client with shared headers, signed query
 * parameters and a bearer token, and reports results to an IResponseCallback. The public get/post
 * overloads fill in defaults and launch on GlobalScope. There the synchronized hasExpired may
 * refresh the token once per 12 hours of service time before getRequest or postRequest builds and
 * sends the request. Bodies that come back go to parseResponseJson, which reads the code on a
 * single-thread scope and calls the callback on the main scope. A code of 401 leads to
 * refreshToken, which posts a synchronous refresh, stores the new tokens and resends once through
 * getRequestAgain or postRequestAgain; their answers are checked by parseRetryResponse so a second
 * 401 fails instead of looping.
 */
package com.dorritro.lms.sdk.network

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.bean.LoginInfo
import com.dorritro.lms.sdk.utils.DateUtils
import com.dorritro.lms.sdk.utils.LanguageUtil
import com.dorritro.lms.sdk.utils.ParamsUtil
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.TimeManager
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.weiget.VciClassicDialog
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.http.HttpMethod
import com.dorritro.lms.sdk.xutils.http.RequestParams
import com.dorritro.lms.sdk.xutils.x

import java.io.UnsupportedEncodingException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.concurrent.Executors

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The constructor is private, so the lazily created companion instance is the only one, and every
 * caller shares the timing fields and flags below.
 */
class HttpProxy private constructor() {
    /**
     * Service time in milliseconds of the last refresh attempt in hasExpired. It starts at 0, so
     * with a real clock the first check after launch passes the 12-hour gate and refreshes.
     */
    var lastRequestTime: Long = 0

    //服务器时间与本地时间的间隔时间
    var timeInterval: Long = 0

    var lastElapsedRealtime: Long = 0

    //是否已提示时间校正
    var mIsCheckTime = false

    //服务器返回最新时间
    var serverTime = ""

    //自动登录
    private var autoLogin = false


    /**
     * Runs on one dedicated thread, so response parsing and the blocking token refresh in
     * refreshToken run one at a time in arrival order. A slow refresh therefore delays the parsing
     * of every other response. SupervisorJob keeps a failed child from cancelling the scope.
     */
    private val responseParseScope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    /**
     * Every callback notification raised from the parse coroutine hops here so it runs on the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    //http请求主类////////////////////////////////////////////////////////////////////////////////
    fun get(url: String, params: RequestParams?, callback: IResponseCallback) {
        get(url, true, params, callback)
    }

    fun get(url: String, isAddToken: Boolean, params: RequestParams?, callback: IResponseCallback) {
        get(url, isAddToken, true, params, callback)
    }

    fun get(url: String, isAddToken: Boolean, isAsJson: Boolean, params: RequestParams?, callback: IResponseCallback) {
        get(url, isAddToken, true, true, isAsJson, params, callback)
    }

    fun get(url: String, isAddToken: Boolean, isCommonHeader: Boolean, isCommonParams: Boolean,
            isAsJson: Boolean, params: RequestParams?, callback: IResponseCallback) {
        // Runs off the main thread because hasExpired can block on a synchronous network call.
        // Since hasExpired is synchronized, concurrent token-carrying requests wait for a single
        // refresh before they are sent.
        GlobalScope.launch {
            // 携带token时先校验token是否需要刷新
            if (isAddToken) {
                // The result is ignored. The request goes out even when the refresh fails or the
                // user is not logged in, with whatever token LMS holds at that point.
                hasExpired()
            }
            getRequest(url, isAddToken, isCommonHeader, isCommonParams, isAsJson, params, callback)
        }
    }

    fun post(url: String, params: RequestParams?, callback: IResponseCallback) {
        post(url, true, params, callback)
    }

    fun post(url: String, isAddToken: Boolean, params: RequestParams?, callback: IResponseCallback) {
        post(url, isAddToken, true, params, callback)
    }

    fun post(url: String, isAddToken: Boolean, isAsJson: Boolean, params: RequestParams?, callback: IResponseCallback) {
        post(url, isAddToken, true, true, isAsJson, params, callback)
    }

    fun post(url: String, isAddToken: Boolean, isCommonHeader: Boolean, isCommonParams: Boolean,
             isAsJson: Boolean, params: RequestParams?, callback: IResponseCallback) {
        // Same flow as the GET entry point: the token check comes first, then the request is built
        // and sent on the same background coroutine.
        GlobalScope.launch {
            // 携带token时先校验token是否需要刷新
            if (isAddToken) {
                hasExpired()
            }
            postRequest(url, isAddToken, isCommonHeader, isCommonParams, isAsJson, params, callback)
        }
    }

    /**
     * Builds a new RequestParams instead of sending the caller's object. Only the first
     * "from-source" header and the query entries (URL-encoded) are carried over, and the caller's
     * other headers and body params are dropped. A null callback sends nothing and returns null.
     */
    internal fun getRequest(url: String?, isAddToken: Boolean, isCommonHeader: Boolean, isCommonParams: Boolean, isAsJson: Boolean, params: RequestParams?, callback: IResponseCallback?): Callback.Cancelable? {
        callback ?: return null
        val requestParams = RequestParams()
        requestParams.uri = url
        if (params != null && params.headers != null) {
            // Copied before addCommonHeaderParams runs, so that method sees the header and does
            // not add the default from-source.
            val source = params.headers.firstOrNull {it.key == "from-source"}
            source?.let {
                requestParams.addHeader(it.key, it.value
                        as String)
            }
        }
        if (isCommonHeader) {
            addCommonHeaderParams(requestParams, isAddToken)
        }
        if (isCommonParams && params != null) {
            // Signs the caller's params, not requestParams. It must run before the loop below so
            // the sign entries are copied and encoded with the other query entries.
            ParamsUtil.addCommonSignQueryParams(params)
        }
        requestParams.isAsJsonContent = isAsJson
        try {
            // A null params adds no query entries. The catch covers only encoding errors.
            for (entity in params?.queryStringParams.orEmpty()) {
                requestParams.addQueryStringParameter(
                    entity.key,
                    URLEncoder.encode(entity.getValueStrOrEmpty(), "UTF-8")
                )
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        UMEventUtils.setHttpTimeDCEvent(url, 0)
        logRequestParams(requestParams, "get请求")
        // The index syntax calls the client's get(params, callback) operator. requestParams is
        // passed on to parseResponseJson so a 401 retry can resend the same object.
        return x.http()[requestParams, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                parseResponseJson(url, requestParams, result, callback)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                // Network errors reach only the Exception overload of onFail. Cancellation and
                // completion do nothing, so a cancelled request produces no callback.
                callback.onFail(Exception(ex))
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onFinished() {
            }
        }]
    }

    /**
     * Resends the params object built by getRequest with the Authorization header replaced by the
     * new token. It signs again with addCommonSignQueryParams2 and routes the answer to
     * parseRetryResponse rather than parseResponseJson, which stops a refresh loop.
     */
    private fun getRequestAgain(params: RequestParams?, token: String, callback: IResponseCallback?): Callback.Cancelable? {
        callback ?: return null
        params?.setHeader("Authorization", "Bearer $token")
        ParamsUtil.addCommonSignQueryParams2(params)
        UMEventUtils.setHttpTimeDCEvent(params?.uri, 0)
        logRequestParams(params, "get请求")
        return x.http()[params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                parseRetryResponse(params, result, callback)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                callback.onFail(Exception(ex))
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onFinished() {
            }
        }]
    }

    /**
     * Logs under the tag "bcf" with the Authorization value masked. Body content, body params and
     * query params are logged as they are.
     */
    private fun logRequestParams(params: RequestParams?, arg: String?) {
        if (params == null) {
            return
        }
        try {
            TLog.n("bcf", "║-->  " + arg + " " + params.uri)
            TLog.n("bcf", "║ request params:")
            TLog.n("bcf", "║ header:")
            for (entity in params.headers) {
                // 不打印令牌内容
                val value = if (entity.key == "Authorization") "***" else entity.value
                TLog.n("bcf", "║   " + entity.key + " -> " + value)
            }
            TLog.n("bcf", "║ body params:")
            val entities = params.bodyParams
            if (!TextUtils.isEmpty(params.bodyContent)) {
                TLog.n("bcf", "║   " + params.bodyContent)
            }
            for (entity in entities) {
                TLog.n("bcf", "║   " + entity.key + " -> " + entity.value)
            }
            TLog.n("bcf", "║ query params:")
            val queryStringEntities = params.queryStringParams
            for (entity in queryStringEntities) {
                TLog.n("bcf", "║   " + entity.key + " -> " + entity.value)
            }
        } catch (e: Exception) {
            TLog.n("bcf", "数据异常")
        }
    }

    /**
     * 解析数据
     * @param url                  请求的url
     * @param params               请求参数
     * @param responseJson         服务器返回的json数据
     * @param callback             异步回调
     */
    internal fun parseResponseJson(
        url: String?,
        params: RequestParams?,
        responseJson: String?,
        callback: IResponseCallback?
    ) {
        // Runs before the empty check, so even an empty body can bring up the clock dialog when
        // the interval is too large.
        validateTime(url)
        logResponse(url, responseJson)
        try {
            if (TextUtils.isEmpty(responseJson)) {
                // Each failure reaches both onFail overloads, the Exception form first and then
                // message plus code. "-1000" marks a local empty or parse failure rather than a
                // server code.
                callback?.onFail(Exception("Code:-1000 Msg:" + "response is null!"))
                callback?.onFail("response is null!", "-1000")
                return
            }

            //登录的请求特殊处理
            if (UrlConstant.URL_LOGIN == url  || UrlConstant.URL_REFRESH_TOKEN == url) {
                callback?.onResponse(responseJson)
                return
            }

            // From here on, work is queued on the parse thread and this method returns before the
            // callback fires. Parse errors inside are handled by the inner catch, because the
            // outer catch only sees exceptions thrown before the launch.
            responseParseScope.launch {
                // 鉴权失败时刷新token后重新请求
                val code = try {
                    // fastjson's getIntValue gives 0 when "code" is missing, so a body without a
                    // code is delivered as a normal response. A body that is not a JSON object
                    // throws and goes to the catch.
                    JSON.parseObject(responseJson).getIntValue("code")
                } catch (e: Exception) {
                    e.printStackTrace()
                    coroutineScope.launch {
                        callback?.onFail(Exception("Code:-1000 Msg:" + e.message))
                        callback?.onFail(e.message, "-1000")
                    }
                    return@launch
                }
                // For example, {"code":401,"msg":"expired"} triggers a refresh and retry, while
                // {"code":500} reaches onResponse unchanged for the caller to judge.
                if (code == 401) {
                    // Runs on the parse thread. refreshToken posts its failure callbacks to the
                    // main scope itself.
                    refreshToken(params, responseJson, callback)
                } else {
                    coroutineScope.launch {
                        // as HttpProxyRe does: the raw body to onResponseNew, then onResponse
                        responseJson?.let { notifyResponseNew(callback, it) }
                        callback?.onResponse(responseJson)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            callback?.onFail(Exception("Code:-1000 Msg:" + e.message))
            callback?.onFail(e.message, "-1000")
        }

    }

    /**
     * The "200" label is fixed text; this is reached only from onSuccess paths.
     */
    private fun logResponse(url: String?, responseJson: String?) {
        TLog.n("bcf", "║ 200 <-- $url")
        TLog.n("bcf", "║ response :$responseJson")
        TLog.n("bcf", "║ \n\n\n")
    }

    /**
     * Unlike getRequest, this reuses the caller's params object when one is given and mutates it:
     * uri, signature and headers are written onto it. Here signing happens before the common
     * headers are added. A null callback sends nothing and returns null.
     */
    internal fun postRequest(url: String?, isAddToken: Boolean, isCommonHeader: Boolean, isCommonParams: Boolean, isAsJson: Boolean, params: RequestParams?, callback: IResponseCallback?): Callback.Cancelable? {
        callback ?: return null
        val requestParams = params ?: RequestParams()
        requestParams.uri = url
        if (isCommonParams) {
            ParamsUtil.addCommonSignQueryParams(requestParams)
        }
        if (params != null && params !== requestParams && params.headers != null) {
            val source = params.headers.firstOrNull { it.key == "from-source" }
                    source?.let {
                        requestParams.addHeader(it.key, it.value
                                as String)
                    }
        }
        if (isCommonHeader) {
            addCommonHeaderParams(requestParams, isAddToken)
        }

        //post请求是否为json传参
        requestParams.isAsJsonContent = isAsJson
        UMEventUtils.setHttpTimeDCEvent(url, 0)
        logRequestParams(requestParams, "post请求")
        // requestParams goes to parseResponseJson, so a 401 retry resends this same object,
        // caller's object included.
        return x.http().post(requestParams, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                parseResponseJson(url, requestParams, result, callback)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                callback.onFail(Exception(ex))
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onFinished() {
            }
        })
    }

    /**
     * POST version of getRequestAgain: the same token swap, re-signing and retry parsing.
     */
    private fun postRequestAgain(params: RequestParams?, token: String, callback: IResponseCallback?): Callback.Cancelable? {
        callback ?: return null
        params?.setHeader("Authorization", "Bearer $token")
        ParamsUtil.addCommonSignQueryParams2(params)
        logRequestParams(params, "post请求")
        UMEventUtils.setHttpTimeDCEvent(params?.uri, 0)
        return x.http().post(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                parseRetryResponse(params, result, callback)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                callback.onFail(Exception(ex))
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onFinished() {
            }
        })
    }

    /**
     * Anything other than a 401, including a body that fails to parse, goes back through
     * parseResponseJson for normal reporting. That path cannot reach refreshToken again because a
     * 401 is excluded here.
     */
    private fun parseRetryResponse(params: RequestParams?, result: String?, callback: IResponseCallback) {
        val json = try { JSON.parseObject(result) } catch (e: Exception) { null }
        if (json == null || json.getIntValue("code") != 401) {
            parseResponseJson(params?.uri, params, result, callback)
            return
        }
        val msg = json.getString("msg") ?: ""
        // For example, {"code":401,"msg":"denied"} gives onFail(Exception("Code:401 Msg:denied"))
        // and then onFail("denied","401"), called on the client's callback thread.
        callback.onFail(Exception("Code:401 Msg:$msg"))
        callback.onFail(msg, "401")
    }


    /**
     * Called on the parse thread with the body of the 401 response. It returns true only when the
     * refreshed token was stored and a retry was sent; every false path reports the failure
     * through the main scope.
     */
    internal fun refreshToken(params: RequestParams?, responseJson: String?, callback: IResponseCallback?): Boolean {
        TLog.i("bcf", "--refreshToken-1-ThreadName="+Thread.currentThread().getName())
        var errorBean: ResponseBean<*> = ResponseBean<Any>()
        errorBean = JSON.parseObject(responseJson, ResponseBean::class.java)
        // Defaulting to "" keeps failure messages as "Code:401 Msg:" instead of showing "null".
        if (errorBean.msg == null) {
            errorBean.msg = ""
        }

        val url = params?.uri
        // A logged-out user gets the 401 reported with no refresh attempt and no logout.
        if (!LMS.getInstance().isLogin()) {
            coroutineScope.launch {
                callback?.onFail(Exception("Code:401 Msg:" + errorBean.msg))
                callback?.onFail(errorBean.msg, "401")
            }
            return false
        }

        try {
            val helper = LMS.getInstance().accountManagerHelper
            val oldEmail = LMS.getInstance().getLoginName()
            val password = LMS.getInstance().getLoginPass()

            val refreshToken = helper.getAccountDataByKey("REFRESH_TOKE", true)
            val refreshParams = RequestParams()
            refreshParams.addQueryStringParameter("grant_type", "refresh_token")
            refreshParams.addQueryStringParameter("scope", "server")
            refreshParams.addQueryStringParameter("refresh_token", refreshToken)
            refreshParams.uri = UrlConstant.URL_REFRESH_TOKEN
            ParamsUtil.addCommonSignQueryParams(refreshParams)
            refreshParams.isAsJsonContent = true
            // addCommonHeaderParams returns the object it was given, so the result is non-null
            // here. isAddToken is false, so no Bearer header is attached to the refresh call.
            val newParams = addCommonHeaderParams(refreshParams, false)!!

            // Blocks the parse thread until the refresh answers; a thrown error jumps to the catch
            // below, which logs out.
            val loginData = x.http().postSync(newParams, LoginInfo::class.java)

            // 刷新失败时回调失败结果
            if (loginData == null || TextUtils.isEmpty(loginData.access_token) || loginData.user_info == null || TextUtils.isEmpty(
                    loginData.user_info!!.dorritroId
                )
            ) {
                coroutineScope.launch {
                    TLog.i("bcf", "刷新token异常,解析报错")
                    TLog.i("bcf", "--refreshToken-3-ThreadName="+Thread.currentThread().getName())
                    refreshTokenFail(url,errorBean,callback)
                }
               return false
            }

            // Stores the new tokens both in memory and in account data. lastRequestTime is not
            // touched here, so the 12-hour window in hasExpired keeps running independently.
            val userInfo = LMS.getInstance().localUserInfo
            userInfo.setToken(loginData.access_token)
            userInfo.setRefreshToken(loginData.refresh_token)
            userInfo.setExpiresIn(loginData.expires_in)

            LMS.getInstance().updatePersonData(userInfo)

            helper.setAccountDataByKey("TOKEN", loginData.access_token, true)
            helper.setAccountDataByKey("REFRESH_TOKE", loginData.refresh_token, true)
            helper.setAccountDataByKey("LAST_REFRESH_TOKEN_TIME", TimeManager.getInstance().serviceTime.toString() + "",true)

            // The retry reuses the original params object. A 401 on the retry is reported as a
            // failure without another refresh.
            if (params?.method == HttpMethod.POST) {
                postRequestAgain(params, loginData.access_token, callback)
            } else {
                getRequestAgain(params, loginData.access_token, callback)
            }

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            coroutineScope.launch {
                TLog.i("bcf", "--refreshToken-4-ThreadName="+Thread.currentThread().getName())
                refreshTokenFail(url,errorBean,callback)
                TLog.i("bcf", "刷新token异常，" + e.message)
            }

            return false
        }
    }


    /**
     * Reports the 401 to the caller, logs out, and then opens the login screen unless the url
     * contains one of the listed fragments or LMS reports isLoginExists. For example, a url
     * containing "pushTerminal/add" logs out without opening the screen. The url must not be null.
     */
    private fun refreshTokenFail(url: String?, errorBean: ResponseBean<*>, callback: IResponseCallback?) {
        callback?.onFail(Exception("Code:401 Msg:" + errorBean.msg))
        callback?.onFail(errorBean.msg, "401")

        LMS.getInstance().logout()
        if (!url!!.contains("/gateway/authLogin") &&
                !url.contains("gateway/login") &&
                !url.contains("/gateway/adInitiate") &&
                !url.contains("/gateway/authGateway") &&
                !url.contains("/gateway/trackResponse") &&
                !url.contains("/gateway/querySgwRights") &&
                !url.contains("gateway/querySoftExpire") &&
                !url.contains("pushTerminal/remove") &&
                !url.contains("pushTerminal/add") &&
                !LMS.getInstance().isLoginExists
        ) {
            LMS.getInstance().activityLogin()
        }
    }



    /**
     * 添加公共请求头参数
     * @param params    原请求参数
     * @param isAddToken    是否携带token
     */
    fun addCommonHeaderParams(params: RequestParams?, isAddToken: Boolean): RequestParams? {
        if (isAddToken) {
            params?.addHeader("Authorization", "Bearer " + LMS.getInstance().token)
        } else if (params != null && params.uri != null) {
            if (params.uri.endsWith("auth/login")
                || params.uri.endsWith("api/v1/auth/oauth/token") || params.uri.endsWith("platUserPro/quickLogin")
                || params.uri.endsWith("platUserPro/login") || params.uri.endsWith("twoFactorAuth/twoFactorLogin")
            ) {
                params.addHeader("Authorization", "Basic ${Config.DEFAULT_AUTH_TOKEN}")
            }
        }

        params?.addHeader("clientType",Config.CLIENT_TYPE)

        params?.addHeader("language", LMS.getInstance().language)
        // from-source and version are added only when missing, so values the caller set beforehand
        // are kept.
        val source = params?.headers?.firstOrNull { it.key == "from-source" }

        if (source == null) {
            params?.addHeader("from-source", Config.SOURCE_TYPE)
        }

        val version = params?.headers?.firstOrNull { it.key == "version" }

        if (version == null) {
            params?.addHeader("version", Config.API_VERSION)
        }

        // Reads the stored privacy flag, which defaults to false when nothing is stored.
        val readyPrivacyAgreement = SPUtils.getInstance(LMS.mContext).get(Config.KEY_PRIVACY_AGREEMENT, false) as Boolean

        // dorritroId is sent only when the privacy agreement is accepted, a token is requested and
        // the user is logged in.
        if (readyPrivacyAgreement) {
            if (isAddToken) {
                val loginPersionInfo = LMS.getInstance().localUserInfo
                if (LMS.getInstance().isLogin() && loginPersionInfo != null) {
                    params?.addHeader("dorritroId", loginPersionInfo.dorritroId)
                }
            }
        }
        // deviceId is sent only when it is non-empty; languageId, timezone and clientVersion are
        // always added.
        if (!StringUtils.isEmpty(LMS.getInstance().deviceId)) {
            params?.addHeader("deviceId", LMS.getInstance().deviceId)
        }
        params?.addHeader("languageId", LanguageUtil.getLanguageId(LMS.mContext))
        params?.addHeader("timezone", "UTC" + DateUtils.getCurrentTimeZone())
        params?.addHeader("clientVersion", SystemUtil.getAppVersionName(LMS.mContext))

        return params
    }

    /**
     * 校验时间
     * @param url   请求地址
     */
    private fun validateTime(url: String?): Boolean {
        TLog.i("bcf", "时间间隔：   $timeInterval")
        if (url == UrlConstant.URL_USER_STATEMENT || url == UrlConstant.GET_SERVICE_TIME_URL) {   //此接口不校验时间
            return false
        }
        if (mIsCheckTime) { //已显示，则返回
            return false
        }
        if (!LMS.getInstance().isLogin()) { //未登录
            return false
        }
        if (timeInterval > 50 * 1000) { //时间大于误差范围
            // When no activity is in front, the flag stays false, so a later response can still
            // show the dialog.
            val activity = SystemUtil.getCurrentActivity() ?: return false
            val vciClassicDialog = VciClassicDialog(activity)

            with(vciClassicDialog) {
                setTitleGone()
                setMessage(
                    activity.getString(R.string.correct_time_tips),
                    3
                )
                setRightListener(R.string.lms_app_ok, null)
                show()
            }

            mIsCheckTime = true
            return true
        }
        return false
    }

    @Synchronized
    fun hasExpired(): Boolean {

        val isLogin = LMS.getInstance().isLogin()
        TLog.i("bcf", "hasExpired  是否登录= $isLogin")
        // Not being logged in is a plain false; the caller sends its request anyway.
        if (!isLogin) {
            TLog.i("bcf", "自动登录失败：本地无用户信息")
            return false
        }

        try {
            val accountManagerHelper = LMS.getInstance().accountManagerHelper
            val email = LMS.getInstance().getLoginName()
            val password = LMS.getInstance().getLoginPass()
            val refreshToken =
                accountManagerHelper.getAccountDataByKey("REFRESH_TOKE", true)

            // 当前时间
            val now = TimeManager.getInstance().serviceTime / 1000

            // 上次请求时间
            val lastReq = lastRequestTime / 1000

            // 12 * 60 * 60 = 43,200 seconds.
            val exp = 12 * 60 * 60L

            // 如果时间间隔在12小时内，不校验
            if (now - lastReq < exp) {
                TLog.i("bcf", "自动登录：token有效")
                return true
            }

            // 保存本次请求验证的时间
            lastRequestTime = TimeManager.getInstance().serviceTime

            val params = RequestParams()
            params.addQueryStringParameter("grant_type", "refresh_token")
            params.addQueryStringParameter("scope", "server")
            params.addQueryStringParameter("refresh_token", refreshToken)
            params.uri = UrlConstant.URL_REFRESH_TOKEN
            ParamsUtil.addCommonSignQueryParams(params)
            params.isAsJsonContent = true
            val newParams = addCommonHeaderParams(params, false)!!
            // Blocks the GlobalScope worker that called hasExpired until the refresh answers.
            val loginData = x.http().postSync(newParams, LoginInfo::class.java)
            // 同步刷新token
            if (loginData != null && !TextUtils.isEmpty(loginData.access_token)) {
                val userInfo = LMS.getInstance().localUserInfo
                // The bundle pairs the new tokens with the stored login name and password.
                // LOGIN_TIME uses the device clock, while the 12-hour check uses service time.
                val bundle = Bundle()
                bundle.putString("EMAIL", email)
                bundle.putString("TOKEN", loginData.access_token)
                bundle.putString("PASS", password)
                bundle.putString("REFRESH_TOKE", loginData.refresh_token)
                bundle.putString(
                    "TOKEN_EXPIRES",
                    loginData.expires_in.toString() + ""
                )
                bundle.putString("SCOPE", loginData.scope)
                bundle.putString("LICENSE", loginData.license)
                bundle.putString("USER_ID", LMS.getInstance().userID)
                bundle.putString("DORRITRO_ID", LMS.getInstance().dorritroId)
                bundle.putString(
                    "LOGIN_TIME",
                    System.currentTimeMillis().toString() + ""
                )
                bundle.putString(
                    "LOGIN_TYPE",
                    LMS.getInstance().loginAccountType.toString() + ""
                )

                // Checked again after the network wait, so a logout that happened in the meantime
                // leaves nothing stored.
                if (!LMS.getInstance().isLogin()) {
                    return false
                }
                // The account data is written twice: under the login name and under the default
                // account name with an empty password. If either write fails, the method falls
                // through to false without logging out.
                val result = accountManagerHelper.addAccountExplicitly(bundle, email, password)
                val defaultResult = accountManagerHelper.addAccountExplicitly(bundle, Config.KEY_DEFAULT_ACCOUNT_NAME, "")

                if (result && defaultResult) {
                    TLog.i("bcf", "自动登录成功：" + email)
                    if (userInfo != null) {
                        LMS.getInstance().accountManagerHelper.updatePersonData(userInfo)
                    }
                    return true
                }
            } else {
                // A response with no access_token logs the user out; a thrown error other than a
                // network failure does the same.
                LMS.getInstance().logout()
                TLog.i("bcf", "自动登录异常,解析报错")
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is SocketTimeoutException && e !is UnknownHostException && e !is SocketException) {
                LMS.getInstance().logout()
            }
            TLog.i("bcf", "自动登录异常，" + e.message)
        }

        return false

    }

    companion object {

        /**
         * Created on first access under a lock, so every caller shares the single instance and its
         * state.
         */
        val instant: HttpProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpProxy()
        }

    }

}
