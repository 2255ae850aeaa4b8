package com.dorritro.lms.sdk;

import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean;

import java.util.List;

/**
 * What the host app hands the SDK in LMS.init: its identity on the server (software code, app key
 * and secret), the keys of the services it uses (WeChat, Umeng, Bugly, Google, one-key login), which
 * parts of the SDK it shows, and the actions that belong to the app (subscription screen, report
 * picker, return to diagnosis). Nothing in the SDK implements it: the app's application class does.
 */
public interface LMSPoxy {

    String getSoftwareCode();

    String getAppKey();

    String getAppSecret();

    /** Secret of the one-key phone login SDK. */
    String getAuthSecret();

    /** 1: the engine-server app. */
    int getAppType();

    /** 0: overseas channel. */
    int getChannelType();

    /** Account type of the Android account manager. */
    String getAccountType();

    String getProductType();

    String getWxAppId();

    String getUmengAppKey();

    String getUmengPushSecret();

    String getBuglyAppId();

    String getGoogleAppId();

    /** Whether the privacy agreement must be accepted before the SDK starts its services. */
    boolean needAgreePrivac();

    boolean needInitJPush();

    boolean needInitAppConfig();

    boolean needCopyAssetsFile();

    boolean needI18nContextWrapper();

    /** Whether preference keys are stored lower-cased. */
    boolean mmkvToLowerCase();

    boolean isShowVerification();

    boolean isShowIdentity();

    boolean isShowBindAccount();

    boolean isShowDiagnosisReport();

    boolean isShowSubscriptionManage();

    boolean isSupportCamera();

    boolean isSupportChangeEmail();

    boolean isHasOpenDiagnose();

    void gotoSubscriptionManager();

    void backDiagnoseApp();

    void selectReport(int dataSource, int reportId);

    void selectReport(List<ReportFeedbackBean> list, int defLanguageId);
}
