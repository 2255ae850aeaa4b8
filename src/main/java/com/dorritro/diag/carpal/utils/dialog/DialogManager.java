/*
 * Keeps one app-wide set of queues of pending popups and shows at most one popup per group at a
 * time, chosen by a fixed priority. showNextDialog walks the startup group (server time, APK
 * update, firmware, discount); the APK result handler and the firmware dismiss callback clear
 * their queue and call it again, so the group drains one queue after another. showProcessDialogs
 * does the same for the diagnosis, Bluetooth-upgrade and VCI low-voltage group, where a
 * higher-priority popup closes lower ones already open. Callers fill the lists through getInstance
 * and then call one of these two methods; the dialog fields keep repeat calls from stacking a
 * second copy.
 */
package com.dorritro.diag.carpal.utils.dialog;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.utils.AppVersionUtil;
import com.dorritro.diag.carpal.utils.DialogConstans;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.dialog.DialogApkBean;
import com.dorritro.diagnose.core.utils.dialog.DialogDisCountBean;
import com.dorritro.diagnose.core.utils.dialog.DialogFirwareBean;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsUpdateDialog;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Package: com.dorritro.diag.carpal.utils.dialog
 * Description：弹框管理器
 */
public class DialogManager {

    /**
     * Private, so the only instance comes from getInstance; filling every queue here lets the
     * size() and isEmpty() calls below run on a fresh instance without null checks.
     */
    private DialogManager() {
        initLists();
    }

    /**
     * 弹窗队列-服务器时间校验
     */
    public List listServerTime;
    /**
     * 弹窗队列-APK更新
     */
    public List listApk;
    /**
     * 弹窗队列-固件更新
     */
    public List listFirmware;
    /**
     * 弹窗队列-折扣检查
     */
    public List listDisCount;
    /**
     * 弹窗队列-待处理弹窗
     */
    public List listPending;
    /**
     * 弹窗队列-诊断中
     */
    public List listDiagProcess;
    /**
     * 弹窗队列-蓝牙升级中
     */
    public List listBlueProcess;
    /**
     * 弹窗队列-VCI低电压提示
     */
    public List listVciVol;
    /**
     * The popups currently built by this manager; each show method checks its field to return
     * early while the popup is still up, and resetDiagDialogs uses the three process fields to
     * close them.
     */
    public CommonDialog diagProcessDialog;
    public CommonDialog blueProcessDialog;
    public CommonDialog vciVolDialog;
    public VciClassicDialog serverTimeDialog;
    public CommonDialog firmwareDialog;
    /**
     * Head of listApk at the time showApkDialog last ran; its dismiss flag decides whether
     * onApkDialogResult keeps or clears the APK queue.
     */
    public DialogApkBean dialogApkBean;
    /**
     * Head of listFirmware at the time showFirmwareDialog last ran; onFirmwareFinished reads its
     * version and the dismiss callback reads its flag, so it must be set before either runs.
     */
    public DialogFirwareBean firmwareBean;

    /**
     * Created lazily by getInstance; public and non-final, so any code can read it before it
     * exists.
     */
    public static DialogManager instance = null;


    /**
     * Synchronized so that two threads calling for the first time at once still build a single
     * instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 按时间校验、APK更新、固件升级、折扣提醒的顺序处理队列中的下一个弹框
     */
    public void showNextDialog() {
        LLog.logInfo("bcf", "DialogManager--showDialog--listServerTime=" + listServerTime.size()
                        + "--listApk=" + listApk.size()
                        + "--listFirware=" + listFirmware.size()
                        + "--listDisCountBeanList=" + listDisCount.size()
        );
        // Taken before branching, but only the APK and firmware branches use it; the other two
        // find their own context or post an event.
        Activity activity = ActivityUtils.getTopActivity();
        // The else-if order is the priority, and only the first non-empty queue acts: with items
        // in both listApk and listDisCount, only the APK popup shows, and the discount event waits
        // until listApk is emptied and this method runs again.
        if (!listServerTime.isEmpty()) {//时间校验异常
            LLog.logDebug("bcf", "DialogManager--showDialog--时间校验弹窗");
            showServerTimeDialog();
        } else if (!listApk.isEmpty()) {//APK更新异常
            LLog.logDebug("bcf", "DialogManager--showDialog--APK弹窗");
            showApkDialog(activity);
        } else if (!listFirmware.isEmpty()) {//固件更新异常
            LLog.logDebug("bcf", "DialogManager--showDialog--固件弹窗");
            showFirmwareDialog(activity);
        } else if (!listDisCount.isEmpty()) {//折扣信息
            LLog.logDebug("bcf", "DialogManager--showDialog--折扣弹框");
            showDiscountDialog();
        }
    }

    /**
     * 重置诊断-蓝牙-VCI弹窗相关数据，包括已显示的弹窗和队列
     */
    public void resetDiagDialogs() {
        // Empties the three process queues and closes any open process popup; nulling the fields
        // makes the next showProcessDialogs build fresh dialogs instead of returning early.
        LLog.logInfo("bcf", "DialogManager--resetDiagDialog");
        if (listDiagProcess != null) {
            listDiagProcess.clear();
        }

        if (diagProcessDialog != null) {
            diagProcessDialog.dismiss();
            diagProcessDialog = null;
        }

        if (listBlueProcess != null) {
            listBlueProcess.clear();
        }

        if (blueProcessDialog != null) {
            blueProcessDialog.dismiss();
            blueProcessDialog = null;
        }
        if (listVciVol != null) {
            listVciVol.clear();
        }
        if (vciVolDialog != null) {
            vciVolDialog.dismiss();
            vciVolDialog = null;
        }
    }

    /**
     * 依次检查正在诊断中、蓝牙固件升级中、VCI低电压队列，只显示其中一个弹窗
     */
    public void showProcessDialogs() {
        LLog.logInfo("bcf", "DialogManager---listDiagProcess=" + listDiagProcess.size());
        LLog.logInfo("bcf", "DialogManager---listBlueProcess=" + listBlueProcess.size());
        LLog.logInfo("bcf", "DialogManager---listVciVol=" + listVciVol.size());

        // A top activity must exist here, because its class name is logged without a null check.
        Activity activity = ActivityUtils.getTopActivity();

        // Starts empty, so with no vehicle info the AUTOVIN test below is false and popups
        // proceed.
        String name = "";
        VehicleInfoBean vehicleInfo = DiagnoseUtil.vehicleInfo;
        if (vehicleInfo != null) {
            name = vehicleInfo.getName();
            LLog.logInfo("bcf", "DialogManager---name=" + name);
        }
        LLog.logInfo("bcf", "DialogManager---activity=" + activity.getClass().getSimpleName());

        // On the diagnose screen with vehicle name AUTOVIN in any letter case, nothing in this
        // group shows and the queues are left as they are, so a later call can still show them.
        if (activity instanceof DiagnoseFragmentActivity && "AUTOVIN".equalsIgnoreCase(name)) {
            LLog.logInfo("bcf", "DialogManager---AUTOVIN低电压不弹框");
            return;
        }

        if (!listDiagProcess.isEmpty()) {//诊断中
            showDiagProcessDialog(activity);
        } else if (!listBlueProcess.isEmpty()) {//蓝牙升级
            showBlueProcessDialog(activity);
        } else if (!listVciVol.isEmpty()) {//VCI低电压
            // Set before showing and never reset in this class.
            DialogConstans.isVciVolShow = true;
            showVciVolDialog(activity);
        }
    }

    /**
     * Closes the LMS update dialog if there is one, and marks dialogApkBean as dismissed rather
     * than cancelled so the APK handling keeps listApk and can offer the update again later.
     */
    public final void dismissApkPopup() {
        if (LmsUpdateDialog.Build.INSTANCE.getDialog() != null) {
            LLog.logDebug("bcf", "DialogManager--apkPopAutoDismiss--LmsUpdateDialog--消失");
            LmsUpdateDialog.Build.INSTANCE.dismiss();
        }
        if (dialogApkBean != null) {
            LLog.logDebug("bcf", "DialogManager--apkPopAutoDismiss--dialogApkBean--非正常设置");
            dialogApkBean.setDissMiss(true);
        }
    }

    /**
     * Confirm-button handler: clearing listServerTime and nulling the field lets the next
     * showNextDialog move on to the APK queue, then the LMS session is logged out and the login
     * screen started.
     */
    public final void onServerTimeRelogin(View view) {
        serverTimeDialog.dismiss();
        listServerTime.clear();

        serverTimeDialog = null;

        LMS.getInstance().logout();
        LMS.getInstance().activityLogin();
    }

    /**
     * Does nothing while a server-time popup is still showing, so repeated calls never stack
     * dialogs.
     */
    public final void showServerTimeDialog() {
        LLog.logDebug("bcf", "DialogManager--dealServerTimeDialog--时间校验");
        if (serverTimeDialog != null && serverTimeDialog.isShowing()) {
            LLog.logDebug("bcf", "DialogManager--dealServerTimeDialog--时间校验弹框已经弹出");
            return;
        }

        //如果存在APK弹框，则dismiss掉
        dismissApkPopup();

        // Fires the discount check before this popup covers the screen.
        postDiscountCheckEvent();

        // No dismiss callback is attached, so the queue is emptied only by the confirm button.
        serverTimeDialog = new VciClassicDialog(ActivityUtils.getTopActivity());
        serverTimeDialog.setTitle(R.string.server_time_exception_title);
        serverTimeDialog.setMessage(R.string.server_time_exception_content);
        serverTimeDialog.setRightListener(R.string.lms_app_confirm, this::onServerTimeRelogin);
        serverTimeDialog.show();
    }

    public final void showApkDialog(Activity activity) {
        LLog.logDebug("bcf", "DialogManager--dealApkDialog--apk");

        // Does nothing while the LMS update dialog is showing.
        if (LmsUpdateDialog.Build.INSTANCE.getDialog() != null && LmsUpdateDialog.Build.INSTANCE.getDialog().isShowing()) {
            LLog.logDebug("bcf", "DialogManager--dealApkDialog--apk弹框已经弹出");
            return;
        }

        postDiscountCheckEvent();

        // Reads the head of the queue without removing it; the whole queue is cleared later in one
        // step.
        dialogApkBean = (DialogApkBean) listApk.get(0);
        AppInfoBean bean = dialogApkBean.getAppInfoBean();
        MainActivity mainAy = null;
        // Searches the whole activity stack, not just the top, for a MainActivity.
        for (Activity a : ActivityUtils.getActivityList()) {
            if (a instanceof MainActivity) {
                mainAy = (MainActivity) a;
                break;
            }
        }
        if (mainAy != null) { //存在主页面，弹出更新弹框
            // Resets the flag so only a later dismissApkPopup call can mark this prompt as
            // dismissed.
            dialogApkBean.setDissMiss(false);
            new AppVersionUtil(activity, null)
                    .showUpdateDialog(bean, res -> {
                        onApkDialogResult(res);
                    });
        } else { //不存在主页面，不弹出弹框
            LLog.logDebug("bcf", "DialogManager--dealApkDialog--dissMiss=" + dialogApkBean.isDissMiss());
            // Without a MainActivity no dialog is shown; if the bean was not flagged by
            // dismissApkPopup the queue is dropped, otherwise it stays and showNextDialog sees it
            // again.
            if (!dialogApkBean.isDissMiss()) {//不是消失，是取消，需要清除数据
                listApk.clear();
            }
            dialogApkBean.setDissMiss(false);

            showNextDialog();
        }
    }

    /**
     * Result of the update dialog: listApk is cleared unless dismissApkPopup flagged the bean, and
     * only RESULT_OK moves straight on to the next startup popup; any other code leaves that for a
     * later showNextDialog call.
     */
    public final void onApkDialogResult(int res) {
        LLog.logDebug("bcf", "DialogManager--dealApkDialog--code=" + res);

        if (!dialogApkBean.isDissMiss()) {//不是消失，是取消，需要清除数据
            listApk.clear();
        }

        dialogApkBean.setDissMiss(false);

        if (res == Activity.RESULT_OK) {//继续处理下一个弹框
            showNextDialog();
        }
    }

    /**
     * Posts event code 1082 on the default bus only when a discount item is queued; each
     * higher-priority startup popup calls it just before showing.
     */
    public final void postDiscountCheckEvent() {
        //存在折扣数据时发送折扣检查事件
        if (!listDisCount.isEmpty()) {
            EventBus.getDefault().post(new EBConstants(1082));
        }
    }

    /**
     * Action passed to the firmware dialog; it empties the firmware queue and posts event code
     * 1080 with the queued bean's own version, so firmwareBean must already be set.
     */
    public final void onFirmwareFinished() {
        listFirmware.clear();
        LLog.logDebug("bcf", "DialogManager-----固件已走完");
        EventBus.getDefault().post(new EBConstants(1080, firmwareBean.getOwnVersion()));
    }

    public final void showFirmwareDialog(Activity activity) {
        LLog.logDebug("bcf", "DialogManager--dealFirwareDialog--固件");

        // Does nothing while the firmware popup is still showing; the field is never nulled, so
        // this isShow check is what allows a later popup.
        if (firmwareDialog != null && firmwareDialog.isShow()) {
            LLog.logDebug("bcf", "DialogManager--dealFirwareDialog--固件弹框已经弹出");
            return;
        }

        postDiscountCheckEvent();

        // Takes the head of the queue and clears its dismiss flag so a plain close counts as
        // finished.
        firmwareBean = (DialogFirwareBean) listFirmware.get(0);
        firmwareBean.setDissMiss(false);

        firmwareDialog = new CommonDialog(ActivityUtils.getTopActivity(), this::onFirmwareFinished, activity.getString(R.string.dialog_vci_firmware_warning), activity.getString(R.string.dialog_vci_firmware_warn_des), "", activity.getString(R.string.package_upgrade));

        // Back press and outside taps cannot close this popup, so it closes only through the
        // dialog's own controls or a dismiss call.
        new XPopup.Builder(ActivityUtils.getTopActivity())
                .navigationBarColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.black))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        LLog.logDebug("bcf", "DialogManager-----固件--dissMiss=" + firmwareBean.isDissMiss());
                        // Unless the bean was flagged as dismissed, closing drops the firmware
                        // queue and moves on to the discount step; the flag is reset either way.
                        if (!firmwareBean.isDissMiss()) {
                            listFirmware.clear();

                            showNextDialog();
                        }

                        firmwareBean.setDissMiss(false);
                    }
                })
                .asCustom(firmwareDialog)
                .show();

    }

    /**
     * Posts event code 1081 with the discount list of the first queued bean; listDisCount is not
     * cleared here.
     */
    public final void showDiscountDialog() {
        //发送折扣提示弹框事件
        EventBus.getDefault().post(new EBConstants(1081, ((DialogDisCountBean) listDisCount.get(0)).getDiscountBeanList()));
    }

    public final void showDiagProcessDialog(Activity activity) {
        // Does nothing while the diagnosis popup is still showing.
        if (diagProcessDialog != null && diagProcessDialog.isShow()) {
            return;
        }

        // Diagnosis outranks the other two, so their open popups are closed and their queues
        // emptied so they do not return after this one.
        if (vciVolDialog != null) {
            vciVolDialog.dismiss();
            vciVolDialog = null;
            getListVciVol().clear();
        }

        if (blueProcessDialog != null) {
            blueProcessDialog.dismiss();
            blueProcessDialog = null;
            getListBlueProcess().clear();
        }

        DialogConstans.isDiagProcessShow = true;

        // The dialog's button runs postExitDiagEvent.
        diagProcessDialog = new CommonDialog(activity, DialogManager::postExitDiagEvent, activity.getString(R.string.dialog_prompt), activity.getString(R.string.dialog_diag_process_content), "", activity.getString(R.string.app_exit));

        new XPopup.Builder(activity)
                .navigationBarColor(ContextCompat.getColor(activity, R.color.black))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        LLog.logInfo("bcf", "DialogManager-------dealDiagProcess");
                        // Closing empties only the diagnosis queue; the field stays set, so the
                        // isShow check above guards the next call.
                        getListDiagProcess().clear();
                    }
                })
                .asCustom(diagProcessDialog)
                .show();
    }

    /**
     * Outranks only the VCI voltage popup, which it closes and whose queue it empties; a diagnosis
     * popup, if open, is left alone.
     */
    public final void showBlueProcessDialog(Activity activity) {
        if (blueProcessDialog != null && blueProcessDialog.isShow()) {
            return;
        }

        if (vciVolDialog != null) {
            vciVolDialog.dismiss();
            vciVolDialog = null;
            getListVciVol().clear();
        }

        // A null action means the button only closes the popup.
        blueProcessDialog = new CommonDialog(activity, null, activity.getString(R.string.dialog_prompt), activity.getString(R.string.dialog_blue_process_content), "", activity.getString(R.string.app_confirm));

        new XPopup.Builder(activity)
                .navigationBarColor(ContextCompat.getColor(activity, R.color.black))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        LLog.logInfo("bcf", "DialogManager-------dealBlueProcess");
                        getListBlueProcess().clear();
                    }
                })
                .asCustom(blueProcessDialog)
                .show();
    }

    /**
     * Static so it can be passed as a method reference; posts event code 1084.
     */
    public static void postExitDiagEvent() {
        EventBus.getDefault().post(new EBConstants(1084));
    }

    public final void showVciVolDialog(Activity activity) {
        if (vciVolDialog != null && vciVolDialog.isShow()) {
            return;
        }

        // The dialog's action runs markVciVolIgnored.
        vciVolDialog = new CommonDialog(activity, DialogManager::markVciVolIgnored, null, activity.getString(R.string.dialog_prompt), activity.getString(R.string.dialog_vci_vol_content), "", activity.getString(R.string.app_confirm), true, 3);


        new XPopup.Builder(activity)
                .navigationBarColor(ContextCompat.getColor(activity, R.color.black))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        LLog.logInfo("bcf", "DialogManager-------dealVciVol");
                        // Closing empties the voltage queue, so the same warning needs a new queue
                        // entry to appear again.
                        getListVciVol().clear();
                    }
                })
                .asCustom(vciVolDialog)
                .show();
    }

    /**
     * 忽略VCI提示信息
     */
    public static void markVciVolIgnored() {
        // Sets a shared flag in DialogConstans; nothing in this class reads or resets it.
        DialogConstans.isVciVolIgnore = true;
    }


    /**
     * Setters replace the list object itself; lists passed in must not be null, since
     * showNextDialog and showProcessDialogs call size() and isEmpty() on them without checks.
     */
    public List getListApk() {
        return listApk;
    }

    public void setListApk(List listApk) {
        this.listApk = listApk;
    }

    public List getListBlueProcess() {
        return listBlueProcess;
    }

    public void setListBlueProcess(List listBlueProcess) {
        this.listBlueProcess = listBlueProcess;
    }

    public void setListPending(List listPending) {
        this.listPending = listPending;
    }

    public List getListDiagProcess() {
        return listDiagProcess;
    }

    public void setListDiagProcess(List listDiagProcess) {
        this.listDiagProcess = listDiagProcess;
    }

    public List getListDisCount() {
        return listDisCount;
    }

    public void setListDisCount(List listDisCount) {
        this.listDisCount = listDisCount;
    }

    public List getFirmwareList() {
        return listFirmware;
    }

    public void setListFirmware(List listFirmware) {
        this.listFirmware = listFirmware;
    }

    public List getListServerTime() {
        return listServerTime;
    }

    public void setListServerTime(List listServerTime) {
        this.listServerTime = listServerTime;
    }

    public List getListVciVol() {
        return listVciVol;
    }

    public void setListVciVol(List listVciVol) {
        this.listVciVol = listVciVol;
    }

    /**
     * Replaces all eight queues with new empty lists; popups already on screen stay open and their
     * fields keep pointing at them.
     */
    public final void initLists() {
        this.setListServerTime(new ArrayList());
        this.setListApk(new ArrayList());
        this.setListFirmware(new ArrayList());
        this.setListDisCount(new ArrayList());
        this.setListPending(new ArrayList());
        this.setListDiagProcess(new ArrayList());
        this.setListBlueProcess(new ArrayList());
        this.setListVciVol(new ArrayList());
    }
}
