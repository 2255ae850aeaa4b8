package com.dorritro.lms.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.bean.ServerTimeBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.listener.ISFDUserInfoSupplementCallback;
import com.dorritro.lms.sdk.listener.ISycnCallback;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.network.UploadReportFileRequest;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.ParamsUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.LmsPrivacyDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class LMS {
    public static Context mContext;
    private final ExecutorService mPersonDataExecutor = Executors.newSingleThreadExecutor();
    private ISycnCallback mISycnCallback;

    private String mLocalHeadPath;

    private PersonInfoBean personInfoBean = null;
    private AppInfoBean mAppInfoBean;
    private AppUpdateInfo mAppUpdateInfo;
    private AppUpdateManager mAppUpdateManager;

    private ISFDUserInfoSupplementCallback mSFDUserInfoCallback;

    /**
     * Delivers the result at most once: the callback is cleared after firing, so a later call with
     * no new callback does nothing.
     */
    public void setmSFDUserInfoCallback(boolean isOk) {
        if (mSFDUserInfoCallback!=null){
            mSFDUserInfoCallback.callback(isOk);
        }
        mSFDUserInfoCallback = null;
    }

    //弹出阅读隐私协议书
    public void showPrivacyDialog(Context context) {
        // A missing key reads as false, so the dialog shows until agreement has been stored.
        Boolean isOk = (Boolean) SPUtils.getInstance(context)
                .get(Config.KEY_PRIVACY_AGREEMENT, false);
        if (!isOk) {
            new LmsPrivacyDialog(context)
                    .setAgreeListener(view -> onPrivacyAgreed(view))
                    .setRejectListener(null)
                    .show();

            // The not-granted result is reported as soon as the dialog opens, before the user has
            // chosen.
            UMEventUtils.INSTANCE.submitPolicyGrantResult(context, false);
        }
    }

    public void startUpdateApp(Activity activity, int mCode) {
        if (mAppInfoBean != null && activity != null) {
            long curVersion = SystemUtil.getAppVersionCode(mContext);
            // The installed version code is divided by ten before being compared with the server
            // codes, e.g. 1234 becomes 123, so it compares against a server value of 124.
            curVersion = curVersion/10;

            // An update is offered only if at least one server code is newer than the reduced
            // local code.
            if (mAppInfoBean.googleVerCode > curVersion || mAppInfoBean.getVersionCode() > curVersion){
                // When the Play code is at least the server code, the Play in-app flow is used;
                // otherwise the download page opens in a browser.
                if (mAppInfoBean.googleVerCode >= mAppInfoBean.getVersionCode()){
                    if (mAppUpdateManager != null && mAppUpdateInfo !=null) {
                        try {
                            // 1 is AppUpdateType.IMMEDIATE; mCode is the request code that comes
                            // back in onActivityResult.
                            mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, 1, activity, mCode);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no download page URL, nothing happens even though a newer version
                    // exists.
                    if (!TextUtils.isEmpty(mAppInfoBean.downloadPageUrl)) {
                        Uri viewUri = Uri.parse(mAppInfoBean.downloadPageUrl);
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(viewUri);
                        activity.startActivity(viewIntent);
                    }
                }
            }
        }
    }


    public void startUpdateApp1(Activity activity, int mCode) {
        if (mAppInfoBean != null && activity != null) {
            // Unlike startUpdateApp, this starts the Play flow without comparing versions whenever
            // update info is present.
            if (mAppUpdateManager != null && mAppUpdateInfo !=null) {
                try {
                    mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, 1, activity, mCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 同步回调
     * @param isSycnOk
     */
    public void syncCallback(boolean isSycnOk){
        // Fires at most once; the callback is dropped afterwards, so each sync needs a new
        // registration.
        if (mISycnCallback != null){
            mISycnCallback.syncback(isSycnOk);
        }
        mISycnCallback = null;
    }

    /**
     * 同步用户信息（需要登录）
     */
    public void syncUserInfo() {
        // When logged out, this returns without notifying the sync callback.
        if(!isLogin()) {
            TLog.w("bcf","当前未登录，不进行数据同步");
            return;
        }
        TLog.i("bcf","开始同步用户信息。。。");
        RequestParams requestParams = new RequestParams();

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_GETUSERINFO, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.i("bcf","用户信息同步："+data);
                CommonBean commonBean = JSON.parseObject(data, CommonBean.class);
                // A 401 means the session is no longer valid, so local login state is cleared and
                // nothing is saved.
                if (commonBean.code == 401){
                    logout();
                    return;
                }
                PersonInfoBean person = JSON.parseObject(commonBean.data,PersonInfoBean.class);
                // A response without user data returns without calling syncCallback.
                if (person == null) {
                    return;
                }
                // Email, head path and tokens come from local state, so saving the server profile
                // keeps the current credentials.
                person.setEmail(getLoginName());
                person.setHeadLocalPath(mLocalHeadPath);
                person.setToken(getToken());
                person.setRefreshToken(getRefreshToken());
                updatePersonData(person);
            }

            @Override
            public void onFail(Exception e) {
                TLog.w("bcf", "用户信息同步失败：" + e.getMessage());

                // Only a transport failure reports false here; the success path leaves the
                // callback registered.
                syncCallback(false);
            }
        });
    }

    /**
     * 用户发起设备转移
     */
    public void transferDevice(String validateCode,String acceptDorritroId,List<String> devices,String sn,ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        // Logged-out callers get a local 401 with no request sent.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null){
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("validateCode",validateCode);
        requestParams.addBodyParameter("acceptDorritroId",acceptDorritroId);
        requestParams.addBodyParameter("devices",devices);
        requestParams.addBodyParameter("sn",sn);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_TRANSFER_DEVICE, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.i("bcf","用户发起转移设备: "+data);
                if (callback != null){
                    callback.callback(ResponseBean.convertCommonBean(data,mCommonBean));
                }
            }

            @Override
            public void onFail(Exception e) {}

            @Override
            public void onFail(String desc, String errcode) {
                TLog.e("bcf", "用户发起转移设备失败: " + desc);
                mCommonBean.code = Integer.parseInt(errcode);
                mCommonBean.msg = desc;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    public void twoFactorLogin(final String dorritroId, final int loginMode, final String verCode,
                               final String loginName, final String password, final String loginType,
                               final ILoginCallback loginCallback, ISycnCallback isSycnCallback) {
        final LoginBean loginBean = new LoginBean();

        // A null argument keeps any callback registered earlier instead of clearing it.
        if (isSycnCallback != null){
            mISycnCallback =  isSycnCallback;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("dorritroId",dorritroId);
        requestParams.addBodyParameter("loginType",loginMode);
        // Mode 0 sends the code as a verification code; any other mode sends it as a backup code.
        if (loginMode == 0) {
            requestParams.addBodyParameter("verificationCode",verCode);
        } else {
            requestParams.addBodyParameter("backupCode",verCode);
        }
        requestParams.addBodyParameter("localTimeStamp",System.currentTimeMillis());
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_TWO_FACTOR_LOGIN, false, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.i("bcf","登录结果: "+data);
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    loginBean.data = data;
                    // 2000 is the success code; success also requires a non-null data object,
                    // otherwise the login is undone.
                    if (jsonObject.getIntValue("code") == 2000) {
                        PersonInfoBean personInfo = JSON.parseObject(jsonObject.getString("data"), PersonInfoBean.class);
                        if (personInfo != null) {
                            loginBean.code = 2000;
                            saveLoginBean(personInfo, loginName, password, loginType);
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
                    // Unparseable responses are reported as -1000 and local login state is
                    // cleared.
                    loginBean.code = -1000;
                    logout();
                    e.printStackTrace();
                }
                // Both the internal handler and the caller's callback receive the same bean.
                loginCallback(loginBean);
                getLoginCallback(loginCallback, loginBean);
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String desc, String errcode) {
                TLog.e("bcf", "登录失败: " + desc);
                UMEventUtils.INSTANCE.setDCEvent(3,"Event_LoginFail",loginName);
                loginBean.code = Integer.parseInt(errcode);
                // The caller is notified before local login state is cleared.
                getLoginCallback(loginCallback, loginBean);
                logout();
            }
        });
    }

    /**
     * 用户解绑第三方账号
     */
    public void unBindThirdAccount(int mode, IResponseCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type",mode);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_UNBINDTHIRDACCOUNT, true, requestParams, callback);
    }

    /**
     * 用户发起设备解绑
     */
    public void unbindDevice(String sn,ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        // Logged-out callers get a local 401 with no request sent.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null){
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("sn",sn);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_UNBIND_DEVICE, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.i("bcf","用户解绑设备: "+data);
                if (callback != null){
                    callback.callback(ResponseBean.convertCommonBean(data,mCommonBean));
                }
            }

            @Override
            public void onFail(Exception e) {}

            @Override
            public void onFail(String desc, String errcode) {
                TLog.e("bcf", "用户解绑设备失败: " + desc);
                mCommonBean.code = Integer.parseInt(errcode);
                mCommonBean.msg = desc;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    public void updateDBTime(long readServerTime) {
        ServerTimeBean mServerTimeBean = new ServerTimeBean();
        // elapsedRealtime is paired with the server time because it is not affected by wall-clock
        // changes. If the server time is 1,000,000 at elapsed 5,000, then at elapsed 65,000 the
        // server time can be taken as 1,060,000.
        mServerTimeBean.setPhoneRunTime(SystemClock.elapsedRealtime());
        mServerTimeBean.setLastServerTime(readServerTime);
        String strTime = GsonUtils.toJson(mServerTimeBean);
        SPUtils.getInstance(mContext).put("LAST_SERVER_TIME", strTime);
    }

    public void updatePassword(String contactWay,String code,String pwd,String confirmPwd,int mCodeType, IRegisterCallback registerCallback) {
        final RegisterBean registerBean = new RegisterBean();

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("contactWay",contactWay);
        requestParams.addBodyParameter("captchaFromSystem",code);
        // Digits only count as a phone number; anything else is sent as email.
        requestParams.addBodyParameter("type", StringUtils.isNumeric(contactWay) ? 1 : 0);//0、邮箱；1、手机号
        // Passwords are AES-encrypted and then URL-encoded with the request charset, so the
        // ciphertext survives form encoding.
        requestParams.addBodyParameter("password", ParamsUtil.encode(AesHelper.encryptPass(pwd), requestParams.getCharset()));
        requestParams.addBodyParameter("confirmPassword", ParamsUtil.encode(AesHelper.encryptPass(confirmPwd), requestParams.getCharset()));
        requestParams.addBodyParameter("operationType", mCodeType);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_UPDATEPASSWORD, true, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.d("bcf","修改密码: "+data);
                ResponseBean mResponseBean = JSON.parseObject(data, ResponseBean.class);
                // On success the message goes to desc; on any other code it goes to data, so
                // callers must read different fields.
                if (2000 == mResponseBean.getCode()){
                    registerBean.code = mResponseBean.getCode();
                    registerBean.desc = mResponseBean.getMsg();
                    if (mResponseBean.getData()!=null){
                        registerBean.data = mResponseBean.getData().toString();
                    }
                } else {
                    registerBean.code = mResponseBean.getCode();
                    if (!TextUtils.isEmpty(mResponseBean.getMsg())){
                        registerBean.data = mResponseBean.getMsg();
                    }
                }

                if (registerCallback != null){
                    registerCallback.callback(registerBean);

                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String desc, String errcode) {
                TLog.e("bcf", "修改密码失败: " + desc);
                UMEventUtils.INSTANCE.setDCEvent(3,"Event_ClickForgetFail",contactWay);
                registerBean.code = Integer.parseInt(errcode);
                registerBean.desc = desc;
                if (registerCallback != null) {
                    registerCallback.callback(registerBean);
                }
            }
        });
    }

    /**
     * 更新用户数据到本地
     * @param personInfo
     */
    public void updatePersonData(PersonInfoBean personInfo) {
        // The in-memory copy is replaced first so later reads see the new profile. personInfo must
        // not be null.
        personInfoBean = personInfo;
        String json = JSON.toJSONString(personInfoBean);
        SPUtils.getInstance(mContext).put("USER_INFO", json);
        SPUtils.getInstance(mContext).put("USER_ID", String.valueOf(personInfo.getUserId()));
        SPUtils.getInstance(mContext).put("DORRITRO_ID", personInfo.getDorritroId());
        SPUtils.getInstance(mContext).put("TOKEN", personInfo.getToken());
        // The key is read back under this exact spelling.
        SPUtils.getInstance(mContext).put("REFRESH_TOKE", personInfo.getRefreshToken());
        // The full JSON is saved on a single-thread executor, off the caller's thread and in
        // submission order.
        mPersonDataExecutor.execute(() -> {
            saveUserInfoJson(json);
        });
    }

    /**
     * 上传报告文件
     * @param path
     * @param recordId
     * @param type
     * @param callback
     */
    public void uploadFile(File path, int recordId, int type,int uploadType,ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        // Checks run in a fixed order: login (401), then network, then a null path (-1 each). A
        // logged-out offline caller therefore gets 401.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null){
                callback.callback(mCommonBean);
            }
            return;
        }

        if (!NetworkUtil.isConnected(mContext)) {
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_setting_http_error);
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        if (path == null){
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_ble_bt_error0c);
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        UploadReportFileRequest request = new UploadReportFileRequest(path.getAbsolutePath(),recordId,type,uploadType);
        HttpProxyRe.INSTANCE.uploadReportFile(request, new HttpProxyRe.OnRequestCallback() {
            @Override
            public void onFailure(Call call, int code, String reason, Exception e) {
                TLog.e("bcf", "文件上传失败：" + reason);

                // The code passed to onFailure is the proxy's failure code, not an LMS response
                // code.
                mCommonBean.code = code;
                mCommonBean.msg = reason;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }

            @Override
            public void onResponse(Call call, final int httpCode, int lmsCode, final String result) {
                TLog.i("bcf","文件上传："+result);
                if (callback != null) {
                    // The shared bean is filled from the server response and handed to the
                    // callback.
                    callback.callback(ResponseBean.convertCommonBean(result,mCommonBean));
                }
            }

            @Override
            public void onCancelable(Call call) {

            }

            @Override
            public void onResponseNew(Call call, int httpCode, int lmsCode, String result) {

            }

        });
    }

    public void uploadLogFile(LogFileParamsBean logFileParamsBean, ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        // Same order as uploadFile: login, then network, then null params.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null){
                callback.callback(mCommonBean);
            }
            return;
        }

        if (!NetworkUtil.isConnected(mContext)) {
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_setting_http_error);
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        if (logFileParamsBean == null){
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_ble_bt_error0c);
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        HttpProxyRe.INSTANCE.uploadLogFile(logFileParamsBean, new HttpProxyRe.OnRequestCallback() {
            @Override
            public void onFailure(Call call, int code, String reason, Exception e) {
                TLog.e("bcf", "日志文件上传失败：" + reason);

                mCommonBean.code = code;
                mCommonBean.msg = reason;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }

            @Override
            public void onResponse(Call call, final int httpCode, int lmsCode, final String result) {
                TLog.i("bcf","日志文件上传："+result);
                if (callback != null) {
                    callback.callback(ResponseBean.convertCommonBean(result,mCommonBean));
                }
            }

            @Override
            public void onCancelable(Call call) {

            }

            @Override
            public void onResponseNew(Call call, int httpCode, int lmsCode, String result) {

            }

        });
    }

    public void uploadLogFileV2(LogFileParamsBean params, ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();

        // Unlike uploadLogFile, this version does not require a login; only network and null
        // params are checked.
        if (!NetworkUtil.isConnected(mContext)) {
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_setting_http_error);
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        if (params == null){
            mCommonBean.code = -1;
            mCommonBean.msg = mContext.getString(R.string.lms_ble_bt_error0c);
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        HttpProxyRe.INSTANCE.uploadLogFileV2(params, new HttpProxyRe.OnRequestCallback() {
            @Override
            public void onFailure(Call call, int code, String reason, Exception e) {
                TLog.e("bcf", "日志文件上传失败：" + reason);

                mCommonBean.code = code;
                mCommonBean.msg = reason;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }

            @Override
            public void onResponse(Call call, final int httpCode, int lmsCode, final String result) {
                TLog.i("bcf","日志文件上传："+result);
                if (callback != null) {
                    callback.callback(ResponseBean.convertCommonBean(result,mCommonBean));
                }
            }

            @Override
            public void onCancelable(Call call) {

            }

            @Override
            public void onResponseNew(Call call, int httpCode, int lmsCode, String result) {

            }

        });
    }
}
