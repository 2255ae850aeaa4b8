/*
 * Binds a guide-type AiItem to the newer guide layout, where the rating and translation views
 * always exist in the binding. onBindViewHolder first swaps in the given item, then runs refresh,
 * then reattaches the child click handlers. refresh sets time, history, status and translate icon,
 * picks original or translated questions, and passes them to a lazily created GuideTipsAdapterNew.
 * The click handlers update the current item before reporting a ClickAction, so the next refresh
 * redraws the same state.
 */
package com.dorritro.ai.assistant.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.adapter.GuideTipsAdapterNew
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemGuideNewBinding

/**
 * guideItem can be replaced through onBindViewHolder, so one holder can display different items
 * over its lifetime.
 */
class GuideViewHolderNew(guideItem: AiItem, val binding: AiItemGuideNewBinding) : AiBaseViewHolder(binding.root) {

    var guideItem: AiItem = guideItem
        private set

    constructor(guideItem: AiItem, parent: ViewGroup) : this(guideItem, AiItemGuideNewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_guide_new, parent, false)))

    /**
     * Created on the first refresh that has content, then reused.
     */
    private var guideAdapter: GuideTipsAdapterNew? = null

    internal fun refresh(useTranslation: Boolean = false) {
        binding.tvTime.text = guideItem.timeStr
        binding.tvHistory.isVisible = guideItem.isShowHistory

        binding.itemStatus.isVisible = guideItem.loadStatus != LoadStatus.SUCCESS
        binding.itemStatus.setLoadingStatus(guideItem.loadStatus)

        var questionList = guideItem.questionList
        val hasTranslation = guideItem.transQuestionList.isNotEmpty()
        // Translated questions replace the originals only when the flag is set and the translated
        // list is non-empty.
        val showTranslation = guideItem.isTranslationVisible && hasTranslation

        val isTranslationLoading = guideItem.isTranslationLoading
        binding.progressTranslate.isVisible = isTranslationLoading
        binding.ivTranslate.isEnabled = !isTranslationLoading
        binding.ivTranslate.isSelected = showTranslation
        // Unlike showTranslation, the icon depends on isTranslationVisible alone. A set flag with
        // an empty translated list therefore shows the success icon while the original questions
        // stay listed. Success still outranks the error flag.
        val iconRes = when {
            guideItem.isTranslationVisible -> R.drawable.ai_ic_item_translate_success
            guideItem.isTranslationError -> R.drawable.ai_ic_item_translate_fail
            else -> R.drawable.ai_ic_item_translate_normal
        }
        binding.ivTranslate.setImageResource(iconRes)

        if (showTranslation) {
            questionList = guideItem.transQuestionList
        }


        if (guideItem.loadStatus != LoadStatus.EMPTY && questionList.isNotEmpty()) {
            binding.contentGroup.isVisible = true
            if (guideAdapter == null) {
                guideAdapter = GuideTipsAdapterNew()
                binding.recyclerView.adapter = guideAdapter
            }
            // The adapter receives the raw isTranslationVisible flag, not showTranslation, along
            // with the enabled state, list and listener on every refresh.
            guideAdapter?.setTranslationVisible(guideItem.isTranslationVisible)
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
            if (guideItem.isEnabled) {
                it.isVisible = false
                // Clearing the flag on the item keeps the history link hidden when this item is
                // refreshed again.
                guideItem.isShowHistory = false
                listener(ClickAction.LOAD_HISTORY)
            }
        }
        // 重新加载引导
        binding.itemStatus.setOnClickListener {
            listener(ClickAction.RELOAD_GUIDE)
        }
        // Rating selection is restored here rather than in refresh, so it follows the current item
        // each time listeners are reattached. A value of 1 marks good and 2 marks bad.
        binding.ivGood.isSelected = guideItem.answerGoodState == 1
        binding.ivBad.isSelected = guideItem.answerGoodState == 2
        binding.ivGood.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }

            // Re-tapping the selected thumb is ignored; choosing one clears the other, so a rating
            // can be switched but not removed.
            if (!it.isSelected) {
                it.isSelected = true
                guideItem.answerGoodState = 1
                binding.ivBad.isSelected = false
                listener(ClickAction.ANSWER_GOOD)
            }
        }

        // 点踩
        binding.ivBad.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }

            if (!it.isSelected) {
                it.isSelected = true
                guideItem.answerGoodState = 2
                binding.ivGood.isSelected = false
                listener(ClickAction.ANSWER_BAD)
            }
        }

        // 翻译
        binding.ivTranslate.setOnClickListener {
            if (!guideItem.isEnabled) {
                return@setOnClickListener
            }
            // refresh disables this icon while a translation loads, which stops duplicate
            // GUIDE_TRANSLATE reports.
            if (binding.ivTranslate.isEnabled) {
                listener(ClickAction.GUIDE_TRANSLATE)
            }
        }
    }


    override fun onBindViewHolder(
        position: Int,
        aiItem: AiItem,
        needRefresh: Boolean,
        listener: (ClickAction) -> Unit
    ) {
        // The item is replaced first so that refresh and the newly attached handlers all act on
        // aiItem. needRefresh is passed through as useTranslation.
        guideItem = aiItem
        refresh(needRefresh)
        setOnChildClickListener(listener)
    }
}
