/*
 * Shows the entries returned for one fault code and lets the user fetch a file for an entry. init
 * copies the launching intent's extras into fields. loadFaultCodes then sends those fields to
 * HttpUtils.queryFaultCode, from initData, on pull-to-refresh and on retry. A code-2000 response
 * fills faultCodes and the adapter; other outcomes hide the content and show the base class's
 * error view. Tapping an entry asks for a download URL by the entry's file name and passes it,
 * with the vehicle fields as parameters, to downloadFaultCodeXml; the More button opens a popup
 * with the entry's text.
 */
package com.dorritro.diag.carpal.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diag.carpal.adapter.FaultCodeDetailsAdapter;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.bean.FaultCodeDownUrlBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.listener.OnItemClickListener;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.faultCodePopupWindow;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：故障码详情
 */
public class FaultCodeDetailsActivity extends FaultCodeBaseActivity implements OnItemClickListener, FaultCodeDetailsAdapter.OnMoreClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_date)
    ImageView ivNoDate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cl_no_date)
    ConstraintLayout clNoDate;
    @BindView(R.id.tv_no_data_feedback)
    TextView tvNoDataFeedback;

    /**
     * Replaced by the list from each successful response and handed to the adapter through
     * setAdapterData; updateEmptyView chooses between the list and the empty panel from its size.
     */
    public List<FaultCodeBean.DataBean> faultCodes = new ArrayList<>();
    public FaultCodeDetailsAdapter adapter;
    /**
     * Read from the shared DiagnoseUtil.vehicleInfo in initIntent; the feedback flow does nothing
     * while it is null.
     */
    public VehicleInfoBean vehicleInfo;
    /**
     * The string fields start empty, so an extra that was never passed still gives a non-null
     * value to the query and to the download parameters.
     */
    public String vin="";
    public String systemName="";
    public String faultCode = "";
    public String dateId = "";
    public String carYear = "";
    public String carBrandName = "";
    public String carModelName = "";// 车型名

    @Override
    public void init() {
        setContentView(R.layout.fault_code_activity_details);
        // Fills the fields that loadFaultCodes sends and that the download parameters are built
        // from.
        initIntent();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first query once the base setup has run; later loads come only from refresh
        // and retry.
        loadFaultCodes();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(()->{finish();});
        // The views are bound only after init, so the code read there is shown here.
        if (getIntent().hasExtra("faultCode")) {
            titleBar.setTitle(faultCode);
        }
        // 初始化 代码清单 RecyclerView
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports taps and More clicks back to this activity through the two listener
        // interfaces it implements.
        adapter = new FaultCodeDetailsAdapter(this, faultCodes);
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);//条目点击监听
        adapter.setOnMoreClickListener(this);//更多按钮点击监听
        // The whole list arrives in one response with no paging, so only pull-down refresh is
        // enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restores the content view before querying again, the same steps the retry path
                // takes.
                showContentView();
                loadFaultCodes();
            }
        });
        // The retry action repeats the same query with the fields as they stand.
        setRetryListener(()->reloadFaultCodes());
    }

    private void initIntent() {
        // Each extra is copied only when its key is present, so an absent key keeps the
        // empty-string default.
        if (getIntent().hasExtra("faultCode")) {
            faultCode = getIntent().getStringExtra("faultCode");
        }
        if (getIntent().hasExtra("dateId")) {
            dateId = getIntent().getStringExtra("dateId");
        }
        if (getIntent().hasExtra("carYear")) {
            carYear = getIntent().getStringExtra("carYear");
        }
        if (getIntent().hasExtra("carBrandDetailName")) {
            carBrandName = getIntent().getStringExtra("carBrandDetailName");
        }
        if (getIntent().hasExtra("carModelDetailName")) {
            carModelName = getIntent().getStringExtra("carModelDetailName");
        }
        if (getIntent().hasExtra("vin")) {
            vin = getIntent().getStringExtra("vin");
        }
        if (getIntent().hasExtra("systemName")) {
            systemName = getIntent().getStringExtra("systemName");
        }
        // Copies the reference once at start, so a later reassignment of DiagnoseUtil.vehicleInfo
        // isn't seen by this screen.
        vehicleInfo = DiagnoseUtil.vehicleInfo;
        LLog.logWarn("bcf",TAG+"--vehicleInfoBean="+GsonUtils.toJson(vehicleInfo));
    }

    /**
     * 请求故障码内容
     */
    private void loadFaultCodes() {
        // Without a network no request is sent: the refresh spinner is stopped and the error page
        // gets code -1.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            smartRefreshLayout.finishRefresh();
            showErrorPage(-1);
            return;
        }
        // The dialog stays up until one of the callbacks below calls dialogDismiss.
        mLoadDialog.show();
        HttpUtils.queryFaultCode(faultCode,dateId,carBrandName,carYear,carModelName, new IResponseCallback(){
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
                // Each callback stops the refresh spinner and closes the dialog first, so neither
                // is left showing whatever the outcome.
                smartRefreshLayout.finishRefresh();
                dialogDismiss();
                // A thrown exception maps to -500, the same value the string-code failure falls
                // back to.
                showErrorPage(-500);
            }

            @Override
            public void onResponse(String responseText) {
                smartRefreshLayout.finishRefresh();
                dialogDismiss();
                // fastjson maps the body onto FaultCodeBean; 2000 is the only code treated as
                // success.
                FaultCodeBean faultCodeBean = JSON.parseObject(responseText,FaultCodeBean.class);
                if (faultCodeBean.getCode() == 2000) {
                    if (faultCodeBean.getData() != null) {
                        faultCodes = faultCodeBean.getData();
                        // Null entries are stripped in place, e.g. [A, null, B] becomes [A, B],
                        // before the adapter gets the list.
                        faultCodes.removeAll(Collections.singleton(null));//移除空值
                        setAdapterData(faultCodes);
                    }
                    // Runs even when data is null; faultCodes then keeps its earlier contents, and
                    // that size decides the empty panel. Passing true leaves the feedback text
                    // unset.
                    updateEmptyView(true);
                } else if (faultCodeBean.getCode() != 2000) {
                    showErrorPage(faultCodeBean.getCode());
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), faultCodeBean.getCode()));
                }
            }
            @Override
            public void onFail(String errMsg, String code) {
                // Unlike the exception path, this one calls showErrorView directly and leaves the
                // visibility of clNoDate and llContent as it was; the try block turns any failure
                // here into a printed stack trace.
                IResponseCallback.super.onFail(errMsg, code);
                try {
                    smartRefreshLayout.finishRefresh();
                    dialogDismiss();
                    // An empty or non-numeric code falls back to -500 for the error view and the message lookup.
                    int errorCode = Utils.parseErrorCode(code);
                    showErrorView(errorCode);
                    LLog.logWarn("bcf","errorCode="+code+"--"+errMsg);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(),
                            errorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void reloadFaultCodes() {
        showContentView();
        loadFaultCodes();
    }

    /**
     * 隐藏内容并显示错误页面
     */
    private void showErrorPage(int code) {
        // Hides both the empty panel and the list, so only the base class's otherView is shown
        // before showErrorView sets it up for the code.
        clNoDate.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        otherView.setVisibility(View.VISIBLE);
        showErrorView(code);
    }

    /**
     * 设置数据
     */
    public final void setAdapterData(List<FaultCodeBean.DataBean> faultCodes) {
        adapter.setData(faultCodes);
    }

    /**
     * 条目点击下载故障码文件
     */
    @Override
    public void onItemClick(RecyclerView parent, View convertView, int position, Object o) {
        // Returns early when Utils.isClickIntervalPassed reports too short a gap, so quick
        // repeated taps start one request.
        if(!Utils.isClickIntervalPassed()){
            return;
        }
        // The adapter's item object is cast to DataBean; only its file name goes to the URL
        // request.
        FaultCodeBean.DataBean faultCode = (FaultCodeBean.DataBean)o;
        downloadFaultCodeFile(faultCode.getFileName());
    }

    /**
     * 更多按钮点击弹出pop
     */
    @Override
    public void onMoreClick(View view, int position, String data) {
        showFaultCodePopup(view,position,data);
    }

    /**
     * 显示更多数据pop
     *
     * @param view     view
     * @param position 位置
     * @param data     数据
     */
    public final void showFaultCodePopup(View view, int position, String data) {
        // Anchored to the tapped More button and destroyed on dismiss, so each click builds a
        // fresh faultCodePopupWindow for the given data.
        new XPopup.Builder(this)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasStatusBarShadow(true)
                .hasShadowBg(false)
                .asCustom(new faultCodePopupWindow(mContext, data))
                .show();
    }

    private void requestFaultCodeFeedback() {
        // With no vehicle info nothing happens; otherwise VehicleUtils works out the two texts and
        // its callback passes them to openFeedback.
        if (vehicleInfo != null) {
            VehicleUtils.queryVehicleNameAndVersion(mContext, vehicleInfo, vehicleInfo.getDownType(),
                    (text1, text2) -> openFeedback(text1, text2));
        }
    }

    private void openFeedback(String updateText, String date) {
        // vehicleInfo isn't checked again here; the only caller shown, requestFaultCodeFeedback,
        // checks it before the lookup.
        skipFeedbackActivity(true, vehicleInfo, updateText, date, vehicleInfo.getDownType(), 1);
    }

    /**
     * 根据网络状态和数据刷新空页面
     */
    private void updateEmptyView(boolean success) {
        // A lost network takes precedence over the data check: the panel shows the network error
        // image and text, and the list is hidden.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            clNoDate.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            ivNoDate.setImageResource(R.drawable.diag_soft_net_error);
            tvNoData.setText(getString(R.string.network_is_abnormal_check_the_network));
            return;
        }

        // A non-empty faultCodes shows the list and hides the panel; a size of 0, e.g. after every
        // entry was null, shows the panel instead.
        clNoDate.setVisibility(faultCodes.size() > 0 ? View.GONE : View.VISIBLE);
        llContent.setVisibility(faultCodes.size() > 0 ? View.VISIBLE : View.GONE);
        // The request-error message and the feedback link are set only when success is false.
        if (!success) {
            tvNoData.setText(R.string.fault_code_info_request_error);
            setupNoDataFeedback(tvNoDataFeedback);
        }
    }

    /**
     * 设置可点击的反馈提示文字
     */
    public void setupNoDataFeedback(TextView errorTextView) {
        // clickText is formatted into the full message and then found again by indexOf, so only
        // that part becomes a link; e.g. clickText found at index 12 with length 4 gives a span
        // from 12 to 16.
        String clickText = mContext.getString(R.string.no_data_suggest_feedback);
        String msg = getString(R.string.soft_list_no_data_suggest, clickText);
        errorTextView.setText(msg);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String text = errorTextView.getText().toString();
        int i = text.indexOf(clickText);
        int end = clickText.length() + i;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Tapping the span starts the feedback flow; mContext is cast to this activity, so it has
        // to be this screen.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((FaultCodeDetailsActivity) mContext).requestFaultCodeFeedback();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Because super isn't called, the default link styling is skipped, so the text
                // takes the theme color without an underline.
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_theme));
            }
        }, i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTextView.setText(builder);
        // A transparent highlight hides the background LinkMovementMethod draws on a pressed link.
        errorTextView.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
    }

    /**
     * 下载故障码文件
     */
    public final void downloadFaultCodeFile(String FileName) {
        // Offline taps only show a toast; no dialog or error page is involved.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        // Touching outside can't close the dialog while the URL is requested.
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();
        HttpUtils.getDownUrlByFileName(FileName,new IResponseCallback(){
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }
            @Override
            public void onFail(Exception e) {
                dialogDismiss();
            }
            @Override
            public void onResponse(String responseText) {
                // On the path that calls downloadFaultCodeXml the dialog isn't closed here; every
                // other branch closes it.
                FaultCodeDownUrlBean faultCodeDownUrlBean = JSON.parseObject(responseText,FaultCodeDownUrlBean.class);
                if (faultCodeDownUrlBean.getCode() == 2000) {
                    if (faultCodeDownUrlBean.getData() != null){
                        if (!TextUtils.isEmpty(faultCodeDownUrlBean.getData().getDownUrl())){
                            // Keys are fixed names filled from the intent fields; Code is this
                            // screen's fault code, not the tapped entry's file name.
                            HashMap<String,String> params = new HashMap<>();
                            params.put("Make",carBrandName);
                            params.put("Model",carModelName);
                            params.put("Year",carYear);
                            params.put("VIN",vin);
                            params.put("System",systemName);
                            params.put("Code",faultCode);
                            downloadFaultCodeXml(true,faultCodeDownUrlBean.getData().getDownUrl(),params);
                        }else {
                            dialogDismiss();
                        }
                    }else {
                        dialogDismiss();
                    }
                } else if (faultCodeDownUrlBean.getCode() != 2000) {
                    dialogDismiss();
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), faultCodeDownUrlBean.getCode()));
                }
            }
            @Override
            public void onFail(String errMsg, String code) {
                IResponseCallback.super.onFail(errMsg, code);
                try {
                    // Same guarded handling as the query's string-code failure, but with no error
                    // page, only a toast.
                    dialogDismiss();
                    LLog.logWarn("bcf","errorCode="+code+"--"+errMsg);
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(),
                            Utils.parseErrorCode(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
