/*
 * Handles the WeChat SDK callback after a WeChat authorization, using the returned code either to
 * log in or to bind WeChat to the current account, depending on the response state. onCreate and
 * onNewIntent pass the intent to the shared IWXAPI, which calls back onResp. onResp stores the
 * code in wxCode and branches on the state. Each branch checks connectivity, shows the load dialog
 * and calls the LMS SDK. The result either shows a toast and finishes, or opens one of two prompts
 * that share the dialog field and finish the activity when closed.
 */
package com.dorritro.diag.topvci.wxapi;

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
     * Copied from the static LMS.sApi, which must already be assigned when this activity starts,
     * since onCreate calls handleIntent on it directly.
     */
    public IWXAPI api;

    /**
     * Authorization code from the last successful response, read later by the login and bind
     * requests and forwarded to the phone-input screen.
     */
    public String wxCode;

    /**
     * One instance is shared by the bind-fail and not-bound-mobile prompts; it is built on first
     * use and reused afterwards, so its text and buttons are the ones set by whichever method
     * created it.
     */
    public VciClassicDialog dialog;

    public LmsLoadDialog loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialog = new LmsLoadDialog(this);
        api = LMS.sApi;
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when WeChat reuses this
        // activity instead of creating a new one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat to the app are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any non-OK error code, user cancellation included, ends with a failure toast and closes,
        // so no request is sent.
        if(baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShort(R.string.lms_authorization_failure);
            finish();
        } else {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            wxCode = resp.code;
            String state = resp.state;
            // States other than these two fall through with no action, and the activity is not
            // finished.
            if("state_wechat_login".equals(state)) {
                loginWithWechat();
            } else if("state_wechat_bind".equals(state)) {
                bindWechatAccount();
            }
        }
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        //用户同意隐私协议
        SPUtils.getInstance(this).put(Config.KEY_PRIVACY_AGREEMENT, Boolean.TRUE);
        // The privacy flag above is stored before this check, so it stays set even when offline.
        // Offline shows a toast and closes.
        if(!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            finish();
        } else {
            loadDialog.show();
            // Sends the WeChat code as a quick login. Code 2000 counts as success and 60400 opens
            // the prompt to bind a mobile number. Any other code shows its mapped message, or a
            // generic request-failure text when the mapping is empty.
            LMS.getInstance().quickLogin(wxCode, 1, null, true, new ILoginCallback() {
                @Override
                public void callback(LoginBean loginBean) {
                    loadDialog.dismiss();
                    if (loginBean.code == 2000) {
                        UMEventUtils.INSTANCE.onEvent(WXEntryActivity.this, "Event_LoginSuc");
                        TToast.shortToast(WXEntryActivity.this, R.string.lms_tip_login_successful);
                        finish();
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        UMEventUtils.INSTANCE.onEventObject(WXEntryActivity.this, "Event_LoginFail", map);
                        // A failed WeChat login turns off the remember-password setting before the
                        // specific error is handled.
                        SPUtils.getInstance(WXEntryActivity.this).put(Config.KEY_REMEMBER_PASSWORD, Boolean.FALSE);
                        if (loginBean.code == 60400) {
                            showNotBindMobileDialog();
                        } else {
                            String msg = StringUtils.getResString(WXEntryActivity.this, loginBean.code);
                            TToast.shortToast(WXEntryActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg);
                            finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示绑定微信失败弹框
     */
    private void showBindFailDialog() {
        if(dialog == null) {
            dialog = new VciClassicDialog(this);
            dialog.setTitle(getString(R.string.lms_bind_fail));
            dialog.setMessage(getString(R.string.lms_wechat_has_bind, SystemUtil.getAppName(this)));
            dialog.setRightListener(R.string.lms_app_confirm, this::onBindFailConfirmClick);
            dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * 显示未绑定手机弹框
     */
    private void showNotBindMobileDialog() {
        if(dialog == null) {
            dialog = new VciClassicDialog(this);
            dialog.setMessage(getString(R.string.lms_not_bind_mobile_alert, SystemUtil.getAppName(this)));
            dialog.setLeftListener(R.string.lms_app_cancel, this::onNotBindCancelClick);
            dialog.setRightListener(R.string.app_binding, this::onNotBindBindClick);
            dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * “未绑定手机”弹框上的绑定
     * @param view 控件
     */
    private void onNotBindBindClick(View view) {
        // The phone screen is started before finish so it is launched while this activity is still
        // alive, and the dialog is dismissed before finish so its window is not left attached to a
        // finished activity.
        openInputPhone();
        dialog.dismiss();
        finish();
    }

    /**
     * “未绑定手机”弹框上的取消
     * @param view 控件
     */
    private void onNotBindCancelClick(View view) {
        dialog.dismiss();
        finish();
    }
    /**
     * “绑定失败”弹框上的确定
     * @param view 控件
     */
    private void onBindFailConfirmClick(View view) {
       dialog.dismiss();
       finish();
    }

    /**
     * 去绑定手机
     */
    private void openInputPhone() {
        // Passes the same WeChat authorization code to the phone-input screen so that screen can
        // use it after this activity has closed.
        Intent intent = new Intent(this, InputPhoneActivity.class);
        intent.putExtra("TYPE", 8);
        intent.putExtra("wx_code", wxCode);
        startActivity(intent);
    }

    /**
     * 绑定微信
     */
    private void bindWechatAccount() {
        if(!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            finish();
        } else {
            loadDialog.show();
            // Binds the WeChat code to the signed-in account. The result is read from the JSON
            // "code" field, where fastjson's getIntValue yields 0 if the field is absent, so such
            // a reply takes the generic else branch.
            LMS.getInstance().bindThirdAccount(wxCode, new IResponseCallback() {
                @Override
                public void onResponse(String json) {
                    loadDialog.dismiss();
                    int code = JSON.parseObject(json).getIntValue("code");
                    if (2000 == code) {
                        TToast.shortToast(WXEntryActivity.this, getString(R.string.lms_bind_successful));
                        UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindWechatSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                        finish();
                    } else if(60402 == code) {
                        showBindFailDialog();
                    } else {
                        // Unlike the login path, no generic text is substituted here when the
                        // mapped message is empty.
                        String msg = StringUtils.getResString(WXEntryActivity.this, code);
                        TToast.shortToast(WXEntryActivity.this, msg);
                        finish();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    loadDialog.dismiss();
                    finish();
                }
            });
        }

    }
}
