/*
 * Binds one AI answer item. It shows the answer as Markdown through Markwon, or a loading status
 * view when there is no successful non-empty answer, and it wires the like, dislike, copy and (in
 * two flavors) translate controls. When FlavorUtil.isAppCarPal() or isAppTopScan() is true, each
 * bind cancels any running animation, picks the translated or original text, and resumes a
 * typewriter animation from item.typewriterProgress. A main-looper Runnable then reveals one more
 * character per tick and reports height growth and start/end to the listener. currentAiItem and
 * currentPosition tie that Runnable to the current bind, and onViewRecycled clears them.
 */
package com.dorritro.ai.assistant.viewholder

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemAnswerNormalBinding
import com.dorritro.ai.assistant.util.FlavorUtil
import io.noties.markwon.Markwon

class AnswerNormalViewHolder(private val binding: AiItemAnswerNormalBinding) : AiBaseViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(AiItemAnswerNormalBinding.bind(
        LayoutInflater.from(parent.context).inflate(R.layout.ai_item_answer_normal, parent, false)))

    /**
     * One Markwon instance per holder, reused for every setMarkdown call during binding and
     * animation.
     */
    private val markdown: Markwon = Markwon.create(itemView.context)

    /** 车帕翻译相关控件 */
    private var ivTranslate: ImageView? = null
    /**
     * These stay null in other flavors, so every use goes through safe calls.
     */
    private var progressTranslate: ProgressBar? = null
    private var contentGroup: Group? = null
    
    // AnswerNormalListener
    private var listener: AnswerNormalListener? = null
    
    // 打字机动画相关
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only while an animation is queued; cancelTypewriterAnimation and the finishing tick
     * reset it.
     */
    private var typewriterRunnable: Runnable? = null
    private var currentAiItem: AiItem? = null
    private var currentShowText = ""
    private var isAnimationRunning = false
    /**
     * Height of clAck at the last reported change, used to turn each re-render into a positive
     * delta.
     */
    private var lastHeight = 0
    /**
     * Together with currentAiItem, lets a queued tick detect that the holder was rebound to
     * another item and stop without reposting.
     */
    private var currentPosition = -1
    
    init {
        initCarPalView()
    }

    /**
     * 取消打字机动画
     */
    private fun cancelTypewriterAnimation() {
        typewriterRunnable?.let {
            handler.removeCallbacks(it)
            typewriterRunnable = null
        }
    }
    
    /**
     * 根据文字特殊性获取延迟时间（毫秒）
     */
    private fun getDelayForChar(text: String, currentIndex: Int): Long {
        // Past the end returns 0, so the tick that only finishes the animation runs at once.
        if (currentIndex >= text.length) return 0
        
        // The delay is for the character about to appear. For "Hi。", after "Hi" is shown the index
        // becomes 2, '。' gives 150 ms, and only then "Hi。" is drawn.
        val char = text[currentIndex]
        return when (char) {
            // 换行符
            '\n' -> 100

            // 中文句末标点
            '。', '！', '？' -> 150

            // 英文句末标点
            '.', '!', '?' -> 100

            // 中文逗号、顿号
            '，', '、' -> 80

            // 英文逗号、分号
            ',', ';' -> 60
            
            // 普通文字
            else -> 30
        }
    }

    private fun initCarPalView(){
        if (FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()){
            val itemView = binding.root
            ivTranslate = itemView.findViewById(R.id.iv_translate)
            progressTranslate = itemView.findViewById(R.id.progress_translate)
            contentGroup = itemView.findViewById(R.id.contentGroup)
        }
    }
    
    /**
     * 开始打字机动画
     */
    private fun startTypewriterAnimation(fullText: String, startIndex: Int, item: AiItem, position: Int) {
        var textIndex = startIndex
        // Stored on the item, not the holder, so a rebind of the same item resumes from here.
        item.typewriterProgress = textIndex
        isAnimationRunning = true
        
        // 获取初始高度并回调
        binding.root.post {
            lastHeight = binding.clAck.height
            if (startIndex == 0) {
                listener?.onTypewriterAnimationStart()
            }
        }
        
        typewriterRunnable = object : Runnable {
            override fun run() {
                // A stale tick fails this check and simply returns, which ends that animation
                // chain.
                if (currentAiItem == item && currentPosition == position) {
                    if (textIndex < fullText.length) {
                        // 显示到当前索引
                        val textToShow = fullText.substring(0, textIndex + 1)
                        // The whole prefix is re-parsed each tick, so Markdown formatting appears
                        // as its closing marks arrive.
                        markdown.setMarkdown(binding.tvAck, textToShow)
                        
                        // 计算高度变化并回调
                        binding.clAck.post {
                            val currentHeight = binding.clAck.height
                            val heightChange = currentHeight - lastHeight
                            if (heightChange > 0 && isAnimationRunning) {
                                lastHeight = currentHeight
                                listener?.onTypewriterHeightChange(heightChange)
                            }
                        }
                        
                        // 移动到下一个字符
                        textIndex++
                        item.typewriterProgress = textIndex
                        
                        // 根据接下来的文字特殊性设置延迟
                        val delay = getDelayForChar(fullText, textIndex)
                        handler.postDelayed(this, delay)
                    } else {
                        // 动画完成
                        item.typewriterProgress = fullText.length
                        isAnimationRunning = false
                        typewriterRunnable = null
                        // contentGroup was hidden when the animation started and is shown again
                        // only here.
                        contentGroup?.visibility = View.VISIBLE
                        binding.root.post {
                            listener?.onTypewriterAnimationEnd()
                        }
                    }
                }
            }
        }
        // The first tick runs on the next main-loop pass, not synchronously inside bind.
        handler.post(typewriterRunnable!!)
    }
    
    override fun onBindViewHolder(position: Int, item: AiItem, isFull: Boolean, clickCall: (ClickAction) -> Unit) {
        // True only when a non-empty translation is shown; it disables the animation and drives
        // the translate icon's selected state.
        var showTransCheck = false
        val showText = if(FlavorUtil.isAppCarPal()||FlavorUtil.isAppTopScan()){
            // The listener is set only in these flavors, so the animation callbacks never fire
            // elsewhere.
            listener = onAnswerNormalListener  //设置
            cancelTypewriterAnimation()
            // If isTranslationVisible is true but transAnswerText is empty, the original answer is
            // shown.
            val hasTranslation = !(item.transAnswerText.isNullOrEmpty())
            showTransCheck = item.isTranslationVisible && hasTranslation
            val answer = if (showTransCheck) item.transAnswerText!! else item.answerText
            currentAiItem = item
            currentShowText = answer
            currentPosition = position
            answer
        }else{
            // Here isFull picks the translation whenever it is non-null, even an empty one, which
            // then falls through to the status view below.
            if (isFull) item.transAnswerText ?: item.answerText else item.answerText
        }

        if (item.loadStatus == LoadStatus.SUCCESS && !TextUtils.isEmpty(showText)) {
            binding.clAck.visibility = View.VISIBLE
            binding.itemStatus.visibility = View.GONE
            
            if (FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) {
                // 如果有保存的progress且小于文本长度，继续动画
                if (item.typewriterProgress < showText!!.length && !showTransCheck) {
                    // 确保progress在有效范围内
                    val startProgress = item.typewriterProgress.coerceAtLeast(0)
                    contentGroup?.visibility = View.GONE
                    startTypewriterAnimation(showText, startProgress, item, position)
                } else {
                    // 没有保存的进度或已经完成，直接显示完整文本
                    markdown.setMarkdown(binding.tvAck, showText)
                    if (!showTransCheck) {
                        item.typewriterProgress = showText.length
                    }
                    contentGroup?.visibility = View.VISIBLE
                    isAnimationRunning = false
                }
            } else {
                markdown.setMarkdown(binding.tvAck, showText)
            }
        } else {
            binding.clAck.visibility = View.GONE
            binding.itemStatus.visibility = View.VISIBLE
            binding.itemStatus.setLoadingStatus(item.loadStatus)
            if (FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()) {
                // Reset so that when the answer later loads it types out from the first character.
                item.typewriterProgress = 0
            }
        }
        binding.itemStatus.setOnClickListener { clickCall(ClickAction.RELOAD_ANSWER_NORMAL) }

        // 1：好评，2：差评
        binding.ivGood.isSelected = item.answerGoodState == 1
        binding.ivBad.isSelected = item.answerGoodState == 2
        binding.ivGood.setOnClickListener {
            // Tapping an already selected icon does nothing, so each choice is reported once and
            // cannot be cleared here.
            if (!it.isSelected) {
                it.isSelected = true
                item.answerGoodState = 1
                binding.ivBad.isSelected = false
                clickCall(ClickAction.ANSWER_GOOD)
            }
        }
        binding.ivBad.setOnClickListener {
            if (!it.isSelected) {
                it.isSelected = true
                item.answerGoodState = 2
                binding.ivGood.isSelected = false
                clickCall(ClickAction.ANSWER_BAD)
            }
        }
        if (FlavorUtil.isAppCarPal() || FlavorUtil.isAppTopScan()){
            val isLoading = item.isTranslationLoading
            progressTranslate?.visibility = if (isLoading) View.VISIBLE else View.GONE
            ivTranslate?.isEnabled = !isLoading
            ivTranslate?.isSelected = showTransCheck
            // Visible translation wins over error, which wins over the normal icon.
            if (item.isTranslationVisible){
                ivTranslate?.setImageResource(R.drawable.ai_ic_item_translate_success)
            }else if(item.isTranslationError){
                ivTranslate?.setImageResource(R.drawable.ai_ic_item_translate_fail)
            }else{
                ivTranslate?.setImageResource(R.drawable.ai_ic_item_translate_normal)
            }
            ivTranslate?.setOnClickListener {
                // Clicks while a translation is loading are ignored.
                if (ivTranslate?.isEnabled == true){
                    clickCall(ClickAction.ANSWER_TRANSLATE)
                }
            }
        }
        binding.ivCopy.setOnClickListener {
            clickCall(ClickAction.ANSWER_COPY)
        }
    }
    
    /**
     * Stops queued ticks and clears per-bind state so a recycled holder starts clean.
     */
    fun onViewRecycled() {
        cancelTypewriterAnimation()
        currentAiItem = null
        currentShowText = ""
        currentPosition = -1
        lastHeight = 0
        isAnimationRunning = false
    }
}
