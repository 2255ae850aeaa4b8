/*
 * Drives one screen that either creates an account (TYPE 0) or resets a password (TYPE 1) for an
 * email address; initData reads the mode from the launching Intent. Text and checkbox listeners
 * keep per-field validity flags, and check() enables the submit button only when the email, the
 * password, its confirmation and a four-character code are all valid. Tapping the code link
 * validates the email, starts a 60-second countdown on mCountdownHandler and asks LMS to send a
 * code. Submitting re-validates every field, calls LMS.register or LMS.forgetPass, and maps the
 * result codes to inline hints or dialogs. The views must be bound in initView before setListener
 * and initData touch them.
 */
package com.dorritro.lms.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPrivacyCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.utils.ValidateCodeManager;
import com.dorritro.lms.sdk.weiget.ClassicDialog;
import com.dorritro.lms.sdk.weiget.LmsClassicDialog;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.TitleHolder;

/**
 * Acts as the click listener for three views and dispatches on their ids in onClick.
 */
public class RegisterAndPasswordActivity extends LmsBaseActivity implements View.OnClickListener {

    /**
     * Wraps the title_bar view; it is created in initView and given the help label as title in
     * initData.
     */
    public TitleHolder mTitleHolder;
    //邮箱
    EditText etEmail;
    //密码
    PasswordEditText etPass;
    //密码确认
    PasswordEditText etConfirmPass;
    //验证码
    EditText etCode;
    //确认按钮
    Button btnLogin;
    //注册密码的提示
    LinearLayout llHint;
    //重置密码的提示
    LinearLayout llHint2;
    //标题
    TextView tvTopTitle;
    /**
     * Second title line, shown and recoloured through ColorUtil only in register mode and hidden
     * on the reset screen.
     */
    TextView tvBottomTitle;
    //标题下面详细说明描述
    TextView tvDescription;
    //验证码按钮
    TextView tvCode;
    //验证码错误时的提示信息
    TextView tvCodeError;
    //邮件错误的提示信息
    TextView tvErrorEmail;
    //密码确认错误提示信息
    TextView tvConfirmPas;
    //是否同意后面内容
    CheckBox cbPolicy;
    //同意后面的相关政策链接
    TextView tvPolicy;
    //邮件的输入区域
    private LinearLayout llDelete, llEmail, llCode;
    /**
     * Remembers that the confirm-password field has focus, so keyBoardShow can still scroll the
     * edit area when the keyboard opens after focus was taken.
     */
    private boolean mCfPassEditFocus;
    private boolean mCodeEditFocus;
    /**
     * True from a keyBoardShow with positive height until keyBoardHide; the focus listeners scroll
     * only while it is set and leave the scroll to the keyboard callback otherwise.
     */
    private boolean mKeyboardIsShowing;
    //用于清理邮箱
    private ImageView ivDelete;
    //真正的数据区域
    RelativeLayout rlEditArea, rlPolicy;
    private ScrollView mSvView;

    //隐私政策同意弹窗
    ClassicDialog mExitDiaglog;

    /**
     * Public, and set to null in onDestroy, so every network callback checks it for null before
     * dismissing.
     */
    public LmsLoadDialog mLoadDialog;
    private LmsHelpDialog mHelpDialog;
    //注册忘记密码类型
    private int type = 0;
    //各出输入框是否正确
    private boolean isEmail = false, isPassword = false, isConfirmPass = false;
    /**
     * isCode needs exactly four trimmed characters; isPolicy follows the checkbox and the policy
     * dialog, is not part of check(), and is only enforced on submit in register mode.
     */
    protected boolean isCode = false, isPolicy = false;
    private Context mContext;
    /**
     * Runs mCountdownRunnable for the code button; the pending tick is removed in onDestroy.
     */
    public Handler mCountdownHandler = new Handler();
    /**
     * The value 60 doubles as the idle marker: getVerCode only sends a request when it is exactly
     * 60, and every stop path resets it to 60.
     */
    public int mCountDown = 60; //存放倒计时：60秒
    /**
     * Rebuilt on each already-registered response and kept in a field so its own click listeners
     * can dismiss it.
     */
    private ClassicDialog userExistsDiaglog = null;
    View viewDot1, viewDot2;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_register_forgotpassword;
    }

    @Override
    public void setListener() {
        // All views used here come from initView, so that method has to run first or these calls
        // fail on null fields.
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the raw length, so an email of only spaces still shows
                // it even though the trimmed text counts as empty.
                if (s.length() > 0) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                }
                String email = s.toString().trim();
                // Empty input hides the error rather than flagging it, but still leaves isEmail
                // false so the button stays disabled.
                if (StringUtils.isEmpty(email)) {
                    tvErrorEmail.setVisibility(View.GONE);
                    isEmail = false;
                } else {
                    if (!StringUtils.isEmail(email)) {
                        tvErrorEmail.setVisibility(View.VISIBLE);
                        isEmail = false;
                    } else {
                        tvErrorEmail.setVisibility(View.GONE);
                        isEmail = true;
                    }
                }
                // Re-evaluates the submit button after every edit so its enabled state and alpha
                // track the flags.
                check();
            }
        });

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both password fields share one validator, because editing either one can make
                // the pair match or stop matching.
                passWordIsCorrect();
            }
        });

        etConfirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passWordIsCorrect();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // Only the length is checked: "12345" and "abc" both leave isCode false, while
                // "1a2b" sets it true whatever the characters are.
                if (code.length() != 4) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                check();
            }
        });

        cbPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPolicy = true;
                } else {
                    isPolicy = false;
                }
                // check() ignores isPolicy, so toggling the box does not change the button; an
                // unchecked box is caught in registerAndResetPass.
                check();
            }
        });


        etConfirmPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // If the keyboard is already open the area scrolls by 80 at once; if not, only the
                // flag is stored and keyBoardShow applies the same 80 offset when the keyboard
                // appears.
                mCfPassEditFocus = hasFocus;
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        rlEditArea.scrollTo(0, 80);
                    }
                } else {
                    // Losing focus returns the edit area to the top even while the keyboard stays
                    // up.
                    rlEditArea.scrollTo(0, 0);
                }
            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCodeEditFocus = hasFocus;
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        // The code field gets the larger 120 offset; this pairing of 80 for the
                        // confirm field and 120 for the code field is repeated in keyBoardShow and
                        // must be kept in step.
                        rlEditArea.scrollTo(0, 120);
                    }
                } else {
                    rlEditArea.scrollTo(0, 0);
                }
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Only a positive height counts as shown; a zero-height report leaves
                // mKeyboardIsShowing unchanged and scrolls nothing.
                if (height > 0) {
                    if (mCfPassEditFocus) {
                        rlEditArea.scrollTo(0, 80);
                    } else if (mCodeEditFocus) {
                        rlEditArea.scrollTo(0, 120);
                    }
                    mKeyboardIsShowing = true;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mKeyboardIsShowing = false;
                // Hiding the keyboard always resets the offset, whichever field has focus.
                rlEditArea.scrollTo(0, 0);
            }
        });

        mSvView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch on the scroll view first calls inputClose, then returns the
                // activity's own onTouchEvent result, which decides whether the touch is consumed.
                inputClose(v);
                return RegisterAndPasswordActivity.this.onTouchEvent(event);
            }
        });
    }


    @Override
    public void initData() {
        BaseBundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an Intent without TYPE opens the register
        // screen; a value other than 0 or 1 skips both branches below. getExtras itself must not
        // return null here.
        type = bundle.getInt("TYPE");
        // Type 1 logs the forget page event; any other value logs the register page event.
        UMEventUtils.INSTANCE.onEvent(this, type == 1 ? "Event_ForgetPage" : "Event_RegisterPage");
        String email = bundle.getString("email");
        //0  代表是注册
        //1 代表是修改密码
        mTitleHolder.setTitle(R.string.help_label);
        if (type == 0) {
            etPass.setHintText(getString(R.string.hint_login_password));
            etConfirmPass.setHintText(getString(R.string.hint_enter_again));
            tvBottomTitle.setVisibility(View.VISIBLE);
            tvTopTitle.setText(R.string.lms_welcome_to);
            ColorUtil.updateTextViewContent(tvBottomTitle, false);
            tvDescription.setText(R.string.lms_account_create_tips);
            // The policy row is shown only when registering, matching the type == 0 policy check
            // on submit.
            rlPolicy.setVisibility(View.VISIBLE);
            btnLogin.setText(R.string.lms_app_sign_up);
            //登录界面返回过来后邮箱，需要做特殊处理
            initLoginInfo(email);
        } else if (type == 1) {
            etPass.setHintText(getString(R.string.lms_person_new_password));
            etConfirmPass.setHintText(getString(R.string.lms_person_new_password2));
            tvBottomTitle.setVisibility(View.GONE);
            rlPolicy.setVisibility(View.GONE);
            tvTopTitle.setText(R.string.lms_login_forgotten);
            tvDescription.setText(R.string.lms_login_forgotten_tips);
            btnLogin.setText(R.string.lms_app_confirm);
            // The reset screen fills the email from the login name held by LMS; the "email" extra
            // read above is used only when registering.
            initLoginInfo(LMS.getInstance().getLoginName());
        }

    }

    @Override
    public void initView() {
        // The activity itself serves as the context for dialogs, toasts and the network checks.
        mContext = this;
        statusView = findViewById(R.id.tb_top_view);
        mLoadDialog = new LmsLoadDialog(this);
        View titleBar = findViewById(R.id.title_bar);
        // The help dialog is created on the first tap and reused afterwards.
        setRightText(R.string.help_label, view -> {
            if (mHelpDialog == null) {
                mHelpDialog = new LmsHelpDialog(this);
            }
            mHelpDialog.show();
        });
        mTitleHolder = new TitleHolder(titleBar);

        etEmail = (EditText) findViewById(R.id.et_email);
        etPass = (PasswordEditText) findViewById(R.id.et_pass);
        etConfirmPass = (PasswordEditText) findViewById(R.id.et_confirm_pass);
        etCode = (EditText) findViewById(R.id.et_code);

        btnLogin = (Button) findViewById(R.id.btn_login);

        llHint = (LinearLayout) findViewById(R.id.ll_hint);
        llHint2 = (LinearLayout) findViewById(R.id.ll_hint2);

        llEmail = (LinearLayout) findViewById(R.id.lt);
        llCode = (LinearLayout) findViewById(R.id.lt3);

        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvBottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        //密码不一致哦
        tvConfirmPas = (TextView) findViewById(R.id.tv_confirm_pas);
        tvCode = (TextView) findViewById(R.id.tv_code);
        //验证码错误
        tvCodeError = (TextView) findViewById(R.id.tv_code_error);
        tvErrorEmail = (TextView) findViewById(R.id.tv_eroremail);

        int tvPolicyId = R.id.tv_policy;
        tvPolicy = (TextView) findViewById(tvPolicyId);

        rlEditArea = (RelativeLayout) findViewById(R.id.rl_edit_area);
        mSvView = (ScrollView) findViewById(R.id.sv);
        cbPolicy = findViewById(R.id.cb_policy);
        llDelete = findViewById(R.id.ll_delete);
        rlPolicy = findViewById(R.id.rl_policy);
        ivDelete = findViewById(R.id.iv_delete);

        viewDot1 = findViewById(R.id.view_dot1);
        viewDot2 = findViewById(R.id.view_dot2);

        ColorUtil.updateCheckBackground(cbPolicy);
        ColorUtil.updateBtnLoginColor(btnLogin);
        // Starts half transparent to match the disabled look; only check() restores full alpha,
        // once all four flags hold.
        btnLogin.setAlpha(0.5f);
        // The same policy view is looked up again by id and styled by updatePolicy.
        updatePolicy((TextView) findViewById(tvPolicyId));
        findViewById(tvPolicyId).setFocusable(false);

        // Puts the code button in its idle style; the countdown passes true while counting.
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode, false);
        ConfigurationUtilsKt.updateRegisterAndPasswordPageConfig(this, tvTopTitle, tvDescription, etEmail, llEmail, tvErrorEmail, ivDelete, etPass, etConfirmPass, tvConfirmPas, etCode,
                llHint, tvCodeError, llCode);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the three ids registered in setListener.
        if (v.getId() == R.id.tv_code) {                //获取验证码
            //获取验证码
            getVerCode();
        } else if (v.getId() == R.id.btn_login) {   //注册 和 忘记密码
            //注册 忘记密码
            registerAndResetPass();
        } else if (v.getId() == R.id.ll_delete) {        //删除
            //清空
            etEmail.setText("");
        }
    }

    /**
     * 回显登录时输入的邮箱
     */
    private void initLoginInfo(String email) {
        // A null or empty value leaves the field untouched; an invalid address only shows the
        // error, and isEmail is set here only for a valid one.
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
            if (!StringUtils.isEmail(email)) {
                tvErrorEmail.setVisibility(View.VISIBLE);
            } else {
                isEmail = true;
            }
        }
    }

    /**
     * 校验忘记密码和注册密码
     */
    private void passWordIsCorrect() {
        String pas1 = etPass.getText();
        String pas2 = etConfirmPass.getText();
        if (TextUtils.isEmpty(pas1) && TextUtils.isEmpty(pas2)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(pas1)) {
            // Length and content rules are checked separately so each dot shows its own result: a
            // password that passes length but fails content gets a pass icon on dot 1 and a wrong
            // icon on dot 2.
            boolean isLengthOk = StringUtils.isMatchBit(pas1);
            boolean isContentOk = StringUtils.isMatchRules(pas1);
            if (!isLengthOk || !isContentOk) {
                isPassword = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);

                if (!isLengthOk) {
                    viewDot1.setBackgroundResource(R.drawable.ic_login_notice_wrong_svg);
                } else {
                    viewDot1.setBackgroundResource(R.drawable.ic_login_notice_pass_svg);
                }
                if (!isContentOk) {
                    viewDot2.setBackgroundResource(R.drawable.ic_login_notice_wrong_svg);
                } else {
                    viewDot2.setBackgroundResource(R.drawable.ic_login_notice_pass_svg);
                }
            } else {
                isPassword = true;
                llHint.setVisibility(View.GONE);
            }
        } else {
            isPassword = false;
            btnLogin.setEnabled(false);
            llHint.setVisibility(View.GONE);
        }

        // The confirmation is judged only once the first password is valid; until then the
        // mismatch text stays hidden whatever the second field holds.
        if (isPassword) {
            if (!TextUtils.isEmpty(pas2)) {
                // Exact, case-sensitive comparison: "Abc12345" and "abc12345" count as different
                // and show the mismatch text.
                if (!pas1.equals(pas2)) {
                    isConfirmPass = false;
                    btnLogin.setEnabled(false);
                    tvConfirmPas.setVisibility(View.VISIBLE);
                    tvConfirmPas.setText(R.string.http_code106);
                } else {
                    isConfirmPass = true;
                    tvConfirmPas.setVisibility(View.GONE);
                }
            } else {
                // An empty confirmation shows no mismatch message but still keeps isConfirmPass
                // false.
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                tvConfirmPas.setVisibility(View.GONE);
            }
        } else {
            isConfirmPass = false;
            tvConfirmPas.setVisibility(View.GONE);
        }

        // The direct setEnabled(false) calls above are superseded here, since check() recomputes
        // the button from all four flags.
        check();
    }

    /**
     * 校验注册信息
     */
    private boolean check() {
        // All four flags must hold; isPolicy is left out, so in register mode the button can be
        // enabled with the policy box unchecked.
        if (isPassword && isConfirmPass && isEmail && isCode) {
            btnLogin.setEnabled(true);
            btnLogin.setAlpha(1f);
            return true;
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setAlpha(0.5f);
            return false;
        }
    }

    /**
     * 是否同意政策
     */
    private void agreePolicyDialog() {
        // Opened when registering without the box checked; confirming ticks the box, whose
        // listener re-runs check(), but the user must tap submit again.
        final LmsClassicDialog mDialog = new LmsClassicDialog(mContext);
        mDialog.setMessage(R.string.dialog_prompt, R.string.lms_tip_agree_terms);
        mDialog.setPrivacyMessage(R.string.lms_read_and_agree, new IPrivacyCallback() {
            @Override
            public void callback(String url) {
                // Links in the privacy message are handed to ClickStatement with their URL.
                ClickStatement(url);
            }
        });
        mDialog.setRightListener(R.string.lms_app_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改选中状态
                isPolicy = true;
                cbPolicy.setChecked(true);
                mDialog.dismiss();
            }
        });
        ConfigurationUtilsKt.updateRegisterPageDialogResource(mDialog, 1);
        // Cancelling changes no state, so isPolicy stays false and the next submit brings this
        // dialog back.
        mDialog.setLeftListener(R.string.lms_app_cancel, null);
        mDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending countdown tick so the runnable no longer updates tvCode after the
        // activity is destroyed.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        if (mLoadDialog != null && mLoadDialog.isShowing())
            mLoadDialog.dismiss();
        // Nulling the dialog lets network callbacks that arrive later skip the dismiss through
        // their null checks.
        mLoadDialog = null;
    }

    /**
     * 注册 忘记密码
     */
    private void registerAndResetPass() {
        // When offline, the submit stops here with a toast before any field is checked.
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        String email = etEmail.getText().toString();
        String pass = etPass.getText().toString();
        String confirmPass = etConfirmPass.getText().toString();
        String code = etCode.getText().toString();

        // Fields are checked in a fixed order and only the first failure is reported: with an
        // empty email and a bad password, only the email message appears.
        if (TextUtils.isEmpty(email)) {
            dialog("", R.string.lms_sign_enter_email);
            return;
        }
        if (!StringUtils.isEmail(email)) {
            dialog("", R.string.lms_login_email_error_tip);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            dialog("", R.string.lms_tip_enter_password);
            return;
        }
        // Uses isRegisterPassword, a different helper from the two rule checks in
        // passWordIsCorrect.
        if (!StringUtils.isRegisterPassword(pass)) {
            dialog("", R.string.lms_login_password_error_tip);
            return;
        }
        // Here the code only has to be non-empty; the four-character rule lives in the code
        // watcher and check().
        if (TextUtils.isEmpty(code)) {
            dialog("", R.string.lms_tip_enter_code);
            return;
        }
        if (!pass.equals(confirmPass)) {
            dialog("", R.string.lms_tip_password_inconsistency);
            return;
        }
        // The policy only matters when registering; reset mode goes straight to the request.
        if (type == 0 && !isPolicy) {
            agreePolicyDialog();
            return;
        }
        // The load dialog stays up until one of the callbacks below dismisses it.
        mLoadDialog.show();
        if (type == 0) {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickRegister");
            LMS.getInstance().register(email, pass, code, new IRegisterCallback() {
                @Override
                public void callback(RegisterBean bean) {
                    if (mLoadDialog != null)
                        mLoadDialog.dismiss();
                    // 2000 is the only code treated as success; any other code is logged as a
                    // failure and passed to errorCode.
                    if (bean.code == 2000) {
                        UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterSuc");
                        TToast.shortToast(mContext, R.string.lms_tip_registered_successfully);
                        //通知登陆页面 注册成功
                        setResult(Activity.RESULT_OK);
                        // Registration finishes with RESULT_OK for the calling screen; the reset
                        // path below finishes without setting a result.
                        RegisterAndPasswordActivity.this.finish();
                    } else {
                        UMEventUtils.INSTANCE.onEvent(mContext, "Event_RegisterFail");
                        errorCode(bean.code);
                    }
                }
            });
        } else {
            UMEventUtils.INSTANCE.onEvent(mContext, "Event_ClickForget");
            // The argument order differs from register: email, code, then password.
            LMS.getInstance().forgetPass(email, code, pass, new ICommonCallback() {
                @Override
                public void callback(CommonBean bean) {
                    if (mLoadDialog != null)
                        mLoadDialog.dismiss();
                    switch (bean.code) {
                        case 2000:
                            TToast.shortToast(mContext, R.string.lms_tip_password_changed_successfully);
                            RegisterAndPasswordActivity.this.finish();
                            break;
                        default:
                            //根据返回错误码，展示对应错误信息
                            errorCode(bean.code);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 错误提示
     */
    private void errorCode(int code) {
        // 60106 and 60107 are shown inline under the code field rather than in a dialog, and the
        // typed code is kept.
        if (code == 60106) {
            tvCodeError.setVisibility(View.VISIBLE);
            tvCodeError.setText(R.string.http_code_z60106);
        } else if (code == 60107) {
            tvCodeError.setVisibility(View.VISIBLE);
            tvCodeError.setText(R.string.http_code_z60107);
        } else if (code == 60103) {
            //已注册
            updateClassicDialog();
        } else {
            //根据返回错误码，展示对应错误信息
            String errorString = StringUtils.getResString(mContext, code);
            // Any other code is looked up through StringUtils.getResString, and an empty result
            // falls back to the generic request-failure text.
            dialog("", TextUtils.isEmpty(errorString) ? getString(R.string.lms_request_fail) : errorString);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // A tap while counting only shows the seconds left; with 42 remaining, the count_down_tips
        // format receives 42.
        if (mCountDown == 60) {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, R.string.lms_setting_http_error);
                return;
            }
            String email = etEmail.getText().toString();
            if (TextUtils.isEmpty(email)) {
                dialog("", R.string.hint_email);
                return;
            }
            if (!StringUtils.isEmail(email)) {
                dialog("", R.string.lms_login_email_error_tip);
                return;
            }
            // The countdown starts before the response arrives so repeated taps are blocked at
            // once; the failure callbacks reset it.
            mLoadDialog.show();
            tvCode.setEnabled(false);
            // Removing any queued tick before posting keeps a single tick chain, so the count
            // cannot drop two seconds per second.
            mCountdownHandler.removeCallbacks(mCountdownRunnable);
            mCountdownHandler.post(mCountdownRunnable);
            // Register mode sends "1" and reset mode sends "4"; the same string goes to
            // ValidateCodeManager on success.
            LMS.getInstance().sendVerifyCode(email, type == 0 ? "1" : "4", new IResponseCallback() {

                @Override
                public void onResponse(String data) {
                    if (mLoadDialog != null)
                        mLoadDialog.dismiss();
                    // fastjson's getIntValue yields 0 when "code" is absent, which falls through
                    // to the generic error branch.
                    int code = JSON.parseObject(data).getIntValue("code");
                    if (2000 == code) {
                        // On success the countdown keeps running, so the button unlocks only when
                        // it reaches zero.
                        TToast.longToast(mContext, R.string.lms_send_email_tip);
                        ValidateCodeManager.getInstance().ValidateCodeStatus(email, type == 0 ? "1" : "4");
                    } else if (60103 == code) {
                        //已注册
                        updateClassicDialog();
                    } else {
                        //根据返回错误码，展示对应错误信息
                        String errorString = StringUtils.getResString(mContext, code);
                        // Other codes stop the countdown at once and show the looked-up message,
                        // so the user can request again immediately.
                        updateVerificationCode(errorString);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (mLoadDialog != null)
                        mLoadDialog.dismiss();
                    // A transport failure resets the button the same way and shows the generic
                    // failure text.
                    updateVerificationCode(getString(R.string.lms_request_fail));
                }
            });
        } else {
            TToast.shortToast(mContext, String.format(getResources().getString(R.string.count_down_tips), mCountDown));
        }
    }

    /**
     * 已注册弹窗
     */
    private void updateClassicDialog() {
        // A new dialog is built on each call; its extra option switches the user to this activity
        // in reset mode.
        userExistsDiaglog = new ClassicDialog(mContext);
        userExistsDiaglog.setContentUserExists(getString(R.string.user_already_exists), new ClassicDialog.OnClickListener() {
            @Override
            public void onClick1() {
                //忘记密码页面
                userExistsDiaglog.dismiss();
                // The new instance gets TYPE 1 and no email extra, so its initData fills the field
                // from LMS.getInstance().getLoginName(); this instance finishes so Back does not
                // return to it.
                Intent intent = new Intent(mContext, RegisterAndPasswordActivity.class);
                intent.putExtra("TYPE", 1);
                mContext.startActivity(intent);
                RegisterAndPasswordActivity.this.finish();
            }
        });
        userExistsDiaglog.setRightTxt(R.string.lms_app_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userExistsDiaglog.dismiss();
            }
        });
        // The response can arrive after the user has left; a finishing or destroyed activity gets
        // no dialog.
        if (!isDestroyed() && !isFinishing())
            userExistsDiaglog.show();
    }

    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first post runs at once, so 60 becomes 59 and "59S" shows immediately; 59
            // more one-second ticks bring it to 0, so the button re-enables about 59 seconds after
            // the tap.
            mCountDown--;
            if (mCountDown > 0) {
                // Each run schedules at most one successor, and does so before updating the label.
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                ConfigurationUtilsKt.updateGetCodeConfiguration(RegisterAndPasswordActivity.this, tvCode, true);
            } else {
                //倒计时等于0，验证码码无效
                mCountDown = 60;
                // With the counter back at 60, getVerCode accepts the next tap.
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                ConfigurationUtilsKt.updateGetCodeConfiguration(RegisterAndPasswordActivity.this, tvCode, false);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
            }
        }
    };

    /**
     * 隐私政策弹窗
     */
    private void showPolicyDiaLog() {
        // The dialog is built and shown only on the first call; later calls find mExitDiaglog set
        // and do nothing, even after it was dismissed.
        if (mExitDiaglog == null) {
            mExitDiaglog = new ClassicDialog(mContext);
            mExitDiaglog.setContentNewText(getString(R.string.privacy_agreement));
            mExitDiaglog.setLeftTxt(R.string.lms_app_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the privacy prompt closes the whole screen.
                    RegisterAndPasswordActivity.this.finish();
                }
            });
            mExitDiaglog.setRightTxt(R.string.agree_and_continue, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mExitDiaglog.dismiss();
                    // Agreeing stores TRUE under Config.KEY_REMEMBER_PASSWORD in SPUtils.
                    SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, Boolean.TRUE);
                }
            });
            if (!isDestroyed() && !isFinishing())
                mExitDiaglog.show();
        }
    }

    /**
     * Shared stop path for failed code requests: returns the counter to idle, restores the
     * button's idle style and label, cancels the queued tick, then shows msg in a dialog.
     */
    private void updateVerificationCode(String msg) {
        mCountDown = 60;
        tvCode.setEnabled(true);
        ConfigurationUtilsKt.updateGetCodeConfiguration(RegisterAndPasswordActivity.this, tvCode, false);

        tvCode.setText(R.string.lms_sign_get_code);
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        dialog("", msg);
    }

    private void dialog(String content, int resId) {
        // Resolves the string resource and delegates to the String overload.
        dialog(content, getString(resId));
    }

    private void dialog(String title, String content) {
        final LmsClassicDialog dialog = new LmsClassicDialog(mContext);
        // With an empty title only the content is set; every call in this activity passes "", so
        // this single-text form is the one used.
        if (!TextUtils.isEmpty(title)) {
            dialog.setMessage(title, content);
        } else {
            dialog.setMessage(content);
        }
        dialog.setLeftListener(R.string.lms_app_confirm, null);
        // This plain message dialog passes 0 to the styling helper, while agreePolicyDialog passes
        // 1.
        ConfigurationUtilsKt.updateRegisterPageDialogResource(dialog, 0);
        dialog.show();
    }
}
