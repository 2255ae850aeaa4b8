/*
 * Shows the screen where the user enters the code that was emailed to them, then completes one of
 * several flows picked by the integer "TYPE" intent extra. `initData` maps that type to a
 * `CaptchaCodeType` and a button label, then either starts the 60-second resend countdown or
 * requests a code first. `setListener` sends the next-button click to quick login, email change,
 * account binding or code validation. Each network call shows the loading dialog and reports
 * failures by looking up a message from the server code. A local broadcast receiver registered in
 * `initView` closes the screen when login or binding completes, and `onDestroy` unregisters it and
 * tears down the countdown.
 */
package com.dorritro.lms.sdk.activity.chinese;

import static com.dorritro.lms.sdk.utils.ConfigurationUtilsKt.updateAppBg;
import static com.dorritro.lms.sdk.utils.ConfigurationUtilsKt.updateHintTextColor;
import static com.dorritro.lms.sdk.utils.ConfigurationUtilsKt.updateTextColor;
import static com.dorritro.lms.sdk.utils.ConfigurationUtilsKt.updateTextSecondaryColor;
import static com.dorritro.lms.sdk.utils.ConfigurationUtilsKt.updatebtnConfirmBg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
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
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.CodeHelpDialog;
import com.dorritro.lms.sdk.weiget.InputCodeView;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.HashMap;

/**
 * 描述：发送邮件之后输入验证码界面
 */

public class EmailCodeActivity extends LmsBaseActivity {

    private TextView tvWelcome;
    private TextView tvWelcomeHint;
    private InputCodeView inputCodeView;
    private TextView tvCode;
    private Button btnNext;
    private TextView tvHelp;
    /**
     * Flow selector read from the "TYPE" extra, defaulting to 10; it decides the captcha type, the
     * button label, the click action and the next screen.
     */
    private int type;

    private LmsLoadDialog mLoadDialog;
    private String email;
    /**
     * Set only when the code view reports a complete code, so it holds the last fully entered
     * code.
     */
    private String captchaCode;
    /**
     * Assigned by the `initData` switch for type values 0, 1, 2, 4, 10, 11, 12 and 13; both
     * `getVerCode` and `validateCaptcha` send its value.
     */
    private CaptchaCodeType captchaCodeType;
    /**
     * Comes from the "code" extra and is passed to `bindEmailAccount` as the phone-side code in
     * the type 10 flow.
     */
    private String phoneCaptcha;

    /**
     * Created on first use by `showHelpDialog` and reused afterwards.
     */
    private CodeHelpDialog helpDialog;

    /**
     * Public and set to null in `onDestroy`; `getVerCode`'s response handler checks for null
     * before posting.
     */
    public Handler mCountdownHandler = new Handler();
    /**
     * Seconds left before the resend label is enabled again; it is reset to 60 when the count
     * finishes.
     */
    public int mCountDown = 60;
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement means a fresh post at 60 shows "59s" first. Each tick reschedules
            // itself one second later until the decrement reaches 0, about 59 seconds after the
            // first tick, when the else branch restores the label.
            if (--mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);

                // Label reads as the resend text followed by the remaining seconds in full-width
                // brackets, e.g. "（42s）".
                tvCode.setText(getString(R.string.update_rerequest) + "（" + String.format("%1$ds", mCountDown) + "）");
                // Disabled while counting, so the resend click in `setListener` cannot fire before
                // the wait ends.
                tvCode.setEnabled(false);
                updateHintTextColor(tvCode);
            } else {
                // Reset here so the next post of this runnable counts a full minute again.
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(getString(com.dorritro.lms.sdk.R.string.update_rerequest));
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                updateTextSecondaryColor(tvCode);
            }
        }
    };
    private ConstraintLayout mRlRoot;

    @Override
    public void initView() {
        super.initView();
        setTitle("");
        mLoadDialog = new LmsLoadDialog(this);
        tvWelcome = (TextView) findViewById(R.id.tv_welcome);
        tvWelcomeHint = (TextView) findViewById(R.id.tv_welcome_hint);
        inputCodeView = (InputCodeView) findViewById(R.id.input_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        // Views must be looked up before `updateColor` styles them and before listeners are
        // attached in `setListener`.
        mRlRoot=(ConstraintLayout) findViewById(R.id.rl_root);
        updateColor();
        // Registered during view setup, so the receiver is active before any request is made from
        // `initData`.
        registerBroadcastReceiver();
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra is treated as 10, the bind flow.
        type = getIntent().getIntExtra("TYPE", 10);
        email = getIntent().getStringExtra("email");
        phoneCaptcha = getIntent().getStringExtra("code");
        tvWelcomeHint.setText(getString(R.string.lms_has_send_email_code) + " " + email);

        switch (type) {
            case 0:
                captchaCodeType = CaptchaCodeType.QUICK_LOGIN;
                btnNext.setText(R.string.lms_app_sign_in);
                break;
            case 1:
                captchaCodeType = CaptchaCodeType.REGISTER;
                btnNext.setText(R.string.app_next);
                break;
            case 2:
                captchaCodeType = CaptchaCodeType.CHANGE_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            case 4:
                captchaCodeType = CaptchaCodeType.FORGER_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            // Type 10 keeps whatever button text the layout defines.
            case 10:
                captchaCodeType = CaptchaCodeType.BIND_PHONE;
                break;
            case 11:
                captchaCodeType = CaptchaCodeType.EMAIL_BIND_PHONE;
                btnNext.setText(R.string.app_next);
                break;
            case 12:
                captchaCodeType = CaptchaCodeType.CHANGE_EMAIL_OLD;
                btnNext.setText(R.string.app_next);
                break;
            case 13:
                // Only the new-email step also changes the heading.
                tvWelcome.setText(R.string.lms_hint_code_email_new);
                captchaCodeType = CaptchaCodeType.CHANGE_EMAIL_NEW;
                btnNext.setText(R.string.lms_confirm_change);
                break;
        }
        // A true or missing "send_code" extra means a code was already sent, so only the countdown
        // starts. False sends a code now, and `getVerCode` starts the countdown after a 2000
        // reply.
        if (getIntent().getBooleanExtra("send_code", true)) {
            // Removing first keeps a single tick chain; two chains would drop the count by two
            // each second.
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
        } else {
            getVerCode();
        }
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_email_code;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        // Resends the code; the countdown keeps this label disabled until it is allowed.
        tvCode.setOnClickListener(v -> getVerCode());//重新获取邮箱验证码

        btnNext.setOnClickListener(v -> {
            // Types 0, 13 and 10 have their own calls. Every other type validates the code and
            // moves to the next screen with the returned credential.
            switch (type) {
                case 0: //快速登录
                    quickLogin(captchaCode);
                    break;
                case 13://修改邮箱绑定新邮箱
                    // For type 13 the old email and its code come from the intent. These are the
                    // keys `gotoSetUpPasswordActivity` writes when sending a type 12 user onward.
                    String old_email = getIntent().getStringExtra("old_email");
                    String old_code = getIntent().getStringExtra("code");
                    changeEmail(email, captchaCode, old_email, old_code);//修改邮箱
                    break;
                case 10:
                    bindThirdAccount();
                    break;
                default:
                    validateCaptcha(); //找回密码，修改密码
                    break;
            }
        });

        findViewById(R.id.tv_help).setOnClickListener(v -> {
            showHelpDialog(); //显示帮助弹框
        });

        inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void inputCodeComplete(String code) {
                // Any later keystroke disables the button again through `inputCodeInput`, so the
                // button is only active while a complete code is present.
                captchaCode = code;
                btnNext.setEnabled(true);
            }

            @Override
            public void inputCodeInput(String code) {
                btnNext.setEnabled(false);
            }
        });
        // Every touch on the background is passed to `inputClose` with the view, then handled by
        // the normal touch logic.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    /**
     * 销毁广播
     */
    @Override
    public void onDestroy() {
        // Unregistered before teardown so no broadcast can call `finish` on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        // Pending ticks are removed before the fields are nulled. A code request still in flight
        // then finds the nulls and skips restarting the countdown.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        mCountdownHandler = null;
        mCountdownRunnable = null;
    }

    /**
     * 绑定phone类型邮箱用户
     */
    private void bindThirdAccount() {
        // Without a connection a toast is shown and no request or loading dialog is started; every
        // network method here follows this pattern.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // Sends the email, the newly entered code and the code carried in from the previous
        // screen.
        LMS.getInstance().bindEmailAccount(email, captchaCode, phoneCaptcha, new IResponseCallback() {

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                finish();
                // An empty errorCode is replaced with "-500" before the message lookup. A failed
                // bind closes this screen, while a non-2000 reply keeps it open for another try.
                TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode));
            }

            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                // 2000 is the success code used by every request here. On success an analytics
                // event is logged with the local user's id, and `getUserInfo` refreshes the
                // account before closing.
                if (2000 == code) {
                    UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindEmailSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                    getUserInfo();
                } else {
                    // Any other code is turned into a message through `getResString` and shown,
                    // and the user stays on the screen.
                    String msg = StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, code);
                    TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, msg);
                }
            }
        });
    }

    /**
     * Applies the configured background, text colors and button background; it runs from
     * `initView` after the views are found.
     */
    public void updateColor() {
        updateAppBg(mRlRoot, 1);
        updateTextColor(tvWelcome);//设置字体颜色
        updateHintTextColor(tvWelcomeHint);//设置字体颜色
        updateTextSecondaryColor(tvCode, tvHelp);//设置字体颜色
        updatebtnConfirmBg(btnNext);//设置按钮背景
    }

    /**
     * 注册广播设置第三方绑定登录状态回调界面finish
     */
    private void registerBroadcastReceiver() {
        // Four actions are listened for; all of them are handled the same way.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any of these broadcasts closes this screen. One is the `ACTION_BROADCAST_BIND_EMAIL`
            // that `getUserInfo` sends after a bind, so this receiver also gets it.
            if (Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL.equals(action)
                    || Config.ACTION_BROADCAST_LOGIN.equals(action)
                    || Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)
                    || Config.ACTION_BROADCAST_EMAIL_BIND_PHONE.equals(action)) {
                finish();
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // The third argument is true only for types 10 and 11, the two binding flows.
        LMS.getInstance().sendCaptcha(email, captchaCodeType.value(), type == 10 || type == 11, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getIntValue("code");
                if (2000 == code) {
                    // Guards against a reply arriving after `onDestroy` nulled these fields.
                    if (mCountdownHandler != null && mCountdownRunnable != null) {
                        mCountdownHandler.removeCallbacks(mCountdownRunnable);
                        mCountdownHandler.post(mCountdownRunnable);
                    }
                    TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, getString(com.dorritro.lms.sdk.R.string.lms_send_sms_code_success));
                    // Reports the send result to analytics; only some captcha types are recorded,
                    // see `setCodeDC`.
                    setCodeDC(true);
                } else {
                    String msg = StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, code);
                    TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, msg);
                    setCodeDC(false);
                }
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                // A transport failure is reported the same way as a rejected reply.
                setCodeDC(false);
                TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode));
            }
        });
    }

    /**
     * 修改邮箱
     *
     * @param email       新邮箱
     * @param captchaCode 新邮箱验证码
     * @param old_email   旧邮箱
     * @param old_code    旧邮箱验证码
     */
    private void changeEmail(String email, String captchaCode, String old_email, String old_code) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // The button stays disabled during the request so the change cannot be sent twice, and
        // both outcomes re-enable it.
        btnNext.setEnabled(false);
        LMS.getInstance().changeEmail(email, captchaCode, old_email, old_code, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                mLoadDialog.dismiss();
                // Parsed into `BaseResponseBean` instead of a raw JSON object, and only its code
                // is read.
                BaseResponseBean baseResponseBean = JSON.parseObject(result, BaseResponseBean.class);
                if (baseResponseBean.getCode() == 2000) {
                    TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, com.dorritro.lms.sdk.R.string.lms_change_successful);
                    // `finishActivity` from the base class runs before this screen's own `finish`.
                    finishActivity();
                    finish();
                } else {
                    String msg = StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, baseResponseBean.getCode());
                    // If the code has no matching message, the generic request-failed text is
                    // shown instead.
                    TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, TextUtils.isEmpty(msg) ? getString(com.dorritro.lms.sdk.R.string.lms_request_fail) : msg);
                }
                btnNext.setEnabled(true);
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode));
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The returned bean is ignored. Once the user info call answers, the bind is announced to
        // other screens and this one closes.
        LMS.getInstance().getUserInfo((ICommonCallback) (bean) -> {
            TToast.shortToast(this, getString(R.string.lms_bind_successful));
            // Listeners for this action, including this activity's own receiver, close their
            // screens.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_EMAIL));
            finish();
        });

    }

    /**
     * 显示帮助弹框
     */
    private void showHelpDialog() {
        // `setContent` runs only once, when the dialog is first created.
        if (helpDialog == null) {
            helpDialog = new CodeHelpDialog(this);
            helpDialog.setContent();
        }
        helpDialog.show();
    }

    /**
     * 进入下一步界面（设置密码、输入手机号或输入新邮箱）
     *
     * @param credentialCode 凭证
     */
    private void gotoSetUpPasswordActivity(String credentialCode) {
        Intent intent;
        // Type 11 goes on to phone entry and type 12 to new-email entry with the old address
        // attached. All other validated types go to password setup, which gets the email under the
        // "phone" key.
        if (type == 11) {
            intent = new Intent(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, InputPhoneActivity.class);
        } else if (type == 12) {
            intent = new Intent(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, InputEmailActivity.class);
            intent.putExtra("old_email", email);
        } else {
            intent = new Intent(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, SetUpPasswordActivity.class);
            intent.putExtra("phone", email);
        }
        // The server credential and the flow type travel under "code" and "TYPE", the same keys
        // this activity reads.
        intent.putExtra("code", credentialCode);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    /**
     * 校验验证码是否有效
     */
    private void validateCaptcha() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        // Checks the entered code for the current captcha type. A 2000 reply carries a
        // `credentialCode` that the next screen needs.
        LMS.getInstance().validateCaptcha2(email, 0, captchaCode, captchaCodeType.value(), false, new IResponseCallback() {

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode));
            }

            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                if (2000 == code) {
                    // Reads data.credentialCode from the reply.
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    String credentialCode = dataJson.getString("credentialCode");
                    gotoSetUpPasswordActivity(credentialCode);
                    // Clearing the code and disabling the button means a user who returns to this
                    // screen must enter a code again.
                    inputCodeView.setText("");
                    btnNext.setEnabled(false);
                } else {
                    String msg = StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, code);
                    TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, msg);
                    // The button comes back only on a rejected code. On success it stays disabled
                    // until the code is completed again.
                    btnNext.setEnabled(true);
                }
            }
        });
    }

    /**
     * 快速登录
     *
     * @param code 验证码
     */
    private void quickLogin(String code) {
        // The privacy-agreement flag is stored before the connectivity check, so it is recorded
        // even when the login is not attempted.
        SPUtils.getInstance(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this).put(Config.KEY_PRIVACY_AGREEMENT, Boolean.TRUE);
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        // Sends the code and this screen's email. The callback receives a bean whose code field
        // decides success.
        LMS.getInstance().quickLogin(code, 4, this.email, true, (commonBean) -> {
            mLoadDialog.dismiss();
            if (commonBean.code == 2000) {
                UMEventUtils.INSTANCE.onEvent(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, "Event_LoginSuc");
                TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, com.dorritro.lms.sdk.R.string.lms_tip_login_successful);
                // Records code login as the last-used login page.
                SPUtils.getInstance(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this).put(Config.KEY_LOGIN_PAGE, Config.code_login);
                // Login success is handled by `finishActivity` alone. This screen can also close
                // through the `ACTION_BROADCAST_LOGIN` receiver if that broadcast is sent.
                finishActivity();
            } else {
                // Failed logins are reported to analytics with the email address attached.
                HashMap<String,String> map = new HashMap<>();
                map.put("Email",email);
                UMEventUtils.INSTANCE.onEventObject(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, "Event_LoginFail",map);
                // A failed login also turns off the remembered-password flag.
                SPUtils.getInstance(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this).put(Config.KEY_REMEMBER_PASSWORD, Boolean.FALSE);
                String msg = StringUtils.getResString(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, commonBean.code);
                TToast.shortToast(com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity.this, TextUtils.isEmpty(msg)?getString(R.string.lms_request_fail):msg);
            }
            // Re-enabled after both outcomes, so the user can try again.
            btnNext.setEnabled(true);
        });
    }
    
    /**
     * Sends analytics only for captcha type values 1, 4 and 6. Success events carry just a name,
     * while failure events also include the email. Other types send nothing.
     */
    private void setCodeDC(boolean success){
        switch (captchaCodeType.value()){
            case 1:
                //注册验证码获取
                if (success) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterCodeSuc");
                }else {
                    UMEventUtils.INSTANCE.setDCEvent(3,"Event_RegisterCodeFail", email);
                }
                break;
            case 4:
                //忘记密码验证码获取
                if (success) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_ForgetCodeSuc");
                }else {
                    UMEventUtils.INSTANCE.setDCEvent(3,"Event_ForgetCodeFail", email);
                }
                break;
            case 6:
                //手机登录验证码获取
                if (success) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_TelLoginCodeSuc");
                }else {
                    UMEventUtils.INSTANCE.setDCEvent(3,"Event_TelLoginCodeFail", email);
                }
                break;
        }
    }
}
