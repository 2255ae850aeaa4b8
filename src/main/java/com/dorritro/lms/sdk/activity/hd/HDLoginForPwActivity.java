/*
 * Runs an email-and-password login screen that can also offer previously used accounts and a
 * remembered password. initView wires the views, fills in the last account and its saved password,
 * and registers a receiver for register-success broadcasts; setListener then attaches the focus,
 * text, keyboard and touch handlers. Those handlers share the isEmail and isPassWord flags, which
 * together decide when the login button is enabled, and the isArrow flag, which tracks whether the
 * account dropdown is open. login() sends the credentials through LMS; on success savePwd may
 * store an AES-encoded copy of the password, and rememberPwd later puts that copy back into the
 * password field.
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
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.NoSpaceFilter;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.utils.aes.AES256Util;
import com.dorritro.lms.sdk.weiget.LmsClassicDialog;
import com.dorritro.lms.sdk.weiget.RecycleViewDivider;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HDLoginForPwActivity extends LmsBaseActivity implements View.OnClickListener, OnItemChildClickListener {

    LmsClassicDialog mClassDialog;

    /**
     * Set by the keyboard listener; together with mPassEditFocus it decides whether clAccount is
     * scrolled up, whichever of the two events comes first.
     */
    private boolean mKeyboardIsShowing;
    /**
     * Mirrors whether the password field has focus, so that keyBoardShow can scroll only while the
     * password is being edited.
     */
    private boolean mPassEditFocus;
    private ConstraintLayout clAccount, clRoot;
    private ConstraintLayout clTitle;
    private NestedScrollView scrollWelcome;
    List<HistoryUserBean> historyUserBeans = null;
    private TextView tvTitle, tvRegister, tvErrorEmail, tvWelcome, tvWelcomeHint, tvForgotten, tvVerification;
    private EditText etEmail, etPass;
    private CheckBox cbPwd;
    private RecyclerView recyclerView;
    private ConstraintLayout account_layout;
    private AccountAdapter accountAdapter;
    private ImageView ivBack, imgPasswordSo, ivDelete, iconArrow;
    private Button btnLogin;
    /**
     * isArrow is true while the history dropdown is expanded; isEmail and isPassWord are the
     * validity flags, and the login button is enabled only at points where both are true.
     */
    private boolean isArrow, isFirst, isPasswordSo = false, isRemember = false, isEmail = false, isPassWord = false;
    /**
     * Rapid-tap counter for countClick; it resets to 1 after a gap and to 0 once the target of 10
     * is reached, so a byte is enough.
     */
    private byte count = 0;
    /**
     * Time of the previous welcome tap in milliseconds; 0 means no tap yet, and it is never reset
     * to 0 afterwards.
     */
    private long oldTime = 0;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_login_for_password_ad800;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        super.initView();
        // When true, onBackPressed ignores Back, so the screen can only be left by logging in or
        // through its own finish paths.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        // The stored account uses the literal string "null" as its empty marker; onItemChildClick
        // writes that same value when the last history entry is removed.
        String account = (String) SPUtils.getInstance(mContext).get("APP_ACCOUNT");
        historyUserBeans = LMS.getInstance().getHistoryUsers();
        mClassDialog = new LmsClassicDialog(mContext);
        clRoot = findViewById(R.id.cl_root);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        // Clearing and then setting the selected state makes the title re-apply its selected state
        // even if it was already selected.
        tvTitle.setSelected(false);//状态复原
        tvTitle.setSelected(true);
        clAccount = findViewById(R.id.cl_account);
        recyclerView = findViewById(R.id.recyclerView);
        account_layout = findViewById(R.id.account_layout);
        tvRegister = findViewById(R.id.tv_register);
        tvErrorEmail = findViewById(R.id.tv_error_email);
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
        scrollWelcome = findViewById(R.id.scroll);
        tvVerification = findViewById(R.id.tv_verification);
        clTitle = findViewById(R.id.cl_title);
        // Caps the email at 120 characters and also runs every edit through NoSpaceFilter.
        etEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120), new NoSpaceFilter()});
        String welcomeUse = getString(R.string.welcome_use_app, "\n" + LMS.getInstance().getProductType());
        tvWelcome.setText(welcomeUse);
        if (LMS.getInstance().getAppType() == 1) {
            tvWelcomeHint.setText(getString(R.string.login_welcome_neutral));
        } else {
            tvWelcomeHint.setText(getString(R.string.login_welcome) + ", " + getString(R.string.lms_selectAccount_bottom_spec));
        }
        // Posted so the check runs after layout, when the scroll range is known; the welcome text
        // only takes focus when it can actually scroll up or down.
        scrollWelcome.post(() -> {
            //检查是否存在可供滚动的内容（向上或向下）
            boolean canScroll = scrollWelcome.canScrollVertically(1) || scrollWelcome.canScrollVertically(-1);
            //根据条件设置焦点性
            scrollWelcome.setFocusable(canScroll);
        });

        //判断箭头是否显示
        if (historyUserBeans == null || historyUserBeans.isEmpty()) {
            iconArrow.setVisibility(View.GONE);
        } else {
            iconArrow.setVisibility(View.VISIBLE);
        }

        // Only a real stored account pre-fills the field; checkEmail then sets isEmail and the
        // error text from its format.
        if (!account.equals("null")) {
            isEmail = true;
            etEmail.setText(account);
            etEmail.setSelection(etEmail.length());
            checkEmail(account);
        }
        etPass.setFilters(new InputFilter[]{new NoSpaceFilter()});

        // Called even when account is the "null" marker, because rememberPwd returns early on that
        // value itself.
        rememberPwd(account);
        //账号列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleViewDivider lineDecoration = new RecycleViewDivider(HDLoginForPwActivity.this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1), R.color.lms_color_ddd);
        recyclerView.addItemDecoration(lineDecoration);
        // The adapter shares the historyUserBeans list, so item positions in the click handlers
        // index straight into that list.
        accountAdapter = new AccountAdapter(historyUserBeans);
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.setNowAccount(account);
        accountAdapter.setOnItemChildClickListener(this);
        // Picking an entry fills the email field, which also triggers afterTextChanged and so
        // checkEmail; the dropdown is then collapsed and the remembered password for that email is
        // reloaded.
        accountAdapter.setOnItemClickListener((adapter, view, position) -> {
            String email = historyUserBeans.get(position).email;
            etEmail.setText(email);
            recyclerView.setVisibility(View.GONE);
            account_layout.setVisibility(View.GONE);
            iconArrow.animate().rotation(0);
            etEmail.setSelection(email.length());
            isArrow = false;
            accountAdapter.setNowAccount(email);
            rememberPwd(email);
        });

        updateColor();

        //注册广播
        registerBroadcastReceiver();

        // Set after the base class setup so the white back icon replaces whatever image the layout
        // or the base class gave it.
        ivBack.setImageResource(R.mipmap.icon_lms_white_back);
    }

    @Override
    public void onBackPressed() {
        // Swallowing Back here keeps the user on the login screen when it was opened as the first
        // screen.
        if (isFirst) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_welcome) {
            // Taps on the welcome text are counted; ten rapid taps open the system settings.
            countClick();
        } else if (viewId == R.id.cl_title || viewId == R.id.tv_verification) {
            finish();
        } else if (viewId == R.id.iv_delete) {//删除
            // Clearing the text also runs afterTextChanged, which hides the dropdown and delete
            // icon; the flags are reset here too so the button is off right away.
            etEmail.setText("");
            isEmail = false;
            btnLogin.setEnabled(false);
        } else if (viewId == R.id.img_email_so) {//箭头
            if (isArrow) {
                iconArrow.animate().rotation(0);
                recyclerView.setVisibility(View.GONE);
                account_layout.setVisibility(View.GONE);
            } else {
                iconArrow.animate().rotation(180);
                recyclerView.setVisibility(View.VISIBLE);
                account_layout.setVisibility(View.VISIBLE);
            }
            // Flipped after the branch so that isArrow describes the new state: true means
            // expanded with the arrow rotated 180 degrees.
            isArrow = !isArrow;
        } else if (viewId == R.id.tv_register) {//点击注册
            Intent intent = new Intent(mContext, HDRegisterActivity.class);
            // Both register and forgotten-password open HDRegisterActivity and pass the current
            // email; only the TYPE extra, 1 or 4, tells the two flows apart.
            intent.putExtra("TYPE", 1);
            intent.putExtra("email", etEmail.getText().toString());
            mContext.startActivity(intent);
        } else if (viewId == R.id.tv_forgotten) {//点击忘记密码
            Intent intent = new Intent(mContext, HDRegisterActivity.class);
            intent.putExtra("TYPE", 4);
            intent.putExtra("email", etEmail.getText().toString());
            mContext.startActivity(intent);
        } else if (viewId == R.id.img_password_so) {
            // isPasswordSo true means the password is shown in plain text and the icon switches to
            // the shut variant.
            if (isPasswordSo) {
                isPasswordSo = false;
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imgPasswordSo.setImageResource(R.mipmap.password_open_ad800);
            } else {
                isPasswordSo = true;
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgPasswordSo.setImageResource(R.mipmap.password_shut_ad800);
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            etPass.setSelection(etPass.getText().toString().length());
        } else if (viewId == R.id.btn_login) {//点击登录
            login();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();

        // Every click target shares onClick; tv_welcome_hint has no branch there, so clicks on it
        // only reach the touch listener below.
        tvWelcome.setOnClickListener(this);
        iconArrow.setOnClickListener(this);
        tvForgotten.setOnClickListener(this);
        imgPasswordSo.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvWelcomeHint.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        clTitle.setOnClickListener(this);

        // On gaining focus the dropdown opens only if the field already has text and there is
        // history; isArrow is then taken from the real visibility so the flag cannot drift.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!etEmail.getText().toString().isEmpty()) {
                    if (historyUserBeans != null && !historyUserBeans.isEmpty()) {
                        iconArrow.animate().rotation(180);
                        recyclerView.setVisibility(View.VISIBLE);
                        account_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    account_layout.setVisibility(View.GONE);
                }
                isArrow = account_layout.getVisibility() == View.VISIBLE;
            } else {
                // Posted so the check runs after focus has moved; if the new focus is inside the
                // account list the dropdown stays open so a row can still be tapped.
                etEmail.post(() -> {
                    View currentFocus = getWindow().getCurrentFocus();
                    if (currentFocus != null) {
                        if (isDescendantOf(account_layout, currentFocus)) {
                            return;
                        }
                    }
                    recyclerView.setVisibility(View.GONE);
                    account_layout.setVisibility(View.GONE);
                    iconArrow.animate().rotation(0);
                    isArrow = false;

                    // Validation is repeated on focus loss so that an invalid address shows the
                    // error text and disables login even if it was typed without a later text
                    // change.
                    String email = etEmail.getText().toString().trim();
                    tvErrorEmail.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(email)) {
                        tvErrorEmail.setVisibility(View.INVISIBLE);
                        isEmail = false;
                        btnLogin.setEnabled(false);
                    } else if (!StringUtils.isEmail(email)) {
                        isEmail = false;
                        btnLogin.setEnabled(false);
                        tvErrorEmail.setVisibility(View.VISIBLE);
                        tvErrorEmail.setText(R.string.error_email);
                    } else {
                        isEmail = true;
                        if (isPassWord) {
                            btnLogin.setEnabled(true);
                        }
                        tvErrorEmail.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        etPass.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String Pwd = etPass.toString().trim();
                tvErrorEmail.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(Pwd)) {
                    isPassWord = false;
                    btnLogin.setEnabled(false);
                    return;
                }
                isPassWord = true;
                if (isEmail) {
                    btnLogin.setEnabled(true);
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Non-empty text is validated on every change; empty text collapses the dropdown,
                // hides the delete icon and disables login.
                if (s.length() > 0) {
                    String email = s.toString().trim();
                    HDLoginForPwActivity.this.checkEmail(email);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    account_layout.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                    isArrow = false;
                    isEmail = false;
                    btnLogin.setEnabled(false);
                }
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
                // Trimmed, so a password of only whitespace counts as empty and keeps the button
                // disabled.
                String pwd = s.toString().trim();
                tvErrorEmail.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(pwd)) {
                    isPassWord = false;
                    btnLogin.setEnabled(false);
                    return;
                }
                isPassWord = true;
                if (isEmail) {
                    btnLogin.setEnabled(true);
                }
            }
        });

        etEmail.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL together with the Enter key check covers hardware keyboards, while SEND and
            // NEXT cover soft keyboards; all of them just drop focus and hide the keyboard.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                etEmail.clearFocus();
                KeyboardUtils.hideSoftInput(etEmail);
            }
            // Returning false leaves the event unconsumed, so the default editor action handling
            // still runs.
            return false;
        });

        etPass.setOnFocusChangeListener((v, hasFocus) -> {
            // The 80-pixel scroll happens here when the keyboard is already up, or in keyBoardShow
            // when focus came first; losing focus always scrolls clAccount back to 0.
            mPassEditFocus = hasFocus;
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    clAccount.scrollTo(0, 80);
                }
            } else {
                clAccount.scrollTo(0, 0);
            }
        });
        SoftKeyBoardListener.setListener(HDLoginForPwActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // A height of 0 is not treated as shown, so mKeyboardIsShowing stays false in that
                // case.
                if (height > 0) {//键盘弹出了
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

        // Touches on the background areas close the keyboard and collapse the dropdown, then are
        // handed to the Activity's onTouchEvent, whose result is returned.
        clRoot.setOnTouchListener((v, event) -> {
            closeInput(v);
            return onTouchEvent(event);
        });

        tvWelcome.setOnTouchListener((v, event) -> {
            closeInput(v);
            return onTouchEvent(event);
        });

        tvWelcomeHint.setOnTouchListener((v, event) -> {
            closeInput(v);
            return onTouchEvent(event);
        });

        findViewById(R.id.scroll).setOnTouchListener((v, event) -> {
            closeInput(v);
            return onTouchEvent(event);
        });

        cbPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only updates the flag; it takes effect in login, where it is passed to loginNew, and
            // in savePwd, which stores it per email.
            isRemember = isChecked;
        });

        // Collapses the open dropdown when focus leaves the account list for anything other than
        // the email field, for example when moving between controls with a D-pad or keyboard.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            if (!isArrow) {
                return;
            }
            // A null on either side means focus entered or left the window, so the dropdown is
            // left as it is.
            if (oldFocus == null || newFocus == null) {
                return;
            }
            if (isDescendantOf(account_layout, oldFocus)
                    && !isDescendantOf(account_layout, newFocus)
                    && newFocus != etEmail) {
                recyclerView.setVisibility(View.GONE);
                account_layout.setVisibility(View.GONE);
                iconArrow.animate().rotation(0);
                isArrow = false;
                // Posted so the login button takes focus after the current focus change has
                // finished.
                btnLogin.post(() -> {
                    btnLogin.requestFocus();
                });
            }
        });
    }

    /**
     * 关闭输入
     */
    private void closeInput(View view) {
        inputClose(view);
        // Collapses the dropdown only if it is open; since isArrow is true here, the toggle sets
        // it to false.
        if (isArrow) {
            recyclerView.setVisibility(View.GONE);
            account_layout.setVisibility(View.GONE);
            iconArrow.animate().rotation(0);
            isArrow = !isArrow;
        }
    }

    private boolean isDescendantOf(View target, View currentFocus) {
        // The walk starts at the parent, so a view counts as a descendant only when target is a
        // proper ancestor; passing target itself returns false.
        ViewParent parent = currentFocus.getParent();
        while (parent != null) {
            if (parent == target) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * 登录
     */
    private void login() {
        // Checked before the loader is shown, so no dialog is left open when there is no
        // connection.
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, getString(R.string.lms_setting_http_error));
            return;
        }
        String email = etEmail.getText().toString();
        String password = etPass.getText().toString();
        lmsLoadDialog.show();
        UMEventUtils.INSTANCE.setDCEvent("Event_Clicklogin");
        // The saved value is keyed by email plus BASE_URL, so each account has its own entry for
        // each server.
        String pwd = (String) SPUtils.getInstance(mContext).get(email + UrlConstant.BASE_URL, "");
        if (!StringUtils.isEmpty(pwd)) {
            // A match means the field still holds the stored ciphertext that rememberPwd put
            // there, so it is decoded back to the real password; any edited text is sent as typed.
            if (password.equals(pwd)) {
                // The AES key is the lower-case MD5 of the email with a fixed numeric suffix, and
                // savePwd builds the same key, so decoding only works for the same email.
                String key = MD5Util.md5(email + "25331768").toLowerCase(Locale.ENGLISH);
                password = AES256Util.decode(key, pwd);
            }
        }
        // Copied into a final local so the async callback can pass the password actually used to
        // savePwd.
        final String loginPassword = password;
        LMS.getInstance().loginNew(email, loginPassword, isRemember, true, baseEntity -> {
            lmsDialogDismiss();
            // 2000 is the success code; the password is saved, the login-state broadcast is sent,
            // and this screen is finished.
            if (baseEntity.code == 2000) {
                savePwd(email, loginPassword);
                TLog.i("bcf", "loginNew SUCCESS");
                TToast.shortToast(HDLoginForPwActivity.this, getString(R.string.lms_tip_login_successful));
                UMEventUtils.INSTANCE.onEvent(HDLoginForPwActivity.this, "Event_LoginSuc");
                UMEventUtils.INSTANCE.setDCEvent("Event_LoginSuc");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_LOGIN_STATES));
                finish();
                finishActivity();
            } else {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Email", email);
                UMEventUtils.INSTANCE.onEventObject(HDLoginForPwActivity.this, "Event_LoginFail", eventMap);
                UMEventUtils.INSTANCE.setDCEvent("Event_LoginFail", "Email", email);
                // Any failure turns the global remember-password setting off.
                SPUtils.getInstance(HDLoginForPwActivity.this).put(Config.KEY_REMEMBER_PASSWORD, false);
                if (baseEntity.code == 60002 && !TextUtils.isEmpty(baseEntity.data)) {
                    JSONObject data = JSON.parseObject(baseEntity.data);
                    Integer remainTryTimes = data.getInteger("remainTryTimes");
                    String msg = "";
                    // More than 3 remaining tries shows the general message for the code; 3 or
                    // fewer shows the count, for example "2 attempts left".
                    if (remainTryTimes > 3) {
                        msg = StringUtils.getResString(HDLoginForPwActivity.this, baseEntity.code);
                    } else {
                        msg = getString(R.string.lms_login_pwd_error_ins_tips_new, remainTryTimes);
                    }
                    msg = TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg;
                    TToast.shortToast(HDLoginForPwActivity.this, msg);
                } else if (baseEntity.code == 60572 && !TextUtils.isEmpty(baseEntity.data)) {
                    JSONObject data = JSON.parseObject(baseEntity.data);
                    Integer lockTimeSeconds = data.getInteger("lockTimeSeconds");
                    // Rounds the lock time up to whole minutes: 61 seconds gives 2, 120 gives 2
                    // and 1 gives 1.
                    int minute = (int) Math.ceil(lockTimeSeconds / 60.0);
                    showDialog(getString(R.string.lms_account_locked_tips_hd, minute));
                } else {
                    // Codes with no mapped message fall back to the generic request-failed text.
                    String msg = StringUtils.getResString(HDLoginForPwActivity.this, baseEntity.code);
                    msg = TextUtils.isEmpty(msg) ? getString(R.string.lms_request_fail) : msg;
                    TToast.shortToast(HDLoginForPwActivity.this, msg);
                }
            }
        }, null);
    }

    private void showDialog(String msg) {
        // Builds a one-button dialog that only closes itself; it is used for the locked-account
        // message.
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setTitle(R.string.lms_account_locked_title);
        dialog.setMessage(msg, Gravity.CENTER);
        dialog.setRightListener(R.string.app_confirm, v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    private void countClick() {
        // Locks on the welcome view, so taps handled through this method run one at a time.
        synchronized (tvWelcome) {
            TLog.d("bcf", "oldTime = " + oldTime);
            if (oldTime > 0) {
                long newTime = System.currentTimeMillis();
                TLog.d("bcf", "newTime = " + newTime);
                // Taps less than one second apart add to the count; a slower tap starts a new run
                // at 1. For example, ten taps 300 ms apart reach 10 on the tenth tap.
                if ((newTime - oldTime) < 1000L) {
                    count++;
                } else {
                    count = 1;
                }
                oldTime = newTime;
                TLog.i("bcf", "count = " + count);
                if (count >= 10) {
                    count = 0;
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    mContext.startActivity(intent);
                }
            } else {
                // The very first tap only starts the count at 1 and records the time.
                count++;
                oldTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void startActivity(Context context, boolean isFirst) {
        Intent intent = new Intent(context, HDLoginForPwActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFirst", isFirst);
        context.startActivity(intent);
    }

    /**
     * Shows the delete icon for any text, then sets isEmail from the format check and enables
     * login only if a password is also present.
     */
    private void checkEmail(String email) {
        ivDelete.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmail(email)) {
            isEmail = false;
            btnLogin.setEnabled(false);
            tvErrorEmail.setVisibility(View.VISIBLE);
            tvErrorEmail.setText(R.string.error_email);
        } else {
            isEmail = true;
            if (isPassWord) {
                btnLogin.setEnabled(true);
            }
            tvErrorEmail.setVisibility(View.INVISIBLE);
        }
    }

    private void savePwd(String email, String pwd) {
        TLog.w("bcf", "--savePwd--isRemember=" + isRemember);
        // The remember choice is stored per email even when it is false, so a later rememberPwd
        // for that email unticks the box.
        SPUtils.getInstance(mContext).put("remember_pwd" + email, isRemember);
        if (isRemember) {
            //用MD5加密生成成AesPwd的key(固定的临时用key）
            String key = MD5Util.md5(email + "25331768").toLowerCase(Locale.ENGLISH);
            //用key加密pwd生成AesPwd
            String aesPwd = AES256Util.encode(key, pwd);
            // Only the encoded form is stored, under the same email plus BASE_URL key that login
            // and rememberPwd read.
            SPUtils.getInstance(mContext).put(email + UrlConstant.BASE_URL, aesPwd);
        }
    }

    private void rememberPwd(String email) {

        if (TextUtils.isEmpty(email) || email.equals("null")) {
            return;
        }
        // After a successful registration the password saved under "PASS" is decoded and filled in
        // instead of any remembered one; if the extra is present but false, nothing is filled.
        if (getIntent().hasExtra(Config.KEY_REGISTER_SUCCESS)) {
            if (getIntent().getBooleanExtra(Config.KEY_REGISTER_SUCCESS, false)) {
                String password = (String) SPUtils.getInstance(mContext).get("PASS");
                etPass.setText(Encryption.decodeKey(password));
                isPassWord = true;
                btnLogin.setEnabled(true);
            }
            return;
        }

        isRemember = (boolean) SPUtils.getInstance(mContext).get("remember_pwd" + email, false);
        cbPwd.setChecked(isRemember);
        if (isRemember) {
            // The encrypted password is shown as is; login() decrypts it when unchanged
            String pwd = (String) SPUtils.getInstance(mContext).get(email + UrlConstant.BASE_URL, "");
            if (!TextUtils.isEmpty(pwd)) {
                etPass.setText(pwd);
                isPassWord = true;
                btnLogin.setEnabled(true);
            }
        } else {
            etPass.setText("");
            // When nothing is remembered the field is cleared, which also clears isPassWord
            // through the text watcher.
            btnLogin.setEnabled(false);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            // A successful registration elsewhere closes this screen.
            if (action.equals(Config.ACTION_BROADCAST_REGISTER_SUCCESS)) {
                TLog.e("bcf", "接收到注册成功广播");
                finish();
            }
        }
    };

    /**
     * Registered in initView and unregistered in onDestroy through the same LocalBroadcastManager,
     * so the two must stay paired.
     */
    private void registerBroadcastReceiver() {
        TLog.e("bcf", "注册成功广播注册");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Deletes only the tapped entry, then reloads the list from LMS so the adapter and
        // historyUserBeans stay the same list.
        List<HistoryUserBean> deleteList = new ArrayList<>();
        deleteList.add(historyUserBeans.get(position));
        LMS.getInstance().deleteHistoryUser(deleteList);
        //重新设置适配器数据
        historyUserBeans = LMS.getInstance().getHistoryUsers();
        accountAdapter.setNewInstance(historyUserBeans);
        // When the last entry has been removed while the list is showing, the stored account is
        // reset to the "null" marker and the email field is cleared.
        if (adapter.getItemCount() == 0 && recyclerView.getVisibility() == View.VISIBLE) {
            SPUtils.getInstance(mContext).put("APP_ACCOUNT", "null");
            iconArrow.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            account_layout.setVisibility(View.GONE);
            etEmail.setText("");
        }
    }

    /**
     * Applies the shared secondary text colour, the edit text backgrounds and the checkbox
     * drawable; it is called once at the end of initView.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateTextSecondaryColor(tvForgotten);
        ConfigurationUtilsKt.updateEditTextBg(false, etEmail, etPass);
        cbPwd.setButtonDrawable(ColorUtil.checkBoxDrawable);
    }

}
