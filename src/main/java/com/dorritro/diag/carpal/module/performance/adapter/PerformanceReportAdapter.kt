/*
 * Shows saved performance test reports as an accordion list, where each row is a
 * PerTestingReportBean with a title and a collapsible details area. Clicking a header leaves at
 * most one row expanded. Binding an expanded row builds two fresh nested adapters over the bean's
 * split list: a one-line summary (PerformanceReportResultAdapter) and a speed breakdown
 * (PerformanceReportSpeedAdapter). The summary's labels depend on two inputs: mode, the standard
 * set through setMode, and the bean's own currUnit. setBeans only stores the list, so the caller
 * must trigger a refresh afterwards.
 */
package com.dorritro.diag.carpal.module.performance.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.diag.carpal.module.performance.bean.PerTestingReportBean
import com.dorritro.diag.carpal.module.performance.bean.PerTestingSplitsBean
import com.dorritro.framework.widget.RecyclerDivider

/**
 * 车辆实测 项目  适配器 项目
 */
class PerformanceReportAdapter(val context: Context) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_LIST = 0
    }

    private var mode = 0//0:国际标准 1:美制标准 (默认国际标注)
    private var metricTimesKmh = arrayOf<String>()//国际标准(km/h) 计量单位
    private var imperialTimesKmh = arrayOf<String>() //美制标准(km/h) 英制单位
    private var imperialTimesMph = arrayOf<String>() //美制标准(mph) 英制单位
    private var metricTimesMph = arrayOf<String>() //国际标准(mph)
    /**
     * Held by reference to the caller's list; each entry is cast to PerTestingReportBean, and
     * setItemOpen writes its isOpen flag directly.
     */
    private var beans = arrayListOf<Any>()

    //分隔线
    private val lineDecoration: RecyclerDivider by lazy {
        // One divider instance is shared by every nested list; the itemDecorationCount check in
        // onBindViewHolder keeps a recycled holder from receiving it twice.
        RecyclerDivider(
            context, 0.5f, R.color.diagnose_card_line
        )
    }

    /**
     * All four arrays are loaded once at construction, and onBindViewHolder only picks between
     * them.
     */
    init {
        //国际标准(公制)
        metricTimesKmh = context.resources.getStringArray(R.array.performance_times)
        //美制标准(英制)
        imperialTimesKmh = context.resources.getStringArray(R.array.performance_times_kmh)
        imperialTimesMph = context.resources.getStringArray(R.array.performance_times_feet)
        //国际标准
        metricTimesMph = context.resources.getStringArray(R.array.performance_times_mph)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return ListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_performance_report_data, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int
    ) {
        when (getItemViewType(position)) {
            TYPE_LIST -> {
                if (holder is ListViewHolder) {
                    if (beans.isEmpty() == false) {
                        val perTestingReportBean = beans[position] as PerTestingReportBean
                        val currUnit = perTestingReportBean.currUnit//单位信息 0:公制 1:英制
                        // Clicking the open row collapses it, and clicking another row opens that
                        // row and closes the rest; the whole list is then rebound. The bean is the
                        // one captured at bind time, but the position is read at click time. If
                        // the holder is detached, that position is NO_POSITION, and setItemOpen
                        // collapses every row because no index matches.
                        holder.header.setOnClickListener {
                            setItemOpen(holder.bindingAdapterPosition, !perTestingReportBean.isOpen)
                            notifyDataSetChanged()
                        }
                        holder.title.text = perTestingReportBean.timeStr
                        if (perTestingReportBean.isOpen) {
                            // 270 degrees marks an expanded row and 180 degrees a collapsed one.
                            holder.arrow.setRotation(270f)
                            holder.details.setVisibility(View.VISIBLE)

                            // 0-60 / 0 - 100结果
                            val perTestingSplitsBeans = perTestingReportBean.perTestingSplitsBeans
                            if (perTestingSplitsBeans.size > 0) {
                                // A new layout manager and adapter are created on every bind of an
                                // expanded row, so each rebind rebuilds both nested lists from the
                                // bean's current data.
                                holder.timeList.layoutManager = LinearLayoutManager(context)
                                if (holder.timeList.itemDecorationCount == 0) holder.timeList.addItemDecoration(lineDecoration)
                                val timeAdapter = PerformanceReportResultAdapter(context)
                                timeAdapter.setMode(mode)
                                timeAdapter.setUnit(currUnit) //车辆当前处于英制还是公制单位

                                holder.timeList.adapter = timeAdapter
                                // Labels are chosen by standard and unit: mode 0 with currUnit 0
                                // gives performance_times, 0/1 gives performance_times_mph, 1/0
                                // gives performance_times_kmh, and 1/1 gives
                                // performance_times_feet. Any other pair leaves the nested
                                // adapter's labels empty.
                                if (mode == 0 && currUnit == 0) {
                                    timeAdapter.setLabels(metricTimesKmh)
                                } else if (mode == 0 && currUnit == 1) {
                                    timeAdapter.setLabels(metricTimesMph)
                                } else if (mode == 1 && currUnit == 0) {
                                    timeAdapter.setLabels(imperialTimesKmh)
                                } else if (mode == 1 && currUnit == 1) {
                                    timeAdapter.setLabels(imperialTimesMph)
                                }
                                // setItems comes last, so the nested adapter already has its mode,
                                // unit and labels when it refreshes and binds its row.
                                timeAdapter.setItems(perTestingSplitsBeans)
                            }

                            //具体速度区间
                            val perTestingSplitsBeans1 = perTestingReportBean.perTestingSplitsBeans
                            // The speed list reads the same split list as the summary above; only
                            // the adapter differs.
                            if (perTestingSplitsBeans1.size > 0) {
                                holder.speedList.layoutManager = LinearLayoutManager(context)
                                if (holder.speedList.itemDecorationCount == 0) holder.speedList.addItemDecoration(lineDecoration)
                                val speedAdapter = PerformanceReportSpeedAdapter(context)
                                speedAdapter.setSourceUnit(mode)//设置标准 0:国际  1:美制
                                speedAdapter.setTargetUnit(currUnit) //设置单位  0:公制 1:英制
                                holder.speedList.adapter = speedAdapter
                                speedAdapter.setDataList(perTestingSplitsBeans1)
                            }
                        } else {
                            holder.arrow.setRotation(180f)
                            holder.details.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_LIST
    }

    class ListViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val header: View = itemView.requireViewById(R.id.layout_header)
        val title: TextView = itemView.requireViewById(R.id.tv_title)
        val arrow: ImageView = itemView.requireViewById(R.id.iv_arrow)
        val details: LinearLayout = itemView.requireViewById(R.id.layout_details)
        val timeList: androidx.recyclerview.widget.RecyclerView = itemView.requireViewById(R.id.rv_time_list)
        val speedList: androidx.recyclerview.widget.RecyclerView = itemView.requireViewById(R.id.rv_speed_list)
    }

    fun setBeans(perTestingReportBeans: ArrayList<Any>) {
        // An empty list is ignored and the previous beans stay. Nothing is refreshed here, so the
        // caller must notify the adapter.
        if (perTestingReportBeans.isEmpty() == false) {
            beans = perTestingReportBeans
        }
    }


    /**
     * Exclusive open: the bean at position takes the open value, and every other bean is closed.
     * Example with three beans, position 1 and open=true: beans 0 and 2 close and bean 1 opens.
     * Only flags change, so the caller must refresh.
     */
    fun setItemOpen(position: Int, open: Boolean) {
        if (beans.isEmpty() == false) {
            for (i in beans.indices) {
                val perTestingReportBean = beans[i] as PerTestingReportBean
                if (i == position) {
                    perTestingReportBean.isOpen = open
                } else {
                    perTestingReportBean.isOpen = false
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMode(mode: Int) {
        this.mode = mode
        // The new standard reaches the nested adapters because the full rebind recreates them for
        // the expanded row.
        notifyDataSetChanged()
    }


}
