/*
 * Collects an email address, either to bind it to an account or, when the launch intent carries
 * TYPE 12, to replace the current email. The Next button is enabled only while the trimmed input
 * passes StringUtils.isEmail. Pressing it first asks LMS.validateAccount whether the address is
 * already registered. Only an unregistered address goes on to sendCaptcha and then to a code-entry
 * screen chosen by screen orientation. Both network steps show the shared load dialog and dismiss
 * it in their response and string-failure callbacks, while a local broadcast receiver closes this
 * screen when the bind-email action arrives.
 */
package com.dorritro.lms.sdk.activity.chinese;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorritro.lms.sdk.activity.hd.HDEmailCodeActivity;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.InputFilterUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

public class InputEmailActivity extends LmsBaseActivity implements View.OnClickListener {
    private ImageView ivLogo;
    private ImageView ivEmail;
    private LinearLayout llImage;
    private EditText etEmail;
    private Button btnNext;
    private TextView tvWelcome, tvRegis;
    /**
     * Read once from the TYPE extra in initView, defaulting to 0. The value 10 selects the bind
     * texts, 12 the change-email texts, and any other value falls back to a title that includes
     * the app name.
     */
    private int intentType;
    private String phoneCaptcha;
    /**
     * Built lazily by whichever of showDialog or showChangeFailDialog runs first and reused
     * afterwards, so later shows keep the title, message and buttons of that first build.
     */
    private VciClassicDialog classicDialog;
    private ConstraintLayout mRlRoot;
    /**
     * Set in initView and passed as its value() to sendCaptcha: CHANGE_EMAIL_NEW only for TYPE 12,
     * BIND_PHONE for every other TYPE.
     */
    private CaptchaCodeType captchaCodeType;
    private TextView tvError;
    private LmsLoadDialog mLoadDialog;

    /**
     * Finishes this screen when Config.ACTION_BROADCAST_BIND_EMAIL arrives through
     * LocalBroadcastManager; intents with a null action return early instead of reaching equals.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Config.ACTION_BROADCAST_BIND_EMAIL)) {
                finish();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        // Portrait shows an empty title and other orientations a back-label title; the orientation
        // is the one stored in the LMS singleton, not the activity's current Configuration.
        if (LMS.getInstance().getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            setTitle("");
        } else {
            setTitle(getString(R.string.search_back));
        }
        mLoadDialog = new LmsLoadDialog(this);
        intentType = getIntent().getIntExtra("TYPE", 0);
        phoneCaptcha = getIntent().getStringExtra("code");
        etEmail = findViewById(R.id.et_email);
        btnNext = findViewById(R.id.btn_next);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvRegis = findViewById(R.id.tv_regis);
        ivLogo = findViewById(R.id.iv_logo);
        llImage = findViewById(R.id.llImage);
        ivEmail = findViewById(R.id.iv_email);
        mRlRoot = findViewById(R.id.rl_root);
        tvError = findViewById(R.id.tv_error);

        // setFilters replaces the whole filter array, so any filters declared on the view in the
        // layout no longer apply.
        etEmail.setFilters(InputFilterUtil.getNoSpaceFilter(120));
        // Both calls depend on the views found above, so they must stay after the findViewById
        // lookups.
        updateColor();
        registerBroadcastReceiver();

        if (intentType == 10) {
            captchaCodeType = CaptchaCodeType.BIND_PHONE;
            llImage.setVisibility(View.GONE);
            tvWelcome.setText(R.string.lms_bind_email);
            tvRegis.setText(R.string.lms_bind_email_welcome_tips);
        } else if (intentType == 12) {
            captchaCodeType = CaptchaCodeType.CHANGE_EMAIL_NEW;
            llImage.setVisibility(View.GONE);
            tvWelcome.setText(R.string.lms_input_new_email_title);
            tvRegis.setText(R.string.lms_input_new_email_tips);
            etEmail.setHint(R.string.lms_hint_new_email);
        } else {
            captchaCodeType = CaptchaCodeType.BIND_PHONE;
            tvWelcome.setText(getString(R.string.lms_bind_email_title1, SystemUtil.getAppName(mContext)));
        }
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_bind_email;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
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
                String account = s.toString().trim();
                if (!com.dorritro.lms.sdk.utils.StringUtils.isEmpty(account) && com.dorritro.lms.sdk.utils.StringUtils.isEmail(account)) {
                    btnNext.setEnabled(true);
                    tvError.setVisibility(View.GONE);
                } else {
                    btnNext.setEnabled(false);
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each touch on the root first goes to inputClose with the touched view, then to the
        // activity's onTouchEvent, whose result becomes the listener's return value.
        mRlRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    @SuppressLint("StringFormatInvalid")
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvRegis);
        ConfigurationUtilsKt.updateEditTextBg(true, etEmail);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnNext);
        ivLogo.setImageResource(ColorUtil.roundLogoDrawable);
        ivEmail.setImageResource(ColorUtil.roundEmailDrawable);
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

    /**
     * Offline, this only shows a toast; no request is sent and the load dialog never opens.
     * Otherwise the field text is sent untrimmed, although the watcher validated the trimmed form.
     */
    private void validateAccount() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }

        String email = etEmail.getText().toString();
        mLoadDialog.show();
        LMS.getInstance().validateAccount(email, 0, new IResponseCallback() {
            @Override
            public void onResponse(final String response) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(response);
                int code = jsonObject.getIntValue("code");
                // Only code 2000 reads data as a registered flag. TYPE 12 with data true opens the
                // change-failure dialog, while TYPE 10 or 0 with data true opens the
                // already-registered dialog. Data false for any TYPE requests a captcha, and any
                // other code is turned into a toast through StringUtils.getResString.
                if (2000 == code) {
                    boolean emailExist = jsonObject.getBoolean("data");
                    if (emailExist) {
                        if (intentType == 12) {
                            showChangeFailDialog();
                        } else{
                            showDialog();
                        }
                    } else {
                        getVerCode();
                    }
                } else {
                    String msg = StringUtils.getResString(InputEmailActivity.this, code);
                    TToast.shortToast(InputEmailActivity.this, msg);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                mLoadDialog.dismiss();
                // An empty code falls back to the "-500" key for the toast text.
                TToast.shortToast(InputEmailActivity.this, StringUtils.getResString(InputEmailActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Checks connectivity again and rereads the field before sending a captcha of the type fixed
     * in initView. On code 2000 it opens the code-entry screen, and other codes become a toast.
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        String email = etEmail.getText().toString();
        LMS.getInstance().sendCaptcha(email, captchaCodeType.value(), true, new IResponseCallback() {
            @Override
            public void onResponse(final String response) {
                mLoadDialog.dismiss();
                int code = JSON.parseObject(response).getIntValue("code");
                if (2000 == code) {
                    Intent intent;
                    // Portrait opens EmailCodeActivity and any other orientation opens
                    // HDEmailCodeActivity; both receive the same set of extras.
                    if (LMS.getInstance().getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        intent = new Intent(InputEmailActivity.this, EmailCodeActivity.class);
                    } else {
                        intent = new Intent(InputEmailActivity.this, HDEmailCodeActivity.class);
                    }
                    intent.putExtra("email", email);
                    // The next screen gets TYPE 13 for the change-email flow. The field itself
                    // keeps its value, so a later validateAccount still takes the TYPE 12 branch.
                    int nextType = intentType;
                    if (intentType == 12) {
                        nextType = 13;
                    }
                    intent.putExtra("TYPE", nextType);
                    // The code and old_email extras are copied only when this screen's own intent
                    // has them, so an absent extra stays absent rather than being forwarded as
                    // null.
                    if (getIntent().hasExtra("code")) {
                        intent.putExtra("code", getIntent().getStringExtra("code"));
                    }
                    if (getIntent().hasExtra("old_email")) {
                        intent.putExtra("old_email", getIntent().getStringExtra("old_email"));
                    }
                    startActivity(intent);
                } else {
                    String msg = StringUtils.getResString(InputEmailActivity.this, code);
                    TToast.shortToast(InputEmailActivity.this, msg);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                mLoadDialog.dismiss();
                TToast.shortToast(InputEmailActivity.this, StringUtils.getResString(InputEmailActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * The confirm button clears the field, which through the text watcher disables Next and shows
     * the error label until a valid address is typed again.
     */
    private void showDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_email));
            classicDialog.setMessage(getString(R.string.lms_email_registered_new));
            classicDialog.setRightListener(R.string.app_confirm, v -> {
                classicDialog.dismiss();
                etEmail.setText("");
            });
        }
        classicDialog.show();
    }

    /**
     * Cancel dismisses the dialog and calls finishActivity before finish, leaving the change flow.
     * The switch button clears the field the same way showDialog's confirm does.
     */
    private void showChangeFailDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_unable_to_change));
            classicDialog.setMessage(getString(R.string.http_code_z60578));
            classicDialog.setLeftListener(R.string.lms_app_cancel, v -> {
                classicDialog.dismiss();
                finishActivity();
                finish();
            });
            classicDialog.setRightListener(R.string.lms_switch_email, v -> {
                classicDialog.dismiss();
                etEmail.setText("");
            });
        }
        classicDialog.show();
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent with that manager
     * in the same process reach mReceiver.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initView before the base class runs its own teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
