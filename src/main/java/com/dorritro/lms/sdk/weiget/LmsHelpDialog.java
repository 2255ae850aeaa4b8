/*
 * Shows a full-width, bottom-anchored help sheet with two titled groups of numbered tips and a
 * close icon. The constructor inflates the layout, fills the first six tips with number prefixes,
 * and optionally sets the height as a fraction of the display height. It also moves focus to the
 * close icon each time the dialog appears. setContent later swaps the second group's text between
 * two variants and shows or hides the last two lines.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

/**
 * 帮助说明提示
 */
public class LmsHelpDialog extends LmsBaseDialog {
    Context mContext;
    public TextView content1, content2, content3, content4, content5, content6, content7, content8;
    public TextView tvTitle1, tvTitle2;
    public ImageView imgClose;
    /**
     * id and mDialogType are only stored and returned here; nothing in this class acts on them.
     */
    int id;
    int mDialogType;

    public LmsHelpDialog(Context context) {
        this(context, "");
    }


    public LmsHelpDialog(Context context, String message) {
        this(context, message, 0);
    }

    public LmsHelpDialog(Context context, float h) {
        this(context, "", h);
    }

    /**
     * mContext is assigned first because initView reads strings through it. h is a fraction of the
     * display height: 0 or less keeps the layout's height, while 0.6 on a 2400 px tall display
     * gives 1440 px. The context must be an Activity, since the display is read from its
     * WindowManager.
     */
    public LmsHelpDialog(Context context, String message, float h) {
        mContext = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.lms_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.heldbgColor);
            View view = View.inflate(context, R.layout.lms_dialog_help, null);
            initView(view);
            mDialog.setContentView(view);

            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();// 获取屏幕宽、高度
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = display.getWidth(); // 设置宽度
            if (h > 0) {
                lp.height = (int) (display.getHeight() * h);
            }
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            setupKeyNavigation();

            // Requesting focus on each show puts key focus on the close icon first.
            mDialog.setOnShowListener(dialogInterface -> {
                if (null != imgClose) {
                    imgClose.requestFocus();
                }
            });
        }
    }

    private void initView(View v) {

        content1 = v.findViewById(R.id.content1);
        content2 = v.findViewById(R.id.content2);
        content3 = v.findViewById(R.id.content3);
        content4 = v.findViewById(R.id.content4);
        content5 = v.findViewById(R.id.content5);
        content6 = v.findViewById(R.id.content6);
        content7 = v.findViewById(R.id.content7);
        content8 = v.findViewById(R.id.content8);
        imgClose = v.findViewById(R.id.img_help_close);
        tvTitle1 = v.findViewById(R.id.tv_title1);
        tvTitle2 = v.findViewById(R.id.tv_title2);
        imgClose.setOnClickListener(v1 -> {
            if (mDialog != null) {
                dismiss();
            }
        });
        // Each tip gets its number prefix; the second group starts again at 1.
        SpanUtils.with(content1).append("1.").append(mContext.getString(R.string.help_tips1)).create();
        SpanUtils.with(content2).append("2.").append(mContext.getString(R.string.help_tips2_new)).create();
        SpanUtils.with(content3).append("3.").append(mContext.getString(R.string.help_tips3)).create();

        SpanUtils.with(content4).append("1.").append(mContext.getString(R.string.help_tips4)).create();
        SpanUtils.with(content5).append("2.").append(mContext.getString(R.string.help_tips5)).create();
        SpanUtils.with(content6).append("3.").append(mContext.getString(R.string.help_tips6)).create();

        // The combined LMS check, or any of the same four fixed product types used for camera
        // detection, selects a dedicated close icon; all other types use the theme's icon.
        String productType = LMS.getInstance().getProductType();
        Log.w("LmsHelpDialog", "productType=" + productType + " isAd800AndAd500=" + LMS.getInstance().isAd800AndAd500());
        if (LMS.getInstance().isAd800AndAd500() || "ONE Mini".equals(productType) || "ONE Nano".equals(productType) || "UltraDiag900 E".equals(productType) || "UltraDiag900".equals(productType)) {
            imgClose.setImageResource(R.mipmap.popup_btn_close_ad800);
        } else {
            imgClose.setImageResource(ColorUtil.popupCloseDrawable);
        }

        ConfigurationUtilsKt.updateTextColor(tvTitle1, tvTitle2);
        // Only content1 to content6 get the tip text color here.
        ConfigurationUtilsKt.updateTipTextColor(content1, content2, content3, content4, content5, content6);
    }

    public int getDialogType() {
        return mDialogType;
    }

    public int getId() {
        return id;
    }

    public void setBackgroundResource(int resId) {
        mDialog.getWindow().setBackgroundDrawableResource(resId);
    }

    /**
     * Type 0 selects the three email verification-code strings and hides content7 and content8.
     * Any other value sets five lines and reveals both extra views.
     */
    public void setContent(int type) {
        if (type == 0) {
            content4.setText(R.string.lms_help_email_verfiycode_tips_1);
            content5.setText(R.string.lms_help_email_verfiycode_tips_2);
            content6.setText(R.string.lms_help_email_verfiycode_tips_3);
            content7.setVisibility(View.GONE);
            content8.setVisibility(View.GONE);
        } else {
            content4.setText(R.string.lms_help_verfiycode_tips_1);
            content5.setText(R.string.lms_help_verfiycode_tips_2);
            content6.setText(R.string.lms_help_verfiycode_tips_3);
            content7.setText(R.string.lms_help_verfiycode_tips_4);
            content8.setText(R.string.lms_help_verfiycode_tips_5);
            content7.setVisibility(View.VISIBLE);
            content8.setVisibility(View.VISIBLE);
        }
    }

    public void setDialogType(int mDialogType) {
        this.mDialogType = mDialogType;
    }

    public void setId(int id) {
        this.id = id;
    }

}
