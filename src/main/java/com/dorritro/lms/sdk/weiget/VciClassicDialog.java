/*
 * Builds a two-button message dialog from R.layout.vci_dialog_classic on the dialog held by
 * LmsBaseDialog. It sizes the dialog to the screen and styles its buttons by
 * ColorUtil.dialogBtnStyle and the login type. Callers chain the setters, which return this, to
 * fill in the title, message and left and right buttons before showing it. The dialog can't be
 * cancelled unless setCancelable is called with true. A button given a null listener dismisses the
 * dialog when tapped.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

public class VciClassicDialog extends LmsBaseDialog {
    TextView mTvTitle;
    TextView mTvMessage;
    TextView mTvLeft;
    TextView mTvRight;
    private Context context;
    private View line1;
    private LinearLayout linear;
    private View line;

    /**
     * Passes an empty vin, so the message view keeps the visibility the layout gives it.
     */
    public VciClassicDialog(Context context) {
        this(context, "");
    }

    public VciClassicDialog(Context context, String vin) {
        // The window is built and sized only when the inherited mDialog is still null; the vin
        // text is applied in either case.
        if (mDialog == null) {
            // context must be stored before initView runs, because initView reads it for dimension
            // lookups in the dialogBtnStyle 0 branch.
            this.context = context;
            mDialog = new Dialog(context, R.style.lms_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.dialogBg);
            View view = View.inflate(context, R.layout.vci_dialog_classic, null);
            initView(view);
            mDialog.setContentView(view);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // Width is a fraction of the screen width: 0.8 in portrait. In landscape it is 0.55
            // for ArtiDiag800 or 500, 0.45 for UltraDiag, and 0.4 otherwise. For example, a
            // 1280-pixel-wide landscape screen with none of those types gives (int) 512.0 = 512
            // pixels; the cast drops any fraction.
            if(SystemUtil.isScreenOriatationPortrait(context)){
                params.width = (int) (DensityUtil.getScreenWidth() * 0.8);
            } else {
                if (LoginTypeToolKt.isArtiDiag800() || LoginTypeToolKt.isArtiDiag500()){
                    params.width = (int) (DensityUtil.getScreenWidth() * 0.55);
                }else if (LoginTypeToolKt.isUltraDiag()){
                    params.width = (int) (DensityUtil.getScreenWidth() * 0.45);
                }else {
                    params.width = (int) (DensityUtil.getScreenWidth() * 0.4);
                }
            }

            // The attributes are written back to the window so the width change takes effect.
            mDialog.getWindow().setAttributes(params);
            mDialog.setCancelable(false);
            setupKeyNavigation();

        }
        // A non-empty vin is shown as the message text and makes the message visible.
        if (!TextUtils.isEmpty(vin)) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(vin);
        }
    }

    private void initView(View v) {
        mTvTitle = v.findViewById(R.id.tv_title);
        mTvMessage = v.findViewById(R.id.tv_message);
        mTvLeft = v.findViewById(R.id.tv_left_btn);
        mTvRight = v.findViewById(R.id.tv_right_btn);
        linear = v.findViewById(R.id.linear);
        line = v.findViewById(R.id.view_center_line);
        line1 = v.findViewById(R.id.view_vertical_line);
        // Style 0 gives padded, separated buttons: a 20dp gap after the left button, both divider
        // lines hidden, and confirm and cancel backgrounds on the right and left buttons. Any
        // other value shows the horizontal divider and keeps the vertical one hidden, for
        // setLeftListener to reveal. It then only recolours the button text.
        if (ColorUtil.dialogBtnStyle == 0) {
            int dp20 = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int dp12 = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            linear.setPadding(dp12, 0, dp12, dp12);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvLeft.getLayoutParams();
            layoutParams.setMargins(0, 0, dp20, 0);
            mTvLeft.setLayoutParams(layoutParams);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            ConfigurationUtilsKt.updateTxtConfirmBg(mTvRight);
            ConfigurationUtilsKt.updateTxtCancleBg(mTvLeft);
        } else {
            line.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            // These three login types get the lms_color_33EEEEEE divider colour; all others get
            // lms_color_EEE.
            if (LoginTypeToolKt.isCarPal() || LoginTypeToolKt.isGoolooObd() || LoginTypeToolKt.isRhinovyObd()) {
                line.setBackgroundResource(R.color.lms_color_33EEEEEE);
                line1.setBackgroundResource(R.color.lms_color_33EEEEEE);
            } else {
                line.setBackgroundResource(R.color.lms_color_EEE);
                line1.setBackgroundResource(R.color.lms_color_EEE);
            }
            int dp4 = SystemUtil.dip2px(context, 4.0F);
            linear.setPadding(0, dp4, 0, dp4);
            ConfigurationUtilsKt.updateHintTextColor(mTvLeft);
            ConfigurationUtilsKt.updateTextSecondaryColor(mTvRight);
        }
        // Title and message text colours are applied in both styles.
        ConfigurationUtilsKt.updateTextColor(mTvTitle, mTvMessage);
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
    }

    public void setCancelable(boolean isCancelable) {
        mDialog.setCancelable(isCancelable);
    }

    public VciClassicDialog setLeftBtnTextColor(int colorRes) {
        if (mTvLeft != null) {
            mTvLeft.setTextColor(mTvLeft.getContext().getResources().getColor(colorRes));
        }
        return this;
    }

    public VciClassicDialog setLeftListener(int textResId, View.OnClickListener listener) {
        if (null != mTvLeft) {
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(textResId);
            // A null listener makes the button dismiss the dialog when tapped.
            if (null != listener) {
                mTvLeft.setOnClickListener(listener);
            } else {
                mTvLeft.setOnClickListener(v -> dismiss());
            }
            // The vertical divider between the buttons is shown only in style 1, and only once a
            // left button is set; other non-zero styles keep it hidden.
            if (ColorUtil.dialogBtnStyle == 1) line1.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public VciClassicDialog setMessage(String title, String message) {
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Marks the left button as the red one and tones down the right one. In style 0, the left
     * button gets the red background and the right one the cancel background. Otherwise only the
     * text colours change: red on the left and the hint colour on the right.
     */
    public VciClassicDialog setRedLeftBtn() {
        if (ColorUtil.dialogBtnStyle == 0) {
            if (mTvLeft != null) {
                mTvLeft.setBackgroundResource(R.drawable.selector_btn_bg_red);
                // Looks up the colour through the static LMS.mContext, not the dialog's own
                // context.
                mTvLeft.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.btn_color_batterylab));
            }
            if (mTvRight != null) {
                ConfigurationUtilsKt.updateTxtCancleBg(mTvRight);
            }
        } else {
            if (mTvLeft != null) {
                mTvLeft.setTextColor(mTvLeft.getContext().getResources().getColor(R.color.lms_color_F22222));
            }
            if (mTvRight != null) {
                ConfigurationUtilsKt.updateHintTextColor(mTvRight);
            }
        }
        return this;
    }

    public VciClassicDialog setRedRightBtn() {
        if (ColorUtil.dialogBtnStyle == 0) {
            if (mTvRight != null) {
                mTvRight.setBackgroundResource(R.drawable.selector_btn_bg_red);
                mTvRight.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.btn_color_batterylab));
            }
        } else {
            if (mTvRight != null) {
                mTvRight.setTextColor(mTvRight.getContext().getResources().getColor(R.color.lms_color_F22222));
            }
        }
        return this;
    }

    public VciClassicDialog setRightBtnTextColor(int colorRes) {
        if (mTvRight != null) {
            mTvRight.setTextColor(mTvRight.getContext().getResources().getColor(colorRes));
        }

        return this;
    }

    public VciClassicDialog setRightListener(int textResId, View.OnClickListener listener) {
        if (null != mTvRight) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(textResId);
            if (null != listener) {
                mTvRight.setOnClickListener(listener);
            } else {
                // As with the left button, a null listener makes a tap dismiss the dialog.
                mTvRight.setOnClickListener(v -> dismiss());
            }
        }
        return this;
    }

    public VciClassicDialog setTitle(int titleResId) {
        // Setting a title also makes the title view visible; setTitleGone hides it again.
        mTvTitle.setText(titleResId);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }
    public VciClassicDialog setTitleGone() {
        mTvTitle.setVisibility(View.GONE);
        return this;
    }

    public VciClassicDialog setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public VciClassicDialog setTitleTextColor(int colorRes) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(mTvTitle.getContext().getResources().getColor(colorRes));
        }
        return this;
    }

    public VciClassicDialog setMessage(int titleResId, int contentResId) {
        mTvTitle.setText(titleResId);
        mTvMessage.setText(contentResId);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public VciClassicDialog setMessage(int resId) {
        // Resolves the string and passes alignment -1, so the message's gravity is left unchanged.
        return setMessage(mTvMessage.getContext().getResources().getString(resId), -1);
    }

    public VciClassicDialog setMessage(String content) {
        return setMessage(content, -1);
    }

    public VciClassicDialog setMessage(String content, int alignment) {
        mTvMessage.setText(content);
        mTvMessage.setVisibility(View.VISIBLE);
        // Only values above -1 reach setGravity, so 0 is applied too; the -1 passed by the shorter
        // overloads keeps the current gravity.
        if (alignment > -1) {
            mTvMessage.setGravity(alignment);
        }
        return this;
    }

    public VciClassicDialog setMessage(CharSequence content) {
        return setMessage(content, -1);
    }

    public VciClassicDialog setMessage(CharSequence content, int alignment) {
        mTvMessage.setText(content);
        mTvMessage.setVisibility(View.VISIBLE);
        if (alignment > -1) {
            mTvMessage.setGravity(alignment);
        }
        return this;
    }

}
