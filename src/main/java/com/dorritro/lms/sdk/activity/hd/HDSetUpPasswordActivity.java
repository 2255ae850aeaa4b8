/*
 * Takes a new password typed twice, checks it as the user types, and then either registers the
 * account or resets its password. The phone number and verification code used for this come from
 * the launching intent. Both text watchers call passWordIsCorrect, which sets isPassword and
 * isConfirmPass and enables btnNext only when both are true. The button runs updatePassword when
 * operation is 2 and register otherwise. Each shows the load dialog and, on server code 2000,
 * hands off to login, which dismisses the dialog and closes the screen. The focus and keyboard
 * listeners share mKeyboardIsShowing and mCfPassEditFocus, so the form scrolls whichever of the
 * two events comes last.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.LoginForPwActivity;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.HashMap;

public class HDSetUpPasswordActivity extends LmsBaseActivity {
    private TextView tvWelcome;
    private PasswordEditText etPass;
    private PasswordEditText etConfirmPass;
    private TextView tvConfirmPas;
    private LinearLayout llHint;
    private Button btnNext;
    private ConstraintLayout clayout;
    private LmsLoadDialog mLoadDialog;

    private ConstraintLayout mRlRoot;
    private View viewDot1;//规则点1
    private View viewDot2;//规则点2
    /**
     * Kept up to date only by passWordIsCorrect, together with isConfirmPass; btnNext is enabled
     * exactly when both are true.
     */
    private boolean isPassword = false;//密码是否合法
    private boolean isConfirmPass = false;//确认密码是否合法

    private String account;  //手机号
    private String code;//验证码
    private int operation;//1:注册，2：忘记密码


    @Override
    public void initView() {
        setTitle(getString(com.dorritro.lms.sdk.R.string.search_back));
        mLoadDialog = new LmsLoadDialog(this);//加载对话框
        tvWelcome = (TextView) findViewById(com.dorritro.lms.sdk.R.id.tv_welcome);
        clayout = (ConstraintLayout) findViewById(com.dorritro.lms.sdk.R.id.clayout);
        etPass = (PasswordEditText) findViewById(com.dorritro.lms.sdk.R.id.et_pass);
        etConfirmPass = (PasswordEditText) findViewById(com.dorritro.lms.sdk.R.id.et_confirm_pass);
        llHint = (LinearLayout) findViewById(com.dorritro.lms.sdk.R.id.ll_hint);
        tvConfirmPas = (TextView) findViewById(com.dorritro.lms.sdk.R.id.tv_confirm_error);
        btnNext = (Button) findViewById(com.dorritro.lms.sdk.R.id.btn_next);
        mRlRoot = (ConstraintLayout) findViewById(com.dorritro.lms.sdk.R.id.rl_root);
        viewDot1 = findViewById(com.dorritro.lms.sdk.R.id.view_dot1);
        viewDot2 = findViewById(com.dorritro.lms.sdk.R.id.view_dot2);
        Intent intent = getIntent();
        account = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        // A missing "TYPE" extra defaults to 1, so the screen then behaves as registration; any
        // value other than 2 takes the register path.
        operation = intent.getIntExtra("TYPE", 1);
        etPass.setImgOpenAndShutResource(com.dorritro.lms.sdk.R.mipmap.password_open_ad800, com.dorritro.lms.sdk.R.mipmap.password_shut_ad800);
        etConfirmPass.setImgOpenAndShutResource(com.dorritro.lms.sdk.R.mipmap.password_open_ad800, com.dorritro.lms.sdk.R.mipmap.password_shut_ad800);

    }

    /**
     * Shared by the focus listener and the keyboard listener, so the 60 px scroll happens whether
     * the keyboard opens before or after the confirm field gains focus.
     */
    private boolean mKeyboardIsShowing;
    private boolean mCfPassEditFocus;

    @Override
    public void setListener() {
        super.setListener();
        //下一步
        btnNext.setOnClickListener(view -> {
            // Example: operation 2 calls updatePassword; 1, or any other value, calls register.
            if (operation == 2) {
                updatePassword();
            } else register();
        });
        // Hides the soft keyboard on any touch on the root layout, then passes the event on to the
        // activity's own touch handling instead of always consuming it.
        mRlRoot.setOnTouchListener((view, motionEvent) -> {
            inputClose(view);
            return onTouchEvent(motionEvent);
        });
        // Both fields call the same check, so editing either one re-evaluates the password and the
        // confirmation together.
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passWordIsCorrect();//密码是否合法
            }
        });
        etConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passWordIsCorrect();//密码是否合法
            }
        });
        etConfirmPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Stored for keyBoardShow, which scrolls later if the keyboard appears after focus
                // is gained.
                mCfPassEditFocus = hasFocus;
                if (hasFocus) {
                    // Scrolls now only if the keyboard is already up; otherwise keyBoardShow does
                    // it when it opens.
                    if (mKeyboardIsShowing)
                        clayout.scrollTo(0, 60);
                } else {
                    clayout.scrollTo(0, 0);
                }
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                // Cleared on hide so that a later focus gain does not scroll while no keyboard is
                // showing.
                mKeyboardIsShowing = false;
                clayout.scrollTo(0, 0);
            }

            @Override
            public void keyBoardShow(int height) {
                // A keyboard is counted as shown only for a positive height, so a zero-height
                // report leaves the flag and the scroll unchanged.
                if (height > 0) {
                    if (mCfPassEditFocus)
                        clayout.scrollTo(0, 60);
                    mKeyboardIsShowing = true;
                }
            }
        });
    }


    /**
     * 判断密码是否合法，并校验确认密码
     */
    private void passWordIsCorrect() {
        String pass = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        // Both empty resets everything and returns early, so the confirmation branch below does
        // not run and tvConfirmPas keeps its current visibility.
        if (TextUtils.isEmpty(pass) && TextUtils.isEmpty(confirmPass)) {//如果密码和确认密码都为空
            isPassword = false;
            isConfirmPass = false;
            btnNext.setEnabled(false);
            viewDot1.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_wrong_hd);
            viewDot2.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_wrong_hd);
            llHint.setVisibility(View.GONE);
            return;
        } else if (!TextUtils.isEmpty(pass)) {
            // The two results drive the two rule dots separately. Example: isMatchBit true and
            // isMatchRules false gives viewDot1 the pass image, viewDot2 the wrong image, and
            // shows llHint.
            boolean isLengthOk = StringUtils.isMatchBit(pass);
            boolean isContentOk = StringUtils.isMatchRules(pass);
            if (isLengthOk && isContentOk) {
                isPassword = true;
                llHint.setVisibility(View.GONE);
            } else {
                isPassword = false;
                btnNext.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);
                if (!isLengthOk) {
                    viewDot1.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_wrong_hd);
                } else {
                    viewDot1.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_pass_hd);
                }
                if (!isContentOk) {
                    viewDot2.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_wrong_hd);
                } else {
                    viewDot2.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_pass_hd);
                }
            }
        } else {
            // Password empty but confirmation typed: both dots show the wrong image and the hint
            // stays hidden, since there is nothing to check yet.
            isPassword = false;
            btnNext.setEnabled(false);
            viewDot1.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_wrong_hd);
            viewDot2.setBackgroundResource(com.dorritro.lms.sdk.R.mipmap.login_notice_wrong_hd);
            llHint.setVisibility(View.GONE);
        }

        // The confirmation is judged only once the password passes both rules. An empty
        // confirmation shows no error. Example: a valid "abc123A" with confirmation "abc12" shows
        // the http_code106 message and keeps the button disabled.
        if (isPassword) {//如果密码合法
            if (TextUtils.isEmpty(confirmPass)) {//判断确认密码是否为非空
                isConfirmPass = false;
                btnNext.setEnabled(false);
                tvConfirmPas.setVisibility(View.GONE);
            } else if (!pass.equals(confirmPass)) {//判断密码是否与确认密码相同
                isConfirmPass = false;
                btnNext.setEnabled(false);
                tvConfirmPas.setVisibility(View.VISIBLE);
                tvConfirmPas.setText(com.dorritro.lms.sdk.R.string.http_code106);
            } else {//确认密码合法
                isConfirmPass = true;
                tvConfirmPas.setVisibility(View.GONE);
            }
        } else {//密码不合法则确认密码隐藏提示语句
            isConfirmPass = false;
            tvConfirmPas.setVisibility(View.GONE);
        }
        // This final line decides the button state, whatever the branches above set.
        btnNext.setEnabled(isPassword && isConfirmPass);
    }

    /**
     * 注册
     */
    private void register() {
        // The event name follows the mode: operation 1 reports a register click, any other value a
        // forget-password click.
        UMEventUtils.INSTANCE.setDCEvent(operation == 1 ? "Event_ClickRegister" : "Event_ClickForget");
        // When offline, the request is never sent and the load dialog is never shown, so nothing
        // has to be dismissed.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(HDSetUpPasswordActivity.this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            UMEventUtils.INSTANCE.setDCEvent(3, operation == 1 ? "Event_RegisterFail" : "Event_ClickForgetFail", account);
            return;
        }

        // Shown before the request; the failure branch dismisses it, and on success it stays open
        // until login dismisses it.
        mLoadDialog.show();
        String password = etPass.getText();
        String passwordConfirm = etConfirmPass.getText();

        LMS
                .getInstance()
                .platuserproRegister(account, code, password, passwordConfirm, operation == 1 ? 0 : 1, (RegisterBean bean) -> {
                    // The result goes to registerCallback before the code is checked, so it is
                    // forwarded on success and on failure alike.
                    LMS.getInstance().registerCallback(bean);
                    if (bean.code == 2000) {
                        UMEventUtils.INSTANCE.setDCEvent(operation == 1 ? "Event_RegisterSuc" : "Event_ClickForgetSuc");
                        LocalBroadcastManager.getInstance(HDSetUpPasswordActivity.this).sendBroadcast(new Intent(Config.ACTION_BROADCAST_REGISTER_SUCCESS));
                        TToast.shortToast(HDSetUpPasswordActivity.this, operation == 1 ? com.dorritro.lms.sdk.R.string.lms_tip_registered_successfully : com.dorritro.lms.sdk.R.string.lms_forget_result_msg);
                        // The typed password is reused for the automatic login; the load dialog
                        // stays visible across both requests.
                        login(account, password);//成功后自动登录
                    } else {
                        UMEventUtils.INSTANCE.setDCEvent(3, operation == 1 ? "Event_RegisterFail" : "Event_ClickForgetFail", account);
                        mLoadDialog.dismiss();
                        // Looks up a message for the returned code and falls back to the generic
                        // request-failure text when the lookup gives an empty string.
                        String resString = StringUtils.getResString(HDSetUpPasswordActivity.this, bean.code);
                        if (TextUtils.isEmpty(resString)) {
                            resString = getString(com.dorritro.lms.sdk.R.string.lms_request_fail);
                        }
                        TToast.shortToast(HDSetUpPasswordActivity.this, resString);
                    }
                });
    }

    /**
     * 自动登录
     */
    private void login(final String account, final String password) {
        // Called with the caller's load dialog still open, so this offline exit must dismiss it.
        if (!NetworkUtil.isConnected(this)) {
            mLoadDialog.dismiss();
            TToast.shortToast(this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        LMS
                .getInstance()
                .loginNew(account, password, true, (LoginBean bean) -> {
                    // Dismissed before the result is checked, so both outcomes close the dialog.
                    mLoadDialog.dismiss();
                    if (bean.code == 2000) {
                        UMEventUtils.INSTANCE.onEvent(this, "Event_LoginSuc");
                        // Saves the account under "APP_ACCOUNT" only after a successful login.
                        SPUtils.getInstance(HDSetUpPasswordActivity.this).put("APP_ACCOUNT", account);
                        // The success toast is posted 500 ms later, while finish() runs right
                        // away.
                        new Handler().postDelayed(() -> {
                            TToast.shortToast(HDSetUpPasswordActivity.this, com.dorritro.lms.sdk.R.string.lms_tip_login_successful);
                        }, 500);
                        finish();
                        finishActivity();
                    } else {
                        // The failure event records the account under the key "Email".
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Email", account);
                        UMEventUtils.INSTANCE.onEventObject(this, "Event_LoginFail", map);
                        // On login failure, opens LoginForPwActivity, sends the
                        // bind-phone-to-login-fail broadcast, and closes this screen.
                        startActivity(new Intent(HDSetUpPasswordActivity.this, LoginForPwActivity.class));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL));
                        finish();
                    }
                }, null);
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        //如果网络未连接
        if (!NetworkUtil.isConnected(this)) {
            // This offline check runs before mLoadDialog.show(), so no dialog is left open.
            TToast.shortToast(this, com.dorritro.lms.sdk.R.string.lms_setting_http_error);
            return;
        }
        final String password = etPass.getText();
        final String passwordConfirm = etConfirmPass.getText();
        mLoadDialog.show();
        LMS
                .getInstance()
                .updatePassword(account, code, password, passwordConfirm, 2, (RegisterBean bean) -> {
                    LMS.getInstance().registerCallback(bean);
                    if (bean.code == 2000) {
                        LocalBroadcastManager.getInstance(HDSetUpPasswordActivity.this).sendBroadcast(new Intent(Config.ACTION_BROADCAST_REGISTER_SUCCESS));
                        TToast.shortToast(HDSetUpPasswordActivity.this, com.dorritro.lms.sdk.R.string.lms_tip_password_changed_successfully);
                        // Continues into the same automatic login as registration, with the dialog
                        // still showing.
                        login(account, password);//成功自动登录
                    } else {
                        mLoadDialog.dismiss();
                        //根据返回码提示
                        String resString = StringUtils.getResString(HDSetUpPasswordActivity.this, bean.code);
                        if (TextUtils.isEmpty(resString)) {
                            resString = getString(com.dorritro.lms.sdk.R.string.lms_request_fail);
                        }
                        TToast.shortToast(HDSetUpPasswordActivity.this
                                , resString);
                    }
                });
    }

    @Override
    public int setLayoutResID() {
        // The layout getter also logs "Event_Clicklogin" each time it is called.
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        return com.dorritro.lms.sdk.R.layout.activity_set_password_hd;
    }
}
