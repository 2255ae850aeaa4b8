/*
 * Lists paged records from HttpUtils.queryTsbFilePage for the vehicle and system ids passed in the
 * launching Intent, with an in-memory keyword search. initData reads the extras and starts a
 * refresh. onRefresh resets pageNum to 1 and calls requestList, whose successful response goes to
 * appendRecords; that method adds the page to allRecords and calls applyFilter. applyFilter
 * rebuilds the adapter's rows from allRecords using searchKey, which the title bar's search field
 * sets on every edit. Tapping a row opens PDFViewActivity on the row's first URL, and back closes
 * an open search bar before it closes the screen.
 */
package com.dorritro.diag.carpal.tab.home;

import com.dorritro.diag.carpal.utils.Utils;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.activity.PDFViewActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.TsbTechnicalListAdapter;
import com.dorritro.diag.carpal.tab.bean.TsbTechnicalBean;
import com.dorritro.diag.carpal.utils.TextUtil;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 技术服务公告列表
 */
public class TsbTechnicalListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter in initView; after that the shown rows are changed only through
     * adapter calls such as setList and addData.
     */
    List<TsbTechnicalBean.DataBean.RecordsBean> dataList = new ArrayList<>();
    TsbTechnicalListAdapter adapter;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Filled from Intent extras in initData: the integer ids default to -1 when a key is absent
     * and carYear is null when absent. All five go unchanged with every page request.
     */
    private Integer carBrandDetailId;//（车辆型号）->车辆品牌详情ID
    private Integer carModelDetailId;//（车辆型号）-》车辆型号详（车系）ID
    private String carYear;//（年款）
    private Integer systemTypeId;//（系统名称）-》系统类型Id
    private Integer subsystemDetailId;//（子系统）->子系统详情ID

    /**
     * Next page to request. It is set to 1 by each pull-to-refresh and incremented in
     * appendRecords only after a full page, so a short last page leaves it unchanged.
     */
    private int pageNum = 1;
    /** 搜索关键字. */
    private String searchKey = "";



    @Override
    public void init() {
        setContentView(R.layout.activity_tsb_list_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // getIntExtra returns the -1 default when a key is missing, and the value is boxed into
        // the Integer field, so these ids are not null after this point.
        carBrandDetailId = getIntent().getIntExtra("carBrandDetailId",-1);
        carModelDetailId = getIntent().getIntExtra("carModelDetailId",-1);
        carYear = getIntent().getStringExtra("carYear");
        systemTypeId = getIntent().getIntExtra("systemTypeId",-1);
        subsystemDetailId = getIntent().getIntExtra("subsystemDetailId",-1);

        // The first load goes through the onRefresh listener registered in initView, which resets
        // pageNum and calls requestList.
        smartRefreshLayout.autoRefresh();
        // Retrying from the error view runs the same refresh path, so it restarts from page 1.
        setRetryListener(() -> autoRefresh());
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        // Shows the search icon area; showSearchBar hides it again and handleBack restores it.
        titleBar.rightLayout.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = titleBar.extraLayout.getLayoutParams();
        // The margin is only changed when extraLayout's parameters are ConstraintLayout ones; with
        // any other parent type it keeps its margins.
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.setMarginEnd(ConvertUtils.dp2px(20));
            //应用修改后的参数
            titleBar.extraLayout.setLayoutParams(constraintParams);
        }

        titleBar.rightImage.setImageResource(R.mipmap.icon_tsb_search);
        titleBar.rightImage.setContentDescription(getString(R.string.automation_tsbSearch));
        titleBar.rightImage.setVisibility(View.VISIBLE);
        // Tapping the search icon replaces the title with the search field via showSearchBar.
        titleBar.setRightOnViewClickListener(this::showSearchBar);
        titleBar.searchEdit.setHint(R.string.please_enter);
        titleBar.searchEdit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        titleBar.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes searchKey and refilters immediately, and the clear icon
                // shows only while there is text. For example, typing "ab" runs applyFilter twice:
                // once with "a" and once with "ab".
                if (s != null) {
                    if (s.length() == 0) {
                        titleBar.searchIcon.setVisibility(View.GONE);
                        searchKey = "";
                    } else {
                        titleBar.searchIcon.setVisibility(View.VISIBLE);
                        searchKey = s.toString();
                    }
                } else {
                    searchKey = "";
                }
                // Also runs when clearSearch or handleBack clear the field, so clearing the text
                // restores the unfiltered list.
                applyFilter();
            }
        });
        titleBar.searchIcon.setOnClickListener(this::clearSearch);
    }

    /**
     * Clearing the text fires afterTextChanged, which empties searchKey and restores the full
     * list.
     */
    private void clearSearch(View view) {
        titleBar.searchEdit.getText().clear();
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's back arrow and the system back callback registered below both go through
        // handleBack.
        titleBar.setLeftOnViewClickListener(this::handleBack);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TsbTechnicalListAdapter(dataList);
        // Requires connectivity before opening. Rows whose URL list is null or empty do nothing;
        // otherwise the first URL is sent as pdf_path and the announcement code as the title
        // extra.
        adapter.setOnItemClickListener((adapter,view,position) -> {
            if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
                TToast.shortToast(BaseApp.getContext(),R.string.network_is_abnormal_check_the_network);
                return;
            }
            // The row comes from the adapter's current data, which after filtering may be a subset
            // of allRecords, so position indexes the filtered list.
            TsbTechnicalBean.DataBean.RecordsBean listBean = (TsbTechnicalBean.DataBean.RecordsBean)this.adapter.getData().get(position);
            if (listBean.getAnnouncementCodeUrls() == null || listBean.getAnnouncementCodeUrls().isEmpty()) return;
            Intent intent = new Intent(mContext,PDFViewActivity.class);
            intent.putExtra("pdf_type",0);
            intent.putExtra("pdf_path",listBean.getAnnouncementCodeUrls().get(0));
            intent.putExtra("paf_title",listBean.getAnnouncementCode());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and appendRecords clears allRecords when the page-1
                // response arrives.
                showContentView();
                pageNum = 1;
                requestList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestList();
            }
        });

        // 处理返回
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        };

        // Tied to this activity's lifecycle, the callback intercepts system back so an open search
        // bar closes first.
        getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
    }

    /**
     * Picks the empty-state image and text. When offline it shows the network image and message;
     * when online it shows a no-results message if a search key is active, otherwise the general
     * no-data tip.
     */
    private void showNoDateView() {
        if (mContext == null) return;
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext,
                NetworkUtil.isNetworkConnected(mContext) ? R.mipmap.no_data : R.mipmap.lms_other_view_blank_pic_network);
        if (drawable != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_no_data.setCompoundDrawables(null, drawable, null, null);
        }

        if (!NetworkUtil.isNetworkConnected(TsbTechnicalListActivity.this)) {
            tv_no_data.setText(R.string.network_is_abnormal_check_the_network);
        } else {
            tv_no_data.setText(!TextUtils.isEmpty(searchKey) ? R.string.dlg_no_data : R.string.home_no_data_tips);
        }
    }

    /**
     * If the search bar is open, back closes it, restores the title and icons, and clears the
     * text, which refilters to the full list. Only when the bar is already closed does back finish
     * the activity.
     */
    private void handleBack() {
        if (titleBar.searchLayout.getVisibility() == View.VISIBLE) {
            titleBar.searchLayout.setVisibility(View.GONE);// 隐藏搜索框
            titleBar.rightLayout.setVisibility(View.VISIBLE);
            titleBar.rightImage.setVisibility(View.VISIBLE);
            titleBar.getTitle().setVisibility(View.VISIBLE);
            titleBar.searchEdit.getText().clear();// 清除搜索框内容
        } else finish();
    }

    private void showSearchBar() {
        // 显示搜索框
        titleBar.getTitle().setVisibility(View.GONE);
        titleBar.leftLayoutTwo.setVisibility(View.GONE);
        titleBar.searchLayout.setVisibility(View.VISIBLE);
        titleBar.rightLayout.setVisibility(View.GONE);

        // 请求焦点并显示键盘
        titleBar.searchEdit.requestFocus();
        // SHOW_IMPLICIT only requests the keyboard for a focused view, which is why requestFocus
        // comes first.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(titleBar.searchEdit,InputMethodManager.SHOW_IMPLICIT);
    }

    private void autoRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Rebuilds the adapter's rows from allRecords, the cache of every fetched page. Nothing
     * happens while the cache is empty, so in that case the empty state comes from the request
     * callbacks instead.
     */
    private void applyFilter() {
        if (allRecords.isEmpty()) return;

        // Highlight spans are cleared on every record first, so rows that no longer match, or that
        // are shown unfiltered, carry no stale highlighting.
        for (TsbTechnicalBean.DataBean.RecordsBean item : allRecords) {
            item.releaseDateSpan = null;
            item.profileSpan = null;
            item.announcementCodeSpan = null;
        }

        adapter.setList(null);

        // Matching is a case-insensitive substring test, using Locale.ROOT, on release date,
        // profile and announcement code. For example, key "Ab" matches code "XAB-1". All three
        // fields of a matching record get spans from TextUtil.highlightText with the key as typed.
        if (!TextUtils.isEmpty(searchKey)) {
            List<TsbTechnicalBean.DataBean.RecordsBean> filtered = new ArrayList<>();
            for (TsbTechnicalBean.DataBean.RecordsBean item : allRecords) {
                if (item.getReleaseDate().toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT)) ||
                        item.getTheProfile().toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT)) ||
                        item.getAnnouncementCode().toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT))) {
                    item.releaseDateSpan = TextUtil.highlightText(ContextCompat.getColor(this, R.color.color_theme), item.getReleaseDate(), searchKey);

                    item.profileSpan = TextUtil.highlightText(ContextCompat.getColor(this, R.color.color_theme), item.getTheProfile(), searchKey);

                    item.announcementCodeSpan = TextUtil.highlightText(ContextCompat.getColor(this, R.color.color_theme), item.getAnnouncementCode(), searchKey);

                    filtered.add(item);
                }
            }

            adapter.addData(filtered);
        }else {
            adapter.addData(allRecords);
        }
        // With no rows to show, the refresh layout is hidden and the empty-state text shown, so a
        // search with no match shows the no-results message.
        if (adapter.getItemCount() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            showNoDateView();
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        }
    }

    private void requestList() {
        // When offline, both indicators stop and the error view appears only if nothing is listed
        // yet; rows already shown stay visible.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(),R.string.network_is_abnormal_check_the_network);
            finishRefresh();

            if (adapter.getItemCount() == 0) showErrorView(-1);
            return;
        }

        // The same filter ids go with every page; only pageNum changes between calls.
        HttpUtils.queryTsbFilePage(pageNum,carBrandDetailId,carModelDetailId,carYear,systemTypeId,subsystemDetailId,new IResponseCallback() {
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onCancelable(Callback.Cancelable cbl) {
                IResponseCallback.super.onCancelable(cbl);
                // The request handle is added to the inherited cancelableList.
                cancelableList.add(cbl);
            }

            @Override
            public void onResponse(String response) {
                // The indicators stop before parsing, so they stop even if the handling below
                // throws.
                finishRefresh();

                TsbTechnicalBean bean = JSON.parseObject(response,TsbTechnicalBean.class);
                // Only code 2000 with non-null data and records is appended. A 2000 response
                // without records changes nothing, and any other code shows the message that
                // StringUtils.getResString returns for it.
                if (bean.getCode() == 2000 && bean.getData() != null && bean.getData().getRecords() != null) {
                    appendRecords(bean.getData().getRecords());
                    if (adapter.getItemCount() == 0) {
                        showNoDataView(getString(R.string.home_no_data_tips));
                    }
                } else if (bean.getCode() != 2000){
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                    if (adapter.getItemCount() == 0) showErrorView(bean.getCode());
                }
            }

            @Override
            public void onFail(String s, String errorCode) {
                IResponseCallback.super.onFail(s, errorCode);
                try {
                    finishRefresh();
                    // The string error code is turned into an int for the error view and the
                    // message; the try block keeps any exception inside the callback and only
                    // prints it.
                    int code = Utils.parseErrorCode(errorCode);
                    if (adapter.getItemCount() == 0) showErrorView(code);
                    LLog.logWarn("bcf","errorCode=" + errorCode + "--" + s);
                    TToast.shortToast(mContext,StringUtils.getResString(BaseApp.getContext(),code));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators, since either one may have
     * started the request.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();// 结束下拉刷新
        smartRefreshLayout.finishLoadMore();// 结束上拉加载更多
    }

    /** 所有数据，仅在请求得到结果的时候修改. 用于根据搜索关键字进行过滤 */
    private final List<TsbTechnicalBean.DataBean.RecordsBean> allRecords = new ArrayList<>();

    /**
     * 请求得到结果时，添加新数据到本地缓存.
     */
    private void appendRecords(@NonNull List<TsbTechnicalBean.DataBean.RecordsBean> recordsBean) {
        // A page-1 response replaces the cache and clears the shown rows; later pages append.
        if (pageNum == 1) {
            allRecords.clear();
            adapter.setList(null);
        }

        // A page of 100 or more records counts as full, so pageNum advances and load-more stays
        // on. A shorter page, say 37 records, ends paging: load-more is turned off and pageNum is
        // left as it was.
        if (recordsBean.size() >= 100) {
            pageNum++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else smartRefreshLayout.setEnableLoadMore(false);


        // The cache takes every record; applyFilter then decides which of them the adapter shows.
        allRecords.addAll(recordsBean);
        applyFilter();
    }
}
