/*
 * Runs the screen where the user types an emailed verification code, and then acts on it for the
 * flow chosen by the integer "TYPE" extra: quick login, changing email, binding an email to a
 * third-party account, or checking the code before moving to a follow-up screen. initData maps
 * TYPE to a CaptchaCodeType and either starts the resend countdown or requests a code at once. The
 * next button dispatches on the same TYPE to one of four LMS network calls. A self-rescheduling
 * Runnable on mCountdownHandler drives the 60-second resend lock. A local broadcast receiver
 * closes the screen when a login or bind flow finishes elsewhere.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.SetUpPasswordActivity;
import com.dorritro.lms.sdk.activity.chinese.InputEmailActivity;
import com.dorritro.lms.sdk.activity.chinese.InputPhoneActivity;
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.CodeHelpDialog;
import com.dorritro.lms.sdk.weiget.InputCodeView;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.HashMap;

public class HDEmailCodeActivity extends LmsBaseActivity {
    private TextView tvWelcome;
    private TextView tvWelcomeHint;
    private InputCodeView inputCodeView;
    private TextView tvCode;
    private Button btnNext;
    private CodeHelpDialog helpDialog;
    private ConstraintLayout mRlRoot;

    /**
     * Chosen in initData from type; its value() is sent with code requests and checks and also
     * picks the event branch in setCodeDC.
     */
    private CaptchaCodeType captchaCodeType;
    private int type;
    /**
     * Filled only by the code-complete callback, so it holds the last full code entered and is
     * passed to every submit path.
     */
    private String captchaCode;
    private String email;
    /**
     * The "code" extra; it is forwarded to bindEmailAccount, and the type 13 path reads the same
     * extra again as the old email's code.
     */
    private String phoneCaptcha;
    /**
     * Set to null in onDestroy, which is why the late network callback in getVerCode checks it
     * before posting.
     */
    public Handler mCountdownHandler = new Handler();
    /**
     * Seconds left before a code can be requested again. The runnable decrements before it
     * displays, so the first tick shows 59 and 60 is never shown.
     */
    public int mCountDown = 60;//60秒按钮可再次点击

    private TextView tvTitle;

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        super.initData();
        // With no extra, the type defaults to 10, the third-party bind flow. This method reads
        // tvWelcomeHint and btnNext, so initView must already have assigned them.
        type = getIntent().getIntExtra("TYPE", 10);
        email = getIntent().getStringExtra("email");
        phoneCaptcha = getIntent().getStringExtra("code");
        tvWelcomeHint.setText(getString(R.string.lms_has_send_email_code) + " " + email);
        switch (type) {
            case 12:
                captchaCodeType = CaptchaCodeType.CHANGE_EMAIL_OLD;
                btnNext.setText(R.string.app_next);
                break;
            case 13:
                tvWelcome.setText(R.string.lms_hint_code_email_new);
                captchaCodeType = CaptchaCodeType.CHANGE_EMAIL_NEW;
                btnNext.setText(R.string.lms_confirm_change);
                break;
            case 11:
                captchaCodeType = CaptchaCodeType.EMAIL_BIND_PHONE;
                btnNext.setText(R.string.app_next);
                break;
            // Type 10 leaves the button with the text set by the layout.
            case 10:
                captchaCodeType = CaptchaCodeType.BIND_PHONE;
                break;
            case 1:
                captchaCodeType = CaptchaCodeType.REGISTER;
                btnNext.setText(R.string.app_next);
                break;
            case 0:
                captchaCodeType = CaptchaCodeType.QUICK_LOGIN;
                btnNext.setText(R.string.lms_app_sign_in);
                break;
            case 2:
                captchaCodeType = CaptchaCodeType.CHANGE_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            case 4:
                captchaCodeType = CaptchaCodeType.FORGER_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            default:
                break;
        }

        // When the extra is absent or true, a code is taken to be already sent and only the
        // countdown starts. When it is false, a code is requested now, and the countdown starts
        // only if that send succeeds.
        if (getIntent().getBooleanExtra("send_code", true)) {
            // Removing pending callbacks first keeps two countdown chains from running at once,
            // which would make the timer fall by two each second.
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
        } else {
            getVerCode();
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvWelcome = (TextView) findViewById(R.id.tv_welcome);
        tvWelcomeHint = (TextView) findViewById(R.id.tv_welcome_hint);
        inputCodeView = (InputCodeView) findViewById(R.id.input_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        mRlRoot = findViewById(R.id.rl_root);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.search_back);
        // The help action in the title bar opens the shared CodeHelpDialog through showHelpDialog.
        setTitleAndSave(getString(R.string.search_back), R.string.lms_help_label, d -> showHelpDialog());

        updateColor();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerBroadcastReceiver();
    }

    /**
     * 接收广播, 登录或绑定相关广播到达时finish
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL);
        filter.addAction(Config.ACTION_BROADCAST_LOGIN);
        filter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        filter.addAction(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE);
        // A LocalBroadcastManager receiver only gets intents sent inside this app process.
        // bindThirdAccount sends ACTION_BROADCAST_BIND_EMAIL itself, so this screen also receives
        // its own success broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Every action in the filter leads to finish; the null check and this test only guard
            // against other intents.
            if (Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL.equals(action)
                    || Config.ACTION_BROADCAST_LOGIN.equals(action)
                    || Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)
                    || Config.ACTION_BROADCAST_EMAIL_BIND_PHONE.equals(action)
            ) {
                HDEmailCodeActivity.this.finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back || view.getId() == R.id.tv_title) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in initView. Clearing
        // callbacks and then nulling the handler and runnable stops further ticks touching tvCode
        // after destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        this.mCountdownHandler = null;
        this.mCountdownRunnable = null;
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_email_code_ad800;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListener() {
        super.setListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        // Tapping the resend text is only possible once the countdown has re-enabled tvCode.
        tvCode.setOnClickListener(view -> getVerCode());
        btnNext.setOnClickListener(view -> {
            // Type 0 logs in, type 13 confirms a new email, and type 10 binds the email. Every
            // other type validates the code and then opens a follow-up screen in
            // gotoSetUpPasswordActivity.
            switch (type) {
                case 0:
                    quickLogin(captchaCode);
                    break;
                case 13:
                    // These are the extra keys that gotoSetUpPasswordActivity writes for type 12,
                    // carrying the old address and its credential code.
                    String code = getIntent().getStringExtra("code");
                    String oldEmail = getIntent().getStringExtra("old_email");
                    changeEmail(email, captchaCode, oldEmail, code);
                    break;
                case 10:
                    bindThirdAccount();
                    break;
                default:
                    validateCaptcha();
                    break;
            }
        });
        inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void inputCodeComplete(String code) {
                // The button is enabled only once the code is complete. Any edit disables it
                // again, so a submit never sends a partial code.
                captchaCode = code;
                btnNext.setEnabled(true);
            }

            @Override
            public void inputCodeInput(String code) {
                btnNext.setEnabled(false);
            }
        });
        // Calls the base inputClose on each touch of the root layout, then passes the event on to
        // the normal touch handling.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    /**
     * 更换邮箱,验证新邮箱地址
     */
    private void changeEmail(String newEmail, String newEmailCode, String oldEmail, String oldEmailCode) {
        if (!NetworkUtil.isConnected(HDEmailCodeActivity.this)) {
            TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_setting_http_error);
            return;
        }
        // The button is disabled while the request is in flight and enabled again after any
        // response or string failure, which prevents double submits.
        lmsLoadDialog.show();
        btnNext.setEnabled(false);
        LMS.getInstance().changeEmail(newEmail, newEmailCode, oldEmail, oldEmailCode, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                lmsDialogDismiss();
                BaseResponseBean bean = JSON.parseObject(response, BaseResponseBean.class);
                // 2000 is the success code checked by every call here. On success both
                // finishActivity and finish are called.
                if (bean.getCode() == 2000) {
                    TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_change_successful);
                    finishActivity();
                    finish();
                } else {
                    String message = StringUtils.getResString(HDEmailCodeActivity.this, bean.getCode());
                    // Server codes with no mapped string fall back to the generic request-failed
                    // text.
                    TToast.shortToast(HDEmailCodeActivity.this, TextUtils.isEmpty( message) ? getString(R.string.lms_request_fail) :  message);
                }
                btnNext.setEnabled(true);
            }

            @Override
            public void onFail(Exception e) {

            }


            @Override
            public void onFail(String errorMessage, String code) {
                IResponseCallback.super.onFail(errorMessage, code);
                lmsDialogDismiss();
                btnNext.setEnabled(true);
                // An empty failure code is replaced by "-500" before the message lookup. The same
                // pattern appears in every failure callback here.
                TToast.shortToast(HDEmailCodeActivity.this, StringUtils.getResString(HDEmailCodeActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    private void bindThirdAccount() {
        if (!NetworkUtil.isConnected(HDEmailCodeActivity.this)) {
            TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        // Unlike the other submit paths, the button is not disabled here and is not re-enabled
        // afterwards.
        LMS.getInstance().bindEmailAccount(email, captchaCode, phoneCaptcha, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                lmsDialogDismiss();
                int code = JSON.parseObject(response).getIntValue("code");
                if (2000 == code) {
                    // Records the bind success against the current local user's id before
                    // notifying other screens.
                    UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindEmailSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                    TToast.shortToast(HDEmailCodeActivity.this, getString(R.string.lms_bind_successful));
                    // This broadcast makes listening screens, this one included, close once the
                    // bind has succeeded.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_EMAIL));
                    finish();
                } else {
                    String message = StringUtils.getResString(HDEmailCodeActivity.this, code);
                    TToast.shortToast(HDEmailCodeActivity.this, message);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String errorMessage, String code) {
                IResponseCallback.super.onFail(errorMessage, code);
                lmsDialogDismiss();
                // On a transport failure this screen closes as well as showing the message, while
                // a non-2000 response keeps it open.
                finish();
                TToast.shortToast(HDEmailCodeActivity.this, StringUtils.getResString(HDEmailCodeActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    /**
     * Restores the secondary text colour of the resend label, which the countdown swaps for the
     * hint colour while it runs.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
    }


    private void getVerCode() {
        if (!NetworkUtil.isConnected(HDEmailCodeActivity.this)) {
            TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        LMS.getInstance().sendCaptcha(email, captchaCodeType.value(),
                type == 10 || type == 11, new IResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        lmsDialogDismiss();
                        int code = JSON.parseObject(response).getIntValue("code");
                        if (2000 == code) {
                            // The activity may have been destroyed before the response arrives, so
                            // the countdown restarts only if the handler still exists.
                            if (mCountdownHandler != null) {
                                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                                mCountdownHandler.post(mCountdownRunnable);
                            }
                            TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_send_sms_code_success);
                            setCodeDC(true);
                        } else {
                            String message = StringUtils.getResString(HDEmailCodeActivity.this, code);
                            TToast.shortToast(HDEmailCodeActivity.this, message);
                            setCodeDC(false);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onFail(String errorMessage, String code) {
                        IResponseCallback.super.onFail(errorMessage, code);
                        lmsDialogDismiss();
                        setCodeDC(false);
                        TToast.shortToast(HDEmailCodeActivity.this, StringUtils.getResString(HDEmailCodeActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
                    }
                });
    }


    /**
     * DC 发送验证码
     */
    private void setCodeDC(boolean isSuc) {
        // Only captcha values 1, 6 and 4 record analytics; any other value sends no event. Failure
        // events include the email address.
        switch (captchaCodeType.value()) {
            case 1:
                if (isSuc) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_RegisterCodeFail", email);
                }
                break;
            case 6:
                if (isSuc) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_TelLoginCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_TelLoginCodeFail", email);
                }
                break;
            case 4:
                if (isSuc) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_ForgetCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_ForgetCodeFail", email);
                }
                break;
            default:
                break;
        }
    }

    private void showHelpDialog() {
        // Created lazily on first use and reused for later taps.
        if (helpDialog == null) {
            helpDialog = new CodeHelpDialog(this);
            helpDialog.setContent();
        }
        helpDialog.show();
    }

    /**
     * 根据类型跳转到下一步界面
     */
    private void gotoSetUpPasswordActivity(String credential_code) {
        Intent intent;
        // Type 11 goes to phone input, and type 12 goes to email input along with the current
        // address as old_email. Every other type goes to SetUpPasswordActivity, with the email
        // stored under the key "phone".
        if (type == 11) {
            intent = new Intent(this, InputPhoneActivity.class);
        } else if (type == 12) {
            intent = new Intent(this, InputEmailActivity.class);
            intent.putExtra("old_email", email);
        } else {
            intent = new Intent(this, SetUpPasswordActivity.class);
            intent.putExtra("phone", email);
        }
        // Each target receives the server's credential code rather than the typed code, plus the
        // same TYPE.
        intent.putExtra("code", credential_code);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    /**
     * 临时验证证码验证
     */
    private void validateCaptcha() {
        if (!NetworkUtil.isConnected(HDEmailCodeActivity.this)) {
            TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        btnNext.setEnabled(false);
        // Sends the email, the fixed values 0 and false, the typed code and the captcha type
        // value, and expects data.credentialCode in a 2000 reply.
        LMS.getInstance().validateCaptcha2(email, 0, captchaCode, captchaCodeType.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                lmsDialogDismiss();
                JSONObject object = JSON.parseObject(response);
                int code = object.getIntValue("code");
                if (2000 == code) {
                    String credential_code = object.getJSONObject("data")
                            .getString("credentialCode");
                    gotoSetUpPasswordActivity(credential_code);
                    // After navigating, the input is cleared and the button disabled, so coming
                    // back to this screen requires typing a new code.
                    inputCodeView.setText("");
                    btnNext.setEnabled(false);
                } else {
                    String message = StringUtils.getResString(HDEmailCodeActivity.this, code);
                    TToast.shortToast(HDEmailCodeActivity.this, message);
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String errorMessage, String code) {
                IResponseCallback.super.onFail(errorMessage, code);
                lmsDialogDismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(HDEmailCodeActivity.this, StringUtils.getResString(HDEmailCodeActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }


    private void quickLogin(String captchaCode) {
        // The privacy flag is written before the connectivity check, so it is stored even when no
        // request is sent.
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        if (!NetworkUtil.isConnected(HDEmailCodeActivity.this)) {
            TToast.shortToast(HDEmailCodeActivity.this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        btnNext.setEnabled(false);
        LMS.getInstance().quickLogin(captchaCode, 4, email, true, loginBean -> {
            lmsDialogDismiss();
            // LMS.loginCallback receives every result, success or failure, before this screen
            // handles the code.
            LMS.getInstance().loginCallback(loginBean);
            if (loginBean.code == 2000) {
                UMEventUtils.INSTANCE.onEvent(this, "Event_LoginSuc");
                TToast.shortToast(this, R.string.lms_tip_login_successful);
                // On success only finishActivity is called, unlike changeEmail, which also calls
                // finish.
                finishActivity();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("Email", email);
                UMEventUtils.INSTANCE.onEventObject(this, "Event_LoginFail", map);
                // A failed email login clears the saved remember-password flag.
                SPUtils.getInstance(HDEmailCodeActivity.this).put(Config.KEY_REMEMBER_PASSWORD, false);
                String message = StringUtils.getResString(this, loginBean.code);
                TToast.shortToast(this, TextUtils.isEmpty(message)  ? getString(R.string.lms_request_fail) : message);
            }
            btnNext.setEnabled(true);
        });
    }

    private Runnable mCountdownRunnable = new Runnable() {
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void run() {
            // Example: starting at 60, the first run sets 59, reschedules in 1000 ms and shows the
            // resend text with "59s". The run that reaches 0 resets the count to 60 and re-enables
            // the label without rescheduling.
            mCountDown--;
            if (mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(getString(R.string.update_rerequest) + "（" + String.format("%1$ds",
                        mCountDown) + "）");
                tvCode.setEnabled(false);
                ConfigurationUtilsKt.updateHintTextColor(tvCode);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.update_rerequest));
                // There is nothing to remove here because no new post was made on this branch.
                // This also stops any second chain that may have been queued.
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
            }
        }
    };
}
