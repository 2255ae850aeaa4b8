/*
 * Shows a list of saved VIN strings in a popup window, with a delete button on each row and a
 * clear-all action, and passes each choice to an optional OnItemListener. Row events from
 * CarVinHistoryAdapter come back through an anonymous adapter listener. That listener edits the
 * adapter's data first and then forwards the event. Clear-all opens a CommonDialog on the current
 * top activity. The content view is hidden whenever the set it was last given is empty.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.dorritro.ble.R
import com.dorritro.diag.carpal.module.device.adapter.CarVinHistoryAdapter

class VinHistoryPop(context: Context, listener: OnItemListener?, data: LinkedHashSet<String>) :
    PopupWindow(context) {

    /**
     * The delegate is lazy, but init reads it straight away, so the adapter is always built during
     * construction from the set passed in.
     */
    private val adapter by lazy { CarVinHistoryAdapter(data) }
    private val recyclerView: RecyclerView
    private val clearAllView: TextView

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.car_vin_history_pop, null)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        recyclerView = contentView.findViewById<RecyclerView>(R.id.rcv_contents)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.setOnItemListener(object : CarVinHistoryAdapter.OnItemListener {
            override fun onItemClick(item: String) {
                listener?.onItemClick(item)
            }

            override fun onDeleteClick(position: Int, item: String) {
                // The row is removed by value. The adapter is then told the position that it
                // reported. If the list is now empty, the popup is dismissed instead of animating
                // the removal.
                adapter.data.remove(item)
                listener?.onItemDelete(item)
                if (adapter.data.isEmpty()) {
                    dismiss()
                } else {
                    adapter.notifyItemRemoved(position)
                }
            }
        })

        clearAllView = contentView.findViewById<TextView>(R.id.txt_clear_all)!!
        clearAllView.setOnClickListener {
            // Clear-all does not touch the adapter here. The rows only change when updateList is
            // called.
            showClearDialog(listener, it)
        }
        updateVisibility(data)
    }

    private fun showClearDialog(listener: OnItemListener?, view: View) {
        // The lambda given to CommonDialog is the only path to onClearAll. The dialog and its
        // XPopup wrapper both use the current top activity, not the popup's own context.
        val dialog = CommonDialog(ActivityUtils.getTopActivity(), {
            listener?.onClearAll()
        }, StringUtils.getString(R.string.app_tip),
            StringUtils.getString(com.dorritro.module.scan.R.string.clear_tips),
            StringUtils.getString(R.string.app_cancel),
            StringUtils.getString(R.string.app_confirm)
        )
        val popupView = XPopup.Builder(ActivityUtils.getTopActivity())
            .navigationBarColor(ContextCompat.getColor(ActivityUtils.getTopActivity(),R.color.black))
            .asCustom(dialog)
        popupView.show()
    }

    interface OnItemListener {
        /**
         * 选中指定VIN历史记录
         */
        fun onItemClick(vin: String)

        /**
         * 清空记录全部
         */
        fun onClearAll()

        /**
         * 删除指定VIN历史记录
         */
        fun onItemDelete(vin: String)
    }

    /**
     * Replaces the adapter contents and then applies visibility again, so passing an empty set
     * hides the content.
     */
    fun updateList(datas: LinkedHashSet<String>) {
        adapter.setList(datas)

        updateVisibility(datas)
    }

    private fun updateVisibility(set: LinkedHashSet<String>) {
        // INVISIBLE keeps the content's laid-out size while it is hidden, unlike GONE.
        contentView.visibility = if (set.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
