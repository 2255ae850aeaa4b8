/*
 * Shows a small dialog reporting a failed deregistration, with one OK button that dismisses it.
 * Its width is 80% of the display in portrait and 45% in landscape, and setCancelable lets callers
 * decide whether the back key can cancel it.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class DeregistrationFailureDialog extends LmsBaseDialog {


    public DeregistrationFailureDialog(Context context) {
        this(context, "");
    }

    Button tvOk;
    public DeregistrationFailureDialog(Context context, String title) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.lms_dialog);
            View view = View.inflate(context, R.layout.lms_dialog_deregistration_failure, null);
            initView(view);
            mDialog.setContentView(view);
            // The context must be an Activity for this cast. For example, a 1080-pixel-wide
            // portrait display gives 864 pixels, and a 2340-pixel landscape display gives 1053.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            if (SystemUtil.isScreenOriatationPortrait(context)){

                lp.width = (int) (display.getWidth()*0.8);
            }else  {
                lp.width = (int) (display.getWidth() * 0.45);
            }
            mDialog.getWindow().setAttributes(lp);

            setupKeyNavigation();
        }

        // The OK button only dismisses; callers get no separate callback from it.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        tvOk = (Button) view.findViewById(R.id.tv_ok);
        // ColorUtil gives the OK button the themed login button look.
        ColorUtil.updateBtnLoginColor(tvOk);

    }

    public void setCancelable(boolean cancelable ){
        mDialog.setCancelable(cancelable);
    }

}
