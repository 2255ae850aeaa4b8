/*
 * Shows the fault code explanation screen. init sets the layout, initTitle wires the status bar
 * and back action, and initView styles the code position labels. Views are found lazily with
 * findViewById and forced non-null, so each must exist in the layout set in init and be read only
 * after it. initView underlines five position labels and then applies up to two variants. When
 * Utils.isNotSupported() holds, some labels turn white; when DiagnoseTool.isSecondOemObd() holds,
 * some take fixed colors. Each variant also rewrites the explanation text by replacing a product
 * name.
 */
package com.dorritro.diag.carpal.tab.home

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.tool.DiagnoseTool

/**
 *  故障码说明
 */
class DTCExplainActivity : BaseActivity() {

    override fun init() {
        setContentView(R.layout.activity_dtc_explain)
    }

    /**
     * Each lazy lookup caches its first result. Reading one before setContentView would make
     * findViewById return null and the !! throw.
     */
    private val tvFirstPlace: TextView by lazy { findViewById<TextView>(R.id.tv_first_place)!! }
    private val tvSecondPlace: TextView by lazy { findViewById<TextView>(R.id.tv_second_place)!! }
    private val tvThirdPlace: TextView by lazy { findViewById<TextView>(R.id.tv_third_place)!! }
    private val tvFourthPlace: TextView by lazy { findViewById<TextView>(R.id.tv_fourth_place)!! }
    private val tvFifthPlace: TextView by lazy { findViewById<TextView>(R.id.tv_fifth_place)!! }

    private val tvFirstPosExplainTitle: TextView by lazy { findViewById<TextView>(R.id.tv_first_pos_explain_title)!! }
    private val tvSecondPosExplainTitle: TextView by lazy { findViewById<TextView>(R.id.tv_second_pos_explain_title)!! }
    private val tvThirdPosExplainTitle: TextView by lazy { findViewById<TextView>(R.id.tv_third_pos_explain_title)!! }
    private val tvSecond: TextView by lazy { findViewById<TextView>(R.id.tv_second)!! }


    private val titleBar: TitleBar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }
    private val tvDtcExplain: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tv_dtc_explain)!! }
    private val tvFirstPosExplainContent: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tv_first_pos_explain_content)!! }


    override fun initTitle() {
        setStatusBar( findViewById(R.id.tb_top_view))
        titleBar.setLeftOnViewClickListener { finish() }
    }

    override fun initView() {
        super.initView()
        // Underline is added to each view's existing paint flags, keeping any flags
        // it had.
        tvFirstPlace.paintFlags = tvFirstPlace.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvSecondPlace.paintFlags = tvSecondPlace.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvThirdPlace.paintFlags = tvThirdPlace.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvFourthPlace.paintFlags = tvFourthPlace.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvFifthPlace.paintFlags = tvFifthPlace.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // This branch recolours only the first three place labels and their titles. The fourth and
        // fifth labels keep their layout colours.
        if (Utils.isNotSupported()) {
            tvFirstPlace.setTextColor(getColor(R.color.white))
            tvSecondPlace.setTextColor(getColor(R.color.white))
            tvThirdPlace.setTextColor(getColor(R.color.white))

            tvFirstPosExplainTitle.setTextColor(getColor(R.color.white))
            tvSecondPosExplainTitle.setTextColor(getColor(R.color.white))
            tvThirdPosExplainTitle.setTextColor(getColor(R.color.white))
            // The resource string is loaded again and every occurrence of CarPal is replaced, so
            // the result does not depend on any text set earlier.
            tvDtcExplain.text = getString(R.string.trouble_code_desc).replace("CarPal","DS100")

        }
        // This check runs after the previous one. When both hold, its colours and text override
        // those set above for the first and third labels, their titles and the explanation, while
        // the second label stays white.
        if (DiagnoseTool.isSecondOemObd()) {
            tvFirstPlace.setTextColor(Color.parseColor("#FF1093FF"))
            tvFirstPosExplainTitle.setTextColor(Color.parseColor("#FF1093FF"))

            tvThirdPlace.setTextColor(Color.parseColor("#FF4A72E7"))
            tvThirdPosExplainTitle.setTextColor(Color.parseColor("#FF4A72E7"))
            tvDtcExplain.text = getString(R.string.trouble_code_desc).replace("CarPal","RD30")

        }
    }

}
