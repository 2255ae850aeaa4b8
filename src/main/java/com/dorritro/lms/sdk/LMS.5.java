package com.dorritro.lms.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dorritro.lms.sdk.activity.LoginForCodeActivity;
import com.dorritro.lms.sdk.activity.LoginForPwActivity;
import com.dorritro.lms.sdk.activity.SelectAccountActivity;
import com.dorritro.lms.sdk.activity.chinese.LoginForOneKeyActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForCodeActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForPwActivity;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.bean.UserInfoBean;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IFeedbackCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.ILogoutCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.listener.ISycnCallback;
import com.dorritro.lms.sdk.listener.IUserCallback;
import com.dorritro.lms.sdk.network.AppConfigResponse;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.ParamsUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.xutils.x;
import com.umeng.commonsdk.UMConfigure;
import java.util.List;

/**
 * Entry point of the SDK. mContext is set only in init, and most members read preferences through
 * it, so init must run first.
 */
public class LMS {
    private static LMS mInstance;
    public static IWXAPI sApi;
    private static IFeedbackCallback tFbListener;
    public static Context mContext;
    private AccountManagerHelper mAccountManagerHelper;
    private Application application;
    private String deviceId;
    public static int mLoginType;
    private boolean mIsDOIProject;
    private ILoginCallback mILoginCallback;
    private ILogoutCallback mILogoutCallback;

    private AppConfigResponse mAppConfig = null;
    private boolean showFeedbackIcon = false;
    private boolean isSupportNoEmail = false;
    private boolean mmkvToLowerCase = false;
    private LMSPoxy mLmsPoxy;


    public void getUserInfo(IUserCallback callback) {
        final UserInfoBean userInfoBean = new UserInfoBean();
        if (!isLogin()) {
            userInfoBean.result = false;
            if (callback != null)
                callback.callback(userInfoBean);
            return;
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_GETUSERINFO, null, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "获取用户信息: " + result);
                CommonBean mCommonBean = JSON.parseObject(result, CommonBean.class);
                // Only code 2000 fills the bean and updates stored person data; any other code
                // passes the bean on without person info.
                if (mCommonBean.code == 2000) {
                    PersonInfoBean personInfoBean = JSON.parseObject(mCommonBean.data, PersonInfoBean.class);
                    // The fixed text "international" is compared with APP_CHANNEL_CHINESE. When
                    // they differ, the login name is always the email. When they match, the phone
                    // is used, falling back to the email if the phone is empty.
                    if (!"international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                        personInfoBean.setLoginName(personInfoBean.getEmail());
                    } else {
                        if (StringUtils.isEmpty(personInfoBean.getPhone())) {
                            personInfoBean.setLoginName(personInfoBean.getEmail());
                        } else {
                            personInfoBean.setLoginName(personInfoBean.getPhone());
                        }
                    }
                    // Token and refresh token come from local storage, not from the user-info
                    // response.
                    personInfoBean.setToken(getToken());
                    personInfoBean.setRefreshToken(getRefreshToken());
                    userInfoBean.setResult(true);
                    userInfoBean.setPersonInfoBean(personInfoBean);
                    updatePersonData(personInfoBean);
                }

                if (callback != null)
                    callback.callback(userInfoBean);
            }

            @Override
            public void onFail(Exception e) {
                TLog.e("bcf", "获取用户信息失败: " + e.getMessage());
                if (callback != null) {
                    userInfoBean.setResult(false);
                    callback.callback(userInfoBean);
                }
            }
        });
    }

    /**
     * 获取用户pro车辆信息
     */
    public void getVehicleInfo(ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            // 401 is a local not-logged-in signal; no request is sent.
            mCommonBean.code = 401;
            if (callback != null)
                callback.callback(mCommonBean);
            return;
        }

        HttpProxyRe.INSTANCE.post(UrlConstant.GET_USER_CAR_URL, null, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "获取用户车辆信息: " + result);
                if (callback != null)
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "获取用户车辆信息失败: " + desc);
                // The failure code must be numeric text, or parseInt throws before the callback
                // runs.
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = desc;
                if (callback != null)
                    callback.callback(mCommonBean);
            }
        });
    }

    /**
     * 用户pro的待接收设备列表
     */
    public void getWaitTransferDevices(int current, int size, String sortField, String sortType, String snOrNameEn, ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null)
                callback.callback(mCommonBean);
            return;
        }

        RequestParams requestParams = new RequestParams();
        // Paging values and the sort and filter strings are sent as given, with no checks.
        requestParams.addBodyParameter("current",current);
        requestParams.addBodyParameter("size",size);
        requestParams.addBodyParameter("sortField",sortField);
        requestParams.addBodyParameter("sortType",sortType);
        requestParams.addBodyParameter("snOrNameEn",snOrNameEn);

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_WAIT_TRANSFER_DEVICE, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "用户待接收设备：" + result);
                if (callback != null)
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "用户待接收设备失败: " + desc);
                // The failure code must be numeric text, or parseInt throws before the callback
                // runs.
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = desc;
                if (callback != null)
                    callback.callback(mCommonBean);
            }
        });
    }

    public IFeedbackCallback gettFbListener() {
        return tFbListener;
    }

    /**
     * 打开订阅
     */
    public void gotoSubscriptionManager() {
        // Does nothing when no proxy was passed to init.
        if (mLmsPoxy==null) return;
        mLmsPoxy.gotoSubscriptionManager();
    }


    /**
     * 获取用户是否已设置密码接口
     */
    public void havePassword(IResponseCallback callback){
        RequestParams params = new RequestParams();
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_HAVEPWD,true, params, callback);
    }


    public LMS init(Application application, int loginType, boolean debug, LMSPoxy lmsPoxy) {
        mLmsPoxy = lmsPoxy;
        this.application = application;
        mContext = application.getApplicationContext();
        LMS.mLoginType = loginType;
        TLog.isDebug = debug;

        Log.d("startup", "--ColorUtil--start");
        ColorUtil.updateSystemColor();
        Log.d("startup", "--ColorUtil--end");
        // 未同意隐私协议时只关闭极光的数据采集，同意后再初始化各项服务
        if ((boolean) SPUtils.getInstance(mContext).get(Config.KEY_PRIVACY_AGREEMENT, false) || !mLmsPoxy.needAgreePrivac()) {
            initApi();
        } else {
            if (mLmsPoxy.needInitJPush()) {
                JCollectionAuth.setAuth(mContext, false);
            }
        }

        // Returns the static instance, not this receiver.
        return mInstance;
    }
    public void initApi() {
        // Agreement is stored first, so every later init() takes the direct initApi path.
        SPUtils.getInstance(mContext).put(Config.KEY_PRIVACY_AGREEMENT, true);
        String mBaseUrl = (String) SPUtils.getInstance(mContext).get("KEY_BASE_URL");
        // A missing base URL, or the literal text "null", is replaced by the default before the
        // network stack is set up.
        if (StringUtils.isEmpty(mBaseUrl) || mBaseUrl.equals("null"))
            SPUtils.getInstance(mContext).put("KEY_BASE_URL", "https://api.example/");

        Log.d("startup", "--XUtils--start");
        x.Ext.init(application);
        Log.d("startup", "--XUtils--end");

        mAccountManagerHelper = AccountManagerHelper.getInstance(mContext);
        Log.d("startup", "--getAndroidID--start");
        deviceId = DeviceUtils.getAndroidID();
        Log.d("startup", "--getAndroidID--end");

        // The stored time difference is reset to 0 on every initApi call.
        SPUtils.getInstance(mContext).put("differenceTime", 0L);
        Log.d("startup", "--setUrlType--start");

        setUrlType(false);
        Log.d("startup", "--setUrlType--end");
        // App config is fetched without a callback; its result is reached later through
        // isAutoAuthNa.
        if (mLmsPoxy.needInitAppConfig()) {
            getAppConfig(null);
        }
        // Umeng starts only when an app key is given and reports the granted policy before
        // UMConfigure.init.
        if (!StringUtils.isEmpty(mLmsPoxy.getUmengAppKey())) {
            UMEventUtils.INSTANCE.submitPolicyGrantResult(mContext, true);
            UMConfigure.init(mContext, mLmsPoxy.getUmengAppKey(), SystemUtil.getMeteValue(application, "CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, mLmsPoxy.getUmengPushSecret());
            UMConfigure.setProcessEvent(true);
        }

        //微信登录
        if (!StringUtils.isEmpty(mLmsPoxy.getWxAppId())) {
            sApi = initWeiXin(mContext, mLmsPoxy.getWxAppId());
        }

        //bugly
        if (!StringUtils.isEmpty(mLmsPoxy.getBuglyAppId())) {
            CrashReport.initCrashReport(mContext, mLmsPoxy.getBuglyAppId(), true);
        }

        if (mLmsPoxy.needInitJPush()) {
            // Collection is re-enabled before JPushInterface.init, undoing the false set in init
            // while consent was pending.
            JCollectionAuth.setAuth(mContext, true);
            JPushInterface.setDebugMode(false);
            JPushInterface.init(mContext);
            TLog.w("bcf", "registrationID=" + JPushInterface.getRegistrationID(mContext));
        }

        // The push terminal is requested only when a user is logged in and KEY_HAS_PUSH_TERMINAL
        // is still false, so it is not repeated on each start.
        boolean hasPush = (boolean) SPUtils.getInstance(mContext).get(Config.KEY_HAS_PUSH_TERMINAL, false);
        if (isLogin() && !hasPush)
            getPushTerminal(getUserID(), getLoginName());
        if (mLmsPoxy.needCopyAssetsFile()) {
            copyAssetsFile();
        }
    }

    public void initGreendao(boolean first) {

    }

    /**
     * True only for the two listed software codes; false when the code is empty.
     */
    public boolean isAd500() {
        if (StringUtils.isEmpty(mLmsPoxy.getSoftwareCode())) {
            return false;
        }
        return mLmsPoxy.getSoftwareCode().equals("ArtiDiag500_DisplaySW_Adr")
                || mLmsPoxy.getSoftwareCode().equals("ArtiDiag_Moto_DisplaySW_Adr");
    }

    public boolean isAd800() {
        if (StringUtils.isEmpty(mLmsPoxy.getSoftwareCode())) {
            return false;
        }
        return mLmsPoxy.getSoftwareCode().equals("ArtiDiag800_BT_2_DisplaySW_Adr");
    }

    /**
     * True for any of the four listed software codes, which include both AD500 codes, the AD800
     * code and DS600.
     */
    public boolean isAd800AndAd500() {
        if (StringUtils.isEmpty(mLmsPoxy.getSoftwareCode())) {
            return false;
        }
        return mLmsPoxy.getSoftwareCode().equals("ArtiDiag800_BT_2_DisplaySW_Adr")
                || mLmsPoxy.getSoftwareCode().equals("DS600_DisplaySW_Adr")
                || mLmsPoxy.getSoftwareCode().equals("ArtiDiag500_DisplaySW_Adr")
                || mLmsPoxy.getSoftwareCode().equals("ArtiDiag_Moto_DisplaySW_Adr");
    }

    /**
     * Returns 0 when no config is held in memory or cached, or when parsing fails. A cached config
     * is parsed once and then kept in mAppConfig.
     */
    public int isAutoAuthNa() {
        try {
            // 优先使用内存中的配置，否则从缓存的配置中读取
            if (mAppConfig != null) {
                return mAppConfig.isAutoAuthNa();
            }
            String appConfig = (String) SPUtils.getInstance(mContext).get(Config.KEY_APP_CONFIG, "");
            if (!StringUtils.isEmpty(appConfig)) {
                mAppConfig = GsonUtils.fromJson(appConfig, AppConfigResponse.class);
                return mAppConfig.isAutoAuthNa();
            }
        } catch (Exception e) {
            TLog.w("bcf", "isAutoAuthNa--error" + e.getMessage());
        }
        return 0;
    }

    public boolean isDOIProject() {
        return mIsDOIProject;
    }

    public boolean isHasOpenDiagnose() {
        return mLmsPoxy != null && mLmsPoxy.isHasOpenDiagnose();
    }

    /**
     * The flag is ignored; the call only returns the instance for chaining.
     */
    public LMS isInternational(boolean flag) {
        return mInstance;
    }

    public boolean isLogin() {
        boolean isLogin = false;
        // Login state depends only on a non-empty USER_INFO entry in preferences. No token or
        // server check is made.
        if (!TextUtils.isEmpty((String) SPUtils.getInstance(mContext).get("USER_INFO", ""))) {
            isLogin = true;
        }
        TLog.i("bcf", "isLgoin==" + isLogin);
        return isLogin;
    }

    /**
     * 判断登录页面是否已经存在
     *
     * @return true存在，false不存在
     */
    public boolean isLoginExists() {
        // The loop does not stop early. The result is true if any listed login or
        // account-selection activity is anywhere in the activity list.
        boolean existence = false;
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (Activity activity : activityList) {
            if (activity.getClass().equals(LoginForOneKeyActivity.class) || activity.getClass().equals(LoginForCodeActivity.class) || activity.getClass().equals(SelectAccountActivity.class)
                    || activity.getClass().equals(LoginForPwActivity.class)|| activity.getClass().equals(HDLoginForCodeActivity.class)
                    || activity.getClass().equals(HDLoginForPwActivity.class)) {
                existence = true;
            }
        }
        return existence;
    }

    public boolean isShowBindAccount() {
        return mLmsPoxy != null && mLmsPoxy.isShowBindAccount();
    }

    public boolean isShowCommodity_adr() {
        return Config.ISSHOWCOMMODITY_ADR;
    }

    public boolean isShowDiagnosisReport() {
        return mLmsPoxy != null && mLmsPoxy.isShowDiagnosisReport();
    }

    public boolean isShowFeedbackIcon() {
        return showFeedbackIcon;
    }

    public boolean isShowIdentity() {
        return mLmsPoxy != null && mLmsPoxy.isShowIdentity();
    }

    public boolean isShowSubscriptionManage() {
        return mLmsPoxy != null && mLmsPoxy.isShowSubscriptionManage();
    }

    public boolean isShowVerification() {
        return mLmsPoxy != null && mLmsPoxy.isShowVerification();
    }

    public boolean isSupportCamera() {
        return mLmsPoxy != null && mLmsPoxy.isSupportCamera();
    }

    public boolean isSupportChangeEmail() {
        return mLmsPoxy != null && mLmsPoxy.isSupportChangeEmail();
    }

    public boolean isSupportNoEmail() {
        return isSupportNoEmail;
    }


    public void login(String loginName, String password, ILoginCallback callback) {
        login(loginName, password, true, callback);
    }


    /**
     * One-shot: the login listener is cleared after it is called, so a second result is dropped.
     */
    public void loginCallback(LoginBean mLoginBean) {
        if (mILoginCallback != null)
            mILoginCallback.callback(mLoginBean);
        mILoginCallback = null;
    }

    public void loginNew(String loginName, String password, boolean isReport, ILoginCallback mILoginCallback, ISycnCallback iSycnCallback) {
        loginNew(loginName, password, false, isReport, mILoginCallback, iSycnCallback);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The push terminal is deleted only while still logged in and only when JPush is used;
        // this check runs before accountLogout.
        if (isLogin() && mLmsPoxy.needInitJPush()) {
            getDeletePushTerminal();
        }

        accountLogout();
    }

    /**
     * Online reporting stops before the listener runs, and the listener is then cleared.
     */
    public void logoutCallback() {
        stopReportOnline();

        if (mILogoutCallback != null)
            mILogoutCallback.callback();
        mILogoutCallback = null;
    }

    public boolean mmkvToLowerCase() {
        return mLmsPoxy != null && mLmsPoxy.mmkvToLowerCase();
    }

    public boolean needI18nContextWrapper() {
        return mLmsPoxy != null && mLmsPoxy.needI18nContextWrapper();
    }

    /**
     * 注册
     *
     * @param account      手机号或邮箱
     * @param code         验证码
     * @param password     密码
     * @param rePassword   确认密码
     * @param type         1 注册   2 忘记密码
     * @param iRegisterCallback 注册结果回调
     */
    public void platuserproRegister(String account, String code, String password, String rePassword, int type, IRegisterCallback iRegisterCallback) {
        final RegisterBean mRegisterBean = new RegisterBean();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("contactWay",account);
        requestParams.addBodyParameter("captchaFromSystem",code);
        // An all-digit account is sent as type 1 (phone); anything else is sent as type 0.
        requestParams.addBodyParameter("type",StringUtils.isNumeric(account)? 1:0);
        // Both passwords are AES-encrypted and then encoded in the request charset, so the two
        // fields match when the plain inputs match.
        requestParams.addBodyParameter("password", ParamsUtil.encode(AesHelper.encryptPass(password),requestParams.getCharset()));
        requestParams.addBodyParameter("confirmPassword",ParamsUtil.encode(AesHelper.encryptPass(rePassword),requestParams.getCharset()));
        requestParams.addBodyParameter("operationType",type);
        // The +86 prefix is added only for all-digit accounts.
        if (StringUtils.isNumeric(account)){
            requestParams.addBodyParameter("countryPhonePrefixCode  ","+86");
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_REGISTE, false, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "注册: " + result);
                ResponseBean responseBean = JSON.parseObject(result, ResponseBean.class);
                // On 2000 the message goes to desc and the data is copied as a string. On other
                // codes a non-empty message goes into data and desc stays unset.
                if (2000 == responseBean.getCode()) {
                    mRegisterBean.code = responseBean.getCode();
                    mRegisterBean.desc = responseBean.getMsg();
                    if (responseBean.getData() != null)
                        mRegisterBean.data = responseBean.getData().toString();
                } else {
                    mRegisterBean.code = responseBean.getCode();
                    if (!TextUtils.isEmpty(responseBean.getMsg()))
                        mRegisterBean.data = responseBean.getMsg();
                }
                if (iRegisterCallback != null)
                    iRegisterCallback.callback(mRegisterBean);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "注册失败: " + desc);
                // Type 1 logs a register failure; any other type logs a forgot-password failure.
                UMEventUtils.INSTANCE.setDCEvent(3, type == 1 ? "Event_RegisterFail" : "Event_ClickForgetFail", account);
                mRegisterBean.code = Integer.parseInt(code);
                mRegisterBean.desc = desc;
                if (iRegisterCallback != null)
                    iRegisterCallback.callback(mRegisterBean);
            }
        });
    }


}
