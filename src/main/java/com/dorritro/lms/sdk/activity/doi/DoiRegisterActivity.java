/*
 * Drives one screen that either creates an account or resets a forgotten password, chosen by the
 * integer TYPE extra: 1 picks sign-up and 4 picks reset, which sets the captcha kind, the texts
 * and whether the policy row is shown. Text watchers on the email, password, confirm and code
 * fields set four validity flags, and check() enables the submit button only while all four are
 * true. The get-code link sends a captcha request and, on a 2000 reply, starts a once-per-second
 * countdown that keeps the link disabled. Submitting calls register or forgetPass on LMS, and
 * error codes become dialogs or toasts.
 */
package com.dorritro.lms.sdk.activity.doi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

/*
* 忘记密码
* 注册
* */
public class DoiRegisterActivity extends LmsBaseActivity implements View.OnClickListener {

    /**
     * Runs the countdown runnable; it is created with the activity, so posted steps run on that
     * thread's looper, and onDestroy removes pending steps.
     */
    public Handler mCountdownHandler = new Handler();
    /**
     * Seconds left on the get-code countdown; it rests at 60, is decremented before each display,
     * and is put back to 60 when the countdown ends.
     */
    public int mCountDown = 60;

    TextView tvWelcone, tvDesc, tvConfirmPas, tvPolicy, tvErrorEmail;
    EditText etEmail, etCode;
    PasswordEditText etPass, etConfirmPass;
    ConstraintLayout clPolicy;
    Button btnLogin;
    TextView tvCode;
    ImageView viewDot1, viewDot2;
    private LinearLayout llEmail, llCode, llHint;
    private LinearLayout rlEditArea;
    private LinearLayout llRoot;
    CheckBox cbPolicy;
    private LinearLayout llDelete;
    private ImageView ivDelete;
    private AgreePrivacyDialog agreePrivacyDialog;
    private VciClassicDialog classicDialog=null;

    /**
     * Set only from the TYPE extra in initData; most later branches test only for 1, so every
     * other value takes the reset path.
     */
    private int type = 0; // 1注册 4忘记密码
    /**
     * The four validity flags below are written by the text watchers and read together by check();
     * the submit button is enabled only when all are true.
     */
    private boolean isEmail = false;
    private boolean isPassword = false;
    private boolean isConfirmPass = false;
    protected boolean isCode = false;
    /**
     * The two focus flags and mKeyboardIsShowing are shared by the focus listeners and the
     * keyboard listener, so the edit area scrolls whichever of focus or keyboard comes first.
     */
    private boolean mCodeEditFocus;
    private boolean mKeyboardIsShowing;
    private boolean mCfPassEditFocus;
    /**
     * Chosen in initData from type, then passed by its value() to sendCaptcha.
     */
    private CaptchaCodeType captchaCodeType;
    private LmsHelpDialog mHelpDialog;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // The help dialog is built on the first tap and reused on later taps.
        setRightText(R.string.help_label, v -> {
            if (mHelpDialog == null) {
                mHelpDialog = new LmsHelpDialog(this);
            }
            mHelpDialog.show();
        });
        llRoot = findViewById(R.id.ll_root);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        etConfirmPass = (PasswordEditText) findViewById(R.id.et_confirm_pass);
        etCode = (EditText) findViewById(R.id.et_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        llHint = (LinearLayout) findViewById(R.id.ll_hint);
        llEmail = (LinearLayout) findViewById(R.id.lt);
        llCode = (LinearLayout) findViewById(R.id.lt3);
        tvWelcone = (TextView) findViewById(R.id.tv_welcone);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvConfirmPas = (TextView) findViewById(R.id.tv_confirm_pas);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvErrorEmail = (TextView) findViewById(R.id.tv_eroremail);
        tvPolicy = findViewById(R.id.tv_policy);
        rlEditArea = findViewById(R.id.rl_edit_area);
        mSvView = (ScrollView)findViewById( R.id.sv);
        cbPolicy = (CheckBox) findViewById(R.id.cb_policy);
        llDelete = (LinearLayout) findViewById(R.id.ll_delete);
        clPolicy = (ConstraintLayout) findViewById(R.id.cl_policy);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        viewDot1 = (ImageView) findViewById(R.id.iv_error1);
        viewDot2 = (ImageView) findViewById(R.id.iv_error2);
        // The policy text view is set up by updatePolicy and made non-focusable.
        updatePolicy(findViewById(R.id.tv_policy));
        findViewById(R.id.tv_policy).setFocusable(false);
        // Applies the configured colours and backgrounds once every view reference above has been
        // found.
        updateColor();

    }

    @Override
    public void onClick(View v) {
        // One handler serves three views; setListener registers this activity on each of them.
        if (v.getId() == R.id.tv_code) {
            //获取验证码
            getVerCode();

        } else if (v.getId() == R.id.btn_login) {
            //注册/重置密码
            registerAndResetPass();

        } else if (v.getId() == R.id.ll_delete) {
            //清空输入框
            etEmail.setText("");
        }
    }

    @Override
    public int setLayoutResID() {
        return R.layout.doi_activity_register;
    }

    @Override
    public void initData() {
        // The caller must pass TYPE, and may pass email to prefill the field.
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("TYPE");
        if (type == 1) {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterPage");
        }else {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ForgetPage");
        }
        // The DC event gets the same page name that the branch above sends to onEvent.
        UMEventUtils.INSTANCE.setDCEvent(type==1? "Event_RegisterPage" : "Event_ForgetPage");
        String email = extras.getString("email");
        if (type == 1) {
            //注册
            captchaCodeType = CaptchaCodeType.REGISTER;
            clPolicy.setVisibility(View.VISIBLE);
            tvWelcone.setText(R.string.lms_app_sign_up);
            tvDesc.setText(R.string.lms_account_create_dorritro_tips);
            btnLogin.setText(R.string.lms_app_sign_up);
            // Both modes prefill the email the same way; only captcha type, texts, button label
            // and policy visibility differ.
            initLoginInfo(email);
        } else if (type == 4) {
            //忘记密码
            captchaCodeType = CaptchaCodeType.FORGER_PASSWORD;
            clPolicy.setVisibility(View.GONE);
            tvWelcone.setText(R.string.lms_login_forgotten);
            tvDesc.setText(R.string.lms_login_forgotten_tips);
            btnLogin.setText(R.string.lms_app_confirm);
            initLoginInfo(email);
        }
    }

    /**
     * With an empty or null email nothing is prefilled and isEmail stays false.
     */
    private void initLoginInfo(String email) {
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
            // Puts the cursor after the prefilled text.
            etEmail.setSelection(email.length());
            // An invalid prefill shows the error and leaves isEmail false; a valid one sets
            // isEmail without calling check(), so the button waits for the other fields.
            if (!StringUtils.isEmail(email)) {
                tvErrorEmail.setVisibility(View.VISIBLE);
            } else {
                isEmail = true;
            }
        }
    }

    private ScrollView mSvView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        // The clear-email button is shown only while the email field has focus.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> llDelete.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = etEmail.getText().toString();
                // Spaces are stripped as they are typed; setText re-enters this watcher, but the
                // second pass finds no space and stops, so there is no loop.
                if (!TextUtils.isEmpty(email) && email.contains(" ")) {
                    String eturl = email.replaceAll(" ", "");
                    etEmail.setText(eturl);
                    etEmail.setSelection(eturl.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs on the trimmed text, and an empty field hides the error instead
                // of flagging it.
                String email = s.toString().trim();
                if (!StringUtils.isEmpty(email)) {
                    if (!StringUtils.isEmail(email)) {
                        tvErrorEmail.setVisibility(View.VISIBLE);
                        isEmail = false;
                    } else {
                        tvErrorEmail.setVisibility(View.GONE);
                        isEmail = true;
                    }
                } else {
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
                // Both password fields share one validator, since a change to either one can
                // change whether they match.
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
                // The code counts as valid only at exactly 4 characters after trimming; for
                // example "123" or "12345" both clear isCode.
                if (s.toString().trim().length() != 4) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                check();
            }
        });
        // Scrolls the edit area by 80 on focus only if the keyboard is already up; losing focus
        // scrolls back to 0.
        etConfirmPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCfPassEditFocus = hasFocus;
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        rlEditArea.scrollTo(0, 80);
                    }
                }else{
                    rlEditArea.scrollTo(0, 0);
                }
            }
        });
        // Same as for the confirm field, but with a 120 offset for the code field.
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCodeEditFocus = hasFocus;
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        rlEditArea.scrollTo(0, 120);
                    }
                }else{
                    rlEditArea.scrollTo(0, 0);
                }
            }
        });
        SoftKeyBoardListener.setListener(DoiRegisterActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Covers the opposite order: the field got focus first and the keyboard appears
                // afterwards, so the offset is applied here.
                if (height > 0) {
                    if (mCfPassEditFocus) {
                        rlEditArea.scrollTo(0, 80);
                    } else if (mCodeEditFocus) {
                        rlEditArea.scrollTo(0, 120);
                    }
                    mKeyboardIsShowing = true;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mKeyboardIsShowing = false;
                rlEditArea.scrollTo(0, 0);

            }
        });
        // Every touch on the scroll view first calls inputClose, then passes the event to the
        // activity's onTouchEvent and returns its result.
        mSvView.setOnTouchListener((v, event) -> {
            inputClose(v);
            return DoiRegisterActivity.this.onTouchEvent(event);
        });

    }

    /**
     * Both sets and returns the combined state; for example a valid email, valid password,
     * matching confirm and a 3-character code give false and a disabled button.
     */
    private boolean check() {
        if (isPassword && isConfirmPass && isEmail && isCode) {
            btnLogin.setEnabled(true);
            return true;
        } else {
            btnLogin.setEnabled(false);
            return false;
        }
    }

    /**
     * Updates isPassword and isConfirmPass, the two rule icons, the hint row and the mismatch
     * text, then ends with check(); when both fields are empty it returns early without calling
     * check().
     */
    private void passWordIsCorrect() {
        //密码规则：1.8-20位；2.至少包含两种字母，数字，符号
        String pass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        // Both fields empty is a reset state: hint hidden and both icons shown as wrong.
        if (TextUtils.isEmpty(pass) && TextUtils.isEmpty(confirmPass)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
            return;
        } else {
            if (!TextUtils.isEmpty(pass)) {
                //有输入内容，先判断规则
                boolean isMatchBit = StringUtils.isMatchBit(pass);
                boolean isMatchRules = StringUtils.isMatchRules(pass);
                if (isMatchBit && isMatchRules) {
                    isPassword = true;
                    llHint.setVisibility(View.GONE);
                } else {
                    //密码不符合规则，则不显示重复输入
                    isPassword = false;
                    btnLogin.setEnabled(false);
                    llHint.setVisibility(View.VISIBLE);
                    if (!isMatchBit) {
                        viewDot1.setImageResource(R.mipmap.login_notice_wrong);
                    } else {
                        viewDot1.setImageResource(R.mipmap.login_notice_pass);
                    }
                    if (!isMatchRules) {
                        viewDot2.setImageResource(R.mipmap.login_notice_wrong);
                    } else {
                        viewDot2.setImageResource(R.mipmap.login_notice_pass);
                    }
                }
            } else {
                //密码没输入时，默认为false
                isPassword = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.GONE);
                viewDot1.setImageResource(R.mipmap.login_notice_wrong);
                viewDot2.setImageResource(R.mipmap.login_notice_wrong);
            }
            // The confirm field is compared only after the password passes both checks; for
            // example, a valid password with a different confirm shows http_code106 and clears
            // isConfirmPass.
            if (isPassword) {
                if (!TextUtils.isEmpty(confirmPass)) {
                    //有确认密码，判断两次密码是否一致
                    if (!pass.equals(confirmPass)) {
                        isConfirmPass = false;
                        //两次密码不一致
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
                //密码不符合规则，不去判断确认密码
                isConfirmPass = false;
                tvConfirmPas.setVisibility(View.GONE);
            }
        }

        check();
    }

    /**
     * Resolves the string resource and passes it to the String overload.
     */
    private void dialog(String title, int hint) {
        dialog(title, getString(hint));
    }

    private void dialog(String title, String hint) {
        VciClassicDialog dialog = new VciClassicDialog(mContext);
        // With an empty title only the hint is shown as the message.
        if (!TextUtils.isEmpty(title)) {
            dialog.setMessage(title, hint);
        } else {
            dialog.setMessage(hint);
        }
        // The single confirm button has no listener of its own.
        dialog.setRightListener(R.string.lms_app_confirm, null);
        dialog.show();
    }

    private void getVerCode() {
        //获取验证码
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String email = etEmail.getText().toString();
        // Empty and invalid emails get different dialogs, and nothing is sent.
        if (TextUtils.isEmpty(email)) {
            dialog("", R.string.hint_email);
            return;
        } else if (!StringUtils.isEmail(email)) {
            dialog("", R.string.lms_login_email_error_tip);
            return;
        }
        if (type == 1) {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickRegisterGetCode");
        } else {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickForgetPasswordGetCode");
        }
        lmsLoadDialog.show();
        // The loading dialog shown above is dismissed first in each response path, including
        // onFail(msg, code).
        LMS.getInstance().sendCaptcha(email, captchaCodeType.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                lmsDialogDismiss();
                // The reply is parsed as JSON and only its integer code field is read.
                JSONObject lmsMapping = JSON.parseObject(result);
                int code = lmsMapping.getIntValue("code");
                if (2000 == code) {
                    // Removing before posting keeps a single countdown chain; two chains would
                    // each decrement mCountDown, so it would drop two per second.
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    dialog("",  R.string.lms_send_email_tip);
                    if (type == 1) {
                        UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeSuc");
                    } else {
                        UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeSuc");
                    }
                } else if (60406 == (code) || 60103 == (code)) {
                    updateClassicDialog();
                    setDcFail(email);
                } else {
                    setDcFail(email);
                    // Any other code is turned into a localized message by getResString and
                    // toasted.
                    String resString = StringUtils.getResString(DoiRegisterActivity.this,code);
                    TToast.shortToast(DoiRegisterActivity.this,resString);
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                // Runs the interface's default handling first, then records the failure with the
                // email that was sent.
                IResponseCallback.super.onFail(msg, code);
                setDcFail(email);
                lmsDialogDismiss();
                // An empty code is replaced with "-500" so that getResString always receives a
                // key to look up.
                if( TextUtils.isEmpty(code) ) {
                    code = "-500";
                }
                String err = StringUtils.getResString(DoiRegisterActivity.this,code);
                TToast.shortToast(DoiRegisterActivity.this, err);
            }
        });
    }

    private void registerAndResetPass() {
        //提交 注册/忘记密码
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }

        // Stored on every submit that passes the network check, before the policy check and before
        // the server replies.
        SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, Boolean.TRUE);

        String email = etEmail.getText().toString();
        String pass = etPass.getText().toString();
        String code = etCode.getText().toString();
        if (type == 1) {
            // Sign-up needs the policy box checked; otherwise the agree dialog opens and nothing
            // is sent yet.
            if (!cbPolicy.isChecked()) {
                showAgreeDialog();
                return;
            }
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickRegister");
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickRegister");
            lmsLoadDialog.show();
            LMS.getInstance().register(email, pass, code, new IRegisterCallback() {
                @Override
                public void callback(RegisterBean response) {
                    lmsDialogDismiss();
                    // On success the register-success broadcast goes out, the password login
                    // screen opens with KEY_REGISTER_SUCCESS set, and this screen finishes.
                    if (response.code == 2000) {
                        UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterSuc");
                        UMEventUtils.INSTANCE.setDCEvent("Event_RegisterSuc");
                        TToast.shortToast(mContext, R.string.lms_tip_registered_successfully);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_REGISTER_SUCCESS));
                        Intent intent = new Intent(DoiRegisterActivity.this, DoiLoginForPwActivity.class);
                        intent.putExtra(Config.KEY_REGISTER_SUCCESS, true);
                        startActivity(intent);
                        finish();
                    } else {
                        UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterFail");
                        UMEventUtils.INSTANCE.setDCEvent("Event_RegisterFail");
                        errorCode(response.code);
                    }
                }
            });
        } else {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickForget");
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickForget");
            lmsLoadDialog.show();
            // forgetPass takes the code before the password, unlike register which takes the
            // password first.
            LMS.getInstance().forgetPass(email ,code, pass, new ICommonCallback() {
                @Override
                public void callback(CommonBean response) {
                    lmsDialogDismiss();
                    int code = response.code;
                    // A successful reset toasts and finishes, returning to whatever screen is
                    // below.
                    if (code == 2000) {
                        TToast.shortToast(mContext, R.string.lms_tip_password_changed_successfully);
                        finish();
                    } else {
                        errorCode(code);
                    }
                }
            });
        }

    }

    /**
     * Shared by both submit paths: 60103 reuses the classic dialog, and other codes show a dialog.
     */
    private void errorCode(int code) {
        if (code == 60103) {
            updateClassicDialog();
        } else {
            String errStr = StringUtils.getResString(mContext, code);
            // A code with no message falls back to the generic request-failed text.
            if (TextUtils.isEmpty(errStr)) {
                errStr = getString(R.string.lms_request_fail);
            }
            dialog("", errStr);
        }
    }

    /**
     * Records a failed code request with the email as its Email parameter, under the event name
     * for the current mode.
     */
    private void setDcFail(String email) {
        if (type == 1) {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeFail", "Email", email);
        } else {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeFail", "Email", email);
        }
    }

    /**
     * Built once and reused; the links in its message go to ClickStatement.
     */
    private void showAgreeDialog() {
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = new AgreePrivacyDialog(this);
            agreePrivacyDialog.setAgreeMessage(message -> ClickStatement(message));
            // Agreeing checks the box and calls registerAndResetPass again, which now passes the
            // policy check and sends the request.
            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), view -> {
                cbPolicy.setChecked(true);
                agreePrivacyDialog.dismiss();
                registerAndResetPass();
            });
        }
        agreePrivacyDialog.show();
    }

    /**
     * Each step decrements first and then shows the count, so after a successful send the link
     * reads 59S, 58S, down to 1S at one-second steps.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            // At 0 the counter goes back to 60 and the link is re-enabled with its label, so the
            // next successful send starts again at 59.
            if (mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                tvCode.setEnabled(false);
                ConfigurationUtilsKt.updateGetCodeConfiguration(DoiRegisterActivity.this, tvCode,true);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateGetCodeConfiguration(DoiRegisterActivity.this, tvCode,false);
            }

        }
    };

    /**
     * Built on first use and reused; the right button opens a new instance of this screen with
     * TYPE 4 and no email extra, so the reset form starts empty while this screen stays on the
     * stack.
     */
    private void updateClassicDialog(){
        if( classicDialog==null ) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setMessage(getString(R.string.lms_forgot_hasRegist_tips));
            classicDialog.setLeftListener(R.string.lms_app_cancel,v -> {classicDialog.dismiss();});
            classicDialog.setRightListener(R.string.lms_login_forgotten, v -> {
                Intent intent = new Intent(this, DoiRegisterActivity.class);
                intent.putExtra("TYPE",4);
                startActivity(intent);
                classicDialog.dismiss();
            });
        }
        classicDialog.show();
    }

    private void updateColor() {
        // The backgrounds, text colours and get-code style all come from ConfigurationUtilsKt; the
        // get-code link starts in its not-counting style.
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvWelcone);
        ConfigurationUtilsKt.updateHintTextColor(tvDesc);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);
        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPolicy);
        ConfigurationUtilsKt.updateEditTextBg(false, etEmail, etCode);
        ConfigurationUtilsKt.updatePassEditBg(etPass, etConfirmPass);
        ConfigurationUtilsKt.updateLinearBg(llEmail, llCode);
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode,false);
        ivDelete.setImageResource(ColorUtil.clearDrawable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown steps so the runnable stops updating tvCode after the activity
        // is destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }
}
