package com.dorritro.diag.carpal.module.battery

import android.view.View
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.widget.TitleBar

/**
 * Reference values that help read the battery test: resting voltage and the lowest voltage while cranking.
 */
class BatteryReferenceActivity : BaseActivity() {
    private val titleBar by lazy { findViewById<TitleBar>(com.dorritro.ble.R.id.title_bar)!! }

    override fun init() {
        setContentView(R.layout.activity_battery_reference)
    }

    override fun initTitle() {
        super.initTitle()
        titleBar.setLeftOnViewClickListener { finish() }
        setStatusBar(findViewById<View>(com.dorritro.ble.R.id.tb_top_view))
    }
}
