/*
 * Runs an email verification-code screen. The launching intent supplies a mode number, the email
 * address and an earlier credential, and initData maps the mode to a CaptchaCodeType that the send
 * and validate calls reuse. A 60-second resend countdown either starts at once or starts after a
 * code request succeeds. When InputCodeView reports a full code the next button is enabled, and
 * its click routes by mode to third-party binding, quick login, or captcha validation followed by
 * the next screen. initData writes to views found in initView, so it relies on initView having run
 * first; a local broadcast receiver registered there closes the screen when related flows finish.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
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
 * 邮箱验证码.
 */
public class HDEmailCodeAd800Activity extends LmsBaseActivity {
    /**
     * Mode number read from the "TYPE" extra. It picks the captcha type and button text in
     * initData, the action btnNext runs (10 binds, 0 quick-logs in, any other validates), and the
     * screen gotoSetUpPasswordActivity opens.
     */
    private int type;
    /**
     * Only types 0, 1, 2, 4, 10 and 11 assign this. Any other type leaves it null, so getVerCode,
     * validateCaptcha and setCodeDC, which all read value(), need one of those types.
     */
    private CaptchaCodeType captchaCodeType;
    private TextView tvWelcomeHint;
    private InputCodeView inputCodeView;
    private TextView tvCode;
    private Button btnNext;
    private TextView tvTitle;
    private LmsLoadDialog mLoadDialog;
    private String email;// 账号name：邮箱
    /**
     * Assigned only when InputCodeView reports a complete code. In this class that callback is
     * also the only place that enables btnNext.
     */
    private String captchaCode;
    /**
     * Comes from the "code" extra and is used only as the third argument to bindEmailAccount.
     */
    private String phoneCaptcha;
    private ConstraintLayout mRlRoot;
    public Handler mCountdownHandler = new Handler();
    /**
     * Seconds left before the resend link is usable again. It is reset to 60 whenever a countdown
     * runs out.
     */
    public int mCountDown = 60;
    private CodeHelpDialog helpDialog;
    /**
     * Each tick decrements first and reposts itself. Starting from 60, the first run shows 59s and
     * schedules the next tick 1000 ms later. After 59 ticks the count reaches 0, so the else
     * branch restores 60, re-enables tvCode and stops reposting. Because the runnable reposts
     * itself, every caller removes pending callbacks before posting, which keeps a single chain
     * from ticking twice per second.
     */
    private final Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (--mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                // "%1$ds" renders the count as, for example, "59s" inside full-width parentheses
                // after the resend label.
                tvCode.setText(getString(R.string.update_rerequest) + "（" + String.format("%1$ds", mCountDown) + "）");
                tvCode.setEnabled(false);
                ConfigurationUtilsKt.updateHintTextColor(tvCode);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.update_rerequest));
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        // Without a "TYPE" extra the screen falls back to mode 10, the third-party binding path.
        type = getIntent().getIntExtra("TYPE", 10);
        email = getIntent().getStringExtra("email");
        phoneCaptcha = getIntent().getStringExtra("code");
        // Reads the email from the extras first, because the hint and every later request use that
        // value.
        tvWelcomeHint.setText(getString(R.string.lms_has_send_email_code) + " " + email);
        switch (type) {
            case 1:
                // 注册账号:REGISTER
                captchaCodeType = CaptchaCodeType.REGISTER;
                //设置text文字
                btnNext.setText(R.string.app_next);
                break;
            case 2:
                // 修改密码:CHANGE_PASSWORD
                captchaCodeType = CaptchaCodeType.CHANGE_PASSWORD;
                //设置text文字
                btnNext.setText(R.string.app_next);
                break;
            case 4:
                // 忘记密码:FORGER_PASSWORD
                captchaCodeType = CaptchaCodeType.FORGER_PASSWORD;
                //设置text文字
                btnNext.setText(R.string.app_next);
                break;
            case 10:
                // 绑定第三方账号:BIND_PHONE
                captchaCodeType = CaptchaCodeType.BIND_PHONE;
                // Mode 10 leaves the button text as the layout defines it.
                break;
            case 11:
                captchaCodeType = CaptchaCodeType.EMAIL_BIND_PHONE;
                //设置text文字
                btnNext.setText(R.string.app_next);
                break;
            case 0:
                // 快速登录：QUICK_LOGIN
                captchaCodeType = CaptchaCodeType.QUICK_LOGIN;
                btnNext.setText(R.string.lms_app_sign_in);
                break;
            default:
        }
        // When "send_code" is absent or true, only the countdown starts. When it is false,
        // getVerCode requests a code and ResultCallBack starts the countdown only if that request
        // succeeds.
        if (getIntent().getBooleanExtra("send_code", true)) {
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
        } else {
            getVerCode();
        }

    }

    @Override
    public void initView() {
        super.initView();
        mLoadDialog = new LmsLoadDialog(this);
        tvWelcomeHint = findViewById(R.id.tv_welcome_hint);
        inputCodeView = findViewById(R.id.input_code);
        tvCode = findViewById(R.id.tv_code);
        btnNext = findViewById(R.id.btn_next);
        mRlRoot = findViewById(R.id.rl_root);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.search_back);
        // The right-hand label in the title bar opens the help dialog rather than saving anything.
        setTitleAndSave(getString(R.string.search_back), R.string.lms_help_label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
        updateColor();
        // Paired with the unregister call in onDestroy.
        registerBroadcastReceiver();
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        tvCode.setOnClickListener(v -> getVerCode());
        // The button branches on the same mode numbers that initData mapped.
        btnNext.setOnClickListener((v) -> {
            if (type == 10) {
                bindThirdAccount();
            } else if (type == 0) {
                quickLogin(captchaCode);
            } else {
                validateCaptcha();
            }
        });
        // Every partial input disables the button again, so it can submit only a code the view
        // reports as complete.
        inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {

            @Override
            public void inputCodeComplete(String inputCode) {
                captchaCode = inputCode;
                btnNext.setEnabled(true);
            }

            @Override
            public void inputCodeInput(String s) {
                btnNext.setEnabled(false);
            }
        });
        // Touching the empty area calls inputClose first. It then hands the event to onTouchEvent,
        // whose result decides whether the touch is consumed.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    /**
     * 校验验证码
     */
    private void validateCaptcha() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(HDEmailCodeAd800Activity.this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        // The button stays disabled until a response or string failure arrives, which prevents a
        // second submission while the request is in flight.
        LMS.getInstance().validateCaptcha2(email, 0, captchaCode, captchaCodeType.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String info) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(info);
                int code = jsonObject.getIntValue("code");
                // On server code 2000, data.credentialCode is forwarded to the next screen. The
                // input is then cleared and the button disabled, so returning to this screen
                // requires typing a fresh code.
                if (2000 == code) {
                    String credentialCode = jsonObject.getJSONObject("data").getString("credentialCode");
                    gotoSetUpPasswordActivity(credentialCode);
                    inputCodeView.setText("");
                    btnNext.setEnabled(false);
                } else {
                    // Any other server code is mapped to a message through getResString, and the
                    // button is re-enabled so the user can retry.
                    String resCode = StringUtils.getResString(HDEmailCodeAd800Activity.this, code);
                    TToast.shortToast(HDEmailCodeAd800Activity.this, resCode);
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                // An empty error code is looked up as "-500" so a toast text is still produced.
                String resCode = StringUtils.getResString(HDEmailCodeAd800Activity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
                TToast.shortToast(HDEmailCodeAd800Activity.this, resCode);
            }
        });
    }

    /**
     * 跳转到设置密码页面(注册流程)
     *
     * @param credentialCode 获取密码凭证
     */
    private void gotoSetUpPasswordActivity(String credentialCode) {
        Intent intent = null;
        // Mode 11 continues to HDInputPhoneActivity without the email. Every other mode opens
        // HDSetUpPasswordActivity with the email under the "phone" key. Both screens get the
        // credential as "code" and the unchanged TYPE.
        if (type == 11) {
            intent = new Intent(HDEmailCodeAd800Activity.this, HDInputPhoneActivity.class);
        } else {
            intent = new Intent(HDEmailCodeAd800Activity.this, HDSetUpPasswordActivity.class);
            intent.putExtra("phone", email);
        }
        intent.putExtra("code", credentialCode);
        intent.putExtra("TYPE", type);
        startActivity(intent);

    }

    /**
     * 重新获取验证码
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(HDEmailCodeAd800Activity.this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // The third argument is true only for modes 10 and 11. The countdown is not started here;
        // ResultCallBack starts it on success.
        LMS.getInstance().sendCaptcha(email, captchaCodeType.value(), type == 10 || type == 11, new ResultCallBack());
    }

    /**
     * 接收本地广播的广播接收器.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The five actions match the filter built in registerBroadcastReceiver, and any one of
            // them closes this screen.
            if (Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS.equals(action)
                    || Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL.equals(action)
                    || Config.ACTION_BROADCAST_LOGIN.equals(action)
                    || Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)
                    || Config.ACTION_BROADCAST_EMAIL_BIND_PHONE.equals(action)) {
                finish();
            }
        }
    };

    /**
     * 注册广播接收器
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE);
        intentFilter.addAction(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 快速登录
     *
     * @param code 消息验证码.
     */
    private void quickLogin(String code) {
        // 记录已同意隐私协议
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        // The privacy flag is saved before the connectivity check, so it is stored even when no
        // request is sent.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        LMS.getInstance().quickLogin(code, 4, email, true, bean -> {
            mLoadDialog.dismiss();
            // loginCallback receives the result bean on both success and failure, before this
            // screen reacts to it.
            LMS.getInstance().loginCallback(bean);
            if (bean.code == 2000) {
                UMEventUtils.INSTANCE.onEvent(this, "Event_LoginSuc");
                TToast.shortToast(this, R.string.lms_tip_login_successful);
                finishActivity();
            } else {
                // A failed login records an event carrying the email, stores false for
                // remember-password, and falls back to lms_request_fail when getResString returns
                // an empty string.
                HashMap<String, String> map = new HashMap<>();
                map.put("Email", email);
                UMEventUtils.INSTANCE.onEventObject(this, "Event_LoginFail", map);
                // 保存记住密码状态(false)
                SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, false);
                String resCode = StringUtils.getResString(HDEmailCodeAd800Activity.this, bean.code);
                String message = TextUtils.isEmpty(resCode) ? getString(R.string.lms_request_fail) : resCode;
                TToast.shortToast(this, message);
            }
            // Runs after either outcome, including after finishActivity on success.
            btnNext.setEnabled(true);
        });
    }

    /**
     * 第三方账号绑定邮箱.
     */
    private void bindThirdAccount() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().bindEmailAccount(email, captchaCode, phoneCaptcha, new IResponseCallback() {
            @Override
            public void onResponse(String info) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(info);
                int code = jsonObject.getIntValue("code");
                // On code 2000, the user id is reported and ACTION_BROADCAST_BIND_EMAIL is
                // broadcast. That action is also in this activity's own filter, so its receiver
                // calls finish as well.
                if (2000 == code) {
                    UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindEmailSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                    TToast.shortToast(HDEmailCodeAd800Activity.this, getString(R.string.lms_bind_successful));
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_EMAIL));
                    finish();
                } else {
                    // Other server codes only show a message and keep the screen open for another
                    // attempt.
                    String resString = StringUtils.getResString(HDEmailCodeAd800Activity.this, code);
                    TToast.shortToast(HDEmailCodeAd800Activity.this, resString);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                // Unlike validateCaptcha, a string failure here closes the screen, and the toast
                // is shown afterwards.
                finish();
                String resCode = StringUtils.getResString(HDEmailCodeAd800Activity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
                TToast.shortToast(HDEmailCodeAd800Activity.this, resCode);
            }
        });
    }

    /**
     * get verification code
     */
    private class ResultCallBack implements IResponseCallback {

        @Override
        public void onResponse(String info) {
            mLoadDialog.dismiss();
            JSONObject jsonObject = JSON.parseObject(info);
            int code = jsonObject.getIntValue("code");
            if (2000 == code) {
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                mCountdownHandler.post(mCountdownRunnable);
                TToast.shortToast(HDEmailCodeAd800Activity.this, R.string.lms_send_sms_code_success);
                // Reports both outcomes, so setCodeDC sees every send result that arrives through
                // onResponse or the string onFail.
                setCodeDC(true);
            } else {
                String resCode = StringUtils.getResString(HDEmailCodeAd800Activity.this, code);
                TToast.shortToast(HDEmailCodeAd800Activity.this, resCode);
                setCodeDC(false);
            }

        }

        @Override
        public void onFail(String errorMsg, String errorCode) {
            IResponseCallback.super.onFail(errorMsg, errorCode);
            mLoadDialog.dismiss();
            setCodeDC(false);
            String resCode = StringUtils.getResString(HDEmailCodeAd800Activity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
            TToast.shortToast(HDEmailCodeAd800Activity.this, resCode);
        }

        @Override
        public void onFail(Exception e) {
        }

    }

    /**
     * Switches on the captcha type's value(), not the screen mode. Only values 6, 4 and 1 produce
     * an event, and failure events carry the email along with the first argument 3.
     */
    private void setCodeDC(boolean isS) {
        switch (captchaCodeType.value()) {
            case 6:
                // 邮箱登录验证码
                if (isS) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_TelLoginCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_TelLoginCodeFail", email);
                }
                break;
            case 4:
                // 忘记密码
                if (isS) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_ForgetCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_ForgetCodeFail", email);
                }
                break;
            case 1:
                // 注册
                if (isS) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_RegisterCodeFail", email);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The back icon and the title text both simply close the screen.
        if (viewId == R.id.iv_back || viewId == R.id.tv_title) {
            finish();
        }
    }

    @Override
    public int setLayoutResID() {
        // requestWindowFeature takes effect only before the content view is set. It is placed here
        // because the layout id is requested before the content view is applied; on the three
        // listed device types the screen runs fullscreen without a title bar.
        if (LoginTypeToolKt.isArtiDiag800() || LoginTypeToolKt.isArtiDiag500() || LoginTypeToolKt.isDorritroOne()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.activity_email_code_ad800;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        // Drops any pending tick, so the countdown stops updating tvCode after the activity is
        // destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }

    public void updateColor() {
        // Gives the resend link its normal color. The countdown switches it to the hint color
        // while running and back to this color when it ends.
        ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
    }

    /**
     * 确保有帮助对话框实例并弹出
     */
    private void showHelpDialog() {
        // The dialog is created and its content set once, then the same instance is shown on later
        // clicks.
        if (helpDialog == null) {
            helpDialog = new CodeHelpDialog(this);
            helpDialog.setContent();
        }
        helpDialog.show();
    }
}
