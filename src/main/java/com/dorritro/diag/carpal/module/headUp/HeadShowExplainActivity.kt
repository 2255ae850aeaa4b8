/*
 * A HUD explanation screen. init sets the layout, initTitle wires the status bar, title and back
 * button, and initView sizes and centres the play button over the animation view and adjusts the
 * note text. The lazy view lookups resolve against the content view, so they must not be read
 * before init has run. If they are, findViewById returns null and the !! throws.
 */
package com.dorritro.diag.carpal.module.headUp

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.ble.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.utils.ScreenUtil
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView
import com.dorritro.diagnose.tool.DiagnoseTool

class HeadShowExplainActivity : BaseActivity() {
    /**
     * Each lazy lookup runs findViewById once on first access and caches the result.
     */
    private val titleBar: TitleBar by lazy { findViewById(R.id.title_bar)!! }
    val vapView: VapView by lazy { findViewById(R.id.vap_view)!! }
    val tipsBgView: AppCompatImageView by lazy { findViewById(R.id.vap_tips_iv)!! }
    val playView: AppCompatImageView by lazy { findViewById(R.id.vap_play_iv)!! }
    val noteView: AppCompatTextView by lazy { findViewById(R.id.app_note_tv)!! }

    override fun init() {
        setContentView(R.layout.activity_head_show_explain)
    }

    override fun initTitle() {
        setStatusBar(findViewById<View>(R.id.tb_top_view))
        titleBar.setTitle("HUD")
        titleBar.setLeftOnViewClickListener { finish() }
    }

    override fun initView() {
        super.initView()

        // Square play button sized from screen width less SizeUtils.dp2px(40f), scaled by 45/303. E.g.
        // width 1080 and an offset of 120 give 960 * 45 / 303 ≈ 142.6, truncated to 142.
        val playDp = (ScreenUtil.getScreenWidth(this) - SizeUtils.dp2px(40f)) * 45f / 303
        val playPx = playDp.toInt()
        // The play button is given square pixel dimensions from the computed size.
        val layoutParams = ConstraintLayout.LayoutParams(playPx, playPx)
        // Pinning all four edges to vap_view centres the button over the animation view.
        layoutParams.topToTop = R.id.vap_view
        layoutParams.bottomToBottom = R.id.vap_view
        layoutParams.startToStart = R.id.vap_view
        layoutParams.endToEnd = R.id.vap_view
        playView.layoutParams = layoutParams
        // A tap starts the CAR_PART animation and hides both the button and the tip background.
        // Nothing in this class makes them visible again, so each activity instance can start the
        // animation from here only once.
        playView.setOnClickListener {
            vapView.playAnim(VapConfig.VapType.CAR_PART)
            playView.visibility = View.GONE
            tipsBgView.visibility = View.GONE
        }

        // The two checks run independently, and each starts from the original string. If both are
        // true, the second assignment wins. If neither is true, the note keeps its layout text.
        if (DiagnoseTool.isFirstOemObd()) {
            noteView.text = getString(R.string.app_note_tips).replace("CarPal", "DS100")
        }
        if (DiagnoseTool.isSecondOemObd()) {
            noteView.text = getString(R.string.app_note_tips).replace("CarPal", "RD30")
        }

    }

}
