/*
 * Runs a one-tap phone-number login. On creation it sets up a PhoneNumberAuthHelper with the
 * secret from LMS and asks it for a login token; the token listener then passes that token to
 * LMS.quickLogin for the server login. If the helper fails before the auth page has been shown,
 * the screen falls back to LoginForCodeActivity; if it fails after that, it only shows a toast. A
 * local broadcast receiver closes the page when another screen reports a login or registration,
 * and ticks the protocol box on a privacy-agree broadcast. onDestroy reports loginState once
 * through the LMS finish callback unless the fallback path ran.
 */
package com.dorritro.lms.sdk.activity.chinese;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LoginForCodeActivity;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.CustomViewConfig;
import com.dorritro.lms.sdk.weiget.TToast;

public class LoginForOneKeyActivity extends AppCompatActivity {
   
    /**
     * Becomes true only after a successful quick login or a login broadcast, and is the value
     * handed to the finish callback in onDestroy.
     */
    private boolean loginState;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_login_for_onekey);
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        // initOnKey runs before initView so mPhoneNumberAuthHelper already exists when the
        // receiver registered in initView can first use it.
        initOnKey();
        initView();
        // Cleared on each creation so this instance's onDestroy may fire the shared finish
        // callback once.
        LMS.hasFinishCallback = false;
    }

    /**
     * Set when the token listener reports code 600001, which the code logs as the auth page having
     * been shown; onTokenFailed uses it to choose between a toast and the fallback screen.
     */
    private boolean start_authpage = false;

    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    private TokenResultListener mTokenResultListener;

    private CustomViewConfig mUIConfig;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The auth page is quit before finish so it does not stay on screen after this
            // activity ends.
            if (action.equals(Config.ACTION_BROADCAST_LOGIN)) {
                mPhoneNumberAuthHelper.quitLoginPage();
                //一键登录成功
                loginState = true;
                finish();
            } else if (Config.ACTION_BROADCAST_REGISTER_SUCCESS.equals(action)) {
                mPhoneNumberAuthHelper.quitLoginPage();
                finish();
            } else if (Config.ACTION_BROADCAST_AGREE_PRIVACY.equals(action)) {
                // The privacy-agree broadcast only ticks the protocol checkbox; the page stays
                // open.
                mPhoneNumberAuthHelper.setProtocolChecked(true);
            }
        }
    };

    public static void startActivity(Context context) {
        Intent mainIntent = new Intent(context, LoginForOneKeyActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity Context.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

    private void initOnKey() {
        sdkInit(LMS.getInstance().getAuthSecret());
        oneKeyLogin();
    }


    /**
     * Cleared only by gotoLoginForPhone, which makes onDestroy skip the finish callback.
     */
    private boolean initSuccess = true;

    private void gotoLoginForPhone(){
        // Set before finish, so the onDestroy that follows already sees false.
        initSuccess = false;
        mPhoneNumberAuthHelper.quitLoginPage();
        startActivity(new Intent(this, LoginForCodeActivity.class));
        finish();
    }

    private void initView() {
        registerBroadcastReceiver();
    }

    /*
     * 初始化SDK,设置认证密钥并获取SDK实例
     * */
    public void sdkInit(String authSecret) {
        // Every token result from the helper arrives here, including the auth-page-shown status as
        // well as the token itself.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Only 600001 and 600000 are handled; any other code reaching onTokenSuccess
                    // is ignored.
                    if ("600001".equals(tokenRet.getCode())) {
                        start_authpage = true;
                        TLog.i("bcf", "阿里一键登录唤起授权页成功：" + ret);
                    } else if ("600000".equals(tokenRet.getCode())) {
                        UMEventUtils.INSTANCE.setDCEvent("Event_ClickQuickLogin");
                        TLog.i("bcf", "阿里一键登录获取token成功：" + tokenRet.getCode());
                        getResultWithToken(tokenRet.getToken());
                    }
                } catch (Exception e) {
                    // A JSON parse error, or an exception thrown while getResultWithToken runs,
                    // sends the user to code login.
                    gotoLoginForPhone();
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                TLog.i("bcf", "阿里一键登录获取token失败：" + ret);
                UMEventUtils.INSTANCE.setDCEvent("Event_QuickLoginFail");
                // The loading state is hidden first, so the auth page does not keep spinning
                // whichever branch follows.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    // For example, if the page was already shown the user stays on it and sees
                    // lms_onekey_authfail; if the failure came earlier, the screen switches to
                    // code login.
                    if (start_authpage) {
                        TToast.shortToast(LoginForOneKeyActivity.this, R.string.lms_onekey_authfail);
                    } else {
                        gotoLoginForPhone();
                    }
                } catch (Exception e) {
                    if (start_authpage) {
                        TToast.shortToast(LoginForOneKeyActivity.this, R.string.lms_onekey_authfail);
                    } else {
                        gotoLoginForPhone();
                    }
                    e.printStackTrace();
                }
            }

        };
        // The listener is passed in here, so every later token result from this helper reaches
        // mTokenResultListener.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        // The secret is set right after the helper is created, before the environment check and
        // the pre-fetch below, which need it.
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSecret);
        /**
         * 检查当前网络环境是否支持该SDK认证
         */
        mPhoneNumberAuthHelper.checkEnvAvailable(2);

        //加速预取号
        mPhoneNumberAuthHelper.accelerateLoginPage(2000, new PreLoginResultListener() {

            @Override
            public void onTokenSuccess(String s) {
            }

            @Override
            public void onTokenFailed(String s, String s1) {
            }
        });

        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        // The auth page UI is configured here, and initOnKey calls sdkInit before oneKeyLogin, so
        // this always happens before getLoginToken shows the page.
        mUIConfig = CustomViewConfig.init(this, mPhoneNumberAuthHelper);
        mUIConfig.configAuthPage();
    }

    /*
     * 调用 SDK方法
     * */
    private void oneKeyLogin() {
        //启动授权页前检查环境是否支持
        mPhoneNumberAuthHelper.checkEnvAvailable();
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        //设置横屏布局并铺满全屏大小
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        //扩大复选框的选中范围
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        //获取登录token，超时时间5000
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    @Override
    public void onDestroy() {
        // All three checks must pass: a callback is registered, the fallback did not run, and no
        // instance has fired yet, because the static hasFinishCallback guards against firing
        // twice.
        if (LMS.getInstance().getILoginFinishCallback() != null && initSuccess && !LMS.hasFinishCallback) {
            LMS.getInstance().getILoginFinishCallback().callback(loginState);
            LMS.hasFinishCallback = true;
        }
        // The receiver is unregistered here to pair with registerBroadcastReceiver in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public void getResultWithToken(String token) {
        quickLogin(token);
        Log.e("bcf", "token received");
    }

    private void quickLogin(String token) {
        // When offline it hides the loading state and shows a toast, leaving the auth page open
        // for another try.
        if (!NetworkUtil.isConnected(this)) {
            mPhoneNumberAuthHelper.hideLoginLoading();
            TToast.shortToast(LoginForOneKeyActivity.this, R.string.lms_setting_http_error);
            return;
        }
        LMS.getInstance().quickLogin(token, 0, null, true, new ILoginCallback() {
            @Override
            public void callback(LoginBean loginBean) {
                // Code 2000 is the only success path; it closes the auth page, sets loginState and
                // finishes.
                if (loginBean.code == 2000) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_QuickLoginSuc");
                    UMEventUtils.INSTANCE.onEvent(LoginForOneKeyActivity.this, "Event_QuickLoginSuc");
                    TToast.shortToast(LoginForOneKeyActivity.this, R.string.lms_tip_login_successful);
                    mPhoneNumberAuthHelper.quitLoginPage();
                    //一键登录成功
                    loginState = true;
                    finish();
                } else {
                    UMEventUtils.INSTANCE.setDCEvent("Event_QuickLoginFail");
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    // Every failed quick login clears the remember-password flag.
                    SPUtils.getInstance(LoginForOneKeyActivity.this).put(Config.KEY_REMEMBER_PASSWORD, false);
                    if (loginBean.code == 60002) {
                        TToast.shortToast(LoginForOneKeyActivity.this, R.string.http_code_z60002);
                    } else if (loginBean.code == 60001) {
                        TToast.shortToast(LoginForOneKeyActivity.this, R.string.http_code_z60001);
                    } else if (loginBean.code == 60003) {
                        TToast.shortToast(LoginForOneKeyActivity.this, R.string.http_code_z60003);
                    } else {
                        // Other codes are looked up through StringUtils.getResString; if that
                        // gives an empty string, the generic lms_request_fail text is shown
                        // instead.
                        String resString = StringUtils.getResString(LoginForOneKeyActivity.this, loginBean.code);
                        TToast.shortToast(LoginForOneKeyActivity.this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
                    }
                }
            }
        });
    }

    /**
     * The filter covers all three actions that mReceiver handles.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        intentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        intentFilter.addAction(Config.ACTION_BROADCAST_AGREE_PRIVACY);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }
}
