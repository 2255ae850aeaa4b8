/*
 * Screen that sets a new password for the email passed in the launching intent: the user requests
 * an emailed verification code, types the new password twice, and submits. Text watchers on the
 * three inputs recompute isPassword, isConfirmPass and isCode, and check() enables the submit
 * button only while all three are true. A successful code request starts a 60-second countdown
 * runnable on mCountdownHandler that keeps the code button disabled, and onDestroy removes it.
 * Submitting calls updatePassword, which on result code 2000 shows a toast, finishes and logs out.
 * initData reads etEmail, which initView binds, so initView has to run before it.
 */
package com.dorritro.lms.sdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.HashMap;

/**
 * 设置新密码
 */
public class SetUpPasswordActivity extends LmsBaseActivity implements View.OnClickListener {
    private LinearLayout llRoot;
    PasswordEditText etPass;
    PasswordEditText etConfirmPass;
    EditText etCode;
    Button btnLogin;
    private LinearLayout llHint, llCode;
    /**
     * isPassword is true when the new password passes both StringUtils checks; isConfirmPass is
     * true only while isPassword holds and the confirmation equals the new password.
     */
    private boolean isPassword = false, isConfirmPass = false;
    /**
     * True when the trimmed code input is exactly four characters long.
     */
    protected boolean isCode = false;
    private String email;
    EditText etEmail;
    TextView tvConfirmPas, tvWelcome, tvCode, tvDesc;
    ImageView viewDot1, viewDot2;
    private ScrollView mSvView;
    /**
     * Built on the thread that creates the activity, so the countdown runnable runs on that thread
     * and can update tvCode directly.
     */
    public Handler mCountdownHandler = new Handler();   //倒计时
    /**
     * Seconds left on the code button; the runnable decrements before it tests, so the first label
     * shown after a send is 59S, not 60S.
     */
    public int mCountDown = 60;    //倒计时
    /**
     * Created on the first help tap and reused for later taps.
     */
    private LmsHelpDialog mHelpDialog;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initData() {
        // The same email is sent with both the code request and the password update; the field is
        // made non-focusable so the user cannot edit it.
        email = getIntent().getStringExtra("email");
        etEmail.setText(email);
        etEmail.setFocusable(false);
    }

    @Override
    public void initView() {
        setTitle("");//设置标题内容
        setRightText(R.string.help_label, new View.OnClickListener() {//设置右边按钮
            @Override
            public void onClick(View view) {
                if (mHelpDialog == null) {
                    mHelpDialog = new LmsHelpDialog(SetUpPasswordActivity.this);
                }
                mHelpDialog.show();
            }
        });
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        etPass = (PasswordEditText) findViewById(R.id.et_pass);
        etConfirmPass = (PasswordEditText) findViewById(R.id.et_confirm_pass);
        etCode = (EditText) findViewById(R.id.et_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        llHint = (LinearLayout) findViewById(R.id.ll_hint);
        llCode = (LinearLayout) findViewById(R.id.lt3);
        etEmail = (EditText) findViewById(R.id.et_email);
        tvConfirmPas = (TextView) findViewById(R.id.tv_confirm_pas);
        tvCode = (TextView) findViewById(R.id.tv_code);
        mSvView = findViewById(R.id.sv);
        viewDot1 = findViewById(R.id.iv_error1);
        viewDot2 = findViewById(R.id.iv_error2);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvDesc = findViewById(R.id.tv_desc);
        // Runs after every findViewById above, because it styles those bound views.
        updateColor();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_code) {
            getVerCode();
        } else if (view.getId() == R.id.btn_login) {
            updatePassword();
        }
    }

    /**
     * 启动倒计时
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: mCountDown starts at 60; the first run makes it 59, reposts itself one second
            // later and shows 59S. Each later run repeats this until the decrement reaches 0,
            // which resets the value to 60, re-enables the button and restores its label.
            if (--mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                tvCode.setEnabled(false);
                // The flag is true while counting and false once reset, matching the false used in
                // updateColor.
                ConfigurationUtilsKt.updateGetCodeConfiguration(SetUpPasswordActivity.this, tvCode, true);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateGetCodeConfiguration(SetUpPasswordActivity.this, tvCode, false);
            }
        }
    };

    @Override
    public void setListener() {
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        // Both password fields call the same validator, so editing either one rechecks the pair.
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passWordIsCorrect();
            }
        });
        etConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passWordIsCorrect();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an exact length counts: "1234" and " 1234 " set isCode, while "123" or
                // "12345" clear it.
                if (editable.toString().trim().length() != 4) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                // Recomputed on every edit, so the submit button follows the latest state of all
                // three flags.
                check();
            }
        });

        // Touching the scroll area calls inputClose on the touched view, then returns the
        // activity's onTouchEvent result as the consumed flag.
        mSvView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                inputClose(view);
                return onTouchEvent(event);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // The offline check returns before the loading dialog is shown, so no dismiss is needed on
        // that path.
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        LMS.getInstance().sendCaptcha(email, 2, true, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                lmsDialogDismiss();
                // The response is parsed as JSON, and its integer "code" decides the outcome, with
                // 2000 meaning the code was sent.
                int code = JSON.parseObject(response).getIntValue("code");
                if (2000 == code) {
                    // Removing before posting keeps a single countdown chain; without it, a second
                    // successful send would decrement twice per second.
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    dialog("", R.string.lms_send_email_tip);
                } else {
                    // Other codes are mapped to a localized message for the toast.
                    String resString = StringUtils.getResString(SetUpPasswordActivity.this, code);
                    TToast.shortToast(SetUpPasswordActivity.this, resString);
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                lmsDialogDismiss();
                // An empty errorCode is replaced with "-500" before the message lookup.
                TToast.shortToast(SetUpPasswordActivity.this, StringUtils.getResString(SetUpPasswordActivity.this, (TextUtils.isEmpty(errorCode) ? "-500" : errorCode)));
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * 弹窗提示
     */
    private void dialog(String content, int msg) {
        // Resolves the resource and passes an empty info, so the string overload shows only the
        // message.
        dialog(content, getString(msg));
    }

    /**
     * Applies configuration styling to each bound view; the code button starts in its not-counting
     * state.
     */
    private void updateColor() {
        //切换颜色
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);
        ConfigurationUtilsKt.updateEditTextBg(false, etCode);
        ConfigurationUtilsKt.updateEditTextBg(true, etEmail);
        ConfigurationUtilsKt.updatePassEditBg(etPass, etConfirmPass);
        ConfigurationUtilsKt.updateLinearBg(llCode);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvDesc);
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode, false);
    }

    /**
     * Validates the new password first, then the confirmation, which is judged only while the new
     * password is valid, and finally calls check(). Dot 1 shows the isMatchBit result and dot 2
     * the isMatchRules result.
     */
    private void passWordIsCorrect() {
        String newPass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        // When both fields are empty, both flags are cleared, the hints are hidden and both dots
        // are reset to the wrong icon.
        if (TextUtils.isEmpty(newPass) && TextUtils.isEmpty(confirmPass)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
            return;
        }

        if (!TextUtils.isEmpty(newPass)) {
            boolean isMatch8Len = StringUtils.isMatchBit(newPass);
            boolean isMatchRules = StringUtils.isMatchRules(newPass);
            // If either check fails, the hint panel stays visible so the user can see which dot is
            // still wrong.
            if (!isMatch8Len || !isMatchRules) {
                isPassword = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);
                if (!isMatch8Len) {
                    viewDot1.setImageResource(R.mipmap.login_notice_wrong);
                } else {
                    viewDot1.setImageResource(R.mipmap.login_notice_pass);
                }
                if (!isMatchRules) {
                    viewDot2.setImageResource(R.mipmap.login_notice_wrong);
                } else {
                    viewDot2.setImageResource(R.mipmap.login_notice_pass);
                }
            } else {
                isPassword = true;
                llHint.setVisibility(View.GONE);
            }
        } else {
            isPassword = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
        }

        // An invalid new password hides the mismatch text and clears isConfirmPass, however the
        // confirmation field reads.
        if (isPassword) {
            if (!TextUtils.isEmpty(confirmPass)) {
                // Example: "Abcd1234" against "Abcd123" shows the http_code106 message under the
                // confirmation field.
                if (!newPass.equals(confirmPass)) {
                    isConfirmPass = false;
                    btnLogin.setEnabled(false);
                    tvConfirmPas.setVisibility(View.VISIBLE);
                    tvConfirmPas.setText(R.string.http_code106);
                } else {
                    isConfirmPass = true;
                    tvConfirmPas.setVisibility(View.GONE);
                }
            } else {
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                tvConfirmPas.setVisibility(View.GONE);
            }
        } else {
            isConfirmPass = false;
            tvConfirmPas.setVisibility(View.GONE);
        }

        // Many branches above already disable the button, but check() makes the final decision
        // from all three flags.
        check();
    }

    /**
     * Returns whether all three flags hold; the callers shown here use only the button side
     * effect.
     */
    private boolean check() {
        if (isPassword && isConfirmPass && isCode) {
            btnLogin.setEnabled(true);
            return true;
        } else {
            btnLogin.setEnabled(false);
            return false;
        }
    }

    private void dialog(String info, String content) {
        VciClassicDialog vciClassicDialog = new VciClassicDialog(mContext);
        // With a non-empty info, the two-argument setMessage receives info and content; otherwise
        // only the content is shown.
        if (!TextUtils.isEmpty(info)) {
            vciClassicDialog.setMessage(info, content);
        } else {
            vciClassicDialog.setMessage(content);
        }
        // The confirm button is given a null listener.
        vciClassicDialog.setRightListener(R.string.lms_app_confirm, null);
        vciClassicDialog.show();
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(SetUpPasswordActivity.this, R.string.lms_setting_http_error);
            return;
        }
        String code = etCode.getText().toString();
        String pass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        lmsLoadDialog.show();
        // Every result is handed to registerCallback first. Code 2000 shows the success toast,
        // finishes this screen and logs out; any other code dismisses the loading dialog and shows
        // a toast.
        LMS.getInstance().updatePassword(email, code, pass, confirmPass, 2, (RegisterBean bean) -> {
            LMS.getInstance().registerCallback(bean);
            if (bean.code == 2000) {
                TToast.shortToast(SetUpPasswordActivity.this, R.string.lms_tip_password_changed_successfully);
                finish();
                LMS.getInstance().logout();
            } else {
                lmsDialogDismiss();
                String resString = StringUtils.getResString(SetUpPasswordActivity.this, bean.code);
                // Falls back to lms_request_fail when the code maps to no message.
                TToast.shortToast(SetUpPasswordActivity.this, (TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString));

            }
        });

    }

    /**
     * 登录
     *
     * @param email
     * @param pwd
     */
    private void login(String email, String pwd) {
        // Logs in with the given credentials. Code 2000 stores the email under APP_ACCOUNT and
        // closes this screen. Code 1111 leaves the screen as it is. Any other code records a
        // failure event with the email, opens LoginForPwActivity, broadcasts
        // ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL and finishes.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        LMS.getInstance().loginNew(email, pwd, true, (LoginBean lmsLoginBean) -> {
            lmsDialogDismiss();
            if (lmsLoginBean.code == 2000) { //登录成功保存邮箱号
                UMEventUtils.INSTANCE.onEvent(SetUpPasswordActivity.this, "Event_LoginSuc");
                SPUtils.getInstance(SetUpPasswordActivity.this).put("APP_ACCOUNT", email);
                // The success toast is posted 500 ms after finish() and finishActivity() are
                // requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TToast.shortToast(SetUpPasswordActivity.this, R.string.lms_tip_login_successful);
                    }
                }, 500);
                finish();
                finishActivity();
            } else if (lmsLoginBean.code != 1111) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Email", email);
                UMEventUtils.INSTANCE.onEventObject(SetUpPasswordActivity.this, "Event_LoginFail", map);
                Intent intent = new Intent(SetUpPasswordActivity.this, LoginForPwActivity.class);
                startActivity(intent);
                Intent boradIntent = new Intent(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL);
                LocalBroadcastManager.getInstance(SetUpPasswordActivity.this).sendBroadcast(boradIntent);
                finish();
            }
        }, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown post, so the runnable cannot update tvCode after the
        // activity is destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }
}
