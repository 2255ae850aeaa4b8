/*
 * Wraps a Dialog with a transparent background, sized to its content, that shows a loading layout
 * with a message line. The cancel flags are stored in fields and applied to the dialog only when
 * show() runs, so set them before calling show(). show() and showWithCancelable() treat the
 * context as an Activity and skip showing when it is finishing or the dialog is already visible.
 * dismiss() and show() print and swallow any exception.
 */
package com.dorritro.diagnose.core.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.diagnose.view.R;

public class LoadDialog {
    public Dialog dialog = null;
    /**
     * Applied by show(), not when the setter is called.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public TextView versionText, messageText;
    public Context context;


    public LoadDialog(Context context) {
        this(context, "");
    }

    public LoadDialog(Context context, String message) {
        this.context = context;
        // The window is then set to wrap its content on a transparent background.
        dialog = new Dialog(context, R.style.loading_dialog);

        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_loading, null);
        initViews(view);

        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setAttributes(lp);

        // A null or empty message clears the message line.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        } else {
            messageText.setText("");
        }
    }

    public void dismiss() {
        try {
            // The isShowing check skips dialogs that are not on screen. Any exception is printed
            // and ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews(View view) {
        versionText = view.findViewById(R.id.tv_version);
        messageText = view.findViewById(R.id.tv_message);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * message is a string resource id.
     */
    public LoadDialog setMessage(int message) {
        messageText.setText(message);
        return this;
    }

    public void show() {
        try {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // A context that is not an Activity makes this cast throw; the catch below
                // swallows it and the dialog is not shown.
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing()) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the dialog's cancelable flag; the cancelable field and canceledOnTouchOutside are
     * left as they were.
     */
    public void showWithCancelable(boolean showWithCancelable) {
        if (dialog != null) {
            dialog.setCancelable(showWithCancelable);
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }


}
