/*
 * First step of the device guide, shown inside DeviceGuideActivity's navigation graph. It plays
 * the guide animation, fills the step label and tip text, and highlights the DLC-position part of
 * the port text. The next button navigates to the second step and tells the host activity to show
 * its left image. The DLC and scan texts log an event and then hand off to the activity-scoped
 * GuideViewModel.
 */
package com.dorritro.diag.carpal.module.guide.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.dorritro.ble.R
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity
import com.dorritro.diag.carpal.module.guide.viewmodel.GuideViewModel
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView
import com.dorritro.diagnose.tool.DiagnoseTool

class GuideFirstFragment : Fragment(R.layout.fragment_guide_first) {

    /**
     * activityViewModels gives the instance owned by the host activity, so other fragments in that
     * activity share its state.
     */
    val viewModel by activityViewModels<GuideViewModel>()

    /**
     * These lateinit views are assigned in onViewCreated, and reading one before that throws.
     */
    lateinit var btn: Button
    lateinit var scanText: TextView
    lateinit var dlcText: TextView
    lateinit var guideSecondTip: TextView
    lateinit var guideSecondStep: TextView
    lateinit var vapView: VapView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vapView = view.findViewById(R.id.vapView)!!
        vapView.playAnim(VapConfig.VapType.GUIDE_TWO)

        btn = view.findViewById(R.id.btn)!!
        scanText = view.findViewById(R.id.tv_scan)!!
        guideSecondTip = view.findViewById(R.id.tv_guide_second_tip)!!
        dlcText = view.findViewById(R.id.tv_dlc)!!
        guideSecondStep = view.findViewById(R.id.tv_guide_second_step)!!
        // Appends "1" to the step label, for example "Step" becomes "Step1".
        guideSecondStep.text = getString(R.string.sn_txt4)+"1"

        btn.setOnClickListener {
           onNextStepClick(it)
        }
        dlcText.setOnClickListener {
            onDlcClick(it)
        }
        scanText.setOnClickListener {
            onScanClick(it)
        }

        // Runs only after dlcText is assigned, because protectedText writes to it.
        protectedText()

        // Both checks run in order. If both are true, the second replacement overwrites the first,
        // so the tip shows RD30. If the string has no "CarPal", replace leaves the text unchanged.
        if (DiagnoseTool.isFirstOemObd()){
            val text =  getString(R.string.guide_secondary_tip).replace("CarPal","DS100")
            guideSecondTip.text = text
        }

        if (DiagnoseTool.isSecondOemObd()){
            val text =  getString(R.string.guide_secondary_tip).replace("CarPal","RD30")
            guideSecondTip.text = text
        }


    }

    /**
     * 将 DLC 位置说明部分以主题色高亮显示
     */
    private fun protectedText() {
        val cmd = getString(R.string.to_the_dlc_port)
        val dlc = getString(R.string.dlc_position_tip)
        dlcText.text = "$cmd $dlc"
        // indexOf returns the first match of dlc in the joined text. For example, cmd "Go to" and
        // dlc "Under dash" give start 6 and end 16.
        val start = (dlcText.text.toString().indexOf(dlc))
        val end = start + dlc.length

        val sbuilder = SpannableStringBuilder(dlcText.text.toString())
        val clickableSpan = object : ClickableSpan() {

            // Without a super call, only the color is set. The span keeps the base link styling
            // off, so the text is not underlined.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = (ContextCompat.getColor(requireActivity(), R.color.color_theme))
            }

            override fun onClick(widget: View) {
            }
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not covered by it.
        sbuilder.setSpan(
            clickableSpan,
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        dlcText.text = sbuilder
        // A transparent highlight means pressing the text shows no selection background.
        dlcText.highlightColor =
            ContextCompat.getColor(requireActivity(), R.color.transparent)
    }

    private fun onNextStepClick(view: View) {
        // The cast requires the host to be DeviceGuideActivity; any other host throws
        // ClassCastException.
        NavHostFragment.findNavController(this).navigate(R.id.action_device_guide_fragment_first_to_second)
        (activity as DeviceGuideActivity).showLeftImage()
    }

    private fun onDlcClick(view: View) {
        // The event is reported only while a context is attached, and the view-model call then
        // uses requireActivity.
        context?.let {
            DCApp.reportEvent(
                it,
                "Event_Cus_ClickOBDIIPort")
        }
        viewModel.openDeviceSettings(requireActivity())
    }

    private fun onScanClick(view: View) {
        context?.let {
            // Passes the referrer key with the value "Step1" together with the event name.
            DCApp.reportEventWithKey(
                it,
                "Event_Cus_ClickNoPowertoActivate","NoPowertoActivateReferrer","Step1"
            )
        }
        viewModel.openQrScanner(requireActivity())
    }

}
