/*
 * Runs the SMS verification-code screen for one phone number, shared by several flows that the
 * integer TYPE extra selects: quick login, registration, password change or reset, changing or
 * binding a phone, binding an email, and binding a phone under email login. initView finds the
 * views and registers a local broadcast receiver. initData reads the phone and TYPE, maps TYPE to
 * a CaptchaCodeType, and either starts the resend countdown or requests a code. setListener wires
 * the next button to the flow for that TYPE. Each flow calls an LMS network method and treats
 * response code 2000 as success; it then finishes, opens a follow-up screen with a credential
 * code, or shows a message mapped from the error code.
 */
package com.dorritro.lms.sdk.activity.chinese;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.SetUpPasswordActivity;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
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
 * 短信验证码输入页
 *
 */
public class CaptchaCodeActivity extends LmsBaseActivity {

    private TextView tvWelcome, tvWelcomeHint, tvWelcomeHint2;
    private ConstraintLayout mRlRoot;
    private TextView tvCode, tvHelp;
    private Button btnNext;
    private InputCodeView inputCodeView;
    /**
     * Number read from the phone extra; every request made on this screen is for this number.
     */
    private String phone;
    /**
     * Last code that inputCodeView reported complete; the next-button handlers send this value.
     */
    private String captchaCode;
    /**
     * Raw TYPE extra. initData maps it to operationType, the next button dispatches on it, and
     * validateCaptcha routes on it again after a successful check.
     */
    private int type;
    private CodeHelpDialog helpDialog;
    /**
     * Set from type in initData. Only the TYPE values handled there assign it; for any other value
     * it stays null. Its value() is sent with code requests and code checks, and it selects the
     * statistics event in setCodeDC.
     */
    private CaptchaCodeType operationType;
    private LmsLoadDialog mLoadDialog;

    @Override
    public void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        // Masks the middle four digits of a run of eleven digits, so 12345678901 becomes
        // 123****8901. A string with no such run is shown unchanged.
        String hidePhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // Default hint line; type 7 overwrites it below.
        tvWelcomeHint.setText(getString(R.string.lms_send_sms_code_tips) + " +86 " + hidePhone);
        // Defaults to 0, which is the quick-login case.
        type = getIntent().getIntExtra("TYPE", 0);
        // Each case sets the operation sent to the server and usually the button label. Types 7
        // and 9 both use CHANGE_PHONE. Type 7 puts its own prompt in the first hint line and moves
        // the masked number to the second.
        switch (type) {
            case 0:
                //快速登录
                operationType = CaptchaCodeType.QUICK_LOGIN;
                btnNext.setText(R.string.lms_app_sign_in);
                break;
            case 1:
                //注册
                operationType = CaptchaCodeType.REGISTER;
                btnNext.setText(R.string.app_next);
                break;
            case 2:
                //修改密码
                operationType = CaptchaCodeType.CHANGE_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            case 4:
                //忘记密码
                operationType = CaptchaCodeType.FORGER_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            case 7:
                //修改手机号
                operationType = CaptchaCodeType.CHANGE_PHONE;
                tvWelcomeHint2.setVisibility(View.VISIBLE);
                tvWelcomeHint.setText(getString(R.string.lms_modify_mobile_code_tips));
                tvWelcomeHint2.setText(getString(R.string.lms_send_sms_code_tips) + " +86 " + hidePhone);
                setTitle(R.string.lms_modify_mobile);
                break;
            case 8:
                //绑定手机号
                operationType = CaptchaCodeType.BIND_PHONE;
                btnNext.setText(R.string.lms_bind_and_login);
                break;
            case 9:
                //换绑新手机号
                operationType = CaptchaCodeType.CHANGE_PHONE;
                setTitle(R.string.lms_modify_mobile);
                btnNext.setText(R.string.lms_modify_mobile_confirm);
                break;
            case 10:
                //绑定邮箱
                operationType = CaptchaCodeType.DEFAULT;
                btnNext.setText(R.string.app_next);
                break;
            case 11:
                //邮箱登录下绑定手机
                operationType = CaptchaCodeType.EMAIL_BIND_PHONE;
                break;
        }
        // The send_code extra defaults to true. When true, no request is made here and only the
        // countdown starts. When false, a code is requested now, and the countdown starts once the
        // server reports success.
        if (getIntent().getBooleanExtra("send_code", true)) {
            // Removing first keeps at most one countdown chain posted, so the seconds never tick
            // twice per second.
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
        } else {
            getVerCode();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("");
        mLoadDialog = new LmsLoadDialog(this);
        inputCodeView = (InputCodeView) findViewById(R.id.input_code);
        tvWelcome = (TextView) findViewById(R.id.tv_welcome);
        tvWelcomeHint = (TextView) findViewById(R.id.tv_welcome_hint);
        tvWelcomeHint2 = (TextView) findViewById(R.id.tv_welcome_hint2);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        btnNext = (Button) findViewById(R.id.btn_next);
        mRlRoot = findViewById(R.id.rl_root);
        // updateColor styles the views found above, so it must stay after the findViewById calls.
        updateColor();
        // Registered here and unregistered in onDestroy, so while the screen exists it closes on
        // any of the broadcasts mReceiver handles.
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        // Stops pending ticks before the handler is nulled. A send-code response that arrives
        // later sees the null handler in getVerCode and skips the countdown.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        mCountdownHandler = null;
        mCountdownRunnable = null;
    }

    @Override
    public int setLayoutResID() {
        // This statistics event is logged every time the base class asks for the layout.
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        return R.layout.activity_register_code;
    }

    @Override
    public void setListener() {
        super.setListener();
        tvHelp.setOnClickListener(v -> showHelpDialog());

        // Dispatches on the raw type, not on operationType. Types 7 and 9 share CHANGE_PHONE but
        // act differently: 7 checks the code for the current number, and 9 submits the change.
        btnNext.setOnClickListener(v -> {
            switch (type) {
                case 0:
                    //快速登录
                    quickLogin(captchaCode);
                    break;
                case 4:
                case 2:
                case 1:
                case 10:
                    //注册、忘记或修改密码、绑定邮箱先校验验证码
                    validateCaptcha(false);
                    break;
                case 7:
                    //老手机号验证
                    validateCaptcha(true);
                    break;
                case 8:
                    //绑定手机号
                    quickLoginForWx(captchaCode);
                    break;
                case 9:
                    //换绑手机
                    changePhone(captchaCode);
                    break;
                case 11:
                    //邮箱登录下绑定手机
                    bindThirdAccount();
                    break;
            }

        });

        // Resend link. The countdown disables it while it runs, so a new request is possible only
        // before the countdown starts or after it ends.
        tvCode.setOnClickListener(v -> getVerCode());

        // A complete code enables the button and any partial input disables it again. captchaCode
        // keeps the last complete code.
        inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void inputCodeComplete(String inputCode) {
                captchaCode = inputCode;
                btnNext.setEnabled(true);
            }

            @Override
            public void inputCodeInput(String inputCode) {
                btnNext.setEnabled(false);
            }
        });

        // Calls inputClose on the touched view, then passes the event to the activity's own
        // onTouchEvent and returns that result.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    public Handler mCountdownHandler = new Handler();
    public int mCountDown = 60;
    /**
     * Each tick decrements mCountDown and reschedules itself one second later. Starting from 60,
     * the first tick shows 59s. The tick that reaches 0 resets the count to 60, re-enables tvCode
     * and stops. The resend link therefore stays disabled for about 59 seconds.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The pre-decrement means the check sees the new value, so 0s is never displayed.
            if (--mCountDown > 0) {
                mCountdownHandler.postDelayed(this, 1000);
                tvCode.setText(getString(R.string.update_rerequest) + "（" + String.format("%1$ds", mCountDown)
                        + "）");
                tvCode.setEnabled(false);
                // The disabled link uses the hint color and the enabled link the secondary color,
                // the same color updateColor gives it.
                ConfigurationUtilsKt.updateHintTextColor(tvCode);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.update_rerequest));
                mCountdownHandler.removeCallbacks(this);
                ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
            }
        }
    };

    /**
     * 帮助弹窗
     */
    private void showHelpDialog() {
        // Created on the first tap and reused for later taps.
        if (helpDialog == null) {
            helpDialog = new CodeHelpDialog(this);
        }
        helpDialog.show();
    }

    /**
     * 快速登录
     *
     * @param code
     */
    private void quickLogin(String code) {
        UMEventUtils.INSTANCE.setDCEvent("Event_ClickTelLogin");
        // Saved before the network check, so the flag is set even when the device is offline and
        // no request is made.
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // The button stays disabled until the callback runs; the callback re-enables it for every
        // result code.
        btnNext.setEnabled(false);
        LMS.getInstance().quickLogin(code, 3, phone, true, new ILoginCallback() {
            @Override
            public void callback(LoginBean bean) {
                mLoadDialog.dismiss();
                // 2000 is success. 1111 skips both the failure statistics and the toast. Any other
                // code records the failure, clears the remember-password setting, and shows the
                // message mapped from the code, or the generic failure text if nothing is mapped.
                if (bean.code == 2000) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_TelLoginSuc");
                    UMEventUtils.INSTANCE.onEvent(CaptchaCodeActivity.this, "Event_LoginSuc");
                    TToast.shortToast(CaptchaCodeActivity.this, R.string.lms_tip_login_successful);
                    finishActivity();
                } else if (bean.code != 1111) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Email", phone);
                    UMEventUtils.INSTANCE.onEventObject(CaptchaCodeActivity.this, "Event_LoginFail", map);
                    UMEventUtils.INSTANCE.setDCEvent(1, "Event_TelLoginFail", phone);
                    SPUtils.getInstance(CaptchaCodeActivity.this).put(Config.KEY_REMEMBER_PASSWORD, false);
                    String resString = StringUtils.getResString(CaptchaCodeActivity.this, bean.code);
                    TToast.shortToast(CaptchaCodeActivity.this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
                }
                btnNext.setEnabled(true);
            }
        });
    }


    private void setCodeDC(boolean isSuc) {
        // Only operation values 6, 4 and 1 record an event; any other value records nothing. The
        // failure events also carry the phone number.
        switch (operationType.value()) {
            case 6: {
                if (isSuc) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_TelLoginCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_TelLoginCodeFail", phone);
                }
                break;
            }
            case 4: {
                if (isSuc) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_ForgetCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_ForgetCodeFail", phone);
                }
                break;
            }
            case 1: {
                if (isSuc) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_RegisterCodeFail", phone);
                }
                break;
            }
        }
    }

    /**
     * 微信登录
     *
     * @param code
     */
    private void quickLoginForWx(String code) {
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // The wx_code extra is sent with the phone and the entered code. This path does not
        // disable the button while the request runs.
        String wxCode = getIntent().getStringExtra("wx_code");
        LMS.getInstance().quickLoginForWx(wxCode, 1, phone, code, true, new ILoginCallback() {
            @Override
            public void callback(LoginBean bean) {
                mLoadDialog.dismiss();
                // Every code other than 2000, including 1111, is handled as a failure here.
                if (bean.code == 2000) {
                    UMEventUtils.INSTANCE.onEvent(CaptchaCodeActivity.this, "Event_LoginSuc");
                    TToast.shortToast(CaptchaCodeActivity.this, R.string.lms_tip_login_successful);
                    CaptchaCodeActivity.this.finish();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Email", phone);
                    UMEventUtils.INSTANCE.onEventObject(CaptchaCodeActivity.this, "Event_LoginFail", map);
                    SPUtils.getInstance(CaptchaCodeActivity.this).put(Config.KEY_REMEMBER_PASSWORD, false);
                    String resString = StringUtils.getResString(CaptchaCodeActivity.this, bean.code);
                    TToast.shortToast(CaptchaCodeActivity.this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
                }
            }
        });
    }

    /**
     * Any of the four registered actions closes this screen. changePhone sends the change-phone
     * action locally, so a successful change made on this screen also finishes it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Config.ACTION_BROADCAST_REGISTER_SUCCESS.equals(action)) {
                //登录注册成功广播
                finish();
            } else if (Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS.equals(action)) {
                //修改手机号成功
                finish();
            } else if (Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)) {
                //绑定新邮箱成功
                finish();
            } else if (Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL.equals(action)) {
                //绑定手机号登录失败，关闭页面
                finish();
            }
        }
    };

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        intentFilter.addAction(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 前往输入新手机号
     *
     * @param code 老手机号校验得到的凭证码
     */
    private void startRegisterActivity(String code) {
        // The old_phone and old_code keys are the same extras that changePhone reads when this
        // screen runs with type 9.
        Intent i = new Intent(CaptchaCodeActivity.this, InputPhoneActivity.class);
        i.putExtra("TYPE", 9);
        i.putExtra("old_phone", phone);
        i.putExtra("old_code", code);
        startActivity(i);
    }

    /**
     * 前往绑定邮箱
     *
     * @param credentialCode
     */
    private void startBindEmailActivity(String credentialCode) {
        Intent i = new Intent(CaptchaCodeActivity.this, InputEmailActivity.class);
        // The credential returned by the code check is passed under the code key, together with
        // TYPE 10.
        i.putExtra("code", credentialCode);
        i.putExtra("TYPE", 10);
        startActivity(i);
    }

    /**
     * 重新获取验证码
     */
    private void getVerCode() {
        // Offline counts as a failed send for setCodeDC, and no countdown starts.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            setCodeDC(false);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().sendCaptcha(phone, operationType.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                if (2000 == code) {
                    // The handler is null once onDestroy has run, so a response that arrives after
                    // the screen is destroyed does not restart the countdown.
                    if (mCountdownHandler != null) {
                        mCountdownHandler.removeCallbacks(mCountdownRunnable);
                        mCountdownHandler.post(mCountdownRunnable);
                    }
                    TToast.shortToast(CaptchaCodeActivity.this, getString(R.string.lms_send_sms_code_success));
                    setCodeDC(true);
                } else {
                    // For any code other than 2000, the toast shows whatever getResString maps
                    // that code to.
                    String resString = StringUtils.getResString(CaptchaCodeActivity.this, code);
                    TToast.shortToast(CaptchaCodeActivity.this, resString);
                    setCodeDC(false);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(@NonNull String url, @NonNull String error) {
                IResponseCallback.super.onFail(url, error);
                mLoadDialog.dismiss();
                // An empty error string is replaced with -500 before it is mapped to a message.
                TToast.shortToast(CaptchaCodeActivity.this, StringUtils.getResString(CaptchaCodeActivity.this, TextUtils.isEmpty(error) ? "-500" : error));
                setCodeDC(false);
            }
        });
    }

    /**
     * 校验短信验证码
     *
     * @param isNewmobile 是否是新手机号
     */
    private void validateCaptcha(boolean isNewmobile) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // The button stays disabled until a response arrives. On failure it is re-enabled so the
        // same code can be submitted again.
        btnNext.setEnabled(false);
        // operationType.value() tells the server which operation the code belongs to; isNewmobile
        // is passed through unchanged.
        LMS.getInstance().validateCaptcha2(phone, 1, captchaCode, operationType.value(), isNewmobile, new IResponseCallback() {

            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                if (2000 == code) {
                    // The credentialCode from data, not the SMS code, is handed to the next
                    // screen. Types 1, 2 and 4 go to password setup, 7 to the new-number screen,
                    // and 10 to email binding.
                    String credentialCode = jsonObject.getJSONObject("data").getString("credentialCode");
                    if (type == 1 || type == 4 || type == 2) {
                        //注册、忘记密码、修改密码跳转设置密码页面
                        gotoSetUpPasswordActivity(credentialCode);
                    } else if (type == 7) {
                        //老手机号
                        startRegisterActivity(credentialCode);
                    } else if (type == 10) {
                        //绑定邮箱
                        startBindEmailActivity(credentialCode);
                    }
                    // The input is cleared and the button left disabled. When the user returns to
                    // this screen, next works again only after a fresh complete code is entered.
                    inputCodeView.setText("");
                    btnNext.setEnabled(false);
                } else {
                    String resString = StringUtils.getResString(CaptchaCodeActivity.this, code);
                    TToast.shortToast(CaptchaCodeActivity.this, resString);
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(@NonNull String url, @NonNull String error) {
                IResponseCallback.super.onFail(url, error);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(CaptchaCodeActivity.this, StringUtils.getResString(CaptchaCodeActivity.this, TextUtils.isEmpty(error) ? "-500" : error));
            }
        });

    }


    /**
     * 前往注册设置密码
     *
     * @param code
     */
    private void gotoSetUpPasswordActivity(String code) {
        Intent i = new Intent(this, SetUpPasswordActivity.class);
        i.putExtra("phone", phone);
        i.putExtra("code", code);
        // Passes the original type (1, 2 or 4) on with the phone and the credential.
        i.putExtra("TYPE", type);
        startActivity(i);
    }

    /**
     * 换绑手机号
     *
     * @param code
     */
    private void changePhone(String code) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        // Read from the old_phone and old_code extras, the same keys startRegisterActivity writes;
        // phone is the new number.
        String oldPhone = getIntent().getStringExtra("old_phone");
        String oldCode = getIntent().getStringExtra("old_code");
        LMS.getInstance().changePhone(phone, code, oldPhone, oldCode, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                // This int shadows the code parameter; the SMS code was already passed to
                // changePhone above.
                int code = jsonObject.getIntValue("code");
                if (2000 == code) {

                    // Only a true data value counts as a completed change. When data is false, no
                    // message is shown and the button is simply re-enabled.
                    boolean data = jsonObject.getBoolean("data");
                    if (data) {
                        UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindChangeTelSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                        TToast.shortToast(CaptchaCodeActivity.this, getString(R.string.lms_change_phone_success));
                        // Sent both as a local broadcast, which also reaches this screen's
                        // mReceiver and finishes it, and as a system-wide broadcast.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS));
                        sendBroadcast(new Intent(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS));
                    }
                } else {
                    String resString = StringUtils.getResString(CaptchaCodeActivity.this, code);
                    TToast.shortToast(CaptchaCodeActivity.this, resString);
                }
                btnNext.setEnabled(true);
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(@NonNull String url, @NonNull String error) {
                IResponseCallback.super.onFail(url, error);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(CaptchaCodeActivity.this, StringUtils.getResString(CaptchaCodeActivity.this, TextUtils.isEmpty(error) ? "-500" : error));
            }
        });
    }

    /**
     * Applies the configured background, text and button colors. It runs from initView after every
     * view it touches has been found.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvWelcomeHint);
        ConfigurationUtilsKt.updateTextSecondaryColor(tvCode, tvHelp);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnNext);
    }

    /**
     * 邮箱登录下绑定手机号
     */
    private void bindThirdAccount() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        // Read from the code extra and sent with the phone and the last complete SMS code. The
        // button is not disabled during this request.
        String mailCode = getIntent().getStringExtra("code");
        mLoadDialog.show();
        LMS.getInstance().bindPhoneAccount(phone,captchaCode, mailCode, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                // On success the email-bind-phone broadcast is sent locally and the screen closes.
                // Any other code keeps the screen open and shows the mapped message.
                if (2000 == code) {
                    TToast.shortToast(CaptchaCodeActivity.this, getString(R.string.lms_bind_successful));
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE));
                    finish();
                } else {
                    String resString = StringUtils.getResString(CaptchaCodeActivity.this, code);
                    TToast.shortToast(CaptchaCodeActivity.this, resString);

                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(@NonNull String url, @NonNull String error) {
                IResponseCallback.super.onFail(url, error);
                mLoadDialog.dismiss();
                // A transport failure closes the screen first and then shows the mapped message,
                // using this activity as the toast context.
                finish();
                TToast.shortToast(CaptchaCodeActivity.this, StringUtils.getResString(CaptchaCodeActivity.this, TextUtils.isEmpty(error) ? "-500" : error));
            }
        });
    }
}
