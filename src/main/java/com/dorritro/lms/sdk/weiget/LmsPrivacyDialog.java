/*
 * Builds a modal privacy-agreement dialog. The constructor inflates the layout, styles its text
 * views according to ColorUtil.dialogBtnStyle, sizes the window from the screen width and makes
 * the dialog non-cancelable. Callers then attach agree and reject handlers with the chainable
 * setters; each runs its handler and then dismisses the dialog. Tapping the check text opens the
 * privacy policy page, but only when the network is up. The context must be an Activity, because
 * the constructor casts it to one to read the display size.
 */
package com.dorritro.lms.sdk.weiget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class LmsPrivacyDialog extends LmsBaseDialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvReject;
    private TextView mTvAgree;
    private TextView mTvCheck;
    private View view1;
    private View view2;
    private View view3;
    private Context mContext;


    public LmsPrivacyDialog(Context context) {
        this(context, "");
    }

    public LmsPrivacyDialog(Context context, String message) {
        // Must be assigned before initView, which formats the message text through this context.
        this.mContext = context;
        // If the inherited mDialog is already set, nothing is built here. The view fields then
        // stay null and the agree and reject setters skip their work through their null checks.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.lms_dialog);
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.dialogBg);
            View view = View.inflate(context, R.layout.lms_dialog_privacy, null);
            initView(view);
            mDialog.setContentView(view);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参值
            if (SystemUtil.isScreenOriatationPortrait(context)) {
                // Portrait uses 80% of the display width and landscape 45%, truncated to int. A
                // 1080 px wide portrait screen gives 864, and a 1920 px wide landscape screen also
                // gives 864.
                p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
            } else {
                p.width = (int) (d.getWidth() * 0.45);
            }
            mDialog.getWindow().setAttributes(p);
            // The back key does not close the dialog; setCancelable below can change this after
            // construction.
            mDialog.setCancelable(false);
            setupKeyNavigation();
        }

    }

    @SuppressLint("StringFormatInvalid")
    private void initView(View view) {
        mTvCheck = view.findViewById(R.id.tv_check);
        mTvAgree = view.findViewById(R.id.tv_agree);
        mTvReject = view.findViewById(R.id.tv_reject);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_message);
        // Fills the agreement text's format argument with the application name from SystemUtil.
        mTvMessage.setText(mContext.getString(R.string.privacy_agreement_content, SystemUtil.getAppName(mContext)));
        // Only the check text is routed to this class's onClick; agree and reject get their
        // listeners from the setters.
        mTvCheck.setOnClickListener(this);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);

        // Style 0 hides view2 and view3. Any other style shows them and, below, gives all three
        // views the paraTextColor background.
        view2.setVisibility(ColorUtil.dialogBtnStyle == 0 ? View.GONE : View.VISIBLE);
        view3.setVisibility(ColorUtil.dialogBtnStyle == 0 ? View.GONE : View.VISIBLE);

        ConfigurationUtilsKt.updateTextColor(mTvTitle, mTvMessage, mTvCheck);
        // Style 0 gives the buttons confirm and cancel backgrounds. Other styles use text colours
        // instead, a 16 sp check text, the theme colour for that text when isRhinovyObd holds, and
        // zero margins on both buttons.
        if (ColorUtil.dialogBtnStyle == 0) {
            ConfigurationUtilsKt.updateTxtConfirmBg(mTvAgree);
            ConfigurationUtilsKt.updateTxtCancleBg(mTvReject);
            ConfigurationUtilsKt.updateTextSecondaryColor(mTvCheck);
        } else {
            ConfigurationUtilsKt.updateTextSecondaryColor(mTvAgree);
            ConfigurationUtilsKt.updateHintTextColor(mTvReject);
            view1.setBackgroundResource(ColorUtil.paraTextColor);
            view2.setBackgroundResource(ColorUtil.paraTextColor);
            view3.setBackgroundResource(ColorUtil.paraTextColor);
            mTvCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (LoginTypeToolKt.isRhinovyObd()) mTvCheck.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.vci_color_theme));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvAgree.getLayoutParams();
            layoutParams.setMargins(0,0,0, 0);
            mTvAgree.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mTvReject.getLayoutParams();
            layoutParams1.setMargins(0,0,0, 0);
            mTvReject.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a connection, a short toast is shown and nothing is launched. Otherwise
        // LmsStatementActivity opens with the policy URL and the translated title as its URL and
        // TITLE extras.
        if (view.getId() == R.id.tv_check) {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, R.string.lms_setting_http_error);
                return;
            }
            Intent intent = new Intent(mContext, LmsStatementActivity.class);
            intent.putExtra("URL", Config.PRIVACY_POLICY);
            intent.putExtra("TITLE", mContext.getString(R.string.privacy_agreement));
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows the agree button and returns this for chaining. A non-null listener runs first and the
     * dialog is dismissed after it; a null one just dismisses.
     */
    public LmsPrivacyDialog setAgreeListener(final View.OnClickListener listener) {
        if (mTvAgree != null) {
            mTvAgree.setVisibility(View.VISIBLE);
            if (listener != null) {
                mTvAgree.setOnClickListener(view -> {
                    listener.onClick(view);
                    dismiss();
                });
            } else {
                mTvAgree.setOnClickListener(view -> dismiss());
            }
        }
        return this;
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /**
     * Same contract as setAgreeListener, applied to the reject button.
     */
    public LmsPrivacyDialog setRejectListener(final View.OnClickListener listener) {
        if (mTvReject != null) {
            mTvReject.setVisibility(View.VISIBLE);
            if (listener != null) {
                mTvReject.setOnClickListener(view -> {
                    listener.onClick(view);
                    dismiss();
                });
            } else {
                mTvReject.setOnClickListener(view -> dismiss());
            }
        }
        return this;
    }
}
