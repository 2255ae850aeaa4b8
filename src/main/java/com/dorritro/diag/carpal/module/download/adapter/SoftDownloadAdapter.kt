/*
 * Shows software download entries in a RecyclerView list. Each row shows a logo label, name,
 * version and size, plus a status view whose look depends on the entry's DownStatus. setDataList
 * swaps in a whole list. updateStatus copies status and progress into the rows already held,
 * matching them by softCode. Both refresh every row. A tap on a row's status area passes that
 * row's bean to the callback registered through setOnItemClick. Row backgrounds cycle through
 * three images by position.
 */
package com.dorritro.diag.carpal.module.download.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.SoftCodeUtils
import com.dorritro.diag.carpal.module.download.bean.DownStatus
import com.dorritro.diag.carpal.module.download.bean.SoftProgressBean
import com.dorritro.diag.carpal.widget.DownStatusView

/**
 * The context is used both to inflate row layouts and to look up the status strings shown in each
 * row.
 */
class SoftDownloadAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setDataList stores the caller's list object here directly, so this list and the caller's
     * list are the same object.
     */
    private var dataList: ArrayList<SoftProgressBean> = ArrayList()

    fun setOnItemClick(onItemClick: (SoftProgressBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Stays null until setOnItemClick is called, and taps before then do nothing.
     */
    private var onItemClick: ((SoftProgressBean) -> Unit)? = null

    // 设置数据列表
    fun setDataList(dataList: ArrayList<SoftProgressBean>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * 设置Logo背景
     * @param layout ConstraintLayout
     * @param position 位置索引，从0开始
     * 每3个图标一组，循环显示
     */
    private fun setItemBackground(layout: ConstraintLayout, position: Int) {
        // The remainder picks the image. Positions 0, 3 and 6 get software_bg1, positions 1 and 4
        // get software_bg2, and positions 2 and 5 get software_bg3.
        when (position % 3) {
            0 -> layout.setBackgroundResource(R.mipmap.software_bg1)
            1 -> layout.setBackgroundResource(R.mipmap.software_bg2)
            else -> layout.setBackgroundResource(R.mipmap.software_bg3)
        }
    }

    /**
     * 更新所有项的状态
     * @param data 新的数据列表
     * 遍历更新每个项的状态和进度
     */
    fun updateStatus(data: ArrayList<SoftProgressBean>) {
        LLog.logError("bcf", "SoftDownloadAdapter--data=${data.size}")
        // For each existing row, the code scans the incoming list and copies from the first entry
        // with the same softCode. Rows with no match keep their old status and progress. Incoming
        // entries with no matching row are ignored, so this never adds or removes rows. The cost
        // grows with the product of both list sizes.
        for (item in dataList) {
            for (old in data) {
                if (old.softCode == item.softCode) {
                    item.status = old.status
                    item.progress = old.progress
                    break
                }
            }
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 绑定数据到列表项视图
     * @param holder 列表项ViewHolder
     * @param position 列表位置
     * 设置背景、文本值和根据状态更新视图
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            setItemBackground(holder.softLogoContainer, position)

            // These position-based texts stay only when the bean's item is null. For example,
            // position 3 then shows "name 3", "V 3.00" and "3 M".
            holder.logo.text = "PUBLIC"
            holder.nameText.text = "name $position"
            holder.versionText.text = "V $position.00"
            holder.sizeText.text = "$position M"
            val data = dataList[position]
            // The listener is replaced on every bind. It captures the bean object at this
            // position, and updateStatus mutates that same object, so a later tap still sees the
            // latest status.
            holder.linearSoftStatus.setOnClickListener {
                LLog.logError(
                    "SoftDownloadAdapter",
                    "SoftDownloadAdapter--状态=${data.status}"
                )
                onItemClick?.invoke(data)
            }
            val item = data.item
            if (item != null) {
                holder.logo.text = SoftCodeUtils.normalizeSoftCode(data.softCode)
                holder.nameText.text = item.softName
                holder.versionText.text = item.version
                // FAILED clears version and size and hides the separator. Other statuses set the
                // separator visible again, because a recycled row may still carry the hidden state
                // from an earlier bind.
                if (data.status == DownStatus.FAILED){
                    holder.versionText.text = ""
                    holder.sizeText.text = ""
                    holder.sizeLine.visibility = View.GONE
                }else{
                    holder.sizeLine.visibility = View.VISIBLE
                    holder.sizeText.text = item.softSize
                }

            }
            // START and FAILED both use showStatus with 1 but show different strings. PAUSE and
            // ERROR show the same pause text. PROGRESS passes no text. Any status not listed
            // leaves the status view as it was after the row's previous bind.
            when (data.status) {
                DownStatus.START -> {
                    holder.statusText.showStatus(
                        1,
                        context.getString(R.string.download_waiting)
                    )
                }
                DownStatus.SUCCESS -> {
                    holder.statusText.showStatus(
                        2,
                        context.getString(R.string.package_installed),
                        )
                }
                DownStatus.PAUSE -> {
                    holder.statusText.updateProgress(
                        4,
                        data.progress,
                        context.getString(R.string.download_pause)
                    )
                }
                DownStatus.ERROR -> {
                    holder.statusText.updateProgress(
                        4,
                        data.progress,
                        context.getString(R.string.download_pause)
                    )
                }
                DownStatus.PROGRESS -> {
                    holder.statusText.updateProgress(
                        4,
                        data.progress
                    )
                }
                DownStatus.PROGRESS_ZIP -> {
                    holder.statusText.updateProgress(
                        4,
                        data.progress,
                        context.getString(R.string.package_installing)
                    )
                }
                DownStatus.FAILED -> {
                    holder.statusText.showStatus(
                        1,
                        context.getString(R.string.apps_download),
                    )
                }
                DownStatus.ANALYZING -> {
                    holder.statusText.updateProgress(
                        4,
                        data.progress,
                        context.getString(R.string.analyzing)
                    )
                }
                DownStatus.VERIFYING -> {
                    holder.statusText.updateProgress(
                        4,
                        data.progress,
                        context.getString(R.string.verifying)
                    )
                }
                else -> {}
            }

        }
    }

    /**
     * Passing the parent with false gives the row layout params from the parent, while leaving the
     * attaching of the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 绑定item布局
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_soft_download, parent, false)
        return ItemHolder(view)
    }

    /**
     * 视图持有者类
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout by lazy {
            // The non-null assertion throws if the layout lacks this id. The casts below also fail
            // when their id is missing.
            itemView.findViewById<View>(R.id.layout)!!
        }
        val logo by lazy {
            itemView.findViewById<View>(R.id.logo) as TextView
        }
        val nameText by lazy {
            itemView.findViewById<View>(R.id.name_text) as TextView
        }
        val versionText by lazy {
            itemView.findViewById<View>(R.id.version_text) as TextView
        }
        val sizeText by lazy {
            itemView.findViewById<View>(R.id.size_text) as TextView
        }
        val sizeLine by lazy {
            itemView.findViewById<View>(R.id.softSizeLine) as View
        }
        /**
         * This refers to linearSoftStatus, which is declared after it. That works because both
         * values are lazy, and the first read of statusText resolves linearSoftStatus first.
         */
        val statusText by lazy {
            // the status bar is the status holder's one child (its own status_text is the bar's text)
            linearSoftStatus.getChildAt(0) as DownStatusView
        }
        val linearSoftStatus by lazy {
            itemView.findViewById<View>(R.id.linear_soft_status) as LinearLayout
        }
        /**
         * This container takes the cycling background set in setItemBackground, not the row's root
         * view.
         */
        val softLogoContainer by lazy {
            itemView.findViewById<View>(R.id.cl_logo) as ConstraintLayout
        }
    }

}
