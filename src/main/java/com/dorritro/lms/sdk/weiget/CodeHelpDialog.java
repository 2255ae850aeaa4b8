/*
 * Builds a help dialog that sits at the bottom of the screen, spanning the full display width,
 * with a close icon, a title and five text rows. Every constructor funnels into the (Context,
 * String, float) one, which creates and sizes the Dialog only while mDialog is still null. Callers
 * then call setContent to fill in the email verification code tips, and show to display the
 * dialog; both rely on the views bound during construction.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

public class CodeHelpDialog extends LmsBaseDialog {
    private ImageView imgClose;
    private TextView content1;
    private TextView content2;
    private TextView content3;
    private TextView content4;
    private TextView content5;

    private TextView tvTitle;

    public CodeHelpDialog(Context context) {
      this(context, "");
    }

    public CodeHelpDialog(Context context, float heightPercent) {
        this(context, "", heightPercent);
    }


    public CodeHelpDialog(Context context, String title) {
       this(context, title, 0);
    }

    /**
     * heightPercent is a fraction of the display height: 0.6 on a 2000-pixel-tall display gives
     * 1200 pixels, while 0 or less leaves the window's default height. The context must be an
     * Activity, because the display is read through a cast.
     */
    public CodeHelpDialog(Context context, String title, float heightPercent) {
        mContext = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.classic_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.heldbgColor);
            View view = View.inflate(context, R.layout.dialog_code_help, null);
            // Binds and themes the child views before the tree becomes the dialog content, so
            // setContent can use the fields right after construction.
            initView(view);
            mDialog.setContentView(view);

            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            if (heightPercent> 0){
                lp.height = (int)(display.getHeight() * heightPercent);
            }
            mDialog.getWindow().setAttributes(lp);
            // Width is the full display width and gravity is bottom, so the dialog sits as a sheet
            // along the lower edge.
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            setupKeyNavigation();
        }
    }

    private void initView(View view) {
        imgClose = view.findViewById(R.id.img_help_close);

        content1 = view.findViewById(R.id.content1);
        content2 = view.findViewById(R.id.content2);
        content3 = view.findViewById(R.id.content3);
        content4 = view.findViewById(R.id.content4);
        content5 = view.findViewById(R.id.content5);
        tvTitle = view.findViewById(R.id.tv_title);

        imgClose.setOnClickListener(v-> {
            if (mDialog != null) {
                dismiss();
            }
        });

        // The close icon depends on LMS.getInstance().isAd800AndAd500(); otherwise the themed icon
        // from ColorUtil is used.
        if(LMS.getInstance().isAd800AndAd500()) {
            imgClose.setImageResource(R.mipmap.popup_btn_close_ad800);
        }else {
            imgClose.setImageResource(ColorUtil.popupCloseDrawable);
        }

        ConfigurationUtilsKt.updateTextColor(tvTitle);
        ConfigurationUtilsKt.updateTextColor(content1, content2, content3, content4 ,content5);

    }

    public int getDialogType() {
        return mDialogType;
    }

    int mDialogType;

    int id;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDialogType(int type) {
        this.mDialogType = type;
    }
    Context mContext;


    /**
     * Shows three tip lines under the verification code title and hides rows four and five with
     * GONE, so they take no space.
     */
    public void setContent() {
        tvTitle.setText(R.string.lms_help_email_verifycode_tips_title);
        content1.setText(R.string.lms_help_email_verfiycode_tips_1);
        content2.setText(R.string.lms_help_email_verfiycode_tips_2);
        content3.setText(R.string.lms_help_email_verfiycode_tips_3);

        content4.setVisibility(View.GONE);
        content5.setVisibility(View.GONE);

    }

    @Override
    public void show() {
        // Does nothing if no dialog was built; each show re-enables cancelling and registers the
        // IME listener before the window appears.
        if(mDialog != null){
            mDialog.setCancelable(true);
            registerImeListener();
            mDialog.show();
        }
    }



}
