/*
 * Acts as the single front object of an account SDK: login, registration, profile, device binding,
 * token refresh, privacy consent, app update checks and saved account history. The host app calls
 * init with an LMSPoxy that supplies keys, flags and the software code. Once the privacy agreement
 * is accepted, initApi starts the HTTP layer, the AccountManagerHelper, analytics, WeChat, crash
 * reporting and JPush. Session state is kept in step across three stores: the personInfoBean
 * field, the preference keys USER_INFO, USER_ID, DORRITRO_ID, TOKEN and REFRESH_TOKE, and the
 * platform account written through AccountManagerHelper. isLogin looks only at USER_INFO, so every
 * guarded method depends on that key. Most login methods pass a successful profile to
 * saveLoginBean and call logout on failure. Callbacks stored by the activityLogin, dialogLogin and
 * similar methods are fired by loginCallback, syncCallback and their siblings, most of which clear
 * the stored callback after firing it.
 */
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.jpush.android.api.JPushInterface;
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
import com.dorritro.lms.sdk.bean.TerminalBean;
import com.dorritro.lms.sdk.feedback.activity.FeedbackActivity;
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogActivity;
import com.dorritro.lms.sdk.feedback.activity.hd.HDFeedbackActivity;
import com.dorritro.lms.sdk.feedback.activity.hd.HDFeedbackLogActivity;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.GoogleUtils;
import com.dorritro.lms.sdk.utils.ImageUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import android.content.pm.PackageManager;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorritro.lms.sdk.bean.AgreementBean;
import com.dorritro.lms.sdk.bean.UserInfoBean;
import com.dorritro.lms.sdk.bean.VehicleBean;
import com.dorritro.lms.sdk.encryption.Encryption;
import com.dorritro.lms.sdk.listener.IUserCallback;
import com.dorritro.lms.sdk.service.AccountService;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.utils.AssetsUtilKt;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.ProcessUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import java.util.concurrent.CopyOnWriteArrayList;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import com.blankj.utilcode.util.Utils;
import com.dorritro.lms.sdk.bean.MobileInfoBean;
import com.dorritro.lms.sdk.listener.ProgrammingCallBack;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.aes.AES256Util;
import java.util.Locale;
import java.util.TimeZone;
import cn.jiguang.api.utils.JCollectionAuth;
import com.blankj.utilcode.util.DeviceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorritro.lms.sdk.activity.LoginForPwActivity;
import com.dorritro.lms.sdk.activity.hd.HDLoginForPwActivity;
import com.dorritro.lms.sdk.bean.RegisterBean;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ParamsUtil;
import com.dorritro.lms.sdk.xutils.x;
import com.umeng.commonsdk.UMConfigure;
import com.alibaba.fastjson.JSONException;
import com.dorritro.lms.sdk.bean.DeviceBean;
import com.dorritro.lms.sdk.bean.LoginInfo;
import android.content.pm.ActivityInfo;
import com.dorritro.lms.sdk.activity.LmsDelUserActivity;
import com.dorritro.lms.sdk.bean.CarInfoBean;
import javax.net.SocketFactory;
import android.content.IntentSender;
import android.net.Uri;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.network.UploadReportFileRequest;
import com.dorritro.lms.sdk.weiget.LmsPrivacyDialog;
import java.io.File;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.dorritro.lms.sdk.activity.LmsLoginDialogActivity;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.dorritro.lms.sdk.activity.hd.HDUserInfoActivity;
import android.graphics.Bitmap;
import android.view.View;
import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean;
import com.dorritro.lms.sdk.helper.RefreshTokenTask;
import com.dorritro.lms.sdk.listener.IPersonCallback;

/**
 * LMS SDK入口
 * Entry point of the SDK. mContext is set only in init, and most members read preferences through
 * it, so init must run first.
 * 登录注册sdk
 *
 * Entry point of the SDK. It holds UI settings, login callbacks and account helpers, and most
 * setters return mInstance so they can be chained.
 * Entry point for login, profile, token refresh, privacy dialog and account history. Callbacks
 * registered by activityLogin overloads are kept on the instance.
 */
public class LMS {
    /**
     * Result codes shared by the class. Response checks compare the server's code with 2000, often
     * written as a literal. 401 is also the result the guarded methods build locally, without any
     * request, when no user is logged in. Local validation failures use -1, and parse or transport
     * failures use -1000.
     */
    public static final int SUCCESS = 2000;
    public static final int FAIL = -1;
    public static final int INVALID = 401;
    public static final int ERROR = -1000;

    /**
     * Public and static so pages outside the instance can read and set it.
     * activityLogin(ILoginFinishCallback) resets it to false each time it stores a new finish
     * callback.
     */
    public static boolean hasFinishCallback;


    /**
     * Written only by setUrlType. It chooses the request shape in the five-argument login, picks
     * which list of base URLs getEnvType matches against, and drives the fallback base URL.
     * initApi calls setUrlType(false), so a true value only lasts if it is set after initApi has
     * run.
     */
    private boolean mIsDOIProject;

    /**
     * Static start-mode value, written only by setLoadType within this class. No branch here reads
     * it.
     */
    public static int loadType;
    public static int loginAccountType;

    private int appType;

    /**
     * Defaults to 1, the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. The page launchers
     * compare it with Config.SCREEN_LANDSCAPE to choose between the HD pages and the phone pages,
     * so any value other than that constant gives the phone pages.
     */
    private int mScreenOrientation = 1;
    /**
     * Title alignment for the SDK pages. It defaults to Gravity.CENTER and is only read back
     * through getTitleGravity.
     */
    private int mTitleGravity = Gravity.CENTER;


    /**
     * Held from the call that opens a login page until a login method reports its LoginBean.
     * loginCallback fires it once and clears it. activityLogin(boolean) clears it up front, so a
     * page opened that way reports to no earlier caller.
     */
    private ILoginCallback mILoginCallback;
    /**
     * Stored by activityLogin(ILoginFinishCallback) and handed out by getILoginFinishCallback.
     * Nothing in this class fires or clears it.
     */
    private ILoginFinishCallback mILoginFinishCallback;
    /**
     * Fired and cleared by logoutCallback, which accountLogout runs. It is set either by
     * setLogoutCallback or by activityUserInfo(ILogoutCallback).
     */
    private ILogoutCallback mILogoutCallback;
    /**
     * Set by the activityLogin and dialogLogin overloads and by login methods that receive a
     * non-null sync callback. syncCallback fires it once with the result of syncUserInfo and then
     * clears it.
     */
    private ISycnCallback mISycnCallback;
    /**
     * Fired once and cleared by registerCallback.
     */
    private IRegisterCallback mIRegisterCallback;
    /**
     * Set by activitySFDUserInfo. setmSFDUserInfoCallback fires it with the page's outcome and
     * then clears it, so each supplement page reports to one caller at most.
     */
    private ISFDUserInfoSupplementCallback mSFDUserInfoCallback;
    /**
     * Set by activitySecondaryVerification. setmAutoAuthLoginCallback fires it once with the token
     * and clears it.
     */
    private IAutoAuthLoginCallback mAutoAuthLoginCallback;

    /**
     * Kept from init. initApi needs it for the xutils init and the channel meta value, and
     * registerActivityLifecycle returns without registering while it is null.
     */
    private Application application;
    /**
     * The host's configuration supplied to init. Getters that guard against null fall back to "",
     * 0 or false before init. Methods without the guard, such as getAppType and the isAd checks,
     * need init first.
     */
    private LMSPoxy mLmsPoxy;
    /**
     * Static application context set in init. Every preference read and write in this class goes
     * through it, so calling anything that touches SPUtils before init fails.
     */
    public static Context mContext;
    /**
     * Created by initWeiXin inside initApi, and only when the proxy supplies a WeChat app id.
     * loginWeixin returns silently while it is null.
     */
    public static IWXAPI sApi;
    /**
     * Login mode passed to init. In portrait layout with the international channel, the value 3
     * sends activityLoginNew and activityLoginOther to the code login pages instead of the one-key
     * or account-selection pages.
     */
    public static int mLoginType;
    /**
     * Android ID read in initApi. It stays null until the privacy agreement lets initApi run.
     */
    private String deviceId;
    /**
     * Cached LOGIN_TYPE string. getLoginAccountType fills it lazily from the account manager the
     * first time it finds it empty.
     */
    private String accountLoginType;
    /**
     * In-memory copy of the logged-in profile. It is refreshed from USER_INFO by getLocalUserInfo,
     * replaced by updatePersonData, and set to null by accountLogout and clearUserInfo.
     */
    private PersonInfoBean personInfoBean = null;
    /**
     * Filled by getAppConfig from a successful server reply. getFunctionKeyJson and isAutoAuthNa
     * fill it lazily from the cached Config.KEY_APP_CONFIG JSON. startReportOnline takes its
     * reporting interval from it.
     */
    private AppConfigResponse mAppConfig = null; //APP配置信息(公共)
    /**
     * Set by activityInfo(String, String), together with the next field, and handed to
     * LmsInfoActivity.
     */
    private String mLibJson;  //对外封装json
    private String mOtherJson;
    private boolean showFeedbackIcon = false; //是否显示反馈按钮，默认false
    /**
     * The bean last passed to activityFeedback, kept public on the instance.
     */
    public FeedBackBean feedBackBean;
    /**
     * Automatic-login tokens keyed by lowercased key. Both saveAutoAuthLoginToken and
     * getAutoAuthLoginToken lowercase the key, so "ABC" and "abc" share one entry.
     */
    public HashMap<String, String> autoAuthTokenMap = new HashMap<>();

    private boolean showVerification = false;  //是否开启手机验证

    private boolean showIdentity = false;  //是否开启身份认证

    private boolean showBindAccount = false;//是否开启微信登录后进行帐号绑定，默认为false不开启

    private boolean isSupportNoEmail = false;//支持没有邮箱账号登录

    private boolean mmkvToLowerCase = false;//key是否全部小写，默认：false

    /**
     * Non-null exactly while reporting is scheduled. startReportOnline returns early when it is
     * set. stopReportOnline shuts it down and sets it back to null, so the next successful login
     * or config load can start a fresh one.
     */
    private ScheduledExecutorService mReportOnLineExecutor;//定时上报在线线程池
    /**
     * 1000L × 60 × 60 × 24 × 30 = 2,592,000,000 ms. The leading long literal keeps the product in
     * long arithmetic, because the value is larger than the int maximum of 2,147,483,647.
     * checkRefreshTokenTime adds it to the last refresh time.
     */
    private long effectiveTime = 1000L * 60 * 60 * 24 * 30;//有效期，30天
    /**
     * Created lazily by checkAppUpdate for non-international channels. The ten-second timeout in
     * startGoogleVersion sets it back to null, which makes any late Play listener return without
     * touching mAppInfoBean.
     */
    private AppUpdateManager mAppUpdateManager;
    /**
     * A single worker thread, so profile JSON writes into the account manager run one at a time,
     * off the calling thread, in the order updatePersonData queued them.
     */
    private final ExecutorService mPersonDataExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in initApi. accountLogout, saveLoginBean, getLoginPass and several others use it
     * without a null check, so they need initApi to have run.
     */
    private AccountManagerHelper mAccountManagerHelper;
    /**
     * Set by setCheckTimeCallback. The no-argument checkServerTime and checkRefreshTokenTime use
     * it, as do the foreground transition and sendLoginBroadcast.
     */
    private ICheckTimeCallback iCheckTimeCallback;
    /**
     * Static flag written by setHideBar for the SDK pages to read.
     */
    public static boolean mIsHideBar = false;
    /**
     * Static flag maintained by the lifecycle listener. It is true while at least one activity is
     * started, and its false-to-true change triggers the time checks.
     */
    public static boolean isForeground;
    /**
     * Set by setLocalHeadPath. syncUserInfo copies it into every synced profile.
     */
    private String mLocalHeadPath;
    /**
     * Play update info kept by checkAppUpdate when an immediate update is available.
     * startUpdateApp and startUpdateApp1 reuse it instead of asking Play again.
     */
    private AppUpdateInfo mAppUpdateInfo;
    /**
     * First entry of the server's version list from checkAppUpdate, or an empty bean when the list
     * is empty. startUpdateApp compares its version codes with the installed one.
     */
    private AppInfoBean mAppInfoBean;
    // 新建Handler的消息对象
    private Handler handler = new Handler();
    /**
     * The pending timeout from startGoogleVersion. The Play listeners in checkAppUpdate remove it
     * so the callback is not sent a second time.
     */
    Runnable myRunable;

    /**
     * Static feedback listener. When it is null, loginFailedLog posts an EventBus event instead of
     * calling it.
     */
    private static IFeedbackCallback tFbListener;

    /**
     * The singleton. init and every chained setter return it.
     */
    private static LMS mInstance;

    /**
     * Creates the instance on first use. All session state and stored callbacks live on this one
     * object, so every caller shares them.
     */
    public static LMS getInstance() {
        if (mInstance == null) {
            mInstance = new LMS();
        }
        return mInstance;
    }


    /**
     * Maps a quick-login type to the LOGIN_TYPE string that saveLoginBean stores. For example,
     * type 4 gives "3" and type 6 gives "5". Type 3 and any unlisted type such as 2 both give "0".
     * quickLogin is the only caller.
     */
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


    /**
     * Starts periodic online reporting before notifying, but only for code 2000. The reporting
     * start is skipped if an executor already exists. A null callback skips only the notification.
     */
    private void getLoginCallback(ILoginCallback callback, LoginBean loginBean) {
        if (loginBean.code == SUCCESS) {
            startReportOnline();
        }
        if (callback != null) {
            callback.callback(loginBean);
        }
    }


    /**
     * Fetches the statement of type "21" or "22" through getStatement and copies its
     * legalDocumentsH5Url into Config.SERVICES_AGREEMENT or Config.PRIVACY_POLICY. An empty URL,
     * another code or a failure leaves Config unchanged.
     */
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

    /**
     * Builds the JSON stored under HISTORY_USER_INFO. With an empty email it returns the stored
     * string unchanged, which is "" when mAccountManagerHelper is missing. Otherwise it merges the
     * stored list, the account manager's logged users and the new entry, then keeps one entry per
     * email in email order.
     */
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


        // Order matters here: stored entries go in first and the new (email, pwd) entry last. The
        // set below keeps the first of equal emails, so an email already in history keeps its old
        // entry.
        List<HistoryUserBean> historyUsers = new ArrayList<>();
        if (!TextUtils.isEmpty(historyUserList)) {
            historyUsers.addAll(JSON.parseArray(historyUserList, HistoryUserBean.class));
        }
        //添加多个已登录用户
        historyUsers.addAll(mAccountManagerHelper.getLoggedUsers());
        historyUsers.add(new HistoryUserBean(email, pwd));

        // The comparator makes email the identity. addAll skips an element whose email compares
        // equal to one already in the set. For example, stored [b, a] plus new a serializes as [a
        // (stored), b].
        Set<HistoryUserBean> set = new TreeSet<>((o1, o2) -> o1.email.compareTo(o2.email));
        set.addAll(historyUsers);
        // WriteMapNullValue keeps null fields in the output, so every entry carries the same keys
        // when getHistoryUsers parses it back.
        return JSON.toJSONString(new ArrayList<>(set), SerializerFeature.WriteMapNullValue);
    }


    /**
     * Estimates the server's current time without a request. A positive differenceTime means
     * TimeManager already knows it. Otherwise the LAST_SERVER_TIME pair written by updateDBTime is
     * projected forward, falling back to the phone clock when there is no pair. The result is
     * pushed into TimeManager and returned.
     */
    private long getServerTime() {

        // initApi resets differenceTime to 0 on every start, so until something stores a positive
        // value the estimate comes from the saved pair or the phone clock.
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

                // elapsedRealtime counts from boot. If it is larger than at save time, the elapsed
                // gap is added: l1 = 1,000,000, l2 = 5,000 and n2 = 65,000 give 1,060,000. If it
                // is smaller, the device rebooted since the save, and the whole uptime is added
                // instead: n2 = 3,000 gives 1,003,000.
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


    /**
     * Creates a WeChat API object with signature checking on, registers the app id with it, and
     * returns it. The local variable shadows the static sApi, so the caller must store the result,
     * as initApi does.
     */
    public static IWXAPI initWeiXin(Context context, String weixinKey) {
        IWXAPI sApi = WXAPIFactory.createWXAPI(context, weixinKey, true);
        // 将应用的appId注册到微信
        sApi.registerApp(weixinKey);
        return sApi;
    }

    /**
     * Sends a WeChat OAuth request asking for user info, with the given code as the state value.
     * The grant arrives later through the WeChat SDK's response handling, not as a return value.
     * Nothing is sent without an API object, and only a toast appears when WeChat is not
     * installed.
     */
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
        // "snsapi_userinfo" is the WeChat scope for reading the user's profile, and state is
        // echoed back with the grant so the reply can be matched.
        req.scope = "snsapi_userinfo";
        req.state = code;
        sApi.sendReq(req);
        UMEventUtils.INSTANCE.setDCEvent("Event_ClickWechat");
    }


    /**
     * Runs on the reporting executor thread and sends one online ping for the logged-in user. The
     * getLoginAccountType call is made for its side effect of caching accountLoginType. An HTTP
     * 401 stops the schedule, and every other outcome is ignored.
     */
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

    /**
     * Tracks whether the app is in the foreground by counting started minus stopped activities. On
     * the change from background to foreground it runs both time checks with the stored callback.
     * For example, starting two activities gives a count of 2, stopping one leaves 1 and stays
     * foreground, and stopping both gives 0, so the next start runs the checks again.
     */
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
                // isForeground is still false only on the first start after a background period,
                // so the checks run once per return to the foreground, not on every activity
                // start.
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

    /**
     * Number of activities started and not yet stopped, maintained only by the listener in
     * registerActivityLifecycle.
     */
    int count = 0;

    /**
     * Completes a successful login. It writes the session into preferences and into an
     * account-manager account, fetches the profile again, registers the push terminal after one
     * second, and then either opens identity verification or broadcasts the login. The quick,
     * two-factor, password and refresh flows all end here.
     */
    private void saveLoginBean(PersonInfoBean bean, String userName, String pwd, String loginType) {
        // An empty user name skips the APP_ACCOUNT, EMAIL and history writes and stores an empty
        // login name, so the profile still saves but nothing is added to history.
        if (!StringUtils.isEmpty(userName)) {
            //保存类型 手机、邮箱、
            SPUtils.getInstance(mContext).put("APP_ACCOUNT", userName);
            SPUtils.getInstance(mContext).put("EMAIL", userName);
            saveHistoryUsers(userName, pwd);
            bean.setLoginName(userName);
        } else {
            bean.setLoginName("");
        }
        // USER_INFO is written before getUserInfo below, because isLogin reads that key. Without
        // it, the profile fetch would return 401 at once and undo the login.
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
        // The account is added under the software code as its account type, with the password as
        // account password. getLoginPass and getLastRefreshTokenTime read these values back.
        mAccountManagerHelper.addAccountExplicitly(account, getSoftwareCode(), pwd);
        UMEventUtils.INSTANCE.setDCEvent("Event_Pub_LoginSuc");


        // The fresh profile decides whether the login stands. A non-2000 result removes the
        // account and clears the stored session. A success reloads the app config and stores the
        // profile with this session's tokens.
        getUserInfo((ICommonCallback) result -> {
            if (result.code != LMS.SUCCESS) {
                getInstance().clearAccountData();
                getInstance().clearUserInfo();
            } else {
                getInstance().updateSuperSwitch();
                getInstance().saveUserInfo(result);
            }
        });

        // The first argument is the user id and the second the account name. getPushTerminal
        // delays by one second and then registers the JPush terminal with the name as alias.
        getPushTerminal("" + bean.getUserId(), userName);
        // The identity page opens only when identity checks are on, the profile's identity is 0
        // and no per-user Config.KEY_IDENTITY_AUTHENTICATION flag is stored. Otherwise the login
        // broadcast goes out at once.
        boolean ret = (boolean) SPUtils.getInstance(mContext).get(Config.KEY_IDENTITY_AUTHENTICATION+"_" + bean.getDorritroId(), false);
        if (showIdentity && bean.getUserIdentity() == 0 && !ret) {
            MyIdentityActivity.startActivity(mContext);
        } else {
            LMS.getInstance().sendLoginBroadcast();
        }
    }

    /** Removes the account that the login just stored in the account manager. */
    private void clearAccountData() {
        mAccountManagerHelper.removeAccount();
    }

    /** Drops the profile kept in memory and in the preferences. */
    private void clearUserInfo() {
        personInfoBean = null;
        SPUtils.getInstance(mContext).put("USER_INFO", "");
        SPUtils.getInstance(mContext).put("USER_ID", "");
        SPUtils.getInstance(mContext).put("DORRITRO_ID", "");
        SPUtils.getInstance(mContext).put("TOKEN", "");
        SPUtils.getInstance(mContext).put("REFRESH_TOKE", "");
    }

    /** Reads the app's switches (the app configuration) again, now for the logged-in user. */
    private void updateSuperSwitch() {
        // Passing null always takes the refreshing branch of getAppConfig, so mAppConfig is
        // reloaded for the new user and reporting starts if it is not running yet.
        getAppConfig(null);
    }

    /** Stores the profile of a user-info answer, keeping the tokens and login name of this session. */
    private void saveUserInfo(CommonBean result) {
        PersonInfoBean bean = JSON.parseObject(result.data, PersonInfoBean.class);
        if (bean == null) {
            return;
        }
        // updatePersonData rewrites TOKEN and REFRESH_TOKE from the bean. Copying the stored
        // values in first keeps the current session's tokens instead of whatever the profile reply
        // carries.
        bean.setToken(getToken());
        bean.setRefreshToken(getRefreshToken());
        bean.setLoginName(getLoginName());
        updatePersonData(bean);
    }

    /**
     * Requests the server time without the loading flag and parses the reply into a local
     * CommonBean. A failure sets ERROR and the exception message on that bean. The reply is only
     * logged.
     */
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

    /**
     * Inserts the profile only when a DbHelper exists and no row is stored yet, so the table holds
     * at most one profile through this path.
     */
    private void insertPersonDb(PersonInfoBean bean) {
        if (DbHelper.getInstance() == null || queryDBUser() != null) {
            return;
        }
        TLog.i("bcf", "updatePersonDb: insert() 新增用户到数据库");
        DbHelper.getInstance().getDaoSession().getPersonInfoBeanDao().insert(bean);
    }

    /**
     * Deletes every stored profile row. A missing DbHelper is a no-op, and exceptions are logged,
     * not thrown.
     */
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


    /**
     * Static, so a listener set before the instance exists still applies. gettFbListener reads it
     * back.
     */
    public static void setFeedbackListener(IFeedbackCallback listener) {
        tFbListener = listener;
    }

    /**
     * Copies the account manager's saved profile into the preference keys when that helper reports
     * a login. It stops when the profile is missing or the login name is empty or the literal
     * "null". Exceptions, including a missing helper, are logged and swallowed.
     */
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

    /**
     * Shows a two-button dialog on the current top activity. The right button dismisses it before
     * opening the email binding page, and the left button only closes it.
     */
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

    /**
     * The intent is built from the application context but started from the top activity, so no
     * new-task flag is needed. Type 10 and an empty code are the extras InputEmailActivity
     * receives.
     */
    public static void startBindEmailActivity() {
        Intent intent = new Intent(mContext, InputEmailActivity.class);
        intent.putExtra("code", "");
        intent.putExtra("TYPE", 10);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * Arms a fallback for the Play update query. If no listener removes the runnable within 10,000
     * ms, it sends the server version data with googleVerCode -1. It also nulls mAppUpdateManager,
     * so a late Play answer returns early instead of calling back a second time.
     */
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

    /**
     * 检查用户未绑定email
     *
     * @return
     */
    public boolean checkEmailNotBind() {
        PersonInfoBean personInfoBean = getLocalUserInfo();
        return personInfoBean != null && TextUtils.isEmpty(personInfoBean.getEmail());
    }

    /**
     * Schedules reportOnline on one thread, starting immediately and then every onlineInterval
     * minutes. Without a loaded config, or with an interval of 0, it uses 5 minutes. It returns at
     * once while an executor exists.
     */
    private void startReportOnline() {
        if (mReportOnLineExecutor != null) {
            return;
        }
        int onlineInterval = mAppConfig == null ? 5 : mAppConfig.getOnlineInterval();
        mReportOnLineExecutor = new ScheduledThreadPoolExecutor(1);
        mReportOnLineExecutor.scheduleWithFixedDelay(() -> {
            reportOnline();
        }, 0, onlineInterval == 0 ? 5 : onlineInterval, TimeUnit.MINUTES);
    }

    /**
     * Shuts the executor down and clears the field so startReportOnline can create a new one. A
     * missing or already shut-down executor is left untouched.
     */
    private void stopReportOnline() {
        if (mReportOnLineExecutor != null && !mReportOnLineExecutor.isShutdown()) {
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

        // Only a Google sign-in made through GoogleUtils is signed out. The flag is reset in every
        // case so the next login starts clean.
        if (GoogleUtils.getInstance().isGoogleLogin()) {
            GoogleUtils.getInstance().getGoogleSignInClient(mContext).signOut();
        }
        GoogleUtils.getInstance().setGoogleLogin(false);

        SPUtils.getInstance(mContext).put("USER_INFO", "");
        SPUtils.getInstance(mContext).put("USER_ID", "");
        SPUtils.getInstance(mContext).put("DORRITRO_ID", "");
        SPUtils.getInstance(mContext).put("TOKEN", "");
        SPUtils.getInstance(mContext).put("REFRESH_TOKE", "");
    }

    /**
     * Opens the environment configuration page from the application context.
     */
    public void activityEnv() {
        LmsEnvConfigureActivity.startActivity(mContext);
    }

    /**
     * 意见反馈
     */
    public void activityFeedback(FeedBackBean feedBackBean) {
        this.feedBackBean = feedBackBean;
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDFeedbackActivity.startActivity(mContext, feedBackBean);
        } else {
            FeedbackActivity.startActivity(mContext, feedBackBean);
        }
    }


    /**
     * Chooses the landscape or portrait feedback log page the same way activityFeedback does.
     */
    public void activityFeedbackLog() {
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDFeedbackLogActivity.startActivity(mContext);
        } else {
            FeedbackLogActivity.startActivity(mContext);
        }
    }


    /**
     * Opens the info page with empty strings in place of the values activityInfo(String, String)
     * would pass.
     */
    public void activityInfo() {
        LmsInfoActivity.startActivity(mContext, "", "");
    }

    /**
     * 根据account 判断弹出登录还是切换账号
     */
    public void activityLogin(boolean accountInfoSync) {
        mILoginCallback = null;
        mISycnCallback = null;
        activityLoginNew(accountInfoSync);
    }

    /**
     * Chooses the first login page. Landscape picks an HD code page by channel type. Portrait with
     * the international channel uses the code pages when mLoginType is 3, and otherwise account
     * selection or one-key login. Other channels use account selection or code login. For example,
     * portrait, international, mLoginType 3 and proxy channel 0 gives DoiLoginForCodeActivity.
     * accountInfoSync is passed only to the landscape pages.
     */
    public void activityLoginNew(boolean accountInfoSync) {
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            if (getInstance().getChannelType() == 0) {
                HDLoginForCodeActivity.Companion.startActivity(mContext,accountInfoSync);
            } else {
                HDLoginForCodeChinaActivity.Companion.startActivity(mContext,accountInfoSync);
            }
        } else {
            if("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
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
        if (mScreenOrientation == Config.SCREEN_LANDSCAPE) {
            HDLoginForCodeActivity.Companion.startActivity(mContext,false);
        } else {
            if("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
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
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SFDUserInfoActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("contact_number", contactNumber);
        intent.putExtra("store_information", storeInformation);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * Keeps the callback until setmAutoAuthLoginCallback delivers a token, and opens the second
     * verification page with mode 3 and the given bean.
     */
    public void activitySecondaryVerification(AutoAuthLoginBean autoAuthLoginBean,
                                              IAutoAuthLoginCallback autoAuthLoginCallback) {
        this.mAutoAuthLoginCallback = autoAuthLoginCallback;
        SecondaryVerificationSecondActivity.startActivity(mContext, 3, autoAuthLoginBean);
    }

    /**
     * 跳转到账户管理页
     */
    public void activityUserInfo(ILogoutCallback logoutCallback) {
        mILogoutCallback = logoutCallback;
        activityUserInfo();
    }


    /**
     * 注册极光推送终端
     */
    public void addPushTerminal(String alias, String userId) {
        if (!isLogin() && !mLmsPoxy.needInitJPush()) {
            return;
        }
        if (StringUtils.isEmpty(JPushInterface.getRegistrationID(mContext))) {
            return;
        }
        final CommonBean mCommonBean = new CommonBean();
        com.dorritro.lms.sdk.xutils.http.RequestParams params = new com.dorritro.lms.sdk.xutils.http.RequestParams();
        List<TerminalBean> terminals = new ArrayList<>();
        TerminalBean bean = new TerminalBean();
        // The provider id and terminal type "1" are fixed values the push endpoint expects. The
        // software code comes from the proxy, so init must have run.
        bean.setProviderId("VOJPIE9MO3");
        bean.setRegistrationId(JPushInterface.getRegistrationID(mContext));
        bean.setAlias(alias);

        bean.setTerminalType("1");
        bean.setUserId(userId);
        bean.setSoftCode(mLmsPoxy.getSoftwareCode());
        terminals.add(bean);
        // This call uses the xutils RequestParams and HttpProxy instead of HttpProxyRe, because
        // the terminal list is posted as a list body parameter on that client.
        params.addBodyParameter("terminalList", terminals);

        HttpProxy.Companion.getInstant().post(UrlConstant.GET_MSG_PUSH, params, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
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
                // The server's error code arrives as a string and is parsed into the int code
                // field. A numeric string such as "4001" gives 4001.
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
        if (!isLogin()) {
            commonBean.code = 401;
            if (callback != null) {
                callback.callback(commonBean);
            }
            return;
        }
        RequestParams params = new RequestParams();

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
        if (!TextUtils.isEmpty(phoneCode)) {
            params.addBodyParameter("phone", getInstance().personInfoBean.getPhone());
            params.addBodyParameter("phoneCaptchaFromSystem", phoneCode);
        }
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

    /**
     * Checks for updates without a serial number, so no sn field is sent.
     */
    public void checkAppUpdate(ICommonCallback callback) {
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

    /**
     * Uses the callback stored by setCheckTimeCallback, which may be null. The check still runs
     * and logs.
     */
    public void checkRefreshTokenTime() {
        checkRefreshTokenTime(iCheckTimeCallback);
    }

    /**
     * Same as above for the server-time check.
     */
    public void checkServerTime() {
        checkServerTime(iCheckTimeCallback);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        ImageUtil.clearCache();
    }


    /**
     * Resets a forgotten password by email code. Both password fields carry the same AES-encrypted
     * value. Empty input calls back with -1 and the message in data, without a request.
     */
    public void forgetPass(String email, String validateCode, String password, ICommonCallback callback) {
        CommonBean mCommonBean  =new CommonBean();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(validateCode) || TextUtils.isEmpty(password)) {
            mCommonBean.code = -1;
            mCommonBean.data = "邮箱、密码、验证码不能为空";
            callback.callback(mCommonBean);
            return;
        }


        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("email", email);
        requestParams.addBodyParameter("validateCode", validateCode);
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
        if(userBeans==null)
            userBeans= new ArrayList<>();
        //对账号进行排序去重
        Set<HistoryUserBean> treeSet = new TreeSet<HistoryUserBean>(( a, b) -> compareHistoryUser(a, b));
        treeSet.addAll(userBeans);

        userBeans = new ArrayList<>(treeSet);

        return userBeans;
    }

    /** History entries are ordered, and told apart, by their email. */
    private int compareHistoryUser(HistoryUserBean a, HistoryUserBean b) {
        return a.email.compareTo(b.email);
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

                Bundle bundle = new Bundle();
                //保存剩余的历史账户
                bundle.putString("HISTORY_USER_INFO", JSON.toJSONString(localUserBeans));
                mAccountManagerHelper.addAccountExplicitly(bundle, Config.KEY_MANAGER_ACCOUNT_NAME, "");

            }
        }
    }

    /**
     * Removes one account by its name through the helper. It needs initApi to have run.
     */
    public void deleteAccount(String account){
        mAccountManagerHelper.removeDeleteAccount(account);
    }


    /**
     * Null until initApi has run.
     */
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

    /**
     * Chains two requests: the profile first, then the vehicles, and calls back once both have
     * answered. result is true whenever the profile request answered, whatever its code. The
     * logged-out path calls the callback without a null check.
     */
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
                    mInfoBean.result = true;
                    String userData = mUserResult.data;
                    if (userData != null) {
                        PersonInfoBean mPersonInfoBean = JSON.parseObject(userData, PersonInfoBean.class);
                        mInfoBean.setPersonInfoBean(mPersonInfoBean);
                    }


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

    /**
     * Opens the login dialog with no login or sync callback stored.
     */
    public void dialogLogin() {
        dialogLogin(null, null);
    }




    /**
     * Returns the AES-encrypted password stored for userName under the current base URL, so each
     * environment keeps its own copy. If there is none, the single legacy PASS value is decoded
     * and re-saved under this userName first. The result is "" when neither exists.
     */
    public String getAesPsd(String userName) {

        String value = (String) SPUtils.getInstance(mContext).get(userName + UrlConstant.BASE_URL, "");
        if (StringUtils.isEmpty(value)) {
            //没有时从旧的PASS缓存中解码并重新保存

            String oldPass = (String) SPUtils.getInstance(mContext).get("PASS", "");
            if (!StringUtils.isEmpty(oldPass)) {
                String decodePass = Encryption.decodeKey(oldPass);

                saveAesPsd(userName, decodePass);
            }
        }

        String passWdAES = (String) SPUtils.getInstance(mContext).get(userName + UrlConstant.BASE_URL, "");

        return passWdAES;
    }

    /**
     * The proxy's account type, or AccountService.KEY_GROUP_ACCOUNT_NEW when there is no proxy or
     * it gives an empty value.
     */
    public String getAccountType() {
        if(mLmsPoxy==null){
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
            Handler handler = new Handler();
            handler.post(() -> doCopyAssetsFile());


        }catch (Exception e){
            TLog.w("bcf","copyAssetsFile--error="+e.getMessage());
        }
    }

    /** Copies agreement.json from the assets to the external files folder, once. */
    private void doCopyAssetsFile() {
        try {
            AssetsUtilKt.copyJsonFromAssets(mContext, "agreement.json");
        } catch (Exception e) {
            TLog.w("bcf", "doCopyAssetsFile--error=" + e.getMessage());
        }
    }

    /**
     * 获取应用配置，仅在主进程中请求
     */
    public void getAppConfig(HttpProxyRe.OnRequestCallback callback) {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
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
                    if (callback != null) {
                        callback.onResponse(call, statusCode, code, jsonStr);
                    }
                    if (statusCode != 200) {
                        return;
                    }
                    ResponseBean responseBean = GsonUtils.fromJson(jsonStr, ResponseBean.class);
                    if (responseBean.getCode() != 2000) {
                        return;
                    }
                    //缓存配置，供无网络时使用
                    SPUtils.getInstance(mContext).put(Config.KEY_APP_CONFIG, GsonUtils.toJson(responseBean.getData()));
                    // The data part is serialized and parsed again so Gson builds a typed
                    // AppConfigResponse from it.
                    mAppConfig = GsonUtils.fromJson(GsonUtils.toJson(responseBean.getData()), AppConfigResponse.class);
                    if (mAppConfig != null && !TextUtils.isEmpty(mAppConfig.getCustomJson())) {
                        JSONObject jsonObject = JSON.parseObject(mAppConfig.getCustomJson());
                        String googleAppKey = jsonObject.getString("google_login_key");
                        TLog.e("bcf", "googleAppKey: " + googleAppKey);
                        if (!TextUtils.isEmpty(googleAppKey)) {
                            Config.GOOGLE_APP_ID = googleAppKey;
                        } else {
                            // Without a key in the custom JSON, the Google id falls back to the
                            // proxy's value, so a previously set key is replaced.
                            Config.GOOGLE_APP_ID = mLmsPoxy.getGoogleAppId();
                        }
                        // The raw-string check is needed because getBooleanValue returns false for
                        // a missing key. Without it, a config lacking the key would switch the
                        // flag off.
                        if (mAppConfig.getCustomJson().contains("isShowCommodity_adr")) {
                            Config.ISSHOWCOMMODITY_ADR = jsonObject.getBooleanValue("isShowCommodity_adr");
                        }
                    }
                    // After a fresh config this starts reporting with the new interval, unless
                    // reporting is already running.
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

    /**
     * "" before init. The same holds for getAppSecret and getAuthSecret below.
     */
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

    /**
     * Reads the proxy without a null check, so it needs init. setUrlType calls it.
     */
    public int getAppType() {
        return mLmsPoxy.getAppType();
    }

    /**
     * Returns the application's process name from its ApplicationInfo. That name equals the
     * package name unless the manifest sets another. It returns null only when the package cannot
     * be found.
     */
    public String getApplicationId() {
        try {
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

    /**
     * Looks up the token under the lowercased key. A missing key returns null, and a null key
     * throws inside the try, so the result stays "".
     */
    public String getAutoAuthLoginToken(String key) {
        String token = "";
        try {
            if (autoAuthTokenMap != null) {
                token = autoAuthTokenMap.get(key.toLowerCase());
            }
        } catch (Exception e) {
            TLog.w("bcf", "--getAutoAuthLoginToken--Exception==" + e.getMessage());
        }
        TLog.w("bcf", "--getAutoAuthLoginToken--hasToken==" + !TextUtils.isEmpty(token));
        return token;
    }

    /**
     * Channel type from the proxy, or 0 before init. activityLoginNew reads 0 as the first
     * landscape case.
     */
    public int getChannelType() {
        if (mLmsPoxy == null) {
            return 0;
        }
        return mLmsPoxy.getChannelType();
    }

    /**
     * Returns the callback stored by setCheckTimeCallback, or null when none has been set.
     */
    public ICheckTimeCallback getCheckTimeCallback() {
        return iCheckTimeCallback;
    }

    /**
     * Runs getprop for the primary ABI and returns its output. getLogInfo2 prints it.
     */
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
        registrationIds.add(JPushInterface.getRegistrationID(mContext));
        params.addBodyParameter("registrationIdList", registrationIds);
        params.addHeader("Authorization", "Bearer " + getToken());
        params.addHeader("dorritroId", getDorritroId());
        HttpProxyRe.INSTANCE.post(UrlConstant.GET_DELETE_MSG_PUSH, params, new IResponseCallback() {
            @Override
            public void onFail(Exception error) {
                TLog.e("bcf", "删除接收终端失败：" + error.getMessage());
                mCommonBean.code = -1000;
                mCommonBean.msg = error.getMessage();
            }

            @Override
            public void onResponse(String response) {
                TLog.i("bcf", "删除接收终端成功: " + response);
            }
        });
    }

    /**
     * Android ID captured by initApi. It is null while the privacy agreement has not been given.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Token validity in milliseconds, 30 days unless setEffectiveTime changed it.
     */
    public long getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * 根据BASE_URL返回环境类型，未匹配时返回-1
     */
    public int getEnvType() {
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
                mAppConfig = GsonUtils.fromJson(configJson, AppConfigResponse.class);
                TLog.w("bcf", "getFunctionKeyJson=" + mAppConfig.getFunctionKeyJson());
                return mAppConfig.getFunctionKeyJson();
            }
        } catch (Exception e) {
            TLog.w("bcf", "getFunctionKeyJson--error" + e.getMessage());
        }
        return "";
    }

    /**
     * Config.GOOGLE_APP_ID wins once getAppConfig has filled it. Before that, the proxy's id is
     * used, which needs init.
     */
    public String getGoogleAppID() {
        if (StringUtils.isEmpty(Config.GOOGLE_APP_ID)) {
            return mLmsPoxy.getGoogleAppId();
        }
        return Config.GOOGLE_APP_ID;
    }

    /**
     * Returns the callback stored by activityLogin(ILoginFinishCallback). This class never clears
     * it.
     */
    public ILoginFinishCallback getILoginFinishCallback() {
        return mILoginFinishCallback;
    }

    /**
     * 获取语言，简体中文返回CN，繁体中文返回HK
     */
    public String getLanguage() {
        String language = (String) SPUtils.getInstance(mContext).get(Config.KEY_LANGUAGE);
        if (TextUtils.equals("null", language)) {
            return LanguageUtil.getCurrentLanguage();
        }
        if (TextUtils.equals(language, "zh-CN") || TextUtils.equals(language, "zh_CN")) {
            return "CN";
        }
        if (TextUtils.equals(language, "zh-TW") || TextUtils.equals(language, "zh_TW")) {
            return "HK";
        }
        return language;
    }

    /**
     * Server-time milliseconds as a string, written by saveLoginBean and by
     * refreshToken(IResponseCallback). checkRefreshTokenTime parses it with Long.parseLong.
     */
    public String getLastRefreshTokenTime() {
        return mAccountManagerHelper.getAccountDataByKey("LAST_REFRESH_TOKEN_TIME", true);
    }





    /***********************************************服务条款开始*********************************************************** */

    /**
     * 获取本地的用户协议
     */
    public AgreementBean getLocalAgreement(int type){

        try{
            String name="agreement.json";
            String localagreement =  AssetsUtilKt.readJson(mContext, name);
            if(!StringUtils.isEmpty(localagreement)) {
                List<AgreementBean> datas = GsonUtils.fromJson(localagreement,
                        new TypeToken<List<AgreementBean>>() {
                        }.getType());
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

        return new ArrayList<>();
    }


    /*********************************************服务条款结束*****************************************************************/


    /**
     * 获取登录方式
     */
    public int getLoginAccountType() {
        if (!isLogin()){
            return -1;
        }
        if (StringUtils.isEmpty(accountLoginType)){
            accountLoginType = mAccountManagerHelper.getAccountDataByKey("LOGIN_TYPE", false);
        }
        return StringUtils.isEmpty(accountLoginType) ? -1 : Integer.parseInt(accountLoginType);
    }

    /**
     * Login name from the stored profile. It returns "" when logged out, when no profile parses,
     * or on any exception.
     */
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

    /**
     * Encoded password saved in the account manager. The login methods compare a caller's password
     * with it to tell an already-encoded saved value from a freshly typed one.
     */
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
            // A null bean is replaced so the product lines print null values instead of failing.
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

    /** Registers this device's push terminal for the user (id, account name as alias). */
    private void requestPushTerminal(String userId, String accountName) {
        addPushTerminal(accountName, userId);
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
                            // Removing by type first keeps one entry per type in the file after
                            // the new one is added.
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


    /**
     * Fetches the profile, sets its login name by channel rule, copies in the current tokens and
     * stores it. result turns true only for code 2000, and a transport failure reports false.
     */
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
                if (mCommonBean.code == 2000) {
                    PersonInfoBean personInfoBean = JSON.parseObject(mCommonBean.data, PersonInfoBean.class);
                    // International channel: the phone is the login name when present, otherwise
                    // the email. Other channels always use the email.
                    if (!"international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                        personInfoBean.setLoginName(personInfoBean.getEmail());
                    } else {
                        if (StringUtils.isEmpty(personInfoBean.getPhone())) {
                            personInfoBean.setLoginName(personInfoBean.getEmail());
                        } else {
                            personInfoBean.setLoginName(personInfoBean.getPhone());
                        }
                    }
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
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = desc;
                if (callback != null)
                    callback.callback(mCommonBean);
            }
        });
    }

    /**
     * Instance view of the static feedback listener set by setFeedbackListener.
     */
    public IFeedbackCallback gettFbListener() {
        return tFbListener;
    }

    /**
     * 打开订阅
     */
    public void gotoSubscriptionManager() {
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


    /**
     * Stores the proxy, application and context, applies the login mode and the debug logging
     * flag, and updates the system color. Services start now only if the privacy agreement allows
     * it. It returns the singleton for chaining.
     */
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

        return mInstance;
    }
    /**
     * Starts all services. It first records the privacy agreement, so later inits skip the dialog,
     * and sets a default base URL. It then creates the account helper and device id, picks the
     * base URL, loads the config and starts analytics, WeChat, crash reporting and JPush as the
     * proxy allows. Last, it registers push for a logged-in user not yet registered.
     */
    public void initApi() {
        SPUtils.getInstance(mContext).put(Config.KEY_PRIVACY_AGREEMENT, true);
        String mBaseUrl = (String) SPUtils.getInstance(mContext).get("KEY_BASE_URL");
        // A missing value may come back as the string "null", so both cases count as unset.
        if (StringUtils.isEmpty(mBaseUrl) || mBaseUrl.equals("null"))
            SPUtils.getInstance(mContext).put("KEY_BASE_URL", "https://api.example/");

        Log.d("startup", "--XUtils--start");
        x.Ext.init(application);
        Log.d("startup", "--XUtils--end");

        mAccountManagerHelper = AccountManagerHelper.getInstance(mContext);
        Log.d("startup", "--getAndroidID--start");
        deviceId = DeviceUtils.getAndroidID();
        Log.d("startup", "--getAndroidID--end");

        // Zeroing differenceTime makes getServerTime use the saved time pair until something
        // stores a positive difference again.
        SPUtils.getInstance(mContext).put("differenceTime", 0L);
        Log.d("startup", "--setUrlType--start");

        // This resets the DOI project flag to false on every start. A host that needs true must
        // call setUrlType(true) afterwards.
        setUrlType(false);
        Log.d("startup", "--setUrlType--end");
        if (mLmsPoxy.needInitAppConfig()) {
            getAppConfig(null);
        }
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
            JCollectionAuth.setAuth(mContext, true);
            JPushInterface.setDebugMode(false);
            JPushInterface.init(mContext);
            TLog.w("bcf", "registrationID=" + JPushInterface.getRegistrationID(mContext));
        }

        boolean hasPush = (boolean) SPUtils.getInstance(mContext).get(Config.KEY_HAS_PUSH_TERMINAL, false);
        // KEY_HAS_PUSH_TERMINAL is set by a successful addPushTerminal, so registration repeats on
        // each start until one succeeds.
        if (isLogin() && !hasPush)
            getPushTerminal(getUserID(), getLoginName());
        if (mLmsPoxy.needCopyAssetsFile()) {
            copyAssetsFile();
        }
    }

    public void initGreendao(boolean first) {

    }

    /**
     * Compares the proxy's software code with fixed codes, and returns false for an empty code.
     * The three isAd methods need init, because they read the proxy without a null check.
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
     * Reads the automatic-login setting from the loaded config, or parses the cached one and keeps
     * it. It returns 0 when neither exists or parsing fails.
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

    public LMS isInternational(boolean flag) {
        return mInstance;
    }

    /**
     * The single login test used across the class: true exactly when USER_INFO is non-empty.
     * Tokens alone do not count, which is why saveLoginBean writes USER_INFO before fetching the
     * profile.
     */
    public boolean isLogin() {
        boolean isLogin = false;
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

    /**
     * The flag getters below ask the proxy and return false before init.
     */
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


    /**
     * Password login with sync on, so the profile from the token reply is saved.
     */
    public void login(String loginName, String password, ILoginCallback callback) {
        login(loginName, password, true, callback);
    }


    /**
     * Fires the stored login callback, if any, and always clears it, so a second login result goes
     * nowhere.
     */
    public void loginCallback(LoginBean mLoginBean) {
        if (mILoginCallback != null)
            mILoginCallback.callback(mLoginBean);
        mILoginCallback = null;
    }

    /**
     * Forwards with sync set to false and isReport in the extra flag position.
     */
    public void loginNew(String loginName, String password, boolean isReport, ILoginCallback mILoginCallback, ISycnCallback iSycnCallback) {
        loginNew(loginName, password, false, isReport, mILoginCallback, iSycnCallback);
    }

    /**
     * 退出登录
     */
    public void logout() {
        if (isLogin() && mLmsPoxy.needInitJPush()) {
            getDeletePushTerminal();
        }

        accountLogout();
    }

    /**
     * Stops online reporting before firing the logout callback once and clearing it.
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
        requestParams.addBodyParameter("type",StringUtils.isNumeric(account)? 1:0);
        requestParams.addBodyParameter("password", ParamsUtil.encode(AesHelper.encryptPass(password),requestParams.getCharset()));
        requestParams.addBodyParameter("confirmPassword",ParamsUtil.encode(AesHelper.encryptPass(rePassword),requestParams.getCharset()));
        requestParams.addBodyParameter("operationType",type);
        if (StringUtils.isNumeric(account)){
            requestParams.addBodyParameter("countryPhonePrefixCode  ","+86");
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_REGISTE, false, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                TLog.d("bcf", "注册: " + result);
                ResponseBean responseBean = JSON.parseObject(result, ResponseBean.class);
                // On success the message goes in desc and the data as text in data. On a non-2000
                // code the message goes in data instead, which callers read as the error text.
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
                UMEventUtils.INSTANCE.setDCEvent(3, type == 1 ? "Event_RegisterFail" : "Event_ClickForgetFail", account);
                mRegisterBean.code = Integer.parseInt(code);
                mRegisterBean.desc = desc;
                if (iRegisterCallback != null)
                    iRegisterCallback.callback(mRegisterBean);
            }
        });
    }

    /**
     * 查询区域列表接口
     */
    public void queryAreaListData(int id, ICommonCallback callback) {
        CommonBean mCommonBean = new CommonBean();
        if (!isLogin()) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.callback(mCommonBean);
            }
            return;
        }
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
        String dbTime = (String) SPUtils.getInstance(mContext).get("LAST_SERVER_TIME", "");
        return !StringUtils.isEmpty(dbTime) ? JSON.parseObject(dbTime, ServerTimeBean.class) : null;
    }

    /**
     * The first stored profile row, or null without a DbHelper, with no rows, or on any error.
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
                    // Code 2000 without parsable data is still treated as a failure and logs out.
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
                    loginBean.code = -1000;
                    logout();
                    TLog.e("bcf", "登录失败: " + e);
                    loginFailedLog(account);

                }
                // The stored callback fires first, then the caller's. On the onFail path below
                // only the caller's callback is notified.
                loginCallback(loginBean);
                getLoginCallback(loginCallback, loginBean);
            }

            @Override
            public void onFail(String desc, String code) {
                TLog.e("bcf", "登录失败: " + desc);
                // Failure analytics use one event for type 0 and a phone-login event carrying the
                // account for type 3. Other types send none.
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
     * @param verifyCode 验证码
     * @param type 登录类型
     * @param account 緩存賬號
     */
    public void quickLoginAgain(String verifyCode, int type, String account, boolean isAutoLogin, ILoginCallback loginCallback) {
        LoginBean loginBean = new LoginBean();
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", verifyCode);
        params.addBodyParameter("type", type);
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
            mCommonBean.code = 401;
            if (null != callback) {
                callback.onResponse(null);
            }
            return;
        }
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
                    if (loginInfo != null) {
                        PersonInfoBean userInfo = getLocalUserInfo();
                        userInfo.setToken(loginInfo.access_token);
                        userInfo.setRefreshToken(loginInfo.refresh_token);
                        userInfo.setExpiresIn(loginInfo.expires_in);
                        updatePersonData(userInfo);
                        mAccountManagerHelper.setAccountDataByKey("TOKEN", loginInfo.access_token, true);
                        mAccountManagerHelper.setAccountDataByKey("REFRESH_TOKE", loginInfo.refresh_token, true);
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
        params.addBodyParameter("password", AesHelper.encryptPass(pwd));
        params.addBodyParameter("confirmPassword", AesHelper.encryptPass(pwd));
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
                    SPUtils.getInstance(mContext).put("EMAIL", userName);
                    SPUtils.getInstance(mContext).put("PASS", Encryption.encodeKey(pwd));
                } else {
                    registerBean.code = bean.getCode();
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
        mIRegisterCallback = null;
    }

    /**
     * Delegates to the helper, and does nothing before initApi.
     */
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
            mobileInfoBuilder.append("4.76.005");
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("当前服务器：");
            mobileInfoBuilder.append(UrlConstant.BASE_URL);
            mobileInfoBuilder.append("\n");
            mobileInfoBuilder.append("反馈入口：");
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
     * Delivers the token to the stored callback once and clears it. A second call reaches nobody.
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

        if (TextUtils.isEmpty(password)) {
            mCommonBean.code = -1;
            mCommonBean.data = "密码不能为空";
            if (callback != null) {
                callback.callback(mCommonBean);
            }
            return;
        }

        RequestParams params = new RequestParams();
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
        if(!TLog.isDebug || TextUtils.equals(url,"https://api.service.example/")
                || url.isEmpty() || TextUtils.equals(url,"null")) {
            if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                if (LoginTypeToolKt.isDoi()) {
                    url = "https://personal.service.example/";
                } else {
                    url = "https://cn.service.example/plat/";
                }
                SPUtils.getInstance(mContext).put("KEY_BASE_URL", url);
            } else {
                // Outside the international channel the proxy's app type 1 selects the other
                // default base URL, so init must have run.
                if (getAppType() == 1) {
                    url = "https://api.engine.example/";
                    SPUtils.getInstance(mContext).put("KEY_BASE_URL", url);
                } else {
                    url = "https://api.service.example/";
                    SPUtils.getInstance(mContext).put("KEY_BASE_URL", "https://api.service.example/");
                }
            }
        }
        UrlConstant.setBaseUrl(isDOIProject && TextUtils.equals(url,"null") ? "https://personal.service.example/" : url, isDOIProject);
        return mInstance;
    }

    /**
     * 发送登录状态广播
     */
    public void sendLoginBroadcast() {
        TLog.e("bcf", "sendLoginBroadcast: ");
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

        if (mAccountManagerHelper == null)
            return;

        Bundle userData = new Bundle();
        String data = getHistoryUserJson(personCode, headPic);
        userData.putString("HISTORY_USER_INFO", data);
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
            if (autoAuthTokenMap == null) {
                autoAuthTokenMap = new HashMap<>();
            }
            autoAuthTokenMap.put(key.toLowerCase(),token);
        }catch (Exception e){
            TLog.w("bcf","--saveAutoAuthLoginToken--Exception=="+e.getMessage());
        }
    }

    /**
     * 保存历史账号AesPsd
     */
    public void saveAesPsd(String account, String aesPsd){
        String keyPsd = MD5Util.md5(account + getAppKey()).toLowerCase(Locale.ENGLISH);
        TLog.w("bcf","--savePwd--key");
        String aesPwd = AES256Util.encode(keyPsd,aesPsd);
        TLog.w("bcf","--savePwd--aesPwd");
        SPUtils.getInstance(mContext).put(account + UrlConstant.BASE_URL, aesPwd);
    }

    public void setmSFDUserInfoCallback(boolean isOk) {
        if (mSFDUserInfoCallback!=null){
            mSFDUserInfoCallback.callback(isOk);
        }
        mSFDUserInfoCallback = null;
    }

    //弹出阅读隐私协议书
    public void showPrivacyDialog(Context context) {
        Boolean isOk = (Boolean) SPUtils.getInstance(context)
                .get(Config.KEY_PRIVACY_AGREEMENT, false);
        if (!isOk) {
            new LmsPrivacyDialog(context)
                    .setAgreeListener(view -> onPrivacyAgreed(view))
                    .setRejectListener(null)
                    .show();

            UMEventUtils.INSTANCE.submitPolicyGrantResult(context, false);
        }
    }

    /** The user agreed to the privacy policy: report it and start the SDK's services. */
    private void onPrivacyAgreed(View view) {
        UMEventUtils.INSTANCE.submitPolicyGrantResult(view.getContext(), true);
        initApi();
    }

    /**
     * Offers an update when the Play or server version beats the installed code divided by 10, for
     * example installed 12345 against 1234. If the Play version is at least the server's, the
     * stored Play flow starts. Otherwise the server's download page opens.
     */
    public void startUpdateApp(Activity activity, int mCode) {
        if (mAppInfoBean != null && activity != null) {
            long curVersion = SystemUtil.getAppVersionCode(mContext);
            curVersion = curVersion/10;

            if (mAppInfoBean.googleVerCode > curVersion || mAppInfoBean.getVersionCode() > curVersion){
                if (mAppInfoBean.googleVerCode >= mAppInfoBean.getVersionCode()){
                    if (mAppUpdateManager != null && mAppUpdateInfo !=null) {
                        try {
                            // 1 is AppUpdateType.IMMEDIATE. The result comes back to the activity
                            // under request code mCode.
                            mAppUpdateManager.startUpdateFlowForResult(mAppUpdateInfo, 1, activity, mCode);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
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


    /**
     * Starts the stored Play immediate flow without comparing versions. It needs the info kept by
     * a finished checkAppUpdate.
     */
    public void startUpdateApp1(Activity activity, int mCode) {
        if (mAppInfoBean != null && activity != null) {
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
        if (mISycnCallback != null){
            mISycnCallback.syncback(isSycnOk);
        }
        mISycnCallback = null;
    }

    /**
     * 同步用户信息（需要登录）
     */
    public void syncUserInfo() {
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
                if (commonBean.code == 401){
                    logout();
                    return;
                }
                PersonInfoBean person = JSON.parseObject(commonBean.data,PersonInfoBean.class);
                if (person == null) {
                    return;
                }
                person.setEmail(getLoginName());
                person.setHeadLocalPath(mLocalHeadPath);
                person.setToken(getToken());
                person.setRefreshToken(getRefreshToken());
                updatePersonData(person);
                syncCallback(true);
            }

            @Override
            public void onFail(Exception e) {
                TLog.w("bcf", "用户信息同步失败：" + e.getMessage());

                // Only a transport failure reports false here; the success path reports true.
                syncCallback(false);
            }
        });
    }

    /**
     * 用户发起设备转移
     */
    public void transferDevice(String validateCode,String acceptDorritroId,List<String> devices,String sn,ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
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

    /**
     * Finishes a login that needs a second factor. loginMode 0 sends the code as a verification
     * code and any other value as a backup code, along with the phone's time. Success goes through
     * saveLoginBean with the name, password and type the caller passes, and a non-null sync
     * callback is stored first.
     */
    public void twoFactorLogin(final String dorritroId, final int loginMode, final String verCode,
                               final String loginName, final String password, final String loginType,
                               final ILoginCallback loginCallback, ISycnCallback isSycnCallback) {
        final LoginBean loginBean = new LoginBean();

        if (isSycnCallback != null){
            mISycnCallback =  isSycnCallback;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("dorritroId",dorritroId);
        requestParams.addBodyParameter("loginType",loginMode);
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
                    loginBean.code = -1000;
                    logout();
                    e.printStackTrace();
                }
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

    /**
     * Saves the given server time paired with the current elapsedRealtime. getServerTime later
     * projects that pair forward to estimate server time without a request.
     */
    public void updateDBTime(long readServerTime) {
        ServerTimeBean mServerTimeBean = new ServerTimeBean();
        mServerTimeBean.setPhoneRunTime(SystemClock.elapsedRealtime());
        mServerTimeBean.setLastServerTime(readServerTime);
        String strTime = GsonUtils.toJson(mServerTimeBean);
        SPUtils.getInstance(mContext).put("LAST_SERVER_TIME", strTime);
    }

    /**
     * Resets a password by phone or email captcha, with type 0 for email and 1 for an all-digit
     * value. Both passwords are encrypted and URL-encoded. The result shape matches
     * platuserproRegister.
     */
    public void updatePassword(String contactWay,String code,String pwd,String confirmPwd,int mCodeType, IRegisterCallback registerCallback) {
        final RegisterBean registerBean = new RegisterBean();

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("contactWay",contactWay);
        requestParams.addBodyParameter("captchaFromSystem",code);
        requestParams.addBodyParameter("type", StringUtils.isNumeric(contactWay) ? 1 : 0);//0、邮箱；1、手机号
        requestParams.addBodyParameter("password", ParamsUtil.encode(AesHelper.encryptPass(pwd), requestParams.getCharset()));
        requestParams.addBodyParameter("confirmPassword", ParamsUtil.encode(AesHelper.encryptPass(confirmPwd), requestParams.getCharset()));
        requestParams.addBodyParameter("operationType", mCodeType);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_PLATUSERPRO_UPDATEPASSWORD, true, requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                TLog.d("bcf","修改密码: "+data);
                ResponseBean mResponseBean = JSON.parseObject(data, ResponseBean.class);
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
        personInfoBean = personInfo;
        // The JSON is built here, before the hand-off, so later changes to the bean cannot alter
        // the queued write.
        String json = JSON.toJSONString(personInfoBean);
        SPUtils.getInstance(mContext).put("USER_INFO", json);
        SPUtils.getInstance(mContext).put("USER_ID", String.valueOf(personInfo.getUserId()));
        SPUtils.getInstance(mContext).put("DORRITRO_ID", personInfo.getDorritroId());
        SPUtils.getInstance(mContext).put("TOKEN", personInfo.getToken());
        SPUtils.getInstance(mContext).put("REFRESH_TOKE", personInfo.getRefreshToken());
        mPersonDataExecutor.execute(() -> {
            saveUserInfoJson(json);
        });
    }

    /** Writes the profile JSON into the logged-in account of the account manager. */
    private void saveUserInfoJson(String json) {
        if (mAccountManagerHelper != null) {
            mAccountManagerHelper.updatePersonDataJson(json);
        }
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

    /**
     * Same checks and result shapes as uploadFile, but for the log file described by the bean.
     */
    public void uploadLogFile(LogFileParamsBean logFileParamsBean, ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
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

    /**
     * Like uploadLogFile, but without the login check, so logs can be sent while logged out.
     */
    public void uploadLogFileV2(LogFileParamsBean params, ICommonCallback callback) {
        final CommonBean mCommonBean = new CommonBean();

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

    /**
     * Opens the account page for the current orientation, or the login flow when nobody is logged
     * in.
     */
    public void activityUserInfo() {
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

    /**
     * Stores both strings as the lib and other JSON, and opens the info page with them.
     */
    public void activityInfo(String agentPackage, String agentClass) {
        setLibJson(agentPackage);
        setOtherJson(agentClass);
        LmsInfoActivity.startActivity(mContext, mLibJson, mOtherJson);
    }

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
        params.addBodyParameter("queryTime", DateUtils.format(TimeManager.getInstance().getServiceTime(), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT")));
        if (!TextUtils.isEmpty(sn)) {
            params.addBodyParameter("sn", sn);
        }
        params.addHeader("version", "20250901");
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_APP_VERSION_UPDATE, false, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {

                final ResponseBean responseBean = JSON.parseObject(result, ResponseBean.class);
                if (responseBean.getCode() == 2000) {
                    commonBean.code = responseBean.getCode();
                    commonBean.msg = responseBean.getMsg();
                    List<AppInfoBean> list = JSON.parseArray(responseBean.getData().toString(), AppInfoBean.class);
                    if (list != null && list.size() > 0) {
                        mAppInfoBean = list.get(0);

                    } else {
                        mAppInfoBean = new AppInfoBean();
                    }
                    if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
                        commonBean.data = JSON.toJSONString(mAppInfoBean, SerializerFeature.WriteMapNullValue);
                        if (callback != null) {
                            callback.callback(commonBean);
                        }
                    } else {
                        //此处为GP版本，不同于中国版本
                        if (mAppUpdateManager == null) {
                            mAppUpdateManager = AppUpdateManagerFactory.create(mContext);
                        }
                        // The timeout is armed before the Play query starts, so a query that never
                        // answers still reaches the callback.
                        startGoogleVersion(commonBean, callback);
                        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
                        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                            // Only an available immediate update records the Play version and
                            // info. Otherwise googleVerCode keeps the server bean's value.
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                                handler.removeCallbacks(myRunable);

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
                            mAppInfoBean.googleVerCode = -1L;
                        });
                        // The complete listener runs after success or failure. It sends the
                        // callback unless the timeout already fired and nulled the manager.
                        appUpdateInfoTask.addOnCompleteListener(appUpdateInfo -> {
                            handler.removeCallbacks(myRunable);
                            if (mAppUpdateManager == null) return;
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
                        // A non-2000 reply is converted without a reusable bean and passed on as
                        // is.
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
            if (StringUtils.isEmpty(refreshTokenTime)) {
                TLog.w("bcf", "--checkRefreshTokenTime--,数据库未记录token刷新时间，无需校验");
                if (iCheckTimeCallback != null) {
                    iCheckTimeCallback.refreshTokenTimeCallback(false);
                }
            } else {
                long serverTime = getServerTime(); //获取服务器时间
                long effectiveTokenTime = Long.parseLong(refreshTokenTime) + effectiveTime;
                TLog.w("bcf", "--checkRefreshTokenTime()--refreshTokenTime=" + refreshTokenTime
                        + "--effectiveTime=" + effectiveTime + "--effectiveTokenTime=" + effectiveTokenTime + "--serverTime=" + serverTime);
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
            long effectiveTokenTime = nowTime + SUPPORT_TIME_MAX;
            TLog.w("bcf", "--checkServerTime()--nowTime=" + nowTime + "--effectiveTime=" + effectiveTokenTime + "--serverTime=" + serverTime);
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
     * Same fields as validateCaptcha, sent to the second captcha endpoint.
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

    /**
     * Stores only the login callback and clears any sync callback.
     */
    public void dialogLogin(ILoginCallback callback) {
        dialogLogin(callback, null);
    }

    public void initGreendao() {
        initGreendao(true);
    }

    /**
     * Forwards without a sync callback, so a previously stored one stays.
     */
    public void login(String name, String password, boolean sync, ILoginCallback loginCallback) {
        login(name, password, sync, loginCallback, null);
    }

    /**
     * Password login through the platform endpoint. An all-digit name is sent as a phone with CHN,
     * and any other as email. The password is encrypted and URL-encoded. Success goes through
     * saveLoginBean with login type "1" for phone or "2" for email. Empty input calls back with
     * result false without a null check on the callback.
     */
    public void loginNew(String name, String password, boolean sync, boolean extraFlag, ILoginCallback loginCallback,
            ISycnCallback mISycnCallback) {
        LoginBean loginBean = new LoginBean();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            if (mISycnCallback != null) {
                this.mISycnCallback = mISycnCallback;
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("userAccount", name);
            //纯数字账号按手机号登录，否则按邮箱登录
            int type = StringUtils.isNumeric(name) ? 1 : 0;
            params.addBodyParameter("type", type);
            params.addBodyParameter("password", ParamsUtil.encode(AesHelper.encryptPass(password), params.getCharset()));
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
                                // A password equal to the stored encoded PASS is already encoded
                                // and is kept as is. A typed one is encoded before saving.
                                String encodedPass = TextUtils.equals(getLoginPass(), password) ? password
                                        : Encryption.encodeKey(password);
                                String loginType = type == 1 ? "1" : "2";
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
                        loginBean.code = -1000;
                        logout();
                    }
                    loginCallback(loginBean);
                    getLoginCallback(loginCallback, loginBean);
                }

                @Override
                public void onFail(String result, String code) {
                    TLog.e("bcf", "登录失败: " + result);
                    UMEventUtils.INSTANCE.setDCEvent(3, "Event_LoginFail", name);
                    loginBean.code = Integer.parseInt(code);
                    loginFailedLog(name);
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

    public void sendVerifyCode(String email, String type, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("email", email);
        params.addBodyParameter("type", type);
        HttpProxyRe.INSTANCE.post(UrlConstant.URL_SEND_VERCODE, false, params, callback);
    }

    public void dialogLogin(ILoginCallback mILoginCallback, ISycnCallback mISycnCallback) {
        this.mILoginCallback = mILoginCallback;
        this.mISycnCallback = mISycnCallback;
        LmsLoginDialogActivity.startActivity(mContext, 0);
    }

    /**
     * Older token login. A DOI project posts account and password in the body and reads tokens
     * from data. Otherwise an OAuth password grant is posted as query parameters and the reply is
     * the token object itself. A saved password is decoded before encryption. Success writes
     * EMAIL, history and the account bundle directly instead of calling saveLoginBean.
     */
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
                        if (mIsDOIProject) {
                            responseObject = JSON.parseObject(data);
                            tokenObject = responseObject.getJSONObject("data");
                        } else {
                            tokenObject = JSON.parseObject(data);
                            responseObject = null;
                        }
                        loginBean.data = data;
                        if (tokenObject == null) {
                            loginBean.code = responseObject.getIntValue("code");
                            loginBean.data = responseObject.getString("msg");
                            logout();
                            getLoginCallback(loginCallback, loginBean);
                            return;
                        }
                        String accessToken = tokenObject.getString("access_token");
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
                            bundle.putString("LOGIN_TIME", "" + System.currentTimeMillis());
                            // The profile is saved only when the account was added and sync is
                            // true. Without it, isLogin stays false even though the account holds
                            // tokens.
                            if (mAccountManagerHelper.addAccountExplicitly(bundle, getSoftwareCode(), password) && sync) {
                                mAccountManagerHelper.isLogin = Boolean.TRUE;
                                TLog.w("bcf", "写入当前登录用户：" + getLoginName());
                                PersonInfoBean personInfoBean = JSON.parseObject(tokenObject.getString("user_info"),
                                        PersonInfoBean.class);
                                personInfoBean.setEmail(name);
                                personInfoBean.setLoginName(name);
                                updatePersonData(personInfoBean);
                            }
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

    /**
     * Hands the report list and default language id to the host. It does nothing before init.
     */
    public void selectReport(List<ReportFeedbackBean> list, int defLanguageId) {
        if (mLmsPoxy == null) {
            return;
        }

        mLmsPoxy.selectReport(list, defLanguageId);
    }


    /**
     * Opens the login flow with no callbacks stored.
     */
    public void activityLogin() {
        activityLogin(null, null);
    }

    /**
     * Stores only the login callback and clears any sync callback.
     */
    public void activityLogin(ILoginCallback callback) {
        activityLogin(callback, null);
    }

    /**
     * Binds a third-party account of any type, with the code as given.
     */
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
        hasFinishCallback = false;
        mILoginFinishCallback = callback;
        this.activityLoginNew(false);
    }

    /**
     * Fetches the profile for an IPersonCallback. Logged-out or transport failures pass an empty
     * bean, a non-2000 reply passes null, and a success is saved with the channel's login name and
     * the current tokens.
     */
    public void getUserInfo(final IPersonCallback callback) {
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

    /**
     * Fetches the profile as a CommonBean. saveLoginBean relies on it to confirm a login. A 2000
     * reply is saved with the current tokens and the channel's login name before the callback gets
     * the converted bean.
     */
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
                mCommonBean.code = Integer.parseInt(code);
                mCommonBean.msg = error;
                if (null != callback) {
                    callback.callback(mCommonBean);
                }
            }
        });
    }

    /**
     * Refreshes with the given profile's refresh token. When the reply carries user info, the new
     * tokens are put on that profile and saveLoginBean runs again, which rewrites the session,
     * history, account and push registration. The callback gets a JSON ResponseBean with the
     * resulting code.
     */
    public void refreshToken(final PersonInfoBean personInfoBean, final IResponseCallback callback) {
        final CommonBean mCommonBean = new CommonBean();
        if (null == personInfoBean) {
            mCommonBean.code = 401;
            if (null != callback) {
                callback.onResponse(null);
            }
            return;
        }

        String account = null;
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
                        // An account different from the last saved EMAIL turns remember-password
                        // off, so the other user's saved password is not offered.
                        if (!StringUtils.isEmpty(mActAccount) && !mActAccount.equals(email)) {
                            SPUtils.getInstance(mContext).put(Config.KEY_REMEMBER_PASSWORD, false);
                        }
                        // The arguments are evaluated before saveLoginBean runs, so the stored
                        // login type read here is the previous session's, carried over unchanged.
                        LMS.this.saveLoginBean(personInfoBean, mActAccount, LMS.this.getLoginPass(), String.valueOf(LMS.this.getLoginAccountType()));
                        mBaseBean.setCode(2000);
                    }
                    if (null != callback) {
                        callback.onResponse(JSON.toJSONString(mBaseBean, SerializerFeature.WriteMapNullValue));
                    }
                } catch (JSONException e) {
                    TLog.e("bcf", "刷新token失败: " + e.getMessage());
                    int ret = ERROR;
                    ResponseBean mBaseBean = new ResponseBean<>();
                    mBaseBean.setCode(ret);
                    if (null != callback) {
                        callback.onResponse(JSON.toJSONString(mBaseBean, SerializerFeature.WriteMapNullValue));
                    }
                }
                //刷新token以后将缓存的登录成功的接口回到上层
                final LoginBean loginBean = new LoginBean();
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

    /**
     * Returns the stored profile synchronously. A logged-out user gets null. The logged-in path
     * calls the callback without a null check.
     */
    public void getLocalUserInfo(IPersonCallback callback) {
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

    /**
     * Hands the refresh to RefreshTokenTask for a logged-in user, and does nothing otherwise.
     */
    public void refreshToken() {
        if (!isLogin()) {
            return;
        }
        RefreshTokenTask.getInstance().start();
    }

    public void initTimeDB() {
    }

    /**
     * Reads the saved history, sorts and dedupes it, and removes each entry found in it again
     * through getHistoryUsers, along with its account. Since both lists come from the same stored
     * data, the whole history is cleared, for example [a, b] becomes []. It then clears the
     * current account's saved password and remember flag and stores "null" as APP_ACCOUNT.
     */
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
        mAccountManagerHelper.addAccountExplicitly(bundle, Config.KEY_MANAGER_ACCOUNT_NAME, "");
        //删除完成后清除当前账号保存的数据和记住密码状态
        String currentAccount = (String) SPUtils.getInstance(mContext).get("APP_ACCOUNT");
        // The password key mirrors saveAesPsd: the account plus the current base URL.
        SPUtils.getInstance(mContext).put(currentAccount + UrlConstant.BASE_URL, "");
        SPUtils.getInstance(mContext).put("remember_pwd" + currentAccount, false);
        SPUtils.getInstance(mContext).put("APP_ACCOUNT", "null");
    }


    /**
     * Parses USER_INFO into the field on each call. When the key is empty, the field is returned
     * unchanged, and it is null after accountLogout or clearUserInfo.
     */
    public PersonInfoBean getLocalUserInfo() {
        String userInfoJson = (String) SPUtils.getInstance(mContext).get("USER_INFO", "");
        if (!StringUtils.isEmpty(userInfoJson)) {
            personInfoBean = JSON.parseObject(userInfoJson, PersonInfoBean.class);
        }
        return personInfoBean;
    }

    /**
     * Opens the login flow. The logo flag and bitmaps are not read, and the stored callbacks are
     * left as they were.
     */
    public void activityLogin(boolean isHideLogo, Bitmap logo, Bitmap bg) {
        this.activityLoginNew(false);
    }
}
