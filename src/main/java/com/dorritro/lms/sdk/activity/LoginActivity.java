/*
 * Runs the SDK login screen. initView binds the views and loads history users; initData then reads
 * the launch extras and installs listeners before prefilling the fields, so initView must run
 * first. The login button is enabled only while both isEmail and isPassWord are true, and every
 * text watcher and prefill path recomputes them through updateLoginView. Login checks connectivity
 * and email format, shows a load dialog and hands the result to a callback keyed on response code.
 * The register and forgot-password links open RegisterAndPasswordActivity through mLauncher; a
 * RESULT_OK return reloads email and password from SPUtils.
 */
package com.dorritro.lms.sdk.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.BitmapBinder;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsClassicDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends LmsBaseActivity {

    /**
     * The register link sends TYPE_LOGIN and the forgotten-password link sends TYPE_REGISTER, as
     * wired in initListener.
     */
    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_LOGIN_TYPE = "isLoginType";
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REGISTER = 1;

    /**
     * 是否显示车辆查询按钮
     */
    public static final String KEY_IS_SHOW_QUERY_BUTTON = "isShowQueryButton";
    public static final String KEY_LOGO_BITMAP = "logoBitmap";
    public static final String KEY_BG_BITMAP = "bgBitmap";

    private TextView tvRegister;
    private EditText etEmail;
    private PasswordEditText etPass;
    private Button btnLogin;


    private TextView mTvLogo;
    /**
     * Sliding window of the last ten logo tap times, in uptime milliseconds, used by the multi-tap
     * check.
     */
    private long[] mClickHints = new long[10];


    private ImageView mIvBg;

    private TextView tvForgotten; // 忘记密码
    private TextView mTvVehicleAction;

    /**
     * Logo 与背景图片
     */
    private Bitmap mLogoBitmap;
    private Bitmap mBgBitmap;


    /**
     * 记住密码
     */
    public boolean mIsRemember = false;
    private CheckBox mCbRememberPassword;
    private LinearLayout llDelete;
    private LinearLayout llEmail;
    private RelativeLayout mRlRoot;
    private LinearLayout titleBar;
    private ImageView ivDelete;
    private ImageView ivBack;
    private TextView tvWelcome;


    /**
     * Set by the text watchers and prefill paths; together they gate the login button.
     */
    private boolean isEmail = false;
    private boolean isPassWord = false;
    private boolean mIsShowVQBtn;

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Both startActivity overloads always attach a bundle, so extras are non-null when
        // launched through them.
        mIsShowVQBtn = bundle.getBoolean(KEY_IS_SHOW_QUERY_BUTTON);
        mTvVehicleAction.setVisibility(mIsShowVQBtn ? View.VISIBLE : View.INVISIBLE);

        try {
            // A binder of another type throws ClassCastException, which is caught; mBgBitmap then
            // stays null and the default background from initView remains.
            BitmapBinder bitmapBinder = (BitmapBinder) bundle.getBinder(KEY_BG_BITMAP);
            if (bitmapBinder != null) {
                mBgBitmap = bitmapBinder.getBitmap();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (mBgBitmap != null) {
            mIvBg.setImageBitmap(mBgBitmap);
        }

        UMEventUtils.INSTANCE.onEvent(this,"Event_Clicklogin");
        initListener();
        // Runs after initListener so the email and password watchers react to the prefilled text;
        // a non-empty login name replaces any email set by updateSharedPreferencesValue.
        initLoginInfo();
    }

    @Override
    public void initView() {
        statusView = findViewById(R.id.tb_top_view);
        historyUserBeans = LMS.getInstance().getHistoryUsers();
        mClassDialog = new LmsClassicDialog(this);
        tvRegister = findViewById(R.id.tv_register);
        etEmail = findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        tvForgotten = findViewById(R.id.tv_forgotten);
        btnLogin = findViewById(R.id.btn_login);
        mTvLogo = findViewById(R.id.tv_logo);

        mIvBg = findViewById(R.id.iv_bg);
        llEmail = findViewById(R.id.ll_email);
        llDelete = findViewById(R.id.ll_delete);
        titleBar = findViewById(R.id.title_bar);

        mTvVehicleAction = findViewById(R.id.tv_vehicle_action);
        mRlRoot = findViewById(R.id.rl_root);
        mCbRememberPassword = findViewById(R.id.cb_remember_password);
        tvWelcome = findViewById(R.id.tv_welcome);
        ivDelete = findViewById(R.id.iv_delete);
        ivBack = findViewById(R.id.iv_back);

        mIvBg.setImageResource(R.mipmap.bg_login);

        // Login type 2 hides the title bar, including its back button.
        if (LMS.mLoginType == 2) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

        updateLoginColor();

    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_login_new;
    }

    public void updateLoginColor() {
        ConfigurationUtilsKt.updateLoginPageColorAndResource(this, btnLogin, mCbRememberPassword,
                tvForgotten, mTvVehicleAction, mTvLogo, tvWelcome, tvRegister, ivBack, etPass, etEmail,
                llEmail, ivDelete, mRlRoot);
    }

    /*
     * 初始化控件监听器
     */
    private void initListener() {
        // 连续点击 Logo 打开系统设置
        mTvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only count when login type is 3. Each tap shifts the window left and
                // appends the current time; Settings opens when the oldest of the ten falls within
                // 2000 ms. For example, taps at 0, 200, …, 1800 ms leave slot 0 at 0, and the
                // difference of 1800 opens Settings.
                if (LMS.mLoginType == 3) {
                    // 将mClickHints数组内的所有元素左移一个位置
                    System.arraycopy(mClickHints, 1, mClickHints, 0, mClickHints.length - 1);
                    // 获得当前系统已经启动的时间
                    mClickHints[mClickHints.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mClickHints[0] <= 2000) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }
            }
        });
        mCbRememberPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved immediately, not on login.
                SPUtils.getInstance(LoginActivity.this).put(Config.KEY_REMEMBER_PASSWORD, isChecked);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String noAccount = getString(R.string.no_account);
        String clickRegister = getString(R.string.click_register);
        // In SpanUtils, the colour and click span apply to the most recently appended text, so
        // only the register phrase is coloured and clickable.
        SpanUtils.with(tvRegister)
                .append(noAccount)
                .append(clickRegister)
                .setForegroundColor(ContextCompat.getColor(this, ColorUtil.getCodeColor()))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startRegisterAndPasswordActivity(TYPE_LOGIN);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(ContextCompat.getColor(LMS.mContext, ColorUtil.getCodeColor()));
                    }
                })
                .create();
        // A transparent highlight avoids a coloured box when the span is tapped.
        tvRegister.setHighlightColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));

        // Runs before the watchers below are attached, so it sets isEmail itself instead of
        // relying on afterTextChanged.
        updateSharedPreferencesValue();

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cacheStr = etEmail.getText().toString();

                if (!TextUtils.isEmpty(cacheStr)) {
                    if (cacheStr.contains(" ")) {
                        String newPassStr = cacheStr.replaceAll(" ", "");
                        etEmail.setText(newPassStr);
                        etEmail.setSelection(newPassStr.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows whenever there is any text; isEmail uses the trimmed
                // value.
                if (s.length() > 0) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                }
                String value = s.toString().trim();
                if (!StringUtils.isEmpty(value)) {
                    isEmail = true;
                } else {
                    isEmail = false;
                }
                updateLoginView();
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
                // A password made only of whitespace counts as empty and keeps login disabled, but
                // a non-blank password is sent untrimmed.
                String value = s.toString().trim();
                if (!StringUtils.isEmpty(value)) {
                    isPassWord = true;
                } else {
                    isPassWord = false;
                }
                updateLoginView();
            }
        });

        tvForgotten.setOnClickListener(v -> startRegisterAndPasswordActivity(TYPE_REGISTER));
        tvRegister.setOnClickListener(v -> startRegisterAndPasswordActivity(TYPE_LOGIN));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither check shows the load dialog or sends a request when it fails.
                if (!NetworkUtil.isConnected(LoginActivity.this)) {
                    TToast.shortToast(LoginActivity.this, R.string.lms_setting_http_error);
                    return;
                }

                final String account = etEmail.getText().toString();
                final String password = etPass.getText();

                if (!StringUtils.isEmail(account)) {
                    TToast.shortToast(LoginActivity.this, R.string.lms_login_email_error_tip);
                    return;
                }

                final LmsLoadDialog requestDialog = new LmsLoadDialog(LoginActivity.this);
                requestDialog.show();
                // The dialog is dismissed first on every response code.
                LMS.getInstance().loginNew(account, password, true, response -> {
                    requestDialog.dismiss();
                    switch (response.code) {
                        // Code 2000 is treated as success: the account is saved under
                        // "APP_ACCOUNT" and the screen closes.
                        case 2000: {
                            TLog.i("lzz", "loginNew SUCCESS");
                            TToast.shortToast(LoginActivity.this, R.string.lms_tip_login_successful);
                            UMEventUtils.INSTANCE.onEvent(LoginActivity.this,"Event_LoginSuc");
                            SPUtils.getInstance(LoginActivity.this).put("APP_ACCOUNT", account);
                            finish();
                            break;
                        }
                        // Code 1111 only dismisses the dialog; no toast is shown and the screen
                        // stays open.
                        case 1111:
                            break;

                        // Any other code reports a failure event with the email, clears the
                        // remember-password preference, and shows the code's message string or a
                        // generic failure text when none exists.
                        default: {
                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                            stringStringHashMap.put("Email",account);
                            UMEventUtils.INSTANCE.onEventObject(LoginActivity.this,"Event_LoginFail",stringStringHashMap);
                            SPUtils.getInstance(LoginActivity.this).put(Config.KEY_REMEMBER_PASSWORD, false);
                            String resString = StringUtils.getResString(LoginActivity.this, response.code);
                            TToast.shortToast(LoginActivity.this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
                            break;
                        }
                    }
                }, null);
            }
        });

        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // These actions clear focus and hide the keyboard; returning false still lets the
                // default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    etEmail.clearFocus();
                    KeyboardUtils.hideSoftInput(etEmail);
                }
                return false;
            }
        });

        mTvVehicleAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens an activity in a separate application package by explicit component name.
                ComponentName componentName = new ComponentName("com.dorritro.diag.topscan", "com.dorritro.diag.topscan.tab.me.ModelQueryActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                startActivity(intent);
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.setText("");
            }
        });

        mRlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch on the root calls inputClose; the activity's onTouchEvent result then
                // decides whether the touch is consumed.
                inputClose(v);
                return onTouchEvent(event);
            }
        });
    }

    /**
     * 初始化登录信息
     */
    private void initLoginInfo() {
        // Defaults to false when the preference has never been written.
        mIsRemember = (boolean) SPUtils.getInstance(this).get(Config.KEY_REMEMBER_PASSWORD, false);

        final String loginName = LMS.getInstance().getLoginName();

        if (!TextUtils.isEmpty(loginName)) {
            etEmail.setText(loginName);
            isEmail = true;
            // The decoded stored password is prefilled only when remember-password is on and a
            // login name exists.
            if (mIsRemember) {
                final String loginPassword = Encryption.decodeKey(LMS.getInstance().getLoginPass());
                if (!TextUtils.isEmpty(loginPassword)) {
                    etPass.setText(loginPassword);
                }
                isPassWord = true;
            }
        }
        // If the state changes, the checked listener fires and writes the same value back to
        // preferences.
        mCbRememberPassword.setChecked(mIsRemember);


        updateLoginView();
    }

    /**
     * Both are filled in initView.
     */
    List<HistoryUserBean> historyUserBeans = null;
    LmsClassicDialog mClassDialog;


    /**
     * Registered as a field initializer because androidx requires registration before the activity
     * reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> mLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK) {
                                updateSharedPreferencesValue();

                                // A decoded value equal to the text "null" is treated as absent
                                // and leaves the password field unchanged.
                                String pass = (String) SPUtils.getInstance(LoginActivity.this.mContext).get("PASS");
                                String upass = Encryption.decodeKey(pass);

                                if (!upass.equals("null")) {
                                    isPassWord = true;
                                    etPass.setText(upass);
                                }

                            }
                        }
                    });

    /**
     * 启动注册/找回密码界面
     */
    private void startRegisterAndPasswordActivity(int type) {
        Intent intent = new Intent(LoginActivity.this, RegisterAndPasswordActivity.class);
        intent.putExtra(KEY_TYPE, type);
        // Passes the current email text so the next screen can start with it.
        intent.putExtra(KEY_EMAIL, etEmail.getText().toString());
        mLauncher.launch(intent);
    }

    /**
     * 切换登录界面的状态
     */
    private void updateLoginView() {
        // Disabled state is also shown by dimming to half opacity.
        if (isEmail && isPassWord) {
            btnLogin.setEnabled(true);
            btnLogin.setAlpha(1f);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setAlpha(0.5f);
        }
    }

    /**
     * 更新数据
     */
    private void updateSharedPreferencesValue() {
        String email = (String) SPUtils.getInstance(this).get("EMAIL");
        // The stored text "null" means no email; otherwise the field is filled with the cursor
        // placed at the end.
        if (!email.equals("null")) {
            isEmail = true;
            etEmail.setText(email);
            etEmail.setSelection(etEmail.length());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity context. Bitmaps travel as
     * binders in the bundle, and only non-null ones are added; the literal key equals
     * KEY_IS_SHOW_QUERY_BUTTON.
     */
    public static void startActivity(Context context, boolean isShowQueryButton, Bitmap logoBitmap, Bitmap bgBitmap) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isShowQueryButton", isShowQueryButton);
        Bundle bundle = new Bundle();
        if (logoBitmap != null) {
            bundle.putBinder(KEY_LOGO_BITMAP, new BitmapBinder(logoBitmap));
        }
        if (bgBitmap != null) {
            bundle.putBinder(KEY_BG_BITMAP, new BitmapBinder(bgBitmap));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int loginType, boolean isShowQueryButton, Bitmap logoBitmap, Bitmap bgBitmap) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the overload above, this one also passes the login type under KEY_LOGIN_TYPE.
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        intent.putExtra("isShowQueryButton", isShowQueryButton);
        Bundle bundle = new Bundle();
        if (logoBitmap != null) {
            bundle.putBinder(KEY_LOGO_BITMAP, new BitmapBinder(logoBitmap));
        }
        if (bgBitmap != null) {
            bundle.putBinder(KEY_BG_BITMAP, new BitmapBinder(bgBitmap));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
