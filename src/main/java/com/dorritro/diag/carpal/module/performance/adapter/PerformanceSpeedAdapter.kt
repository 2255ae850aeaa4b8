/*
 * Drives a fixed four-row live test panel built from string resources: a running timer, the
 * highest speed seen, engine load in percent, and coolant temperature in °C or °F. startTimer and
 * stopTimer refresh only row 0, and setUnit refreshes every row. setCurrentSpeed and setSplitTime
 * only store values. getData returns the adapter's own DataBean, so a caller can change it in
 * place, but the change shows only when a row is next bound.
 */
package com.dorritro.diag.carpal.module.performance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.widget.TimeTextView
import java.math.BigDecimal
import java.math.RoundingMode

class PerformanceSpeedAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var labels = arrayOf<String>()
    /**
     * Holds four slots, but binding reads only slot 0.
     */
    private val splitTimes = Array(4){""}
    private var unit: Int = 0
    private var running = false
    private var elapsedTime: Long = 0
    private var data: DataBean = DataBean()
    /**
     * Rises during binding to the larger of itself and data.maxSpeed. It can only go down through
     * setCurrentSpeed.
     */
    private var currentSpeed=0
    init {
        labels = arrayOf(
            context.getString(R.string.per_testing_time_to_speed),
            context.getString(R.string.per_testing_max_speed_now),
            context.getString(R.string.per_testing_engine_load),
            context.getString(R.string.per_testing_engine_coolant_temperature))
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PerformanceSpeedAdapter.ListViewHolder) {

            holder.labelText.text = labels[position]
            // Row 0 shows the timer view, and every other row shows the plain value text.
            holder.valueText.visibility = if (position==0) View.GONE else View.VISIBLE
            holder.timeView.visibility = if (position==0) View.VISIBLE else View.GONE
            when (position) {
                0 ->{
                    // Falls back to "0.00s" when no split time has been recorded.
                    val data = if (!splitTimes[position].isNullOrEmpty()) splitTimes[position] else "0.00s"
                    // When stopped, the timer is stopped and reset before the split text is
                    // written, so that text is the last thing applied to the view.
                    if (!running) {
                        holder.timeView.stop()
                        holder.timeView.reset() // 停止计时
                    }
                    if (running) {
                        // Each rebind while running calls start again, with the time last passed
                        // to startTimer.
                        holder.timeView.start(elapsedTime)
                    } else {
                        holder.timeView.stop()
                        holder.timeView.text = data
                    }

                }
                1 ->{
                    // Keeps the higher value. For example, with currentSpeed 80 and maxSpeed 95,
                    // the row shows 95; with currentSpeed 100, it stays 100.
                    currentSpeed = if (currentSpeed < data.maxSpeed) {
                        data.maxSpeed
                    } else {
                        currentSpeed
                    }
                    holder.valueText.text = currentSpeed.toString() + if (unit == 0) "km/h"  else "MPH"
                }
                2 ->holder.valueText.text = data.engineLoad.toString()+"%"
                3 ->{
                    val unitStr = if (unit == 0) "°C" else "°F"
                    // A temperature of exactly 0 shows "0" with the unit, and unit 0 shows the
                    // stored value. Otherwise the value is converted with ×1.8+32 and rounded
                    // half-up to one decimal; for example, 90 becomes "194.0°F".
                    val data = if (data.temperature==0f)  "0"+unitStr else
                        if (unit==0) data.temperature.toString()+unitStr  else
                        BigDecimal(data.temperature.toDouble() * 1.8f + 32).setScale(
                            1,
                            RoundingMode.HALF_UP
                        ).toString()+unitStr
                    holder.valueText.text = data
                }
                else -> {}
            }


        }
    }

    fun getData(): DataBean {
        return data
    }

    fun stopTimer() {
        running = false
        notifyItemChanged(0)
    }

    fun setCurrentSpeed(currentSpeed: Int) {
        this.currentSpeed = currentSpeed
    }

    /**
     * An index outside 0..3 is ignored, not thrown.
     */
    fun setSplitTime(index: Int, time: String) {
        if (index >= 0 && index < splitTimes.size) {
            splitTimes[index] = time
        }
    }

    fun setUnit(unit: Int) {
        this.unit = unit
        notifyDataSetChanged()
    }

    /**
     * Stores the start time and rebinds only row 0, which starts the timer view from it.
     */
    fun startTimer(time:Long) {
        running = true
        elapsedTime = time
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_performance_speed_value_layout, parent, false)
        return PerformanceSpeedAdapter.ListViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }


    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelText = itemView.findViewById<View>(R.id.text_label) as TextView
        val valueText = itemView.findViewById<View>(R.id.item_speed) as TextView
        val timeView = itemView.findViewById<View>(R.id.itemTime) as TimeTextView

    }

    /**
     * These are the live readings behind rows 1 to 3. Each one defaults to 0, and a temperature of
     * 0 takes the special case in row 3.
     */
    data class DataBean(var maxSpeed: Int = 0, var engineLoad : Float = 0f, var temperature : Float = 0f)
}
