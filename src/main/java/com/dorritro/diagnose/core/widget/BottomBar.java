/*
 * Controller for a diagnosis screen's bottom bar, wrapping views found in the given root: six
 * fixed MarqueeView buttons btn0 to btn5, help, back and clear-code buttons, a lock icon, a
 * scrolling info line, and btnContainer, which holds a page's own buttons. Most fixed-button
 * setters return early when their view was not found, and text setters attach a one-shot check
 * that picks a marquee scroll type. addButtons replaces the page buttons as a set and registers
 * layout listeners, which clearButtons or the next addButtons remove. The later methods are
 * aliases of the btnN methods under action names.
 */
package com.dorritro.diagnose.core.widget;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.view.R;

import java.util.List;

public class BottomBar {

    public View rootView;
    public LinearLayout bottomLayout;
    public HorizontalScrollView scrollLayout;
    public LinearLayout btnContainer;
    public MarqueeView btn0, btn1, btn2, btn3, btn4, btn5;
    public Button helpButton;
    public Button backButton;
    public ImageView lockIcon;
    public Button dtcClearButton;
    public TextView infoText;
    /**
     * Computed once in the constructor from the screen width and read by resizeMenuButtons and
     * addButtons.
     */
    public int btnWidth = 0;
    /**
     * Applied only by addButtons, so a change affects only buttons added afterwards; the same
     * holds for btnTextColor.
     */
    public int btnBackground = R.drawable.bg_diag_button;
    public int btnTextColor = R.color.btn_menu_colors;
    /**
     * Set by setVehicleInfo or lazily by getVehicleInfo. setVehicleInfo(null) leaves it unchanged.
     */
    public VehicleInfoBean vehicleInfoBean;
    /**
     * Listeners that addButtons put on btnContainer's tree observer. They are kept so they can be
     * removed when the buttons are replaced or cleared.
     */
    private final List<ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new java.util.ArrayList<>();

    /**
     * Each view is looked up once, and an id missing from the layout leaves its field null.
     * infoText is used right away, so it must exist.
     */
    public BottomBar(View groupView) {
        rootView = groupView;
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        scrollLayout = (HorizontalScrollView) rootView.findViewById(R.id.hs_layout);
        btnContainer = (LinearLayout) rootView.findViewById(R.id.ll_btn_div);
        btn5 = (MarqueeView) rootView.findViewById(R.id.btn_5);
        btn4 = (MarqueeView) rootView.findViewById(R.id.btn_4);
        btn3 = (MarqueeView) rootView.findViewById(R.id.btn_3);
        btn2 = (MarqueeView) rootView.findViewById(R.id.btn_2);
        btn1 = (MarqueeView) rootView.findViewById(R.id.btn_1);
        btn0 = (MarqueeView) rootView.findViewById(R.id.btn_0);
        helpButton = (Button) rootView.findViewById(R.id.btn_help);
        backButton = (Button) rootView.findViewById(R.id.btn_back);
        lockIcon = (ImageView) rootView.findViewById(R.id.iv_lock);
        dtcClearButton = (Button) rootView.findViewById(R.id.btn_dtc_clear);
        infoText = (TextView) rootView.findViewById(R.id.tv_daig_info);
        infoText.setMovementMethod(new ScrollingMovementMethod());
        // Three buttons fit across after four 10dp gaps and two 12dp edges: a 1080px screen at
        // density 3 gives (1080 - 120 - 72) / 3 = 296px. The width must be set before
        // resizeMenuButtons below, which reads it.
        btnWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10)*4 -SizeUtils.dp2px(12)*2) / 3;

        LLog.logError("bcf","ScreenWidth=="+ScreenUtils.getScreenWidth()+"--btnWidth="+btnWidth);
        resizeMenuButtons();
    }


    public void setHelpVisible(boolean visible) {
        if (helpButton == null) {
            return;
        }
        // The label is reset to the help string on every call.
        helpButton.setText(R.string.diagnosis_help);
        helpButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the btnN setters, this does not check for null, and it hides the lock icon with GONE
     * rather than INVISIBLE. Page buttons in btnContainer are untouched.
     */
    public void hideAllButtons() {
        btn0.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        btn4.setVisibility(View.GONE);
        btn5.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        dtcClearButton.setVisibility(View.GONE);
        lockIcon.setVisibility(View.GONE);
    }


    public void setButtonsEnabled(boolean enabled) {
        // Only the page buttons in btnContainer are affected, not the fixed buttons.
        for (int i = 0; i < btnContainer.getChildCount(); i++) {
            btnContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * 按钮宽度自动调整
     */
    public final void resizeMenuButtons() {
        ViewGroup vg = (LinearLayout) rootView.findViewById(R.id.menu_btn_lay);
        // menu_btn_lay is optional; without it nothing is resized.
        if (vg == null) {
            return;
        }

        for (int i = 0; i < vg.getChildCount(); i++) {
            // A Button child is sized directly. A LinearLayout child is taken as a wrapper whose
            // first child is the view to size. Other children keep their width.
            if (vg.getChildAt(i) instanceof Button) {
                ViewGroup.LayoutParams layoutParams = vg.getChildAt(i).getLayoutParams();
                layoutParams.width = btnWidth;
                vg.getChildAt(i).setLayoutParams(layoutParams);
            } else if (vg.getChildAt(i) instanceof LinearLayout) {
                ViewGroup.LayoutParams layoutParams = ((LinearLayout) vg.getChildAt(i)).getChildAt(0).getLayoutParams();
                layoutParams.width = btnWidth;
                ((LinearLayout) vg.getChildAt(i)).getChildAt(0).setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置车辆下方车辆信息
     */
    public void setVehicleInfo(VehicleInfoBean bean) {
        // null hides the info line but keeps the previous bean. A non-null bean does not make a
        // hidden line visible again.
        if (bean == null) {
            infoText.setVisibility(View.GONE);
        } else {
            vehicleInfoBean = bean;
            String path = bean.getSystem();
            String info = bean.getVehiclInfo();
            info = TextUtils.isEmpty(info) ? "" : info;
            path = TextUtils.isEmpty(path) ? "" : path;
            // Vehicle info comes before the system string; e.g. info "A" with an empty system
            // gives "Path：A ".
            infoText.setText("Path：" + info + " " + path);
        }
    }

    /**
     * 设置跑马灯
     */
    public final void scrollMarqueeIfNeeded(final MarqueeView marqueeView) {
        // The line count is only known after layout, so the check waits for the first pre-draw.
        marqueeView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //如果文本行数大于1则要启动滚动
                int lineCount = marqueeView.getLineCount();
                if (lineCount > 1) {
                    // More than one line means the text does not fit on one line, so the scroll
                    // type becomes TEXT_ALIGNMENT_TEXT_END with speed 1, 1f; otherwise it becomes
                    // 1.
                    marqueeView.setScrollType(TextView.TEXT_ALIGNMENT_TEXT_END);
                    marqueeView.setSpeed(1,1f);
                } else {
                    marqueeView.setScrollType(1);
                }
                // Removing itself makes the check run once per call, and returning false cancels
                // this drawing pass after the settings change.
                marqueeView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Takes a View visibility constant and applies it to the whole root, not just bottomLayout.
     */
    public void setRootVisibility(int visible) {
        rootView.setVisibility(visible);
    }

    //==============================================================BUTTON
    public void setButtonTexts(List<String> list) {
        // The list must match the page-button count exactly, or nothing changes. Empty entries
        // keep that button's current text.
        if (list == null || list.size() <= 0 || list.size() != btnContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < btnContainer.getChildCount(); i++) {
            MarqueeView button = (MarqueeView) btnContainer.getChildAt(i);
            if (!TextUtils.isEmpty(list.get(i))) {
                button.setText(list.get(i));
            }
        }
    }

    public void updateButtons(List<ListBean.ListButton> list) {
        // list must have at least as many entries as btnContainer has children, or get(i) throws.
        for (int i = 0; i < btnContainer.getChildCount(); i++) {
            final MarqueeView button = (MarqueeView) btnContainer.getChildAt(i);
            // Text and marquee settings are reapplied only when the title differs from the shown
            // text.
            if (!button.getText().toString().equals(list.get(i).title)) {
                button.setText(list.get(i).title);
                button.setSpeed(1,1.f);
                button.setFocusable(true);
                button.setGravity(Gravity.CENTER);
            }

            // enable 0 shows the button enabled, 1 shows it disabled, and any other value hides
            // it.
            if (list.get(i).enable == 0) {
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
            } else if (list.get(i).enable == 1) {
                button.setVisibility(View.VISIBLE);
                button.setEnabled(false);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        if (backButton == null) {
            return;
        }
        // Setting a back listener also relabels the button and shows it.
        backButton.setText(R.string.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(listener);
    }


    public void setBackVisible(boolean visible) {
        if (backButton == null) {
            return;
        }
        backButton.setText(R.string.back);
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setBtn0ResText(int text, View.OnClickListener listener) {
        // Resolves the string id here and reuses the String setter; the other res-id setters pass
        // the id to setText directly.
        setBtn0Text(rootView.getContext().getResources().getString(text), listener);
    }

    public void setBtn0Text(String text, View.OnClickListener listener) {
        if (btn0 == null) {
            return;
        }
        btn0.setText(text);
        scrollMarqueeIfNeeded(btn0);
        btn0.setOnClickListener(listener);
    }

    public Button getBtn0(){
        return btn0;
    }

    public void setBtn0Enabled(boolean enabled) {
        if (btn0 == null) {
            return;
        }
        btn0.setEnabled(enabled);
        // Enabling also shows btn0 and rechecks its marquee; disabling leaves visibility as it is.
        if (enabled) {
            btn0.setVisibility(View.VISIBLE);
            scrollMarqueeIfNeeded(btn0);
        }
    }

    public void setBtn0ResTextOnly(int text) {
        if (btn0 == null) {
            return;
        }
        btn0.setText(text);
        scrollMarqueeIfNeeded(btn0);
    }


    public void setBtn0Visible(boolean visible) {
        if (btn0 == null) {
            return;
        }
        btn0.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The marquee is rechecked only when showing, since hidden text is not drawn.
        if(visible){
            scrollMarqueeIfNeeded(btn0);
        }
    }

    public void setBtn1ResText(int text, View.OnClickListener listener) {
        if (btn1 == null) {
            return;
        }
        btn1.setText(text);
        scrollMarqueeIfNeeded(btn1);
        btn1.setOnClickListener(listener);
    }

    public void setBtn1Text(String text, View.OnClickListener listener) {
        if (btn1 == null) {
            return;
        }
        btn1.setText(text);
        scrollMarqueeIfNeeded(btn1);
        btn1.setOnClickListener(listener);
    }

    public void setBtn1Enabled(boolean enabled) {
        if (btn1 == null) {
            return;
        }
        btn1.setEnabled(enabled);
        // Same rule as setBtn0Enabled, without the marquee recheck; setBtn3Enabled and
        // setBtn4Enabled work the same way.
        if (enabled) {
            btn1.setVisibility(View.VISIBLE);
        }
    }

    public void setBtn1Visible(boolean visible) {
        if (btn1 == null) {
            return;
        }
        btn1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBtn2ResText(int text, View.OnClickListener listener) {
        if (btn2 == null) {
            return;
        }
        btn2.setText(text);
        scrollMarqueeIfNeeded(btn2);
        btn2.setOnClickListener(listener);
    }

    public void setBtn2Enabled(boolean enabled) {
        // The lock icon is always hidden here, because showLock is false.
        setBtn2EnabledAndLock(enabled, false);
    }


    public void setBtn2EnabledAndLock(boolean enabled, boolean showLock) {
        if (btn2 == null) {
            return;
        }
        btn2.setEnabled(enabled);
        if (enabled) {
            btn2.setVisibility(View.VISIBLE);
        }
        // The lock uses INVISIBLE, so it keeps its space when hidden.
        lockIcon.setVisibility(showLock ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBtn2Visible(boolean visible) {
        if (btn2 == null) {
            return;
        }
        btn2.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding btn2 hides its lock too. Showing btn2 leaves the lock as setBtn2EnabledAndLock
        // last set it.
        if (!visible) {
            lockIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setBtn3ResText(int text, View.OnClickListener listener) {
        if (btn3 == null) {
            return;
        }
        btn3.setText(text);
        scrollMarqueeIfNeeded(btn3);
        btn3.setOnClickListener(listener);
    }

    public void setBtn3Enabled(boolean enabled) {
        if (btn3 == null) {
            return;
        }
        btn3.setEnabled(enabled);
        if (enabled) {
            btn3.setVisibility(View.VISIBLE);
        }
    }

    public void setBtn3Visible(boolean visible) {
        if (btn3 == null) {
            return;
        }
        btn3.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setBtn4ResText(int text, View.OnClickListener listener) {
        if (btn4 == null) {
            return;
        }
        btn4.setText(text);
        scrollMarqueeIfNeeded(btn4);
        btn4.setOnClickListener(listener);
    }

    public void setBtn4Enabled(boolean enabled) {
        if (btn4 == null) {
            return;
        }
        btn4.setEnabled(enabled);
        if (enabled) {
            btn4.setVisibility(View.VISIBLE);
        }
    }

    public void setBtn4Visible(boolean visible) {
        if (btn4 == null) {
            return;
        }
        btn4.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 清除按钮
     */
    public void clearButtons() {
        // Listeners go first, because they hang on btnContainer's observer and would keep running
        // against the removed buttons.
        removeLayoutListeners();
        btnContainer.removeAllViews();
    }

    private void removeLayoutListeners() {
        for (ViewTreeObserver.OnGlobalLayoutListener l : layoutListeners) {
            btnContainer.getViewTreeObserver().removeOnGlobalLayoutListener(l);
        }
        layoutListeners.clear();
    }

    /**
     * 添加按钮
     */
    public void addButtons(List<MarqueeView> buttons) {
        removeLayoutListeners();
        btnContainer.removeAllViews();
        // Each button gets the shared colour, background and btnWidth before it is added, in list
        // order.
        for (final MarqueeView button : buttons) {
            button.setTextColor(ContextCompat.getColorStateList(rootView.getContext(), btnTextColor));
            button.setBackgroundResource(btnBackground);
            // The params start as MATCH_PARENT both ways, then the width becomes btnWidth. The 15
            // left margin and the 10 padding are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = btnWidth;
            layoutParams.setMargins(15, 0, 0,0);
            button.setLayoutParams(layoutParams);
            button.setTextSize(14);
            button.setPadding(10, 0, 10, 0);
            button.setSpeed(1,1.f);
            button.setFocusable(true);
            button.setGravity(Gravity.CENTER);
            // Re-sets the current text after the styling above.
            button.setText(button.getText().toString());
            // The max height is the screen height in pixels.
            button.setMaxHeight(button.getResources().getDisplayMetrics().heightPixels);

            // 监听TextView的大小变化
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Paint paint = button.getPaint();
                    paint.setTextSize(button.getTextSize());

                    // 获取文本宽度
                    int textWidth = (int) paint.measureText(button.getText().toString());
                    // Compares the text's drawn width with the button's width. E.g. text measuring
                    // 320px in a 296px button gets the TEXT_END scroll type, while shorter text
                    // gets type 1.
                    if (textWidth > button.getWidth()) {
                        // 设置TextView为automarquee模式
                        button.setScrollType(TextView.TEXT_ALIGNMENT_TEXT_END);
                    } else {
                        button.setScrollType(1);
                    }
                }
            };
            btnContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            layoutListeners.add(listener);

            btnContainer.addView(button);
        }
    }

    /**
     * 获取车辆信息
     *
     * @return com.dorritro.commons.bean.VehicleInfoBean
     */
    public VehicleInfoBean getVehicleInfo() {
        // Callers get the stored instance, so a default created here is kept and later edits to it
        // persist.
        if (vehicleInfoBean == null) {
            vehicleInfoBean = new VehicleInfoBean();
            vehicleInfoBean.setVehiclInfo("");
            vehicleInfoBean.setSystem("");
            vehicleInfoBean.setVin("");
        }
        return vehicleInfoBean;
    }

    /**
     * Only the help listener is replaced; visibility is unchanged.
     */
    public void setHelpListener(View.OnClickListener listener) {
        if (helpButton == null) {
            return;
        }
        helpButton.setOnClickListener(listener);
    }

    //==============================================================PAGE BUTTONS
    // The pages name the fixed buttons by what they do: btn1 cancel (left), btn2 confirm (right)
    // or clear codes (with its lock), btn3 scan, btn4 report, btn0 show actual/all.

    /** Hides every fixed button, removes the page's own buttons and shows the bar again. */
    public void reset() {
        // Order: fixed buttons hidden, page buttons and their listeners removed, bar shown. It
        // does not make btnContainer visible again after hideButtons.
        hideAllButtons();
        clearButtons();
        showBottomLayout();
    }

    public void resetButtons() {
        // restoreDefaults, prepare and initButtons are the same alias of reset.
        reset();
    }

    public void restoreDefaults() {
        reset();
    }

    public void prepare() {
        reset();
    }

    public void initButtons() {
        reset();
    }

    public void clear() {
        // removeAllButtons is the same alias; the fixed buttons stay as they are.
        clearButtons();
    }

    public void removeAllButtons() {
        clearButtons();
    }

    /** Every fixed button enabled again. */
    public void resetButtonStates() {
        // Visibility is not changed, and buttons that were not found are skipped.
        for (MarqueeView button : new MarqueeView[]{btn0, btn1, btn2, btn3, btn4, btn5}) {
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }

    public void hideAll() {
        // Unlike reset, this leaves the page buttons in place.
        hideAllButtons();
    }

    public void show() {
        // show, showBar, showBottomBar and refresh only make the bar visible.
        showBottomLayout();
    }

    public void showBar() {
        showBottomLayout();
    }

    public void showBottomBar() {
        showBottomLayout();
    }

    public void refresh() {
        showBottomLayout();
    }

    public void setBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the bar frees its space when hidden.
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The page's own buttons. */
    public void showButtons() {
        // Needed after hideButtons, which leaves the container GONE.
        btnContainer.setVisibility(View.VISIBLE);
    }

    /** Removes the page's own buttons and hides their container. */
    public void hideButtons() {
        clearButtons();
        // After this, page buttons added later stay hidden until showButtons is called.
        btnContainer.setVisibility(View.GONE);
    }

    /** Replaces the page's own buttons with these (each a MarqueeView). */
    public void setButtons(List<? extends View> buttons) {
        // Casting before addButtons means a view that is not a MarqueeView throws
        // ClassCastException before the current buttons are removed.
        List<MarqueeView> list = new java.util.ArrayList<>();
        for (View button : buttons) {
            list.add((MarqueeView) button);
        }
        addButtons(list);
    }

    public void setButtonViews(List<? extends View> buttons) {
        setButtons(buttons);
    }

    public void setHelpClickListener(View.OnClickListener listener) {
        setHelpListener(listener);
    }

    public void setHelpButtonVisible(boolean visible) {
        setHelpVisible(visible);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setBackListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        // Takes a String, unlike setLeftButton, which takes a resource id; both end up on btn1.
        setBtn1Text(text, listener);
    }

    public void setCancelVisible(boolean visible) {
        setBtn1Visible(visible);
    }

    public void setCancelEnabled(boolean enabled) {
        setBtn1Enabled(enabled);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        // Same as setBtn2ResText, but with a String.
        if (btn2 == null) {
            return;
        }
        btn2.setText(text);
        scrollMarqueeIfNeeded(btn2);
        btn2.setOnClickListener(listener);
    }

    public void setConfirmVisible(boolean visible) {
        setBtn2Visible(visible);
    }

    public void setConfirmEnabled(boolean enabled) {
        // Goes through setBtn2EnabledAndLock, so the lock icon is hidden as well.
        setBtn2Enabled(enabled);
    }

    public void setLeftButton(int text, View.OnClickListener listener) {
        setBtn1ResText(text, listener);
    }

    public void setLeftButtonVisible(boolean visible) {
        setBtn1Visible(visible);
    }

    public void setLeftButtonEnabled(boolean enabled) {
        setBtn1Enabled(enabled);
    }

    public void setRightButton(int text, View.OnClickListener listener) {
        setBtn2ResText(text, listener);
    }

    public void setRightButtonVisible(boolean visible) {
        setBtn2Visible(visible);
    }

    public void setRightButtonEnabled(boolean enabled) {
        setBtn2Enabled(enabled);
    }

    public void setClearButton(int text, View.OnClickListener listener) {
        setBtn2ResText(text, listener);
    }

    public void setClearCodeButton(int text, View.OnClickListener listener) {
        setBtn2ResText(text, listener);
    }

    public void setClearButtonVisible(boolean visible) {
        setBtn2Visible(visible);
    }

    public void setClearCodeButtonVisible(boolean visible) {
        setBtn2Visible(visible);
    }

    public void setClearButtonEnabled(boolean enabled) {
        // Like setConfirmEnabled, this also hides the lock icon; use setBtn2EnabledAndLock to show
        // it.
        setBtn2Enabled(enabled);
    }

    public void setScanButton(int text, View.OnClickListener listener) {
        setBtn3ResText(text, listener);
    }

    public void setScanButtonVisible(boolean visible) {
        setBtn3Visible(visible);
    }

    public void setScanButtonEnabled(boolean enabled) {
        setBtn3Enabled(enabled);
    }

    public void setReportButton(int text, View.OnClickListener listener) {
        setBtn4ResText(text, listener);
    }

    public void setReportButtonVisible(boolean visible) {
        setBtn4Visible(visible);
    }

    public void setReportButtonEnabled(boolean enabled) {
        setBtn4Enabled(enabled);
    }

    public Button getShowActualButton() {
        // btn0 is returned typed as Button.
        return getBtn0();
    }

    public void setShowActualButton(int text, View.OnClickListener listener) {
        setBtn0ResText(text, listener);
    }

    public void setShowActualButtonText(int text) {
        // Only the text changes; the click listener stays.
        setBtn0ResTextOnly(text);
    }

    public void setShowActualButtonVisible(boolean visible) {
        setBtn0Visible(visible);
    }

    public void setShowActualButtonEnabled(boolean enabled) {
        setBtn0Enabled(enabled);
    }

}
