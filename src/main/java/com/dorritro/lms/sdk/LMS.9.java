package com.dorritro.lms.sdk;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.dorritro.lms.sdk.activity.LmsLoginDialogActivity;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.dorritro.lms.sdk.activity.hd.HDUserInfoActivity;
import com.dorritro.lms.sdk.activity.info.LmsInfoActivity;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.ICheckTimeCallback;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.ISycnCallback;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.ParamsUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.TimeManager;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LMS {
    public static Context mContext;
    /**
     * Thirty days in milliseconds. 1000*60*60*24 = 86,400,000 still fits an int, and the long
     * literal 30L makes the final product 2,592,000,000. Without it the product would overflow
     * int, whose maximum is 2,147,483,647.
     */
    private long effectiveTime = 1000 * 60 * 60 * 24 * 30L;//token刷新后的有效时长：30天（毫秒）
    private AccountManagerHelper mAccountManagerHelper;
    private ILoginCallback mILoginCallback;
    private ISycnCallback mISycnCallback;
    private String mLibJson;
    private LMSPoxy mLmsPoxy;
    private String mOtherJson;
    private int mScreenOrientation = 1;

    public void activityUserInfo() {
        // Without a session, the login screen opens instead.
        if (!isLogin()) {
            activityLogin();
            return;
        }
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDUserInfoActivity.startActivity(mContext);

        } else {
            LmsUserInfoActivity.startActivity(mContext);
        }
    }

    public void activityInfo(String agentPackage, String agentClass) {
        setLibJson(agentPackage);
        setOtherJson(agentClass);
        LmsInfoActivity.startActivity(mContext, mLibJson, mOtherJson);
    }

    // App版本更新相关
    private AppInfoBean mAppInfoBean;
    private AppUpdateManager mAppUpdateManager;
    private AppUpdateInfo mAppUpdateInfo;
    private Handler handler = new Handler();

    /**
     * 检查App版本更新
     */
    public void checkAppUpdate(String sn, ICommonCallback callback) {

        final CommonBean commonBean = new CommonBean();
        RequestParams params = new RequestParams();
        //先默认只检查本app的更新
        params.addBodyParameter("softCodeList", new String[]{mLmsPoxy.getSoftwareCode()});
        params.addBodyParameter("downloadPlatformId", Config.CLIENT_TYPE);
        params.addBodyParameter("packageLangId", LanguageUtil.getLanguageId(mContext));
        // The query time comes from the server-synchronized clock and is formatted in GMT,
        // independent of the device zone.
        params.addBodyParameter("queryTime", DateUtils.format(TimeManager.getInstance().getServiceTime(), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT")));
        if (!TextUtils.isEmpty(sn)) {
            params.addBodyParameter("sn", sn);
        }
        params.addHeader("version", "20250901");
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_APP_VERSION_UPDATE, false, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {

                final ResponseBean responseBean = JSON.parseObject(result, ResponseBean.class);
                // 2000 is the success code. Any other code is handed on through convertCommonBean
                // together with the raw response.
                if (responseBean.getCode() == 2000) {
                    commonBean.code = responseBean.getCode();
                    commonBean.msg = responseBean.getMsg();
                    List<AppInfoBean> list = JSON.parseArray(responseBean.getData().toString(), AppInfoBean.class);
                    // Only the first entry is used. An empty or missing list yields a fresh
                    // AppInfoBean, so the Play listeners below can still set googleVerCode on it.
                    if (list != null && list.size() > 0) {
                        mAppInfoBean = list.get(0);

                    } else {
                        mAppInfoBean = new AppInfoBean();
                    }
                    // When the channel constant equals this literal, the server's answer is
                    // returned right away and Play is not queried.
                    if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                        // WriteMapNullValue keeps null fields in the output as explicit nulls, so
                        // the caller sees every key.
                        commonBean.data = JSON.toJSONString(mAppInfoBean, SerializerFeature.WriteMapNullValue);
                        if (callback != null) {
                            callback.callback(commonBean);
                        }
                    } else {
                        //此处为GP版本，不同于中国版本
                        if (mAppUpdateManager == null) {
                            mAppUpdateManager = AppUpdateManagerFactory.create(mContext);
                        }
                        startGoogleVersion(commonBean, callback);
                        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
                        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                                // Each of the three listeners removes any myRunable still pending
                                // on handler, so it does not fire after the Play query has
                                // settled.
                                handler.removeCallbacks(myRunable);

                                // If the update manager was cleared while the query ran, the
                                // listener returns without touching state. In the completion
                                // listener this also means the callback is never called.
                                if (mAppUpdateManager == null) return;

                                //存储更新的数据，需要的时候直接更新，不需要额外发请求
                                mAppUpdateInfo = appUpdateInfo;
                                mAppInfoBean.googleVerCode = mAppUpdateInfo.availableVersionCode();
                            }
                        });
                        appUpdateInfoTask.addOnFailureListener(e -> {

                            handler.removeCallbacks(myRunable);

                            if (mAppUpdateManager == null) return;
                            mAppUpdateInfo = null;
                            // -1 marks that the Play query failed, as opposed to a value from a
                            // successful query.
                            mAppInfoBean.googleVerCode = -1L;
                        });
                        // Runs after both success and failure and is the only place this branch
                        // reports to the caller. It serializes mAppInfoBean with whatever
                        // googleVerCode the other listeners left.
                        appUpdateInfoTask.addOnCompleteListener(appUpdateInfo -> {
                            handler.removeCallbacks(myRunable);
                            if (mAppUpdateManager == null) return;
                            // Replaces a null list with an empty one, so the JSON carries []
                            // instead of the explicit null that WriteMapNullValue would write.
                            if (mAppInfoBean.softConfigOtherTypeVOList == null) {
                                mAppInfoBean.softConfigOtherTypeVOList = new ArrayList<>();
                            }
                            commonBean.data = JSON.toJSONString(mAppInfoBean, SerializerFeature.WriteMapNullValue);
                            TLog.i("bcf", "app升级：" + JSON.toJSONString(commonBean, SerializerFeature.WriteMapNullValue));
                            if (callback != null) {
                                callback.callback(commonBean);
                            }
                        });
                    }
                } else {
                    TLog.i("bcf", "app升级：" + result);
                    if (callback != null) {
                        callback.callback(ResponseBean.convertCommonBean(result, null));
                    }
                }
            }

            @Override
            public void onFail(String result, String code) {
                TLog.e("bcf", "检查更新失败：" + result);
                commonBean.code = Integer.parseInt(code);
                commonBean.msg = result;
                if (callback != null) {
                    callback.callback(commonBean);
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    Runnable myRunable;

    private boolean mIsDOIProject;

    /**
     * 校验Token的刷新时间是否过期,30天过期时长
     *
     * @param iCheckTimeCallback
     */
    public void checkRefreshTokenTime(ICheckTimeCallback iCheckTimeCallback) {
        boolean isLogin = getInstance().isLogin();
        if (!isLogin) {
            TLog.w("bcf", "--checkRefreshTokenTime--,用户未登录，无需校验");
            if (iCheckTimeCallback != null) {
                iCheckTimeCallback.refreshTokenTimeCallback(false);
            }
        } else {
            String refreshTokenTime = getLastRefreshTokenTime();
            // No recorded refresh time is reported as not expired, the same as when no user is
            // logged in.
            if (StringUtils.isEmpty(refreshTokenTime)) {
                TLog.w("bcf", "--checkRefreshTokenTime--,数据库未记录token刷新时间，无需校验");
                if (iCheckTimeCallback != null) {
                    iCheckTimeCallback.refreshTokenTimeCallback(false);
                }
            } else {
                long serverTime = getServerTime(); //获取服务器时间
                // The stored refresh time is read as epoch milliseconds. A value that is not a
                // plain number makes Long.parseLong throw NumberFormatException out of this
                // method.
                long effectiveTokenTime = Long.parseLong(refreshTokenTime) + effectiveTime;
                TLog.w("bcf", "--checkRefreshTokenTime()--refreshTokenTime=" + refreshTokenTime
                        + "--effectiveTime=" + effectiveTime + "--effectiveTokenTime=" + effectiveTokenTime + "--serverTime=" + serverTime);
                // True means expired: the stored refresh time plus 30 days lies strictly before
                // the server clock. A token refreshed at 1,000,000,000,000 ms stays valid through
                // 1,002,592,000,000, and equality still counts as valid.
                boolean flag = effectiveTokenTime < serverTime;
                TLog.w("bcf", "--checkRefreshTokenTime()--effectiveTokenTime < serverTime = " + flag);
                if (iCheckTimeCallback != null) {
                    iCheckTimeCallback.refreshTokenTimeCallback(flag);
                }
            }
        }
    }

    /**
     * 校验本地时间是否没有被手动修改，超过5分钟
     *
     * @param iCheckTimeCallback
     */
    public void checkServerTime(ICheckTimeCallback iCheckTimeCallback) {
        boolean isLogin = getInstance().isLogin();
        if (!isLogin) {
            TLog.w("bcf", "--checkServerTime--,用户未登录，无需校验");
            if (iCheckTimeCallback != null) {
                iCheckTimeCallback.serverTimeCallback(false);
            }
        } else {
            long nowTime = System.currentTimeMillis();//本地时钟时间
            long serverTime = getServerTime(); //获取服务器时间
            //允许的时间差，现定为5分钟(毫秒)
            long SUPPORT_TIME_MAX = 5 * 60 * 1000;
            // The allowed drift is 300,000 ms, added to the local time before comparing.
            long effectiveTokenTime = nowTime + SUPPORT_TIME_MAX;
            TLog.w("bcf", "--checkServerTime()--nowTime=" + nowTime + "--effectiveTime=" + effectiveTokenTime + "--serverTime=" + serverTime);
            // True only when the server clock is more than five minutes ahead of the local one.
            // With local 1,000,000 and server 1,300,001, the sum 1,300,000 is smaller, so it
            // reports true. A local clock running ahead of the server never yields true here.
            boolean flag = effectiveTokenTime < serverTime;
            TLog.w("bcf", "--checkServerTime()-- effectiveTime <  serverTime  = " + flag);
            if (iCheckTimeCallback != null) {
                iCheckTimeCallback.serverTimeCallback(flag);
            }

        }
    }

    /**
     * 手动校验用户验证码
     *
     * @param platformUserId 联系方式
     * @param type           联系方式类型
     * @param code           验证码
     * @param operationType  操作类别
     * @param activityFlag
     * @param callback
     */
    public void validateCaptcha(String platformUserId, int type, String code, int operationType, boolean activityFlag, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("contactWay", platformUserId);//联系方式
        params.addBodyParameter("type", type);//联系方式类型
        params.addBodyParameter("captcha", code);//验证码
        params.addBodyParameter("operationType", operationType);//操作类别
        // The country abbreviation is fixed to CHN whatever the contact way.
        params.addBodyParameter("countryAbbreviation", "CHN");//国家简称
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_VALIDATECAPTCHA, activityFlag, params, callback);
    }

    /**
     * 校验注册用户账户
     *
     * @param platformUserId
     * @param type
     * @param callback
     */
    public void validateAccount(String platformUserId, int type, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userAccount", platformUserId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("countryAbbreviation", "CHN");//国家简称
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_VALIDATEACCOUNT, false, params, callback);
    }

    /**
     * Sends the same fields as validateCaptcha, posted to a different endpoint.
     */
    public void validateCaptcha2(String platformUserId, int type, String code, int operationType, boolean activityFlag, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("contactWay", platformUserId);//联系方式
        params.addBodyParameter("type", type);//联系方式类型
        params.addBodyParameter("captcha", code);//验证码
        params.addBodyParameter("operationType", operationType);//操作类别
        params.addBodyParameter("countryAbbreviation", "CHN");//国家简称
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_VALIDATECAPTCHA2, activityFlag, params, callback);
    }

    public void dialogLogin(ILoginCallback callback) {
        dialogLogin(callback, null);
    }

    public void initGreendao() {
        initGreendao(true);
    }

    public void login(String name, String password, boolean sync, ILoginCallback loginCallback) {
        login(name, password, sync, loginCallback, null);
    }

    public void loginNew(String name, String password, boolean sync, boolean extraFlag, ILoginCallback loginCallback,
            ISycnCallback mISycnCallback) {
        LoginBean loginBean = new LoginBean();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            // A null sync callback leaves the previously stored one in place.
            if (mISycnCallback != null) {
                this.mISycnCallback = mISycnCallback;
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("userAccount", name);
            //纯数字账号按手机号登录，否则按邮箱登录
            int type = StringUtils.isNumeric(name) ? 1 : 0;
            params.addBodyParameter("type", type);
            params.addBodyParameter("password", ParamsUtil.encode(AesHelper.encryptPass(password), params.getCharset()));
            // Only phone logins carry a country abbreviation.
            if (type == 1) {
                params.addBodyParameter("countryAbbreviation", "CHN");//国家简称
            }
            HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_LOGIN, false, params, new IResponseCallback() {
                @Override
                public void onFail(Exception e) {

                }

                @Override
                public void onResponse(String data) {
                    TLog.i("bcf", "登录结果返回");
                    try {
                        JSONObject object = JSON.parseObject(data);
                        loginBean.data = data;
                        if (object.getIntValue("code") == 2000) {
                            PersonInfoBean personInfoBean = JSON.parseObject(object.getString("data"), PersonInfoBean.class);
                            if (personInfoBean != null) {
                                // A password equal to the saved one is already encoded and is
                                // stored as is. Anything else is encoded first, so the saved value
                                // is never encoded twice.
                                String encodedPass = TextUtils.equals(getLoginPass(), password) ? password
                                        : Encryption.encodeKey(password);
                                // The saved login type uses "1" for phone and "2" for email,
                                // unlike the 1/0 sent in the request.
                                String loginType = type == 1 ? "1" : "2";
                                // In the channel matching this literal, the phone is preferred and
                                // the email is used only when the phone is empty. Otherwise the
                                // email is always kept.
                                String account = "international".equals(ConstantUtil.APP_CHANNEL_CHINESE)
                                        ? TextUtils.isEmpty(personInfoBean.getPhone()) ? personInfoBean.getEmail() : personInfoBean.getPhone()
                                        : personInfoBean.getEmail();
                                loginBean.code = 2000;
                                saveLoginBean(personInfoBean, account, encodedPass, loginType);
                            } else {
                                loginBean.code = object.getIntValue("code");
                                loginBean.desc = object.getString("msg");
                                loginBean.data = object.getString("data");
                                logout();
                            }
                        } else {
                            loginBean.code = object.getIntValue("code");
                            loginBean.desc = object.getString("msg");
                            loginBean.data = object.getString("data");
                            logout();
                        }
                    } catch (JSONException e) {
                        TLog.e("bcf", "登录失败: " + e);
                        loginFailedLog(name);
                        // -1000 marks a response that could not be parsed as JSON.
                        loginBean.code = -1000;
                        logout();
                    }
                    // Both callbacks run for every response, parsed or not, after the session has
                    // been saved or cleared.
                    loginCallback(loginBean);
                    getLoginCallback(loginCallback, loginBean);
                }

                @Override
                public void onFail(String result, String code) {
                    TLog.e("bcf", "登录失败: " + result);
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_LoginFail", name);
                    loginBean.code = Integer.parseInt(code);
                    loginFailedLog(name);
                    // On transport failure the caller is notified first and the session is cleared
                    // afterwards.
                    getLoginCallback(loginCallback, loginBean);
                    logout();
                }
            });
            return;
        }
        // With an empty name or password, no request is sent and the callback runs synchronously.
        // loginCallback must be non-null on this path, since it is called without a check.
        loginBean.result = false;
        loginBean.data = "用户名和密码不能为空";
        loginCallback.callback(loginBean);
    }

    public void sendVerifyCode(String email, String type, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("email", email);
        params.addBodyParameter("type", type);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_SEND_VERCODE, false, params, callback);
    }

    public void dialogLogin(ILoginCallback mILoginCallback, ISycnCallback mISycnCallback) {
        // Both callbacks are assigned unconditionally, so passing null clears any earlier one.
        // login, by contrast, keeps an existing sync callback when given null.
        this.mILoginCallback = mILoginCallback;
        this.mISycnCallback = mISycnCallback;
        LmsLoginDialogActivity.startActivity(mContext, 0);
    }

    public void login(String name, String password, boolean sync, ILoginCallback loginCallback,
            ISycnCallback mISycnCallback) {
        LoginBean loginBean = new LoginBean();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            if (mISycnCallback != null) {
                this.mISycnCallback = mISycnCallback;
            }
            RequestParams params = new RequestParams();
            //传入的密码若与已保存的密码一致，则为已编码的密码，需先解码
            if (mIsDOIProject) {
                params.addBodyParameter("account", name);
                params.addBodyParameter("password",
                        ParamsUtil.encode(AesHelper.encryptPass(TextUtils.equals(getLoginPass(), password)
                                ? Encryption.decodeKey(password) : password), params.getCharset()));
            } else {
                params.addQueryStringParameter("username", name);
                params.addQueryStringParameter("password",
                        ParamsUtil.encode(AesHelper.encryptPass(TextUtils.equals(getLoginPass(), password)
                                ? Encryption.decodeKey(password) : password), params.getCharset()));
                params.addQueryStringParameter("grant_type", Config.VALUE_GRANT_TYPE_PWD);
                params.addQueryStringParameter("scope", Config.VALUE_SCOPE);
            }
            HttpProxyRe.INSTANCE.post(UrlConstant.URL_LOGIN, false, params, new IResponseCallback() {
                @Override
                public void onFail(Exception e) {

                }

                @Override
                public void onResponse(String data) {
                    TLog.i("bcf", "登录结果返回");
                    try {
                        JSONObject responseObject;
                        JSONObject tokenObject;
                        // In DOI mode the token sits under "data" of a wrapper holding code and
                        // msg. Otherwise the whole response is the token object and responseObject
                        // stays null.
                        if (mIsDOIProject) {
                            responseObject = JSON.parseObject(data);
                            tokenObject = responseObject.getJSONObject("data");
                        } else {
                            tokenObject = JSON.parseObject(data);
                            responseObject = null;
                        }
                        loginBean.data = data;
                        // A missing data object in DOI mode is a failure. The code and message
                        // come from the wrapper and the method returns early.
                        if (tokenObject == null) {
                            loginBean.code = responseObject.getIntValue("code");
                            loginBean.data = responseObject.getString("msg");
                            logout();
                            getLoginCallback(loginCallback, loginBean);
                            return;
                        }
                        String accessToken = tokenObject.getString("access_token");
                        // An empty access token counts as failure, with the code and message read
                        // from the same object.
                        if (!TextUtils.isEmpty(accessToken)) {
                            loginBean.code = 2000;
                            SPUtils.getInstance(mContext).put("EMAIL", name);
                            String encodedPass;
                            if (TextUtils.equals(getLoginPass(), password)) {
                                encodedPass = password;
                            } else {
                                encodedPass = Encryption.encodeKey(password);
                            }
                            saveHistoryUsers(name, encodedPass);
                            Bundle bundle = new Bundle();
                            bundle.putString("EMAIL", name);
                            bundle.putString("TOKEN", accessToken);
                            bundle.putString("PASS", encodedPass);
                            bundle.putString("TOKEN_TYPE", tokenObject.getString("token_type"));
                            bundle.putString("REFRESH_TOKE", tokenObject.getString("refresh_token"));
                            bundle.putString("TOKEN_EXPIRES", "" + tokenObject.getLongValue("expires_in"));
                            bundle.putString("SCOPE", tokenObject.getString("scope"));
                            bundle.putString("LICENSE", tokenObject.getString("license"));
                            bundle.putString("USER_ID", "" + tokenObject.getIntValue("user_id"));
                            // The login time is taken from the local clock, not the server clock.
                            bundle.putString("LOGIN_TIME", "" + System.currentTimeMillis());
                            // The account is added with the password as passed, while the bundle
                            // holds the encoded one. The user is marked logged in and the profile
                            // stored only if the add succeeds and sync is set.
                            if (mAccountManagerHelper.addAccountExplicitly(bundle, getSoftwareCode(), password) && sync) {
                                mAccountManagerHelper.isLogin = Boolean.TRUE;
                                TLog.w("bcf", "写入当前登录用户：" + getLoginName());
                                PersonInfoBean personInfoBean = JSON.parseObject(tokenObject.getString("user_info"),
                                        PersonInfoBean.class);
                                // The entered name overrides the email and login name in the
                                // profile.
                                personInfoBean.setEmail(name);
                                personInfoBean.setLoginName(name);
                                updatePersonData(personInfoBean);
                            }
                            // Push registration and the success event happen whenever a token
                            // arrived, whether or not the account was added.
                            getPushTerminal("" + tokenObject.getIntValue("user_id"), name);
                            UMEventUtils.INSTANCE.setDCEvent("Event_Pub_LoginSuc");
                        } else {
                            loginBean.code = tokenObject.getIntValue("code");
                            loginBean.data = tokenObject.getString("msg");
                            logout();
                        }
                    } catch (JSONException e) {
                        loginBean.code = -1000;
                        logout();
                        e.printStackTrace();
                    }
                    getLoginCallback(loginCallback, loginBean);
                }

                @Override
                public void onFail(String result, String code) {
                    TLog.e("bcf", "登录失败: " + result);
                    loginBean.code = Integer.parseInt(code);
                    getLoginCallback(loginCallback, loginBean);
                    logout();
                }
            });
            return;
        }
        loginBean.result = false;
        loginBean.data = "用户名和密码不能为空";
        loginCallback.callback(loginBean);
    }
}
