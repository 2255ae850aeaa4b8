/*
 * Shows an empty state when no fault-code information is available. initView reads the
 * "is_success" extra and the vehicle info shared in DiagnoseUtil.vehicleInfo, then picks the
 * message: a network error when offline, or, when isSuccess is false, either a short no-data text
 * or a request-error text with a clickable feedback link, depending on DiagnoseTool.isFirstOemObd.
 * Tapping the link looks up the vehicle name and version through VehicleUtils and hands the result
 * to skipFeedbackActivity. In first-OEM-OBD mode the title comes from "trouble_name", and the
 * mark, AI and feedback views are hidden.
 */
package com.dorritro.diag.carpal.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.NetworkUtil;

public class FaultCodeNoDataActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data_feedback)
    TextView tvNoDataFeedback;
    @BindView(R.id.iv_no_date)
    ImageView ivNoDate;
    @BindView(R.id.cl_no_date)
    ConstraintLayout clNoDate;
    @BindView(R.id.iv_mark)
    ImageView iv_mark;
    @BindView(R.id.iv_ai)
    DragImageView ivAI;


    public boolean isSuccess = false;
    public VehicleInfoBean vehicleInfoBean;

    @Override
    public void init() {
        setContentView(R.layout.activity_fault_code_view);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        initIntent();
        titleBar.setLeftOnViewClickListener(() -> finish());
        clNoDate.setVisibility(View.VISIBLE);
        if (DiagnoseTool.isFirstOemObd()){
            String title = getIntent().getStringExtra("trouble_name");
            // The title is replaced only by a non-null, non-empty "trouble_name". Otherwise the
            // layout's title stays.
            if (title!=null && !title.isEmpty()){
                titleBar.setTitle(title);
            }
            iv_mark.setVisibility(View.GONE);
            ivAI.setVisibility(View.GONE);
            tvNoDataFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * 初始数据
     */
    private void initIntent() {
        if (getIntent().hasExtra("is_success")) {
            isSuccess = getIntent().getBooleanExtra("is_success", false);
        }
        // The vehicle info comes from the static DiagnoseUtil.vehicleInfo, not from the intent. It
        // may be null, in which case tapping the feedback link does nothing.
        vehicleInfoBean = DiagnoseUtil.vehicleInfo;
        LLog.logWarn("bcf", TAG + "--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));
        updateNoDataView(isSuccess);
    }

    private void updateNoDataView(boolean isSuccess) {
        // Being offline takes priority over isSuccess. When online and isSuccess is true, the
        // layout's default icon and text are left untouched.
        if (!NetworkUtil.isConnected(mContext)) {
            ivNoDate.setImageResource(R.mipmap.net_error);
            tvNoData.setText(getString(R.string.network_is_abnormal_check_the_network));
        } else {
            if (!isSuccess) {
                if (DiagnoseTool.isFirstOemObd()){
                    tvNoData.setText(getString(R.string.fault_code_no_data_simple));
                }else {
                    tvNoData.setText(R.string.fault_code_info_request_error);
                    setFeedbackSpan(tvNoDataFeedback);
                }
            }
        }
    }

    public void setFeedbackSpan(TextView mTvSpan) {
        // Formats the suggestion text around the keyword, then finds where the keyword lands and
        // makes that range clickable in the theme color. For example, a 4-character keyword found
        // at offset 10 gets a span covering 10 to 14.
        String string = mContext.getString(R.string.soft_list_no_data_suggest_click_keywords);
        mTvSpan.setText(getString(R.string.soft_list_no_data_suggest, string));
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mTvSpan.setMovementMethod(LinkMovementMethod.getInstance());
        String span = mTvSpan.getText().toString();
        int index = span.indexOf(string);
        SpannableStringBuilder style = new SpannableStringBuilder(span);
        int span_index = index + string.length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Assumes mContext is this activity instance.
                retryRequest((FaultCodeNoDataActivity) mContext);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_theme));
            }
        }, index, span_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSpan.setText(style);
        // A transparent highlight removes the default background flash when the link is tapped.
        mTvSpan.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
    }

    private void requestVehicleFaultCodes() {
        // With no vehicle info nothing is queried. Otherwise the asynchronous brand and model
        // result is passed to onVehicleCheckResult.
        if (vehicleInfoBean != null) {
            VehicleUtils.queryVehicleNameAndVersion(mContext, vehicleInfoBean, vehicleInfoBean.getDownType(), (carBrand, carModel) -> onVehicleCheckResult(carBrand, carModel));
        }
    }

    public final void onVehicleCheckResult(String carBrand, String carModel) {
        // Forwards the queried brand and model, together with the vehicle info and its download
        // type, to the inherited skipFeedbackActivity.
        skipFeedbackActivity(true, vehicleInfoBean, carBrand, carModel,vehicleInfoBean.getDownType(), 1);
    }

    /**
     * Used by the feedback span's click handler to start the vehicle query on the given activity.
     */
    public static void retryRequest(FaultCodeNoDataActivity activity) {
        activity.requestVehicleFaultCodes();
    }

}
