/*
 * Shows AnswerSpecial entries as rows with model, system, engine and gearbox fields, limited to
 * two rows until hasExpand is true. setData replaces the list, and a null list just empties it.
 * Like a change to hasExpand, setData does not notify the RecyclerView, so the caller must refresh
 * after either one.
 */
package com.dorritro.ai.assistant.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.http.AnswerSpecial
import com.dorritro.ai.assistant.databinding.AiSubItemDataSpecialBinding

class DataSpecialAdapter : RecyclerView.Adapter<DataSpecialAdapter.MyViewHolder>() {
    private var dataList = ArrayList<AnswerSpecial>()
    internal var onAnswerSpecialListener: ((AnswerSpecial) -> Unit)? = null
    internal var hasExpand = false

    /**
     * This is the same cap as the basic adapter: 3 items give 2 rows while collapsed and 3 rows
     * when expanded.
     */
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
        // Any missing field is shown as "--", so every row keeps all four values visibly filled.
        holder.binding.tvModel.text = answerSpecial.carModelName?: "--"
        holder.binding.tvSys.text = answerSpecial.systemAbbreviation?: "--"
        holder.binding.tvEngine.text = answerSpecial.engineName?: "--"
        holder.binding.tvGearbox.text = answerSpecial.transmissionName?: "--"
        // The whole row is clickable, and a tap hands the entry to onAnswerSpecialListener if one
        // is set.
        holder.itemView.setOnClickListener {
            onAnswerSpecialListener?.invoke(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AiSubItemDataSpecialBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_sub_item_data_special, parent, false))
        return MyViewHolder(binding)
    }

    class MyViewHolder(var binding: AiSubItemDataSpecialBinding) : RecyclerView.ViewHolder(binding.root)
}
