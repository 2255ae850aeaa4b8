/*
 * Shows the signed-in user's bound phone and email and routes taps to flows that bind, rebind or
 * unbind them or set a password. On every resume it checks login and then refreshes the screen. It
 * asks the server whether a password exists, hiding the set-password entry when one does, and
 * fetches user info, falling back to the locally cached profile when the server code is not 2000.
 * setView stores the profile in mPersonInfoBean, which every click handler reads. Actions that
 * need verification first request a captcha through getVerCode, whose success branch picks the
 * next screen by captcha type.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

/**
 * 绑定手机和邮箱的界面
 */

public class HDBindAccountActivity extends LmsBaseActivity {

    private LinearLayout llRoot;
    private TextView tvPhone; //手机
    private TextView tvEmail; //邮箱
    private TextView tvSetpwd; //设置密码文字
    private ImageView ivPhone;
    private ImageView ivEmail;
    /**
     * Null until setView first receives a non-null profile; onClick ignores all taps while it is
     * null, and every intent built here reads phone or email from it.
     */
    private PersonInfoBean mPersonInfoBean;     //用户信息
    /**
     * Replaced each time a dialog is shown; the button lambdas dismiss through this field, so they
     * act on the most recently created dialog.
     */
    private VciClassicDialog mDialog;           //弹窗
    /**
     * Shown before captcha and unbind requests and dismissed in their onResponse and
     * onFail(String, String) handlers.
     */
    private LmsLoadDialog mLoadDialog;          //加载框

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, which Android requires that
     * flag for.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HDBindAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_bind_account_hd;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.lms_bind_account));
        mLoadDialog = new LmsLoadDialog(mContext);
        llRoot = findViewById(R.id.ll_root);
        tvPhone = findViewById(R.id.tv_phone);
        tvEmail = findViewById(R.id.tv_email);
        ivPhone = findViewById(R.id.iv_phone);
        ivEmail = findViewById(R.id.iv_email);
        tvSetpwd = findViewById(R.id.tv_setpwd);
        // Fills the rows from the local cache right away, before onResume triggers the server
        // refresh; setView ignores a null bean.
        LMS.getInstance().getLocalUserInfo((IPersonCallback) bean -> setView(bean));
        tvSetpwd.setText(getString(R.string.lms_not_set_password) + " >");

        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
    }

    @Override
    public void setListener() {
        super.setListener();
        tvPhone.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvSetpwd.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        ivEmail.setOnClickListener(this);
    }


    /**
     * The base class handles the tap first; the null check then drops taps that arrive before any
     * profile has loaded.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (mPersonInfoBean == null) {
            return;
        }
        if (id == R.id.tv_phone || id == R.id.iv_phone) { //点击绑定或者换绑手机
            // With no phone bound, binding is verified by a captcha sent to the email; on success
            // bindPhone opens the email code screen.
            if (StringUtils.isEmpty(mPersonInfoBean.getPhone())) {
                getVerCode(mPersonInfoBean.getEmail(), CaptchaCodeType.EMAIL_BIND_PHONE.value());
            } else {
                showChangePhoneDialog();
            }
        } else if (id == R.id.tv_email || id == R.id.iv_email) {//点击绑定或者换绑Email
            // With no email bound, the captcha goes to the phone with the DEFAULT type, and
            // success opens the phone code screen with TYPE 10.
            if (StringUtils.isEmpty(mPersonInfoBean.getEmail())) {  //email为空时绑定邮箱
                getVerCode(mPersonInfoBean.getPhone(), CaptchaCodeType.DEFAULT.value());
            } else if (StringUtils.isEmpty(mPersonInfoBean.phone)) { //手机为空，则不能解绑 prompt tip
                showNotUnBindEmailDialog();
            } else {
                //显示解绑信息
                showUnBindEmailDialog();
            }
        } else if (id == R.id.tv_setpwd) {
            // The captcha goes to the phone when one is bound, otherwise to the email; the
            // CHANGE_PASSWORD success branch applies the same rule, so the code screen matches the
            // account that received the captcha.
            getVerCode(StringUtils.isEmpty(mPersonInfoBean.getPhone()) ?
                    mPersonInfoBean.getEmail() : mPersonInfoBean.getPhone(), CaptchaCodeType.CHANGE_PASSWORD.value());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, including coming back from the code screens, so
        // changes made there show up here. When logged out, it starts the login flow and closes
        // this screen.
        if (LMS.getInstance().isLogin()) {
            initData();
        } else {
            LMS.getInstance().activityLogin();
            finish();
        }
    }


    @Override
    public void initData() {
        // The password check and the user-info fetch are independent requests, each updating its
        // own part of the view.
        havaPassword();
        LMS.getInstance().getUserInfo((ICommonCallback) bean -> {
            // Any code other than 2000 falls back to the cached profile; if that is also null, the
            // current view stays as it is.
            if (bean.code != 2000) {
                LMS.getInstance().getLocalUserInfo((IPersonCallback) localInfo -> {
                    if (localInfo != null) {
                        setView(localInfo);
                    }
                });
            } else {
                PersonInfoBean person = JSON.parseObject(bean.data, PersonInfoBean.class);
                setView(person);
            }

        });
    }

    /**
     * 获取验证码
     *
     * @param account 接收验证码的帐号 手机号或者邮箱
     * @param type    验证码类型
     */
    private void getVerCode(final String account, final int type) {
        // When offline, it only shows a toast and sends no request, so the load dialog is never
        // shown.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().sendCaptcha(account, type,false, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObjectResult = JSON.parseObject(response);
                // fastjson's getIntValue yields 0 when "code" is absent, which lands in the error
                // branch.
                int code = jsonObjectResult.getIntValue("code");
                // The next screen depends on the type that was requested; a successful response
                // for any other type does nothing.
                if (2000 == code) {
                    if (type == CaptchaCodeType.EMAIL_BIND_PHONE.value()) {
                        bindPhone();
                    } else if (type == CaptchaCodeType.DEFAULT.value()) {
                        startRegisterCodeActivity(10);
                    } else if (type == CaptchaCodeType.CHANGE_PHONE.value()) {
                        //换绑手机，跳转到输入验证码界面
                        startRegisterCodeActivity(7);
                    } else if (type == CaptchaCodeType.CHANGE_PASSWORD.value()) {
                        //修改密码
                        Intent intent;
                        // Phone is preferred over email, matching the account chosen in onClick;
                        // both screens get TYPE 2.
                        if (!StringUtils.isEmpty(mPersonInfoBean.getPhone())) {
                            intent = new Intent(HDBindAccountActivity.this, HDPhoneCodeChinaActivity.class);
                            intent.putExtra("phone", mPersonInfoBean.getPhone());
                        } else {
                            intent = new Intent(HDBindAccountActivity.this, HDEmailCodeAd800Activity.class);
                            intent.putExtra("email", mPersonInfoBean.getEmail());
                        }
                        intent.putExtra("TYPE", 2);
                        startActivity(intent);
                    }
                } else {
                    // A non-2000 code is turned into a localized message by getResString.
                    String msg = StringUtils.getResString(HDBindAccountActivity.this, code);
                    TToast.shortToast(HDBindAccountActivity.this, msg);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                IResponseCallback.super.onFail(code, msg);
                mLoadDialog.dismiss();
                // An empty message is replaced with "-500" before the lookup, so the toast always
                // has a key to resolve.
                msg = StringUtils.getResString(HDBindAccountActivity.this, TextUtils.isEmpty(msg) ? "-500" : msg);
                TToast.shortToast(HDBindAccountActivity.this, msg);
            }
        });
    }

    /**
     * Opens the email code screen with TYPE 11, after the email captcha sent by getVerCode has
     * succeeded.
     */
    private void bindPhone() {
        //通过邮箱验证绑定手机
        Intent intent = new Intent(this, HDEmailCodeAd800Activity.class);
        intent.putExtra("email", mPersonInfoBean.getEmail());
        intent.putExtra("TYPE", 11);   //绑定类型
        startActivity(intent);
    }

    /**
     * 初始化设置界面
     *
     * @param info 集成实体类
     */
    private void setView(PersonInfoBean info) {
        if (info == null)
            return;
        this.mPersonInfoBean = info;
        if (StringUtils.isEmpty(info.phone)) {
            tvPhone.setText(R.string.lms_unbind);
            tvPhone.setTextColor(ContextCompat.getColor(this, R.color.lms_color_999));
        } else {
            String phone = info.getPhone();
            // Masks the middle four digits of each run of 11 digits, e.g. "12345678901" becomes
            // "123****8901"; a phone with fewer than 11 consecutive digits is shown unchanged.
            String PATTERN = "(\\d{3})\\d{4}(\\d{4})";
            phone = phone.replaceAll(PATTERN, "$1****$2");
            tvPhone.setText(phone);
            tvPhone.setTextColor(ContextCompat.getColor(this, R.color.lms_color_333));
        }

        if (StringUtils.isEmpty(info.email)) {
            tvEmail.setText(R.string.lms_unbind);
            tvEmail.setTextColor(ContextCompat.getColor(this, R.color.lms_color_999));
        } else {
            // The email is shown in full, with no masking.
            tvEmail.setText(info.email);
            tvEmail.setTextColor(ContextCompat.getColor(this, R.color.lms_color_333));
        }
    }


    /**
     * 弹出修改手机号弹窗
     */
    private void showChangePhoneDialog() {
        mDialog = new VciClassicDialog(mContext);
        mDialog.setTitle(R.string.lms_modify_mobile);
        mDialog.setMessage(R.string.lms_modify_mobile_alert_content);
        // Confirming sends a CHANGE_PHONE captcha to the current phone; on success getVerCode
        // opens the phone code screen with TYPE 7.
        mDialog.setLeftListener(R.string.lms_modify, v -> {
            mDialog.dismiss();
            getVerCode(mPersonInfoBean.getPhone(), CaptchaCodeType.CHANGE_PHONE.value());
        });
        mDialog.setRightListener(R.string.lms_app_cancel, null);
        mDialog.show();
    }

    /**
     * 弹出无法解绑Email弹窗
     */
    private void showNotUnBindEmailDialog() {
        mDialog = new VciClassicDialog(mContext);
        mDialog.setTitle(R.string.dialog_prompt);
        mDialog.setMessage(R.string.lms_cant_unbind_email_tips);
        // This dialog has only a confirm button, which just closes it.
        mDialog.setRightListener(R.string.app_ok, v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * 弹出解绑Email弹窗
     */
    private void showUnBindEmailDialog() {
        mDialog = new VciClassicDialog(mContext);
        mDialog.setTitle(R.string.dialog_prompt);
        mDialog.setMessage(R.string.lms_confim_unbind_email);
        mDialog.setRightListener(R.string.lms_app_cancel, null);
        // Confirming unbinds with account type 4 through unBindThirdAccount.
        mDialog.setLeftListener(R.string.app_unbound, v -> {
            mDialog.dismiss();
            unBindThirdAccount(4);
        });
        mDialog.show();
    }

    /**
     * 解绑第三方账号
     *
     * @param countType 账号类型
     */
    private void unBindThirdAccount(final int countType) {
        // Same offline guard as getVerCode: a toast and no request.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().unBindThirdAccount(countType, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObjectResult = JSON.parseObject(response);
                int code = jsonObjectResult.getIntValue("code");
                if (2000 == code) {
                    // Reloads profile and password state so the email row switches to its unbound
                    // look.
                    initData();
                    TToast.shortToast(HDBindAccountActivity.this, getString(R.string.lms_unbind_successful));
                } else {
                    String msg = StringUtils.getResString(HDBindAccountActivity.this, code);
                    TToast.shortToast(HDBindAccountActivity.this, msg);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                IResponseCallback.super.onFail(code, msg);
                mLoadDialog.dismiss();
                msg = StringUtils.getResString(HDBindAccountActivity.this, TextUtils.isEmpty(msg) ? "-500" : msg);
                TToast.shortToast(HDBindAccountActivity.this, msg);
            }
        });
    }

    /**
     * Always opens the phone code screen for the currently bound phone; the DEFAULT and
     * CHANGE_PHONE captcha results use it with different TYPE values.
     */
    private void startRegisterCodeActivity(int type) {
        Intent intent = new Intent(this, HDPhoneCodeChinaActivity.class);
        intent.putExtra("phone", mPersonInfoBean.getPhone());
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    /**
     * 判断账号是否有密码
     */
    private void havaPassword() {
        // When offline it returns silently, and the set-password entry keeps whatever visibility
        // it had.
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        LMS.getInstance().havePassword( new IResponseCallback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObjectResult = JSON.parseObject(response);
                int code = jsonObjectResult.getIntValue("code");
                if (2000 == code) {
                    boolean havePwd = jsonObjectResult.getBoolean("data");
                    // 8 and 0 are View.GONE and View.VISIBLE, so the set-password entry is hidden
                    // once the account has a password.
                    tvSetpwd.setVisibility(havePwd ? 8 : 0);
                }
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }
}
