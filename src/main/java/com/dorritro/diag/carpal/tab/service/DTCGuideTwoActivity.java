/*
 * Shows a search screen for fault codes. The screen can list trouble codes that match a typed
 * keyword, or show a grid of brands handed over in the launching intent. initView reads the intent
 * extras, sets up both adapters and calls updateEmptyView, which picks one of three panels:
 * results, brands or the empty state. Typing three or more characters cancels pending requests,
 * clears the list and calls requestTroubleCodes from page 1. showRecords appends each response and
 * moves the page on, which load-more then uses. Tapping a result either opens the detail screen or
 * asks the server which brands have that code, and may relaunch this screen with them.
 */
package com.dorritro.diag.carpal.tab.service;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.DTCBrandAdapter;
import com.dorritro.diag.carpal.tab.adapter.DTCGuideAdapter;
import com.dorritro.diag.carpal.tab.bean.DtcBrandBean;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeBean;
import com.dorritro.diag.carpal.tab.home.DTCExplainActivity;
import com.dorritro.diag.carpal.tab.home.DTCGuideDetailActivity;
import com.dorritro.diag.carpal.utils.WxCustomer;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 维修指南故障码类
 */

public class DTCGuideTwoActivity extends BaseActivity {
    /**
     * Sends an analytics event tagged with the current brand name under "Make". It is used when
     * the first page of a search comes back empty.
     */
    public final void trackEvent(String eventName) {
        HashMap eventParams = new HashMap();
        eventParams.put("Make", this.carBrandName);
        DCApp.reportEventMap(this.mContext, eventName, eventParams);
    }

    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Read from the FAULT_TYPE extra, default 0. When 0, the search bar and help link are shown
     * and brand taps pass an id. Any other value hides them and brand taps pass the brand's
     * detail. A value of 1 also sets the dashboard title.
     */
    public int faultType;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.linear_no_data)
    LinearLayout linear_no_data;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    public DTCBrandAdapter brandAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_brand)
    ConstraintLayout llBrand;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_no_data1)
    TextView tv_no_data1;
    public DTCGuideAdapter guideAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.constraint_search)
    ConstraintLayout constraint_search;
    public String carBrandName;
    public String carBrandId;
    public String faultCode;
    /**
     * Brand items from the DATA extra, shown in rvBrand. When present, the search box is prefilled
     * with faultCode.
     */
    public List data;
    /**
     * The next page to request. It goes back to 1 on a new keyword or on pull-to-refresh, and
     * showRecords moves it on only after a full page.
     */
    public int page = 1;
    /**
     * The latest search text, set only in afterTextChanged. requestTroubleCodes sends nothing
     * while it is empty.
     */
    public String keyword = "";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Handed to guideAdapter at construction. It is changed in place, then notifyDataSetChanged
     * redraws the list.
     */
    public List<TroubleCodeBean.DataBean.RecordsBean> records = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_dtc_guide_two);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        carBrandName = getIntent().getStringExtra("CARBRANDNAME");
        carBrandId = getIntent().getStringExtra("CARBRANDID");
        faultCode = getIntent().getStringExtra("FAULTCODE");
        data = (List) getIntent().getSerializableExtra("DATA");
        faultType = getIntent().getIntExtra("FAULT_TYPE", 0);
        // FAULT_TYPE 0 gets the search bar and a help link that opens the code explanation screen.
        // Other types get neither.
        if (faultType == 0) {
            constraint_search.setVisibility(View.VISIBLE);
            titleBar.rightText.setVisibility(View.VISIBLE);
            titleBar.setRightOnViewClickListener(() -> {
                DCApp.reportEvent(mContext, "Event_ClickDTCHelp");
                startActivity(new Intent(this, DTCExplainActivity.class));
            });
            titleBar.rightText.setText(getString(R.string.maintenance_car_dtc_what) + "？");
            titleBar.rightText.setTextColor(getResources().getColor(R.color.color_theme));
        } else {
            constraint_search.setVisibility(View.GONE);
            titleBar.rightText.setVisibility(View.GONE);
        }

        titleBar.setLeftOnViewClickListener(this::finish);
        // Brands are laid out in a three-column grid, and trouble codes in a vertical list.
        rvBrand.setLayoutManager(new GridLayoutManager(mContext, 3));
        brandAdapter = new DTCBrandAdapter();
        rvBrand.setAdapter(brandAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        guideAdapter = new DTCGuideAdapter(records);
        recyclerView.setAdapter(guideAdapter);
        if (!StringUtils.isEmpty(carBrandName)) {//有品牌
            titleBar.setTitle(carBrandName);
        }
        // This runs after the brand title, so FAULT_TYPE 1 replaces any brand name with the
        // dashboard title.
        if (faultType == 1) {
            titleBar.setTitle(R.string.system_item_dashboard);
        }

        // initListener has not run yet, so this setText fires no search and keyword stays "". With
        // brands loaded, updateEmptyView then shows the brand grid instead of results.
        if (data != null) {
            brandAdapter.setNewData(data);
            et_search.setText(faultCode);
        }
        et_search.setHint(getString(R.string.maintenance_trouble_code_search_empty) + " " + getString(R.string.service_error_code_tips));
        updateEmptyView();
        // This must come after the prefill above. Otherwise the watcher would start a search for
        // faultCode as soon as the screen opens.
        initListener();
    }

    @OnClick({R.id.iv_clear, R.id.service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text triggers the watcher, which empties the result list and
                // refreshes the empty view.
                et_search.setText("");
                break;
            case R.id.service:
                WxCustomer.onCustomerServiceClick(this);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        //列表点击
        guideAdapter.setOnItemClickListener((adapter, view, position) -> onFaultCodeItemClick(adapter, view, position));
        //列表点击
        brandAdapter.setOnItemClickListener((adapter, view, position) -> onBrandItemClick(adapter, view, position));
        //刷新控件
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LLog.logDebug("smartRefreshLayout", "上拉加载");
                requestTroubleCodes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LLog.logDebug("smartRefreshLayout", "下拉刷新");
                // Resetting to page 1 makes showRecords replace the list instead of appending to
                // it.
                page = 1;
                requestTroubleCodes();
            }
        });
        et_search.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(view, actionId, event));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                iv_clear.setVisibility(TextUtils.isEmpty(keyword) ? View.INVISIBLE : View.VISIBLE);
                // Any requests still pending for the old text are cancelled. Their handles were
                // collected in onCancelable.
                if (cancelableList != null) {
                    for (Callback.Cancelable cancelable : cancelableList) {
                        if (cancelable != null) {
                            cancelable.cancel();
                        }
                    }
                }
                // Fewer than three characters clears the results and sends nothing. For example,
                // "P0" only empties the list, while "P03" starts a search.
                if (TextUtils.isEmpty(keyword) || keyword.length() < 3) {
                    records.clear();
                    guideAdapter.notifyDataSetChanged();
                    updateEmptyView();
                    return;
                }
                // Old results are removed before the new request, so they do not stay on screen
                // while it loads.
                records.clear();
                guideAdapter.notifyDataSetChanged();
                page = 1;
                requestTroubleCodes();
            }
        });
    }

    /**
     * On the Done action, this hides the keyboard and consumes the event. Any other action returns
     * false, so the default handling still runs.
     */
    public static boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftInput(textView);
            return true;
        }
        return false;
    }

    private void onBrandItemClick(BaseQuickAdapter adapter, View view, int position) {
        DtcBrandBean.BrandBean item = (DtcBrandBean.BrandBean) adapter.getItem(position);
        HashMap eventParams = new HashMap();
        eventParams.put("Make", item.getCarBrandName());
        DCApp.reportEventMap(mContext, "Event_ClickDTCMake", eventParams);
        Intent intent = new Intent(mContext, DTCGuideDetailActivity.class);
        // For FAULT_TYPE 0 the detail screen gets the brand id. Otherwise it gets the brand's
        // detail payload directly.
        if (faultType == 0) {
            intent.putExtra("faultCodeId", item.getId());
        } else {
            intent.putExtra("fault_data", item.getDetail());
        }
        mContext.startActivity(intent);
    }

    /**
     * 查询故障码列表
     */

    private void requestTroubleCodes() {
        // When offline, the refresh indicators are stopped and the empty view is refreshed so it
        // shows the no-network state, and no request is made.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            finishRefresh();
            updateEmptyView();
            return;
        }
        // This also covers a screen prefilled from FAULTCODE that the user has not edited yet.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // carBrandId may be null when the screen was opened without CARBRANDID.
        HttpUtils.queryObdFaultCode(carBrandId, keyword, page,
                new IResponseCallback() {
                    @Override
                    public void onCancelable(Callback.Cancelable cancelable) {
                        IResponseCallback.super.onCancelable(cancelable);
                        // The handle is kept so the text watcher can cancel this request if the
                        // keyword changes.
                        cancelableList.add(cancelable);
                    }

                    @Override
                    public void onFail(Exception e) {
                        finishRefresh();
                        updateEmptyView();
                    }

                    @Override
                    public void onResponse(String sr) {
                        // Both indicators are stopped first, so they end whatever code the
                        // response carries.
                        finishRefresh();
                        TroubleCodeBean troubleCodeBean = (TroubleCodeBean) JSON.parseObject(sr, TroubleCodeBean.class);
                        // Records are shown only for code 2000. Any other code shows a toast text
                        // looked up from that code.
                        if (troubleCodeBean.getCode() == 2000) {
                            if (troubleCodeBean.getData() != null && troubleCodeBean.getData().getRecords() != null) {
                                showRecords(troubleCodeBean.getData().getRecords());
                            }
                        } else {
                            TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),troubleCodeBean.getCode()));
                        }
                        updateEmptyView();
                        // An empty list while still on page 1 means the first search for this
                        // keyword found nothing. This also holds when a non-2000 code left the
                        // list empty.
                        if (page == 1 && guideAdapter.getItemCount() == 0) {//首次搜索为空
                            LLog.logWarn("bcf", TAG + "--首次搜索为空");
                            trackEvent("Event_DTCNull");
                        }
                    }

                    @Override
                    public void onFail(String message, String errorCode) {
                        IResponseCallback.super.onFail(message, errorCode);
                        try {
                            LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + message);
                            // An empty errorCode is looked up as -500. A non-numeric one throws in
                            // parseInt, and the catch below absorbs it.
                            TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Both are stopped because the same request can come from either a pull-to-refresh or a
     * load-more.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * A page of 20 or more records advances page and allows load-more; fewer disables it. For
     * example, 20 records on page 1 clear the list, set page to 2 and add 20. Then 7 on page 2
     * keep page at 2, disable load-more and bring the total to 27.
     */
    private void showRecords(List<TroubleCodeBean.DataBean.RecordsBean> records) {
        if (page == 1) {
            this.records.clear();
        }
        if (records.size() >= 20) {
            page++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // If the box was cleared while the request was in flight, the late results are dropped.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            this.records.addAll(records);
        } else {
            this.records.clear();

        }
        guideAdapter.notifyDataSetChanged();
    }

    /**
     * The empty-state picture and text depend on network state and on whether the box is empty.
     * The panel shown follows a fixed priority: results first, then the brand grid, then the empty
     * state.
     */
    private void updateEmptyView() {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            iv_no_data.setImageResource(R.drawable.no_network);
            tv_no_data.setText(R.string.network_is_abnormal_check_the_network);
            tv_no_data1.setVisibility(View.GONE);
        } else {
            iv_no_data.setImageResource(R.mipmap.no_data);
            if (TextUtils.isEmpty(et_search.getText())) {
                tv_no_data.setText(R.string.your_search_can_be_done);
                tv_no_data1.setVisibility(View.VISIBLE);
            } else {
                tv_no_data.setText(R.string.no_data_tip);
                tv_no_data1.setVisibility(View.GONE);
            }
        }

        if (guideAdapter.getItemCount() > 0) {
            linear_no_data.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            llBrand.setVisibility(View.GONE);
        } else {
            if (brandAdapter.getItemCount() > 0) {
                linear_no_data.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                llBrand.setVisibility(View.VISIBLE);
            } else {
                smartRefreshLayout.setVisibility(View.GONE);
                llBrand.setVisibility(View.GONE);
                linear_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When a brand id is known, this opens the detail screen directly. Without one, it first asks
     * the server which brands carry this code.
     */
    public final void onFaultCodeItemClick(BaseQuickAdapter adapter, View view, int position) {
        TroubleCodeBean.DataBean.RecordsBean recordsBean = (TroubleCodeBean.DataBean.RecordsBean) adapter.getItem(position);
        if (StringUtils.isEmpty(carBrandId)) {//没有传品牌id，就进行查询
            queryFaultCodeDetail(recordsBean.getFaultCode(), recordsBean.getId());
        } else {
            Intent intent = new Intent(mContext, DTCGuideDetailActivity.class);
            intent.putExtra("faultCodeId", recordsBean.getId());
            mContext.startActivity(intent);
        }

    }

    /**
     * 查询故障码详情
     *
     * @param faultCode   故障码
     * @param faultCodeId 故障码id
     */
    private void queryFaultCodeDetail(String faultCode, int faultCodeId) {
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            updateEmptyView();
            return;
        }
        // The dialog is dismissed in onResponse and in onFail(String, String).
        mLoadDialog.show();
        HttpUtils.queryObdCarBrand(faultCode,
                new IResponseCallback() {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onResponse(String sr) {
                        DtcBrandBean dtcBrandBean = (DtcBrandBean) JSON.parseObject(sr, DtcBrandBean.class);
                        mLoadDialog.dismiss();
                        if (dtcBrandBean.getCode() == 2000) {
                            // With exactly one brand, this opens the detail screen for the tapped
                            // record's id. A null or any other count relaunches this screen with
                            // the brand list.
                            if (dtcBrandBean.getData() != null && dtcBrandBean.getData().size() == 1) {//只查到一条数据，就直接到详情页
                                Intent intent = new Intent(mContext, DTCGuideDetailActivity.class);
                                intent.putExtra("faultCodeId", faultCodeId);
                                mContext.startActivity(intent);
                            } else {
                                // The new instance gets no CARBRANDID or FAULT_TYPE, so it runs
                                // with type 0 and a null brand id. It shows the brands as a grid.
                                Intent intent = new Intent(mContext, DTCGuideTwoActivity.class);
                                intent.putExtra("FAULTCODE", faultCode);
                                intent.putExtra("DATA", (Serializable) dtcBrandBean.getData());
                                mContext.startActivity(intent);
                                // This screen closes, so back leads past it rather than to this
                                // search list.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message, String errorCode) {
                        IResponseCallback.super.onFail(message, errorCode);
                        try {
                            mLoadDialog.dismiss();
                            LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + message);
                            TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
