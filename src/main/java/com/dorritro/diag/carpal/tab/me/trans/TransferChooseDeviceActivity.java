/*
 * Lets the user pick one or more devices for transfer and hands the selection to the verify
 * screen. Each refresh loads the devices from HttpUtils.queryAllDevices into deviceList, keeping
 * earlier ticks by matching sn values. onSelectionChanged rebuilds checkedList from the adapter's
 * check flags and sets the Next button's count, enabled state and opacity; the adapter, a reload
 * and an EventBus event of type 1114 all call it. Next saves checkedList as JSON through CacheTool
 * and then opens TransferDeviceVerifyActivity.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import com.dorritro.diag.carpal.utils.Utils;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.commons.util.CacheTool;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.me.trans.adapter.TransferChooseDeviceAdapter;
import com.dorritro.diag.carpal.utils.DeviceUtils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback.Cancelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferChooseDeviceActivity extends BaseActivity implements TransferChooseDeviceAdapter.OnItemClickListener {
    public TitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView noDataView;
    public TextView nextButton;
    public TransferChooseDeviceAdapter adapter;
    /**
     * Filled in place on each load and shared with the adapter, which is built on this same
     * instance.
     */
    public List<VciBean.DataBean.RecordsBean> deviceList = new ArrayList<>();
    /**
     * Derived from the adapter's check flags; onSelectionChanged clears and refills it, so a
     * direct edit lasts only until its next call.
     */
    public List<VciBean.DataBean.RecordsBean> checkedList = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_transfer_choose_device);
        isLogOffReceiver = true;
    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.autoRefresh();
        // Runs before any data has arrived, so Next starts labelled with a count of 0, disabled
        // and dimmed.
        onSelectionChanged();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftOnViewClickListener(this::finish);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.tv_no_data);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(v -> {
            // The class's simple name serves as both the folder and the file name in CacheTool, so
            // whatever reads the saved selection must use the same pair.
            String folderName = TransferChooseDeviceActivity.class.getSimpleName();
            LLog.logError("bcf", "TransferDeviceActivity--folderName=" + folderName);
            // The selection is written as Gson JSON before the next screen starts; the Intent
            // carries no extras, so the selection travels through this cache entry.
            CacheTool.write(mContext, GsonUtils.toJson(checkedList), folderName, folderName);
            startActivity(new Intent(mContext, TransferDeviceVerifyActivity.class));
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showContentView();
                loadDeviceList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TransferChooseDeviceAdapter(deviceList, this);
        recyclerView.setAdapter(adapter);
        setRetryListener(this::retryRefresh);
    }

    /**
     * Example: with three records of which two are checked, checkedList gets those two, the label
     * becomes the app_next text plus " (2)", and the button is enabled at full opacity; with none
     * checked it stays disabled at half opacity.
     */
    @Override
    public void onSelectionChanged() {
        checkedList.clear();
        for (VciBean.DataBean.RecordsBean bean : adapter.getData()) {
            if (bean.isCheck()) checkedList.add(bean);
        }
        LLog.logError("bcf", "TransferDeviceActivity--chooseListener--checkList=" + checkedList.size());

        nextButton.setText(getString(R.string.app_next) + " (" + checkedList.size() + ")");
        // Disables first and re-enables only when something is checked, so each call sets both
        // states from scratch.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.5f);
        if (checkedList.size() > 0) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1f);
        }
    }

    public void loadDeviceList() {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
            finishRefresh();
            refreshLayout.finishRefresh();
            // Offline: a toast, the spinner stopped, no request, and the error view with type -1
            // only when no devices are listed yet.
            if (adapter.getItemCount() == 0) showErrorView(-1);
            return;
        }
        HttpUtils.queryAllDevices(new IResponseCallback() {
            @Override
            public void onCancelable(Cancelable c) {
                IResponseCallback.super.onCancelable(c);
                cancelableList.add(c);
            }

            @Override
            public void onResponse(String content) {
                finishRefresh();
                // The code is read with Gson first; the full VciBean is parsed with fastjson only
                // when it is 2000.
                BaseResponseBean baseResponseBean = GsonUtils.fromJson(content, BaseResponseBean.class);
                if (baseResponseBean.getCode() == 2000) {
                    VciBean vciBean = JSON.parseObject(content, VciBean.class);
                    if (vciBean.getData() != null && vciBean.getData().getRecords() != null) {
                        getDeviceList(TransferChooseDeviceActivity.this).clear();
                        getDeviceList(TransferChooseDeviceActivity.this).addAll(DeviceUtils.getRecordsBeanList(vciBean.getData().getRecords()));

                        LLog.logError("bcf", "TransferDeviceActivity--getUserDevice--recordsBeans=" + getDeviceList(TransferChooseDeviceActivity.this).size());
                        //设备列表重新赋值时，选择的设备也需重新设置
                        for (VciBean.DataBean.RecordsBean deviceBean : getDeviceList(TransferChooseDeviceActivity.this)) {
                            // A new record is ticked when its sn equals, ignoring case, the sn of
                            // any record in the old checkedList, so an old "ab1" ticks a new
                            // "AB1".
                            for (VciBean.DataBean.RecordsBean bean : getCheckedList(TransferChooseDeviceActivity.this)) {
                                if (deviceBean.getSn().equalsIgnoreCase(bean.getSn())) deviceBean.setCheck(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Rebuilds checkedList from the new records, so it drops the replaced
                        // objects, and a device missing from the new list leaves the selection.
                        onSelectionChanged();
                    }
                    updateNoDataView(TransferChooseDeviceActivity.this);
                } else {
                    // Other codes show the error view only over an empty list, so devices from an
                    // earlier load stay on screen behind the toast.
                    if (adapter.getItemCount() == 0) showErrorView(baseResponseBean.getCode());
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), baseResponseBean.getCode()));
                }
            }

            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                try {
                    finishRefresh();
                    dialogDismiss();
                    // Utils.parseErrorCode turns the code into the number used for the error view
                    // and the toast, where the accept screen uses Integer.parseInt.
                    if (adapter.getItemCount() == 0) showErrorView(Utils.parseErrorCode(code));
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + code + "--" + msg);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(code) ? -500 : Utils.parseErrorCode(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void retryRefresh() {
        // Used as the retry action, so a retry runs the normal onRefresh path with showContentView
        // and loadDeviceList.
        refreshLayout.autoRefresh();
    }


    private void showNoDateView() {
        recyclerView.setVisibility(deviceList.size() > 0 ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(deviceList.size() > 0 ? View.GONE : View.VISIBLE);
        // Next is hidden together with the list when there are no devices.
        nextButton.setVisibility(deviceList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public static List<VciBean.DataBean.RecordsBean> getDeviceList(TransferChooseDeviceActivity act) {
        return act.deviceList;
    }

    public static List<VciBean.DataBean.RecordsBean> getCheckedList(TransferChooseDeviceActivity act) {
        return act.checkedList;
    }

    public static void updateNoDataView(TransferChooseDeviceActivity act) {
        act.showNoDateView();
    }

    @Override
    public void showErrorView(int errorType) {
        noDataView.setVisibility(View.GONE);
        super.showErrorView(errorType);
    }

    /**
     * Handles only event type 1114, on the main thread: the payload is a record to uncheck,
     * matched by sn ignoring case; only the first match changes, and only that row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants event) {
        if (event.getEventType() == 1114) {
            VciBean.DataBean.RecordsBean bean = (VciBean.DataBean.RecordsBean) event.getPayload();
            if (bean != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    VciBean.DataBean.RecordsBean tmpBean = adapter.getData().get(i);
                    if (bean.getSn().equalsIgnoreCase(tmpBean.getSn())) {
                        tmpBean.setCheck(false);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            // Runs even when the payload is null or nothing matched, so the count and the button
            // state are refreshed either way.
            onSelectionChanged();
        }
    }

    @Override
    public void tokenOverdueLoginOff() {
        super.tokenOverdueLoginOff();
        // Closes this screen once the base class has handled the expired-token case.
        finish();
    }
}
