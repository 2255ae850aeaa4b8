/*
 * Collects an email address to bind, checks with the server that no account already uses it, then
 * requests a captcha and opens HDEmailCodeAd800Activity. The text watcher enables the next button
 * only while the trimmed text passes StringUtils.isEmail. validateAccount chains into getVerCode
 * when the server reports the address as free, and into showDialog when it is taken. A local
 * broadcast receiver, registered in initView and unregistered in onDestroy, finishes this screen
 * when ACTION_BROADCAST_BIND_EMAIL arrives, including the one this screen sends from its own
 * dialog.
 */
package com.dorritro.lms.sdk.activity.hd;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.InputFilterUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

/**
 * 绑定邮箱背景输入页面
 */
public class HDInputEmailActivity extends LmsBaseActivity implements View.OnClickListener {

    private TextView tvWelcome;
    private TextView tvError;
    private EditText etEmail;
    private Button btnNext;
    private LmsLoadDialog mLoadDialog;
    private RelativeLayout mRlRoot;
    private VciClassicDialog classicDialog;
    /**
     * Read once from the launching intent and only forwarded to the code screen as its TYPE extra.
     */
    private int intentType;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_bind_email_hd;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.search_back));
        mLoadDialog = new LmsLoadDialog(this);
        // Defaults to 0 when the launching intent carries no TYPE extra.
        intentType = getIntent().getIntExtra("TYPE", 0);
        etEmail = findViewById(R.id.et_email);
        btnNext = findViewById(R.id.btn_next);
        tvWelcome = findViewById(R.id.tv_welcome);
        mRlRoot = findViewById(R.id.rl_root);
        tvError = findViewById(R.id.tv_error);
        tvWelcome.setText(getString(R.string.lms_bind_email_title1, SystemUtil.getAppName(mContext)));
        etEmail.setFilters(InputFilterUtil.getNoSpaceFilter(120));
        // Registered here so that the unregister in onDestroy always has a matching registration.
        registerBroadcastReceiver();
    }

    @Override
    public void setListener() {
        super.setListener();
        btnNext.setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString().trim();
                // Empty text counts as invalid too, so clearing the field disables next and shows
                // the error line.
                if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
                    btnNext.setEnabled(false);
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    btnNext.setEnabled(true);
                    tvError.setVisibility(View.GONE);
                }
            }
        });
        // A touch on the root area hides the soft keyboard, then hands the event to the activity's
        // own onTouchEvent and returns its result.
        mRlRoot.setOnTouchListener((view, motionEvent) -> {
            //如果相应点击的控件不是软键盘。所以隐藏软键盘
            inputClose(view);
            return onTouchEvent(motionEvent);
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn_next) {
            validateAccount();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the receiver cannot call finish on a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void validateAccount() {
        // The connectivity check comes before mLoadDialog.show, so an offline tap shows a toast
        // without leaving the load dialog open.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        String email = etEmail.getText().toString();
        mLoadDialog.show();
        // Passes 0 as the second argument, where the phone screen passes 1 with a phone number.
        LMS.getInstance().validateAccount(email, 0, new IResponseCallback() {

            @Override
            public void onResponse(String data) {
                mLoadDialog.dismiss();
                JSONObject object = JSON.parseObject(data);
                int code = object.getIntValue("code");
                // 2000 is the success code; on success the boolean "data" field is true when an
                // account with this email already exists.
                if (2000 == code) {
                    boolean isExist = object.getBoolean("data");
                    if (!isExist) {
                        getVerCode();
                    } else {
                        //已存在该账号
                        showDialog();
                    }
                } else {
                    // Any other code is turned into a user message by StringUtils.getResString and
                    // shown as a toast.
                    String tip = StringUtils.getResString(HDInputEmailActivity.this, code);
                    TToast.shortToast(HDInputEmailActivity.this, tip);
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                mLoadDialog.dismiss();
                // An empty errorCode falls back to "-500", so the message lookup always receives a
                // key.
                String tip = StringUtils.getResString(HDInputEmailActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
                TToast.shortToast(HDInputEmailActivity.this, tip);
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
            if (Config.ACTION_BROADCAST_BIND_EMAIL.equals(action)) {
                finish();
            }
        }
    };

    private void getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        String email = etEmail.getText().toString();
        // Sends the email with the BIND_PHONE captcha type and true as the third argument, where
        // the phone screen passes false.
        LMS.getInstance().sendCaptcha(email, CaptchaCodeType.BIND_PHONE.value(), true, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                mLoadDialog.dismiss();
                int code = com.alibaba.fastjson.JSON.parseObject(data).getIntValue("code");
                if (2000 == code) {
                    Intent intent = new Intent(HDInputEmailActivity.this, HDEmailCodeAd800Activity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("TYPE", intentType);
                    // Forwards the "code" extra from the launching intent unchanged to the next
                    // screen.
                    intent.putExtra("code", getIntent().getStringExtra("code"));
                    startActivity(intent);
                } else {
                    String tip = StringUtils.getResString(HDInputEmailActivity.this, code);
                    TToast.shortToast(HDInputEmailActivity.this, tip);
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                mLoadDialog.dismiss();
                String tip = StringUtils.getResString(HDInputEmailActivity.this, TextUtils.isEmpty(errorCode) ? "-500" : errorCode);
                TToast.shortToast( HDInputEmailActivity.this, tip);
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * The dialog is built on first use and reused afterwards. Cancel broadcasts
     * ACTION_BROADCAST_BIND_EMAIL, so other listening screens and this one's receiver finish.
     * Switch email clears the field, and the watcher then disables next and shows the error.
     */
    private void showDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_email));
            classicDialog.setMessage(getString(R.string.lms_email_registered));
            classicDialog.setLeftListener(R.string.lms_app_cancel, view -> {
                classicDialog.dismiss();
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_BIND_EMAIL));
                finish();
            });
            classicDialog.setRightListener(R.string.lms_switch_email, view -> {
                classicDialog.dismiss();
                etEmail.setText("");
            });
        }
        classicDialog.show();
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

}
