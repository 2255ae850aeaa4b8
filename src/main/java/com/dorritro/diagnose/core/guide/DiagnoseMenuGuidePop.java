/*
 * Single-page menu guide popup with no step state. On creation it can block back navigation, fit
 * its top spacer to the status bar height and limit the tip text width. It closes when "know" is
 * tapped, and GuideUtils.showMenuGuide attaches the dismiss callback.
 */
package com.dorritro.diagnose.core.guide;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.view.R;

public class DiagnoseMenuGuidePop extends BasePopupView {
    public DiagnoseMenuGuidePop(Context context) {
        super(context);
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.guide_diagnose_menu;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 13 and later, an empty back callback consumes the back gesture when the popup
        // is set not to dismiss on back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window window = getHostWindow();
                if (window != null) {
                    window.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> {});
                }
            }
        }
        // Fits the top spacer to the status bar height; the spacer's parent must be a
        // ConstraintLayout for the cast to succeed.
        if (com.blankj.utilcode.util.BarUtils.getStatusBarHeight() != 0) {
            View topView = findViewById(R.id.view_top);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
            params1.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params1.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            topView.setLayoutParams(params1);

        }
        TextView guideDesc = findViewById(R.id.tv_home_guide_des);
        // Width limit is two thirds of the top activity's screen width in integer pixels, not
        // measured from this popup's context.
        int screenWidth = ScreenUtil.getScreenWidth(ActivityUtils.getTopActivity());
        guideDesc.setMaxWidth(screenWidth * 2 / 3);
        findViewById(R.id.tv_know).setOnClickListener((v) -> {
            dismiss();
        });
    }
}
