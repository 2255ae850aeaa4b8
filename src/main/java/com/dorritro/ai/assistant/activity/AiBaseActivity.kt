/*
 * Runs a chat-style assistant screen for one fault code. Typed questions, spoken questions and
 * guide picks become ask and answer rows in aiItemList, which AiAdapter draws in the RecyclerView.
 * onCreate reads the FaultCodeData extra, wires the input view, speech and audio helpers, the
 * ViewModel LiveData observers and the list callbacks, then calls requestBaseInfo and
 * checkHasHistory. Each request goes through AiAssistantViewModel with success and error callbacks
 * that set the row's loadStatus and notify the adapter, and answerError handles failures.
 * updateAskEnable and updateSpecialEnable lock input while a request or reveal animation runs,
 * using the isAnimation and userScrolled flags shared by the scroll and animation callbacks, and
 * many branches depend on FlavorUtil flags.
 */
package com.dorritro.ai.assistant.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.dorritro.ai.assistant.AiProxyHelper
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.AiItemList
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.ai.assistant.bean.RemainingBean
import com.dorritro.ai.assistant.bean.http.AnswerNormal
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.bean.http.GuideAndBasic
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.constant.XmlType
import com.dorritro.ai.assistant.databinding.AiActivityAssistantBinding
import com.dorritro.ai.assistant.dialog.CarInfoDialog
import com.dorritro.ai.assistant.text.SpanBuilder
import com.dorritro.ai.assistant.util.AiAdapter
import com.dorritro.ai.assistant.util.AudioRecordHelper
import com.dorritro.ai.assistant.util.FlavorUtil
import com.dorritro.ai.assistant.util.SpeechRecognizerHelper
import com.dorritro.ai.assistant.viewholder.AnswerNormalListener
import com.dorritro.ai.assistant.viewholder.AnswerXMLListener
import com.dorritro.ai.assistant.viewholder.AnswerXMLViewHolder
import com.dorritro.ai.assistant.viewholder.GuideViewHolder
import com.dorritro.ai.assistant.viewmodel.AiAssistantViewModel
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.type.DCEnumTime
import com.dorritro.dc.lib.type.DCEvent
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.FolderUtil
import com.dorritro.lms.sdk.utils.LanguageUtil
import com.dorritro.lms.sdk.weiget.TToast
import io.noties.markwon.Markwon
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

/**
 * Abstract base for the assistant screen. It is its own click listener for the root, back and
 * car-info views, and exposes open hooks that subclasses can override to change how base info,
 * input locking, XML translation and image preview behave.
 */
abstract class AiBaseActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Intent extra key for the Serializable FaultCodeData that onCreate reads. When the extra
         * is absent, a FaultCodeData built from two empty strings is used instead.
         */
        const val FAULT_CODE_DATA = "FAULT_CODE_DATA"
        /** 是否来自 IR */
        const val IS_FROM_IR = "IS_FROM_IR"
        /** 图片绝对路径 */
        const val IMAGE_ABSOLUTE_PATH = "IMAGE_ABSOLUTE_PATH"
    }

    /**
     * Captured once when the activity object is built. It is passed to AiItemList, to every AiItem
     * created here and to viewModel.queryHistory, so all rows of one session share the same value.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * The single backing list for the screen. The adapter holds this same instance, so every add
     * or remove must be followed by the adapter notify call for the matching index, or the
     * RecyclerView and the list fall out of step.
     */
    internal val aiItemList = AiItemList(FlavorUtil.isPad(), startTime)
    internal val adapter = AiAdapter(aiItemList)
    internal lateinit var binding: AiActivityAssistantBinding
    /**
     * Assigned in onCreate before any other use. refreshBaseInfo later writes responseBrand into
     * it, so the car-info dialog sees data from the server.
     */
    internal lateinit var mFaultCodeData: FaultCodeData

    internal val viewModel: AiAssistantViewModel by viewModels()

    private lateinit var speechHelper: SpeechRecognizerHelper

    private lateinit var audioHelper: AudioRecordHelper

    /**
     * True between an answer's animation-start and animation-end callbacks. While it is set for
     * CarPal or TopScan, updateAskEnable(true) and updateSpecialEnable(true) are ignored and item
     * clicks are dropped. In every flavor, pull-to-refresh finishes at once without loading
     * history.
     */
    internal var isAnimation = false

    /**
     * Guide area that sits outside the list. On pad, guide changes are shown through
     * guideViewHolder.refresh() instead of adapter notifications at guideIndex.
     */
    private lateinit var guideViewHolder : GuideViewHolder //PAD 端引导区域

    /**
     * First visible adapter position seen by refreshVisibleItems at its last idle stop. It starts
     * at 0, so stopping with row 0 on top does not trigger a refresh.
     */
    private var firstVisiblePosition = 0 //第一个可见位置


    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("bcf", "onCreate")
        // The binding must exist before anything below runs, because every listener and observer
        // reads views through it.
        binding = AiActivityAssistantBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        audioHelper = AudioRecordHelper(this)
        speechHelper = SpeechRecognizerHelper(this)

        // The holder is given aiItemList.guideItem itself, so any change made to that item later
        // becomes visible on the next refresh() call.
        guideViewHolder = GuideViewHolder(aiItemList.guideItem, binding.includeGuide)
        guideViewHolder.setOnChildClickListener { clickAction: ClickAction ->
            when (clickAction) {
                // Refresh is disabled at setup. Enabling it and calling autoRefresh fires the
                // refresh listener, which calls viewModel.queryHistory.
                ClickAction.LOAD_HISTORY -> { //加载更多历史记录
                    binding.refreshLayout.setEnableRefresh(true)
                    binding.refreshLayout.autoRefresh()
                }

                ClickAction.RELOAD_GUIDE -> {//重新加载第一步
                    // The Tc flavor can load the guide without a login. Other flavors send a
                    // logged-out user to the login screen instead.
                    val canLoadGuide: Boolean = FlavorUtil.isTc() || LMS.getInstance().isLogin
                    if (canLoadGuide) {
                        requestBaseInfo()
                    } else {
                        LMS.getInstance().activityLogin()
                    }
                }

                else -> {}
            }
        }
        guideViewHolder.onGuideClickListener = { question, isTranslate ->

        }

        // When the extra is missing, a FaultCodeData with two empty strings is used, so the
        // lateinit field is always set before any use.
        mFaultCodeData = (intent.getSerializableExtra(FAULT_CODE_DATA) ?: FaultCodeData("", "")) as FaultCodeData
        Markwon.create(this)
        // Seeds a non-null value: zero remaining uses, not unlimited. The voice stop and error
        // handlers read remainingLD.value directly, and the observer registered further down
        // receives this value once the activity starts.
        viewModel.remainingLD.setValue(RemainingBean(0, false, 0L))
        updateAskEnable(true)

        if (!FlavorUtil.isTc()) {
            binding.tvTitle.text = mFaultCodeData.faultCode
        }
        // For TopScan, the serial number is copied into FolderUtil.snStr only when it is non-null
        // and has at least one character.
        if (FlavorUtil.isAppTopScan()) {
            val size = mFaultCodeData.sn?.length ?: 0
            if (size > 0) {
                FolderUtil.snStr = mFaultCodeData.sn
            }
        }
        binding.root.setOnClickListener(this)
        binding.flBack.setOnClickListener(this)
        binding.ivCarInfo.setOnClickListener(this)
        // Each PCM buffer captured while recording is passed straight to the input view during
        // voice input.
        this.audioHelper.callback = { pcmShorts: ShortArray ->
            binding.inputView.refreshVoicePCM(pcmShorts)
        }
        // The recognition result normally arrives after onVoiceStopListener has appended a LOADING
        // ask placeholder. An empty result removes that placeholder, re-enables input and shows a
        // toast.
        this.speechHelper.setOnResultListener { askText: String ->
            if (askText.isEmpty()) { //识别结果为空，移除 ask 内容
                updateAskEnable(true)
                // The row is removed only if the last row is still an ASK, so a list that changed
                // in the meantime loses no other row.
                if (aiItemList.isNotEmpty() && aiItemList.last().itemType == ItemType.ASK) {
                    val removePosition = aiItemList.lastIndex
                    aiItemList.removeAt(removePosition)
                    adapter.notifyItemRemoved(removePosition)
                }
                TToast.shortToast(this@AiBaseActivity, R.string.ai_chat_voice_recognition_empty)
            } else {
                // For a non-empty result, input stays locked until the answer finishes. If the
                // placeholder is still the last row, it is reused and marked SUCCESS; otherwise a
                // new ask row is built and appended.
                updateAskEnable(false)
                val hasAskItem = aiItemList.isNotEmpty() && aiItemList.last().itemType == ItemType.ASK
                val askItem = if (hasAskItem) aiItemList.last() else buildAskItem()
                askItem.askText = askText
                if (hasAskItem) {
                    askItem.loadStatus = LoadStatus.SUCCESS
                } else {
                    aiItemList.add(askItem)
                }
                adapter.notifyItemChanged(aiItemList.lastIndex)

                // The answer row carries the same askText and starts as LOADING.
                // requestAnswerNormal receives this item when it is called below.
                val answerItem = AiItem(ItemType.ANSWER_NORMAL, startTime)
                answerItem.loadStatus = LoadStatus.LOADING
                answerItem.askText = askText
                aiItemList.add(answerItem)
                adapter.notifyItemChanged(aiItemList.lastIndex)
                scrollerEnd()
                // No position is passed, so the -1 default is used. The callbacks locate the row
                // through aiItemList.indexOf(item, -1).
                requestAnswerNormal(answerItem)
            }
        }

        // On a recognition error, recording stops and input is re-enabled. The pending ask
        // placeholder is dropped and the tips and remaining labels come back. isNetwork decides
        // which toast text is shown.
        this.speechHelper.setOnErrorListener { isNetwork: Boolean ->
            audioHelper.stopRecord()
            updateAskEnable(true)
            if (aiItemList.isNotEmpty() && aiItemList.last().itemType == ItemType.ASK) {
                val removePosition = aiItemList.lastIndex
                aiItemList.removeAt(removePosition)
                adapter.notifyItemRemoved(removePosition)
            }
            binding.inputView.resetVoice()
            binding.tvTips.visibility = View.VISIBLE
            val remainingBean = viewModel.remainingLD.value
            if (remainingBean != null) {
                // The remaining-count label shows only when the user is logged in and the quota is
                // not unlimited. The same rule appears again in the voice stop handler and in the
                // remainingLD observer.
                binding.tvRemaining.visibility =
                    if (LMS.getInstance().isLogin && !remainingBean.isUnlimited) View.VISIBLE else View.GONE
            }
            binding.tvVoiceState.visibility = View.GONE
            TToast.shortToast(this@AiBaseActivity, if (isNetwork) R.string.network_is_abnormal_check_the_network else R.string.http_server_error)
        }

        /** 发送文本问题 **/
        binding.inputView.onSendListener = { askText: String ->
            ask(askText, "", "", 0, 0)
        }

        // Recording (for the PCM display) and recognition start together. The tips and remaining
        // labels are hidden while listening.
        binding.inputView.onVoiceStartListener = {
            audioHelper.startRecord()
            speechHelper.startListening()
            binding.tvTips.visibility = View.INVISIBLE
            binding.tvVoiceState.visibility = View.VISIBLE
            binding.tvRemaining.visibility = View.GONE
        }

        // isCancel is forwarded to speechHelper.stopListening. The voice-state label is reset to
        // the cancel tip in its normal flavor color, ready for the next press.
        binding.inputView.onVoiceStopListener = { isCancel: Boolean ->
            audioHelper.stopRecord()
            speechHelper.stopListening(isCancel)
            binding.tvTips.visibility = View.VISIBLE
            binding.tvVoiceState.visibility = View.GONE
            binding.tvVoiceState.setText(R.string.ai_chat_voice_cancel_tip)
            binding.tvVoiceState.setTextColor(if (FlavorUtil.isTc()) 0xFF999999.toInt() else 0xFF666666.toInt())

            val remainingBean = viewModel.remainingLD.value
            if (remainingBean != null) {
                binding.tvRemaining.visibility =
                    if (LMS.getInstance().isLogin && !remainingBean.isUnlimited) View.VISIBLE else View.GONE
            }
            if (!isCancel) {
                // For a non-cancelled stop, input is locked and a LOADING ask placeholder is
                // appended. The speech result listener later fills that placeholder or removes it,
                // and the error listener removes it.
                updateAskEnable(false)
                val askItem = buildAskItem()
                askItem.loadStatus = LoadStatus.LOADING
                aiItemList.add(askItem)
                adapter.notifyItemChanged(aiItemList.lastIndex)
                scrollerEnd()
            }
        }

        // While voice input is held, this callback sets the label text and color: red cancel text
        // when isCancel is true, the tip text in the flavor's grey otherwise.
        binding.inputView.setOnVoiceUpListener { isCancel: Boolean ->
            binding.tvVoiceState.setText(if (isCancel) R.string.ai_chat_voice_cancel else R.string.ai_chat_voice_cancel_tip)
            binding.tvVoiceState.setTextColor(if (isCancel) 0xFFF22222.toInt() else if (FlavorUtil.isTc()) 0xFF999999.toInt() else 0xFF666666.toInt())
        }

        // Pull-to-refresh stays off until a LOAD_HISTORY click turns it on. Load-more is never
        // turned on by this code.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { _ ->
            if (isAnimation) {
                binding.refreshLayout.finishRefresh()
            } else {
                viewModel.queryHistory(startTime)
            }
        }

        // Example: remainingTimes 3 gives "<ai_chat_remaining>: 3". On phone, a count of 0 is
        // built with SpanBuilder so the "0" takes the ai_color_error color. On pad the plain text
        // form is always used.
        viewModel.remainingLD.observe(this) { remainingBean: RemainingBean ->
            binding.tvRemaining.visibility =
                if (LMS.getInstance().isLogin && !remainingBean.isUnlimited) View.VISIBLE else View.GONE
            if (remainingBean.remainingTimes != 0 || FlavorUtil.isPad()) {
                binding.tvRemaining.text = "${getString(R.string.ai_chat_remaining)}: ${remainingBean.remainingTimes}"
            } else {
                binding.tvRemaining.text = SpanBuilder(getString(R.string.ai_chat_remaining)).append(": ")
                    .appendColor("0", ContextCompat.getColor(this, R.color.ai_color_error))
            }
        }
        // Base info content reaches the screen only through this observer. requestBaseInfo's own
        // callback updates just the load status.
        viewModel.baseInfoLD.observe(this) { baseInfo: GuideAndBasic ->
            refreshBaseInfo(baseInfo)
        }
        // A history page is inserted at index 0, so every existing row index grows by the page
        // size. The refresh spinner is finished and the list scrolls back to the top.
        viewModel.pageListLD.observe(this) { pair: Pair<Int, List<AiItem>> ->
            binding.refreshLayout.finishRefresh()
            aiItemList.addAll(0, pair.second)
            adapter.notifyItemRangeInserted(0, pair.second.size)
            binding.recyclerView.smoothScrollToPosition(0)
        }
        // Phone only: this sets whether the guide row offers a history entry and redraws that row.
        viewModel.historyLD.observe(this) { hasHistory ->
            if (!FlavorUtil.isPad()) { //平板不刷新
                aiItemList.guideItem.isShowHistory = hasHistory
                adapter.notifyItemChanged(aiItemList.guideIndex)
            }
        }
        initRecyclerview() //初始化列表
        requestBaseInfo() //加载基本数据
        viewModel.checkHasHistory() //检测是否有历史记录
        // The diagnose flavor pads the root's bottom by the keyboard height. Flavors other than
        // CarPal and TopScan add a one-shot layout listener that smooth-scrolls to the end after
        // the next layout change, then jump to the end without animation right away.
        KeyboardUtils.registerSoftInputChangedListener(this.window) { height: Int ->
            if (FlavorUtil.isDiagnose()) {
                binding.root.setPadding(0, 0, 0, height)
            }
            if (!FlavorUtil.isAppCarPal() && !FlavorUtil.isAppTopScan()) { //carpal、topscan 应用不处理
                binding.recyclerView.addOnLayoutChangeListener(
                    MyOnLayoutListener(binding.recyclerView)
                )
                scrollerEnd(false)
            }
        }

        // Ties the login receiver to this activity's lifecycle: it registers when the activity is
        // created and unregisters when it is destroyed.
        LoginBroadcastReceiver(this).register() //动态注册登录监听注册
        // Back always closes the activity; nothing else is handled here.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        //记录用户是否手动上滑
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // userScrolled is set when the user drags upward (dy < 0) and cleared once the list
            // reaches its bottom. The height-change callbacks follow new content only while it is
            // false.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Despite its name, this is true when the list cannot scroll further down, that
                // is, when it is at the bottom.
                val canScrollDown = !rv.canScrollVertically(1)
                if (dy < 0) { // 向上滑动
                    userScrolled = true
                }
                if (canScrollDown) {
                    userScrolled = false
                }
            }
        })

        // Phone only: starts the timed event. Tc sends an empty map; other flavors add car and
        // code fields. FINISH is reported in onDestroy for non-Tc flavors and in onStop for Tc.
        if (!FlavorUtil.isPad()) {
            val map = mutableMapOf<String, String?>()
            if (!FlavorUtil.isTc()) {
                map["Referrer"] = mFaultCodeData.referrer
                map["Make"] = mFaultCodeData.carBrandDetailName ?: ""
                map["Model"] = mFaultCodeData.carModelDetailName ?: ""
                map["Year"] = mFaultCodeData.carYear ?: ""
                map["VIN"] = mFaultCodeData.vin
                map["Code"] = mFaultCodeData.faultCode
            }
            DCApp.reportTimeEventWithOptions(this, "Event_Cus_TopFixTime", DCEnumTime.BEGIN, HashMap(map))
        }
    }

    /**
     * Reports the finish of the AI_ASSISTANT_TIME event, removes the keyboard listener that
     * onCreate registered and releases the speech recognizer.
     */
    public override fun onDestroy() {
        super.onDestroy()
        DCApp.reportTimeEvent(this, DCEvent.AI_ASSISTANT_TIME, DCEnumTime.FINISH)
        KeyboardUtils.unregisterSoftInputChangedListener(this.window)
        speechHelper.release()
        if (!FlavorUtil.isPad() && !FlavorUtil.isTc()) {
            val map = mutableMapOf<String, String?>()
            map["Referrer"] = mFaultCodeData.referrer
            map["Make"] = mFaultCodeData.carBrandDetailName ?: ""
            map["Model"] = mFaultCodeData.carModelDetailName ?: ""
            map["Year"] = mFaultCodeData.carYear ?: ""
            map["VIN"] = mFaultCodeData.vin
            map["Code"] = mFaultCodeData.faultCode
            DCApp.reportTimeEventWithOptions(this, "Event_Cus_TopFixTime", DCEnumTime.FINISH, HashMap(map))
        }
    }

    /**
     * Runs each time the activity returns from the stopped state, and reloads the remaining count
     * for the current fault data.
     */
    public override fun onRestart() {
        super.onRestart()
        viewModel.refreshRemaining(mFaultCodeData)
    }

    public override fun onResume() {
        super.onResume()
        if (!FlavorUtil.isPad()) {
            DCApp.collectEvent(this, "Enter_TopFixPage_PageView")
        }
        // The not-logged-in hint shows only in the Tc flavor while the user is logged out.
        binding.inputView.isNoLoginVisible = FlavorUtil.isTc() && !LMS.getInstance().isLogin
        // If the guide load failed earlier, every resume retries it.
        val canRetry = aiItemList.guideItem.loadStatus.isError()
        if (canRetry) {
            requestBaseInfo()
        }
    }

    /**
     * For Tc, the timed event is finished with an empty map on every stop, not only when the
     * activity is destroyed.
     */
    public override fun onStop() {
        super.onStop()
        if (FlavorUtil.isTc()) {
            val map = mutableMapOf<String, String?>()
            DCApp.reportTimeEventWithOptions(this, "Event_Cus_TopFixTime", DCEnumTime.FINISH, HashMap(map))
        }
    }

    /**
     * A tap on the root hides the keyboard. Back closes the activity. The car icon hides the
     * keyboard and opens CarInfoDialog, passing 0.5f on pad and 0.66f otherwise.
     */
    override fun onClick(view: View) {
        if (view == binding.root) //点击空白处隐藏键盘
            KeyboardUtils.hideSoftInput(this)
        else if (view == binding.flBack) //点击返回
            finish()
        else if (view == binding.ivCarInfo) { //车辆信息弹框
            KeyboardUtils.hideSoftInput(view)
            CarInfoDialog(this, mFaultCodeData, if(FlavorUtil.isPad()) 0.5f else 0.66f,binding.ivCarInfo).show()
        }
    }

    /**
     * Sets every adapter callback before the adapter is attached to the RecyclerView at the end of
     * this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRecyclerview() {
        //引导问题点击
        adapter.onGuideClickListener = { question: GuideAndBasic.QuestionBean, isTranslate: Boolean ->
            if (FlavorUtil.isAppTopScan()) { //TopScan
                handleGuideNewClick(question, isTranslate) //引导
            } else { //其他应用
                handleGuideClick(question, isTranslate)
            }

        }

        // A basic-data row opens its fileUrl through AiProxyHelper.startXML as DATA_BASIC.
        adapter.onBasicClickListener = { basic: GuideAndBasic.BasicBean ->
            // XML
            AiProxyHelper.startXML(basic.fileUrl, mFaultCodeData, XmlType.DATA_BASIC)
        }
        // For TopScan with a non-blank fileUrl, the special answer is loaded inline as a new XML
        // row, and input plus special rows stay locked until the XML animation ends.
        // professionDetailsRecordId must be non-null. Other flavors open the XML as DATA_SPECIAL.
        adapter.onAnswerSpecialListener = { basic: AnswerSpecial ->
            if (FlavorUtil.isAppTopScan()) {
                if (basic.fileUrl != null && !basic.fileUrl!!.isBlank()) {
                    updateAskEnable(false)
                    updateSpecialEnable(false)
                    handleXMLClick(basic.fileUrl!!, basic.professionDetailsRecordId!!)
                }
            } else {
                // 专业建议 XML
                AiProxyHelper.startXML(basic.fileUrl, mFaultCodeData, XmlType.DATA_SPECIAL)
            }

        }

        //XML 回答
        adapter.onAnswerXMLListener = object : AnswerXMLListener {
            override fun onXmlLinkClick(xmlUrl: String) {
                //  XML
                AiProxyHelper.startXML(xmlUrl, mFaultCodeData, XmlType.DATA_BASIC)
            }

            // Marks the start of the XML reveal animation, which blocks re-enabling input for
            // CarPal and TopScan.
            override fun onXMLAnimationStart() {
                isAnimation = true
            }

            // isAnimation is cleared first. Otherwise the guard in updateAskEnable and
            // updateSpecialEnable would ignore the re-enable for CarPal and TopScan.
            override fun onXMLAnimationEnd(isScrollBottom: Boolean) {
                isAnimation = false
                updateAskEnable(true)
                updateSpecialEnable(true)
                Log.d("onWebViewHeightChange", "-最后移动了--"+isAtBottom())
                if (isScrollBottom) {
                    // isAtBottom also sets scrollHeight to the gap minus 100. Example: list height
                    // 1000 and last row bottom 1200 give a gap of -200, which is within -350, so
                    // scrollHeight is -300 and the list scrolls 300 px further down.
                    if (isAtBottom(350)) {
                        binding.recyclerView.smoothScrollBy(0, -scrollHeight)
                    }
                }
            }

            // Jumps to the very end with scrollBy(Integer.MAX_VALUE), which RecyclerView limits to
            // the remaining scroll range. It does so only when the user has not scrolled up and
            // more content lies below.
            override fun onWebViewHeightChange(height: Int) {
                if (!userScrolled) {
                    if (binding.recyclerView.canScrollVertically(1)) {
                        Log.d("onWebViewHeightChange", "-移动了--" + height)
                        binding.recyclerView.scrollBy(0, Integer.MAX_VALUE)
                    }
                }
            }

            // Posted so it runs after any pending layout: the row is first brought into view, then
            // the list is offset by dis pixels.
            override fun jumpAnchorUpdate(dis: Int, position: Int) {
                binding.recyclerView.post {
                    binding.recyclerView.scrollToPosition(position)
                    binding.recyclerView.smoothScrollBy(0, dis)
                }
            }

            //XML 翻译结果
            override fun onXMLTranslate(type: Int) {
                // Posting hands the translation result to the hook on the main thread, after the
                // current callback returns.
                binding.root.post {
                    onXMLTranslateRusult(type)
                }
            }

            // XML文件下载
            override fun onDownLoadXML(answerItem: AiItem) {
                // Fetches the XML again for the same answer item; the success and error handler
                // objects update that item.
                Log.e("onDownLoadXML", answerItem.toString())
                val position = -1
                // 重新获取XML内容
                viewModel.getXMLAnswer(
                    this@AiBaseActivity,
                    answerItem.xmlFileUrl,
                    mFaultCodeData,
                    DownLoadXmlSuccessHandler(answerItem, this@AiBaseActivity),
                    DownLoadXmlErrorHandler(answerItem, this@AiBaseActivity))
            }

            override fun onImagePreview(urlList: List<String>, currentIndex: String) {
                startImagePreview(urlList, currentIndex)
            }

        }
        //Normal
        adapter.onAnswerNormalListener = object : AnswerNormalListener {

            // Marks the start of the typewriter animation, which blocks re-enabling input for
            // CarPal and TopScan.
            override fun onTypewriterAnimationStart() {
                isAnimation = true
            }

            // Same order as the XML end: the flag is cleared before re-enabling input. Special
            // rows are re-enabled only for TopScan, then the view nudges down by scrollHeight if
            // the end is near.
            override fun onTypewriterAnimationEnd() {
                isAnimation = false
                updateAskEnable(true)
                if (FlavorUtil.isAppTopScan()) {
                    updateSpecialEnable(true)
                }
                if (isAtBottom(350)) {
                    binding.recyclerView.smoothScrollBy(0, -scrollHeight)
                }
            }

            // While the user has not scrolled up, the list follows each growth of the typing text
            // by the same number of pixels.
            override fun onTypewriterHeightChange(height: Int) {
                if (!userScrolled) {
                    binding.recyclerView.smoothScrollBy(0, height)
                }
            }

        }

        // For CarPal and TopScan, any row click during an animation is ignored.
        adapter.onItemClickListener = onClick@{ position: Int, answerItem: AiItem, clickAction: ClickAction ->
            if ((FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) && isAnimation) {
                Log.d("bcf","动画期间过滤点击")
                return@onClick
            }
            when (clickAction) {
                ClickAction.ANSWER_COPY -> {
                    var copyText: String? = null
                    // If the translation is visible and transAnswerText is non-null, also() stores
                    // that text in copyText. Otherwise the original answerText is copied, even
                    // when the translation is showing but null.
                    if (answerItem.isTranslationVisible && answerItem.transAnswerText.also { copyText = it } != null) {
                        //显示翻译文本
                    } else {
                        copyText = answerItem.answerText
                    }
                    ClipboardUtils.copyText(copyText)
                    TToast.shortToast(this@AiBaseActivity, R.string.copy_success)
                }
                ClickAction.GUIDE_TRANSLATE -> handleGuideTranslate(position, answerItem)

                ClickAction.ANSWER_TRANSLATE -> handleAnswerTranslate(position, answerItem)

                // ANSWER_GOOD and ANSWER_BAD pass true and false to setAnswerState for this item.
                ClickAction.ANSWER_GOOD -> viewModel.setAnswerState(answerItem, true)

                ClickAction.ANSWER_BAD -> viewModel.setAnswerState(answerItem, false)

                ClickAction.LOAD_HISTORY -> {
                    binding.refreshLayout.setEnableRefresh(true)
                    binding.refreshLayout.autoRefresh()
                }

                ClickAction.RELOAD_GUIDE -> {
                    val canLoadGuide: Boolean = FlavorUtil.isTc() || LMS.getInstance().isLogin
                    if (canLoadGuide) {
                        requestBaseInfo()
                    } else {
                        LMS.getInstance().activityLogin()
                    }
                }

                // A retry needs a login and runs only while the input is enabled, so it never
                // overlaps another request. A row with no image asks again. A row whose image path
                // is set but has no uploaded URL uploads first. Otherwise it asks again with the
                // existing URL.
                ClickAction.RELOAD_ANSWER_NORMAL -> {
                    val canRetry: Boolean = LMS.getInstance().isLogin
                    if (canRetry) {
                        if (binding.inputView.isEnabled) {
                            updateAskEnable(false)
                            answerItem.loadStatus = LoadStatus.LOADING
                            adapter.notifyItemChanged(position)
                            if (answerItem.imagePath.isEmpty()) {
                                requestAnswerNormal(answerItem, position)
                            } else if (answerItem.imageUrl.isEmpty()) { //图片没上传成功，先尝试上传图片
                                viewModel.uploadImage(answerItem.imagePath, ItemAnswerHandler(answerItem, this, position))
                            } else {
                                requestAnswerNormal(answerItem, position)
                            }

                        }
                    } else {
                        LMS.getInstance().activityLogin()
                    }
                }

                // Appends an ask row with the ai_chat_pro_query text and a LOADING special row,
                // then requests the special answer for it.
                ClickAction.DATA_SPECIAL -> {
                    updateAskEnable(false)
                    val askItem = buildAskItem()
                    askItem.askText = getString(R.string.ai_chat_pro_query)
                    aiItemList.add(askItem)
                    adapter.notifyItemChanged(aiItemList.lastIndex)
                    val itemSpecial = AiItem(ItemType.ANSWER_SPECIAL, startTime)
                    itemSpecial.loadStatus = LoadStatus.LOADING
                    aiItemList.add(itemSpecial)
                    adapter.notifyItemChanged(aiItemList.lastIndex)
                    scrollerEnd()
                    requestSpecialData(itemSpecial)
                }

                // The row is read again from aiItemList at the clicked position. Input is locked
                // only when that row is the last one, so retrying an older row leaves input open.
                ClickAction.RELOAD_ANSWER_SPECIAL -> { // pro normal error
                    val answerItem = aiItemList[position]
                    if (position == aiItemList.lastIndex) {
                        updateAskEnable(false)
                    }
                    answerItem.loadStatus = LoadStatus.LOADING
                    adapter.notifyItemChanged(position)
                    requestSpecialData(answerItem, position)
                }

                // Same rule for XML rows: input and special rows are locked only when the retried
                // row is the last one. The request reuses the row's stored xmlFileUrl.
                ClickAction.RELOAD_ANSWER_XML -> { // pro error
                    val answerItem = aiItemList[position]
                    if (position == aiItemList.lastIndex) {
                        updateAskEnable(false)
                        updateSpecialEnable(false)
                    }
                    answerItem.loadStatus = LoadStatus.LOADING
                    requestXMLData(answerItem.xmlFileUrl, answerItem, position)
                }

                // Reports the buy-button click event with "from" set to "IM", then opens the
                // recharge flow.
                ClickAction.RECHARGE -> {
                    DCApp.collectEvent(this, "Click_TopFixPage_BuyButton", "from", "IM")
                    // 充值
                    AiProxyHelper.startRecharge(this)
                }
                else -> {}
            }
        }

        // When scrolling stops (IDLE), refreshVisibleItems checks the first visible row. The
        // scroll totals below are only written to the log.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalScrollY = 0
            private var lastScrollY = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> { // 0: 滑动停止，可获取完整可见项
                        Log.d("ScrollState", "滑动停止 - IDLE")
                        refreshVisibleItems(recyclerView)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastScrollY = dy
                totalScrollY += dy

                Log.d("ScrollDistance", "dx: $dx, dy: $dy")
                Log.d(
                    "ScrollDistance",
                    "totalScrollY: $totalScrollY, lastScrollY: $lastScrollY"
                )
            }
        })

        binding.recyclerView.adapter = adapter
        // The touch handler hides the keyboard and returns false, so the RecyclerView still gets
        // the event for scrolling and clicks.
        binding.recyclerView.setOnTouchListener(View.OnTouchListener { _: View?, _: MotionEvent? ->
            KeyboardUtils.hideSoftInput(this)
            false
        })
    }

    /** 滚动停止后，滚动距离超过 500 时刷新可见项 */
    private fun handleUIOnScrollStop(recyclerView: RecyclerView, scrollY: Int) {
        if (scrollY > 500) {
            refreshVisibleItems(recyclerView)
        } else if (scrollY < -500) {
            refreshVisibleItems(recyclerView)
        }
    }

    /** 滚动到列表底部 */
    internal fun scrollerEnd(isSmooth: Boolean = true) {
        val lastPosition = adapter.itemCount - 1
        if (lastPosition >= 0) {
            if (isSmooth) {
                binding.recyclerView.smoothScrollToPosition(lastPosition)
            } else {
                binding.recyclerView.scrollToPosition(lastPosition)
            }
        }
    }

    /** 加载基本问题数据 **/
    private fun requestBaseInfo() {
        aiItemList.guideItem.loadStatus = LoadStatus.LOADING
        if (FlavorUtil.isPad()) {
            guideViewHolder.refresh()
        } else {
            adapter.notifyItemChanged(aiItemList.guideIndex)
        }
        viewModel.getBaseInfo(this, mFaultCodeData) { loadStatus: LoadStatus ->
            aiItemList.guideItem.loadStatus = loadStatus
            if (FlavorUtil.isPad()) {
                guideViewHolder.refresh()
            } else {
                adapter.notifyItemChanged(aiItemList.guideIndex)
            }
        }
    }

    /** 加载专业数据 **/
    private fun requestSpecialData(item: AiItem, position: Int = -1) {
        viewModel.getSpecialAnswer(this, mFaultCodeData, SpecialDataHandler(item, position, this), { httpCode: Int ->
            answerError(httpCode, item, position)
        })
    }

    /** 加载 Car AI 普通问题 */
    fun requestAnswerNormal(item: AiItem, position: Int = -1) {
        viewModel.getNormalAnswer(this, item, mFaultCodeData, { answerNormal: AnswerNormal ->
            val itemPosition = aiItemList.indexOf(item, position)
            // An answer whose wrapped content is empty marks the row EMPTY and stores no text.
            if (answerNormal.warpContent().isEmpty()) {
                item.loadStatus = LoadStatus.EMPTY
                adapter.notifyItemChanged(itemPosition)
            } else {
                item.loadStatus = LoadStatus.SUCCESS
                item.recordId = answerNormal.recordId
                item.answerText = answerNormal.warpContent()
                adapter.notifyItemChanged(itemPosition)
                // The last row scrolls into view so its typing can be followed. An older, retried
                // row gets typewriterProgress set to the full text length.
                if (itemPosition == aiItemList.lastIndex) {
                    scrollerEnd()
                } else {
                    item.typewriterProgress = item.answerText.length
                }
                // Saves the row before the answer (normally its ask) and then the answer itself.
                // max keeps the index at 0 or above. Example: an answer at 5 saves row 4, then row
                // 5.
                viewModel.saveHistory(aiItemList[max(itemPosition - 1, 0)])
                viewModel.saveHistory(item)
            }
            // For CarPal and TopScan, when the answer is the last row, input stays locked here and
            // onTypewriterAnimationEnd unlocks it. In every other case input is unlocked at once,
            // including after an EMPTY result.
            if (!((FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) && itemPosition == aiItemList.lastIndex)) {
                updateAskEnable(true)
            }
        }, { httpCode: Int ->
            answerError(httpCode, item, position)
        })
    }

    /** 加载 XML 数据 **/
    internal fun requestXMLData(
        xmlUrl: String, item: AiItem, position: Int = -1
    ) {
        viewModel.getXMLAnswer(
            this,
            xmlUrl,
            mFaultCodeData,
            XmlDataHandler(item, position, this), { httpCode: Int ->
            updateSpecialEnable(true)
            answerError(httpCode, item, position)
        })
    }

    /** 发送问题 **/
    fun ask(content: String, descriptionId: String = "", imagePath: String = "", imageWidth: Int = 0, imageHeight: Int = 0) {
        if (binding.inputView.isEnabled) {
            if (content.isNotEmpty()) {
                updateAskEnable(false)
                val askItem = buildAskItem()
                askItem.askText = content
                askItem.imageWidth = imageWidth
                askItem.imageHeight = imageHeight
                askItem.imagePath = imagePath
                aiItemList.add(askItem)
                adapter.notifyItemChanged(aiItemList.lastIndex)
                val answerItem = AiItem(ItemType.ANSWER_NORMAL, startTime)
                answerItem.loadStatus = LoadStatus.LOADING
                answerItem.askText = content
                answerItem.descriptionId = descriptionId
                answerItem.imagePath = imagePath
                aiItemList.add(answerItem)
                adapter.notifyItemChanged(aiItemList.lastIndex)
                scrollerEnd()
                if (imagePath.isEmpty()) {
                    requestAnswerNormal(answerItem)
                } else {
                    viewModel.uploadImage(imagePath, AskResultHandler(answerItem, this))
                }
            }
        }
    }

    /** 构造问题 item */
    private fun buildAskItem(): AiItem {
        val askItem = AiItem(ItemType.ASK, startTime)
        if (aiItemList.isNotEmpty()) {
            val timeDiff = askItem.createTime - aiItemList.last().createTime
            if (timeDiff > 15 * 60 * 1000) { //大于 15分钟则显示时间
                askItem.timeStr = if (timeDiff < 24 * 60 * 60 * 1000) { //24小时内显示 时:分
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(askItem.createTime)
                } else {
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(askItem.createTime)
                }
            }
        }
        return askItem
    }

    /**
     * Taps are ignored while a translation is loading. The first tap, with no translation held and
     * none visible, fetches one. Later taps only toggle visibility and clear the error flag.
     */
    private fun handleAnswerTranslate(position: Int, answerItem: AiItem) {
        if (answerItem.isTranslationLoading) { //翻译中
            return
        }
        if (answerItem.transAnswerText.isNullOrEmpty() && !answerItem.isTranslationVisible) {
            //无翻译内容且不可见则请求
            answerItem.isTranslationLoading = true
            answerItem.isTranslationError = false
            adapter.notifyItemChanged(position)
            // The result is applied inside runOnUiThread, so the item and the adapter are only
            // touched on the main thread. A failure leaves the translation hidden with its error
            // flag set.
            viewModel.translateItem(mFaultCodeData, LanguageUtil.getLanguageId(this), answerItem) { isSuccess: Boolean ->
                runOnUiThread {
                    answerItem.isTranslationLoading = false
                    if (isSuccess) {
                        answerItem.isTranslationVisible = true
                        answerItem.isTranslationError = false
                    } else {
                        answerItem.isTranslationVisible = false
                        answerItem.isTranslationError = true
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        } else {
            answerItem.isTranslationVisible = !answerItem.isTranslationVisible
            answerItem.isTranslationError = false
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Same flow as answer translation, but a fetch is needed only when transQuestionList is empty
     * and the translation is not visible. Any other state just toggles visibility.
     */
    private fun handleGuideTranslate(position: Int, answerItem: AiItem) {
        if (answerItem.isTranslationLoading) { //翻译中
            return
        }
        if (answerItem.transQuestionList.isNotEmpty() || answerItem.isTranslationVisible) {
            //不需要内部翻译，直接切换可见性
            answerItem.isTranslationVisible = !answerItem.isTranslationVisible
            answerItem.isTranslationError = false
            adapter.notifyItemChanged(position)
        } else { //需要执行翻译业务逻辑
            answerItem.isTranslationLoading = true
            answerItem.isTranslationError = false
            adapter.notifyItemChanged(position)
            viewModel.translateItem(mFaultCodeData, LanguageUtil.getLanguageId(this), answerItem) { isSuccess: Boolean ->
                runOnUiThread {
                    answerItem.isTranslationLoading = false
                    if (isSuccess) {
                        answerItem.isTranslationVisible = true
                        answerItem.isTranslationError = false
                    } else {
                        answerItem.isTranslationVisible = false
                        answerItem.isTranslationError = true
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * 1.answer error：answerItem 设置 loadStatus 并更新当前项
     * 2.code 69015 插入充值项
     */

    internal fun answerError(httpCode: Int, answerItem: AiItem, position: Int = -1) {
        updateAskEnable(true)
        val itemPosition = aiItemList.indexOf(answerItem, position)
        if (httpCode == 69015) { //插入充值弹窗
            // 记录是否为专业回答
            answerItem.isSpecial = answerItem.itemType == ItemType.ANSWER_SPECIAL
            answerItem.itemType = ItemType.RECHARGE
            answerItem.loadStatus = LoadStatus.SUCCESS
            adapter.notifyItemChanged(itemPosition)
            scrollerEnd()
        } else {
            answerItem.loadStatus = viewModel.getErrorStatus(httpCode)
            adapter.notifyItemChanged(itemPosition)
        }
    }

    //处理引导问题点击
    internal fun handleGuideClick(question: GuideAndBasic.QuestionBean, isTranslate: Boolean) {
        val canClick: Boolean = LMS.getInstance().isLogin
        if (!canClick) {
            // 引导跳转登录界面
            LMS.getInstance().activityLogin()
        } else {
            if (binding.inputView.isEnabled) {
                //按是否翻译取问题标题
                val title = if (isTranslate) question.transTitle else question.title
                ask(title.toString(), question.id ?: "", "", 0, 0)
                // 构造事件上报
                val map = HashMap<String, String>()
                map["DialogueID"] = question.id ?: ""
                if (!FlavorUtil.isTc()) {
                    map["Make"] = mFaultCodeData.carBrandDetailName ?: ""
                    map["Model"] = mFaultCodeData.carModelDetailName ?: ""
                    map["Year"] = mFaultCodeData.carYear ?: ""
                    map["VIN"] = mFaultCodeData.vin
                    map["System"] = mFaultCodeData.systemName
                    map["Code"] = mFaultCodeData.faultCode
                }
                DCApp.reportEventMap(this, "Event_Cus_ClickTopFixDialogue", map)
            }
        }
    }

    //引导点击 基本建议,或专业建议
    private fun handleGuideNewClick(question: GuideAndBasic.QuestionBean, isTranslate: Boolean) {
        val canClick: Boolean = LMS.getInstance().isLogin
        if (!canClick) {
            // 引导跳转登录界面
            LMS.getInstance().activityLogin()
        } else {
            if (binding.inputView.isEnabled) {
                val extendedQuestionBean = question as GuideAndBasic.ExtendedQuestionBean
                when (extendedQuestionBean.clickAction) {
                    // A basic entry with a blank XML URL or no likeId does nothing. Otherwise
                    // input and special rows are locked, an ask row with the title is appended and
                    // the XML is loaded inline.
                    XmlType.DATA_BASIC -> {
                        if (extendedQuestionBean.xmlFileUrl.isNullOrBlank() || extendedQuestionBean.likeId == null) {
                            return
                        }
                        updateAskEnable(false)
                        updateSpecialEnable(false)
                        val askItem = buildAskItem()
                        askItem.askText = extendedQuestionBean.title ?: ""
                        aiItemList.add(askItem)
                        adapter.notifyItemChanged(aiItemList.lastIndex)
                        handleXMLClick(extendedQuestionBean.xmlFileUrl!!, extendedQuestionBean.likeId!!)
                    }

                    // A special entry adds an ask row with the major-suggestion text and a LOADING
                    // special row, then requests the special answer.
                    XmlType.DATA_SPECIAL -> {
                        updateAskEnable(false)
                        val askItem = buildAskItem()
                        askItem.askText = getString(R.string.ai_major_suggestion)
                        aiItemList.add(askItem)
                        adapter.notifyItemChanged(aiItemList.lastIndex)
                        val itemSpecial = AiItem(ItemType.ANSWER_SPECIAL, startTime)
                        itemSpecial.loadStatus = LoadStatus.LOADING
                        aiItemList.add(itemSpecial)
                        adapter.notifyItemChanged(aiItemList.lastIndex)
                        requestSpecialData(itemSpecial)
                    }

                    else -> { //其他类型
                        handleGuideClick(question, isTranslate)
                    }
                }
            }
        }
    }

    /**
     * Appends a LOADING XML row with the given URL and likeId, then requests it. The row's
     * lastIndex is passed as the position hint.
     */
    private fun handleXMLClick(xmlFileUrl: String, professionDetailsRecordId: Int) {
        //发起xml 请求
        val answerItem = AiItem(ItemType.ANSWER_XML, startTime)
        answerItem.likeId = professionDetailsRecordId
        answerItem.loadStatus = LoadStatus.LOADING
        answerItem.xmlFileUrl = xmlFileUrl
        aiItemList.add(answerItem)
        adapter.notifyItemChanged(aiItemList.lastIndex)
        requestXMLData(xmlFileUrl,answerItem, aiItemList.lastIndex)
    }

    /**
     * Written by isAtBottom and read by both animation-end handlers, which scroll by its negated
     * value.
     */
    private var scrollHeight: Int = 0
    /**
     * Returns true when the list is empty. It returns false when the last visible row has no
     * laid-out view. Otherwise the last visible row must be the final item and its bottom may sit
     * at most scrollDis pixels below the list's bottom edge.
     */
    fun isAtBottom(scrollDis: Int = 260): Boolean {
        // Also caches the layout manager in the public layoutManager field.
        layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val lastPos: Int = layoutManager!!.findLastVisibleItemPosition()
        val itemCount: Int = adapter.itemCount
        if (itemCount == 0) return true
        val lastView: View = layoutManager!!.findViewByPosition(lastPos) ?: return false
        val verticalDis = this.binding.recyclerView.height - lastView.bottom
        scrollHeight = verticalDis - 100
        Log.d("onWebViewHeightChange", "-高度--" + this.binding.recyclerView.height + "-->" + lastView.bottom)
        Log.d("onWebViewHeightChange", "-高度-时间-" + (lastPos == itemCount - 1) + "---" + (verticalDis >= -scrollDis))
        return lastPos == itemCount - 1 && verticalDis >= -scrollDis
    }

    open fun updateAskEnable(enable: Boolean) {
        // Disabling always applies. Enabling is skipped only for CarPal and TopScan while
        // isAnimation is true; the animation-end callbacks enable again after clearing the flag.
        if (!(FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) || !isAnimation || !enable) {
            binding.inputView.isEnabled = enable
            binding.llInput.isEnabled = enable
            aiItemList.guideItem.isEnabled = enable
            if (FlavorUtil.isPad()) {
                guideViewHolder.refresh()
            } else {
                adapter.notifyItemChanged(aiItemList.guideIndex)
            }

            // The DATA_SPECIAL row, when present, follows the input state, except in TopScan,
            // where updateSpecialEnable handles special rows.
            if (aiItemList.specialIndex >= 0 && !FlavorUtil.isAppTopScan()) {
                aiItemList[aiItemList.specialIndex].isEnabled = enable
                adapter.notifyItemChanged(aiItemList.specialIndex)
            }
        }
    }

    /**
     * Applies the same guard as updateAskEnable. Every ANSWER_SPECIAL row gets the flag, and those
     * rows are then notified from the highest index down.
     */
    open fun updateSpecialEnable(enable: Boolean) {
        //更新所有专业回答项的可用状态并刷新
        if (!(FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) || !isAnimation || !enable) {
            for (item in aiItemList) {
                if (item.itemType == ItemType.ANSWER_SPECIAL) {
                    item.isEnabled = enable
                }
            }
            aiItemList.indices
                .filter { aiItemList[it].itemType == ItemType.ANSWER_SPECIAL }
                .reversed()
                .forEach { adapter.notifyItemChanged(it) }
        }
    }

    /**
     * Wraps the base context with the one from AiProxyHelper.getNewLocalContext, so this
     * activity's resources and strings resolve through it.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AiProxyHelper.getNewLocalContext(newBase))
    }

    /**
     * One-shot listener: on the first layout change it removes itself from the view, then
     * smooth-scrolls to the adapter's last row if there is one.
     */
    class MyOnLayoutListener(val recyclerView: RecyclerView) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v?.removeOnLayoutChangeListener(this)
            val adapter = recyclerView.adapter
            if (adapter != null) {
                val lastPosition = adapter.itemCount - 1
                if (lastPosition >= 0) {
                    recyclerView.smoothScrollToPosition(lastPosition)
                }
            }
        }
    }


    /**
     * Watches login broadcasts while the activity's lifecycle is between create and destroy.
     * dorritroId starts as the account id when logged in (which may be null) and as "" when logged
     * out. So a first login from a logged-out start takes the clearing branch, and only a null
     * start just re-checks history.
     */
    inner class LoginBroadcastReceiver(val activity: ComponentActivity) :
        BroadcastReceiver(),
        DefaultLifecycleObserver {

        /** 账号 ID */
        private var dorritroId: String? = if (LMS.getInstance().isLogin) {
            LMS.getInstance().localUserInfo?.dorritroId
        } else {
            ""
        }

        /**
         * Lifecycle callbacks handle registration: the receiver registers for the login action
         * when the activity is created and unregisters when it is destroyed.
         */
        override fun onCreate(owner: LifecycleOwner) {
            val intentFilter = IntentFilter(Config.ACTION_BROADCAST_LOGIN)
            LocalBroadcastManager.getInstance(activity).registerReceiver(this, intentFilter)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the login action is handled, and only when the account id has changed since the
            // last broadcast.
            if (intent?.action == Config.ACTION_BROADCAST_LOGIN) {
                val newDorritroId: String? = LMS.getInstance().localUserInfo?.dorritroId
                if (dorritroId != newDorritroId) {
                    if (dorritroId == null) {
                        viewModel.checkHasHistory()
                    } else {
                        // clearIM may remove any number of rows, so the whole adapter is refreshed
                        // instead of single positions.
                        aiItemList.clearIM()
                        adapter.notifyDataSetChanged()
                        viewModel.checkHasHistory()
                    }
                    // The new id is stored, so the same login broadcast repeated later is ignored.
                    dorritroId = newDorritroId
                }
            }
        }

        /**
         * Must be called once to take effect. The lifecycle then delivers onCreate and onDestroy
         * to this observer as the activity passes those states.
         */
        fun register() {
            activity.lifecycle.addObserver(this)
        }

    }


    /**
     * Assigned in isAtBottom from the RecyclerView's layout manager.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Shared between the scroll listener that writes it and the height-change callbacks that read
     * it.
     */
    var userScrolled = false

    /**
     * Called on the main thread through binding.root.post when an XML row reports a translation.
     * This base version does nothing.
     */
    open fun onXMLTranslateRusult(type: Int) {}

    /**
     * Called with the image URLs and the current index from an XML row. This base version does
     * nothing.
     */
    open fun startImagePreview(urlList: List<String>, currentIndex: String) {

    }

    /**
     * Turns base info into the guide row's question list and sets the guide to EMPTY or SUCCESS.
     * For flavors other than Tc, CarPal and TopScan, it also inserts the basic and special data
     * rows. For every flavor except Tc, it stores the response brand and shows the car info.
     */
    internal open fun refreshBaseInfo(baseInfo: GuideAndBasic) {
        val askItem: AiItem = aiItemList.guideItem
        if (FlavorUtil.isAppTopScan()) {//TopScan
            val list: MutableList<GuideAndBasic.QuestionBean> = mutableListOf<GuideAndBasic.QuestionBean>()

            askItem.basicList = baseInfo.getBasicList()
            askItem.likeId = baseInfo.problemDescriptionsRecordId
            //1.基本建议模块
            if (baseInfo.getBasicList().size == 1) {
                val itemBasic = GuideAndBasic.ExtendedQuestionBean()
                itemBasic.id = baseInfo.baseRecordId.toString()
                itemBasic.title = getString(R.string.ai_quick_suggestion)
                itemBasic.clickAction = XmlType.DATA_BASIC
                itemBasic.xmlFileUrl = baseInfo.getBasicList()[0].fileUrl
                itemBasic.likeId = baseInfo.baseRecordId
                list.add(itemBasic)
            } else {
                val problemDescriptions = baseInfo.problemDescriptions
                if (problemDescriptions != null) {
                    val toList: MutableList<GuideAndBasic.QuestionBean> = mutableListOf()
                    for (item in problemDescriptions) {
                        val element = GuideAndBasic.ExtendedQuestionBean()
                        element.id = item.id
                        element.title = item.title
                        element.isVIP = true
                        toList.add(element)
                    }
                    list.addAll(toList)
                }
            }
            //2.专业建议模块
            if (baseInfo.hasSpecialData()) {
                val itemSpecial = GuideAndBasic.ExtendedQuestionBean()
                itemSpecial.id = ""
                itemSpecial.title = getString(R.string.ai_major_suggestion)
                itemSpecial.clickAction = XmlType.DATA_SPECIAL
                itemSpecial.isVIP = true
                list.add(itemSpecial)
            }
            askItem.questionList = list
        } else { //其他应用
            val problemDescriptions = baseInfo.problemDescriptions
            // A null problem list becomes an empty list, which makes the guide status EMPTY below.
            if (problemDescriptions == null) {
                askItem.questionList = ArrayList()
            } else {
                askItem.questionList = problemDescriptions
            }
        }
        val isRetryEmpty: Boolean = askItem.questionList.isEmpty()
        askItem.loadStatus = if (isRetryEmpty) LoadStatus.EMPTY else LoadStatus.SUCCESS
        if (FlavorUtil.isAppCarPal()) {
            askItem.likeId = baseInfo.problemDescriptionsRecordId
        }
        if (FlavorUtil.isPad()) {
            guideViewHolder.refresh()
        } else {
            adapter.notifyItemChanged(aiItemList.guideIndex)
        }
        if (!FlavorUtil.isTc() && !FlavorUtil.isAppCarPal() && !FlavorUtil.isAppTopScan()) {
            // Example on phone with guideIndex 0: the basic row goes to 1 and the special row to
            // 2. On pad, both rows are appended at the end of the list.
            var insertIndex = if (FlavorUtil.isPad()) aiItemList.size else aiItemList.guideIndex + 1
            if (baseInfo.getBasicList().isNotEmpty()) {
                //基本建议
                val basicItem = AiItem(ItemType.DATA_BASIC, startTime)
                basicItem.basicList = baseInfo.getBasicList()
                aiItemList.add(insertIndex, basicItem)
                adapter.notifyItemInserted(insertIndex)
                insertIndex++
            }
            // The special row also needs a non-empty dataId on the fault data.
            if (baseInfo.hasSpecialData() && !TextUtils.isEmpty(mFaultCodeData.dataId)) { //专业建议
                aiItemList.add(insertIndex, AiItem(ItemType.DATA_SPECIAL, startTime))
                adapter.notifyItemInserted(insertIndex)
            }
        }
        if (!FlavorUtil.isTc()) {
            mFaultCodeData.responseBrand = baseInfo.carBrand
            binding.ivCarInfo.visibility = if (mFaultCodeData.hasCarInfo()) View.VISIBLE else View.GONE
            if (binding.ivCarInfo.visibility == View.VISIBLE) {
                // Posted so the dialog opens after ivCarInfo has become visible and laid out. It
                // opens automatically every time base info arrives with car info.
                binding.ivCarInfo.post {
                    CarInfoDialog(
                        this@AiBaseActivity,
                        mFaultCodeData,
                        if (FlavorUtil.isPad()) 0.5f else 0.66f,
                        binding.ivCarInfo
                    ).show()
                }
            }
        }
    }

    /**
     * 第一个可见项变化时，刷新其 XML 回答内容
     */
    private fun refreshVisibleItems(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        Log.d("ScrollState", "firstVisible==$firstVisible -- firstVisiblePosition$firstVisiblePosition")
        if (firstVisible != firstVisiblePosition) {  // 看到新增的项
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisible)
            if (viewHolder != null) {
                if (viewHolder is AnswerXMLViewHolder) {
                    val item = aiItemList[firstVisible]
                    viewHolder.translateContent(item)
                    Log.d("ScrollState", "刷新可见项")
                }
            }
            firstVisiblePosition = firstVisible
        }
    }
}
