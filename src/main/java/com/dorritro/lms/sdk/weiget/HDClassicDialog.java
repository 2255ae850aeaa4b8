/*
 * Builds a two-button confirmation dialog with a title, a message and left and right buttons,
 * themed through ConfigurationUtilsKt. The constructor creates the window once, sizes it from the
 * screen width by orientation and makes it non-cancelable. Callers then chain the setters, each of
 * which returns this, and finally show it. setLeftListener and setRightListener make their button
 * visible, and a null listener makes that button just dismiss the dialog.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

public class HDClassicDialog extends LmsBaseDialog {

    TextView mTvTitle;
    TextView mTvMessage;
    TextView mTvLeft;
    TextView mTvRight;
    LinearLayout llRoot;

    public HDClassicDialog(Context context) {
        this(context, "");
    }

    public HDClassicDialog(Context context, String msg) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.lms_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.dialogBg);
            View view = View.inflate(context, R.layout.dialog_classic_hd, null);
            initView(view);
            mDialog.setContentView(view);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

            // Width uses DensityUtil's screen width, at 80% in portrait and 45% in landscape, so a
            // 1080-pixel portrait screen yields 864 pixels.
            if (SystemUtil.isScreenOriatationPortrait(context)){

                lp.width = (int) (DensityUtil.getScreenWidth() * 0.8);
            }else  {
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.45);
            }
            mDialog.getWindow().setAttributes(lp);
            // The back key and outside taps do not close it by default; setCancelable(true) turns
            // that back on.
            mDialog.setCancelable(false);
            setupKeyNavigation();
        }
        // A non-empty msg shows the message view; an empty one, as from the one-argument
        // constructor, leaves its visibility to the layout.
        if (!TextUtils.isEmpty(msg)) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(msg);
        }
    }

    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left_btn);
        mTvRight = (TextView) view.findViewById(R.id.tv_right_btn);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        // Title and message get the themed text colour; the right button gets the confirm
        // background and the left one the cancel background.
        ConfigurationUtilsKt.updateTextColor(mTvTitle, mTvMessage);
        ConfigurationUtilsKt.updateTxtConfirmBg(mTvRight);
        ConfigurationUtilsKt.updateTxtCancleBg(mTvLeft);

    }

    /**
     * The listener runs only on cancel, which the constructor disables until setCancelable(true)
     * is called.
     */
    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mDialog.setOnCancelListener(cancelListener);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /**
     * color is a colour resource id, resolved through the view's Resources, not a packed ARGB
     * value.
     */
    public HDClassicDialog setLeftBtnTextColor(int color) {
        if (mTvLeft != null) {
            mTvLeft.setTextColor(mTvLeft.getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * id is a string resource for the label. Passing null makes the button simply dismiss, so
     * callers need a listener only for real actions.
     */
    public HDClassicDialog setLeftListener(int id, View.OnClickListener onClickListener) {
        if (mTvLeft != null) {
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(id);
            if (onClickListener != null) {
                mTvLeft.setOnClickListener(onClickListener);
            } else {
                mTvLeft.setOnClickListener(v ->  dismiss());
            }
        }
        return this;
    }

    /**
     * Sets both texts and forces both views visible, which undoes an earlier setTitleGone.
     */
    public HDClassicDialog setMessage(String title, String msg) {
        mTvTitle.setText(title);
        mTvMessage.setText(msg);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public HDClassicDialog setRightBtnTextColor(int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(mTvRight.getContext().getResources().getColor(color));
        }
        return this;
    }

    public HDClassicDialog setRightListener(int id, View.OnClickListener onClickListener) {
        if (mTvRight != null) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(id);
            if (onClickListener != null) {
                mTvRight.setOnClickListener(onClickListener);
            } else {
                mTvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        return this;
    }

    public HDClassicDialog setTitle(int id) {
        mTvTitle.setText(id);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public HDClassicDialog setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * GONE removes the title from layout entirely, unlike INVISIBLE, which would keep its space.
     */
    public HDClassicDialog setTitleGone() {
        mTvTitle.setVisibility(View.GONE);
        return this;
    }

    public HDClassicDialog setTitleTextColor(int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(mTvTitle.getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * Loads the string and passes -1, so the message keeps its layout gravity.
     */
    public HDClassicDialog setMessage(int id) {
        return setMessage(mTvMessage.getContext().getResources().getString(id), -1);
    }

    public HDClassicDialog setMessage(int title, int msg) {
        mTvTitle.setText(title);
        mTvMessage.setText(msg);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public HDClassicDialog setMessage(String msg) {
        return setMessage(msg, -1);
    }

    /**
     * Gravity is applied only when it is 0 or more, so -1 keeps the current gravity, while
     * Gravity.CENTER (17) would centre the text.
     */
    public HDClassicDialog setMessage(String msg, int gravity) {
        mTvMessage.setText(msg);
        mTvMessage.setVisibility(View.VISIBLE);
        if (gravity > -1) {
            mTvMessage.setGravity(gravity);
        }
        return this;
    }
}
