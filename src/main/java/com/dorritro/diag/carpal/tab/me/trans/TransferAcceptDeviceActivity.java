/*
 * Shows the device transfers waiting for the user and lets them accept or reject each one. A
 * pull-to-refresh fetches the list through HttpUtils.queryAppTransferPage and replaces the
 * contents of deviceList, which the adapter renders; initData and the retry action start the same
 * refresh. Tapping an item's detail action sends an accept request at once. The remove action
 * first asks for confirmation in a dialog and then sends a reject request. Each successful request
 * drops that record from deviceList and redraws the list or the no-data view, and the dataChanged
 * and deviceAccepted flags set by those requests decide which EventBus events onDestroy posts.
 */
package com.dorritro.diag.carpal.tab.me.trans;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.me.trans.adapter.TransferAcceptAdapter;
import com.dorritro.diag.carpal.utils.DeviceUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback.Cancelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's item callbacks, so detail and remove taps on a row arrive in onDetail
 * and onRemove with that row's record.
 */
public class TransferAcceptDeviceActivity extends BaseActivity implements TransferAcceptAdapter.OnItemClickListener {
    public TitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView noDataView;
    public TransferAcceptAdapter adapter;
    /**
     * The same instance is handed to the adapter, and loads and removals change it in place rather
     * than replacing it, then notify the adapter.
     */
    public List<VciBean.DataBean.RecordsBean> deviceList = new ArrayList<>();
    /**
     * Set as soon as an accept or reject request is sent, whatever its outcome; onDestroy then
     * posts event 1112.
     */
    public boolean dataChanged = false;
    /**
     * Set only by acceptDevice when its request is sent; onDestroy then also posts event 1113.
     */
    public boolean deviceAccepted = false;

    @Override
    public void init() {
        setContentView(R.layout.activity_transfer_accept_device);
        isLogOffReceiver = true;
    }

    @Override
    public void initData() {
        super.initData();
        // Needs refreshLayout from initView; autoRefresh plays the refresh animation and fires the
        // onRefresh listener, which does the first load.
        refreshLayout.autoRefresh();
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
        // Load-more is switched off, so onRefresh is the only path that fetches the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restores the content view before loading, since an earlier failure may have
                // replaced it with the error view.
                showContentView();
                loadDeviceList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TransferAcceptAdapter(deviceList, this);
        recyclerView.setAdapter(adapter);
        // The retry action restarts the same auto refresh, so a retry follows the normal onRefresh
        // path.
        setRetryListener(() -> refreshLayout.autoRefresh());
    }

    @Override
    public void onDetail(VciBean.DataBean.RecordsBean DataBean) {
        // Wraps the record in the shape the accept call takes: a list of maps, one per device,
        // each with an sn key; a record whose sn is S becomes [{sn=S}].
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        //定义个map，添加想要传递的参数
        map.put("sn", DataBean.getSn());
        list.add(map);
        // The tapped record is passed along so the success callback can remove it from deviceList.
        acceptDevice(list, DataBean);
    }

    @Override
    public void onRemove(VciBean.DataBean.RecordsBean DataBean) {
        // Rejection needs confirmation: rejectDevice runs only when the dialog invokes this click
        // listener, and nothing is sent if the dialog is closed otherwise.
        showCommonDialog(() -> rejectDevice(DataBean), getString(R.string.reject_device), getString(R.string.reject_device_content)
                , getString(R.string.cancel), getString(R.string.clause_disagree));
    }

    /**
     * Builds the same single-entry sn list as onDetail and hands it, with the record, to
     * rejectDeviceRequest.
     */
    public final void rejectDevice(VciBean.DataBean.RecordsBean bean) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        //定义个map，添加想要传递的参数
        map.put("sn", bean.getSn());
        list.add(map);
        rejectDeviceRequest(list, bean);
    }

    public void loadDeviceList() {
        // Offline: shows a toast, stops the refresh spinner and makes no request; the error view
        // with type -1 appears only when nothing is listed yet, so a list from an earlier load
        // stays visible.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
            finishRefresh();
            refreshLayout.finishRefresh();
            if (adapter.getItemCount() == 0) showErrorView(-1);
            return;
        }
        HttpUtils.queryAppTransferPage(new IResponseCallback() {
            @Override
            public void onCancelable(Cancelable c) {
                IResponseCallback.super.onCancelable(c);
                // Keeps the request's Cancelable in the inherited cancelableList, the same list
                // that all three requests in this class add to.
                cancelableList.add(c);
            }

            @Override
            public void onResponse(String content) {
                finishRefresh();
                // The body is read twice: first only for its code, with Gson, then, when the code
                // is 2000, in full as a VciBean with fastjson.
                BaseResponseBean baseResponseBean = GsonUtils.fromJson(content, BaseResponseBean.class);
                if (baseResponseBean.getCode() == 2000) {
                    VciBean vciBean = JSON.parseObject(content, VciBean.class);
                    // With a 2000 code but no data or records, deviceList keeps its old contents;
                    // the no-data view is still updated below.
                    if (vciBean.getData() != null && vciBean.getData().getRecords() != null) {
                        // Clears before adding, so after a refresh the list holds only the records
                        // from this response.
                        getDeviceList(TransferAcceptDeviceActivity.this).clear();
                        getDeviceList(TransferAcceptDeviceActivity.this).addAll(DeviceUtils.getRecordsBeanList(vciBean.getData().getRecords()));

                        LLog.logError("bcf", "TransferDeviceActivity--getUserDevice--recordsBeans=" + getDeviceList(TransferAcceptDeviceActivity.this).size());
                        adapter.notifyDataSetChanged();
                    }
                    updateNoDataView(TransferAcceptDeviceActivity.this);
                } else {
                    // For any other code the error view appears only over an empty list, and the
                    // toast text is looked up from the numeric code.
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
                // An empty code becomes -500 for both the error view and the toast; a non-numeric
                // code makes Integer.parseInt throw, and the catch then skips the log and the
                // toast.
                try {
                    finishRefresh();
                    dialogDismiss();
                    if (adapter.getItemCount() == 0) showErrorView(TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code));
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + code + "--" + msg);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state of the layout; each load path calls it
     * whatever the outcome so the spinner stops.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Sends the accept request for the sn list; bean is the record to drop from deviceList when
     * the response code is 2000.
     */
    public final void acceptDevice(List<Map<String, String>> list, VciBean.DataBean.RecordsBean bean) {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
            // Offline: only a toast, with no loading dialog, no flag change and no request.
            return;
        }
        // The loading dialog stays up until onResponse or onFail(msg, code) calls dialogDismiss.
        mLoadDialog.show();
        // Both flags are set before the outcome is known, so an accept that fails still makes
        // onDestroy post both events.
        dataChanged = true;
        deviceAccepted = true;
        HttpUtils.receiveTransfer(list, new IResponseCallback() {
            @Override
            public void onCancelable(Cancelable c) {
                IResponseCallback.super.onCancelable(c);
                cancelableList.add(c);
            }

            @Override
            public void onResponse(String content) {
                dialogDismiss();
                // Unlike loadDeviceList, the code is read with fastjson here.
                BaseResponseBean baseResponseBean = JSON.parseObject(content, BaseResponseBean.class);
                // On 2000 the success toast shows, the record leaves deviceList and the list or
                // no-data view is redrawn; any other code only shows the mapped toast and leaves
                // the list as it is.
                if (baseResponseBean.getCode() == 2000) {
                    TToast.shortToast(BaseApp.getContext(), getString(R.string.receive_device_success));

                    getDeviceList(TransferAcceptDeviceActivity.this).remove(bean); //接受成功，去除列表的数据
                    adapter.notifyDataSetChanged();
                    updateNoDataView(TransferAcceptDeviceActivity.this);
                } else {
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
                    // Same code handling as in loadDeviceList's onFail but without the error view:
                    // an empty code maps to -500, and one that cannot be parsed ends in the catch
                    // before the toast.
                    dialogDismiss();
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + code + "--" + msg);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirror of acceptDevice for rejection; it sets dataChanged but not deviceAccepted, so a visit
     * with only rejections makes onDestroy post event 1112 alone.
     */
    public final void rejectDeviceRequest(List<Map<String, String>> list, VciBean.DataBean.RecordsBean bean) {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
            return;
        }
        mLoadDialog.show();
        dataChanged = true;
        HttpUtils.rejectTransfer(list, new IResponseCallback() {
            @Override
            public void onCancelable(Cancelable c) {
                IResponseCallback.super.onCancelable(c);
                cancelableList.add(c);
            }

            @Override
            public void onResponse(String content) {
                dialogDismiss();
                BaseResponseBean baseResponseBean = JSON.parseObject(content, BaseResponseBean.class);
                if (baseResponseBean.getCode() == 2000) {
                    TToast.shortToast(BaseApp.getContext(), getString(R.string.reject_device_success));

                    // Same removal and redraw as in acceptDevice, so the list shows only transfers
                    // that have not been accepted or rejected yet.
                    getDeviceList(TransferAcceptDeviceActivity.this).remove(bean); //拒绝成功，去除列表的数据
                    adapter.notifyDataSetChanged();
                    updateNoDataView(TransferAcceptDeviceActivity.this);
                } else {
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
                    dialogDismiss();
                    com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "errorCode=" + code + "--" + msg);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One size check drives both views, so the list and the no-data text are never visible
     * together: items show the list, an empty list shows the text.
     */
    private void showNoDateView() {
        recyclerView.setVisibility(deviceList.size() > 0 ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(deviceList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Static wrappers taking the activity explicitly; the anonymous callbacks call them with
     * TransferAcceptDeviceActivity.this.
     */
    public static List<VciBean.DataBean.RecordsBean> getDeviceList(TransferAcceptDeviceActivity act) {
        return act.deviceList;
    }

    public static void updateNoDataView(TransferAcceptDeviceActivity act) {
        act.showNoDateView();
    }

    public final void showCommonDialog(CommonDialog.OnClickListener clickListener, String titleStr, String noteStr, String cancelStr, String confirmStr) {
        // Ignores the call while a dialog from an earlier tap is still showing, so repeated taps
        // cannot stack confirmations.
        if (commonDialog != null && commonDialog.isShow()) return;
        commonDialog = new CommonDialog(mContext, clickListener, titleStr, noteStr, cancelStr, confirmStr);
        // XPopup shows the dialog with a black navigation bar, and touching outside it does not
        // dismiss it.
        new XPopup.Builder(mContext).dismissOnTouchOutside(false).navigationBarColor(ContextCompat.getColor(mContext, R.color.black)).asCustom(commonDialog)
                .show();
    }

    @Override
    public void showErrorView(int errorType) {
        // Hides the no-data text first so it does not appear alongside the base class's error
        // view.
        noDataView.setVisibility(View.GONE);
        super.showErrorView(errorType);
    }

    @Override
    public void tokenOverdueLoginOff() {
        super.tokenOverdueLoginOff();
        // Closes this screen once the base class has handled the expired-token case.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events are posted once, on destruction, not per request: several accepts or rejects in
        // one visit give one 1112 and at most one 1113.
        if (dataChanged) EventBus.getDefault().post(new EBConstants(1112));
        if (deviceAccepted) EventBus.getDefault().post(new EBConstants(1113));
    }
}
