/*
 * Wraps an Android Dialog built from the dialog_classic layout, with chainable setters for the
 * title, the message and two text buttons. The constructor inflates the view, sizes the window
 * against the screen, makes it non-cancelable and gives both buttons a default action that
 * dismisses. findViews hides the title and the left button, so they appear only after setTitle or
 * setLeftButton. show picks the divider from both buttons' visibility at that moment, so the
 * setters belong before it.
 */
package com.dorritro.diagnose.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorritro.diagnose.view.R;

public class ClassicDialog {
    public Dialog dialog = null;
    public TextView btnLeft, btnRight;
    public LinearLayout llButton;
    public TextView tvTitle, tvMessage;
    public ProgressBar pb;

    /**分隔线*/
    public View dividerTwo;

    public int dialogType;

    public Context context;

    /**
     * 弹框(显示按钮弹框;标题;内容)
     *
     */
    public ClassicDialog(Context context) {
        this(context, "");
    }

    public ClassicDialog(Context context, String content) {
        this(context, content, 0f,0f);
    }

    public ClassicDialog(Context context, float max_height) {
        this(context, "",max_height,0f);
    }

    /**
     * context must be an Activity, since the display is taken from its window manager. A widthRate
     * or heightRate of 0 or less means the default: width is 70% of the display, and height is
     * capped later by adjustHeight.
     */
    public ClassicDialog(Context context, String content, float heightRate, float widthRate) {
        this.context = context;
        dialog = new Dialog(context, R.style.classic_dialog);

        View view = View.inflate(context, R.layout.dialog_classic, null);
        findViews(view);

        dialog.setContentView(view);

        Display display = ((Activity) context)
                .getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        if(widthRate>0){
            // Example: a display width of 1080 with widthRate 0.5 gives 540; with no rate, 1080 *
            // 0.7 gives 756.
            lp.width = (int) (display.getWidth() * widthRate); //设置宽度
        } else {
            lp.width = (int) (display.getWidth() * 0.7); //设置宽度
        }
        if(heightRate>0){
            lp.height = (int) (display.getHeight() * heightRate); //设置高度
        }else {
            // Without a fixed height, the content's height is checked against the cap on every
            // layout change of the content view.
            view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    adjustHeight(view, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        }
        dialog.getWindow().setAttributes(lp);
        // The back key and taps outside do not close it; only a button or dismiss() does.
        dialog.setCancelable(false);

        // Empty or null content keeps the layout's own message text.
        if (!TextUtils.isEmpty(content)) {
            tvMessage.setText(content);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (dialogType == 0x101 || dialogType == 0x102) {
            btnLeft.setVisibility(View.GONE);
            btnRight.setText(dialogType == 0x101 ? R.string.app_yes : R.string.app_no);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void findViews(View parent) {
        llButton = (LinearLayout) parent.findViewById(R.id.ll_button);
        tvTitle = (TextView) parent.findViewById(R.id.tv_title);
        tvMessage = (TextView) parent.findViewById(R.id.tv_message);
        btnLeft = (TextView) parent.findViewById(R.id.btn_left);
        btnRight = (TextView) parent.findViewById(R.id.btn_right);
        pb = (ProgressBar) parent.findViewById(R.id.pb_progress);
        dividerTwo = parent.findViewById(R.id.view_line_two);

        tvTitle.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * Receives all the listener's arguments but uses only parent's current height. The window is
     * changed only when the content is taller than the cap, and is never made taller.
     */
    public final void adjustHeight(View parent, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Caps the window at 55% of ScreenUtils.getAppScreenHeight(); with 2000 that is 1100. Shorter content keeps
        // its own height.
        int height = (int) (ScreenUtils.getAppScreenHeight() * 0.55);
        if(parent.getHeight()>height){//超过屏幕高度的55%时限制高度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.height = height;

            dialog.getWindow().setAttributes(lp);
        }
    }

    public ClassicDialog setMessage(int stringId) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(stringId);
        return this;
    }

    public ClassicDialog setMessage(String text) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(text);
        return this;
    }

    /**
     * Unlike setMessage, this leaves tvMessage's visibility unchanged.
     */
    public ClassicDialog setMessageWithGravity(String text, int gravity) {
        tvMessage.setText(text);
        tvMessage.setGravity(gravity);
        return this;
    }

    /**
     * A strId of 0 or less keeps the current text, and a null listener keeps the default dismiss
     * action. A listener that is given replaces that action, so it must dismiss the dialog itself
     * if the dialog should close.
     */
    public ClassicDialog setLeftButton(int strId, View.OnClickListener listener) {
        btnLeft.setVisibility(View.VISIBLE);
        if (strId > 0) {
            btnLeft.setText(strId);
        }
        if (listener != null) {
            btnLeft.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * Follows the same rules as setLeftButton.
     */
    public ClassicDialog setRightButton(int strId, View.OnClickListener listener) {
        btnRight.setVisibility(View.VISIBLE);
        if (strId > 0) {
            btnRight.setText(strId);
        }
        if (listener != null) {
            btnRight.setOnClickListener(listener);
        }
        return this;
    }

    public ClassicDialog setTitle(int title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public ClassicDialog setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public void setDividerVisible(boolean isVisible){
        dividerTwo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // The divider is shown only when both buttons are visible; with one or none it is hidden.
        if (btnLeft.getVisibility() == View.VISIBLE && btnRight.getVisibility() == View.VISIBLE) {
            setDividerVisible(true);
        } else {
            setDividerVisible(false);
        }

        if (dialog != null) {
            dialog.show();
        }
    }
}
