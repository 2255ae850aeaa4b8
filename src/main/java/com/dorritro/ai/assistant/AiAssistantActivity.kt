/*
 * Hosts the AI assistant screen and toggles translation of the visible answer items between the
 * original text and the translated text. A translation runs two things at once. The visible XML
 * view holders translate their content and report each outcome through onXMLTranslateRusult. The
 * view model's translateAll reports success and total counts through transResultLD. A coroutine
 * awaits both CompletableDeferreds under one timeout, classifies the outcome with judgeFinalResult
 * and sets the icon, and resetTranslateState clears the shared counters and deferreds before and
 * after each run. The screen also debounces image preview launches and clears the HTML cache when
 * destroyed.
 */
package com.dorritro.ai.assistant

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.dorritro.ai.assistant.activity.AiBaseActivity
import com.dorritro.ai.assistant.util.FlavorUtil
import com.dorritro.ai.assistant.util.xml.HtmlCacheManager
import com.dorritro.ai.assistant.viewholder.AnswerXMLViewHolder
import com.dorritro.lms.sdk.utils.LanguageUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class AiAssistantActivity : AiBaseActivity() {
    /**
     * 图片预览防抖间隔
     */
    private val PREVIEW_INTERVAL = 500L
    
    /**
     * Time of the last accepted image preview launch, compared against PREVIEW_INTERVAL in
     * startImagePreview.
     */
    private var lastPreviewTime: Long = 0

    // ===================== 翻译结果枚举，区分3种状态 =====================
    enum class TranslateResult {
        ALL_SUCCESS,  // 所有任务（XML+接口）都成功
        ALL_FAILED,   // 所有任务（XML+接口）都失败（不统计无任务）
        PART_SUCCESS  // 部分成功（包含超时、XML成功接口失败，XML失败接口成功等）
    }

    // ===================== 翻译状态管理 =====================
    internal var isTranslating: Boolean = false // 标记是否正在翻译中
    /**
     * Fixed when a translation starts; onXMLTranslateRusult ignores callbacks while it is zero and
     * completes the XML deferred once the completed count reaches it.
     */
    private var totalXmlCount: Int = 0 // 待翻译XML总数
    private val xmlCompletedCount = AtomicInteger(0) // 已完成XML数（原子操作）
    /**
     * Both flags start true and each callback can only clear one of them, so mixed statuses such
     * as 0 then 1 leave both false.
     */
    private var xmlAllSuccess: Boolean = true // XML是否全部成功
    private var xmlAllFailed: Boolean = true // XML是否全部失败
    /**
     * Created only when a translation finds at least one XML holder, and completed with
     * (allSuccess, allFailed) by the last expected onXMLTranslateRusult call.
     */
    internal var xmlTranslateDeferred: kotlinx.coroutines.CompletableDeferred<Pair<Boolean, Boolean>>? = null // XML翻译结果等待
    /**
     * Completed from the transResultLD observer with (successful requests, total requests); the
     * waiting coroutine awaits the same object through a local reference.
     */
    private var totalTranslateDeferred: kotlinx.coroutines.CompletableDeferred<Pair<Int, Int>>? = null // 整体翻译接口结果等待

    /**
     * 找到可见范围内的所有XML ViewHolder，并标记对应条目的翻译状态
     * 仅通过类型判断找ViewHolder
     */
    private fun findAnswerXMLViewHolders(recyclerView: RecyclerView, isTranslate: Boolean): List<AnswerXMLViewHolder> {
        // An empty list, returned when the layout manager is not linear or nothing is visible,
        // makes the translation wait only for the API result.
        val holders = mutableListOf<AnswerXMLViewHolder>()
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: run {
            Log.w(TAG, "RecyclerView未使用LinearLayoutManager，无法查找XML ViewHolder")
            return holders
        }

        // Only on-screen positions are visited, so holders scrolled out of view are neither
        // translated nor flagged here.
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()

        // 确保索引有效
        if (firstItem == RecyclerView.NO_POSITION || lastItem == RecyclerView.NO_POSITION || firstItem > lastItem) {
            return holders
        }

        for (position in firstItem..lastItem) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
            if (viewHolder is AnswerXMLViewHolder) {
                Log.d(TAG, "${if(isTranslate) "翻译" else "还原"} - 找到XML ViewHolder，位置：$position")
                // The adapter position indexes aiItemList directly, and getOrNull skips positions
                // with no matching entry.
                aiItemList.getOrNull(position)?.isTransLate = isTranslate
                holders.add(viewHolder)
            }
        }
        return holders
    }

    /**
     * 处理翻译点击
     * 翻译中/动画中禁止操作，否则根据当前翻译状态进行翻译或还原
     */
    private fun handleTranslateClick() {
        // 翻译中/动画中直接禁止
        if (isAnimation || isTranslating) {
            Log.w(TAG, "禁止重复操作：${if(isAnimation) "XML动画执行中" else "正在翻译中"}")
            return
        }

        // 根据适配器的翻译状态判定
        if (adapter.isTranslate) {
            // updateTranslateUI sets adapter.isTranslate for every outcome, including all failed,
            // so the click after any finished translation restores.
            startRestoreProcess(binding.recyclerView) // 原始→还原
        } else {
            startTranslateProcess(binding.recyclerView) // 原始→翻译
        }
    }

    /**
     * 【统一判定函数】与XML UI无关，仅看接口+XML代码翻译结果
     * @param hasXmlTranslate 是否有XML需要翻译
     * @param xmlAllSuccess XML是否全部成功
     * @param xmlAllFailed XML是否全部失败
     * @param totalResult 接口成功数与接口请求总数
     */
    internal fun judgeFinalResult(
        hasXmlTranslate: Boolean,
        xmlAllSuccess: Boolean,
        xmlAllFailed: Boolean,
        totalResult: Pair<Int, Int>
    ): TranslateResult {
        // 用（接口成功数 == 接口请求总数）判定整体成功
        val isTotalAllSuccess = totalResult.first == totalResult.second
        // All failed needs at least one request: (0,3) is all failed, while (0,0) is not, and
        // because 0 == 0 it counts as all success above.
        val isTotalAllFailed = totalResult.first == 0 && totalResult.second > 0

        // Examples: XML all succeeded with (5,5) gives ALL_SUCCESS; XML all failed with (0,4)
        // gives ALL_FAILED; XML all succeeded with (2,5) falls through to PART_SUCCESS.
        return when {
            // 1. 全部成功：有XML→XML全成功+接口全成功；无XML→接口全成功
            (hasXmlTranslate && xmlAllSuccess && isTotalAllSuccess) || (!hasXmlTranslate && isTotalAllSuccess) -> {
                Log.d(TAG, "判定结果：全部成功 → 有XML：$hasXmlTranslate，XML全成功：$xmlAllSuccess，整体全成功：$isTotalAllSuccess（${totalResult.first}/${totalResult.second}）")
                TranslateResult.ALL_SUCCESS
            }
            // 2. 所有失败：有XML→XML全失败+接口全失败；无XML→接口全失败
            (hasXmlTranslate && xmlAllFailed && isTotalAllFailed) || (!hasXmlTranslate && isTotalAllFailed) -> {
                Log.d(TAG, "判定结果：所有失败 → 有XML：$hasXmlTranslate，XML全失败：$xmlAllFailed，整体全失败：$isTotalAllFailed（${totalResult.first}/${totalResult.second}）")
                TranslateResult.ALL_FAILED
            }
            // 3. 部分成功：其余所有情况（包含XML成功接口失败、XML失败接口成功等）
            else -> {
                Log.d(TAG, "判定结果：部分成功 → 有XML：$hasXmlTranslate，XML全成功：$xmlAllSuccess，XML全失败：$xmlAllFailed，整体全成功：$isTotalAllSuccess，整体全失败：$isTotalAllFailed（${totalResult.first}/${totalResult.second}）")
                TranslateResult.PART_SUCCESS
            }
        }
    }

    internal val TAG = "AiAssistantActivity" // 日志标签

    /**
     * 观察接口整体翻译结果
     * 翻译中且仍在等待时，将结果交给整体翻译等待对象
     */
    private fun observeTotalTranslateResult() {
        // The observer follows the activity lifecycle; results arriving when no translation is
        // waiting, or after the deferred finished or was cancelled, are dropped.
        viewModel.transResultLD.observe(this) { result: Pair<Int, Int> ->
            Log.d(TAG, "接口请求整体翻译结果回调：成功${result.first}个，总共${result.second}个")
            if (isTranslating && totalTranslateDeferred?.isActive == true) {
                totalTranslateDeferred?.complete(result)
            }
        }
    }

    /**
     * 重置翻译状态（全部变量兜底）
     */
    internal fun resetTranslateState() {
        // Runs before each translate or restore, in the translation coroutine's finally block and
        // in onDestroy. Zeroing totalXmlCount makes late XML callbacks return early.
        totalXmlCount = 0
        xmlCompletedCount.set(0)
        xmlAllSuccess = true
        xmlAllFailed = true
        // Cancelling makes any coroutine still awaiting these deferreds throw
        // CancellationException.
        xmlTranslateDeferred?.cancel()
        xmlTranslateDeferred = null
        totalTranslateDeferred?.cancel()
        totalTranslateDeferred = null
    }

    /**
     * 原始→翻译流程
     * 启动XML翻译与接口翻译，等待结果后统一判定并更新UI
     */
    private fun startTranslateProcess(recyclerView: RecyclerView) {
        // 初始化状态（重置所有判定变量）
        resetTranslateState()
        // Set before any work starts, so handleTranslateClick rejects further clicks until the
        // coroutine's finally block clears it.
        isTranslating = true
        binding.progressTranslate.visibility = View.VISIBLE // 显示进度条
        // Stored before translateAll is called, so the observer has a target to complete whenever
        // the result arrives.
        val totalResultDeferred = kotlinx.coroutines.CompletableDeferred<Pair<Int, Int>>()
        totalTranslateDeferred = totalResultDeferred

        // 1. 找XML ViewHolder
        val xmlViewHolders = findAnswerXMLViewHolders(recyclerView, true)
        // Fixed before any holder starts translating, because onXMLTranslateRusult compares its
        // completed count against this value.
        totalXmlCount = xmlViewHolders.size

        // 2. 有XML时启动XML翻译，同时启动接口翻译
        val hasXmlTranslate = totalXmlCount > 0 // 有XML时才等待XML翻译结果
        if (hasXmlTranslate) {
            // Created before translateContent runs, so a holder that reports back immediately
            // still finds a deferred to complete.
            xmlTranslateDeferred = kotlinx.coroutines.CompletableDeferred<Pair<Boolean, Boolean>>()
            // 启动XML翻译
            xmlViewHolders.forEach { it.translateContent(true) }
            Log.d(TAG, "找到${totalXmlCount}个XML ViewHolder，启动XML翻译")
        } else {
            Log.d(TAG, "无XML需要翻译，仅启动整体翻译")
        }
        // 启动整体翻译接口
        viewModel.translateAll(mFaultCodeData, LanguageUtil.getLanguageId(this@AiAssistantActivity), aiItemList)

        // 3. 协程等待判定
        lifecycleScope.launch {
            // This block runs once per translation. Destroying the activity cancels it, and the
            // finally then hides the progress bar and resets state.
            run {
                try {
                    val finalResult = if (hasXmlTranslate) {
                        // 有XML：并行等待XML+接口
                        withTimeout(TRANSLATE_TIMEOUT_MS) {
                            coroutineScope {
                                // Both awaits share one withTimeout, so TRANSLATE_TIMEOUT_MS
                                // bounds the two waits together, not each one.
                                val totalDeferred = async { totalResultDeferred.await() }
                                // XML等待对象为空时返回(false, false)，结果按部分成功判定
                                val xmlDeferred = async { xmlTranslateDeferred?.await() ?: Pair(false, false) }
                                val (xmlAllSuccess, xmlAllFailed) = xmlDeferred.await()
                                val totalResult = totalDeferred.await()
                                judgeFinalResult(
                                    hasXmlTranslate = true,
                                    xmlAllSuccess = xmlAllSuccess,
                                    xmlAllFailed = xmlAllFailed,
                                    totalResult = totalResult
                                )
                            }
                        }
                    } else {
                        // 无XML：仅等待接口结果
                        withTimeout(TRANSLATE_TIMEOUT_MS) {
                            val totalResult = totalResultDeferred.await()
                            // 无XML时，XML全成功、全失败都传true，不影响接口判定
                            judgeFinalResult(
                                hasXmlTranslate = false,
                                xmlAllSuccess = true,
                                xmlAllFailed = true,
                                totalResult = totalResult
                            )
                        }
                    }
                    // Reached only when every required result arrived within the timeout.
                    updateTranslateUI(finalResult)
                } catch (e: TimeoutCancellationException) {
                    // This catch must precede the CancellationException one, because
                    // TimeoutCancellationException is a subclass; otherwise a timeout would be
                    // rethrown and no icon would be set.
                    Log.e(TAG, "翻译超时：6秒内未完成所需翻译任务 → 部分成功")
                    updateTranslateUI(TranslateResult.PART_SUCCESS)
                } catch (e: CancellationException) {
                    // Other cancellations, from lifecycleScope or from resetTranslateState
                    // cancelling a deferred, propagate without changing the icon.
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "翻译异常：${e.message} → 部分成功")
                    updateTranslateUI(TranslateResult.PART_SUCCESS)
                } finally {
                    binding.progressTranslate.visibility = View.GONE
                    isTranslating = false
                    // Zeroes the counts so XML callbacks arriving after the timeout are ignored.
                    resetTranslateState() // 解锁所有变量+取消等待
                }
            }
        }
    }

    /**
     * 原始→还原流程：恢复XML原文并重置翻译状态
     */
    private fun startRestoreProcess(recyclerView: RecyclerView) {
        // 还原前重置所有翻译相关变量
        resetTranslateState()
        // Passing false clears the isTransLate flag on visible items only; off-screen items keep
        // their flag.
        val xmlViewHolders = findAnswerXMLViewHolders(recyclerView, false) // 还原不需要等待
        xmlViewHolders.forEach { it.translateContent(false) }

        // UI：还原为原始状态
        adapter.isTranslate = false
        // Restoring shows no progress bar and waits for nothing, unlike translating.
        binding.ivTranslate.setImageResource(R.drawable.ai_ic_translate_normal)
        Log.d(TAG, "还原流程完成：已恢复为原始状态")
    }

    /**
     * 根据翻译结果更新翻译图标
     */
    internal fun updateTranslateUI(result: TranslateResult) {
        // Set for every result, so handleTranslateClick treats the next click as a restore.
        adapter.isTranslate = true // 标记翻译状态
        val iconRes = when (result) {
            TranslateResult.ALL_SUCCESS -> R.drawable.ai_ic_translate_success
            TranslateResult.ALL_FAILED -> R.drawable.ai_ic_translate_fail_all
            TranslateResult.PART_SUCCESS -> R.drawable.ai_ic_translate_fail_some
        }
        binding.ivTranslate.setImageResource(iconRes)
    }

    /**
     * 点击监听：点击翻译按钮时触发翻译
     */
    override fun onClick(v: View) {
        // The base class handles the other views first.
        super.onClick(v)
        if (v == binding.ivTranslate) {
            handleTranslateClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        ImmersionBar
            .with(this)
            .statusBarDarkFont(!FlavorUtil.isAppCarPal())
            .keyboardEnable(false)
            // 初始化沉浸式
            .init()
        if (FlavorUtil.isAppTopScan()) {
            FlavorUtil.setDebug(AiProxyHelper.isDebug())
        }
        // CarPal和TopScan版本隐藏翻译按钮
        if (FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) {
            // With the button hidden, translation cannot be started, and onXMLTranslateRusult also
            // ignores callbacks while the button is not visible.
            binding.ivTranslate.visibility = View.GONE
        }
        // Registered once per activity instance, so each transResultLD value reaches a single
        // observer.
        observeTotalTranslateResult() // 观察整体接口结果
        binding.ivTranslate.setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理HTML缓存
        HtmlCacheManager.clearAllHtml()
        // Cancels pending deferreds; the translation coroutine itself ends with lifecycleScope.
        resetTranslateState()
    }

    /**
     * XML翻译结果回调：统计完成数，全部完成后通知等待方
     */
    override fun onXMLTranslateRusult(status: Int) {
        // 翻译按钮不可见时不处理
        if (binding.ivTranslate.visibility != View.VISIBLE) return
        if (totalXmlCount == 0) return // 无XML时不处理
        // Callbacks after the expected count has been reached are ignored.
        if (xmlCompletedCount.get() >= totalXmlCount) return // 所有XML完成后不处理

        // 原子计数
        val completed = xmlCompletedCount.incrementAndGet()
        // Status 0 counts as success; any other value is a failure.
        val isSuccess = status == 0
        // 分别更新全部成功/全部失败标记
        if (!isSuccess) xmlAllSuccess = false
        if (isSuccess) xmlAllFailed = false

        // 所有XML完成通知
        if (completed == totalXmlCount) {
            // With 3 holders, the third callback completes the deferred with the flags as they
            // stand after that call.
            xmlTranslateDeferred?.complete(Pair(xmlAllSuccess, xmlAllFailed))
            Log.d(TAG, "XML翻译完成：总数=$totalXmlCount，全部成功=$xmlAllSuccess，全部失败=$xmlAllFailed")
        }
    }

    override fun startImagePreview(urlList: List<String>, currentIndex: String) {
        //防抖
        val now = System.currentTimeMillis()
        // Example: after a launch at t=1000, a call at t=1300 is dropped, and a call at t=1600
        // launches and becomes the new reference time.
        if (now - lastPreviewTime < PREVIEW_INTERVAL) {
            return
        }
        lastPreviewTime = now

        val intent = Intent(this, AiImageListActivity::class.java)
        // The list is copied into an ArrayList because putStringArrayListExtra takes that type,
        // and the current index is passed as a string extra.
        intent.putStringArrayListExtra("imageUrls", ArrayList(urlList))
        intent.putExtra("currentPosition", currentIndex)
        this.startActivity(intent)
    }

    /**
     * The timeout constant is used by both waiting branches of startTranslateProcess, and the
     * timeout log message states the same 6 seconds.
     */
    private companion object {
        // 超时时间：6秒
        const val TRANSLATE_TIMEOUT_MS = 6000L
    }
}
