/*
 * Entry screen that offers login or continuing without it, and forwards to MainActivity once a
 * logged-in user's device list has been fetched. The fetch starts from three places: initData when
 * the user is already logged in, the local login broadcast, and a network reconnect while the list
 * has not yet been fetched. Its result goes through onDeviceListResult to enterMain, which makes
 * sure the diagnostic service is running and then chooses whether MainActivity opens the first-use
 * guide. serviceStatus records how the service start turned out, so onResume can retry after a
 * failure.
 */
package com.dorritro.diag.carpal.tab.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.listener.INetworkListener;
import com.dorritro.diag.carpal.utils.DeviceUtils;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.AppUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOrRegisterActivity extends BaseActivity implements INetworkListener {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * This is 0 until a start attempt reports back, 2 after onServiceStarted gets code 0, and 1
     * after any other code; onResume retries only on 1.
     */
    public int serviceStatus;

    @Override
    public void init() {
        setContentView(R.layout.activity_login_register);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        registerBroadcastReceiver();
    }

    @Override
    public void initData() {
        super.initData();
        // The name label is left empty for unsupported builds and for the second OEM variant; that
        // variant shows a logo background and a different login text color instead.
        tv_name.setText(Utils.isNotSupported() || DiagnoseTool.isSecondOemObd() ? "" : "CarPal");
        if (DiagnoseTool.isSecondOemObd()){
            tv_name.setBackgroundResource(R.mipmap.ic_brand_logo);
            tv_login.setTextColor(getColor(R.color.color_refresh));
        }
        // Records in preferences that this screen has been reached.
        PreUtil.getInstance(mContext).put("enter_login_or_register", Boolean.TRUE);
        LLog.logWarn("bcf", "是否登录=" + LMS.getInstance().isLogin());
        if (LMS.getInstance().isLogin()) {
            requestDeviceList();
        }

    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                LoginUtils.login();
                break;
            case R.id.tv_register:
                // Skipping registration opens MainActivity with skip_login set and closes this
                // screen.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("skip_login", true);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Raw list passed to fetchAllVciRecords and later checked by enterMain; a non-empty list sends
     * the user to MainActivity without the guide.
     */
    public List deviceList = new ArrayList<>();


    /**
     * 注册广播接收器
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Local broadcasts stay within this process; the receiver is registered in init and
        // unregistered in onDestroy.
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastManager.registerReceiver(loginReceiver, intentFilter);
    }

    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            LLog.logWarn("bcf", TAG + "--广播意图--" + action);
            if (Config.ACTION_BROADCAST_LOGIN.equals(action)) {
                requestDeviceList();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants event) {
        // Event type 1014 closes this screen; other events are ignored.
        if (event.getEventType() == 1014) {
            finish();
        }
    }

    public void requestDeviceList() {
        // The dialog cannot be dismissed by touching outside it, so the screen stays blocked until
        // onDeviceListResult closes it.
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();
        DeviceUtils.fetchAllVciRecords(cancelableList, deviceList, data -> {
            onDeviceListResult(data);
        });
    }


    public final void onDeviceListResult(int code) {
        dialogDismiss();
        // Codes 0 and -1 both continue to MainActivity, but only 0 marks the list as fetched; any
        // other code only hides the dialog and leaves the user here.
        if (code == 0 || code == -1) {
            if (code == 0) {
                isRequestDeviceList = true;
            }
            enterMain();
        }
    }

    /**
     * 根据引导标记和绑定设备列表决定是否打开首次使用引导
     */
    private void enterMain() {
        ensureDiagService();
        boolean tsGuideFirst = PreUtil.getInstance(mContext).getBoolean("ts_guide_frist", false);
        LLogNoWrite.logW("bcf", TAG + "--tsGuideFrist=" + tsGuideFirst);
        // && binds tighter than ||, so MainActivity opens normally when the ts_guide_frist flag is
        // set or the list has items; with the flag false and an empty list, the intent gets
        // key_action open_guide.
        if (tsGuideFirst || null != deviceList && deviceList.size() > 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("key_action", "open_guide");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastManager.unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(boolean isNet) {
        LLogNoWrite.logW("bcf", TAG + "--NetworkChangeReceiver--onNetConnected--isNet=" + isNet + "--isRequestDeviceList=" + isRequestDeviceList);
        if (isNet) {
            if (LMS.getInstance().isLogin()) {
                // This flag stops a second fetch once a fetch has returned code 0.
                if (!isRequestDeviceList) {
                    requestDeviceList();
                }
            }
        }
    }

    /**
     * 启动诊断主服务
     */
    private void ensureDiagService() {
        boolean isConnectDiagService = AppUtil.isServiceRunning(mContext,
                ConnectDiagService.class.getName());
        boolean isOpenService = AppUtil.isProcessRunning(mContext,
                "com.dorritro.diagnose.servicecarpal");
        com.dorritro.commons.util.LLog.logError("bcf", TAG + "--startOpenService--进程名=com.dorritro.diagnose.servicecarpal");
        com.dorritro.commons.util.LLog.logError("bcf", TAG + "--startOpenService--ConnectDiagService是否运行=" + isConnectDiagService + "--DiagnoseService是否运行=" + isOpenService);
        // A start is requested if either ConnectDiagService or the named process is not running;
        // onServiceStarted receives the result code.
        if (!isConnectDiagService || !isOpenService) {
            Utils.connectDiagServiceAsync(mContext, mHandler, this::onServiceStarted);
        }
    }

    public final void onServiceStarted(int code) {
        com.dorritro.commons.util.LLog.logError("bcf", TAG + "--startOpenService--code=" + code);
        if (code == 0) {
            serviceStatus = 2;
        } else {
            serviceStatus = 1;
        }

    }

    /**
     * 固件的VCI信息回调
     */
    @Override
    public void getVCIInformation(Bundle json) {
        // The "UI" entry holds a JSON string whose strSn, strCode and strMcuId values are copied
        // into static Constants fields, which are visible process-wide.
        String dataJson = json.getString("UI");
        LLog.logWarn("bcf", TAG + "--获取固件信息--json----" + dataJson);
        JSONObject jsData = JSON.parseObject(dataJson);
        String strSn = jsData.getString("strSn");
        String strCode = jsData.getString("strCode");
        String strMcuId = jsData.getString("strMcuId");
        Constants.vciSn = strSn;
        Constants.vciCode = strCode;
        Constants.vciMcuId = strMcuId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the service start each time the screen returns to the foreground while the last
        // attempt has failed.
        if (serviceStatus == 1) {
            com.dorritro.commons.util.LLog.logError("bcf", TAG + "--onResume--isConnectDiagService--");
            ensureDiagService();
        }
    }
}
