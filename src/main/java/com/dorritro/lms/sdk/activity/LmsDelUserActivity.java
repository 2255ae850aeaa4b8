/*
 * Runs either account deletion or revocation of privacy authorization for the account passed in
 * the "phone" extra, as chosen by the INTENT_TYPE extra. The account is shown masked in a
 * red-highlighted notice. LMS.sendCaptcha requests a code and starts a 60-second countdown on the
 * get-code view. The confirm button is enabled only for a four-character code, and it opens a
 * chain of VciClassicDialogs; for some login types this chain checks point card and point balances
 * before delUser sends the code to LMS.delUser. On success a local broadcast goes out, logout runs
 * and the activity finishes from the logout callback.
 */
package com.dorritro.lms.sdk.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.DeleteUserManager;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

/**
 * Implements TextWatcher so edits to mEtCode can strip spaces and decide whether the confirm
 * button is enabled.
 */
public class LmsDelUserActivity extends LmsBaseActivity implements TextWatcher {

    private EditText mEtCode;
    private TextView mTvGetCode, mTvName;
    private Button mBtnConfirm;
    private RelativeLayout rlBg;
    private LinearLayout llRoot, llContent;
    private VciClassicDialog mDialog;
    private TextView tvHint;
    private View viewLine;
    // 0代表注销  1代表撤销
    public static final String INTENT_TYPE = "intentType";
    private String account;
    /**
     * Any value other than 1 gives the deletion title in initView, and any value other than 0
     * takes the revoke dialog in onClick; showBindDialog also picks its wording from it.
     */
    private int intentType;
    public LmsLoadDialog mLoadDialog;
    /**
     * Set in initView and cleared in onDestroy, so getInstance returns null outside that window.
     */
    private static LmsDelUserActivity mInstance;
    /**
     * Created with the activity, so the countdown runnable is posted on the thread that built the
     * activity and may touch views.
     */
    private Handler mCountdownHandler = new Handler();
    /**
     * Seconds left on the get-code countdown; it is decremented before display, so the first label
     * shown is "59s", and it is reset to 60 when the countdown ends.
     */
    private int mCountDown=60;


    public static LmsDelUserActivity getInstance() {
        return mInstance;
    }


    @Override
    public void initView() {
        super.initView();
        mInstance = this;
        mDialog = new VciClassicDialog(mContext);
        mLoadDialog = new LmsLoadDialog(this);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvGetCode = (TextView) findViewById(R.id.tv_getcode);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        viewLine = findViewById(R.id.view_line);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        Intent dataIntent = getIntent();
        // Defaults to 0 when the extra is absent, which means the deletion flow.
        intentType = dataIntent.getIntExtra(INTENT_TYPE, 0);
        // May hold a phone number or another account form; setContent and delUser treat numeric
        // and non-numeric values differently.
        account = dataIntent.getStringExtra("phone");
        setContent();
        updateColor();
        // In revoke mode a code is requested as soon as the screen opens; in deletion mode the
        // user must tap get-code.
        if (intentType == 1) {
            getVerCode();
            setTitleTextAndColor(R.string.revoke_privacy_authorization);
            mBtnConfirm.setText(R.string.revoke_confirm);
        } else {
            setTitleTextAndColor(R.string.person_delete_user);
        }
    }

    /**
     * Builds the notice in mTvName; any exception while formatting is logged and the view is left
     * as the layout set it.
     */
    private void setContent(){
        try {
            String account="";
            String text="";
            // For an all-digit account the regex keeps the first three and last four digits of an
            // eleven-digit run, e.g. 13812345678 becomes 138****5678; other accounts are shown
            // unchanged.
            if (StringUtils.isNumeric(this.account)){
                account=this.account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }else {
                account=this.account;
            }
            text=getString(R.string.delete_tips_account_ios,account);
            // Passes the full message, the masked account and a colour resource to
            // getSpannableStringBuilder, so the account part is the text given the colour.
            SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(text,account,R.color.lms_color_F22222);
            mTvName.setText(spannableStringBuilder);
        }catch (Exception e){
            TLog.e("bcf",e.getMessage());
        }
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_del_user;
    }


    @Override
    public void setListener() {
        super.setListener();
        mTvGetCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mEtCode.addTextChangedListener(this);
        // Any touch on the root hides the keyboard first, then the event still goes to the
        // activity's normal touch handling.
        llRoot.setOnTouchListener((v, event) -> {
            inputClose(v);
            return onTouchEvent(event);
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_getcode) {
            getVerCode();
        } else if (id == R.id.btn_confirm) {
            if (intentType == 0){
                showDelDialog();
            }else{
                showRevokeDialog();
            }
        }
    }

    /**
     * Without a network connection only a toast is shown and no request is sent; otherwise the
     * loading dialog is shown and dismissed in both the response and failure callbacks.
     */
    private void getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().sendCaptcha(account, CaptchaCodeType.DELETE_USER.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                JSONObject jObject = JSON.parseObject(response);
                int code = jObject.getIntValue("code");
                // Code 2000 means the captcha was sent; any other code re-enables get-code and
                // shows the string mapped from that code.
                if (2000 == code) {
                    // Removing any queued run before posting keeps a second request from starting
                    // a parallel countdown that would tick twice per second.
                    mCountdownHandler.removeCallbacks(mCountdownRunnable);
                    mCountdownHandler.post(mCountdownRunnable);
                    mTvGetCode.setEnabled(false);
                    dialog(getString(R.string.lms_email_sent) , R.string.lms_send_email_tip);
                } else {
                    mTvGetCode.setEnabled(true);
                    String msg = StringUtils.getResString(LmsDelUserActivity.this, code);
                    TToast.shortToast(LmsDelUserActivity.this, msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                mLoadDialog.dismiss();
                TToast.shortToast(LmsDelUserActivity.this, R.string.lms_setting_http_error);
            }
        });
    }

    /**
     * Each run decrements the counter; while it is above zero the run reschedules itself one
     * second later and shows e.g. "42s", and when it reaches zero it restores the label and
     * re-enables the view, so a full cycle takes about 59 seconds after the first immediate run.
     */
    Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDown--;
            if (mCountDown > 0) {
                mTvGetCode.setEnabled(false);
                mCountdownHandler.postDelayed(mCountdownRunnable, 1000);
                mTvGetCode.setText(String.format("%1$ds", mCountDown));
            } else {
                mCountDown = 60;
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.lms_sign_get_code);
                mCountdownHandler.removeCallbacks(mCountdownRunnable);
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes every space and moves the cursor to the end; setText re-enters this watcher, but
        // the second pass finds no spaces, so it does not loop.
        String text = mEtCode.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && text.contains(" ")) {
            text = text.replaceAll(" ", "");
            mEtCode.setText(text);
            mEtCode.setSelection(text.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String typedCode = s.toString().trim();
        // The button is enabled only when the trimmed code is exactly four characters, e.g. "123"
        // or "12345" leave it disabled.
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(typedCode) && typedCode.length() == 4);
    }

    /**
     * 注销
     */
    private void showDelDialog() {
        // The code is read when the dialog is built, so the value passed to DeleteUserManager is
        // what was typed before confirm was tapped.
        String code = mEtCode.getText().toString().trim();
        mDialog  = new VciClassicDialog(this);
        mDialog.setTitle(getString(R.string.person_delete_user));
        mDialog.setMessage(account + "\n" + getString(R.string.person_delete_user_tip), Gravity.CENTER);
        mDialog.setLeftListener(R.string.lms_app_cancel, null);
        mDialog.setRedRightBtn();
        mDialog.setRightListener(R.string.lms_app_confirm, view -> {
            mDialog.dismiss();
            // Login type 2 hands the code to DeleteUserManager under a non-cancelable loading
            // dialog; every other login type goes through the balance checks instead.
            if (LMS.mLoginType == 2) {
                if (!NetworkUtil.isConnected(mContext)) {
                    TToast.shortToast(mContext, R.string.lms_setting_http_error);
                    return;
                }
                mLoadDialog.show();
                mLoadDialog.setCancelable(false);
                DeleteUserManager.deleteUserCallback(code);
            } else {
                showPointCardBalanceDialog();
            }
        });
        mDialog.show();
    }

    private void showRevokeDialog(){
        mDialog = new VciClassicDialog(this);
        mDialog.setTitle(getString(R.string.important_tip));
        // App type 1 selects the neutral wording of the revoke warning.
        if (LMS.getInstance().getAppType() == 1){
            mDialog.setMessage(getString(R.string.revoke_authorization_tips5_neutral));
        }else{
            mDialog.setMessage(getString(R.string.revoke_authorization_tips5));
        }
        mDialog.setLeftListener(R.string.lms_app_cancel, null);
        mDialog.setRedRightBtn();
        mDialog.setRightListener(R.string.lms_app_confirm, view -> {
            mDialog.dismiss();
            // These three login types check balances before revoking; all others call delUser
            // directly.
            if (LoginTypeToolKt.isTopscan() || LoginTypeToolKt.isCarPal() || LoginTypeToolKt.isGoolooObd()) {
                showPointCardBalanceDialog();
            } else {
                delUser();
            }
        });
        mDialog.show();
    }

    /**
     * Second balance check: a positive point balance shows a warning whose left button continues
     * to delUser and whose red right button only cancels; a zero or missing balance, or another
     * login type, goes straight to delUser.
     */
    private void showPointBalanceDialog(){
        if (LoginTypeToolKt.isTopscan() || LoginTypeToolKt.isCarPal() || LoginTypeToolKt.isGoolooObd()) {
            PersonInfoBean info = LMS.getInstance().getLocalUserInfo();
            if (info != null && info.getPointBalance() > 0){
                // The balance is padded with spaces, e.g. 30 becomes " 30 ", and this padded
                // string is the part given to getSpannableStringBuilder to colour.
                String name = " " +info.getPointBalance() + " ";
                String des = getString(R.string.revoke_authorization_tips6, name);
                SpannableStringBuilder ssb = getSpannableStringBuilder(des, name, R.color.lms_color_F22222);
                mDialog = new VciClassicDialog(this);
                mDialog.setMessage(ssb);
                mDialog.setRightBtnTextColor(R.color.lms_color_F22222);
                mDialog.setLeftBtnTextColor(ColorUtil.paraTextColor);
                mDialog.setLeftListener(R.string.continue_to_cancel, view -> {
                    mDialog.dismiss();
                    delUser();
                });
                mDialog.setRightListener(R.string.lms_app_cancel, view -> mDialog.dismiss());
                mDialog.show();
            }else{
                delUser();
            }
        }else{
            delUser();
        }
    }

    /**
     * First balance check: a positive point card balance warns and continuing leads to
     * showPointBalanceDialog, so the order is card balance, then point balance, then delUser;
     * other login types delete directly.
     */
    private void showPointCardBalanceDialog(){
        if (LoginTypeToolKt.isTopscan() || LoginTypeToolKt.isCarPal() || LoginTypeToolKt.isGoolooObd()) {
            PersonInfoBean info = LMS.getInstance().getLocalUserInfo();
            if (info != null && info.getPointCardBalance() > 0){
                String name = " " +info.getPointCardBalance() + " ";
                String des = getString(R.string.point_card_clear_tips, name);
                SpannableStringBuilder ssb = getSpannableStringBuilder(des, name, R.color.lms_color_F22222);
                mDialog = new VciClassicDialog(this);
                mDialog.setMessage(ssb);
                mDialog.setRightBtnTextColor(R.color.lms_color_F22222);
                mDialog.setLeftBtnTextColor(ColorUtil.paraTextColor);
                mDialog.setLeftListener(R.string.continue_to_cancel, view -> {
                    mDialog.dismiss();
                    showPointBalanceDialog();
                });
                mDialog.setRightListener(R.string.lms_app_cancel, view -> mDialog.dismiss());
                mDialog.show();
            }else{
                showPointBalanceDialog();
            }
        }else{
            delUser();
        }
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    private void dialog(String content, int txtId){
        dialog(content,getString(txtId));
    }

    /**
     * With non-empty content the dialog shows both content and text, otherwise just the text; only
     * a confirm button is set, with no action.
     */
    private void dialog(String content, String txtId){
        VciClassicDialog dialog = new VciClassicDialog(mContext);
        if (!TextUtils.isEmpty(content)) {
            dialog.setMessage(content, txtId);
        } else {
            dialog.setMessage(txtId);
        }
        dialog.setRightListener(R.string.app_confirm, null);
        dialog.show();
    }

    /**
     * Checks the network, shows a non-cancelable loading dialog and then submits the typed code
     * through delUser(true, code).
     */
    public void delUser() {
        if (!NetworkUtil.isConnected(mContext)) {
            TToast.shortToast(mContext, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.setCancelable(false);
        mLoadDialog.show();
        String code = mEtCode.getText().toString().trim();
        delUser(true, code);
    }

    /**
     * Public so a caller can end the flow: isOk false only dismisses the loading dialog, and an
     * empty code shows a prompt without sending a request.
     */
    public void delUser(boolean isOk, String code) {
        if (!isOk) {
            mLoadDialog.dismiss();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            TToast.shortToast(mContext, R.string.lms_tip_enter_code);
            return;
        }
        // The second argument is 1 for an all-digit account and 0 otherwise.
        LMS.getInstance().delUser(code, StringUtils.isNumeric(account) ? 1 : 0, lmsDel -> {
            int resultCode = lmsDel.code;
            if (resultCode == 2000) {
                TToast.shortToast(LmsDelUserActivity.this.mContext, R.string.person_delete_user_success);
                LocalBroadcastManager.getInstance(LmsDelUserActivity.this.mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_DELUSER));
                //清空本地的用户信息
                LMS.getInstance().setLogoutCallback(() -> {
                    LmsDelUserActivity.this.finish();
                });
                LMS.getInstance().accountLogout();
                // Also removes this account from the stored list of logged-in accounts.
                LMS.getInstance().deleteAccount(account);//增加清除已登录用户列表
            } else if (resultCode == 60113) {
                showBindDialog();
            } else {
                TToast.shortToast(LmsDelUserActivity.this.mContext, StringUtils.getResString(LmsDelUserActivity.this.mContext, resultCode));
            }
            // Runs after every branch of the result, including success and error codes.
            mLoadDialog.dismiss();
        });
    }

    /**
     * Uses deletion-failure wording for intentType 0 and revoke-failure wording for any other
     * value, with a single confirm button.
     */
    private void showBindDialog(){
        mDialog = new VciClassicDialog(this);
        if (intentType == 0) {
            mDialog.setTitle(getString(R.string.account_deregistration_failure));
            mDialog.setMessage(getString(R.string.device_bound_tips));
        } else {
            mDialog.setTitle(getString(R.string.revoke_faild));
            mDialog.setMessage(getString(R.string.account_has_bound_device_tip));
        }
        mDialog.setRightListener(R.string.app_confirm, null);
        mDialog.show();
    }

    /**
     * Applies the configured background, text and button styles to the views found in initView, so
     * it must run after they are assigned.
     */
    public void updateColor(){
        ConfigurationUtilsKt.updateUserInfoItemBg(llContent);
        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
        ConfigurationUtilsKt.updateAppBg(viewLine, 2);
        ConfigurationUtilsKt.updateAppBg(rlBg, 2);
        ConfigurationUtilsKt.updateTextColor(tvHint, mTvName);
        ConfigurationUtilsKt.updatebtnConfirmBg(mBtnConfirm);
        ConfigurationUtilsKt.updateEditTextBg(false, mEtCode);
        ConfigurationUtilsKt.updateTxtConfirmBg(mTvGetCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so it cannot update views after destruction, then clears
        // the static instance.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
        mInstance = null;
    }
}
