/*
 * Looks up the info ImageView afresh on every invoke, and requireViewById throws if the item view
 * lacks it.
 */
package com.dorritro.diag.carpal.module.device.adapter

import android.view.View
import android.widget.ImageView
import com.dorritro.diag.carpal.R

/** 车辆信息icon */
internal class CarManagerItemInfoImg(private val itemView: View) : Function0<ImageView> {
    override fun invoke() = itemView.requireViewById<ImageView>(R.id.iv_info)
}
