/*
 * A screen for looking up diagnostic trouble codes, either by typing a keyword or by choosing a
 * vehicle brand from a grid. initView builds both lists and then loads the brands once through
 * loadBrands. Typing at least three characters restarts a 500 ms timer on mHandler, and
 * searchRunnable then runs requestSearchResults, whose pages applyRecords merges into guideList.
 * The shared fields page and keyword drive every search request: page resets to 1 for new text or
 * pull-to-refresh, and it advances only when a page of at least 20 records arrives. After each
 * load, updateEmptyView decides which panel is visible, the brand grid, the result list or a
 * placeholder, depending on whether the search box holds text.
 */
package com.dorritro.diag.carpal.tab.service;

import com.dorritro.diag.carpal.utils.Utils;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.DTCBrandAdapter;
import com.dorritro.diag.carpal.tab.adapter.DTCGuideAdapter;
import com.dorritro.diag.carpal.tab.bean.DtcBrandBean;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeBean;
import com.dorritro.diag.carpal.tab.home.DTCExplainActivity;
import com.dorritro.diag.carpal.tab.home.DTCGuideDetailActivity;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.tool.DiagnoseTool;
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
 * DTC查询（第一页）:分为keyword查询和车型查询 --- 首页
 */
public class DTCGuideFirstActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rvBrand)
    RecyclerView rvBrand;
    @BindView(R.id.linear_no_data)
    LinearLayout linear_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_no_data1)
    TextView tv_no_data1;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.llBrand)
    ConstraintLayout llBrand;
    @BindView(R.id.text)
    TextView mText;
    /**
     * A 1-based page index sent with each search; applyRecords advances it after a page of 20 or
     * more records, so the next load-more asks for the following page.
     */
    public int page = 1;
    /**
     * A copy of the search box text, written in afterTextChanged; requestSearchResults sends
     * nothing while it is empty.
     */
    public String keyword = "";
    /**
     * guideAdapter is built on this list, and every change to it below is made in place and
     * followed by notifyDataSetChanged.
     */
    public List<TroubleCodeBean.DataBean.RecordsBean> guideList = new ArrayList<>();
    public DTCGuideAdapter guideAdapter;
    public DTCBrandAdapter brandAdapter;

    @Override
    public void init() {
        setContentView(R.layout.activity_dtc_guide_first);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();

        // The left button closes the screen; the right one reports an analytics event and opens
        // the explanation screen.
        titleBar.setLeftOnViewClickListener(this::finish);
        titleBar.setRightOnViewClickListener(() -> {
            DCApp.reportEvent(mContext, "Event_ClickDTCHelp");
            startActivity(new Intent(mContext, DTCExplainActivity.class));
        });
        titleBar.rightText.setText(getString(R.string.diagnose_whats_this) + "？");
        titleBar.rightText.setTextColor(ContextCompat.getColor(mContext , R.color.color_theme));
        // Brands are laid out three to a row, while search results use a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvBrand.setLayoutManager(layoutManager);
        brandAdapter = new DTCBrandAdapter();
        rvBrand.setAdapter(brandAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        guideAdapter = new DTCGuideAdapter(guideList);
        recyclerView.setAdapter(guideAdapter);
        et_search.setHint(getString(R.string.maintenance_trouble_code_search_empty) + " " + getString(R.string.service_error_code_tips));

        // Runs after both adapters exist, because initListener registers click handlers on them.
        initListener();

        loadBrands();
        // On retry, the content view is restored before the brand load runs again.
        setRetryListener(this::retryLoadBrands);
        // When DiagnoseTool.isFirstOemObd() is true, mText is drawn in white.
        if (DiagnoseTool.isFirstOemObd()) {
            mText.setTextColor(Color.WHITE);
        }
    }

    private void retryLoadBrands() {
        showContentView();
        loadBrands();
    }

    private void initListener() {
        // Tapping a result looks up the brands that have that fault code before choosing a screen
        // (see openFaultCodeDetail).
        guideAdapter.setOnItemClickListener((adapter, view, position) -> {
            TroubleCodeBean.DataBean.RecordsBean bean = (TroubleCodeBean.DataBean.RecordsBean) adapter.getItem(position);
            openFaultCodeDetail(bean.getFaultCode(), bean.getId());
        });
        // Tapping a brand reports the make to analytics and opens the next step with the brand id
        // and name as extras.
        brandAdapter.setOnItemClickListener((adapter, view, position) -> {
            DtcBrandBean.BrandBean bean = (DtcBrandBean.BrandBean) adapter.getItem(position);
            HashMap map = new HashMap();
            map.put("Make",bean.getCarBrandName());
            DCApp.reportEventMap(mContext,"Event_ClickDTCMake",map);
            Intent intent = new Intent(mContext, DTCGuideTwoActivity.class);
            intent.putExtra("CARBRANDID", bean.getCarBrandId());
            intent.putExtra("CARBRANDNAME", bean.getCarBrandName());
            startActivity(intent);
        });
        //上拉加载下拉刷新
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the current page, which applyRecords has already moved past the
                // last full page received.
                LLog.logDebug("smartRefreshLayout", "上拉加载");
                //加载更多
                requestSearchResults();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LLog.logDebug("smartRefreshLayout", "下拉刷新");
                //刷新清除
                page = 1;
                requestSearchResults();
            }
        });
        //搜索
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key only hides the keyboard; searching is triggered by text changes alone.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });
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
                // Fewer than three characters, including none, cancel any pending search and empty
                // the results. For example, "P0" shows nothing, while "P01" schedules a search.
                if (TextUtils.isEmpty(keyword) || keyword.length() < 3) {
                    mHandler.removeCallbacks(searchRunnable);
                    //清空数据
                    guideList.clear();
                    guideAdapter.notifyDataSetChanged();
                    updateEmptyView();
                    return;
                }
                // Longer text starts again from the first page and restarts the 500 ms wait.
                page = 1;
                postSearchDelayed();
            }
        });
    }

    /**
     * The same instance is posted by postSearchDelayed and removed in afterTextChanged and
     * onDestroy; removeCallbacks only cancels this exact Runnable.
     */
    public Runnable searchRunnable = () -> {
        performSearch();
    };

    private void performSearch() {
        LLogNoWrite.logE("bcf", TAG + "--keyword=" + keyword+"--ThreadName="+Thread.currentThread().getName());
        // Resets page so that the delayed search always fetches the first page.
        page = 1;
        requestSearchResults();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending search so that it cannot run after the screen is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(searchRunnable);
        }
    }

    private void finishLoading() {
        // Both are stopped so that the spinner ends whichever gesture, refresh or load-more,
        // started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    private void postSearchDelayed() {
        LLogNoWrite.logE("bcf", TAG + "--keyword=" + keyword + "--开始搜索");
        // Removing before posting makes each keystroke restart the timer. Typing "P0123" quickly
        // fires a single search, 500 ms after the last key.
        mHandler.removeCallbacks(searchRunnable);
        mHandler.postDelayed(searchRunnable, 500);
    }

    public final void requestSearchResults() {
        // While offline, no request is made; the spinners stop and the placeholder switches to its
        // network message.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            finishLoading();
            updateEmptyView();
            return;
        }
        if (TextUtils.isEmpty(keyword))
            return;
        HttpUtils.queryObdFaultCode("", keyword, page, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each request handle is added to cancelableList, so the request can be cancelled
                // later.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String response) {
                finishLoading();
                TroubleCodeBean bean = JSON.parseObject(response, TroubleCodeBean.class);
                // Code 2000 means success; any other code is shown as a toast text looked up by
                // getResString.
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null && bean.getData().getRecords() != null) {
                        applyRecords(bean.getData().getRecords());
                    }
                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                }
                updateEmptyView();
                // A first page with no results is reported as an analytics event.
                if (page == 1 && guideAdapter.getItemCount() == 0) {
                    LLog.logWarn("bcf", TAG + "--首次搜索为空");
                    DCApp.reportEvent(mContext, "Event_DTCNull");
                }
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    // An empty error code maps to -500; a non-numeric code makes parseInt throw,
                    // and the catch below then skips the toast.
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failure by exception ends the spinners and refreshes the placeholder, with no
                // toast.
                finishLoading();
                updateEmptyView();
            }
        });
    }

    public final void applyRecords(List<TroubleCodeBean.DataBean.RecordsBean> records) {
        //加载数据
        if (page == 1) {
            guideList.clear();
        }
        // A page of 20 or more may have more after it, so page advances and load-more is enabled.
        // For example, 20 records on page 1 make page 2, while 7 records disable load-more and
        // leave page unchanged.
        if (records.size() >= 20) {
            page++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        //搜索时
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            // Records are kept only if the box still has text when the response arrives; if the
            // box was cleared meanwhile, the list is emptied instead.
            guideList.addAll(records);
        } else {
            //清空时
            guideList.clear();
        }
        guideAdapter.notifyDataSetChanged();
    }

    /**
     * 品牌
     */
    public final void loadBrands() {
        // While offline, a toast is shown, and the error view appears only if no brands are loaded
        // yet, so a loaded grid stays visible.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), com.dorritro.ble.R.string.lms_setting_http_error);
            if (brandAdapter.getItemCount() == 0) {
                showErrorView(-1);
            }
            return;
        }
        // The dialog is dismissed in onResponse and in onFail with a message and code.
        mLoadDialog.show();
        HttpUtils.queryObdCarBrand("", new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                DtcBrandBean bean = JSON.parseObject(response, DtcBrandBean.class);
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null) {
                        // Brands are appended to the adapter's own data list, and updateEmptyView
                        // then shows the grid if it is non-empty.
                        brandAdapter.getData().addAll(bean.getData());
                    }
                } else {
                    // The error view replaces the screen only when the grid is empty; the toast
                    // appears either way.
                    if (brandAdapter.getItemCount() == 0) {
                        showErrorView(bean.getCode());
                    }
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                }
                dialogDismiss();
                updateEmptyView();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                dialogDismiss();
                if (brandAdapter.getItemCount() == 0) {
                    // The error code string goes through Utils.parseErrorCode before it is passed
                    // to the error view.
                    showErrorView(Utils.parseErrorCode(errorCode));
                }
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * 点击故障码
     */
    public final void openFaultCodeDetail(String faultCode, int faultCodeId) {
        // While offline, tapping a result only refreshes the placeholder and opens no screen.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            updateEmptyView();
            return;
        }
        mLoadDialog.show();
        // Uses the same brand query as loadBrands, but passes the fault code instead of an empty
        // string.
        HttpUtils.queryObdCarBrand(faultCode, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                DtcBrandBean bean = JSON.parseObject(response, DtcBrandBean.class);
                mLoadDialog.dismiss();
                // For any code other than 2000, the dialog is dismissed and nothing else happens.
                if (bean.getCode() == 2000) {
                    // Exactly one brand opens the detail screen by faultCodeId. Null data, no
                    // brands or several brands open the brand chooser with the fault code and the
                    // list; for example, 3 brands open DTCGuideTwoActivity.
                    if (bean.getData() != null && bean.getData().size() == 1) {
                        Intent intent = new Intent(mContext, DTCGuideDetailActivity.class);
                        intent.putExtra("faultCodeId", faultCodeId);
                        mContext.startActivity(intent);
                    } else {
                        //品牌>1条 去选择
                        Intent intent = new Intent(mContext, DTCGuideTwoActivity.class);
                        intent.putExtra("FAULTCODE", faultCode);
                        intent.putExtra("DATA", (Serializable) bean.getData());
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    mLoadDialog.dismiss();
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @OnClick({R.id.iv_clear})
    public void onClick(View view) {
        //清空文子
        if (view.getId() == R.id.iv_clear) {
            // Clearing the text fires afterTextChanged, which empties the results and lets
            // updateEmptyView bring back the brand grid.
            et_search.setText("");
        }
    }

    /**
     * Picks the visible panel. With network and an empty box, the brand grid shows if brands
     * exist; with text, the result list shows if results exist. Every other case shows the
     * placeholder, with an image and text matching that case.
     */
    public final void updateEmptyView() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            iv_no_data.setImageResource(R.drawable.img_wifi);
            tv_no_data.setText(com.dorritro.ble.R.string.network_is_abnormal_check_the_network);
            tv_no_data1.setVisibility(View.GONE);
        } else {
            iv_no_data.setImageResource(com.dorritro.ble.R.mipmap.no_data);

            if (TextUtils.isEmpty(et_search.getText())) {
                //品牌
                tv_no_data.setText(R.string.empty_brand);
                tv_no_data1.setVisibility(View.VISIBLE);
                if (brandAdapter.getItemCount() > 0) {
                    linear_no_data.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    llBrand.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                //搜索
                tv_no_data.setText(R.string.no_record_found);
                tv_no_data1.setVisibility(View.GONE);
                if (guideAdapter.getItemCount() > 0) {
                    linear_no_data.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    llBrand.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // Reached when offline or when the relevant list is empty: both lists are hidden and only
        // the placeholder is shown.
        smartRefreshLayout.setVisibility(View.GONE);
        llBrand.setVisibility(View.GONE);
        linear_no_data.setVisibility(View.VISIBLE);

    }

}
