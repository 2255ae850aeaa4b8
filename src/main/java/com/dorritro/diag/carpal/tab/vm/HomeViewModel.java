package com.dorritro.diag.carpal.tab.vm;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.module.battery.BatteryTipsActivity;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.module.headUp.HeadShowListActivity;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.home.MaintenanceActivity;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.utils.UnboundUtil;
import com.dorritro.diag.carpal.utils.tools.AssetZipTool;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.MainUtils;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HomeViewModel extends BaseViewModel {

    public interface IHomeViewModel {
        void showLoading(String content);
        void onPrepared();

        void onBluetoothDisabled();
    }

    public IHomeViewModel view;

    public void setView(IHomeViewModel view) {
        this.view = view;
    }

    public final boolean checkPrerequisites(Context context) {
        if (!LMS.getInstance().isLogin()) {
            LoginUtils.login();
            return false;
        }
        String sn = DBUtils.getDbFileName();
        if (TextUtils.isEmpty(sn)) {
            UnboundUtil.showUnboundDialog(context, context.getString(R.string.log_click_can_not_dig_because_un_bind));
            return false;
        }
        BluetoothAdapter bluetoothAdapter =  BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled ()) {
            view.onBluetoothDisabled();
            return false;
        }
        if (!Constants.isVCIConnectDevice) {
            new TipDialog.Builder (context)
                    .setTitle(R.string.app_tip)
                    .setMessage(R.string.diag_tip_no_vci_5_0)
                    .setPositiveButton(R.string.bt_popup_connecting, () -> {
                        context.startActivity(new Intent(context, Bluetooth2Activity.class));
                        return null;
                    })
                    .setNegativeButton(R.string.app_cancel, () -> {
                        return null;
                    })
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    public void prepareDiagnosis(VehicleInfoBean vehicleInfoBean, Context context, int serverType) {
        if (Constants.isBootVci){
            EventBus.getDefault().post(new EBConstants(1060));
        }else {
            view.showLoading(context.getString(R.string.tip_loading));
            StartDiagnosePrepareUtil.startDiagnose(context, vehicleInfoBean, "", 0, serverType, null, e -> postNotifyPrepared(e));
        }
    }
    public final void postNotifyPrepared(int result) {
        ActivityUtils.getTopActivity().runOnUiThread(() -> notifyPrepared());
    }

    public final void notifyPrepared() {
        view.onPrepared();
    }

    /**
     * 跳转到电池测试界面
     */
    public void openBatteryTips(Context context) {
        if (!checkPrerequisites(context)) {
            return;
        }

        Intent intent = new Intent(context, BatteryTipsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到蓝牙连接界面
     */
    public void openBluetooth(Context context) {
        if (!LMS.getInstance().isLogin()) {
            LoginUtils.login();
            return;
        }

        Intent intent = new Intent(context, Bluetooth2Activity.class);
        context.startActivity(intent);
    }

    public void openEobd(Context context) {
        if (!checkPrerequisites(context)) {
            return;
        }

        AssetZipTool.INSTANCE.updateFromAssetZip(FolderUtil.getRootPath() + "Diagnosis/Europe/EOBD", "EOBD.zip");
        VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD");
        if (null == vehicleInfoBean) {
            LLog.logError("bcf", "EOBD 不存在");
            Intent intent = new Intent(context, ScanVehicleService.class);
            intent.setAction("UnzipEOBD");
            context.startService(intent);
        } else {
            Intent intent = new Intent(context, HeadShowListActivity.class);
            intent.putExtra("car_info", vehicleInfoBean);
            context.startActivity(intent);
        }
    }

    public void openMaintenance(Context context, String userCarBrand) {
        if (!LMS.getInstance().isLogin()) {
            LoginUtils.login();
            return;
        }
        String sn = DBUtils.getDbFileName();
        if (TextUtils.isEmpty(sn)) {
            UnboundUtil.showUnboundDialog(context, context.getString(R.string.log_click_can_not_dig_because_un_bind));
            return;
        }
        // 跳转到保养界面
        Intent intent = new Intent(context, MaintenanceActivity.class);
        context.startActivity(intent);

    }

    public void openDataStream(Context context) {
        if (!checkPrerequisites(context)) {
            return;
        }

        Intent intent = new Intent(context, CarStartActivity.class);
        intent.putExtra("softCode", "AD900_CarSW_EOBD");
        intent.putExtra("softType", "datastream");
        context.startActivity(intent);
    }

    public void openEngine(Context context) {
        if (!checkPrerequisites(context)) {
            return;
        }

        Intent intent = new Intent(context, CarStartActivity.class);
        intent.putExtra("softCode", "AD900_CarSW_EOBD");
        intent.putExtra("softType", "engine");
        context.startActivity(intent);
    }

    public void openAccSpeed(Context context) {
        if (!checkPrerequisites(context)) {
            return;
        }

        AssetZipTool.INSTANCE.updateFromAssetZip(FolderUtil.getRootPath() + "Diagnosis/Public/ACCSPEED", "ACCSPEED.zip");
        VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "ACCSPEED");
        if (null == vehicleInfoBean) {
            LLog.logError("bcf", "百公里加速不存在1");
            Intent intent = new Intent(context, ScanVehicleService.class);
            intent.setAction("UnzipACCSPEED");
            context.startService(intent);
        } else {
            if (!vehicleInfoBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))
                    && !vehicleInfoBean.getListLanguage().contains("EN")
            ) {
                LLog.logError("bcf", "百公里加速不存在2");
                TToast.shortToast(context, R.string.no_download_car_type);
            } else {
                prepareDiagnosis(vehicleInfoBean, context, 100);
            }
        }
    }

    public void openImTest(Context context) {
        if (!checkPrerequisites(context)) {
            return;
        }
        if (Constants.isBootVci){//vci在bootloader状态下
            EventBus.getDefault().post(new EBConstants(1060));
        }else {
            VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "IM_PRECHECK");
            if (null == vehicleInfoBean) {
                LLog.logError("bcf", "预排放不存在1");
                Intent intent = new Intent(context, ScanVehicleService.class);
                intent.setAction("UnzipIMTEST");
                context.startService(intent);
            } else {
                if (!vehicleInfoBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))
                        && !vehicleInfoBean.getListLanguage().contains("EN")
                ) {
                    LLog.logError("bcf", "预排放不存在2");
                    TToast.shortToast(context, R.string.no_download_car_type);
                } else {
                    prepareDiagnosis(vehicleInfoBean, context, 6);
                }
            }
        }
    }

    public void openAutoVin(Activity activity) {
        if (!checkPrerequisites(activity)) {
            return;
        }
        VciBean.DataBean.RecordsBean recordsBean=DiagUtils.getRecordsBean();
        String sn="";
        String softCode="";
        if (null!=recordsBean){
            sn=recordsBean.getSn();
            softCode=recordsBean.getSoftCode();
            String userCarId=recordsBean.getUserCarId();
            MainUtils.sendDiagnoseCarVin(recordsBean.getDiagnosisInfo());
        }
        AssetZipTool.INSTANCE.updateFromAssetZip(FolderUtil.getRootPath() + "Diagnosis/Public/AUTOVIN", "AUTOVIN.zip");
        LLog.logError("HomeViewModel_log", "打开软件库: " + softCode);
        Intent intent = new Intent(activity, CarStartActivity.class);
        intent.putExtra("sn",sn);
        intent.putExtra("softCode",softCode);
        activity.startActivity(intent);
    }


}
