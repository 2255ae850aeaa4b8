/*
 * Shows the accounts saved by the SDK's account manager and lets the user pick one to log in with
 * by refreshing its token. initView fills the list and registers a local broadcast receiver.
 * setListener wires up single selection: checkLogin copies the selection into personInfoBean and
 * enables or disables the login button to match. A successful refresh, or a login or registration
 * broadcast from another screen, sets loginState and finishes the screen. onDestroy then reports
 * loginState through the SDK's finish callback, guarded by LMS.hasFinishCallback, and broadcasts a
 * cancel when it is false.
 */
package com.dorritro.lms.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.adapter.SelectAccountAdapter;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.feedback.LMSFBConstants;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAccountActivity extends LmsBaseActivity {

    RecyclerView recyclerView;
    List<PersonInfoBean> personInfoBeanList;
    SelectAccountAdapter selectAccountAdapter;
    private TextView tvWelcomeHint;//欢迎使用sellAccountBotton icon
    private TextView tvClickTips;//点击登录按钮
    private TextView tvSpec;//底部 服务条款
    private TextView tvWelcome;//Welcome
    private Button btnLogin;
    private Button btnOther;
    private ConstraintLayout mRlRoot;


    /**
     * The checked account, or null when none is checked; only checkLogin assigns it, and the login
     * and other-login paths read it.
     */
    private PersonInfoBean personInfoBean;
    /**
     * Set to true when login succeeds here or a login or registration broadcast arrives; onDestroy
     * reads it to choose what to report.
     */
    private boolean loginState;
    /**
     * Built on first use by showDialog and reused after that.
     */
    private VciClassicDialog classicDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows callers to pass a non-Activity context, such as the
     * application context.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, SelectAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * Takes the first checked account. Item clicks keep at most one account checked, so that
     * account is the selection. For example, unchecking the only checked row leaves personInfoBean
     * null and disables the login button.
     */
    private void checkLogin() {

        personInfoBean = null;
        boolean flag = false;
        for (PersonInfoBean bean : personInfoBeanList) {
            if (bean.isCheck()) {
                personInfoBean = bean;
                flag = true;
                break;
            }
        }
        btnLogin.setEnabled(flag);
    }

    /**
     * When ConstantUtil.APP_CHANNEL_CHINESE equals "international", an account with a phone opens
     * code login prefilled with the phone, and one without opens password login prefilled with the
     * email. Any other channel opens code login with the email.
     */
    private void otherLogin() {
        Intent intent = null;
        String accountName = "";
        if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
            if (!TextUtils.isEmpty(personInfoBean.getPhone())) {
                intent = new Intent(this, LoginForCodeActivity.class);
                accountName = personInfoBean.getPhone();
            } else {
                intent = new Intent(this, LoginForPwActivity.class);
                accountName = personInfoBean.getEmail();
            }
        } else {
            intent = new Intent(this, LoginForCodeActivity.class);
            accountName = personInfoBean.getEmail();
        }
        intent.putExtra(ConstantUtil.LOGIN_ACCOUNT, accountName);
        startActivity(intent);
    }

    /**
     * The filter is registered with LocalBroadcastManager, so only broadcasts sent inside the app
     * reach mReceiver; onDestroy unregisters it.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Config.ACTION_BROADCAST_LOGIN);
        filter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login or a successful registration on another screen counts as logged in here.
            // Setting loginState before finish makes onDestroy report success and skip the cancel
            // broadcast.
            if (action.equals(Config.ACTION_BROADCAST_LOGIN) || Config.ACTION_BROADCAST_REGISTER_SUCCESS.equals(action)) {//登录成功
                loginState = true;
                finish();
            }
        }
    };

    private void showDialog() {
        if (null == classicDialog) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_login_failure));
            classicDialog.setMessage(getString(R.string.lms_selectAccount_expire_alert_tips));
            classicDialog.setLeftListener(R.string.lms_app_cancel, v -> classicDialog.dismiss());
            // The right button closes the dialog and hands the selected account to otherLogin,
            // which opens another login screen.
            classicDialog.setRightListener(R.string.lms_selectaccount_other_type, v -> {
                classicDialog.dismiss();
                otherLogin();
            });
        }
        classicDialog.show();
    }

    @Override
    public void initView() {
        super.initView();
        TLog.i("bcf", "startActivity==SelectAccountActivity");
        // The stored login page defaults to 0. When it is not quick login, the code-login screen
        // is launched on top while this screen keeps setting up underneath it.
        int loginType = (int) SPUtils.getInstance(mContext).get(Config.KEY_LOGIN_PAGE, 0);
        if (loginType != Config.quick_login) {
            LoginForCodeActivity.startActivity(this.mContext);
        }
        setTitleTextAndColor(R.string.lms_selectAccount_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRlRoot = findViewById(R.id.rl_root);
        tvWelcome = findViewById(R.id.tv_welcome);
        tvWelcomeHint = findViewById(R.id.tv_welcome_hint);
        tvClickTips = findViewById(R.id.tv_click_tips);
        tvSpec = findViewById(R.id.tv_bottom_spec);
        btnLogin = findViewById(R.id.btn_login);
        btnOther = findViewById(R.id.btn_other);
        updateColor();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        selectAccountAdapter = new SelectAccountAdapter();
        recyclerView.setAdapter(selectAccountAdapter);
        personInfoBeanList = new ArrayList<>();

        // The adapter gets this same list, so the click handler's changes to check flags show up
        // in the rows.
        personInfoBeanList.addAll(LMS.getInstance().getAccountManagerHelper().getAllAccount());
        selectAccountAdapter.setNewInstance(personInfoBeanList);


        // Clears the once-only guard so this instance's onDestroy can report its result.
        LMS.hasFinishCallback = false;
        registerBroadcastReceiver();

        // App type 1 shows the neutral welcome text and hides the bottom terms text; every other
        // type shows both.
        if (LMS.getInstance().getAppType() == 1) {
            tvWelcomeHint.setText(R.string.lms_selectAccount_spec_neutral);
            tvSpec.setVisibility(View.INVISIBLE);
        } else {
            tvWelcomeHint.setText(R.string.lms_selectAccount_spec);
            tvSpec.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Reports at most once per guard reset, and only when a finish callback is set.
        if (LMS.getInstance().getILoginFinishCallback() != null && !LMS.hasFinishCallback) {
            LMS.getInstance().getILoginFinishCallback().callback(loginState);
            LMS.hasFinishCallback = true;
        }
        // Tells listeners the login was abandoned when nothing succeeded before the screen closed.
        if (!loginState) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_CANCEL_LOGIN));
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public int setLayoutResID() {
        return R.layout.activity_select_account;
    }

    @Override
    public void setListener() {
        super.setListener();
        // Hands the user off to the SDK's other-login flow.
        btnOther.setOnClickListener(v -> {
            LMS.getInstance().activityLoginOther();
        });

        btnLogin.setOnClickListener(v -> {
            // When offline, shows a toast and sends no refresh request.
            if (!NetworkUtil.isConnected(this)) {//网络是否可用
                TToast.shortToast(this, R.string.lms_setting_http_error);
                return;
            }

            // The loading dialog is dismissed on every callback path below.
            lmsLoadDialog.show();
            LMS.getInstance().refreshToken(personInfoBean, new IResponseCallback() {
                @Override
                public void onFail(Exception e) {
                    lmsDialogDismiss();
                }

                @Override
                public void onResponse(String result) {
                    lmsDialogDismiss();
                    ResponseBean responseBean = JSON.parseObject(result, ResponseBean.class);
                    int code = responseBean.getCode();
                    // 2000 means success. Storing quick login as the login page stops the next
                    // initView from jumping straight to code login.
                    if (responseBean.getCode() == 2000) {
                        TLog.i("bcf", "loginNew SUCCESS");
                        TToast.shortToast(SelectAccountActivity.this, R.string.lms_tip_login_successful);//登录成功
                        loginState = true;
                        SPUtils.getInstance(SelectAccountActivity.this).put(Config.KEY_LOGIN_PAGE, Config.quick_login);
                        finish();
                    } else if (code == 401) {
                        showDialog();
                    } else {
                        // Any other code is turned into a message through
                        // StringUtils.getResString.
                        TToast.shortToast(mContext, StringUtils.getResString(mContext, responseBean.getCode()));
                    }
                }

                @Override
                public void onFail(String msg, String code) {
                    IResponseCallback.super.onFail(msg, code);
                    // Any exception from dismissing, toasting or posting is caught and printed.
                    // The posted event asks for the login-failure log to be uploaded.
                    try {
                        lmsDialogDismiss();
                        TToast.shortToast(mContext, StringUtils.getResString(mContext, code));
                        EventBus.getDefault().post(new LMSFBConstants(LMSFBConstants.FB_UPLOAD_LOGIN_FAILED_LOG));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        });


        // Tapping the checked row unchecks it; tapping any other row clears every flag and checks
        // only that row. Example with rows A (checked) and B: tapping B gives A false and B true;
        // tapping B again leaves none checked.
        selectAccountAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (personInfoBeanList.get(position).isCheck()) {
                personInfoBeanList.get(position).setCheck(false);
            } else {
                for (PersonInfoBean bean : personInfoBeanList) {
                    bean.setCheck(false);
                }
                personInfoBeanList.get(position).setCheck(true);
            }


            // Refreshes the whole list because up to two rows change, then brings personInfoBean
            // and the button state up to date.
            selectAccountAdapter.notifyDataSetChanged();
            checkLogin();
        });

    }


    /**
     * Applies the configured background, text and button colours. initView calls it right after
     * looking up the views it styles.
     */
    public void updateColor() {
        ConfigurationUtilsKt.updateAppBg(mRlRoot, 1);
        ConfigurationUtilsKt.updateTextColor(tvWelcome);
        ConfigurationUtilsKt.updateHintTextColor(tvWelcomeHint, tvClickTips, tvSpec);
        ConfigurationUtilsKt.updatebtnConfirmBg(btnLogin);
        ConfigurationUtilsKt.updatebtnOtherBg(btnOther);
    }
}
