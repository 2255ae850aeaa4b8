/*
 * Drives a screen that, depending on an int intent extra, deletes the logged-in account, revokes
 * privacy authorization, or unbinds, each confirmed with an emailed captcha. The user requests a
 * code, which locks the "get code" view behind a 60-second countdown run by a Handler, types it
 * in, and confirms through a dialog before delUser submits it. On a success code the screen
 * broadcasts locally, registers a logout callback that closes it, and logs out. Focus and keyboard
 * listeners share two flags so the input area shifts up only while the code field is focused and
 * the keyboard is showing.
 */
package com.dorritro.lms.sdk.activity.hd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ILogoutCallback;
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

public class HDDelUserActivity extends LmsBaseActivity implements TextWatcher {

    /**
     * Intent extra key read in initView: 0 selects account deletion, 1 selects authorization
     * revocation, and any other value selects unbinding.
     */
    public static String INTENTTYPE = "intentType";
    private TextView mTvName;
    private TextView mTvGetCode;
    private EditText mEtCode;
    private Button mBtnConfirm;

    private VciClassicDialog mDialog;
    private String account;

    /**
     * Runs the countdown ticks; onDestroy sets it to null, and the captcha response checks for
     * that before starting a countdown.
     */
    private Handler mCountdownHandler = new Handler();
    /**
     * Seconds left in the countdown; the runnable resets it to 60 once it reaches zero, so each
     * new countdown starts from 60.
     */
    private int mCountDown = 60;
    /**
     * Set by the code field's focus listener and read by the keyboard listener, so the field is
     * scrolled up whichever event comes last.
     */
    private boolean mCodeEditFocus;
    private boolean mKeyboardIsShowing;
    // Ticks once per second while the "get code" button is locked after sending a captcha
    Runnable mCountdownRunnable = new Runnable() {
        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            --mCountDown;
            // Worked example: the first run after a send takes 60 to 59 and shows "59s"; each
            // later run comes a second after the last, and the run that brings the value to 0 goes
            // to the else branch instead.
            if (mCountDown > 0) {
                mTvGetCode.setEnabled(false);
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                mTvGetCode.setText(String.format("%1$ds", mCountDown));
                ConfigurationUtilsKt.updateGetCodeConfiguration(HDDelUserActivity.this, mTvGetCode, true);
            } else {
                mCountDown = 60;
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.lms_sign_get_code);
                // Clears any tick still queued so the countdown cannot continue after it has been
                // reset.
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
                ConfigurationUtilsKt.updateGetCodeConfiguration(HDDelUserActivity.this, mTvGetCode, false);
            }
        }
    };
    private LinearLayout llRoot;
    private NestedScrollView sv;
    private TextView tvHint;
    private LinearLayout ll_edit_area;
    private int intentType;

    @Override
    public void initView() {
        super.initView();
        // A missing extra defaults to 0, which selects account deletion.
        intentType = getIntent().getIntExtra(INTENTTYPE, 0);
        mDialog = new VciClassicDialog(mContext);
        llRoot = findViewById(R.id.ll_root);
        sv = findViewById(R.id.sv);
        mTvName = findViewById(R.id.tv_name);
        mTvGetCode = findViewById(R.id.tv_getcode);
        mEtCode = findViewById(R.id.et_code);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        tvHint = findViewById(R.id.tv_hint);
        ll_edit_area = findViewById(R.id.ll_edit_area);
        // Must be assigned before the branch below, because the revoke mode sends a captcha to
        // this account at once.
        account = LMS.getInstance().getLoginName();
        if (intentType == 0) {
            setTitleTextAndColor(R.string.person_delete_user);
            SpannableStringBuilder spannable = getSpannableStringBuilder(getString(R.string.delete_tips_account_ios, account), account, R.color.lms_color_0164E6);
            mTvName.setText(spannable);
            mBtnConfirm.setText(getString(R.string.person_delete_user));
        } else if (intentType == 1){
            // The revoke mode requests a code as soon as the screen opens, without waiting for a
            // tap on the "get code" view.
            getVerCode();
            setTitleTextAndColor(R.string.revoke_privacy_authorization);
            SpannableStringBuilder spannable = getSpannableStringBuilder(getString(R.string.delete_tips_account_ios, account), account, R.color.lms_color_0164E6);
            mTvName.setText(spannable);
            mBtnConfirm.setText(R.string.revoke_confirm);
        } else {
            setTitleTextAndColor(R.string.app_unbound);
            mTvName.setText(getString(R.string.nastf_unbound_tips));
            mBtnConfirm.setText(getString(R.string.app_unbound));
        }
        updateColor();
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_del_user_for_hd;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        mTvGetCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mEtCode.addTextChangedListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        // Touching the background hides the soft keyboard and then hands the event to the
        // activity's own touch handling.
        llRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
        sv.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
        mEtCode.setOnFocusChangeListener((v, hasFocus) -> {
            mCodeEditFocus = hasFocus;
            // Gaining focus scrolls the input area up by 100 only if the keyboard is already up;
            // otherwise keyBoardShow does it when the keyboard appears.
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    ll_edit_area.scrollTo(0, 100);
                }
            } else {
                ll_edit_area.scrollTo(0, 0);
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                mKeyboardIsShowing = false;
                ll_edit_area.scrollTo(0, 0);
            }

            @Override
            public void keyBoardShow(int height) {
                // A height of zero or less is ignored, so the showing flag and scroll change only
                // for a real keyboard.
                if (height > 0) {
                    if (mCodeEditFocus) {
                        ll_edit_area.scrollTo(0, 100);
                    }
                    mKeyboardIsShowing = true;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_getcode) {
            getVerCode();
        } else if (id == R.id.btn_confirm) {
            // Type 0 goes through the delete dialog; every other type uses the revoke dialog, and
            // both confirm through delUser.
            if (intentType == 0){
                showDelDialog();
            } else{
                showRevokeDialog();
            }
        } else if (id == R.id.iv_back || id == R.id.tv_title) {
            finish();
        }
    }

    /**
     * Sends a captcha of the delete-user type to the login account; without a network connection
     * it only shows a toast and sends nothing.
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(HDDelUserActivity.this)) {
            TToast.shortToast(HDDelUserActivity.this, R.string.lms_setting_http_error);
            return;
        }
        lmsLoadDialog.show();
        LMS.getInstance().sendCaptcha(account, CaptchaCodeType.DELETE_USER.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String body) {
                lmsDialogDismiss();
                int code = JSON.parseObject(body).getIntValue("code");
                // Only code 2000 starts the countdown; any other code re-enables the "get code"
                // view and shows the message that StringUtils maps for that code.
                if (2000 == code) {
                    // The handler is null once the activity is destroyed, so a late response
                    // returns here and does not touch the countdown.
                    if (mCountdownHandler == null) {
                        return;
                    }
                    showSendDialog();
                    // Removing before posting keeps a single chain of ticks even if a countdown
                    // was already running.
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    mTvGetCode.setEnabled(false);
                } else {
                    mTvGetCode.setEnabled(true);
                    String resString = StringUtils.getResString(HDDelUserActivity.this, code);
                    TToast.shortToast(HDDelUserActivity.this, resString);
                }

            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                lmsDialogDismiss();
                // An empty error code is shown through the "-500" resource string.
                TToast.shortToast(HDDelUserActivity.this, StringUtils.getResString(HDDelUserActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }
        });
    }

    /**
     * Submits the entered captcha and reacts to the result code; it runs after the user confirms
     * in one of the dialogs.
     */
    private void delUser() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        // The load dialog cannot be cancelled while the request is pending; it is dismissed on an
        // empty captcha and after every response.
        lmsLoadDialog.setCancelable(false);
        lmsLoadDialog.show();
        String captcha = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            lmsDialogDismiss();
            TToast.shortToast(mContext, R.string.tip_enter_code);
            return;
        }
        // The second argument is 1 when the account string is numeric and 0 otherwise.
        LMS.getInstance().delUser(captcha, StringUtils.isNumeric(account) ? 1 : 0, bean -> {
                    if (bean.code == 2000) {
                        TToast.shortToast(mContext, R.string.person_delete_user_success);
                        Intent intent = new Intent(Config.ACTION_BROADCAST_DELUSER);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        // The callback is registered before accountLogout is called, so it is
                        // already in place when the logout runs and can finish this screen.
                        LMS.getInstance().setLogoutCallback(new ILogoutCallback() {
                            @Override
                            public void callback() {
                                HDDelUserActivity.this.finish();
                            }
                        });
                        LMS.getInstance().accountLogout();
                    } else if (bean.code == 60113) {
                        showBindDialog();
                    } else {
                        TToast.shortToast(mContext, StringUtils.getResString(mContext, bean.code));
                    }
                    lmsDialogDismiss();
                }
        );
    }

    private void showDelDialog() {
        // Each dialog method builds a fresh dialog into mDialog, and its button lambdas dismiss
        // through that field, which then holds the dialog just shown.
        mDialog = new VciClassicDialog(this);
        mDialog.setMessage(LMS.getInstance().getLoginName() + "\n" + getString(R.string.person_delete_user_tip), Gravity.CENTER);
        mDialog.setLeftListener(R.string.app_cancel, null);
        // Confirming dismisses the dialog before delUser shows its own load dialog.
        mDialog.setRightListener(R.string.app_confirm, v -> {
            mDialog.dismiss();
            delUser();
        });
        mDialog.show();
    }

    /**
     * Asks for confirmation only when the cached user info reports a positive point balance; a
     * null user info or a balance of zero goes straight to delUser.
     */
    private void showPointBalanceDialog() {
        PersonInfoBean localUserInfo = LMS.getInstance().getLocalUserInfo();
        if (localUserInfo != null && localUserInfo.getPointBalance() > 0){
            // The balance is padded with spaces both in the formatted message and in the span
            // text, so the highlighted text matches the inserted text exactly.
            SpannableStringBuilder deletePointAccount = getSpannableStringBuilder(getString(R.string.revoke_authorization_tips6, " "+ localUserInfo.getPointBalance() + " "), " "+ localUserInfo.getPointBalance() + " " , R.color.lms_color_0164E6);
            mDialog = new VciClassicDialog(this);
            mDialog.setMessage(deletePointAccount);
            mDialog.setRightBtnTextColor(R.color.lms_white);
            mDialog.setLeftBtnTextColor(ColorUtil.paraTextColor);
            // In these balance dialogs the left button continues with the action and the right
            // button only cancels.
            mDialog.setLeftListener(R.string.continue_to_cancel, v -> {
                mDialog.dismiss();
                delUser();
            });
            mDialog.setRightListener(R.string.lms_app_cancel, v -> {
                mDialog.dismiss();
            });
            mDialog.show();
        } else {
            delUser();
        }
    }
    /**
     * First step of a two-step check: a positive point-card balance asks for confirmation, then
     * showPointBalanceDialog checks the point balance before delUser runs.
     */
    private void showPointCardBalanceDialog() {
        PersonInfoBean localUserInfo = LMS.getInstance().getLocalUserInfo();
        if (localUserInfo != null && localUserInfo.getPointCardBalance() > 0){
            SpannableStringBuilder deletePointAccount = getSpannableStringBuilder(getString(R.string.point_card_clear_tips, " "+ localUserInfo.getPointCardBalance() + " "), " "+ localUserInfo.getPointCardBalance() + " " , R.color.lms_color_0164E6);
            mDialog = new VciClassicDialog(this);
            mDialog.setMessage(deletePointAccount);
            mDialog.setRightBtnTextColor(R.color.lms_white);
            mDialog.setLeftBtnTextColor(ColorUtil.paraTextColor);
            mDialog.setLeftListener(R.string.continue_to_cancel, v -> {
                mDialog.dismiss();
                showPointBalanceDialog();
            });
            mDialog.setRightListener(R.string.lms_app_cancel, v -> {
                mDialog.dismiss();
            });
            mDialog.show();
        } else {
            showPointBalanceDialog();
        }
    }

    private void showBindDialog() {
        mDialog = new VciClassicDialog(this);
        mDialog.setTitle(getString(R.string.account_deregistration_failure));
        mDialog.setMessage(getString(R.string.device_bound_tips), Gravity.CENTER);
        mDialog.setRightListener(R.string.app_confirm, null);
        mDialog.show();
    }

    private void showRevokeDialog() {
        mDialog = new VciClassicDialog(this);
        mDialog.setTitle(getString(R.string.important_tip));
        // App type 1 gets a different wording of the same revoke warning.
        if (LMS.getInstance().getAppType() == 1){
            mDialog.setMessage(getString(R.string.revoke_authorization_tips5_neutral));
        }else{
            mDialog.setMessage(getString(R.string.revoke_authorization_tips5));
        }
        mDialog.setLeftListener(R.string.lms_app_cancel, null);
        mDialog.setRightListener(R.string.lms_app_confirm, v -> {
            mDialog.dismiss();
            delUser();
        });
        mDialog.show();
    }

    private void showSendDialog() {
        mDialog = new VciClassicDialog(this);
        mDialog.setTitle(getString(R.string.send_success));
        mDialog.setMessage(getString(R.string.send_email_tip));
        mDialog.setRightListener(R.string.app_confirm, v -> {
            mDialog.dismiss();
        });
        mDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        String checkNumber = mEtCode.getText().toString().trim();
        if (!TextUtils.isEmpty(checkNumber) && checkNumber.contains(" ")) {
            checkNumber = checkNumber.replaceAll(" ", "");
            mEtCode.setText(checkNumber);
            // Moves the cursor to the end, since replacing the text would otherwise reset its
            // position.
            mEtCode.setSelection(checkNumber.length());
        }
    }

    /**
     * The confirm button is enabled only while the field holds something other than whitespace.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String checkNumber = s.toString().trim();
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(checkNumber));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued tick before clearing the fields, so no tick is left to run with the
        // handler and runnable set to null.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        mCountdownHandler = null;
        mCountdownRunnable = null;
    }

    /**
     * Applies theme styling; the isAd800AndAd500 branch uses fixed backgrounds, while other cases
     * take backgrounds from ConfigurationUtilsKt.
     */
    public void updateColor(){
        if (LMS.getInstance().isAd800AndAd500()){
            llRoot.setBackgroundResource(R.color.lms_color_E7ECF6);
            sv.setBackgroundResource(R.drawable.bg_feedback);
        } else {
            ConfigurationUtilsKt.updateAppBg(llRoot, 1);
            ConfigurationUtilsKt.updateAppBg(sv, 2);
        }
        ConfigurationUtilsKt.updateTextColor(tvHint, mTvName);
        ConfigurationUtilsKt.updatebtnConfirmBg(mBtnConfirm);
        ConfigurationUtilsKt.updateEditTextBg(false, mEtCode);
        // Starts the "get code" view in its idle style; the countdown switches between the active
        // and idle styles.
        ConfigurationUtilsKt.updateGetCodeConfiguration(this, mTvGetCode, false);
    }
}
