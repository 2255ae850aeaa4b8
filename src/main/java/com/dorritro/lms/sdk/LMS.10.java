package com.dorritro.lms.sdk;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.LoginInfo;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.helper.RefreshTokenTask;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.ILoginFinishCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.listener.ISycnCallback;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsPrivacyDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point for login, profile, token refresh, privacy dialog and account history. Callbacks
 * registered by activityLogin overloads are kept on the instance.
 */
public class LMS {

    /**
     * Shared context used for SPUtils access in refreshToken, deleteHistoryUser and
     * getLocalUserInfo.
     */
    public static Context mContext;
    public static boolean hasFinishCallback;
    private LMSPoxy mLmsPoxy;
    private ILoginCallback mILoginCallback;
    private ILoginFinishCallback mILoginFinishCallback;
    private ISycnCallback mISycnCallback;
    private PersonInfoBean personInfoBean = null;
    private AccountManagerHelper mAccountManagerHelper;

    public void selectReport(List<ReportFeedbackBean> list, int defLanguageId) {
        // Without a proxy the request is dropped without any callback.
        if (mLmsPoxy == null) {
            return;
        }

        mLmsPoxy.selectReport(list, defLanguageId);
    }


    public void activityLogin() {
        activityLogin(null, null);
    }

    public void activityLogin(ILoginCallback callback) {
        activityLogin(callback, null);
    }

    public void bindThirdAccount(String code, int type, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", code);
        params.addBodyParameter("type", type);

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_BINDTHIRDACCOUNT, true, params, callback);
    }

    /**
     * APP自己调用登录
     *
     * @param callback
     */
    public void activityLogin(ILoginFinishCallback callback) {
        // Reset before a new login so the finish callback can fire again for this attempt.
        hasFinishCallback = false;
        mILoginFinishCallback = callback;
        this.activityLoginNew(false);
    }

    public void getUserInfo(final IPersonCallback callback) {
        // This empty bean is what callers get when not logged in or when the request fails.
        final PersonInfoBean personInfoBean = new PersonInfoBean();
        if (!isLogin()) {
            if (null != callback) {
                callback.callback(personInfoBean);
            }
            return;
        }

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_GETUSERINFO, null, new IResponseCallback() {

            @Override
            public void onFail(Exception ex) {
                TLog.e("bcf", "获取用户信息失败: " + ex.getMessage());
                if (null != callback) {
                    callback.callback(personInfoBean);
                }
            }

            @Override
            public void onResponse(String responseResult) {
                PersonInfoBean bean = null;
                TLog.d("bcf", "获取用户信息: " + responseResult);
                CommonBean cb = JSON.parseObject(responseResult, CommonBean.class);
                // 2000 is the success code. Otherwise the callback receives null, unlike the empty
                // bean used for logged-out and failed requests.
                if (cb.code == 2000) {
                    bean = JSON.parseObject(cb.data, PersonInfoBean.class);
                    if(!"international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
                        bean.setLoginName(bean.getEmail());
                    }else {
                        if(StringUtils.isEmpty(bean.getPhone())){
                            bean.setLoginName(bean.getEmail());
                        }else {
                            bean.setLoginName(bean.getPhone());
                        }
                    }
                    // Tokens come from the current session, not from the response, before the
                    // profile is stored.
                    bean.setToken(getToken());
                    bean.setRefreshToken(getRefreshToken());
                    LMS.this.updatePersonData(bean);
                }
                if (null != callback) {
                    callback.callback(bean);
                }
            }
        });
    }

    /**
     * 弹出APP隐私政策
     * @param context
     */

    public void showPrivacyDialog(Context context, View.OnClickListener agreeListener, View.OnClickListener rejectListener) {
        // With no saved value the default false shows the dialog, so a first run always prompts.
        Boolean aBoolean = (Boolean) SPUtils.getInstance(context).get(Config.KEY_PRIVACY_AGREEMENT, false);
        if (!aBoolean) {
            LmsPrivacyDialog mPrivacyDialog = new LmsPrivacyDialog(context);
            mPrivacyDialog.setAgreeListener(agreeListener).setRejectListener(rejectListener).show();

            //用户未同意过，上报一次隐私政策授权结果
            UMEventUtils.INSTANCE.submitPolicyGrantResult(context,false);
        }
    }

    /**
     * APP自己调用登录
     */
    public void activityLogin(ILoginCallback login, ISycnCallback callback) {
        mILoginCallback = login;
        mISycnCallback = callback;
        this.activityLoginNew(false);
    }

    public void getUserInfo(final ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }

        RequestParams params = new RequestParams();

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_GETUSERINFO, params, new IResponseCallback() {

            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onResponse(String responseResult) {
                TLog.d("bcf", "获取用户信息: " + responseResult);
                // Server fields are merged into mCommonBean, so the caller sees the server's code
                // and msg.
                CommonBean cb = ResponseBean.convertCommonBean(responseResult, mCommonBean);
                if (cb.code == 2000) {
                    PersonInfoBean bean = JSON.parseObject(cb.data, PersonInfoBean.class);
                    bean.setToken(getToken());
                    bean.setRefreshToken(getRefreshToken());

                    if(!"international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
                        bean.setLoginName(bean.getEmail());
                    }else {
                        if(StringUtils.isEmpty(bean.getPhone())){
                            bean.setLoginName(bean.getEmail());
                        }else {
                            bean.setLoginName(bean.getPhone());
                        }
                    }
                    TLog.i("bcf", "updatePersonData PersonInfoBean==" + JSON.toJSONString(bean));
                    LMS.this.updatePersonData(bean);
                }
                if (null != callback) {
                    callback.callback(cb);
                }
            }

            @Override
            public void onFail(String error, String code) {
                TLog.e("bcf", "获取用户信息失败: " + error);
                // The error code must be numeric text, or parseInt throws.
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = error;
                if (null != callback) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    public void refreshToken(final PersonInfoBean personInfoBean, final IResponseCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        // With no profile the caller gets a null response string; the 401 set on mCommonBean is
        // never passed on.
        if (null == personInfoBean) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.onResponse(null);
            }
            return;
        }

        String account = null;
        // Same account rule as getUserInfo: on the "international" channel value, phone wins and
        // email is the fallback; otherwise email only.
        if("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
            account = TextUtils.isEmpty(personInfoBean.getPhone())?personInfoBean.getEmail():personInfoBean.getPhone();
        }else {
            account = personInfoBean.getEmail();
        }
        final String mActAccount = account;
        com.dorritro.lms.sdk.xutils.http.RequestParams params = new com.dorritro.lms.sdk.xutils.http.RequestParams();
        params.addQueryStringParameter("refresh_token", personInfoBean.getRefreshToken());
        params.addQueryStringParameter("grant_type", "refresh_token");
        params.addQueryStringParameter("scope", "server");

        HttpProxy.Companion.getInstant().post(UrlConstant.URL_REFRESH_TOKEN, false, params, new IResponseCallback() {
            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onResponse(String responseResult) {
                TLog.i("bcf", "刷新token: " + responseResult);
                String code;
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(responseResult);
                    code = jo.getString("code");
                    LoginInfo loginInfo = JSON.parseObject(responseResult, LoginInfo.class);
                    ResponseBean mBaseBean = new ResponseBean<>();
                    // A body without user_info counts as a failure, and the server's own code is
                    // passed through. The code field must be numeric text.
                    if (loginInfo == null || loginInfo.user_info == null) {
                        int ret = Integer.parseInt(code);
                        mBaseBean.setCode(ret);
                    } else {
                        //赋新的token
                        personInfoBean.setToken(loginInfo.access_token);
                        personInfoBean.setRefreshToken(loginInfo.refresh_token);
                        personInfoBean.setExpiresIn(loginInfo.expires_in);
                        personInfoBean.setCheck(false);
                        //获取最后保存的邮箱 判断是否变更了账号，如果变更则更改记住密码的状态
                        String email = (String) SPUtils.getInstance(mContext).get("EMAIL");
                        if (!StringUtils.isEmpty(mActAccount) && !mActAccount.equals(email)) {
                            SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, false);
                        }
                        // New tokens are persisted under the chosen account, keeping the saved
                        // password and account type.
                        LMS.this.saveLoginBean(personInfoBean, mActAccount, LMS.this.getLoginPass(), String.valueOf(LMS.this.getLoginAccountType()));
                        mBaseBean.setCode(2000);
                    }
                    if (null != callback) {
                        callback.onResponse(JSON.toJSONString(mBaseBean, SerializerFeature.WriteMapNullValue));
                    }
                } catch (JSONException e) {
                    TLog.e("bcf", "刷新token失败: " + e.getMessage());
                    int ret = JSON.parseObject(responseResult).getIntValue("code");
                    ResponseBean mBaseBean = new ResponseBean<>();
                    mBaseBean.setCode(ret);
                    if (null != callback) {
                        callback.onResponse(JSON.toJSONString(mBaseBean, SerializerFeature.WriteMapNullValue));
                    }
                }
                //刷新token以后将缓存的登录成功的接口回到上层
                final LoginBean loginBean = new LoginBean();
                // This runs after both the success branch and the parse-failure branch, so the
                // cached login callback always receives code 2000 once a refresh response arrives.
                loginBean.code = 2000;
                LMS.this.loginCallback(loginBean);
            }

            @Override
            public void onFail(String error, String code) {
                TLog.e("bcf", "刷新token失败: " + error);
                if (null != callback) {
                    callback.onFail(error, code);
                }
            }
        });
    }

    public void getLocalUserInfo(IPersonCallback callback) {
        // Logged-out callers get null here, while getUserInfo(IPersonCallback) gives an empty
        // bean.
        if (!isLogin()) {
            if (null != callback) {
                callback.callback(null);
            }
            return;
        }

        PersonInfoBean bean = getLocalUserInfo();
        callback.callback(bean);

    }

    /**
     * 进入登录页面，logo 和背景图片参数不会被使用
     *
     * @param login          登录回调
     * @param callback       同步回调
     * @param isHideLogo     是否隐藏logo
     * @param logo           logo图片
     * @param bg             背景图片
     */
    public void activityLogin(ILoginCallback login, ISycnCallback callback, boolean isHideLogo, Bitmap logo, Bitmap bg) {
        mILoginCallback = login;
        mISycnCallback = callback;
        // isHideLogo, logo and bg are not used. Only the two callbacks are stored.
        this.activityLoginNew(false);
    }

    /**
     * 设置用户信息
     *
     * @param bean
     * @param callback
     */
    public void setUserInfo(final PersonInfoBean bean, final ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }

        if (null == bean) {
            // -1 with a message in data tells callers the bean was missing.
            mCommonBean.code = -1;
            mCommonBean.data = "用户信息对象不能为空";
            callback.callback(mCommonBean);
            return;
        }

        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(bean.profilePicture)) {
            params.addBodyParameter("profilePicture", bean.profilePicture);
        }

        if (!TextUtils.isEmpty(bean.userName)) {
            params.addBodyParameter("userName", bean.userName);
        }
        if (!TextUtils.isEmpty(bean.lastName)) {
            params.addBodyParameter("lastName", bean.lastName);
        }
        if (!TextUtils.isEmpty(bean.firstName)) {
            params.addBodyParameter("firstName", bean.firstName);
        }
        // -1 marks country and province as unset, 0 does the same for userIdentity, and empty
        // strings are skipped. So this call can't clear a field to empty.
        if (bean.countryId != -1) {
            params.addBodyParameter("country", bean.countryId);
        }
        if (!TextUtils.isEmpty(bean.industry)) {
            params.addBodyParameter("industry", bean.industry);
        }

        if (bean.province != -1) {
            params.addBodyParameter("province", bean.province);
        }

        if (!TextUtils.isEmpty(bean.city)) {
            params.addBodyParameter("city", bean.city);
        }
        if (!TextUtils.isEmpty(bean.address)) {
            params.addBodyParameter("address", bean.address);
        }
        if (!TextUtils.isEmpty(bean.postcode)) {
            params.addBodyParameter("postcode", bean.postcode);
        }
        if (bean.getUserIdentity() != 0) {
            params.addBodyParameter("userIdentity", bean.getUserIdentity());
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_SET_USERINFO, params, new IResponseCallback() {

            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onResponse(String responseResult) {
                TLog.d("bcf", "修改用户信息: " + responseResult);
                if (null != callback) {
                    callback.callback(ResponseBean.convertCommonBean(responseResult, mCommonBean));
                }
            }

            @Override
            public void onFail(String error, String code) {
                TLog.e("bcf", "改用户信息失败: " + error);
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = error;
                if (null != callback) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    public void refreshToken() {
        // Refreshing is a no-op when no user is logged in.
        if (!isLogin()) {
            return;
        }
        RefreshTokenTask.getInstance().start();
    }

    public void initTimeDB() {
    }

    public void deleteHistoryUser() {
        String string = mAccountManagerHelper.getAccountDataByKey(Config.KEY_MANAGER_ACCOUNT_NAME, "HISTORY_USER_INFO");
        List<HistoryUserBean> userList = JSON.parseArray(string, HistoryUserBean.class);
        if (userList == null) {
            userList = new ArrayList<>();
        }

        // 去除重复的加进去
        Set<HistoryUserBean> set = new TreeSet<>((o1, o2) -> {
            //字符串,则按照asci码升序排列
            return o1.email.compareTo(o2.email);
        }
        );
        //添加指定集合元素到当前集合
        set.addAll(userList);
        List<HistoryUserBean> userBeans = new ArrayList<>(set);

        if (userBeans.size() == 0) {
            return;
        }

        // 获取历史记录列表,循环比较，删除匹配的数据
        List<HistoryUserBean> historyUsers = getHistoryUsers();
        if (historyUsers == null || historyUsers.size() == 0) {
            return;
        }
        // A copy-on-write list lets entries be removed while the loop walks its snapshot.
        CopyOnWriteArrayList<HistoryUserBean> historyList = new CopyOnWriteArrayList(historyUsers);
        for (HistoryUserBean historyBean : historyList) {
            for (HistoryUserBean bean : userBeans) {
                if (TextUtils.equals(historyBean.email, bean.email)) {
                    historyList.remove(historyBean);
                    mAccountManagerHelper.removeAccount(historyBean.email);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("HISTORY_USER_INFO", JSON.toJSONString(historyList));
        // Rewrites the whole history list with the remaining entries.
        mAccountManagerHelper.addAccountExplicitly(bundle, Config.KEY_MANAGER_ACCOUNT_NAME, "");
        //删除完成后清除当前账号保存的数据和记住密码状态
        String currentAccount = (String) SPUtils.getInstance(mContext).get("APP_ACCOUNT");
        // The saved data for the current account is keyed as account + BASE_URL, so both parts
        // must match what was used when saving.
        SPUtils.getInstance(mContext).put(currentAccount + UrlConstant.BASE_URL, "");
        SPUtils.getInstance(mContext).put("remember_pwd" + currentAccount, false);
        // Stores the text "null", not a null value.
        SPUtils.getInstance(mContext).put("APP_ACCOUNT", "null");
    }


    public PersonInfoBean getLocalUserInfo() {
        String str = (String) SPUtils.getInstance(mContext).get("USER_INFO", "");
        // When USER_INFO is empty, the last cached field is returned instead. It may be null or an
        // earlier profile.
        if (!StringUtils.isEmpty(str)) {
            personInfoBean = JSON.parseObject(str, PersonInfoBean.class);
        }
        return personInfoBean;
    }

    public void activityLogin(boolean isHideLogo, Bitmap logo, Bitmap bg) {
        // All three arguments are ignored and the callbacks already registered stay in place.
        this.activityLoginNew(false);
    }
}
