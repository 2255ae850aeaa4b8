/*
 * Shows the second step of the device guide. It plays a guide animation, labels the step with the
 * step prefix string plus "2", and wires up two taps. The button advances the navigation graph
 * through action_second and tells the hosting activity to show its left image. The scan text logs
 * an analytics event and opens the QR scanner through the shared view model. All views are bound
 * in onViewCreated, so the lateinit fields cannot be read before it runs.
 */
package com.dorritro.diag.carpal.module.guide.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity
import com.dorritro.diag.carpal.module.guide.viewmodel.GuideViewModel
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView

class GuideSecondFragment: Fragment(R.layout.fragment_diag_guide_second) {
    /**
     * Scoped to the host activity, so every fragment using activityViewModels in that activity
     * shares this GuideViewModel instance.
     */
    private val viewModel: GuideViewModel by activityViewModels();
    private lateinit var btn: Button;
    private lateinit var scanText: TextView;
    private lateinit var guideFirstStep: TextView;
    private lateinit var vapView: VapView;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.vapView = view.findViewById(R.id.vap_view)!!
        vapView.playAnim(VapConfig.VapType.GUIDE_ONE)

        this.btn = view.findViewById(R.id.btn_guide_second)!!
        this.scanText = view.findViewById(R.id.tv_scan_second)!!
        this.guideFirstStep = view.findViewById(R.id.tv_step)!!
        guideFirstStep.text = getString(R.string.diag_guide_step) + "2"

        this.btn.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_second)
            (activity as DeviceGuideActivity).showLeftImage();
        }
        scanText.setOnClickListener {
            // If the fragment is detached, context is null and the event is skipped.
            context?.let {
                DCApp.collectEvent(it,"Event_Cus_ClickNoPowertoActivate","NoPowertoActivateReferrer","Step2")
            }
             viewModel.openQrScanner(requireActivity());
        }

    }

    companion object {

    }
}
