/*
 * Provides a general alert with a title, a message and left/right buttons. The constructor
 * inflates the layout, sizes the window by orientation and applies theme colors through
 * ConfigurationUtilsKt. Callers chain setters for the title, message, button labels and listeners,
 * and text and line colors; each setter returns this. show only displays the dialog when the
 * hosting Activity is not finishing and the dialog is not already showing. setPrivacyMessage
 * builds a styled sentence whose two agreement phrases are clickable and report back through
 * IPrivacyCallback. The context must be an Activity, because show casts it.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.listener.IPrivacyCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

/**
 * 通用对话框
 */
public class LmsClassicDialog extends LmsBaseDialog {

    TextView mTvTitle;
    TextView mTvMessage;
    TextView mTvLeft;
    TextView mTvRight;
    View viewCenterLine;
    View viewVerticalLine;

    /**
     * Kept for the Activity check in show and for resolving span colors in updatePolicy.
     */
    private Context mContext;


    /**
     * Delegates with an empty message, which leaves the message view at its layout visibility.
     */
    public LmsClassicDialog(Context context) {
        this(context, "");
    }

    public LmsClassicDialog(Context context, String message) {
        if (mDialog == null) {
            mContext = context;
            mDialog = new Dialog(context, R.style.lms_dialog);
            // The window background uses ColorUtil.dialogBg, so the dialog follows the current
            // color theme.
            mDialog.getWindow().setBackgroundDrawableResource(ColorUtil.dialogBg);

            View view = View.inflate(context, R.layout.lms_dialog_classic, null);
            initView(view);
            mDialog.setContentView(view);

            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // Portrait uses 80% of the screen width and landscape 45%; on a 1920 px wide landscape
            // screen that gives 864 px.
            if (SystemUtil.isScreenOriatationPortrait(context)) {
                layoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.8);
            } else {
                layoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.45);
            }
            // setAttributes applies the modified width back to the window.
            mDialog.getWindow().setAttributes(layoutParams);
        }

        // Only a non-empty message makes the message view visible; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(message);
        }

        // Theme colors are applied after initView, because the helper receives this dialog with
        // its views already bound.
        updateDialogColorAndResource();

        setupKeyNavigation();
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvLeft = view.findViewById(R.id.tv_left_btn);
        mTvRight = view.findViewById(R.id.tv_right_btn);
        viewCenterLine = view.findViewById(R.id.view_center_line);
        viewVerticalLine = view.findViewById(R.id.view_vertical_line);
    }

    public void setCancelable(boolean canclAble) {
        mDialog.setCancelable(canclAble);
    }

    /**
     * Applies one color resource to both the horizontal and the vertical divider, skipping either
     * one if it is absent.
     */
    public LmsClassicDialog setLineColor(@ColorRes int colorId) {
        if (viewCenterLine != null) {
            viewCenterLine.setBackgroundResource(colorId);
        }

        if (viewVerticalLine != null) {
            viewVerticalLine.setBackgroundResource(colorId);
        }

        return this;
    }

    /**
     * tx is a string resource id. Calling this reveals the left button; a null listener makes the
     * button just dismiss.
     */
    public LmsClassicDialog setLeftListener(int tx, View.OnClickListener onClickListener) {
        if (mTvLeft != null) {
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(tx);
            if (null != onClickListener) {
                mTvLeft.setOnClickListener(onClickListener);
            } else {
                mTvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }

        return this;
    }

    public LmsClassicDialog setLeftBtnTextColor(@ColorRes int color) {
        if (mTvLeft != null) {
            mTvLeft.setTextColor(mTvLeft.getContext().getResources().getColor(color));
        }

        return this;
    }

    /**
     * Sets and reveals both the title and the message; unlike the gravity overload, it leaves the
     * message gravity untouched.
     */
    public LmsClassicDialog setMessage(String title, String content) {

        mTvTitle.setText(title);
        mTvMessage.setText(content);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LmsClassicDialog setMessage(int title, int content) {

        mTvTitle.setText(title);
        mTvMessage.setText(content);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Resolves the string, then delegates with gravity -1, which keeps the current gravity.
     */
    public LmsClassicDialog setMessage(int content) {
        setMessage(mTvMessage.getContext().getResources().getString(content), -1);
        return this;
    }

    public LmsClassicDialog setMessage(String content) {

        setMessage(content, -1);
        return this;
    }

    /**
     * Any negative gravity, such as the -1 passed by the single-argument overloads, keeps the
     * TextView's existing gravity; 0 or above is passed to setGravity.
     */
    public LmsClassicDialog setMessage(String content, int gravity) {
        mTvMessage.setText(content);
        mTvMessage.setVisibility(View.VISIBLE);
        if (gravity > -1)
            mTvMessage.setGravity(gravity);
        return this;
    }

    public LmsClassicDialog setMessageTextColor(@ColorRes int colorRes) {
        mTvMessage.setTextColor(mTvMessage.getContext().getResources().getColor(colorRes));
        return this;
    }

    public LmsClassicDialog setPrivacyMessage(int content, IPrivacyCallback callback) {
        updatePolicy(content, callback);
        return this;
    }

    /**
     * Mirrors setLeftListener: it reveals the right button, sets its label from the resource id,
     * and a null listener makes it just dismiss.
     */
    public LmsClassicDialog setRightListener(int tx, View.OnClickListener onClickListener) {
        if (mTvRight != null) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(tx);
            if (null != onClickListener) {
                mTvRight.setOnClickListener(onClickListener);
            } else {
                mTvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }

        return this;
    }

    public LmsClassicDialog setRightBtnTextColor(@ColorRes int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(mTvRight.getContext().getResources().getColor(color));
        }

        return this;
    }

    public LmsClassicDialog setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public LmsClassicDialog setTitleTextColor(@ColorRes int colorRes) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(mTvTitle.getContext().getResources().getColor(colorRes));
        }

        return this;
    }

    @Override
    public void show() {
        // The cast assumes the constructor's context is an Activity. The isFinishing check avoids
        // showing over an Activity that is closing, and the isShowing check makes repeated calls
        // no-ops. The IME listener is registered only when a show actually happens.
        Activity activity = (Activity) mContext;
        if (mDialog != null && !activity.isFinishing() && !mDialog.isShowing()) {
            registerImeListener();
            mDialog.show();
        }
    }

    /**
     * Public, so the theme colors can be reapplied after construction.
     */
    public void updateDialogColorAndResource() {
        ConfigurationUtilsKt.updateLmsClassicDialogColorAndResource(this);
    }

    /**
     * Builds, in order: the read-and-agree text in the normal color; the privacy-agreement phrase,
     * padded with spaces and made clickable in the code color; the "and" text; and the
     * user-services phrase, styled the same way. SpanUtils.create writes the result to mTvMessage.
     */
    private void updatePolicy(int content, IPrivacyCallback callback) {
        mTvMessage.setText(mTvMessage.getContext().getResources().getString(content));
        mTvMessage.setVisibility(View.VISIBLE);

        SpanUtils.with(mTvMessage).append("" + StringUtils.getString(R.string.lms_read_and_agree)).setForegroundColor(ContextCompat.getColor(mContext,
                ColorUtil.getNormalTextColor())).append(" " + StringUtils.getString(R.string.privacy_agreement) + " ").setForegroundColor(ContextCompat.getColor(mContext,
                ColorUtil.getCodeColor())).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != callback) {
                    // Each span passes its own fixed string, so the callback can tell the two
                    // phrases apart; a null callback leaves both spans inert.
                    callback.callback("22");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Super applies ClickableSpan's default link color and underline; the color is
                // then overridden so the phrase keeps the code color while staying underlined.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.getCodeColor()));
            }
        }).append("" + StringUtils.getString(R.string.lms_and)).setForegroundColor(ContextCompat.getColor(mContext,
                ColorUtil.getNormalTextColor())).append(" " + StringUtils.getString(R.string.lms_user_services_agreement) + " ")
                .setForegroundColor(ContextCompat.getColor(mContext, ColorUtil.getCodeColor())).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (callback != null) {
                            callback.callback("21");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.getCodeColor()));
                    }
                }).create();

        // A transparent highlight color means a tapped span shows no highlight background.
        mTvMessage.setHighlightColor(ContextCompat.getColor(LMS.mContext,
                R.color.transparent));
    }
}
