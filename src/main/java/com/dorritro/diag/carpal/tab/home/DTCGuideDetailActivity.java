/*
 * Shows one fault code's detail as a list: the fault item first, then optional report and plan
 * entries. initData chooses where the data comes from, using intent extras. "no_data" shows the
 * empty state, "fault_data" parses a JSON bean with Gson, and otherwise the detail is fetched over
 * HTTP by "faultCodeId". Pull-to-refresh and the error view's retry both rerun initData. When
 * intent_type is 1 and the device allows it, the AI button opens the assistant with fault and
 * vehicle data. The assistant's recharge callback then queries goods and may open the mall.
 */
package com.dorritro.diag.carpal.tab.home;

import com.dorritro.diag.carpal.utils.Utils;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ai.assistant.AiAssistant;
import com.dorritro.ai.assistant.AiProxy;
import com.dorritro.ai.assistant.bean.FaultCodeData;
import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.DTCGuideDetailAdapter;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeDetailBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.mall.MallActivity;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.bean.MallH5ListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 故障码详情页
 */
public class DTCGuideDetailActivity extends BaseActivity
{

  //插入ai详情图标
  @BindView(com.dorritro.ble.R.id.iv_ai)
  DragImageView iv_ai;

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;

  @BindView(R.id.linear_no_data)
  LinearLayout linear_no_data;

  /**
   * The adapter holds this same list. showTroubleCodeData clears and refills it in place and then
   * notifies the adapter, so the field must not be reassigned.
   */
  public List dataList = new ArrayList();
  public DTCGuideDetailAdapter adapter;

  @Override
  public void init()
  {
    setContentView(R.layout.activity_dtc_guide_detail);
  }

  @Override
  public void initData()
  {
    super.initData();
    // The extras are checked in order, so "no_data" wins even if other extras are present. Both
    // extra-based branches turn refresh off, which leaves pull-to-refresh working only on the
    // network path.
    if (getIntent().hasExtra("no_data"))
    {
      smartRefreshLayout.setEnableRefresh(false);
      smartRefreshLayout.setEnableLoadMore(false);
      showNoDateView();
    }
    else if (getIntent().hasExtra("fault_data"))
    {
      smartRefreshLayout.setEnableRefresh(false);
      smartRefreshLayout.setEnableLoadMore(false);
      String bean = getIntent().getStringExtra("fault_data");
      TroubleCodeDetailBean.DataBean data = (new Gson()).fromJson(bean, TroubleCodeDetailBean.DataBean.class);
      titleBar.setTitle(data.getFaultCode());
      showTroubleCodeData(data);
    }
    else
    {
      // A missing faultCodeId defaults to 0, and that value is still sent in the request.
      loadTroubleCodeDetail(getIntent().getIntExtra("faultCodeId", 0));
    }
  }

  @Override
  public void initTitle()
  {
    super.initTitle();
    setStatusBar(findViewById(R.id.tb_top_view));
  }

  @Override
  public void initView()
  {
    super.initView();

    titleBar.setLeftOnViewClickListener(this::finish);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    adapter = new DTCGuideDetailAdapter(dataList);
    recyclerView.setAdapter(adapter);

    // Only intent_type 1 changes iv_ai's visibility. Any other value keeps the visibility set in
    // the layout.
    int intentType = getIntent().getIntExtra("intent_type", 0);
    if (intentType == 1)
    {
      // 部分设备不显示AI助手入口
      if (DiagnoseTool.isTp005Vci())
      {
        iv_ai.setVisibility(View.GONE);
      }
      else
      {
        iv_ai.setVisibility(View.VISIBLE);
      }
    }
    initListener();
  }

  private void initListener()
  {
    // Retrying from the error view triggers autoRefresh, which fires onRefresh below.
    setRetryListener(() -> smartRefreshLayout.autoRefresh());
    smartRefreshLayout.setEnableLoadMore(false);
    smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener()
    {
      @Override
      public void onRefresh(RefreshLayout refreshLayout)
      {
        LLog.logDebug("smartRefreshLayout", "下拉刷新");
        showContentView();
        // The empty view is hidden before reloading, and showNoDateView decides it again once a
        // result arrives.
        linear_no_data.setVisibility(View.GONE);

        // initData reads the same intent again, so a refresh refetches by id.
        initData();
      }
    });
  }

  //展示显示无数据view
  private void showNoDateView()
  {
    // Depends only on the adapter's item count. If items from an earlier load are still shown, the
    // empty view stays hidden even when the new load brings nothing.
    linear_no_data.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * 接口访问
   * 获取故障码详情
   */
  public final void loadTroubleCodeDetail(final Integer faultCodeId)
  {
    // When offline, the refresh spinner stops and a toast is shown. The error view, with code -1,
    // appears only if the list is empty, so earlier data stays visible.
    if (!NetworkUtil.isConnected(BaseApp.getContext()))
    {
      smartRefreshLayout.finishRefresh();
      TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
      if (adapter.getItemCount() == 0)
      {
        //显示错误view
        showErrorView(-1);
      }
      return;
    }
    mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading);
    mLoadDialog.show();
    HttpUtils.getPlatObdById(faultCodeId, new IResponseCallback()
    {
      @Override
      public void onCancelable(com.dorritro.lms.sdk.xutils.common.Callback.Cancelable cancelable)
      {
        IResponseCallback.super.onCancelable(cancelable);
        // Each request's cancelable is added to the base activity's cancelableList.
        cancelableList.add(cancelable);
      }

      @Override
      public void onFail(Exception e)
      {
      }

      @Override
      public void onResponse(String result)
      {
        dialogDismiss();
        smartRefreshLayout.finishRefresh();
        TroubleCodeDetailBean detailBean = JSON.parseObject(result, TroubleCodeDetailBean.class);
        // A code of 2000 takes the data branch, and any other code is shown as a toast with the
        // text for that code. In the data branch, null data leaves the list as it was, and
        // showNoDateView then shows the empty view only if nothing is listed.
        if (detailBean.getCode() == 2000)
        {
          if (detailBean.getData() != null)
          {
            showTroubleCodeData(detailBean.getData());
          }
          showNoDateView();
        }
        else
        {
          TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), detailBean.getCode()));
          if (adapter.getItemCount() == 0)
          {
            //显示错误view
            showErrorView(detailBean.getCode());
          }
        }
      }

      @Override
      public void onFail(String msg, String code)
      {
        IResponseCallback.super.onFail(msg, code);
        try
        {
          dialogDismiss();
          LLog.logWarn("bcf", "errorCode=" + code + "--" + msg);
          // An empty or non-numeric code maps to -500.
          int er = Utils.parseErrorCode(code);
          TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), er));
          smartRefreshLayout.finishRefresh();

          if (adapter.getItemCount() == 0)
          {
            //显示错误view
            showErrorView(er);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * 展示故障码详细信息
   */
  public final void showTroubleCodeData(final TroubleCodeDetailBean.DataBean dataBean)
  {
    // The list is cleared before adding, so repeated loads replace the entries instead of
    // duplicating them. Each entry is marked open.
    dataBean.setOpen(true);
    dataList.clear();
    dataList.add(dataBean);

    // The report and plan entries reuse DataBean: the heading goes in faultCode and the body in
    // definition. For example, with a non-empty report and an empty plan, the list holds 2 items:
    // the fault, then the report entry.
    if (!TextUtils.isEmpty(dataBean.getMaintenanceReport()))
    {
      TroubleCodeDetailBean.DataBean bean = new TroubleCodeDetailBean.DataBean();
      bean.setOpen(true);
      bean.setFaultCode(getString(R.string.maintenance_trouble_code_report));
      bean.setDefinition(dataBean.getMaintenanceReport());
      dataList.add(bean);
    }
    if (!TextUtils.isEmpty(dataBean.getMaintenancePlan()))
    {
      TroubleCodeDetailBean.DataBean bean = new TroubleCodeDetailBean.DataBean();
      bean.setOpen(true);
      bean.setFaultCode(getString(R.string.maintenance_trouble_code_steps));
      bean.setDefinition(dataBean.getMaintenancePlan());
      dataList.add(bean);
    }
    adapter.notifyDataSetChanged();

    //对接跳转ai详情
    iv_ai.setOnClickListener(view -> startAiAssistant(dataBean.getFaultCode(), dataBean.getFaultDesc()));
  }

  private void startAiAssistant(String faultCode, String faultDesc)
  {
    dialogDismiss();
    reportTopFixEvent(faultCode);
    // Each launch installs a new proxy. Its recharge callback uses this activity's dialog and
    // context.
    setAiProxy();
    // The soft code is read from preferences under "last_diagsoftcode", with an empty string if it
    // is unset.
    String diagSoftCode = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diagsoftcode", "");
    FaultCodeData faultCodeData = new FaultCodeData(faultCode, faultDesc);
    faultCodeData.setCarBrandDetailName(DiagnoseUtil.vehicleInfo.getName()); //车系
    faultCodeData.setCarYear(Constants.vehicle_year); //款式
    faultCodeData.setCarModelDetailName(Constants.vehicle_model); //车型
    faultCodeData.setSn(DBUtils.getDbFileName());
    faultCodeData.setSoftCode(diagSoftCode);
    faultCodeData.setVin(DiagnoseUtil.vehicleInfo.getVin());
    faultCodeData.setReferrer("EngineTP002");
    AiAssistant.startActivity(mContext, faultCodeData);
  }

  /**
   * Event_Cus_ClickTopFix 上报日志
   */
  private void reportTopFixEvent(String faultCode){
    // The event carries the same vehicle values (brand, model, year, VIN) that startAiAssistant
    // reads from DiagnoseUtil and Constants.
    HashMap map = new HashMap();
    map.put("Referrer", "EngineTP002");
    map.put("Make", DiagnoseUtil.vehicleInfo.getCarBrand());
    map.put("Model", Constants.vehicle_model);
    map.put("Year", Constants.vehicle_year);
    map.put("VIN", DiagnoseUtil.vehicleInfo.getVin());
    map.put("Code", faultCode);
    DCApp.reportEventMap(mContext, "Event_Cus_ClickTopFix", map);
  }

  private void setAiProxy()
  {
    AiAssistant.setProxy(new AiProxy()
    {

      /**
       * 获取绑定了主题的Context
       */
      @Override
      public Context getNewLocalContext(Context base)
      {
        return LanguageUtil.wrapWithThemeContext(base);
      }

      @Override
      public void startRecharge(Context context)
      {
        // Connectivity is checked before the dialog is shown, so an offline tap only shows a toast
        // and leaves no dialog open.
        if (!NetworkUtil.isConnected(BaseApp.getContext()))
        {
          TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
          return;
        }
        openMallFromRecharge(context);
      }
    });
  }

  private void openMallFromRecharge(Context context)
  {
    // The dialog is dismissed in onResponse and in onFail(String, String).
    mLoadDialog.show();
    //先查询商品列表
    HttpUtils.queryGatewayGoods(1, 100, 2, 4, DBUtils.getDbFileName(), new IResponseCallback()
    {
      @Override
      public void onFail(Exception exp)
      {
      }

      @Override
      public void onResponse(String result)
      {
        try
        {
          dialogDismiss();
          MallH5ListBean resultBean = JSON.parseObject(result, MallH5ListBean.class);
          if (resultBean.getCode() == 2000)
          {
            // The mall opens only when the code is 2000 and records is a non-empty list. Null
            // data, null records and an empty list all show function_trial_tip instead.
            if (resultBean.data != null && resultBean.data.records != null)
            {
              if (!resultBean.data.records.isEmpty())
              {
                // Only homeType 1 is passed to the mall, not the records that were fetched.
                Intent mallIntent = new Intent(mContext, MallActivity.class);
                mallIntent.putExtra("homeType", 1);
                startActivity(mallIntent);
              }
              else
              {
                TToast.shortToast(BaseApp.getContext(), R.string.function_trial_tip);
              }
            }
            else
            {
              TToast.shortToast(BaseApp.getContext(), R.string.function_trial_tip);
            }
          }
          else
          {
            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), resultBean.getCode()));
          }
        }
        catch (Exception e)
        {
          // Any exception while parsing or handling the response, including a malformed body,
          // shows http_server_error. The dialog was already dismissed as the first step in the
          // try.
          TToast.shortToast(BaseApp.getContext(), R.string.http_server_error);
        }
      }

      @Override
      public void onFail(String errorMsg, String errorCode)
      {
        IResponseCallback.super.onFail(errorMsg, errorCode);
        dialogDismiss();
        // The raw errorCode string is passed as it is, whereas loadTroubleCodeDetail converts the
        // code to an int first.
        TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), errorCode));
      }
    });
  }

}
