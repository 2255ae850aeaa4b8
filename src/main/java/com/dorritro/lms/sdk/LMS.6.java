package com.dorritro.lms.sdk;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.DeviceBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.LoginInfo;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.bean.ServerTimeBean;
import com.dorritro.lms.sdk.db.DbHelper;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.TimeManager;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import java.util.List;

/**
 * 登录注册sdk
 *
 */
public class LMS {

    /**
     * Shared by every instance. queryAreaListData reads strings and checks connectivity through
     * it, so it has to be set before any request method runs.
     */
    public static Context mContext;

    /**
     * Held until registerCallback delivers one result, then cleared, so a stored listener is
     * notified at most once.
     */
    private IRegisterCallback mIRegisterCallback;

    private AccountManagerHelper mAccountManagerHelper;

    /**
     * 查询区域列表接口
     */
    public void queryAreaListData(int id, ICommonCallback callback) {
        // When not logged in, the result is code 401. When offline, it is -1 with a localized
        // message. Neither case sends a request, and every result reaches the callback only when
        // the callback is non-null.
        CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }
        // Of the two list queries, only this one checks connectivity before posting.
        if (!NetworkUtil.isConnected(mContext)) {
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_setting_http_error);
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("countryId", id);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_QUERY_AREA_LIST, params, new IResponseCallback() {
            // This overload is left empty, so a transport exception produces no callback. Only the
            // string-coded failure below reports back.
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                TLog.i("bcf", "获取地区列表数据: " + result);
                if (null != callback) {
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
                }
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "获取地区列表数据失败: " + desc);
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = desc;
                if (null != callback) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }


    /**
     * 获取国家列表
     */
    public void queryCountryListData(ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        // No filter is sent. The list is requested with only an empty placeholder pair.
        params.addBodyParameter("", "");
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_QUERY_COUNTRY_LIST, params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                TLog.i("bcf", "查询国家列表数据: " + result);
                if (null != callback) {
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
                }
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "查询国家列表数据失败: " + desc);
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = desc;
                if (null != callback) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    /**
     * 查询数据库服务器时间
     */
    public ServerTimeBean queryDBTime() {
        // The last server time is kept as a JSON string under LAST_SERVER_TIME. A missing or empty
        // value returns null without parsing.
        String dbTime = (String) SPUtils.getInstance(mContext).get("LAST_SERVER_TIME", "");
        return !StringUtils.isEmpty(dbTime) ? JSON.parseObject(dbTime, ServerTimeBean.class) : null;
    }

    /**
     * Returns the first stored profile. It returns null when the helper is unavailable, when the
     * table is empty, or when the query throws.
     */
    public PersonInfoBean queryDBUser() {
        try {
            DbHelper instance = DbHelper.getInstance();
            if (instance != null) {
                List<PersonInfoBean> list = DbHelper.getInstance().getDaoSession().getPersonInfoBeanDao().queryBuilder().list();
                return null == list || list.isEmpty() ? null : list.get(0);
            }
            return null;
        } catch (Exception e) {
            TLog.w("bcf", e.getMessage());
            return null;
        }
    }

    /**
     * 一件登录
     *
     * @param verifyCode 验证码
     * @param type       登录类型
     * @param account    緩存賬號
     */
    public void quickLogin(String verifyCode, int type, String account, boolean isAutoLogin, ILoginCallback loginCallback) {
        LoginBean loginBean = new LoginBean();
        RequestParams params = new RequestParams();
        // An all-digit account is sent as phone with the country fixed to CHN. Any other account
        // is sent as email, and an empty account sends neither. Type 5 also sends isMustBind,
        // which is 1 only when isTopscan() holds.
        params.addBodyParameter("code", verifyCode);
        params.addBodyParameter("type", type);
        if (type == 5) {
            params.addBodyParameter("isMustBind", LoginTypeToolKt.isTopscan() ? 1 : 0);
        }
        if (!StringUtils.isEmpty(account)) {
            if (StringUtils.isNumeric(account)) {
                params.addBodyParameter("phone", account);
                params.addBodyParameter("countryAbbreviation", "CHN");
            } else {
                params.addBodyParameter("email", account);
            }
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_QUICKLOGIN, false, params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                // the response carries the session tokens, so only its size is logged
                TLog.i("bcf", "登录结果: " + (result == null ? 0 : result.length()));
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    loginBean.data = result;
                    // Only code 2000 with a parsable data object counts as success. Any other
                    // code, or 2000 without data, copies the server code and msg and clears the
                    // session through logout().
                    if (jsonObject.getIntValue("code") == 2000) {
                        String data = jsonObject.getString("data");
                        PersonInfoBean personInfoBean = JSON.parseObject(data, PersonInfoBean.class);
                        if (null != personInfoBean) {
                            String userName;
                            // The phone-first user name applies only when APP_CHANNEL_CHINESE
                            // equals "international". Otherwise the email is always used.
                            if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                                userName = TextUtils.isEmpty(personInfoBean.getPhone()) ? personInfoBean.getEmail() : personInfoBean.getPhone();
                            } else {
                                userName = personInfoBean.getEmail();
                            }
                            loginBean.code = 2000;
                            // Code logins store an empty password. The stored login type comes
                            // from getLoginType(type).
                            saveLoginBean(personInfoBean, userName, "", getLoginType(type));
                        } else {
                            loginBean.code = jsonObject.getIntValue("code");
                            loginBean.desc = jsonObject.getString("msg");
                            logout();
                        }
                    } else {
                        loginBean.code = jsonObject.getIntValue("code");
                        loginBean.desc = jsonObject.getString("msg");
                        logout();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON reports -1000, logs out and records the failed
                    // account.
                    loginBean.code = -1000;
                    logout();
                    TLog.e("bcf", "登录失败: " + e);
                    loginFailedLog(account);

                }
                // Every onResponse outcome goes to loginCallback(loginBean) first and then to the
                // caller's listener. The onFail path below reaches only the caller's listener.
                loginCallback(loginBean);
                getLoginCallback(loginCallback, loginBean);
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "登录失败: " + desc);
                // Analytics events are sent only for types 0 and 3. Other types fail without an
                // event.
                if (type == 0) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_QuickLoginFail");
                } else if (type == 3) {
                    UMEventUtils.INSTANCE.setDCEvent(1, "Event_TelLoginFail", account);
                }
                loginFailedLog(account);
                loginBean.code = Integer.parseInt(code);
                // Here the listener is notified before logout(). In onResponse, logout() runs
                // before notification.
                getLoginCallback(loginCallback, loginBean);
                logout();
            }
        });
    }

    /**
     * 一件登录
     * @param verifyCode 验证码
     * @param type 登录类型
     * @param account 緩存賬號
     */
    public void quickLoginAgain(String verifyCode, int type, String account, boolean isAutoLogin, ILoginCallback loginCallback) {
        LoginBean loginBean = new LoginBean();
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", verifyCode);
        params.addBodyParameter("type", type);
        // This is the same request as quickLogin, plus confirmBind=true and without isMustBind.
        params.addBodyParameter("confirmBind", true);
        if (!StringUtils.isEmpty(account)) {
            if (StringUtils.isNumeric(account)) {
                params.addBodyParameter("phone", account);
                params.addBodyParameter("countryAbbreviation", "CHN");
            } else {
                params.addBodyParameter("email", account);
            }
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_QUICKLOGIN, false, params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                // the response carries the session tokens, so only its size is logged
                TLog.i("bcf", "登录结果: " + (result == null ? 0 : result.length()));
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    loginBean.data = result;
                    if (jsonObject.getIntValue("code") == 2000) {
                        String data = jsonObject.getString("data");
                        PersonInfoBean personInfoBean = JSON.parseObject(data, PersonInfoBean.class);
                        if (null != personInfoBean) {
                            String userName;
                            if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                                userName = TextUtils.isEmpty(personInfoBean.getPhone()) ? personInfoBean.getEmail() : personInfoBean.getPhone();
                            } else {
                                userName = personInfoBean.getEmail();
                            }
                            loginBean.code = 2000;
                            // Success is always saved with login type "6", whatever type was
                            // passed in.
                            saveLoginBean(personInfoBean, userName, "", "6");
                        } else {
                            loginBean.code = jsonObject.getIntValue("code");
                            loginBean.desc = jsonObject.getString("msg");
                            logout();
                        }
                    } else {
                        loginBean.code = jsonObject.getIntValue("code");
                        loginBean.desc = jsonObject.getString("msg");
                        logout();
                    }
                } catch (JSONException e) {
                    loginBean.code = -1000;
                    logout();
                    TLog.e("bcf", "登录失败: " + e);
                    loginFailedLog(account);

                }
                loginCallback(loginBean);
                getLoginCallback(loginCallback, loginBean);
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "登录失败: " + desc);
                if (type == 0) {
                    UMEventUtils.INSTANCE.setDCEvent("Event_QuickLoginFail");
                } else if (type == 3) {
                    UMEventUtils.INSTANCE.setDCEvent(1, "Event_TelLoginFail", account);
                }
                loginFailedLog(account);
                loginBean.code = Integer.parseInt(code);
                getLoginCallback(loginCallback, loginBean);
                logout();
            }
        });
    }

    /**
     * 一件登录
     */
    public void quickLoginForWx(String openId, int type, String account, String captcha, boolean isAutoLogin, ILoginCallback loginCallback) {
        LoginBean loginBean = new LoginBean();
        RequestParams params = new RequestParams();
        // The openId travels in the code field, and the captcha is added as its own field.
        params.addBodyParameter("code", openId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("captcha", captcha);
        if (!StringUtils.isEmpty(account)) {
            if (StringUtils.isNumeric(account)) {
                params.addBodyParameter("phone", account);
                params.addBodyParameter("countryAbbreviation", "CHN");
            } else {
                params.addBodyParameter("email", account);
            }
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_QUICKLOGIN, false, params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                // the response carries the session tokens, so only its size is logged
                TLog.i("bcf", "登录结果: " + (result == null ? 0 : result.length()));
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    loginBean.data = result;
                    if (jsonObject.getIntValue("code") == 2000) {
                        String data = jsonObject.getString("data");
                        PersonInfoBean personInfoBean = JSON.parseObject(data, PersonInfoBean.class);
                        if (null != personInfoBean) {
                            loginBean.code = 2000;
                            // The caller's account is saved as the user name rather than a name
                            // taken from the response, with login type "4".
                            saveLoginBean(personInfoBean, account, "", "4");
                        } else {
                            loginBean.code = jsonObject.getIntValue("code");
                            loginBean.desc = jsonObject.getString("msg");
                            logout();
                        }
                    } else {
                        loginBean.code = jsonObject.getIntValue("code");
                        loginBean.desc = jsonObject.getString("msg");
                        logout();
                    }
                } catch (JSONException e) {
                    TLog.e("bcf", "登录失败: " + e);
                    loginBean.code = -1000;
                    loginFailedLog(account);
                    logout();
                }
                loginCallback(loginBean);
                getLoginCallback(loginCallback, loginBean);
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "登录失败: " + desc);
                loginBean.code = Integer.parseInt(code);
                getLoginCallback(loginCallback, loginBean);
                // This path sends no analytics event, and it notifies the listener before
                // recording the failed account.
                loginFailedLog(account);
                logout();
            }
        });
    }

    /**
     * 接收转移设备
     */
    public void receiveTransferDevices(List<DeviceBean> deviceBeans, ICommonCallback callback) {
        CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("devices", deviceBeans);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_RECEIVE_TRANSFER_DEVICE, params, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "接收转移设备：" + result);
                if (null != callback) {
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
                }
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "接收转移设备失败: " + desc);
                // A coded failure here is always reported as -1000 with the server's desc. The
                // server's own code is dropped.
                mCommonBean.code = -1000;
                mCommonBean.msg = desc;
                if (null != callback) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    /**
     * 刷新token
     */
    public void refreshToken(IResponseCallback callback) {
        CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            // The 401 bean is never delivered. The callback gets onResponse(null) instead, the
            // same value used for parse and transport failures.
            mCommonBean.code = 401;
            if (null != callback) {
                callback.onResponse(null);
            }
            return;
        }
        // The refresh grant is sent as query-string parameters through the other RequestParams
        // type and HttpProxy, not through the body-based HttpProxyRe.
        com.dorritro.lms.sdk.xutils.http.RequestParams params = new com.dorritro.lms.sdk.xutils.http.RequestParams();
        params.addQueryStringParameter("refresh_token", getRefreshToken());
        params.addQueryStringParameter("grant_type", "refresh_token");
        params.addQueryStringParameter("scope", "server");
        HttpProxy.Companion.getInstant().post(UrlConstant.URL_REFRESH_TOKEN, false, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                // the response carries the new tokens, so it is not logged
                TLog.i("bcf", "刷新token");
                try {
                    LoginInfo loginInfo = JSON.parseObject(result, LoginInfo.class);
                    // Outcomes are told apart by the argument passed to onResponse. It is the new
                    // access token on success, "" when the body parses to null, and null on
                    // failure.
                    if (loginInfo != null) {
                        PersonInfoBean userInfo = getLocalUserInfo();
                        // New tokens go both into the stored profile and into the account manager.
                        // Readers of the account manager must use the key spellings exactly as
                        // written here.
                        userInfo.setToken(loginInfo.access_token);
                        userInfo.setRefreshToken(loginInfo.refresh_token);
                        userInfo.setExpiresIn(loginInfo.expires_in);
                        updatePersonData(userInfo);
                        mAccountManagerHelper.setAccountDataByKey("TOKEN", loginInfo.access_token, true);
                        mAccountManagerHelper.setAccountDataByKey("REFRESH_TOKE", loginInfo.refresh_token, true);
                        // The refresh time is taken from TimeManager's server time rather than
                        // from System.currentTimeMillis().
                        mAccountManagerHelper.setAccountDataByKey("LAST_REFRESH_TOKEN_TIME", TimeManager.getInstance().getServiceTime() + "", true);
                        if (null != callback) {
                            callback.onResponse(loginInfo.access_token);
                        }
                    } else if (null != callback) {
                        callback.onResponse("");
                    }
                } catch (JSONException e) {
                    TLog.e("bcf", "刷新token失败: " + e.getMessage());
                    if (null != callback) {
                        callback.onResponse(null);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                TLog.e("bcf", "刷新token失败: " + e.getMessage());
                if (null != callback) {
                    callback.onResponse(null);
                }
            }
        });
    }

    /**
     * 注册
     *
     * @param userName         用户名
     * @param pwd              密码
     * @param verificationCode 验证码
     */
    public void register(String userName, String pwd, String verificationCode, final IRegisterCallback registerCallback) {
        final RegisterBean registerBean = new RegisterBean();
        // An empty user name, password or code fails locally with result false and a message in
        // data. Nothing is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(verificationCode)) {
            registerBean.result = false;
            registerBean.data = "用户名、密码、验证码不能为空";
            registerCallback.callback(registerBean);
            return;
        }
        RequestParams params = new RequestParams();
        params.addHeader("clientType", Config.CLIENT_TYPE);
        params.addBodyParameter("email", userName);
        params.addBodyParameter("validateCode", verificationCode);
        // The same encrypted value is sent as both password and confirmation, so the two always
        // match.
        params.addBodyParameter("password", AesHelper.encryptPass(pwd));
        params.addBodyParameter("confirmPassword", AesHelper.encryptPass(pwd));
        // This timestamp comes from the device clock, formatted as yyyy-MM-dd HH:mm:ss.
        params.addBodyParameter("registerTime", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_REGISTER, false, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "注册: " + result);
                ResponseBean bean = JSON.parseObject(result, ResponseBean.class);
                if (2000 == bean.getCode()) {
                    registerBean.code = bean.getCode();
                    registerBean.desc = bean.getMsg();
                    if (bean.getData() != null) {
                        registerBean.data = bean.getData().toString();
                    }
                    // Only on code 2000 are the email and the encoded password kept in SPUtils,
                    // under EMAIL and PASS.
                    SPUtils.getInstance(mContext).put("EMAIL", userName);
                    SPUtils.getInstance(mContext).put("PASS", Encryption.encodeKey(pwd));
                } else {
                    registerBean.code = bean.getCode();
                    // On failure the server msg goes into data, not desc, and only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        registerBean.data = bean.getMsg();
                    }
                }
                if (null != registerCallback) {
                    registerCallback.callback(registerBean);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFail(String desc, String code) {
                // The interface default runs first, and then the bean is filled from desc and the
                // parsed code.
                IResponseCallback.super.onFail(desc, code);
                TLog.e("bcf", "注册失败: " + desc);
                registerBean.code = Integer.parseInt(code);
                registerBean.desc = desc;
                if (null != registerCallback) {
                    registerCallback.callback(registerBean);
                }
            }
        });
    }

    /**
     * 注册回调
     */
    public void registerCallback(RegisterBean registerBean) {
        if (null != mIRegisterCallback) {
            mIRegisterCallback.callback(registerBean);
        }
        // The listener is cleared even when none was set, so a second call delivers nothing.
        mIRegisterCallback = null;
    }
}
