/*
 * Drives the live test list, with one row per label from the chosen string array, each bound to
 * the PerTestingTimeBean at the same index that holds a time string and started/completed flags.
 * The host calls setMode to load the labels, which also fixes the row count, and setData to hand
 * over the beans. setTime2, setStarted2 and setCompleted2 change beans in place without
 * refreshing, so a later startTimer, resetItem or setData call is what redraws them. One
 * adapter-wide timerActive flag and one elapsedTime value are read on every bind to decide whether
 * a row's TimeTextView is stopped or started.
 */
package com.dorritro.diag.carpal.module.performance.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.ble.R
import com.dorritro.diag.carpal.module.performance.bean.PerTestingTimeBean
import com.dorritro.diag.carpal.widget.TimeTextView

/**
 * 实测界面的列表适配器(国际标准/美制标准)
 */
class PerformanceDistanceAdapter(private val context: Context) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_LIST = 0
    }

    private var mode = 0
    private var labels = arrayOf<String>()

    /**
     * Held by reference to the caller's list; every entry is cast to PerTestingTimeBean, and it
     * needs at least labels.size entries because onBindViewHolder indexes it by row position.
     */
    private var items = arrayListOf<Any>()

    /**
     * 底部导航栏的高度
     */
    private val isNavBarHeight by lazy {
        // Compared with navBar on each bind to decide whether rows get extra vertical padding.
        BarUtils.getNavBarHeight()
    }

    /**
     * 行间的间隔
     */
    private val paddingTop by lazy {
        // Applied both above and below the label.
        SizeUtils.dp2px(8f)
    }

    /**
     * 导航栏的高度
     */
    private val navBar by lazy {
        // Threshold for the navigation bar height, in pixels.
        SizeUtils.dp2px(32f)
    }


    //是否正在开启计时器
    private var timerActive = false

    //计时器开始计时
    private var elapsedTime = 0L


    /**
     * Every row uses the same layout, since getItemViewType always returns TYPE_LIST.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        return ListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_performance_result_details, parent, false)
        )
    }


    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_LIST -> {
                if (holder is ListViewHolder) {
                    // Example: a 48dp navigation bar exceeds the 32dp threshold, so the label gets
                    // 8dp above and below; otherwise the padding is left unchanged.
                    if (isNavBarHeight > navBar) {
                        holder.label.setPadding(0, paddingTop, 0, paddingTop) //设置上下内边距
                    }

                    holder.label.text = labels[position]//设置标签

                    val timeBean = items[position] as PerTestingTimeBean
                    val time = timeBean.time
                    val complete = timeBean.isCompleted
                    // While no timer is active, which is the initial state and the state after
                    // resetItem, every bound row has its timer stopped and reset before its text
                    // is set below.
                    if (!timerActive) {
                        holder.timer.stop()
                        holder.timer.reset()
                    }
                    // An empty or null time means the row has no result yet, so it shows
                    // placeholder text and no highlight.
                    if (TextUtils.isEmpty(time)) {
                        holder.timer.text = "-.--s"
                        holder.background.setBackgroundResource(R.color.transparent)
                    } else {
                        if (complete) {
                            // Completed rows get a highlight chosen by position: the first row,
                            // the fifth row (index 4), or any other row. The timer is then stopped
                            // and reset.
                            when (position) {
                                0 -> {
                                    holder.background.setBackgroundResource(R.drawable.shape_bg_perfor_result1)
                                }
                                4 -> {
                                    holder.background.setBackgroundResource(R.drawable.shape_bg_perfor_result3)
                                }
                                else -> {
                                    holder.background.setBackgroundResource(R.drawable.shape_bg_perfor_result2)
                                }
                            }
                            holder.timer.stop()
                            holder.timer.reset()
                        } else {
                            // A started but unfinished row resumes counting from the stored
                            // elapsedTime; a row that is neither started nor completed keeps
                            // whatever background it already had.
                            if (timeBean.isStarted) {
                                holder.background.setBackgroundResource(R.color.transparent)
                                holder.timer.start(elapsedTime)
                            }
                        }
                        // The stored time string is written last in both the completed branch and
                        // the running branch.
                        holder.timer.text = time
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_LIST
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    /**
     * 重置数据
     */
    fun resetItem(position: Int) {
        // Clears the adapter-wide flag, so this row and any row bound afterwards has its timer
        // stopped and reset, until startTimer sets the flag again.
        timerActive = false
        notifyItemChanged(position)
    }

    fun setData(list: ArrayList<Any>) {
        items = list
        // Lists of zero or one bean skip the loop and are shown as given.
        if (list.size > 1) {
            // Walks backwards, pairing each row with the one before it: if row i is not completed
            // while row i-1 is started, row i-1 loses both flags. Example with three beans where
            // only index 1 is started: at i=2, index 1 is cleared; at i=1, index 0 is not started,
            // so nothing else changes.
            for (i in items.size - 1 downTo 1) {
                if (!(items[i] as PerTestingTimeBean).isCompleted && (items[i - 1] as PerTestingTimeBean).isStarted) {
                    (items[i - 1] as PerTestingTimeBean).isStarted = false
                    (items[i - 1] as PerTestingTimeBean).isCompleted = false
                }
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMode(mode: Int) {
        this.mode = mode
        if (mode == 0) {
            // The row count follows the array length; a mode other than 0 or 1 keeps the previous
            // labels.
            labels = context.resources.getStringArray(R.array.performance_times)
        } else if (mode == 1) {
            labels = context.resources.getStringArray(R.array.performance_times_feet)
        }
        notifyDataSetChanged()
    }

    fun startTimer(elapsedTime: Long) {
        timerActive = true
        this.elapsedTime = elapsedTime
        // Only the last row, labels.size - 1, is rebound, so setMode must have loaded the labels
        // first.
        notifyItemChanged(labels.size - 1)
    }

    class ListViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks one of these ids, so a mismatch
         * fails when the holder is created rather than at bind time.
         */
        val background: View = itemView.requireViewById(R.id.view_bg)
        val label: TextView = itemView.requireViewById(R.id.tv_label)
        val timer: TimeTextView = itemView.requireViewById(R.id.tv_time)
    }


    fun setTime2(position: Int, time: String) {
        // The bounds check uses labels, not items, so items must be at least as long as labels. No
        // refresh is issued, and the new value appears on the next bind of that row.
        if (position in labels.indices) {
            val timeBean = items[position] as PerTestingTimeBean
            timeBean.time = time
        }
    }

    fun setStarted2(position: Int, started: Boolean) {
        // Same bounds rule as setTime2, and likewise no refresh.
        if (position in labels.indices) {
            val timeBean = items[position] as PerTestingTimeBean
            timeBean.isStarted = started
        }
    }

    fun setCompleted2(position: Int, completed: Boolean) {
        // Same bounds rule as setTime2, and likewise no refresh.
        if (position in labels.indices) {
            val timeBean = items[position] as PerTestingTimeBean
            timeBean.isCompleted = completed
        }
    }


}
