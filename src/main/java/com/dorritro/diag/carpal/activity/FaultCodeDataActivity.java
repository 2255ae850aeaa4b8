/*
 * Takes a fault code and vehicle details from the launching intent and fetches the car model and
 * year entries that match that code. It then lets the user pick a model and then a year from
 * popups, and on "next" looks up the matching repair data id and queries the repair data. The
 * query result decides the next step: a file download, the details screen, or the error screen.
 * faultCodeList is filled by loadFaultCodeList and read by the popups and findRepairDataId. The
 * popup callback sets selectedCarModel and selectedCarYear, which findRepairDataId needs before
 * btn_next can run a query. initIntent must fill the intent fields before loadFaultCodeList sends
 * them in the request.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Intent;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.FaultCodePop;
import com.dorritro.diag.carpal.widget.TitleBar;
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

public class FaultCodeDataActivity extends FaultCodeBaseActivity {

    /**
     * 故障码
     */
    public String faultCode = "";

    /**
     * These start as empty strings, so a missing intent extra is sent as "" rather than null in
     * requests and forwarded intents; repairDataId is only set by findRepairDataId just before
     * queryRepairData.
     */
    public String repairDataId = "", carBrandDetailName = "", carYear = "",
            carModelDetail = "", vin = "", systemName = "";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_year)
    TextView tvCarYear;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data_feedback)
    TextView tvNoDataFeedback;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.iv_no_date)
    ImageView ivNoDate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.cl_no_date)
    ConstraintLayout clNoDate;

    /**
     * Taken from the static DiagnoseUtil.vehicleInfo and may be null, which requestVehicleFeedback
     * checks before using it.
     */
    public VehicleInfoBean vehicleInfo;

    /**
     * Both stay null until picked in the popup; btn_next is only enabled after a year is picked,
     * which in turn needs a model, so findRepairDataId can call equals on them.
     */
    public String selectedCarModel;//存放已选择的车型
    public String selectedCarYear;//存放已选择的年份

    /**
     * Non-null only while a popup is showing; onDismiss resets it, and showSelectionPopup returns
     * early while it is set, so two popups never stack.
     */
    public FaultCodePop faultCodePop;

    /**
     * 故障码信息
     */
    public List faultCodeList = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_fault_code_data);
        initIntent();
    }

    public final void initIntent() {
        if (getIntent().hasExtra("faultCode")) {
            faultCode = getIntent().getStringExtra("faultCode");
        }
        if (getIntent().hasExtra("carBrandDetailName")) {
            carBrandDetailName = getIntent().getStringExtra("carBrandDetailName");
        }
        if (getIntent().hasExtra("carYear")) {
            carYear = getIntent().getStringExtra("carYear");
        }
        if (getIntent().hasExtra("carModelDetailName")) {
            carModelDetail = getIntent().getStringExtra("carModelDetailName");
        }
        if (getIntent().hasExtra("vin")) {
            vin = getIntent().getStringExtra("vin");
        }
        if (getIntent().hasExtra("systemName")) {
            systemName = getIntent().getStringExtra("systemName");
        }
        vehicleInfo = DiagnoseUtil.vehicleInfo;
        LLog.logWarn("bcf", TAG + "--vehicleInfoBean="+ GsonUtils.toJson(vehicleInfo));
    }

    @Override
    public void initData() {
        super.initData();

        loadFaultCodeList();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(() -> {
            finish();
        });
        // Stays disabled until updateNextButton sees both a model and a year.
        btnNext.setEnabled(false);
        // The base error view calls retryLoad, which restores the content view before fetching the
        // list again.
        setRetryListener(this::retryLoad);
    }

    /**
     * 重试加载故障码列表
     */
    public final void retryLoad() {
        showContentView();
        loadFaultCodeList();
    }

    @OnClick({R.id.rl_car_name, R.id.rl_car_year, R.id.btn_next})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_car_name) {
            showSelectionPopup(1);
        } else if (view.getId() == R.id.rl_car_year) {
            // Years are filtered by the displayed model, so a year cannot be picked before a
            // model.
            if (TextUtils.isEmpty(tvCarName.getText().toString())) {
                TToast.shortToast(FaultCodeDataActivity.this, R.string.car_model_cannot_be_empty);
                return;
            }
            showSelectionPopup(2);
        } else if (view.getId() == R.id.btn_next) {
            // Skips the query when Utils.isClickIntervalPassed returns false, so rapid repeat taps
            // do not send several requests.
            if (!Utils.isClickIntervalPassed()) {
                return;
            }
            // queryRepairData reads the repairDataId field, so the id must be computed first.
            repairDataId = findRepairDataId();
            queryRepairData();
        }
    }

    /**
     * 设置无数据建议
     */
    public void setNoDataSuggestion(TextView textView) {
        // The keyword is inserted into the suggestion sentence, then found again by indexOf so
        // that only that substring becomes clickable.
        String span = mContext.getString(R.string.soft_list_no_data_suggest_click_keywords);
        textView.setText(getString(R.string.soft_list_no_data_suggest, span));

        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String text = textView.getText().toString();
        int start = text.indexOf(span);
        int end = start + span.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((FaultCodeDataActivity) mContext).requestVehicleFeedback();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so only the theme colour is applied and the default link
                // underline is dropped.
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_theme));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
        // A transparent highlight hides the background that would otherwise flash when the link is
        // pressed.
        textView.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
    }

    /**
     * 查找修复数据id
     *
     * @return 修复数据id
     */
    public final String findRepairDataId() {
        String id = "";
        // The loop has no break, so when several entries share the chosen model and year the last
        // one wins; if none match, "" is returned. Example: entries (A,2018,id 5) and (A,2018,id
        // 9) with A/2018 chosen give "9".
        for (int i = 0; i < faultCodeList.size(); i++) {
            FaultCodeBean.DataBean item = (FaultCodeBean.DataBean) faultCodeList.get(i);
            if (selectedCarModel.equals(item.getCarModelName()) && selectedCarYear.equals(item.getCarYear())) {
                id = String.valueOf(item.getRepairDataId());
            }
        }
        return id;
    }

    /**
     * 请求车辆信息
     */
    public final void requestVehicleFeedback() {
        if (vehicleInfo != null) {
            // The lookup reports name and version asynchronously, and they are passed straight on
            // to the feedback screen.
            VehicleUtils.queryVehicleNameAndVersion(mContext, vehicleInfo, vehicleInfo.getDownType(), (carName, version) -> skipToFeedback(carName, version));
        }
    }

    /**
     * 跳转到反馈界面
     *
     * @param carName 车型名称
     * @param version 版本
     */
    public final void skipToFeedback(String carName, String version) {
        skipFeedbackActivity(true, vehicleInfo, carName, version, vehicleInfo.getDownType(), 1);
    }

    /**
     * 查询修复数据
     */
    public final void queryRepairData() {
        // When offline it does not send the request; it opens the error screen with step 1 and
        // error code -1 instead.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            startFaultCodeErrorActivity(1, -1, repairDataId, faultCode, carBrandDetailName, carYear,
                    carModelDetail, vin, systemName);
            return;
        }
        // Touching outside does not close the loading dialog, so it stays up until a callback
        // dismisses it.
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();
        HttpUtils.queryFaultCode(faultCode, repairDataId, carBrandDetailName, carYear,
                carModelDetail, new IResponseCallback() {
                    @Override
                    public void onCancelable(Callback.Cancelable cancelable) {
                        IResponseCallback.super.onCancelable(cancelable);
                        // Each in-flight request is kept in the base class's cancelableList.
                        cancelableList.add(cancelable);
                    }

                    @Override
                    public void onResponse(String response) {
                        FaultCodeBean benSlewData = JSON.parseObject(response, FaultCodeBean.class);
                        // 2000 is the success code; any other code goes to the error screen with
                        // that code and a toast.
                        if (benSlewData.getCode() == 2000) {
                            if (benSlewData.getData() != null) {
                                // Only a response with exactly one entry that has a file URL
                                // starts a download. One entry with an empty URL just closes the
                                // dialog. Zero or several entries, or null data, open the details
                                // screen.
                                if (benSlewData.getData().size() == 1) {
                                    if (!TextUtils.isEmpty(benSlewData.getData().get(0).getFileUrl())) {
                                        // Vehicle and fault details passed with the download under
                                        // fixed keys.
                                        HashMap map = new HashMap<>();
                                        map.put("Make", carBrandDetailName);//车品牌
                                        map.put("Model", carModelDetail);//车型名称
                                        map.put("Year", carYear);//年份
                                        map.put("VIN", vin);//VIN
                                        map.put("System", systemName);//系统名称
                                        map.put("Code", faultCode);//故障码
                                        downloadFaultCodeXml(true, benSlewData.getData().get(0).getFileUrl(), map);
                                    } else {
                                        dialogDismiss();
                                    }
                                } else {
                                    startFaultCodeDetails();
                                }
                            } else {
                                startFaultCodeDetails();
                            }

                        } else if (benSlewData.getCode() != 2000) {
                            dialogDismiss();
                            startFaultCodeErrorActivity(1, benSlewData.getCode(), repairDataId,
                                    faultCode, carBrandDetailName, carYear, carModelDetail, vin, systemName);
                            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), benSlewData.getCode()));
                        }
                    }

                    @Override
                    public void onFail(Exception ex) {
                        // An exception only closes the dialog; the user stays on this screen.
                        dialogDismiss();
                    }

                    @Override
                    public void onFail(String msg, String errorCode) {
                        IResponseCallback.super.onFail(msg, errorCode);
                        // The try block covers parsing the string errorCode into an int and the
                        // screen and toast calls, so a failure there is only printed.
                        try {
                            startFaultCodeErrorActivity(1, Utils.parseErrorCode(errorCode), repairDataId
                                    , faultCode, carBrandDetailName, carYear, carModelDetail, vin, systemName);
                            LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + msg);
                            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Utils.parseErrorCode(errorCode)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示车型选择弹窗
     *
     * @param tag 标记，1.车型，2.年份
     */
    public final void showSelectionPopup(int tag) {
        // Ignores the tap while a popup is already open.
        if (faultCodePop != null) {
            return;
        }
        // With no entries there is nothing to choose, so it only shows a toast.
        if (faultCodeList.size() == 0) {
            TToast.shortToast(BaseApp.getContext(), R.string.home_no_data_tips);
            return;
        }
        String title = "";
        // Tag 1 titles the popup as vehicle and tag 2 as year; any other tag leaves the title
        // empty.
        switch (tag) {
            case 1:
                title = getString(R.string.vehicle);
                break;
            case 2:
                title = getString(R.string.tsb_notice_year);
                break;
        }
        faultCodePop = new FaultCodePop(mContext, (item, position) -> {
                    // Position 1 handles a model pick and position 2 a year pick, matching the tag
                    // passed to the popup.
                    if (position == 1) {
                        selectedCarModel = item.getCarModelName();
                        //如果选择了新的车型，年份重新赋值
                        if (!selectedCarModel.equals(tvCarName.getText().toString())) {
                            selectedCarYear = "";
                            tvCarYear.setText("");
                            btnNext.setEnabled(false);
                        }
                        tvCarName.setText(selectedCarModel);
                    } else if (position == 2) {
                        selectedCarYear = item.getCarYear();
                        tvCarYear.setText(selectedCarYear);
                        updateNextButton();
                    }
                }
                , tag == 2 ? filterByCarModel(faultCodeList) : Utils.distinctByCarModel(faultCodeList)
                , tag, title, 0);
        new XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        super.onDismiss(basePopupView);
                        // Clearing the field here lets the next tap open a new popup.
                        faultCodePop = null;
                    }
                })
                .popupHeight(ScreenUtil.getScreenHeight(mContext) / 2)
                .asCustom(faultCodePop).show();
    }

    /**
     * Builds a new list of the entries whose model name equals tvCarName's text, leaving the input
     * unchanged. It returns an empty list when nothing matches.
     */
    public List filterByCarModel(List nameList) {
        List tempList = new ArrayList<>();
        for (int i = 0; i < nameList.size(); i++) {
            FaultCodeBean.DataBean item = (FaultCodeBean.DataBean) nameList.get(i);
            if (tvCarName.getText().toString().equals(item.getCarModelName())) {//根据车型筛选
                tempList.add(item);
            }
        }
        return tempList;
    }

    /**
     * Next is enabled only when both the model and the year text are non-empty.
     */
    public final void updateNextButton() {
        if (TextUtils.isEmpty(tvCarName.getText().toString())
                || TextUtils.isEmpty(tvCarYear.getText().toString())) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    /**
     * 加载故障码列表
     */
    public final void loadFaultCodeList() {
        // When offline it shows the error view with code -1 and sends no request.
        if (!NetworkUtil.isNetworkConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            showErrorState2(-1);
            return;
        }
        mLoadDialog.show();
        HttpUtils.queryFaultCodeCarModel(faultCode, carBrandDetailName, carYear,
                carModelDetail, new IResponseCallback() {
                    @Override
                    public void onCancelable(Callback.Cancelable cancelable) {
                        IResponseCallback.super.onCancelable(cancelable);
                        cancelableList.add(cancelable);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Closed before parsing, so the dialog goes away on every response code.
                        dialogDismiss();
                        FaultCodeBean benSlewData = JSON.parseObject(response, FaultCodeBean.class);
                        if (benSlewData.getCode() == 2000) {
                            if (benSlewData.getData() != null) {
                                // If data is null the previous list is kept. The null entries are
                                // removed from the list the server returned.
                                faultCodeList = benSlewData.getData();
                                faultCodeList.removeAll(Collections.singleton(null));
                            }
                            updateContentVisibility(true);
                        } else if (benSlewData.getCode() != 2000) {
                            // The error view gets the server's code and the toast shows that
                            // code's message.
                            showErrorState2(benSlewData.getCode());
                            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), benSlewData.getCode()));
                        }
                    }

                    @Override
                    public void onFail(Exception ex) {
                        dialogDismiss();
                        // An exception shows the no-data panel with the request-error text and the
                        // feedback link.
                        updateContentVisibility(false);
                    }

                    @Override
                    public void onFail(String msg, String errorCode) {
                        IResponseCallback.super.onFail(msg, errorCode);
                        try {
                            dialogDismiss();
                            // The string error code is parsed to an int for both the error view
                            // and the message lookup.
                            showErrorState2(Utils.parseErrorCode(errorCode));
                            LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + msg);
                            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), Utils.parseErrorCode(errorCode)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Hides both the no-data panel and the content so that only the base error view with the given
     * code shows.
     */
    private void showErrorState2(int step) {
        clNoDate.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        otherView.setVisibility(View.VISIBLE);
        showErrorView(step);
    }


    /**
     * 更新ContentView
     *
     * @param isSuccess 数据请求是否成功
     */
    public final void updateContentVisibility(boolean isSuccess) {
        // Checks the network again; when offline it shows the no-data panel with the network image
        // and text, not the list.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            clNoDate.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            otherView.setVisibility(View.GONE);
            ivNoDate.setImageResource(R.mipmap.net_error);
            tvNoData.setText(getString(R.string.network_is_abnormal_check_the_network));
        } else {
            otherView.setVisibility(View.GONE);
            // An empty list shows the no-data panel and a non-empty one shows the content. On
            // success the no-data text is left as it is.
            clNoDate.setVisibility(faultCodeList.size() > 0 ? View.GONE : View.VISIBLE);
            llContent.setVisibility(faultCodeList.size() > 0 ? View.VISIBLE : View.GONE);
            if (!isSuccess) {
                tvNoData.setText(R.string.fault_code_info_request_error);
                setNoDataSuggestion(tvNoDataFeedback);
            }
        }
    }

    /**
     * 打开故障码详情界面
     **/
    public final void startFaultCodeDetails() {
        // The loading dialog is closed before the details screen starts, so it is not left open
        // behind it.
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeDetailsActivity.class);
        intent.putExtra("faultCode", faultCode);
        // The details screen receives the repair data id under the key "dateId".
        intent.putExtra("dateId", repairDataId);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandDetailName);
        intent.putExtra("carModelDetailName", carModelDetail);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        startActivity(intent);
    }

    /**
     * 打开故障码详情界面错误界面
     **/
    public final void startFaultCodeErrorActivity(int step, int error_code, String dateId, String faultCode,
                    String carBrandName, String carYear, String carModelName, String vin, String systemName) {
        LLogNoWrite.logE("bcf", TAG + "--startFaultCodeDetailsActivity");
        // Every path into the error screen closes the loading dialog first.
        dialogDismiss();
        Intent intent = new Intent(mContext, FaultCodeErrorActivity.class);
        intent.putExtra("faultCode", faultCode);
        intent.putExtra("repairDataId", dateId);
        intent.putExtra("carYear", carYear);
        intent.putExtra("carBrandDetailName", carBrandName);
        intent.putExtra("carModelDetailName", carModelName);
        intent.putExtra("vin", vin);
        intent.putExtra("systemName", systemName);
        // STEP is always 1 from this screen; error_code is the server or parsed code, or -1 when
        // offline.
        intent.putExtra("STEP", step);
        intent.putExtra("error_code", error_code);
        startActivity(intent);
    }
}
