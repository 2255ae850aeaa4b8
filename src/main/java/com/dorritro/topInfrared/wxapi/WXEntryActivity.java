/*
 * Receives the result of a WeChat authorization request and turns its code into either a login or
 * an account-binding call. onCreate and onNewIntent hand each incoming intent to the shared
 * IWXAPI, which calls back onResp; onResp stores the authorization code in wxCode and picks the
 * flow from the response state string. Each flow checks connectivity, shows the load dialog while
 * the LMS request runs, and closes the activity once the result is reported, except for two server
 * codes that open a confirmation dialog kept in the dialog field. That dialog's buttons and its
 * cancel path also finish the activity, and the not-bound confirm button first opens the phone
 * input screen with the code.
 */
package com.dorritro.topInfrared.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.InputPhoneActivity;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Taken from the instance held statically by LMS in onCreate, before any intent is handled.
     */
    public IWXAPI api;
    /**
     * Created in onCreate and shown for the length of each network request; every callback path
     * dismisses it first.
     */
    public LmsLoadDialog loadDialog;

    /**
     * Shared by the bind-fail and not-bound dialogs; whichever builder runs first creates it, and
     * later calls show that same instance unchanged.
     */
    public VciClassicDialog dialog;
    /**
     * Set in onResp before either flow starts; sent to the server by both flows and passed on to
     * the phone input screen.
     */
    public String wxCode; // 微信授权码

    /**
     * bind wechat account
     */
    private void bindWechatAccount() {
        // Without a connection no request is sent: the user gets a toast and the activity closes.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            finish();
            return;
        }
        loadDialog.show();
        // Sends the authorization code to link this WeChat account to the current user; the
        // callback decides whether the activity closes now or waits for a dialog.
        LMS.getInstance().bindThirdAccount(wxCode, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // A transport failure closes the activity with no message, only the load dialog
                // dismissed.
                loadDialog.dismiss();
                finish();
            }

            @Override
            public void onResponse(String json) {
                loadDialog.dismiss();
                // Only the integer code field is read; fastjson gives 0 when it is missing, which
                // falls to the generic error branch below.
                int code = JSON.parseObject(json).getIntValue("code");
                if (2000 == code) {
                    // Success is recorded together with the local user's id before the toast and
                    // finish.
                    UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindWechatSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                    TToast.shortToast(WXEntryActivity.this, getString(R.string.lms_bind_successful));
                    finish();
                    return;
                }
                // On this code the activity stays open; it closes later from the dialog's confirm
                // button or its cancel listener.
                if (60402 == code) {
                    // 提示(微信号已经绑定了其他账号，所以无法绑定当前账号。)
                    showBindFailDialog();
                } else {
                    // 其他错误
                    String errorMsg = StringUtils.getResString(WXEntryActivity.this, code);
                    // The text shown comes from mapping the server code to a string.
                    TToast.shortToast(WXEntryActivity.this, errorMsg);
                    finish();
                }
            }
        });
    }

    /**
     * 微信绑定失败弹窗的回调
     */
    private void onBindFailConfirm(View view) {
        // The dialog is dismissed before the activity finishes, so it does not outlive its owning
        // window.
        dialog.dismiss();
        finish();
    }

    /**
     * 微信登录失败，没有绑定手机号的弹窗的回调
     */
    private void onNotBindCancel(View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * 微信登录失败，没有绑定手机号的弹窗的回调
     */
    private void onNotBindConfirm(View view) {
        // The phone input screen is started before this activity finishes, so that screen takes
        // its place and carries the code.
        openInputPhone();
        dialog.dismiss();
        finish();
    }

    /**
     * login with wechat
     */
    private void loginWithWechat() {
        // 记得隐私政策
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, Boolean.TRUE);
        // 微信授权登录成功
        if (!NetworkUtil.isConnected(this)) {
            // The privacy flag set above is stored even when this check then closes the activity.
            TToast.shortToast(this, R.string.lms_setting_http_error);
            finish();
            return;
        }
        loadDialog.show();
        // Logs in with the authorization code; the single callback handles success and every
        // failure code.
        LMS.getInstance().quickLogin(wxCode, 1, null,true,new ILoginCallback() {
            @Override
            public void callback(LoginBean loginBean) {
                loadDialog.dismiss();
                // Only 2000 counts as success, and it returns before the remember-password flag is
                // touched.
                if (loginBean.code == 2000) {
                    UMEventUtils.INSTANCE.onEvent(WXEntryActivity.this, "Event_LoginSuc");
                    TToast.shortToast(WXEntryActivity.this, R.string.lms_tip_login_successful);
                    finish();
                    return;
                } else {
                    // 使用第三方账号登录失败
                    HashMap<String, String> map = new HashMap<>();
                    // The failure event is sent with an empty attribute map.
                    UMEventUtils.INSTANCE.onEventObject(WXEntryActivity.this, "Event_LoginFail", map);
                }
                // Every failed login clears the remember-password setting before the code is
                // examined.
                SPUtils.getInstance(WXEntryActivity.this).put(Config.KEY_REMEMBER_PASSWORD, Boolean.FALSE);
                int code = loginBean.code;
                // 60400 keeps the activity open behind the not-bound dialog; any other failure
                // code closes it after a toast.
                if (code == 60400) {
                    // 微信登录，但是没有绑定手机号，弹窗提示去绑定手机号
                    showNotBindDialog();
                } else {
                    String errorMsg = StringUtils.getResString(WXEntryActivity.this, code);
                    // When the code maps to no text, the generic request-fail string is shown
                    // instead.
                    TToast.shortToast(WXEntryActivity.this, TextUtils.isEmpty(errorMsg) ? getString(R.string.lms_request_fail) : errorMsg);
                    finish();
                }
            }
        });
    }

    /**
     * show dialog : bind fail
     */
    private void showBindFailDialog() {
        // Built only once; if the not-bound dialog was created earlier by this activity, that
        // instance is shown as it is.
        if (dialog == null) {
            dialog = new VciClassicDialog(this);
            dialog.setTitle(getString(R.string.lms_bind_fail));
            dialog.setMessage(getString(R.string.lms_wechat_has_bind, SystemUtil.getAppName(this)));
            dialog.setRightListener(R.string.lms_app_confirm, this::onBindFailConfirm);
            // A cancel, not only the confirm button, also closes the activity.
            dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dia) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * show dialog : not bind
     */
    private void showNotBindDialog() {
        if (dialog == null) {
            dialog = new VciClassicDialog(this);
            dialog.setMessage(getString(R.string.lms_not_bind_mobile_alert, SystemUtil.getAppName(this)));
            dialog.setLeftListener(R.string.lms_app_cancel, this::onNotBindCancel);
            // The right button leads on to binding a phone number; the left one only closes.
            dialog.setRightListener(R.string.app_binding, this::onNotBindConfirm);
            dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dia) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * open bind mobile
     */
    private void openInputPhone() {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        intent.putExtra("TYPE", 8);
        // The code that just failed to log in goes along, so the next screen receives it.
        intent.putExtra("wx_code", wxCode);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before handleIntent, because a response handled right away can lead into flows
        // that show it.
        loadDialog = new LmsLoadDialog(this);

        // The API object must already be set up in LMS before WeChat returns to this activity.
        api = LMS.sApi;

        // Decodes the launching intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests started from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error code, such as a user cancel or denial, ends with a toast and no server
        // request.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShort(R.string.lms_authorization_failure);
            finish();
            return;
        }
        // The cast takes the response to come from a SendAuth request.
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        wxCode = authResp.code;
        String state = authResp.state;
        // The state string set when the request was sent picks the flow; any other value starts
        // neither flow.
        if ("state_wechat_login".equals(state)) {
            // 登录
            loginWithWechat();
        } else if ("state_wechat_bind".equals(state)) {
            // 绑定
            bindWechatAccount();
        }
    }
}
