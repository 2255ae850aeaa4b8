/*
 * Binds one guide-type AiItem to the inflated guide layout. Rating and translation views are
 * looked up in init only when the CarPal flavor check passes, and stay null otherwise. refresh
 * copies the item's time, history, load status and ratings onto the views. It also chooses between
 * the original and translated questions and feeds them to a lazily created GuideTipsAdapter.
 * setOnChildClickListener attaches handlers that update the same item before reporting a
 * ClickAction. onBindViewHolder runs refresh first and setOnChildClickListener second.
 */
package com.dorritro.ai.assistant.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.adapter.GuideTipsAdapter
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemGuideBinding
import com.dorritro.ai.assistant.util.FlavorUtil

/**
 * Holds one AiItem fixed at construction. refresh and every click handler read and write that same
 * object, so answerGoodState and isShowHistory carry over to later refreshes.
 */
class GuideViewHolder(val guideItem: AiItem, val binding: AiItemGuideBinding) : AiBaseViewHolder(binding.root) {

    constructor(guideItem: AiItem, parent: ViewGroup) : this(guideItem, AiItemGuideBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_guide, parent, false)))

    /**
     * These stay null unless the CarPal check in init passes, so every later use goes through a
     * safe call and does nothing in other flavors.
     */
    private var ivGood: ImageView? = null
    private var ivBad: ImageView? = null
    private var ivTranslate: ImageView? = null
    private var progressTranslate: ProgressBar? = null

    private var guideAdapter: GuideTipsAdapter? = null

    init {
        initCarPalView()
    }


    private fun initCarPalView() {
        if (FlavorUtil.isAppCarPal()) {
            binding.root.apply {
                ivGood = findViewById(R.id.iv_good)
                ivBad = findViewById(R.id.iv_bad)

                ivTranslate = findViewById(R.id.iv_translate)
                progressTranslate = findViewById(R.id.progress_translate)
            }
        }
    }

    /**
     * useTranslation is only consulted outside CarPal. Under CarPal, the item's own
     * isTranslationVisible decides which list is shown.
     */
    internal fun refresh(useTranslation: Boolean = false) {
        binding.tvTime.text = guideItem.timeStr
        binding.tvHistory.isVisible = guideItem.isShowHistory

        // The status view shows for any load status other than SUCCESS, EMPTY included.
        binding.itemStatus.isVisible = guideItem.loadStatus != LoadStatus.SUCCESS
        binding.itemStatus.setLoadingStatus(guideItem.loadStatus)

        var questionList = guideItem.questionList
        if (FlavorUtil.isAppCarPal()) {
            val hasTranslation = guideItem.transQuestionList.isNotEmpty()
            // A translation shows only when it is requested and a translated list exists. For
            // example, isTranslationVisible true with an empty transQuestionList keeps the
            // original questions and the normal or fail icon.
            val showTranslation = guideItem.isTranslationVisible && hasTranslation

            // A value of 1 marks good and 2 marks bad; any other value leaves both unselected.
            ivGood?.isSelected = guideItem.answerGoodState == 1
            ivBad?.isSelected = guideItem.answerGoodState == 2

            val isTranslationLoading = guideItem.isTranslationLoading
            progressTranslate?.isVisible = isTranslationLoading
            // Disabling the icon while a translation loads is what makes the translate click
            // handler ignore taps until the load ends.
            ivTranslate?.isEnabled = !isTranslationLoading
            ivTranslate?.isSelected = showTranslation
            // The success icon outranks the error flag, so a leftover error is not shown once a
            // translation is displayed.
            val iconRes = when {
                showTranslation -> R.drawable.ai_ic_item_translate_success
                guideItem.isTranslationError -> R.drawable.ai_ic_item_translate_fail
                else -> R.drawable.ai_ic_item_translate_normal
            }
            ivTranslate?.setImageResource(iconRes)

            if (showTranslation) {
                questionList = guideItem.transQuestionList
            }
        } else {
            if (useTranslation && guideItem.transQuestionList.isNotEmpty()) {
                questionList = guideItem.transQuestionList
            }
        }

        // Content appears only for a non-EMPTY status with at least one question. The adapter is
        // created once and reused, and it gets the current enabled state, list and click listener
        // on every refresh.
        if (guideItem.loadStatus != LoadStatus.EMPTY && questionList.isNotEmpty()) {
            binding.contentGroup.isVisible = true
            if (guideAdapter == null) {
                guideAdapter = GuideTipsAdapter()
                binding.recyclerView.adapter = guideAdapter
            }
            guideAdapter?.isEnable = guideItem.isEnabled
            guideAdapter?.setData(questionList)
            guideAdapter?.onGuideClickListener = onGuideClickListener
        } else {
            binding.contentGroup.isVisible = false
        }
    }

    internal fun setOnChildClickListener(listener: (ClickAction) -> Unit) {
        // 历史记录
        binding.tvHistory.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }

            // Clearing the flag on the item keeps the history link hidden on later refreshes.
            it.isVisible = false
            guideItem.isShowHistory = false
            listener(ClickAction.LOAD_HISTORY)
        }
        // 重新加载引导
        binding.itemStatus.setOnClickListener {
            listener(ClickAction.RELOAD_GUIDE)
        }

        // carpal
        // 点赞
        ivGood?.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }

            // Tapping an already selected thumb does nothing, so a rating can be switched but not
            // cleared. Selecting one also deselects the other to keep a single choice.
            if (!it.isSelected) {
                it.isSelected = true
                guideItem.answerGoodState = 1
                ivBad?.isSelected = false
                listener(ClickAction.ANSWER_GOOD)
            }
        }

        // 点踩
        ivBad?.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }

            if (!it.isSelected) {
                it.isSelected = true
                guideItem.answerGoodState = 2
                ivGood?.isSelected = false
                listener(ClickAction.ANSWER_BAD)
            }
        }

        // 翻译
        ivTranslate?.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }
            // refresh sets this to false while a translation is loading, so repeat taps do not
            // report another GUIDE_TRANSLATE.
            if (ivTranslate?.isEnabled == true) {
                listener(ClickAction.GUIDE_TRANSLATE)
            }
        }
    }


    /**
     * needRefresh is passed on as useTranslation. Both calls act on the guideItem given to the
     * constructor.
     */
    override fun onBindViewHolder(
        position: Int,
        aiItem: AiItem,
        needRefresh: Boolean,
        listener: (ClickAction) -> Unit
    ) {
        refresh(needRefresh)
        setOnChildClickListener(listener)
    }
}
