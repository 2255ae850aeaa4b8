/*
 * Home screen fragment. It shows the vehicle score dashboard and the last engine and live data
 * test times, read from preference keys, and it shows Bluetooth connection state from VciStateBean
 * events delivered by EventBus. Each feature tile reports an analytics event and then hands off to
 * HomeViewModel. To turn Bluetooth on, checkBluetoothAndRequest either asks PermissionsRequester
 * for permission, whose result arrives in onPermissionResult, or fires the system enable intent
 * through the launcher registered in onCreate. Colours and drawables switch between a light and a
 * dark set based on DiagnoseTool.isFirstOemObd.
 */
package com.dorritro.diag.carpal.tab;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseTopScanFragment;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.vm.HomeViewModel;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.diag.carpal.widget.dashboard.DashboardScoreView;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseTopScanFragment implements HomeViewModel.IHomeViewModel {
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.score_dash_view)
    DashboardScoreView scoreDashView;
    @BindView(R.id.tv_ds100)
    TextView tv_ds100;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.dash_tip)
    TextView dash_tip;
    @BindView(R.id.dash_brand_tip)
    TextView dash_brand_tip;
    @BindView(R.id.tv_engine_last_test)
    TextView tv_engine_last_test;
    @BindView(R.id.tv_engine_time)
    TextView tv_engine_time;
    @BindView(R.id.tv_engine_default)
    TextView tv_engine_default;
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.tv_live_last_test)
    TextView tv_live_last_test;
    @BindView(R.id.tv_live_default)
    TextView tv_live_default;
    @BindView(R.id.tv_blue_not_connected)
    TextView tv_blue_not_connected;
    @BindView(R.id.tv_connect_now)
    TextView tv_connect_now;
    @BindView(R.id.iv_blue)
    ImageView iv_blue;
    @BindView(R.id.iv_gooloo_name)
    ImageView iv_gooloo_name;
    @BindView(R.id.cons_blue_disconnect)
    ConstraintLayout cons_blue_disconnect;
    @BindView(R.id.cons_vehicle_health)
    ConstraintLayout cons_vehicle_health;
    @BindView(R.id.cons_mt)
    ConstraintLayout cons_mt;
    @BindView(R.id.cons_im)
    ConstraintLayout cons_im;
    @BindView(R.id.cons_vp)
    ConstraintLayout cons_vp;
    @BindView(R.id.cons_live)
    ConstraintLayout cons_live;
    @BindView(R.id.cons_engine)
    ConstraintLayout cons_engine;
    @BindView(R.id.cons_bms)
    ConstraintLayout cons_bms;
    @BindView(R.id.cons_hud)
    ConstraintLayout cons_hud;
    @BindView(R.id.home_bluetooth_vap)
    VapView home_bluetooth_vap;
    @BindView(R.id.home_bluetooth_motion_lay)
    MotionLayout home_bluetooth_motion_lay;
    @BindView(R.id.linear_connect_blue)
    LinearLayout linear_connect_blue;
    /**
     * Created in initView; the event handlers and onClick return early while it is null, so events
     * that arrive before the view is set up are ignored.
     */
    public HomeViewModel viewModel;
    /**
     * When true, onResume resets it to false and then runs the Bluetooth check once.
     */
    public boolean pendingBluetoothCheck = false;
    public long startTime = System.currentTimeMillis();
    /**
     * Created in onCreate. Permission results reach it only through the onRequestPermissionsResult
     * override, and its callback is onPermissionResult.
     */
    public PermissionsRequester permissionsRequester;
    /**
     * Registered in onCreate and used to fire the system request to enable Bluetooth; onBlueResult
     * only logs the result.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * 获取蓝牙所需权限列表
     */
    private List<String> getRequiredPermissions() {
        // A runtime connect permission exists only on Android 12 (API 31) and later; on API 30,
        // for example, the returned list is empty.
        List<String> permissions = new ArrayList<>();

        // Android 12+ (API 31+) 需要蓝牙连接权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }

        return permissions;
    }

    /**
     * 初始化权限请求器
     */
    private void initPermissionsRequester() {
        permissionsRequester = new PermissionsRequester(this);
        permissionsRequester.setCallback(this::onPermissionResult);
    }

    @Override
    public View init(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
    }

    private void playBluetoothAnim() {
        home_bluetooth_vap.playAnim(VapConfig.VapType.CAR_BLUETOOTH);
    }

    /**
     * 处理权限请求结果，列表为空表示权限已全部授予
     */
    private void onPermissionResult(@androidx.annotation.NonNull List<String> deniedPermissions) {
        // Logs the number of denied permissions; an empty list means every requested permission
        // was granted.
        LLogNoWrite.logD("bcf--打开蓝牙", deniedPermissions.size() + "");

        if (deniedPermissions.isEmpty()) {
            // 权限已全部授予，检查蓝牙是否开启
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Granting permission does not turn Bluetooth on, so the enable request is still
            // needed when the adapter is off; if it is already on, nothing more happens.
            if (!bluetoothAdapter.isEnabled()) {
                // 权限已授予但蓝牙未开启，请求开启蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activityResultLauncher.launch(enableBtIntent);
            }
        } else {
            // 用户拒绝了权限
            TToast.shortToast(context, getString(R.string.blue_permission_open_setting, Utils.getAppName()));
        }
    }


    @Override
    public void initTitle() {
        super.initTitle();
        initImmersionBar(mTopView, false);
        // isFirstOemObd chooses the light theme with the brand image and the tv_ds100 label;
        // otherwise the dark theme with the text app name is used.
        tv_app_name.setVisibility(DiagnoseTool.isFirstOemObd() ? View.INVISIBLE : View.VISIBLE);
        iv_gooloo_name.setVisibility(DiagnoseTool.isFirstOemObd() ? View.VISIBLE : View.GONE);
        tv_ds100.setVisibility(DiagnoseTool.isFirstOemObd() ? View.VISIBLE : View.GONE);

        cons_mt.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_item_light: R.drawable.shape_home_item_dark));
        cons_im.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_item_light: R.drawable.shape_home_item_dark));
        cons_vp.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_item_light: R.drawable.shape_home_item_dark));
        // The engine, live, bms and hud tiles each have their own light drawable, while the dark
        // theme uses one shared drawable for every tile.
        cons_engine.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_engine_light: R.drawable.shape_home_item_dark));
        cons_live.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_live_light: R.drawable.shape_home_item_dark));
        cons_bms.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_bms_light: R.drawable.shape_home_item_dark));
        cons_hud.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_hud_light: R.drawable.shape_home_item_dark));

        tv_blue_not_connected.setTextColor(getContext().getColor(DiagnoseTool.isFirstOemObd()? R.color.lms_color_333:R.color.white));

        linear_connect_blue.setBackground(getContext().getDrawable(DiagnoseTool.isFirstOemObd()? R.drawable.shape_home_connect_light: R.drawable.shape_home_connect_dark));
        if (DiagnoseTool.isFirstOemObd()){
            // The text is cleared and the brand image is drawn as a left compound drawable.
            // setBounds is required because setCompoundDrawables draws using the drawable's
            // existing bounds.
            tv_app_name.setText("");
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_custom_brand_name, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv_app_name.setCompoundDrawables(drawable, null, null, null);
            }
            // Replaces the light connect background set just above with the brand-specific one.
            linear_connect_blue.setBackgroundResource(R.drawable.shape_connect_custom_brand);
            tv_connect_now.setTextColor(Color.BLACK);
        }

    }


    /**
     * 注册蓝牙开启结果监听器
     */
    private void registerBlueResultLauncher() {
        // registerForActivityResult must be called before the fragment is started, which is why
        // this runs from onCreate.
        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onBlueResult(result)
        );
    }

    /**
     * The enable result is only logged; nothing here acts on whether the user accepted.
     */
    private static void onBlueResult(ActivityResult result) {
        LLogNoWrite.logW("bcf", "openBlueResult----打开蓝牙" + result);
    }

    /**
     * 检查蓝牙状态并启动权限请求
     */
    private void checkBluetoothAndRequest() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Three paths. If Bluetooth is off and the permission is missing, the permission is
        // requested first and onPermissionResult then asks to enable Bluetooth. If Bluetooth is
        // off and the permission is held, the enable request is fired at once. If Bluetooth is on,
        // the permission check still runs so the connect permission ends up granted.
        if (!bluetoothAdapter.isEnabled()) {
            // 蓝牙未开启，检查是否有蓝牙连接权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，先请求权限
                permissionsRequester.checkAndRequest(getRequiredPermissions());
            } else {
                // 有权限但蓝牙未开启，直接请求开启蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activityResultLauncher.launch(enableBtIntent);
            }
        }else {
            // 蓝牙已开启，检查权限状态
            permissionsRequester.checkAndRequest(getRequiredPermissions());
        }
    }

    /**
     * Runs the same permission and enable sequence that onResume uses for a pending check.
     */
    @Override
    public void onBluetoothDisabled() {
            // 检查蓝牙连接权限并请求开启蓝牙
            checkBluetoothAndRequest();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants eventConstants) {
        // Events that arrive before initView creates the view model are dropped.
        if (viewModel == null) return;
        // Only event type 1003 is handled, and it only writes a log entry.
        if (eventConstants.getEventType() == 1003) {
            LLog.logError("bcf--", "登录刷新数据");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // post puts the animation on the view's message queue, so it starts after initView returns
        // rather than during it.
        home_bluetooth_vap.post(this::playBluetoothAnim);

        // A ViewModelProvider scoped to this fragment keeps the same HomeViewModel across
        // configuration changes; setView gives it this fragment as its callback.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.setView(this);
    }

    @Override
    public void onPrepared() {
        // Closes the dialog that showLoading opened.
        dismissLoadDialog();
    }

    @Override
    public void showLoading(String msg) {
        LLog.logError("bcf", "弹框show");
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(msg)) {
            loadDialog.setMessage(R.string.tip_loading);
        } else {
            loadDialog.setMessage(msg);
        }
        // The dialog cannot be dismissed by back press or an outside touch, so it stays until
        // onPrepared closes it.
        loadDialog.setCancelable(false);
        loadDialog.setCancelTouchOutside(false);
        loadDialog.show();
    }

    @OnClick({R.id.iv_blue, R.id.cons_vehicle_health, R.id.cons_mt, R.id.cons_im, R.id.cons_vp, R.id.cons_engine, R.id.cons_live, R.id.cons_bms, R.id.cons_hud, R.id.linear_connect_blue})
    public void onClick(View view) {
        // CheckDoubleClick is given a 1000 ms window, and a tap it reports as a double click is
        // dropped before any event is reported.
        if (CheckDoubleClick.isDoubleClick(1000L)) {
            return;
        }
        if (viewModel == null) {
            return;
        }

        // Each branch sends its own analytics event name before delegating; the Bluetooth icon and
        // the connect button share one branch.
        switch (view.getId()) {
            case R.id.iv_blue:
            case R.id.linear_connect_blue:
            DCApp.reportEvent(context, "Event_Cus_ClickHomeBleConnectNow");
            viewModel.openBluetooth(context);
            break;
            case R.id.cons_vehicle_health:
                DCApp.reportEvent(context, "Event_Cus_ClickFullVehicleHealthCheck");
                // This tile passes the hosting activity, while the other tiles pass the fragment's
                // context.
                viewModel.openAutoVin(getActivity());

                break;
            case R.id.cons_mt:
                DCApp.reportEvent(context, "Event_Cus_ClickMaintenance");
                viewModel.openMaintenance(context, "Event_Clickmaintenance");
                break;
            case R.id.cons_im:
                DCApp.reportEvent(context, "Event_Cus_ClickSmogCheck");
                viewModel.openImTest(context);
                break;
            case R.id.cons_vp:
                DCApp.reportEvent(context, "Event_Cus_ClickPerformanceTest");
                viewModel.openAccSpeed(context);
                break;

            case R.id.cons_engine:
                DCApp.reportEvent(context, "Event_Cus_ClickEngineInspection");
                viewModel.openEngine(context);
                break;

            case R.id.cons_live:
                DCApp.reportEvent(context, "Event_Cus_ClickLiveData");
                viewModel.openDataStream(context);
                break;

            case R.id.cons_bms:
                DCApp.reportEvent(context, "Event_Cus_ClickBatteryTest");
                viewModel.openBatteryTips(context);
                break;
            case R.id.cons_hud:
                DCApp.reportEvent(context, "Event_Cus_ClickHUD");
                viewModel.openEobd(context);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods receive
        // events for the fragment's whole life, including while its view is absent.
        EventBus.getDefault().register(this);

        // 初始化权限请求器
        initPermissionsRequester();

        // 注册蓝牙开启结果监听器
        registerBlueResultLauncher();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (viewModel != null) {
            // Cancels the view model's HTTP work when the fragment is destroyed.
            viewModel.cancelHttp();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 委托给PermissionsRequester处理权限请求结果
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // 检查是否有待处理的蓝牙开启请求
        if (pendingBluetoothCheck) {
            // Cleared before the check so that the request is not repeated on the next resume.
            pendingBluetoothCheck = false;
            checkBluetoothAndRequest();
        }

        // Runs on every resume, so results saved by other screens appear when the user returns
        // here.
        refreshScore();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mTopView is null before binding; the immersion bar is reapplied each time this tab
        // becomes visible to the user.
        if (isVisibleToUser && this.mTopView != null) {
            initImmersionBar(this.mTopView, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean vciStateBean) {
        if (viewModel == null) {
            return;
        }
        // Connected state needs getBluetooth 1, isConnect true and getConnectType 0. The motion
        // layout goes to its start state and the device icon shows. With getBluetooth 1 and no
        // connection, it goes to the end state and the icon is hidden. Any other combination
        // leaves the views as they are.
        if (vciStateBean.getBluetooth() == 1 && vciStateBean.isConnect() && vciStateBean.getConnectType() == 0) {
            home_bluetooth_motion_lay.transitionToStart();
            iv_blue.setVisibility(View.VISIBLE);
            iv_blue.setImageResource(R.mipmap.ic_vci_1);
            iv_blue.setContentDescription(context.getString(R.string.mine_device_connect_status));
            // When connected, the light theme uses INVISIBLE so the label keeps its space, while
            // the dark theme keeps it GONE in both states.
            tv_ds100.setVisibility(DiagnoseTool.isFirstOemObd() ? View.INVISIBLE:View.GONE);

        } else if (vciStateBean.getBluetooth() == 1 && !vciStateBean.isConnect()) {
            iv_blue.setVisibility(View.INVISIBLE);
            home_bluetooth_motion_lay.transitionToEnd();
            tv_ds100.setVisibility(DiagnoseTool.isFirstOemObd() ? View.VISIBLE:View.GONE);
        }

    }

    /**
     * Every preference key carries the DBUtils.getDbFileName suffix, so each database file has its
     * own score and times. When no one is logged in, the reads are skipped and the defaults are
     * shown: score 0, an empty brand and times of 0.
     */
    public final void refreshScore(){
        try {
            int selectedScore = 0;
            String brand="";
            long scoreTime = 0;
            long engineTime = 0;
            long liveTime = 0;
            if(LMS.getInstance().isLogin()){
                selectedScore = PreUtil.getInstance(context).getInt("diagnosis_score"+ DBUtils.getDbFileName(),0);
                brand = PreUtil.getInstance(context).getStringOrDefault("diagnosis_score_brand"+ DBUtils.getDbFileName(),"");
                scoreTime = PreUtil.getInstance(context).getLong("diagnosis_score_time" + DBUtils.getDbFileName(), 0L);
                engineTime = PreUtil.getInstance(context).getLong("obd_engine_time" + DBUtils.getDbFileName(), 0L);
                liveTime = PreUtil.getInstance(context).getLong("obd_read_time" + DBUtils.getDbFileName(), 0L);
            }
            // Moves the dashboard to the stored score; when no one is logged in, that is 0.
            scoreDashView.setSpeed(selectedScore,1000L,null);
            dash_tip.setText(getString(R.string.action_last_check)+"   "+ DateUtils.formatDate(scoreTime, "yyyy-MM-dd HH:mm"));
            dash_brand_tip.setText(brand);
            tv_engine_time.setText(DateUtils.formatDate(engineTime, "yyyy-MM-dd HH:mm"));
            tv_live_time.setText(DateUtils.formatDate(liveTime, "yyyy-MM-dd HH:mm"));
            // A time of 0 means no test was recorded. For example, an engineTime of 0 hides the
            // engine label and time and shows the default text. The dashboard tip uses INVISIBLE
            // so its space in the layout is kept.
            dash_tip.setVisibility(scoreTime == 0?View.INVISIBLE:View.VISIBLE);
            tv_engine_last_test.setVisibility(engineTime == 0?View.GONE:View.VISIBLE);
            tv_engine_time.setVisibility(engineTime == 0?View.GONE:View.VISIBLE);
            tv_engine_default.setVisibility(engineTime == 0?View.VISIBLE:View.GONE);
            tv_live_last_test.setVisibility(liveTime == 0?View.GONE:View.VISIBLE);
            tv_live_time.setVisibility(liveTime == 0?View.GONE:View.VISIBLE);
            tv_live_default.setVisibility(liveTime == 0?View.VISIBLE:View.GONE);
        }catch (Exception e){
            // Any exception while reading or setting values is only logged, and the views keep
            // whatever was set before the failure.
            LLog.logInfo("app_log","读取异常: "+e.getMessage());
        }
    }

}
