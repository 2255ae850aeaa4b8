/*
 * Shows a list of question beans as clickable rows, each with a title and a VIP marker. setData
 * replaces the whole list and redraws it. The translation flag and isEnable are read when a row is
 * bound, and isEnable is read again when it is clicked.
 */
package com.dorritro.ai.assistant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ai.assistant.bean.http.GuideAndBasic
import com.dorritro.ai.assistant.databinding.AiSubItemGuideNewBinding

class GuideTipsAdapterNew : RecyclerView.Adapter<GuideTipsAdapterNew.MyViewHolder>() {

    /**
     * Receives the clicked bean and the translation flag as it is at click time; clicks do nothing
     * while this is null.
     */
    internal var onGuideClickListener: ((GuideAndBasic.QuestionBean, Boolean) -> Unit)? = null
    private var isTranslationVisible: Boolean = false
    internal var isEnable = true;
    private val dataList = ArrayList<GuideAndBasic.QuestionBean>()
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * A null list clears every row. A non-null list is copied into dataList, so later changes to
     * the caller's list do not reach the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun setData(list: List<GuideAndBasic.QuestionBean>?) {
        dataList.clear()
        if (null == list) {
            notifyDataSetChanged()
            return
        }
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun isTranslationVisible() = isTranslationVisible

    /**
     * No notify is sent here, so rows already shown keep their title until they are rebound.
     */
    fun setTranslationVisible(isTranslationVisible: Boolean) {
        this.isTranslationVisible = isTranslationVisible
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Each item must be an ExtendedQuestionBean; `as` throws ClassCastException for any other
        // QuestionBean.
        val bean = dataList[position] as GuideAndBasic.ExtendedQuestionBean
        holder.binding.tvTitle.isEnabled = isEnable
        // For example, with translation visible but a blank transTitle, the plain title is shown.
        holder.binding.tvTitle.text = if (isTranslationVisible && !bean.transTitle.isNullOrBlank()) {
            bean.transTitle
        } else {
            bean.title
        }

        holder.binding.ivVip.visibility = if (bean.isVIP) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Because isEnable is read at click time, turning it off after binding still blocks
            // the callback.
            if (isEnable) {
                onGuideClickListener?.invoke(bean, isTranslationVisible)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AiSubItemGuideNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    class MyViewHolder(binding: AiSubItemGuideNewBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding = binding
    }
}
