/*
 * Shows a masked mainland China phone number, takes an SMS verification code, and sends it to one
 * of four server actions chosen by the integer "TYPE" extra: quick login, code validation, phone
 * change or third-party account binding. initData maps TYPE to a CaptchaCodeType and a button
 * label, then either starts the resend countdown or requests a code. setListener routes the Next
 * button by the same type. A successful validation opens a follow-up screen with the server's
 * credentialCode; types 7 and 9 form a two-step phone change that passes old_phone and old_code
 * extras forward. A local broadcast receiver closes the screen when any of six completion actions
 * arrives, and onDestroy unregisters it and stops the countdown.
 */
package com.dorritro.lms.sdk.activity.hd;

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

public class HDPhoneCodeChinaActivity extends LmsBaseActivity {
    private TextView tvWelcomeHint;
    private TextView tvCode;
    private TextView tvTitle;

    private InputCodeView inputCodeView;

    private LmsLoadDialog mLoadDialog;

    private Button btnNext;
    private String phone;
    /**
     * Holds the last complete code from inputCodeView; it is set only in inputCodeComplete and is
     * read by every submit path.
     */
    private String captchaCode;
    /**
     * Read from the "TYPE" extra, defaulting to 10. It picks captchaCodeType, the button label,
     * the submit action and the screen opened after validation.
     */
    private int type;
    /**
     * Created while the activity is constructed on the main thread, so countdown ticks run on the
     * UI thread and may touch views directly.
     */
    public Handler mCountdownHandler = new Handler();
    private CodeHelpDialog helpDialog;
    private ConstraintLayout mRlRoot;
    /**
     * Sent with every send and validate request, and its value() selects the analytics events in
     * setCodeDC.
     */
    private CaptchaCodeType captchaCodeType;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_email_code_china_hd;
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
        setTitleAndSave(getString(R.string.search_back), R.string.lms_help_label, view -> showHelpDialog());

        updateColor();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerBroadcastReceiver();
    }

    @Override
    public void initData() {
        super.initData();

        type = getIntent().getIntExtra("TYPE", 10);
        phone = getIntent().getStringExtra("phone");
        // Keeps the first 3 and last 4 digits of the first 11-digit run and hides the middle, e.g.
        // "12345678901" becomes "123****8901"; a number with no such run is shown unchanged.
        String temp = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvWelcomeHint.setText(getString(R.string.lms_send_sms_code_tips) + " " + "+86" + " " + temp);

        // Types 7 and 9 share CHANGE_PHONE: 7 verifies the current phone and 9 submits the new
        // one.
        switch (type) {
            case 0:
                captchaCodeType = CaptchaCodeType.QUICK_LOGIN;
                btnNext.setText(R.string.lms_app_sign_in);
                break;
            case 4:
                captchaCodeType = CaptchaCodeType.FORGER_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            case 1:
                captchaCodeType = CaptchaCodeType.REGISTER;
                btnNext.setText(R.string.app_next);
                break;
            case 7:
                captchaCodeType = CaptchaCodeType.CHANGE_PHONE;
                btnNext.setText(R.string.app_confirm);
                break;
            case 9:
                captchaCodeType = CaptchaCodeType.CHANGE_PHONE;
                btnNext.setText(R.string.app_confirm);
                break;
            case 10:
                captchaCodeType = CaptchaCodeType.DEFAULT;
                btnNext.setText(R.string.app_next);
                break;
            case 2:
                captchaCodeType = CaptchaCodeType.CHANGE_PASSWORD;
                btnNext.setText(R.string.app_next);
                break;
            case 11:
                captchaCodeType = CaptchaCodeType.EMAIL_BIND_PHONE;
                btnNext.setText(R.string.app_next);
                break;
            default:
                break;
        }
        // The extra defaults to true. Then no request is made here and only the countdown starts,
        // locking the resend link. With false, getVerCode requests a code, and the countdown
        // starts only when the server answers 2000.
        boolean sendCodeRequest = getIntent().getBooleanExtra("send_code", true);
        if (sendCodeRequest) {
            // Removing before posting keeps a single tick chain; two chains would count down twice
            // per second.
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
        } else {
            getVerCode();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        tvCode.setOnClickListener(view -> {
            getVerCode();
        });
        // Types 0, 9 and 11 call their own endpoints with the typed code. Type 7 validates as a
        // registration check and every other type validates normally, then moves to a follow-up
        // screen.
        btnNext.setOnClickListener(view -> {
            if (type == 0) {
                quickLogin(captchaCode);
            } else if (7 == type) {
                validateCaptcha(true);
            } else if (9 == type) {
                changePhone(captchaCode);
            } else if (11 == type) {
                bindThirdAccount();
            } else {
                validateCaptcha(false);
            }
        });

        inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void inputCodeComplete(String code) {
                captchaCode = code;
                // Next is enabled only after a full code is entered.
                btnNext.setEnabled(true);

            }

            @Override
            public void inputCodeInput(String code) {
                // Any partial edit disables Next again, so a stale captchaCode cannot be submitted
                // while the field is incomplete.
                btnNext.setEnabled(false);
            }
        });
        // Every touch on the root passes its view to the base inputClose, then forwards the event
        // to the activity's own onTouchEvent, whose result is returned.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    /**
     * 显示帮助dialog
     */
    private void showHelpDialog() {
        // The dialog is created on first use and reused after that.
        if (null == helpDialog) {
            helpDialog = new CodeHelpDialog(this);
        }
        helpDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the title both close the screen without any request.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_title) {
            finish();
        }
    }

    /**
     * Seconds left before resend is allowed. The first tick lowers 60 to 59, so the label runs
     * from 59s down to 1s before resetting.
     */
    public int mCountDown = 60;
    private final Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            if (mCountDown > 0) {
                // The next tick is scheduled before the label changes, so a tick at 1 second
                // lowers the count to 0 and takes the reset branch.
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(getString(R.string.update_rerequest) + "（" + String.format("%1$ds", mCountDown) + "）");
                tvCode.setEnabled(false);
                ConfigurationUtilsKt.updateHintTextColor(tvCode);
            } else {
                // Restored to 60 so the next countdown starts from a full minute.
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(getString(R.string.update_rerequest));
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
            }
        }
    };

    public void updateColor() {
        ConfigurationUtilsKt.updateTextSecondaryColor(tvCode);
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // When offline, only a toast is shown: no dialog and no request.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().sendCaptcha(phone, captchaCodeType.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                mLoadDialog.dismiss();
                JSONObject resultObject = JSON.parseObject(json);
                int code = resultObject.getIntValue("code");
                // A server code of 2000 counts as success; the countdown restarts from its current
                // value.
                if (2000 == code) {
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    TToast.shortToast(HDPhoneCodeChinaActivity.this, R.string.lms_send_sms_code_success);
                    setCodeDC(true);
                } else {
                    // Non-success codes are turned into a localized message by
                    // StringUtils.getResString.
                    String result = StringUtils.getResString(HDPhoneCodeChinaActivity.this, code);
                    TToast.shortToast(HDPhoneCodeChinaActivity.this, result);
                    setCodeDC(false);
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                mLoadDialog.dismiss();
                setCodeDC(false);
                // An empty code falls back to the "-500" key so a text is still shown.
                TToast.shortToast(HDPhoneCodeChinaActivity.this, StringUtils.getResString(HDPhoneCodeChinaActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    /**
     * 设置获取验证码接口打点
     *
     * @param flag 是否成功
     */
    private void setCodeDC(boolean flag) {
        // Only captcha type values 1, 4 and 6 produce events; a failure event also carries the
        // phone number.
        switch (captchaCodeType.value()) {
            case 1://注册
                if (flag) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_RegisterCodeFail", phone);
                }
                break;
            case 4://忘记密码
                if (flag) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_ForgetCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_ForgetCodeFail", phone);
                }
                break;
            case 6://手机验证码登录接口
                if (flag) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_TelLoginCodeSuc");
                } else {
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_TelLoginCodeFail", phone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 短信验证码验证
     */
    private void validateCaptcha(boolean isRegister) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        // isRegister is true only for type 7, which is the first step of the phone change.
        LMS.getInstance().validateCaptcha2(phone, 1, captchaCode, captchaCodeType.value(), isRegister, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                mLoadDialog.dismiss();
                JSONObject resultObject = JSON.parseObject(json);
                int code = resultObject.getIntValue("code");
                if (2000 == code) {
                    // The credentialCode from the response is passed to the next screen in place
                    // of the raw SMS code.
                    String resetToken = resultObject.getJSONObject("data").getString("credentialCode");
                    // Types 1, 4 and 2 go to password setup, 7 goes to new-phone entry and 10 goes
                    // to email binding. Any other type gets no navigation but still has its input
                    // cleared.
                    if (type == 1 || type == 4 || type == 2) {
                        gotoSetUpPasswordActivity(resetToken);
                    } else if (7 == type) {
                        startRegisterActivity(resetToken);
                    } else if (10 == type) {
                        startBindEmailActivity(resetToken);
                    }
                    // Clearing the input and disabling Next makes the user type the code again
                    // after returning to this screen.
                    inputCodeView.setText("");
                    btnNext.setEnabled(false);
                } else {
                    String result = StringUtils.getResString(HDPhoneCodeChinaActivity.this, code);
                    TToast.shortToast(HDPhoneCodeChinaActivity.this, result);
                    // On a rejected code Next is re-enabled so the user can retry without
                    // retyping.
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(HDPhoneCodeChinaActivity.this, StringUtils.getResString(HDPhoneCodeChinaActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    private void quickLogin(String code) {
        // The privacy-agreement flag is saved before the network check, so it is stored even when
        // the request is never sent.
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, true);
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        LMS.getInstance().quickLogin(code, 3, phone, true, bean -> {
            mLoadDialog.dismiss();
            // loginCallback receives the result whether or not the login succeeded, before the
            // code is checked.
            LMS.getInstance().loginCallback(bean);
            if (bean.code == 2000) {
                // 登录成功打点
                UMEventUtils.INSTANCE.onEvent(this, "Event_LoginSuc");
                TToast.shortToast(this, R.string.lms_tip_login_successful);
                finishActivity();
            } else {
                // 登陆失败打点
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Email", phone);
                UMEventUtils.INSTANCE.onEventObject(this, "Event_LoginFail", eventMap);

                // A failed quick login turns off the remember-password setting.
                SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, false);
                String message = StringUtils.getResString(this, bean.code);
                // Falls back to a generic failure text when the code has no mapped message.
                message = TextUtils.isEmpty(message) ? getString(R.string.lms_request_fail) : message;
                TToast.shortToast(this, message);
            }
            btnNext.setEnabled(true);
        });
    }

    private void changePhone(String code) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        btnNext.setEnabled(false);
        // startRegisterActivity puts extras with these names on its intent to
        // HDInputPhoneActivity.
        String oldPhone = getIntent().getStringExtra("old_phone");
        String oldCodeTemp = getIntent().getStringExtra("old_code");
        LMS.getInstance().changePhone(phone, code, oldPhone, oldCodeTemp, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                mLoadDialog.dismiss();
                JSONObject resultObject = JSON.parseObject(json);
                int code = resultObject.getIntValue("code");
                if (2000 == code) {
                    // The screen closes only when data is true. If data is false, Next is
                    // re-enabled with no message.
                    boolean data = resultObject.getBoolean("data");
                    if (data) {
                        UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindChangeTelSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                        TToast.shortToast(HDPhoneCodeChinaActivity.this, getString(R.string.lms_change_phone_success));
                        // The local broadcast reaches in-process receivers, including this
                        // activity's own. The sendBroadcast call that follows reaches receivers
                        // registered with the system.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS));
                        sendBroadcast(new Intent(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS));
                        finish();
                    }
                } else {
                    String result = StringUtils.getResString(HDPhoneCodeChinaActivity.this, code);
                    TToast.shortToast(HDPhoneCodeChinaActivity.this, result);
                }
                btnNext.setEnabled(true);
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                mLoadDialog.dismiss();
                btnNext.setEnabled(true);
                TToast.shortToast(HDPhoneCodeChinaActivity.this, StringUtils.getResString(HDPhoneCodeChinaActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    /**
     * 跳转输入邮箱页
     *
     * @param credentialCode 验证码返回的唯一标识符
     */
    private void startBindEmailActivity(String credentialCode) {
        Intent intent = new Intent(HDPhoneCodeChinaActivity.this, HDInputEmailActivity.class);
        intent.putExtra("code", credentialCode);
        // HDInputEmailActivity is always opened with TYPE 10, the only type that reaches this
        // method.
        intent.putExtra("TYPE", 10);
        startActivity(intent);
    }

    /**
     * 跳转输入新手机号页
     *
     * @param oldCode 旧手机验证码
     */
    private void startRegisterActivity(String oldCode) {
        Intent intent = new Intent(HDPhoneCodeChinaActivity.this, HDInputPhoneActivity.class);
        // TYPE 9 is the type that makes this screen call changePhone once the new number's code is
        // entered.
        intent.putExtra("TYPE", 9);
        intent.putExtra("old_phone", phone);
        intent.putExtra("old_code", oldCode);
        startActivity(intent);
    }

    /**
     * 验证码校验成功后跳转
     */
    private void gotoSetUpPasswordActivity(String credentialCode) {
        Intent intent;
        // Only type 11 opens HDInputPhoneActivity, and only the password path passes the phone
        // number on.
        if (type == 11) {
            intent = new Intent(HDPhoneCodeChinaActivity.this, HDInputPhoneActivity.class);
        } else {
            intent = new Intent(HDPhoneCodeChinaActivity.this, HDSetUpPasswordActivity.class);
            intent.putExtra("phone", phone);
        }
        intent.putExtra("code", credentialCode);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    // 绑定第三方账号
    private void bindThirdAccount() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        // The "code" extra is used here as the access token for binding.
        String accessToken = getIntent().getStringExtra("code");
        mLoadDialog.show();
        LMS.getInstance().bindPhoneAccount(phone, captchaCode, accessToken, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                mLoadDialog.dismiss();
                JSONObject resultObject = JSON.parseObject(json);
                int code = resultObject.getIntValue("code");
                if (2000 == code) {
                    TToast.shortToast(HDPhoneCodeChinaActivity.this, getString(R.string.lms_bind_successful));
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE));
                    finish();
                } else {
                    String result = StringUtils.getResString(HDPhoneCodeChinaActivity.this, code);
                    TToast.shortToast(HDPhoneCodeChinaActivity.this, result);
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                mLoadDialog.dismiss();
                // Unlike the other submit paths, a failure here closes the screen instead of
                // allowing a retry.
                finish();
                TToast.shortToast(HDPhoneCodeChinaActivity.this, StringUtils.getResString(HDPhoneCodeChinaActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any of the six actions registered in registerBroadcastReceiver closes this screen.
            if (Config.ACTION_BROADCAST_REGISTER_SUCCESS.equals(action)
                    || Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL.equals(action)
                    || Config.ACTION_BROADCAST_LOGIN.equals(action)
                    || Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)
                    || Config.ACTION_BROADCAST_EMAIL_BIND_PHONE.equals(action)
                    || Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS.equals(action)) {
                finish();
            }
        }
    };

    // 注册广播接收器
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        intentFilter.addAction(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE);
        intentFilter.addAction(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS);
        // Registered with LocalBroadcastManager, so it hears only broadcasts sent through that
        // manager in this process, not ones sent with Context.sendBroadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        // Removing pending ticks stops the runnable from updating tvCode after the activity is
        // destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }

}
