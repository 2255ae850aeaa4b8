/*
 * A variant of the special-data list in which each entry can hide any of its four field rows, and
 * only the check area responds to taps. The same two-row cap applies until hasExpand is set.
 * setData clears the list on null and does not notify, so the owner must refresh after changing
 * the data, hasExpand or isEnabled.
 */
package com.dorritro.ai.assistant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.databinding.AiSubItemDataSpecialNewBinding

class DataSpecialNewAdapter : RecyclerView.Adapter<DataSpecialNewAdapter.MyViewHolder>() {
    private var dataList = ArrayList<AnswerSpecial>()
    internal var onAnswerSpecialListener: ((AnswerSpecial) -> Unit)? = null
    internal var hasExpand = false
    /**
     * This flag controls both the enabled look of the check area and whether taps reach the
     * listener. The click check reads it at tap time, but the look changes only after the row is
     * bound again.
     */
    internal var isEnabled = true

    override fun getItemCount(): Int {
        if (hasExpand) {
            return dataList.size
        }
        return if (dataList.size > 2) {
            2
        } else {
            dataList.size
        }
    }

    internal fun setData(list: List<AnswerSpecial>?) {
        dataList.clear()
        if (list == null) return
        dataList.addAll(list)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val answerSpecial = dataList[position]
        holder.binding.tvModel.text = answerSpecial.carModelName?: "--"
        // Unlike the other three fields, a missing system abbreviation shows as an empty string
        // rather than "--".
        holder.binding.tvSys.text = answerSpecial.systemAbbreviation ?: ""
        holder.binding.tvEngine.text = answerSpecial.engineName?: "--"
        holder.binding.tvGearbox.text = answerSpecial.transmissionName?: "--"
        // GONE takes a hidden row out of the layout completely, so the row shrinks instead of
        // leaving a blank gap.
        holder.binding.llModel.visibility = if (answerSpecial.isHideModel) View.GONE else View.VISIBLE
        holder.binding.llSystemName.visibility = if (answerSpecial.isHideSys) View.GONE else View.VISIBLE
        holder.binding.llEngine.visibility = if (answerSpecial.isHideEngine) View.GONE else View.VISIBLE
        holder.binding.llGearBox.visibility = if (answerSpecial.isHideGearbox) View.GONE else View.VISIBLE
        holder.binding.llCheck.isEnabled = isEnabled
        // Only llCheck gets a listener here, so taps on the rest of the row do nothing.
        holder.binding.llCheck.setOnClickListener {
            if (isEnabled) onAnswerSpecialListener?.invoke(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AiSubItemDataSpecialNewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_sub_item_data_special_new, parent, false))
        return MyViewHolder(binding)
    }

    class MyViewHolder(var binding: AiSubItemDataSpecialNewBinding) : RecyclerView.ViewHolder(binding.root)
}
