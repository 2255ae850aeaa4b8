/*
 * Builds the bottom bar of a diagnosis screen around an already inflated root view, looks up its
 * buttons, marquee labels and info text, and exposes them as public fields for callers to wire up.
 * The constructor computes a shared button width from the screen size and applies it to the
 * buttons in the bottom layout. Callers then set the upper-menu label and click handler, switch
 * the back button into a confirm button, and show vehicle path text. Marquee labels pick their
 * scroll mode once, just before their next draw, from how many lines the text wraps to.
 */
package com.dorritro.diag.carpal.widget;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diagnose.core.widget.MarqueeView;

/**
 * 行程底部相关视图
 *
 */
public class BottomBar {
    public View rootView;

    public LinearLayout bottomLayout;
    public HorizontalScrollView scrollLayout;

    public LinearLayout buttonDivider;
    public MarqueeView marqueeBtn5;
    public MarqueeView marqueeBtn4;
    public MarqueeView marqueeBtn3;
    public MarqueeView marqueeBtn2;
    public MarqueeView marqueeBtn1;
    public MarqueeView marqueeBtn0;
    public Button helpButton;//语音
    public Button backButton;//返回 或者 确认
    public Button clearButton;//清除故障码
    /**
     * Pixel width shared by every button that adjustButtonWidths resizes; it stays 0 until the
     * constructor computes it.
     */
    public int buttonWidth = 0;

    public TextView infoText; //底部的矩阵说明
    public VehicleInfoBean vehicleInfoBean;

    public BottomBar(View view) {
        rootView = view;
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        scrollLayout = rootView.findViewById(R.id.hs_layout);
        buttonDivider = rootView.findViewById(R.id.ll_btn_div);
        marqueeBtn5 = rootView.findViewById(R.id.btn_5);
        marqueeBtn4 = rootView.findViewById(R.id.btn_4);
        marqueeBtn3 = rootView.findViewById(R.id.btn_3);
        marqueeBtn2 = rootView.findViewById(R.id.btn_2);
        marqueeBtn1 = rootView.findViewById(R.id.btn_1);
        marqueeBtn0 = rootView.findViewById(R.id.btn_0);
        helpButton = rootView.findViewById(R.id.btn_help);
        backButton = rootView.findViewById(R.id.btn_back);
        clearButton = rootView.findViewById(R.id.btn_dtc_clear);
        infoText = rootView.findViewById(R.id.tv_daig_info);
        // Lets the info text scroll inside its own bounds when the path string is taller than the
        // view.
        infoText.setMovementMethod(new ScrollingMovementMethod());

        // Takes the screen width, removes four 10dp gaps and two 12dp margins, and splits the rest
        // three ways. For example, at 1080px wide and density 3: 1080 - 4*30 - 2*36 = 888, so each
        // button is 296px.
        buttonWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10) * 4 - SizeUtils.dp2px(12) * 2) / 3;
        // Must run after buttonWidth is set, because it writes that value into each button's
        // layout params.
        adjustButtonWidths();
    }

    /**
     * 底部上级菜单
     */
    public void setMarqueeText(String name, View.OnClickListener onClickListener) {
        // The marquee label sits behind a null check, so layouts without btn_5 make this call do
        // nothing.
        if (marqueeBtn5 == null) return;
        marqueeBtn5.setText(name);
        // Registered after setText so that the pre-draw check counts the lines of the new text.
        applyScrollType(marqueeBtn5);
        marqueeBtn5.setOnClickListener(onClickListener);
    }

    public void setMarqueeVisible(boolean isVisible) {
        if (marqueeBtn5 == null) return;
        marqueeBtn5.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 确认按钮
     */
    public void showConfirmButton(View.OnClickListener onClickListener) {
        if (backButton == null) return;
        backButton.setText(R.string.app_confirm);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(onClickListener);

    }

    /**
     * 按钮大小相等，防止因为屏幕过大导致按钮间距过大
     */
    public final void adjustButtonWidths() {
        // Only direct children of bottom_layout are changed, and only those that are Button
        // instances or subclasses; other children keep their own width.
        LinearLayout parent = rootView.findViewById(R.id.bottom_layout);
        if (parent == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Button) {
                ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
                params.width = buttonWidth;
                parent.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    public void setVehicleInfo(VehicleInfoBean bean) {
        // A null bean hides the info text and leaves the previously stored vehicleInfoBean in
        // place.
        if (bean == null) {
            infoText.setVisibility(View.GONE);
            return;
        }
        vehicleInfoBean = bean;
        String system = bean.getSystem();
        String vehiclInfo = bean.getVehiclInfo();

        // Null or empty parts become empty strings, so an empty bean still shows the "Path："
        // prefix followed by a single space.
        infoText.setText(
                "Path：" + (TextUtils.isEmpty(vehiclInfo) ? "" : vehiclInfo) + " "
                        + (TextUtils.isEmpty(system) ? "" : system));
    }

    /**
     * 动态设置MarqueeView滚动类型
     *
     * @param view 要设置的View
     */
    public final void applyScrollType(MarqueeView view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        //这个监听会在绘制前执行
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Text that wraps to more than one line gets scroll type 3 and a speed setting,
                // and single-line text gets type 1.
                if (view.getLineCount() > 1) {
                    ((MarqueeView) view).setScrollType(3);
                    ((MarqueeView) view).setSpeed(1, 1.0F);
                } else {
                    ((MarqueeView) view).setScrollType(1);
                }
                // The listener removes itself so the check runs once per call. Returning false
                // cancels this draw pass so the next one uses the new scroll type.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }
}
