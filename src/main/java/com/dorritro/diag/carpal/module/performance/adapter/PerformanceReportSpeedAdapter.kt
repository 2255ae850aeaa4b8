/*
 * Shows a saved report's speed splits as rows of speed label and time, converting each speed label
 * between two unit codes when the source unit differs from the target unit. setDataList replaces
 * the list and refreshes the rows. setSourceUnit and setTargetUnit only store codes and trigger no
 * refresh, so they must be set before the list is bound or followed by a refresh.
 */
package com.dorritro.diag.carpal.module.performance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.module.performance.bean.PerTestingSplitsBean
import kotlin.math.roundToInt

class PerformanceReportSpeedAdapter (val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    var splits: kotlin.collections.ArrayList<PerTestingSplitsBean> =
        arrayListOf()
    private var srcUnit: Int = 0
    private var currUnit: Int = 0

    fun setDataList(dataList:ArrayList<PerTestingSplitsBean>){
        splits = dataList
        notifyDataSetChanged()
    }

    fun setSourceUnit(srcUnit: Int) {
        this.srcUnit = srcUnit
    }

    fun setTargetUnit(currUnit: Int) {
        this.currUnit = currUnit
    }

    override fun getItemCount(): Int {
        return splits.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PerformanceReportSpeedAdapter.ListViewHolder) {

            if (splits.isNotEmpty()){
                val split = splits[position]

                // When the units match, "KMH" becomes "km/h" and the new text is written back into
                // the bean, so the shared split list is changed too.
                if (currUnit == srcUnit) {
                    var spdval = split.speed
                    spdval = spdval.replace("KMH", "km/h")
                    split.speed = spdval
                    holder.speedText.text = spdval

                } else {
                    var unitSrc = split.speed

                    // Code 0 to code 1 multiplies by 1.609344 and emits a km/h label. For example,
                    // "0-60MPH" gives 60 × 1.609344 = 96.56, shown as "0-97km/h".
                    if (srcUnit == 0 && currUnit == 1) {
                        // The label must carry two characters before the digits and contain an
                        // "M", or substring throws. The digits are taken up to the first "M".
                        val speedval = unitSrc.substring(2, unitSrc.indexOf("M"))
                        val iSpdVal = speedval.toInt()
                        val fSpdVal = (iSpdVal * 1.609344f).roundToInt()
                        val curSpd = String.format("0-%skm/h", fSpdVal)
                        holder.speedText.text = curSpd
                    } else if (srcUnit == 1 && currUnit == 0) {
                        // Reads the digits after "0-". For example, "0-100km/h" gives 100 / 1.609344
                        // = 62.14, shown as "0-62MPH".
                        val speedval = unitSrc.substring(2).takeWhile { it.isDigit() }
                        val iSpdVal = speedval.toInt()
                        val fSpdVal = (iSpdVal / 1.609344f).roundToInt()
                        val curSpd = String.format("0-%sMPH", fSpdVal)
                        holder.speedText.text = curSpd

                    }
                }


                // The time string is shown as stored, with no conversion.
                holder.timeText.text = split.time
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_performance_report_speed, parent, false)
        return PerformanceReportSpeedAdapter.ListViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return  0
    }

    /**
     * Looks up both text views once, when the row is inflated, so binding only sets text.
     */
    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val speedText = itemView.findViewById<View>(R.id.item_speed_text) as TextView
        val timeText = itemView.findViewById<View>(R.id.item_time_text) as TextView

    }
}
