/*
 * Collects a phone number for one of two flows chosen by the TYPE extra: 11 binds a phone to an
 * email account, 9 sets the new number while changing phones. The text watcher rewrites the input
 * into the grouped form "xxx xxxx xxxx" and enables next only at 13 characters. Next calls
 * validateAccount with the spaces removed; a free number leads to getVerCode with a captcha type
 * that depends on the flow and then to HDPhoneCodeChinaActivity, while a taken number opens a
 * conflict dialog. A local broadcast receiver, registered in initView and unregistered in
 * onDestroy, finishes the screen on any of five actions.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

/**
 * 绑定手机背景输入页面
 */
public class HDInputPhoneActivity extends LmsBaseActivity {

    private TextView tvWelcome;
    private EditText etPhone;
    private Button btnNext;
    private TextView tvRegis;
    private ConstraintLayout mRlRoot;
    private LmsLoadDialog mLoadDialog;
    /**
     * Built by whichever show method runs first and reused afterwards, so it keeps that builder's
     * texts and buttons; the fixed type means a taken number leads to showPhoneDialog for 11 and
     * showChangeialog for 9.
     */
    private VciClassicDialog classicDialog;
    /**
     * Defaults to 1; only 11 and 9 change the header in initData and act on a successful
     * validation, so any other value leaves the layout as inflated and makes a successful check do
     * nothing further.
     */
    private int type;
    private LinearLayout llImage;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_input_phone_hd;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.search_back));
        mLoadDialog = new LmsLoadDialog(this);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvRegis = findViewById(R.id.tv_regis);
        llImage = findViewById(R.id.llImage);
        etPhone = findViewById(R.id.et_phone);
        btnNext = findViewById(R.id.btn_next);
        mRlRoot = findViewById(R.id.rl_root);
        registerBroadcastReceiver();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initData() {
        super.initData();
        type = getIntent().getIntExtra("TYPE", 1);
        switch (type) {
            case 11:
                //邮箱绑定手机号
                llImage.setVisibility(View.GONE);
                tvWelcome.setText(getString(R.string.lms_bind_email_title1, SystemUtil.getAppName(mContext)));
                tvRegis.setText(getString(R.string.lms_bind_account_spec, getString(R.string.lms_phone_number)));
                tvRegis.setVisibility(View.VISIBLE);
                break;
            case 9:
                //修改手机时绑定新手机号
                llImage.setVisibility(View.GONE);
                tvWelcome.setText(R.string.lms_modify_mobile_welcome);
                tvRegis.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        btnNext.setOnClickListener(view -> {
            validateAccount();
        });
        // One buffer is shared by every onTextChanged call and cleared at the start of each, so it
        // always holds the formatted form of the latest text.
        StringBuffer phoneNumSpace = new StringBuffer();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumSpace.setLength(0);
                // Keeps every non-space character, and keeps a space only at index 3 or 8, where
                // separators belong. When the buffer reaches 4 or 9 characters and its last one is
                // not a space, a space goes in before it. Typing "1234" gives "1", "12", "123",
                // then "1234", which becomes "123 4".
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        phoneNumSpace.append(s.charAt(i));
                        if (phoneNumSpace.length() == 4 || phoneNumSpace.length() == 9) {
                            if (phoneNumSpace.charAt(phoneNumSpace.length() - 1) != ' ') {
                                phoneNumSpace.insert(phoneNumSpace.length() - 1, ' ');
                            }
                        }
                    }
                }

                //核对是否一致
                if (!phoneNumSpace.toString().equals(s.toString())) {
                    // Places the cursor after the edit. Typing the fourth digit gives start 3 and
                    // before 0; index starts at 4, and the buffer has a space at 3, so it moves to
                    // 5, the end of "123 4". Deleting the space in "123 4567" gives start 3 and
                    // before 1; the text is re-spaced and index drops to 3, before the restored
                    // space.
                    int index = start + 1;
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
                    // setText runs this watcher again. The nested call formats the already
                    // formatted text, finds it unchanged and stops, so the buffer still holds the
                    // same string when this call continues.
                    etPhone.setText(phoneNumSpace.toString());
                    etPhone.setSelection(index);
                    // A paste of 11 characters, such as "13800138000" into an empty field, becomes
                    // "138 0013 8000", and the cursor goes to its end at 13.
                    if (count == 11) {
                        etPhone.setSelection(phoneNumSpace.length());
                    }
                }
                // 13 characters means 11 digits plus the two separator spaces.
                btnNext.setEnabled(!StringUtils.isEmpty(phoneNumSpace) && phoneNumSpace.length() == 13);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRlRoot.setOnTouchListener((view, motionEvent) -> {
            //如果相应点击的控件不是软键盘。所以隐藏软键盘
            inputClose(view);
            return onTouchEvent(motionEvent);
        });
    }


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }


    private void validateAccount() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        // Spaces added by the watcher are removed, so the server receives digits only.
        String phone = etPhone.getText().toString().replace(" ", "");
        mLoadDialog.show();
        LMS.getInstance().validateAccount(phone, 1, new IResponseCallback() {

            @Override
            public void onResponse(String data) {
                mLoadDialog.dismiss();
                JSONObject object = JSON.parseObject(data);
                int code = object.getIntValue("code");
                if (2000 == code) {
                    boolean isExist = object.getBoolean("data");
                    // The same existence result leads to different captcha types and dialogs per
                    // flow; types other than 11 and 9 fall through without action.
                    switch (type) {
                        case 11://邮箱绑定手机
                            if (!isExist) {
                                getVerCode(CaptchaCodeType.EMAIL_BIND_PHONE.value());
                            } else {
                                //走到这里存在说明这个手机号已经存在绑定了其他账号了
                                showPhoneDialog();
                            }
                            break;
                        case 9://修改手機變更
                            if (!isExist) {
                                getVerCode(CaptchaCodeType.CHANGE_PHONE.value());
                            } else {
                                //走到这里存在说明这个手机号已经存在绑定了其他账号了
                                showChangeialog();
                            }
                            break;
                    }
                } else {
                    String tip = StringUtils.getResString(HDInputPhoneActivity.this, code);
                    TToast.shortToast(HDInputPhoneActivity.this, tip);
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                mLoadDialog.dismiss();
                String tip = StringUtils.getResString(HDInputPhoneActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
                TToast.shortToast(HDInputPhoneActivity.this, tip);
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action is ignored before the comparisons.
            if (action == null) return;
            if (action.equals(Config.ACTION_BROADCAST_LOGIN)
                    || Config.ACTION_BROADCAST_REGISTER_SUCCESS.equals(action) || Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS.equals(action)
                    || Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)
                    || Config.ACTION_BROADCAST_EMAIL_BIND_PHONE.equals(action)) {
                finish();
            }
        }
    };

    private void getVerCode(int captchaCodeType) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        String phone = etPhone.getText().toString().replace(" ", "");
        // Sends the flow's captcha type with false as the third argument, where the email screen
        // passes true.
        LMS.getInstance().sendCaptcha(phone, captchaCodeType, false, new IResponseCallback() {

            @Override
            public void onResponse(String data) {
                mLoadDialog.dismiss();
                JSONObject object = JSON.parseObject(data);
                int code = object.getIntValue("code");
                if (2000 == code) {
                    // Passes the type field through, so the code screen gets the same flow value
                    // this screen was started with.
                    gotoCaptchaCodeActivity(type);
                } else {
                    String tip = StringUtils.getResString(HDInputPhoneActivity.this, code);
                    TToast.shortToast(HDInputPhoneActivity.this, tip);
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                mLoadDialog.dismiss();
                String tip = StringUtils.getResString(HDInputPhoneActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
                TToast.shortToast(HDInputPhoneActivity.this, tip);
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Cancel finishes without broadcasting; the other button clears the field, and the watcher
     * then disables next.
     */
    private void showWeixinDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_mobile_has_regist));
            classicDialog.setMessage(getString(R.string.lms_bind_mobile_has_regist_tips));
            classicDialog.setLeftListener(R.string.lms_app_cancel, view -> {
                        classicDialog.dismiss();
                        finish();
                    }
            );
            classicDialog.setRightListener(R.string.lms_bind_mobile_has_regist_btn, view -> {
                classicDialog.dismiss();
                etPhone.setText("");
            });
        }
        classicDialog.show();
    }

    private void showPhoneDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_mobile));
            classicDialog.setMessage(getString(R.string.lms_mobile_registered));
            classicDialog.setLeftListener(R.string.lms_app_cancel, view -> {
                        classicDialog.dismiss();
                        // Other screens listening for ACTION_BROADCAST_EMAIL_BIND_PHONE finish,
                        // and so does this screen's own receiver.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE));
                        finish();
                    }
            );
            classicDialog.setRightListener(R.string.lms_bind_mobile_has_regist_btn, view -> {
                classicDialog.dismiss();
                etPhone.setText("");
            });
        }
        classicDialog.show();
    }

    private void showChangeialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setMessage(getString(R.string.lms_modify_has_regist));
            classicDialog.setLeftListener(R.string.lms_app_cancel, view -> {
                classicDialog.dismiss();
                // Sends the change-phone success action, which this screen's receiver also
                // handles, so listening screens in the change flow close together.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS));
                finish();
            });
            classicDialog.setRightListener(R.string.lms_bind_mobile_has_regist_btn, view -> {
                classicDialog.dismiss();
                etPhone.setText("");
            });
        }
        classicDialog.show();
    }

    /**
     * Type 8 forwards wx_code, 11 forwards code, and 9 forwards old_phone and old_code, all copied
     * from the launching intent. Any other type sends only phone and TYPE.
     */
    private void gotoCaptchaCodeActivity(int type) {
        Intent intent = new Intent(this, HDPhoneCodeChinaActivity.class);
        String phone = etPhone.getText().toString().replace(" ", "");
        intent.putExtra("phone", phone);
        intent.putExtra("TYPE", type);
        if (type == 8) {
            intent.putExtra("wx_code", getIntent().getStringExtra("wx_code"));
        } else if (type == 11) {
            intent.putExtra("code", getIntent().getStringExtra("code"));
        } else if (type == 9) {
            intent.putExtra("old_phone", getIntent().getStringExtra("old_phone"));
            intent.putExtra("old_code", getIntent().getStringExtra("old_code"));
        }
        startActivity(intent);
    }

    /**
     * The filter lists the same five actions that onReceive checks, so any one of them finishes
     * the screen.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_BROADCAST_LOGIN);
        filter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        filter.addAction(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS);
        filter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        filter.addAction(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

}
