/*
 * Shows records from HttpUtils.queryFaultLightIcons for the brand id passed in the Intent, in a
 * two-column grid with pull-to-refresh and paging. initData reads the brand id and starts a
 * refresh. onRefresh resets pageNum to 1 and calls requestList, and onLoadMore calls it with the
 * current pageNum. Successful responses go to appendRecords, which edits the adapter's data list
 * in place and notifies the adapter. Tapping an item calls onWarningClick, which opens
 * WebViewTitleActivity with the item's title and serial number.
 */
package com.dorritro.diag.carpal.tab.home;

import com.dorritro.diag.carpal.utils.Utils;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.activity.WebViewTitleActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.WarningLightAdapter;
import com.dorritro.diag.carpal.tab.bean.WarningLightBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;

public class WarningLightActivity extends BaseActivity implements WarningLightAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    List<WarningLightBean.DataBean.RecordsBean> dataList = new ArrayList<>();
    WarningLightAdapter adapter;
    /**
     * Next page to request. It is set to 1 by each refresh and incremented in appendRecords only
     * after a page of 10 or more records.
     */
    private int pageNum = 1;
    private int brandId;//品牌ID【品牌查询】
    private String brandName;//品牌名称【品牌查询】
    private boolean hasMore = true;

    @Override
    public void init() {
        setContentView(R.layout.activity_warning_light_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // The brand id defaults to 0 when the extra is missing and is sent with every page
        // request.
        brandId = getIntent().getIntExtra("BRANDID", 0);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        brandName = getIntent().getStringExtra("BRANDNAME");
    }

    @Override
    public void initView() {
        super.initView();
        // The back arrow closes the screen directly.
        titleBar.setLeftOnViewClickListener(this::finish);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The activity itself is the adapter's click listener and receives onWarningClick.
        adapter = new WarningLightAdapter(dataList, this);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before requestList so the refresh fetches page 1, which appendRecords uses
                // to replace the list.
                pageNum = 1;
                showContentView();
                requestList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestList();
            }
        });
        // Retrying from the error view runs a full refresh from page 1.
        setRetryListener(() -> smartRefreshLayout.autoRefresh());
    }

    @Override
    public void onWarningClick(@NonNull WarningLightBean.DataBean.RecordsBean itemData) {
        Intent intent = new Intent(mContext, WebViewTitleActivity.class);
        intent.putExtra("skip_type", 0);
        intent.putExtra("title_name", itemData.getTitle());
        intent.putExtra("serialNumber", itemData.getInfoSerialNumber());
        startActivity(intent);
    }

    public void requestList() {
        // When offline, both indicators stop, a toast appears, and the error view is shown only if
        // the grid is empty.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            finishRefreshing();
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            if (adapter.getItemCount() == 0) showErrorView(-1);
            return;
        }

        HttpUtils.queryFaultLightIcons(pageNum, brandId, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                finishRefreshing();

                WarningLightBean bean = JSON.parseObject(response, WarningLightBean.class);
                // Only code 2000 with non-null data and records updates the grid; if the grid is
                // still empty afterwards, the no-data view appears. A 2000 response without
                // records leaves the grid as it was.
                if (bean.getCode() == 2000 && bean.getData() != null && bean.getData().getRecords() != null) {
                    appendRecords(bean.getData().getRecords());

                    if (adapter.getItemCount() == 0) {
                        showNoDataView(getString(R.string.home_no_data_tips));
                    }
                } else if (bean.getCode() != 2000) {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    if (adapter.getItemCount() == 0) showErrorView(bean.getCode());
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String s, String errorCode) {
                // The string error code is turned into an int for the error view and the toast;
                // the try block keeps any exception inside the callback and only prints it.
                try {
                    finishRefreshing();
                    int code = Utils.parseErrorCode(errorCode);
                    if (adapter.getItemCount() == 0) showErrorView(code);
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + s);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), code));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 结束所有刷新动画.
     */
    private void finishRefreshing() {
        smartRefreshLayout.finishRefresh();// 结束下拉刷新
        smartRefreshLayout.finishLoadMore();// 结束上拉加载更多
    }

    /**
     * 请求得到结果时，添加新数据到本地缓存.
     */
    private void appendRecords(@NonNull List<WarningLightBean.DataBean.RecordsBean> recordsBean) {
        // Page 1 clears the adapter's own list in place, so the refreshed page replaces the old
        // rows.
        if (pageNum == 1) {
            adapter.getData().clear();
        }
        // A page of 10 or more records counts as full, so paging continues. A page of 6, for
        // example, disables load-more and leaves pageNum unchanged.
        if (recordsBean.size() >= 10) {
            pageNum++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        adapter.getData().addAll(recordsBean);
        // The list was changed directly, so notifyDataSetChanged is needed for the grid to redraw.
        adapter.notifyDataSetChanged();
    }
}
