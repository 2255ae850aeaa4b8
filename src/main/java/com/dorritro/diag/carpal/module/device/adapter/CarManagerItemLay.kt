/*
 * Returns the row's main layout on every invoke, and requireViewById throws when the id is absent.
 */
package com.dorritro.diag.carpal.module.device.adapter

import android.view.View
import com.dorritro.diag.carpal.R

/** 列表item */
internal class CarManagerItemLay(private val itemView: View) : Function0<View> {
    override fun invoke() = itemView.requireViewById<View>(R.id.ll_main)
}
