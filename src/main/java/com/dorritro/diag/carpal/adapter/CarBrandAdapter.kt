/*
 * Lists car brand entries with at most one selected row, shown by the icon's selected state.
 * Entries come in through addDevice, which can preselect one. Tapping a row moves the selection,
 * redraws the list and fires a listener that takes no arguments, so callers read the choice back
 * through getSelectedDevice.
 */
package com.dorritro.diag.carpal.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.module.device.bean.CarCodeBean

@SuppressLint("NotifyDataSetChanged")
class CarBrandAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val devices = arrayListOf<CarCodeBean>()

    private var defaultPosition = -1
    private var selectedPosition = -1
    /**
     * Entries equal to one already listed are ignored. When default is true, the new entry, which
     * is always at the end, becomes selected: adding A, then B as default, then C leaves index 1
     * selected.
     */
    fun addDevice(carCodeBean: CarCodeBean, default: Boolean) {
        if (devices.contains(carCodeBean)) {
            return
        }
        devices.add(carCodeBean)
        if (default && devices.contains(carCodeBean)) {
            defaultPosition = devices.indexOf(carCodeBean)
            selectedPosition = defaultPosition
        }
        notifyDataSetChanged()
    }

    fun getSelectedDevice(): CarCodeBean? {
        // Returns null while nothing is selected, that is, while the index is still -1.
        return if (selectedPosition >= 0 && selectedPosition < devices.size) devices[selectedPosition] else null
    }

    inner class BluetoothViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById(R.id.container)!!
        val nameView: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView

        val iconView: ImageView = itemView.findViewById<View>(R.id.iv_icon) as ImageView
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BluetoothViewHolder) {
            holder.nameView.text = devices[position].name
            holder.container.setOnClickListener {
                // Uses the position captured at bind time. The full refresh redraws every icon, so
                // only the tapped row shows as selected.
                selectedPosition = position
                notifyDataSetChanged()
                itemClickListener?.invoke()
            }
            holder.iconView.isSelected = position == selectedPosition
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BluetoothViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.car_code_item, parent, false)
        )
    }


    private var itemClickListener: (() -> Unit)? = null

    fun setItemClickListener(listener: (() -> Unit)?) {
        this.itemClickListener = listener

    }

}
