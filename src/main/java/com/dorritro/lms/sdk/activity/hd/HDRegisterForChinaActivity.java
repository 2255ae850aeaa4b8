/*
 * Runs one screen in three modes chosen by the "TYPE" extra: registration (0), resetting a
 * forgotten password (1) and changing the password (2). Text watchers on the account, password and
 * code fields set the validity flags, and check() combines them so the submit button is enabled
 * only when every field required by the current account type (phone or email) is valid. The code
 * button asks LMS.sendCaptcha for a captcha and starts a 60-second countdown that a Handler
 * drives. Submitting calls platuserproRegister in modes 0 and 1, or updatePassword in mode 2. A
 * local receiver closes the screen on a forget-success broadcast; it is registered in initView and
 * released in onDestroy together with the pending countdown ticks.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.LoginForPwActivity;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.NoSpaceFilter;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.LmsHelpDialog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.PasswordEditText;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.HashMap;

/**
 * The mode in type and the account kind in accountType together decide which field is validated,
 * which captcha kind is requested and which server call submits the form.
 */
public class HDRegisterForChinaActivity extends LmsBaseActivity {

    private EditText etEmail;
    private PasswordEditText etPass;
    private PasswordEditText etConfirmPass;
    private EditText etCode;
    private Button btnLogin;
    private LinearLayout llHint;
    private TextView tvCode;
    private TextView tvErrorEmail;//邮箱格式错误
    private TextView tvPolicy;//隐私与政策
    private LinearLayout llEditArea;
    private NestedScrollView mSvView;
    private LmsLoadDialog mLoadDialog;
    private CheckBox cbPolicy;
    private LinearLayout llDeleteEmail;
    private LinearLayout llPolicy;

    /**
     * Read from the "TYPE" extra in initData; getVerCode, onClick, registerAndResetPass and
     * setDcFail all branch on it.
     */
    private int type = 0;//0:注册  1：忘记密码  2：修改密码
    /**
     * Validity flags, one per input. Text watchers and setView write them, and check() reads them;
     * isEmail and isPhone are only consulted for the account type that is currently shown.
     */
    private boolean isEmail = false;
    private boolean isPhone = false;
    private boolean isPassword = false;
    private boolean isConfirmPass = false;
    protected boolean isCode = false;
    private LinearLayout llType;
    private View viewDot1;
    private View viewDot2;
    private ImageView ivDrop;
    private PopupWindow popupWindow;

    private TextView tvType;
    private LinearLayout llEmail;
    private LinearLayout llPhone;
    private EditText etPhone;
    private LinearLayout llDeletephone;
    private VciClassicDialog classicDialog;
    private TextView tvConfirmPas;


    /**
     * mCountDown equal to 60 means no countdown is running; getVerCode only sends a request in
     * that state, and the runnable puts the value back to 60 when it finishes.
     */
    public Handler mCountdownHandler = new Handler();
    public int mCountDown = 60;

    // 1：手机号  0：邮箱
    private int accountType = 1;
    /**
     * Focus and keyboard state, kept so that whichever of the focus change or the keyboard-shown
     * event comes second can scroll the edit area by the right offset.
     */
    private boolean mCfPassEditFocus;
    private boolean mCodeEditFocus;
    private boolean mKeyboardIsShowing;
    private LmsHelpDialog mHelpDialog;
    private AgreePrivacyDialog agreePrivacyDialog;

    /**
     * The dialog is built once and reused. Its agree button ticks the policy box before calling
     * registerAndResetPass again, so the second call passes the checkbox test instead of reopening
     * this dialog.
     */
    private void agreePolicyDialog() {
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = new AgreePrivacyDialog(this);

            agreePrivacyDialog.setAgreeMessage(this::ClickStatement);
            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), v -> {
                cbPolicy.setChecked(true);
                registerAndResetPass();
                agreePrivacyDialog.dismiss();
            });
        }
        agreePrivacyDialog.show();
    }

    /**
     * Each tick decrements first and then reschedules itself 1000 ms later. Example: the first
     * post after a successful send turns 60 into 59 and shows "59S"; the tick that turns 1 into 0
     * takes the else branch, restores 60 and re-enables the button. The label therefore counts 59S
     * down to 1S over about a minute.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            if (mCountDown > 0) {
                tvCode.setEnabled(false);
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                tvCode.setText(String.format("%1$dS", mCountDown));
                ConfigurationUtilsKt.updateGetCodeConfiguration(HDRegisterForChinaActivity.this, tvCode, true);
            } else {
                mCountDown = 60;
                tvCode.setEnabled(true);
                tvCode.setText(R.string.lms_sign_get_code);
                ConfigurationUtilsKt.updateGetCodeConfiguration(HDRegisterForChinaActivity.this, tvCode, false);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        // Bundle.getInt returns 0 for a missing key, so a caller that omits "TYPE" gets
        // registration mode. The "email" extra holds either a phone number or an email address and
        // is only used to prefill the form.
        type = getIntent().getExtras().getInt("TYPE");
        String email = getIntent().getExtras().getString("email");
        // Only registration shows the policy row. The other two modes use INVISIBLE rather than
        // GONE, so the row keeps its space in the layout.
        if (type == 0){
            int title = R.string.lms_app_sign_up;
            setTitle(getString(title));
            UMEventUtils.INSTANCE.setDCEvent("Event_RegisterPage");
            etPass.setHintText(getString(R.string.hint_login_password));
            etConfirmPass.setHintText(getString(R.string.lms_input_password_again));
            llPolicy.setVisibility(View.VISIBLE);
            btnLogin.setText(title);
            initLoginInfo(email);
        }else if (type == 1){
            setTitle(getString(R.string.lms_login_forgotten));
            UMEventUtils.INSTANCE.setDCEvent("Event_ForgetPage");
            etPass.setHintText(getString(R.string.hint_login_password));
            etConfirmPass.setHintText(getString(R.string.lms_input_password_again));
            llPolicy.setVisibility(View.INVISIBLE);
            btnLogin.setText(R.string.lms_app_confirm);
            initLoginInfo(email);
        } else if (type == 2) {
            setTitle(getString(R.string.person_change_password));
            etPass.setHintText(getString(R.string.lms_person_new_password));
            etConfirmPass.setHintText(getString(R.string.lms_person_new_password2));
            llPolicy.setVisibility(View.INVISIBLE);
            btnLogin.setText(R.string.lms_app_confirm);
            initChangePwdInfo();
        }
    }

    /**
     * The account type can't be changed here: the selector is disabled and its arrow hidden. A
     * logged-in name accepted by StringUtils.isNumeric is shown as a locked phone number, and any
     * other name as a locked email. With an empty name nothing is filled in and the default
     * account type stays in effect.
     */
    private void initChangePwdInfo() {
        String loginName = LMS.getInstance().getLoginName();
        llType.setEnabled(false);
        ivDrop.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(loginName)) {
            if (StringUtils.isNumeric(loginName)){
                etPhone.setEnabled(false);
                // setText fires the phone watcher, which reformats the number with spaces before
                // setView recomputes isPhone from the stripped text.
                etPhone.setText(loginName);
                setView(1);
            }else {
                etEmail.setEnabled(false);
                etEmail.setText(loginName);
                setView(0);
            }
        }
    }

    /**
     * Same routing as initChangePwdInfo, but the fields stay editable and the selector stays
     * enabled. An empty value leaves the form as it is.
     */
    private void initLoginInfo(String email) {
        if (!TextUtils.isEmpty(email)) {
            if (StringUtils.isNumeric(email)){
                etPhone.setText(email);
                setView(1);
            }else {
                etEmail.setText(email);
                setView(0);
            }
        }

    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_register_for_china_hd;
    }

    @Override
    public void initView() {
        super.initView();
        mLoadDialog = new LmsLoadDialog(this);
        etEmail = findViewById(R.id.et_email);
        etPass = findViewById(R.id.et_pass);
        etConfirmPass = findViewById(R.id.et_confirm_pass);
        etCode = findViewById(R.id.et_code);
        btnLogin = findViewById(R.id.btn_login);
        llHint = findViewById(R.id.ll_hint);
        tvConfirmPas = findViewById(R.id.tv_confirm_pas);
        tvCode = findViewById(R.id.tv_code);
        tvErrorEmail = findViewById(R.id.tv_eroremail);
        tvPolicy = findViewById(R.id.tv_policy);
        llEditArea = findViewById(R.id.ll_edit_area);
        mSvView = findViewById(R.id.sv);
        cbPolicy = findViewById(R.id.cb_policy);
        llDeleteEmail = findViewById(R.id.ll_delete_email);
        llPolicy = findViewById(R.id.ll_policy);
        llType = findViewById(R.id.ll_type);
        viewDot1 = findViewById(R.id.view_dot1);
        viewDot2 = findViewById(R.id.view_dot2);
        ivDrop = findViewById(R.id.iv_drop);

        tvType = findViewById(R.id.tv_type);
        llEmail = findViewById(R.id.ll_email);
        llPhone = findViewById(R.id.ll_phone);
        etPhone = findViewById(R.id.et_phone);
        llDeletephone = findViewById(R.id.ll_delete_phone);
        //邮箱输入字符限制
        etEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120), new NoSpaceFilter()});
        // The help action in the title bar opens the dialog for whichever account type is selected
        // when it is tapped.
        setRightText(R.string.lms_help_label, v -> showHelpDialog());
        updatePolicy(tvPolicy);
        updateColor();
        registerBroadcastReceiver();
    }

    /**
     * Listens for only the forget-success action. The receiver is released in onDestroy.
     */
    private void registerBroadcastReceiver() {
        TLog.e("bcf", "找回密码成功广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_FORGET_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The dialog is created once, but its content is reset from accountType on every show, so
     * switching between phone and email changes the help text.
     */
    private void showHelpDialog() {
        if (mHelpDialog == null) {
            mHelpDialog = new LmsHelpDialog(this);
        }
        mHelpDialog.setContent(accountType);
        mHelpDialog.show();
    }

    /**
     * One handler for every clickable view registered in setListener, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code) {
            // The code request goes through SystemUtil.isFastClick, so a quick second tap is
            // filtered before getVerCode runs.
            if (SystemUtil.isFastClick(v)) {
                getVerCode();
            }
        } else if (v.getId() == R.id.btn_login) {
            if (type == 2){
                updatePassword();
            } else {
                registerAndResetPass();
            }
        } else if (v.getId() == R.id.ll_delete_email) {
            // The cleared text also fires the email watcher, which resets the flag and hides the
            // error label; the explicit assignment gives the same result.
            etEmail.setText("");
            isEmail = false;
        }else if (v.getId() == R.id.ll_delete_phone) {
            etPhone.setText("");
            isPhone = false;
        }else if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_title) {
            finish();
        }else if (v.getId() == R.id.ll_type){
            // popupWindow being non-null means the popup is open. closePopWindow and the popup's
            // dismiss listener null it, so the same tap toggles the popup.
            if (popupWindow == null) {
                ivDrop.animate().rotation(180f);
                showPopWindow();
            } else {
                closePopWindow();
            }
        }
    }

    /**
     * Safe to call when nothing is shown, which the scroll-view touch handler relies on because it
     * calls this on every touch.
     */
    private void closePopWindow() {
        if (popupWindow != null){
            ivDrop.animate().rotation(0f);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Builds a new popup each time it opens. updatePopWindow styles the two entries from the
     * current accountType, and choosing an entry applies it through setView and then closes the
     * popup.
     */
    private void showPopWindow() {
        //弹框view
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_account_type, null, false);
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        LinearLayout llPhone = view.findViewById(R.id.ll_phone);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        ImageView ivPhoneCheck = view.findViewById(R.id.iv_phone_check);
        LinearLayout llEmail = view.findViewById(R.id.ll_email);
        TextView tvEmail = view.findViewById(R.id.tv_email);
        ImageView ivEmailCheck = view.findViewById(R.id.iv_email_check);
        ConfigurationUtilsKt.updatePopWindow(accountType, llRoot, llEmail, llPhone, tvEmail, tvPhone, ivEmailCheck, ivPhoneCheck);
        //点击周围关闭弹框
        view.setOnClickListener(v -> closePopWindow());
        //点击手机号
        llPhone.setOnClickListener(v -> {
            // setView revalidates the newly shown field, so the submit button follows the switch
            // at once.
            setView(1);
            closePopWindow();
        });
        //点击邮箱
        llEmail.setOnClickListener(v -> {
            setView(0);
            closePopWindow();
        });
        // Full width and only as tall as its content. popupWindow is assigned here, and its being
        // non-null is what onClick treats as open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so a tap outside only closes the popup and does not also reach the selector,
        // which would open it again at once.
        popupWindow.setFocusable(true);
        // Covers dismissals that don't go through closePopWindow, such as an outside touch or the
        // back key, so the arrow turns back and the open marker is cleared.
        popupWindow.setOnDismissListener(() -> {
            ivDrop.animate().rotation(0f);
            popupWindow = null;
        });
        // A transparent background is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(ivDrop);
    }

    /**
     * The parameter named type shadows the mode field; inside this method it is the account type
     * (1 phone, 0 email). The flag for the field that becomes visible is recomputed from its
     * current text. Example: "138 0013 8000" has its spaces removed to give 11 characters, so
     * isPhone becomes true; any other length gives false.
     */
    private void setView(int type) {
        accountType = type;
        if (type == 1){
            tvType.setText(R.string.app_mobile_phone);
            llEmail.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
            String phone = etPhone.getText().toString().replace(" ", "");
            isPhone = !(StringUtils.isEmpty(phone) || phone.length() != 11);
            check();
        }else {
            tvType.setText(R.string.sign_email);
            llPhone.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
            // The email is trimmed and must pass StringUtils.isEmail, which is the same test the
            // email watcher applies.
            String email = etEmail.getText().toString().trim();
            isEmail = !(StringUtils.isEmpty(email) || !StringUtils.isEmail(email));
            check();
        }
    }

    @Override
    public void setListener() {
        btnLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        llDeleteEmail.setOnClickListener(this);
        llDeletephone.setOnClickListener(this);
        llType.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // In mode 2 the email field is locked, so its clear button stays hidden. Empty text
            // hides the format error but still counts as invalid.
            @Override
            public void afterTextChanged(Editable s) {
                if (type == 2) {
                    llDeleteEmail.setVisibility(View.GONE);
                }else {
                    llDeleteEmail.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
                String text = s.toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    if (!StringUtils.isEmail(text)) {
                        tvErrorEmail.setVisibility(View.VISIBLE);
                        isEmail = false;
                    } else {
                        tvErrorEmail.setVisibility(View.GONE);
                        isEmail = true;
                    }
                } else {
                    tvErrorEmail.setVisibility(View.GONE);
                    isEmail = false;
                }
                check();
            }
        });
        // One buffer shared by every call of the phone watcher. It is emptied at the start of each
        // call and rebuilt from the whole current text.
        StringBuffer phoneNumSpace = new StringBuffer();
        // Reformats the number as 3-4-4 groups separated by spaces while the user types, then sets
        // isPhone.
        etPhone.addTextChangedListener(new TextWatcher() {
            /**
             * @param s 变化后的所有字符
             * @param start 字符开始的位置
             * @param before 被替换的字符数
             * @param count 新增的字符数
             */
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果不清空，无法删除数字
                phoneNumSpace.setLength(0);
                // Spaces are dropped everywhere except at positions 3 and 8, the slots where
                // separators belong. When the rebuilt text reaches length 4 or 9 without ending in
                // a space, a space goes in before the last character.
                for (int i = 0; i < s.length(); i++) {
                    //第4位和第9位原样保留，其余位置跳过空格
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        phoneNumSpace.append(s.charAt(i));
                        //当字符串长度为4或9且末尾不是 " " ，则添加" "
                        if (phoneNumSpace.length() == 4 || phoneNumSpace.length() == 9) {
                            if (phoneNumSpace.charAt(phoneNumSpace.length() - 1) != ' ') {
                                // Example: typing "1380" builds "138", then appending '0' gives
                                // length 4, so a space is inserted at index 3 to give "138 0".
                                // Eleven digits come out as "138 0013 8000", 13 characters long.
                                phoneNumSpace.insert(phoneNumSpace.length() - 1, ' ');
                            }
                        }
                    }
                }
                //当原字符串与待变化字符串(去空格)不同时
                if (!phoneNumSpace.toString().equals(s.toString())) {
                    // The cursor starts just past the edited character and is adjusted when that
                    // position is now a separator. Example: typing '0' after "138" (start 3,
                    // before 0) yields "138 0"; index 3 holds the inserted space, so the cursor
                    // moves to 5, just after the '0'. Deleting that space from "138 0" (before 1)
                    // restores it and leaves the cursor at 3.
                    int index = start + 1;
                    //当字符串变确实且当前索引位置为空格时，定位光标的位置
                    //即删除空格时，需定位到新索引位置
                    if (phoneNumSpace.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    // setText runs this watcher again from inside itself. The nested pass rebuilds
                    // the same string, finds it equal to the text and skips setText, so the
                    // recursion ends after one level and the shared buffer still holds the same
                    // content afterwards.
                    etPhone.setText(phoneNumSpace.toString());
                    etPhone.setSelection(index);
                    //一次输入11位时，光标移到末尾
                    if (count == 11){
                        // Pasting 11 characters in one edit puts the cursor at the end of the
                        // formatted text.
                        etPhone.setSelection(phoneNumSpace.length());
                    }
                }
                //设置按钮状态
                String phone = phoneNumSpace.toString();
                // 13 means 11 digits plus the two separators inserted above.
                isPhone = !(StringUtils.isEmpty(phone) || phone.length() != 13);
                check();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Both password fields call the same check, so editing either one revalidates the pair.
        etPass.addTextChangedListener(new TextWatcher() {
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
        // The code is only checked for being non-empty; the server validates its content.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                isCode = !StringUtils.isEmpty(text);
                check();
            }
        });
        // Scrolls only if the keyboard is already up. Otherwise keyBoardShow applies the same 120
        // px offset when it appears. Losing focus scrolls back to the top.
        etConfirmPass.setOnFocusChangeListener((v, hasFocus) -> {
            mCfPassEditFocus = hasFocus;
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    llEditArea.scrollTo(0, 120);
                }
            } else {
                llEditArea.scrollTo(0, 0);
            }
        });
        // Same pattern as the confirm field, using a 160 px offset for the code field, which sits
        // lower.
        etCode.setOnFocusChangeListener((v, hasFocus) -> {
            mCodeEditFocus = hasFocus;
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    llEditArea.scrollTo(0, 160);
                }
            } else {
                llEditArea.scrollTo(0, 0);
            }
        });
        // The offset is chosen by which field has focus, so it matches the one used by the focus
        // listeners above.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (height > 0) {
                    if (mCfPassEditFocus) {
                        llEditArea.scrollTo(0, 120);
                    } else if (mCodeEditFocus) {
                        llEditArea.scrollTo(0, 160);
                    }
                    mKeyboardIsShowing = true;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mKeyboardIsShowing = false;
                llEditArea.scrollTo(0, 0);
            }
        });
        // Any touch on the scroll view calls inputClose and closes the type popup, then hands the
        // event to the activity's onTouchEvent and returns its result.
        mSvView.setOnTouchListener((view, motionEvent) -> {
            inputClose(view);
            closePopWindow();
            return onTouchEvent(motionEvent);
        });

    }

    private void getVerCode() {
        // Any value other than 60 means a countdown is running; the else branch only reports how
        // many seconds remain.
        if (mCountDown == 60) {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, R.string.lms_setting_http_error);
                return;
            }
            // Spaces from the phone formatter are stripped, so the server receives the bare 11
            // digits.
            String loginName = accountType == 1 ? etPhone.getText().toString().replace(" ", "") : etEmail.getText().toString();
            mLoadDialog.show();
            boolean isChangePassword = false;
            CaptchaCodeType codeType;
            // The captcha kind follows the mode. Any mode other than 0 or 1 counts as a password
            // change, and only that case sets isChangePassword.
            if (type == 0) {
                codeType = CaptchaCodeType.REGISTER;
                UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickRegisterGetCode");
            } else if (type == 1) {
                codeType = CaptchaCodeType.FORGER_PASSWORD;
                UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ClickForgetPasswordGetCode");
            } else {
                isChangePassword = true;
                codeType = CaptchaCodeType.CHANGE_PASSWORD;
            }
            LMS.getInstance().sendCaptcha(loginName, codeType.value(), isChangePassword, new IResponseCallback() {
                @Override
                public void onResponse(String response) {
                    mLoadDialog.dismiss();
                    JSONObject object = JSON.parseObject(response);
                    int resCode = object.getIntValue("code");
                    // On success any pending tick is removed before posting, so only one countdown
                    // chain ever runs. Email accounts get a dialog, phone accounts a short toast.
                    if (2000 == resCode) {
                        mCountdownHandler.removeCallbacks(mCountdownRunnable);
                        mCountdownHandler.post(mCountdownRunnable);
                        if (accountType == 0) {
                            showSendDialog();
                        } else {
                            TToast.shortToast(HDRegisterForChinaActivity.this, getString(R.string.lms_send_sms_code_success));
                        }
                        if (type == 0){
                            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeSuc");
                        }else if (type == 1) {
                            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeSuc");
                        }
                    } else if (60103 == resCode) {
                        // This code opens the dialog that offers to reset the password for the
                        // entered account instead.
                        updateClassicDialog();
                        setDcFail(loginName);
                    } else {
                        setDcFail(loginName);
                        String resString = StringUtils.getResString(mContext, resCode);
                        TToast.shortToast(mContext, resString);
                    }
                }

                @Override
                public void onFail(Exception e) {

                }

                // Logs the failure event and calls the interface's default handling before hiding
                // the loading dialog and showing a message.
                @Override
                public void onFail(String message, String code) {
                    setDcFail(loginName);
                    IResponseCallback.super.onFail(message, code);
                    mLoadDialog.dismiss();
                    // An empty code is replaced so StringUtils.getResString always receives a key
                    // to map to a message.
                    if (TextUtils.isEmpty(code)) {
                        // An empty failure code is replaced with "-500" before the string
                        // lookup, so the lookup always gets a non-empty key.
                        code = "-500";
                    }
                    String resString = StringUtils.getResString(HDRegisterForChinaActivity.this, code);
                    TToast.shortToast(HDRegisterForChinaActivity.this, resString);
                }
            });
        } else {
            TToast.shortToast(mContext, String.format(getResources().getString(
                    R.string.count_down_tips), mCountDown));
        }
    }

    /**
     * Mode 0 logs the registration-failure event, and every other mode logs the forget-password
     * one. The value is labelled "Email" even when it is a phone number.
     */
    private void setDcFail(String email) {
        if (type == 0){
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_RegisterCodeFail", "Email", email);
        }else {
            UMEventUtils.INSTANCE.setDCEvent("Event_Cus_ForgetPasswordCodeFail", "Email", email);
        }
    }

    /**
     * Builds a new dialog on every call and stores it in classicDialog, the same field
     * updateClassicDialog uses.
     */
    private void showSendDialog() {
        classicDialog = new VciClassicDialog(this);
        classicDialog.setMessage(getString(R.string.lms_send_email_tip));
        classicDialog.setRightListener(R.string.lms_app_confirm, v -> {
            classicDialog.dismiss();
        });
        classicDialog.show();
    }

    /**
     * Sets isPassword and isConfirmPass from both password fields and updates the two hint dots;
     * the check() at the end sets the final button state. The confirmation is compared only after
     * the password itself has passed both rules.
     */
    private void passWordIsCorrect() {
        String password = etPass.getText();
        String confirmPass = etConfirmPass.getText();

        // Both fields empty: everything is reset and the method returns early. It disables the
        // button directly because check() is not reached on this path.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPass)) {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            viewDot1.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
            viewDot2.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
            return;
        }

        if (!TextUtils.isEmpty(password)) {
            // Each rule drives one dot: viewDot1 shows the isMatchBit result and viewDot2 the
            // isMatchRules result. The hint block is shown only while at least one of them fails.
            boolean isBit = StringUtils.isMatchBit(password);
            boolean isRules = StringUtils.isMatchRules(password);
            if (isBit && isRules) {
                isPassword = true;
                llHint.setVisibility(View.GONE);
                viewDot1.setBackgroundResource(R.mipmap.login_notice_pass_hd);
                viewDot2.setBackgroundResource(R.mipmap.login_notice_pass_hd);
            } else {
                isPassword = false;
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                llHint.setVisibility(View.VISIBLE);
                tvConfirmPas.setVisibility(View.GONE);
                if (!isBit) {
                    viewDot1.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
                } else {
                    viewDot1.setBackgroundResource(R.mipmap.login_notice_pass_hd);
                }
                if (!isRules) {
                    viewDot2.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
                } else {
                    viewDot2.setBackgroundResource(R.mipmap.login_notice_pass_hd);
                }

            }
        } else {
            isPassword = false;
            isConfirmPass = false;
            btnLogin.setEnabled(false);
            tvConfirmPas.setVisibility(View.GONE);
            viewDot1.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
            viewDot2.setBackgroundResource(R.mipmap.login_notice_wrong_hd);
        }

        // Example: a valid password with confirmation "abc" that differs shows the mismatch label
        // and leaves isConfirmPass false. An empty confirmation just hides the label.
        if (isPassword) {
            //输入确认密码后，两次密码不一致时提示错误信息
            if (!TextUtils.isEmpty(confirmPass)) {
                if (!password.equals(confirmPass)) {
                    isConfirmPass = false;
                    btnLogin.setEnabled(false);
                    tvConfirmPas.setVisibility(View.VISIBLE);
                    tvConfirmPas.setText(R.string.http_code106);
                } else {
                    isConfirmPass = true;
                    tvConfirmPas.setVisibility(View.GONE);
                }
            } else {
                isConfirmPass = false;
                btnLogin.setEnabled(false);
                tvConfirmPas.setVisibility(View.GONE);
            }
        }
        // The setEnabled(false) calls above always agree with this, because every branch that
        // makes them has already cleared a flag that check() requires.
        check();
    }

    /**
     * Only the account field matching accountType counts. A valid email typed before switching to
     * phone does not enable the button.
     */
    private void check() {
        if (accountType == 1) {
            btnLogin.setEnabled(isPassword && isConfirmPass && isPhone && isCode);
        }else {
            btnLogin.setEnabled(isPassword && isConfirmPass && isEmail && isCode);
        }
    }

    /**
     * Unmapped codes fall back to the generic request-failure text when StringUtils.getResString
     * returns empty.
     */
    private void errorCode(int errCode) {
        if (errCode == 60103) {
            updateClassicDialog();
        } else {
            String resString = StringUtils.getResString(mContext, errCode);
            TToast.shortToast(mContext, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
        }
    }

    /**
     * Opens a new instance of this activity in forgot-password mode, prefilled with the current
     * account and with phone spaces stripped. This instance stays open underneath; when the reset
     * there succeeds, its FORGET_SUCCESS broadcast reaches mReceiver here and closes it.
     */
    private void updateClassicDialog() {
        classicDialog = new VciClassicDialog(this);
        classicDialog.setMessage(getString(R.string.lms_forgot_hasRegist_tips));
        classicDialog.setLeftListener(R.string.lms_app_cancel, v -> {
            classicDialog.dismiss();
        });
        classicDialog.setRightListener(R.string.lms_login_forgotten, v -> {
            Intent intent = new Intent(this, HDRegisterForChinaActivity.class);
            intent.putExtra("TYPE", 1);
            intent.putExtra("email", accountType == 1 ? etPhone.getText().toString().replace(" ", "") : etEmail.getText().toString());
            startActivity(intent);
            classicDialog.dismiss();
        });
        classicDialog.show();
    }

    private void login(String name, String password) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        LMS.getInstance().loginNew(name, password, true, (bean) -> {
            lmsDialogDismiss();
            if (bean.code == 2000) {
                UMEventUtils.INSTANCE.onEvent(HDRegisterForChinaActivity.this, "Event_LoginSuc");
                SPUtils.getInstance(HDRegisterForChinaActivity.this).put("APP_ACCOUNT", name);
                new Handler().postDelayed(() -> TToast.shortToast(HDRegisterForChinaActivity.this, R.string.lms_tip_login_successful), 500);
                finish();
                finishActivity();
            } else {
                HashMap<String, String> event = new HashMap<>();
                event.put("Email",name);
                UMEventUtils.INSTANCE.onEventObject(HDRegisterForChinaActivity.this, "Event_LoginFail", event);
                startActivity(new Intent(this, LoginForPwActivity.class));
                // 广播通知登录失败
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL));
                finish();
            }
        }, null);
    }

    /**
     * 注册/重置密码
     */
    private void registerAndResetPass() {
        // Used by modes 0 and 1. The remember-password preference is written before the policy
        // check or the request, so it is set even when the call stops at the policy dialog or
        // fails.
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, true);
        String loginName = accountType == 1 ? etPhone.getText().toString().replace(" ", "") : etEmail.getText().toString();
        String password = etPass.getText();
        String code = etCode.getText().toString();
        // In registration mode an unticked policy box opens the agreement dialog and stops here;
        // that dialog's agree button calls this method again.
        if (type == 0) {
            if (!cbPolicy.isChecked()) {
                agreePolicyDialog();
                return;
            }
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickRegister");
        } else {
            UMEventUtils.INSTANCE.setDCEvent("Event_ClickForget");
        }
        mLoadDialog.show();
        // The single password value is sent as both the password and its confirmation, since
        // passWordIsCorrect has already required the two fields to match before the button could
        // be enabled.
        LMS.getInstance().platuserproRegister(loginName, code, password, password, type, (bean) -> {
            mLoadDialog.dismiss();
            if (bean.code == 2000) {
                if (type == 0) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterSuc");
                    TToast.shortToast(mContext, R.string.lms_tip_registered_successfully);
                    // 广播通知已经注册成功
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_REGISTER_SUCCESS));
                    // After a successful registration the password-login screen opens with
                    // REGISTERSTATUS set to true, and this screen finishes.
                    Intent intent = new Intent(this, HDLoginForPwChinaActivity.class);
                    intent.putExtra("REGISTERSTATUS", true);
                    startActivity(intent);
                } else {
                    TToast.shortToast(mContext, R.string.lms_tip_password_changed_successfully);
                    // 广播通知已经找回密码成功
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Config.ACTION_BROADCAST_FORGET_SUCCESS));
                    // The FORGET_SUCCESS broadcast also reaches this instance's own receiver and
                    // any other instance of this screen, such as the one that launched this reset
                    // from the already-registered dialog.
                    finish();
                }
                finish();
            } else {
                if (type == 0) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_RegisterFail");
                }
                errorCode(bean.code);
            }
        });

    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        // Mode 2 only. The loading indicator here is lmsDialogDismiss's lmsLoadDialog, not
        // mLoadDialog, and only the failure branch dismisses it.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        String loginName = accountType == 1 ? etPhone.getText().toString().replace(" ", "") : etEmail.getText().toString();
        String code = etCode.getText().toString();
        String password = etPass.getText();
        String confirmPass = etConfirmPass.getText();
        lmsLoadDialog.show();
        LMS.getInstance().updatePassword(loginName, code, password, confirmPass, 2, (bean) -> {
            // The result is passed to LMS.registerCallback before this screen handles it, whether
            // or not the call succeeded.
            LMS.getInstance().registerCallback(bean);
            if (bean.code == 2000) {
                TToast.shortToast(this, R.string.lms_tip_password_changed_successfully);
                finish();
                // After a successful change the session is logged out and the login flow is
                // started.
                LMS.getInstance().logout();
                LMS.getInstance().activityLogin();
            } else {
                lmsDialogDismiss();
                String resString = StringUtils.getResString(this, bean.code);
                TToast.shortToast(this, TextUtils.isEmpty(resString) ? getString(R.string.lms_request_fail) : resString);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown runnable from touching views after the
        // activity is gone.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
    /**
     * Closes this screen when a password reset finishes in any instance of it, including this one.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Config.ACTION_BROADCAST_FORGET_SUCCESS)) {
                TLog.e("bcf", "接收到找回密码成功广播");
                finish();
            }
        }
    };

    /**
     * Applies the themed resources: the code button starts in its idle, not-counting style, and
     * both password fields get the same show and hide icons.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, tvCode, false);
        cbPolicy.setButtonDrawable(ColorUtil.checkBoxDrawable);
        etPass.setImgOpenAndShutResource(R.mipmap.password_open_ad800, R.mipmap.password_shut_ad800);
        etConfirmPass.setImgOpenAndShutResource(R.mipmap.password_open_ad800, R.mipmap.password_shut_ad800);
    }
}
