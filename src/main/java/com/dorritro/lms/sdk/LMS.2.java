package com.dorritro.lms.sdk;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.jpush.android.api.JPushInterface;
import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.lms.sdk.activity.LmsEnvConfigureActivity;
import com.dorritro.lms.sdk.activity.LmsModifyNameActivity;
import com.dorritro.lms.sdk.activity.LmsModifyPassActivity;
import com.dorritro.lms.sdk.activity.LoginForCodeActivity;
import com.dorritro.lms.sdk.activity.SFDUserInfoActivity;
import com.dorritro.lms.sdk.activity.SelectAccountActivity;
import com.dorritro.lms.sdk.activity.chinese.LoginForOneKeyActivity;
import com.dorritro.lms.sdk.activity.doi.DoiLoginForCodeActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForCodeActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForCodeChinaActivity;
import com.dorritro.lms.sdk.activity.hd.HDModifyNameActivity;
import com.dorritro.lms.sdk.activity.info.LmsInfoActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationActivity;
import com.dorritro.lms.sdk.activity.verification.activity.SecondaryVerificationSecondActivity;
import com.dorritro.lms.sdk.activity.verification.bean.AutoAuthLoginBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.TerminalBean;
import com.dorritro.lms.sdk.db.DbHelper;
import com.dorritro.lms.sdk.feedback.activity.FeedbackActivity;
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogActivity;
import com.dorritro.lms.sdk.feedback.activity.hd.HDFeedbackActivity;
import com.dorritro.lms.sdk.feedback.activity.hd.HDFeedbackLogActivity;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.IAutoAuthLoginCallback;
import com.dorritro.lms.sdk.listener.ICheckTimeCallback;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.ILogoutCallback;
import com.dorritro.lms.sdk.listener.ISFDUserInfoSupplementCallback;
import com.dorritro.lms.sdk.listener.ISycnCallback;
import com.dorritro.lms.sdk.network.AppConfigResponse;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.GoogleUtils;
import com.dorritro.lms.sdk.utils.ImageUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LMS {

    private ILoginCallback mILoginCallback;
    private ISycnCallback mISycnCallback;
    private IAutoAuthLoginCallback mAutoAuthLoginCallback;
    private ISFDUserInfoSupplementCallback mSFDUserInfoCallback;
    private ICheckTimeCallback iCheckTimeCallback;
    private LMSPoxy mLmsPoxy;

    public static Context mContext;
    public static int mLoginType;
    private AccountManagerHelper mAccountManagerHelper;
    //横竖屏标记
    private int mScreenOrientation = 1;
    //用户信息实体
    private PersonInfoBean personInfoBean = null;
    //上线上报线程池
    private ScheduledExecutorService mReportOnLineExecutor;
    //配置参数
    private AppConfigResponse mAppConfig = null;
    //反馈用户信息
    public FeedBackBean feedBackBean;

    /**
     * 检查用户未绑定email
     *
     * @return
     */
    public boolean checkEmailNotBind() {
        // Returns false when no local user exists; true only for a stored user with an empty
        // email.
        PersonInfoBean personInfoBean = getLocalUserInfo();
        return personInfoBean != null && TextUtils.isEmpty(personInfoBean.getEmail());
    }

    private void startReportOnline() {
        // Only one reporting executor may exist, so repeated calls while one is held do not start
        // a second schedule.
        if (mReportOnLineExecutor != null) {
            return;
        }
        // A missing config or an interval of 0 falls back to 5 minutes.
        int onlineInterval = mAppConfig == null ? 5 : mAppConfig.getOnlineInterval();
        mReportOnLineExecutor = new ScheduledThreadPoolExecutor(1);
        // Fixed delay with zero initial delay: the first report runs at once and each next one
        // starts the interval after the previous finishes. With onlineInterval 10, reports run at
        // 0, then 10 minutes after each completes. A negative interval is passed through, and
        // scheduleWithFixedDelay rejects it with IllegalArgumentException.
        mReportOnLineExecutor.scheduleWithFixedDelay(() -> {
            reportOnline();
        }, 0, onlineInterval == 0 ? 5 : onlineInterval, TimeUnit.MINUTES);
    }

    private void stopReportOnline() {
        if (mReportOnLineExecutor != null && !mReportOnLineExecutor.isShutdown()) {
            // Shutdown cancels the pending periodic report. Clearing the field lets
            // startReportOnline build a new executor later.
            mReportOnLineExecutor.shutdown();
            mReportOnLineExecutor = null;
        }
    }

    /**
     * 保存登录信息到数据库
     *
     * @param bean
     */
    private void updatePersonDb(PersonInfoBean bean) {
        // Database failures are only logged, so a failed save leaves the previous row or no row
        // without telling the caller.
        try {
            if (DbHelper.getInstance() != null) {
                PersonInfoBean personQuery = queryDBUser();
                if (personQuery == null) {
                    //插入
                    TLog.i("bcf", "updatePersonDb: insert() 新增用户到数据库");
                    DbHelper.getInstance().getDaoSession().getPersonInfoBeanDao().insert(bean);
                } else {
                    //修改
                    bean.setDbid(personQuery.getDbid());

                    if (TextUtils.isEmpty(bean.getLoginName())) {
                        if (!"international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                            personQuery.setLoginName(bean.getEmail());
                        } else {
                            if (StringUtils.isEmpty(bean.getPhone())) {
                                personQuery.setLoginName(bean.getEmail());
                            } else {
                                personQuery.setLoginName(bean.getPhone());
                            }
                        }
                    }
                    DbHelper.getInstance().getDaoSession().getPersonInfoBeanDao().update(bean);
                    TLog.i("bcf", "updatePersonDb: update() 更新数据库用户信息");
                }
            }
        } catch (Exception e) {
            TLog.w("bcf", e.getMessage());
        }
    }

    /**
     * 账户注销登录
     */
    public void accountLogout() {
        //清内存登录数据
        mAccountManagerHelper.isLogin = Boolean.FALSE;
        mAccountManagerHelper.removeAccount();
        personInfoBean = null;
        //回调通知
        logoutCallback();
        mAccountManagerHelper.setLogout();
        
        //发送登出广播
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_LOGOFF));
        UMEventUtils.INSTANCE.setDCEvent("Event_Pub_LogOff");

        // The Google client call is made only for a Google session, but the Google flag is reset
        // on every logout.
        if (GoogleUtils.getInstance().isGoogleLogin()) {
            GoogleUtils.getInstance().getGoogleSignInClient(mContext).signOut();
        }
        GoogleUtils.getInstance().setGoogleLogin(false);

        // Stored session values are overwritten with empty strings, not removed, so later reads
        // get "" rather than a missing key.
        SPUtils.getInstance(mContext).put("USER_INFO", "");
        SPUtils.getInstance(mContext).put("USER_ID", "");
        SPUtils.getInstance(mContext).put("DORRITRO_ID", "");
        SPUtils.getInstance(mContext).put("TOKEN", "");
        SPUtils.getInstance(mContext).put("REFRESH_TOKE", "");
    }

    public void activityEnv() {
        LmsEnvConfigureActivity.startActivity(mContext);
    }

    /**
     * 意见反馈
     */
    public void activityFeedback(FeedBackBean feedBackBean) {
        // Kept on the instance so the feedback pages can read the same bean later.
        this.feedBackBean = feedBackBean;
        // Landscape orientation selects the HD pages; any other value uses the standard ones.
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDFeedbackActivity.startActivity(mContext, feedBackBean);
        } else {
            FeedbackActivity.startActivity(mContext, feedBackBean);
        }
    }


    public void activityFeedbackLog() {
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDFeedbackLogActivity.startActivity(mContext);
        } else {
            FeedbackLogActivity.startActivity(mContext);
        }
    }


    public void activityInfo() {
        LmsInfoActivity.startActivity(mContext, "", "");
    }

    /**
     * 根据account 判断弹出登录还是切换账号
     */
    public void activityLogin(boolean accountInfoSync) {
        // Callbacks left by an earlier caller are dropped so this login flow cannot report to
        // them.
        mILoginCallback = null;
        mISycnCallback = null;
        activityLoginNew(accountInfoSync);
    }

    public void activityLoginNew(boolean accountInfoSync) {
        // Landscape always opens HD pages; channel type 0 selects HDLoginForCodeActivity and any
        // other value the China variant.
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            if (getInstance().getChannelType() == 0) {
                HDLoginForCodeActivity.Companion.startActivity(mContext,accountInfoSync);
            } else {
                HDLoginForCodeChinaActivity.Companion.startActivity(mContext,accountInfoSync);
            }
        } else {
            if("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
                // Login type 3 skips account selection and goes straight to a code login page
                // chosen by the proxy's channel type.
                if (mLoginType==3){
                    if (mLmsPoxy.getChannelType()==0){
                        DoiLoginForCodeActivity.startActivity(mContext);
                    }else{
                        LoginForCodeActivity.startActivity(mContext);
                    }
                }else{
                    // 本地有已保存的登录账号时去选择账号，否则一键登录
                    if (!mAccountManagerHelper.getAllAccount().isEmpty()) {
                        SelectAccountActivity.startActivity(mContext);
                    } else {
                        LoginForOneKeyActivity.startActivity(mContext);
                    }
                }
            }else{
                if (!mAccountManagerHelper.getAllAccount().isEmpty()) {
                    SelectAccountActivity.startActivity(mContext);
                } else {
                    LoginForCodeActivity.startActivity(mContext);
                }
            }
        }
    }

    /**
     * 不经过账号选择，直接进入登录页
     */
    public void activityLoginOther() {
        // Account selection is skipped on every path. Landscape ignores channel type here and
        // always uses HDLoginForCodeActivity.
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDLoginForCodeActivity.Companion.startActivity(mContext,false);
        } else {
            if("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
                // isTs001 also forces the code login pages, in addition to login type 3.
                if (mLoginType==3||LoginTypeToolKt.isTs001()){
                    if (mLmsPoxy.getChannelType()==0){
                        DoiLoginForCodeActivity.startActivity(mContext);
                    }else{
                        LoginForCodeActivity.startActivity(mContext);
                    }
                }else{
                    LoginForOneKeyActivity.startActivity(mContext);
                }
            }else{
                LoginForCodeActivity.startActivity(mContext);
            }
        }
    }

    /**
     * 修改昵称
     */
    public void activityModifyName() {
        // Without a login the user is sent to login instead, and the modify page is not opened.
        if (!isLogin()) {
            activityLogin();
            return;
        }
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDModifyNameActivity.startActivity(mContext);
        } else {
            LmsModifyNameActivity.startActivity(mContext);
        }
    }

    /**
     * 修改密码
     */
    public void activityModifyPass() {
        if (!isLogin()) {
            activityLogin();
            return;
        }
        LmsModifyPassActivity.startActivity(mContext);
    }

    /**
     * 二次验证开关页面
     */
    public void activityOpenSecondaryVerification() {
        SecondaryVerificationActivity.startActivity(mContext);
    }

    /**
     * 进入Lms用户信息补充页
     *
     * @param email               用户邮箱
     * @param contactNumber       联系电话
     * @param storeInformation    店铺信息
     * @param sfdUserInfoCallback 补充页提交信息之后的回调接口
     */
    public void activitySFDUserInfo(String email, String contactNumber, String storeInformation,
                                    ISFDUserInfoSupplementCallback sfdUserInfoCallback) {
        mSFDUserInfoCallback = sfdUserInfoCallback;
        // Launched from the current top activity instead of mContext. The callback is kept in a
        // field so the page can be reported back after it finishes.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SFDUserInfoActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("contact_number", contactNumber);
        intent.putExtra("store_information", storeInformation);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    public void activitySecondaryVerification(AutoAuthLoginBean autoAuthLoginBean,
                                              IAutoAuthLoginCallback autoAuthLoginCallback) {
        this.mAutoAuthLoginCallback = autoAuthLoginCallback;
        SecondaryVerificationSecondActivity.startActivity(mContext, 3, autoAuthLoginBean);
    }

    /**
     * 跳转到账户管理页
     */
    public void activityUserInfo(ILogoutCallback logoutCallback) {
        activityUserInfo();
    }


    /**
     * 注册极光推送终端
     */
    public void addPushTerminal(String alias, String userId) {
        // Proceeds when a user is logged in or the proxy asks for JPush even without login.
        if (!isLogin() && !mLmsPoxy.needInitJPush()) {
            return;
        }
        // Without a JPush registration id there is nothing to register, so no request is sent.
        if (StringUtils.isEmpty(JPushInterface.getRegistrationID(mContext))) {
            return;
        }
        final CommonBean mCommonBean = new CommonBean();
        com.dorritro.lms.sdk.xutils.http.RequestParams params = new com.dorritro.lms.sdk.xutils.http.RequestParams();
        // The server takes a list, but this call always sends exactly one terminal for this
        // device.
        List<TerminalBean> terminals = new ArrayList<>();
        TerminalBean bean = new TerminalBean();
        bean.setProviderId("VOJPIE9MO3");
        bean.setRegistrationId(JPushInterface.getRegistrationID(mContext));
        bean.setAlias(alias);

        bean.setTerminalType("1");
        bean.setUserId(userId);
        bean.setSoftCode(mLmsPoxy.getSoftwareCode());
        terminals.add(bean);
        params.addBodyParameter("terminalList", terminals);

        HttpProxy.Companion.getInstant().post(UrlConstant.GET_MSG_PUSH, params, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                // The flag is set only on success. A failure is just logged, and the flag stays as
                // it was.
                SPUtils.getInstance(mContext).put(Config.KEY_HAS_PUSH_TERMINAL, true);
                TLog.i("bcf", "更新推送成功: " + response);
            }

            @Override
            public void onFail(Exception e) {
                TLog.e("bcf", "更新推送失败：" + e.getMessage());
                mCommonBean.code = -1000;
                mCommonBean.msg = e.getMessage();
            }
        });
    }

    /**
     * 返回诊断应用
     */
    public void backDiagnoseApp() {
        // Does nothing when no proxy has been set.
        if (mLmsPoxy == null) {
            return;
        }
        mLmsPoxy.backDiagnoseApp();
    }

    /**
     * 账户绑定  bind_type  email  OpenID  code验证码
     */
    public void bind(final String bind_type, final String email, final String OpenID, final String Code, final ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        // All four values are required. On a missing one the callback gets code -1 with the
        // message in data, and no request is sent.
        if (TextUtils.isEmpty(bind_type) || TextUtils.isEmpty(email) || TextUtils.isEmpty(OpenID) || TextUtils.isEmpty(Code)) {
            mCommonBean.code = -1;
            mCommonBean.data = "绑定类型、邮箱、OpenID，验证码不能为空";
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("bind_type", bind_type);
        params.addBodyParameter("email", email);
        params.addBodyParameter("code", Code);
        params.addBodyParameter("openId", OpenID);
        HttpProxyRe.INSTANCE.post(UrlConstant.BIND_URL, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "绑定成功: " + result);
                if (callback != null) {
                    callback.callback(ResponseBean.convertCommonBean(result,mCommonBean));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String msg, String code) {
                TLog.e("bcf", "绑定失败: " + msg);
                // The server code must be a numeric string; Integer.parseInt throws
                // NumberFormatException otherwise.
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = msg;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    /**
     * 绑定设备
     *
     * @param sn
     * @param randomNum
     * @param uuid      设备信息中的UUID
     * @param code      绑定码
     * @param callback
     */
    public void bindDevice(String sn, String randomNum, String uuid, String code, final ICommonCallback callback) {
        final CommonBean commonBean = new CommonBean();
        // A caller without login gets code 401 at once and no request is made.
        if (!isLogin()) {
            commonBean.code = 401;
            if (callback != null) {
                callback.callback(commonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();

        // Null or empty sn and uuid are sent as "", so the keys are always present. randomNum and
        // code go as given.
        sn = TextUtils.isEmpty(sn) ? "" : sn;
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("randomNum", randomNum);
        uuid = TextUtils.isEmpty(uuid) ? "" : uuid;
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("verificationCode", code);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_BIND_DEVICE, params, new IResponseCallback() {

            @Override
            public void onResponse(String result) {
                TLog.i("bcf", "用户绑定设备: " + result);
                if (callback != null) {
                    callback.callback(ResponseBean.convertCommonBean(result,commonBean));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String msg, String code) {
                TLog.e("bcf", "用户绑定设备失败: " + msg);
                commonBean.code = Integer.parseInt(code);
                commonBean.msg = msg;
                if (callback != null) {
                    callback.callback(commonBean);
                }
            }
        });
    }

    /**
     * 绑定第三方账号,邮箱账号
     */
    public void bindEmailAccount(String email, String emailCode, String phoneCode, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        // 带入用户邮箱、邮箱验证码
        params.addBodyParameter("email", email);
        params.addBodyParameter("emailCaptcha", emailCode);
        // Phone fields are added only with a phone code. The phone comes from the cached user, so
        // a logged-in user with loaded info is required.
        if (!TextUtils.isEmpty(phoneCode)) {
            params.addBodyParameter("phone", getInstance().personInfoBean.getPhone());
            params.addBodyParameter("phoneCaptchaFromSystem", phoneCode);
        }
        // Type 4 marks an email bind on the shared third-account endpoint; the other bind methods
        // use 0 and 1.
        params.addBodyParameter("type", 4);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_BINDTHIRDACCOUNT, true, params, callback);
    }

    /**
     * 绑定第三方账号,手机号码账号
     */
    public void bindPhoneAccount(String phone, String code, String emailCode, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        // 带入新手机号码、验证码
        params.addBodyParameter("email", getInstance().personInfoBean.getEmail());
        params.addBodyParameter("emailCaptchaFromSystem", emailCode);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("type", 0);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_BINDTHIRDACCOUNT, true, params, callback);
    }

    /**
     * 绑定第三方账号,只是带入第三方账号，其他的用户信息保持原样
     */
    public void bindThirdAccount(String accessToken, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        // The third-party access token travels in the "code" field.
        params.addBodyParameter("code", accessToken);
        params.addBodyParameter("type", 1);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_BINDTHIRDACCOUNT, true, params, callback);
    }

    /**
     * 更换邮箱
     */
    public void changeEmail(String newEmail, String newCaptcha, String oldEmail, String oldCaptcha, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("newEmail", newEmail);
        params.addBodyParameter("newCaptcha", newCaptcha);
        params.addBodyParameter("oldEmail", oldEmail);
        params.addBodyParameter("oldCaptcha", oldCaptcha);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_CHANGE_EMAIL, true, params, callback);
    }

    /**
     * 更换手机号码
     */
    public void changePhone(String phone, String captcha, String oldPhone, String oldCaptcha, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("captcha", captcha);
        params.addBodyParameter("oldPhone", oldPhone);
        params.addBodyParameter("oldCaptchaFromSystem", oldCaptcha);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_CHANGEPHONE, true, params, callback);
    }

    public void checkAppUpdate(ICommonCallback callback) {
        // An empty string is passed as the first argument of the two-argument overload.
        checkAppUpdate("", callback);
    }

    /**
     * 校验图形验证码
     *
     * @param uuid     图形验证码的uuid
     * @param code     验证码
     * @param callback
     */
    public void checkGraphicalCode(String uuid, String code, final ICommonCallback callback) {
        final CommonBean commonBean = new CommonBean();
        if (!isLogin()) {
            commonBean.code = 401;
            if (callback != null) {
                callback.callback(commonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("code", code);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_CHECK_GRAPHICAL_CODE, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.i("bcf", "校验图形验证码: " + result);
                if (callback != null) {
                    callback.callback(ResponseBean.convertCommonBean(result,commonBean));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String msg, String code) {
                TLog.e("bcf", "校验图形验证码失败: " + msg);
                commonBean.code = Integer.parseInt(code);
                commonBean.msg = msg;
                if (callback != null) {
                    callback.callback(commonBean);
                }
            }
        });
    }

    public void checkRefreshTokenTime() {
        // Uses the stored check-time callback, which may be null if none was set.
        checkRefreshTokenTime(iCheckTimeCallback);
    }

    public void checkServerTime() {
        checkServerTime(iCheckTimeCallback);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        ImageUtil.clearCache();
    }
}
