/*
 * Finds the name TextView afresh on every invoke, and requireViewById throws if the item view
 * lacks it.
 */
package com.dorritro.diag.carpal.module.device.adapter

import android.view.View
import android.widget.TextView
import com.dorritro.diag.carpal.R

/** 名称 */
internal class CarManagerItemNameText(private val itemView: View) : Function0<TextView> {
    override fun invoke() = itemView.requireViewById<TextView>(R.id.tv_car_name)
}
