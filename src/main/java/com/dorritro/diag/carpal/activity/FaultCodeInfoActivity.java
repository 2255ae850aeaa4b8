/*
 * Lists the entries for one fault code and, when an entry is tapped, asks the server for that
 * entry's download address and opens FaultCodeViewActivity with it. The BaseActivity hooks set up
 * the layout, the title bar and the RecyclerView, and initData copies the intent extras into the
 * public fields and builds the adapter. A tap goes through onItemClick, which throttles it, then
 * to requestFaultCodeDownUrl, whose callback either launches the viewer or shows a toast mapped
 * from the error code.
 */
package com.dorritro.diag.carpal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.adapter.FaultCodeAdapter;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.bean.FaultCodeDownUrlBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class FaultCodeInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.ll_no_date)
    LinearLayout llNoDate;
    @BindView(R.id.iv_no_date)
    ImageView ivNoDate;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * This list is handed to FaultCodeAdapter in initData; nothing in this class adds to it.
     */
    public List faultCodeList = new ArrayList<>();
    public FaultCodeAdapter faultCodeAdapter;
    public String carBrandDetailName = "", faultCode = "", systemName = "";
    public String carName = "", carModelName = "", carSeriesName = "", carModelDetailName = "", carYear = "", vin = "";

    /**
     * When offline it shows a toast and returns before the loading dialog appears or any request
     * is sent. Otherwise it shows mLoadDialog, which onFail(Exception) and onResponse dismiss.
     */
    private void requestFaultCodeDownUrl(String fileName) {
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        mLoadDialog.show();
        HttpUtils.getDownUrlByFileName(fileName, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Stores the request handle in the inherited cancelableList after the default
                // handling has run.
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(Exception ex) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String t) {
                dialogDismiss();
                // The body is parsed with fastjson. Code 2000 with a non-empty downUrl opens
                // FaultCodeViewActivity and passes the address under "down_url". Code 2000 without
                // an address does nothing. Any other code is turned into a message by
                // StringUtils.getResString.
                FaultCodeDownUrlBean fileBodyBean = JSON.parseObject(t, FaultCodeDownUrlBean.class);
                if (fileBodyBean.getCode() == 2000) {
                    if (fileBodyBean.getData() != null && !TextUtils.isEmpty(fileBodyBean.getData().getDownUrl())) {
                        Intent intent = new Intent(mContext, FaultCodeViewActivity.class);
                        intent.putExtra("down_url", fileBodyBean.getData().getDownUrl());
                        mContext.startActivity(intent);
                    }
                } else {
                    if (fileBodyBean.getCode() != 2000) {
                        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), fileBodyBean.getCode()));
                    }
                }
            }

            @Override
            public void onFail(String msg, String errorCode) {
                IResponseCallback.super.onFail(msg, errorCode);
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorCode + "--" + msg);
                    // An empty errorCode is looked up as -500. A non-numeric code makes parseInt
                    // throw, and the catch only prints it, so no toast appears.
                    TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_fault_code_info);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(() -> finish());
        mRvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Each extra is copied only when present, so a missing extra keeps the empty-string
        // default. faultCode also becomes the title. carName, carModelName and carSeriesName are
        // not read from the intent here.
        if (getIntent().hasExtra("carBrandDetailName")) {
            carBrandDetailName = getIntent().getStringExtra("carBrandDetailName");
        }
        if (getIntent().hasExtra("faultCode")) {
            faultCode = getIntent().getStringExtra("faultCode");
            titleBar.setTitle(faultCode);
        }
        if (getIntent().hasExtra("systemName")) {
            systemName = getIntent().getStringExtra("systemName");
        }
        if (getIntent().hasExtra("carModelDetailName")) {
            carModelDetailName = getIntent().getStringExtra("carModelDetailName");
        }
        if (getIntent().hasExtra("carYear")) {
            carYear = getIntent().getStringExtra("carYear");
        }
        if (getIntent().hasExtra("vin")) {
            vin = getIntent().getStringExtra("vin");
        }
        // The adapter receives the fault code and faultCodeList, and its item clicks are routed to
        // onItemClick.
        faultCodeAdapter = new FaultCodeAdapter(mContext, faultCode, faultCodeList);
        mRvList.setAdapter(faultCodeAdapter);
        faultCodeAdapter.setOnItemClickListener((recyclerView, itemView, position, m) -> onItemClick(recyclerView, itemView, position, m));
    }

    public final void onItemClick(RecyclerView recyclerView, View itemView, int position, Object m) {
        try {
            // A false result from Utils.isClickIntervalPassed drops taps that come too close
            // together, so repeated taps don't start duplicate requests.
            if (!Utils.isClickIntervalPassed()) {
                return;
            }
            // The item must be a FaultCodeBean.DataBean. Any other type throws ClassCastException,
            // which the catch prints, and the tap is ignored.
            FaultCodeBean.DataBean faultCodeBean = (FaultCodeBean.DataBean) m;
            requestFaultCodeDownUrl(faultCodeBean.getFileName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
