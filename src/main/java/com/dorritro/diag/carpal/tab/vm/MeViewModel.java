package com.dorritro.diag.carpal.tab.vm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.activity.PdfActivity;
import com.dorritro.diag.carpal.activity.SettingActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.bean.FeedbackProgressBean;
import com.dorritro.diag.carpal.history.HistoricalDiagnosisMenuActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.me.DataStreamActivity;
import com.dorritro.diag.carpal.tab.me.DiagnosticRecordActivity;
import com.dorritro.diag.carpal.tab.me.FaqActivity;
import com.dorritro.diag.carpal.tab.me.SoftManagementActivity;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diag.carpal.tab.msg.MsgActivity;
import com.dorritro.diag.carpal.testable.car.act.ModelQueryActivity;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.UnboundUtil;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LoginBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.upgrademodel.activity.FirmwareUpgradeActivity;
import com.dorritro.upgrademodel.utils.VCIUtils;

public class MeViewModel extends BaseViewModel {

    public interface IMeViewModel {
        void onNeedConnectVci (int p0);
    }

    public IMeViewModel view;

    public MutableLiveData<PersonInfoBean> userInfoBean = new MutableLiveData<>();

    /**
     * The feedback activity's banner data that MainActivity hands on; null hides the banner.
     */
    public MutableLiveData<FeedbackProgressBean.DataBean> activityInfoBean = new MutableLiveData<>();

    public MutableLiveData<LoginBean> loginState = new MutableLiveData<>();

    public MutableLiveData vciState = new MutableLiveData<>();

    public long lastRequestTime=0;

    public void setView(IMeViewModel view) {
        this.view = view;
    }

    public final boolean checkLoginAndBind(Context context) {
        if (!checkLogin()){
            return false;
        }
        String sn = DBUtils.getDbFileName();
        if(TextUtils.isEmpty(sn)){
            UnboundUtil.showUnboundDialog(context,context.getString (R.string.log_click_can_not_dig_because_un_bind));
            return false;
        }
        return true;
    }

    public final boolean checkLogin(){
        if(!LMS.getInstance().isLogin()){
            LoginUtils.loginWithCallback(this::onLoginRetry);
            return false;
        }
        return true;
    }

    public void openDataStream(Context context) {
        if (!checkLoginAndBind(context)) {
            return;
        }
        Intent intent = new Intent(context, DataStreamActivity.class);
        context.startActivity(intent);
    }
    public void openDiagnosticRecord(Context context) {
        if (!checkLoginAndBind(context)) {
            return;
        }
        Intent intent = new Intent(context, DiagnosticRecordActivity.class);
        context.startActivity(intent);
    }
    public void openFaq(Context context) {
        Intent intent = new Intent(context, FaqActivity.class);
        context.startActivity(intent);
    }

    public void openFirmwareUpgrade(Context context) {
        if (!checkLoginAndBind(context)){
            return ;
        }
        String sn = DBUtils.getDbFileName();
        LLog.logError("bcf", "MeViewModel--isVCIConnectDevice----"+Constants.isVCIConnectDevice + "--vciSn----" + Constants.vciSn + "--sn=" + sn);
        if (!Constants.isVCIConnectDevice || TextUtils.isEmpty(Constants.vciSn)){
            view.onNeedConnectVci (1);
            return;
        }
        String fwType=PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_mFwType", "");
        if (StringUtils.isEmpty(fwType) || !VCIUtils.isKnownDeviceType(fwType)){
            UnboundUtil.showUnbindConfirmDialog(context);
            return;
        }
        // 跳转到主程序的设备升级页面
        LLogNoWrite.logE("bcf", "MeViewModel--固件信息------连接SN=" + Constants.vciSn);
        Intent intent = new Intent(context, FirmwareUpgradeActivity.class);
        intent.putExtra("main_enter",0);
        context.startActivity(intent);

    }
    /**
     * Help and feedback: the feedback page of the screen the tab is shown in, for a logged-in user.
     */
    public void openHelpFeedback(Context context) {
        if (!checkLogin()) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).skipFeedbackActivity(false, null, "", "", 0);
        }
    }

    public void openHistory(Context context) {
        if (!checkLoginAndBind(context)) {
            return;
        }

        Intent intent = new Intent(context, HistoricalDiagnosisMenuActivity.class);
        context.startActivity(intent);
    }

    public void openModelQuery(Context context) {
        Intent intent = new Intent(context, ModelQueryActivity.class);
        context.startActivity(intent);
    }
    public void openMsg(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }
    public void openSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public void openVciManager(Context context) {
        if (!checkLogin()) {
            return;
        }
        Intent intent = new Intent(context, VciManagerActivity.class);
        context.startActivity(intent);
    }

    // Method for opening the software management screen
    public void openSoftManagement(Context context) {
        if (!checkLoginAndBind(context)) {
            return;
        }

        Intent softManagementIntent = new Intent (context, SoftManagementActivity.class);
        context.startActivity(softManagementIntent);

    }

    public void openPdf(Context context) {
        Intent intent = new Intent(context, PdfActivity.class);
        if (ServerToolKt.isReleaseServer()){
            intent.putExtra("id",1764);
        }else {
            intent.putExtra("id",1773);
        }

        context.startActivity(intent);
    }

    public void loadLocalUserInfo() {
        LMS.getInstance().getLocalUserInfo(this::onLocalUserInfo);
    }

    public void requestUserInfo() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            return;
        }
        long time=System.currentTimeMillis()-lastRequestTime;
        LLog.logError("bcf", "是否连续请求="+(time));
        if (time<2*1000){
            LLog.logError("bcf", "连续请求");
            return;
        }
        LLog.logError("bcf", "获取用户信息开始请求");
        lastRequestTime=System.currentTimeMillis();
        LMS.getInstance().getUserInfo(this::onUserInfo);
    }

    public final void onLocalUserInfo(PersonInfoBean personInfoBean) {
        if (null==personInfoBean){
            LLog.logError("bcf", "本地用户信息为空");
            if (LMS.getInstance().isLogin()){
                requestUserInfo();
            }
        }else {
            LLog.logError("bcf", "本地用户信息不为空");
            userInfoBean.setValue(personInfoBean);
        }
    }

    public final void onUserInfo(CommonBean commonBean) {
        if(commonBean.code == 2000){
            LLog.logError("bcf", "获取用户信息成功");
            userInfoBean.setValue(LMS.getInstance().getLocalUserInfo());
        } else {
            TToast.shortToast(BaseApp.getContext(),StringUtils.getResString (BaseApp.getContext (),commonBean.code));
        }
    }

    public final void onLoginRetry(LoginBean loginBean) {
        if(loginBean.code == 2000){
            LLog.logError("bcf", "getUserInfo--5");
            requestUserInfo();
        }

    }
}
