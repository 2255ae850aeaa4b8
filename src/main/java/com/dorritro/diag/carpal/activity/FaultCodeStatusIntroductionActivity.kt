/*
 * Shows a fixed introduction screen for fault code status, where the only behaviour is that the
 * title bar's left button closes the activity.
 */
package com.dorritro.diag.carpal.activity

import android.view.View
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.widget.TitleBar

class FaultCodeStatusIntroductionActivity : BaseActivity() {
    override fun init() {
        setContentView(R.layout.activity_fault_code_status_introduction)
    }

    /**
     * Renames the property's JVM getter so it does not clash with getTitleBar() below.
     * requireViewById throws if the view is absent when the property is first read.
     */
    @get:JvmName("titleBarView")
    private val titleBar by lazy { requireViewById<TitleBar>(R.id.tb_top_view) }

    override fun initTitle() {
        setStatusBar(findViewById<View>(com.dorritro.ble.R.id.tb_top_view))
    }

    override fun initView() {
        getTitleBar().setLeftOnViewClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    fun getTitleBar(): TitleBar {
        return titleBar
    }
}
