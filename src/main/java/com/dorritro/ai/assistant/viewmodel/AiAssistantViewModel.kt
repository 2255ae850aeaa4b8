/*
 * Backs the AI assistant screen by sending requests through HttpProxy for base info, normal,
 * special and XML answers, translations, likes and quota. Results go back to the screen either
 * through LiveData fields or through callbacks passed in by the caller. Chat history is stored per
 * logged-in user through aiDao and is read back one page at a time. remainingLD is updated by
 * several different responses. The translation counters are reset by translateAll and then filled
 * in by translateOne, so translateOne must only run after that reset. hasLoadPage is read and
 * advanced only while historyMutex is held.
 */
package com.dorritro.ai.assistant.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.ai.assistant.bean.RemainingBean
import com.dorritro.ai.assistant.bean.http.AnswerNormal
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.bean.http.GuideAndBasic
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.constant.ServerUrl
import com.dorritro.ai.assistant.db.DatabaseUtil
import com.dorritro.ai.assistant.db.entity.AiImEntity
import com.dorritro.ai.assistant.db.entity.AiPageEntity
import com.dorritro.ai.assistant.extension.formatData
import com.dorritro.ai.assistant.util.FlavorUtil
import com.dorritro.ai.assistant.util.xml.CoroutineHelper
import com.dorritro.ai.assistant.util.xml.XMLFileUtil
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.network.ResponseBean
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The Application is kept as context and is also used to build aiDao. Coroutines started on
 * viewModelScope are cancelled when the ViewModel is cleared. The download tasks in downloadLoop
 * run in their own scope and are not cancelled that way.
 */
class AiAssistantViewModel(val context: Application): AndroidViewModel(context) {
    /**
     * getErrorStatus maps NOT_NETWORK and SERVICE_CODE to load statuses. PAGE_COUNT is the number
     * of sessions requested for each history page.
     */
    companion object {
        /** 网络不可用 */
        private const val NOT_NETWORK = -1
        /** 服务端拒绝 */
        private const val SERVICE_CODE = -90000
        /** 充值错误码 */
        const val RECHARGE_CODE = 69015

        /** 分页加载个数 */
        const val PAGE_COUNT = 15
    }

    /** 剩余次数信息LiveData */
    internal val remainingLD = MutableLiveData<RemainingBean>()
    /** 基础信息LiveData */
    internal val baseInfoLD = MutableLiveData<GuideAndBasic>()
    /**
     * 已下载资源缓存池
     * Key: 资源路径的"不变部分"（用于识别同一个文件）
     * Value: 正在进行的下载任务（Deferred），或下载完成后的 XML 缓存文件路径
     */
    private val downloadCache = ConcurrentHashMap<String, Any>()

    /**
     * Returns the local path of the last XML file in a chain of linked files. It downloads the
     * file at url and parses its resource collection. If the collection has exactly one entry and
     * that entry's key contains "LINK", the linked file is downloaded the same way, and so on.
     * While a file is downloading, its cache entry holds the Deferred. After it finishes, the
     * entry holds the path, so callers asking for the same file share one download.
     */
    private suspend fun downloadLoop(url: String, context: Context): String {
        // 1. 提取资源的唯一标识（去掉 URL 中的 Query 签名部分）
        val staticUrlKey = extractOssStaticKey(url)

        // The key drops the query, so repeat requests for one object with different signatures
        // share a single cache entry.
        Log.d("downloadLoop", "资源唯一 Key：$staticUrlKey，原始 URL：$url")

        // 2. 检查缓存：如果这个文件正在下载或已经下完
        val cachedResult = downloadCache[staticUrlKey]
        // Fast path: a finished download returns its stored path without creating a new task.
        if (cachedResult is String) {
            Log.d("downloadLoop", "资源 $staticUrlKey 已缓存，直接返回路径：$cachedResult")
            return cachedResult
        } else if (cachedResult is Deferred<*>) {
            // Another caller already started this download, so this caller waits on the same task
            // instead of starting a second one.
            Log.d("downloadLoop", "资源 $staticUrlKey 正在下载，等待完成...")
            // await rethrows the task's exception, so every waiter sees the same failure.
            return cachedResult.await() as String
        }

        // 3. 开启下载任务逻辑
        val downloadTask = downloadCache.computeIfAbsent(staticUrlKey) {
            // computeIfAbsent is atomic, so callers that all get past the checks above still end
            // up with a single Deferred for the key. The async starts right away on the IO
            // dispatcher in a fresh CoroutineScope, not in the caller's scope.
            CoroutineScope(Dispatchers.IO).async {
                try {
                    // 执行下载并解析
                    val currentXmlPath = CoroutineHelper.downloadXml(url, context)
                    // The file stream is opened and parsed on the IO dispatcher.
                    val resourceCollection = withContext(Dispatchers.IO) {
                        XMLFileUtil.getResourceCollection(FileInputStream(File(currentXmlPath)))
                    }

                    // Only a collection with exactly one entry can be a link. For example, a
                    // single entry whose key contains "LINK" and whose value is "abc" yields
                    // "abc". A two-entry collection yields null, so the current file is the final
                    // one.
                    val linkId = if (resourceCollection.size != 1) {
                        null
                    } else {
                        resourceCollection.entries.firstOrNull { it.key.contains("LINK") }?.value
                    }

                    // 递归处理子层级
                    val finalPath = if (linkId == null) {
                        currentXmlPath
                    } else {
                        // The link id is turned into a download URL, then the method recurses. The
                        // linked file gets its own cache key, so a child file shared by several
                        // parents is downloaded once.
                        val downloadUrl = CoroutineHelper.getDownUrlByFileName(linkId!!)
                        downloadLoop(downloadUrl, context) ?: currentXmlPath
                    }

                    // 4. 下载完成后更新缓存状态，存入最终路径字符串
                    downloadCache[staticUrlKey] = finalPath
                    Log.d("downloadLoop", "资源 $staticUrlKey 下载完成，路径：$finalPath")
                    finalPath
                } catch (e: Exception) {
                    // 出错移除缓存，方便后续重试
                    downloadCache.remove(staticUrlKey)
                    Log.e("downloadLoop", "资源 $staticUrlKey 下载失败", e)
                    throw e
                }
            }
        }

        // Awaits whichever task computeIfAbsent returned: either this caller's task or one
        // registered a moment earlier by another caller.
        return (downloadTask as Deferred<String>).await()
    }

    /**
     * 从完整的 OSS URL 中抽取稳定的标识部分：协议 + Host + Path
     */
    private fun extractOssStaticKey(fullUrl: String): String {
        return try {
            val u = URL(fullUrl)
            // 组合协议、Host 和 Path，彻底忽略 Query (Signature)
            "${u.protocol}://${u.host}${u.path}"
        } catch (e: Exception) {
            // When parsing fails, the full string including its query becomes the key, so such
            // URLs are only shared on an exact match.
            fullUrl // 如果解析失败，降级使用原 URL
        }
    }



    /** 分页历史数据 */
    internal var pageListLD = MutableLiveData<Pair<Int, List<AiItem>>>()
    /** 已加载的历史分页数 */
    private var hasLoadPage = 0
    /** 历史分页查询互斥锁 */
    private val historyMutex = Mutex()
    /** 是否有历史记录 */
    internal val historyLD = MutableLiveData<Boolean>()

    /** 翻译成功数量 */
    private var successCount = 0
    /** 翻译失败数量 */
    private var failCount = 0
    /** 翻译总数量 */
    private var totalCount = 0
    /** 翻译结果 */
    internal val transResultLD = MutableLiveData<Pair<Int, Int>>()

    /**
     * 翻译单条消息，结果计入批量翻译的成功/失败数量
     */
    private fun translateOne(checkData: FaultCodeData, languageId: String, aiItem: AiItem) {
        // Builds one TransTarget for each text to translate. For GUIDE items, that is each
        // question title, and null titles are skipped by continue. For ANSWER_NORMAL items, it is
        // the answer text. onFail(Exception) and every path through onResponse add one to either
        // successCount or failCount. Whichever result brings their sum up to totalCount publishes
        // the batch outcome.
        val sourceBean = mutableListOf<TransTarget>()

        when (aiItem.itemType) {
            ItemType.GUIDE -> {
                for (question in aiItem.questionList) {
                    sourceBean.add(TransTarget(question.title ?: continue))
                }
            }
            ItemType.ANSWER_NORMAL -> {
                sourceBean.add(TransTarget(aiItem.answerText))
            }
            else -> {}
        }

        // The body carries sn, softCode, the target language id and the list of texts.
        val transParams = RequestParams().apply {
            addBodyParameter("sn", checkData.sn)
            addBodyParameter("softCode", checkData.softCode)
            addBodyParameter("targetId", languageId)
            addBodyParameter("content", sourceBean)
        }
        HttpProxy.instant.post(ServerUrl.INSTANCE.translate, transParams, object : IResponseCallback {
            override fun onFail(e: Exception) {
                failCount++

                if (successCount + failCount == totalCount) {
                    transResultLD.value = Pair(successCount, totalCount)
                }
            }

            override fun onResponse(result: String?) {
                try {
                    val fromJson = ResponseBean.convertCommonBean(result, null)
                    // 2000 is the only response code treated as success throughout this class.
                    if (fromJson.code == 2000) {
                        val transResultBeanList = JSON.parseArray(fromJson.data).toJavaList(TransResult::class.java)
                        if (aiItem.itemType == ItemType.GUIDE) {
                            // Translations are matched to questions by position. A count mismatch
                            // is counted as a failure, and transQuestionList is left unchanged.
                            if (transResultBeanList.size == aiItem.questionList.size) {
                                successCount++
                                val questionList =
                                    ArrayList<GuideAndBasic.QuestionBean>(aiItem.questionList.size)
                                for (index in 0 until transResultBeanList.size) {
                                    // Each replacement keeps the original question id and takes
                                    // the translated title, or the literal text "null" when the
                                    // service returned none. questionList itself is not modified.
                                    val beanClass = GuideAndBasic.QuestionBean().apply {
                                        id = aiItem.questionList[index].id
                                        title =
                                            transResultBeanList[index].translatedText ?: "null"
                                    }
                                    questionList.add(beanClass)
                                }
                                aiItem.transQuestionList = questionList
                            } else {
                                failCount++
                            }
                        } else {
                            // Only the first result is used for a normal answer. A missing or null
                            // translation counts as a failure.
                            if (transResultBeanList.isNotEmpty() && transResultBeanList[0].translatedText != null) {
                                successCount++
                                aiItem.transAnswerText = transResultBeanList[0].translatedText
                            } else {
                                failCount++
                            }
                        }
                    } else {
                        failCount++
                    }
                } catch (e: Exception) {
                    failCount++
                }

                // Same completion check as in onFail. It runs once per response, after that
                // response has been counted.
                if (successCount + failCount == totalCount) {
                    transResultLD.value = Pair(successCount, totalCount)
                }
            }

        })
    }

    /**
     * 检查是否有历史记录
     */
    internal fun checkHasHistory() {
        // Counts stored sessions for the current user id on the IO dispatcher. An empty id is used
        // when logged out. historyLD receives true when at least one session exists.
        viewModelScope.launch {
            val historyCount = withContext(Dispatchers.IO) {
                aiDao.queryTimeCount(if (LMS.getInstance().isLogin()) {
                    LMS.getInstance().getLocalUserInfo()?.dorritroId ?: ""
                } else ""
                )
            }
            historyLD.postValue(historyCount > 0)
        }
    }

    /**
     * Property initializers run in declaration order while the object is constructed. aiDao is
     * therefore set before any method that uses it can be called.
     */
    private val aiDao = DatabaseUtil.getInstance(context).getAiDao()

    /**
     * 获取基础信息
     */
    internal fun getBaseInfo(context: Context, faultCodeData: FaultCodeData, error: (LoadStatus) -> Unit) {
        // Without a connection, the caller immediately gets ERROR_NOT_NETWORK and no request is
        // sent.
        if (!NetworkUtil.isConnected(context)) {
            error(getErrorStatus(NOT_NETWORK))
            return
        }

        val params = RequestParams()
        // The TC flavor sends an empty JSON body. Other flavors send the vehicle and fault fields,
        // adding each nullable one only when it is present.
        if (FlavorUtil.isTc()) {
            params.bodyContent = "{}"
        } else {
            faultCodeData.carBrandDetailName?.let { params.addBodyParameter("carBrandDetailName", it) }
            faultCodeData.carYear?.let { params.addBodyParameter("carYear", it) }
            faultCodeData.carModelDetailName?.let {
                params.addBodyParameter("carModelDetailName", it)
            }
            faultCodeData.softCode?.let { params.addBodyParameter("softCode", it) }
            params.addBodyParameter("faultCode", faultCodeData.faultCode)
            params.addBodyParameter("componentLocation", faultCodeData.troubleDesc)
        }

        // The boolean argument is false only for the TC flavor while logged out.
        HttpProxy.instant.post(ServerUrl.INSTANCE.baseInfo, LMS.getInstance().isLogin() || !FlavorUtil.isTc(), params, object : IResponseCallback {
            // Exception failures are ignored here. Only the string-code failure below reports to
            // the caller.
            override fun onFail(e: Exception) {
                // do nothing
            }

            override fun onFail(errStr: String?, errCode: String?) {
                // A null or non-numeric errCode becomes SERVICE_CODE, which maps to ERROR_SERVICE.
                // For example, "100001" maps to ERROR_TIMEOUT.
                val errorStatus = getErrorStatus(errCode?.toIntOrNull() ?: SERVICE_CODE)
                error.invoke(errorStatus)
            }

            override fun onResponse(result: String?) {
                try {
                    val resultBean = ResponseBean.convertCommonBean(result, null)
                    if (resultBean.code == 2000) {
                        // The data is parsed twice. The second parse reads
                        // isProfessionalInformation from the raw object as a string and overwrites
                        // whatever the bean mapping put there.
                        val guideBasicBean = JSON.parseObject(resultBean.data, GuideAndBasic::class.java)
                        guideBasicBean.isProfessionalInformation =
                            JSON.parseObject(resultBean.data).getString("isProfessionalInformation")
                        // baseInfoLD is set before remainingLD. Both use setValue, which LiveData
                        // permits only on the main thread.
                        baseInfoLD.value = guideBasicBean
                        remainingLD.value = RemainingBean(guideBasicBean)
                    } else {
                        error(getErrorStatus(resultBean.code))
                    }
                } catch (e: Exception) {
                    // Any parse failure is reported as -1000, which maps to ERROR_LOAD_DATA.
                    error(getErrorStatus(-1000))
                }
            }

        })

    }

    /**
     * Converts a code to a LoadStatus. -1000 gives ERROR_LOAD_DATA, -1 gives ERROR_NOT_NETWORK and
     * 100001 gives ERROR_TIMEOUT. -90000 and any unlisted code, including RECHARGE_CODE, give
     * ERROR_SERVICE.
     */
    internal fun getErrorStatus(errorCode: Int): LoadStatus {
        return when(errorCode) {
            -1000 -> LoadStatus.ERROR_LOAD_DATA
            -1 -> LoadStatus.ERROR_NOT_NETWORK
            100001 -> LoadStatus.ERROR_TIMEOUT
            -90000 -> LoadStatus.ERROR_SERVICE
            else -> LoadStatus.ERROR_SERVICE
        }
    }

    /**
     * 获取普通回答
     */
    internal fun getNormalAnswer(context: Context, answerItem: AiItem, faultCodeData: FaultCodeData, success: (AnswerNormal) -> Unit, error: (Int) -> Unit) {
        // Unlike getBaseInfo, error receives raw integer codes such as NOT_NETWORK, server codes,
        // RECHARGE_CODE or -1000. The caller can convert them with getErrorStatus where a
        // LoadStatus is needed.
        if (!NetworkUtil.isConnected(context)) {
            error(NOT_NETWORK)
            return
        }
        val answerParams = RequestParams().apply {
            // The connect and read timeouts are each 60,000 ms.
            setConnectTimeout(1 * 60 * 1000)
            setReadTimeout(1 * 60 * 1000)
            addBodyParameter("content", answerItem.askText)
            // descriptionId and imageUrl are sent only when they are non-empty.
            if (answerItem.descriptionId.isNotEmpty()) {
                addBodyParameter("descriptionId", answerItem.descriptionId)
            }
            if (answerItem.imageUrl.isNotEmpty()) {
                addBodyParameter("imageUrl", answerItem.imageUrl)
            }
            // The TC flavor sends only the device id as sn. Other flavors send the vehicle and
            // fault fields, plus faultCodeData.sn when it is present.
            if (FlavorUtil.isTc()) {
                addBodyParameter("sn", LMS.getInstance().getDeviceId())
            } else {
                faultCodeData.carBrandDetailName?.let { addBodyParameter("carBrandDetailName", it) }
                faultCodeData.carYear?.let { addBodyParameter("carYear", it) }
                faultCodeData.carModelDetailName?.let { addBodyParameter("carModelDetailName", it) }
                addBodyParameter("faultCode", faultCodeData.faultCode)
                addBodyParameter("componentLocation", faultCodeData.troubleDesc)
                faultCodeData.sn?.let { addBodyParameter("sn", it) }
            }
        }
        HttpProxy.instant.post(ServerUrl.INSTANCE.askNormal, answerParams, object : IResponseCallback {
            override fun onFail(e: Exception?) {
                // do nothing
            }

            override fun onFail(errStr: String?, errCode: String?) {
                error(errCode?.toIntOrNull() ?: SERVICE_CODE)
            }

            override fun onResponse(result: String?) {
                try {
                    val resultBean = ResponseBean.convertCommonBean(result, null)
                    if (resultBean.code == 2000) {
                        val normalBean = JSON.parseObject(resultBean.data, AnswerNormal::class.java)
                        // success runs before remainingLD is updated from the same answer.
                        success(normalBean)
                        remainingLD.value = RemainingBean(normalBean)
                    } else {
                        error(resultBean.code)
                    }
                } catch (e: Exception) {
                    error(-1000)
                }
            }

        })
    }

    /**
     * 获取特殊回答
     */
    internal fun getSpecialAnswer(context: Context, faultCodeData: FaultCodeData, success: (List<AnswerSpecial>) -> Unit, error: (Int) -> Unit) {
        if (!NetworkUtil.isConnected(context)) {
            error(NOT_NETWORK)
            return
        }
        // The request carries sourceType "1" and the fault code. The optional ids are added only
        // when they are non-null.
        val sourceTypeParams = RequestParams()
        sourceTypeParams.addBodyParameter("sourceType", "1")
        sourceTypeParams.addBodyParameter("faultCode", faultCodeData.faultCode)
        faultCodeData.dataId?.let { sourceTypeParams.addBodyParameter("dateId", it) }
        faultCodeData.sn?.let { sourceTypeParams.addBodyParameter("sn", it) }
        HttpProxy.instant.post(ServerUrl.INSTANCE.askSpecial, sourceTypeParams, object : IResponseCallback {
            override fun onFail(e: Exception) {
                // do nothing
            }

            override fun onFail(errStr: String?, errCode: String?) {
                error(errCode?.toIntOrNull() ?: SERVICE_CODE)
            }

            override fun onResponse(result: String?) {
                try {
                    val resultBean = ResponseBean.convertCommonBean(result, null)
                    if (resultBean.code == 2000) {
                        val convertList =
                            JSON.parseArray(resultBean.data).toJavaList(AnswerSpecial::class.java)
                        var list = convertList

                        /* topscan 特殊回答处理 - start */
                        if (FlavorUtil.isAppTopScan() && list.isNotEmpty()) {
                            var i = 1
                            var b_compareModel = true
                            var b_compareSys = true
                            var b_compareEngine = true
                            var b_compareGearbox = true
                            while (i < list.size && (b_compareModel || b_compareSys || b_compareEngine || b_compareGearbox)) {
                                val pre = list[i - 1]
                                val cur = list[i]
                                i++
                                if (b_compareModel) {
                                    b_compareModel = pre.carModelName == cur.carModelName
                                }
                                if (b_compareSys) {
                                    b_compareSys = pre.systemAbbreviation == cur.systemAbbreviation
                                }
                                if (b_compareEngine) {
                                    b_compareEngine = pre.engineName == cur.engineName
                                }
                                if (b_compareGearbox) {
                                    b_compareGearbox = pre.transmissionName == cur.transmissionName
                                }
                            }

                            // If all four fields match across the whole list, only the first item
                            // is kept. For example, three items that differ only in engine name
                            // keep all three items. Each of them gets isHideModel, isHideSys and
                            // isHideGearbox set to true and isHideEngine set to false.
                            if (b_compareModel && b_compareSys && b_compareEngine && b_compareGearbox) {
                                /** 只有一个可见，其余隐藏 */
                                list = listOf(list[0])
                            } else {
                                for (item in list) {
                                    item.isHideModel = b_compareModel
                                    item.isHideSys = b_compareSys
                                    item.isHideEngine = b_compareEngine
                                    item.isHideGearbox = b_compareGearbox
                                }
                            }
                        }
                        /* topscan 特殊回答处理 - end */

                        if (list.isNotEmpty()) {
                            remainingLD.value = RemainingBean(list[0])
                        }
                        success(list)
                    } else {
                        error(resultBean.code)
                    }
                } catch (e: Exception) {
                    error(-1000)
                }
            }

        })
    }

    /**
     * 获取XML文件
     */
    internal fun getXMLAnswer(context: Context, xmlUrl: String, faultCodeData: FaultCodeData, success: (String) -> Unit, error: (Int) -> Unit) {
        if (!NetworkUtil.isConnected(context)) {
            error(NOT_NETWORK)
            return
        }

        // The coroutine runs on the main dispatcher, so success and error run on the main thread.
        // downloadLoop suspends while its task runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val xmlPath = downloadLoop(xmlUrl, context)
                success.invoke(xmlPath)
            } catch (e: Exception) {
                Log.e("getXMLAnswer", "下载xml文件：${e.message}", e)
                error(-1000)
            }

        }
    }

    /**
     * 历史记录查询，分页
     * @param startTime 第一条记录的创建时间
     */
    internal fun queryHistory(startTime: Long) {
        // The mutex makes concurrent calls run one after another, so each call reads hasLoadPage,
        // fetches that page of PAGE_COUNT sessions and advances the counter before the next call
        // starts. startTime is passed straight to the DAO.
        viewModelScope.launch(Dispatchers.IO) {
            historyMutex.withLock {
            val dorritroId = if (LMS.getInstance().isLogin()) {
                LMS.getInstance().getLocalUserInfo()?.dorritroId ?: ""
            } else ""
            val timeList = aiDao.queryTimeList(dorritroId, startTime, hasLoadPage, PAGE_COUNT)
            // An empty page posts the current index with an empty list and leaves hasLoadPage
            // unchanged, so the next call asks for the same page again.
            if (timeList.isEmpty()) {
                pageListLD.postValue(Pair(hasLoadPage, ArrayList(0)))
                return@launch
            }
            // imCount only sets the list's initial capacity. It covers the range from the page's
            // first session time to its last.
            val imCount = aiDao.queryImCount(dorritroId, timeList.first(), timeList.last())
            val newList = ArrayList<AiItem>(imCount)
            // Sessions are appended in the reverse of the order queryTimeList returns them.
            // Messages within a session keep the order queryByStartTime returns.
            for (index in timeList.indices.reversed()) {
                val everyList = aiDao.queryByStartTime(dorritroId, timeList[index]) //本次循环只存在一个会话的所有消息
                if (everyList.isNotEmpty()) {
                    // Only the first message of each session carries a time string, formatted from
                    // its createTime.
                    everyList.first().timeStr = everyList.first().createTime.formatData()
                    for (jndex in everyList) {
                        val item = AiItem(jndex)

                        // Restored XML answers come back as LOADING with isSave set to true,
                        // rather than with their content.
                        if (item.itemType == ItemType.ANSWER_XML) {
                            item.loadStatus = LoadStatus.LOADING
                            item.isSave = true
                        } else if (item.itemType == ItemType.ANSWER_NORMAL) {
                            // For CarPal and TopScan, typewriterProgress is set to the answer's
                            // full length, so the progress sits at the end of the text.
                            if (FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) {
                                item.typewriterProgress = item.answerText.length
                            }
                        }

                        newList.add(item)
                    }
                }
            }
            // The posted index is the page just loaded, taken before the increment. The first call
            // posts 0 and then hasLoadPage becomes 1.
            pageListLD.postValue(Pair(hasLoadPage, newList))
            hasLoadPage++
            }
        }

    }

    /**
     * 接口返回成功，消耗数量
     */
    internal fun receiveCount(successCallback: () -> Unit) {
        // Sends the device id and a fixed type. successCallback runs only on code 2000. Every
        // failure, whether a callback error or a parse error, is silent.
        val params = RequestParams()
        params.addBodyParameter("sn", LMS.getInstance().getDeviceId())
        params.addBodyParameter("type", "12")
        HttpProxy.instant.post(ServerUrl.INSTANCE.receiveCount, params, object :
            IResponseCallback {
            override fun onFail(e: Exception) {
                // do nothing
            }

            override fun onResponse(result: String?) {
                try {
                    val fromJson = ResponseBean.convertCommonBean(result, null)
                    if (fromJson.code == 2000) {
                        successCallback()
                    }
                } catch (e: Exception) {
                    // do nothing
                }
            }

        })
    }

    /**
     * 刷新剩余次数
     */
    internal fun refreshRemaining(faultCodeData: FaultCodeData) {
        // Builds the same request as getBaseInfo but only updates remainingLD. There is no
        // connectivity check, and all failures are ignored.
        val params = RequestParams()
        if (FlavorUtil.isTc()) {
            params.bodyContent = "{}"
        } else {
            faultCodeData.carBrandDetailName?.let { params.addBodyParameter("carBrandDetailName", it) }
            faultCodeData.carYear?.let { params.addBodyParameter("carYear", it) }
            faultCodeData.carModelDetailName?.let { params.addBodyParameter("carModelDetailName", it) }
            faultCodeData.softCode?.let { params.addBodyParameter("softCode", it) }
            params.addBodyParameter("faultCode", faultCodeData.faultCode)
            params.addBodyParameter("componentLocation", faultCodeData.troubleDesc)
        }
        HttpProxy.instant.post(ServerUrl.INSTANCE.baseInfo, LMS.getInstance().isLogin() || !FlavorUtil.isTc(), params, object : IResponseCallback {
            override fun onFail(e: Exception) {
                // do nothing
            }

            override fun onResponse(result: String?) {
                try {
                    val fromJson = ResponseBean.convertCommonBean(result, null)
                    if (fromJson.code == 2000) {
                        val baseInfoBean = JSON.parseObject(fromJson.data, GuideAndBasic::class.java)
                        remainingLD.value = RemainingBean(baseInfoBean)
                    }
                } catch (e: Exception) {
                    //do nothing
                }
            }

        })
    }

    /**
     * 数据存入本地
     * 未登录（无 dorritroId）时不进行保存
     */
    internal fun saveHistory(aiItem: AiItem) {
        // On the IO dispatcher, writes a page row keyed by the item's startTime, then the message
        // row, both under the current user's id.
        viewModelScope.launch(Dispatchers.IO) {
            val dorritroId = if (LMS.getInstance().isLogin()) {
                LMS.getInstance().getLocalUserInfo()?.dorritroId ?: ""
            } else ""

            // History is stored per dorritroId, so nothing is saved while logged out.
            if (dorritroId.isEmpty()) {
                Log.e("AI Assistant", "Dorritro id is null! Skip im message save.")
                return@launch
            }

            val pageEntity = AiPageEntity(aiItem.startTime, dorritroId)
            aiDao.insertPage(pageEntity)

            Log.e("AI Assistant", "aiItem:${aiItem.itemType}")
            val imEntity = AiImEntity(aiItem, dorritroId)
            aiDao.insertIm(imEntity)
        }
    }

    /**
     * 发送有用无用到服务器
     */
    internal fun setAnswerState(aiItem: AiItem, isUseful: Boolean) {
        // The local like state is updated only when logged in. The server request below is sent
        // either way.
        viewModelScope.launch {
            val dorritroId = if (LMS.getInstance().isLogin()) {
                LMS.getInstance().getLocalUserInfo()?.dorritroId ?: ""
            } else ""
            if (dorritroId.isEmpty()) {
                Log.e("AI Assistant", "Dorritro id is null! Skip update im click like state")
            } else {
                val imEntity = AiImEntity(aiItem, dorritroId)
                aiDao.updateIm(imEntity)
            }
        }

        val params = RequestParams()
        // For TopScan and CarPal, XML, special, basic and guide items send likeId as recordId, but
        // only when likeId is non-null and not negative. Otherwise no recordId is sent for those
        // types. All other types and flavors send recordId.
        if (FlavorUtil.isAppTopScan() || FlavorUtil.isAppCarPal()) {
            when (aiItem.itemType) {
                ItemType.ANSWER_XML, ItemType.ANSWER_SPECIAL, ItemType.DATA_BASIC, ItemType.GUIDE -> {
                    if (aiItem.likeId != null && aiItem.likeId!! >= 0) {
                        params.addBodyParameter("recordId", aiItem.likeId)
                    }
                }
                else -> {
                    params.addBodyParameter("recordId", aiItem.recordId)
                }
            }
        } else {
            params.addBodyParameter("recordId", aiItem.recordId)
        }
        // likeType is 1 for useful and 2 for not useful, always sent with canceled set to 0. Every
        // response is ignored.
        params.addBodyParameter("likeType", if (isUseful) 1 else 2)
        params.addBodyParameter("canceled", 0)
        HttpProxy.instant.post(ServerUrl.INSTANCE.answerLike, params, object : IResponseCallback {
            override fun onFail(e: Exception) {
                // do nothing
            }

            override fun onFail(errStr: String?, errCode: String?) {
                // do nothing
            }

            override fun onResponse(result: String?) {
                // do nothing
            }

        })
    }

    /**
     * 批量翻译尚未翻译的引导问题和普通回答
     * @param faultCodeData 诊断数据
     */
    internal fun translateAll(faultCodeData: FaultCodeData, languageId: String, list: List<AiItem>) {
        // Selects guides that have questions but no translations yet, and normal answers that have
        // text but no translation yet.
        val waitTransList = mutableListOf<AiItem>()
        list.forEach {
            when(it.itemType) {
                ItemType.GUIDE -> {
                    if (it.questionList.isNotEmpty() && it.transQuestionList.isEmpty()) {
                        waitTransList.add(it)
                    }
                }
                ItemType.ANSWER_NORMAL -> {
                    if (it.answerText.isNotEmpty() && it.transAnswerText == null) {
                        waitTransList.add(it)
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }

        // An empty selection publishes (0, 0) immediately, without sending any request.
        if (waitTransList.isEmpty()) {
            //没东西要翻译，直接成功
            transResultLD.value = Pair(0, 0)
        } else {
            // The counters are reset before any request is sent, so this batch's callbacks count
            // from zero. For example, with 3 items where 2 succeed and 1 fails, (2, 3) is posted
            // when the third result arrives.
            totalCount = waitTransList.size
            failCount = 0
            successCount = 0

            waitTransList.forEach { item ->
                translateOne(faultCodeData, languageId, item)
            }
        }
    }

    /**
     * 翻译单条消息
     */
    internal fun translateItem(faultCodeData: FaultCodeData, languageId: String, aiItem: AiItem, onResult: (Boolean) -> Unit) {
        // Unsupported types report false. An empty normal answer reports true, because there is
        // nothing to translate.
        val needTranslate = when(aiItem.itemType) {
            ItemType.GUIDE -> true
            ItemType.ANSWER_NORMAL -> aiItem.answerText.isNotEmpty()
            else -> return onResult(false)
        }
        if (!needTranslate) {
            return onResult(true)
        }

        val sourceData = mutableListOf<TransTarget>()
        when(aiItem.itemType) {
            ItemType.GUIDE -> {
                aiItem.questionList.forEach {
                    // On TopScan, only ExtendedQuestionBean questions without a clickAction are
                    // sent. Plain QuestionBean questions are skipped as well.
                    if (FlavorUtil.isAppTopScan()) {
                        if (it !is GuideAndBasic.ExtendedQuestionBean || it.clickAction != null) {
                            // 带点击动作的引导卡片不翻译
                            return@forEach
                        }
                    }
                    sourceData.add(TransTarget(it.title ?: return@forEach))
                }
            }
            ItemType.ANSWER_NORMAL -> sourceData.add(TransTarget(aiItem.answerText))
            else -> { }
        }
        // A guide whose questions were all skipped also reports true without sending a request.
        if (sourceData.isEmpty()) {
            //没东西要翻译，直接成功
            return onResult(true)
        }

        val transParams = RequestParams().apply {
            addBodyParameter("sn", faultCodeData.sn)
            addBodyParameter("softCode", faultCodeData.softCode)
            addBodyParameter("targetId", languageId)
            addBodyParameter("content", sourceData)
        }
        HttpProxy.instant.post(ServerUrl.INSTANCE.translate, transParams, object : IResponseCallback {
            override fun onFail(e: Exception) {
                onResult(false)
            }

            override fun onFail(errStr: String?, errCode: String?) {
                onResult(false)
            }

            override fun onResponse(response: String?) {
                var parsed = false
                try {
                    val fromJson = ResponseBean.convertCommonBean(response, null)
                    if (fromJson.code == 2000) {
                        val transResultBeanList = JSON.parseArray(fromJson.data).toJavaList(TransResult::class.java)
                        if (aiItem.itemType == ItemType.GUIDE) {
                            // On TopScan, transIndex advances only over questions that pass the
                            // same filter used when sending, so result k maps to the k-th
                            // translatable question. For example, with questions [A, B with an
                            // action, C], the texts [A, C] are sent and r0 goes to A, r1 to C.
                            // Translations are written into the original question objects'
                            // transTitle, and transQuestionList becomes a new list holding those
                            // same objects.
                            if (FlavorUtil.isAppTopScan()) {
                                val extQuestList = aiItem.questionList.filter {
                                    it is GuideAndBasic.ExtendedQuestionBean && it.clickAction == null
                                }
                                if (transResultBeanList.size == extQuestList.size) {
                                    // 浅拷贝一份问题列表
                                    val newQuestionList = ArrayList(aiItem.questionList)
                                    // 翻译结果只对应需要翻译的问题
                                    var transIndex = 0
                                    for (index in newQuestionList.indices) {
                                        val question = aiItem.questionList[index]
                                        if (question !is GuideAndBasic.ExtendedQuestionBean || question.clickAction != null) {
                                            // 带点击动作的引导卡片不翻译
                                            continue
                                        }

                                        question.apply {
                                            transTitle = transResultBeanList[transIndex++].translatedText ?: "null"
                                        }
                                    }

                                    aiItem.transQuestionList = newQuestionList
                                }
                            } else if (transResultBeanList.size == aiItem.questionList.size) {
                                val transList = ArrayList<GuideAndBasic.QuestionBean>(aiItem.questionList.size)
                                for (index in 0 until transResultBeanList.size) {
                                    val beanClass = GuideAndBasic.QuestionBean().apply {
                                        id = aiItem.questionList[index].id
                                        title = transResultBeanList[index].translatedText ?: "null"
                                    }
                                    transList.add(beanClass)
                                }
                                aiItem.transQuestionList = transList
                            }
                        } else if (transResultBeanList.isNotEmpty() && transResultBeanList[0].translatedText != null) {
                            // A normal answer takes the first translation when it is non-null.
                            aiItem.transAnswerText = transResultBeanList[0].translatedText
                        }
                    }
                    // parsed is true whenever the response parses, even if the code is not 2000
                    // or the sizes do not match. It is false only after an exception.
                    parsed = true
                } catch (e: Exception) {
                }

                onResult(parsed)
            }
        })
    }


    /**
     * toJavaList maps each element of the response data array to this class. Only translatedText
     * is read.
     */
    class TransResult {
        var translatedText: String? = null
    }
    /**
     * Each text is sent inside the content list as an object with a single text field.
     */
    data class TransTarget(val text: String)


    /**
     * Passes (code, url) to the callback. Code 2000 comes with the url read from data, or an empty
     * string if that field is absent. A null result, or a data parse failure, gives -1000 with an
     * empty url. Any other code passes through with an empty url.
     */
    internal fun uploadImage(absolutePath: String, callback: (Pair<Int, String>) -> Unit) {
        LMS.getInstance().uploadFile(File(absolutePath), 0, 120, 20) { resultBean ->
            var code = resultBean?.code ?: -1000
            var url = ""
            if (code == 2000) {
                try {
                    url = JSON.parseObject(resultBean.data).getString("url") ?: ""
                } catch (e: Exception) {
                    code = -1000
                }
            }
            callback.invoke(Pair(code, url))
        }
    }

}
