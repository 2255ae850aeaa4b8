package com.dorritro.diag.carpal;

import android.content.Context;
import android.content.Intent;

import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean;
import com.dorritro.lms.sdk.LMSPoxy;

import java.util.List;

/**
 * What the CarPal app hands the account SDK in LMS.init: its software code, the keys of the outside
 * services it starts (none are held by this build, so those services stay off), the account screens
 * it shows, and the way back to the app's main screen.
 */
public class CarPalLmsPoxy implements LMSPoxy {
    /**
     * The app's software code on the server; the SDK keys stored accounts and the push terminal by it.
     */
    public static final String SOFTWARE_CODE = "CarPal_DisplaySW_Adr";
    private static final String MAIN_ACTIVITY = "com.dorritro.diag.carpal.MainActivity";

    private final Context context;

    public CarPalLmsPoxy(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getSoftwareCode() {
        return SOFTWARE_CODE;
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getAppSecret() {
        return "";
    }

    @Override
    public String getAuthSecret() {
        return "";
    }

    @Override
    public int getAppType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public String getAccountType() {
        return "";
    }

    @Override
    public String getProductType() {
        return "CarPal";
    }

    @Override
    public String getWxAppId() {
        return "";
    }

    @Override
    public String getUmengAppKey() {
        return "";
    }

    @Override
    public String getUmengPushSecret() {
        return "";
    }

    @Override
    public String getBuglyAppId() {
        return "";
    }

    @Override
    public String getGoogleAppId() {
        return "";
    }

    /**
     * The splash screen asks for the privacy consent before the SDK's services start.
     */
    @Override
    public boolean needAgreePrivac() {
        return true;
    }

    @Override
    public boolean needInitJPush() {
        return true;
    }

    @Override
    public boolean needInitAppConfig() {
        return true;
    }

    @Override
    public boolean needCopyAssetsFile() {
        return false;
    }

    @Override
    public boolean needI18nContextWrapper() {
        return false;
    }

    @Override
    public boolean mmkvToLowerCase() {
        return false;
    }

    @Override
    public boolean isShowVerification() {
        return true;
    }

    /**
     * The identity-photo upload (WebViewSFDActivity, CameraActivity) is part of this app.
     */
    @Override
    public boolean isShowIdentity() {
        return true;
    }

    @Override
    public boolean isShowBindAccount() {
        return true;
    }

    @Override
    public boolean isShowDiagnosisReport() {
        return false;
    }

    /**
     * Subscriptions are bought and shown in the app's mall tab, not in the SDK's screens.
     */
    @Override
    public boolean isShowSubscriptionManage() {
        return false;
    }

    @Override
    public boolean isSupportCamera() {
        return true;
    }

    @Override
    public boolean isSupportChangeEmail() {
        return true;
    }

    /**
     * The diagnosis runs inside this app; there is no separate diagnosis app to return to.
     */
    @Override
    public boolean isHasOpenDiagnose() {
        return false;
    }

    /**
     * Opens the main screen on its mall tab, where the app's subscriptions are.
     */
    @Override
    public void gotoSubscriptionManager() {
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        intent.putExtra("key_action", "open_mall");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Goes back to the app's main screen.
     */
    @Override
    public void backDiagnoseApp() {
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Report picking belongs to the SDK's tablet feedback screens, which this phone app does not
     * show (isShowDiagnosisReport is false).
     */
    @Override
    public void selectReport(int dataSource, int reportId) {
    }

    @Override
    public void selectReport(List<ReportFeedbackBean> list, int defLanguageId) {
    }
}
