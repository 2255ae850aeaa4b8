/*
 * Drives a tablet-layout login screen that signs a user in with an account email and password.
 * initView restores the last account, fills a dropdown of past accounts and may prefill a stored
 * password. setListener wires focus, text, keyboard and touch handling so the login button is
 * enabled only while both fields hold text. A login tap sends the credentials to LMS.loginNew,
 * which either saves the remember-password state and closes the screen or reports a failure
 * reason. A local broadcast receiver, registered in initView and released in onDestroy, closes the
 * screen when registration succeeds elsewhere.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.hd.adapter.AccountAdapter;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.InputFilterUtil;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.NoSpaceFilter;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.utils.aes.AES256Util;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.RecycleViewDivider;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Email pass login interface
 */
public class HDLoginForPwChinaActivity extends LmsBaseActivity implements View.OnClickListener, OnItemChildClickListener {

    private ConstraintLayout cl1, clTitle, account_layout;
    private ConstraintLayout cl2;
    private ImageView ivBack, ivDelete, iconArrow;
    private TextView tvRegister, tvForgotten, tvWelcome, tvWelcomeHint, tvVerification;
    private EditText etEmail, etPass;
    private Button btnLogin;
    /**
     * True while the password is shown as plain text; the eye icon click flips it and swaps the
     * transformation method.
     */
    private boolean isPasswordSo = false; //dafault false
    private ImageView imgPasswordSo;
    private RecyclerView recyclerView;
    private AccountAdapter accountAdapter;
    /**
     * Mirrors the remember-password checkbox; savePwd reads it after a successful login to decide
     * whether to store the encrypted password.
     */
    private boolean isRemember = false;// dafault false
    /**
     * Taken from the "isFirst" extra; while true, onBackPressed does nothing, so the user cannot
     * back out of this screen.
     */
    private boolean isFirst;
    private String mAccount;
    private CheckBox cbPwd;
    private LmsLoadDialog mLoadDialog;
    /**
     * isEmail and isPassWord together gate the login button: each watcher sets its own flag and
     * enables the button only when the other flag is already true.
     */
    private boolean isEmail = false;  //dafault false
    private boolean isPassWord = false;  //dafault false
    /**
     * Tracks whether the history dropdown is open, so clicks on the arrow and outside touches know
     * whether to close or open it.
     */
    private boolean isArrow; //dafault false
    /**
     * count and oldTime serve only countClick; count is reset at 10, so the byte never overflows.
     */
    private byte count = 0;
    private long oldTime = 0;
    private ConstraintLayout clRoot;
    private ConstraintLayout clAccount;
    /**
     * The keyboard listener and the password focus listener each set one of these two flags, so
     * the scroll is applied whichever of the two events comes second.
     */
    private boolean mKeyboardIsShowing;
    private boolean mPassEditFocus;
    //History of logged-in users
    List<HistoryUserBean> historyUserBeans = null;
    VciClassicDialog mDialog;

    @Override
    public void initView() {
        super.initView();
        mLoadDialog = new LmsLoadDialog(this);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        mAccount = (String) SPUtils.getInstance(this).get("EMAIL");
        // get History login user
        historyUserBeans = LMS.getInstance().getHistoryUsers();
        mDialog = new VciClassicDialog(mContext);
        clRoot = findViewById(R.id.cl_root);
        ivBack = findViewById(R.id.iv_back);
        cl1 = findViewById(R.id.cl1);
        cl2 = findViewById(R.id.cl2);
        clAccount = findViewById(R.id.cl_account);
        recyclerView = findViewById(R.id.recyclerView);
        account_layout = findViewById(R.id.account_layout);
        tvRegister = findViewById(R.id.tv_register);
        etEmail = findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        imgPasswordSo = findViewById(R.id.img_password_so);
        ivDelete = findViewById(R.id.iv_delete);
        tvForgotten = findViewById(R.id.tv_forgotten);
        btnLogin = findViewById(R.id.btn_login);
        iconArrow = findViewById(R.id.img_email_so);
        cbPwd = findViewById(R.id.cb_pwd);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvWelcomeHint = findViewById(R.id.tv_welcome_hint);
        tvVerification = findViewById(R.id.tv_verification);
        clTitle = findViewById(R.id.cl_title);



        etEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120), new NoSpaceFilter()});
        tvWelcome.setText(getString(R.string.welcome_use_app, "\n" + LMS.getInstance().getProductType()));
        tvWelcomeHint.setText(getString(R.string.login_welcome) + ", " + getString(R.string.lms_selectAccount_bottom_spec));

        // The dropdown arrow is shown only when at least one past account exists.
        if (historyUserBeans != null && (!historyUserBeans.isEmpty())) {
            iconArrow.setVisibility(View.VISIBLE);
        } else {
            iconArrow.setVisibility(View.GONE);
        }

        //If not null, fill in the last used account number
        if (!mAccount.equals("null")) {
            this.isEmail = true;
            //account
            etEmail.setText(mAccount);
            // Moving the cursor to the end lets the user keep typing after the restored address.
            etEmail.setSelection(etEmail.length());
            checkEmail(mAccount);
        }

        etPass.setFilters(InputFilterUtil.getNoSpaceFilter(1000));
        etEmail.setFilters(InputFilterUtil.getNoSpaceFilter(120));
        // Runs after the fields and filters are set, so a remembered password for the restored
        // account can fill the password field.
        rememberPwd(mAccount);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1), R.color.lms_color_ddd));
        accountAdapter = new AccountAdapter(historyUserBeans);
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.setNowAccount(mAccount);
        accountAdapter.setOnItemChildClickListener(this);
        // Picking a past account copies its email into the field, closes the dropdown, turns the
        // arrow back, and loads that account's remembered password, if any.
        accountAdapter.setOnItemClickListener((adapter, view, position) -> {
            String email = historyUserBeans.get(position).email;
            etEmail.setText(email);
            recyclerView.setVisibility(View.GONE);
            account_layout.setVisibility(View.GONE);;
            iconArrow.animate().rotation(0);
            etEmail.setSelection(email.length());
            isArrow = false;
            accountAdapter.setNowAccount(email);
            rememberPwd(email);
        });
        updateColor();
        //registerbroadcastreceiver
        registerBroadcastReceiver();
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_login_for_password_china_hd;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        tvWelcome.setOnClickListener(this);
        iconArrow.setOnClickListener(this);
        tvForgotten.setOnClickListener(this);
        imgPasswordSo.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvWelcomeHint.setOnClickListener(this);
        clTitle.setOnClickListener(this); //because the login interface can collapse the keiboard
        tvVerification.setOnClickListener(this); //because the login interface can collapse the keiboard
        //email EditText is focus
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!etEmail.getText().toString().isEmpty()) {
                    if (historyUserBeans != null && (!historyUserBeans.isEmpty())) {
                        iconArrow.animate().rotation(180);
                        recyclerView.setVisibility(View.VISIBLE);
                        account_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    account_layout.setVisibility(View.GONE);
                }
                isArrow = recyclerView.getVisibility() == View.VISIBLE;
            } else {
                recyclerView.setVisibility(View.GONE);
                account_layout.setVisibility(View.GONE);
                isArrow = false;
                if (!TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    isEmail = true;
                    if (isPassWord) {
                        btnLogin.setEnabled(true);
                    }
                } else {  //Email didn't type anything
                    isEmail = false;
                    btnLogin.setEnabled(false);
                }
            }
        });
        //password EditText is focus
        etPass.setOnFocusChangeListener((v, hasFocus) -> {
            //Unfocus
            if (!hasFocus) {
                //Tap on material on other layout to lose focus
                if (TextUtils.isEmpty(etPass.toString().trim())) {  //password not write
                    isPassWord = false;
                    btnLogin.setEnabled(false);
                } else {//password had token writed
                    isPassWord = true;
                    if (isEmail) {  //When password is written Email had written
                        btnLogin.setEnabled(true);
                    }
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Non-empty text goes through checkEmail, which also shows the clear icon; emptying
            // the field hides the dropdown and clear icon and disables login.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    checkEmail(s.toString().trim());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    account_layout.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                    isArrow=false;
                    isEmail = false;
                    btnLogin.setEnabled(false);
                }
            }
        });

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Text that is only spaces counts as empty here, so whitespace alone never enables
            // login.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {  //password not write
                    isPassWord = false;
                    btnLogin.setEnabled(false);
                } else {//password had token writed
                    isPassWord = true;
                    if (isEmail) {  //When password is written Email had written
                        btnLogin.setEnabled(true);
                    }
                }
            }
        });

        //Editext Listen for onkey
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter, Next, Send, or a hardware Enter key clears focus and hides the keyboard;
                // returning false still lets the system run its default action.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    etEmail.clearFocus();
                    TLog.d("111", "检测到回车键");
                    KeyboardUtils.hideSoftInput(etEmail);
                }
                return false;
            }
        });

        // Shifting the account block up by 80 pixels while the password field has focus and the
        // keyboard is up keeps the field from being covered.
        etPass.setOnFocusChangeListener((v, hasFocus) -> {
            mPassEditFocus = hasFocus;
            if (hasFocus){
                if (mKeyboardIsShowing) clAccount.scrollTo(0, 80);
            }else {
                clAccount.scrollTo(0, 0);
            }
        });

        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        // A height of zero or less is ignored, so only a real keyboard opening
                        // sets the flag and scrolls.
                        if (height > 0){
                            if (mPassEditFocus) {
                                clAccount.scrollTo(0, 80);
                            }
                            mKeyboardIsShowing = true;
                        }
                    }
                    @Override
                    public void keyBoardHide(int height) {
                        mKeyboardIsShowing = false;
                        clAccount.scrollTo(0, 0);
                    }
                });

        // Any touch on the background areas hides the keyboard and closes the dropdown, then hands
        // the event to the activity's own touch handling.
        View.OnTouchListener onTouchListener = (v, event) -> {
            closeInput(v);  //Close the keyboard
            return onTouchEvent(event);
        };

        clRoot.setOnTouchListener(onTouchListener);  //because the login interface can collapse the keiboard
        tvWelcome.setOnTouchListener(onTouchListener);  //because the login interface can collapse the keiboard
        tvWelcomeHint.setOnTouchListener(onTouchListener);  //because the login interface can collapse the keiboard
        findViewById(R.id.scroll).setOnTouchListener(onTouchListener);

        // Only the in-memory flag changes here; nothing is stored until a login succeeds.
        cbPwd.setOnCheckedChangeListener((buttonView, isChecked) -> isRemember = isChecked);
    }

    /**
     * Despite its name, only checks that the text is non-empty, not its format; the clear icon is
     * shown in both branches.
     */
    private void checkEmail(String email) {
        ivDelete.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(email)) {
            isEmail = true;
            if (isPassWord) {  //When password is written Email had written
                btnLogin.setEnabled(true);
            }
        } else {
            isEmail = false;
            btnLogin.setEnabled(false);
        }
    }

    private void closeInput(View v) {
        inputClose(v);
        //Determines if the pulldown is showing
        if (isArrow) {
            recyclerView.setVisibility(View.GONE);
            account_layout.setVisibility(View.GONE);
            iconArrow.animate().rotation(0);
            // Reached only when isArrow is true, so this always sets it to false.
            isArrow = isArrow ? false : true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the welcome title feeds countClick, which opens system settings after ten quick
        // taps.
        if (id == R.id.tv_welcome) {
            countClick();
        } else if (id == R.id.cl_title || id == R.id.tv_verification) {
            finish();
        } else if (id == R.id.iv_delete) {
            etEmail.setText("");
            isEmail = false;
            btnLogin.setEnabled(false);
        } else if (id == R.id.img_email_so) {
            if (isArrow) {
                iconArrow.animate().rotation(0);
                recyclerView.setVisibility(View.GONE);
                account_layout.setVisibility(View.GONE);
            } else {
                iconArrow.animate().rotation(180);
                recyclerView.setVisibility(View.VISIBLE);
                account_layout.setVisibility(View.VISIBLE);
            }
            // Flips the state after the arrow and list have been changed to match the new state.
            isArrow = isArrow ? false : true;
        } else if (id == R.id.tv_register) {
            // The register and forgotten-password screens share one activity, told apart by TYPE 0
            // or 1, and both receive the current email text.
            Intent intent = new Intent(mContext, HDRegisterForChinaActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("email", etEmail.getText().toString());
            mContext.startActivity(intent);
        } else if (id == R.id.tv_forgotten) {
            Intent forgottenIntent = new Intent(mContext, HDRegisterForChinaActivity.class);
            forgottenIntent.putExtra("TYPE", 1);  //To use this variable to tell if the password forgotten exists
            forgottenIntent.putExtra("email", etEmail.getText().toString());
            mContext.startActivity(forgottenIntent);
        } else if (id == R.id.img_password_so) {
            if (isPasswordSo) {  //hide Password
                isPasswordSo = false;
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imgPasswordSo.setImageResource(R.mipmap.password_open_ad800);
            } else { //show Password
                isPasswordSo = true;
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgPasswordSo.setImageResource(R.mipmap.password_shut_ad800);
            }
            // Changing the transformation method moves the cursor, so it is put back at the end.
            etPass.setSelection(etPass.getText().toString().length());
        } else if (id == R.id.btn_login) {
            if (NetworkUtil.isConnected(mContext)) {   //Check if the network is available
                String email = etEmail.getText().toString();
                String password = etPass.getText().toString();
                String saveLoginPwd;
                mLoadDialog.show();
                UMEventUtils.INSTANCE.setDCEvent("Event_Clicklogin");
                // Stored passwords are keyed by email plus BASE_URL, so each account keeps a
                // separate entry per server.
                saveLoginPwd = (String) SPUtils.getInstance(mContext).get(email + UrlConstant.BASE_URL, "");
                // rememberPwd puts the stored ciphertext into the field, so an unchanged field
                // equals that value and is decrypted with the key derived from the email. Example:
                // stored "C", field "C" gives the decrypted plain password; field "P" that differs
                // from "C" is sent as typed.
                String pwd = !StringUtils.isEmpty(saveLoginPwd) && password.equals(saveLoginPwd) ? AES256Util.decode(MD5Util.md5(email + "25331768").toLowerCase(Locale.ENGLISH), saveLoginPwd) : password;
                LMS.getInstance().loginNew(email, pwd, isRemember, true, bean -> {
                    mLoadDialog.dismiss();
                    // Only code 2000 counts as success; every other code goes to the failure
                    // branch.
                    if (bean.code == 2000) {
                        // pwd is the plain password here, so savePwd encrypts it again before
                        // storing.
                        savePwd(email, pwd);
                        TLog.i("lzz", "loginNew SUCCESS");
                        TToast.shortToast(HDLoginForPwChinaActivity.this, getString(R.string.lms_tip_login_successful));
                        UMEventUtils.INSTANCE.onEvent(HDLoginForPwChinaActivity.this, "Event_LoginSuc");
                        UMEventUtils.INSTANCE.setDCEvent("Event_LoginSuc");
                        SPUtils.getInstance(HDLoginForPwChinaActivity.this).put("APP_ACCOUNT", email);
                        // Tells other screens listening locally that the login state changed
                        // before this screen closes.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_LOGIN_STATES));
                        finish();
                        finishActivity();
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Email", email);
                        UMEventUtils.INSTANCE.setDCEvent(3, "Event_LoginFail", email);
                        UMEventUtils.INSTANCE.onEventObject(HDLoginForPwChinaActivity.this, "Event_LoginFail", map);
                        //login fail need set false as can't remember pwd
                        SPUtils.getInstance(HDLoginForPwChinaActivity.this).put(Config.KEY_REMEMBER_PASSWORD, Boolean.FALSE);
                        String resString;
                        // For code 60002, up to three remaining attempts show a message with the
                        // count, and more than three show the generic text for that code. Example:
                        // remainTryTimes 2 gives the message with "2"; 5 gives the generic text.
                        // An empty lookup falls back to a request-failed message.
                        if (bean.code == 60002 && !TextUtils.isEmpty(bean.data)) {
                            Integer remainTimes = JSON.parseObject(bean.data).getInteger("remainTryTimes");
                            int waitMin = JSON.parseObject(bean.data).getInteger("lockTimeSeconds");
                            resString = remainTimes > 3 ? StringUtils.getResString(this, bean.code) : getString(R.string.lms_login_pwd_error_ins_tips_new, remainTimes);
                            TToast.shortToast(HDLoginForPwChinaActivity.this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
                        } else if (bean.code == 60572 && !TextUtils.isEmpty(bean.data)) {
                            Integer waitMin = JSON.parseObject(bean.data).getInteger("lockTimeSeconds");
                            // The lock time arrives in seconds and is rounded up to whole minutes
                            // for the dialog. Example: 90 seconds gives 1.5, which ceil turns into
                            // 2 minutes.
                            showDialog(getString(R.string.lms_account_locked_tips_hd, (int) Math.ceil((double) waitMin / 60.0)));
                        } else {
                            resString = StringUtils.getResString(HDLoginForPwChinaActivity.this, bean.code);
                            TToast.shortToast(HDLoginForPwChinaActivity.this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
                        }
                    }
                }, null);
            } else {
                // With no network, no request is made and the loading dialog is never shown.
                TToast.shortToast(mContext, getString(R.string.lms_setting_http_error));
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an activity;
     * the boolean arrives as "isFirst" and blocks back navigation.
     */
    public static void startActivity(Context context, boolean isCheckRegister) {
        Intent intent = new Intent(context, HDLoginForPwChinaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFirst", isCheckRegister);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!isFirst) {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        List<HistoryUserBean> historyUserBean = new ArrayList<HistoryUserBean>();
        historyUserBean.add(historyUserBeans.get(position));
        LMS.getInstance().deleteHistoryUser(historyUserBean);
        historyUserBeans = LMS.getInstance().getHistoryUsers();
        accountAdapter.setNewInstance(historyUserBeans);
        // Only when the last entry is gone and the dropdown is open is the saved account reset to
        // "null", the arrow hidden and the email cleared.
        if (adapter.getItemCount() == 0 && recyclerView.getVisibility()== View.VISIBLE) {
            //If you don't have any information, you'll also backup empty information
            SPUtils.getInstance(mContext).put("APP_ACCOUNT", "null");
            iconArrow.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            account_layout.setVisibility(View.GONE);
            etEmail.setText("");
        }
    }

    /**
     * Counts taps that come less than 1000 ms apart; a longer gap restarts the count at 1. The
     * first tap ever, when oldTime is 0, just counts 1 and records the time. Example: ten taps
     * each 300 ms apart reach 10, open the system settings screen and reset the count to 0.
     */
    private void countClick() {
        synchronized (tvWelcome) {
            TLog.d("bcf", "oldTime = " + oldTime);
            if (oldTime > 0) {
                long newTime = System.currentTimeMillis();
                TLog.d("bcf", "newTime = " + newTime);
                if ((newTime - oldTime) < 1000) {
                    count++;
                } else {
                    count = 1;
                }
                oldTime = newTime;
                TLog.i("bcf", "count = " + count);
                if (count >= 10) {
                    count = 0;
                    mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            } else {
                count++;
                oldTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Closes this screen when a register-success broadcast arrives, since registration completes
     * the sign-in flow.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Config.ACTION_BROADCAST_REGISTER_SUCCESS)) {
                TLog.e("bcf", "接收到注册成功广播");
                finish();
            }
        }
    };
    /**
     * Uses the local broadcast manager, so only broadcasts sent inside this app reach the
     * receiver; it is unregistered in onDestroy.
     */
    private void registerBroadcastReceiver() {
        TLog.e("bcf", "注册成功广播注册");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
    /**
     * Skipped when the account is empty, is "null", or the intent carries a REGISTERSTATUS extra.
     * Otherwise the per-account "remember_pwd" flag sets the checkbox. When remembered, the
     * encrypted value goes into the password field and enables login. When not remembered, the
     * field is cleared and login disabled.
     */
    private void rememberPwd(String accountStr){
        String pwd;
        if (!TextUtils.isEmpty(accountStr) && !accountStr.equals("null") && !getIntent().hasExtra("REGISTERSTATUS")){ //Determine if the email is in historyUserBeans
            isRemember = (boolean) SPUtils.getInstance(mContext).get("remember_pwd" + accountStr, Boolean.FALSE);
            cbPwd.setChecked(isRemember);
            if (isRemember) { // have remembered
                // The stored value is encrypted; it is decrypted on login when left unchanged
                pwd = (String) SPUtils.getInstance(mContext).get(accountStr+UrlConstant.BASE_URL, "");
                if (!TextUtils.isEmpty(pwd)) {
                    etPass.setText(pwd);
                    isPassWord = true;
                    btnLogin.setEnabled(true);
                }
            } else {
                etPass.setText("");
                btnLogin.setEnabled(false);
            }
        }
    }
    /**
     * The per-account flag is written on every successful login. The password is stored only when
     * remembering, encrypted with AES256Util under a key built from the MD5 of the account plus a
     * fixed suffix, lowercased so the same key is rebuilt for decryption.
     */
    private void savePwd(String account, String pwd) {
        TLog.w("bcf", "--savePwd--isRemember=" + isRemember);
        //记住密码状态
        SPUtils.getInstance(mContext).put("remember_pwd" + account, isRemember); //saves the state of the rpm associated with the account
        if (isRemember) {
            //记住密码保存登录密码
            String key = MD5Util.md5(account + "25331768").toLowerCase(Locale.ENGLISH);
            String aesPwd = AES256Util.encode(key, pwd);
            SPUtils.getInstance(mContext).put(account+UrlConstant.BASE_URL, aesPwd);
        }
    }

    /**
     * Applies the configured secondary text colour, input backgrounds and checkbox drawable, so
     * the screen follows the current colour settings.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateTextSecondaryColor(tvForgotten);
        ConfigurationUtilsKt.updateEditTextBg(false, etEmail, etPass);
        cbPwd.setButtonDrawable(ColorUtil.checkBoxDrawable);
    }
    /**
     * Builds a new dialog on each call and replaces mDialog; the confirm button only dismisses it.
     */
    private void showDialog(String message) {
        mDialog = new VciClassicDialog(this);
        mDialog.setTitle(R.string.lms_account_locked_title);
        mDialog.setMessage(message, Gravity.CENTER);
        mDialog.setRightListener(R.string.app_confirm, v -> mDialog.dismiss());
        mDialog.show();
    }
}
