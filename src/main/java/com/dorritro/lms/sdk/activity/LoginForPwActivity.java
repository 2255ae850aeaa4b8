/*
 * Runs an email-and-password sign-in screen that also offers Google sign-in, and asks for privacy
 * consent before any sign-in starts. initView finds the views, themes them, registers a local
 * broadcast receiver and fills the fields from stored values. setListener adds text watchers that
 * keep the isEmail and isPassWord flags current, and the login button is enabled only while both
 * are true. Taps on login, Google or Facebook go through the policy checkbox or the agreement
 * dialog. login() calls LMS.loginNew and branches on the result code, while the Google path gets
 * an ID token through mActivityLauncher and passes it to quickLogin, which can lead to
 * showExistDialog and quickLoginAgin. setListener uses views that initView assigns, so initView
 * has to run first.
 */
package com.dorritro.lms.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.GoogleUtils;
import com.dorritro.lms.sdk.utils.InputFilterUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * onClick handles all six clickable views that setListener registers, telling them apart by view
 * id.
 */
public class LoginForPwActivity extends LmsBaseActivity implements View.OnClickListener {
    private EditText etEmail;
    private PasswordEditText etPass;
    private Button btnLogin;
    private ConstraintLayout mRlRoot;
    private ImageView ivGg, ivFb, ivDelete;
    private TextView tvForget, tvError;
    private TextView tvWelcome, tvWelcomeHint, tvVerification;
    private ConstraintLayout clEmail;
    private CheckBox cbPolicy, cbPassword;
    /**
     * Both flags must be true for btnLogin to be enabled. initLoginInfo sets them for prefilled
     * text, the text watchers update them, and updateLoginView reads them.
     */
    private boolean isEmail = false, isPassWord = false;
    /**
     * Built on the first showAgreeDialog call and reused on later calls, so its agree listener is
     * attached only once.
     */
    private AgreePrivacyDialog agreePrivacyDialog;

    private void announce(CharSequence message) {
        // Falls back to the window's decor view while mRlRoot is still null, before initView has
        // assigned it.
        View announceView = mRlRoot == null ? getWindow().getDecorView() : mRlRoot;
        AccessibilityAnnounceUtil.announce(announceView, message);
    }

    /**
     * Tells the agreement dialog which sign-in to run once the user agrees. TYPE_PHONE stands for
     * the email and password button.
     */
    private final int TYPE_PHONE = 0, TYPE_GG = 1, TYPE_FB = 2;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginForPwActivity.class);
        // An Activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so this
        // helper works with any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void gotoRegisterActivity() {
        Intent intent = new Intent(LoginForPwActivity.this, RegisterActivity.class);
        // TYPE 1 marks the sign-up entry. onClick sends TYPE 4 to the same activity for
        // forgot-password, and both pass on the email typed so far.
        intent.putExtra("TYPE", 1);//点击注册菜单
        intent.putExtra("email", etEmail.getText().toString());
        startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setRightText(R.string.lms_app_sign_up, v -> gotoRegisterActivity());

        TLog.i("bcf", "startActivity==LoginForPwActivity");
        etEmail = findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        btnLogin = findViewById(R.id.btn_login);
        mRlRoot = findViewById(R.id.rl_root);

        cbPolicy = findViewById(R.id.cb_policy);
        cbPassword = findViewById(R.id.cb_remember_password);
        clEmail = findViewById(R.id.cl_email);
        tvForget = findViewById(R.id.tv_forget);
        tvError = findViewById(R.id.tv_error);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvWelcomeHint = findViewById(R.id.tv_welcome_hint);
        ivFb = findViewById(R.id.iv_facebook);
        ivGg = findViewById(R.id.iv_google);
        ivDelete = findViewById(R.id.iv_delete);
        tvVerification = findViewById(R.id.tv_verification);

        tvWelcome.setText(getString(R.string.welcome_use_app, SystemUtil.getAppName(mContext)));
        // An app type of 1 gets the neutral hint. Any other type gets the login welcome text
        // joined to the account-selection text.
        if (LMS.getInstance().getAppType() == 1) {
            tvWelcomeHint.setText(getString(R.string.login_welcome_neutral));
        } else {
            tvWelcomeHint.setText(getString(R.string.login_welcome) + ", " + getString(R.string.lms_selectAccount_bottom_spec));
        }
        etEmail.setFilters(InputFilterUtil.getNoSpaceFilter(120));

        // Registered here and unregistered in onDestroy. This keeps the receiver tied to this
        // activity's lifetime.
        registerBroadcastReceiver();
        updateColor();
        TextView tvPolicy = findViewById(R.id.tv_policy);
        updatePolicy(tvPolicy);
        initA11y();
        // If setListener runs after initView, the prefilled text goes in before any watcher
        // exists. That is why initLoginInfo sets isEmail and isPassWord itself.
        initLoginInfo();
    }

    private void initA11y() {
        etEmail.setContentDescription(getString(R.string.sign_email));
        etPass.setContentDescription(getString(R.string.login_hint_password));
        ivDelete.setContentDescription(getString(R.string.lms_a11y_clear_input));
        cbPassword.setContentDescription(getString(R.string.lms_login_remember));
        cbPolicy.setContentDescription(getString(R.string.lms_login_privacy_and_agreement));
        // The polite live region has the error text spoken when it changes. handleEmailChanged
        // also announces it when it first appears.
        tvError.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        tvError.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    private void initLoginInfo() {
        try {

            String preEmail = (String) SPUtils.getInstance(this).get("EMAIL");

            // A stored email is used only if it is non-empty, is not the literal string "null",
            // and passes StringUtils.isEmail. Otherwise the field stays empty and isEmail stays
            // false.
            if (!StringUtils.isEmpty(preEmail) && !preEmail.equals("null") && StringUtils.isEmail(preEmail)) {
                etEmail.setText(preEmail);
                isEmail = true;
            }
            // If the register-success extra is present, the password is taken from the decoded
            // "PASS" value, and only when the extra is true. If the extra is absent, the
            // remembered-password path below runs. mIsRemember is loaded only in that second path.
            if (getIntent().hasExtra(Config.KEY_REGISTER_SUCCESS)) {
                if (getIntent().getBooleanExtra(Config.KEY_REGISTER_SUCCESS, false)) {

                    String encryPass = (String) SPUtils.getInstance(mContext).get("PASS");
                    String localPsd = Encryption.decodeKey(encryPass);
                    etPass.setText(localPsd);
                    isPassWord = true;
                }
            } else {
                mIsRemember = (boolean) SPUtils.getInstance(this).get(Config.KEY_REMEMBER_PASSWORD, false);
                TLog.i("bcf", this.getClass().getSimpleName() + "mIsRemember==" + mIsRemember);
                if (mIsRemember) {
                    // Looks up the remembered password by the stored email. savePwd writes it with
                    // saveAesPsd under the email that was used to log in.
                    String pwd = LMS.getInstance().getAesPsd(preEmail);
                    if (!TextUtils.isEmpty(pwd)) {
                        etPass.setText(pwd);
                        isPassWord = true;
                    }
                }
            }
            // The checkbox starts from mIsRemember. After that, its change listener in setListener
            // keeps mIsRemember in step with it.
            cbPassword.setChecked(mIsRemember);
            updateLoginView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLoginView() {
        // For example, a valid email with an empty or all-space password leaves the button
        // disabled.
        boolean isClickable = isEmail && isPassWord;
        btnLogin.setEnabled(isClickable);
    }

    private void registerBroadcastReceiver() {
        TLog.e("bcf", "注册成功广播注册");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * When registration succeeds elsewhere, this screen receives the local broadcast and closes
     * itself.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Guards against intents with no action, since equals is called on the action string.
            if (action == null) return;
            if (action.equals(Config.ACTION_BROADCAST_REGISTER_SUCCESS)) {
                TLog.e("bcf", "接收到注册成功广播");
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        TLog.e("bcf", "注册成功广播销毁");
        super.onDestroy();
    }

    private void loginForFb() {
    }

    /**
     * registerForActivityResult has to run before the activity is started, which is why this is a
     * field initializer. Every result first dismisses the loading dialog that loginForGg showed.
     */
    private final ActivityResultLauncher<Intent> mActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                lmsDialogDismiss();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                    handleSignInResult(task);
                } else {
                    // On a failed or cancelled result, the task still holds an ApiException, and
                    // its status code is logged before the failure toast.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                    try {
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                    } catch (ApiException e) {
                        TLog.i("bcf", "statusCode=" + e.getStatusCode());
                    }
                    ToastUtils.showShort(R.string.lms_authorization_failure);
                }

            });

    private void loginForGg() {
        // If Google Play services are not usable, only a toast is shown, and no loading dialog or
        // sign-in intent is started.
        int googleAvaj = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (googleAvaj != ConnectionResult.SUCCESS) {
            //初始化启动googlePlay错误
            ToastUtils.showShort(R.string.lms_google_play_not_support);
        } else {
            // Shown before launching the sign-in intent. The mActivityLauncher callback dismisses
            // it whatever the outcome.
            lmsLoadDialog.show();
            Intent signInIntent = GoogleUtils.getInstance().getGoogleSignInClient(this).getSignInIntent();
            mActivityLauncher.launch(signInIntent);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException if sign-in failed. On success the ID token goes to
            // quickLogin with type 5, which is passed on unchanged, including into quickLoginAgin
            // through showExistDialog.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            quickLogin(account.getIdToken(), 5);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            TLog.e("bcf", "signInResult:failed code=" + e.getStatusCode());
            TLog.e("bcf", "signInResult:failed msg=" + e.getMessage());
            // The exception message is shown to the user as a toast as well as logged.
            ToastUtils.showShort(e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_forget) {//忘记密码
            Intent intent = new Intent(LoginForPwActivity.this, RegisterActivity.class);
            intent.putExtra("TYPE", 4);//点击忘记密码
            intent.putExtra("email", etEmail.getText().toString());
            startActivity(intent);
        } else if (view.getId() == R.id.iv_google) {//gg登录
            // Each sign-in action goes ahead only if the policy box is ticked. Otherwise the
            // agreement dialog opens with that action's type, so agreeing continues the same
            // action.
            if (cbPolicy.isChecked()) {
                loginForGg();
            } else {
                showAgreeDialog(TYPE_GG);
            }

        } else if (view.getId() == R.id.iv_facebook) {//fb登录
            if (cbPolicy.isChecked()) {
                loginForFb();
            } else {
                showAgreeDialog(TYPE_FB);
            }
        } else if (view.getId() == R.id.btn_login) {//登录
            if (cbPolicy.isChecked()) {
                login();
            } else {
                showAgreeDialog(TYPE_PHONE);
            }

        } else if (view.getId() == R.id.iv_delete) {
            // Clearing the text fires the email watcher, which hides the error and disables the
            // login button.
            etEmail.setText("");
            announce(getString(R.string.lms_a11y_clear_input));

        } else if (view.getId() == R.id.tv_verification) {//验证码登录
            // Closes this screen, going back to whatever activity is below it.
            finish();
        }
    }

    /**
     * Written by initLoginInfo and by the checkbox listener, and read by savePwd to decide whether
     * the password is stored.
     */
    public boolean mIsRemember = false;

    private void login() {
        // The network check comes before the loading dialog, so no dialog is left open while
        // offline.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        UMEventUtils.INSTANCE.setDCEvent("Event_Clicklogin");
        // Made non-cancellable so it can't be closed while the request is pending. The callback
        // dismisses it.
        lmsLoadDialog.setCancelable(false);
        lmsLoadDialog.show();
        String email = etEmail.getText().toString();
        String password = etPass.getText();
        // The value from getLocalPsd is both sent to loginNew and, after a successful login,
        // passed to savePwd. The stored form therefore matches what was sent.
        String aesPsd = LMS.getInstance().getLocalPsd(email, password);
        LMS.getInstance().loginNew(email, aesPsd, cbPassword.isChecked(), true, loginBean -> {
            lmsDialogDismiss();
            // Code 2000 is the success branch. Every other code counts as a failure and clears the
            // stored remember flag.
            if (loginBean.code == 2000) {
                TLog.i("bcf", "loginNew SUCCESS");
                savePwd(email, aesPsd);
                TToast.shortToast(this, R.string.lms_tip_login_successful);

                UMEventUtils.INSTANCE.onEvent(this, "Event_LoginSuc");

                TLog.i("bcf", this.getClass().getSimpleName() + "mIsRemember==" + cbPassword.isChecked());
                // The remember flag is saved from the checkbox only on success. It is reset to
                // false on failure, so a failed login stops the next visit from prefilling the
                // password.
                SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, cbPassword.isChecked());
                SPUtils.getInstance(this).put(Config.KEY_LOGIN_PAGE, Config.password_login);
                UMEventUtils.INSTANCE.setDCEvent("Event_LoginSuc");
                finishActivity();
            } else {
                Map<String, String> param = new HashMap<>();
                param.put("Email", email);
                UMEventUtils.INSTANCE.onEventObject(this, "Event_LoginFail", param);
                UMEventUtils.INSTANCE.setDCEvent("Event_LoginFail", "Email", email);

                SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, false);

                // For code 60002 with data, remainTryTimes picks the message. Above 3 it shows the
                // mapped error text. At 3 or below it shows a long tip formatted with the count,
                // for example 2.
                if (loginBean.code == 60002 && !TextUtils.isEmpty(loginBean.data)) {
                    JSONObject jsonObject = JSON.parseObject(loginBean.data);
                    Integer times = jsonObject.getInteger("remainTryTimes");
                    if (times > 3) {
                        String errorText = StringUtils.getResString(this, loginBean.code);
                        TToast.shortToast(this, TextUtils.isEmpty(errorText) ?
                                getString(R.string.lms_request_fail) : errorText);
                    } else {
                        String tipsText = com.blankj.utilcode.util.StringUtils.format(getString(R.string.lms_login_pwd_error_ins_tips_new), times);
                        TToast.longToast(this, TextUtils.isEmpty(tipsText) ?
                                getString(R.string.lms_request_fail) : tipsText);
                    }


                } else if (loginBean.code == 60572 && !TextUtils.isEmpty(loginBean.data)) {
                    JSONObject jsonObject = JSON.parseObject(loginBean.data);
                    Integer timestamp = jsonObject.getInteger("lockTimeSeconds");
                    // Seconds are rounded up to whole minutes. For example, 61 gives ceil(1.017) =
                    // 2, 120 gives 2, and 0 gives 0.
                    int minutes = (int) Math.ceil(timestamp / 60.0);
                    String tipsText = getString(R.string.lms_account_locked_tips, minutes);
                    showLockDialog(tipsText);
                } else {
                    // getResString maps the code to text. If the text is empty, the generic
                    // request-failure string is used.
                    String errorText = StringUtils.getResString(this, loginBean.code);
                    TToast.shortToast(this, TextUtils.isEmpty(errorText) ?
                            getString(R.string.lms_request_fail) : errorText);
                }

            }
        }, null);
    }

    private void savePwd(String email, String password) {
        TLog.w("bcf", "--savePwd--isRemember=" + mIsRemember);
        // The remember key is built from the value stored under "EMAIL" at the time of the call.
        // The password itself is saved under the email argument.
        String preEmail = (String) SPUtils.getInstance(this).get("EMAIL");

        SPUtils.getInstance(mContext).put("remember_pwd" + preEmail, mIsRemember);
        if (mIsRemember) {
            LMS.getInstance().saveAesPsd(email, password);
        }
    }

    @Override
    public int setLayoutResID() {
        // Logs the click event each time the base class asks for the layout.
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        return R.layout.activity_login_for_password;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        ivGg.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both onTextChanged and afterTextChanged check the same text. The second call
                // gives the same flags and does not announce again, because the error is already
                // visible by then.
                handleEmailChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s == null ? "" : s.toString();
                handleEmailChanged(email);
            }
        });
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is trimmed only for this check, so an all-space entry disables the
                // button. login() sends the untrimmed text.
                String pass = s == null ? "" : s.toString().trim();
                boolean isNoPass = StringUtils.isEmpty(pass);
                isPassWord = !isNoPass;
                updateLoginView();
            }
        });
        mRlRoot.setOnTouchListener((v, event) -> {
            // Closes the soft keyboard on a touch outside the inputs, then hands the event to the
            // activity's onTouchEvent.
            inputClose(v);
            return onTouchEvent(event);
        });
        // The clear icon shows only while the email field has focus.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> ivDelete.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
        cbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> mIsRemember = isChecked);
    }

    private void handleEmailChanged(CharSequence s) {
        // The error shows only for non-empty text that StringUtils.isEmail rejects. Empty text
        // hides it and leaves isEmail false.
        String email = s == null ? "" : s.toString().trim();
        boolean isNoEmail = StringUtils.isEmpty(email);
        isEmail = !isNoEmail && StringUtils.isEmail(email);
        boolean showError = !isEmail && !isNoEmail;
        // Announces only when the error goes from hidden to visible, so typing more invalid
        // characters does not repeat it.
        boolean shouldAnnounce = showError && tvError.getVisibility() != View.VISIBLE;
        tvError.setVisibility(showError ? View.VISIBLE : View.GONE);
        if (shouldAnnounce) {
            announce(tvError.getText());
        }
        updateLoginView();
    }

    //快速登录
    private void quickLogin(String token, int type) {
        // Privacy consent is stored before the network check, so it is recorded even when the call
        // is then refused for being offline.
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        LMS.getInstance().quickLogin(token, type, null, true, new ILoginCallback() {
            @Override
            public void callback(LoginBean bean) {
                lmsDialogDismiss();
                // On 2000 it marks the Google login and records the login page. Code 60511 opens
                // showExistDialog, which offers to retry with quickLoginAgin.
                if (bean.code == 2000) {
                    TToast.shortToast(LoginForPwActivity.this, R.string.lms_tip_login_successful);
                    UMEventUtils.INSTANCE.onEvent(LoginForPwActivity.this, "Event_LoginSuc");
                    GoogleUtils.getInstance().setGoogleLogin(true);
                    SPUtils.getInstance(LoginForPwActivity.this).put(Config.KEY_LOGIN_PAGE, Config.password_login);
                    finishActivity();
                } else if (bean.code == 60508) {
                    TToast.shortToast(LoginForPwActivity.this, getString(R.string.http_code_z60508, ""));
                } else if (bean.code == 60511) {
                    showExistDialog(token, type);
                } else {
                    String errorText = StringUtils.getResString(LoginForPwActivity.this, bean.code);
                    TToast.shortToast(LoginForPwActivity.this, TextUtils.isEmpty(errorText) ?
                            getString(R.string.lms_request_fail) : errorText);
                }
            }
        });

    }

    //快速登录 可关联账号
    private void quickLoginAgin(String token, int type) {
        // Follows the same flow as quickLogin but calls quickLoginAgain. Code 60508 here shows the
        // authorization-failure text, and 60511 can open the exist dialog again.
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        LMS.getInstance().quickLoginAgain(token, type, null, true, new ILoginCallback() {
            @Override
            public void callback(LoginBean bean) {
                lmsDialogDismiss();
                if (bean.code == 2000) {
                    TToast.shortToast(LoginForPwActivity.this, R.string.lms_tip_login_successful);
                    UMEventUtils.INSTANCE.onEvent(LoginForPwActivity.this, "Event_LoginSuc");
                    GoogleUtils.getInstance().setGoogleLogin(true);
                    SPUtils.getInstance(LoginForPwActivity.this).put(Config.KEY_LOGIN_PAGE, Config.password_login);
                    finishActivity();
                } else if (bean.code == 60508) {
                    TToast.shortToast(LoginForPwActivity.this, getString(R.string.lms_authorization_failure));
                } else if (bean.code == 60511) {
                    showExistDialog(token, type);
                } else {
                    String errorText = StringUtils.getResString(LoginForPwActivity.this, bean.code);
                    TToast.shortToast(LoginForPwActivity.this, TextUtils.isEmpty(errorText) ?
                            getString(R.string.lms_request_fail) : errorText);
                }
            }
        });
    }

    /**
     * Uses the views that initView assigned just before, so it must not run earlier. Colors and
     * drawables come from ColorUtil and ConfigurationUtilsKt.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 0);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvWelcomeHint);
        ConfigurationUtilsKt.updateTextSecondaryColor(tvForget, tvVerification);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);
        ConfigurationUtilsKt.updateEditTextBg(false, etEmail);
        ConfigurationUtilsKt.updatePassEditBg(etPass);
        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPolicy);
        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPassword);
        ConfigurationUtilsKt.updateLinearBg(clEmail);
        cbPassword.setTextColor(ContextCompat.getColor(this, ColorUtil.textColor));
        ivFb.setImageResource(ColorUtil.fbDrawable);
        ivGg.setImageResource(ColorUtil.ggDrawable);
        ivDelete.setImageResource(ColorUtil.clearDrawable);
    }

    /**
     * Holds one of the TYPE constants. Any value other than TYPE_PHONE or TYPE_GG falls through to
     * loginForFb.
     */
    private int agreeType;
    private void showAgreeDialog(int type) {
        // Stored before the dialog is reused, so its agree button runs the login that asked this
        // time, not the one from when the listener was built.
        agreeType = type;
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = new AgreePrivacyDialog(this);
            agreePrivacyDialog.setAgreeMessage(this::ClickStatement);
            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), v -> {
                if (agreeType == TYPE_PHONE) {
                    login();
                } else if (agreeType == TYPE_GG) {
                    loginForGg();
                } else {
                    loginForFb();
                }
                // Ticks the policy box after starting the chosen sign-in, so later taps skip the
                // dialog.
                cbPolicy.setChecked(true);
                agreePrivacyDialog.dismiss();
            });
        }
        agreePrivacyDialog.show();
        announce(getString(R.string.lms_login_privacy_and_agreement));
    }

    private void showExistDialog(String token, int type) {
        // A new dialog is built on each call. Cancel signs out of the Google client and clears the
        // Google login flag, and confirm retries with the same token and type.
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setMessage(getString(R.string.lms_email_has_bind_tip));
        dialog.setLeftListener(R.string.lms_app_cancel, view -> {
            GoogleUtils.getInstance().getGoogleSignInClient(mContext).signOut();
            GoogleUtils.getInstance().setGoogleLogin(false);
            dialog.dismiss();
        });
        dialog.setRightListener(R.string.app_confirm, view -> {
            quickLoginAgin(token, type);
            dialog.dismiss();
        });
        // If the dialog is cancelled instead of answered with a button, the whole activity
        // finishes.
        dialog.setCancelListener(dialog1 -> finish());
        dialog.show();
        announce(getString(R.string.lms_email_has_bind_tip));
    }

    private void showLockDialog(String message) {
        // The only button just dismisses the dialog. Cancelling it through the cancel listener
        // finishes the activity.
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setTitle(R.string.lms_account_locked_title);
        dialog.setMessage(message);
        dialog.setRightListener(R.string.app_confirm, view -> {
            dialog.dismiss();
        });
        dialog.setCancelListener(dialog1 -> finish());
        dialog.show();
        // Title and message are announced together, so screen-reader users hear both the lock
        // notice and the minutes left.
        announce(getString(R.string.lms_account_locked_title) + "，" + message);
    }

}
