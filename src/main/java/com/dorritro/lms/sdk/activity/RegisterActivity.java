/*
 * Drives one screen that either creates an account or resets a forgotten password, chosen by the
 * integer extra "TYPE" (1 for sign-up, 4 for reset). Text watchers on the email, code and two
 * password fields each set a validity flag and call check(), which enables the submit button only
 * when all four flags are true. Tapping the code label sends a captcha request and, on success,
 * starts a 60-step countdown driven by a Handler and a self-reposting Runnable. Submitting calls
 * LMS register or forgetPass, and the reply code picks between a success path, the
 * existing-account dialog and an error dialog. Focus and soft-keyboard callbacks share state to
 * scroll the edit area so the lower fields stay visible.
 */
package com.dorritro.lms.sdk.activity;

import android.content.Intent;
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
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.InputFilterUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

public class RegisterActivity extends LmsBaseActivity implements View.OnClickListener {
    /**
     * Stays 0 until initData reads the intent; after that 1 selects sign-up and 4 selects password
     * reset, and every other branch in this class treats any value other than 1 as reset.
     */
    private int type = 0;

    TextView tvWelcone;
    TextView tvDesc;
    EditText etEmail;
    EditText etCode;
    PasswordEditText etPass;
    Button btnLogin;
    TextView tvErrorEmail;
    TextView tvConfirmPas;
    TextView tvCode;
    /**
     * Validity flags kept in step with the inputs by the text watchers; check() needs all four to
     * be true before the submit button turns on.
     */
    private boolean isEmail = false;
    private boolean isPassword = false;
    private boolean isConfirmPass = false;
    protected boolean isCode = false;
    PasswordEditText etConfirmPass;
    private LinearLayout llEmail;
    private LinearLayout llCode;
    private LinearLayout llHint;
    TextView tvPolicy;
    private LinearLayout rlEditArea;
    private ScrollView mSvView;
    private LinearLayout llDelete;
    private ImageView ivDelete;
    private ConstraintLayout llRoot;
    ConstraintLayout clPolicy;

    CheckBox cbPolicy;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
     * creating the activity, and mCountdownRunnable therefore runs there and may touch views.
     */
    public Handler mCountdownHandler = new Handler();
    /**
     * Seconds left on the resend countdown; the runnable decrements it before each display, and it
     * goes back to 60 when the countdown ends.
     */
    public int mCountDown = 60;
    private CaptchaCodeType captchaCodeType;
    /**
     * Shared by the focus listeners and the keyboard listener, so the scroll happens whichever
     * comes first: the field gaining focus or the keyboard appearing.
     */
    private boolean mKeyboardIsShowing, mCfPassEditFocus, mCodeEditFocus;
    ImageView viewDot1;
    ImageView viewDot2;
    private VciClassicDialog classicDialog = null;
    private LmsHelpDialog mHelpDialog;
    private AgreePrivacyDialog agreePrivacyDialog;

    /**
     * Single gate for the submit button: it both toggles the enabled state and returns the
     * combined result, so each watcher only has to update its own flag and then call this.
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


    private void dialog(String title, int messageRes) {
        dialog(title, getString(messageRes));
    }

    /**
     * An empty title falls back to the one-argument setMessage, so the dialog shows the message
     * alone; the only button is a confirm button with no listener.
     */
    private void dialog(String title, String message) {
        VciClassicDialog dialog = new VciClassicDialog(mContext);

        if (!TextUtils.isEmpty(title)) {
            dialog.setMessage(title, message);
        } else {
            dialog.setMessage(message);
        }
        dialog.setRightListener(R.string.lms_app_confirm, null);
        dialog.show();
    }

    @Override
    public void initData() {
        // A missing "TYPE" extra defaults to 1, which means sign-up.
        type = getIntent().getIntExtra("TYPE", 1);
        UMEventUtils.INSTANCE.onEvent(mContext, type == 1 ? "Event_RegisterPage" : "Event_ForgetPage");
        UMEventUtils.INSTANCE.setDCEvent(type == 1 ? "Event_RegisterPage" : "Event_ForgetPage");
        String email = getIntent().getStringExtra("email");
        // Any type other than 1 or 4 leaves captchaCodeType null and the header texts unset.
        switch (type) {
            case 1:
                captchaCodeType = CaptchaCodeType.REGISTER;
                clPolicy.setVisibility(View.VISIBLE);
                tvWelcone.setText(R.string.lms_app_sign_up);
                // App type 1 gets a single neutral description; every other app type gets two
                // strings joined by ", ".
                if (LMS.getInstance().getAppType() == 1) {
                    tvDesc.setText(R.string.lms_account_create_dorritro_tips_neutral);
                } else {
                    tvDesc.setText(getString(R.string.lms_account_create_dorritro_tips) + ", " + getString(R.string.lms_selectAccount_bottom_spec));
                }

                btnLogin.setText(R.string.lms_app_sign_up);
                initLoginInfo(email);
                break;
            case 4:
                captchaCodeType = CaptchaCodeType.FORGER_PASSWORD;
                clPolicy.setVisibility(View.GONE);
                tvWelcone.setText(R.string.lms_login_forgotten);
                tvDesc.setText(R.string.lms_login_forgotten_tips);
                btnLogin.setText(R.string.lms_app_confirm);
                initLoginInfo(email);
                break;
            default:
                break;
        }


    }

    /**
     * Fills in the email passed by the caller and puts the cursor at its end; isEmail becomes true
     * only when the value passes StringUtils.isEmail, otherwise the error label is shown and the
     * flag keeps its previous value.
     */
    private void initLoginInfo(String email) {
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
            etEmail.setSelection(email.length());
            if (!StringUtils.isEmail(email)) {
                tvErrorEmail.setVisibility(View.VISIBLE);
            } else {
                isEmail = true;
            }
        }
    }

    @Override
    public void initView() {
        // The help dialog is built the first time it is needed and reused after that.
        setRightText(R.string.help_label, v -> {
            if (mHelpDialog == null) {
                mHelpDialog = new LmsHelpDialog(RegisterActivity.this);
            }
            mHelpDialog.show();
        });
        llRoot = findViewById(R.id.ll_root);
        etEmail = findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        etConfirmPass = findViewById(R.id.et_confirm_pass);
        etCode = findViewById(R.id.et_code);
        btnLogin = findViewById(R.id.btn_login);
        llHint = findViewById(R.id.ll_hint);
        llEmail = findViewById(R.id.lt);
        llCode = findViewById(R.id.lt3);
        tvWelcone = findViewById(R.id.tv_welcone);
        tvDesc = findViewById(R.id.tv_desc);
        tvConfirmPas = findViewById(R.id.tv_confirm_pas);
        tvCode = findViewById(R.id.tv_code);
        tvErrorEmail = findViewById(R.id.tv_eroremail);
        tvPolicy = findViewById(R.id.tv_policy);
        rlEditArea = findViewById(R.id.rl_edit_area);
        mSvView = findViewById(R.id.sv);
        cbPolicy = findViewById(R.id.cb_policy);
        llDelete = findViewById(R.id.ll_delete);
        clPolicy = findViewById(R.id.cl_policy);
        ivDelete = findViewById(R.id.iv_delete);
        viewDot1 = findViewById(R.id.iv_error1);
        viewDot2 = findViewById(R.id.iv_error2);
        etEmail.setFilters(InputFilterUtil.getNoSpaceFilter(120));
        // Looks the policy view up again and passes it to updatePolicy, the same view that is also
        // kept in tvPolicy.
        updatePolicy(findViewById(R.id.tv_policy));
        // Theming has to run after every findViewById above, since it styles the fields that have
        // just been bound.
        updateColor();
    }

    /**
     * Built once and reused; its right button opens a second copy of this activity in reset mode
     * (TYPE 4) on top of this one, without finishing this one.
     */
    private void updateClassicDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(RegisterActivity.this);
            classicDialog.setTitle(getString(R.string.lms_account_exists));
            classicDialog.setMessage(getString(R.string.lms_forgot_hasRegist_tips));
            classicDialog.setLeftListener(R.string.lms_app_cancel, v -> classicDialog.dismiss());
            classicDialog.setRightListener(R.string.lms_login_forgotten, v -> {
                Intent intent = new Intent(RegisterActivity.this, RegisterActivity.class);
                intent.putExtra("TYPE", 4);
                startActivity(intent);
                classicDialog.dismiss();
            });
        }
        classicDialog.show();
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_register;
    }

    private void updateColor() {
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvWelcone);
        ConfigurationUtilsKt.updateHintTextColor(tvDesc);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);
        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPolicy);
        ConfigurationUtilsKt.updateEditTextBg(false, etEmail, etCode);
        ConfigurationUtilsKt.updatePassEditBg(etPass, etConfirmPass);
        ConfigurationUtilsKt.updateLinearBg(llEmail, llCode);
        // The last argument is false here, giving the idle style of the get-code label; the
        // countdown passes true while it runs.
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode, false);
        ivDelete.setImageResource(ColorUtil.clearDrawable);
    }

    @Override
    public void setListener() {
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        // The clear button appears only while the email field has focus.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> llDelete.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An empty email hides the error label and still clears isEmail, so the label only
            // flags text that is present but malformed, e.g. "a@" shows it and "" hides it.
            @Override
            public void afterTextChanged(Editable s) {
                String email = etEmail.getText().toString();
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
                // Both password fields share one validator because the confirm state depends on
                // the password state.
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
                // Only a trimmed length of exactly 4 counts as valid: " 1234 " passes, "123" and
                // "12345" fail, and the code later sent to the server is the untrimmed text.
                if (s.toString().trim().length() != 4) {
                    isCode = false;

                } else {
                    isCode = true;

                }
                check();
            }
        });


        // Gaining focus scrolls only when the keyboard is already up; keyBoardShow covers the case
        // where the keyboard opens after focus, and losing focus always scrolls back to 0.
        etConfirmPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCfPassEditFocus = hasFocus;
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        rlEditArea.scrollTo(0, 80);
                    }
                } else {
                    rlEditArea.scrollTo(0, 0);
                }
            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCodeEditFocus = hasFocus;
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        rlEditArea.scrollTo(0, 120);
                    }
                } else {
                    rlEditArea.scrollTo(0, 0);
                }
            }
        });

        SoftKeyBoardListener.setListener(RegisterActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // A height of 0 or less is ignored, so mKeyboardIsShowing is set only for a real
                // keyboard; the confirm field gets the 80 offset first and the code field 120.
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

        // A touch on the scroll view calls inputClose on it and then forwards the event to the
        // activity's onTouchEvent; the value returned decides whether the ScrollView still handles
        // the touch itself.
        mSvView.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });

    }

    /**
     * Sets both isPassword and isConfirmPass together, because a confirmation can only be valid
     * once the password itself is.
     */
    private void passWordIsCorrect() {
        String password = etPass.getText();
        String confirmpassword = etConfirmPass.getText();

        // With both fields empty the hints and the mismatch label are hidden and both dots show
        // wrong; this path returns early and disables the button directly instead of calling
        // check().
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmpassword)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
            return;
        }
        if (!TextUtils.isEmpty(password)) {
            // isPassword needs both rules; in the failing case viewDot1 reflects isMatchBit and
            // viewDot2 reflects isMatchRules, so each dot shows pass or wrong for its own rule.
            boolean isOK = StringUtils.isMatchBit(password);
            boolean isMatchRules = StringUtils.isMatchRules(password);

            if (isOK && isMatchRules) {
                isPassword = true;
                llHint.setVisibility(View.GONE);


            } else {
                isPassword = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);

                if (!isMatchRules) {
                    viewDot2.setImageResource(R.mipmap.login_notice_wrong);
                } else {
                    viewDot2.setImageResource(R.mipmap.login_notice_pass);

                }
                if (!isOK) {
                    viewDot1.setImageResource(R.mipmap.login_notice_wrong);
                } else {
                    viewDot1.setImageResource(R.mipmap.login_notice_pass);

                }
            }

        } else {
            // An empty password with a non-empty confirmation clears both flags and hides both
            // hint areas, because there is nothing to compare yet.
            isPassword = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            viewDot1.setImageResource(R.mipmap.login_notice_wrong);
            viewDot2.setImageResource(R.mipmap.login_notice_wrong);
            isConfirmPass = false;
            tvConfirmPas.setVisibility(View.GONE);
        }

        // Matching is checked only when the password is valid; e.g. "Abc12345" against "Abc1234"
        // shows the mismatch label, while an empty confirmation just hides it and keeps the flag
        // false.
        if (isPassword) {
            if (!TextUtils.isEmpty(confirmpassword)) {
                if (!password.equals(confirmpassword)) {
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

        check();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code) {
            getVerCode();
        } else if (v.getId() == R.id.btn_login) {
            registerAndResetPass();
        } else if (v.getId() == R.id.ll_delete) {
            // Clearing the text fires the email watcher, which resets isEmail and disables the
            // button.
            etEmail.setText("");
        }

    }

    /**
     * Shared submit path for both modes; it also runs again from the agreement dialog once the
     * policy box has been ticked.
     */
    private void registerAndResetPass() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        // The remember-password preference is written before the policy check, so it is stored
        // even when the agreement dialog stops the submit.
        SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, Boolean.TRUE);
        String email = etEmail.getText().toString();
        String password = etPass.getText().toString();
        String code = etCode.getText().toString();

        if (type == 1) {
            // Sign-up needs the policy box ticked; if it is not, the agreement dialog is shown,
            // and its continue button ticks the box and calls this method again, which then gets
            // past this check.
            if (!cbPolicy.isChecked()) {
                showAgreeDialog();
                return;
            }
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickRegister");
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickRegister");
            lmsLoadDialog.show();
            LMS.getInstance().register(email, password, code, registerBean -> {
                lmsDialogDismiss();
                // On 2000 the success broadcast goes out before LoginForPwActivity starts with the
                // register-success flag, and this screen then finishes.
                if (registerBean.code == 2000) {
                    UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterSuc");
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterSuc");
                    TToast.shortToast(mContext, R.string.lms_tip_registered_successfully);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_REGISTER_SUCCESS));
                    Intent intent = new Intent(RegisterActivity.this, LoginForPwActivity.class);
                    intent.putExtra(Config.KEY_REGISTER_SUCCESS, true);
                    startActivity(intent);
                    finish();
                } else {
                    UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterFail");
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterFail");
                    errorCode(registerBean.code);
                }
            });
        } else {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickForget");
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickForget");
            lmsLoadDialog.show();
            // The argument order here is email, code, password, while register above takes email,
            // password, code.
            LMS.getInstance().forgetPass(email, code, password, commonBean -> {
                lmsDialogDismiss();
                if (commonBean.code == 2000) {
                    TToast.shortToast(mContext, R.string.lms_tip_password_changed_successfully);
                    finish();
                } else {
                    errorCode(commonBean.code);
                }
            });
        }

    }

    /**
     * Checks connectivity, then that the email is present and well formed, showing a dialog and
     * stopping on each failure before any request is made.
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            dialog("", R.string.hint_email);
            return;
        }
        if (!StringUtils.isEmail(email)) {
            dialog("", R.string.lms_login_email_error_tip);
            return;
        }

        if (type == 1) {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickRegisterGetCode");
        } else {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickForgetPasswordGetCode");
        }


        lmsLoadDialog.show();
        // captchaCodeType comes from initData, so this needs initData to have run with type 1 or
        // 4.
        LMS.getInstance().sendCaptcha(email, this.captchaCodeType.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                lmsDialogDismiss();
                // fastjson's getIntValue gives 0 when "code" is absent, and 0 falls through to the
                // generic error branch.
                int code = JSON.parseObject(response).getIntValue("code");

                if (2000 == code) {
                    // Removing pending callbacks before posting keeps a second success from
                    // starting two countdown chains; the new chain continues from the current
                    // mCountDown rather than from 60.
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    dialog("", R.string.lms_send_email_tip);

                    if (type == 1) {
                        UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeSuc");
                    } else {
                        UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeSuc");
                    }


                } else if (code == 60406 || code == 60103) {
                    updateClassicDialog();
                    setDcFail(email);
                } else {
                    setDcFail(email);
                    String error = StringUtils.getResString(RegisterActivity.this, code);
                    TToast.shortToast(RegisterActivity.this, error);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String msg, String eCode) {
                IResponseCallback.super.onFail(msg, eCode);
                setDcFail(email);
                lmsDialogDismiss();
                // An empty error code is looked up as "-500" instead, so the toast still gets a
                // string resource lookup.
                TToast.shortToast(RegisterActivity.this, StringUtils.getResString(RegisterActivity.this, TextUtils.isEmpty(eCode) ? "-500" : eCode));
            }
        });
    }

    /**
     * Sends the failure analytics event for the current mode with the email attached.
     */
    private void setDcFail(String email) {
        if (type == 1) {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeFail", "Email", email);
        } else {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeFail", "Email", email);
        }
    }

    /**
     * First run: 60 becomes 59, the label reads "59S" and is disabled, and it reposts itself one
     * second later; the run that takes the count to 0 restores 60, the label text and its enabled
     * state, so the label stays locked for about 59 seconds.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            if (mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                tvCode.setEnabled(false);
                ConfigurationUtilsKt.updateGetCodeConfiguration(RegisterActivity.this, tvCode, true);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateGetCodeConfiguration(RegisterActivity.this, tvCode, false);
            }
        }
    };

    /**
     * 60103 goes to the existing-account dialog; any other code is mapped to a string resource,
     * falling back to lms_request_fail when the lookup gives an empty string.
     */
    private void errorCode(int code) {
        if (code == 60103) {
            updateClassicDialog();
        } else {
            String errorString = StringUtils.getResString(mContext, code);
            dialog("", TextUtils.isEmpty(errorString) ? getString(R.string.lms_request_fail) : errorString);
        }
    }

    /**
     * 协议弹窗
     */
    private void showAgreeDialog() {
        // Created on first use only; its agree-message callback routes to ClickStatement.
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = new AgreePrivacyDialog(this);
            agreePrivacyDialog.setAgreeMessage(this::ClickStatement);
            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), view -> {
                cbPolicy.setChecked(true);
                agreePrivacyDialog.dismiss();
                registerAndResetPass();
            });
        }
        agreePrivacyDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown posts so the runnable cannot touch tvCode after the activity
        // is destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }
}
