/*
 * Lets the signed-in user change their password after confirming the old one, with an optional
 * emailed verification code. Text watchers on the old, new and confirm fields update three flags
 * (isEmail, isPassword, isConfirmPass), and check() combines them to enable the confirm button and
 * set its alpha. Tapping "get code" starts a once-a-second countdown on mCountdownHandler and asks
 * the server for a code for the login name; any failure resets the countdown. submit() re-runs the
 * flag gate and the local rules, compares the encoded old password with the stored one, then calls
 * LMS.setPassword and finishes on code 2000. All messages go through one shared LmsClassicDialog
 * via showDialog().
 */
package com.dorritro.lms.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.ValidateCodeManager;
import com.dorritro.lms.sdk.weiget.LmsClassicDialog;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;

/**
 * 修改密码
 */
public class LmsModifyPassActivity extends LmsBaseActivity {

    /**
     * These custom fields return their text directly as a String from getText(), which the
     * validation and submit code use without toString().
     */
    private PasswordEditText mEtOldPass, mEtNewPass, mEtConfirmPass;
    private EditText mEtCode;
    private Button mBtnConfirm;
    private TextView mTvGetCode;
    private TextView tvEmail;
    private LinearLayout llEmail;

    /**
     * Created when the activity is constructed, so it posts to the main thread and the countdown
     * may touch views directly.
     */
    private Handler mCountdownHandler = new Handler();
    /**
     * Every stop path resets this to 60. Because the runnable decrements before it displays, the
     * first text shown is "59S".
     */
    private int mCountDown = 60;

    private TextView tvPassError;
    private TextView tvConfirmError;

    private TextView tvTitle;
    private TextView tvTitle1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context such as an application
     * context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LmsModifyPassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_modify_pass;
    }

    @Override
    public void initView() {
       statusView = findViewById(R.id.tb_top_view);
        // The help dialog is created on the first tap and reused after that.
        setRightText(R.string.help_label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelpDialog == null) {
                    mHelpDialog = new LmsHelpDialog(LmsModifyPassActivity.this);
                }
                mHelpDialog.show();
            }
        });

        mLoadDialog = new LmsLoadDialog(mContext);
        mDialog = new LmsClassicDialog(mContext);

        tvEmail = findViewById(R.id.tv_email);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mEtOldPass = findViewById(R.id.et_old_pass);
        mEtNewPass = findViewById(R.id.et_new_pass);
        mEtCode = findViewById(R.id.et_code);
        mEtConfirmPass = findViewById(R.id.et_confirm_pass);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        tvPassError = findViewById(R.id.tv_pass_error);
        tvConfirmError = findViewById(R.id.tv_confirm_error);
        tvTitle = findViewById(R.id.tv_title0);
        tvTitle1 = findViewById(R.id.tv_title1);
        llEmail = findViewById(R.id.ll_email);
        // Must run after mTvGetCode and mBtnConfirm are looked up. It also sets the button's
        // disabled look before any text is typed.
        updateLoginColor();
        tvEmail.setText(LMS.getInstance().getLoginName());

        ConfigurationUtilsKt.updateModifyPagePageColorAndResource(this,tvTitle, tvTitle1, tvEmail, llEmail, mEtOldPass, mEtNewPass, mEtConfirmPass, tvPassError, tvConfirmError);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both clicks are routed by view id in onClick below.
        mTvGetCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mEtOldPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so an old password of only spaces counts as empty. This
                // watcher calls check() directly and does not rerun the new-password rules.
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    isEmail = true;
                } else {
                    isEmail = false;
                }
                check();
            }
        });
        mEtNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The new and confirm fields both rerun the full validation, because whether they
                // match depends on both values.
                passWordIsCorrect();
            }
        });
        mEtConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passWordIsCorrect();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, R.string.lms_setting_http_error);
                return;
            }
            // The button is disabled and the countdown starts before the request returns.
            // removeCallbacks first makes sure only one runnable chain is ever queued.
            mTvGetCode.setEnabled(false);
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
            // The login name and the literal type "2" are sent. The same pair is recorded in
            // ValidateCodeManager on success.
            LMS.getInstance().sendVerifyCode(LMS.getInstance().getLoginName(), "2", new IResponseCallback() {
                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getIntValue("code");//错误码
                    // 2000 keeps the countdown running; any other code stops it and shows the
                    // mapped message.
                    if (2000 == code) {
                        TToast.longToast(mContext, R.string.lms_send_email_tip);
                        ValidateCodeManager.getInstance().ValidateCodeStatus(LMS.getInstance().getLoginName(), "2");
                    } else {
                        mCountDown = 60;
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setText(R.string.lms_sign_get_code);
                        mCountdownHandler.removeCallbacks(mCountdownRunnable);
                        // The server code is mapped to a string resource. An empty result falls
                        // back to the generic request-failure text.
                        String msg = StringUtils.getResString(mContext, code);
                        LmsModifyPassActivity.this.showDialog(TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg, R.string.lms_app_confirm, -1, null, null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // A network or parse failure undoes the countdown exactly as a non-2000 code
                    // does, re-enabling the button.
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText(R.string.lms_sign_get_code);
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountDown = 60;
                    LmsModifyPassActivity.this.showDialog(getString(R.string.lms_request_fail), R.string.lms_app_confirm, -1, null, null);
                }
            });
        } else if (id == R.id.btn_confirm) {
            submit();
        }
    }

    /**
     * Each run decrements and reposts itself after 1000 ms while the count is above 0. Starting
     * from 60, the first run posted at t=0 shows 59S, the 59th run shows 1S, and the 60th run at
     * about t=59s reaches 0 and restores the button.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            if (mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                mTvGetCode.setText(String.format("%1$dS", mCountDown));
            } else {
                mCountDown = 60;
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
            }
        }
    };

    private boolean isEmail = false;//旧密码是否已填写
    private boolean isPassword = false;//密码是否符合
    private boolean isConfirmPass = false;//二次密码是否默合

    /**
     * Recomputes isPassword and isConfirmPass from both fields, shows or hides their error labels,
     * then calls check(). When both fields are empty it returns early without calling check(),
     * leaving the button disabled with whatever alpha was last set.
     */
    private void passWordIsCorrect() {
        String passwordEdt = mEtNewPass.getText();
        String passwordConfirmEdt = mEtConfirmPass.getText();
        if (TextUtils.isEmpty(passwordEdt) && TextUtils.isEmpty(passwordConfirmEdt)) {
            isPassword = false;
            isConfirmPass = false;
            mBtnConfirm.setEnabled(false);

            tvConfirmError.setVisibility(View.GONE);
            tvPassError.setVisibility(View.GONE);
            return;
        }
        // A non-empty new password must pass StringUtils.isRegisterPassword. An empty one clears
        // its error label but still counts as not valid.
        if (!TextUtils.isEmpty(passwordEdt)) {
            if (!StringUtils.isRegisterPassword(passwordEdt)) {
                isPassword = false;
                mBtnConfirm.setEnabled(false);
                tvPassError.setVisibility(View.VISIBLE);
            } else {
                isPassword = true;
                tvPassError.setVisibility(View.GONE);
            }
        } else {
            isPassword = false;
            mBtnConfirm.setEnabled(false);
            tvPassError.setVisibility(View.GONE);
        }

        // The confirm value must pass the same rule before equality is tested. For example, with
        // the new field empty and a confirm value that passes the rule, "".equals(...) is false,
        // so the mismatch message is shown.
        if (!TextUtils.isEmpty(passwordConfirmEdt)) {
            if (!StringUtils.isRegisterPassword(passwordConfirmEdt)) {
                isConfirmPass = false;
                mBtnConfirm.setEnabled(false);
                tvConfirmError.setVisibility(View.VISIBLE);
                tvConfirmError.setText(R.string.http_code114);
            } else {
                if (!passwordEdt.equals(passwordConfirmEdt)) {
                    isConfirmPass = false;
                    mBtnConfirm.setEnabled(false);
                    tvConfirmError.setVisibility(View.VISIBLE);
                    tvConfirmError.setText(R.string.lms_tip_password_inconsistency);
                } else {
                    isConfirmPass = true;
                    tvConfirmError.setVisibility(View.GONE);
                }
            }
        } else {
            isConfirmPass = false;
            mBtnConfirm.setEnabled(false);
            tvConfirmError.setVisibility(View.GONE);
        }
        check();
    }

    /**
     * All three flags must be true to enable the button. The alpha of 1.0 or 0.5 mirrors that
     * state, and submit() uses the return value as its first gate.
     */
    private boolean check() {
        boolean isTrue = false;
        if (isPassword && isConfirmPass && isEmail) {
            isTrue = true;
            mBtnConfirm.setEnabled(true);
            mBtnConfirm.setAlpha(1.0f);
        } else {
            mBtnConfirm.setEnabled(false);
            mBtnConfirm.setAlpha(0.5f);
        }
        return isTrue;
    }

    private void submit() {
        if (!check()) {
            return;
        }
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String oldPass = mEtOldPass.getText();
        String newPass = mEtNewPass.getText();
        String confirmPass = mEtConfirmPass.getText();

        // The typed old password is encoded and compared with the value stored in the account
        // manager under "PASS". A mismatch shows an error and nothing is sent to the server.
        if (TextUtils.isEmpty(mEtOldPass.getText())) {
            showDialog(getString(R.string.lms_tip_enter_password), R.string.lms_app_confirm, -1, null, null);
            return;
        } else {
            String realPass = LMS.getInstance().getAccountManagerHelper().getAccountDataByKey("PASS", true);
            if (!Encryption.encodeKey(mEtOldPass.getText()).equals(realPass)) {
                showDialog(getString(R.string.http_code_z60323), R.string.lms_app_confirm, -1, null, null);
                return;
            }
        }
        // The remaining checks run in a fixed order, and only the first failure is shown. They are
        // new password empty, rule failed, confirm empty, same as old, and new and confirm differ.
        if (TextUtils.isEmpty(newPass)) {
            showDialog(getString(R.string.lms_tip_enter_password), R.string.lms_app_confirm, -1, null, null);
            return;
        }
        if (!StringUtils.isRegisterPassword(newPass)) {
            showDialog(getString(R.string.lms_login_password_error_tip), R.string.lms_app_confirm, -1, null, null);
            return;
        }
        if (TextUtils.isEmpty(confirmPass)) {
            showDialog(getString(R.string.lms_sign_confirm_password), R.string.lms_app_confirm, -1, null, null);
            return;
        }
        // This compares the old and new passwords as typed, before any encoding.
        if (oldPass.equals(newPass)) {
            showDialog(getString(R.string.lms_ui_same_as_old_noes), R.string.lms_app_confirm, -1, null, null);
            return;
        }
        if (!newPass.equals(confirmPass)) {
            showDialog(getString(R.string.lms_tip_password_inconsistency), R.string.lms_app_confirm, -1, null, null);
            return;
        }
        // The loading dialog stays up until the callback dismisses it, whatever the outcome.
        mLoadDialog.show();
        // The code field is sent as-is, even when empty. Nothing here requires a code to be
        // fetched first.
        LMS.getInstance().setPassword(oldPass, newPass, mEtCode.getText().toString(), new ICommonCallback() {
            @Override
            public void callback(CommonBean response) {
                mLoadDialog.dismiss();
                int code = response.code;
                // Only 2000 counts as success, which shows a toast and closes the screen. Any
                // other code is mapped to a message, with the generic failure text as the
                // fallback.
                switch (code) {
                    case 2000: {
                        TToast.shortToast(mContext, R.string.lms_forget_result_msg);
                        finish();
                    }
                    break;
                    default: {
                        String msg = StringUtils.getResString(mContext, code);
                        showDialog(TextUtils.isEmpty(msg)? getString(R.string.lms_request_fail): msg, R.string.lms_app_confirm, -1, null, null);
                    }
                    break;
                }
            }
        });
    }

    private LmsClassicDialog mDialog;

    /**
     * Passing -1 as a text id skips that button. Every caller here passes only a confirm text with
     * a null listener. The single mDialog is reused, so each call overwrites the previous message.
     */
    private void showDialog(String text, @StringRes int sureTextId, @StringRes int cancelTextId, View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        mDialog.setMessage(text);
        if (sureTextId != -1) {
            mDialog.setLeftListener(sureTextId, sureListener);
        }
        if (cancelTextId != -1) {
            mDialog.setRightListener(cancelTextId, cancelListener);
        }
        mDialog.show();
    }

    /**
     * Hides the soft keyboard for each of the three password fields' windows.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtOldPass.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtNewPass.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEtConfirmPass.getWindowToken(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hintKbTwo();
        return super.onTouchEvent(event);
    }

    private LmsHelpDialog mHelpDialog;

    private LmsLoadDialog mLoadDialog;

    private void updateLoginColor() {
        ColorUtil.updateTextViewColor(mTvGetCode);
        ColorUtil.updateBtnLoginColor(mBtnConfirm);
        // This half alpha is the same disabled look that check() applies.
        mBtnConfirm.setAlpha(0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown step so it cannot update views after the activity is
        // destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }
}
