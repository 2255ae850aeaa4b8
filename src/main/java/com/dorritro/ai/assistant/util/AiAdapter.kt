/*
 * Shows a chat-style list from an AiItemList, creating a view holder for each item type. Some
 * types use a different holder when FlavorUtil.isAppTopScan() is true. The view type is the
 * ItemType ordinal, which toItemType maps back to the enum. The click callbacks set on the adapter
 * are copied onto each holder at every bind. Changing isTranslate rebinds every row with the
 * SKIP_XML payload. XML answer rows ignore such payload binds, while all other rows do a full
 * rebind.
 */
package com.dorritro.ai.assistant.util

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.AiItemList
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.bean.http.GuideAndBasic
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.viewholder.AiBaseViewHolder
import com.dorritro.ai.assistant.viewholder.AnswerNormalListener
import com.dorritro.ai.assistant.viewholder.AnswerNormalViewHolder
import com.dorritro.ai.assistant.viewholder.AnswerSpecialViewHolder
import com.dorritro.ai.assistant.viewholder.AnswerSpecialViewNewHolder
import com.dorritro.ai.assistant.viewholder.AnswerXMLListener
import com.dorritro.ai.assistant.viewholder.AnswerXMLViewHolder
import com.dorritro.ai.assistant.viewholder.AskViewHolder
import com.dorritro.ai.assistant.viewholder.DataBasicViewHolder
import com.dorritro.ai.assistant.viewholder.DataSpecialViewHolder
import com.dorritro.ai.assistant.viewholder.GuideViewHolder
import com.dorritro.ai.assistant.viewholder.GuideViewHolderNew
import com.dorritro.ai.assistant.viewholder.RechargeViewHolder

class AiAdapter(private val aiItemList: AiItemList) : RecyclerView.Adapter<AiBaseViewHolder>() {

    private companion object {
        /**
         * This payload marks a partial rebind that XML answer holders skip.
         */
        const val SKIP_XML = "skip_xml"
    }

    /**
     * Setting the flag, even to the same value, rebinds positions 0 to itemCount-1. With 10 items,
     * that is positions 0 through 9.
     */
    internal var isTranslate = false
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount, SKIP_XML)
        }

    /**
     * Any code that matches none of the listed entries falls through to GUIDE, and that includes
     * GUIDE's own ordinal.
     */
    private fun toItemType(code: Int): ItemType {
        return when (code) {
            ItemType.DATA_BASIC.ordinal -> ItemType.DATA_BASIC
            ItemType.DATA_SPECIAL.ordinal -> ItemType.DATA_SPECIAL
            ItemType.ASK.ordinal -> ItemType.ASK
            ItemType.ANSWER.ordinal -> ItemType.ANSWER
            ItemType.ANSWER_NORMAL.ordinal -> ItemType.ANSWER_NORMAL
            ItemType.ANSWER_SPECIAL.ordinal -> ItemType.ANSWER_SPECIAL
            ItemType.RECHARGE.ordinal -> ItemType.RECHARGE
            ItemType.ANSWER_XML.ordinal -> ItemType.ANSWER_XML
            else -> ItemType.GUIDE
        }
    }

    override fun getItemCount(): Int {
        return aiItemList.size
    }

    /**
     * This callback receives the adapter position, the item, and the ClickAction reported by the
     * holder. While it is null, clicks do nothing.
     */
    internal var onItemClickListener: ((Int, AiItem, ClickAction) -> Unit)? = null

    internal var onGuideClickListener: ((GuideAndBasic.QuestionBean, Boolean) -> Unit)? = null

    internal var onBasicClickListener: ((GuideAndBasic.BasicBean) -> Unit)? = null

    internal var onAnswerSpecialListener: ((AnswerSpecial) -> Unit)? = null

    internal var onAnswerXMLListener: AnswerXMLListener? = null

    internal var onAnswerNormalListener: AnswerNormalListener? = null


    /**
     * Because the view type is the enum ordinal, reordering or adding ItemType entries changes
     * these numbers, and toItemType must keep matching them.
     */
    override fun getItemViewType(position: Int): Int {
        return aiItemList[position].itemType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiBaseViewHolder {
        return when (toItemType(viewType)) {
            ItemType.DATA_BASIC -> DataBasicViewHolder(parent)
            ItemType.DATA_SPECIAL -> DataSpecialViewHolder(parent)
            ItemType.ASK -> AskViewHolder(parent)
            // Both answer types share one holder class.
            ItemType.ANSWER, ItemType.ANSWER_NORMAL -> AnswerNormalViewHolder(parent)
            ItemType.ANSWER_SPECIAL -> {
                if(FlavorUtil.isAppTopScan()){
                    AnswerSpecialViewNewHolder(parent)
                } else {
                    AnswerSpecialViewHolder(parent)
                }
            }
            ItemType.RECHARGE -> RechargeViewHolder(parent)
            ItemType.ANSWER_XML -> AnswerXMLViewHolder(parent)
            ItemType.GUIDE -> {
                if (FlavorUtil.isAppTopScan()){
                    // Guide holders receive aiItemList.guideItem when they are created, not when
                    // they are bound.
                    GuideViewHolderNew(aiItemList.guideItem, parent)
                }else{
                    GuideViewHolder(aiItemList.guideItem, parent)
                }
            }
        }
    }

    /**
     * XML and normal answer holders get their own recycle hooks in addition to the default one.
     */
    override fun onViewRecycled(holder: AiBaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AnswerXMLViewHolder) {
            holder.onViewRecycled(holder)
        }
        if (holder is AnswerNormalViewHolder) {
            holder.onViewRecycled()
        }
    }

    override fun onBindViewHolder(holder: AiBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // For XML rows, a bind with any payload does nothing. Only an empty payload list reaches
        // the default super call, which delegates to the two-argument bind below.
        if (holder is AnswerXMLViewHolder) {
            // Partial updates (e.g. SKIP_XML) leave XML items untouched
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            // Non-XML holders always do a full bind and ignore the payloads.
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: AiBaseViewHolder, position: Int) {
        // Listeners are reassigned on every bind so that a reused holder uses the adapter's
        // current callbacks. A listener changed later reaches only rows that are bound afterwards.
        holder.onGuideClickListener= onGuideClickListener
        holder.onBasicClickListener = onBasicClickListener
        holder.onAnswerSpecialListener = onAnswerSpecialListener
        holder.onAnswerXMLListener = onAnswerXMLListener
        holder.onAnswerNormalListener = onAnswerNormalListener
        // The click lambda keeps the position from this bind and looks the item up in aiItemList
        // again at click time.
        holder.onBindViewHolder(position, aiItemList[position], isTranslate){
            onItemClickListener?.run {
                invoke(position,  aiItemList[position], it)
            }
        }
    }
}
