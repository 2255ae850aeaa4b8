/*
 * Builds a general-purpose confirmation dialog with an optional title, a message, up to two text
 * buttons, divider lines and a progress bar, all themed through ConfigurationUtilsKt. The
 * constructors chain down to one that picks a style from LMS.mLoginType, inflates the layout,
 * sizes the window from the Activity display and gives both buttons dismiss-only defaults. Setters
 * return this so callers can chain them before show, which forces the dialog non-cancelable and
 * registers the input-method listener on each call. Two setters build spanned messages whose
 * clickable part either fetches and opens the privacy statement or calls back to the caller.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SpanUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.TLog;

/**
 * 默认Dialog
 */
public class ClassicDialog extends LmsBaseDialog {

    TextView mTvTitle, mTvMessage;
    TextView mBtnLeft, mBtnRight;
    LinearLayout mLlButton;
    ProgressBar mProgressBar;
    View viewCenterLine,viewVerticalLine,viewTitleLine;
    Context mContext;
    /**
     * A caller-assigned tag that only getId reads back.
     */
    int dialogId;
    /**
     * Zero until setDialogType is called; the values 257 and 258 switch the dialog to a single
     * right button.
     */
    int mDialogType;

    public ClassicDialog(Context context) {
        this(context, "");
    }

    public ClassicDialog(Context context, String message) {
        this(context, message, 0.0f);
    }

    public ClassicDialog(Context context, float ratio) {
        this(context, "", ratio);
    }

    /**
     * mContext must be an Activity, because it is cast to read the display; any other Context
     * throws ClassCastException. Width is always 80% of the display width. A ratio of 0 or below
     * leaves the height from the style; on a 1000 px tall display, a ratio of 0.5 gives 500 px.
     */
    public ClassicDialog(Context mContext, String message, float ratio) {
        this.mContext = mContext;
        if (mDialog == null) {
            // Login type 4 uses the lms_dialog_ts001 style; every other value uses classic_dialog.
            if (LMS.mLoginType==4){
                mDialog = new Dialog(mContext, R.style.lms_dialog_ts001);
            }else {
                mDialog = new Dialog(mContext, R.style.classic_dialog);
            }
            View view = View.inflate(mContext, R.layout.dialog_classic, null);
            initView(view);
            mDialog.setContentView(view);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
            if (ratio > 0) {
                lp.height = (int) (display.getHeight() * ratio); // 设置高度
            }
            mDialog.getWindow().setAttributes(lp);
        }
        // A null or empty message keeps the text inflated from the layout.
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }

        // The default actions only dismiss. setLeftTxt and setRightTxt replace them only when
        // given a non-null listener.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Applies the same type rule as setDialogType.
        if (mDialogType == 257 || mDialogType == 258) {
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(mDialogType == 257 ? R.string.app_yes : R.string.app_no);
        }
        updateClassicDialogColorAndResource();
        setupKeyNavigation();
    }

    private void initView(View view) {
        mLlButton = (LinearLayout) view.findViewById(R.id.ll_button);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        mBtnLeft = (TextView) view.findViewById(R.id.btn_left);
        mBtnRight = (TextView) view.findViewById(R.id.btn_right);
        mProgressBar =(ProgressBar) view.findViewById(R.id.pb_progress);
        viewCenterLine = view.findViewById(R.id.view_center_line);
        viewVerticalLine = view.findViewById(R.id.view_vertical_line);
        viewTitleLine = view.findViewById(R.id.view_title_line);
        // The right button colour is set here, before the constructor runs the themed pass.
        ColorUtil.updateTextViewColor(mBtnRight);
    }

    private void updateClassicDialogColorAndResource(){
        ConfigurationUtilsKt.updateClassicDialogColorAndResource(this);
    }

    public int getDialogType() {
        return mDialogType;
    }

    public int getId() {
        return dialogId;
    }

    /**
     * 设置标题样式
     */
    public ClassicDialog setTitile(int resId) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(resId);
        return this;
    }

    /**
     * 设置标题样式
     */
    public ClassicDialog setTitile(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return this;
    }

    /**
     * 设置标题，文字居中
     */
    public ClassicDialog setTitileGravity(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mTvTitle.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * 设置标题颜色
     */
    public ClassicDialog setContentTextColor(int resId) {
        // Despite the setter's purpose comment, the colour goes to the title view; resId is a
        // colour resource resolved through ContextCompat.
        mTvTitle.setTextColor(ContextCompat.getColor(mContext,resId));
        return this;
    }

    /**
     * 设置message显示提示
     */
    public ClassicDialog setContentText(int titile) {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(titile);
        return this;
    }

    /**
     * 设置message显示提示
     */
    public ClassicDialog setContentText(String message) {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(message);
        return this;
    }

    /**
     * 设置message显示提示
     */
    public ClassicDialog setContentText(String message,int gravity) {
        // Unlike the single-argument versions, this does not make the message view visible;
        // gravity takes Gravity constants.
        mTvMessage.setText(message);
        mTvMessage.setGravity(gravity);
        return this;
    }

    public ClassicDialog setContentLeftText(String message){
        mTvMessage.setText(message);
        mTvMessage.setGravity(Gravity.LEFT);
        // The padding is 20 raw pixels on each side, not dp.
        mTvMessage.setPadding(20,0,20,0);
        return this;
    }

    /**
     * A non-empty content becomes the title. The message becomes three spans: lead text in the
     * normal dialog colour, the bracketed privacy-policy name in the code colour and clickable,
     * then trailing text in the normal colour.
     */
    public ClassicDialog setContentNewText(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(content);
        }
        SpanUtils.with(mTvMessage).append(mContext.getString(R.string.have_read_privacy_agreement1)).setForegroundColor(ContextCompat.getColor(mContext, ConfigurationUtilsKt.getLmsDialogNormalTextColor())).append("《" + mContext.getString(R.string.privacy_agreement) + "》").setForegroundColor(ContextCompat.getColor(mContext, ColorUtil.getCodeColor())).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With no network it shows an error toast and makes no request.
                if (!NetworkUtil.isConnected(mContext)) {
                    TToast.shortToast(mContext, R.string.lms_setting_http_error);
                    return;
                }
                // Requests statement "22"; on failure it prints the stack trace and shows a
                // request-failure toast.
                LMS.getInstance().getStatement("22", new IResponseCallback() {
                    @Override
                    public void onFail(Exception error) {
                        error.printStackTrace();
                        TToast.shortToast(mContext,R.string.lms_request_fail);
                    }

                    @Override
                    public void onResponse(String data) {
                        TLog.w("bcf", "请求隐私协议：" + data);
                        // Only code 2000 counts as success. Its data string is parsed again as
                        // JSON, and a non-empty htmlContent is passed to LmsStatementActivity as
                        // the URL extra, with the privacy-policy title. An empty htmlContent or
                        // any other code shows a toast instead.
                        CommonBean commonBean = JSON.parseObject(data, CommonBean.class);
                        if (commonBean.code == 2000) {
                            JSONObject jsonObject = JSON.parseObject(commonBean.data);
                            String htmlString = jsonObject.getString("htmlContent");
                            if (!TextUtils.isEmpty(htmlString)) {
                                Intent intent = new Intent(mContext, LmsStatementActivity.class);
                                intent.putExtra("URL", htmlString);
                                intent.putExtra("TITLE", mContext.getString(R.string.privacy_policy));
                                mContext.startActivity(intent);
                            } else {
                                TToast.shortToast(mContext,R.string.http_code_z996);
                            }
                        } else {
                            TToast.shortToast(mContext,R.string.lms_request_fail);
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link style; the colour is then set again so the link
                // keeps the code colour rather than the default link colour.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.getCodeColor()));
            }

        }).append(mContext.getString(R.string.have_read_privacy_agreement2)).setForegroundColor(ContextCompat.getColor(mContext, ConfigurationUtilsKt.getLmsDialogNormalTextColor())).create();
        //移除textView的点击效果
        mTvMessage.setHighlightColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));
        return this;
    }

    public ClassicDialog setContentText(String title, String message) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        mTvMessage.setText(message);
        return this;
    }

    public interface OnClickListener {
        void onClick1();
    }

    /**
     * 用户已存在
     */
    public ClassicDialog setContentUserExists(String content, OnClickListener onClickListener) {
        // Uses the same three-span layout as setContentNewText, but the clickable part is the
        // forgotten-login text, and clicking it only calls onClickListener.onClick1.
        if (!TextUtils.isEmpty(content)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(content);
        }
        SpanUtils.with(mTvMessage).append(mContext.getString(R.string.user_already_exists_tips)).setForegroundColor(ContextCompat.getColor(mContext, ConfigurationUtilsKt.getLmsDialogNormalTextColor())).append(mContext.getString(R.string.lms_login_forgotten)).setForegroundColor(ContextCompat.getColor(mContext, ColorUtil.getCodeColor())).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                onClickListener.onClick1();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.getCodeColor()));
            }
        }).append(mContext.getString(R.string.user_already_exists_tips2)).setForegroundColor(ContextCompat.getColor(mContext, ConfigurationUtilsKt.getLmsDialogNormalTextColor())).create();
        return this;
    }

    /**
     * 设置左边按钮
     */
    public ClassicDialog setLeftTxt(int resId, View.OnClickListener listener) {
        // Visibility is forced on in every case. A resId of 0 or less keeps the current text, and
        // a null listener keeps the current listener, which at first is the dismiss default.
        mBtnLeft.setVisibility(View.VISIBLE);
        if (resId>0) {
            mBtnLeft.setText(resId);
        }
        if (listener != null) {
            mBtnLeft.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * 设置右边按钮
     */
    public ClassicDialog setRightTxt(int resId, View.OnClickListener listener) {
        mBtnRight.setVisibility(View.VISIBLE);
        if (resId>0) {
            mBtnRight.setText(resId);
        }
        if (listener != null) {
            mBtnRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置右边按钮
     */
    public ClassicDialog setRightTxtColor(int resId) {
        mBtnRight.setTextColor(resId);
        return this;
    }


    /**
     * 设置左边按钮
     */
    public ClassicDialog setLeftTxt(String content, View.OnClickListener listener) {
        // A null content keeps the current text, while an empty string still replaces it.
        mBtnLeft.setVisibility(View.VISIBLE);
        if (content!=null) {
            mBtnLeft.setText(content);
        }
        if (listener != null) {
            mBtnLeft.setOnClickListener(listener);
        }
        return this;
    }
    /**
     * 设置右边按钮
     */
    public ClassicDialog setRightTxt(String content, View.OnClickListener listener) {
        mBtnRight.setVisibility(View.VISIBLE);
        if (content != null) {
            mBtnRight.setText(content);
        }
        if (listener != null) {
            mBtnRight.setOnClickListener(listener);
        }
        return this;
    }

    public void setId(int id) {
        this.dialogId = id;
    }

    /**
     * 设置对话框类型
     */
    public void setDialogType(int dialogType) {
        // For 257 the only button is the right one, labelled app_yes; for 258 it is labelled
        // app_no. In both cases the left button is hidden, and other values are stored without
        // changing the buttons.
        this.mDialogType = dialogType;
        if (mDialogType == 257 || mDialogType == 258) {
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(mDialogType == 257 ? R.string.app_yes : R.string.app_no);
        }
    }

    public ClassicDialog setLineColor(int resId){
        // Each divider is recoloured only if it was bound.
        if (viewCenterLine!=null){
            viewCenterLine.setBackgroundResource(resId);
        }
        if (viewVerticalLine!=null){
            viewVerticalLine.setBackgroundResource(resId);
        }
        if (viewTitleLine!=null){
            viewTitleLine.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * Shows the bar and casts both longs to int for max and progress, so the values must fit the
     * int range; for example, total 200 and progress 50 fill a quarter of the bar.
     */
    public ClassicDialog setProgress(long total, long progress){
        if (mProgressBar!=null){
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setMax((int)total);
            mProgressBar.setProgress((int)progress);
        }
        return this;
    }

    @Override
    public void show() {
        if (mDialog!=null){
            // Any earlier cancelable setting is overwritten here on every show; nothing happens if
            // mDialog is null.
            mDialog.setCancelable(false);
            registerImeListener();
            mDialog.show();
        }
    }
}
