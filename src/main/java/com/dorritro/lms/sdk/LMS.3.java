package com.dorritro.lms.sdk;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorritro.lms.sdk.bean.AgreementBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.UserInfoBean;
import com.dorritro.lms.sdk.bean.VehicleBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.ICheckTimeCallback;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginFinishCallback;
import com.dorritro.lms.sdk.listener.IUserCallback;
import com.dorritro.lms.sdk.network.AppConfigResponse;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.service.AccountService;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.AssetsUtilKt;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.ProcessUtils;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

public class LMS{

    public static Context mContext;
    private LMSPoxy mLmsPoxy;
    private boolean mIsDOIProject;
    private ILoginFinishCallback mILoginFinishCallback;

    private AccountManagerHelper mAccountManagerHelper;

    private String deviceId;
    private AppConfigResponse mAppConfig = null;
    private ICheckTimeCallback iCheckTimeCallback;
    ///有效时长 单位毫秒（30天）
    private long effectiveTime = 30 * 60 * 60 * 24 *1000L;

    //自动授权登录token，key为小写
    public HashMap<String, String> autoAuthTokenMap = new HashMap<>();


    public void forgetPass(String email, String validateCode, String password, ICommonCallback callback) {
        CommonBean mCommonBean  =new CommonBean();
        // Empty input is rejected locally with code -1, and no request is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(validateCode) || TextUtils.isEmpty(password)) {
            mCommonBean.code = -1;
            mCommonBean.data = "邮箱、密码、验证码不能为空";
            callback.callback(mCommonBean);
            return;
        }


        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("email", email);
        requestParams.addBodyParameter("validateCode", validateCode);
        // The same password is encrypted twice, so password and confirmPassword always carry the
        // same value.
        requestParams.addBodyParameter("password", AesHelper.encryptPass(password));
        requestParams.addBodyParameter("confirmPassword", AesHelper.encryptPass(password));

        //请求忘记密码接口
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_FORGET_PASS, false, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String response) {

                TLog.d("bcf", "忘记密码："+response);
                if (callback != null) {
                    callback.callback(ResponseBean.convertCommonBean(response,mCommonBean));
                }
            }

            @Override
            public void onFail(Exception error) {

            }

            @Override
            public void onFail(String message, String errorData) {
                TLog.e("bcf", "忘记密码失败: "+message);
                // errorData must be a numeric string, or parseInt throws before the callback runs.
                mCommonBean.code = Integer.parseInt(errorData);
                mCommonBean.msg = message;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }
        });

    }

    /**
     * 获取历史账户列表
     * */
    public  List<HistoryUserBean> getHistoryUsers(){
        if(mAccountManagerHelper==null)
            return new ArrayList<>();
        String jsonResult  = mAccountManagerHelper.getAccountDataByKey(Config.KEY_MANAGER_ACCOUNT_NAME, "HISTORY_USER_INFO");

        List<HistoryUserBean> userBeans = JSON.parseArray(jsonResult, HistoryUserBean.class);
        // Missing or empty stored JSON becomes an empty list rather than null.
        if(userBeans==null)
            userBeans= new ArrayList<>();
        //对账号进行排序去重
        Set<HistoryUserBean> treeSet = new TreeSet<HistoryUserBean>(( a, b) -> compareHistoryUser(a, b));
        treeSet.addAll(userBeans);

        userBeans = new ArrayList<>(treeSet);

        return userBeans;
    }


    /**
     * 删除历史账户，并从账户管理中移除
     * */
    public void deleteHistoryUser(List<HistoryUserBean> list){
        if(mAccountManagerHelper==null)
            return;
        if(list!=null&&list.size()>0){
            //从当前的账户列表中删除
            List<HistoryUserBean> datas = getHistoryUsers();

            // With no stored history, nothing is removed and nothing is written back.
            if(datas!=null&&datas.size()>0){

                //遍历时允许删除
                CopyOnWriteArrayList<HistoryUserBean> localUserBeans = new CopyOnWriteArrayList<>(datas);
                for (HistoryUserBean item : localUserBeans) {
                    for(HistoryUserBean delete:list){
                        if (TextUtils.equals(item.email, delete.email)) {
                            localUserBeans.remove(item);
                            mAccountManagerHelper.removeAccount(item.email);

                        }
                    }

                }

                // The remaining entries are written back under the same key that getHistoryUsers
                // reads. Because they came from getHistoryUsers, they stay sorted and
                // deduplicated.
                Bundle bundle = new Bundle();
                //保存剩余的历史账户
                bundle.putString("HISTORY_USER_INFO", JSON.toJSONString(localUserBeans));
                mAccountManagerHelper.addAccountExplicitly(bundle, Config.KEY_MANAGER_ACCOUNT_NAME, "");

            }
        }
    }

    public void deleteAccount(String account){
        mAccountManagerHelper.removeDeleteAccount(account);
    }


    public AccountManagerHelper getAccountManagerHelper(){
        return mAccountManagerHelper;
    }



    /**
     * 删除用户
     *
     * @param validateCode 验证码
     * @param type         删除类型
     */
    public void delUser(String validateCode, int type, ICommonCallback callback) {

        CommonBean mCommonBean = new CommonBean();


        // When not logged in, 401 is reported locally and no request is made.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null) {
                callback.callback(mCommonBean);
            }
        } else {

            RequestParams params = new RequestParams();
            params.addBodyParameter("validateCode", validateCode);
            params.addBodyParameter("type", type);

            HttpProxyRe.INSTANCE.post(UrlConstant.URL_DELETE_USER, params, new IResponseCallback() {
                @Override
                public void onResponse(String response) {
                    TLog.i("bcf", "删除用户: " + response);
                    if (callback != null) {
                        callback.callback(ResponseBean.convertCommonBean(response, mCommonBean));
                    }

                }

                @Override
                public void onFail(Exception error) {

                }

                @Override
                public void onFail(String message, String errorData) {
                    TLog.e("bcf", "删除用户失败: " + message);
                    // errorData must be a numeric string, or parseInt throws before the callback
                    // runs.
                    mCommonBean.code = Integer.parseInt(errorData);
                    mCommonBean.msg = message;
                    if (callback != null) {
                        callback.callback(mCommonBean);
                    }
                }
            });
        }

    }


    /**
     * 获取图形验证码，需要已登录
     */
    public void getGraphicalCode(ICommonCallback callback) {

        CommonBean mCommonBean = new CommonBean();


        // When not logged in, 401 is reported locally and no request is made.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null) {
                callback.callback(mCommonBean);
            }

        } else {

            HttpProxyRe.INSTANCE.get(UrlConstant.URL_GET_GRAPHICAL_CODE, null,
                    new IResponseCallback() {
                        @Override
                        public void onResponse(String response) {
                            TLog.i("bcf", "获取图形验证: " + response);
                            if (callback != null) {
                                callback.callback(ResponseBean.convertCommonBean(response, mCommonBean));
                            }

                        }

                        @Override
                        public void onFail(Exception error) {

                        }

                        @Override
                        public void onFail(String message, String errorData) {
                            TLog.e("bcf", "获取图形验证码失败: " + message);
                            // Every failure is reported as -1000, whatever errorData holds.
                            mCommonBean.code = -1000;
                            mCommonBean.msg = message;
                            if (callback != null) {
                                callback.callback(mCommonBean);
                            }
                        }
                    }
            );
        }
    }

    public void getAllInfo(IUserCallback callback) {

        UserInfoBean infoBean = new UserInfoBean();
        if (!isLogin()) {
            infoBean.result = false;
            callback.callback(infoBean);
        } else {
            getUserInfo(new ICommonCallback() {
                @Override
                public void callback(CommonBean mUserResult) {
                    UserInfoBean mInfoBean = new UserInfoBean();
                    // result is true whenever the user is logged in, even if either request
                    // returned no data. The person or vehicle fields then stay unset.
                    mInfoBean.result = true;
                    String userData = mUserResult.data;
                    if (userData != null) {
                        PersonInfoBean mPersonInfoBean = JSON.parseObject(userData, PersonInfoBean.class);
                        mInfoBean.setPersonInfoBean(mPersonInfoBean);
                    }


                    // The vehicle request starts only after the user info request answers, so the
                    // callback fires once with both results.
                    getVehicleInfo(new ICommonCallback() {
                        @Override
                        public void callback(CommonBean mCarResult) {
                            String carData = mCarResult.data;
                            if (carData != null) {
                                List<VehicleBean> data = JSON.parseArray(carData, VehicleBean.class);
                                mInfoBean.setVehicleBean(data);

                            }
                            if (callback != null)
                                callback.callback(mInfoBean);
                        }
                    });
                }
            });
        }
    }

    public void dialogLogin() {
        dialogLogin(null, null);
    }




    public String getAesPsd(String userName) {

        // Passwords are stored under userName + BASE_URL, so each user has a separate entry per
        // server environment.
        String value = (String) SPUtils.getInstance(mContext).get(userName + UrlConstant.BASE_URL, "");
        if (StringUtils.isEmpty(value)) {
            //没有时从旧的PASS缓存中解码并重新保存

            String oldPass = (String) SPUtils.getInstance(mContext).get("PASS", "");
            if (!StringUtils.isEmpty(oldPass)) {
                String decodePass = Encryption.decodeKey(oldPass);

                saveAesPsd(userName, decodePass);
            }
        }

        // Read again so that a value just migrated from PASS is returned.
        String passWdAES = (String) SPUtils.getInstance(mContext).get(userName + UrlConstant.BASE_URL, "");

        return passWdAES;
    }

    public String getAccountType() {
        if(mLmsPoxy==null){
            // The default account group is used when there is no proxy or the proxy returns an
            // empty type.
            return AccountService.KEY_GROUP_ACCOUNT_NEW;
        }
        if (!StringUtils.isEmpty(mLmsPoxy.getAccountType()))
            return mLmsPoxy.getAccountType();
        else
            return AccountService.KEY_GROUP_ACCOUNT_NEW;
    }

    /**
     * 通过Handler复制assets中的文件
     */
    public void copyAssetsFile() {

        try {
            // A Handler built without a Looper binds to the calling thread's Looper and throws if
            // that thread has none; the catch below handles that case. The copy runs on a later
            // turn of the loop, not inside this call.
            Handler handler = new Handler();
            handler.post(() -> doCopyAssetsFile());


        }catch (Exception e){
            TLog.w("bcf","copyAssetsFile--error="+e.getMessage());
        }
    }

    /**
     * 获取应用配置，仅在主进程中请求
     */
    public void getAppConfig(HttpProxyRe.OnRequestCallback callback) {
        // In any other process this returns without calling callback at all.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // When a config is already loaded and a callback is given, the callback is handed straight
        // to the request. That response is then neither cached nor copied into mAppConfig, and
        // startReportOnline is not called.
        if (mAppConfig != null && callback != null) {
            HttpProxyRe.INSTANCE.get(UrlConstant.GET_APP_CONFIG, false, callback);
        } else {
            HttpProxyRe.INSTANCE.get(UrlConstant.GET_APP_CONFIG, false, new HttpProxyRe.OnRequestCallback() {
                @Override
                public void onFailure(Call call, int statusCode, String error, Exception ex) {
                    if (callback != null) {
                        callback.onFailure(call, statusCode, error, ex);
                    }
                }

                @Override
                public void onResponse(Call call, int statusCode, int code, String jsonStr) {
                    // The caller is told about every response, including non-200 ones, before the
                    // checks below decide whether to cache it.
                    if (callback != null) {
                        callback.onResponse(call, statusCode, code, jsonStr);
                    }
                    if (statusCode != 200) {
                        return;
                    }
                    ResponseBean responseBean = GsonUtils.fromJson(jsonStr, ResponseBean.class);
                    // Only a body code of 2000 is cached and applied. Any other code leaves the
                    // previous cache and mAppConfig untouched.
                    if (responseBean.getCode() != 2000) {
                        return;
                    }
                    //缓存配置，供无网络时使用
                    SPUtils.getInstance(mContext).put(Config.KEY_APP_CONFIG, GsonUtils.toJson(responseBean.getData()));
                    // The data object is serialised and parsed again to turn the generic response
                    // payload into an AppConfigResponse.
                    mAppConfig = GsonUtils.fromJson(GsonUtils.toJson(responseBean.getData()), AppConfigResponse.class);
                    if (mAppConfig != null && !TextUtils.isEmpty(mAppConfig.getCustomJson())) {
                        JSONObject jsonObject = JSON.parseObject(mAppConfig.getCustomJson());
                        String googleAppKey = jsonObject.getString("google_login_key");
                        TLog.e("bcf", "googleAppKey: " + googleAppKey);
                        if (!TextUtils.isEmpty(googleAppKey)) {
                            Config.GOOGLE_APP_ID = googleAppKey;
                        } else {
                            // With no google_login_key in the custom JSON, the id falls back to
                            // the proxy's value, so mLmsPoxy must be set by this point.
                            Config.GOOGLE_APP_ID = mLmsPoxy.getGoogleAppId();
                        }
                        // The flag is overwritten only when its key text appears in the raw custom
                        // JSON. Otherwise the existing Config value stays.
                        if (mAppConfig.getCustomJson().contains("isShowCommodity_adr")) {
                            Config.ISSHOWCOMMODITY_ADR = jsonObject.getBoolean("isShowCommodity_adr");
                        }
                    }
                    // Reached only after a 200 status with body code 2000.
                    startReportOnline();
                }

                @Override
                public void onCancelable(Call call) {

                }

                @Override
                public void onResponseNew(Call call, int statusCode, int code, String jsonStr) {

                }
            });
        }
    }

    public String getAppKey() {
        if (mLmsPoxy == null) {
            return "";
        }
        return mLmsPoxy.getAppKey();
    }

    public String getAppSecret() {
        if (mLmsPoxy == null) {
            return "";
        }
        return mLmsPoxy.getAppSecret();
    }

    public int getAppType() {
        return mLmsPoxy.getAppType();
    }

    public String getApplicationId() {
        try {
            // processName equals the package name unless the manifest sets android:process. Null
            // is returned if the package cannot be found.
            return mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).processName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAuthSecret() {
        if (mLmsPoxy == null) {
            return "";
        }
        return mLmsPoxy.getAuthSecret();
    }

    public String getAutoAuthLoginToken(String key) {
        String token = "";
        try {
            if (autoAuthTokenMap != null) {
                // Keys are lowercased to match how the map is filled. A key missing from the map
                // yields null, while a null key throws here and yields an empty string.
                token = autoAuthTokenMap.get(key.toLowerCase());
            }
        } catch (Exception e) {
            TLog.w("bcf", "--getAutoAuthLoginToken--Exception==" + e.getMessage());
        }
        TLog.w("bcf", "--getAutoAuthLoginToken--hasToken==" + !TextUtils.isEmpty(token));
        return token;
    }

    public int getChannelType() {
        if (mLmsPoxy == null) {
            return 0;
        }
        return mLmsPoxy.getChannelType();
    }

    public ICheckTimeCallback getCheckTimeCallback() {
        return iCheckTimeCallback;
    }

    public String getCpuInfo() {
        return SystemUtil.execCmd("getprop ro.product.cpu.abi");
    }

    /**
     * 删除当前设备的推送接收终端
     */
    public void getDeletePushTerminal() {
        CommonBean mCommonBean = new CommonBean();
        RequestParams params = new RequestParams();
        List<String> registrationIds = new ArrayList<>();
        // Only this device's registration id is sent, so other devices of the account keep
        // receiving pushes.
        registrationIds.add(JPushInterface.getRegistrationID(mContext));
        params.addBodyParameter("registrationIdList", registrationIds);
        params.addHeader("Authorization", "Bearer " + getToken());
        params.addHeader("dorritroId", getDorritroId());
        HttpProxyRe.INSTANCE.post(UrlConstant.GET_DELETE_MSG_PUSH, params, new IResponseCallback() {
            @Override
            public void onFail(Exception error) {
                TLog.e("bcf", "删除接收终端失败：" + error.getMessage());
                // A failure is only logged. The bean is never passed anywhere, and no caller
                // learns the result.
                mCommonBean.code = -1000;
                mCommonBean.msg = error.getMessage();
            }

            @Override
            public void onResponse(String response) {
                TLog.i("bcf", "删除接收终端成功: " + response);
            }
        });
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * 根据BASE_URL返回环境类型，未匹配时返回-1
     */
    public int getEnvType() {
        // DOI projects are matched against their own set of base URLs. Any BASE_URL not listed
        // gives -1.
        if (mIsDOIProject) {
            if (TextUtils.equals(UrlConstant.BASE_URL, "http://devapi.sdk-vendor.example:8012/")) {
                return 0;
            }
            if (TextUtils.equals(UrlConstant.BASE_URL, "https://doi.sdk-vendor.example/")) {
                return 2;
            }
            return -1;
        }
        if (TextUtils.equals(UrlConstant.BASE_URL, "http://dev-app.sdk-vendor.example:8015/")) {
            return 0;
        }
        if (TextUtils.equals(UrlConstant.BASE_URL, "http://api.office.sdk-vendor.example:8022/")) {
            return 1;
        }
        // Two production hosts both map to type 2.
        if (TextUtils.equals(UrlConstant.BASE_URL, "https://api.sdk-vendor.example/")
                || TextUtils.equals(UrlConstant.BASE_URL, "https://api.sdk-vendor-cn.example/")) {
            return 2;
        }
        return -1;
    }

    /**
     * 获取功能配置json，内存中没有时读取缓存的配置
     */
    public String getFunctionKeyJson() {
        try {
            if (mAppConfig != null) {
                TLog.w("bcf", "getFunctionKeyJson=" + mAppConfig.getFunctionKeyJson());
                return mAppConfig.getFunctionKeyJson();
            }
            TLog.w("bcf", "getFunctionKeyJson--mAppConfig==null");
            String configJson = (String) SPUtils.getInstance(mContext).get(Config.KEY_APP_CONFIG, "");
            TLog.w("bcf", "getFunctionKeyJson--KEY_APP_CONFIG==" + configJson);
            if (!StringUtils.isEmpty(configJson)) {
                // The cached config is loaded into memory, so later calls skip SharedPreferences.
                // A parse failure lands in the catch and returns an empty string.
                mAppConfig = GsonUtils.fromJson(configJson, AppConfigResponse.class);
                TLog.w("bcf", "getFunctionKeyJson=" + mAppConfig.getFunctionKeyJson());
                return mAppConfig.getFunctionKeyJson();
            }
        } catch (Exception e) {
            TLog.w("bcf", "getFunctionKeyJson--error" + e.getMessage());
        }
        return "";
    }

    public String getGoogleAppID() {
        // A key received from the app config overrides the proxy's Google app id once it has been
        // set.
        if (StringUtils.isEmpty(Config.GOOGLE_APP_ID)) {
            return mLmsPoxy.getGoogleAppId();
        }
        return Config.GOOGLE_APP_ID;
    }

    public ILoginFinishCallback getILoginFinishCallback() {
        return mILoginFinishCallback;
    }

    /**
     * 获取语言，简体中文返回CN，繁体中文返回HK
     */
    public String getLanguage() {
        String language = (String) SPUtils.getInstance(mContext).get(Config.KEY_LANGUAGE);
        // A stored literal "null" string means no language was chosen, so the current system
        // language is used.
        if (TextUtils.equals("null", language)) {
            return LanguageUtil.getCurrentLanguage();
        }
        // Both hyphen and underscore forms are accepted for each Chinese variant.
        if (TextUtils.equals(language, "zh-CN") || TextUtils.equals(language, "zh_CN")) {
            return "CN";
        }
        if (TextUtils.equals(language, "zh-TW") || TextUtils.equals(language, "zh_TW")) {
            return "HK";
        }
        return language;
    }

    public String getLastRefreshTokenTime() {
        return mAccountManagerHelper.getAccountDataByKey("LAST_REFRESH_TOKEN_TIME", true);
    }





    /***********************************************服务条款开始*********************************************************** */

    /**
     * 获取本地的用户协议
     */
    public AgreementBean getLocalAgreement(int type){

        try{
            // The asset is read and parsed on every call; nothing is cached.
            String name="agreement.json";
            String localagreement =  AssetsUtilKt.readJson(mContext, name);
            if(!StringUtils.isEmpty(localagreement)) {
                List<AgreementBean> datas = GsonUtils.fromJson(localagreement,
                        new TypeToken<List<AgreementBean>>() {
                        }.getType());
                // The first entry with a matching type is returned. Null is returned when none
                // matches, the asset is empty, or parsing fails.
                for(AgreementBean item:datas){
                    if(item.getType()==type)
                        return item;
                }
            }
        }catch (Exception e){
            TLog.w("bcf","getLocalAgreement--error="+e.getMessage());
        }

        return null;
    }

    /**
     * 获取本地的用户协议版本号
     */
    public int getLocalAgreementVersion(int type){

        try{

            String name="agreement.json";
            String localagreement =  AssetsUtilKt.readJson(mContext, name);
            if(!StringUtils.isEmpty(localagreement)) {
                List<AgreementBean> datas = GsonUtils.fromJson(localagreement,
                        new TypeToken<List<AgreementBean>>() {
                        }.getType());
                // 0 is returned when no entry matches, the asset is empty, or parsing fails.
                for(AgreementBean item:datas){
                    if(item.getType()==type){
                        TLog.w("bcf","getLocalAgreementVersion--version="+item.getVersionNum());
                        return item.getVersionNum();
                    }



                }
            }
        }catch (Exception e){
            TLog.w("bcf","getLocalAgreementVersion--error="+e.getMessage());
        }
        return 0;
    }



    /**
     * 获取本地的用户协议列表
     */
    public List<AgreementBean> getLocalAgreementList(){

        try{
            String name="agreement.json";
            String localagreement =  AssetsUtilKt.readJson(mContext, name);
            if(!StringUtils.isEmpty(localagreement)) {
                List<AgreementBean> datas = GsonUtils.fromJson(localagreement,
                        new TypeToken<List<AgreementBean>>() {
                        }.getType());
                        return datas;
            }
        }catch (Exception e){
            TLog.w("bcf","getLocalAgreement--error="+e.getMessage());
        }

        // An empty or missing asset, or a parse failure, gives an empty list.
        return new ArrayList<>();
    }


    /*********************************************服务条款结束*****************************************************************/


}
