package com.dorritro.lms.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.lms.sdk.bean.AgreementBean;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.MobileInfoBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.UserInfoBean;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IUserCallback;
import com.dorritro.lms.sdk.listener.ProgrammingCallBack;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.AssetsUtilKt;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.TimeManager;
import com.dorritro.lms.sdk.utils.aes.AES256Util;
import com.dorritro.lms.sdk.weiget.TToast;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * LMS SDK入口
 */
public class LMS {

    public static Context mContext;
    private String accountLoginType;
    private AccountManagerHelper mAccountManagerHelper;
    private AppInfoBean mAppInfoBean;
    private LMSPoxy mLmsPoxy;
    private int mScreenOrientation = 1;
    private int mTitleGravity = 17;

    /**
     * 获取登录方式
     */
    public int getLoginAccountType() {
        if (isLogin()){
            return -1;
        }
        if (StringUtils.isEmpty(accountLoginType)){
            accountLoginType = mAccountManagerHelper.getAccountDataByKey("LOGIN_TYPE", false);
        }
        return StringUtils.isEmpty(accountLoginType) ? -1 : Integer.parseInt(accountLoginType);
    }

    public String getLoginName() {
        try {
            if (!isLogin()) {
                return "";
            }
            PersonInfoBean bean = getLocalUserInfo();
            if (bean == null) {
                return "";
            }
            TLog.i("bcf", "getLoginName==" + bean.getLoginName());
            return bean.getLoginName();
        } catch (Exception e) {
            TLog.i("bcf", "getLoginName.Exception==" + e.getMessage());
            return "";
        }
    }

    public String getLoginPass() {
        return mAccountManagerHelper.getAccountDataByKey("PASS", true);
    }

    /**
     * 本地保存的密码与传入密码一致时，解密后返回；否则原样返回
     */
    public String getLocalPsd(String userName, String psd) {
        String kPwd = (String) SPUtils.getInstance(mContext).get(userName + UrlConstant.BASE_URL, "");
        if (!StringUtils.isEmpty(kPwd)) {
            if (psd.equals(kPwd)) {
                String key = MD5Util.md5(userName + getAppKey());
                psd = AES256Util.decode(key.toLowerCase(Locale.ENGLISH), kPwd);
            }
        }
        return psd;
    }

    /**
     * 获取本地用户信息
     */
    public void getLocalUserInfo(final IUserCallback userInfoCallback) {
        UserInfoBean userInfoBean = new UserInfoBean();
        if (!isLogin()) {
            userInfoBean.result = false;
            if (userInfoCallback != null){
                userInfoCallback.callback(userInfoBean);
            }
            return;
        }
        PersonInfoBean personInfoBean = getLocalUserInfo();
        if (personInfoBean != null) {
            userInfoBean.result = true;
            userInfoBean.setPersonInfoBean(personInfoBean);
        } else {
            userInfoBean.result = false;
            userInfoBean.setPersonInfoBean(new PersonInfoBean());
        }
        if (userInfoCallback != null) {
            userInfoCallback.callback(userInfoBean);
        }
    }

    /**
     * 获取问题追踪字符串
     */
    public String getLogInfo2(FeedBackBean feedBackBean) {
        try {
            if (getInstance() == null || TextUtils.isEmpty(getInstance().getMobileInfo())) {
                MobileInfoBean mobileInfoBean = new MobileInfoBean();
                mobileInfoBean.sdkVersion = "LMS获取不到";
                throw new NullPointerException();
            }
            MobileInfoBean mobileInfoBean = GsonUtils.fromJson(getInstance().getMobileInfo(),MobileInfoBean.class);
            if (mobileInfoBean == null){
                Log.w("bcf", "手机信息为空");
                mobileInfoBean = new MobileInfoBean();
            }
            StringBuilder builder = new StringBuilder();
            String environmentInfo = "\n[运行环境]\n"
                    + "App信息\n"
                    + "App版本：" + mobileInfoBean.versionName + "\n"
                    + "App语言：" + mobileInfoBean.language + "\n"
                    + "LMS版本：" + mobileInfoBean.sdkVersion + "\n"
                    + "当前服务器：" + UrlConstant.BASE_URL + "\n"
                    + "反馈入口：个人中心反馈" + "\n"
                    + "设备id:" + getInstance().getDeviceId() + "\n" + "\n\n";
            builder.append(environmentInfo);
            String operationPlatForm = "运行平台\n"
                    + "手机品牌：" + mobileInfoBean.brand + "\n"
                    + "手机型号：" + mobileInfoBean.model + "\n"
                    + "CPU架构：" + getCpuInfo() + "\n"
                    + "系统版本：" + mobileInfoBean.phoneVersion + "\n"
                    + "内核版本：" + mobileInfoBean.display + "\n"
                    + "系统语言：" + mobileInfoBean.systemLanguage + "\n"
                    + "可用运行内存：" + mobileInfoBean.availMemory + "\n"
                    + "可用存储：" + mobileInfoBean.availExternalStorage + "\n"
                    + "手机分辨率：" + mobileInfoBean.resolution + "\n"
                    + "手机尺寸：" + mobileInfoBean.screenInch + "\n\n";
            builder.append(operationPlatForm);
            if (feedBackBean == null){
                feedBackBean = new FeedBackBean();
            }
            String product = "产品信息\n"
                    + "最后一次连接的SN：" + feedBackBean.getLastConnectSn() + "\n"
                    + "最后一次连接的固件版本号：" + feedBackBean.getLastConnectFirmwareVersion() + "\n"
                    + "平板SN:" + feedBackBean.getPhabletSn() + "\n\n" ;
            builder.append(product);

            boolean isBTEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
            boolean isGPSEnabled = ((LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE))
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            String permissions = "权限信息\n"
                    + "蓝牙权限：" + (isBTEnabled ? "开" : "关") + "\n"
                    + "位置权限：" + (isGPSEnabled ? "开" : "关") + "\n\n";
            builder.append(permissions);
            String localTime = "时间信息\n"
                    + "手机本地时间：" + mobileInfoBean.currentTime + "\n"
                    + "手机本地时区：" + mobileInfoBean.timeZone + "\n"
                    + "手机本地日历：无\n";
            builder.append(localTime);
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "\n异常信息\n" + e.getMessage();
        }
    }

    /**
     * 获取产品型号
     */
    public String getProductType() {
        if (mLmsPoxy == null) {
            return "";
        }
        return mLmsPoxy.getProductType();
    }

    /**
     * 获取软件编码
     */
    public String getSoftwareCode() {
        if (mLmsPoxy == null) {
            return "";
        }
        return mLmsPoxy.getSoftwareCode();
    }

    /**
     * 获取本地user ID
     */
    public String getUserID() {
        try {
            if (!isLogin()) {
                return "";
            }
            String userId = (String) SPUtils.getInstance(mContext).get("USER_ID", "");
            TLog.i("bcf", "getUserID=: " + userId);
            return userId;
        } catch (Exception e) {
            TLog.i("bcf", "getUserID.Exception==" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取本地 token
     */
    public String getToken() {
        try {
            if (!isLogin()) {
                return "";
            }
            String token = (String) SPUtils.getInstance(mContext).get("TOKEN", "");
            TLog.i("bcf", "token=: " + (TextUtils.isEmpty(token) ? "" : "******"));
            return token;
        } catch (Exception e) {
            TLog.i("bcf", "getToken.Exception==" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取本地 dorritro_Id
     */
    public String getDorritroId() {
        try {
            if (!isLogin()) {
                return "";
            }
            String dorritroId = (String) SPUtils.getInstance(mContext).get("DORRITRO_ID", "");
            TLog.i("bcf", "查询topdonId=: " + dorritroId);
            return dorritroId;
        } catch (Exception e) {
            TLog.i("bcf", "getDorritroId.Exception==" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取本地 refresh Token
     */
    public String getRefreshToken() {
        try {
            if (!isLogin()) {
                return "";
            }
            String refreshToken = (String) SPUtils.getInstance(mContext).get("REFRESH_TOKE", "");
            TLog.i("bcf", "getRefreshToken=: " + (TextUtils.isEmpty(refreshToken) ? "" : "******"));
            return refreshToken;
        } catch (Exception e) {
            TLog.i("bcf", "getRefreshToken.Exception==" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取服务时限
     */
    public long getServiceTimes() {
        return TimeManager.getInstance().getServiceTime();
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    public int getTitleGravity() {
        return mTitleGravity;
    }

    public AppInfoBean getUpdateAppInfoBean() {
        return mAppInfoBean;
    }

    /**
     * 应用前台推送终端，延时1秒执行
     */
    public void getPushTerminal(final String langType, final String cacheKey) {
        new Handler().postDelayed(() -> requestPushTerminal(langType, cacheKey), 1000L);
    }

    /**
     * 获取用户设备信息
     *
     * @param pageNum
     * @param pageSize
     * @param sortField
     * @param order
     * @param snOrName
     * @param callback
     */
    public void getUserDevices(int pageNum, int pageSize, String sortField, String order, String snOrName, final ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null){
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("current",pageNum);//Int类型
        params.addBodyParameter("size",pageSize);//Int类型
        params.addBodyParameter("sortField",sortField);
        params.addBodyParameter("sortType",order);
        params.addBodyParameter("snOrNameEn",snOrName);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_GET_USER_DEVICE, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "获取用户设备信息："+result);
                if (callback!=null){
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String s, String errCode) {
                TLog.e("bcf", "获取用户设备信息失败: " + s);
                mCommonBean.code = Integer.parseInt(errCode);
                mCommonBean.msg = s;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    /**
     * 转移设备码申请
     *
     * @param sn                设备序列号
     * @param acceptDorritroId    接受转移的用户id
     * @param callback
     */
    public void getTransferDeviceCode(String sn, String acceptDorritroId, final ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (callback != null){
                callback.callback(mCommonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("sn",sn);
        params.addBodyParameter("acceptDorritroId",acceptDorritroId);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_TRANSFER_DEVICE_CODE, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.i("bcf", "用户发起转移设备验证码: " + result);
                if (callback!=null){
                    callback.callback(ResponseBean.convertCommonBean(result, mCommonBean));
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String s, String errCode) {
                TLog.e("bcf", "用户发起转移设备失败: " + s);
                mCommonBean.code = Integer.parseInt(errCode);
                mCommonBean.msg = s;
                if (callback != null) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }



    /**
     * 获取编程说明文档
     */
    public void getProgrammingDocumentation(int type, final ProgrammingCallBack programmingCallBack) {
        try {
            if (!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, R.string.lms_setting_http_error);
                return;
            }
            getInstance().getStatement(type + "", new IResponseCallback() {
                @Override
                public void onResponse(String rsp) {
                    CommonBean commonBean = JSON.parseObject(rsp, CommonBean.class);
                    if (commonBean.code == 2000) {
                        int v = getLocalAgreementVersion(type);
                        int o = JSON.parseObject(commonBean.data).getIntValue("versionNum");
                        if (o > v) {
                            AgreementBean agreementBean = GsonUtils.fromJson(commonBean.data, AgreementBean.class);
                            agreementBean.setType(type);
                            List<AgreementBean> localAgreementList = getLocalAgreementList();
                            localAgreementList.removeIf((item) -> item.getType() == type);
                            localAgreementList.add(agreementBean);
                            AssetsUtilKt.updateJson(mContext, "agreement.json", GsonUtils.toJson(localAgreementList));
                            programmingCallBack.callback(agreementBean);
                            TLog.w("bcf", "getProgrammingDocumentation--更新成功");
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                }
            });
        } catch (Exception e) {
            TLog.w("bcf", "getProgrammingDocumentation--error=" + e.getMessage());
        }
    }

    /**
     * 获取手机生产商、硬件名称、型号、硬件版本号
     *
     * @return JSON字符串
     */
    public String getMobileInfo() {
        MobileInfoBean mobileInfoBean = new MobileInfoBean();
        mobileInfoBean.versionName = SystemUtil.getAppVersionName(mContext);
        mobileInfoBean.versionCode = SystemUtil.getAppVersionCode(mContext);
        mobileInfoBean.sdkVersion = "4.76.005";
        mobileInfoBean.availMemory = SystemUtil.getAvailMemory(mContext);
        mobileInfoBean.availExternalStorage = SystemUtil.getAvailableExternalStorage(mContext);
        mobileInfoBean.model = Build.MODEL;
        mobileInfoBean.display = Build.DISPLAY;
        mobileInfoBean.language = getLanguage();
        mobileInfoBean.systemLanguage = LanguageUtil.getSystemLocal().getLanguage();

        mobileInfoBean.brand = Build.BRAND;
        mobileInfoBean.phoneVersion = Build.VERSION.RELEASE;

        mobileInfoBean.currentTime = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        mobileInfoBean.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        if (isLogin()){
            mobileInfoBean.email = getLoginName();
            mobileInfoBean.userId = getUserID();
            String dorritroId = getLocalUserInfo() != null ? getLocalUserInfo().dorritroId : "";
            mobileInfoBean.dorritroId = dorritroId;
        }
        mobileInfoBean.resolution = SystemUtil.getResolution(mContext);
        mobileInfoBean.screenInch = SystemUtil.getScreenInch(mContext);
        TLog.i("bcf", "手机相关信息：" + JSON.toJSONString(mobileInfoBean, SerializerFeature.WriteMapNullValue));
        return JSON.toJSONString(mobileInfoBean, SerializerFeature.WriteMapNullValue);
    }

    /**
     * 获取协议与声明，请求失败时使用本地缓存
     *
     * @param response
     */
    public void getStatement(final String type, final IResponseCallback response) {
        final String lang = getLanguage();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_USER_STATEMENT, false, params,
                new IResponseCallback() {

                    @Override
                    public void onFail(Exception e) {
                        String result = "";
                        if (TextUtils.equals("21", type)) {
                            result = (String) SPUtils.getInstance(mContext).get(Config.KEY_SERVICE_AGREEMENT_JSON + lang, "");
                        } else if (TextUtils.equals("22", type)) {
                            result = (String) SPUtils.getInstance(mContext).get(Config.KEY_STATEMENT_JSON + lang, "");
                        } else if (TextUtils.equals("23", type)) {
                            result = (String) SPUtils.getInstance(mContext).get(Config.KEY_COMPONENTS_JSON + lang, "");
                        } else {
                            result = "";
                        }
                        if (TextUtils.isEmpty(result)) {
                            response.onFail(e);
                        } else {
                            response.onResponse(result);
                        }

                    }

                    @Override
                    public void onResponse(String result) {
                        CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                        if (commonBean.code == 2000) {
                            if (TextUtils.equals("21", type)) {
                                SPUtils.getInstance(mContext).put(Config.KEY_SERVICE_AGREEMENT_JSON + lang, result);
                            } else if (TextUtils.equals("22", type)) {
                                SPUtils.getInstance(mContext).put(Config.KEY_STATEMENT_JSON + lang, result);
                            } else if (TextUtils.equals("23", type)) {
                                SPUtils.getInstance(mContext).put(Config.KEY_COMPONENTS_JSON + lang, result);
                            }
                            response.onResponse(result);

                        } else {
                            String res = "";
                            if (TextUtils.equals("21", type)) {
                                res = (String) SPUtils.getInstance(mContext).get(Config.KEY_SERVICE_AGREEMENT_JSON + lang, "");
                            } else if (TextUtils.equals("22", type)) {
                                res = (String) SPUtils.getInstance(mContext).get(Config.KEY_STATEMENT_JSON + lang, "");
                            } else if (TextUtils.equals("23", type)) {
                                res = (String) SPUtils.getInstance(mContext).get(Config.KEY_COMPONENTS_JSON + lang, "");
                            } else {
                                res = "";
                            }
                            if (TextUtils.isEmpty(res)) {
                                response.onResponse(result);
                            } else {
                                response.onResponse(res);
                            }

                        }
                    }

                });
    }

    /**
     * 获取设备使用手册地址
     *
     * @param callback
     */
    public void getOperateManual(String productModelId, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("productModelId",productModelId);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_GET_OPERATE_MANUAL, false, params,callback);
    }
}
