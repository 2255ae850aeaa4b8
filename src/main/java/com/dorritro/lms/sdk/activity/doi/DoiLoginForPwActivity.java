/*
 * An Android email-and-password login screen. It fills the fields from stored preferences,
 * validates them as they are typed, and enables the login button only when both the email and
 * password flags are true. A tap on login needs the policy checkbox, or it goes through a privacy
 * dialog. The login callback stores the remember-password choice and the account, then finishes
 * the screen. A local broadcast receiver, registered in initView and removed in onDestroy, closes
 * this screen when registration succeeds elsewhere.
 */
package com.dorritro.lms.sdk.activity.doi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.HashMap;

public class DoiLoginForPwActivity extends LmsBaseActivity implements View.OnClickListener {
    private EditText etEmail;
    private PasswordEditText etPass;
    private Button btnLogin;
    /**
     * isEmail and isPassWord are set by initLoginInfo and the text watchers, and read only by
     * updateLoginView to enable or disable the login button.
     */
    private boolean isEmail = false;
    private boolean isPassWord = false;
    private ConstraintLayout mRlRoot;
    private CheckBox cbPolicy;
    private CheckBox cbPassword;
    private TextView tvError;
    private TextView tvForget;
    private TextView tvWelcome;
    private TextView tvWelcomeHint;
    private AgreePrivacyDialog agreePrivacyDialog;
    /**
     * Holds the times of the last ten welcome-text taps, oldest at index 0, as a shifting window.
     */
    private long[] mClickHints = new long[10];
    /**
     * Read from preferences only when the screen was not opened after registration; the value
     * saved after a successful login comes from cbPassword instead.
     */
    public boolean mIsRemember = false;

    @Override
    public int setLayoutResID() {
        // Logs the analytics event and then returns the layout used by this screen.
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        return R.layout.doi_activity_login_for_password;
    }

    @Override
    public void initView() {
        super.initView();
        setRightText(R.string.lms_app_sign_up, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoRegisterActivity();
                    }
                }
        );
        etEmail = (EditText) findViewById(R.id.et_email);
        etPass = (PasswordEditText) findViewById(R.id.et_pass);
        btnLogin = (Button) findViewById(R.id.btn_login);
        mRlRoot = (ConstraintLayout) findViewById(R.id.rl_root);
        cbPolicy = (CheckBox) findViewById(R.id.cb_policy);
        cbPassword = (CheckBox) findViewById(R.id.cb_remember_password);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        tvWelcome = (TextView) findViewById(R.id.tv_welcome);
        tvWelcomeHint = (TextView) findViewById(R.id.tv_welcome_hint);
        tvWelcome.setText(getString(R.string.welcome_use_app, SystemUtil.getAppName(mContext)));

        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerBroadcastReceiver();

        updateColor();
        updatePolicy((TextView) findViewById(R.id.tv_policy));
        // Must run after every findViewById above, because it writes to etEmail, etPass and
        // cbPassword and then calls updateLoginView.
        initLoginInfo();
        //设置焦点处理
        findViewById(R.id.tv_policy).setFocusable(false);
    }

    private void initLoginInfo() {

        try {
            String emails = (String) SPUtils.getInstance(DoiLoginForPwActivity.this).get("EMAIL");

            // A stored email is used only if it is non-empty, is not the literal text "null", and
            // passes isEmail; isEmail is set directly so the updateLoginView call at the end sees
            // it.
            if (!StringUtils.isEmpty(emails) && !emails.equals("null") && StringUtils.isEmail(emails)) {
                etEmail.setText(emails);
                isEmail = true;
            }
            // When the registration extra is present, the stored password is filled in regardless
            // of the remember flag, while mIsRemember stays false and cbPassword is left
            // unchecked.
            if (getIntent().hasExtra(Config.KEY_REGISTER_SUCCESS)) {
                if (getIntent().getBooleanExtra(Config.KEY_REGISTER_SUCCESS, false)) {//注册成功，跳转过来的自动输入密码
                    String passwordEncryption = (String) SPUtils.getInstance(mContext).get("PASS");
                    etPass.setText(Encryption.decodeKey(passwordEncryption));
                    isPassWord = true;
                }
            } else {//不是注册成功反回的， 查询本地是否 之前设置 记住密码
                // Defaults to FALSE when the key has never been stored.
                mIsRemember = (Boolean) SPUtils.getInstance(DoiLoginForPwActivity.this).get(Config.KEY_REMEMBER_PASSWORD, Boolean.FALSE);
                TLog.i("bcf", getClass().getSimpleName() + "mIsRemember==" + mIsRemember);
                if (mIsRemember) {
                    String passwordEncryption = (String) SPUtils.getInstance(DoiLoginForPwActivity.this).get("PASS");

                    if (!TextUtils.isEmpty(passwordEncryption)) {
                        etPass.setText(Encryption.decodeKey(passwordEncryption));
                        isPassWord = true;
                    }
                }
            }


            // Any exception before this point skips the checkbox and button update, leaving the
            // fields as far as they were filled.
            cbPassword.setChecked(mIsRemember);
            updateLoginView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Forgot-password and sign-up both open DoiRegisterActivity with the current email; TYPE 4
        // is used here and TYPE 1 in gotoRegisterActivity.
        if (id == R.id.tv_forget) {
            Intent intent = new Intent(this, DoiRegisterActivity.class);
            intent.putExtra("TYPE", 4);
            intent.putExtra("email", etEmail.getText().toString());
            startActivity(intent);
        } else if (id == R.id.btn_login) {
            // With the policy unchecked, login is reached only through the dialog's agree button.
            if (cbPolicy.isChecked()) {
                login();
            } else {//显示隐私协议弹框
                showAgreeDialog();
            }
        }
    }

    private void login() {
        // The network check comes before the loading dialog is shown, so going offline never
        // leaves a spinner on screen.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        //账号密码登录，flag为true
        final String email = etEmail.getText().toString();
        final String password = etPass.getText();


        // The dialog cannot be cancelled by the user; the callback dismisses it first for every
        // result code.
        lmsLoadDialog.setCancelable(false);
        lmsLoadDialog.show();
        UMEventUtils.INSTANCE.setDCEvent("Event_Clicklogin");
        LMS.getInstance().loginNew(email, password, true, bean -> {
            lmsDialogDismiss();
            // Code 2000 is success, 1111 is only logged and keeps the screen open, and any other
            // code is a failure.
            if (bean.code == 2000) {
                TLog.i("bcf", "loginNew SUCCESS");
                TToast.shortToast(this, R.string.lms_tip_login_successful);
                UMEventUtils.INSTANCE.onEvent(DoiLoginForPwActivity.this, "Event_LoginSuc");
                TLog.i("bcf", getClass().getSimpleName() + "mIsRemember==" + cbPassword.isChecked());
                // The remember choice is taken from the checkbox at the moment of success.
                SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, cbPassword.isChecked());
                UMEventUtils.INSTANCE.setDCEvent("Event_LoginSuc");
                SPUtils.getInstance(this).put("APP_ACCOUNT", email);

                finishActivity();
            } else if (bean.code == 1111) {
                TLog.i("bcf", "二次验证");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("Email", email);
                UMEventUtils.INSTANCE.onEventObject(DoiLoginForPwActivity.this, "Event_LoginFail", map);
                UMEventUtils.INSTANCE.setDCEvent("Event_LoginFail", "Email", email);
                // A failed login clears the remember flag, so the next initLoginInfo will not
                // prefill the password.
                SPUtils.getInstance(DoiLoginForPwActivity.this).put(Config.KEY_REMEMBER_PASSWORD, Boolean.FALSE);
                // getResString maps the result code to a message; an empty result falls back to
                // the generic request-failure text.
                String msg = StringUtils.getResString(this, bean.code);
                TToast.shortToast(this, TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg);
            }
        }, null);
    }

    @Override
    public void setListener() {
        super.setListener();
        tvForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing spaces calls setText, which fires this watcher again; that inner pass
                // finds no spaces and validates, then the outer pass validates the same stripped
                // text.
                String email = etEmail.getText().toString();
                if (!TextUtils.isEmpty(email) && email.contains(" ")) {
                    email = email.replaceAll(" ", "");
                    etEmail.setText(email);
                    etEmail.setSelection(email.length());
                }
                if (StringUtils.isEmpty(email) || (!StringUtils.isEmail(email))) {
                    isEmail = false;
                    // The error text is shown only for a non-empty invalid email; an empty field
                    // hides it.
                    tvError.setVisibility(!StringUtils.isEmpty(email) ? View.VISIBLE : View.GONE);
                } else {
                    isEmail = true;
                    tvError.setVisibility(View.GONE);
                }
                updateLoginView();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPass.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a password of only spaces counts as empty and disables
                // login.
                String password = s.toString().trim();
                if (!StringUtils.isEmpty(password)) {
                    isPassWord = true;
                } else {
                    isPassWord = false;
                }
                updateLoginView();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // A touch on the root hides the keyboard, then defers to the activity's own touch
        // handling.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);

        });

        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the welcome text 10 times within 2 seconds opens the system settings
                if (LMS.mLoginType == 3) {
                    // Shifts the window left and stores the new tap last; settings open only when
                    // the oldest of the ten taps is no more than 2000 ms old, for example taps
                    // from 0 to 1800 ms, and only when mLoginType is 3.
                    System.arraycopy(mClickHints, 1, mClickHints, 0, mClickHints.length - 1);
                    mClickHints[mClickHints.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mClickHints[0] <= 2000) {
                        startActivity(new Intent("android.settings.SETTINGS"));
                    }
                }
            }
        });
    }

    private void updateLoginView() {
        // Login is enabled only when both the email and password flags are true.
        if (!isEmail || !isPassWord) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    private void showAgreeDialog() {
        // The dialog is built once and reused on later taps.
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = new AgreePrivacyDialog(DoiLoginForPwActivity.this);
            agreePrivacyDialog.setAgreeMessage(view -> {
                ClickStatement(view);
            });

            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), view -> {
                // login runs before the checkbox is set, and it returns early when offline, but
                // the checkbox is still checked and the dialog dismissed.
                login();
                cbPolicy.setChecked(true);
                agreePrivacyDialog.dismiss();
            });
        }
        agreePrivacyDialog.show();
    }

    @Override
    public void onDestroy() {

        // Removes the receiver added in registerBroadcastReceiver before the base teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        TLog.e("bcf", "注册成功广播销毁");
        super.onDestroy();
    }

    private void registerBroadcastReceiver() {
        TLog.e("bcf", "注册成功广播注册");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Closing on this broadcast drops the login screen once registration has completed in
            // another screen.
            if (action.equals(Config.ACTION_BROADCAST_REGISTER_SUCCESS)) {
                TLog.e("bcf", "接收到注册成功广播");
                finish();
            }


        }
    };

    public void gotoRegisterActivity() {
        Intent intent = new Intent(this, DoiRegisterActivity.class);
        intent.putExtra("TYPE", 1);
        intent.putExtra("email", etEmail.getText().toString());
        startActivity(intent);
    }

    public void updateColor() {

        // Applies the configured colours and drawables to the background, texts, button, inputs
        // and both checkboxes.
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 0);

        ConfigurationUtilsKt.updateTextColor(tvWelcome);

        ConfigurationUtilsKt.updateHintTextColor(tvWelcomeHint);

        ConfigurationUtilsKt.updateTextSecondaryColor(tvForget);

        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);

        ConfigurationUtilsKt.updateEditTextBg(true, etEmail);

        ConfigurationUtilsKt.updatePassEditBg(etPass);

        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPolicy);

        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPassword);

        // cbPassword's text colour is set directly from ColorUtil.textColor.
        cbPassword.setTextColor(ContextCompat.getColor(this, ColorUtil.textColor));

    }
}
