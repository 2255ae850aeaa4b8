/*
 * Shows the paged result of a vehicle coverage query whose filters arrive as intent extras.
 * initView builds the list, wires pull-to-refresh and load-more to loadData, and records the start
 * time. initData reads the filters, fills the header labels and makes the first request, which
 * needs the adapter that initView created. Each response is parsed as JSON, rejected unless its
 * code is 2000, and handed to handleResult, which appends to the list the adapter displays and,
 * for the first page, fills the brand/version label and the column headers. page holds the next
 * page to fetch and advances after each successful page while more remain.
 */
package com.dorritro.diag.carpal.testable.car.act;

import com.dorritro.diag.carpal.utils.Utils;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.testable.car.adapter.ModelQueryResultAdapter;
import com.dorritro.diag.carpal.testable.car.bean.ModelQueryResultBean;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diag.carpal.widget.ClassicsFooter2;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class ModelQueryResultActivity extends BaseActivity {
    /**
     * Created in initView over the records list, so changes to records appear after
     * notifyDataSetChanged. loadData and its callbacks call getItemCount on it, so it must exist
     * before the first request.
     */
    public ModelQueryResultAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_car_series)
    TextView tv_car_series;

    @BindView(R.id.tv_car_series_value)
    TextView tv_car_series_value;

    @BindView(R.id.tv_device_model)
    TextView tv_device_model;

    @BindView(R.id.tv_device_model_value)
    TextView tv_device_model_value;

    @BindView(R.id.tv_four)
    TextView tv_four;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @BindView(R.id.tv_one)
    TextView tv_one;

    @BindView(R.id.tv_report_car_model)
    TextView tv_report_car_model;

    @BindView(R.id.tv_report_car_model_value)
    TextView tv_report_car_model_value;

    @BindView(R.id.tv_result_support)
    TextView tv_result_support;

    @BindView(R.id.tv_soft_type)
    TextView tv_soft_type;

    @BindView(R.id.tv_soft_type_value)
    TextView tv_soft_type_value;

    @BindView(R.id.tv_three)
    TextView tv_three;

    @BindView(R.id.tv_two)
    TextView tv_two;

    @BindView(R.id.tv_vehicle_inquiry_result)
    TextView tv_vehicle_inquiry_result;
    /**
     * Taken once in initView, and every response reports its time since then, so later pages
     * report the time since the screen opened rather than since their own request.
     */
    public long startTime;
    /**
     * Query filters sent with every request. -1 and empty strings are the defaults; carYear,
     * carFunction and carSubFunction keep theirs when the matching extra is absent.
     */
    public int softType = -1;
    public int softName = -1;
    public String carBrand = "";
    public String carModel = "";
    public String carYear = "";
    public String carFunction = "";
    public String carSubFunction = "";
    /**
     * Backing list shared with the adapter: it is cleared when page 1 arrives and appended to by
     * handleResult.
     */
    public List records = new ArrayList();
    /**
     * Page number to request next, starting at 1; onRefresh resets it to 1 and a successful
     * response with more remaining increments it.
     */
    public int page = 1;
    /**
     * Only the first request shows the loading dialog; later loads show only the refresh layout's
     * header or footer.
     */
    public boolean firstLoad = true;
    /**
     * 0 selects engine naming and 1 selects chassis naming. The value is decided from the first
     * record of page 1 and passed to the adapter and to the first column header.
     */
    public int engineOrChassis = 0;


    /**
     * Stops both the refresh header and the load-more footer, so neither keeps spinning whichever
     * gesture started the load.
     */
    private void finishRefreshing() {
        this.smartRefreshLayout.finishRefresh();
        this.smartRefreshLayout.finishLoadMore();
    }

    /**
     * Every fetch comes through here: the first load, refresh and load-more. What happens to the
     * list depends on page and on the adapter's current content at that moment.
     */
    public final void loadData() {
        showContentView();
        // Without a network no request is made. The error view replaces the list only when nothing
        // is shown yet, so an existing list stays visible behind the toast.
        if (!NetworkUtil.isNetworkAvailable(com.dorritro.diagnose.view.BaseApp.getContext())) {
            TToast.shortToast(com.dorritro.diagnose.view.BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            if (this.adapter.getItemCount() == 0) {
                showErrorView(-1);
            }
            finishRefreshing();
            return;
        }
        if (this.firstLoad) {
            this.firstLoad = false;
            this.mLoadDialog.show();
        }
        // The request carries page plus the seven filter values, and the callback feeds the result
        // back into this activity.
        HttpUtils.selectOutMeasurableModelPage(this.page, this.softType, this.softName, this.carBrand, this.carModel, this.carYear, this.carFunction, this.carSubFunction, new IResponseCallback() {
            @Override // com.dorritro.lms.sdk.network.IResponseCallback
            public void onCancelable(Callback.Cancelable paramCancelable) {
                IResponseCallback.super.onCancelable(paramCancelable);
                ModelQueryResultActivity.this.cancelableList.add(paramCancelable);
            }

            @Override // com.dorritro.lms.sdk.network.IResponseCallback
            public void onFail(Exception e) {
            }

            @Override // com.dorritro.lms.sdk.network.IResponseCallback
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    ModelQueryResultActivity.this.dialogDismiss();
                    ModelQueryResultActivity.this.finishRefreshing();
                    if (ModelQueryResultActivity.this.adapter.getItemCount() == 0) {
                        ModelQueryResultActivity.this.showErrorView(Utils.parseErrorCode(errorCode));
                    }
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    // An empty or non-numeric errorCode is looked up as -500.
                    TToast.shortToast(com.dorritro.diagnose.view.BaseApp.getContext(), StringUtils.getResString(com.dorritro.diagnose.view.BaseApp.getContext(), Utils.parseErrorCode(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override // com.dorritro.lms.sdk.network.IResponseCallback
            public void onResponse(String results) {
                try {
                    long now = SystemClock.elapsedRealtime();
                    // Duration is measured from startTime; for example, a response arriving 1500
                    // ms after initView reports 1500.
                    DCApp.reportEventWithUseTime(ModelQueryResultActivity.this, "Event_VehicleCoverageloading", "Email", UMConstants.getUserEmail(), now - ModelQueryResultActivity.this.startTime);
                    ModelQueryResultBean modelQueryResultBean = (ModelQueryResultBean) JSON.parseObject(results, ModelQueryResultBean.class);
                    // 2000 is the only success code. Any other code becomes the error view when
                    // the list is empty, and a toast whose text is looked up from that code.
                    if (modelQueryResultBean.getCode() != 2000) {
                        ModelQueryResultActivity.this.dialogDismiss();
                        ModelQueryResultActivity.this.finishRefreshing();
                        if (ModelQueryResultActivity.this.adapter.getItemCount() == 0) {
                            ModelQueryResultActivity.this.showErrorView(modelQueryResultBean.getCode());
                        }
                        TToast.shortToast(com.dorritro.diagnose.view.BaseApp.getContext(), StringUtils.getResString(com.dorritro.diagnose.view.BaseApp.getContext(), modelQueryResultBean.getCode()));
                        return;
                    }
                    // A success without data or records marks the query as unsupported in the
                    // result label and does not touch the list.
                    if (modelQueryResultBean.getData() == null || modelQueryResultBean.getData().getRecords() == null) {
                        ModelQueryResultActivity.this.dialogDismiss();
                        ModelQueryResultActivity.this.finishRefreshing();
                        ModelQueryResultActivity.this.tv_result_support.setTextColor(ModelQueryResultActivity.this.getColor(R.color.color_theme));
                        ModelQueryResultActivity.this.tv_result_support.setText(R.string.result_nonsupport);
                        return;
                    }
                    // On page 1 the old records are dropped, so a refresh replaces the list
                    // instead of extending it. The support label is set by whether any record came
                    // back.
                    if (ModelQueryResultActivity.this.page == 1) {
                        ModelQueryResultActivity.this.records.clear();
                        if (modelQueryResultBean.getData().getRecords().size() == 0) {
                            ModelQueryResultActivity.this.tv_result_support.setText(R.string.result_nonsupport);
                            ModelQueryResultActivity.this.tv_result_support.setTextColor(ModelQueryResultActivity.this.getColor(R.color.color_theme));
                        } else {
                            ModelQueryResultActivity.this.tv_result_support.setText(R.string.result_support);
                        }
                    }
                    ModelQueryResultActivity.this.handleResult(modelQueryResultBean.getData().getRecords());
                    int total = modelQueryResultBean.getData().getTotal();
                    // Pages are taken to hold 10 items. With total 25, page 1 gives 25 > 10 so
                    // page becomes 2; page 2 gives 25 > 20 so page becomes 3; page 3 gives 25 > 30
                    // false, so the footer switches to no more data.
                    if (total > ModelQueryResultActivity.this.page * 10) {
                        ModelQueryResultActivity.this.page++;
                        ModelQueryResultActivity.this.smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        ModelQueryResultActivity.this.smartRefreshLayout.setNoMoreData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Consumes one page of records. For page 1 it also derives the brand/version label and the
     * engine-or-chassis naming from the first record; then it appends everything to the shared
     * list and closes the dialog and indicators.
     */
    public final void handleResult(List result) {
        // An empty first page gets one blank record, so the adapter has a row and the empty-list
        // checks in loadData's error paths no longer show the error view. An empty later page adds
        // nothing.
        if (result.size() == 0) {
            if (this.page == 1) {
                result.add(new ModelQueryResultBean.DataBean.RecordsBean());
            }
        } else if (this.page == 1) {
            ModelQueryResultBean.DataBean.RecordsBean bean = (ModelQueryResultBean.DataBean.RecordsBean) result.get(0);
            this.tv_car_series_value.setText(this.carBrand + " " + bean.getVersion());
            // Chassis naming is chosen only when the first record has a chassis name and no engine
            // detail name; otherwise engineOrChassis keeps its current value.
            if (!TextUtils.isEmpty(bean.getCarChassisName()) && TextUtils.isEmpty(bean.getCarEngineDetailName())) {
                this.engineOrChassis = 1;
            }
            this.adapter.setNameType(this.engineOrChassis);
            updateFunctionTabs();
        }
        this.records.addAll(result);
        this.adapter.notifyDataSetChanged();
        dialogDismiss();
        finishRefreshing();
    }

    public final void updateFunctionTabs() {
        // Only the first header depends on engineOrChassis; the other three are fixed labels.
        if (this.engineOrChassis == 0) {
            this.tv_one.setText(R.string.engine);
        } else {
            this.tv_one.setText(R.string.chassis);
        }
        this.tv_two.setText(R.string.tsb_notice_system);
        this.tv_three.setText(R.string.vehicle_function);
        this.tv_four.setText(R.string.subfunction);
    }

    @Override // com.dorritro.diag.carpal.base.BaseActivity
    public void init() {
        setContentView(R.layout.activity_model_query_result);
    }

    @Override // com.dorritro.diag.carpal.base.BaseActivity
    public void initData() {
        // Ends by calling loadData, which reads adapter, so initView must have run before this
        // method.
        super.initData();
        this.softType = getIntent().getIntExtra("INTENT_SOFT_TYPE", -1);
        this.softName = getIntent().getIntExtra("INTENT_SOFT_NAME", -1);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default for brand and model.
        this.carBrand = getIntent().getStringExtra("INTENT_CAR_BRAND");
        this.carModel = getIntent().getStringExtra("INTENT_CAR_MODEL");
        if (getIntent().hasExtra("INTENT_CAR_YEAR")) {
            this.carYear = getIntent().getStringExtra("INTENT_CAR_YEAR");
        }
        if (getIntent().hasExtra("INTENT_CAR_FUNCTION")) {
            this.carFunction = getIntent().getStringExtra("INTENT_CAR_FUNCTION");
        }
        if (getIntent().hasExtra("INTENT_CAR_SUB_FUNCTION")) {
            this.carSubFunction = getIntent().getStringExtra("INTENT_CAR_SUB_FUNCTION");
        }
        this.tv_device_model.setText(getString(R.string.device_model) + ":");
        // The device model label is a fixed name for each of the two OEM OBD variants and the
        // product name otherwise.
        if (DiagnoseTool.isFirstOemObd()) {
            this.tv_device_model_value.setText("DS100");
        } else if (DiagnoseTool.isSecondOemObd()) {
            this.tv_device_model_value.setText("RD30");
        } else {
            this.tv_device_model_value.setText(CoreUtils.getProductName());
        }
        this.tv_soft_type.setText(getString(R.string.software_type) + ":");
        this.tv_soft_type_value.setText("" + getIntent().getStringExtra("INTENT_SOFT_TYPE_NAME"));
        this.tv_car_series.setText(getString(R.string.tsb_notice_brand) + ":");
        this.tv_car_series_value.setText(this.carBrand);
        this.tv_report_car_model.setText(getString(R.string.report_car_model) + ":");
        this.tv_report_car_model_value.setText(this.carModel);
        this.tv_vehicle_inquiry_result.setText(getString(R.string.vehicle_inquiry_result) + ":");
        loadData();
        // A retry goes through autoRefresh, which fires the onRefresh listener set in initView, so
        // it resets page to 1 just like a pull-down.
        setRetryListener(() -> onRetry());
    }

    private void onRetry() {
        this.smartRefreshLayout.autoRefresh();
    }

    @Override // com.dorritro.diag.carpal.base.BaseActivity
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override // com.dorritro.diag.carpal.base.BaseActivity
    public void initView() {
        super.initView();
        // Start point for the load-time event that each response reports.
        this.startTime = SystemClock.elapsedRealtime();
        this.titleBar.setLeftOnViewClickListener(() -> onTitleLeftClick());
        LinearLayoutManager manager = new LinearLayoutManager(this.mContext);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setHasFixedSize(true);
        ModelQueryResultAdapter modelQueryResultAdapter = new ModelQueryResultAdapter(this.records);
        this.adapter = modelQueryResultAdapter;
        this.recyclerView.setAdapter(modelQueryResultAdapter);
        // Load-more fetches the current page, which the previous success already advanced. Refresh
        // resets page to 1 first, so its response clears the list.
        this.smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override // com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
            public void onLoadMore(RefreshLayout refreshLayout) {
                ModelQueryResultActivity.this.loadData();
            }

            @Override // com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
            public void onRefresh(RefreshLayout refreshLayout) {
                ModelQueryResultActivity.this.page = 1;
                ModelQueryResultActivity.this.loadData();
            }
        });
        this.smartRefreshLayout.setRefreshFooter(new ClassicsFooter2(this.mContext));
    }

    private void onTitleLeftClick() {
        finish();
    }
}
