/*
 * Shows a single summary row for one report's splits, made of a fixed heading for the chosen
 * standard and the largest split time found in the list. setItems stores the splits, builds the
 * summary string through computeMaxTime and parseTime, and refreshes. The row count is one when
 * splits exist and zero otherwise. setMode must be called before the row is bound for the heading
 * to match.
 */
package com.dorritro.diag.carpal.module.performance.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.diag.carpal.module.performance.bean.PerTestingSplitsBean
import java.util.regex.Pattern

/**
 * 实测详情 0-60/0-100结果 项目  适配器 项目
 */
class PerformanceReportResultAdapter(private val context: Context) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_LIST = 0
    }

    private var mode = 0 //0:国际标准 1:美制标准
    private var unit = 0 //公英制  0:公制  1:英制
    private var labels = arrayOf<String>()
    private var items = arrayListOf<PerTestingSplitsBean>()
    private var summary = "-S"

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        return ListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_performance_report_data2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            TYPE_LIST -> {
                if (holder is ListViewHolder) {
                    if (items.isEmpty() == false) {
                        // The heading depends only on mode; any value other than 0 gets the
                        // 0-60MPH text.
                        if (mode == 0) {//之前选择的是国际标准
                            holder.label.text = "0-100km/h"
                        } else { //美制标准
                            holder.label.text = "0-60MPH"
                        }
                        holder.value.text = summary
                    }
                }
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        return TYPE_LIST
    }

    override fun getItemCount(): Int {
        // At most one row, however many splits there are.
        return if (items.isEmpty() == false) 1 else 0
    }

    class ListViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.requireViewById(R.id.tv_result_label)
        val value: TextView = itemView.requireViewById(R.id.tv_result_value)
        val extra: TextView = itemView.requireViewById(R.id.tv_result_extra)
    }

    /**
     * 设置标签
     */
    fun setLabels(arrDistance: Array<String>) {
        labels = arrDistance
    }

    /**
     * 设置是国际还是美制标准
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * 设置车上设置的公英制
     */
    fun setUnit(unit: Int) {
        this.unit = unit
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(dataList: ArrayList<PerTestingSplitsBean>) {
        items = dataList
        summary = computeMaxTime(dataList)
        notifyDataSetChanged()
    }

    /**
     * Starts at 0 and keeps the largest parsed time, so an empty list, or one where nothing
     * parses, yields "0.0s". Example: "3.45s" and "5.10s" give 5.1f, formatted as "5.1s".
     */
    fun computeMaxTime(list: List<PerTestingSplitsBean>): String {
        var max = 0f
        for (bean in list) {
            val time = parseTime(bean.time)
            if (max < time) {
                max = time
            }
        }
        return "$max" + "s"
    }

    /**
     * Takes the first run of digits, a dot and more digits in s, ignoring any sign, so "-2.5s"
     * gives 2.5. A null s, or a string with no such run such as "5s", raises an exception that is
     * caught and returns 0.
     */
    fun parseTime(s: String?): Float {
        return try {
            val pattern = Pattern.compile("\\d+\\.\\d+")
            val m = pattern.matcher(s)
            m.find()
            val match = m.group()
            match!!.toFloat()
        } catch (e: Exception) {
            0f
        }
    }


}
