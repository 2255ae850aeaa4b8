/*
 * Wraps a small loading dialog that shows either a custom load view or a Lottie animation, chosen
 * by LMS.loadType, with an optional message. The constructor builds and initially sizes the
 * window. setCancelable and setCancelTouchOutside only store flags, which show applies, so they
 * must be set before show. show picks a compact square when there is no message and a
 * screen-scaled box when there is one. Exceptions in show and dismiss are caught and printed.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.ScreenUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;

/**
 * 加载框
 */
public class LmsLoadDialog {

    private Dialog mDialog;
    private TextView tvMessage;
    private Context mContext;
    private String message;
    /**
     * By default a touch outside does not close the dialog, but Back does.
     */
    private boolean cancelTouchOutside = false;
    private boolean cancelable = true;
    private Window window;


    public LmsLoadDialog(Context context) {
        this(context, "");
    }

    public LmsLoadDialog(Context context, String message) {
        if (mDialog == null) {
            mContext = context;
            mDialog = new Dialog(context, R.style.loading_dialog);
            window = mDialog.getWindow();
            View v = View.inflate(context, R.layout.lms_new_dialog_loading, null);
            v.setBackgroundResource(ColorUtil.loadingBg);
            LmsLoadView loadView = v.findViewById(R.id.lmsLoadView);
            tvMessage = v.findViewById(R.id.tv_message);
            LottieAnimationView airLottie = v.findViewById(R.id.air_lottie);
            // loadType 0 shows LmsLoadView; any other value shows the Lottie view instead.
            loadView.setVisibility(LMS.loadType == 0 ? View.VISIBLE : View.GONE);
            airLottie.setVisibility(LMS.loadType == 0 ? View.GONE : View.VISIBLE);

            ConfigurationUtilsKt.updateTextColor(tvMessage);
            // Called before setContentView; it only touches tvMessage, which is already bound.
            setMessage(message);

            mDialog.setContentView(v);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window is a square of 70 dp when loadType is 0 and 100 dp otherwise, converted
            // to pixels by SystemUtil.dip2px.
            layoutParams.width = SystemUtil.dip2px(mContext, LMS.loadType == 0 ? 70.F : 100.F);
            layoutParams.height = SystemUtil.dip2px(mContext, LMS.loadType == 0 ? 70.F : 100.F);
            window.setAttributes(layoutParams);
            // A dim amount of 0.1 keeps the screen behind mostly visible.
            window.setDimAmount(0.1f);
        }
    }

    /**
     * Checks isShowing first and catches exceptions, so calling it when the dialog is not shown
     * does nothing.
     */
    public void dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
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

    public void setCancelable(boolean canclAble) {
        this.cancelable = canclAble;
    }

    /**
     * message is overwritten even when the resolved string is empty, and show uses that value to
     * choose the size. The text and visibility change only for a non-empty string.
     */
    public void setMessage(int rs) {
        message = mContext.getString(rs);
        if (!StringUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (!StringUtils.isEmpty(message)) {
            tvMessage.setText(this.message);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        try {
            if (null != mDialog) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The size is recomputed on every show, because the message may have changed since
                // construction. With a message, landscape uses 35% of the screen width and 150 dp
                // height, portrait 45% and 100 dp; a 1080 px wide portrait screen gives 486 px.
                if (StringUtils.isEmpty(message)) {
                    layoutParams.width = SystemUtil.dip2px(mContext, LMS.loadType == 0 ? 70.F : 100.F);
                    layoutParams.height = SystemUtil.dip2px(mContext, LMS.loadType == 0 ? 70.F : 100.F);
                } else {
                    // Orientation comes from the LMS configuration, not from the current device
                    // rotation.
                    if (LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE) {
                        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.35);
                        layoutParams.height = SystemUtil.dip2px(mContext, 150.F);
                    } else {
                        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.45);
                        layoutParams.height = SystemUtil.dip2px(mContext, 100.F);
                    }
                }
                window.setAttributes(layoutParams);
                mDialog.setCancelable(cancelable);
                mDialog.setCanceledOnTouchOutside(cancelTouchOutside);
                // The cast assumes an Activity context; a finishing Activity or an already showing
                // dialog skips the show.
                Activity activity = (Activity) mContext;
                if (activity != null && !activity.isFinishing() && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
