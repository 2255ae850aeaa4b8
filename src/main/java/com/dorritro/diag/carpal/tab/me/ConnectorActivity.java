/*
 * Activates a connector device from its serial number and activation code. These values come
 * either from a "RESULT" extra at launch or from a QR scan run in ScanHwActivity, and the scan is
 * gated by camera permission. The activate button is enabled only while both text fields have
 * text. Pressing it sends a bind request, and the response code routes to AddDeviceResultActivity
 * with a numeric result type. Code 15163 instead triggers a product lookup by serial number. Code
 * 2000 posts EventBus events and fetches VCI records to offer a free-software dialog. Back, the
 * title bar, and the dialog's exit button all go through exitToMainCleanup, which unwinds
 * activities and then compares the stored serial number with the connected VCI's serial number.
 */
package com.dorritro.diag.carpal.tab.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.lxj.xpopup.XPopup;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.module.device.AddDeviceResultActivity;
import com.dorritro.diag.carpal.tab.bean.AppProductBean;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.bean.ProductBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.home.FreeSoftListActivity;
import com.dorritro.diag.carpal.tab.scan.ScanHwActivity;
import com.dorritro.diag.carpal.utils.DeviceUtils;
import com.dorritro.diag.carpal.utils.PermissionDialogUtils;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class ConnectorActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_serial_number)
    TextView tv_serial_number;
    @BindView(R.id.tv_activation_code)
    TextView tv_activation_code;
    @BindView(R.id.tv_activate)
    TextView tv_activate;

    /**
     * Created only in initPermission. onRequestPermissionsResult forwards results to it only after
     * that has happened.
     */
    public PermissionsRequester permissionsRequester;//权限请求类
    public List brandList = new ArrayList();
    /**
     * Shared by both the serial-number field and the activation-code field, so any edit to either
     * one re-evaluates the activate button.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateActivateButton();
        }
    };
    /**
     * Registered in init through openAlumForResult. AndroidX requires this registration to happen
     * before the activity is started, so it cannot be moved to a click handler.
     */
    public ActivityResultLauncher activityLauncher;
    public String activationCode;
    /**
     * This field and activationCode are set only by setActivationInfo after a successful decode.
     * bindUserDevice sends these fields, not the text currently shown in the TextViews.
     */
    public String serialNumber;
    /**
     * Set when the activate button is clicked and set again in bindUserDevice. The bind response
     * measures its elapsed-time report from the later value.
     */
    public long clickTime;

    @Override
    public void init() {
        setContentView(R.layout.activity_connector);
        openAlumForResult();

        // An enabled callback replaces the default back behaviour, so back runs exitToMain instead
        // of simply finishing this activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitToMain();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // A scan result handed over at launch is decoded just like one returned from the scanner.
        if (getIntent().hasExtra("RESULT")) {
            String result = getIntent().getStringExtra("RESULT");
            parseScanResult(result);
        }
    }

    @Override
    public void getVCIInformation(Bundle bundle) {
        String json = bundle.getString("UI");
        LLog.logWarn("bcf", "ConnectorActivity--json----" + json);
        JSONObject result = JSON.parseObject(json);
        String strSn;
        String strCode;
        String strMcuId;
        strSn = result.getString("strSn");
        strCode = result.getString("strCode");
        strMcuId = result.getString("strMcuId");

        Constants.vciSn = strSn;
        Constants.vciCode = strCode;
        Constants.vciMcuId = strMcuId;

        LLog.logWarn("bcf", "ConnectorActivity--json----Constants.vciSn=" + Constants.vciSn + "--Constants.vciCode=" + Constants.vciCode);
    }

    @Override
    public void initView() {
        super.initView();

        // The title bar's left button takes the same exit path as the back gesture.
        titleBar.setLeftOnViewClickListener(() -> exitToMain());

        // The button starts disabled, and only the text watcher enables it.
        tv_activate.setEnabled(false);
        tv_serial_number.addTextChangedListener(textWatcher);
        tv_activation_code.addTextChangedListener(textWatcher);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
    }

    private void initPermission() {
        permissionsRequester = new PermissionsRequester(this);
        permissionsRequester.setCallback(this::onPermissionResult);
        permissionsRequester.checkAndRequest(getNeedPermissions());
    }

    /**
     * An empty list launches the scanner through activityLauncher, so its result arrives in
     * handleScanResult. A list with any entries shows the camera permission dialog instead.
     */
    private void onPermissionResult(List grantedPermissions) {
        if (grantedPermissions.size() == 0) {
            Intent intent = new Intent(mContext, ScanHwActivity.class);
            activityLauncher.launch(intent);
        } else {
            Utils.showPermissionDialog(mContext, getString(R.string.permission_use_camera));
        }
    }

    /**
     * Returns a single-element list, and checkCameraPermission relies on the camera permission
     * being at index 0.
     */
    private List getNeedPermissions() {
        List permissions = new ArrayList();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }

    /**
     * Always resets the button to disabled at half alpha first, then enables it at full alpha only
     * when both fields are non-empty. Example: serial "ABC" with an empty code leaves it disabled.
     */
    private void updateActivateButton() {
        tv_activate.setBackgroundResource(com.dorritro.ble.R.drawable.bg_btn_theme);
        tv_activate.setEnabled(false);
        tv_activate.setAlpha(0.5f);
        if (!TextUtils.isEmpty(tv_serial_number.getText().toString()) && !TextUtils.isEmpty(tv_activation_code.getText().toString())) {
            tv_activate.setBackgroundResource(com.dorritro.ble.R.drawable.bg_btn_theme);
            tv_activate.setEnabled(true);
            tv_activate.setAlpha(1f);
        }
    }

    @OnClick({R.id.iv_scan, R.id.tv_activate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                checkCameraPermission();
                break;
            case R.id.tv_activate:
                DCApp.reportEventWithKey(ConnectorActivity.this, "Event_Cus_ClickActivate", "sn", serialNumber);
                clickTime = SystemClock.elapsedRealtime();
                bindUserDevice();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsRequester != null) {
            permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When the camera permission is not yet granted, an explanation dialog is shown first, and
     * confirming it leads to initPermission. When it is already granted, initPermission runs
     * directly.
     */
    public final void checkCameraPermission() {
        if (!PermissionUtils.isGranted((String) getNeedPermissions().get(0))) {
            PermissionDialogUtils.INSTANCE.showConfirmDialog(this, getString(R.string.permission_reason, "CarPal"), this::onCameraPermissionGranted, this::onCameraPermissionDenied);
        } else {
            initPermission();
        }
    }

    /**
     * When offline, it opens result type 5 and returns before the loading dialog is shown.
     * Otherwise it sends serialNumber and activationCode with a fixed 2, and registers the request
     * in cancelableList so the base activity can cancel it.
     */
    public void bindUserDevice() {
        clickTime = SystemClock.elapsedRealtime();
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            AddDeviceResultActivity.start(mContext, 5);
            return;
        }
        mLoadDialog.show();

        HttpUtils.bindDevice(serialNumber, activationCode, 2, new IResponseCallback() {
            @Override
            public void onCancelable(com.dorritro.lms.sdk.xutils.common.Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String s) {
                LLog.logWarn("bcf", "ConnectorActivity--bindUserDevice--s=" + s);
                // Elapsed real time since the click, in milliseconds, is reported as a timing
                // event before the response code is examined.
                long clickInterval = SystemClock.elapsedRealtime() - clickTime;
                UMConstants.reportEventWithTime(mContext, "Event_ClickAddVCITime", "Email", UMConstants.getUserEmail(), clickInterval);
                BaseResponseBean baseResponseBean = JSON.parseObject(s, BaseResponseBean.class);
                // Every branch dismisses the loading dialog except 15163 and 2000. For 15163,
                // queryProductBySn dismisses it after the lookup; for 2000, checkBrandSelected
                // dismisses it once the VCI records arrive.
                if (baseResponseBean.getCode() == 15109) {
                    dialogDismiss();
                    AddDeviceResultActivity.start(mContext, 6);
                } else if (baseResponseBean.getCode() == 15162) {
                    dialogDismiss();
                    // The "data" field is parsed again from the raw response to find a contact. A
                    // non-empty contact opens type 1 with that account, and an empty one opens
                    // type 9.
                    JSONObject jsonObject = JSON.parseObject(s);
                    String dataContent = jsonObject.getString("data");
                    String account = extractContact(dataContent);
                    LLog.logWarn("bcf", "ConnectorActivity--bindUserDevice--account=" + account);
                    if (!TextUtils.isEmpty(account)) {
                        AddDeviceResultActivity.startWithAccount(mContext, 1, account);
                    } else {
                        AddDeviceResultActivity.start(mContext, 9);
                    }
                } else if (baseResponseBean.getCode() == 15117
                        || baseResponseBean.getCode() == 15118
                        || baseResponseBean.getCode() == 15108
                        || baseResponseBean.getCode() == 15129
                        || baseResponseBean.getCode() == 15149
                ) {
                    dialogDismiss();
                    AddDeviceResultActivity.start(mContext, 2);
                } else if (baseResponseBean.getCode() == 15163) {
                    queryProductBySn(serialNumber);
                } else if (baseResponseBean.getCode() == 2000) {
                    setBindSuccess();
                } else {
                    dialogDismiss();
                    AddDeviceResultActivity.start(mContext, 3);
                }

                // Any code other than 2000 is reported as a failure event carrying the code,
                // serial number and server message. 2000 reports a success event instead.
                if (baseResponseBean.getCode() != 2000) {
                    HashMap objectObjectHashMap = new HashMap();
                    objectObjectHashMap.put("Code", "" + baseResponseBean.getCode());
                    objectObjectHashMap.put("SN", serialNumber);
                    objectObjectHashMap.put("CodeInfo", baseResponseBean.getMsg());
                    DCApp.reportEventMap(ConnectorActivity.this, UMConstants.Event_Cus_ClickActivateFail, objectObjectHashMap);
                } else {
                    DCApp.reportEventWithKey(ConnectorActivity.this, UMConstants.Event_Cus_ClickActivateSuc, "SN", serialNumber);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                try {
                    dialogDismiss();
                    AddDeviceResultActivity.start(mContext, 4);
                    LLog.logWarn("bcf", "ConnectorActivity--errorCode=" + code + "--failMsg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }
        });
    }

    //获取用户注册邮箱或手机号
    public final String extractContact(String s) {
        if (!TextUtils.isEmpty(s)) {
            JSONObject jsonObject = JSON.parseObject(s);
            String email = jsonObject.getString("email");
            String phone = jsonObject.getString("phone");
            LLog.logWarn("bcf", "ConnectorActivity--bindUserDevice--email=" + email + "--phone=" + phone);
            if (!TextUtils.isEmpty(email)) {
                return email;
            } else if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }
        return "";
    }


    /**
     * Continues the 15163 path while the loading dialog is still showing. Offline gives type 3. A
     * 2000 response whose model id matches a local product gives type 7 with that product. A 2000
     * response with no match gives type 8 with a product that carries only the model name. Missing
     * data, any other code, or a failure gives type 10.
     */
    public void queryProductBySn(String sn) {
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            dialogDismiss();
            AddDeviceResultActivity.start(mContext, 3);
            return;
        }
        HttpUtils.getProductBySn(sn, new IResponseCallback() {
            @Override
            public void onCancelable(com.dorritro.lms.sdk.xutils.common.Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String s) {
                // The dialog is dismissed before parsing, so every response branch below leaves it
                // closed.
                dialogDismiss();
                LLog.logWarn("bcf", "ConnectorActivity--getProductBySn--s=" + s);
                BaseResponseBean baseResponseBean = JSON.parseObject(s, BaseResponseBean.class);
                if (baseResponseBean.getCode() == 2000) {
                    ProductBean productBean = JSON.parseObject(s, ProductBean.class);
                    if (productBean != null && productBean.getData() != null) {
                        AppProductBean appProductBean = DeviceUtils.getAppProductBean(productBean.getData().getProductModelId());
                        if (appProductBean != null) {
                            AddDeviceResultActivity.startWithBean(mContext, 7, appProductBean);
                        } else {
                            LLog.logWarn("bcf", "ConnectorActivity--getUserDeviceBySn--productModel=" + productBean.getData().getProductModel());
                            AppProductBean appDevice = new AppProductBean();
                            appDevice.setProductName(productBean.getData().getProductModel());
                            AddDeviceResultActivity.startWithBean(mContext, 8, appDevice);
                        }
                    } else {
                        LLog.logWarn("bcf", "ConnectorActivity--getProductBySn--返回无数据");
                        AddDeviceResultActivity.start(mContext, 10);
                    }
                } else {
                    AddDeviceResultActivity.start(mContext, 10);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                try {
                    dialogDismiss();
                    AddDeviceResultActivity.start(mContext, 10);
                    LLog.logWarn("bcf", "ConnectorActivity--getProductBySn--errorCode=" + code + "--failMsg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }
        });
    }

    /**
     * This method and onCameraPermissionDenied are passed as the confirm and deny callbacks of the
     * permission dialog.
     */
    public final Unit onCameraPermissionGranted() {
        initPermission();
        return null;
    }

    public final Unit onCameraPermissionDenied() {
        Utils.showPermissionDialog(mContext, getString(R.string.permission_use_camera));
        return null;
    }

    public final void openAlumForResult() {
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleScanResult);
    }

    /**
     * A cancelled scan, or one with no data or no extras, returns without any message. A result
     * that is empty, or that lacks either "SN:" or "RN:", shows the partial-capture toast.
     */
    public final void handleScanResult(ActivityResult result) {
        if (result.getData() == null || result.getResultCode() != RESULT_OK) {
            return;
        }
        Bundle bundle = result.getData().getExtras();
        if (bundle == null) {
            return;
        }
        String resultStr = bundle.getString("result");
        if (TextUtils.isEmpty(resultStr)) {
            TToast.shortToast(mContext, R.string.activate_capture_partial_error);
        } else {
            LLog.logWarn("bcf", "ConnectorActivity--resultStr=" + resultStr);
            if (resultStr.contains("SN:") && resultStr.contains("RN:")) {
                parseScanResult(resultStr);
            } else {
                TToast.shortToast(mContext, R.string.activate_capture_partial_error);
            }
        }
    }

    public final void parseScanResult(String scanResult) {
        // Decoding reports a status code, a serial number and a random number to
        // setActivationInfo.
        Utils.decodeQrCode(scanResult, (code, sn, randomNum) -> {
            setActivationInfo(code, sn, randomNum);
        });
    }

    public final void setActivationInfo(int code, String sn, String randomNum) {
        LLog.logWarn("bcf", "ConnectorActivity--setResult--code=" + code + "--sn=" + sn + "--randomNum=" + randomNum);
        // Only status 0 is accepted. Setting the text fires the text watcher, so a successful
        // decode also enables the activate button.
        if (code == 0) {
            this.serialNumber = sn;
            tv_serial_number.setText(sn);
            this.activationCode = randomNum;
            tv_activation_code.setText(randomNum);
        } else {
            TToast.shortToast(mContext, R.string.activate_capture_partial_error);
        }
    }

    /**
     * When no database file name is stored yet, the connected VCI serial number is saved and event
     * 1010 is posted. Event 1008 is posted on every success, and then the free-software check
     * starts.
     */
    public final void setBindSuccess() {
        String currentSn = DBUtils.getDbFileName();
        LLog.logWarn("bcf", "ConnectorActivity--currentSn---" + currentSn);
        if (TextUtils.isEmpty(currentSn)) {
            com.dorritro.diagnose.core.utils.DBUtils.setVciSn(Constants.vciSn);
            EventBus.getDefault().post(new EBConstants(1010));
        }
        EventBus.getDefault().post(new EBConstants(1008));
        //弹框免费选择
        showDialogChooseBrands(serialNumber);
    }


    public final void showDialog(String msg, String sn) {
        // The left button exits through onDialogExit and the right button opens the free software
        // list for sn.
        CommonDialog commonDialog = new CommonDialog(mContext, this::onDialogExit, () -> openFreeSoftList(sn), getString(com.dorritro.ble.R.string.activate_the_success), msg, getString(R.string.wait_download), getString(com.dorritro.ble.R.string.dialog_moto_free_soft_right));
        // Outside touches and back presses cannot dismiss this dialog, so the user must pick one
        // of its two buttons.
        new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, com.dorritro.ble.R.color.black)).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(commonDialog).show();
    }

    //弹框免费选择
    public final void showDialogChooseBrands(String sn) {
        List recordsBeans = new ArrayList();

        // The records are fetched asynchronously into recordsBeans, and checkBrandSelected runs
        // only when the callback fires.
        DeviceUtils.fetchVciRecords(sn, cancelableList, recordsBeans, errorCode -> {
            checkBrandSelected(recordsBeans, sn, errorCode);
        });

        // This log is written right after the fetch starts, before any dialog decision is made.
        LLogNoWrite.logE("bcf", "ConnectorActivity--showDialogChooseBrands--未弹框");
    }

    /**
     * Always dismisses the loading dialog, then shows the dialog only for the first record whose
     * serial number equals sn. With no match, nothing more is shown.
     */
    public final void checkBrandSelected(List recordsBeans, String sn, int errorCode) {
        dialogDismiss();
        for (VciBean.DataBean.RecordsBean recordsBean : (List<VciBean.DataBean.RecordsBean>) recordsBeans) {
            if (sn.equals(recordsBean.getSn())) {
                String msg = this.getString(R.string.tip_subscribe_pop_content);
                LLogNoWrite.logE("bcf", "ConnectorActivity--showDialogChooseBrands--msg=" + msg+"--sn="+sn);
                showDialog(msg, sn);
                break;
            }
        }
    }

    private void exitToMain() {
        exitToMainCleanup();
    }

    public final void exitToMainCleanup() {
        // Without a VciManagerActivity in the stack, it opens MainActivity and finishes this
        // activity. Otherwise it finishes every activity whose simple class name contains neither
        // "VciManagerActivity" nor "MainActivity", and that includes this one.
        if (!ActivityUtils.isActivityExistsInStack(VciManagerActivity.class)) {
            LLogNoWrite.logE("bcf", "ConnectorActivity--onBackPressed1");
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            LLogNoWrite.logE("bcf", "ConnectorActivity--onBackPressed2---" + ActivityUtils.getActivityList().size());
            List<Activity> activities = ActivityUtils.getActivityList();
            for (Activity activity : activities) {
                String className = activity.getClass().getSimpleName();
                LLogNoWrite.logE("bcf", "ConnectorActivity--className=" + className);
                if (!className.contains("VciManagerActivity") && !className.contains("MainActivity")) {
                    activity.finish();
                }
            }
        }

        // Runs on both branches, after the activities have been finished or started.
        checkDeviceSnMatch();
    }

    public final void checkDeviceSnMatch() {
        String currentSn = DBUtils.getDbFileName();
        // The lock state is requested whenever there is no stored serial number, no VCI serial
        // number, or no connected device. The serial numbers are compared only when all three are
        // present. Example: stored "A1" with connected "B2" shows the different-serial dialog.
        if (TextUtils.isEmpty(currentSn) || TextUtils.isEmpty(Constants.vciSn) || !Constants.isVCIConnectDevice) {
            VciLockUtils.getInstance().requestVciLockState(this);
        } else {
            //当前sn与数据库sn不一致
            if (!currentSn.equals(Constants.vciSn)) {
                showDiffSNDialog();
            } else {
                VciLockUtils.getInstance().requestVciLockState(this);
            }
        }
    }

    public final void onDialogExit() {
        exitToMainCleanup();
    }

    public final void openFreeSoftList(String sn) {
        // The activity is finished and the serial check runs before the free software list is
        // opened for sn.
        finish();
        checkDeviceSnMatch();
        FreeSoftListActivity.start(mContext, sn);
    }
}
