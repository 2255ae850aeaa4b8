/*
 * Runs the screen that pairs and connects a Bluetooth diagnostic interface. It leads the user
 * through turning the adapter on, granting Bluetooth and location permissions and enabling GPS,
 * and only then starts a scan. Scans, connects and disconnects are requested by posting numbered
 * Message objects on EventBus, and results arrive back as Bundles in recBtFound and through
 * getVCIInformation. Three panels (searching, list, connecting) are switched by showUI, and the
 * connecting panel is driven through its states by connectTip. Static fields in Constants carry
 * the current device, serial and connection flags between this screen and the rest of the app. A
 * QR-scan path leads to ConnectorActivity, and an optional account-binding request follows a
 * successful link.
 */
package com.dorritro.diag.carpal.module.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.xpopup.XPopup;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.base.SaveBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.module.device.AddDeviceResultActivity;
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity;
import com.dorritro.diag.carpal.module.guide.DeviceGuidePreActivity;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.home.FreeSoftListActivity;
import com.dorritro.diag.carpal.tab.me.ConnectorActivity;
import com.dorritro.diag.carpal.tab.scan.ScanHwActivity;
import com.dorritro.diag.carpal.utils.DeviceUtils;
import com.dorritro.diag.carpal.utils.PermissionDialogUtils;
import com.dorritro.diag.carpal.utils.SysUtils;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.module.DBEventBusBean;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.MobileInfoBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.weiget.LmsLoadView;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.log.utils.LogFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：蓝牙配对连接
 */
@SuppressLint("MissingPermission")
public class Bluetooth2Activity extends BaseActivity implements View.OnClickListener, BluetoothListAdapter.OnItemClickListener {
    private static final String TAG = "Bluetooth2Activity";
    /**
     * Backing list for mAdapter; initView hands this same reference to the adapter, so later
     * in-place edits only need a notify call. An entry whose rssi is 999 marks the device that is
     * currently connected, and tapping it disconnects instead of connecting.
     */
    private List<BluetoothBean> mDevList = new ArrayList<>();
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    /**
     * True from the moment startScan finds the communication process running until stopScan runs;
     * the search icon uses it to decide whether a tap starts or stops a search.
     */
    private boolean isSearching = false;
    /**
     * Last BluetoothDevice taken from a found-device bundle; connectAction uses it to fill the
     * selected bean when that bean has no device.
     */
    private BluetoothDevice device;
    /**
     * Result of BluetoothDevice.getType() for the device being connected; setConnectState raises
     * the global connected flags only for 2 (LE) or 3 (dual mode).
     */
    private int connectType;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private BluetoothListAdapter mAdapter;
    /**
     * Entry the user last tapped; connectAction retries or disconnects it, and while it is null
     * connectAction just returns to the list panel.
     */
    private BluetoothBean mBluetoothBean;
    /**
     * At most one GPS dialog is kept here; openGPSSetting returns early while it is showing, and
     * it is nulled on dismiss, in onPause and in onDestroy.
     */
    private AlertDialog gpsSettingDialog;

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @BindView(R.id.tv_empty_state)
    TextView mTvEmptyState;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;

    @BindView(R.id.lml_load_view)
    LmsLoadView lmsLoadView;

    @BindView(R.id.iv_device_state)
    ImageView mIvDeviceState;

    @BindView(R.id.bluetooth_list_lay)
    View bluetooth_list_lay;

    @BindView(R.id.bluetooth_connecting_lay)
    View bluetooth_connecting_lay;

    @BindView(R.id.bluetooth_searching_lay)
    View bluetooth_searching_lay;

    @BindView(R.id.connecting_tips3)
    TextView connecting_tips3;
    @BindView(R.id.connecting_device_number)
    TextView connecting_device_number;

    @BindView(R.id.connecting_tips1)
    TextView connecting_tips1;

    @BindView(R.id.connecting_tips2)
    TextView connecting_tips2;

    @BindView(R.id.connecting_bluetooth_head_lay)
    View connecting_bluetooth_head_lay;

    @BindView(R.id.connecting_device_fail)
    View connecting_device_fail;

    @BindView(R.id.connecting_device)
    View connecting_device;

    @BindView(R.id.iv_device)
    ImageView iv_device;

    @BindView(R.id.tv_connect_fail)
    TextView tv_connect_fail;

    @BindView(R.id.vap_view)
    VapView vap_view;

    @BindView(R.id.tv_search_tip)
    TextView tv_search_tip;

    @BindView(R.id.search_error_tip)
    TextView search_error_tip;

    @BindView(R.id.linear_search)
    LinearLayout linear_search;

    @BindView(R.id.connect_search_device)
    TextView connect_search_device;
    @BindView(R.id.connecting_phone_connect)
    ImageView connecting_phone_connect;
    @BindView(R.id.connecting_phone_connect_lottie)
    LottieAnimationView connecting_phone_connect_lottie;
    @BindView(R.id.connecting_vci_connect)
    ImageView connecting_vci_connect;
    @BindView(R.id.connecting_vci_connect_lottie)
    LottieAnimationView connecting_vci_connect_lottie;
    @BindView(R.id.connecting_status)
    TextView connecting_status;
    @BindView(R.id.connecting_success)
    TextView connecting_success;
    @BindView(R.id.connecting_vci_img)
    ImageView connecting_vci_img;
    @BindView(R.id.connecting_tip)
    TextView connecting_tip;
    /**
     * Read from the BLUE_TOOTH_TYPE extra (default 0). With 0, the mCurrentBt* fields in Constants
     * seed the list, found devices must report TYPE 1 or 3, and disconnect posts 2005. Any other
     * value uses the mCurrentBle* fields, TYPE 2 or 3, and posts 2006.
     */
    private int mWhich_search = 0;
    /**
     * Set after a disconnect and cleared after a connect request; while it is true, connectAction
     * does not report Event_ClickConnect or restart the click timer.
     */
    private boolean isDisConnect = false;
    /**
     * Cleared by the next Bundle that reaches recBtFound, after it reports the time elapsed since
     * the click.
     */
    private boolean mIsActiveConnectBT = false;//是否主动点击连接蓝牙


    public static final String BLUE_TOOTH_TYPE = "blue_tooth_type";
    /**
     * Missing extra means true, so the serial-number comparison on the OK button is on by default.
     */
    public static final String IS_VCI_JUDGE_SN_DIFF = "vci_judge_sn_diff";
    private boolean mIsVCIJudgeSnDiff;
    /**
     * All four launchers are registered inside init, because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> settingLauncher;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    private ActivityResultLauncher<Intent> qrActivityResultLauncher;

    @BindView(R.id.connecting_ok_btn)
    Button connecting_ok_btn;
    /**
     * <p>
     * 描述：是否是引导进入的蓝牙
     */
    private boolean mIsGuide;
    @BindView(R.id.connecting_reset_after_btn)
    Button connecting_reset_after_btn;
    @BindView(R.id.connecting_reset_btn)
    Button connecting_reset_btn;
    /**
     * Stays true until the first item tap. While it is true, getVCIInformation also returns to the
     * list, stops the search and reruns the permission chain 300 ms later.
     */
    private boolean isInit = true;
    private String mDeviceName;
    /**
     * From the "ts_enter_first" extra. When it is set, the OK, fail and back actions open
     * MainActivity instead of finishing, and a successful bind opens the result screen with code
     * 0.
     */
    private boolean tsEnterFirst = false;
    /**
     * From the "bind_device" extra; when it is true, reaching the communication-start state calls
     * bindUserDevice instead of showing the OK button.
     */
    private boolean bindDevice = false;

    public static final String IS_VCI_MANAGER_ENTER = "is_vci_manager_enter";
    /**
     * From IS_VCI_MANAGER_ENTER. It keeps the connecting panel in front while devices are found,
     * and it sends the OK button and a successful bind to showDialogChooseBrands.
     */
    private boolean isVciManagerEnter = false;

    /**
     * Elapsed-realtime start of the click-to-connect timing; it is reset by taps, by connectAction
     * and at the start of bindUserDevice, which reuses it to time the HTTP call.
     */
    private long mStartClickBtConnectTime;
    /**
     * Set when the link reaches ConnectSuccess; sendDcEventCommunicationFail(true) subtracts it to
     * get the communication setup time.
     */
    private long mStartConnTime;

    /**
     * Returns a one-entry list; checkCameraPermission reads index 0, so CAMERA must stay first.
     */
    private List<String> getNeedPermissions() {
        List<String> needPermissions = new ArrayList<>();
        needPermissions.add(Manifest.permission.CAMERA);
        return needPermissions;
    }

    /**
     * Replaced by a new instance for each request, so only the most recent request's callback is
     * wired up.
     */
    private PermissionsRequester mPermissionsRequester;

    /**
     * 检测权限
     */
    private void initPermission() {
        // When the callback gets an empty list, nothing is missing and the QR scanner opens; its
        // result is handled by the launcher that openAlumForResult registers.
        mPermissionsRequester = new PermissionsRequester(this);
        mPermissionsRequester.setCallback(
                missList -> {
                    if (missList.size() == 0) {
                        Intent intent = new Intent(mContext, ScanHwActivity.class);
                        qrActivityResultLauncher.launch(intent);
                    } else {
                        Utils.showPermissionDialog(mContext, getString(R.string.global_camera_tip));
                    }
                }
        );
        mPermissionsRequester.checkAndRequest(
                getNeedPermissions()
        );
    }

    /**
     * Handles EBConstants on the main thread: 1100 re-posts a Message with what 2007, 3000 puts
     * the connecting panel into the fail state, and 1099 shows the list panel. Other types are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants eventBean) {
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--重新加载--what=" + eventBean.getEventType());
        switch (eventBean.getEventType()) {
            case 1100:
                LLogNoWrite.logW("bcf", "Bluetooth2Activity--重新加载--1--bindUserDevice");
                // The Message is not sent to a Handler; it is posted on EventBus so that its
                // subscribers receive it.
                Message msg1 = new Message();
                msg1.what = 2007;
                EventBus.getDefault().post(msg1);
                break;

            case 3000:
                connectTip(ConnectFail);
                break;

            case 1099:
                LLogNoWrite.logW("bcf", "Bluetooth2Activity--显示蓝牙列表布局");
                showUI(bluetooth_list_lay_code);
                break;
        }
    }

    /**
     * Only acts when an earlier startScan found the communication process not running. blueCount
     * allows three retries: at 0, 1 and 2 the scan restarts and the count goes up, and from 3 on
     * the flag is cleared without scanning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(DBEventBusBean eventBean) {
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--重新加载--what=" + eventBean.getWhat());
        switch (eventBean.getWhat()) {
            case 2000:
                LLog.logWarn("bcf", "Bluetooth2Activity--OnMessageEvent--监听蓝牙--连接成功--蓝牙进程重启次数blueCount=" + blueCount + "---isBlueProcessDie=" + isBlueProcessDie);
                if (isBlueProcessDie) {
                    LLog.logWarn("bcf", "Bluetooth2Activity--OnMessageEvent--监听蓝牙--连接成功--蓝牙进程重启次数blueCount=" + blueCount);
                    isBlueProcessDie = false;
                    if (blueCount < 3) {
                        startScan();
                        ++blueCount;
                    }
                }
                break;
        }
    }

    /**
     * Codes accepted by showUI; each one selects one of the three panels.
     */
    private static final int bluetooth_list_lay_code = 1;
    private static final int bluetooth_connecting_lay_code = 2;
    private static final int bluetooth_searching_lay_code = 3;

    /**
     * States for connectTip. DCEventCommunicationStart (201) comes after ConnectSuccess (200) and
     * means the link is up and communication has started.
     */
    private static final int Connecting = 100;
    private static final int ConnectSuccess = 200;
    private static final int ConnectFail = 400;

    private static final int DCEventCommunicationStart = 201;

    /**
     * Shows exactly one panel for codes 1 to 3, and any other code hides all three. On the
     * connecting panel the back arrow is hidden and the title changes text and is disabled, so
     * that panel can only be left through its own buttons or the back handler.
     */
    private void showUI(int code) {
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--showUI--index=" + code);
        bluetooth_list_lay.setVisibility(code == bluetooth_list_lay_code ? View.VISIBLE : View.GONE);
        bluetooth_connecting_lay.setVisibility(code == bluetooth_connecting_lay_code ? View.VISIBLE : View.GONE);
        bluetooth_searching_lay.setVisibility(code == bluetooth_searching_lay_code ? View.VISIBLE : View.GONE);
        titleBar.getLeftImage().setVisibility(code != bluetooth_connecting_lay_code ? View.VISIBLE : View.GONE);

        titleBar.getTitle().setText(code == bluetooth_connecting_lay_code ? R.string.add_device : R.string.carpal_connect_bluetooth);
        titleBar.getTitle().setEnabled(code != bluetooth_connecting_lay_code);
    }

    /**
     * Reports the outcome of one armed attempt at most once. mIsHandleEvent is set by a tap or by
     * the reset button when Constants.mCurrentBTConnType is not 0, and it is cleared before
     * anything is sent, so repeated fail or start states add nothing. true counts a success and
     * posts the elapsed time, and false posts phone model, OS and app version with a zero time.
     * Any exception is logged and swallowed.
     */
    private void sendDcEventCommunicationFail(boolean isSuccess) {
        if (!mIsHandleEvent) {
            return;
        }
        mIsHandleEvent = false;
        try {
            if (isSuccess) {
                mClickConnSuccCount++;
                DCApp.reportEvent(this, "Event_Cus_BLECommunicationSuc");
                Bundle constant = new Bundle();
                constant.putString("eventbus_type", "eventbus_type_dc");
                constant.putString("event_id", "Event_Cus_BLECommunication");
                // For example, with mStartConnTime at 10,000 ms elapsed and communication starting
                // at 13,500 ms, event_use_time is 3,500.
                long time = SystemClock.elapsedRealtime() - mStartConnTime;
                constant.putLong("event_use_time", time);
                EventBus.getDefault().post(constant);

            } else {
                // Without mobile info only the DCApp report is skipped; the failure Bundle is
                // still posted.
                if (getMobileInfo() != null) {
                    DCApp.reportEvent(this, "Event_BLEconnectFail");
                }
                Bundle constant = new Bundle();
                constant.putString("eventbus_type", "eventbus_type_dc");
                constant.putString("event_id", "Event_Cus_BLECommunicationFail");
                Map<String, String> map = new HashMap<>();
                map.put("PhoneModel", (Build.BRAND + "_" + Build.MODEL));
                map.put("OS Version", Build.VERSION.RELEASE);
                map.put("APP Version", "V" + AppUtil.getVersionName(mContext));
                constant.putString("event_data", GsonUtils.toJson(map));
                constant.putString("event_sn", "");
                constant.putLong("event_use_time", 0);
                EventBus.getDefault().post(constant);
            }
        } catch (Exception e) {
            LLog.logError("TDBT", "埋点数据异常--Event_BLECommunicationError");
        }
    }

    /**
     * Sets the connecting panel's icons, Lottie animations, buttons and texts for one state; an
     * unknown code changes nothing. Connecting is the only state that also switches to the
     * connecting panel; the other states change views on whichever panel is showing.
     */
    private void connectTip(int code) {
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--connectTip---action=" + code + "---bindDevice=" + bindDevice);
        switch (code) {
            case ConnectSuccess:
                // Time from the user's connect tap to link success, reported as Event_BLEConnect.
                long time = SystemClock.elapsedRealtime() - mStartClickBtConnectTime;
                String desc = "";
                DCApp.reportEventWithUseTime(mContext, "Event_BLEConnect", "", desc, time);
                mClickConnCount++;
                // Starts the communication timer used when DCEventCommunicationStart reports
                // success.
                mStartConnTime = SystemClock.elapsedRealtime();
                connecting_ok_btn.setVisibility(View.INVISIBLE);
                connecting_device.setVisibility(View.VISIBLE);
                connecting_device_fail.setVisibility(View.INVISIBLE);
                connecting_reset_after_btn.setVisibility(View.INVISIBLE);
                connecting_reset_btn.setVisibility(View.INVISIBLE);
                connecting_phone_connect.setImageResource(R.mipmap.mine_bluetooth_connect);
                connecting_vci_connect.setImageResource(R.drawable.bluetooth_disconnect);
                connecting_phone_connect.setVisibility(View.VISIBLE);
                connecting_vci_connect.setVisibility(View.INVISIBLE);
                connecting_tip.setVisibility(View.VISIBLE);
                connecting_phone_connect_lottie.setVisibility(View.GONE);
                connecting_vci_connect_lottie.setVisibility(View.VISIBLE);
                // The phone-side animation restarts from frame 0, while the interface-side one
                // resumes from where it stopped.
                connecting_phone_connect_lottie.setProgress(0f);
                connecting_phone_connect_lottie.playAnimation();
                connecting_vci_connect_lottie.resumeAnimation();
                connecting_tip.setText(com.dorritro.ble.R.string.mine_connect_time_tips);
                connect_search_device.setText(R.string.bluetooth_connecting);
                break;
            case ConnectFail:
                // Reports failure first; this does nothing unless an attempt is armed.
                sendDcEventCommunicationFail(false);
                connecting_ok_btn.setVisibility(View.INVISIBLE);
                connecting_device.setVisibility(View.INVISIBLE);
                connecting_device_fail.setVisibility(View.VISIBLE);
                connecting_reset_after_btn.setVisibility(View.VISIBLE);
                connecting_reset_btn.setVisibility(View.VISIBLE);
                connecting_phone_connect.setImageResource(R.mipmap.ic_device_connect_error);
                connecting_vci_connect.setImageResource(R.drawable.bluetooth_disconnect);
                connecting_phone_connect.setVisibility(View.VISIBLE);
                connecting_vci_connect.setVisibility(View.INVISIBLE);
                connecting_tip.setVisibility(View.VISIBLE);
                connecting_phone_connect_lottie.setVisibility(View.GONE);
                connecting_vci_connect_lottie.setVisibility(View.VISIBLE);
                connecting_phone_connect_lottie.setProgress(0f);
                connecting_phone_connect_lottie.playAnimation();
                connecting_vci_connect_lottie.setProgress(0f);
                connecting_vci_connect_lottie.playAnimation();
                break;

            case Connecting:
                // The fail and reset buttons are hidden and both Lottie views run, while the
                // static phone and interface icons stay invisible until a later state.
                showUI(bluetooth_connecting_lay_code);
                connecting_ok_btn.setVisibility(View.INVISIBLE);
                connecting_device.setVisibility(View.VISIBLE);
                connecting_device_fail.setVisibility(View.INVISIBLE);
                connecting_reset_after_btn.setVisibility(View.INVISIBLE);
                connecting_reset_btn.setVisibility(View.INVISIBLE);
                connecting_phone_connect.setImageResource(R.drawable.bluetooth_disconnect);
                connecting_vci_connect.setImageResource(R.drawable.bluetooth_disconnect);
                connecting_phone_connect.setVisibility(View.INVISIBLE);
                connecting_vci_connect.setVisibility(View.INVISIBLE);
                connecting_tip.setVisibility(View.VISIBLE);
                connecting_phone_connect_lottie.setVisibility(View.VISIBLE);
                connecting_vci_connect_lottie.setVisibility(View.VISIBLE);
                connecting_phone_connect_lottie.resumeAnimation();
                connecting_vci_connect_lottie.setProgress(0f);
                connecting_vci_connect_lottie.playAnimation();
                connecting_tip.setText(com.dorritro.ble.R.string.mine_connect_time_tips);
                connect_search_device.setText(R.string.bluetooth_connecting);
                break;

            case DCEventCommunicationStart:
                // Reports success once for the armed attempt and starts the both-sides-connected
                // display.
                sendDcEventCommunicationFail(true);
                connecting_device.setVisibility(View.VISIBLE);
                connecting_device_fail.setVisibility(View.INVISIBLE);
                connecting_reset_after_btn.setVisibility(View.INVISIBLE);
                connecting_reset_btn.setVisibility(View.INVISIBLE);
                connecting_phone_connect.setImageResource(R.mipmap.mine_bluetooth_connect);
                connecting_vci_connect.setImageResource(R.mipmap.mine_bluetooth_connect);
                connecting_phone_connect.setVisibility(View.VISIBLE);
                connecting_vci_connect.setVisibility(View.VISIBLE);
                connecting_tip.setVisibility(View.VISIBLE);
                connecting_phone_connect_lottie.setVisibility(View.GONE);
                connecting_vci_connect_lottie.setVisibility(View.GONE);
                connecting_phone_connect_lottie.setProgress(0f);
                connecting_phone_connect_lottie.playAnimation();
                connecting_vci_connect_lottie.setProgress(0f);
                connecting_vci_connect_lottie.playAnimation();
                connecting_tip.setText(com.dorritro.ble.R.string.mine_connect_time_tips);
                connect_search_device.setText(R.string.bluetooth_vci_connected);
                // While binding, the OK button stays hidden; bindUserDevice shows it again only
                // for response code 15109.
                if (bindDevice) {
                    connecting_ok_btn.setVisibility(View.INVISIBLE);
                    LLogNoWrite.logW("bcf", "Bluetooth2Activity----2--bindUserDevice");
                    bindUserDevice();
                } else {
                    connecting_ok_btn.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * isActivityResumed gates whether a GPS dialog may be shown now; isGpsCheckPending records
     * that a check is owed, so onResume can run it later.
     */
    private boolean isActivityResumed;
    private boolean isGpsCheckPending;

    /**
     * Marks a GPS check as owed, and if the activity is not resumed leaves it for onResume.
     * Otherwise it clears the flag and any queued runnable. With GPS on and the adapter enabled it
     * starts the scan; with GPS off it shows a dialog whose cancel button finishes the activity
     * and whose settings button opens location settings, and the return from settings runs this
     * method again.
     */
    private void openGPSSetting() {
        if (isFinishing() || isDestroyed()) {
            isGpsCheckPending = false;
            return;
        }

        isGpsCheckPending = true;
        if (!isActivityResumed) {
            return;
        }
        isGpsCheckPending = false;
        mHandler.removeCallbacks(openGpsSettingRunnable);

        LLog.logWarn("bcf", "打开gps");
        if (SysUtils.isGpsEnabled(mContext)) {
            LLog.logWarn("bcf", "打开gps---启动搜索");
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                LLog.logWarn("bcf", "Bluetooth2Activity--监听蓝牙--打开gps---启动搜索2");
                startScan();
            }
        } else {
            // Keeps a second dialog from stacking on top of one that is already showing.
            if (gpsSettingDialog != null && gpsSettingDialog.isShowing()) {
                return;
            }
            gpsSettingDialog = new AlertDialog.Builder(this).setTitle(getString(com.dorritro.ble.R.string.open_gps)).setMessage(Utils.replaceInDebug("VCI", getString(com.dorritro.ble.R.string.request_gps_permission), "CarPal")).setNegativeButton(getString(com.dorritro.ble.R.string.app_cancel), (dialogInterface, i) -> {
                dialogInterface.dismiss();
                finish();
            }).setPositiveButton(getString(com.dorritro.ble.R.string.app_setting), (dialogInterface, i) -> {
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intentActivityResultLauncher.launch(intent);
            }).setCancelable(false).create();
            // The identity check keeps a late dismiss of an older dialog from clearing the
            // reference to a newer one.
            gpsSettingDialog.setOnDismissListener(dialog -> {
                if (gpsSettingDialog == dialog) {
                    gpsSettingDialog = null;
                }
            });
            try {
                gpsSettingDialog.show();
            } catch (WindowManager.BadTokenException e) {
                gpsSettingDialog = null;
                isGpsCheckPending = true;
                LLog.logWarn(TAG, "Unable to show GPS settings dialog: " + e.getMessage());
            }
        }
    }

    /**
     * Removes any queued check before posting, so at most one runs 500 ms later. When the activity
     * is not resumed only the pending flag is set, and onResume calls this again.
     */
    private void scheduleGpsCheck() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        isGpsCheckPending = true;
        mHandler.removeCallbacks(openGpsSettingRunnable);
        if (isActivityResumed) {
            mHandler.postDelayed(openGpsSettingRunnable, 500);
        }
    }

    /**
     * Whatever the result code, returning from the app's settings page restarts the permission
     * chain at openBluePermission, which checks everything again.
     */
    private void settingResult() {
        settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            LLog.logWarn("bcf", "Bluetooth2Activity--监听设置--settingResult----1");
            openBluePermission();
        });
    }

    /**
     * 检测gps
     */
    private void openGPSResult() {
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            LLog.logWarn("bcf", "Bluetooth2Activity--监听蓝牙--openGPSResult----1");
            openGPSSetting();
        });
    }

    /**
     * A check deferred while paused is scheduled here. The diagnose services are also checked on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActivityResumed = true;
        if (isGpsCheckPending) {
            scheduleGpsCheck();
        }
        ArtiApp.checkDiagnoseServices();
    }

    /**
     * The resumed flag is cleared first, so a check posted in the meantime only records itself as
     * pending. An open GPS dialog is dismissed and marked pending, so it appears again on the next
     * resume.
     */
    @Override
    public void onPause() {
        isActivityResumed = false;
        mHandler.removeCallbacks(openGpsSettingRunnable);
        if (gpsSettingDialog != null) {
            isGpsCheckPending = true;
            gpsSettingDialog.dismiss();
            gpsSettingDialog = null;
        }
        super.onPause();
    }

    /**
     * Handles the QR scanner result: it needs RESULT_OK, non-null data and a non-empty "result"
     * extra. A code that passes the marker rule for the current build, and contains both SN: and
     * RN:, opens ConnectorActivity with the entry flags; anything else shows the scan error toast.
     * A null extras bundle exits without a toast.
     */
    private void openAlumForResult() {
        qrActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                    Bundle bundle = result.getData().getExtras();
                    if (bundle == null) return;
                    String fansCode = bundle.getString("result");
                    if (!TextUtils.isEmpty(fansCode)) {
                        LLog.logWarn("bcf", "Bluetooth2Activity--resultStr=" + fansCode);
                        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                            // DS100 and RD30 codes must lack "DORRITRO;". Other products must
                            // contain it. Both need SN: and RN:.
                            if (!fansCode.contains("DORRITRO;") && fansCode.contains("SN:") && fansCode.contains("RN:")) {
                                Intent intent = new Intent(Bluetooth2Activity.this, ConnectorActivity.class);
                                intent.putExtra("RESULT", fansCode);
                                intent.putExtra("ts_enter_first", tsEnterFirst);
                                intent.putExtra("is_vci_manager_enter", isVciManagerEnter);
                                startActivity(intent);
                            } else {
                                TToast.shortToast(mContext, R.string.scan_hw_error);
                            }
                        } else {
                            // A code that has SN: and RN: but no marker is accepted in the branch
                            // above and rejected here, and the reverse is also true.
                            if (fansCode.contains("DORRITRO;") && fansCode.contains("SN:") && fansCode.contains("RN:")) {
                                Intent intent = new Intent(Bluetooth2Activity.this, ConnectorActivity.class);
                                intent.putExtra("RESULT", fansCode);
                                intent.putExtra("ts_enter_first", tsEnterFirst);
                                intent.putExtra("is_vci_manager_enter", isVciManagerEnter);
                                startActivity(intent);
                            } else {
                                TToast.shortToast(mContext, R.string.scan_hw_error);
                            }
                        }

                    } else {
                        TToast.shortToast(mContext, R.string.scan_hw_error);
                    }
                }
            }
        });
    }

    /**
     * On the connecting panel, back is ignored while the device view shows the OK button, and
     * finishes while the device view shows without it. On the fail view, back opens MainActivity
     * for tsEnterFirst (this activity stays) and otherwise finishes. If neither view is visible
     * nothing happens. On the other two panels back finishes.
     */
    private void onBackAction() {
        if (bluetooth_connecting_lay.getVisibility() == View.VISIBLE) {
            if (connecting_device.getVisibility() == View.VISIBLE) {
                if (connecting_ok_btn.getVisibility() == View.VISIBLE) {
                    return;
                }
                finish();
            } else if (connecting_device_fail.getVisibility() == View.VISIBLE) {
                if (tsEnterFirst) {
                    startActivity(new Intent(mContext, MainActivity.class));
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void init() {
        mContext = this;
        setContentView(R.layout.bluetooth_list_layout2);

        // The callback is always enabled, so every back press goes through onBackAction instead of
        // the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackAction();
            }
        });
        settingResult();
        openGPSResult();
        openBlueToothResult();

        // Extras are read here, before initView and initData use them to pick the list seed, the
        // filters and the texts.
        mWhich_search = getIntent().getIntExtra(BLUE_TOOTH_TYPE, 0);
        isVciManagerEnter = getIntent().getBooleanExtra(IS_VCI_MANAGER_ENTER, false);
        tsEnterFirst = getIntent().getBooleanExtra("ts_enter_first", false);
        bindDevice = getIntent().getBooleanExtra("bind_device", false);
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--mWhich_search=" + mWhich_search + "--isVciManagerEnter=" + isVciManagerEnter + "--tsEnterFirst=" + tsEnterFirst + "--bindDevice=" + bindDevice);

        // When this preference is false, initTitle adds a skip action that opens MainActivity.
        mIsGuide = PreUtil.getInstance(mContext).getBoolean("ts_guide_frist", false);
        mIsVCIJudgeSnDiff = getIntent().getBooleanExtra(IS_VCI_JUDGE_SN_DIFF, true);
        openAlumForResult();
    }

    /**
     * Sets the device images, shows the search tip only when mWhich_search is 0, starts the
     * permission chain and plays the search animation. It then fills the fail and tip texts, using
     * a different name argument for the second OEM build.
     */
    @Override
    public void initData() {
        super.initData();
        iv_device.setImageResource(R.mipmap.ts_ic);
        connecting_vci_img.setImageResource(R.mipmap.ts_ic);
        tv_search_tip.setVisibility(mWhich_search == 0 ? View.VISIBLE : View.INVISIBLE);

        openBluePermission();

        vap_view.playAnim(VapConfig.VapType.BLUETOOTH_SEARCH);

        tv_connect_fail.setText(getString(R.string.bluetooth_connect_fail_tip, "CarPal"));
        connecting_tips1.setText("1." + getString(R.string.vci_tip1));
        connecting_tips2.setText("2." + getString(R.string.vci_tip2, "CarPal"));
        connecting_tips3.setText("3." + getString(R.string.vci_tip3));
        if (DiagnoseTool.isSecondOemObd()) {
            tv_connect_fail.setText(getString(R.string.bluetooth_connect_fail_tip, "RD30"));
            connecting_tips2.setText("2." + getString(R.string.vci_tip2, "RD30"));
        }
    }

    /**
     * Key and value sent with Event_Cus_ClickNoPowertoActivate when the scan text is tapped.
     */
    private static final String ClickNoPowertoActivateReferrer = "NoPowertoActivateReferrer";
    private static final String ClickNoPowertoActivateReferrerConnectFail = "ConnectFail";

    @Override
    public void initTitle() {
        super.initTitle();
        // The title bar's back arrow finishes directly and does not go through onBackAction.
        titleBar.setLeftOnViewClickListener(this::finish);
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
        if (!mIsGuide) {
            titleBar.rightImage.setVisibility(View.GONE);
            titleBar.rightText.setVisibility(View.VISIBLE);
            titleBar.rightText.setText(com.dorritro.ble.R.string.user_jump);
            titleBar.rightText.setTextColor(ContextCompat.getColor(mContext, com.dorritro.ble.R.color.color_theme));
            titleBar.rightText.setOnClickListener(view -> {
                startActivity(new Intent(mContext, MainActivity.class));
            });
        }
    }

    private MobileInfoBean mMobileInfoBean;

    /**
     * Parses the LMS mobile-info JSON once and caches it. The result stays null when LMS is
     * absent, returns an empty string or fails to parse, and then a later call tries again.
     */
    private MobileInfoBean getMobileInfo() {
        if (mMobileInfoBean == null) {

            try {
                if (LMS.getInstance() != null && !TextUtils.isEmpty(LMS.getInstance().getMobileInfo())) {
                    mMobileInfoBean = GsonUtils.fromJson(LMS.getInstance().getMobileInfo(), MobileInfoBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mMobileInfoBean;
    }

    /**
     * Posted 300 ms after the first interface info, so the permission chain runs again and ends in
     * a new scan.
     */
    Runnable blueRunnable = () -> openBluePermission();

    /**
     * Starts on the searching panel. When Constants holds a current MAC for the selected mode,
     * that device is put into the list with rssi 999 so it shows as connected, and the list panel
     * is shown. In mode 0 with manager entry the connecting panel opens straight at the
     * communication-start state instead.
     */
    @Override
    public void initView() {
        showUI(bluetooth_searching_lay_code);

        connecting_ok_btn.setOnClickListener(this);
        connecting_reset_btn.setOnClickListener(this);
        connecting_reset_after_btn.setOnClickListener(this);
        search_error_tip.setText(getString(R.string.bluetooth_search_error_tip) + "?");

        search_error_tip.setOnClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BluetoothListAdapter(this);
        mRvList.setAdapter(mAdapter);
        if (mWhich_search == 0) {
            if (!TextUtils.isEmpty(Constants.mCurrentBtMac)) {
                mLlEmpty.setVisibility(View.GONE);
                mRvList.setVisibility(View.VISIBLE);
                // 999 is the connected marker that itemListener, connectAction and disConnectVCI
                // test for.
                BluetoothBean dev = new BluetoothBean(Constants.mCurrentBtName, Constants.mCurrentBtMac, 999);
                mDeviceName = dev.getName();
                mDevList.add(dev);
                LLog.logWarn("bcf", "Bluetooth2Activity--点亮1--dev=" + dev.toString());
                mIvDeviceState.setImageResource(R.mipmap.ic_blue_connect_true);
                if (isVciManagerEnter) {
                    showUI(bluetooth_connecting_lay_code);
                    connectTip(DCEventCommunicationStart);
                } else {
                    showUI(bluetooth_list_lay_code);
                }
                updateConnectStatus(View.VISIBLE);
            }
        } else if (mWhich_search == 1) {
            if (!TextUtils.isEmpty(Constants.mCurrentBleMac)) {
                mLlEmpty.setVisibility(View.GONE);
                mRvList.setVisibility(View.VISIBLE);
                BluetoothBean dev = new BluetoothBean(Constants.mCurrentBleName, Constants.mCurrentBleMac, 999);
                mDeviceName = dev.getName();
                mDevList.add(dev);
                LLog.logWarn("bcf", "Bluetooth2Activity--点亮2--dev=" + dev.toString());
                mIvDeviceState.setImageResource(R.mipmap.ic_blue_connect_true);
                showUI(bluetooth_list_lay_code);
                updateConnectStatus(View.VISIBLE);
            }
        }
        LLogNoWrite.logW("bcf", "Bluetooth2Activity---蓝牙列表刷新111111");
        mAdapter.setData(mDevList);

        // Listeners are attached only after the adapter and list are set up, because the search
        // icon can start a scan that writes to both.
        initListener();
    }

    /**
     * 描述：初始化监听
     */
    private void initListener() {
        // The same icon starts a search through the full permission chain, or stops a search that
        // is running.
        mIvSearch.setOnClickListener(v -> {
            if (!isSearching) {
                openBluePermission();
            } else {
                stopDiscoveryBlue();
            }
        });

        tv_scan.setOnClickListener(v -> {
            DCApp.reportEventWithKey(this, "Event_Cus_ClickNoPowertoActivate", ClickNoPowertoActivateReferrer, ClickNoPowertoActivateReferrerConnectFail);
            openQr();
        });
    }

    /**
     * 描述：停止扫描
     */
    private void stopScan() {
        // Ends the search display: the list shows when it has entries, and otherwise the
        // empty-state text appears. The search view is always hidden.
        isSearching = false;
        mIvSearch.setVisibility(View.VISIBLE);
        lmsLoadView.setVisibility(View.GONE);
        if (mDevList.size() > 0) {
            mLlEmpty.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
            mTvEmptyState.setText(R.string.main_fragment_list_empty_tip);
        }
        showSearchView(View.GONE);
    }

    /**
     * 描述：停止蓝牙扫描
     */
    private void stopDiscoveryBlue() {
        // Message 2003 is posted first, then the UI is reset; onStop posts the same message
        // without resetting the UI.
        Message msg = new Message();
        msg.what = 2003;
        EventBus.getDefault().post(msg);
        stopScan();
    }


    /**
     * Clears the list, then puts back only the currently connected device for the selected mode
     * (rssi 999, with its stored BluetoothDevice), so devices from the previous search disappear
     * until new found-device bundles add them again. It then refreshes the adapter and posts
     * Message 2001 to start discovery.
     */
    private void doStartDiscovery() {
        BluetoothBean dev = null;

        if (mDevList == null) {
            mDevList = new ArrayList<>();
        } else {
            mDevList.clear();
        }
        if (mWhich_search == 0) {

            if (!TextUtils.isEmpty(Constants.mCurrentBtMac)) {

                dev = new BluetoothBean(Constants.mCurrentBtName, Constants.mCurrentBtMac, 999, 1, Constants.mCurrentBt);
            }
        } else {
            if (!TextUtils.isEmpty(Constants.mCurrentBleMac)) {

                dev = new BluetoothBean(Constants.mCurrentBleName, Constants.mCurrentBleMac, 999, 1, Constants.mCurrentBle);
            }
        }
        if (dev != null) {
            mDeviceName = dev.getName();
            if (!mDevList.contains(dev)) {
                mDevList.add(dev);
            }
            LLog.logWarn("bcf", "Bluetooth2Activity--点亮2");
            mIvDeviceState.setImageResource(R.mipmap.ic_blue_connect_true);
            updateConnectStatus(View.VISIBLE);
        }

        LLogNoWrite.logW("bcf", "Bluetooth2Activity---蓝牙列表刷新333333");
        mAdapter.notifyDataSetChanged();

        //发现
        Message msg = new Message();
        msg.what = 2001;
        EventBus.getDefault().post(msg);
    }

    /**
     * MAC of the most recent connect request; a 1005 failure calls setConnectState(false) only
     * when its FAIL_DEVICE_MAC equals this value.
     */
    private String mConnecting_device_mac;
    /**
     * Arms sendDcEventCommunicationFail for one report; it is set on a tap or reset when
     * Constants.mCurrentBTConnType is not 0, and cleared by the first report.
     */
    private boolean mIsHandleEvent;
    /**
     * mClickConnCount is raised on each reset tap and each ConnectSuccess; mClickConnSuccCount is
     * raised on each reported communication success.
     */
    private int mClickConnCount;
    private int mClickConnSuccCount;

    /**
     * Adapter callback for a tapped row. If the adapter is off it reruns the permission chain and
     * stops. A row with rssi 999 is disconnected: userDisconnecting is set, 2005 or 2006 is posted
     * and disConnectVCI updates the UI. Any other row gets a 2002 request carrying the MAC as obj
     * and the device under "BLUETOOTHDEVICE", and the connecting state and timers start.
     */
    @Override
    public void itemListener(int position, BluetoothBean bluetoothBean) {
        if (Constants.mCurrentBTConnType != 0) {
            mIsHandleEvent = true;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            openBluePermission();
            return;
        }

        isInit = false;
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--itemListener--bluetoothBean=" + bluetoothBean.toString() + "--position=" + position);
        mBluetoothBean = bluetoothBean;
        Message msg = new Message();
        // The connected marker decides between disconnecting and connecting; the toast is shown
        // only in mode 0.
        if (mBluetoothBean.getRssi() == 999) {
            ConnectDiagService.userDisconnecting = true;
            msg.what = mWhich_search == 0 ? 2005 : 2006;
            //--断开连接
            EventBus.getDefault().post(msg);
            if (mWhich_search == 0) {
                TToast.shortToast(mContext, getString(R.string.disconnect_bluetooth, "CarPal"));
            }
            disConnectVCI();
        } else {
            LLog.logWarn("bcf", "Bluetooth2Activity--mBluetoothBean=" + mBluetoothBean.toString());

            msg.what = 2002;
            msg.obj = mBluetoothBean.getMac();
            mConnecting_device_mac = mBluetoothBean.getMac();

            // Without a BluetoothDevice no request is posted and the panel does not change; only a
            // log line is written.
            if (mBluetoothBean.getDevice() != null) {
                connectType = mBluetoothBean.getDevice().getType();
                LLog.logWarn("bcf", "connectType----" + connectType);
                Bundle bundle = new Bundle();
                bundle.putParcelable("BLUETOOTHDEVICE", mBluetoothBean.getDevice());
                msg.setData(bundle);
                EventBus.getDefault().post(msg);
                connectTip(Connecting);
                mStartClickBtConnectTime = SystemClock.elapsedRealtime();

            } else {
                LLog.logWarn("bluetooth", "mBluetoothBean.getDevice(): " + mBluetoothBean.getDevice());
            }
            isDisConnect = false;

            try {
                // Runs dialogDismiss 40,000 ms (40 s) after the request; onDestroy removes it, and
                // the field holds one Runnable instance so that removal matches.
                mHandler.postDelayed(runnable, 40000L);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 重新连接或断开当前选中的设备
     */
    public void connectAction() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            openBluePermission();
            return;
        }
        if (mBluetoothBean == null) {
            showUI(bluetooth_list_lay_code);
            return;
        }
        if (!isDisConnect && !mIsActiveConnectBT) {
            mIsActiveConnectBT = true;
            mStartClickBtConnectTime = SystemClock.elapsedRealtime();
            DCApp.reportEvent(this, "Event_ClickConnect");
        }
        Message msg = new Message();
        if (mBluetoothBean.getRssi() == 999) {
            connecting_device_number.setText(mDeviceName);
            connecting_success.setText(com.dorritro.ble.R.string.bluetooth_no_conn);
            connecting_status.setText(com.dorritro.ble.R.string.bluetooth_no_conn);
            mIvDeviceState.setImageResource(R.mipmap.ic_blue_connect_false);
            msg.what = mWhich_search == 0 ? 2005 : 2006;
            if (mWhich_search == 0) {
                TToast.shortToast(mContext, getString(R.string.disconnect_bluetooth, "CarPal"));
            }
            EventBus.getDefault().post(msg);
            // The loop only finds the row index by name for notifyItemChanged; the rssi and device
            // changes are made on mBluetoothBean itself.
            for (int i = 0; i < mDevList.size(); i++) {
                if (mDevList.get(i).getName().equals(mBluetoothBean.getName())) {
                    mBluetoothBean.setRssi(-1);
                    if (mBluetoothBean.getDevice() == null) {
                        mBluetoothBean.setDevice(device);
                    }
                    LLog.logWarn("bcf", "Bluetooth2Activity--mBluetoothBean=" + mBluetoothBean.toString());
                    mAdapter.notifyItemChanged(i, mBluetoothBean);
                    break;
                }
            }
            // Returns before the connect code, so a retry after this disconnect starts a new
            // connect through the path below.
            isDisConnect = true;
            return;
        }
        LLog.logWarn("bcf", "Bluetooth2Activity--mBluetoothBean=" + mBluetoothBean.toString());
        msg.what = 2002;
        msg.obj = mBluetoothBean.getMac();
        mConnecting_device_mac = mBluetoothBean.getMac();
        if (mBluetoothBean.getDevice() != null) {
            // Unlike itemListener, this path also shows the connected-device header before the
            // request is posted.
            updateConnectStatus(View.VISIBLE);
            connectType = mBluetoothBean.getDevice().getType();
            LLog.logWarn("bcf", "connectType----" + connectType);
            Bundle bundle = new Bundle();
            bundle.putParcelable("BLUETOOTHDEVICE", mBluetoothBean.getDevice());
            msg.setData(bundle);
            EventBus.getDefault().post(msg);
            connectTip(Connecting);
        }
        isDisConnect = false;
        mHandler.postDelayed(runnable, 40000L);
    }

    /**
     * 描述：断开VCI
     */
    private void disConnectVCI() {
        connecting_success.setText(com.dorritro.ble.R.string.bluetooth_no_conn);
        connecting_status.setText(com.dorritro.ble.R.string.bluetooth_no_conn);
        connecting_status.setTextColor(Color.parseColor("#FFFF565F"));
        mIvDeviceState.setImageResource(R.mipmap.ic_blue_connect_false);
        for (int i = 0; i < mAdapter.getmValues().size(); i++) {
            BluetoothBean itemBean = mAdapter.getmValues().get(i);
            if (itemBean.getRssi() == 999) {
                LLogNoWrite.logW("bcf", "Bluetooth2Activity---disConnectVCI--name=" + itemBean.getName());
                itemBean.setRssi(-1);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        isDisConnect = true;

    }

    /**
     * 更新连接设备的头部状态
     */
    private void updateConnectStatus(int visibility) {
        connecting_device_number.setText(mDeviceName);
        connecting_bluetooth_head_lay.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            connecting_success.setText(R.string.mine_device_connect_status);
            connecting_status.setText(com.dorritro.ble.R.string.bluetooth_conning);
            connecting_status.setTextColor(Color.parseColor("#FF31CD81"));
        } else {
            connecting_success.setText(com.dorritro.ble.R.string.bluetooth_no_conn);
            connecting_status.setText(com.dorritro.ble.R.string.bluetooth_no_conn);
            connecting_status.setTextColor(Color.parseColor("#FFFF565F"));
        }
    }

    /**
     * Both runnables are final fields so that removeCallbacks gets the same instances that were
     * posted; a new method reference each time would not match.
     */
    private final Runnable runnable = this::dialogDismiss;
    private final Runnable openGpsSettingRunnable = this::openGPSSetting;

    /**
     * Click handler for the search-help text, the two reset buttons and the OK button; other ids
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_error_tip:
                showSearchBluetoothTip();
                break;

            case R.id.connecting_reset_after_btn:
                // For tsEnterFirst, MainActivity opens and this activity stays on the stack;
                // otherwise the guide activity and this one are finished.
                if (tsEnterFirst) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    return;
                }
                ActivityUtils.finishActivity(DeviceGuideActivity.class);
                finish();
                break;

            case R.id.connecting_reset_btn:
                // Arms the one-shot analytics report in the same way as a row tap, then retries
                // through connectAction.
                if (Constants.mCurrentBTConnType != 0) {
                    mIsHandleEvent = true;
                }
                mClickConnCount++;
                connectAction();
                break;

            case R.id.connecting_ok_btn:
                if (tsEnterFirst) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    return;
                }

                if (isVciManagerEnter) {
                    // Uses the serial sent in the last bind request, or the current interface
                    // serial when no bind has run.
                    showDialogChooseBrands(TextUtils.isEmpty(bindSn) ? Constants.vciSn : bindSn);
                } else {
                    ActivityUtils.finishActivity(DeviceGuideActivity.class);
                    finish();
                    // When the check is on, a connected interface and a known database serial that
                    // differs from Constants.vciSn open the mismatch dialog. For example, database
                    // "A" and interface "B" open the dialog, while a missing value, an unconnected
                    // interface or equal serials go straight to the lock-state request.
                    if (mIsVCIJudgeSnDiff) {
                        String currentSn = DBUtils.getDbFileName();
                        if (TextUtils.isEmpty(currentSn) || TextUtils.isEmpty(Constants.vciSn) || !Constants.isVCIConnectDevice) {
                            VciLockUtils.getInstance().requestVciLockState(this);
                        } else if (!currentSn.equals(Constants.vciSn)) {
                            showDiffSNDialog();
                        } else {
                            VciLockUtils.getInstance().requestVciLockState(this);
                        }
                    } else {
                        VciLockUtils.getInstance().requestVciLockState(this);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * isBlueProcessDie is set when startScan finds the communication process not running;
     * blueCount limits the automatic scan retries made from the 2000 event.
     */
    private boolean isBlueProcessDie = false;
    private int blueCount = 0;

    /**
     * Receives the interface's info as JSON under "UI" and stores its serial, code and MCU id in
     * Constants for binding and the serial checks. It marks the list row named after the serial as
     * connected, then moves to the communication-start state. That state may start binding when
     * bindDevice is set.
     */
    @Override
    public void getVCIInformation(Bundle bundle) {
        String uiJson = bundle.getString("UI");
        LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--MSG_SEND_VCI_INFO--" + uiJson + "--isInit=" + isInit);

        JSONObject ui = JSON.parseObject(uiJson);

        String strSn = ui.getString("strSn");
        String strCode = ui.getString("strCode");
        String strMcuId = ui.getString("strMcuId");
        Constants.vciSn = strSn;
        Constants.vciCode = strCode;
        Constants.vciMcuId = strMcuId;

        dealConnect(strSn);
        if (isVciManagerEnter) {
            showUI(bluetooth_connecting_lay_code);
            connectTip(DCEventCommunicationStart);
        } else {
            // Only before the first tap: returns to the list, shows the header, stops the search
            // and reruns the permission chain 300 ms later, which leads to a new scan.
            if (isInit) {
                showUI(bluetooth_list_lay_code);
                updateConnectStatus(View.VISIBLE);
                stopDiscoveryBlue();
                mHandler.postDelayed(blueRunnable, 300);
            }
            connectTip(DCEventCommunicationStart);
        }
    }

    /**
     * 500 ms later, gives the first list row whose name equals the serial the 999 marker and
     * refreshes that row and the header; if no row matches nothing changes. The try only covers
     * posting the delayed task, not the work it does.
     */
    private void dealConnect(String strSn) {
        try {
            LLog.logWarn("bcf", "Bluetooth2Activity----dealConnect111+");
            mHandler.postDelayed(() -> {
                if (mDevList != null && mAdapter != null) {
                    for (int i = 0; i < mDevList.size(); i++) {
                        if (mDevList.get(i).getName().equals(strSn)) {
                            mDevList.get(i).setRssi(999);
                            mIvDeviceState.setImageResource(R.mipmap.ic_blue_connect_true);
                            LLogNoWrite.logW("bcf", "Bluetooth2Activity---蓝牙列表刷新666666");
                            mAdapter.notifyItemChanged(i, mDevList.get(i));
                            updateConnectStatus(View.VISIBLE);
                            break;
                        }
                    }
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread subscriber for any Bundle on EventBus, including the analytics Bundles this
     * activity posts. Those carry no "TYPE" key, so getInt returns 0 and they fall to the default
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recBtFound(Bundle bundle) {

        // The first Bundle after an active connect click reports the elapsed time, whatever its
        // type, and clears the flag so the report happens once.
        if (mIsActiveConnectBT) {
            long time = SystemClock.elapsedRealtime() - mStartClickBtConnectTime;
            String desc = "";
            DCApp.reportEventWithUseTime(mContext, "Event_BLEConnect", "", desc, time);
            mIsActiveConnectBT = false;
        }

        int type = bundle.getInt("TYPE");
        switch (type) {
            // Type 17, which the log labels as TDARTS info, is handed to setTDartsData.
            case 17:
                LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--MSG_SEND_TDARTS_INFO--");
                setTDartsData(bundle);
                break;

            case 1007:
                LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--BT_FOUND_DEVICE_START");
                break;

            // The completion type ends the search display.
            case 1008:
                LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--BT_FOUND_DEVICE_COMPLATE");
                stopScan();
                break;

            // Found device: the JSON in "DATA" gives name, MAC, RSSI and type, and the device
            // itself comes from the "DEVICE" parcelable. Entries without a name are dropped. New
            // entries are kept only when their type fits the mode and their name starts with one
            // of the prefixes for the current build. With manager entry, the connecting panel is
            // not replaced.
            case 1001:
                LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--BT_FOUND_DEVICE");
                String data = bundle.getString("DATA");
                JSONObject json = JSON.parseObject(data);
                LLog.logWarn("bcf", "Bluetooth2Activity--json=" + GsonUtils.toJson(json));
                String devName = json.getString("NAME");
                if (TextUtils.isEmpty(devName)) {
                    return;
                }
                String devMac = json.getString("MAC");
                // RSSI is unboxed into an int here, while TYPE stays an Integer and is unboxed in
                // the comparisons below.
                int rssi = json.getInteger("RSSI");
                Integer type1 = json.getInteger("TYPE");
                device = bundle.getParcelable("DEVICE");
                mDeviceName = devName;
                BluetoothBean dev = new BluetoothBean(devName, devMac, rssi, type1, device);
                if (!mDevList.contains(dev)) {
                    if (mWhich_search == 0) {

                        if (type1 == 1 || type1 == 3) {
                            if (DiagnoseTool.isCarpalVci()) {
                                if (dev.name.startsWith("CarPal") || dev.name.startsWith("CarPal_Guru")) {
                                    mDevList.add(dev);
                                    if (!isVciManagerEnter || bluetooth_connecting_lay.getVisibility() != View.VISIBLE) {
                                        showUI(bluetooth_list_lay_code);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else if (DiagnoseTool.isFirstOemObd()) {
                                if (dev.name.startsWith("DS100")) {
                                    mDevList.add(dev);
                                    if (!isVciManagerEnter || bluetooth_connecting_lay.getVisibility() != View.VISIBLE) {
                                        showUI(bluetooth_list_lay_code);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else if (DiagnoseTool.isSecondOemObd()) {
                                if (dev.name.startsWith("RD30")) {
                                    mDevList.add(dev);
                                    if (!isVciManagerEnter || bluetooth_connecting_lay.getVisibility() != View.VISIBLE) {
                                        showUI(bluetooth_list_lay_code);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else {
                        // In non-zero modes the name prefixes are the same for every build, and
                        // the list panel is always shown.
                        if (type1 == 2 || type1 == 3) {
                            if (dev.name.startsWith("TD")
                                    || dev.name.startsWith("T-DARTS")
                            ) {
                                mDevList.add(dev);
                                showUI(bluetooth_list_lay_code);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // For example, once the first matching device is added the count is 1 and the
                // search view is hidden; with no matches it stays visible.
                if (mAdapter != null) {
                    showSearchView(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
            // Link success: stores the type, MAC and name as JSON under AUTO_CONN_BLUETOOTH_MAC,
            // calls dialogDismiss, then moves the panel to ConnectSuccess through setConnectState.
            case 1004:
                LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--BT_CONNECT_SUCCESS");
                DCApp.reportEvent(this, "Event_BLEconnectsucc");

                String mac = bundle.getString("MAC");
                String bluetoothType = bundle.getString("BLUETOOTH_TYPE");
                String name = bundle.getString("NAME");
                SaveBean saveBean = new SaveBean(bluetoothType, mac, name);
                PreUtil.getInstance(Dorritro.getContext()).put("AUTO_CONN_BLUETOOTH_MAC", GsonUtils.toJson(saveBean));

                dialogDismiss();

                setConnectState(true);
                mDeviceName = name;
                break;

            // Link failure: the fail state and the disconnected list are always shown. The toast
            // and the extra report only happen when the failed MAC is the one last requested; for
            // example, a request to X and a failure for Y skip setConnectState.
            case 1005:
                LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙状态--BT_CONNECT_FAIL");
                connectTip(ConnectFail);
                disConnectVCI();
                String failDeviceMac = bundle.getString("FAIL_DEVICE_MAC");
                if (!TextUtils.isEmpty(mConnecting_device_mac) && mConnecting_device_mac.equals(failDeviceMac)) {
                    setConnectState(false);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Opens the search-help sheet, which cannot be closed by touching outside it, only by its
     * close icon or by following the feedback link.
     */
    private void showSearchBluetoothTip() {
        View view = View.inflate(mContext, R.layout.layout_bluetooth_tip, null);

        TextView text = view.findViewById(R.id.dialog_select_file_content_tv);
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, com.dorritro.ble.R.style.activity_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        view.findViewById(R.id.dialog_select_file_close_iv).setOnClickListener(v -> dialog.dismiss());
        updateSearchTip(text, dialog);
    }

    /**
     * Builds five numbered tips plus a closing line that contains the feedback keyword, then makes
     * the first occurrence of that keyword clickable and underlined. A tap dismisses the sheet,
     * clears the last diagnosis preferences and opens feedback.
     */
    @SuppressLint("StringFormatInvalid")
    private void updateSearchTip(TextView tv, final BottomSheetDialog dialog) {
        String urlStr = mContext.getString(R.string.soft_list_no_data_suggest_click_keywords);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.search_error_tip));
        builder.append(":\n");
        builder.append("1.").append(getString(R.string.search_error_tip_1));
        builder.append("\n\n");
        builder.append("2.").append(getString(R.string.search_error_tip_2));
        builder.append("\n\n");
        builder.append("3.").append(getString(R.string.search_error_tip_3));
        builder.append("\n\n");
        builder.append("4.").append(getString(R.string.search_error_tip_4));
        builder.append("\n\n");
        builder.append("5.").append(getString(R.string.search_error_tip_5));
        builder.append("\n\n");
        builder.append(getString(R.string.search_error_tip_6, urlStr));
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--tip=" + builder.toString());
        tv.setText(builder.toString());
        //连接可点击事件必须在setText之后设置
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        String tip = tv.getText().toString();
        // For example, with tip "Tap feedback now" and keyword "feedback", start is 4 and end is
        // 12, so the spans cover exactly that word.
        int start = tip.indexOf(urlStr);
        int end = start + urlStr.length();
        Spannable spannable = new SpannableStringBuilder(tip);
        ClickableSpan spanner4Httpurl = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogFileUtils.clearLastDiagPrefs();
                skipFeedbackActivity(false, null, "", "", -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, com.dorritro.ble.R.color.color_theme));
            }
        };
        spannable.setSpan(spanner4Httpurl, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
        // A transparent highlight keeps the link from flashing a coloured box when it is tapped.
        tv.setHighlightColor(ContextCompat.getColor(mContext, com.dorritro.ble.R.color.transparent));
    }

    /**
     * Asks the app to start the diagnose services only when the named communication process is not
     * running; otherwise it only logs.
     */
    private void startBluetoothService() {
        boolean isDiagnoseServiceRunning = AppUtil.isProcessRunning(mContext, "com.dorritro.diagnose.bluetoothcarpal");
        LLog.logWarn("bcf", "进程名=" + "com.dorritro.diagnose.bluetoothcarpal");
        if (!isDiagnoseServiceRunning) {
            LLog.logWarn("bcf", "蓝牙通讯进程未运行，执行运行命令");
            ArtiApp.checkDiagnoseServices();
        } else {
            LLog.logInfo("bcf", "蓝牙通讯进程已运行");
        }
    }

    private ActivityResultLauncher<Intent> blueIntentActivityResultLauncher;

    /**
     * Handles the system enable-Bluetooth request: RESULT_OK starts the communication process and
     * schedules the GPS check, RESULT_CANCELED finishes the activity, and any other code does
     * nothing.
     */
    private void openBlueToothResult() {
        blueIntentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                LLog.logWarn("bcf", "openBlueResult----" + result);
                if (result.getResultCode() == Activity.RESULT_OK) {

                    LLog.logWarn("bcf", "蓝牙权限已打开---启动蓝牙进程");
                    startBluetoothService();

                    LLog.logWarn("bcf", "蓝牙权限已打开---");
                    scheduleGpsCheck();
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    LLog.logWarn("bluetooth", "用户拒绝打开硬件蓝牙");
                    finish();
                }

            }
        });
    }


    /**
     * 打开蓝牙权限
     */
    private void openBluePermission() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                checkBlePermission();
                return;
            }
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            blueIntentActivityResultLauncher.launch(enableBtIntent);
        } else {
            checkBlePermission();
        }
    }

    /**
     * True below API 31 (Android 12), where the older Bluetooth permission model applies.
     */
    private boolean isVersionLowerS() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    /**
     * 检测蓝牙权限
     */
    private void checkBlePermission() {

        //Android 12权限适配
        if (isVersionLowerS() ? !PermissionUtils.isGranted(getBluetoothPermissions().get(1)) : !PermissionUtils.isGranted(getBluetoothPermissions().get(2))) {
            PermissionDialogUtils.INSTANCE.showConfirmDialog(this,
                    getString(R.string.request_bluetooth_connect, "CarPal"),
                    () -> {

                        requestBluePermission();

                        return null;
                    }, () -> {
                        showOpenPermissionDialog(getBluetoothPermissions());
                        return null;
                    });
            return;

        }

        //有权限
        requestBluePermission();

    }

    /**
     * An empty missing list moves on to the location step; otherwise the settings prompt is shown
     * for the full Bluetooth list.
     */
    private void requestBluePermission() {
        mPermissionsRequester = new PermissionsRequester(this);
        mPermissionsRequester.setCallback(missList -> {
            LLog.logWarn("bcf", "Bluetooth2Activity--openBluePermission--setCallback---" + missList.size());
            if (missList.size() == 0) {

                checkLocationPermission();


            } else {
                showOpenPermissionDialog(getBluetoothPermissions());
            }

        });
        mPermissionsRequester.checkAndRequest(getBluetoothPermissions());
    }

    /**
     * Two entries below Android 12 and four from Android 12 on; checkBlePermission reads by index,
     * so the order must stay as it is.
     */
    public List<String> getBluetoothPermissions() {
        List<String> needPermissions = new ArrayList<>();
        needPermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        needPermissions.add(Manifest.permission.BLUETOOTH);
        if (!isVersionLowerS())/* 12 新版本 */ {
            needPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            needPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return needPermissions;
    }

    /**
     * 检查位置权限
     */
    private void checkLocationPermission() {

        if (!PermissionUtils.isGranted(getLocationPermissions().get(0))) {
            PermissionDialogUtils.INSTANCE.showConfirmDialog(this,
                    getString(R.string.request_location, "CarPal"),
                    () -> {

                        requestLocationPermission();

                        return null;
                    }, () -> {
                        showOpenPermissionDialog(getLocationPermissions());
                        return null;
                    });
            return;

        }

        //有权限
        requestLocationPermission();

    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission() {
        mPermissionsRequester = new PermissionsRequester(this);
        mPermissionsRequester.setCallback(missList -> {
            LLog.logWarn("bcf", "Bluetooth2Activity--openBluePermission--setCallback---" + missList.size());
            if (missList.size() == 0) {
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙权限已打开---启动蓝牙进程");
                    startBluetoothService();

                    LLog.logWarn("bcf", "Bluetooth2Activity--蓝牙权限已打开---");
                    scheduleGpsCheck();
                } else {
                    blueIntentActivityResultLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
            } else {
                showOpenPermissionDialog(missList);
            }

        });
        mPermissionsRequester.checkAndRequest(getLocationPermissions());
    }

    public List<String> getLocationPermissions() {
        List<String> needPermissions = new ArrayList<>();
        needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        return needPermissions;
    }

    /**
     * The first denied permission that names LOCATION or BLUETOOTH picks the message; for example,
     * a list starting with ACCESS_FINE_LOCATION gets the location text. With no match no dialog is
     * shown. Cancel finishes the activity, and confirm opens this app's settings page, whose
     * return restarts the chain.
     */
    private void showOpenPermissionDialog(List<String> deniedPermissions) {
        LLog.logWarn("bcf", "Bluetooth2Activity--还有权限未打开=" + GsonUtils.toJson(deniedPermissions));
        String tipMsg = "";
        for (String deniedPermission : deniedPermissions) {
            // Locale.ENGLISH keeps the upper-casing independent of the device language, which
            // could otherwise change letters such as i.
            if (deniedPermission.toUpperCase(Locale.ENGLISH).contains("LOCATION")) {
                tipMsg = getString(2132018320, Utils.getAppName());
                break;
            } else if (deniedPermission.toUpperCase(Locale.ENGLISH).contains("BLUETOOTH")) {
                tipMsg = getString(R.string.bluetooth_permission_not_agree, Utils.getAppName());
                break;
            }

        }
        if (TextUtils.isEmpty(tipMsg)) {
            return;
        }
        CommonDialog dialog = new CommonDialog(mContext, (CommonDialog.OnCancelListener) () -> {
            finish();
        }, () -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            settingLauncher.launch(intent);
        }, tipMsg, getString(com.dorritro.ble.R.string.app_cancel), getString(com.dorritro.ble.R.string.to_turn_on));

        new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, com.dorritro.ble.R.color.black))
                .dismissOnTouchOutside(false).asCustom(dialog).show();
    }

    /**
     * 搜索
     */
    private void startScan() {
        boolean isCarpalServiceRunning = AppUtil.isProcessRunning(mContext, "com.dorritro.diagnose.bluetoothcarpal");
        LLog.logWarn("bcf", "Bluetooth2Activity--监听蓝牙----startScan--判断蓝牙进程是否已打开---" + isCarpalServiceRunning);
        if (isCarpalServiceRunning) {
            isSearching = true;
            mIvSearch.setVisibility(View.INVISIBLE);
            lmsLoadView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
            mTvEmptyState.setText(R.string.search_bluetooth_tip);

            doStartDiscovery();
        } else {
            isBlueProcessDie = true;
            LLog.logWarn("bcf", "Bluetooth2Activity--startScan--监听蓝牙----蓝牙通讯进程未运行，执行运行命令blueCount=" + blueCount);
            ArtiApp.checkDiagnoseServices();
        }
    }

    private void openQr() {
        checkCameraPermission();
    }

    /**
     * 检测权限,打开二维码扫描
     */
    private void checkCameraPermission() {
        if (!PermissionUtils.isGranted(getNeedPermissions().get(0))) {
            PermissionDialogUtils.INSTANCE.showConfirmDialog(this,
                    getString(R.string.permission_request_camera_app, "CarPal"),
                    () -> {
                        initPermission();
                        return null;
                    }, () -> {
                        Utils.showPermissionDialog(mContext, getString(R.string.global_camera_tip));
                        return null;
                    });
            return;
        }
        initPermission();
    }


    /**
     * Serial sent in the last bind request; it is null until bindUserDevice runs, and the OK
     * button then falls back to Constants.vciSn.
     */
    private String bindSn;

    /**
     * 绑定设备
     */
    public void bindUserDevice() {
        mStartClickBtConnectTime = SystemClock.elapsedRealtime();//post接口时间
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            AddDeviceResultActivity.start(mContext, 5);
            return;
        }

        mLoadDialog.show();
        bindSn = Constants.vciSn;
        HttpUtils.bindDevice(bindSn, Constants.vciCode, 1, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String data) {
                dialogDismiss();
                long time = SystemClock.elapsedRealtime() - mStartClickBtConnectTime;
                UMConstants.reportEventWithTime(mContext, "Event_ClickAddVCITime", "Email", UMConstants.getUserEmail(), time);
                BaseResponseBean bean = JSON.parseObject(data, BaseResponseBean.class);
                // For example, 15109 only shows the OK button again, 15117 opens result screen 2,
                // a code not listed and not 2000 opens screen 3, and 2000 calls setBindSuccess.
                if (bean.getCode() == 15109) {
                    connecting_ok_btn.setVisibility(View.VISIBLE);
                } else if (bean.getCode() == 15162) {
                    //已绑定
                    String strChild = JSON.parseObject(data).getString("data");
                    String email = "";
                    if (!TextUtils.isEmpty(strChild)) {
                        JSONObject json = JSON.parseObject(strChild);
                        String ret = json.getString("email");
                        if (!TextUtils.isEmpty(ret)) {
                            email = json.getString("email");
                        }
                    }

                    AddDeviceResultActivity.startWithAccount(mContext, 1, email);

                } else if (bean.getCode() == 15117 || bean.getCode() == 15118 || bean.getCode() == 15108 || bean.getCode() == 15129 || bean.getCode() == 15149) {
                    AddDeviceResultActivity.start(mContext, 2);
                } else if (bean.getCode() != 2000) {
                    AddDeviceResultActivity.start(mContext, 3);
                } else {
                    setBindSuccess();
                }
            }


            @Override
            public void onFail(String cancelable, String errorCode) {
                IResponseCallback.super.onFail(cancelable, errorCode);
                try {
                    AddDeviceResultActivity.start(mContext, 4);

                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + cancelable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * After fetchVciRecords fills the list, the first record whose serial matches is checked.
     * Remaining options are plan minus current: plan 3 and current 1 leave 2, which shows the
     * choose-brands dialog, while plan 2 and current 2 leave 0, which finishes this and both guide
     * activities. With no matching record nothing happens.
     */
    private void showDialogChooseBrands(String bindSn) {
        List<VciBean.DataBean.RecordsBean> vciRecordList = new ArrayList<>();
        DeviceUtils.fetchVciRecords(bindSn, cancelableList, vciRecordList, value -> {
            for (VciBean.DataBean.RecordsBean recordsBean : vciRecordList) {
                if (bindSn.equals(recordsBean.getSn())) {
                    int currentOption = recordsBean.getCurrentOption();
                    int planOptions = recordsBean.getPlanOptions();
                    int optionsLeft = planOptions - currentOption;
                    com.dorritro.commons.util.LLog.logError("bcf", "Bluetooth2Activity--showDialogChooseBrands--value=" + optionsLeft);
                    if (optionsLeft > 0) {
                        String msg = getString(R.string.enter_perpetualProgramBrands);
                        LLogNoWrite.logW("bcf", "Bluetooth2Activity--showDialogChooseBrands--msg=" + msg + "--sn=" + bindSn);
                        showDialog(msg, bindSn);
                    } else {
                        finish();
                        ActivityUtils.finishActivity(DeviceGuidePreActivity.class);
                        ActivityUtils.finishActivity(DeviceGuideActivity.class);
                    }
                    break;
                }
            }
        });
        LLogNoWrite.logW("bcf", "Bluetooth2Activity--showDialogChooseBrands--未弹框");
    }

    /**
     * The dialog cannot be dismissed by touching outside or pressing back. Cancel finishes this
     * and both guide activities, and confirm finishes this one and opens FreeSoftListActivity with
     * the given serial.
     */
    private void showDialog(String msg, String code) {
        CommonDialog.OnCancelListener cancelListener = () -> {
            finish();
            ActivityUtils.finishActivity(DeviceGuidePreActivity.class);
            ActivityUtils.finishActivity(DeviceGuideActivity.class);
        };
        CommonDialog.OnClickListener confirmListener = () -> {
            finish();
            FreeSoftListActivity.start(mContext, code);
        };

        CommonDialog dialog = new CommonDialog(mContext, cancelListener, confirmListener, getString(com.dorritro.ble.R.string.activate_the_success), msg, getString(R.string.dialog_cancel), getString(com.dorritro.ble.R.string.dialog_moto_free_soft_right));
        new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, com.dorritro.ble.R.color.black)).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(dialog).show();
    }

    /**
     * When no database serial is set yet, the interface serial is stored and EBConstants 1010 is
     * posted; 1008 is always posted. Then tsEnterFirst opens result screen 0, manager entry opens
     * the brands dialog, and otherwise nothing more happens.
     */
    private void setBindSuccess() {
        String currentSn = DBUtils.getDbFileName();
        LLog.logWarn("bcf", "--currentSn---" + currentSn);
        if (TextUtils.isEmpty(currentSn)) {
            com.dorritro.diagnose.core.utils.DBUtils.setVciSn(Constants.vciSn);
            EventBus.getDefault().post(new EBConstants(1010));//绑定成功设置跳转
        }

        EventBus.getDefault().post(new EBConstants(1008));//绑定成功设置跳转

        if (tsEnterFirst) {
            AddDeviceResultActivity.start(mContext, 0);
        } else if (isVciManagerEnter) {
            showDialogChooseBrands(bindSn);
        }

    }

    /**
     * 描述：设置连接状态
     *
     */
    private void setConnectState(boolean action) {
        if (action) {
            if (connectType == 2 || connectType == 3) {
                Constants.isBTBlueConnectDevice = true;
                Constants.isVCIConnectDevice = true;

                VciStateBean stateBean = new VciStateBean();
                stateBean.setVol(Constants.mVciVolt);
                stateBean.setConnect(Constants.isVCIConnectDevice);
                stateBean.setConnectType(Constants.mCurrentBTConnType);
                EventBus.getDefault().post(stateBean);
            }
            LLog.logWarn("bcf", "Bluetooth2Activity--setConnectState--蓝牙连接成功--蓝牙名称--" + Constants.mCurrentBtName);
            connectTip(ConnectSuccess);
        } else {
            TToast.shortToast(mContext, com.dorritro.ble.R.string.bluetooth_connect_fail);

            connectTip(ConnectFail);
            if (getMobileInfo() != null) {
                DCApp.reportEvent(this, "Event_BLEconnectFail");
            }
            dialogDismiss();
        }
    }

    /**
     * Flags are cleared and the dialog dismissed before super, so nothing queued can show a new
     * dialog. The null check covers mHandler, which the base class provides, before the three
     * posted runnables are removed.
     */
    @Override
    public void onDestroy() {
        isActivityResumed = false;
        isGpsCheckPending = false;
        if (gpsSettingDialog != null) {
            gpsSettingDialog.dismiss();
            gpsSettingDialog = null;
        }
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(openGpsSettingRunnable);
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacks(blueRunnable);
        }
    }

    /**
     * Posts the same 2003 message as stopDiscoveryBlue but skips stopScan, so the search UI keeps
     * its current state while the activity is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        Message msg = new Message();
        msg.what = 2003;
        EventBus.getDefault().post(msg);

    }

    /**
     * 显示搜索布局
     *
     * @param visibility
     */
    private void showSearchView(int visibility) {
        LLog.logWarn("bcf--", "visibility==" + visibility);
        linear_search.setVisibility(visibility);
    }

    /**
     * Parses the "UI" JSON from a type-17 bundle into the vciTD* fields of Constants, then shows
     * the communication-start state, which may start binding when bindDevice is set.
     */
    private void setTDartsData(Bundle bundle) {
        //判断是否是TD
        JSONObject ui = JSON.parseObject(bundle.getString("UI"));
        String strSn = ui.getString("strSn");
        String strCode = ui.getString("strCode");
        String strMcuId = ui.getString("strMcuId");
        Constants.vciTDSn = strSn;
        Constants.vciTDCode = strCode;
        Constants.vciTDMcuId = strMcuId;

        connectTip(DCEventCommunicationStart);

    }

}
