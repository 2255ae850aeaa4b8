/*
 * Shows a full-screen exit guide popup. When created, it can block back navigation and pads its
 * top spacer to the status bar height. It closes when the "know" button is tapped, and the
 * callback given by GuideUtils.showExitGuide decides what happens next.
 */
package com.dorritro.diagnose.core.guide;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.dorritro.diagnose.view.R;

public class DiagnoseExitPop extends BasePopupView {
    public DiagnoseExitPop(Context context) {
        super(context);
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.guide_diagnose_exit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 13 and later, if the popup is set not to dismiss on back, an empty callback
        // is registered on the host window so that the back gesture is consumed and does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window window = getHostWindow();
                if (window != null) {
                    window.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> {});
                }
            }
        }
        // Resizes the top spacer to the status bar height; its parent must be a ConstraintLayout
        // or the cast throws, and with a zero height the layout's own size is kept.
        if (com.blankj.utilcode.util.BarUtils.getStatusBarHeight() != 0) {
            View topView = findViewById(R.id.view_top);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
            params1.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params1.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            topView.setLayoutParams(params1);

        }
        findViewById(R.id.tv_know).setOnClickListener((v) -> {
            dismiss();
        });
    }
}
