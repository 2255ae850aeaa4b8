/*
 * Binds VinActivity's views by id into its fields and routes clicks on the VCI and history icons
 * to its onClick through debouncing listeners. unbind clears those fields and detaches the
 * listeners, and a second call throws IllegalStateException.
 */
package com.dorritro.diag.carpal.module.diagnose.vin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.diag.carpal.R;

public class VinActivity_ViewBinding implements Unbinder {
    private VinActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View vciView;
    private View listView;

    public VinActivity_ViewBinding(VinActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or of another type; the description
        // string names the field in that error.
        target.mrlEdit = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_edit, "field \'mrlEdit\'", RelativeLayout.class);
        target.mEtVin = (EditText) Utils.findRequiredViewAsType(source, R.id.et_vin, "field \'mEtVin\'", EditText.class);
        target.iv_feedback = (ImageView) Utils.findRequiredViewAsType(source, com.dorritro.ble.R.id.iv_feedback, "field \'iv_feedback\'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.iv_vci, "field \'mIvVci\' and method \'onClick\'");
        target.mIvVci = (ImageView) Utils.castView(view, R.id.iv_vci, "field \'mIvVci\'", ImageView.class);
        vciView = view;
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list, "field \'mIvList\' and method \'onClick\'");
        target.mIvList = (ImageView) Utils.castView(view, R.id.iv_list, "field \'mIvList\'", ImageView.class);
        listView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind fails on the check above.
        this.target = null;

        target.mrlEdit = null;
        target.mEtVin = null;
        target.iv_feedback = null;
        target.mIvVci = null;
        target.mIvList = null;

        vciView.setOnClickListener(null);
        vciView = null;
        listView.setOnClickListener(null);
        listView = null;
    }
}
