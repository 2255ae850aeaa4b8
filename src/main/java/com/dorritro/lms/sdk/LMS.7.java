package com.dorritro.lms.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dorritro.lms.sdk.activity.LmsDelUserActivity;
import com.dorritro.lms.sdk.bean.CarInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.DeviceBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.IAutoAuthLoginCallback;
import com.dorritro.lms.sdk.listener.ICheckTimeCallback;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.ILogoutCallback;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.ProcessUtils;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.aes.AES256Util;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.SocketFactory;

/**
 * Entry point of the SDK. It holds UI settings, login callbacks and account helpers, and most
 * setters return mInstance so they can be chained.
 */
public class LMS {

    /**
     * Static and shared by every method here. SPUtils, broadcasts and system-service lookups all
     * read it, so it must be set before any of them run.
     */
    public static Context mContext;
    private static LMS mInstance;
    private boolean mIsDOIProject;
    private int mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int mTitleGravity = Gravity.CENTER;
    public static boolean mIsHideBar;
    public static int loadType;

    private PersonInfoBean personInfoBean = null;
    private LMSPoxy mLmsPoxy;
    private String mOtherJson;
    private String mLibJson;
    private IAutoAuthLoginCallback mAutoAuthLoginCallback;
    private boolean showFeedbackIcon = false;//默认为false,不添加反馈图标,true为添加反馈图标
    private boolean isSupportNoEmail = false;//是否支持未绑定邮箱，默认为false不支持
    /**
     * The L suffix makes the product a long: 30*24*60*60*1000 = 2,592,000,000 ms, which is above
     * the int maximum of 2,147,483,647.
     */
    private long effectiveTime = 30 * 24 * 60 * 60 * 1000L;//接口调用的有效时间，默认30天
    private ICheckTimeCallback iCheckTimeCallback;
    /**
     * Keys are stored lower-cased by saveAutoAuthLoginToken, so lookups must lower-case the key
     * too.
     */
    public HashMap<String, String> autoAuthTokenMap = new HashMap<>();
    private ILogoutCallback mILogoutCallback;
    private AccountManagerHelper mAccountManagerHelper;
    private String mLocalHeadPath;

    public void removeAccountForDoi(){
        if (mAccountManagerHelper != null) {
            mAccountManagerHelper.removeAccountForDoi();
        }
    }

    /**
     * 设置头像路径
     * @param localHeadPath 本地头像路径
     */
    public void setLocalHeadPath(String localHeadPath) {
        this.mLocalHeadPath = localHeadPath;
    }

    /**
     * 设置SocketFactory
     * @param socketFactory
     */
    public void setFactory(SocketFactory socketFactory){
        // The factory is handed to the shared HttpProxyRe instance rather than kept in this class.
        HttpProxyRe.INSTANCE.updateSocketFactory(socketFactory);
    }

    public void setLibJson(String json){
        this.mLibJson = json;
    }

    public void setOtherJson(String json){
        this.mOtherJson = json;
    }

    /**
     * @return 设置手机信息
     */

    public String setMobileInfo(CarInfoBean carInfoBean) {

        // Builds a multi-line text report. If any step throws, the reader gets a short text with
        // only the exception message instead.
        try {
            StringBuilder mobileInfoBuilder = new StringBuilder();
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("[运行环境]\n");
            mobileInfoBuilder.append("App信息\n");
            mobileInfoBuilder.append("App版本：");
            mobileInfoBuilder.append(SystemUtil.getAppVersionName(mContext));
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("App语言：");
            mobileInfoBuilder.append(getLanguage());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("LMS版本：");
            // The SDK version is fixed text here and does not come from the build.
            mobileInfoBuilder.append("4.76.005");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("当前服务器：");
            mobileInfoBuilder.append(UrlConstant.BASE_URL);
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("反馈入口：");
            // A feedback type of 0 is reported as in-diagnosis feedback; any other value is
            // reported as settings feedback.
            mobileInfoBuilder.append(carInfoBean.getFeedbackType() == 0 ? "诊断内反馈" : "设置内反馈");
            mobileInfoBuilder.append("\n");

            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("运行平台\n");
            mobileInfoBuilder.append("手机品牌：");
            mobileInfoBuilder.append(Build.BRAND);
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("手机型号：");
            mobileInfoBuilder.append(Build.MODEL);
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("CPU架构：");
            mobileInfoBuilder.append(SystemUtil.getCpuInfo());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("系统版本：");
            mobileInfoBuilder.append(Build.VERSION.RELEASE);
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("内核版本：");
            mobileInfoBuilder.append(Build.DISPLAY);
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("系统语言：");
            mobileInfoBuilder.append(LanguageUtil.getSystemLocal().getLanguage());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("可用运行内存：");
            mobileInfoBuilder.append(SystemUtil.getAvailMemory(mContext));
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("可用存储：");
            mobileInfoBuilder.append(SystemUtil.getAvailableExternalStorage(mContext));
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("分辨率：");
            mobileInfoBuilder.append(SystemUtil.getResolution(mContext));
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("尺寸：");
            mobileInfoBuilder.append(SystemUtil.getScreenInch(SystemUtil.getCurrentActivity()));
            mobileInfoBuilder.append("\n");


            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("产品信息\n");
            mobileInfoBuilder.append("最后一次连接的SN：");
            mobileInfoBuilder.append(carInfoBean.getSn());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("最后一次连接的固件版本号：");
            mobileInfoBuilder.append(carInfoBean.getFwVersion());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("权限信息\n");
            // These lines are labelled as permissions, but they report whether Bluetooth is
            // switched on and whether the GPS provider is enabled.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean isEnable = bluetoothAdapter.isEnabled();
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            mobileInfoBuilder.append("蓝牙权限：");
            mobileInfoBuilder.append(isEnable ? "开" : "关");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("位置权限：");
            mobileInfoBuilder.append(isGpsEnable ? "开" : "关");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("时间信息\n");
            mobileInfoBuilder.append("手机本地时间：");
            mobileInfoBuilder.append(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("手机本地时区：");
            mobileInfoBuilder.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("手机本地日历：");
            mobileInfoBuilder.append("无");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("诊断信息\n");
            mobileInfoBuilder.append("车型品牌：");
            // Empty car fields are printed as "无" so every label always has a value.
            mobileInfoBuilder.append(TextUtils.isEmpty(carInfoBean.getName()) ? "无" : carInfoBean.getName());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("车辆信息:");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("车辆VIN：");
            mobileInfoBuilder.append(TextUtils.isEmpty(carInfoBean.getVinCode()) ? "无" : carInfoBean.getVinCode());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("语言：");
            mobileInfoBuilder.append(TextUtils.isEmpty(carInfoBean.getLanguage()) ? "无" : carInfoBean.getLanguage());
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("车型静态库版本：");
            mobileInfoBuilder.append("无");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("车型资源库版本：");
            mobileInfoBuilder.append(TextUtils.isEmpty(carInfoBean.getVersion()) ? "无" : carInfoBean.getVersion());
            mobileInfoBuilder.append("\n");
            // The main-car lines are written only when a value is present, so the report has no
            // empty main-car rows.
            if (!TextUtils.isEmpty(carInfoBean.getMainName())) {
                mobileInfoBuilder.append("主车车型：");
                mobileInfoBuilder.append(carInfoBean.getMainName());
                mobileInfoBuilder.append("\n");
            }
            if (!TextUtils.isEmpty(carInfoBean.getMainVersion())) {
                mobileInfoBuilder.append("主车版本：");
                mobileInfoBuilder.append(carInfoBean.getMainVersion());
                mobileInfoBuilder.append("\n");
            }
            mobileInfoBuilder.append("\n");
            return mobileInfoBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder mobileInfoBuilder = new StringBuilder();
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("异常信息\n");
            mobileInfoBuilder.append(e.getMessage());
            return mobileInfoBuilder.toString();
        }
    }

    /**
     * 设置是否支持未绑定邮箱，默认为false不支持
     * @param isSupport
     * @return
     */
    public LMS setSupportNoEmail(boolean isSupport){
        isSupportNoEmail = isSupport;
        // Returns the shared instance, not this, so chained calls always act on mInstance.
        return mInstance;
    }

    /**
     * 设置是否展示反馈图标，默认为false，不展示
     * @param isShow
     * @return
     */
    public LMS setShowFeedbackIcon(boolean isShow){
        showFeedbackIcon = isShow;
        return mInstance;
     }

    /**
     * 设接口调用的有效时间默认为30天，单位ms
     * @param time
     * @return
     */
    public LMS setEffectiveTime(long time){
        effectiveTime = time;
        return mInstance;
    }

    /**
     * 设置检测服务器时间接口
     * @param callback
     * @return
     */
    public LMS setCheckTimeCallback(ICheckTimeCallback callback){
        // Lifecycle hooks are registered only in the main process, but the callback is stored in
        // every process.
        if(ProcessUtils.isMainProcess()) {
            registerActivityLifecycle();
        }
        iCheckTimeCallback = callback;
        return mInstance;
    }

    /**
     * 设置自动登录
     * @param isSetAuthLogin true 开启自动登录；false 关闭自动登录
     */
    public LMS setAutoLogin(boolean isSetAuthLogin) {
        Config.AUTO_LOGIN = isSetAuthLogin;
        return mInstance;
    }

    /**
     * 设置登出监听
     * @param callback
     */
    public void setLogoutCallback(ILogoutCallback callback){
        mILogoutCallback = callback;
    }

    /**
     * One-shot: the callback gets the token once and is then cleared, so later tokens are not
     * delivered until a new callback is set.
     */
    public void setmAutoAuthLoginCallback(String token) {
        if(mAutoAuthLoginCallback != null)
            mAutoAuthLoginCallback.callback(token);
        mAutoAuthLoginCallback = null;
    }

    /**
     * 删除用户
     */
    public void setDeleteUser(boolean deleted, String msg) {
        LmsDelUserActivity.getInstance().delUser(deleted, msg);
    }

    /**
     * 选择报告
     * @param dataSource
     * @param reportId
     */
    public void selectReport(int dataSource,int reportId){
        // Ignored when no proxy is set.
        if(mLmsPoxy == null)
            return;
        mLmsPoxy.selectReport(dataSource,reportId);
    }

    /**
     * 发送验证码（无回调）
     */
    public void sendVerifyCode(String account, String code) {
        sendVerifyCode(account, code, null);
    }

    /**
     * 发送验证码
     * @param account      手机号或邮箱
     * @param operationType 操作类型
     * @param callback      回调
     */
    public void sendCaptcha(String account, int operationType, boolean loading, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("contactWay",account);
        // An all-digit account is sent as type 1 and anything else as type 0; the javadoc
        // describes the account as a phone number or email.
        params.addBodyParameter("type", StringUtils.isNumeric(account) ? 1 : 0);
        params.addBodyParameter("operationType", operationType);
        params.addBodyParameter("countryAbbreviation", "CHN");
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_SEND_CAPTCHA, loading,params, callback);
    }

    /**
     * 批量拒收转移来的设备
     * @param data      拒收的设备
     * @param callback      回调
     */
    public void rejectTransferDevices(List<DeviceBean> data, ICommonCallback callback) {
        CommonBean mCommonBean = new CommonBean();
        // When not logged in, the callback gets code 401 and no request is sent.
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null)
                callback.callback(mCommonBean);
            return;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("devices", data);

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_REJECT_TRANSFER_DEVICE, params, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                TLog.d("bcf", "批量拒收转移设备：" + response);
                if (callback != null)
                    callback.callback(ResponseBean.convertCommonBean(response, mCommonBean));
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String msg, String code) {
                TLog.e("bcf", "批量拒收转移设备失败: " + msg);
                // The failure code must be a decimal integer string, because Integer.parseInt
                // throws on anything else before the callback runs.
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = msg;
                if (callback != null)
                    callback.callback(mCommonBean);
            }
        });

    }

    /**
     * 设置密码
     * @param validateCode      验证码
     * @param password      新密码
     * @param callback      回调
     */
    public void setPassword(String oldPassword, String password, String validateCode, ICommonCallback callback) {

        CommonBean mCommonBean = new CommonBean();

        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        // An empty password is rejected locally with code -1, and its message goes in data, not
        // msg.
        if (TextUtils.isEmpty(password)) {
            mCommonBean.code = -1;
            mCommonBean.data = "密码不能为空";
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        RequestParams params = new RequestParams();
        // The new password is encrypted and sent twice, as password and confirmPassword. The old
        // password and the validate code are added only when non-empty, so one method serves both
        // the old-password flow and the code flow.
        params.addBodyParameter("password", AesHelper.encryptPass(password));
        if (!(TextUtils.isEmpty(oldPassword))) {
            params.addBodyParameter("oldPwd", AesHelper.encryptPass(oldPassword));
        }
        params.addBodyParameter("confirmPassword", AesHelper.encryptPass(password));
        if (!TextUtils.isEmpty(validateCode)) {
            params.addBodyParameter("validateCode", validateCode);
        }

        HttpProxyRe.INSTANCE.post(UrlConstant.URL_RESET_PASS, params, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                TLog.d("bcf", "修改密码：" + response);
                CommonBean bean = ResponseBean.convertCommonBean(response, mCommonBean);

                // 2000 is treated as success. The new password is stored and remember-password is
                // turned off before logout, and the caller's callback runs only after logout.
                if (bean.code == 2000) {
                    mAccountManagerHelper.setAccountDataByKey("PASS", Encryption.encodeKey(password), true);
                    SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, false);
                    //重置密码成功退出登录
                    accountLogout();
                }

                if (callback != null)
                    callback.callback(bean);
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String msg, String code) {
                TLog.e("bcf", "修改密码失败: " + msg);
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = msg;
                if (callback != null)
                    callback.callback(mCommonBean);
            }
        });

    }

    /**
     * 设置公司、个人项目
     * @param isDOIProject（默认false）true:个人项目，false:公司项目
     * @return
     */
    public LMS setUrlType(boolean isDOIProject) {
        mIsDOIProject = isDOIProject;
        String url = (String) SPUtils.getInstance(mContext).get("KEY_BASE_URL");
        TLog.w("bcf","--setUrlType--baseUrl="+url);
        // The base URL is recomputed in release builds, or when the stored value is the default
        // service URL, empty, or the text "null". In debug builds any other stored URL is kept as
        // is.
        if(!TLog.isDebug || TextUtils.equals(url,"https://api.service.example/")
                || url.isEmpty() || TextUtils.equals(url,"null")) {
            // The stored URL depends first on the channel, then on isDoi() or getAppType() == 1.
            // Each choice is written back so the next launch reads it.
            if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                if (LoginTypeToolKt.isDoi()) {
                    url = "https://personal.service.example/";
                } else {
                    url = "https://cn.service.example/plat/";
                }
                SPUtils.getInstance(mContext).put("KEY_BASE_URL", url);
            } else {
                if (getAppType() == 1) {
                    url = "https://api.engine.example/";
                    SPUtils.getInstance(mContext).put("KEY_BASE_URL", url);
                } else {
                    url = "https://api.service.example/";
                    SPUtils.getInstance(mContext).put("KEY_BASE_URL", "https://api.service.example/");
                }
            }
        }
        // The project flag is passed together with the base URL.
        UrlConstant.setBaseUrl(isDOIProject && TextUtils.equals(url,"null") ? "https://personal.service.example/" : url, isDOIProject);
        return mInstance;
    }

    /**
     * 发送登录状态广播
     */
    public void sendLoginBroadcast() {
        TLog.e("bcf", "sendLoginBroadcast: ");
        // The cached user info is reloaded before the broadcast, so receivers and the server-time
        // check see the current user.
        personInfoBean = mAccountManagerHelper.getLocalUserInfo();
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_LOGIN));
        checkServerTime(iCheckTimeCallback);
    }

    /**
     * 发送登出状态广播
     */
    public void sendLogoffBroadcast() {
        TLog.e("bcf", "sendLogoffBroadcast: ");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(Config.ACTION_BROADCAST_LOGOFF));
    }

    /**
     * 设置语言
     * @param language 当前语言
     */
    public LMS setLanguage(String language) {
        // An empty language falls back to the current language, so something is always stored.
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtil.getCurrentLanguage();
        }
        SPUtils.getInstance(mContext).put(Config.KEY_LANGUAGE, language);
        return mInstance;
    }

    /**
     * 设置页面屏幕方向
     * @param screenOrientation ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  竖屏；ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 横屏LANDSCAPE
     * @return
     */
    public LMS setScreenOrientation(int screenOrientation) {
        mScreenOrientation = screenOrientation;
        return mInstance;
    }

    /**
     * 设置标题文字对齐方式
     * @param gravity Gravity.LEFT 左；Gravity.CENTER 中；Gravity.RIGHT 右
     * @return
     */
    public LMS setTitleGravity(int gravity) {
        mTitleGravity = gravity;
        return mInstance;
    }

    /**
     * 设置隐藏状态栏、导航栏
     * @param isHideBar true 隐藏；false 不隐藏
     * @return
     */
    public LMS setHideBar(boolean isHideBar) {
        mIsHideBar = isHideBar;
        return mInstance;
    }

    /**
     * 启动页面方式
     *
     * @param loadType 方式
     */
    public LMS setLoadType(int loadType) {
        LMS.loadType = loadType;
        return mInstance;
    }

    /**
     * 隐私协议
     *
     * @param url 跳转url
     */
    public LMS setPrivacyPolicy(String url) {
        // An empty URL keeps the previous Config value.
        if (!TextUtils.isEmpty(url))
            Config.PRIVACY_POLICY = url;
        return mInstance;
    }

    /**
     * 服务协议
     *
     * @param url 跳转url
     */
    public LMS setServicesAgreement(String url) {
        if (!TextUtils.isEmpty(url))
            Config.SERVICES_AGREEMENT = url;
        return mInstance;
    }

    /**
     * 保存历史用户
     */
    public void saveHistoryUsers(String personCode, String headPic) {

        // Without an account helper, nothing is saved.
        if (mAccountManagerHelper == null)
            return;

        Bundle userData = new Bundle();
        String data = getHistoryUserJson(personCode, headPic);
        userData.putString("HISTORY_USER_INFO", data);
        // The account is added with an empty password string. The result is only logged.
        if (mAccountManagerHelper.addAccountExplicitly(userData, Config.KEY_MANAGER_ACCOUNT_NAME, "")) {
            TLog.i("bcf", "保存历史用户数据成功：" + userData.getString("HISTORY_USER_INFO"));
        } else {
            TLog.i("bcf", "保存历史用户数据失败");
        }
    }

    /**
     * 保存自动登录授权token
     */
    public void saveAutoAuthLoginToken(String key, String token){
        try{
            // The map is public and may be set to null from outside, so it is recreated here.
            if (autoAuthTokenMap == null) {
                autoAuthTokenMap = new HashMap<>();
            }
            // A null key throws in toLowerCase. The exception is caught and only logged, so
            // nothing is stored.
            autoAuthTokenMap.put(key.toLowerCase(),token);
        }catch (Exception e){
            TLog.w("bcf","--saveAutoAuthLoginToken--Exception=="+e.getMessage());
        }
    }

    /**
     * 保存历史账号AesPsd
     */
    public void saveAesPsd(String account, String aesPsd){
        // The key is the MD5 of account plus app key, lower-cased with Locale.ENGLISH so the hex
        // text does not depend on the device locale.
        String keyPsd = MD5Util.md5(account + getAppKey()).toLowerCase(Locale.ENGLISH);
        // Only markers are logged, never the key or the encrypted value.
        TLog.w("bcf","--savePwd--key");
        String aesPwd = AES256Util.encode(keyPsd,aesPsd);
        TLog.w("bcf","--savePwd--aesPwd");
        // The entry is keyed by account plus BASE_URL, so the same account on different servers
        // keeps separate entries.
        SPUtils.getInstance(mContext).put(account + UrlConstant.BASE_URL, aesPwd);
    }
}
