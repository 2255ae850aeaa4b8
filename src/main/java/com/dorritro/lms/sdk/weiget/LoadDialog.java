/*
 * Shows a loading dialog with an optional title and message, sized to half the screen width and a
 * quarter of its height. The context must be an Activity, because both the constructor and show
 * cast it. The cancel setters only store flags, which show() applies to the dialog, so they must
 * be called before showing to take effect. Both show variants display the dialog only when the
 * Activity is not finishing and the dialog is not already showing, so repeated show calls do
 * nothing.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.dorritro.lms.sdk.R;

public class LoadDialog {
    private Context mContext;
    private Dialog mDialog = null;
    TextView mTvTitle;
    TextView mTvMessage;
    /**
     * Both default to true and reach the Dialog only in show(). show(boolean) applies its own
     * cancel flag and leaves touch-outside as it was.
     */
    private boolean cancelable = true;
    private boolean cancelTouchOutside = true;

    public LoadDialog(Context context) {
        this(context, "");
    }

    public LoadDialog(Context context, String message) {
        mContext = context;
        mDialog = new Dialog(context, R.style.loading_dialog);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        initView(view);
        mDialog.setContentView(view);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参值
        // On a 1080 x 1920 px display this gives a 540 x 480 px window.
        p.width = (int) (d.getWidth() * 0.5); // 宽度设置为屏幕的 0.5
        p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的 0.25
        mDialog.getWindow().setAttributes(p);
        // An empty or null message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_version);
        mTvMessage = view.findViewById(R.id.tv_message);
    }


    public void dismiss() {
        try {
            // Only a showing dialog is dismissed; exceptions from dismissing are printed rather
            // than thrown.
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }


    public void setCancelTouchOutside(boolean cancelTouchOutside) {
        this.cancelTouchOutside = cancelTouchOutside;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Sets the title text without changing its visibility, unlike setTitile; the message is made
     * visible.
     */
    public LoadDialog setMessage(String title, String message) {
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadDialog setTitile(@StringRes int id) {
        mTvTitle.setText(id);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadDialog setTitile(String message) {
        mTvTitle.setText(message);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadDialog setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadDialog setMessage(int id) {
        mTvMessage.setText(id);
        mTvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        try {
            if (null != mDialog) {
                mDialog.setCancelable(cancelable);
                mDialog.setCanceledOnTouchOutside(cancelTouchOutside);
                Activity c = (Activity) mContext;
                if (null != c && !c.isFinishing() && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike show(), this sets only the cancelable flag and has no try block, so an exception from
     * showing reaches the caller.
     */
    public void show(boolean isCancel) {
        if (null != mDialog) {
            mDialog.setCancelable(isCancel);
            Activity c = (Activity) mContext;
            if (null != c && !c.isFinishing() && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }
}
