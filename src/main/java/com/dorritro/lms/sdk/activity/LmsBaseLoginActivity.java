/*
 * Drives a sign-in screen whose layout comes from a subclass. initView binds the widgets and
 * prefills saved credentials, setListener wires clicks and text watchers, and onClick sends the
 * main button to login, register or resetPass according to mShowType. Requests go through the LMS
 * singleton and answer through callbacks. A result code of 2000 counts as success, and other codes
 * become text through StringUtils.getResString, shown in mDialog. A text watcher reruns check on
 * every edit to recolor the main button, and a Handler-driven countdown locks the
 * verification-code button for about a minute after each send.
 */
package com.dorritro.lms.sdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.utils.ValidateCodeManager;
import com.dorritro.lms.sdk.weiget.LmsClassicDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.HashMap;

/**
 * Subclasses supply the layout by overriding getLayout, since the base returns -1 to
 * setLayoutResID. The view fields are public so subclasses can reach them, and they stay null
 * until initView runs.
 */
public class LmsBaseLoginActivity extends LmsBaseActivity implements TextWatcher {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; mCountdownRunnable runs there and updates mBtnVerCode.
     */
    public Handler mCountdownHandler = new Handler();

    public static final String INTENT_TYPE = "TYPE";
    public static final int TYPE_LOGIN     = 0;
    public static final int TYPE_REGISTER  = 1;

    public boolean   mIsRemember = false;
    /**
     * Seconds left on the code button. It is reset to 60 when the countdown ends, when the server
     * rejects a send, and when the request fails.
     */
    public int       mCountDown  = 60;
    /**
     * Selects the checks in check and the action in onClick; 0 and 1 have constants, while 2 is
     * compared as a bare literal throughout.
     */
    public int       mShowType   = TYPE_LOGIN;

    public ScrollView         mSvView;
    public TextView           mTvTitle;
    public EditText           mEtName;
    public PasswordEditText   mEtPass;
    public PasswordEditText   mEtConfirmPass;
    public EditText           mEtVerCode;
    public TextView           mTvTypeAction;
    public Button             mBtnLogin;
    public TextView           mBtnVerCode;
    public CheckBox           mCbRemember;
    public TextView           mTvForgetPass;
    public TextView           mTvResetHint;
    public RelativeLayout     mIvBack;
    public View               mViewLine1;
    public TextView           mTvPrivateTip;
    public CheckBox           mCbPrivateTip;
    public LinearLayout       mLlPrivateTip;
    public LmsClassicDialog   mDialog;
    public LmsLoadDialog      mLoadDialog;

    /**
     * Decrements before testing, so each run removes one second. getVerCode posts it at once,
     * turning 60 into 59 and showing "59S", and it then reposts itself every 1000 ms until the
     * count reaches 0, where it restores the count, label and enabled state without reposting.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (--mCountDown > 0) {
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                mBtnVerCode.setText(String.format("%1$dS", mCountDown));
            } else {
                mCountDown = 60;
                mBtnVerCode.setEnabled(true);
                mBtnVerCode.setText(R.string.lms_sign_get_code);
                // Clears any copy still queued on the handler.
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
            }
        }
    };

    @Override
    public int setLayoutResID() {
        return getLayout();
    }

    public boolean isDialogTheme() {
        return false;
    }

    @Override
    public int getThemeId() {
        // Returns 0 when isDialogTheme is false; subclasses opt into the dialog style by
        // overriding isDialogTheme.
        return isDialogTheme()? R.style.lms_dialog_activity : 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to TYPE_LOGIN when the launching intent carries no TYPE extra.
        int type = getIntent().getIntExtra(INTENT_TYPE, TYPE_LOGIN);
        switchType(type);
        // switchType has already logged the page event for types 1 and 2. This second check reads
        // mShowType, which switchType only sets for TYPE_LOGIN.
        if (mShowType == TYPE_REGISTER) {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterPage");
        } else if (mShowType == 2) {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ForgetPage");
        }
    }

    public void initLoginInfo() {
        // The flag is written by the remember checkbox listener and reads as false when absent.
        mIsRemember = (boolean) SPUtils.getInstance(mContext)
                                       .get(Config.KEY_REMEMBER_PASSWORD, false);
        String name = LMS.getInstance().getLoginName();
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            if (mIsRemember) {
                // The password is decoded and filled only when a name is saved and remember is on;
                // an empty decode leaves the field untouched.
                String pwd = Encryption.decodeKey(LMS.getInstance().getLoginPass());
                if (!TextUtils.isEmpty(pwd)) {
                    mEtPass.setText(pwd);
                }
            }
        }

        // Runs even when no name is saved, so the checkbox mirrors the stored flag.
        mCbRemember.setChecked(mIsRemember);
    }

    @Override
    public void initView() {
        // Both dialogs are built once and reused for every message and request on this screen.
        mDialog = new LmsClassicDialog(mContext);
        mLoadDialog = new LmsLoadDialog(mContext);
        mSvView = (ScrollView) findViewById(R.id.sv_view);
        mTvTitle = (TextView) findViewById(R.id.tv_lms_title);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPass = (PasswordEditText) findViewById(R.id.et_pass);
        mEtConfirmPass = (PasswordEditText) findViewById(R.id.et_confirm_pass);
        mEtVerCode = (EditText) findViewById(R.id.et_ver);
        mTvTypeAction = (TextView) findViewById(R.id.tv_type_action);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnVerCode = (TextView) findViewById(R.id.btn_ver);
        mCbRemember = (CheckBox) findViewById(R.id.cb_remeber);
        mTvForgetPass = (TextView) findViewById(R.id.tv_forgetpass);
        mTvResetHint = (TextView) findViewById(R.id.tv_resetpass_tip);
        mIvBack = (RelativeLayout) findViewById(R.id.iv_back);
        mViewLine1 = findViewById(R.id.view_line1);
        mTvPrivateTip = (TextView) findViewById(R.id.tv_private);
        mCbPrivateTip = (CheckBox) findViewById(R.id.cb_private);
        mLlPrivateTip = (LinearLayout) findViewById(R.id.ll_private);

        // Must come after the lookups above, because it writes into mEtName, mEtPass and
        // mCbRemember.
        initLoginInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Every click target here goes to this activity's onClick, which branches on the view id.
        mBtnLogin.setOnClickListener(this);
        mBtnVerCode.setOnClickListener(this);
        mTvTypeAction.setOnClickListener(this);
        mTvForgetPass.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvPrivateTip.setOnClickListener(this);
        mTvResetHint.setOnClickListener(this);
        // Persists each toggle at once, so the choice holds even if the user never signs in.
        mCbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, isChecked);
            }
        });
        // Touching the scroll area calls inputClose with that view, then passes the event to
        // onTouchEvent and returns its result.
        mSvView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputClose(v);
                return onTouchEvent(event);
            }
        });

        // All four fields share one watcher: onTextChanged only edits the email field, and
        // afterTextChanged rechecks the button.
        mEtName.addTextChangedListener(this);
        mEtPass.addTextChangedListener(this);
        mEtConfirmPass.addTextChangedListener(this);
        mEtVerCode.addTextChangedListener(this);
    }

    /**
     * Only login mode reshapes this screen. Register mode and mode 2 start
     * RegisterAndPasswordActivity with the current email, while mShowType stays in login mode.
     */
    public void switchType(int type) {
        // Resets the screen to a plain email and password form. The code, confirm and privacy rows
        // are hidden, and remember and forgot-password are shown.
        if (type == TYPE_LOGIN) {
            mShowType = type;
            mTvResetHint.setVisibility(View.GONE);
            mBtnVerCode.setVisibility(View.GONE);
            mEtVerCode.setVisibility(View.GONE);
            mLlPrivateTip.setVisibility(View.GONE);
            mCbRemember.setVisibility(View.VISIBLE);
            mEtConfirmPass.setVisibility(View.GONE);
            mTvTypeAction.setText(R.string.lms_login_sign_up);
            mTvTypeAction.setVisibility(View.VISIBLE);
            mBtnLogin.setText(R.string.lms_app_sign_in);
            mTvTitle.setText(R.string.lms_app_sign_in);
            mTvForgetPass.setVisibility(View.VISIBLE);
            mViewLine1.setVisibility(View.GONE);
            // Clears any code typed earlier so it does not carry into a later attempt.
            mEtVerCode.setText("");
        } else if (type == TYPE_REGISTER) {
            startRegisterAndPasswordAct(0);
        } else if (type == 2) {
            startRegisterAndPasswordAct(2);
        }

        // Logging runs after the branch, keyed on the requested type, whether or not mShowType
        // changed.
        if (type == TYPE_REGISTER) {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterPage");
        } else if (type == 2) {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ForgetPage");
        }
    }

    /**
     * Validates the email, then locks the button and starts the countdown before sending. It
     * undoes both if the server answers with any code other than 2000 or if the call fails.
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            dialog(R.string.lms_sign_enter_email);
            return;
        }
        if (!StringUtils.isEmail(name)) {
            dialog(R.string.lms_login_email_error_tip);
            return;
        }
        mBtnVerCode.setEnabled(false);
        // Removing first keeps a single countdown chain even if a previous tick is still queued.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        mCountdownHandler.post(mCountdownRunnable);
        // Sends "1" when mShowType is TYPE_REGISTER and "4" otherwise; the same choice goes to
        // ValidateCodeManager on success.
        LMS.getInstance().sendVerifyCode(name, mShowType == TYPE_REGISTER ? "1" : "4", new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                // Only the code field of the response is read; fastjson's getIntValue yields 0
                // when it is missing, which takes the failure branch.
                int code = JSON.parseObject(json).getIntValue("code");
                if (2000 == code) {
                    TToast.longToast(mContext, R.string.lms_send_email_tip);
                    ValidateCodeManager.getInstance().ValidateCodeStatus(name, mShowType == 1 ? "1" : "4");
                } else {
                    mBtnVerCode.setEnabled(true);
                    mBtnVerCode.setText(R.string.lms_sign_get_code);
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountDown = 60;
                    // The countdown has already been set back to 60 here, ready for the next
                    // press.
                    String msg = StringUtils.getResString(mContext, code);
                    dialog(msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                mBtnVerCode.setEnabled(true);
                mBtnVerCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                mCountDown = 60;
                dialog(R.string.lms_request_fail);
            }
        });
    }

    /**
     * Checks run in order: network, then email presence and format, then password. The first
     * failing check shows its message and stops.
     */
    private void login() {
        UMEventUtils.INSTANCE.onEvent(mContext, "Event_Clicklogin");
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String name = mEtName.getText().toString();
        String pass = mEtPass.getText();
        if (TextUtils.isEmpty(name)) {
            dialog(R.string.lms_sign_enter_email);
            return;
        }
        if (!StringUtils.isEmail(name)) {
            dialog(R.string.lms_login_email_error_tip);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            dialog(R.string.lms_tip_enter_password);
            return;
        }

        mLoadDialog.show();
        LMS.getInstance().login(name, pass, true, new ILoginCallback() {
            @Override
            public void callback(LoginBean bean) {
                // The bean goes to LMS.loginCallback before its code is tested, so that method
                // sees failures as well as successes.
                LMS.getInstance().loginCallback(bean);
                if (bean.code == 2000) {
                    UMEventUtils.INSTANCE.onEvent(mContext, "Event_LoginSuc");
                    TToast.shortToast(mContext, R.string.lms_tip_login_successful);
                    // finish() runs before the dismiss below, so the load dialog is closed on both
                    // branches.
                    finish();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Email", name);
                    UMEventUtils.INSTANCE.onEventObject(mContext, "Event_LoginFail", map);
                    String msg = StringUtils.getResString(mContext, bean.code);
                    // Codes for which getResString returns empty text fall back to the generic
                    // request-failed message.
                    dialog(TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg);
                }
                mLoadDialog.dismiss();
            }
        });
    }

    /**
     * The terms checkbox is tested before any field, so an unticked box gives a toast even with
     * empty fields. Field checks then run in a fixed order; with a mismatched confirmation and an
     * empty code, the empty-code message appears because it is tested first.
     */
    private void register() {
        UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickRegister");
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String name = mEtName.getText().toString();
        String pass = mEtPass.getText().toString();
        String confirmPass = mEtConfirmPass.getText().toString();
        String verCode = mEtVerCode.getText().toString();

        if (!mCbPrivateTip.isChecked()) {
            TToast.shortToast(mContext, R.string.lms_tip_agree_terms);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            dialog(R.string.lms_sign_enter_email);
            return;
        }
        if (!StringUtils.isEmail(name)) {
            dialog(R.string.lms_login_email_error_tip);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            dialog(R.string.lms_tip_enter_password);
            return;
        }
        if (!StringUtils.isRegisterPassword(pass)) {
            dialog(R.string.lms_login_password_error_tip);
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            dialog(R.string.lms_tip_enter_code);
            return;
        }
        if (!pass.equals(confirmPass)) {
            dialog(R.string.lms_tip_password_inconsistency);
            return;
        }

        mLoadDialog.show();
        LMS.getInstance().register(name, pass, verCode, new IRegisterCallback() {
            @Override
            public void callback(RegisterBean bean) {
                // Dismissed first, then the bean is handed to LMS.registerCallback whatever its
                // code.
                mLoadDialog.dismiss();
                LMS.getInstance().registerCallback(bean);
                if (bean.code == 2000) {
                    UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterSuc");
                    TToast.shortToast(mContext, R.string.lms_tip_registered_successfully);
                    // On success the screen returns to login mode with the typed email still in
                    // the name field.
                    switchType(TYPE_LOGIN);
                } else {
                    UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterFail");
                    String msg = StringUtils.getResString(mContext, bean.code);
                    dialog(TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg);
                }
            }
        });
    }

    /**
     * Uses the same validation order as register but has no terms checkbox test.
     */
    private void resetPass() {
        UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickForget");
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String name = mEtName.getText().toString();
        String pass = mEtPass.getText();
        String confirmPass = mEtConfirmPass.getText();
        String verCode = mEtVerCode.getText().toString();

        if (TextUtils.isEmpty(name)) {
            dialog(R.string.lms_sign_enter_email);
            return;
        }
        if (!StringUtils.isEmail(name)) {
            dialog(R.string.lms_login_email_error_tip);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            dialog(R.string.lms_tip_enter_password);
            return;
        }
        if (!StringUtils.isRegisterPassword(pass)) {
            dialog(R.string.lms_login_password_error_tip);
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            dialog(R.string.lms_tip_enter_code);
            return;
        }
        if (!pass.equals(confirmPass)) {
            dialog(R.string.lms_tip_password_inconsistency);
            return;
        }

        mLoadDialog.show();
        // The argument order differs from register: the code comes before the new password.
        LMS.getInstance().forgetPass(name, verCode, pass, new ICommonCallback() {
            @Override
            public void callback(CommonBean bean) {
                mLoadDialog.dismiss();
                if (bean.code == 2000) {
                    dialog(R.string.lms_tip_password_changed_successfully);
                    switchType(TYPE_LOGIN);
                } else {
                    // Passes the code as a String. Unlike login and register, it shows whatever
                    // text comes back, with no generic fallback.
                    String msg = StringUtils.getResString(mContext, bean.code + "");
                    dialog(msg);
                }
            }
        });
    }

    /**
     * Layout id used by setLayoutResID; the base returns -1, so each concrete screen overrides it.
     */
    public int getLayout() {
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no queued tick touches mBtnVerCode after the activity is gone.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }

    @Override
    public void onBackPressed() {
        // Matches the iv_back branch in onClick: leaving modes 1 and 2 returns to login instead of
        // closing.
        if (mShowType == TYPE_REGISTER || mShowType == 2) {
            switchType(TYPE_LOGIN);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_login) {
            // The button stays clickable even when check has grayed it. The empty-field test
            // repeats here and silently ignores the press when it fails.
            if (!check()) {
                return;
            }
            if (mShowType == TYPE_LOGIN) {
                login();
            } else if (mShowType == TYPE_REGISTER) {
                register();
            } else if (mShowType == 2) {
                resetPass();
            }
        } else if (v.getId() == R.id.tv_type_action) {
            // From login this opens the register screen; from any other mode it returns to login.
            switchType(mShowType == TYPE_LOGIN ? TYPE_REGISTER : TYPE_LOGIN);
        } else if (v.getId() == R.id.btn_ver) {
            getVerCode();
        } else if (v.getId() == R.id.tv_forgetpass) {
            switchType(2);
        } else if (v.getId() == R.id.iv_back) {
            if (mShowType == TYPE_REGISTER || mShowType == 2) {
                switchType(TYPE_LOGIN);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.tv_private) {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, R.string.lms_setting_http_error);
                return;
            }
            mLoadDialog.show();
            // Requests the statement with id "22". On 2000, data is parsed as a JSON string and
            // its htmlContent becomes the URL extra for LmsStatementActivity.
            LMS.getInstance().getStatement("22", new IResponseCallback() {

                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                    TToast.shortToast(mContext, R.string.lms_request_fail);
                    mLoadDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    TLog.w("bcf", "请求隐私协议：" + (json));
                    CommonBean bean = JSON.parseObject(json, CommonBean.class);
                    if (bean.code == 2000) {
                        String url = JSON.parseObject(bean.data).getString("htmlContent");
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(mContext, LmsStatementActivity.class);
                            intent.putExtra("URL", url);
                            intent.putExtra("TITLE", mContext.getString(R.string.lms_privacy_statement));
                            mContext.startActivity(intent);
                        } else {
                            // A 2000 reply with empty htmlContent shows this toast instead of
                            // opening a blank page.
                            TToast.shortToast(mContext, R.string.http_code_z996);
                        }
                    } else {
                        TToast.shortToast(mContext, R.string.lms_request_fail);
                    }
                    // The load dialog is dismissed on every response path as well as in onFail.
                    mLoadDialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.tv_resetpass_tip) {
            // Shows the no-email hint, passing 3 to LmsClassicDialog.setMessage as given.
            mDialog.setMessage(getString(R.string.lms_tip_no_email), 3);
            mDialog.setLeftListener(R.string.lms_app_confirm, null);
            mDialog.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String email = mEtName.getText().toString();
        if (!TextUtils.isEmpty(email) && email.contains(" ")) {
            email = email.replaceAll(" ", "");
            mEtName.setText(email);
            mEtName.setSelection(email.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputes after every edit so the button color follows the fields.
        check();
    }

    /**
     * Returns true when every field the mode needs is non-empty: name and password for login, plus
     * confirmation and code for modes 1 and 2. Any other mode gives false. It also sets the main
     * button's background as a side effect.
     */
    private boolean check() {
        boolean enable = true;
        String name = mEtName.getText().toString();
        String pass = mEtPass.getText();
        if (mShowType == TYPE_LOGIN) {
            enable = !(TextUtils.isEmpty(name) || TextUtils.isEmpty(pass));
        } else if (mShowType == TYPE_REGISTER) {
            String confirmPass = mEtConfirmPass.getText();
            String verCode = mEtVerCode.getText().toString();
            enable = !(TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)
                    || TextUtils.isEmpty(confirmPass) || TextUtils.isEmpty(verCode));
        } else if (mShowType == 2) {
            String confirmPass = mEtConfirmPass.getText();
            String verCode = mEtVerCode.getText().toString();
            enable = !(TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)
                    || TextUtils.isEmpty(confirmPass) || TextUtils.isEmpty(verCode));
        } else {
            enable = false;
        }

        mBtnLogin.setBackgroundResource(enable? R.drawable.lms_btn_bg : R.drawable.shape_gray_aaaaaa_bg);

        return enable;
    }

    /**
     * Passes the current email so the next screen can prefill it. Type is 0 when called for
     * register and 2 for mode 2.
     */
    private void startRegisterAndPasswordAct(int type) {
        Intent intent = new Intent(mContext, RegisterAndPasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("email", mEtName.getText().toString());
        mContext.startActivity(intent);
    }

    /**
     * Each message reuses mDialog with a single confirm button that has no action attached.
     */
    private void dialog(String msg) {
        mDialog.setMessage(msg);
        mDialog.setLeftListener(R.string.lms_app_confirm, null);
        mDialog.show();
    }

    private void dialog(int msgId) {
        dialog(getString(msgId));
    }

}
