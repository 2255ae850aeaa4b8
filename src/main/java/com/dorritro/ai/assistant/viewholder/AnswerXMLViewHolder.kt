/*
 * Renders one AI answer, stored as an XML file, inside a WebView page, and drives that page
 * through a command protocol over NativeBridge. The secondary constructor builds the WebView and
 * loads the page. onBindViewHolder then either pushes cached HTML straight to the page or creates
 * a new bridge and reloads it. A fresh load runs a fixed chain. bridgeReady triggers
 * parseXmlFileContent, which sends getNeedUpdateResource. The reply leads to
 * updateLinkSorceAndPicSorce, then coverToHtml, and the resulting HTML is cached. Because a
 * recycled holder may receive late replies for an earlier item, most handlers compare the reply's
 * source or fileName with currentAiItem.xmlName before touching shared state.
 */
package com.dorritro.ai.assistant.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemXmlAnswerBinding
import com.dorritro.ai.assistant.util.AiXmlUtil
import com.dorritro.ai.assistant.util.NativeBridge
import com.dorritro.ai.assistant.util.XMLUpdateModel
import com.dorritro.ai.assistant.util.xml.HtmlCacheManager
import com.dorritro.ai.assistant.util.xml.XMLFileUtil
import com.dorritro.ai.assistant.widget.LoadStatusView
import com.dorritro.ai.assistant.widget.XmlWebView
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.LanguageUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.weiget.TToast
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 独立的AI回答XML渲染单元视图持有者
 * 负责WebView初始化、与JS交互、XML文件管理、高度适配
 */
class AnswerXMLViewHolder(private val binding: AiItemXmlAnswerBinding,
                          private val context: Context,
                          listener: AnswerXMLListener? = null) : AiBaseViewHolder(binding.root) {
    /**
     * The two header constants are stripped from file text before it is sent to JS. The three href
     * tokens drive parseHrefUrl.
     */
    companion object {
        /** 日志标签 */
        private const val TAG = "AnswerXMLViewHolder"

        /** 默认UTF-8 XML头部声明 */
        private const val XML_HEADER_UTF8 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"

        /** 小写UTF-8 XML头部声明 */
        private const val XML_HEADER_UTF8_LOWER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"

        /** 开发环境加载的URL（代码中定义） */
        private const val DEBUG_DEV_WEB_URL = "http://dev.example:8024/app/xml/index.html"

        /** 生产环境加载的URL（代码中定义） */
        private const val RELEASE_DEV_WEB_URL = "https://release.example"

        /** href链接分割关键字「source/」 */
        private const val HREF_SOURCE_SPLIT = "source/"

        /** href链接分割关键字「(#)」 */
        private const val HREF_TYPE_SPLIT = "(#)"

        /** href链接移除的无效字符「(-)」 */
        private const val HREF_INVALID_CHAR = "(-)"
    }

    /**
     * Set to true whenever cached HTML is pushed through reloadHTMLFile, in onBindViewHolder and
     * getHtmlFormHtmlCache. Set to false when the page is reloaded for a fresh parse. While it is
     * true, handleJsBridgeReady ignores bridgeReady, so a cached page is not overwritten by a new
     * XML parse.
     */
    private var isLoadFromReLoad = false

    /** 子项实体 */
    private var currentAiItem: AiItem? = null

    /** 项目位置 */
    var itemPosition: Int = 0

    /** 是否正在翻译 */
    private var isTransLateing: Boolean = false

    /** 是否加载了js */
    private var isLoadJS: Boolean = false

    /** 加载状态 */
    private var itemStatus: LoadStatusView? = binding.itemStatus


    /** WebView容器 */
    private val webViewContainer: ViewGroup = binding.webviewContainer

    /** WebView实例 */
    private var webView: XmlWebView? = null

    /** js桥接 */
    private var jsBridge: NativeBridge? = null

    /** 动画的高度 */
    private var animationHeight: Float = 0f

    /** item总高度 */
    private var itemWebviewHeight: Float = 0f

    /** 当前加载的XML文件内容 */
    private var xmlFileContent: String = ""

    /** XML回答事件监听 */
    private var listener: AnswerXMLListener? = listener

    /**
     * Only this constructor creates the WebView and wires the evaluate and copy click handlers.
     * The primary constructor does neither. The layout is inflated with attachToRoot false, and no
     * listener is passed.
     */
    constructor(parent: ViewGroup) : this(
        AiItemXmlAnswerBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.ai_item_xml_answer, parent, false)
        ), parent.context
    ) {
        Log.d(TAG, "postion: $itemPosition -->creteat viewholder:$this")
        initWebView()
        initViewClickEvents()
    }

    /**
     * 获取XML唯一Key（xmlName为空时返回null）
     */
    private fun getXmlUniqueKey(item: AiItem?): String? {
        // takeIf returns xmlName only when it is non-blank. A null item, or a null or blank name,
        // gives null, so callers ignore replies for items without a name.
        return item?.xmlName.takeIf { !it.isNullOrBlank() }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Built on the application context and added to webViewContainer with full width and
        // WRAP_CONTENT height. Later, updateHeight switches the height between WRAP_CONTENT and a
        // fixed pixel value.
        webView = XmlWebView(context.applicationContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Returning true consumes long presses that hit an image or an image link, so
            // WebView's own long-press handling does not run for them. Every other hit type
            // returns false and keeps the default behaviour.
            setOnLongClickListener {
                when (webView!!.hitTestResult.type) {
                    WebView.HitTestResult.IMAGE_TYPE,
                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE,
                        // 拦截图片的长按操作
                    -> true // 返回 true 表示消费长按事件
                    else -> false
                }
            }
            // Renders the WebView on a hardware layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // JavaScript must be on, because the whole bridge protocol runs through it. Content is
            // requested with LOAD_NO_CACHE on every load. Wide viewport plus overview mode fits
            // the page to the view width. File-URL cross access stays disabled while plain file
            // access is allowed.
            settings.apply {
                javaScriptEnabled = true
                allowFileAccess = true
                allowFileAccessFromFileURLs = false        // 禁止file://协议访问file://资源
                allowUniversalAccessFromFileURLs = false
                builtInZoomControls = false  // 不显示内置缩放控件
                displayZoomControls = false
                domStorageEnabled = true
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE  // 禁用缓存
                setSupportZoom(false)
                loadWithOverviewMode = true
                setUseWideViewPort(true)
                allowContentAccess = false
                setSupportZoom(false)
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                allowUniversalAccessFromFileURLs = false
            }
            isVerticalScrollBarEnabled = false
            // The client holds only a weak reference, so its callbacks do nothing once the holder
            // has been collected.
            webViewClient = CustomWebViewClient(WeakReference(this@AnswerXMLViewHolder))
            webViewContainer.addView(this)
            // TLog.isDebug chooses between the debug and release page URLs. The fresh-load branch
            // of onBindViewHolder repeats the same choice.
            if (TLog.isDebug) {
                loadUrl(DEBUG_DEV_WEB_URL)
            } else {
                loadUrl(RELEASE_DEV_WEB_URL)
            }
        }
    }

    /**
     * 初始化评价、复制按钮点击事件
     */
    private fun initViewClickEvents() {
        // onBindViewHolder installs its own listeners on ivGood and ivBad, replacing these two.
        // The copy handler set here remains in place.
        binding.ivGood.setOnClickListener { view ->
            val item = currentAiItem ?: return@setOnClickListener
            // Selection acts as a one-way switch: clicking an already selected button does
            // nothing. answerGoodState 1 means good and 2 means bad, and choosing one clears the
            // other button.
            if (!view.isSelected) {
                view.isSelected = true
                item.answerGoodState = 1
                binding.ivBad.isSelected = false
                invokeClickAction(ClickAction.ANSWER_GOOD)
            }
        }
        binding.ivBad.setOnClickListener { view ->
            val item = currentAiItem ?: return@setOnClickListener
            if (!view.isSelected) {
                view.isSelected = true
                item.answerGoodState = 2
                binding.ivGood.isSelected = false
                invokeClickAction(ClickAction.ANSWER_BAD)
            }
        }
        // Copies the text the page currently shows, whether original or translated.
        binding.ivCopy.setOnClickListener { copyWebViewPlainText() }
    }

    /**
     * 通过根布局tag中保存的回调通知点击事件
     */
    private fun invokeClickAction(action: ClickAction) {
        // The tag is the actionListener stored by onBindViewHolder. If the tag is not a function,
        // the safe cast yields null and the action is silently dropped.
        @Suppress("UNCHECKED_CAST")
        val callback = binding.root.tag as? ((ClickAction) -> Unit)
        callback?.invoke(action)
    }

    /**
     * 复制WebView中的纯文本到剪贴板
     */
    private fun copyWebViewPlainText() {
        // Returns at once after destroy, because webView is null by then.
        val webView = webView ?: return
        // evaluateJavascript hands back the value as a JSON literal, for example
        // "\"Line1\\nLine2\"". JSON.parse turns it back into the real string.
        webView.evaluateJavascript("document.body.innerText") { result ->
            binding.root.post {
                // A missing body or undefined value comes back as the literal text null, which is
                // treated as empty.
                val plainText = if (result != null && result != "null") {
                    // 去掉JS返回值的引号并还原转义字符，合并连续换行
                    val unescaped = (JSON.parse(result) as? String) ?: ""
                    // Any run of CR, LF or tab characters becomes a single newline, so "a\r\n\tb"
                    // becomes "a\nb". Tabs between words are turned into line breaks as well.
                    Regex("[\r\n\t]+").replace(unescaped, "\n").trim()
                } else {
                    ""
                }
                // Blank text shows no toast and leaves the clipboard untouched.
                if (plainText.isNotBlank()) {
                    ClipboardUtils.copyText(plainText)
                    TToast.shortToast(context, R.string.copy_success)
                    Log.d("CopyText", "已复制文本: $plainText")
                } else {
                    Log.d("CopyText", "复制失败")
                }
            }
        }
    }

    /**
     * A nested class that reaches the holder only through the weak reference. Start and finish
     * only log, and only while the item view is attached.
     */
    class CustomWebViewClient(private val holderRef: WeakReference<AnswerXMLViewHolder>) : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            holderRef.get()?.let { holder ->
                if (holder.itemView.isAttachedToWindow) Log.d(TAG, "WebView开始加载：$url")
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            holderRef.get()?.let { holder ->
                if (holder.itemView.isAttachedToWindow) Log.d(TAG, "WebView加载完成：$url")
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // The error is shown only while the view is attached. In that case the listener also
            // gets onXMLAnimationEnd(false), so anything waiting on an animation can stop. The
            // error is logged even when the view is detached.
            holderRef.get()?.let { holder ->
                if (holder.itemView.isAttachedToWindow) {
                    holder.itemStatus?.setLoadingStatus(LoadStatus.ERROR_SERVICE)
                    holder.listener?.onXMLAnimationEnd(false)
                }
                Log.e(TAG, "WebView加载失败：错误码=$errorCode，描述=$description，URL=$failingUrl")
            }
        }
    }

    /**
     * 初始化JavaScript桥接类
     */
    private fun initJsBridge() {
        // With no WebView, no bridge is created and no JS reply can be handled.
        if (webView == null) return

        // Every reply is an envelope with cmd, data and code. Text that is not JSON, or parses to
        // null, is dropped after logging.
        val jsResponseCallback: (String) -> Unit = jsResponseCallback@{ jsResponseData ->
            val jsonObject: JSONObject = try {
                JSON.parseObject(jsResponseData) ?: return@jsResponseCallback
            } catch (e: Exception) {
                Log.e(TAG, "JS数据解析异常", e)
                return@jsResponseCallback
            }

            // A reply without cmd is ignored. data may be absent, which is why most handlers
            // accept a nullable object.
            val cmd = jsonObject.getString("cmd") ?: return@jsResponseCallback
            val dataJson = jsonObject.getJSONObject("data")
            val code = jsonObject.getInteger("code")
            Log.d(TAG, "postion: $itemPosition---js回调---cmd:$cmd---code:$code---data:$dataJson")

            // A fresh load runs in this order: bridgeReady, then getNeedUpdateResource, then
            // updateLinkSorceAndPicSorce, then coverToHtml. After that come reloadHTMLFile and
            // height updates, with animation and translation events in between.
            when (cmd) {
                "bridgeReady" ->  handleJsBridgeReady()
                "getNeedUpdateResource" -> handleJsNeedUpdateResource(dataJson)
                "updateLinkSorceAndPicSorce"-> handleJsUpdateResourceAndCover(dataJson)
                "coverToHtml" -> handleJsCoverToHtml(dataJson)
                "handleImagePreviewState" -> handleJsImagePreview(dataJson)
                "handleHeightUpdate" -> handleJsWebViewHeightUpdate(dataJson)
                "reloadHTMLFile"-> handleJsReloadHTMLFile(dataJson)
                "handleAnimationStart" -> handleJsAnimationStart()
                "handleAnimationEnd" -> handleJsAnimationEnd()
                "handleLinkClick" -> handleJsLinkClick(dataJson)
                "jumpAnchorUpdate" -> handleJsJump(dataJson)
                "translate" -> handleJsTranslate(code, dataJson)
                "getWebViewHTML" -> handleJsGetWebViewHTML(dataJson)
                else -> Log.w(TAG, "未处理的JS指令：$cmd")
            }
        }
        // Called on every fresh load in onBindViewHolder, each time replacing jsBridge with a new
        // instance for the same WebView.
        jsBridge = NativeBridge(webView!!, jsResponseCallback)
    }

    /**
     * 处理JS桥接准备就绪事件
     */
    private fun handleJsBridgeReady() {
        // Step one of the fresh-load chain. A bridgeReady that arrives while cached HTML is being
        // shown is ignored, so the cached page is kept.
        Log.d(TAG, "postion: $itemPosition" + "--->JS桥接初始化成功，开始解析XML文件")
        if (isLoadFromReLoad) {
            Log.d(TAG, "postion: $itemPosition" + "--->reload初始化的js, 过滤多余js回调")
            return
        }
        parseXmlFileContent()
    }

    /**
     * Step two. xmlContent is captured at entry, so the payload carries the parsed XML as it was
     * when JS asked. source is the file name that JS echoes back, and is used to detect that the
     * holder has been reused for another item.
     */
    private fun handleJsNeedUpdateResource(jsonObject: JSONObject?) {
        val xmlContent = xmlFileContent
        val jsonArray = jsonObject?.getJSONArray("content") ?: return
        val soruce = jsonObject.getString("source")?: return
        val xmlResponse = XMLUpdateModel.from(jsonArray.toJSONString())
        Log.d(TAG, "postion: $itemPosition" + "--->需更新资源数量：${xmlResponse.size}，资源列表：${GsonUtils.toJson(xmlResponse)}")
        // With nothing to update, the async lookup is skipped and an empty updateResource array is
        // sent, so JS still moves on to step three.
        if (xmlResponse.isNotEmpty()) {
            val imgs = xmlResponse.map {
                it.value
            }.toTypedArray()
            // The lookup reports back asynchronously, so both outcomes are posted to the main
            // thread before they touch views.
            AiXmlUtil.getDownUrlByFileNames1(xmlResponse, imgs, object : IResponseCallback {
                override fun onFail(e: java.lang.Exception) {
                    Log.e(TAG, "获取资源下载URL失败", e)
                    binding.root.post {
                        // A failure marks ERROR_SERVICE and ends any animation only if the holder
                        // still shows the item that asked. Failures for an earlier item are
                        // dropped.
                        if (soruce == currentAiItem?.xmlName) {
                            currentAiItem?.loadStatus = LoadStatus.ERROR_SERVICE
                            binding.itemStatus.setLoadingStatus(LoadStatus.ERROR_SERVICE)
                            listener?.onXMLAnimationEnd(false)
                        }
                    }
                }

                // The response string itself is not read. The payload is rebuilt from xmlResponse
                // using XMLUpdateModel.to.
                override fun onResponse(resourceURLResponse: String?) {
                    binding.root.post {
                        // If the holder now shows another item, the reply is only logged.
                        if (soruce != currentAiItem?.xmlName) {
                            Log.d(TAG, "postion: $itemPosition" + "--->2.更新资源： 已经被复用了    xmlname--->${currentAiItem?.xmlName}   source-->$soruce")
                        } else {
                            val data = JSONObject().apply {
                                put("xmlContent", xmlContent)
                                put("updateResource", XMLUpdateModel.to(xmlResponse))
                            }
                            callJsMethod("updateLinkSorceAndPicSorce", data)
                            Log.d(TAG, "postion: $itemPosition" + "--->2.更新资源：    xmlname--->${currentAiItem?.xmlName}   source-->$soruce")
                        }
                    }
                }
            })
        } else {
            // Even with the lookup skipped, the send is posted and still guarded by the source
            // check.
            binding.root.post {
                if (soruce != currentAiItem?.xmlName) {
                    Log.d(TAG, "postion: $itemPosition" + "--->2.更新资源： 已经被复用了    xmlname--->${currentAiItem?.xmlName}   source-->$soruce")
                } else {
                    val data = JSONObject().apply {
                        put("xmlContent", xmlContent)
                        put("updateResource", JSONArray())
                    }
                    callJsMethod("updateLinkSorceAndPicSorce", data)
                }
            }
        }
    }


    /**
     * 处理JS重新加载HTML文件事件
     */
    private fun handleJsReloadHTMLFile(jsonObject: JSONObject?) {
        // The reply to reloadHTMLFile. It runs on the WebView's thread through post. currentHeight
        // comes as a string in dp, and unparseable text becomes 0.
        webView?.post {
            val currentHeightStr = jsonObject?.getString("currentHeight") ?: "0"
            val fileName = jsonObject?.getString("fileName") ?: ""
            val currentHeight = try {
                currentHeightStr.toFloat()
            } catch (e: NumberFormatException) {
                Log.e(TAG, "WebView高度解析失败，原始值：$currentHeightStr", e)
                0f
            }
            // The first successful render switches the item to SUCCESS and shows the WebView
            // container.
            if (currentAiItem?.loadStatus != LoadStatus.SUCCESS) {
                currentAiItem!!.loadStatus = LoadStatus.SUCCESS
                binding.itemStatus.setLoadingStatus(LoadStatus.SUCCESS)
                binding.webviewContainer.visibility = View.VISIBLE
            }
            // 动画未结束时，不更新 height，也不缓存此时的 height
            if (currentAiItem?.xmlAnimator == false) {
                // Heights are cached only after the animation has finished, the height is
                // positive, the item has a name, original HTML is already cached, and the reply's
                // fileName either matches or is blank. For example, fileName a.xml on a holder now
                // showing b.xml is not cached, but the layout below is still updated.
                if (currentHeight > 0 && currentAiItem?.xmlName?.isNotBlank() == true) {
                    val hasCache = HtmlCacheManager.hasCache(currentAiItem!!.xmlName)
                    // 核心：只有动画结束时的高度才保存到缓存
                    if (hasCache && (fileName.isNotBlank() && fileName == currentAiItem!!.xmlName || fileName.isBlank())) {
                        // Original and translated heights are stored apart, so onBindViewHolder
                        // can preset the height that matches the version shown.
                        if (currentAiItem?.isTranslationVisible == false) {
                            HtmlCacheManager.saveOriginalHeight(currentAiItem!!.xmlName, currentHeight)
                            currentAiItem?.xmlCurrentHeight = currentHeight
                        } else {
                            HtmlCacheManager.saveTranslatedHeight(currentAiItem!!.xmlName, currentHeight)
                            currentAiItem?.xmlTranslatedHeight = currentHeight
                        }
                    }
                }
                // Nothing here runs while the item animates, or when there is no current item.
                binding.contentGroup.visibility = View.VISIBLE
                // xmlAnimator is false here, so updateHeight sets WRAP_CONTENT and the value only
                // matters for the cache.
                updateHeight(currentHeight)
            }
        }
    }

    /**
     * 处理JS提交翻译结果的事件
     * @param code 翻译结果码，0-加载成功（显示译文），其他-加载失败
     * @param jsonObject JS传递的参数
     */
    private fun handleJsTranslate(code: Int, jsonObject: JSONObject?) {
        // The reply to translate. isTransLateing is cleared for any reply, but the rest runs only
        // while the item is still marked loading. Once onViewRecycled has cleared that flag, a
        // late reply changes nothing.
        Log.d(TAG, "postion: $itemPosition--->请求翻译，当前翻译结果$jsonObject")
        isTransLateing = false
        currentAiItem?.takeIf { it.isTranslationLoading }?.let { item ->
            item.isTranslationLoading = false
            // Code 0 means the translation is shown. Any other code marks an error and shows the
            // failure icon.
            if (code == 0) {
                item.isTranslationVisible = true
                item.isTranslationError = false
                // runOnUiThread on the top Activity moves the view work to the main thread.
                ActivityUtils.getTopActivity().runOnUiThread {
                    webView!!.apply {
                        // Restores WRAP_CONTENT, since onBindViewHolder may have fixed the height
                        // to a cached value for the untranslated text.
                        layoutParams = layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                    binding.progressTranslate.visibility = View.GONE
                    binding.ivTranslate.setImageResource(R.drawable.ai_ic_item_translate_success)
                    // The file name is captured now, so the delayed block can tell whether the
                    // holder has since been rebound.
                    val moditCurrentXmlName = currentAiItem?.xmlName
                    // After 2500 ms, getWebViewHTML is requested. handleJsGetWebViewHTML stores
                    // the reply as the translated cache.
                    webView?.postDelayed({
                        Log.d(TAG, "postion: $itemPosition" + "--->请求翻译，当前翻译文件：$moditCurrentXmlName  当前文件： ${currentAiItem?.xmlName}")
                        // 当前item已被复用时不再获取
                        if (moditCurrentXmlName != currentAiItem?.xmlName) return@postDelayed

                        // 调用JS获取翻译后HTML，用于缓存
                        val data = JSONObject().apply {
                            put("fileName",  moditCurrentXmlName?: "")
                        }
                        callJsMethod("getWebViewHTML", data)

                    }, 2500)
                }

            } else {
                item.isTranslationVisible = false
                item.isTranslationError = true
                ActivityUtils.getTopActivity().runOnUiThread {
                    binding.progressTranslate.visibility = View.GONE
                    binding.ivTranslate.setImageResource(R.drawable.ai_ic_item_translate_fail)
                }
            }

            // The listener receives the code for both outcomes, but only when a translation was
            // pending.
            listener?.onXMLTranslate(code)
        }

    }

    /**
     * 处理JS动画结束事件
     */
    private fun handleJsAnimationEnd() {
        currentAiItem?.isTranslationVisible
        // Only the first end event while xmlAnimator is true has any effect. It clears the flag,
        // shows contentGroup, and after 50 ms reports success to the listener. Repeated end events
        // are ignored.
        binding.root.post {

            if (currentAiItem?.xmlAnimator == true) {
                currentAiItem?.xmlAnimator = false

                binding.contentGroup.visibility = View.VISIBLE
                webView?.postDelayed({
                    listener?.onXMLAnimationEnd(true)
                }, 50)
            }

        }
    }

    /**
     * 处理JS动画开始事件
     */
    private fun handleJsAnimationStart() {
        // Resets the stored animation height and tells the listener on the main thread.
        animationHeight = 0f
        binding.root.post {

            listener?.onXMLAnimationStart()
        }
    }

    /**
     * 处理JS生成html 事件
     */
    private fun handleJsCoverToHtml(jsonObject: JSONObject?) {
        // Step four's result. Blank HTML, an item without a name, or a reply for another file are
        // all ignored.
        val htmlContent = jsonObject?.getString("htmlContent") ?: ""
        val fileName = jsonObject?.getString("fileName") ?: ""
        if (htmlContent.isBlank())return

        val xmlKey = getXmlUniqueKey(currentAiItem) ?: return


        Log.d(TAG, "postion: $itemPosition" + "4.传xml内容：   xmlname--->${currentAiItem?.xmlName}  source-->$xmlFileContent")
        Log.d(TAG, "postion: $itemPosition" + "XML filename is: $fileName" + "xmlKey is: $xmlKey")

        // 只处理当前item对应的文件
        if (xmlKey != fileName) {
            return
        }

        // The first HTML stored for a file wins; later conversions do not overwrite it. This cache
        // lets onBindViewHolder skip the XML chain on rebind.
        if (!HtmlCacheManager.hasCache(fileName)) {
            HtmlCacheManager.saveOriginalHtml(fileName, htmlContent)
        }
        Log.d(TAG, "postion: $itemPosition" + "--->HTML转换完成:key $xmlKey---内容长度：${htmlContent.length}")
    }

    /**
     * 处理JS获取webview的html
     */
    private fun handleJsGetWebViewHTML(jsonObject:JSONObject?){
        // Reply to the getWebViewHTML request made after a successful translation.
        val htmlContent = jsonObject?.getString("htmlContent") ?: ""
        val fileName = jsonObject?.getString("fileName") ?: ""
        // If the current item has no name, the reply is dropped before anything is logged.
        val xmlKey = getXmlUniqueKey(currentAiItem) ?: return
        Log.d(TAG, "postion: $itemPosition" + "--->tranlate XML filename is: $fileName" + "xmlKey is: $xmlKey")
        if (htmlContent.isBlank() ){
            return
        }

        if (fileName != xmlKey) {
            return
        }
        // As with the original HTML, only the first translated HTML stored for a file is kept.
        if (!HtmlCacheManager.hasTranslatedCache(fileName)) {
            HtmlCacheManager.saveTranslatedHtml(fileName, htmlContent)
            Log.d(TAG, "postion: $itemPosition" + "HTML翻译转换完成，key:$fileName---内容长度：${htmlContent.length}")
        }
    }

    /**
     * 处理JS发送链接点击事件
     */
    private fun handleJsLinkClick(jsonObject: JSONObject?) {
        // Links whose href cannot be parsed by parseHrefUrl are ignored.
        val hrefUrl = jsonObject?.getString("href")
        hrefUrl ?: return

        val (xmlName, xmlAnchor) = parseHrefUrl(hrefUrl) ?: return
        // Names ending in .xml go straight to the listener as another answer file. Any other name
        // is first resolved by AiXmlUtil.getLoadFileURL.
        if (xmlName.endsWith(".xml")) {
            binding.root.post { listener?.onXmlLinkClick(xmlName) }
        } else {
            AiXmlUtil.getLoadFileURL(xmlName, object : IResponseCallback {
                override fun onFail(e: Exception) {
                    // A failed resolution is only logged, and the click has no visible effect.
                    Log.w(TAG, "getLinkURL error:$e")
                }

                override fun onResponse(linker: String?) {
                    // A null or blank resolved link is dropped.
                    if (linker.isNullOrBlank()) return

                    // 执行点击回调
                    binding.root.post { listener?.onXmlLinkClick(linker) }
                }
            })
        }
    }

    /**
     * JS内容滚动跳转事件处理
     */
    private fun handleJsJump(jsonObject: JSONObject) {
        // Anchor jumps are ignored while the item animates. pageYOffset arrives in dp and is
        // converted to pixels together with the item position.
        webView?.post {
            if (currentAiItem?.xmlAnimator == true) return@post

            val pageYOffsetStr = jsonObject.getString("pageYOffset") ?: "0"
            listener?.jumpAnchorUpdate(SizeUtils.dp2px(pageYOffsetStr.toFloat()),itemPosition)
        }
    }

    /**
     * 处理JS图片预览事件
     */
    private fun handleJsImagePreview(jsonObject: JSONObject?) {
        // Collects the URLs in the order JS sent them. currentIndex is passed on as a string,
        // defaulting to "0". Any parsing exception is logged and no preview opens.
        try {
            val allImageUrlsArray = jsonObject?.getJSONArray("allImageUrls") ?: return
            val allImageUrls = mutableListOf<String>()
            for (i in 0 until allImageUrlsArray.size) {
                val url = allImageUrlsArray.getString(i)
                allImageUrls.add(url)
            }

            val currentIndex = jsonObject?.getString("currentIndex") ?: "0"
            Log.d(TAG, "postion: $itemPosition" + "--->图片预览请求：URL列表大小=${allImageUrls.size}，当前索引=$currentIndex")
            // Unlike most handlers, this calls the listener directly on the bridge callback's
            // thread.
            listener?.onImagePreview(allImageUrls, currentIndex)
        } catch (e: Exception) {
            Log.e(TAG, "postion: $itemPosition" + "--->图片预览参数解析失败", e)
        }
    }

    /**
     * Step three. The xmlContent that JS returns replaces xmlFileContent, and a missing value
     * stores an empty string. That text is then sent for HTML conversion.
     */
    private fun handleJsUpdateResourceAndCover(jsonObject: JSONObject?) {

        xmlFileContent = jsonObject?.getString("xmlContent") ?: ""
        val data = JSONObject().apply {
            put("xmlContent", xmlFileContent)
            put("jumpAnchor", "")
            // The animate flag is sent only while the item animates. Otherwise the key is left
            // out.
            if(currentAiItem?.xmlAnimator == true){
                put("animate",true)
            }
            put("newStyle", true )
        }
        Log.d(TAG, "postion: $itemPosition" + "--->3.前端开始这边html：xmlname--->${currentAiItem?.xmlName}   xmlFileContent-->$xmlFileContent")
        callJsMethod("coverToHtml", data)
    }

    /**
     * 处理JS回调高度 事件
     */
    private fun handleJsWebViewHeightUpdate(jsonObject: JSONObject?) {
        // Height arrives as a dp string, and unparseable text becomes 0.
        val currentHeightStr = jsonObject?.getString("currentHeight") ?: "0"
        val currentHeight = try {
            currentHeightStr.toFloat()
        } catch (e: NumberFormatException) {
            Log.e(TAG, "WebView高度解析失败，原始值：$currentHeightStr", e)
            0f
        }
        // While animating, the JS index is stored and the heights shift. animationHeight takes the
        // old xmlCurrentHeight, and xmlCurrentHeight takes the new value.
        if (currentAiItem?.xmlAnimator == true){
            val index = jsonObject?.getString("index") ?: "0"
            currentAiItem?.xmlIndex = index
            animationHeight = currentAiItem?.xmlCurrentHeight ?: 0f
            currentAiItem?.xmlCurrentHeight = currentHeight
        }
        Log.e(TAG, "WebView高度解析成功，原始值：$currentHeight")
        // 主线程更新UI
        ActivityUtils.getTopActivity().runOnUiThread {
            // 首次拿到高度时解锁
            if (currentAiItem?.loadStatus != LoadStatus.SUCCESS) {
                // A height report also counts as the first successful render.
                currentAiItem?.loadStatus = LoadStatus.SUCCESS
                binding.itemStatus.setLoadingStatus(LoadStatus.SUCCESS)
                binding.webviewContainer.visibility = View.VISIBLE
            }
            if (currentAiItem?.xmlAnimator == false) {
                binding.contentGroup.visibility = View.VISIBLE
            }
            // Outside animation the layout goes back to WRAP_CONTENT through updateHeight. Cached
            // heights are written only by handleJsReloadHTMLFile.
            itemWebviewHeight = currentHeight
            updateHeight(currentHeight)
            if (currentAiItem?.xmlAnimator == true){
                // Reports the growth in pixels. For example, an old height of 300 and a new one of
                // 340 report dp2px(40).
                listener?.onWebViewHeightChange(SizeUtils.dp2px(currentHeight - animationHeight))
            }

        }
    }

    /**
     * 绑定数据，按缓存状态刷新或重新加载WebView内容
     */
    override fun onBindViewHolder(itemPosition: Int, aiItem: AiItem, isLastItem: Boolean, actionListener: (ClickAction) -> Unit) {
        // Order matters. currentAiItem is replaced first, so replies still in flight for the
        // previous item fail their name checks.
        Log.d(TAG, "postion$itemPosition onBindViewHolder viewholder--------------${aiItem.xmlName}")
        // The isTransLate flag is cleared for every item except the last one.
        if (!isLastItem) {
            aiItem.isTransLate = false
        }
        currentAiItem = aiItem
        this.itemPosition = itemPosition
        isTransLateing = false
        this.listener = onAnswerXMLListener

        // Stores actionListener for invokeClickAction, which the copy path and the constructor's
        // handlers use.
        binding.root.tag = actionListener
        // 可见性逻辑
        binding.webviewContainer.visibility = if (aiItem.loadStatus == LoadStatus.SUCCESS) View.VISIBLE else View.GONE
        binding.contentGroup.visibility = if (aiItem.loadStatus == LoadStatus.SUCCESS) View.VISIBLE else View.GONE
        binding.itemStatus.visibility = if (aiItem.loadStatus != LoadStatus.SUCCESS) View.VISIBLE else View.GONE
        binding.itemStatus.setLoadingStatus(aiItem.loadStatus)
        binding.itemStatus.setOnClickListener { actionListener(ClickAction.RELOAD_ANSWER_XML) }
        // 初始化评价点赞/点踩状态
        // 恢复之前的选中状态（读取Item保存的answerGoodState）
        binding.ivGood.isSelected = aiItem.answerGoodState == 1
        // Restores the saved rating, where 1 means good and 2 means bad.
        binding.ivBad.isSelected = aiItem.answerGoodState == 2

        // 点赞按钮点击事件（直接操作当前Item，更新状态+通知外部）
        binding.ivGood.setOnClickListener { view ->
            if (view.isSelected) return@setOnClickListener
            view.isSelected = true  // 当前Item点赞选中
            aiItem.answerGoodState = 1  // 保存状态
            binding.ivBad.isSelected = false  // 取消踩选中
            // 通知外部
            actionListener(ClickAction.ANSWER_GOOD)
        }

        // 点踩按钮点击事件（逻辑和点赞对称）
        binding.ivBad.setOnClickListener { view ->
            if (view.isSelected) return@setOnClickListener
            view.isSelected = true  // 当前Item点踩选中
            aiItem.answerGoodState = 2  // 保存状态
            binding.ivGood.isSelected = false  // 取消赞选中
            actionListener(ClickAction.ANSWER_BAD)
        }

        // The translate button is disabled while a translation is loading.
        val isLoading = aiItem.isTranslationLoading
        binding.progressTranslate.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.ivTranslate.isEnabled = !isLoading

        val isTranslationVisible = aiItem.isTranslationVisible
        binding.ivTranslate.isSelected = isTranslationVisible
        // Icon priority is shown translation first, then error, then normal.
        val normalImgRes = when {
            isTranslationVisible -> R.drawable.ai_ic_item_translate_success
            aiItem.isTranslationError -> R.drawable.ai_ic_item_translate_fail
            else -> R.drawable.ai_ic_item_translate_normal
        }
        binding.ivTranslate.setImageResource(normalImgRes)
        // Flips the target language view and marks loading before calling translateContent. That
        // call either restores cached HTML or asks JS to translate.
        binding.ivTranslate.setOnClickListener {
            if (binding.ivTranslate.isEnabled) {
                aiItem.isTranslationLoading = true
                aiItem.isTranslationVisible = !aiItem.isTranslationVisible
                binding.progressTranslate.visibility = View.VISIBLE
                translateContent(aiItem.isTranslationVisible, false)
            }
        }

        // 网络状态判断
        if (!NetworkUtil.isConnected(context) && aiItem.loadStatus != LoadStatus.SUCCESS) {
            Log.e("测试", "无网状态")
            aiItem.loadStatus = LoadStatus.ERROR_NOT_NETWORK
            binding.itemStatus.setLoadingStatus(LoadStatus.ERROR_NOT_NETWORK)
            return
        }
        // 无XML文件时不加载
        if (aiItem.xmlPath.isNullOrBlank()) return

        // XML不可用且非动画时，通知外部下载
        if (!XMLFileUtil.checkXMLFileAvailable(aiItem.xmlPath) && !aiItem.xmlAnimator) {
            // A file that is missing or unusable is handed to the listener for download, unless
            // the item animates. Nothing is loaded in that case.
            listener?.onDownLoadXML(aiItem)
            return
        }

        // 有缓存且已加载JS时直接刷新缓存html，否则重新加载WebView
        val hasCache = HtmlCacheManager.hasCache(aiItem.xmlName)

        // With cached HTML and a page already loaded once, the cached HTML is pushed into the
        // existing page. isLoadFromReLoad then makes the page ignore any stray bridgeReady.
        if (hasCache && isLoadJS) {
            isLoadFromReLoad = true

            // 按缓存高度预设WebView高度
            if (!aiItem.xmlAnimator) {
                // Presets the height before JS reports one: translated height if that version is
                // visible and known, otherwise the original height if it is known.
                val webView = this.webView!!
                val params = webView.layoutParams
                if (aiItem.isTranslationVisible && aiItem.xmlTranslatedHeight > 0f) {
                    params.height = SizeUtils.dp2px(aiItem.xmlTranslatedHeight)
                    webView.layoutParams = params
                } else if(aiItem.xmlCurrentHeight > 0f) {
                    params.height = SizeUtils.dp2px(aiItem.xmlCurrentHeight)
                    webView.layoutParams = params
                }
            }

            // 动画优先从缓存获取原始html
            if (aiItem.xmlAnimator) {
                // An animating item always replays the original HTML, without a file name.
                val originHtml = HtmlCacheManager.getOriginalHtml(aiItem.xmlName)
                handleJsRefreshHTML(originHtml!!)
            } else {
                // A translated view prefers the translated cache and falls back to the original
                // HTML.
                if (currentAiItem?.isTranslationVisible == true) {
                    // 翻译优先从翻译后的缓存获取
                    if (HtmlCacheManager.hasTranslatedCache(aiItem.xmlName)) {
                        Log.d(TAG,"postion: $itemPosition" + "---> onBindViewHolder 111111$this")
                        val translatedHtml = HtmlCacheManager.getTranslatedHtml(aiItem.xmlName)
                        handleJsRefreshHTML(translatedHtml!!, aiItem.xmlName)
                    } else {
                        Log.d(TAG,"postion: $itemPosition" + "---> onBindViewHolder 222$this")
                        val originHtml = HtmlCacheManager.getOriginalHtml(aiItem.xmlName)
                        handleJsRefreshHTML(originHtml!!, aiItem.xmlName)
                    }
                }
                // 原始优先从原始缓存获取
                else {
                    Log.d(TAG,"postion: $itemPosition" + " ---> onBindViewHolder 3333$this")
                    val originHtml = HtmlCacheManager.getOriginalHtml(aiItem.xmlName)
                    handleJsRefreshHTML(originHtml!!, aiItem.xmlName)
                }
            }
        } else {
            // A fresh load: a new bridge, a reloaded page, and then the XML chain starting at
            // bridgeReady.
            isLoadFromReLoad = false
            initJsBridge()

            if (TLog.isDebug) {
                webView?.loadUrl(DEBUG_DEV_WEB_URL)
            } else {
                webView?.loadUrl(RELEASE_DEV_WEB_URL)
            }

            Log.d(TAG,"postion: $itemPosition" + " --->重新loadurl$this")
            // isLoadJS stays true from here on, so a later bind with cached HTML reuses this page.
            isLoadJS = true
        }

        // 动画时隐藏内容区，并按当前记录的高度设定WebView高度
        if (aiItem.xmlAnimator) {
            // Runs after either branch. An animating item hides contentGroup and fixes the height
            // at the last recorded xmlCurrentHeight, which is 0 when none is known.
            binding.contentGroup.visibility = View.GONE
            val webView = this.webView!!
            val params = webView.layoutParams
            params.height =
                SizeUtils.dp2px(currentAiItem?.xmlCurrentHeight ?: 0f)
            webView.layoutParams = params
        }
    }


    /**
     * If a translate request is still open, the listener gets -1. An item still loading a
     * translation is marked as failed, so the next bind shows the failure icon.
     */
    fun onViewRecycled(holder: AnswerXMLViewHolder) {
        if (isTransLateing) {
            listener?.onXMLTranslate(-1)
        }
        if (currentAiItem?.isTranslationLoading == true) {
            currentAiItem?.isTranslationVisible = false
            currentAiItem?.isTranslationError = true
            currentAiItem?.isTranslationLoading = false
        }

    }

    /**
     * First tries the cache through getHtmlFormHtmlCache. On a hit, the loading state and icon are
     * settled at once and no JS translation is requested.
     */
    fun translateContent(isTranslate: Boolean, isRefresh: Boolean = true) {
        currentAiItem?.let { if (getHtmlFormHtmlCache(it, isTranslate, isRefresh)) {
            Log.d(TAG,"postion: $itemPosition" + "--->执行翻译，位置：$adapterPosition" + "--->复用html$this")
            currentAiItem?.isTranslationError = false
            currentAiItem?.isTranslationLoading = false
            binding.progressTranslate.visibility = View.GONE
            if (!isTranslate) {
                binding.ivTranslate.setImageResource(R.drawable.ai_ic_item_translate_normal)
            } else {
                binding.ivTranslate.setImageResource(R.drawable.ai_ic_item_translate_success)
            }
            return
        } }

        // Marks a request as open, so onViewRecycled can report -1 if the holder is recycled
        // before the reply.
        isTransLateing = true
        Log.d(TAG,"postion: $itemPosition" + " ---> 执行翻译，位置：$adapterPosition" + "--->viewholder:$this")
        // The language id comes from LanguageUtil and is the only field in the translate payload.
        val lang = LanguageUtil.getLanguageId(context)
        val data = JSONObject().apply {
            put("lang", lang)

        }

        callJsMethod("translate", data)
    }

    /**
     * 以外面传进来的item为准，从缓存中恢复翻译/原文html
     */
    fun translateContent(item:AiItem) {
        // Follows the passed item's isTranslationVisible rather than currentAiItem. If nothing is
        // cached, it does nothing and sends no translate request.
        if (getHtmlFormHtmlCache(item, item.isTranslationVisible, false)) {
            Log.d(TAG,"postion: $itemPosition" + "--->执行翻译，位置：$adapterPosition" + "--->复用html$this")
            currentAiItem?.isTranslationError = false
            currentAiItem?.isTranslationLoading = false
            binding.progressTranslate.visibility = View.GONE
            if (item.isTranslationVisible) {
                binding.ivTranslate.setImageResource(R.drawable.ai_ic_item_translate_success)
            } else {
                binding.ivTranslate.setImageResource(R.drawable.ai_ic_item_translate_normal)
            }
            return
        }

    }

    /**
     * With a current item that is not animating, the height becomes WRAP_CONTENT and the argument
     * is ignored. Otherwise, including when there is no item, the dp value becomes pixels; at
     * density 3, 120f gives 360 px.
     */
    fun updateHeight(height:Float) {
        val webView = this.webView!!
        val params = webView.layoutParams
        if (currentAiItem?.xmlAnimator == false) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = SizeUtils.dp2px(height)
        }
        webView.layoutParams = params
    }

    /**
     * Wraps every command as an envelope of cmd, data and callbackId, and passes it as a
     * JavaScript object literal. The id is the current time in milliseconds, so two calls in the
     * same millisecond share an id.
     */
    private fun callJsMethod(cmd: String, data: JSONObject) {
        if (webView == null) return
        val callbackId = System.currentTimeMillis().toString()
        val call = JSONObject().apply {
            put("cmd", cmd)
            put("data", data)
            put("callbackId", callbackId)
        }
        val webView = this.webView
        // Posted to the WebView so that evaluation runs on its thread. The field is read again
        // inside the block, so a destroy in between skips the call.
        webView?.post {
            val jsCode = "javascript:window.NativeBridge._handleNativeCall('$cmd', $call, '$callbackId')"
            this@AnswerXMLViewHolder.webView?.evaluateJavascript(jsCode, null)
        }
    }

    /**
     * 解析href链接
     */
    private fun parseHrefUrl(hrefUrl: String): Pair<String, String>? {
        // Needs exactly one "source/" and exactly one "(#)". For example,
        // ".../source/Guide(-)A.xml(#)Top" gives "GuideA.xml" and "top". Any extra or missing
        // token returns null.
        val hrefParts = hrefUrl.split(HREF_SOURCE_SPLIT)
        if (hrefParts.size != 2) return null

        val hrefContent = hrefParts[1]
        val hrefTypeParts = hrefContent.split(HREF_TYPE_SPLIT)
        if (hrefTypeParts.size != 2) return null

        val xmlName = hrefTypeParts[0].replace(HREF_INVALID_CHAR, "")
        val xmlAnchor = hrefTypeParts[1].lowercase(Locale.ENGLISH)
        return xmlName to xmlAnchor
    }

    /**
     * 刷新HTML（JS）
     */
    private fun handleJsRefreshHTML(html: String, fileName: String?=null) {
        // fileName is sent only when it is non-blank. The reply's cache check accepts a blank name
        // as matching.
        val data = JSONObject().apply {
            put("html", html)
            put("newStyle", true)
            // 把xml的名字传过去
            fileName?.let {
                if (!it.isBlank()) {
                    put("fileName", it)
                }
            }
            // 判断是当前位置执行动画
            if(currentAiItem?.xmlAnimator == true){
                put("index", currentAiItem?.xmlIndex)
                put("animate", true)
            }
        }

        callJsMethod("reloadHTMLFile", data)
    }

    /**
     * 解析XML文件内容并发送给JS
     */
    private fun parseXmlFileContent() {
        // Reads the file as UTF-8 and removes the two exact header forms. Other header spellings
        // stay in the text. The result becomes xmlFileContent and starts step two.
        val xmlPath = currentAiItem?.xmlPath ?: return
        val file = File(xmlPath)
        if (file.exists()) {
            // 读取XML文件内容
            val rawXml = FileIOUtils.readFile2String(file,"UTF-8")
            xmlFileContent = rawXml.replace(XML_HEADER_UTF8, "")
                .replace(XML_HEADER_UTF8_LOWER, "")

            // 向JS发送初始化参数（参数JSON）
            val data = JSONObject().apply {
                put("xmlContent", xmlFileContent)
                put("fileName", currentAiItem?.xmlName ?:"")
            }
            Log.d(TAG, "postion: $itemPosition" + "--->1.传xml内容：  xmlname--->${currentAiItem?.xmlName}  source-->$xmlFileContent")
            callJsMethod("getNeedUpdateResource", data)
            Log.d(TAG, "XML文件解析完成，文件名：${currentAiItem?.xmlName}，路径：$xmlPath")
        } else {
            // A missing file is only logged. The chain stops and the status view is left as it is.
            Log.e(TAG, "XML文件不存在，路径：$xmlPath")
        }
    }

    /**
     * Hits only when original HTML is cached for the item. Turning translation off always uses the
     * original. Turning it on needs the translated cache, and otherwise returns false so the
     * caller asks JS.
     */
    private fun getHtmlFormHtmlCache(item: AiItem, isTranslate: Boolean, isRefresh: Boolean): Boolean {
        if (HtmlCacheManager.hasCache(item.xmlName)) {
            // Marks the page as showing cached HTML before the reload command goes out.
            isLoadFromReLoad = true
            // 取消翻译 从原始缓存中取
            if (!isTranslate) {
                Log.d(TAG,"postion: $itemPosition" + "---> OriginalHtml form cache $this")
                val originHtml = HtmlCacheManager.getOriginalHtml(item.xmlName)
                handleJsRefreshHTML(originHtml!!)

                // A cache hit reports code 0 to the listener, like a successful translation.
                listener?.onXMLTranslate(0)
                return true
            } else {
                // 从翻译缓存中取
                if (HtmlCacheManager.hasTranslatedCache(item.xmlName)) {
                    Log.d(TAG,"postion: $itemPosition" + "--->TranslatedHtml form cache$this")
                    val transLatedHtml = HtmlCacheManager.getTranslatedHtml(item.xmlName)
                    handleJsRefreshHTML(transLatedHtml!!)

                    listener?.onXMLTranslate(0)
                    return true
                } else {
                    return false
                }
            }
        } else {
            return false
        }
    }


    /**
     * Stops loading and swaps in a plain WebViewClient so the holder callbacks stop. It then
     * detaches and destroys the WebView.
     */
    fun destroy() {
        webView?.let { nonNullWebView ->
            nonNullWebView.stopLoading()
            nonNullWebView.webViewClient = WebViewClient()
            (nonNullWebView.parent as? ViewGroup)?.removeView(nonNullWebView)
            nonNullWebView.destroy()
        }
        // Clearing both fields makes callJsMethod and copy return early, and makes pending replies
        // fail their item-name checks.
        webView = null
        currentAiItem = null
    }
}
