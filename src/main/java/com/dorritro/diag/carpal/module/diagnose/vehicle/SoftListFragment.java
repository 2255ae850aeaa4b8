/*
 * Shows one tab of vehicle software packages for one area ("All", "Common", a region, or any other
 * value) and one download type, and moves each row through install, update, download and
 * diagnosis. Loading starts in lazyLoad: a loader builds softRecords from installed vehicles or
 * recent entries and sends a code to messageHandler, whose handler starts setAdapterListData to
 * work out each row's step and size, and that posts a second code which fills the adapter. The
 * network list held by VehicleFragmentActivity later replaces or narrows softRecords through
 * dealNetVehicleSoftList. Row clicks branch on the record's step into download, pause, update or
 * diagnosis paths, and Bluetooth and permission results resume the row saved in selectedRecord.
 * Download progress arrives as EventBus events and is copied onto the matching rows and onto rows
 * linked to them through their link code.
 */
package com.dorritro.diag.carpal.module.diagnose.vehicle;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.commons.util.VehicleMaintenanceUtils;
import com.dorritro.commons.util.VersionUtils;
import com.dorritro.diag.carpal.base.BaseTopScanFragment;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.module.diagnose.VehicleFragmentActivity;
import com.dorritro.diag.carpal.module.diagnose.vehicle.adapter.SoftListAdapter;
import com.dorritro.diag.carpal.service.SoftDownloadService;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.download.DownLoadManager;
import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diag.carpal.tab.download.DownUtils;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diag.carpal.utils.SoftDownUtils;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.UpgradDialog;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.RecentlyUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoftListFragment extends BaseTopScanFragment {
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.constraint_no_data)
    ConstraintLayout constraint_no_data;
    @BindView(R.id.tv_no_data_feedback)
    TextView tv_no_data_feedback;
    /**
     * Tab key taken from the arguments. "All", "Common", "Europe", "America" and "Asia" pick
     * different loaders and filters, and any other value is handled as an area whose network
     * records must have area sort value 0. It is compared with equals and used in string switches,
     * so it must not be null once onCreate has run.
     */
    public String softArea;
    /**
     * Maintenance key. When it is non-empty, both the network list (dealNetVehicleSoftList) and
     * the rows built from installed vehicles (setAdapterListData) are narrowed by it, and it is
     * passed on to the diagnosis start.
     */
    public String maintainValue;
    /**
     * Set in lazyLoad from DBUtils.getDbFileName. It keys every local vehicle lookup, recent list
     * and download path, so no loader may run before lazyLoad.
     */
    private String sn;
    /**
     * Download type from the arguments. Download events whose arg3 differs are ignored, and local
     * and recent lookups are scoped to it.
     */
    private int downType = 0;
    private long startTime;
    private SoftListAdapter softListAdapter = null;
    /**
     * Rows of this tab. Loaders clear it, append to it or replace it. With no search this same
     * list is passed to the adapter, so an index in it is an adapter position.
     */
    private List<VehicleSoftBean.Records> softRecords = new ArrayList<>();
    /**
     * Text from event 1007. When it is non-empty the adapter shows the output of
     * NetSoftUtils.filterRecordsBySoftName instead of softRecords, and setStepByEvent then also
     * updates softRecords.
     */
    public String searchText;

    /**
     * Download-confirm dialog. Only one is kept: showing a new one dismisses the previous one
     * first.
     */
    public CommonDialog popupDialog;
    /**
     * Installed vehicles keyed by normalized soft code. loadLocalVehicleInfo reloads it as a
     * whole, and all version, language and path checks read it.
     */
    private HashMap<String, VehicleInfoBean> vehicleInfoMap = new HashMap<>();
    private VehicleFragmentActivity vehicleActivity;
    private DownLoadManager downLoadManager;
    /**
     * Dialog shown by showUpgradeDialog, or null. While it is non-null and showing, a new request
     * gets code 0 at once and no second dialog opens.
     */
    private UpgradDialog updateDialog;
    private PermissionsRequester permissionsRequester;
    private ActivityResultLauncher<Intent> enableBluetoothLauncher;
    /**
     * Row saved on click so that the Bluetooth-enable and permission results can resume
     * startDownloadCheck for it. selectedPosition stays -1 until a click sets it, and both results
     * do nothing before then.
     */
    private VehicleSoftBean.Records selectedRecord;
    private int selectedPosition = -1;

    /**
     * onCreate reads these three argument keys back and calls getArguments without a null check,
     * so the fragment must be built through this factory.
     */
    public static SoftListFragment newInstance(int downType, String softArea, String maintainValue) {
        SoftListFragment fragment = new SoftListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("down_type", downType);
        bundle.putString("soft_area", softArea);
        bundle.putString("maintain_value", maintainValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registering with EventBus here pairs with the unregister in onDestroy. Both result hooks are
     * also set up here, because AndroidX rejects registerForActivityResult once the fragment has
     * reached the started state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downType = getArguments().getInt("down_type");
        softArea = getArguments().getString("soft_area");
        maintainValue = getArguments().getString("maintain_value");
        LLogNoWrite.logW("bcf", "SoftListFragment--downType=" + downType + "--mArea=" + softArea + "---maintain=" + maintainValue);
        EventBus.getDefault().register(this);
        downLoadManager = DownLoadService.getDownLoadManager();
        // When no manager is available, event 1032 is posted. startSoftDownload and
        // requestDownloadUrl post the same event when the manager or the service is not there.
        // downLoadManager is read again when event 1043 arrives.
        if (downLoadManager == null) {
            LLogNoWrite.logW("bcf", "SoftListFragment--重新启动下载服务");
            EventBus.getDefault().post(new EBConstants(1032));
        }
        initPermissionsRequester();
        registerBluetoothResult();
        // Cached for pauseDownload and calcMemoryTotalSize. Other methods cast getActivity() each
        // time they need it.
        if (getActivity() != null) {
            vehicleActivity = (VehicleFragmentActivity) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the platform result to PermissionsRequester, whose callback is onPermissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soft_list, container, false);
    }

    /**
     * The adapter is created here. OnMessageEvent checks softListAdapter for null, so events that
     * arrive before the view is built are dropped.
     */
    @Override
    public void initView() {
        super.initView();
        startTime = SystemClock.elapsedRealtime();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderMaxDragRate(1.5f);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LLogNoWrite.logW("bcf", "SoftListFragment--mArea=" + softArea + "---触发刷新机制---请求网络数据");
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (getActivity() != null) {
                        ((VehicleFragmentActivity) getActivity()).requestSoftList();
                    }
                } else {
                    TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
                    finishRefresh();
                    updateNoDataView();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        softListAdapter = new SoftListAdapter(context);
        recyclerView.setAdapter(softListAdapter);

        // The feedback word is formatted into the prompt and then found again with indexOf, so
        // only its first occurrence becomes a link. Example: for "No match? Try feedback" the span
        // runs from 14 to 22. LinkMovementMethod is what lets the ClickableSpan receive taps.
        String feedBackCursor = getString(R.string.feedback);
        tv_no_data_feedback.setText(getString(R.string.soft_list_no_data_suggest, feedBackCursor));
        tv_no_data_feedback.setMovementMethod(LinkMovementMethod.getInstance());
        String feedBackStr = tv_no_data_feedback.getText().toString();
        int feedBackCursorStart = feedBackStr.indexOf(feedBackCursor);
        int feedBackCursorEnd = feedBackCursorStart + feedBackCursor.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(feedBackStr);
        // Tapping the word opens the activity's vehicle selector with argument 2, and
        // updateDrawState paints it in the theme colour.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (getActivity() != null) {
                    ((VehicleFragmentActivity) getActivity()).showDefaultVehicleSelector(2);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.color_theme));
            }
        }, feedBackCursorStart, feedBackCursorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_no_data_feedback.setText(ssb);
    }

    /**
     * BLUETOOTH_CONNECT exists from Android 12 (API 31). Below that the list is empty, so the
     * requester has nothing to ask for.
     */
    private List<String> bluetoothPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return permissions;
    }

    /**
     * There are three outcomes. If the adapter is off and CONNECT is not granted, the permission
     * is requested and onPermissionsResult then launches the enable request. If the adapter is off
     * and the permission is held, the enable request launches and onBluetoothResult handles its
     * answer. If the adapter is on, only the permission is checked, and onPermissionsResult
     * resumes the saved row.
     */
    private void checkBluetoothAndPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequester.checkAndRequest(bluetoothPermissions());
                return;
            }
            enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            permissionsRequester.checkAndRequest(bluetoothPermissions());
        }
    }

    private void registerBluetoothResult() {
        enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBluetoothResult);
    }

    private void initPermissionsRequester() {
        permissionsRequester = new PermissionsRequester(this);
        permissionsRequester.setCallback(this::onPermissionsResult);
    }

    /**
     * Second stage of loading. Codes 1 to 4 come from the loaders and start setAdapterListData
     * with a follow-up code, and codes 6 to 9 come back from setAdapterListData and fill the
     * adapter. Example for "All": loadAllVehicle sends 1, which submits setAdapterListData(false,
     * 6). Code 6 with false and a live network then triggers an auto refresh, which asks the
     * activity for the network list.
     */
    @Override
    public void handleFragmentMessage(@NonNull Message message) {
        super.handleFragmentMessage(message);
        switch (message.what) {
            case 1:
                sendLoadMessage(6, false);
                break;

            // Common and area tabs show their local rows first through code 7. With a network they
            // also merge in the activity's current network list straight away.
            case 2:
                //常用车型
            case 3:
                //区域车型
                sendLoadMessage(7, false);
                if (NetworkUtil.isNetworkAvailable(context)) {
                    dealNetVehicleSoftList();
                }
                break;

            // Reached after event 1028. Only vehicleInfoMap has been reloaded, and code 7
            // re-derives every row against it.
            case 4:
                //本地的数据设置到列表
                LLogNoWrite.logW("bcf", "SoftListFragment--LOAD_LOCAL--本地车型数据--mArea=" + softArea + "--scanVehicleList=" + vehicleInfoMap.size());
                sendLoadMessage(7, false);
                updateNoDataView();
                break;

            // message.obj is the fromNetwork flag that setAdapterListData boxed into the message.
            // false means the rows came only from local data, so a network refresh is started when
            // possible. true means the network list is already in.
            case 6:
                boolean isNet = (Boolean) message.obj;
                LLogNoWrite.logW("bcf", "网络请求返回数据---网络刷新完毕--isNet=" + isNet);
                softListAdapter.setData(getFilteredRecords());
                if (!isNet) {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        LLogNoWrite.logW("bcf", "SoftListFragment--mArea=" + softArea + "网络请求返回数据---网络是否请求");
                        // The current refresh is ended first, and autoRefresh then starts a new
                        // one, which calls onRefresh.
                        finishRefresh();
                        smartRefreshLayout.autoRefresh();
                    } else {
                        updateNoDataView();
                    }
                } else {
                    finishRefresh();
                    updateNoDataView();
                }
                break;

            // Codes 7, 8 and 9 end loading: show the rows as filtered by any search, update the
            // empty state, then stop the spinner.
            case 7:
            case 8:
            case 9:
                //加载完本地的数据显示
                softListAdapter.setData(getFilteredRecords());
                updateNoDataView();
                finishRefresh();
                LLogNoWrite.logW("bcf", "SoftListFragment--mArea=" + softArea + "--组装数据成功刷新消失---2");
                break;

            default:
                break;
        }
    }

    /**
     * Ends both the refresh and load-more states. Every load path shown here, success or failure,
     * calls it.
     */
    private void finishRefresh() {
        LLogNoWrite.logW("bcf", softArea + "---重置刷新消失---3");
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * sn must be set before loadData, because every loader reads it.
     */
    @Override
    public void lazyLoad() {
        sn = DBUtils.getDbFileName();
        loadData();
    }

    /**
     * Picks the empty-state picture and text, then shows that block only when the adapter has no
     * items. Online with no search: the "Common" tab or a network-sourced list gets the no-cars
     * text and no feedback link, and other tabs get the other-car prompt with the link. Online
     * with a search: the no-data text. Offline: "Common" shows no cars and other tabs ask the user
     * to check the network. Example: "Asia", online, empty search, not from the network gives the
     * search picture, the prompt and a visible link.
     */
    private void updateNoDataView() {
        LLogNoWrite.logW("bcf", "SoftListFragment--显示暂无数据");
        boolean isFromNetwork = false;
        if (getActivity() != null) {
            isFromNetwork = ((VehicleFragmentActivity) getActivity()).isFromNetwork();
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(searchText)) {
                if (softArea.equals("Common") || isFromNetwork) {
                    iv_no_data.setImageResource(R.drawable.ic_no_network);
                    tv_no_data.setText(R.string.no_cars);
                    tv_no_data_feedback.setVisibility(View.GONE);
                } else {
                    iv_no_data.setImageResource(R.drawable.ic_no_search);
                    tv_no_data.setText(R.string.diagnosis_other_car_type_prompt);
                    tv_no_data_feedback.setVisibility(View.VISIBLE);
                }
            } else {
                iv_no_data.setImageResource(R.drawable.ic_no_network);
                tv_no_data.setText(R.string.no_data);
                tv_no_data_feedback.setVisibility(View.GONE);
            }
        } else {
            if (!softArea.equals("Common")) {
                iv_no_data.setImageResource(R.drawable.ic_no_network);
                tv_no_data.setText(R.string.network_is_abnormal_check_the_network);
            } else {
                iv_no_data.setImageResource(R.drawable.ic_no_network);
                tv_no_data.setText(R.string.no_cars);
            }
            tv_no_data_feedback.setVisibility(View.GONE);
        }
        // Text and picture are set even when rows exist. Only this line decides whether the block
        // is visible.
        constraint_no_data.setVisibility(softListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Each row has two click targets, and both dispatch on the row's step. onDetailClick: -1
     * queues a download, 0 stops the task, 2 goes to handleStepTwoThree, 3 updates, 4 resumes, and
     * 6 or 7 stops the queues and then the task. onActionClick: -1 and 4 ask for confirmation
     * first, and 2 and 3 go to handleStepTwoThree.
     */
    @Override
    public void listener() {
        super.listener();
        softListAdapter.setOnItemClickListener(new SoftListAdapter.OnItemClickListener() {
            @Override
            public void onDetailClick(int position, VehicleSoftBean.Records records) {
                LLogNoWrite.logW("bcf", "SoftListFragment--单击按钮事件-----step=" + records.getStep() + "--softCode=" + records.getSoftCode());
                switch (records.getStep()) {
                    case -1:
                        handleStepNone(records, position);
                        break;

                    case 0:
                        pauseDownload(records);
                        break;

                    // Only step 2 saves the selection in this handler. Step 3 goes through
                    // handleUpdateState, which never reaches the Bluetooth path.
                    case 2:
                        selectedRecord = records;
                        selectedPosition = position;
                        handleStepTwoThree(records, position);
                        break;

                    case 3:
                        handleUpdateState(records, position);
                        break;

                    case 4:
                        handleStepFour(records, position);
                        break;

                    case 6:
                    case 7:
                        startSoftDownload(records);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onActionClick(int position, VehicleSoftBean.Records records) {
                LLogNoWrite.logW("bcf", "SoftListFragment--item事件-----step=" + records.getStep() + "--softCode=" + records.getSoftCode());
                // The selection is saved before dispatch so that a later Bluetooth or permission
                // result can resume this row.
                selectedRecord = records;
                selectedPosition = position;
                switch (records.getStep()) {
                    case -1:
                    case 4:
                        showDownloadConfirmDialog(position, records);
                        break;

                    case 2:
                    case 3:
                        handleStepTwoThree(records, position);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Marks the row as waiting (step 6), saving the previous step for resetRecordState, and starts
     * its download. A row with a link whose localized file NetSoftUtils reports as present does
     * not download itself. Instead its main record is looked up in the activity's list by
     * normalized soft code. If no main record is found, the row goes back to -1 with a toast.
     */
    private void handleStepNone(VehicleSoftBean.Records records, int position) {
        LLogNoWrite.logW("bcf", "SoftListFragment--position=" + position + "---softCode=" + records.getSoftCode() + "--等待中");
        records.setPreStep(records.getStep());
        records.setStep(6);
        softListAdapter.notifyItemChanged(position, records);
        if (TextUtils.isEmpty(records.getLink())) {
            startDownloadTask(records);
            return;
        }
        boolean isTarget = NetSoftUtils.hasLocalizedVehicleFile(records, vehicleInfoMap);
        if (!isTarget) {
            startDownloadTask(records);
        } else {
            if (getActivity() != null) {
                boolean isExist = false;
                for (VehicleSoftBean.Records temp : (List<VehicleSoftBean.Records>) ((VehicleFragmentActivity) getActivity()).getSoftRecords()) {
                    if (SoftCodeUtils.normalizeSoftCode(temp.getSoftCode()).equalsIgnoreCase(records.getLink())) {
                        isExist = true;
                        // A main record already at step 0, 1 or 6 passes that step to this row,
                        // keeping it in line with work already under way. The row is redrawn only
                        // when the copied step is 6. Any other main step starts the main record's
                        // download instead.
                        if (temp.getStep() == 0 || temp.getStep() == 1 || temp.getStep() == 6) {
                            records.setStep(temp.getStep());
                            if (temp.getStep() == 6) {
                                LLogNoWrite.logW("bcf", "SoftListFragment--step--等待中");
                                softListAdapter.notifyItemChanged(position, records);
                            }
                        } else {
                            startDownloadTask(temp);
                        }
                        break;
                    }
                }
                if (!isExist) {
                    LLogNoWrite.logW("bcf", "SoftListFragment--该车型不存在3");
                    // isDeal 0 and step -1 undo the waiting state set at the top.
                    records.setIsDeal(0);
                    records.setStep(-1);
                    softListAdapter.notifyItemChanged(position, records);
                    String string = SoftCodeUtils.normalizeSoftCode(records.getSoftCode()) + BaseApp.getContext().getString(R.string.the_model_does_not_exist);
                    TToast.shortToast(BaseApp.getContext(), string);
                }
            }
        }
    }

    /**
     * A step 3 row with isUpdate 2 and the force-update flag set to 1 skips every check and
     * downloads. Otherwise the row's effective time is used, or one looked up by NetSoftUtils when
     * that is empty, and it is compared with the service time. An earlier time means the package
     * is expired and the local copy is removed; a later or unknown time leads on to the Bluetooth
     * and installed-vehicle checks.
     */
    private void handleStepTwoThree(VehicleSoftBean.Records records, int position) {
        if (records.getStep() == 3 && records.getIsUpdate() == 2 && records.getRenewSoftPackageForceUpdate() == 1) {
            startDownloadTask(records);
            return;
        }
        UMConstants.reportEventWithValue(getContext(), "Event_Clickmake", "Make", records.getSoftName());
        String effectiveTime = "";
        if (!TextUtils.isEmpty(records.getEffectiveTime())) {
            effectiveTime = records.getEffectiveTime();
        } else {
            effectiveTime = NetSoftUtils.getEffectiveTimeBySoftCode(sn, records, downType);
        }
        if (!TextUtils.isEmpty(effectiveTime)) {
            // Both times are parsed with the same pattern. An effective time one second before the
            // service time gives end - start = -1000 and counts as expired; equal times give 0 and
            // do not.
            long end = DateUtils.getTimeMillis(effectiveTime, "yyyy-MM-dd HH:mm:ss");
            long start = DateUtils.getTimeMillis(TimeGMTUtils.getServiceTimeString(), "yyyy-MM-dd HH:mm:ss");
            if (end - start < 0) {
                TToast.shortToast(BaseApp.getContext(), R.string.softpackage_expire);
                markExpiredAndDelete(records);
                softListAdapter.notifyItemChanged(position, records);
            } else {
                startDownloadCheck(position, records);
            }
        } else {
            startDownloadCheck(position, records);
        }
    }

    /**
     * If Bluetooth is off, this hands over to checkBluetoothAndPermissions and stops, and the
     * result callbacks call this method again with the saved selection. With Bluetooth on, the
     * installed vehicle found under the normalized soft code is entered; if none is found, the row
     * drops to step -1 with a toast. Any exception ends the check and leaves the row unchanged.
     */
    private void startDownloadCheck(int position, VehicleSoftBean.Records records) {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                checkBluetoothAndPermissions();
                return;
            }
            String softName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
            LLogNoWrite.logW("bcf", "SoftListFragment--softName=" + softName);
            VehicleInfoBean vehicleBean = VehicleUtils.getVehicleFromMap(softName, vehicleInfoMap);
            if (vehicleBean != null) {
                LLogNoWrite.logW("bcf", "SoftListFragment--vehicleBean=" + GsonUtils.toJson(vehicleBean));
                enterVehicle(vehicleBean);
            } else {
                TToast.shortToast(context, R.string.no_download_car_type);
                records.setStep(-1);
                softListAdapter.notifyItemChanged(position, records);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK resumes the check. A refused enable request leaves the row as it was.
     */
    private void onBluetoothResult(ActivityResult result) {
        LLogNoWrite.logW("bcf", "SoftListFragment--openBlueResult----" + result);
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (selectedRecord != null && selectedPosition != -1) {
                startDownloadCheck(selectedPosition, selectedRecord);
            }
        }
    }

    /**
     * An empty refused list means every requested permission was granted. With Bluetooth on, the
     * saved row is checked again; otherwise the enable request is launched and onBluetoothResult
     * continues. Any refusal is only logged.
     */
    private void onPermissionsResult(List refusedPermissions) {
        LLog.logInfo("bcf", "SoftListFragment--refusedPermissions=" + refusedPermissions.size());
        if (refusedPermissions.size() == 0) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                if (selectedRecord != null && selectedPosition != -1) {
                    startDownloadCheck(selectedPosition, selectedRecord);
                }
            } else {
                enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        } else {
            LLog.logError("bcf", "SoftListFragment--还有权限未打开=" + GsonUtils.toJson(refusedPermissions));
        }
    }

    /**
     * Calls setGoVinActivity(true) on the activity before starting, then hands the vehicle,
     * maintainValue and downType to StartDiagnosePrepareUtil, whose callback only dismisses the
     * loading dialog.
     */
    private void enterVehicle(VehicleInfoBean info) {
        if (getActivity() != null) {
            ((VehicleFragmentActivity) getActivity()).setGoVinActivity(true);
        }
        startDiagnosePrepare(info, downType);
    }

    private void startDiagnosePrepare(VehicleInfoBean vehicleBean, int type) {
        StartDiagnosePrepareUtil.startDiagnose(context, vehicleBean, maintainValue, type, 0, null, this::refreshAfterDialog);
    }

    /**
     * The dismissal is posted through messageHandler rather than run inside the callback.
     */
    private void refreshAfterDialog(int flag) {
        messageHandler.post(this::dismissLoadDialog);
    }

    /**
     * Removes an expired package in three places, each keyed by the normalized soft code. It calls
     * RecentlyUtils.deleteRecentlyBeansNotInList with a one-entry list, deletes the stored vehicle
     * info, and deletes the directory that holds the installed file. Example: an original path of
     * /data/pkg/ABC/main.bin deletes /data/pkg/ABC. The row's step is not changed here.
     */
    private void markExpiredAndDelete(VehicleSoftBean.Records records) {
        //删除常用车型
        List<VehicleInfoBean> deleteList = new ArrayList<>();
        VehicleInfoBean removeInfo = new VehicleInfoBean();
        removeInfo.setDownType(records.getDownType());
        removeInfo.setName(SoftCodeUtils.normalizeSoftCode(records.getSoftCode()));
        deleteList.add(removeInfo);
        RecentlyUtils.deleteRecentlyBeansNotInList(sn, deleteList, downType);
        //删除所有车型
        LocalVehicleInfoUtils.deleteVehicleInfoBean(sn, removeInfo);

        //删除本地包
        String softName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
        if (vehicleInfoMap.containsKey(softName)) {
            VehicleInfoBean vehicleInfoBean = vehicleInfoMap.get(softName);
            if (vehicleInfoBean != null) {
                String substring = vehicleInfoBean.getOriginalPath().substring(0, vehicleInfoBean.getOriginalPath().lastIndexOf("/"));
                LLogNoWrite.logW("bcf", "SoftListFragment--过期删除车型路径：" + substring);
                //创建文件对象
                File file = new File(substring);
                //删除文件
                com.dorritro.diag.carpal.utils.FileUtils.deleteDirectory(file);
            }
        }
    }

    /**
     * The dialog cannot be closed by touching outside it or pressing back, so only its buttons end
     * it. Confirming runs onDialogConfirmed, which reads the row's step again at that moment.
     */
    private void showDownloadConfirmDialog(int position, VehicleSoftBean.Records records) {
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }

        popupDialog = new CommonDialog(context, () -> onDialogConfirmed(records, position), getString(R.string.diagnosis_download_tips, records.getSoftName()), context.getString(R.string.app_cancel), context.getString(R.string.app_confirm));

        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popupDialog)
                .show();
    }

    /**
     * A click at step 6 or 7 stops queued work in stages: pre-queue by soft code, pre-queue by
     * soft code hash, task queue, and finally pauseDownload. Each stage starts only when the one
     * before it reports code 0, so a non-zero code ends the chain and the row keeps its step. A
     * row without a link stops its own code. A linked row whose linkSoftwareCode matches no record
     * in the activity's list does nothing.
     */
    private void startSoftDownload(VehicleSoftBean.Records records) {
        if (downLoadManager == null) {
            LLog.logError("bcf", "SoftListFragment--adapterStepSix--下载管理类为null，下载服务挂了");
            EventBus.getDefault().post(new EBConstants(1032));
        } else {
            //主车直接全部暂停
            boolean link = TextUtils.isEmpty(records.getLink());
            if (link) {
                downLoadManager.stopPreQueueBySoftCode(records.getSoftCode(), code -> handleMainStepSixCode1(records, code));
            } else {
                LLog.logError("bcf", "SoftListFragment--adapterStepSix--softCode=" + records.getSoftCode() + "--link=" + records.getLinkSoftwareCode());
                //连接车判断主车暂停情况
                if (getActivity() != null) {
                    VehicleSoftBean.Records linkRecord = null;
                    for (VehicleSoftBean.Records mainTemp : (List<VehicleSoftBean.Records>) ((VehicleFragmentActivity) getActivity()).getSoftRecords()) {
                        if (mainTemp.getSoftCode().equals(records.getLinkSoftwareCode())) {
                            linkRecord = mainTemp;
                            break;
                        }
                    }
                    if (linkRecord != null) {
                        LLog.logError("bcf", "SoftListFragment--adapterStepSix--等待中6目标车暂停softCode=" + linkRecord.getSoftCode());
                        VehicleSoftBean.Records finalRecord = linkRecord;
                        downLoadManager.stopPreQueueBySoftCode(linkRecord.getSoftCode(), code -> handleLinkedStepSixCode1(finalRecord, records, code));
                    }
                }
            }
        }
    }

    /**
     * Looks up the stored download row for this record among the activity's records and stops that
     * task. If there is no manager, the click has no effect.
     */
    private void pauseDownload(VehicleSoftBean.Records records) {
        LLog.logError("bcf", "SoftListFragment--adapterStepZero--暂停下载--sotCode=" + records.getSoftCode());
        SQLDownLoadInfo sqlDownLoadInfo = DBUtils.findDownLoadInfo(records, vehicleActivity.getSoftRecords());
        //暂停下载
        if (downLoadManager != null) {
            downLoadManager.stopTask(sqlDownLoadInfo);
        }
    }

    /**
     * isUpdate 1 starts the update at once. Any other value first shows the update dialog with
     * release notes.
     */
    private void handleUpdateState(VehicleSoftBean.Records records, int position) {
        LLogNoWrite.logW("bcf", "SoftListFragment--position=" + position + "--softCode=" + records.getSoftCode() + "--等待中--isUpdate=" + records.getIsUpdate());
        if (records.getIsUpdate() == 1) {
            records.setPreStep(records.getStep());
            records.setStep(6);
            notifyItemChangedSafely(position, records);
            startDownloadTask(records);
            return;
        }
        showUpdatingDialog(records, position);
    }

    /**
     * The notes are the text description of the first OtherExplain entry with value type 3. If
     * there is no such entry, or no version detail at all, the dialog text is empty.
     */
    private void showUpdatingDialog(VehicleSoftBean.Records records, int position) {
        String updateContent = "";
        if (records.getMaxVersionDetailResVO() != null && records.getMaxVersionDetailResVO().getOtherExplain() != null) {
            for (FirmwareDetailBean.DataBean.OtherExplainBean bean : records.getMaxVersionDetailResVO().getOtherExplain()) {
                if (bean.getValueType() == 3) {
                    updateContent = bean.getTextDescription();
                    break;
                }
            }
        }
        showUpgradeDialog(getString(R.string.version_updating), updateContent, getString(R.string.app_cancel), getString(R.string.update_now), code -> onUpdateConfirmed(records, position, code));
    }

    /**
     * Code 0 is the go-ahead. showUpgradeDialog also returns it at once when another dialog is
     * already showing. Other codes leave the row unchanged.
     */
    private void onUpdateConfirmed(VehicleSoftBean.Records records, int position, int code) {
        if (code == 0) {
            records.setPreStep(records.getStep());
            records.setStep(6);
            notifyItemChangedSafely(position, records);
            startDownloadTask(records);
        }
    }

    /**
     * Parameter names stand as they are. linkedRecord receives the record whose softCode equals
     * the clicked record's linkSoftwareCode, and mainRecord receives the clicked record.
     * The three queue stops (pre-queue, hashed pre-queue, task queue) run against the first; only
     * the final pause targets the second.
     */
    private void handleLinkedStepSixCode1(VehicleSoftBean.Records linkedRecord, VehicleSoftBean.Records mainRecord, int code1) {
        LLog.logError("bcf", "SoftListFragment--adapterStepSix--连接车--code1=" + code1);
        if (code1 == 0) {
            downLoadManager.stopPreQueueBySoftCodeHash(linkedRecord.getSoftCode(), code2 -> handleLinkedStepSixCode2(linkedRecord, mainRecord, code2));
        }
    }

    private void handleLinkedStepSixCode2(VehicleSoftBean.Records linkedRecord, VehicleSoftBean.Records mainRecord, int code2) {
        LLog.logError("bcf", "SoftListFragment--adapterStepSix--连接车--code2=" + code2);
        if (code2 == 0) {
            downLoadManager.stopTaskQueueBySoftCode(linkedRecord.getSoftCode(), code -> handleLinkedStepSixCode(mainRecord, code));
        }
    }

    /**
     * Last stage of the linked chain. It runs only when the task-queue stop reports 0, and it
     * pauses the clicked row.
     */
    private void handleLinkedStepSixCode(VehicleSoftBean.Records record, int code) {
        LLog.logError("bcf", "SoftListFragment--adapterStepSix--连接车--code" + code);
        if (code == 0) {
            pauseDownload(record);
        }
    }

    /**
     * First stage of the chain for a row without a link. All stages, and the final pause, use this
     * row's own soft code.
     */
    private void handleMainStepSixCode1(VehicleSoftBean.Records record, int code1) {
        LLog.logError("bcf", "SoftListFragment--adapterStepSix--主车--code1=" + code1);
        if (code1 == 0) {
            downLoadManager.stopPreQueueBySoftCodeHash(record.getSoftCode(), code2 -> handleMainStepSixCode2(record, code2));
        }
    }

    private void handleMainStepSixCode2(VehicleSoftBean.Records record, int code2) {
        LLog.logError("bcf", "SoftListFragment--adapterStepSix--主车--code2=" + code2);
        if (code2 == 0) {
            downLoadManager.stopTaskQueueBySoftCode(record.getSoftCode(), code -> handleMainStepSixCode(record, code));
        }
    }

    private void handleMainStepSixCode(VehicleSoftBean.Records record, int code) {
        LLog.logError("bcf", "SoftListFragment--adapterStepSix--主车--code=" + code);
        if (code == 0) {
            pauseDownload(record);
        }
    }

    /**
     * Marks the row as waiting, then starts either its own download or, for a linked row, the
     * download of the first record in softRecords whose normalized soft code matches the link.
     * Unlike handleStepNone, this searches the fragment's rows rather than the activity's, so if
     * the main record is not on this tab nothing starts and the row stays at 6.
     */
    private void handleStepFour(VehicleSoftBean.Records records, int position) {
        LLogNoWrite.logW("bcf", "SoftListFragment--position=" + position + "---softCode=" + records.getSoftCode() + "---等待中");
        records.setPreStep(records.getStep());
        records.setStep(6);
        softListAdapter.notifyItemChanged(position, records);
        if (!TextUtils.isEmpty(records.getLink())) {
            for (VehicleSoftBean.Records temp : softRecords) {
                if (SoftCodeUtils.normalizeSoftCode(temp.getSoftCode()).equalsIgnoreCase(records.getLink())) {
                    startDownloadTask(temp);
                    break;
                }
            }
        } else {
            startDownloadTask(records);
        }
    }

    /**
     * Public entry for starting a record's download. The work is submitted to GeekThreadPools, and
     * its UI steps come back through messageHandler.
     */
    public void startDownloadTask(VehicleSoftBean.Records records) {
        GeekThreadPools.executeWithGeekThreadPool(() -> downloadSoftIfNeeded(records));
    }

    /**
     * isDeal 1 marks the record as being handled; setLinkVehicle and setStepByEvent read this
     * flag. If DownUtils.isTemExists reports data for this code, sn and max version, the storage
     * check is skipped and the flow goes straight to the network checks. Otherwise the needed size
     * is measured first.
     */
    private void downloadSoftIfNeeded(VehicleSoftBean.Records record) {
        String downVersion = record.getMaxUpdateVersion();
        record.setIsDeal(1);
        boolean down = DownUtils.isTemExists(record.getSoftCode(), record.getSn(), downVersion);
        if (down) {
            messageHandler.post(() -> downVehicleSoftOnUi(record));
            return;
        }
        calcMemoryTotalSize(record);
    }

    /**
     * Wraps the redraw in runOnUiThread for callers on event or pool threads. With no activity
     * attached the redraw is dropped, although the record has already been changed.
     */
    private void notifyItemChangedOnUi(int position, VehicleSoftBean.Records records) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> notifyItemChangedAt(position, records));
        }
    }

    private void notifyItemChangedAt(int position, VehicleSoftBean.Records records) {
        notifyItemChangedSafely(position, records);
    }

    /**
     * RecyclerView throws if an adapter change is notified while it is computing layout. In that
     * case the change is posted to run after the current pass.
     */
    private void notifyItemChangedSafely(int position, VehicleSoftBean.Records records) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            LLogNoWrite.logW("bcf", "SoftListFragment--notifyDataSetChangedSafely--1111");
            recyclerView.post(() -> notifyItemChangedNow(position, records));
        } else {
            LLogNoWrite.logW("bcf", "SoftListFragment--notifyDataSetChangedSafely--2222");
            softListAdapter.notifyItemChanged(position, records);
        }
    }

    private void notifyItemChangedNow(int position, VehicleSoftBean.Records records) {
        softListAdapter.notifyItemChanged(position, records);
    }

    private void downVehicleSoftOnUi(VehicleSoftBean.Records records) {
        downVehicleSoft(records);
    }

    /**
     * Without a network, the row is restored through resetRecordState. Wi-Fi or Ethernet go
     * straight to the download address request. Any other connection, such as mobile data, first
     * shows the size still to download and waits for the user.
     */
    private void downVehicleSoft(VehicleSoftBean.Records records) {
        boolean available = NetworkUtil.isNetworkAvailable(context);
        if (!available) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            resetRecordState(records);
            return;
        }
        boolean openDoor = PreUtil.getInstance(context).getBoolean("BACKDOOR_OPEN_MOBILE_DATA", false);
        LLog.logError("bcf", "SoftListFragment--downVehicleSoft--开启手机卡下载isSwitch=" + openDoor);
        if (NetworkUtil.isWifiConnected(context) || NetworkUtil.isEthernetConnected(context)) {
            requestDownloadUrl(records);
        } else {
            showNoWifiDialog(records);
        }
    }

    /**
     * Undoes a started download: step goes back to preStep, isDeal and isUpdate go to 0, and these
     * values are copied to every shown row with this soft code or linked to it. Example: a row
     * clicked at step 4 was saved with preStep 4 and set to 6; a reset puts it back to 4.
     */
    private void resetRecordState(VehicleSoftBean.Records records) {
        records.setStep(records.getPreStep());
        records.setIsDeal(0);
        records.setIsUpdate(0);
        dealDataMessageEvent(records, getFilteredRecords());
    }

    /**
     * When SoftDownloadService is running, the record is posted as event 1046, and a failure comes
     * back as event 1047, which also resets the row. When the service is not running, event 1032
     * is posted and the row is reset at once, so the user has to click again.
     */
    private void requestDownloadUrl(VehicleSoftBean.Records records) {
        boolean running = Utils.isServiceRunning(context, SoftDownloadService.class.getName());
        if (running) {
            LLog.logError("bcf", "SoftListFragment--获取下载地址getSoftUrl--服务存在");
            EventBus.getDefault().post(new EBConstants(1046, records));
        } else {
            LLog.logError("bcf", "SoftListFragment--获取下载地址getSoftUrl--服务挂了");
            EventBus.getDefault().post(new EBConstants(1032));
            resetRecordState(records);
        }
    }

    /**
     * Remaining size = total package size - bytes in local files - the size recorded in the
     * download row. Example: 500 MB total, 120 MB local and 80 MB recorded give 300 MB. A negative
     * result, such as 500 - 400 - 200 = -100, shows the whole 500 MB instead.
     */
    private void showNoWifiDialog(VehicleSoftBean.Records records) {
        long totalDownSize = DownUtils.getSoftSize(records);
        long downFileSize = DownUtils.getDownFileSize(records.getSoftCode(), records.getSn());
        SQLDownLoadInfo downLoadInfo = DBUtils.queryDownLoadInfo(records);
        long currentSize = downLoadInfo != null ? downLoadInfo.getDownloadSize() : 0;
        long needSize = totalDownSize - downFileSize - currentSize;
        if (needSize < 0) {
            LLog.logError("bcf", "SoftListFragment--showNoWifiDialog--needSize少于0--");
            needSize = totalDownSize;
        }
        String fileSize = Utils.formatFileSize(needSize);
        LLog.logError("bcf", "SoftListFragment--showNoWifiDialog--非wifi--总的下载大小totalDownSize=" + totalDownSize + "--本地已下载downFileSize=" + downFileSize + "--当前下载大小currentSize=" + currentSize + "--最终需要needSize=" + needSize + "--转换fileSize=" + fileSize);
        showUpgradeDialog(getString(R.string.install_remind),
                StringUtils.getString(R.string.install_remind_content, fileSize),
                getString(R.string.app_cancel), getString(R.string.diagnosis_scan_continue),
                code -> onNoWifiDialogResult(records, code));
    }

    /**
     * Code 0, which includes the case of another dialog already being open, continues on the
     * current connection. Any other code resets the row.
     */
    private void onNoWifiDialogResult(VehicleSoftBean.Records records, int code) {
        if (code == 0) {
            requestDownloadUrl(records);
        } else {
            resetRecordState(records);
        }
    }

    /**
     * A linked record is sized in the download language of its main record, found among the
     * activity's records; otherwise its own language is used. The size result is posted back
     * through messageHandler to be compared with free storage.
     */
    private void calcMemoryTotalSize(VehicleSoftBean.Records records) {
        String language = SoftDownUtils.getLanguageCode(records.getDownloadLanguage());
        LLog.logError("bcf", "SoftListFragment--calcSoftMomeryTotalSize--1--downLanguage=" + language + "--ThreadName=" + Thread.currentThread().getName());
        String finalLanguage = language;
        if (!TextUtils.isEmpty(records.getLinkSoftwareCode()) && getActivity() != null) {
            VehicleSoftBean.Records mainRecord = NetSoftUtils.findLinkedVehicleRecord(records, vehicleActivity.getSoftRecords());
            if (mainRecord != null) {
                finalLanguage = SoftDownUtils.getLanguageCode(mainRecord.getDownloadLanguage());
                LLog.logError("bcf", "SoftListFragment--calcSoftMomeryTotalSize--2--downLanguage=" + finalLanguage);
            }
        }
        DownUtils.getNeedDownTotalSize(vehicleActivity.getVehicleMap(), records, finalLanguage, (total, needed) -> postCalcMemory(records, total, needed));
    }

    private void postCalcMemory(VehicleSoftBean.Records records, long total, long needed) {
        LLog.logError("bcf", "SoftListFragment--calcSoftMomeryTotalSize--needDownTotalSize=" + total + "--notEnoughSize=" + needed + "--step=" + records.getStep() + "--ThreadName=" + Thread.currentThread().getName());
        messageHandler.post(() -> calcMemoryAndDownload(total, records, needed));
    }

    /**
     * Free storage must be strictly larger than the total to continue, so equal sizes already open
     * the out-of-memory dialog. Example: 2,000 MB free and 1,500 MB total go on to
     * downVehicleSoft.
     */
    private void calcMemoryAndDownload(long total, VehicleSoftBean.Records records, long needed) {
        long availableMemory = Utils.getAvailableStorage();
        boolean setMemory = PreUtil.getInstance(context).getBoolean("BACKDOOR_OUT_OF_MEMORY", false);
        LLog.logError("bcf", "SoftListFragment--calcSoftMomeryTotalSize--可用大小=" + availableMemory + "--getNeedDownTotalSize--needDownTotalSize=" + total + "--可用大小是否大于下载大小" + (availableMemory > total) + "--设置存储空间不足isSwitch=" + setMemory);
        if (availableMemory > total) {
            downVehicleSoft(records);
        } else {
            showOutOfMemoryDialog(records, total, needed);
        }
    }

    /**
     * Shows the shortfall when it is positive, and the full total otherwise. The left button text
     * is empty. Only code 0 resets the row, so any other code leaves it waiting.
     */
    private void showOutOfMemoryDialog(VehicleSoftBean.Records records, long total, long needed) {
        String downMemorySize = Utils.formatFileSize(needed > 0 ? needed : total);
        LLog.logError("bcf", "SoftListFragment--calcSoftMomeryTotalSize--内存不足--fileSize=" + downMemorySize);
        showUpgradeDialog(StringUtils.getString(R.string.out_of_memory), StringUtils.getString(R.string.out_of_memory_content, downMemorySize), "", StringUtils.getString(R.string.app_confirm), code -> onMemoryDialogConfirm(records, code));
    }

    private void onMemoryDialogConfirm(VehicleSoftBean.Records records, int code) {
        if (code == 0) {
            resetRecordState(records);
        }
    }

    /**
     * Keeps one dialog at a time. While one is showing, a new request is not queued but answered
     * at once with code 0, so callers treat it as confirmed. Each dialog shown adds one entry to
     * SoftDownloadService.dialogList when that list exists.
     */
    private void showUpgradeDialog(String title, String message, String leftText, String rightText, CallBackListener callBackListener) {
        if (updateDialog != null && updateDialog.isShow()) {
            LLog.logError("bcf", "SoftListFragment--showDialog--弹框已存在");
            if (callBackListener != null) {
                callBackListener.onCallBack(0);
            }
            return;
        }
        LLog.logError("bcf", "SoftListFragment--showDialog--开始弹框");
        if (SoftDownloadService.dialogList != null) {
            SoftDownloadService.dialogList.add(1);
        }
        // The dialog's result passes through onUpdateDialogResult before the caller's callback
        // runs.
        this.updateDialog = new UpgradDialog(this.context, title, message, leftText, rightText, code -> onUpdateDialogResult(callBackListener, code));

        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .dismissOnTouchOutside(false)
                .asCustom(updateDialog)
                .show();
    }

    private void onUpdateDialogResult(CallBackListener callBackListener, int code) {
        // Cleared before the callback so that a dialog opened from inside the callback is not
        // taken as already showing. dialogList is emptied completely, however many entries
        // were added.
        updateDialog = null;
        if (SoftDownloadService.dialogList != null) {
            SoftDownloadService.dialogList.clear();
        }
        if (callBackListener != null) {
            callBackListener.onCallBack(code);
        }
    }

    /**
     * Handles download status 5 for a linked row. The shown row with the event's soft code takes
     * the event's link, and the main record is the activity record whose normalized soft code
     * equals that link. If the main vehicle is installed, its file exists, it has the main
     * record's language, and no newer version is offered, the row becomes step 2. Otherwise the
     * row follows the main record's step. If there is no main record, the row is set to -1 and a
     * toast is shown.
     */
    private void dealLinkVehicle(EBConstants event, List records) {
        if (getActivity() == null)
            return;
        VehicleSoftBean.Records eventRecord = (VehicleSoftBean.Records) event.getPayload();
        LLogNoWrite.logW("bcf", "SoftListFragment--处理连接车--softCode=" + eventRecord.getSoftCode() + "--link=" + eventRecord.getLink());
        // index stays 0 when no row matches, and every use below is guarded by target != null.
        int index = 0;
        VehicleSoftBean.Records target = null, mainRecord = null;
        for (int i = 0; i < records.size(); i++) {
            VehicleSoftBean.Records item = (VehicleSoftBean.Records) records.get(i);
            if (item.getSoftCode().equalsIgnoreCase(eventRecord.getSoftCode())) {
                target = item;
                index = i;
                target.setLink(eventRecord.getLink());
                break;
            }
        }
        LLogNoWrite.logW("bcf", "SoftListFragment--网络数据数量集合数据mDiagnoseNetDatas=" + softRecords.size());
        for (VehicleSoftBean.Records other : (List<VehicleSoftBean.Records>) ((VehicleFragmentActivity) getActivity()).getSoftRecords()) {
            if (SoftCodeUtils.normalizeSoftCode(other.getSoftCode()).equals(eventRecord.getLink())) {
                mainRecord = other;
                break;
            }
        }
        if (mainRecord != null) {
            LLogNoWrite.logW("bcf", "SoftListFragment--本地车数量--" + vehicleInfoMap.size());
            // Two-letter upper-case language of the main vehicle; for example "en_US" gives "EN".
            // A missing or shorter download language gives an empty code.
            String mainLanguage = mainRecord.getDownloadLanguage();
            String language = mainLanguage != null && mainLanguage.length() >= 2 ? mainLanguage.substring(0, 2).toUpperCase(Locale.ENGLISH) : "";
            if (vehicleInfoMap.containsKey(eventRecord.getLink())) {
                VehicleInfoBean vehicleInfo = vehicleInfoMap.get(eventRecord.getLink());
                if (vehicleInfo != null) {
                    String networkVersion = eventRecord.getMaxUpdateVersion();
                    String localVersion = vehicleInfo.getVersion();
                    boolean isNeedUpdate = false;
                    // Every "V" is removed before comparing, so "V2.10" against "V2.05" compares
                    // "2.10" with "2.05". The result is whatever VersionUtils.isNewerVersion
                    // decides.
                    if (!TextUtils.isEmpty(networkVersion) && !TextUtils.isEmpty(localVersion)) {
                        isNeedUpdate = VersionUtils.isNewerVersion(networkVersion.replace("V", ""), localVersion.replace("V", ""));
                    } else {
                        LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + eventRecord.getSoftCode() + "版本为空--dealLinkVehicle");
                    }
                    LLogNoWrite.logW("bcf", "SoftListFragment--是否更新--isUpdate=" + isNeedUpdate + "--softCode=" + eventRecord.getSoftCode() + "--是否更新1--服务器版本=" + networkVersion + "--本地版本=" + localVersion + "--language=" + language + "--语言集合=" + GsonUtils.toJson(vehicleInfo.getListLanguage()));
                    boolean isExists = new File(vehicleInfo.getOriginalPath()).exists();
                    if (isExists && vehicleInfo.getListLanguage().contains(language) && !isNeedUpdate) {
                        if (target != null) {
                            target.setStep(2);
                            LLogNoWrite.logW("bcf", "SoftListFragment--目标车下载完成是否更新1--已存在--softCode=" + target.getSoftCode());
                            notifyItemChangedOnUi(index, target);
                        }
                        return;
                    }
                }
            }
            // A main record at step 0, 1 or 6 passes its step to the row. The row is redrawn only
            // for 6.
            if (mainRecord.getStep() == 0 || mainRecord.getStep() == 1 || mainRecord.getStep() == 6) {
                if (target != null) {
                    target.setStep(mainRecord.getStep());
                    if (target.getStep() == 6) {
                        notifyItemChangedOnUi(index, target);
                    }
                }
            } else {
                // With no download active, the main record's download is restarted, posted through
                // messageHandler. With one active, the row just returns to its previous step.
                if (!DownLoadService.isDownloadActive) {
                    VehicleSoftBean.Records restartRecord = mainRecord;
                    messageHandler.post(() -> restartDownload(restartRecord));
                } else if (target != null) {
                    target.setStep(target.getPreStep());
                    notifyItemChangedOnUi(index, target);
                }
            }
        } else {
            LLogNoWrite.logW("bcf", "SoftListFragment--该车型不存在2");
            messageHandler.post(() -> showModelNotExistToast(eventRecord));
            if (target != null) {
                target.setStep(-1);
                notifyItemChangedOnUi(index, target);
            }
        }
    }

    private void restartDownload(VehicleSoftBean.Records mainRecord) {
        startDownloadTask(mainRecord);
    }

    private void showModelNotExistToast(VehicleSoftBean.Records eventRecord) {
        String string = SoftCodeUtils.normalizeSoftCode(eventRecord.getSoftCode()) + BaseApp.getContext().getString(R.string.the_model_does_not_exist);
        TToast.shortToast(BaseApp.getContext(), string);
    }

    /**
     * Loader for the "Common" tab. Recent records for this sn and downType are dropped when their
     * normalized soft code is among the keys that VehicleUtils.filterVehicleByLanguage puts into
     * removeHash while scanning the installed vehicles in the current lower-cased language. The
     * remaining records are appended to softRecords, and code 2 is sent.
     */
    private void getRecentlyData() {
        loadLocalVehicleInfo();
        LLogNoWrite.logW("bcf", "SoftListFragment--getRecentlyData--本地车型数据=" + vehicleInfoMap.size());
        List<VehicleSoftBean.Records> netList = RecentlyUtils.getRecentlyDataBySn(sn, downType);
        HashMap removeHash = new HashMap();
        String language = LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH);
        vehicleInfoMap.forEach((code, vehicleInfoBean) -> fillRecentlyMap(language, removeHash, code, vehicleInfoBean));
        LLogNoWrite.logW("bcf", "SoftListFragment--getRecentlyData--removeHash=" + removeHash.size());
        List<VehicleSoftBean.Records> removeList = new ArrayList<>();
        for (VehicleSoftBean.Records record : netList) {
            if (removeHash.containsKey(SoftCodeUtils.normalizeSoftCode(record.getSoftCode()))) {
                removeList.add(record);
            }
        }
        LLogNoWrite.logW("bcf", "SoftListFragment--getRecentlyData--removeList=" + removeList.size());
        netList.removeAll(removeList);
        softRecords.addAll(netList);

        LLogNoWrite.logW("bcf", "SoftListFragment--getRecentlyData常用数据" + netList.size());
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * 常用数据
     */
    private void loadRecentlyData() {
        // Rebuilds the Common rows from the recent list alone, without the language filter used in
        // getRecentlyData, and sends them through setAdapterListData with code 8.
        softRecords.clear();
        List<VehicleSoftBean.Records> netList = RecentlyUtils.getRecentlyDataBySn(sn, downType);
        softRecords.addAll(netList);
        LLogNoWrite.logW("bcf", "SoftListFragment--常用数据" + netList.size());
        sendLoadMessage(8, false);
    }

    /**
     * 处理车型数据
     */
    private void loadAllVehicle() {
        // Loader for the "All" tab. One row is made for each installed vehicle not placed in
        // removeHash, using the vehicle's name as both name and code, the current app language,
        // and the installed version as max version. The rows are sorted by name, replaced by their
        // database form where available, and handed to the activity before code 1 is sent.
        loadLocalVehicleInfo();
        LLogNoWrite.logW("bcf", "SoftListFragment--loadAllVehicle--本地车型数据=" + vehicleInfoMap.size());
        HashMap removeHash = new HashMap();
        String language = LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH);
        vehicleInfoMap.forEach((code, vehicleInfoBean) -> fillLocalVehicleMapByLanguage(language, removeHash, code, vehicleInfoBean));
        LLogNoWrite.logW("bcf", "SoftListFragment--loadAllVehicle--removeHash=" + removeHash.size());
        vehicleInfoMap.forEach((code, vehicleInfoBean) -> addRecordIfAbsentWithLanguage(removeHash, code, vehicleInfoBean));
        // Sorting comes before convertRecords, which keeps the order because it maps the list one
        // to one.
        softRecords.sort(Comparator.comparing(VehicleSoftBean.Records::getSoftName));

        LLogNoWrite.logW("bcf", "SoftListFragment--loadAllVehicle--本地数据--0-" + softRecords.size());
        softRecords = convertRecords();

        LLogNoWrite.logW("bcf", "SoftListFragment--loadAllVehicle--组装数据--0-" + softRecords.size());
        if (getActivity() != null) {
            ((VehicleFragmentActivity) getActivity()).setSoftRecords(softRecords, false);
        }
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * 常用车型异步加载
     */
    private void loadCommonAsync() {
        GeekThreadPools.executeWithGeekThreadPool(this::getRecentlyData);
    }

    /**
     * 所有车型异步加载
     */
    private void loadAllVehicleAsync() {
        GeekThreadPools.executeWithGeekThreadPool(this::loadAllVehicle);
    }

    /**
     * 本地车型异步加载
     */
    private void loadLocalVehicleAsync() {
        GeekThreadPools.executeWithGeekThreadPool(this::loadLocalVehicle);
    }

    /**
     * 区域车型异步加载
     */
    private void loadAreaVehicleAsync() {
        GeekThreadPools.executeWithGeekThreadPool(this::loadAreaVehicle);
    }

    /**
     * 组装数据
     */
    private void setAdapterListData(boolean fromNetwork, int what) {
        // Works out each row's display state. Rows with a non-empty linkSoftwareCode go through
        // setLinkVehicle, and others through checkRecordVersion. Then the effective-time text and
        // package size are filled in, plus the local file size for isUpdate 2. The result is
        // announced by sending what with fromNetwork as obj, which handleFragmentMessage reads as
        // a Boolean.
        for (VehicleSoftBean.Records record : softRecords) {
            if (!TextUtils.isEmpty(record.getLinkSoftwareCode())) {
                setLinkVehicle(record);
            } else {
                checkRecordVersion(record);
            }
            record.setEffectiveTimeStr(TimeGMTUtils.formatGmtTime(record.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss"));
            long totalSize = DownUtils.getSoftSize(record);
            String fileSize = Utils.formatFileSize(totalSize);
            LLogNoWrite.logW("bcf", "SoftListFragment--setAdapterListData--softCode=" + record.getSoftCode() + "--totalNotUnZipSize=" + totalSize + "--softSize=" + fileSize + "--isUpdate=" + record.getIsUpdate());
            record.setSoftSize(fileSize);
            record.setDownSoftSize(totalSize);
            if (record.getIsUpdate() == 2) {
                long localSize = DownUtils.getLocalFileSize(record);
                LLogNoWrite.logW("bcf", "SoftListFragment--setAdapterListData--softCode=" + record.getSoftCode() + "--localFileSize=" + localSize);
                record.setLocalFileSize(localSize);
            }
        }
        // Only network-built lists are written back to the activity. findTargetRecord and
        // dealLinkVehicle read the activity's list when resolving links.
        if (fromNetwork) {
            if (getActivity() != null) {
                ((VehicleFragmentActivity) getActivity()).setSoftRecords(softRecords, true);
            }
        }
        // With a maintenance key, an installed vehicle is collected when it has no maintenance
        // map, lacks the key, or holds a value other than "1", and every row with that name is
        // removed. Example with key X: {X=1} keeps the row, while {X=0} or {} drops it. Rows with
        // no installed vehicle are kept.
        List<VehicleInfoBean> filter = new ArrayList<>();
        if (!TextUtils.isEmpty(maintainValue)) {
            vehicleInfoMap.forEach((code, infoBean) -> filterMaintenance(filter, code, infoBean));
            List<VehicleSoftBean.Records> cleanList = new ArrayList<>();
            for (VehicleSoftBean.Records record : softRecords) {
                for (VehicleInfoBean rem : filter) {
                    if (rem.getName().equals(SoftCodeUtils.normalizeSoftCode(record.getSoftCode()))) {
                        cleanList.add(record);
                    }
                }
            }
            softRecords.removeAll(cleanList);
        }
        Message message = messageHandler.obtainMessage(what, fromNetwork);
        messageHandler.sendMessage(message);
        LLogNoWrite.logW("bcf", "SoftListFragment--mArea=" + softArea + "--组装数据刷新消失---4--what=" + what);
    }

    /**
     * Runs on the UI thread through event 1007. An empty text shows all of softRecords again.
     */
    private void onSearchEvent(EBConstants event) {
        searchText = (String) event.getPayload();
        softListAdapter.setData(getFilteredRecords());
        updateNoDataView();
    }

    /**
     * Returns softRecords itself when there is no search. Either way, the indexes used by
     * dealDataMessageEvent match adapter positions.
     */
    private List<VehicleSoftBean.Records> getFilteredRecords() {
        if (TextUtils.isEmpty(searchText)) {
            return softRecords;
        }
        return NetSoftUtils.filterRecordsBySoftName(softRecords, searchText);
    }

    private void refreshAfterRequestFailed() {
        finishRefresh();
        updateNoDataView();
    }

    /**
     * EventBus delivers BACKGROUND-mode events off the main thread, so adapter and view work is
     * moved there with runOnUiThread or messageHandler. Events are dropped until the adapter
     * exists and while the fragment is not added. Events 1006, 1028 and 1042 apply only when their
     * arg3 equals this tab's downType.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnMessageEvent(EBConstants event) {
        if (softListAdapter != null && isAdded()) {
            switch (event.getEventType()) {
                case 1011:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---刷新常用数据");
                    // Only the Common tab reloads its rows on event 1011.
                    if (softArea.equals("Common")) {
                        softRecords.clear();
                        loadCommonAsync();
                    }
                    break;
                case 1007:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---搜索车型");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> onSearchEvent(event));
                    }
                    break;

                case 1006:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---downType=" + event.getArg3() + "----downType=" + downType);
                    if (event.getArg3() != downType) return;
                    handleDownloadEvent(event);
                    break;

                case 1028:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---车辆下载成功");
                    if (event.getArg3() != downType) return;
                    loadLocalVehicleAsync();
                    break;

                case 1042:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---网络请求返回数据2");
                    if (event.getArg3() != downType) return;
                    dealNetVehicleSoftList();
                    break;

                case 1043:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---下载服务管理类manager=" + downLoadManager);
                    // Refreshes the cached manager, which may have been null since onCreate.
                    downLoadManager = DownLoadService.getDownLoadManager();
                    break;

                case 1047:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---获取下载地址失败");
                    resetRecordState((VehicleSoftBean.Records) event.getPayload());
                    break;

                case 1044:
                    LLogNoWrite.logW("bcf", "SoftListFragment--OnMessageEvent---软件列表数据请求失败222");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> refreshAfterRequestFailed());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Applies a download status (arg2) for the payload record to the shown rows. Status 5 goes to
     * dealLinkVehicle, but only on the tab currently selected in the activity. While a download is
     * active, a status-5 row with a link just returns to its previous step, and the method ends
     * before setStepByEvent. Statuses 0 to 4 and 6 to 14 copy the record's step, progress and
     * flags onto the matching rows.
     */
    private void handleDownloadEvent(EBConstants event) {
        List records = getFilteredRecords();
        VehicleSoftBean.Records record = (VehicleSoftBean.Records) event.getPayload();
        switch (event.getArg2()) {
            case 5:
                if (getActivity() != null) {
                    if (DownLoadService.isDownloadActive) {
                        LLogNoWrite.logW("bcf", "SoftListFragment--批量暂停---连接车=" + record.getSoftCode() + "---link=" + record.getLink());
                        if (!TextUtils.isEmpty(record.getLink())) {
                            record.setStep(record.getPreStep());
                            dealDataMessageEvent(record, records);
                            return;
                        }
                    }
                    String currentTab = ((VehicleFragmentActivity) getActivity()).getCurrentTabTitle();
                    if (currentTab.equals(softArea)) {
                        dealLinkVehicle(event, records);
                    }
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                dealDataMessageEvent(record, records);
                break;
            default:
                break;
        }
        setStepByEvent(event);
    }

    /**
     * Runs only while a search is active and the status is not 5. The adapter then holds the
     * filtered list, so the matching entries of the full softRecords are updated here too: the
     * record's own row, and linked rows already being handled (isDeal 1).
     */
    private void setStepByEvent(EBConstants event) {
        int downStatus = event.getArg2();
        VehicleSoftBean.Records record = (VehicleSoftBean.Records) event.getPayload();
        if (!TextUtils.isEmpty(searchText) && downStatus != 5) {
            for (VehicleSoftBean.Records temp : softRecords) {
                if (record.getSoftCode().equalsIgnoreCase(temp.getSoftCode())) {
                    updateStepByEvent(temp, record.getCurrent(), downStatus);
                    continue;
                }
                if (TextUtils.isEmpty(temp.getLink())) {
                    continue;
                }
                if (temp.getLink().equalsIgnoreCase(SoftCodeUtils.normalizeSoftCode(record.getSoftCode())) && temp.getIsDeal() == 1) {
                    updateStepByEvent(temp, record.getCurrent(), downStatus);
                }
            }
        }
    }

    /**
     * Status to step: 9 gives 6; 0 gives 0 with progress; 1 and 2 give 4 with progress; 3 gives 1
     * at 100 of 100; 4 gives 2 and clears both flags; 6 gives 1 with progress; 8 gives -1 and
     * clears isDeal; 7 and 10 give -1 and clear both flags. Statuses 5 and 11 to 14 change
     * nothing.
     */
    private void updateStepByEvent(VehicleSoftBean.Records msg, long current, int status) {
        switch (status) {
            case 9:
                msg.setStep(6);
                break;
            case 0:
                msg.setStep(0);
                msg.setCurrent(current);
                break;
            case 1:
            case 2:
                msg.setStep(4);
                msg.setCurrent(current);
                break;
            case 3:
                msg.setStep(1);
                msg.setCurrent(100);
                msg.setTotal(100);
                break;
            case 4:
                msg.setStep(2);
                msg.setIsDeal(0);
                msg.setIsUpdate(0);
                break;
            case 6:
                msg.setStep(1);
                msg.setCurrent(current);
                break;
            case 8:
                msg.setStep(-1);
                msg.setIsDeal(0);
                break;
            case 7:
            case 10:
                msg.setStep(-1);
                msg.setIsDeal(0);
                msg.setIsUpdate(0);
                break;
            default:
                break;
        }
    }

    /**
     * Copies step, progress, isUpdate and isDeal from record onto each row with the same soft code
     * (case-sensitive) and each row whose link equals its normalized soft code (any case), then
     * redraws each at its index. The list passed in must be the one the adapter shows, because the
     * index is used as the adapter position.
     */
    private void dealDataMessageEvent(VehicleSoftBean.Records record, List records) {
        LLogNoWrite.logW("bcf", "SoftListFragment--dealDataMessageEvent--softCode=" + record.getSoftCode() + "---目标车dealDataMessageEvent----");
        for (int i = 0; i < records.size(); i++) {
            VehicleSoftBean.Records temp = (VehicleSoftBean.Records) records.get(i);
            if (temp.getSoftCode().equals(record.getSoftCode())) {
                temp.setStep(record.getStep());
                temp.setCurrent(record.getCurrent());
                temp.setIsUpdate(record.getIsUpdate());
                temp.setIsDeal(record.getIsDeal());
                notifyItemChangedOnUi(i, temp);
                continue;
            }
            if (TextUtils.isEmpty(temp.getLink())) {
                continue;
            }
            String currentSoftName = SoftCodeUtils.normalizeSoftCode(record.getSoftCode());
            if (currentSoftName.equalsIgnoreCase(temp.getLink())) {
                temp.setStep(record.getStep());
                temp.setCurrent(record.getCurrent());
                temp.setIsUpdate(record.getIsUpdate());
                temp.setIsDeal(record.getIsDeal());
                notifyItemChangedOnUi(i, temp);
            }
        }
    }

    /**
     * Turns the activity's network list into this tab's rows. With a maintenance key, a record is
     * dropped when the maintenance map has that key for it with a value other than "1"; records
     * not in the map stay. Records of installed vehicles that pass the language filter then move
     * to the front in their existing order, so [A, B, C] with only C installed becomes [C, A, B].
     * Finally, All keeps the whole list, Common reloads recent entries, and other tabs keep one
     * area.
     */
    private void dealNetVehicleSoftList() {
        if (getActivity() != null) {
            List netList = ((VehicleFragmentActivity) getActivity()).getSoftRecords();
            LLogNoWrite.logD("bcf", "SoftListFragment--网络数据数量--dealNetVehicleSoftList==" + netList.size() + "----mArea=" + softArea);
            List removeList = new ArrayList(); //要排除的车型
            //开发项维护车型数据
            HashMap hashMap = VehicleMaintenanceUtils.loadMaintenanceMap();
            //排除带有维护的车型列表
            if (!TextUtils.isEmpty(maintainValue)) {
                for (VehicleSoftBean.Records server : (List<VehicleSoftBean.Records>) netList) {
                    String name = SoftCodeUtils.normalizeSoftCode(server.getSoftCode());
                    if (hashMap.containsKey(name)) {
                        HashMap<String, String> hashMap1 = (HashMap<String, String>) hashMap.get(name);
                        if (hashMap1 != null && hashMap1.containsKey(maintainValue)) {
                            if (!"1".equals(hashMap1.get(maintainValue))) {
                                removeList.add(server);
                            }
                        }
                    }
                }
            }
            LLogNoWrite.logW("bcf", "SoftListFragment--网络数据数量--noExistList=" + removeList.size());
            netList.removeAll(removeList);

            //本地车型
            HashMap<String, VehicleInfoBean> localHash = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(sn, downType, "All");

            HashMap removeHash = new HashMap();
            String language = LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH);
            localHash.forEach((code, vehicleInfoBean) -> fillLocalVehicleMapByArea(language, removeHash, code, vehicleInfoBean));

            LLogNoWrite.logW("bcf", "SoftListFragment--localHash=" + localHash.size() + "--网络数据数量removeHash=" + removeHash.size());

            // Removing the keys the language filter placed in removeHash means only those
            // installed vehicles count as installed for the ordering below.
            for (Object key : removeHash.keySet()) {
                localHash.remove(key);
            }

            LLogNoWrite.logW("bcf", "SoftListFragment--网络数据数量localHash=" + localHash.size());

            //数据排序,已下载的排在前面
            List installedList = new ArrayList();
            for (VehicleSoftBean.Records server : (List<VehicleSoftBean.Records>) netList) {
                String currentSoftName = SoftCodeUtils.normalizeSoftCode(server.getSoftCode());
                if (localHash.containsKey(currentSoftName)) {
                    installedList.add(server);
                }
            }
            LLogNoWrite.logW("bcf", "SoftListFragment--网络数据数量removeList=" + installedList.size());
            netList.removeAll(installedList); //已下载的车型
            netList.addAll(0, installedList);

            LLogNoWrite.logW("bcf", "SoftListFragment--网络数据数量allList=" + netList.size());
            switch (softArea) {
                case "All":
                    softRecords = netList;
                    LLogNoWrite.logW("bcf", "SoftListFragment--网络数据数量--dealNetVehicleSoftList all--mDiagnoseNetDatas==" + softRecords.size());
                    sendLoadMessage(6, true);
                    break;

                case "Common":
                    loadRecentlyData();
                    break;

                default:
                    // Area tabs map to area sort values: Europe 2, America 1, Asia 3, and anything
                    // else 0. Only records with that value are kept, and they are sent on with
                    // code 7.
                    int code;
                    switch (softArea) {
                        case "Europe":
                            code = 2;
                            break;

                        case "America":
                            code = 1;
                            break;

                        case "Asia":
                            code = 3;
                            break;

                        default:
                            code = 0;
                            break;
                    }
                    //刷选区域的车型
                    List<VehicleSoftBean.Records> areaRecords = new ArrayList<>();
                    LLogNoWrite.logW("bcf", "SoftListFragment--dealNetVehicleSoftList2==" + netList.size());
                    for (VehicleSoftBean.Records areaRecord : (List<VehicleSoftBean.Records>) netList) {
                        if (areaRecord.getAreaSortValue() == code) {
                            areaRecords.add(areaRecord);
                        }
                    }
                    softRecords = areaRecords;
                    sendLoadMessage(7, false);
                    break;
            }
        }
    }

    /**
     * Clears the rows and starts the loader for this tab. Each loader ends by sending its code to
     * messageHandler.
     */
    private void loadData() {
        softRecords.clear();
        switch (softArea) {
            case "All":
                loadAllVehicleAsync();
                break;

            case "Common":
                loadCommonAsync();
                break;

            default:
                loadAreaVehicleAsync();
                break;
        }
    }

    /**
     * Recomputes the downloaded size from the files on disk by summing the length of every listed
     * path; for example, files of 100 and 250 bytes give 350. A path with no file counts as length
     * 0. With no paths, the stored size is kept.
     */
    private void setLocalDownloadSize(SQLDownLoadInfo sqlDownLoadInfo) {
        List<String> localFileSizes = DownUtils.getSpecifyDownFilePaths(sqlDownLoadInfo);
        LLog.logError("bcf", "SoftListFragment--setLocalDownloadSize--fileList=" + localFileSizes.size());
        if (localFileSizes.size() > 0) {
            long localDownloadSize = 0;
            for (String localFileSize : localFileSizes) {
                LLogNoWrite.logW("bcf", "SoftListFragment--setLocalDownloadSize--当前下载--下载文件路径=" + localFileSize);
                localDownloadSize += new File(localFileSize).length();
            }
            LLogNoWrite.logW("bcf", "SoftListFragment--setLocalDownloadSize--当前下载--fileLength=" + localDownloadSize + "--fileSize" + sqlDownLoadInfo.getFileSize());
            sqlDownLoadInfo.setDownloadSize(localDownloadSize);
        }
    }

    /**
     * Combines per-file percentages for the target record. The current task's percent replaces its
     * entry under the DownUtils.buildFileKey key, and DownUtils.getPercentByMap then works out the
     * overall value. The row becomes step 4 with that value, and the callback receives 1.
     */
    private void setDownState(VehicleSoftBean.Records records, SQLDownLoadInfo taskInfo, VehicleSoftBean.Records targetRecords, CallBackListener callBackListener) {
        LLog.logError("bcf", "SoftListFragment--setDownState--1--language=" + taskInfo.getLanguage());
        HashMap percentMap = DownUtils.getPercentBySoftCode(targetRecords.getSoftCode(), targetRecords.getSn());
        setLocalDownloadSize(taskInfo);
        int currentPercent = DownUtils.getPercent(taskInfo);
        percentMap.put(DownUtils.buildFileKey(taskInfo.getPackageType(), taskInfo.getCurrentIndex(), taskInfo.getCurrentFunctionMask()), currentPercent);
        int percent = DownUtils.getPercentByMap(percentMap, targetRecords, currentPercent, taskInfo.getTotalSize());
        LLog.logError("bcf", "SoftListFragment--setDownState--1--设置车型进度--percent=" + percent + "--currentPercent=" + currentPercent + "--softCode=" + records.getSoftCode() + "--hashMap=" + GsonUtils.toJson(percentMap));
        records.setStep(4);
        records.setCurrent(percent);
        if (callBackListener != null) {
            callBackListener.onCallBack(1);
        }
    }

    /**
     * Restores an unfinished download onto the row if the stored task's version still matches.
     * Unlinked rows, and linked rows without a link, compare against their own max version, and
     * the latter also take progress from themselves. Linked rows with a link compare against the
     * target's version. A mismatch deletes the stale partial data, the target's in the last case.
     * The callback receives 1 when progress was applied and 0 otherwise, including when no task is
     * stored.
     */
    private void setItemDataByTaskInfo(VehicleSoftBean.Records records, VehicleSoftBean.Records targetRecords, CallBackListener callBackListener) {
        SQLDownLoadInfo taskInfo = DBUtils.buildSQLDownLoadInfo(records, true);
        if (taskInfo != null) {
            LLog.logError("bcf", "SoftListFragment--setItemDataByTaskInfo--softCode=" + records.getSoftCode() + "--目标车softCode=" + targetRecords.getSoftCode() + "--maxUpdateVersion=" + records.getMaxUpdateVersion() + "--目标车maxUpdateVersion=" + targetRecords.getMaxUpdateVersion() + "--fileName=" + taskInfo.getFileName() + "--version=" + taskInfo.getVersion());
            if (TextUtils.isEmpty(records.getLinkSoftwareCode())) {
                if (taskInfo.getVersion().equalsIgnoreCase(records.getMaxUpdateVersion())) {
                    setDownState(records, taskInfo, targetRecords, callBackListener);
                    return;
                }
                delDownData(records);
            } else if (TextUtils.isEmpty(records.getLink())) {
                if (taskInfo.getVersion().equalsIgnoreCase(records.getMaxUpdateVersion())) {
                    setDownState(records, taskInfo, records, callBackListener);
                    return;
                }
                delDownData(records);
            } else {
                if (taskInfo.getVersion().equalsIgnoreCase(targetRecords.getMaxUpdateVersion())) {
                    setDownState(records, taskInfo, targetRecords, callBackListener);
                    return;
                }
                delDownData(targetRecords);
            }
        }
        if (callBackListener != null) {
            callBackListener.onCallBack(0);
        }
    }

    /**
     * Deletes the files under the sn's soft download path plus softCode/, and the matching
     * download row. That row is matched by user, download type, current app language, sn, and the
     * soft code as file name.
     */
    private void delDownData(VehicleSoftBean.Records records) {
        String downPath = FolderUtil.getSoftDownPath(records.getSn()) + records.getSoftCode() + "/";
        LLog.logError("bcf", "SoftListFragment--delDownData--softCode=" + records.getSoftCode() + "--downPath=" + downPath);
        FileUtils.deleteFilesInDir(downPath);
        SQLDownLoadInfo downLoadInfo = new SQLDownLoadInfo();
        downLoadInfo.setUserID(LMS.getInstance().getUserID());
        downLoadInfo.setDownType(records.getDownType());
        downLoadInfo.setLanguage(LanguageUtil.getLanguageCode());
        downLoadInfo.setSn(records.getSn());
        downLoadInfo.setFileName(records.getSoftCode());
        DownLoadDBUtils.deleteDownLoadInfo(downLoadInfo);
    }

    /**
     * Replaces the map rather than merging into it, so lookups see only what is installed now.
     */
    private void loadLocalVehicleInfo() {
        vehicleInfoMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(sn, downType, "All");
    }

    /**
     * Applies only when the installed vehicle's path contains no "/", in which case that path is
     * taken as the link code. For a row not being handled (isDeal 0) whose installed file exists,
     * step 3 means a newer network version and step 2 means none. processLinkedVehicle then checks
     * the row against the main record's language.
     */
    private void setLinkVehicle(VehicleSoftBean.Records records) {
        String softName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());

        LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "--setLinkVehicle--" + softName);
        if (vehicleInfoMap.containsKey(softName)) {
            VehicleInfoBean vehicleInfoBean = vehicleInfoMap.get(softName);
            if (vehicleInfoBean != null) {
                if (!vehicleInfoBean.getPath().contains("/")) {
                    records.setLink(vehicleInfoBean.getPath());
                    if (records.getIsDeal() == 0) {
                        boolean isExist = new File(vehicleInfoBean.getOriginalPath()).exists();
                        if (isExist) {
                            String networkVersion = records.getMaxUpdateVersion();
                            String localVersion = vehicleInfoBean.getVersion();
                            LLogNoWrite.logW("bcf", "SoftListFragment--自己已下载--存在--网络版本=" + networkVersion + "---本地版本=" + localVersion);

                            boolean isNeedUpdate = false;
                            if (!TextUtils.isEmpty(networkVersion) && !TextUtils.isEmpty(localVersion)) {
                                isNeedUpdate = VersionUtils.isNewerVersion(networkVersion.replace("V", ""), localVersion.replace("V", ""));
                            } else {
                                LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "版本为空----setLinkVehicle");
                            }
                            if (isNeedUpdate) {
                                records.setStep(3);
                            } else {
                                LLogNoWrite.logW("bcf", "SoftListFragment--连接车安装--");
                                records.setStep(2);
                            }
                            processLinkedVehicle(records);
                            if (records.getStep() == 2) {
                                logPublishTime(records, vehicleInfoBean);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refines the step by comparing the main record's language (first two letters, upper case)
     * with the languages of the installed linked vehicle. At step 2: the same language stays 2,
     * English only gives 3 with isUpdate 1, and neither gives -1. At step 3: the same language or
     * English goes to setUpdateState, the English case first marking the installed vehicle for
     * update; neither gives -1. A row without a main record becomes -1.
     */
    private void processLinkedVehicle(VehicleSoftBean.Records records) {
        VehicleSoftBean.Records mainRecord = findTargetRecord(records);
        if (mainRecord != null) {
            boolean target = false;
            if (!TextUtils.isEmpty(mainRecord.getDownloadLanguage())) {
                String mainLangVal = mainRecord.getDownloadLanguage();
                String curLanguage = mainLangVal.substring(0, 2).toUpperCase(Locale.ENGLISH);
                if (vehicleInfoMap.containsKey(records.getLink())) {
                    VehicleInfoBean localNew = vehicleInfoMap.get(records.getLink());
                    if (localNew != null) {
                        LLogNoWrite.logW("bcf", "SoftListFragment--目标车softCode=" + mainRecord.getSoftCode() + "--softCode=" + records.getSoftCode() + "--link=" + records.getLink() + "--language=" + curLanguage + "---listLanguage=" + GsonUtils.toJson(localNew.getListLanguage()));
                        if (records.getStep() == 2) {
                            if (localNew.getListLanguage().contains(curLanguage)) {
                                records.setStep(2);
                            } else if (localNew.getListLanguage().contains("EN")) {
                                records.setIsUpdate(1);
                                records.setStep(3);
                            } else {
                                records.setStep(-1);
                            }
                        } else if (records.getStep() == 3) {
                            if (localNew.getListLanguage().contains(curLanguage)) {
                                setUpdateState(records, localNew);
                            } else if (localNew.getListLanguage().contains("EN")) {
                                localNew.setUpdate(true);
                                setUpdateState(records, localNew);
                            } else {
                                records.setStep(-1);
                            }
                        }
                        LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "--根据主车处理连接车步骤--step=" + records.getStep());
                        target = true;
                    }
                }
            }
            // A row whose linked vehicle was not found falls to -1 only when setItemDataByTaskInfo
            // applies no stored task, that is, when its callback receives 0.
            boolean finalTarget = target;
            setItemDataByTaskInfo(records, mainRecord, code -> judgeTargetVehicleExist(records, finalTarget, code));
        } else {
            records.setStep(-1);
        }

    }

    /**
     * Returns the first activity record whose normalized soft code equals the row's link, or null
     * when there is no activity or no match.
     */
    private VehicleSoftBean.Records findTargetRecord(VehicleSoftBean.Records source) {
        if (getActivity() != null) {
            for (VehicleSoftBean.Records item : (List<VehicleSoftBean.Records>) ((VehicleFragmentActivity) getActivity()).getSoftRecords()) {
                if (SoftCodeUtils.normalizeSoftCode(item.getSoftCode()).equals(source.getLink())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A newer network version gives isUpdate 2 and step 3. Otherwise, an installed vehicle marked
     * for update whose version string exactly equals the network one gives isUpdate 1 and step 3,
     * and anything else gives step 2. Example: network "V3.1", local "V3.1", marked, gives
     * isUpdate 1.
     */
    private void setUpdateState(VehicleSoftBean.Records records, VehicleInfoBean localNew) {
        String networkVersion = records.getMaxUpdateVersion();
        String localVersion = localNew.getVersion();
        boolean isNeedUpdate = false;
        if (!TextUtils.isEmpty(networkVersion) && !TextUtils.isEmpty(localVersion)) {
            isNeedUpdate = VersionUtils.isNewerVersion(networkVersion.replace("V", ""), localVersion.replace("V", ""));
        } else {
            LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "版本为空--setDownloadData--");
        }
        if (isNeedUpdate) {
            records.setIsUpdate(2);
            records.setStep(3);
        } else {
            if (localNew.isUpdate() && networkVersion.equals(localVersion)) {
                records.setIsUpdate(1);
                records.setStep(3);
            } else {
                records.setStep(2);
            }
        }
    }

    /**
     * Loader for area tabs. It builds rows from this area's installed vehicles, filtered by
     * language against the area map itself, then sorts and converts them as loadAllVehicle does.
     * It does not hand the rows to the activity, and it sends code 3.
     */
    private void loadAreaVehicle() {
        loadLocalVehicleInfo();

        LLogNoWrite.logW("bcf", "SoftListFragment--loadAreaVehicle--本地车型数据=" + vehicleInfoMap.size());
        //区域内的本地车型
        HashMap<String, VehicleInfoBean> localHash = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(sn, downType, softArea);
        HashMap removeHash = new HashMap();
        String language = LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH);
        localHash.forEach((code, vehicleInfoBean) -> fillLocalVehicleMap(localHash, language, removeHash, code, vehicleInfoBean));
        LLogNoWrite.logW("bcf", "SoftListFragment--loadAreaVehicle--removeHash=" + removeHash.size());
        localHash.forEach((code, vehicleInfoBean) -> addRecordIfAbsent(removeHash, code, vehicleInfoBean));
        softRecords.sort(Comparator.comparing(VehicleSoftBean.Records::getSoftName));

        LLogNoWrite.logW("bcf", "SoftListFragment--loadAreaVehicle--区域数据：" + localHash.size() + "---" + softArea);
        softRecords = convertRecords();
        LLogNoWrite.logW("bcf", "SoftListFragment--loadAreaVehicle--组装数据--0-" + softRecords.size());
        messageHandler.sendEmptyMessage(3);
    }

    /**
     * Makes a minimal row for an installed vehicle not in removeHash: name and code from the
     * vehicle name, sn, installed version as max version, and the current app language.
     */
    private void addRecordIfAbsent(HashMap removeHash, String key, VehicleInfoBean vehicleInfoBean) {
        if (!removeHash.containsKey(key)) {
            VehicleSoftBean.Records records = new VehicleSoftBean.Records();
            records.setSoftName(vehicleInfoBean.getName());
            records.setSoftCode(vehicleInfoBean.getName());
            records.setSn(sn);
            records.setMaxVersion(vehicleInfoBean.getVersion());
            records.setDownloadLanguage(LanguageUtil.getLanguageCode());
            softRecords.add(records);
        }
    }

    /**
     * Submits setAdapterListData(value, messageType) to GeekThreadPools. The argument order is the
     * reverse of this method's parameters.
     */
    private void sendLoadMessage(int messageType, boolean value) {
        GeekThreadPools.executeWithGeekThreadPool(() -> setAdapterListData(value, messageType));
    }

    /**
     * Runs after event 1028. It only reloads the installed map and sends code 4.
     */
    private void loadLocalVehicle() {
        loadLocalVehicleInfo();
        LLogNoWrite.logW("bcf", "SoftListFragment--loadLocalVehicle--本地车型数据--" + vehicleInfoMap.size());
        messageHandler.sendEmptyMessage(4);
    }

    /**
     * The fill helpers adapt map forEach calls to VehicleUtils.filterVehicleByLanguage. All of
     * them filter against vehicleInfoMap except fillLocalVehicleMap, which uses the area map it is
     * given.
     */
    private void fillLocalVehicleMapByArea(String language, HashMap removeHash, String code, VehicleInfoBean vehicleInfoBean) {
        VehicleUtils.filterVehicleByLanguage(vehicleInfoMap, language, removeHash, vehicleInfoBean, false);
    }

    /**
     * Collects vehicles whose rows are to be removed: those with a null or empty maintenance map,
     * no entry for maintainValue, or an entry other than "1". Objects.equals means a null entry is
     * collected too.
     */
    private void filterMaintenance(List<VehicleInfoBean> list, String key, VehicleInfoBean item) {
        if (item.getMaintenance() == null || item.getMaintenance().size() == 0) {
            list.add(item);
        } else {
            if (item.getMaintenance().containsKey(maintainValue)) {
                if (!Objects.equals(item.getMaintenance().get(maintainValue), "1")) {
                    list.add(item);
                }
            } else {
                list.add(item);
            }
        }
    }

    /**
     * Same minimal row as addRecordIfAbsent, used by the All loader.
     */
    private void addRecordIfAbsentWithLanguage(HashMap removeHash, String key, VehicleInfoBean vehicleInfoBean) {
        if (!removeHash.containsKey(key)) {
            VehicleSoftBean.Records records = new VehicleSoftBean.Records();
            records.setSoftName(vehicleInfoBean.getName());
            records.setSoftCode(vehicleInfoBean.getName());
            records.setSn(sn);
            records.setDownloadLanguage(LanguageUtil.getLanguageCode());
            records.setMaxVersion(vehicleInfoBean.getVersion());
            softRecords.add(records);
        }
    }

    private void fillLocalVehicleMapByLanguage(String language, HashMap removeHash, String key, VehicleInfoBean vehicleInfoBean) {
        VehicleUtils.filterVehicleByLanguage(vehicleInfoMap, language, removeHash, vehicleInfoBean, false);
    }

    private void fillRecentlyMap(String currentLanguage, HashMap removeHash, String softCode, VehicleInfoBean bean) {
        VehicleUtils.filterVehicleByLanguage(vehicleInfoMap, currentLanguage, removeHash, bean, false);
    }

    private void fillLocalVehicleMap(HashMap localHash, String language, HashMap removeHash, String key, VehicleInfoBean vehicleInfoBean) {
        VehicleUtils.filterVehicleByLanguage(localHash, language, removeHash, vehicleInfoBean, false);
    }

    /**
     * Reads the step again when the user confirms. If events have moved the row off -1 or 4 in the
     * meantime, confirming does nothing.
     */
    private void onDialogConfirmed(VehicleSoftBean.Records records, int position) {
        int step = records.getStep();
        if (step == -1) {
            handleStepNone(records, position);
        } else if (step == 4) {
            handleStepFour(records, position);
        }
    }

    /**
     * Callback from setItemDataByTaskInfo in processLinkedVehicle. Code 0 means no stored task was
     * applied, and in that case a row whose linked vehicle was not found falls to -1.
     */
    public static void judgeTargetVehicleExist(VehicleSoftBean.Records eventRecord, boolean isExist, int code) {
        LLog.logError("bcf", "SoftListFragment--judgeTargetVehicleExist--连接车softCode=" + eventRecord.getSoftCode() + "--code=" + code);
        if (code == 0) {
            if (!isExist) {
                eventRecord.setStep(-1);
            }
        }
    }

    /**
     * Builds a new list of the same size and order. Each row is replaced by NetSoftUtils' database
     * form when one is returned, and kept as is otherwise.
     */
    private List<VehicleSoftBean.Records> convertRecords() {
        List<VehicleSoftBean.Records> records = new ArrayList<>();
        for (VehicleSoftBean.Records temp : softRecords) {
            VehicleSoftBean.Records currentRecords = NetSoftUtils.getAssembledRecordFromDb(sn, temp, downType);
            if (currentRecords != null) {
                records.add(currentRecords);
            } else {
                LLogNoWrite.logW("bcf", "SoftListFragment--转换未成功--" + temp.getSoftName());
                records.add(temp);
            }
        }
        return records;
    }

    /**
     * Evaluates only rows still at step -1 that have an installed vehicle and a download language.
     * Same language and not newer: step 2, and the method returns. Same language and newer: step
     * 3, isUpdate 2. English installed: step 3 with isUpdate 1 if the version is the same, or 2 if
     * newer. Otherwise, a newer version with an English download language gives step 3, isUpdate
     * 2. A stored unfinished task may then turn the row into step 4. Example: "de_DE" with [EN]
     * installed at the same version gives step 3, isUpdate 1.
     */
    private void checkRecordVersion(VehicleSoftBean.Records records) {
        if (records.getStep() == -1) {
            VehicleInfoBean vehicleInfo = findVehicleInfo(records);
            if (vehicleInfo != null) {
                LLogNoWrite.logW("bcf", "SoftListFragment--车型存在----下载语言=" + records.getDownloadLanguage());
                String networkVersion = records.getMaxUpdateVersion();
                String localVersion = vehicleInfo.getVersion();
                String currentLanguage = records.getDownloadLanguage();
                if (!TextUtils.isEmpty(currentLanguage)) {
                    currentLanguage = currentLanguage.substring(0, 2).toUpperCase(Locale.ENGLISH);
                    boolean isNeedUpdate = false;
                    if (!TextUtils.isEmpty(networkVersion) && !TextUtils.isEmpty(localVersion)) {
                        isNeedUpdate = VersionUtils.isNewerVersion(networkVersion.replace("V", ""), localVersion.replace("V", ""));
                    }
                    if (vehicleInfo.getListLanguage().contains(currentLanguage)) {
                        if (!isNeedUpdate) {
                            LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "同语言下同版本已安装");
                            records.setStep(2);
                            logPublishTime(records, vehicleInfo);
                            return;
                        } else {
                            LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "同语言下不同版本升级");
                            records.setIsUpdate(2);
                            records.setStep(3);
                        }
                    } else if (vehicleInfo.getListLanguage().contains("EN")) {
                        records.setStep(3);
                        if (!isNeedUpdate) {
                            LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "英文语言下同版本升级");
                            records.setIsUpdate(1);
                        } else {
                            LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "英文语言下不同版本升级");
                            records.setIsUpdate(2);
                        }
                    } else if (isNeedUpdate) {
                        if (currentLanguage.equals("EN")) {
                            LLogNoWrite.logW("bcf", "SoftListFragment--softCode=" + records.getSoftCode() + "其他语言下不同版本升级");
                            records.setStep(3);
                            records.setIsUpdate(2);
                        }
                    }
                }
            }
            setItemDataByTaskInfo(records, records, null);
        }
    }

    /**
     * Returns null when nothing is installed under the normalized soft code.
     */
    private VehicleInfoBean findVehicleInfo(VehicleSoftBean.Records records) {
        String softName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
        VehicleInfoBean vehicleInfo = null;
        if (vehicleInfoMap.containsKey(softName)) {
            vehicleInfo = vehicleInfoMap.get(softName);
        }
        return vehicleInfo;
    }

    /**
     * Only logs the publish times and the open_publishtime preference. No row state changes.
     */
    private void logPublishTime(VehicleSoftBean.Records records, VehicleInfoBean vehicleInfo) {
        boolean devicePublishSwitch = PreUtil.getInstance(context).getBoolean("open_publishtime", false);
        LLogNoWrite.logW("bcf", "SoftListFragment--currentLanguage=" + LanguageUtil.getLanguageCode() + "--softCode=" + records.getSoftCode() + "--publishTime=" + records.getPublishTime() + "--vehicleInfoBean=" + vehicleInfo.getPublishTime() + "--isSwitch=" + devicePublishSwitch);
    }

}
