/*
 * Shows the third guide step. It plays the third guide animation and labels the step with "3". The
 * button asks the shared view model to start Bluetooth with the host activity, and the scan text
 * opens the QR scanner and then logs the Step3 analytics event. No navigation happens in this
 * fragment.
 */
package com.dorritro.diag.carpal.module.guide.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.module.guide.viewmodel.GuideViewModel
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView

class GuideThirdFragment: Fragment(R.layout.fragment_diag_guide_third) {
    /**
     * The instance comes from the host activity, so state set on earlier steps is visible here.
     */
    private val viewModel: GuideViewModel by activityViewModels();
    private lateinit var btn: Button;
    private lateinit var scanText: TextView;
    private lateinit var guideFirstStep: TextView;
    private lateinit var vapView: VapView;


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        this.vapView = view.findViewById(R.id.vap_view)!!
        vapView.playAnim(VapConfig.VapType.GUIDE_THREE)

        this.btn = view.findViewById(R.id.btn_guide_third)!!
        this.scanText = view.findViewById(R.id.tv_scan_third)!!
        this.guideFirstStep = view.findViewById(R.id.tv_step)!!
        guideFirstStep.text = getString(R.string.diag_guide_step) + "3"
        this.btn.setOnClickListener {
            // requireActivity throws if the fragment is no longer attached when the tap arrives.
            viewModel.startBluetooth(requireActivity());
        }
        scanText.setOnClickListener {
            // Here the scanner opens before the event is logged, the reverse of step two's order.
            viewModel.openQrScanner(requireActivity());
            context?.let {
                // The "Step3" referrer tells this tap apart from the same event sent on step two.
                DCApp.collectEvent(it,"Event_Cus_ClickNoPowertoActivate","NoPowertoActivateReferrer","Step3")
            }
        }

    }

    companion object {

    }
}
