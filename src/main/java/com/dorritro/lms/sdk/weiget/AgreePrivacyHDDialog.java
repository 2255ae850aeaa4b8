/*
 * Builds a non-cancelable privacy consent dialog from its own HD layout, with a title, two
 * bracketed document links and left and right buttons. The constructor inflates the layout, binds
 * and colours the views in initView, then sizes the window to 80% of screen width in portrait and
 * 45% otherwise. Callers chain setAgreeMessage and the button setters on the instance after
 * construction.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

/**
 * 同意隐私协议弹窗
 */
public class AgreePrivacyHDDialog extends LmsBaseDialog {
    TextView mTvTitle, tvPolicy, tvAgreement, mTvLeft, mTvRight;
    private Context context;

    public AgreePrivacyHDDialog(Context context) {
        this(context, "");
    }

    /**
     * The build runs only while the inherited mDialog is null.
     */
    public AgreePrivacyHDDialog(Context context, String message) {
        if (mDialog == null) {
            // Set before initView, which needs it for getString.
            this.context = context;
            mDialog = new Dialog(context, R.style.lms_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.dialogBg);
            View view = View.inflate(context, R.layout.dialog_agree_privacy_hd, null);
            initView(view);
            mDialog.setContentView(view);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // A 1080 px portrait screen gives 864 px; a 1920 px landscape screen gives 1920 * 0.45
            // = 864 px as well.
            if (SystemUtil.isScreenOriatationPortrait(context)) {
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.8);//宽高可设置具体大小
            } else {
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.45);//宽高可设置具体大小
            }
            mDialog.getWindow().setAttributes(lp);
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

        ConfigurationUtilsKt.updateTextColor(mTvTitle);
        ConfigurationUtilsKt.updateTextSecondaryColor(tvPolicy, tvAgreement);
        // There is no style switch here: the buttons always get the confirm and cancel
        // backgrounds.
        ConfigurationUtilsKt.updateTxtConfirmBg(mTvRight);
        ConfigurationUtilsKt.updateTxtCancleBg(mTvLeft);

        // The default left action only dismisses; setLeftListener replaces it, so a new listener
        // must dismiss the dialog itself if needed.
        mTvLeft.setOnClickListener((view1) -> {
            dismiss();
        });
    }

    /**
     * Policy clicks pass "22" and agreement clicks pass "21" to the listener, each only when
     * SystemUtil.isFastClick returns true for that view.
     */
    public AgreePrivacyHDDialog setAgreeMessage(ClickableSpanListener listener) {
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

    /**
     * Overrides the non-cancelable default set in the constructor.
     */
    public void setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
    }

    /**
     * 设置左边点击事件
     *
     * @param textId   按钮文字
     * @param listener 按钮监听
     */
    public AgreePrivacyHDDialog setLeftListener(String textId, View.OnClickListener listener) {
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
    public AgreePrivacyHDDialog setRightListener(String textId, View.OnClickListener listener) {
        // The right button has no listener until this is called; the null check skips the update
        // when the view was not bound.
        if (null != mTvRight) {
            mTvRight.setText(textId);
            mTvRight.setOnClickListener(listener);
        }
        return this;
    }

    public interface ClickableSpanListener {
        void onClickableSpan(String type);
    }
}
