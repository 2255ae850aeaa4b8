/*
 * Collects a mobile number for binding, rebinding or email-linked binding, chosen by the TYPE
 * extra read in initData, and moves on to the captcha screen. initView finds the views, themes
 * them and registers a local broadcast receiver; initData then adjusts the texts per type, so it
 * needs those views already set. Typing passes through a TextWatcher that keeps the number spaced
 * as three, four and four characters and enables the next button only at 13 characters. The button
 * runs validateAccount, whose reply either opens a shared confirmation dialog or calls getVerCode,
 * which on a 2000 reply starts CaptchaCodeActivity with the number and the forwarded extras. Any
 * of five local broadcasts finishes the activity.
 */
package com.dorritro.lms.sdk.activity.chinese;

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
import android.widget.CheckBox;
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
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

public class InputPhoneActivity extends LmsBaseActivity {
    private EditText etPhone;
    private Button btnNext;
    private LmsLoadDialog mLoadDialog;
    /**
     * Screen mode from the TYPE extra, 1 when absent; read by initData, validateAccount and,
     * through the captcha callback, gotoCaptchaCodeActivity.
     */
    private int type;
    private ConstraintLayout llPolicy;
    private LinearLayout llPhone;
    private ConstraintLayout mRlRoot;
    private TextView tvWelcome;
    private TextView tvSecure;
    private TextView tvRegis;
    private TextView tvCountry;
    private CheckBox cbPolicy;
    private View line;
    private ImageView ivLogo;
    /**
     * Built lazily by whichever of the three show methods runs first and reused afterwards, so
     * later calls show the dialog with the texts and buttons it was first given.
     */
    private VciClassicDialog classicDialog;
    private LinearLayout llImage;
    /**
     * Finishes the screen when any of the five actions added in registerBroadcastReceiver arrives;
     * registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Config.ACTION_BROADCAST_LOGIN) || Config.ACTION_BROADCAST_REGISTER_SUCCESS.equals(action) || Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS.equals(action) || Config.ACTION_BROADCAST_BIND_EMAIL.equals(action) || Config.ACTION_BROADCAST_EMAIL_BIND_PHONE.equals(action)) {
                finish();
            }
        }
    };

    @Override
    public int setLayoutResID() {
        // The event is recorded each time this method is called, before the layout id is returned.
        UMEventUtils.INSTANCE.onEvent(this, "Event_Clicklogin");
        return R.layout.activity_input_phone;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void initData() {
        super.initData();
        // With no extra the value is 1, which matches no case below, so the layout keeps its
        // default texts and visibility.
        type = getIntent().getIntExtra("TYPE", 1);
        //8绑定手机号 9换绑手机号 11邮箱绑定手机号
        switch (type) {
            case 8:
                llPolicy.setVisibility(View.GONE);
                llImage.setVisibility(View.GONE);
                tvSecure.setVisibility(View.VISIBLE);
                tvWelcome.setText(R.string.lms_bind_mobile);
                tvSecure.setText(getString(R.string.lms_bind_account_tips, getString(R.string.lms_bind_account_wx)));
                tvRegis.setText(getString(R.string.lms_bind_mobile_tip));
                break;

            case 11:
                llPolicy.setVisibility(View.GONE);
                llImage.setVisibility(View.VISIBLE);
                // The host app's name is inserted into the title string.
                tvWelcome.setText(getString(R.string.lms_bind_email_title1, SystemUtil.getAppName(mContext)));
                tvRegis.setText(getString(R.string.lms_bind_account_spec, getString(R.string.lms_phone_number)));
                break;

            case 9:
                tvSecure.setVisibility(View.GONE);
                llPolicy.setVisibility(View.GONE);
                llImage.setVisibility(View.GONE);
                tvWelcome.setText(R.string.lms_modify_mobile_welcome);
                tvRegis.setVisibility(View.GONE);
                tvRegis.setText(R.string.lms_bind_new_mobile_tip);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("");
        mLoadDialog = new LmsLoadDialog(this);
        tvSecure = findViewById(R.id.tv_secure);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvRegis = findViewById(R.id.tv_regis);
        llPhone = findViewById(R.id.ll_phone);
        tvCountry = findViewById(R.id.tv_country);
        line = findViewById(R.id.line);
        llImage = findViewById(R.id.llImage);
        etPhone = findViewById(R.id.et_phone);
        btnNext = findViewById(R.id.btn_next);
        mRlRoot = findViewById(R.id.rl_root);
        cbPolicy = findViewById(R.id.cb_policy);
        llPolicy = findViewById(R.id.ll_policy);
        ivLogo = findViewById(R.id.iv_logo);
        // updateColor reads the fields assigned above, so it must stay after every findViewById
        // call.
        updateColor();

        TextView tvPolicy = findViewById(R.id.tv_policy);
        updatePolicy(tvPolicy);
        // Registered here and removed in onDestroy, so the receiver lives for the whole activity.
        registerBroadcastReceiver();
    }

    @Override
    public void setListener() {
        super.setListener();
        // A tap starts validateAccount; the watcher below decides when the button is enabled.
        btnNext.setOnClickListener(v -> validateAccount());

        // One buffer for the formatted text, shared across watcher calls and cleared at the start
        // of each.
        StringBuffer phoneNumSpace = new StringBuffer();
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence phone, int start, int before, int count) {
                // Reformat as "xxx xxxx xxxx"
                phoneNumSpace.setLength(0);
                // Characters at positions 3 and 8 are kept even when they are spaces, so
                // separators already in place survive; spaces anywhere else are dropped.
                for (int i = 0; i < phone.length(); i++) {
                    if (i == 3 || i == 8) {
                    } else if (phone.charAt(i) == ' ') {
                        continue;
                    }
                    phoneNumSpace.append(phone.charAt(i));

                    // When the buffer reaches 4 or 9 characters and the newest one is not a space,
                    // a space goes in before it: typing 1381 becomes 138 1.
                    if (phoneNumSpace.length() == 4 || phoneNumSpace.length() == 9) {
                        if (phoneNumSpace.charAt(phoneNumSpace.length() - 1) != ' ') {
                            phoneNumSpace.insert(phoneNumSpace.length() - 1, ' ');
                        }
                    }
                }
                // Only a changed string is written back; setText fires this watcher again, and the
                // formatted text then comes out equal to itself, which stops the recursion.
                if (!phoneNumSpace.toString().equals(phone.toString())) {
                    // The cursor goes one past the edit, shifted when a separator sits at the edit
                    // point. Typing 1 after 138 gives start 3, before 0 and a space at index 3, so
                    // the cursor lands at 5, after 138 1. Deleting the space in 138 1234 gives
                    // before 1; the space is put back and the cursor moves to 3, in front of it.
                    int index = start + 1;
                    if (phoneNumSpace.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        // A deleted character with no separator at the edit point leaves the
                        // cursor at start.
                        if (before == 1) {
                            index--;
                        }
                    }

                    etPhone.setText(phoneNumSpace.toString());
                    etPhone.setSelection(index);
                    // Inserting 11 characters at once puts the cursor at the end of the formatted
                    // text instead.
                    if (count == 11) {
                        etPhone.setSelection(phoneNumSpace.length());
                    }
                }
                // Thirteen characters is the full xxx xxxx xxxx form; any shorter or longer text
                // disables the button.
                if (!StringUtils.isEmpty(phoneNumSpace) && phoneNumSpace.length() == 13) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each touch on the root is first passed to inputClose with the touched view, then handled
        // by the activity's own onTouchEvent, whose result is returned.
        mRlRoot.setOnTouchListener((view, motionEvent) -> {
            inputClose(view);
            return onTouchEvent(motionEvent);
        });
    }

    /**
     * The parameter is the captcha kind sent to the server; the callback hands the activity's type
     * field, not this parameter, to gotoCaptchaCodeActivity. When offline it returns with a toast
     * before the loader is shown.
     */
    private void getVerCode(int type) {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        // Separators added by the watcher are stripped before the number is sent.
        String phone = etPhone.getText().toString().replace(" ", "");
        LMS.getInstance().sendCaptcha(phone, type, false, new IResponseCallback() {

            @Override
            public void onResponse(String result) {
                mLoadDialog.dismiss();
                JSONObject json = JSON.parseObject(result);
                int code = json.getIntValue("code");
                // Code 2000 moves to the captcha screen; any other code is turned into a message
                // by StringUtils.getResString and shown as a toast.
                if (2000 == code) {
                    gotoCaptchaCodeActivity(InputPhoneActivity.this.type);
                } else {
                    String msg = StringUtils.getResString(InputPhoneActivity.this, code);
                    TToast.shortToast(InputPhoneActivity.this, msg);
                }
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                // The loader is dismissed before the message is looked up, so the toast is not
                // shown under it.
                mLoadDialog.dismiss();
                // An empty error code falls back to the "-500" key so a text can still be
                // looked up.
                String code = TextUtils.isEmpty(errorCode) ? "-500" : errorCode;
                String msg = StringUtils.getResString(InputPhoneActivity.this, code);
                TToast.shortToast(InputPhoneActivity.this, msg);
            }
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Builds the intent with the number stripped of spaces and the TYPE, then forwards the extras
     * this activity received that the next step needs: wx_code for 8, code for 11, old_phone and
     * old_code for 9; other types forward nothing more.
     */
    private void gotoCaptchaCodeActivity(int type) {
        Intent intent = new Intent(InputPhoneActivity.this, CaptchaCodeActivity.class);
        String phone = etPhone.getText().toString().replace(" ", "");
        intent.putExtra("phone", phone);
        intent.putExtra("TYPE", type);
        if (type == 8) {
            intent.putExtra("wx_code", getIntent().getStringExtra("wx_code"));
        }else if(type == 11){
            intent.putExtra("code", getIntent().getStringExtra("code"));
        }else if(type == 9){
            intent.putExtra("old_phone", getIntent().getStringExtra("old_phone"));
            intent.putExtra("old_code", getIntent().getStringExtra("old_code"));
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in initView before the base class tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Listens on LocalBroadcastManager only, so these actions reach it only when sent through the
     * local manager, as the dialogs below do.
     */
    private void registerBroadcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        mIntentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        mIntentFilter.addAction(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS);
        mIntentFilter.addAction(Config.ACTION_BROADCAST_BIND_EMAIL);
        mIntentFilter.addAction(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * Asks the server about the number before any captcha is requested; the loader is shown only
     * after the connectivity check passes.
     */
    private void validateAccount() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        String phone = etPhone.getText().toString().replace(" ", "");
        mLoadDialog.show();
        LMS.getInstance().validateAccount(phone, 1, new IResponseCallback() {

            @Override
            public void onResponse(String result) {
                mLoadDialog.dismiss();
                JSONObject json = JSON.parseObject(result);
                int code = json.getIntValue("code");
                // For a 2000 reply the boolean data field picks the path per type: false requests
                // a captcha of the matching CaptchaCodeType, true opens that type's dialog. Types
                // other than 8, 9 and 11 match no case, so nothing further happens once the loader
                // closes.
                if (2000 == code) {
                    switch (type) {
                        case 8:
                            boolean isExist = json.getBoolean("data");
                            if (!isExist) {
                                getVerCode(CaptchaCodeType.BIND_PHONE.value());
                            } else {
                                showWeixinDialog();
                            }
                            break;
                        case 11:
                            boolean exist = json.getBoolean("data");
                            if (!exist) {
                                getVerCode(CaptchaCodeType.EMAIL_BIND_PHONE.value());
                            } else {
                                showPhoneDialog();
                            }
                            break;
                        case 9:
                            boolean hasExist = json.getBoolean("data");
                            if (!hasExist) {
                                getVerCode(CaptchaCodeType.CHANGE_PHONE.value());
                            } else {
                                showChangeialog();
                            }
                            break;

                    }
                } else {
                    String msg = StringUtils.getResString(InputPhoneActivity.this, code);
                    TToast.shortToast(InputPhoneActivity.this, msg);
                }
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                mLoadDialog.dismiss();
                String code = TextUtils.isEmpty(errorCode) ? "-500" : errorCode;
                String msg = StringUtils.getResString(InputPhoneActivity.this, code);
                TToast.shortToast(InputPhoneActivity.this, msg);
            }
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * The left button ends the flow by finishing; the right button clears the field so another
     * number can be typed, which also disables the next button through the watcher.
     */
    private void showWeixinDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_mobile_has_regist));
            classicDialog.setMessage(getString(R.string.lms_bind_mobile_has_regist_tips));
            classicDialog.setLeftListener(R.string.lms_app_cancel, v -> {
                classicDialog.dismiss();
                finish();
            });
            classicDialog.setRightListener(R.string.lms_bind_mobile_has_regist_btn, v -> {
                classicDialog.dismiss();
                etPhone.setText("");
            });
        }
        classicDialog.show();
    }
    /**
     * Unlike showWeixinDialog, cancelling here also sends ACTION_BROADCAST_EMAIL_BIND_PHONE
     * locally, which reaches this activity's own receiver and any other local receiver for that
     * action before finish runs.
     */
    private void showPhoneDialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_mobile));
            classicDialog.setMessage(getString(R.string.lms_mobile_registered));
            classicDialog.setLeftListener(R.string.lms_app_cancel, v -> {
                classicDialog.dismiss();
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_EMAIL_BIND_PHONE));
                finish();
            });
            classicDialog.setRightListener(R.string.lms_bind_mobile_has_regist_btn, v -> {
                classicDialog.dismiss();
                etPhone.setText("");
            });
        }
        classicDialog.show();
    }
    /**
     * Same pattern, sending ACTION_BROADCAST_CHANGE_PHONE_SUCCESS on cancel; this dialog is given
     * a message but no title.
     */
    private void showChangeialog() {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setMessage(getString(R.string.lms_modify_has_regist));
            classicDialog.setLeftListener(R.string.lms_app_cancel, v -> {
                classicDialog.dismiss();
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS));
                finish();
            });
            classicDialog.setRightListener(R.string.lms_bind_mobile_has_regist_btn, v -> {
                classicDialog.dismiss();
                etPhone.setText("");
            });
        }
        classicDialog.show();
    }
    /**
     * Applies the configured theme: ConfigurationUtilsKt helpers style the root, texts, input,
     * container and button, and ColorUtil supplies resource ids for the divider, checkbox, secure
     * text background and logo. Called from initView once the views are found.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvWelcome, tvCountry);
        ConfigurationUtilsKt.updateHintTextColor(tvRegis, tvSecure);
        ConfigurationUtilsKt.updateEditTextBg(false, etPhone);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnNext);
        ConfigurationUtilsKt.updateLinearBg(llPhone);
        line.setBackgroundResource(ColorUtil.paraTextColor);
        cbPolicy.setButtonDrawable(ColorUtil.checkBoxDrawable);
        tvSecure.setBackgroundResource(ColorUtil.registerSecureBgColor);
        ivLogo.setImageResource(ColorUtil.roundLogoDrawable);
    }

}
