/*
 * Builds a non-cancelable privacy consent dialog with a title, two bracketed document links and
 * left and right buttons. The constructor inflates the layout and runs initView, which binds the
 * views and applies one of two button styles chosen by ColorUtil.dialogBtnStyle. It then sets the
 * window width from orientation and device-type checks and sets up key navigation. Callers chain
 * setAgreeMessage, setLeftListener and setRightListener on the built instance, and these rely on
 * the views bound in initView.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Dialog;
import android.content.Context;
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

/**
 * 同意隐私协议弹窗
 */
public class AgreePrivacyDialog extends LmsBaseDialog {
    /**
     * The left button starts with a dismiss listener; the right one has none until
     * setRightListener is called.
     */
    TextView mTvTitle, tvPolicy, tvAgreement, mTvLeft, mTvRight;
    /**
     * Divider views, visible only when the button style is not 0.
     */
    private View line, line1;
    private Context context;
    private LinearLayout linear;

    public AgreePrivacyDialog(Context context) {
        this(context, "");
    }

    /**
     * The whole build runs only while the inherited mDialog is still null.
     */
    public AgreePrivacyDialog(Context context, String message) {
        if (mDialog == null) {
            // Must be stored before initView, which reads it to load the link strings.
            this.context = context;
            mDialog = new Dialog(context, R.style.lms_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.dialogBg);
            View view = View.inflate(context, R.layout.dialog_agree_privacy, null);
            initView(view);
            mDialog.setContentView(view);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // Width is a fraction of screen width: a 1080 px portrait screen gives 1080 * 0.8 =
            // 864. In landscape the two device checks use 0.55, ultra devices 0.45 and others
            // 0.40, so a 1920 px screen gives 1056, 864 or 768.
            if (SystemUtil.isScreenOriatationPortrait(context)) {
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.8);//宽高可设置具体大小
            } else if (LoginTypeToolKt.isArtiDiag800() || LoginTypeToolKt.isArtiDiag500()) {
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.55);//宽高可设置具体大小
            } else {
                if (LoginTypeToolKt.isUltraDiag()) {
                    lp.width = (int) (DensityUtil.getScreenWidth() * 0.45);//宽高可设置具体大小
                } else {
                    lp.width = (int) (DensityUtil.getScreenWidth() * 0.40);//宽高可设置具体大小
                }
            }
            mDialog.getWindow().setAttributes(lp);
            // Back key and outside touches cannot close the dialog unless setCancelable(true) is
            // called later.
            mDialog.setCancelable(false);
            setupKeyNavigation();
        }
    }

    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvPolicy = (TextView) view.findViewById(R.id.tv_policy);
        tvAgreement = (TextView) view.findViewById(R.id.tv_agreement);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left_btn);
        mTvRight = (TextView) view.findViewById(R.id.tv_right_btn);
        tvPolicy.setText("《" + context.getString(R.string.privacy_agreement) + "》");
        tvAgreement.setText("《" + context.getString(R.string.lms_term_of_service) + "》");
        linear = (LinearLayout) view.findViewById(R.id.linear);
        line = view.findViewById(R.id.view_center_line);
        line1 = view.findViewById(R.id.view_vertical_line);
        // Style 0 uses separate filled buttons: dp_12 padding on the sides and bottom, a dp_20 gap
        // to the right of the left button, hidden dividers, and confirm and cancel backgrounds.
        if (ColorUtil.dialogBtnStyle == 0) {
            int maxPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int minPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            linear.setPadding(minPadding, 0, minPadding, minPadding);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvLeft.getLayoutParams();
            layoutParams.setMargins(0, 0, maxPadding, 0);
            mTvLeft.setLayoutParams(layoutParams);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            ConfigurationUtilsKt.updateTxtConfirmBg(mTvRight);
            ConfigurationUtilsKt.updateTxtCancleBg(mTvLeft);
        } else {
            // Any other style uses a divided bar with visible lines; the lms_color_EEE set here
            // may be replaced below.
            line.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line.setBackgroundResource(R.color.lms_color_EEE);
            line1.setBackgroundResource(R.color.lms_color_EEE);
            ConfigurationUtilsKt.updateTextSecondaryColor(mTvRight);
            ConfigurationUtilsKt.updateHintTextColor(mTvLeft);
            if (LMS.getInstance().isAd800AndAd500()) {
                line.setBackgroundResource(R.color.lms_color_EEE);
                line1.setBackgroundResource(R.color.lms_color_EEE);
                mTvLeft.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_666));
            } else {
                line.setBackgroundResource(ColorUtil.editHintTextColor);
                line1.setBackgroundResource(ColorUtil.editHintTextColor);
                ConfigurationUtilsKt.updateTextColor(mTvLeft);
                // Top and bottom padding are 4 dp, but the right padding is 9 raw pixels. line1
                // gets new params that are 0.5 dp wide and 24 dp tall.
                int pdd = SystemUtil.dip2px(context, 4);
                linear.setPadding(0, pdd, 9, pdd);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int totalHeight = SystemUtil.dip2px(context, 24);
                int width = SystemUtil.dip2px(context, 0.5f);
                params.height = totalHeight;
                params.width = width;
                line1.setLayoutParams(params);
            }
        }

        ConfigurationUtilsKt.updateTextColor(mTvTitle);
        // Rhinovy OBD builds colour both links with the theme colour; all other builds use the
        // shared secondary text colour.
        if (LoginTypeToolKt.isRhinovyObd()) {
            tvPolicy.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.vci_color_theme));
            tvAgreement.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.vci_color_theme));
        } else {
            ConfigurationUtilsKt.updateTextSecondaryColor(tvPolicy, tvAgreement);
        }

        // setLeftListener replaces this default, so a replacement listener must dismiss the dialog
        // itself if that is wanted.
        mTvLeft.setOnClickListener((view1) -> {
            dismiss();
        });
    }

    /**
     * The policy link passes "22" and the agreement link passes "21". A click is forwarded only
     * when SystemUtil.isFastClick returns true for that view, and calling this again replaces both
     * listeners.
     */
    public AgreePrivacyDialog setAgreeMessage(ClickableSpanListener listener) {
        tvPolicy.setOnClickListener((view) -> {
            if (SystemUtil.isFastClick(view)) {
                listener.onClickableSpan("22");
            }
        });
        tvAgreement.setOnClickListener((view) -> {
            if (SystemUtil.isFastClick(view)) {
                listener.onClickableSpan("21");
            }
        });
        return this;
    }

    public void setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
    }

    /**
     * 设置左边点击事件
     *
     * @param textId   按钮文字
     * @param listener 按钮监听
     */
    public AgreePrivacyDialog setLeftListener(String textId, View.OnClickListener listener) {
        // A listener set here removes the default dismiss action.
        if (null != mTvLeft) {
            mTvLeft.setText(textId);
            mTvLeft.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置右边点击事件
     *
     * @param textId   按钮文字
     * @param listener 按钮监听
     */
    public AgreePrivacyDialog setRightListener(String textId, View.OnClickListener listener) {
        if (null != mTvRight) {
            mTvRight.setText(textId);
            mTvRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * type carries the fixed code chosen in setAgreeMessage.
     */
    public interface ClickableSpanListener {
        void onClickableSpan(String type);
    }
}
