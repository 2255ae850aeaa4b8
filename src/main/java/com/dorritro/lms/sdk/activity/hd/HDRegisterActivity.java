/*
 * Drives one screen that serves three account flows, chosen by the "TYPE" intent extra: 1 signs
 * up, 4 resets a forgotten password, and 2 changes the signed-in user's password. Text watchers on
 * the email, password, confirmation and code fields each set a validity flag, and check() enables
 * the submit button only when all four flags are true. The get-code button sends a verification
 * email and then starts a one-second countdown on a Handler. Submitting calls register, forgetPass
 * or updatePassword on the LMS singleton. A local broadcast receiver closes this screen once any
 * reset succeeds.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.NoSpaceFilter;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

public class HDRegisterActivity extends LmsBaseActivity {
    private PasswordEditText etPass, etConfirmPass;
    private EditText etEmail,etCode;
    private LinearLayout llHint,llDelete,llEditArea,llPolicy;
    /**
     * Validity flags set by the text watchers and read by check(); isCode is declared further
     * down.
     */
    private boolean isEmail = false, isPassword = false, isConfirmPass = false;
    private Button btnLogin;
    /**
     * Flow selector read from the "TYPE" extra in initData: 1 sign-up, 2 change password, 4
     * forgotten password. The default is 1.
     */
    private int type = 1;
    private TextView tvConfirmPas,tvCode,tvErrorEmail;
    private CheckBox cbPolicy;
    private TextView tvPolicy = null;
    private AgreePrivacyDialog agreePrivacyDialog;
    private View viewDot1,viewDot2;
    private NestedScrollView mSvView;
    private VciClassicDialog classicDialog;
    private LmsHelpDialog mHelpDialog;
    private LmsLoadDialog mLoadDialog;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_register_for_ad800;
    }

    /**
     * Runs after initView, since it uses the views found there. Any other TYPE value leaves the
     * titles, hints and button text as the layout defines them.
     */
    @Override
    public void initData() {
        super.initData();
        type = getIntent().getIntExtra("TYPE", 1);
        String loginEmail = getIntent().getStringExtra("email");
        if (type == 1) {
            setTitle(getString(R.string.lms_app_sign_up));
            UMEventUtils.INSTANCE.setDCEvent("Event_RegisterPage");
            etPass.setHintText(getString(R.string.hint_login_password));
            etConfirmPass.setHintText(getString(R.string.lms_input_password_again));
            llPolicy.setVisibility(View.VISIBLE);
            btnLogin.setText(R.string.lms_app_sign_up);
            // Only the sign-up and forgot flows accept a prefilled email. The forgot flow gets one
            // when updateClassicDialog relaunches this screen.
            initLoginInfo(loginEmail);
        } else if (type == 4) {
            setTitle(getString(R.string.lms_login_forgotten));
            UMEventUtils.INSTANCE.setDCEvent("Event_ForgetPage");
            etPass.setHintText(getString(R.string.hint_login_password));
            etConfirmPass.setHintText(getString(R.string.lms_input_password_again));
            llPolicy.setVisibility(View.INVISIBLE);
            btnLogin.setText(R.string.lms_app_confirm);
            initLoginInfo(loginEmail);
        } else if (type == 2) {
            setTitle(getString(R.string.person_change_password));
            etPass.setHintText(getString(R.string.lms_person_new_password));
            etConfirmPass.setHintText(getString(R.string.lms_person_new_password2));
            llPolicy.setVisibility(View.INVISIBLE);
            btnLogin.setText(R.string.lms_app_confirm);
            // Change-password mode fixes the email to the current login name. Focus is turned off,
            // and the email watcher hides the clear button in this mode.
            etEmail.setText(LMS.getInstance().getLoginName());
            etEmail.setFocusable(false);
        }
    }

    /**
     * Applies the themed look of the get-code button, the policy checkbox drawable and the
     * show/hide icons of both password fields.
     */
    public  void updateColor() {
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode,false);
        cbPolicy.setButtonDrawable(ColorUtil.checkBoxDrawable);
        etPass.setImgOpenAndShutResource(R.mipmap.password_open_ad800,R.mipmap.password_shut_ad800);
        etConfirmPass.setImgOpenAndShutResource(R.mipmap.password_open_ad800,R.mipmap.password_shut_ad800);

    }

    //传入的邮箱自动填充到输入框，并校验格式
    private void initLoginInfo(String loginEmail) {
        if (TextUtils.isEmpty(loginEmail)){
            return;
        }

        etEmail.setText(loginEmail);
        if (!StringUtils.isEmail(loginEmail)) {
            tvErrorEmail.setVisibility(View.VISIBLE);
        } else {
            isEmail = true;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mLoadDialog = new LmsLoadDialog(this);
        etEmail = findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        etConfirmPass = findViewById(R.id.et_confirm_pass);
        etCode = findViewById(R.id.et_code);
        btnLogin = findViewById(R.id.btn_login);
        llHint = findViewById(R.id.ll_hint);
        tvConfirmPas = findViewById(R.id.tv_confirm_pas);
        tvCode = findViewById(R.id.tv_code);
        tvErrorEmail = findViewById(R.id.tv_eroremail);
        tvPolicy = findViewById(R.id.tv_policy);
        llEditArea = findViewById(R.id.ll_edit_area);
        mSvView = findViewById(R.id.sv);
        cbPolicy = findViewById(R.id.cb_policy);
        llDelete = findViewById(R.id.ll_delete);
        llPolicy = findViewById(R.id.ll_policy);
        viewDot1 = findViewById(R.id.view_dot1);
        viewDot2 = findViewById(R.id.view_dot2);
        // Caps the email at 120 characters and filters out spaces, so a pasted address cannot
        // carry blanks into the validation.
        etEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120),new NoSpaceFilter()});
        setRightText(R.string.lms_help_label, v -> {
            showHelpDialog();
        });
        // Policy text, colours and the broadcast receiver are set up once here. The receiver stays
        // registered until onDestroy removes it.
        updatePolicy(tvPolicy);
        tvPolicy.setFocusable(false);
        updateColor();
        registerBroadcastReceiver();
    }

    /**
     * These three flags are shared by the focus listeners and the keyboard listener. Each path can
     * then scroll the edit area whichever event comes first.
     */
    private boolean mCfPassEditFocus;
    private boolean mCodeEditFocus;
    private boolean mKeyboardIsShowing;

    @Override
    public void setListener() {
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        // A focused and enabled get-code button gets the focused background. Otherwise the themed
        // style is restored, passing true while the button is disabled during a countdown.
        tvCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && tvCode.isEnabled()) {
                tvCode.setBackgroundResource(R.drawable.shape_get_code_battery_focused_bg);
            } else {
                ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode, !tvCode.isEnabled());
            }
        });
        llDelete.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button is hidden for change-password, where the email cannot be
                // edited. In the other flows it shows whenever there is any text.
                if (type == 2){
                    llDelete.setVisibility(View.GONE);
                }else {
                    llDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
                String edit_text = s.toString().trim();
                // The address is trimmed before validation. Blank input clears both the error and
                // the flag, so an empty field shows no error but still keeps the button disabled.
                if (!StringUtils.isEmpty(edit_text)) {
                    if (!StringUtils.isEmail(edit_text)) {
                        tvErrorEmail.setVisibility(View.VISIBLE);
                        isEmail = false;
                    } else {
                        tvErrorEmail.setVisibility(View.GONE);
                        isEmail = true;
                    }
                }else {
                    tvErrorEmail.setVisibility(View.GONE);
                    isEmail = false;
                }
                check();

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
                // Both password watchers call the same method, so an edit to either field
                // re-checks the pair together.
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
                String edit_text = s.toString().trim();
                // A code counts as complete only at exactly four characters after trimming. For
                // example, "12345" or "123" both leave isCode false.
                if (4 == edit_text.length()){
                    isCode = true;
                    check();
                }else {
                    isCode = false;
                    check();
                }
            }
        });


        // Confirm-password focus shifts the edit area up 120 pixels, but only while the keyboard
        // is already up. Losing focus scrolls it back to the top.
        etConfirmPass.setOnFocusChangeListener((v, hasFocus) -> {
            mCfPassEditFocus = hasFocus;
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    llEditArea.scrollTo(0, 120);
                }
            } else {
                llEditArea.scrollTo(0, 0);
            }
        });
        etCode.setOnFocusChangeListener((v, hasFocus) -> {
            mCodeEditFocus = hasFocus;
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    llEditArea.scrollTo(0, 160);
                }
            } else {
                llEditArea.scrollTo(0, 0);
            }
        });
        // Covers the opposite order, where the field gains focus first and the keyboard appears
        // afterwards. Hiding the keyboard always resets the scroll.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (height > 0) {
                    if (mCfPassEditFocus) {
                        llEditArea.scrollTo(0, 120);
                    } else if (mCodeEditFocus) {
                        llEditArea.scrollTo(0, 160);
                    }
                    mKeyboardIsShowing = true;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mKeyboardIsShowing = false;
                llEditArea.scrollTo(0, 0);
            }
        });
        // Any touch on the scroll view runs inputClose on that view. It then passes the event to
        // the activity's onTouchEvent, whose result decides whether the touch is consumed.
        mSvView.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }
    protected boolean isCode = false;

    /**
     * The single gate for the submit button. All four flags must hold, so a valid password with an
     * empty code still keeps it disabled.
     */
    private void check() {
        btnLogin.setEnabled(isPassword && isConfirmPass && isEmail && isCode);
    }


    /**
     * Re-derives isPassword and isConfirmPass from both fields on every edit. The two indicator
     * views show the two rule checks separately: the first follows StringUtils.isMatchBit and the
     * second follows isMatchRules.
     */
    private void passWordIsCorrect() {
        String sPwd = etPass.getText();
        String sConfPwd = etConfirmPass.getText();

        // Both fields empty is handled first. It marks both rules failed and skips the
        // confirmation check.
        if (TextUtils.isEmpty(sPwd) && TextUtils.isEmpty(sConfPwd)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            viewDot1.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
            viewDot2.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
            return;
        }

        if (!TextUtils.isEmpty(sPwd)) {

           boolean isPassworksBit = StringUtils.isMatchBit(sPwd);
            boolean isMatchRules = StringUtils.isMatchRules(sPwd);
            if (isPassworksBit && isMatchRules) {
                isPassword = true;
                llHint.setVisibility(View.GONE);
                viewDot1.setBackgroundResource(R.mipmap.login_notice_pass_hd);
                viewDot2.setBackgroundResource(R.mipmap.login_notice_pass_hd);
            } else {
                isPassword = false;
                // A failing password also clears isConfirmPass and hides the mismatch text, so an
                // old match cannot keep the button enabled.
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);
                tvConfirmPas.setVisibility(View.GONE);
                if (!isPassworksBit) {
                    viewDot1.setBackgroundResource(R.mipmap.login_notice_wrong_hd);

                } else {
                    viewDot1.setBackgroundResource(R.mipmap.login_notice_pass_hd);
                }
                if (!isMatchRules) {
                    viewDot2.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
                } else {
                    viewDot2.setBackgroundResource(R.mipmap.login_notice_pass_hd);
                }
            }
        } else {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            tvConfirmPas.setVisibility(View.GONE);
            viewDot1.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
            viewDot2.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
        }

        // The confirmation is compared only once the password itself passes. The comparison is
        // exact, so "Abc12345" against "abc12345" shows the mismatch message.
        if (isPassword) {
            if (!TextUtils.isEmpty(sConfPwd)) {
                if (sPwd.equals(sConfPwd)) {
                    isConfirmPass = true;
                    tvConfirmPas.setVisibility(View.GONE);
                } else {
                    isConfirmPass = false;
                    btnLogin.setEnabled(false);
                    tvConfirmPas.setVisibility(View.VISIBLE);
                    tvConfirmPas.setText(R.string.http_code106);
                }
            } else {
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                tvConfirmPas.setVisibility(View.GONE);
            }

        }

        check();
    }

    /**
     * 60 works as the idle value. getVerCode only sends a code when the counter holds exactly 60,
     * and the runnable puts it back to 60 when the countdown ends.
     */
    public int mCountDown = 60;

    /**
     * A Handler made on the main thread, so the runnable can touch the views directly. onDestroy
     * removes pending posts to stop ticks after the screen closes.
     */
    public Handler mCountdownHandler = new Handler();

    private final Runnable mCountdownRunnable = new Runnable() {
        @Override
        @SuppressLint("DefaultLocale")
        public void run() {
            // Decrements before the check. The first run after a send goes from 60 to 59, shows
            // "59S" and schedules the next tick. The run that reaches 0 resets to 60 and
            // re-enables the button, so the labels read 59S down to 1S.
            if (--mCountDown > 0) {
                tvCode.setEnabled(false);
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                ConfigurationUtilsKt.updateGetCodeConfiguration(HDRegisterActivity.this, tvCode,true);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                ConfigurationUtilsKt.updateGetCodeConfiguration(HDRegisterActivity.this, tvCode,false);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
            }
        }
    };

    /**
     * Rejects an early tap with a toast showing the seconds left. Otherwise it checks the
     * connection and the email, then asks the server to send a code.
     */
    private void getVerCode() {
        //倒计时结束前不能重新发送验证码
        int countDown = mCountDown;
        if (countDown == 60) {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext,R.string.lms_setting_http_error);
                return;
            }
            String email = etEmail.getText().toString();

            if (TextUtils.isEmpty(email)) {
                TToast.shortToast(mContext,R.string.hint_email);
                return;
            }

            if (!StringUtils.isEmail(email)) {
                TToast.shortToast(mContext,R.string.lms_login_email_error_tip);
                return;
            }
            mLoadDialog.show();
            // The type string sent with the request matches the flow: "1" for sign-up, "4" for
            // forgot, and the default "2" for change password.
            String laungType = "2";
            if (type == 1) {
                UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickRegisterGetCode");
                laungType = "1";
            } else if (type == 4) {
                UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickForgetPasswordGetCode");
                laungType = "4";
            }
            LMS.getInstance().sendVerifyCode(email, laungType, new IResponseCallback() {
                @Override
                public void onResponse(String response) {
                    mLoadDialog.dismiss();
                    // The response is parsed as JSON and only its integer "code" is used. 2000 is
                    // treated as success here and in every other callback in this screen.
                    int code = JSON.parseObject(response).getIntValue("code");
                    if (2000 == code){
                        // Removing any pending tick before posting stops two countdown chains from
                        // running at once.
                        mCountdownHandler.removeCallbacks(mCountdownRunnable);
                        mCountdownHandler.post(mCountdownRunnable);
                        showSendDialog();
                        if (type == 1) {
                            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeSuc");
                        }else if (type == 4){
                            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeSuc");
                        }
                    }else if (60103 == code){
                        // 60103 opens the dialog built by updateClassicDialog instead of a toast.
                        // The email is still logged as a failed request.
                        updateClassicDialog();
                        setDcFail(email);
                    }else {
                        setDcFail(email);
                        String resString = StringUtils.getResString(mContext,code);
                        TToast.shortToast(mContext,resString);
                    }
                }

                @Override
                public void onFail(Exception e) {

                }

                @Override
                public void onFail(String msg, String code) {
                    setDcFail(email);
                    IResponseCallback.super.onFail(msg, code);
                    mLoadDialog.dismiss();
                    // An empty code falls back to "-500" for the text lookup.
                    TToast.shortToast(HDRegisterActivity.this, StringUtils.getResString(HDRegisterActivity.this,!TextUtils.isEmpty(code) ? code : "-500"));
                }
            });
        } else {
            TToast.shortToast(mContext,String.format(getResources().getString(R.string.count_down_tips), mCountDown));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code) {
            // getVerCode runs only when SystemUtil.isFastClick returns true for this view.
            if (SystemUtil.isFastClick(v)) getVerCode();
        } else if (v.getId() == R.id.btn_login) {
            // Change-password mode uses its own request. Sign-up and forgot share
            // registerAndResetPass, which splits on type again.
            if (type == 2){
                updatePassword();
            }else {
                registerAndResetPass();
            }

        } else if (v.getId() == R.id.ll_delete) {

            etEmail.setText("");
            // The flag is cleared directly, although the watcher fired by setText also clears it
            // and calls check().
            isEmail = false;
        }else if (v.getId() == R.id.iv_back){
            finish();
        } else if (v.getId() == R.id.tv_title) {
            finish();
        }

    }

    /**
     * The dialog is built once and reused. Its agree button ticks the policy box before retrying
     * registerAndResetPass, so the retry passes the policy check instead of opening the dialog
     * again.
     */
    private void agreePolicyDialog() {
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = new AgreePrivacyDialog(this);
            agreePrivacyDialog.setAgreeMessage(this::ClickStatement);
            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), view -> {
                cbPolicy.setChecked(true);
                //注册和修改密码
                registerAndResetPass();
                agreePrivacyDialog.dismiss();
            });
        }
        agreePrivacyDialog.show();
    }

    //修改密码
    private void updatePassword() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this,R.string.lms_setting_http_error);
            return;
        }
        String email = etEmail.getText().toString();
        String code = etCode.getText().toString();
        String pass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        lmsLoadDialog.show();
        LMS.getInstance().updatePassword(email, code, pass, confirmPass, 2, bean -> {
            // Every result goes to the SDK-wide registerCallback before it is handled here,
            // whether it succeeded or failed.
            LMS.getInstance().registerCallback(bean);
            if (bean.code == 2000){
                TToast.shortToast(this,R.string.lms_tip_password_changed_successfully);
                finish();
                LMS.getInstance().logout();
                LMS.getInstance().activityLogin();
            }else {
                lmsDialogDismiss();
                String resString = StringUtils.getResString(this,bean.code);
                TToast.shortToast(this,TextUtils.isEmpty(resString)?getString(R.string.lms_request_fail):resString);
            }
        });

    }


    //注册和修改密码
    private void registerAndResetPass() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext,R.string.lms_setting_http_error);
            return;
        }
        // The remember-password setting is turned on before the policy check. A sign-up stopped by
        // the policy dialog has therefore already changed it.
        SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD,true);
        String email = etEmail.getText().toString();
        String pwd = etPass.getText();
        String envCode = etCode.getText().toString();
        if (type == 1 && !cbPolicy.isChecked()) {
            agreePolicyDialog();
            return;
        }
        mLoadDialog.show();
        // Any type other than 1 takes the forgot-password branch below. onClick sends type 2
        // elsewhere, so in practice this means type 4.
        if (type == 1) {
            UMEventUtils.INSTANCE.onEvent(mContext,"Event_ClickRegister");
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickRegister");
            LMS.getInstance().register(email, pwd, envCode, new IRegisterCallback() {
                @Override
                public void callback(RegisterBean registerBean) {
                    mLoadDialog.dismiss();
                    if (registerBean.code == 2000) {
                        UMEventUtils.INSTANCE.onEvent(mContext,"Event_RegisterSuc");
                        UMEventUtils.INSTANCE.setDCEvent("Event_RegisterSuc");
                        TToast.shortToast(mContext,R.string.lms_tip_registered_successfully);
                        // The broadcast goes out before the login screen starts. The login screen
                        // is told through KEY_REGISTER_SUCCESS that it follows a successful
                        // sign-up.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_REGISTER_SUCCESS));
                        Intent intent = new Intent(HDRegisterActivity.this, HDLoginForPwActivity.class);
                        intent.putExtra(Config.KEY_REGISTER_SUCCESS, true);
                        startActivity(intent);
                        finish();
                    } else {
                        UMEventUtils.INSTANCE.onEvent(mContext,"Event_RegisterFail");
                        UMEventUtils.INSTANCE.setDCEvent("Event_RegisterFail");
                        errorCode(registerBean.code);
                    }
                }
            });
        } else {


            UMEventUtils.INSTANCE.onEvent(mContext,"Event_ClickForget");
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickForget");

            LMS.getInstance().forgetPass(email, envCode, pwd, new ICommonCallback() {
                @Override
                public void callback(CommonBean commonBean) {
                    mLoadDialog.dismiss();
                    int code = commonBean.code;
                    if (code == 2000) {
                        TToast.shortToast(mContext,R.string.lms_tip_password_changed_successfully);
                        // This receiver is registered in every instance of the screen, so the
                        // broadcast also closes an earlier instance. An example is the sign-up
                        // screen that opened this forgot flow through updateClassicDialog.
                        LocalBroadcastManager.getInstance(HDRegisterActivity.this).sendBroadcast(new Intent(Config.ACTION_BROADCAST_FORGET_SUCCESS));
                        finish();
                    } else {
                        errorCode(code);
                    }
                }
            });
        }
    }

    /**
     * Shared failure handler for sign-up and forgot. It treats 60103 the same way getVerCode does,
     * and otherwise shows the message for the code or a generic failure text.
     */
    private void errorCode(int code) {
        if (code == 60103){
            updateClassicDialog();
        }else {
            String resString = StringUtils.getResString(mContext,code);
            TToast.shortToast(mContext,TextUtils.isEmpty(resString)?getString(R.string.lms_request_fail):resString);
        }
    }

    /**
     * Type 1 logs a sign-up code failure. Every other type logs a forgot-password code failure,
     * with the email attached.
     */
    private void setDcFail(String email) {
        if (type == 1) {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeFail","Email",email);
        }else {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeFail","Email",email);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks would otherwise still run against this screen's views after it
        // is destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

    }

    private void showHelpDialog() {
        if (mHelpDialog == null) {
            mHelpDialog = new LmsHelpDialog(this);
        }
        mHelpDialog.show();
    }

    /**
     * Builds a new dialog each time and overwrites classicDialog. The right button opens a new
     * instance of this screen in forgot mode, carrying the current email. This instance stays open
     * until the reset broadcast closes it.
     */
    private void updateClassicDialog(){
        classicDialog = new VciClassicDialog(this);
        classicDialog.setMessage(getString(R.string.lms_forgot_hasRegist_tips));
        classicDialog.setLeftListener(R.string.lms_app_cancel,view -> {classicDialog.dismiss();});
        classicDialog.setRightListener(R.string.lms_login_forgotten,view -> {
            Intent intent = new Intent(HDRegisterActivity.this, HDRegisterActivity.class);
            intent.putExtra("TYPE",4);
            intent.putExtra("email",etEmail.getText().toString());
            startActivity(intent);
            classicDialog.dismiss();
        });

        classicDialog.show();
    }

    /**
     * Shares the classicDialog field with updateClassicDialog, so the field only ever holds the
     * most recently built dialog.
     */
    private void showSendDialog(){

        classicDialog = new VciClassicDialog(this);
        classicDialog.setMessage(getString(R.string.lms_send_email_tip));
        classicDialog.setRightListener(R.string.lms_app_confirm,view -> {classicDialog.dismiss();});
        classicDialog.show();
    }

    /**
     * Closes this screen when a password reset succeeds in any instance, including this one, which
     * has already called finish itself. Intents with no action are ignored.
     */
    private  final  BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Config.ACTION_BROADCAST_FORGET_SUCCESS)) {
                TLog.e("bcf","接收到找回密码成功广播");
                finish();
            }
        }
    };

    /**
     * Listens only for the reset-success action, through the app-local broadcast manager. The
     * register and update flows send nothing this receiver acts on.
     */
    private void registerBroadcastReceiver() {
        TLog.e("bcf","找回密码成功广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_FORGET_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

}
