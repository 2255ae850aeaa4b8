/*
 * Email login screen: it checks the typed address as the user enters it, then asks LMS for a
 * quick-login captcha and opens EmailCodeActivity with the email and TYPE 0. Next stays disabled
 * until the text passes StringUtils.isEmail. If the policy box is unticked, AgreePrivacyDialog
 * appears instead, and its agree button sends the request and ticks the box. Links open password
 * login and DoiRegisterActivity (with the current email and TYPE 1). A local login broadcast
 * finishes the screen, and when LMS.mLoginType is 3, ten quick taps on the welcome text open
 * system settings.
 */
package com.dorritro.lms.sdk.activity.doi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog;
import com.dorritro.lms.sdk.weiget.TToast;

import org.greenrobot.eventbus.EventBus;

public class DoiLoginForCodeActivity extends LmsBaseActivity implements View.OnClickListener {

    private TextView tvWelcome;
    private TextView tvWelcomeHint;
    private EditText etEmail;
    private TextView tvPwlogin;
    private TextView tvError;
    private Button btnNext;
    private ConstraintLayout mRlRoot;
    private AgreePrivacyDialog agreePrivacyDialog;
    private CheckBox cbPolicy;
    private ImageView ivDelete;
    private ConstraintLayout clEmail;
    /**
     * A sliding window of the last ten welcome-text tap times in uptime milliseconds, oldest at
     * index 0; it starts as all zeros.
     */
    private long[] mClickHints = new long[10];

    public static void startActivity(Context context){
        Intent intent = new Intent(context, DoiLoginForCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 广播将在主线程(UI线程)中被执行
            String action = intent.getAction();
            // Only the login broadcast is registered, so any delivered intent ends this screen.
            if (action.equals(Config.ACTION_BROADCAST_LOGIN)){
                TLog.e("bcf","接收到登录成功广播");
                finish();
            }
        }
    };

    @Override
    public int setLayoutResID() {
        //记录用户进入登录页面的行为
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        // Besides returning the layout, this records the login-page entry event each time it is
        // called.
        return R.layout.doi_activity_login_code;
    }

    public void gotoRegisterActivity(){
        Intent intent = new Intent(this, DoiRegisterActivity.class);
        // The register screen gets whatever is currently typed, even if it is not a valid email
        // yet.
        intent.putExtra("email", etEmail.getText().toString());
        intent.putExtra("TYPE", 1);
        startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        TLog.e("bcf","initView");
        setRightText(R.string.lms_app_sign_up,view -> {
            gotoRegisterActivity();
        });
        tvWelcome = findViewById(R.id.tv_welcome);
        tvWelcomeHint = findViewById(R.id.tv_welcome_hint);
        etEmail = findViewById(R.id.et_email);
        tvPwlogin = findViewById(R.id.tv_pwlogin);
        tvError = findViewById(R.id.tv_error);
        btnNext = findViewById(R.id.btn_next);
        mRlRoot = findViewById(R.id.rl_root);
        cbPolicy = findViewById(R.id.cb_policy);
        ivDelete = findViewById(R.id.iv_delete);
        clEmail = findViewById(R.id.cl_email);
        // The welcome line is formatted with the app name from SystemUtil.
        tvWelcome.setText(getString(R.string.welcome_use_app, SystemUtil.getAppName(mContext)));
        updateLoginColor();
        updatePolicy((TextView) findViewById(R.id.tv_policy));
        findViewById(R.id.tv_policy).setFocusable(false);
        // The receiver registered here is released in onDestroy.
        registerBroadcastReceiver();
    }

    @Override
    public void setListener() {
        super.setListener();
        tvPwlogin.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String account = etEmail.getText().toString();
                if (!TextUtils.isEmpty(account)&&account.contains(" ")) {
                    account = account.replaceAll(" ", "");
                    etEmail.setText(account);
                    etEmail.setSelection(account.length());
                }
                // Next is enabled only for a non-empty valid email; the error line is hidden for
                // empty text and shown for non-empty invalid text.
                if (!StringUtils.isEmpty(account) && StringUtils.isEmail(account)) {
                    btnNext.setEnabled(true);
                    tvError.setVisibility(View.GONE);
                } else {
                    btnNext.setEnabled(false);
                    tvError.setVisibility(StringUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRlRoot.setOnTouchListener((v, ev) -> {
            // Touches on the root call inputClose and are then passed on to the activity's own
            // touch handling.
            inputClose(v);
            return onTouchEvent(ev);
        });

        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LMS.mLoginType == 3){
                    //快速点击十次跳转到手机设置页面
                    System.arraycopy(mClickHints, 1, mClickHints, 0, mClickHints.length - 1);
                    //实例化数组中的最后一个元素，该元素即为开机到当前时刻的毫秒数
                    mClickHints[mClickHints.length - 1] = SystemClock.uptimeMillis();
                    // Settings open only when ten taps fall within 2000 ms; until ten taps are
                    // recorded the first slot is still 0, so the difference is the whole uptime.
                    if (SystemClock.uptimeMillis() - mClickHints[0] <= 2000) {
                        //打开系统设置页面
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
            }
        });
        etEmail.setOnFocusChangeListener((view, hasFocus) -> {
            // The clear icon is shown only while the email field has focus.
            ivDelete.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered to match registerBroadcastReceiver in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void registerBroadcastReceiver(){
        TLog.e("bcf","登录广播注册");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_pwlogin){
            Intent intent = new Intent(this, DoiLoginForPwActivity.class);
            startActivity(intent);
        }else if (v.getId()==R.id.btn_next){
            // With the policy box ticked the code is requested at once; otherwise the agreement
            // dialog is shown first.
            if (cbPolicy.isChecked()){
                getVerCode();
            }else {
                showAgreeDialog();
            }
        }else if (v.getId() == R.id.iv_delete){
            // Clearing the text runs the watcher, which disables Next and hides the error line.
            etEmail.setText("");
        }
    }

    private void getVerCode() {
        // When offline only a toast is shown, and the loading dialog never opens.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        // The loading dialog is dismissed in onResponse and in onFail(String, String).
        lmsLoadDialog.show();
        LMS.getInstance().sendCaptcha(etEmail.getText().toString(), CaptchaCodeType.QUICK_LOGIN.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                lmsDialogDismiss();
                // The reply is read as JSON; code 2000 moves on to code entry, and any other code
                // is shown as its mapped message text.
                JSONObject json = JSON.parseObject(result);
                int code = json.getIntValue("code");
                if (2000 == code) {
                    gotoEmailCodeActivity();
                } else {
                    String resString = StringUtils.getResString(DoiLoginForCodeActivity.this,code);
                    TToast.shortToast(DoiLoginForCodeActivity.this, resString);
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String errorMessage, String error_code) {
                IResponseCallback.super.onFail(errorMessage, error_code);
                lmsDialogDismiss();
                // An empty error code is looked up as "-500" so a toast still shows.
                TToast.shortToast(DoiLoginForCodeActivity.this, StringUtils.getResString(DoiLoginForCodeActivity.this,TextUtils.isEmpty(error_code)?"-500":error_code));
            }
        });
    }

    public void updateLoginColor(){
        // This reads views found in initView, so it must run after the findViewById calls there.
        ConfigurationUtilsKt.updateAppBg(mRlRoot,0);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvWelcomeHint);
        ConfigurationUtilsKt.updateTextSecondaryColor(tvPwlogin);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnNext);
        ConfigurationUtilsKt.updateEditTextBg(false,etEmail);
        ConfigurationUtilsKt.updateCheckBoxDrawable(cbPolicy);
        ConfigurationUtilsKt.updateLinearBg(clEmail);
        ivDelete.setImageResource(ColorUtil.clearDrawable);
    }

    private void gotoEmailCodeActivity() {
        Intent intent = new Intent(DoiLoginForCodeActivity.this, EmailCodeActivity.class);
        intent.putExtra("email", etEmail.getText().toString());
        // TYPE 0 is sent here, while the register path sends TYPE 1.
        intent.putExtra("TYPE", 0);
        startActivity(intent);
    }

    private void showAgreeDialog() {
        // The dialog is built once and reused, so its listeners are attached only on first use.
        if (null == agreePrivacyDialog) {
            agreePrivacyDialog = new AgreePrivacyDialog(this);
            agreePrivacyDialog.setAgreeMessage(s -> {
                ClickStatement(s);
            });
            // Agree sends the code request and ticks the box, so a later Next tap goes straight to
            // getVerCode.
            agreePrivacyDialog.setRightListener(getString(R.string.agree_and_continue), view -> {
                getVerCode();
                cbPolicy.setChecked(true);
                agreePrivacyDialog.dismiss();
            });
        }
        agreePrivacyDialog.show();
    }
}
