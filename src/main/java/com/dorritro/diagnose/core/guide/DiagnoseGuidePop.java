/*
 * Walks the user through three highlighted areas in one popup, where step 0 to 2 picks which area
 * gets the white circle background, which pointer triangle shows and which tip text appears.
 * onCreate finds the views and wires the "know" button. On steps before 2, the button increments
 * step and redraws through updateStep; on step 2 it dismisses the popup and reports the guide type
 * and final step to the listener. The click handler and updateStep share the mutable step field.
 */
package com.dorritro.diagnose.core.guide;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.view.R;

public class DiagnoseGuidePop extends BasePopupView {
    /**
     * Current page, expected in 0 to 2; it starts at the constructor value and rises by one on
     * each tap before the last.
     */
    public int step;
    /**
     * Used only to resolve the transparent color in updateStep.
     */
    public Context guideContext;
    /**
     * Not read here except to pass it unchanged to the listener when the last step finishes.
     */
    public int guideType;
    public TextView guideDesc;
    public IGuideListener listener;

    /**
     * Highlight areas and their pointer triangles, assigned in onCreate and null before it runs.
     */
    public View viewOne, viewTwo, viewThree, triangleOne, triangleTwo, triangleThree;

    public DiagnoseGuidePop(Context context, int type, int step, IGuideListener listener) {
        super(context);
        this.guideContext = context;
        this.guideType = type;
        this.step = step;

        this.listener = listener;
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.guide_diagnose;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same back blocking as the other guide popups: on Android 13 and later, an empty back
        // callback consumes the gesture when back dismissal is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window window = getHostWindow();
                if (window != null) {
                    window.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> {});
                }
            }
        }
        // Fits the top spacer to the status bar height; a zero height leaves the layout size
        // untouched.
        if (com.blankj.utilcode.util.BarUtils.getStatusBarHeight() != 0) {
            View topView = findViewById(R.id.view_top);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
            params1.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params1.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            topView.setLayoutParams(params1);

        }
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);
        triangleOne = findViewById(R.id.view_triangle_one);
        triangleTwo = findViewById(R.id.view_triangle_two);
        triangleThree = findViewById(R.id.view_triangle_three);

        guideDesc = findViewById(R.id.tv_home_guide_des);
        // Caps the tip width at two thirds of the top activity's screen width using integer math,
        // e.g. 1080 px gives 720 px.
        int screenWidth = ScreenUtil.getScreenWidth(ActivityUtils.getTopActivity());
        guideDesc.setMaxWidth(screenWidth * 2 / 3);
        // Starting from step 0, the first two taps move to steps 1 and 2, and the third tap
        // dismisses the popup and then calls the listener with step 2.
        findViewById(R.id.tv_know).setOnClickListener((v) -> {
            if (step == 2) {
                dismiss();
                if (listener != null) {
                    listener.onGuideStep(guideType, step);
                }
            } else {
                step++;
                updateStep();
            }
        });
        // Draws the starting step at once; without it the layout's default state would show until
        // the first tap.
        updateStep();
    }

    /**
     * Depends on the views found in onCreate, so calling it earlier hits a null view. A step
     * outside 0 to 2 matches no branch: the text falls back to tip_two and the backgrounds and
     * triangles keep their current state.
     */
    public final void updateStep() {
        // Default text, which step 0 uses because its branch does not change it.
        int strId = R.string.diagnose_guide_tip_two;
        if (step == 0) {
            viewOne.setBackgroundResource(R.drawable.shape_white_circle_bg);
            viewTwo.setBackgroundColor(ContextCompat.getColor(guideContext, R.color.transparent));
            viewThree.setBackgroundColor(ContextCompat.getColor(guideContext, R.color.transparent));
            triangleOne.setVisibility(View.VISIBLE);
            triangleTwo.setVisibility(View.INVISIBLE);
            triangleThree.setVisibility(View.INVISIBLE);
        } else if (step == 1) {
            strId = R.string.diagnose_guide_tip_three;
            viewOne.setBackgroundColor(ContextCompat.getColor(guideContext, R.color.transparent));
            viewTwo.setBackgroundResource(R.drawable.shape_white_circle_bg);
            viewThree.setBackgroundColor(ContextCompat.getColor(guideContext, R.color.transparent));
            triangleOne.setVisibility(View.INVISIBLE);
            triangleTwo.setVisibility(View.VISIBLE);
            triangleThree.setVisibility(View.INVISIBLE);
        } else if (step == 2) {
            strId = R.string.diagnose_guide_tip_four;
            viewOne.setBackgroundColor(ContextCompat.getColor(guideContext, R.color.transparent));
            viewTwo.setBackgroundColor(ContextCompat.getColor(guideContext, R.color.transparent));
            viewThree.setBackgroundResource(R.drawable.shape_white_circle_bg);
            triangleOne.setVisibility(View.INVISIBLE);
            triangleTwo.setVisibility(View.INVISIBLE);
            triangleThree.setVisibility(View.VISIBLE);
        }
        guideDesc.setText(strId);
    }
}
