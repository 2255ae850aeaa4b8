/*
 * Screen for setting a new password for an account whose email arrives in the launching intent.
 * The user requests a verification code, types it, then enters and confirms a new password. Text
 * watchers on the three inputs update the flags isPassword, isConfirmPass and isCode, and check()
 * enables the submit button only when all three are true. Requesting a code starts a one-second
 * countdown on mCountdownHandler that keeps the code button disabled. Submitting calls
 * updatePassword on the LMS singleton and, on code 2000, logs in with the new password and closes;
 * a failed login opens DoiLoginForPwActivity instead.
 */
package com.dorritro.lms.sdk.activity.doi;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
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
public class DoiSetUpPasswordActivity extends LmsBaseActivity implements View.OnClickListener {
    private LinearLayout llRoot;
    PasswordEditText etPass, etConfirmPass;
    private String email;
    EditText etCode, etEmail;
    Button btnLogin;
    private LinearLayout llHint;
    /**
     * Validation flags written by passWordIsCorrect and the code watcher and read by check(); they
     * start false, so check() keeps the button disabled until every input has been validated.
     */
    private boolean isPassword = false, isConfirmPass = false;
    protected boolean isCode = false;
    TextView tvConfirmPas, tvCode;
    private LinearLayout llCode;
    private ScrollView mSvView;
    //计时器
    public Handler mCountdownHandler = new Handler();
    /**
     * Seconds left in the resend countdown; reset to 60 when it reaches zero so the next request
     * counts down from 60 again.
     */
    public int mCountDown = 60;
    private LmsHelpDialog mHelpDialog;
    ImageView viewDot1, viewDot2;
    TextView tvWelcome, tvDesc;

    /**
     * Sets btnLogin's enabled state as a side effect as well as returning it, so every path that
     * changes a flag must call this afterwards to keep the button in sync.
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

    private void dialog(String title, int tip) {
        dialog(title, getString(tip));
    }

    @Override
    public void initData() {
        // Reads the address passed under the "email" extra; it is the account used for the code
        // request, the password update and the login. Relies on initView having already assigned
        // etEmail, and the field is made unfocusable so it displays the address but cannot be
        // edited.
        email = getIntent().getExtras().getString("email");
        etEmail.setText(email);
        etEmail.setFocusable(false);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.person_change_password));
        // The help dialog is created on the first tap and reused on later taps.
        setRightText(R.string.help_label, view -> {
            if (mHelpDialog == null) {
                mHelpDialog = new LmsHelpDialog(this);
            }
            mHelpDialog.show();
        });
        llRoot = findViewById(R.id.ll_root);
        etPass = findViewById(R.id.et_pass);
        etConfirmPass = findViewById(R.id.et_confirm_pass);
        etCode = findViewById(R.id.et_code);
        btnLogin = findViewById(R.id.btn_login);
        llHint = findViewById(R.id.ll_hint);
        llCode = findViewById(R.id.lt3);
        etEmail = findViewById(R.id.et_email);
        tvConfirmPas = findViewById(R.id.tv_confirm_pas);
        tvCode = findViewById(R.id.tv_code);
        mSvView = findViewById(R.id.sv);
        viewDot1 = findViewById(R.id.iv_error1);
        viewDot2 = findViewById(R.id.iv_error2);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvDesc = findViewById(R.id.tv_desc);
        // Must follow the findViewById calls above, since updateColor styles these views.
        updateColor();
    }

    @Override
    public void setListener() {
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        etPass.addTextChangedListener(new TextWatcher() {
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
        etConfirmPass.addTextChangedListener(new TextWatcher() {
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
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed length is checked: " 1234 " passes as four characters, while
                // "123" or "12345" fails; the characters themselves are not validated here.
                String contact = s.toString().trim();
                if (contact.length() != 4) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                check();
            }
        });

        // Touches on the scroll area call inputClose with the touched view, then hand the event to
        // the activity's onTouchEvent, whose result becomes the listener's return value.
        mSvView.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_code) {
            getVerCode();
        } else if (id == R.id.btn_login) {
            updatePassword();
        }
    }

    /**
     * 校验 密码
     */
    private void passWordIsCorrect() {
        // Three cases on the new password. If both fields are empty, everything resets and the
        // method returns early. A non-empty password is tested for length (first dot) and content
        // rules (second dot), with the hint shown only while one fails. An empty password with a
        // filled confirm field clears the flag. The confirm field is compared only once the
        // password itself is valid, so a mismatch message never appears while the password is
        // still rejected.
        String pass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        if (TextUtils.isEmpty(pass) && TextUtils.isEmpty(confirmPass)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
            // The early return skips check() below, so the button is disabled directly here
            // instead.
            return;
        } else if (!TextUtils.isEmpty(pass)) {
            boolean isLengthOk = StringUtils.isMatchBit(pass);
            boolean isContentOk = StringUtils.isMatchRules(pass);
            if (!isLengthOk || !isContentOk) {
                isPassword = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);
                if (!isLengthOk) {
                    viewDot1.setImageResource(R.mipmap.login_notice_wrong);
                } else {
                    viewDot1.setImageResource(R.mipmap.login_notice_pass);
                }
                if (!isContentOk) {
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
            llHint.setVisibility(View.GONE);
            btnLogin.setEnabled(false);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
        }
        if (isPassword) {
            if (!TextUtils.isEmpty(confirmPass)) {
                // Example: a valid password and a confirm value differing by one character sets
                // isConfirmPass false and shows the http_code106 message; when they are equal the
                // message hides and the flag becomes true.
                if (!pass.equals(confirmPass)) {
                    isConfirmPass = false;
                    btnLogin.setEnabled(false);
                    tvConfirmPas.setVisibility(View.VISIBLE);
                    tvConfirmPas.setText(R.string.http_code106);
                } else {
                    isConfirmPass = true;
                    tvConfirmPas.setVisibility(View.GONE);
                }
            } else {
                // An empty confirm field hides the mismatch message but still blocks submission.
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                tvConfirmPas.setVisibility(View.GONE);
            }
        } else {
            isConfirmPass = false;
            tvConfirmPas.setVisibility(View.GONE);
        }
        check();
    }


    private void getVerCode() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        // The loading dialog is dismissed in both onResponse and the string onFail.
        lmsLoadDialog.show();
        LMS.getInstance().sendCaptcha(email, 2, true, new IResponseCallback() {
            @Override
            public void onResponse(String info) {
                lmsDialogDismiss();
                JSONObject jsonObject = JSON.parseObject(info);
                // Code 2000 is treated as success; any other code is mapped to a message by
                // StringUtils.getResString and toasted.
                int code = jsonObject.getIntValue("code");
                if (2000 == code) {
                    //开始倒计时
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    //增加弹窗提示
                    dialog("", R.string.lms_send_email_tip);
                } else {
                    String toastMsg = StringUtils.getResString(DoiSetUpPasswordActivity.this, code);
                    TToast.shortToast(DoiSetUpPasswordActivity.this, toastMsg);
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                lmsDialogDismiss();
                // An empty code is replaced with "-500" so getResString always has a code to
                // look up.
                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = "-500";
                }
                String toastMsg = StringUtils.getResString(DoiSetUpPasswordActivity.this, errorCode);
                TToast.shortToast(DoiSetUpPasswordActivity.this, toastMsg);
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * 计时器
     */
        private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before testing, so the first run, posted without delay, shows "59S" at
            // once. After 59 ticks one second apart, mCountDown reaches 0 and the else branch
            // restores the button.
            --mCountDown;
            if (mCountDown > 0) {
                // Each tick reschedules itself one second later; the chain stops only by reaching
                // zero or through removeCallbacks.
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                tvCode.setEnabled(false);
                // The flag passed is true while counting and false on reset and in updateColor,
                // keeping the button's styling tied to its disabled state.
                ConfigurationUtilsKt.updateGetCodeConfiguration(DoiSetUpPasswordActivity.this, tvCode, true);
            } else {
                // Reset here so a later request starts from 60 rather than from 0, which would end
                // the countdown on its first tick.
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateGetCodeConfiguration(DoiSetUpPasswordActivity.this, tvCode, false);
            }
        }
    };

    @Override
    public int setLayoutResID() {
        return R.layout.doi_activity_set_password;
    }

    private void updatePassword() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        // Sends both password fields as typed. The button only enables when they match and the
        // password passed the local rules, but this method does not recheck them.
        String code = etCode.getText().toString();
        String pass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        lmsLoadDialog.show();
        LMS.getInstance().updatePassword(email, code, pass, confirmPass, 2,
                registerBean -> {
                    // The result is forwarded to registerCallback before the code is examined, so
                    // it is passed on for failures as well.
                    LMS.getInstance().registerCallback(registerBean);
                    // On success the loading dialog stays open; login() dismisses it when its own
                    // request finishes or when it finds no network.
                    if (registerBean.code == 2000) {
                        TToast.shortToast(DoiSetUpPasswordActivity.this, R.string.lms_tip_password_changed_successfully);
                        login(email, pass);
                    } else {
                        lmsDialogDismiss();
                        String msg = StringUtils.getResString(DoiSetUpPasswordActivity.this, registerBean.code);
                        // Falls back to a generic failure text when no message is found for the
                        // code.
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.lms_request_fail);
                        }
                        TToast.shortToast(DoiSetUpPasswordActivity.this, msg);
                    }
                });
    }

    private void login(String account, String pass) {
        // This check also dismisses the loading dialog, because updatePassword left it open for
        // the login step.
        if (!NetworkUtil.isConnected(this)) {
            lmsDialogDismiss();
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        LMS.getInstance().loginNew(account, pass, true, loginBean -> {
            lmsDialogDismiss();
            if (loginBean.code == 2000) {
                UMEventUtils.INSTANCE.onEvent(this, "Event_LoginSuc");
                // Stores the logged-in account under "APP_ACCOUNT" through SPUtils.
                SPUtils.getInstance(this).put("APP_ACCOUNT", account);
                // The success toast is posted 500 ms later on a new Handler, so it appears after
                // finish() below has already been called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TToast.shortToast(DoiSetUpPasswordActivity.this,
                                R.string.lms_tip_login_successful);
                    }
                }, 500);
                finish();
                finishActivity();

            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("Email", account);
                UMEventUtils.INSTANCE.onEventObject(this, "Event_LoginFail", map);
                // On login failure the user is sent to DoiLoginForPwActivity, a local broadcast
                // with ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL is sent, and this screen closes;
                // the password change itself had already returned 2000 at this point.
                Intent intent = new Intent(DoiSetUpPasswordActivity.this, DoiLoginForPwActivity.class);
                startActivity(intent);
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL));
                finish();
            }
        }, null);
    }

    /**
     * A non-empty title uses the two-argument setMessage; an empty or null title shows the tip
     * alone, as the code-sent prompt does with "". The confirm button is given a null listener.
     */
    private void dialog(String title, String tip) {
        VciClassicDialog dialog = new VciClassicDialog(mContext);
        if (!TextUtils.isEmpty(title)) {
            dialog.setMessage(title, tip);
        } else {
            dialog.setMessage(tip);
        }
        dialog.setRightListener(R.string.lms_app_confirm, null);
        dialog.show();
    }

    private void updateColor() {
        //界面颜色
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);
        ConfigurationUtilsKt.updateEditTextBg(false, etCode);
        ConfigurationUtilsKt.updateEditTextBg(true, etEmail);
        ConfigurationUtilsKt.updatePassEditBg(etPass, etConfirmPass);
        ConfigurationUtilsKt.updateLinearBg(llCode);
        // Starts the code button in its non-countdown styling, the same state the countdown
        // restores on reset.
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode, false);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvDesc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable stops rescheduling itself and updating tvCode
        // after the activity is destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }
}
