/*
 * Builds a full-width dialog anchored to the bottom of the screen with a close button and three
 * choices, reports a tapped choice to a CallBack as index 0, 1 or 2 (the tv_faq, tv_service_plans
 * and tv_operation_instructions views), then closes. Callers construct it, set a callback and call
 * show.
 */
package com.dorritro.diag.carpal.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorritro.ble.R;

public class SupportMoreDialog {

    public Context context;
    public Dialog dialog = null;
    public ImageView closeButton;

    public SupportMoreDialog(Context contextIn) {
        this(contextIn, 0);
    }

    /**
     * just_height is a fraction of the display height: 0.5 on a 1920-pixel display gives 960; zero
     * or less keeps the layout's own height. The context must be an Activity, because it is cast
     * to one to read the display.
     */
    public SupportMoreDialog(Context contextIn, float just_height) {
        context = contextIn;

        dialog = new Dialog(context, R.style.lms_dialog);
        View dialogView = View.inflate(context, R.layout.dialog_support_more, null);

        initListeners(dialogView);

        dialog.setContentView(dialogView);

        // 设置窗口宽度为屏幕宽度，高度按比例设置
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Uses the full display width, overriding whatever width the style sets.
        lp.width = display.getWidth();

        if (just_height > 0) {
            lp.height = (int) (display.getHeight() * just_height);
        }

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Returns this so it can be chained between the constructor and show.
     */
    public SupportMoreDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public final void initListeners(View anchorView) {
        closeButton = anchorView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this::onCloseClick);

        anchorView.findViewById(R.id.tv_faq).setOnClickListener(this::onItem0Click);
        anchorView.findViewById(R.id.tv_service_plans).setOnClickListener(this::onItem1Click);
        anchorView.findViewById(R.id.tv_operation_instructions).setOnClickListener(this::onItem2Click);
    }

    public final void onCloseClick(View view) {
        if (dialog != null) {
            dismiss();
        }
    }

    public final void onItem0Click(View v) {
        // With no callback set, tapping a choice does nothing and the dialog stays open; only the
        // close button still works.
        if (callBack != null) {
            callBack.onSelect(0);
            dismiss();
        }
    }

    public final void onItem1Click(View v) {
        if (callBack != null) {
            callBack.onSelect(1);
            dismiss();
        }

    }

    public final void onItem2Click(View v) {
        if (callBack != null) {
            callBack.onSelect(2);
            dismiss();
        }
    }

    /**
     * Null until setCallBack is called.
     */
    public CallBack callBack;

    /**
     * pos is 0, 1 or 2, matching the three choices in the order they are wired in initListeners.
     */
    public interface CallBack {
        void onSelect(int pos);
    }
}
