/*
 * Shows which sign-in methods are linked to the current account (email and Google rows) and lets
 * the user bind, unbind or change them. Rows are filled first from the locally cached user, then
 * again from the server on each onResume and after each successful bind or unbind; every fill goes
 * through setView, which stores the bean that click handling reads. Google binding goes
 * loginForGg, then mActivityLauncher, then handleSignInResult, then bindThirdAccount, with the
 * auth code passed through the serverAuthCode field. Unbinding and email changes go through a
 * confirmation dialog before the network call.
 */
package com.dorritro.lms.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.EmailCodeActivity;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil;
import com.dorritro.lms.sdk.utils.CaptchaCodeType;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.GoogleUtils;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.lms.sdk.xutils.image.ImageOptions;
import com.dorritro.lms.sdk.xutils.x;

/**
 * 绑定账号页面
 */
public class BindAccountActivity extends LmsBaseActivity {
    private static final String TAG = "BindAccountActivity";
    private TextView tvEmail, tvFacebook, tvGoogle, tvEmailTitle, tvFbTitle, tvGgTitle, tvSetpwd;
    private ImageView ivEmail, ivFb, ivGg, ivHeadGg, ivHeadFb;
    private LinearLayout llEmail, llFb, llGg, llRoot, linear;
    /**
     * Shared confirmation dialog; showChangeEmailDialog replaces it with a new instance, and
     * onDestroy dismisses whichever instance is current.
     */
    private VciClassicDialog mDialog;
    /**
     * Last bean passed to setView; stays null until the first callback, so onClick and
     * isSuportUnbind must handle null.
     */
    private PersonInfoBean mPersonInfoBean;
    private LmsLoadDialog mLoadDialog;
    /**
     * Written by handleSignInResult just before bindThirdAccount reads it; it has no other writer.
     */
    private String serverAuthCode;
    /**
     * Built lazily on the first loginForGg and reused for later sign-ins.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created on the first bind failure only; later failures show the same instance.
     */
    private VciClassicDialog classicDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as
     * the application.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResID() {
        return R.layout.lms_activity_bind_account;
    }

    /**
     * Fetches fresh user info from the server; any code other than 2000 only shows a toast from
     * the code lookup and leaves the rows unchanged, otherwise the data string is parsed into a
     * PersonInfoBean and rendered.
     */
    @Override
    public void initData() {
        LMS.getInstance().getUserInfo((ICommonCallback) info -> {
            if (info.code != 2000) {
                TToast.shortToast(this, StringUtils.getResString(this, info.code));
                return;
            }
            PersonInfoBean bean = JSON.parseObject(info.data, PersonInfoBean.class);
            setView(bean);
        });
    }

    @Override
    public void initView() {
        // Views must be looked up before getLocalUserInfo below, because setView writes to them
        // straight away.
        setTitle(getString(R.string.lms_bind_account));
        mDialog = new VciClassicDialog(mContext);
        mLoadDialog = new LmsLoadDialog(mContext);
        llRoot = findViewById(R.id.ll_root);
        linear = findViewById(R.id.linear);
        llEmail = findViewById(R.id.ll_email);
        llFb = findViewById(R.id.ll_facebook);
        llGg = findViewById(R.id.ll_google);
        tvEmail = findViewById(R.id.tv_email);
        tvFacebook = findViewById(R.id.tv_facebook);
        tvGoogle = findViewById(R.id.tv_google);
        tvEmailTitle = findViewById(R.id.tv_email_title);
        tvFbTitle = findViewById(R.id.tv_facebook_title);
        tvGgTitle = findViewById(R.id.tv_google_title);
        ivEmail = findViewById(R.id.iv_email);
        ivFb = findViewById(R.id.iv_facebook);
        ivGg = findViewById(R.id.iv_google);
        tvSetpwd = findViewById(R.id.tv_setpwd);
        ivHeadGg = findViewById(R.id.iv_head_gg);
        ivHeadFb = findViewById(R.id.iv_head_fb);

        // Cached local info fills the rows at once so the screen is not blank while onResume's
        // server request is pending.
        LMS.getInstance().getLocalUserInfo((IPersonCallback) bean->{
            setView(bean);

        });
        updateColor();
        initA11y();
    }

    /** 设置绑定账号时语音播放的内容 **/
    private void announce(CharSequence text) {
        // Falls back to the window's decor view when the root layout has not been found yet.
        View view = llRoot != null ? llRoot : getWindow().getDecorView();
        AccessibilityAnnounceUtil.announce(view, text);
    }

    /** 设置行对无障碍服务可见 **/
    private void initA11y() {
        // Only the email and Google rows are exposed, so a screen reader reads each row as one
        // unit using the description built below.
        llEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        llGg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        updateA11yRowDescriptions();
    }

    /** 更新朗读 **/
    private void updateA11yRowDescriptions() {
        if (llEmail != null && tvEmailTitle != null && tvEmail != null) {
            llEmail.setContentDescription(
                    tvEmailTitle.getText() + "，" + tvEmail.getText());
        }
        if (llGg != null && tvGgTitle != null && tvGoogle != null) {
            llGg.setContentDescription(
                    tvGgTitle.getText() + "，" + tvGoogle.getText());
        }
    }

    private void updateColor() {
        ConfigurationUtilsKt.updateAppBg(llRoot,1);
        ConfigurationUtilsKt.updateAppBg(linear,2);
        ConfigurationUtilsKt.updateUserInfoValueTextColor(tvFacebook,tvGoogle,tvEmail);
        ConfigurationUtilsKt.updateUserInfoItemBg(llFb,llGg,llEmail);
        ConfigurationUtilsKt.updateTextColor(tvFbTitle,tvGgTitle,tvEmailTitle);
        ConfigurationUtilsKt.updateImageArrowRes(ivEmail,ivGg,ivFb);
        ConfigurationUtilsKt.updateHintTextColor(tvSetpwd);
        tvSetpwd.setBackgroundResource(ColorUtil.registerSecureBgColor);
    }

    /**
     * A null bean is ignored and the previous values and mPersonInfoBean are kept.
     */
    private void setView(PersonInfoBean bean) {
        if (bean == null) return;
        mPersonInfoBean = bean;

        // 设置邮箱
        if (StringUtils.isEmpty(bean.email)) {
            tvEmail.setText(R.string.lms_unbind);
        } else {
            tvEmail.setText(bean.email);
        }
        // 不支持修改邮箱界面不显示右箭头使用按钮，必须已绑定邮箱才可以修改
        ivEmail.setVisibility(StringUtils.isEmpty(bean.email) || (!StringUtils.isEmpty(bean.email) && LMS.getInstance().isSupportChangeEmail()) ? View.VISIBLE : View.GONE);

        // 谷歌绑定
        if (bean.bindGoogle) {
            tvGoogle.setText(R.string.lms_binded);
            // With Google bound, the arrow appears only if an email is also bound; with Google
            // unbound it is always shown.
            ivGg.setVisibility(StringUtils.isEmpty(bean.email) ? View.GONE : View.VISIBLE);
        } else {
            tvGoogle.setText(R.string.lms_unbind);
            ivGg.setVisibility(View.VISIBLE);
        }

        // Rebuilt after every text change so spoken descriptions match what is displayed.
        updateA11yRowDescriptions();
    }

    /** 查询是否已设置密码，已设置则隐藏设置密码的提示 **/
    private void havaPassword() {
        // Does nothing when offline; both failure callbacks are empty, so tvSetpwd keeps its
        // current visibility unless a 2000 response arrives.
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        LMS.getInstance().havePassword(new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                if (2000 == object.getIntValue("code")) {
                    boolean hasPassword = object.getBoolean("data");
                    tvSetpwd.setVisibility(hasPassword ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errorMsg, String code) {
            }
        });
    }

    /**
     * Empty paths and paths starting with neither "http" nor "/" get the default head resource;
     * others load asynchronously as a circle, with the memory cache off and the default head shown
     * while loading and on failure.
     */
    private void loadHead(ImageView imageView, String headPortrait) {
        imageView.setVisibility(View.VISIBLE);
        TLog.i("bcf","loadHead path: "+headPortrait);
        if (TextUtils.isEmpty(headPortrait)) {
            imageView.setImageResource(ColorUtil.defaultHead);
        } else {
            if (headPortrait.startsWith("http") || headPortrait.startsWith("/")) {
                ImageOptions options = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setCircular(true)//设置圆型
                        .setUseMemCache(false)
                        .setFailureDrawableId(ColorUtil.defaultHead)
                        .setLoadingDrawableId(ColorUtil.defaultHead)
                        .build();

                x.image().bind(imageView, headPortrait, options);
            } else {
                imageView.setImageResource(ColorUtil.defaultHead);
            }
        }
    }

    @Override
    public void setListener() {
        // Only the Google and email rows get click listeners; onClick handles just those two ids
        // after the base class.
        super.setListener();
        llGg.setOnClickListener(this);
        llEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_google) {
            if (mPersonInfoBean == null) return;
            if (mPersonInfoBean.bindGoogle) { // 解绑谷歌
                if (isSuportUnbind()) {
                    showUnBindDialog(5);
                }
            } else { // 绑定谷歌
                loginForGg();
            }
        } else if (id == R.id.ll_email) {
            if (LMS.getInstance().checkEmailNotBind()) {
                LMS.startBindEmailActivity();
            } else {
                if (LMS.getInstance().isSupportChangeEmail() && mPersonInfoBean != null)
                    showChangeEmailDialog(mPersonInfoBean.getEmail());

            }
        }

    }

    /**
     * Counts linked methods (non-empty email, Google, and the bindFacebook flag) and returns true
     * only for two or more. Example: email empty, Google bound, other flag false gives sum 1, so
     * tapping the Google row does nothing. A null bean gives 0 and false.
     */
    private boolean isSuportUnbind() {
        int sum =0;
        if(mPersonInfoBean!=null) {
            if (!TextUtils.isEmpty(mPersonInfoBean.email)) {
                sum++;
            }
            if(mPersonInfoBean.bindGoogle){
                sum++;
            }
            if(mPersonInfoBean.bindFacebook){
                sum++;
            }
        }
        TLog.i("bcf", "BindAccountActivity--isSuportUnbind--count="+sum);
        return sum <= 1 ? false : true;
    }



    /**
     * Type 5 picks the Google label, 6 the other third-party label, and any other value falls back
     * to the email label. Cancel only closes; confirm dismisses first and then unbinds with the
     * same type.
     */
    @SuppressLint("StringFormatInvalid")
    private void showUnBindDialog(final int type_unBind) {

        mDialog.setTitle(R.string.lms_confirm_unbind);
        String type = getString(R.string.sign_email);
        if (type_unBind == 5) {
            type = getString(R.string.lms_bind_google);
        } else if (type_unBind == 6) {
            type = getString(R.string.lms_bind_facebook);
        }
        mDialog.setMessage(getString(R.string.lms_confim_unbind_content_fill,type));
        mDialog.setLeftListener(R.string.lms_app_cancel, null);
        mDialog.setRightListener(R.string.app_unbound, view -> {
            mDialog.dismiss();
            unBindThirdAccount(type_unBind);
        });
        mDialog.show();
        // Announces the same title and message the dialog shows, so screen-reader users hear what
        // they are confirming.
        announce(getString(R.string.lms_confirm_unbind) + "，" + getString(R.string.lms_confim_unbind_content_fill, type));
    }

    /**
     * 修改邮箱
     */
    private void showChangeEmailDialog(String email) {
        // The email fills the format placeholder; the styled message comes from
        // getSpannableStringBuilder given the tips, the email and a color resource.
        String tips = String.format(getString(R.string.lms_email_change_tips), email);
        SpannableStringBuilder stringBuilder = getSpannableStringBuilder(tips, email, R.color.lms_color_F22222);
        // A fresh dialog is built each time and replaces the shared mDialog field.
        mDialog = new VciClassicDialog(mContext);
        mDialog.setTitle(R.string.lms_email_change);
        mDialog.setMessage(stringBuilder);
        mDialog.setLeftListener(R.string.lms_app_cancel, null);
        mDialog.setRightListener(R.string.lms_modify, view -> {
            mDialog.dismiss();
            getVerCode(email);
        });
        mDialog.show();

        announce(getString(R.string.lms_email_change) + "，" + tips);
    }

    /**
     * 获取邮箱验证码
     */
    private void getVerCode(String email) {
        // Requests a code for the current (old) email with the CHANGE_EMAIL_OLD type. On 2000 the
        // code screen opens with the email and TYPE extra 12; other codes toast; an exception only
        // hides the loader.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().sendCaptcha(email, CaptchaCodeType.CHANGE_EMAIL_OLD.value(), false, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                int code = JSON.parseObject(response).getIntValue("code");
                if (2000 == code) {
                    Intent intent = new Intent(BindAccountActivity.this, EmailCodeActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("TYPE", 12);
                    startActivity(intent);
                } else {
                    TToast.shortToast(BindAccountActivity.this, StringUtils.getResString(BindAccountActivity.this, code));
                }
            }

            @Override
            public void onFail(Exception e) {
                mLoadDialog.dismiss();
            }
        });
    }


    /**
     * 绑定第三方账号 5谷歌 6脸书
     */
    private void bindThirdAccount(final int bindType) {
        // Uses serverAuthCode, so the caller must set it first. 2000 reloads, logs an event with
        // the local user id and toasts; 60509 shows the bind-fail dialog and keeps the screen
        // open; any other code toasts and finishes; an exception closes the screen without a
        // message.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().bindThirdAccount(serverAuthCode, bindType, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                mLoadDialog.dismiss();
                finish();
            }

            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                int code = JSON.parseObject(response).getIntValue("code");
                if (2000 == code) {
                    initData();
                    UMEventUtils.INSTANCE.setDCEvent(4, "Event_AccountBindWechatSuc", LMS.getInstance().getLocalUserInfo().getDorritroId());
                    TToast.shortToast(BindAccountActivity.this, BindAccountActivity.this.getString(R.string.lms_bind_successful));
                } else if (60509 == code) {
                    showBindFailDialog(bindType);
                } else {
                    String msg = StringUtils.getResString(BindAccountActivity.this, code);
                    TToast.shortToast(BindAccountActivity.this, msg);
                    finish();
                }
            }
        });
    }

    /**
     * Title, message and listeners are set only on first creation, so the message keeps the
     * bindType of that first call, filled with the app name. Confirm only dismisses; cancelling
     * the dialog finishes the activity.
     */
    private void showBindFailDialog(int bindType) {
        if (classicDialog == null) {
            classicDialog = new VciClassicDialog(this);
            classicDialog.setTitle(getString(R.string.lms_bind_fail));
            classicDialog.setMessage(getString(bindType == 5 ? R.string.google_has_bind_tip
                    : R.string.facebook_has_bind_tip, SystemUtil.getAppName(this)));
            classicDialog.setRightListener(R.string.lms_app_confirm, v -> classicDialog.dismiss());
            classicDialog.setCancelListener(dialog1 -> finish());
        }
        classicDialog.show();
    }

    /**
     * 解绑第三方账号
     * 5谷歌 6脸书
     */
    private void unBindThirdAccount(final int unBindType) {
        // Three outcomes: a server response (2000 reloads and toasts success, other codes toast
        // the looked-up message), a string failure, or an exception; every path hides the loader.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }
        mLoadDialog.show();
        LMS.getInstance().unBindThirdAccount(unBindType, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                mLoadDialog.dismiss();
                int code = JSON.parseObject(response).getIntValue("code");
                if (2000 == code) {
                    initData();
                    TToast.shortToast(BindAccountActivity.this, getString(R.string.lms_unbind_successful));
                } else {
                    String errorString = StringUtils.getResString(BindAccountActivity.this, code);
                    TToast.shortToast(BindAccountActivity.this, errorString);
                }
            }

            @Override
            public void onFail(String errorMsg, String code) {
                // Runs the interface's default onFail before the screen-specific handling.
                IResponseCallback.super.onFail(errorMsg, code);
                mLoadDialog.dismiss();
                // An empty code falls back to the key "-500" for the resource lookup.
                TToast.shortToast(BindAccountActivity.this, StringUtils.getResString(BindAccountActivity.this, TextUtils.isEmpty(code) ? "-500" : code));
            }

            @Override
            public void onFail(Exception e) {
                mLoadDialog.dismiss();
                TToast.shortToast(BindAccountActivity.this, R.string.lms_setting_http_error);
            }
        });
    }

    /**
     * 登录跳谷歌页面
     */
    private void loginForGg() {
        // Offline taps only toast. The client requests a server auth code for the app's Google id,
        // which is later exchanged by bindThirdAccount.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
            return;
        }

        if (mGoogleSignInClient == null) {
            final GoogleSignInOptions gso =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestServerAuthCode(LMS.getInstance().getGoogleAppID())
                            .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivityLauncher.launch(signInIntent);
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Results other than RESULT_OK, such as a cancelled picker, are
     * ignored without a message.
     */
    private final ActivityResultLauncher<Intent> mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            handleSignInResult(signInTask);
        }
    });

    /**
     * Handle signin result from Gg
     *
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        // getResult throws ApiException when sign-in failed, so the bind call runs only with a
        // real account. Signing out after starting the bind is safe because the auth code was
        // already passed to the request.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            serverAuthCode = account.getServerAuthCode();
            bindThirdAccount(5);
            GoogleUtils.getInstance().getGoogleSignInClient(mContext).signOut();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            TLog.e("bcf", "signInResult:failed code=" + e.getStatusCode());
            TLog.e("bcf", "signInResult:failed msg=" + e.getStatusMessage());
            TToast.shortToast(this, R.string.lms_bind_fail);
        }
    }


    private void loginForFb() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Dismisses the current shared dialog before the activity's window is torn down.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-fetches on every resume, so returning from the bind-email or code screens shows
        // updated values; when not logged in it starts login and closes this screen.
        super.onResume();
        if(LMS.getInstance().isLogin()) {
            initData();
        } else {
            LMS.getInstance().activityLogin();
            finish();
        }
    }

}
