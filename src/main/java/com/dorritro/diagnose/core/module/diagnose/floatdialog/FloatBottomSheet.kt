/*
 * Shows a list of DragBean items in a bottom sheet dialog whose height fits its content, up to
 * half the screen. newInstance puts the list and title into the fragment arguments, and
 * onCreateView reads them back, builds the adapter and starts a one-second timer. Each tick
 * recounts the remaining seconds of type 2 items and redraws the list. The timer reschedules
 * itself only while some item still has time left. updateData swaps the list and restarts the
 * timer, onDestroyView cancels pending ticks, and onDestroy runs the dismiss callback.
 */
package com.dorritro.diagnose.core.module.diagnose.floatdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.widget.DragBean
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.diagnose.view.R

class FloatBottomSheet : BottomSheetDialogFragment() {

    /**
     * Shares its DragBean objects with the adapter's list, so the timer's changes to time show up
     * on the next redraw.
     */
    private var dataList: MutableList<DragBean> = mutableListOf()
    private var adapter: SimpleAdapter? = null
    private var contentView: View? = null
    private var titleView: TextView? = null
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Takes effect only after onCreateView has set titleView; a null or empty text falls back to
     * the default details string.
     */
    fun setTitleText(text: String?) {
        titleView?.text = if (text.isNullOrEmpty()) BaseApp.getContext().getString(R.string.lms_details) else text
    }

    companion object {
        fun newInstance(list: ArrayList<DragBean>, title: String): FloatBottomSheet {
            return FloatBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("key_list", list)
                    putString("title", title)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(R.layout.dialog_bottom_sheet_list, container, false)

        val recyclerView = contentView!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        val btnClose = contentView!!.findViewById<ImageView>(R.id.btnClose)!!
        titleView = contentView!!.findViewById(R.id.tvTitle)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.isNestedScrollingEnabled = true

        // A missing list gives an empty sheet rather than a failure, and the adapter is built on
        // this same list instance.
        dataList = arguments?.getParcelableArrayList<DragBean>("key_list") ?: mutableListOf()
        LLog.logDebug("FloatMini", "FloatBottomSheet data size = ${dataList.size}")

        val title = arguments?.getString("title")
        titleView?.text = if (title.isNullOrEmpty()) BaseApp.getContext().getString(R.string.lms_details) else title

        adapter = SimpleAdapter(dataList)
        recyclerView.adapter = adapter

        btnClose.setOnClickListener { dismiss() }

        startTimer()

        return contentView!!
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCallback?.invoke()
    }

    override fun onDestroyView() {
        // Drops any pending tick so the runnable never runs against a destroyed view.
        contentView?.removeCallbacks(timerRunnable)
        super.onDestroyView()
    }

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    /**
     * For each type 2 item with time left, remaining is startTimeS minus the whole seconds since
     * startTime, clamped at 0; for example, startTimeS 300 with 125000 ms elapsed gives 175. The
     * tick that reaches 0 still reschedules, and the next tick finds no such item and stops the
     * loop.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            try {
                var hasLmsAlarm = false
                dataList.forEach {
                    if (it.type == 2 && it.time > 0) {
                        hasLmsAlarm = true
                        val remaining = (it.startTimeS - (System.currentTimeMillis() - it.startTime) / 1000)
                        it.time = if (remaining < 0) 0 else remaining.toInt()
                    }
                }
                if (hasLmsAlarm) {
                    adapter?.notifyDataSetChanged()
                    // 继续循环更新
                    view?.postDelayed(this, 1000L)
                }
            } catch (e: Exception) {
                // An exception ends the loop, because no further tick is posted.
                LLog.logWarn("lenkor_app", "FloatMini弹窗计时异常: ${e.message}")
            }
        }
    }

    fun startTimer() {
        contentView?.post(timerRunnable)
    }

    /**
     * Removes the pending tick first so only one timer loop runs, then replaces both lists and
     * re-measures the sheet for the new content.
     */
    fun updateData(newData: List<DragBean>) {
        // 停止旧的计时器
        contentView?.removeCallbacks(timerRunnable)

        dataList = newData.toMutableList()
        adapter?.setData(newData)

        // 重新启动计时器
        startTimer()

        // Re-expand the bottom sheet to show actual content height
        expandSheet()
    }

    override fun onStart() {
        super.onStart()
        expandSheet()
    }

    fun expandSheet() {
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // Resetting to WRAP_CONTENT lets the next layout pass measure the full content, and the
        // posted call reads that measurement.
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        bottomSheet.post { setupBottomSheet(bottomSheet) }
    }

    private fun setupBottomSheet(bottomSheet: View) {
        val displayHeight = resources.displayMetrics.heightPixels
        val maxHeight = displayHeight / 2
        val contentHeight = bottomSheet.measuredHeight
        // Caps the sheet at half the screen; for example, a 2000 px screen with 1400 px of content
        // gives 1000 px.
        val targetHeight = minOf(contentHeight, maxHeight)

        val params = bottomSheet.layoutParams
        params.height = targetHeight
        bottomSheet.layoutParams = params

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens the sheet fully and disables dragging and the collapsed state, so the user cannot
        // pull it down.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isDraggable = false
    }

    class SimpleAdapter(private val items: MutableList<DragBean>) :
        RecyclerView.Adapter<SimpleAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_bottom_sheet_item, parent, false)
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tv = holder.itemView.findViewById<TextView>(R.id.tv)!!
            val line = holder.itemView.findViewById<View>(R.id.line)!!
            val item = items[position]

            // Type 2 items turn red once their time has run out; all other items stay white.
            val color = when {
                item.type == 2 && item.time <= 0 -> R.color.diag_float_red_text
                else -> R.color.white
            }

            var displayText = item.content ?: ""
            if (item.type == 2) {
                val fullName = item.fullName
                // Rounds seconds up to whole minutes: 61 s shows 2 min, 60 s shows 1 min, and 0 or
                // less shows 0 min.
                val remainMin = if (item.time <= 0) 0 else (item.time + 59) / 60
                val timeStr = "$remainMin min"
                displayText = if (fullName.isNullOrEmpty()) timeStr else "$fullName - $timeStr"
            }

            tv.setTextColor(tv.context.resources.getColor(color))
            tv.text = displayText
            // Hides the divider under the last row only.
            line.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = items.size

        fun setData(newList: List<DragBean>) {
            items.clear()
            items.addAll(newList)
            notifyDataSetChanged()
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
