package com.dorritro.lms.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.chinese.InputEmailActivity;
import com.dorritro.lms.sdk.activity.identity.activity.MyIdentityActivity;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.bean.ServerTimeBean;
import com.dorritro.lms.sdk.db.DbHelper;
import com.dorritro.lms.sdk.feedback.LMSFBConstants;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.listener.IAutoAuthLoginCallback;
import com.dorritro.lms.sdk.listener.ICheckTimeCallback;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IFeedbackCallback;
import com.dorritro.lms.sdk.listener.ILoginCallback;
import com.dorritro.lms.sdk.listener.ILoginFinishCallback;
import com.dorritro.lms.sdk.listener.ILogoutCallback;
import com.dorritro.lms.sdk.listener.IRegisterCallback;
import com.dorritro.lms.sdk.listener.ISFDUserInfoSupplementCallback;
import com.dorritro.lms.sdk.listener.ISycnCallback;
import com.dorritro.lms.sdk.network.AppConfigResponse;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.network.ResponseBean;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.TimeManager;
import com.dorritro.lms.sdk.utils.UMEventUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LMS {
    public static final int SUCCESS = 2000;
    public static final int FAIL = -1;
    public static final int INVALID = 401;
    public static final int ERROR = -1000;

    public static boolean hasFinishCallback;


    private boolean mIsDOIProject;

    public static int loadType;
    public static int loginAccountType;

    private int appType;

    private int mScreenOrientation = 1;
    private int mTitleGravity = Gravity.CENTER;


    private ILoginCallback mILoginCallback;
    private ILoginFinishCallback mILoginFinishCallback;
    private ILogoutCallback mILogoutCallback;
    private ISycnCallback mISycnCallback;
    private IRegisterCallback mIRegisterCallback;
    private ISFDUserInfoSupplementCallback mSFDUserInfoCallback;
    private IAutoAuthLoginCallback mAutoAuthLoginCallback;

    private Application application;
    private LMSPoxy mLmsPoxy;
    public static Context mContext;
    public static IWXAPI sApi;
    public static int mLoginType;
    private String deviceId;
    private String accountLoginType;
    private PersonInfoBean personInfoBean = null;
    private AppConfigResponse mAppConfig = null; //APP配置信息(公共)
    private String mLibJson;  //对外封装json
    private String mOtherJson;
    private boolean showFeedbackIcon = false; //是否显示反馈按钮，默认false
    public FeedBackBean feedBackBean;
    public HashMap<String, String> autoAuthTokenMap = new HashMap<>();

    private boolean showVerification = false;  //是否开启手机验证

    private boolean showIdentity = false;  //是否开启身份认证

    private boolean showBindAccount = false;//是否开启微信登录后进行帐号绑定，默认为false不开启

    private boolean isSupportNoEmail = false;//支持没有邮箱账号登录

    private boolean mmkvToLowerCase = false;//key是否全部小写，默认：false

    private ScheduledExecutorService mReportOnLineExecutor;//定时上报在线线程池
    private long effectiveTime = 1000L * 60 * 60 * 24 * 30;//有效期，30天
    private AppUpdateManager mAppUpdateManager;
    private final ExecutorService mPersonDataExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AccountManagerHelper mAccountManagerHelper;
    private ICheckTimeCallback iCheckTimeCallback;
    public static boolean mIsHideBar = false;
    public static boolean isForeground;
    private String mLocalHeadPath;
    private AppUpdateInfo mAppUpdateInfo;
    private AppInfoBean mAppInfoBean;
    // 新建Handler的消息对象
    private Handler handler = new Handler();
    Runnable myRunable;

    private static IFeedbackCallback tFbListener;

    private static LMS mInstance;

    public static LMS getInstance() {
        if (mInstance == null) {
            mInstance = new LMS();
        }
        return mInstance;
    }


    private String getLoginType(int type) {

        String loginType = "0";
        switch (type) {
            case 0:
                loginType = "7";
                break;
            case 1:
                loginType = "4";
                break;
            case 3:
                loginType = "0";
                break;
            case 4:
                loginType = "3";
                break;
            case 5:
                loginType = "6";
                break;
            case 6:
                loginType = "5";
                break;
        }

        return loginType;
    }


    private void getLoginCallback(ILoginCallback callback, LoginBean loginBean) {
        if (loginBean.code == SUCCESS) {
            startReportOnline();
        }
        if (callback != null) {
            callback.callback(loginBean);
        }
    }


    private void clickStatement(String type) {
        LMS.getInstance().getStatement(type, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JSON.parseObject(response, CommonBean.class);
                if (commonBean.code == LMS.SUCCESS) {
                    JSONObject data = JSON.parseObject(commonBean.data);
                    String statement = data.getString("legalDocumentsH5Url");
                    if (!TextUtils.isEmpty(statement)) {
                        if (TextUtils.equals("21", type)) {
                            Config.SERVICES_AGREEMENT = statement;
                        } else if (TextUtils.equals("22", type)) {
                            Config.PRIVACY_POLICY = statement;
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private String getHistoryUserJson(String email, String pwd) {
        String historyUserList;
        if (mAccountManagerHelper == null) {
            return "";
        }

        final String keyHistoryUsers = "HISTORY_USER_INFO";
        historyUserList = mAccountManagerHelper.getAccountDataByKey(Config.KEY_MANAGER_ACCOUNT_NAME, keyHistoryUsers);
        if (TextUtils.isEmpty(email)) {
            return historyUserList;
        }


        List<HistoryUserBean> historyUsers = new ArrayList<>();
        if (!TextUtils.isEmpty(historyUserList)) {
            historyUsers.addAll(JSON.parseArray(historyUserList, HistoryUserBean.class));
        }
        //添加多个已登录用户
        historyUsers.addAll(mAccountManagerHelper.getLoggedUsers());
        historyUsers.add(new HistoryUserBean(email, pwd));

        Set<HistoryUserBean> set = new TreeSet<>((o1, o2) -> o1.email.compareTo(o2.email));
        set.addAll(historyUsers);
        return JSON.toJSONString(new ArrayList<>(set), SerializerFeature.WriteMapNullValue);
    }


    private long getServerTime() {

        long differenceTime = (long) SPUtils.getInstance(mContext).get("differenceTime", 0L);
        TLog.w("bcf", "--getServerTime()--,differenceTime=" + differenceTime);
        long serverTime;
        if (differenceTime > 0) {
            serverTime = TimeManager.getInstance().getServiceTime();
        } else {

            ServerTimeBean db = queryDBTime();
            if (db == null) {
                serverTime = System.currentTimeMillis();

            } else {

                long l1 = db.getLastServerTime();
                long l2 = db.getPhoneRunTime();
                long n1 = System.currentTimeMillis();
                long n2 = SystemClock.elapsedRealtime();

                TLog.w("bcf", "--getServerTime()--,l1-lastServerTime=" + l1 + "--l2-phoneRunTime=" + l2 + "--n1-nowTime=" + n1 + "--n2-nowPhoneRunTime=" + n2);

                if (n2 > l2) {
                    serverTime = l1 + n2 - l2;
                } else {
                    serverTime = l1 + n2;
                }

                // 取推算时间与手机时间中较大者
                serverTime = Math.max(serverTime, n1);
            }

        }
        TLog.w("bcf", "--getServerTime()--,serverTime=" + serverTime);
        TimeManager.getInstance().initServerTime(serverTime);
        return serverTime;
    }


    public static IWXAPI initWeiXin(Context context, String weixinKey) {
        IWXAPI sApi = WXAPIFactory.createWXAPI(context, weixinKey, true);
        // 将应用的appId注册到微信
        sApi.registerApp(weixinKey);
        return sApi;
    }

    public static void loginWeixin(String code) {
        if (null == sApi) {
            return;
        }
        if (!sApi.isWXAppInstalled()) {
            TToast.shortImageToast(mContext, R.string.lms_install_weixin_hint);
            return;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = code;
        sApi.sendReq(req);
        UMEventUtils.INSTANCE.setDCEvent("Event_ClickWechat");
    }


    private void reportOnline() {
        if (!isLogin()) {
            return;
        }

        getLoginAccountType();

        HttpProxyRe.INSTANCE.get(UrlConstant.GET_ONLINE_REPORT, true, new HttpProxyRe.OnRequestCallback() {
            @Override
            public void onCancelable(Call call) {
            }

            @Override
            public void onResponseNew(Call call, int requestCode, int status, String response) {
            }

            @Override
            public void onResponse(Call call, int requestCode, int httpStatusCode, String result) {
                if (httpStatusCode == 401) {
                    stopReportOnline();
                }
            }

            @Override
            public void onFailure(Call call, int i, String s, Exception e) {

            }
        });

    }

    private void registerActivityLifecycle() {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
                if (count > 0) {
                    //切到前台
                    if (!isForeground) {
                        checkServerTime();
                        //检测token有效期
                        checkRefreshTokenTime();
                    }
                    isForeground = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
                if (count <= 0) {
                    //切到后台
                    isForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    int count = 0;

    private void saveLoginBean(PersonInfoBean bean, String userName, String pwd, String loginType) {
        if (!StringUtils.isEmpty(userName)) {
            //保存类型 手机、邮箱、
            SPUtils.getInstance(mContext).put("APP_ACCOUNT", userName);
            SPUtils.getInstance(mContext).put("EMAIL", userName);
            saveHistoryUsers(userName, pwd);
            bean.setLoginName(userName);
        } else {
            bean.setLoginName("");
        }
        SPUtils.getInstance(mContext).put("USER_INFO", JSON.toJSONString(bean));
        SPUtils.getInstance(mContext).put("PASS", pwd);
        SPUtils.getInstance(mContext).put("USER_ID", String.valueOf(bean.getUserId()));
        SPUtils.getInstance(mContext).put("DORRITRO_ID", bean.getDorritroId());
        SPUtils.getInstance(mContext).put("TOKEN", bean.getToken());
        SPUtils.getInstance(mContext).put("REFRESH_TOKE", bean.getRefreshToken());
        //AMS保存时只能存字符串 所以转String
        Bundle account = new Bundle();
        account.putString("EMAIL", userName);
        account.putString("TOKEN", bean.getToken());
        account.putString("PASS", pwd);
        account.putString("DORRITRO_ID", bean.getDorritroId());
        account.putString("REFRESH_TOKE", bean.getRefreshToken());
        account.putString("USER_ID", String.valueOf(bean.getUserId()));
        account.putString("LOGIN_TIME", "" + System.currentTimeMillis());
        account.putString("LOGIN_TYPE", loginType);
        account.putString("USER_INFO", JSON.toJSONString(bean));
        account.putString("LAST_REFRESH_TOKEN_TIME", "" + TimeManager.getInstance().getServiceTime());
        mAccountManagerHelper.addAccountExplicitly(account, getSoftwareCode(), pwd);
        UMEventUtils.INSTANCE.setDCEvent("Event_Pub_LoginSuc");


        getUserInfo((ICommonCallback) result -> {
            if (result.code != LMS.SUCCESS) {
                getInstance().clearAccountData();
                getInstance().clearUserInfo();
            } else {
                getInstance().updateSuperSwitch();
                getInstance().saveUserInfo(result);
            }
        });

        getPushTerminal("" + bean.getUserId(), userName);
        boolean ret = (boolean) SPUtils.getInstance(mContext).get(Config.KEY_IDENTITY_AUTHENTICATION+"_" + bean.getDorritroId(), false);
        if (showIdentity && bean.getUserIdentity() == 0 && !ret) {
            MyIdentityActivity.startActivity(mContext);
        } else {
            LMS.getInstance().sendLoginBroadcast();
        }
    }

    private void checkServiceTime() {
        CommonBean mCommonBean = new CommonBean();
        RequestParams requestParams = new RequestParams();
        HttpProxyRe.INSTANCE.get(UrlConstant.GET_SERVICE_TIME_URL, false, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.i("bcf", "获取服务器时间: " + data);
                ResponseBean.convertCommonBean(data, mCommonBean);
            }

            @Override
            public void onFail(Exception e) {
                TLog.e("bcf", "获取服务器时间失败: " + e.getMessage());
                mCommonBean.code = ERROR;
                mCommonBean.msg = e.getMessage();
            }
        });
    }

    private void insertPersonDb(PersonInfoBean bean) {
        if (DbHelper.getInstance() == null || queryDBUser() != null) {
            return;
        }
        TLog.i("bcf", "updatePersonDb: insert() 新增用户到数据库");
        DbHelper.getInstance().getDaoSession().getPersonInfoBeanDao().insert(bean);
    }

    private void removePersonDb() {
        try {
            if (DbHelper.getInstance() == null) {
                return;
            }
            DbHelper.getInstance().getDaoSession().getPersonInfoBeanDao().deleteAll();
            TLog.i("bcf", "updatePersonDb: update() 退出删除数据库用户信息");
        } catch (Exception e) {
            TLog.w("bcf", e.getMessage());
        }
    }


    /**
     * FeedBack 登录失败
     */
    private void loginFailedLog(String msg) {
        if (LMS.getInstance().gettFbListener() == null) {
            EventBus.getDefault().post(new LMSFBConstants(10004, msg));
        } else {
            LMS.getInstance().gettFbListener().uploadLoginFailedLogCallback(msg);
        }
    }


    public static void setFeedbackListener(IFeedbackCallback listener) {
        tFbListener = listener;
    }

    private void setUserInfo() {
        try {
            if (mAccountManagerHelper.isLogin()) {
                PersonInfoBean personInfoBean = mAccountManagerHelper.getLocalUserInfo();
                String loginName = mAccountManagerHelper.getLoginName();
                if (personInfoBean == null || TextUtils.isEmpty(loginName) || loginName.equals("null")) {
                    return;
                }
                personInfoBean.setLoginName(loginName);
                SPUtils.getInstance(mContext).put("USER_INFO", JSON.toJSONString(personInfoBean));
                SPUtils.getInstance(mContext).put("USER_ID", String.valueOf(personInfoBean.getUserId()));
                SPUtils.getInstance(mContext).put("DORRITRO_ID", personInfoBean.getDorritroId());
                SPUtils.getInstance(mContext).put("TOKEN", personInfoBean.getToken());
                SPUtils.getInstance(mContext).put("REFRESH_TOKE", personInfoBean.getRefreshToken());
                TLog.w("bcf","用户已登录，保存用户信息到sp");
                if (!StringUtils.isEmpty(loginName)) {
                    SPUtils.getInstance(mContext).put("EMAIL", loginName);
                }
            }
        } catch (Exception e) {
            TLog.w("bcf",e.getMessage());
        }

    }

    public static void showBindEmailDialog() {
        VciClassicDialog bindDialog = new VciClassicDialog(ActivityUtils.getTopActivity());
        bindDialog.setTitle(R.string.lms_bind_email);
        bindDialog.setMessage(R.string.lms_bind_email_first);
        bindDialog.setRightListener(R.string.device_goto_bind, view -> {
            bindDialog.dismiss();
            startBindEmailActivity();
        });
        bindDialog.setLeftListener(R.string.lms_app_cancel, null);
        bindDialog.show();
    }

    public static void startBindEmailActivity() {
        Intent intent = new Intent(mContext, InputEmailActivity.class);
        intent.putExtra("code", "");
        intent.putExtra("TYPE", 10);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    private void startGoogleVersion(CommonBean mCommonBean, ICommonCallback callback) {
        // 请求超时后直接返回当前版本信息
        myRunable = () -> {
            if (mAppInfoBean.softConfigOtherTypeVOList == null) {
                mAppInfoBean.softConfigOtherTypeVOList = new ArrayList<>();
            }
            mAppInfoBean.googleVerCode = -1L;
            mCommonBean.data = JSON.toJSONString(mAppInfoBean, SerializerFeature.WriteMapNullValue);
            mAppUpdateManager = null;
            TLog.i("bcf", "请求google服务版本超时，直接返回");
            TLog.i("bcf", "app升级：" + JSON.toJSONString(mCommonBean, SerializerFeature.WriteMapNullValue));
            if (callback != null) {
                callback.callback(mCommonBean);
            }
        };
        handler.postDelayed(myRunable, 10 * 1000);
    }

}
