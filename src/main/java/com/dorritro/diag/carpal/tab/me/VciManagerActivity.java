/*
 * Shows the signed-in user's devices in a pull-to-refresh list and sends each device action either
 * to a server call or to another screen. Most refreshes go through autoRefresh, whose listener
 * calls loadDeviceList. That method replaces vciList, decides which SN counts as selected and
 * updates the empty or error view. The adapter reports taps back through the IOnItemListener
 * callbacks, which first bind the tapped device when its SN differs from the selected one, then
 * buy, renew, delete a brand or open free software. EventBus messages and the pendingFreeSoftList
 * and needRefresh flags let work done on other screens cause one more refresh when this screen
 * resumes.
 */
package com.dorritro.diag.carpal.tab.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.download.tool.SoftDownTool;
import com.dorritro.diag.carpal.tab.adapter.VciManagerAdapter;
import com.dorritro.diag.carpal.tab.adapter.VciManagerTwoAdapter;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.bean.FastSubmitOrderBean;
import com.dorritro.diag.carpal.tab.bean.StoreBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diag.carpal.tab.home.FreeSoftListActivity;
import com.dorritro.diag.carpal.tab.me.trans.TransferAcceptDeviceActivity;
import com.dorritro.diag.carpal.tab.me.trans.TransferDeviceActivity;
import com.dorritro.diag.carpal.utils.CommonHttpUtils;
import com.dorritro.diag.carpal.utils.FakeVehicleUtils;
import com.dorritro.diag.carpal.utils.SNDBUtils;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.utils.UnboundUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.act.BuyVehicleActivity;
import com.dorritro.mall.act.MallOrderDetailActivity;
import com.dorritro.mall.act.PurchaseJumpType;
import com.dorritro.mall.bean.PayResultBean;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's bound VCI devices and their vehicle brands.
 */
public class VciManagerActivity extends BaseActivity implements VciManagerAdapter.IOnItemListener {
    public static String INTENT_TYPE = "intent_type";
    public static int defaultType = 1;
    /**
     * Holds either a VciManagerTwoAdapter or a VciManagerAdapter, chosen once in initView by
     * isDiagnoseMode; both receive the callbacks implemented below.
     */
    public VciManagerAdapter adapter;
    /**
     * This same list instance is handed to the adapter when it is built, so loadDeviceList clears
     * and refills it in place rather than assigning a new list.
     */
    public List<VciBean.DataBean.RecordsBean> vciList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.livedata_empty_img)
    ImageView livedata_empty_img;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.livedata_empty_lay)
    ConstraintLayout livedata_empty_lay;
    @BindView(R.id.device_add_btn)
    View device_add_btn;
    @BindView(R.id.cons_accept_device_remind)
    ConstraintLayout cons_accept_device_remind;
    @BindView(R.id.view_remind)
    View view_remind;

    /**
     * Stays true until the first loadDeviceList call. onRefresh uses it to skip
     * refreshTransferCount on the initial auto refresh, because initData has just queried the
     * count.
     */
    public boolean isFirstLoad = true;

    /**
     * Set when the user leaves for the free-software list or starts a mall-order query; onResume
     * resets it to false on the next return.
     */
    public boolean pendingFreeSoftList;
    /**
     * Set by a brand-chosen event (1111) or a matching successful payment, but only while
     * pendingFreeSoftList is true; onResume consumes it with a single autoRefresh.
     */
    public boolean needRefresh;
    /**
     * Product id taken from the first store record in onBindRequested and passed to the purchase
     * screen.
     */
    public int selectedProductId = 0;

    @Override
    public void init() {
        setContentView(R.layout.activity_vci_manager);
    }


    /**
     * Finishing any running refresh first lets autoRefresh start a new one. That refresh fires the
     * onRefresh listener set in initView, which loads the device list. The transfer count is
     * queried only outside diagnose mode.
     */
    @Override
    public void initData() {
        super.initData();
        stopRefreshing();
        smartRefreshLayout.autoRefresh();
        if (!DiagnoseTool.isSecondOemObd()) {
            refreshTransferCount();
        }
    }

    /**
     * Used as the retry action of the error view installed in initView.
     */
    private void refreshList() {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * With a VCI connected over Bluetooth, this opens the Bluetooth screen flagged as entered from
     * here for binding; otherwise it starts the unbound-device guide.
     */
    private void openBindDevice() {
        if (Constants.isVCIConnectDevice) {
            Intent intent = new Intent(mContext, Bluetooth2Activity.class);
            intent.putExtra("is_vci_manager_enter", true);
            intent.putExtra("bind_device", true);
            startActivity(intent);
        } else {
            UnboundUtil.startDeviceGuide(mContext, false, true, true);
        }
    }

    /**
     * Switches between the empty layout and the list, driven only by vciList's size. The title
     * bar's add icon is shown only when there is at least one device.
     */
    private void showNoDateView() {
        livedata_empty_lay.setVisibility(vciList.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(vciList.size() > 0 ? View.VISIBLE : View.GONE);
        titleBar.getRightImage().setVisibility(vciList.size() > 0 ? View.VISIBLE : View.GONE);
        tv_add.setText(R.string.add_equipment_first);
        if (isDiagnoseMode()) {
            tv_add.setTextColor(Color.BLACK);
        }
        // Offline with an empty list, this hides iv_add and changes the prompt to reload. onClick
        // reads iv_add's visibility, so a tap on the empty area then reloads instead of opening
        // binding. Example: offline with 0 devices gives the network-error image, no add icon, and
        // a tap that calls autoRefresh.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            livedata_empty_img.setImageResource(R.mipmap.network_error);
            tv_no_data.setText(com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            if (vciList.size() == 0) {
                iv_add.setVisibility(View.GONE);
                tv_add.setText(R.string.tip_reload);
            }
        } else {
            livedata_empty_img.setImageResource(com.dorritro.ble.R.mipmap.no_data);
            tv_no_data.setText(R.string.tip_device_is_null);
            // Online, the add icon is restored, so a tap opens the bind flow again.
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing except send the user to login when signed out. The server's count arrives in
     * handleDeviceCount.
     */
    private void refreshTransferCount(){
        if(!ensureLoggedIn()) return;
        CommonHttpUtils.queryTransferCount(cancelableList,false, this::handleDeviceCount);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        // Back and the title's left arrow do the same two steps: finish first, then compare the
        // selected SN with the connected VCI.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                checkSnMismatch();
            }
        });
        // Joins a title that the layout wraps over two lines into one line.
        String title = titleBar.getTitle().getText().toString().replace("\n", " ");
        titleBar.getTitle().setText(title);
        titleBar.setLeftOnViewClickListener(() -> {
            finish();
            checkSnMismatch();
        });
        // Removes any click behavior the title bar puts on its title text.
        titleBar.getTitle().setOnClickListener(null);
        int px10 = dpToPx(10);
        titleBar.getRightImage().setPadding(px10, px10, px10, px10);
        // The device list comes back in one request, so only pull-to-refresh is enabled and
        // load-more stays off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LLog.logError("bcf", TAG + "--getUserDevice--下拉刷新--isFirst=" + isFirstLoad);
                // The first refresh comes from initData, which already asked for the transfer
                // count; later pulls fetch it again.
                if (!isFirstLoad) {
                    refreshTransferCount();
                }
                showContentView();
                loadDeviceList();
            }

        });
        titleBar.getRightLinear().setOnClickListener(v -> openBindDevice());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Diagnose mode uses the second adapter, which also receives cancelableList so its own
        // requests can be tracked with this screen's.
        adapter = isDiagnoseMode()
                ? new VciManagerTwoAdapter(vciList, this, cancelableList)
                : new VciManagerAdapter(vciList, this);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turns off the cross-fade change animation, so an updated row is redrawn in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        setRetryListener(() -> refreshList());
    }

    /**
     * Gives the same answer as DiagnoseTool.isSecondOemObd, which initData checks directly.
     */
    public final boolean isDiagnoseMode() {
        return DiagnoseTool.isSecondOemObd();
    }

    @OnClick({R.id.device_add_btn, R.id.cons_accept_device_remind, R.id.clickToDownload})
    public void onClick(View view) {
        // The download prompt either opens binding or reloads, depending on whether showNoDateView
        // left iv_add visible. The add button always opens binding. The transfer banner opens the
        // screen for accepting transferred devices.
        switch (view.getId()) {
            case R.id.clickToDownload:
            case R.id.livedata_empty_lay: {
                if (iv_add.getVisibility() == View.VISIBLE) openBindDevice();
                else {
                    stopRefreshing();
                    smartRefreshLayout.autoRefresh();
                }
                break;
            }
            case R.id.device_add_btn:
            case R.id.tv_bind_device: {
                openBindDevice();
                break;
            }
            case R.id.cons_accept_device_remind: {
                Intent intent = new Intent(mContext, TransferAcceptDeviceActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants event) {
        // Event 1111 reloads the list right away and, if free-software work is pending, also marks
        // a refresh for onResume. Event 1112 re-queries the transfer count only when signed in and
        // online. Events 1008, 1113 and 1115 report an add-VCI analytics event with the user's
        // email, then reload.
        switch (event.getEventType()) {
            case 1111:
                LLog.logError("bcf", TAG + "--品牌选择成功");
                if (pendingFreeSoftList) {
                    needRefresh = true;
                }
                loadDeviceList();
                break;
            case 1112:
                LLog.logError("bcf", TAG + "--接收设备处理过");
                if (LMS.getInstance().isLogin() && NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                    refreshTransferCount();
                }
                break;
            case 1008:
            case 1113:
            case 1115: {
                LLog.logError("bcf", TAG + "--OnMessageEvent--what=" + event.getEventType());
                UMConstants.reportEventWithValue(mContext, "Event_ClickAddVCISucc", "Email", UMConstants.getUserEmail());
                loadDeviceList();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MallEBConstants event) {
        // Only a successful payment with source 4 and the DEFAULT_NULL jump type counts, which is
        // the jump type onBindRequested passes to the purchase screen. Such a payment refreshes
        // now and, while pendingFreeSoftList is set, again on resume.
        if (event.getCode() == 1064) {
            Object data = event.getData();
            if (data instanceof PayResultBean) {
                PayResultBean payResultBean = (PayResultBean) data;
                if (payResultBean.isPaySuccess() && payResultBean.getPaySource() == 4 && payResultBean.getJumpType() == PurchaseJumpType.DEFAULT_NULL) {
                    smartRefreshLayout.autoRefresh();
                    if (pendingFreeSoftList) {
                        needRefresh = true;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the adapter can react when the selected SN changed on another
        // screen.
        adapter.checkSnChanged();
        // Example: onMaintenanceClick sets pendingFreeSoftList, the user picks a brand, event 1111
        // sets needRefresh, and back here one autoRefresh runs and both flags reset. Returning
        // without either event resets only pendingFreeSoftList.
        if (pendingFreeSoftList) {
            pendingFreeSoftList = false;
            if (needRefresh) {
                LLog.logDebug(TAG, "品牌选择成功，自动下拉刷新设备列表");
                needRefresh = false;
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onItemClick(VciBean.DataBean.RecordsBean recordsBean) {
        // The stored switch is only logged and does not affect which screen opens.
        boolean isSwitch = PreUtil.getInstance(mContext).getBoolean("BACKDOOR_NO_EMAIL", false);
        LLog.logError("bcf", TAG + "--moveListener--设置无邮箱isSwitch=" + isSwitch);
        // Opens the device transfer screen when checkEmailNotBind returns false, and shows the
        // bind-email dialog otherwise.
        if (!LMS.getInstance().checkEmailNotBind()) {
            startActivity(new Intent(mContext, TransferDeviceActivity.class));
        } else LMS.showBindEmailDialog();
    }

    /**
     * count must print as a decimal integer; null or any other text throws NumberFormatException
     * before the banner or event 1116 is updated. A count of 0 or less hides the banner.
     */
    public final void handleDeviceCount(int code, Object count) {
        LLog.logError("bcf", TAG + "--initData--code=" + code + "--obj=" + count);
        // A count above 0 shows the banner for accepting transferred devices; 0 or less hides it.
        cons_accept_device_remind.setVisibility(Integer.parseInt(String.valueOf(count))>0 ? View.VISIBLE : View.GONE);
        // Reposts the raw count as event 1116 for other subscribers.
        EventBus.getDefault().post(new EBConstants(1116,count));
    }

    public void loadDeviceList() {
        // Cleared on the first load, whatever triggered it, so later pull-to-refresh calls also
        // refresh the transfer count.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (LMS.getInstance().isLogin()) {
                HttpUtils.queryAllDevices(new IResponseCallback() {
                    @Override
                    public void onResponse(String responseInfo) {
                        // Ends the refresh animation for every response, successful or not.
                        stopRefreshing();
                        VciBean bean = JSON.parseObject(responseInfo, VciBean.class);
                        // The list is replaced only for code 2000 with data and records present. A
                        // 2000 reply without them leaves the list and views untouched, because the
                        // non-2000 branch does not run either.
                        if (bean.getCode() == 2000 && bean.getData() != null && bean.getData().getRecords() != null) {
                            vciList.clear();
                            // Records with an empty SN are dropped before the list is filled, so
                            // every row that follows has an SN to compare.
                            vciList.addAll(Utils.removeEmptySnRecords(bean.getData().getRecords()));
                            if (!vciList.isEmpty()) {
                                // The saved SN is read from the download DBUtils; the selection is
                                // written through the core DBUtils below.
                                String snName = DBUtils.getDbFileName();
                                // With no saved SN, the first device is marked checked, stored as
                                // the selected SN and record, and event 1009 announces the change.
                                if (TextUtils.isEmpty(snName)) {
                                    //SN为空为默认选中第一个参与使用
                                    vciList.get(0).setCheck(true);
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciSn(vciList.get(0).getSn());
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(vciList.get(0));
                                    EventBus.getDefault().post(new EBConstants(1009));
                                }
                                //数据库里面保存的SN,如果不是空的在数据列表里面有
                                boolean found = TextUtils.isEmpty(snName);
                                for (VciBean.DataBean.RecordsBean recordsBean : vciList) {
                                    // A match only refreshes the stored record for the saved SN;
                                    // the SN itself stays the same.
                                    if (recordsBean.getSn().equals(snName)) {
                                        com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(recordsBean);
                                        found = true;
                                        break;
                                    }
                                }
                                // saved SN is not in the list: fall back to the first device
                                if (!found) {
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciSn(vciList.get(0).getSn());
                                    com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(vciList.get(0));
                                    EventBus.getDefault().post(new EBConstants(1009));
                                }
                            } else {
                                LLog.logError("bcf", TAG + "--设备列表获取为空");
                                // An empty list clears the selection to an empty SN and a null
                                // record.
                                com.dorritro.diagnose.core.utils.DBUtils.setVciSn("");
                                com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(null);
                            }
                            // The adapter is given whatever SN is read back after the steps above,
                            // then redraws every row.
                            adapter.setSn(DBUtils.getDbFileName());
                            adapter.notifyDataSetChanged();
                            // Stores the device list locally off the main thread, and records the
                            // selected SN with DCApp for analytics.
                            SNDBUtils.inserSNBeanDBAsync(mContext, vciList, 0);
                            String selectedSn = DBUtils.getDbFileName();
                            DCApp.saveSelectedDeviceSn(mContext, selectedSn);
                            LLog.logError("bcf", TAG + "--DCApp--选中SN设置埋点的SN=" + selectedSn);
                            // Called last, so the empty or list view reflects the new contents.
                            showNoDateView();
                        } else if (bean.getCode() != 2000) {
                            // The error page replaces the screen only when nothing is listed; an
                            // existing list stays visible and only the toast appears.
                            if (adapter.getItemCount() == 0) {
                                device_add_btn.setVisibility(View.GONE);
                                titleBar.getRightImage().setVisibility(View.GONE);
                                showErrorView(bean.getCode());
                            }
                            TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                        }
                    }

                    @Override
                    public void onFail(Exception ex) {
                    }

                    @Override
                    public void onFail(String reason, String errorCode) {
                        try {
                            stopRefreshing();
                            dialogDismiss();
                            if (adapter.getItemCount() == 0) {
                                device_add_btn.setVisibility(View.GONE);
                                titleBar.getRightImage().setVisibility(View.GONE);
                                // An empty errorCode maps to -500. A non-numeric code makes
                                // parseInt throw here. The catch then skips the error page and the
                                // toast, after the refresh and dialog were already stopped.
                                showErrorView(TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode));
                            }
                            LLog.logError("bcf", "errorCode=" + errorCode + "--" + reason);
                            TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),
                                    TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                // Signed out: stop the spinner and dialog, then open the login screen, so no
                // request is sent.
                stopRefreshing();
                dialogDismiss();
                LMS.getInstance().activityLogin();
            }
        } else {
            TToast.shortToast(mContext, com.dorritro.ble.R.string.lms_setting_http_error);
            stopRefreshing();
            smartRefreshLayout.finishRefresh();
            // Offline with nothing listed, the error page uses code -1 and the add controls are
            // hidden.
            if (adapter.getItemCount() == 0) {
                device_add_btn.setVisibility(View.GONE);
                titleBar.getRightImage().setVisibility(View.GONE);
                showErrorView(-1);
            }
        }
    }


    /**
     * Deletes one brand from one device on the server. listener receives 0 only on code 2000.
     * Offline, the method returns early with a toast, so the listener is never called and no local
     * data is cleared.
     */
    public void deleteVehicleOnServer(VciBean.DataBean.RecordsBean recordsBean, int brandId, CallBackListener listener) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            showNoDateView();
            return;
        }
        mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
        mLoadDialog.show();
        // The request takes a list of brand ids; this screen always sends exactly one.
        List<Integer> brandIds = new ArrayList<>();
        brandIds.add(brandId);
        HttpUtils.deleteMotorcycles(recordsBean.getSn(), brandIds, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Adds the request handle to cancelableList, which holds this screen's requests.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String responseInfo) {
                dialogDismiss();
                BaseResponseBean baseBean = JSON.parseObject(responseInfo, BaseResponseBean.class);
                if (baseBean.getCode() == 2000) {
                    if (listener != null) {
                        listener.onCallBack(0);
                    }
                } else {
                    // A non-2000 reply shows the mapped message and does not call the listener, so
                    // the list and local data stay as they were.
                    TToast.shortToast(mContext,
                            StringUtils.getResString(BaseApp.getContext(), baseBean.getCode()));
                }
            }

            @Override
            public void onFail(Exception ex) {
                dialogDismiss();
            }

            @Override
            public void onFail(String reason, String errorCode) {
                IResponseCallback.super.onFail(reason, errorCode);
                try {
                    LLog.logError("bcf", reason + "--errorCode=" + errorCode);
                    // An empty errorCode maps to -500; a non-numeric one throws inside the try and
                    // only prints the stack trace.
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends both refresh and load-more, so autoRefresh can start a fresh refresh afterward.
     */
    public void stopRefreshing() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getVCIInformation(Bundle bundle) {
        // Reads the firmware JSON under the "UI" key and copies its SN, code and MCU id into the
        // static Constants fields. checkSnMismatch later compares the saved SN with
        // Constants.vciSn.
        String json = bundle.getString("UI");
        LLog.logError("bcf", TAG + "--获取固件信息--json----" + json);
        JSONObject jsonObject = JSON.parseObject(json);
        String vciSn, vciCode, vciMcuId;
        vciSn = jsonObject.getString("strSn");
        vciCode = jsonObject.getString("strCode");
        vciMcuId = jsonObject.getString("strMcuId");
        Constants.vciSn = vciSn;
        Constants.vciCode = vciCode;
        Constants.vciMcuId = vciMcuId;
    }

    /**
     * Starts MainActivity with the open_mall action, finishes this screen, then finishes every
     * other tracked activity that is not a MainActivity. This leaves only the main screen to show
     * the mall.
     */
    public final void openMallAndFinish() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("key_action", "open_mall");
        startActivity(intent);
        finish();
        List<Activity> activities = ActivityUtils.getActivityList();
        activities.forEach(VciManagerActivity::finishExceptMain);
    }

    /**
     * Used as a method reference in openMallAndFinish; MainActivity instances are left running.
     */
    public static void finishExceptMain(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }


    /**
     * Places a gift-card order for one brand on the given device. If the reply has an order
     * number, the order detail screen opens. If the reply has no order number or cannot be parsed,
     * the user is sent to the mall instead.
     */
    public final void submitFastOrder(VciBean.DataBean.RecordsBean recordsBean, CheckUserDeviceBean.DataBean.BrandListBean item) {
        if (!NetworkUtil.isNetworkAvailable(ArtiApp.appContext)) {
            TToast.shortToast(ArtiApp.appContext, com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        LLog.logDebug(TAG, "fastSubmitOrder--" + item.getBrandName());
        mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
        mLoadDialog.show();
        // The reply is handled in onResponseNew; onResponse is left empty for this request.
        MallHttpUtil.submitGiftCardOrder(recordsBean.getSn(), 0, 2, 12, new int[]{item.getBrandId()}, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String ResponseInfo) {
            }


            @Override
            public void onResponseNew(String ResponseInfo) {
                dialogDismiss();
                try {
                    FastSubmitOrderBean orderBean = GsonUtils.fromJson(ResponseInfo, FastSubmitOrderBean.class);
                    if (orderBean != null && orderBean.getCode() == 2000 && orderBean.getData() != null
                            && orderBean.getData().getOrderNo() != null) {
                        Intent intent = new Intent(mContext, MallOrderDetailActivity.class);
                        intent.putExtra("skip_type", 4);
                        intent.putExtra("orderNo", orderBean.getData().getOrderNo());
                        startActivity(intent);
                    } else {
                        if (orderBean != null) {
                            // Example: selected SN "A" and record SN "B" bind B and wait 300 ms
                            // before opening the mall; a record already selected opens it with no
                            // delay.
                            final long delayMillis = !TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName()) ? 300L : 0;
                            if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
                                adapter.bindVci(recordsBean);
                            }
                            // A null parsed bean skips this whole branch, so no navigation or
                            // toast happens.
                            recyclerView.postDelayed(this::retryFirst, delayMillis);
                            LLog.logWarn(TAG, "--------Response:-----NoDataString" + ResponseInfo);
                            TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), orderBean.getCode()));
                        }
                    }
                } catch (Exception e) {
                    // A parse or other exception takes the same path as a failed order, but shows
                    // no toast.
                    final long delayMillis = TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName()) ? 0 : 300L;
                    if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
                        adapter.bindVci(recordsBean);
                    }
                    recyclerView.postDelayed(this::retryFallback, delayMillis);
                    LLog.logWarn(TAG, "--------Response:-----NoDataString" + ResponseInfo);
                }
            }

            // retryFirst and retryFallback both simply open the mall and finish.
            private void retryFirst() {
                openMallAndFinish();
            }

            private void retryFallback() {
                openMallAndFinish();
            }

            @Override
            public void onFail(Exception ex) {
                dialogDismiss();
            }

            @Override
            public void onFail(String reason, String errorCode) {
                // Unlike onFail(Exception), this path does not dismiss the loading dialog; it only
                // logs and shows the mapped error message.
                IResponseCallback.super.onFail(reason, errorCode);
                try {
                    LLog.logError("bcf", "errorCode=" + errorCode + "--" + reason);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the device's mall orders to find a product to buy. pendingFreeSoftList is set
     * before the request, so a later successful payment can schedule a refresh for onResume.
     */
    @Override
    public void onBindRequested(VciBean.DataBean.RecordsBean recordsBean) {
        if (!ensureLoggedIn()) return;
        if (!NetworkUtil.isNetworkAvailable(ArtiApp.appContext)) {
            TToast.shortToast(ArtiApp.appContext, com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            return;
        }
        pendingFreeSoftList = true;
        HttpUtils.queryMallOrders(1, "", recordsBean.getSn(), new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String ResponseInfo) {
            }

            @Override
            public void onResponseNew(String responseInfo) {
                if (responseInfo != null) {
                    try {
                        StoreBean bean = GsonUtils.fromJson(responseInfo, StoreBean.class);
                        // For a 2000 reply, the first record's product id opens the purchase
                        // screen with the DEFAULT_NULL jump type, which the payment handler above
                        // matches. An empty records list makes get(0) throw, and the catch sends
                        // the user to the mall instead.
                        if (bean != null && bean.getCode() == 2000 && bean.getData() != null && bean.getData().getRecords() != null) {
                            List<StoreBean.Records> records = bean.getData().getRecords();
                            if (records == null) return;
                            selectedProductId = records.get(0).getProductId();
                            BuyVehicleActivity.Companion.start(mContext, selectedProductId, recordsBean.getSn(), PurchaseJumpType.DEFAULT_NULL);
                            TLog.i(TAG, "--------ProductId:" + selectedProductId);
                        } else {
                            // Any other reply sends the user to the mall, after binding the device
                            // first when its SN differs from the selected one.
                            final long delayMillis = !TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName()) ? 300L : 0;
                            if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
                                adapter.bindVci(recordsBean);
                            }
                            recyclerView.postDelayed(this::retryFirst, delayMillis);
                            LLog.logWarn(TAG, "--------Response:-----NoDataString" + responseInfo);
                        }
                    } catch (Exception e) {
                        final long delayMillis = TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName()) ? 0 : 300L;
                        if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
                            adapter.bindVci(recordsBean);
                        }
                        recyclerView.postDelayed(this::retryFallback, delayMillis);
                        LLog.logWarn(TAG, "--------Response:-----NoDataString" + responseInfo);
                    }
                }
            }

            private void retryFirst() {
                openMallAndFinish();
            }

            private void retryFallback() {
                openMallAndFinish();
            }

            // A transport failure is ignored, and pendingFreeSoftList stays set until the next
            // onResume clears it.
            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onFail(String reason, String errorCode) {
                IResponseCallback.super.onFail(reason, errorCode);
                try {
                    LLog.logError("bcf", "errorCode=" + errorCode + "--" + reason);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),
                            TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRenewRequested(VciBean.DataBean.RecordsBean recordsBean) {
        // The device is bound first when it is not the selected one. The 300 ms delay gives that
        // bind time before the mall opens; an already selected device opens the mall at once.
        final long delayMillis = !TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName()) ? 300L : 0;
        if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
            adapter.bindVci(recordsBean);
        }
        recyclerView.postDelayed(this::openMallAndFinish, delayMillis);
    }

    @Override
    public void onBrandChosen(VciBean.DataBean.RecordsBean recordsBean, CheckUserDeviceBean.DataBean.BrandListBean item) {
        // Binds the tapped device if needed, then submits the order at once, with no delay unlike
        // the other callbacks.
        if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
            adapter.bindVci(recordsBean);
        }
        submitFastOrder(recordsBean, item);
    }


    @Override
    public void onMaintenanceClick(VciBean.DataBean.RecordsBean recordsBean) {
        // Requires login. Once the tapped device is the selected one, after the 300 ms delay a
        // bind needs, it opens that device's free-software list.
        if (!ensureLoggedIn()) return;
        LLogNoWrite.logW("bcf", TAG + "--chooseListener--recordsBean=" + GsonUtils.toJson(recordsBean));
        final long delayMillis = !TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName()) ? 300L : 0;
        if (!TextUtils.equals(recordsBean.getSn(), DBUtils.getDbFileName())) {
            adapter.bindVci(recordsBean);
        }
        recyclerView.postDelayed(() -> openFreeSoftList(recordsBean), delayMillis);
    }

    /**
     * Sets the pending flag before leaving, so a brand chosen there can trigger a refresh when
     * this screen resumes.
     */
    public final void openFreeSoftList(VciBean.DataBean.RecordsBean recordsBean) {
        pendingFreeSoftList = true;
        FreeSoftListActivity.start(mContext, recordsBean.getSn());
    }

    @Override
    public void onChildClick(VciBean.DataBean.RecordsBean groupItem, int groupPosition, CheckUserDeviceBean.DataBean.BrandListBean childItem, int childPosition) {
        // Asks for confirmation before removing a brand from a device. Confirming calls
        // deleteBrandDevice with the group and child items.
        LLogNoWrite.logW("bcf", TAG + "--deleteListener--item=" + GsonUtils.toJson(childItem) + "--parentPosition=" + groupPosition + "--position=" + childPosition);
        List<String> list = new ArrayList<>();
        list.add(childItem.getBrandName());
        CommonDialog commonDialog = new CommonDialog(mContext, () -> deleteBrandDevice(groupItem, childItem), getString(R.string.unbound_devices), com.blankj.utilcode.util.StringUtils.format(getString(R.string.sure_delete_device), childItem.getBrandName()),
                getString(com.dorritro.ble.R.string.app_cancel), getString(com.dorritro.ble.R.string.report_delete), R.color.color_main, list, true);
        // Tapping outside and pressing back are both disabled, so only the dialog's own buttons
        // close it; the popup is destroyed after it is dismissed.
        new XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(this, com.dorritro.ble.R.color.black))
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(commonDialog)
                .show();
    }

    /**
     * Returns true when signed in. Otherwise it opens the login screen and returns false, and each
     * caller then stops.
     */
    public final boolean ensureLoggedIn() {
        if (LMS.getInstance().isLogin()) return true;
        LMS.getInstance().activityLogin();
        return false;
    }

    public final void deleteBrandDevice(VciBean.DataBean.RecordsBean groupItem, CheckUserDeviceBean.DataBean.BrandListBean childItem) {
        // The server delete runs first; onDeleteFinished receives the code only when the server
        // reports success.
        deleteVehicleOnServer(groupItem, childItem.getBrandId(), (code -> onDeleteFinished(groupItem, childItem, code)));
    }

    public final void onDeleteFinished(VciBean.DataBean.RecordsBean groupItem, CheckUserDeviceBean.DataBean.BrandListBean childItem, int code) {
        // Only code 0 is handled. The list reloads, local files for the brand are cleared in the
        // background, and the device is bound again through the adapter.
        if (code == 0) {
            TToast.shortToast(mContext, com.dorritro.ble.R.string.test_results_delete_success);
            stopRefreshing();
            smartRefreshLayout.autoRefresh();
            clearVehicleData(groupItem, childItem);
            adapter.bindVci(groupItem);
        }
    }

    public final void clearVehicleData(VciBean.DataBean.RecordsBean recordsBean, CheckUserDeviceBean.DataBean.BrandListBean item) {
        LLogNoWrite.logW("bcf", TAG + "--clearVehicleData--item=" + GsonUtils.toJson(item));
        // Clearing runs on a worker thread, so stopping downloads and deleting files does not
        // block the UI.
        GeekThreadPools.executeWithGeekThreadPool(() -> stopDownloadAndClear(recordsBean, item));
    }

    public final void stopDownloadAndClear(VciBean.DataBean.RecordsBean recordsBean, CheckUserDeviceBean.DataBean.BrandListBean item) {
        // All running downloads are stopped before the files are removed, not only this brand's.
        // If stopping throws, the local data is not cleared and only the message is logged.
        try {
            DownLoadService.getDownLoadManager().stopAllTask();
            clearLocalVehicle(recordsBean, item);
        } catch (Exception e) {
            LLog.logError(TAG, TAG + "--clearVehicleData--停止下载任务异常=" + e.getMessage());
        }
    }

    public final void clearLocalVehicle(VciBean.DataBean.RecordsBean recordsBean, CheckUserDeviceBean.DataBean.BrandListBean item) {
        // Removes the brand's vehicle data using the device SN, the brand's soft code and the
        // device's brand list, then deletes the cached download for that SN and soft code.
        FakeVehicleUtils.dealDelVehicle(recordsBean.getSn(), item.getSoftCode(), recordsBean.getBrandList());
        SoftDownTool.INSTANCE.deleteDownloadCache(recordsBean.getSn(), item.getSoftCode());
    }


    public final void checkSnMismatch() { // 检查当前选择的SN与连接到APP的SN是否一致
        final String currentSn = DBUtils.getDbFileName();
        // The lock state is requested when there is no saved SN, no connected SN, no connected
        // VCI, or when the two SNs match. Example: saved "A", connected "B" with a VCI connected
        // shows the mismatch dialog instead.
        if (TextUtils.isEmpty(currentSn) || TextUtils.isEmpty(Constants.vciSn) || !Constants.isVCIConnectDevice
                || currentSn.equals(Constants.vciSn)) {
            VciLockUtils.getInstance().requestVciLockState(this);
        } else {
            showDiffSNDialog();
        }
    }

    public final int dpToPx(int dp) {
        // The product is cast to int, which truncates: 10 dp at density 2.75 is 27.5, which gives
        // 27 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

}
