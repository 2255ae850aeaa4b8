/*
 * Shows the user's past diagnosis records, fetched page by page from a server and grouped into
 * expandable day groups, with keyword search, multi-select deletion and two ways to reopen a
 * record. Loading runs refreshData → resetAndReload → requestPage → onDataLoaded, which posts
 * onPageLoaded (paging state and the flat allRecordList) and then assembleData (day groups in
 * historyGroupList) to the UI thread. allRecordList is the master copy. historyGroupList is the
 * possibly filtered grouped view the adapter shows, and expandStates keeps open groups by date
 * across rebuilds. Tapping a record starts a new diagnosis after Bluetooth, expiry and
 * vehicle-data checks. Tapping its report entry builds and caches a report JSON and opens the
 * report screen.
 */
package com.dorritro.diag.carpal.history;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.bluetooth.commons.helper.PermissionsRequester;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.history.adapter.HistoricalDiagnosisAdapter;
import com.dorritro.diag.carpal.history.adapter.HistoricalDiagnosisChildAdapter;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.module.diagnose.VehicleFragmentActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.bean.FaultCodeDataBean;
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean;
import com.dorritro.diagnose.core.bean.HistoryRecordDiagParentBean;
import com.dorritro.diagnose.core.bean.HistoryRequestBean;
import com.dorritro.diagnose.core.bean.SafeGsonUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.module.diagnose.report.ReportEditFragment;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;
import com.dorritro.diagnose.core.utils.HistoryRecordDiagUtils;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SoftInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StoreInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the child adapter's click and check listener, so record taps and checkbox changes inside
 * a day group come back here.
 */
public class HistoricalDiagnosisActivity extends HistoricalDiagnosisBaseActivity implements
    HistoricalDiagnosisChildAdapter.OnItemClickListener,
    HistoricalDiagnosisChildAdapter.IChildNumListener   {


  /**
   * Empty-state container; showNoDateView shows it whenever the adapter has no rows.
   */
  @BindView(R.id.livedata_empty_lay)
  ConstraintLayout livedata_empty_lay;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.iv_check)
  ImageView iv_check;

  @BindView(R.id.tv_no_data)
  TextView tv_no_data;

  @BindView(R.id.tv_del)
  TextView tv_del;

  @BindView(R.id.cons_bottom)
  ConstraintLayout cons_bottom;

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.view_left)
  View view_left;

  @BindView(R.id.tv_all_check)
  TextView tv_all_check;

  @BindView(R.id.historicalRefresh)
  SmartRefreshLayout historicalRefresh;

  @BindView(R.id.linear_right)
  LinearLayout linear_right;

  @BindView(R.id.linear_left)
  LinearLayout linear_left;


  /**
   * Grouped list the adapter is built on; assembleData clears and refills this same list object
   * instead of assigning a new one.
   */
  public List<HistoryRecordDiagParentBean> historyGroupList = new ArrayList<>();
  /**
   * Category from the down_type intent extra, 0 when absent; 16 changes the title and the
   * empty-list text, and the value goes into every request and vehicle lookup.
   */
  public int downType = 0;
  /**
   * Maintenance filter from the main_tain extra, null when the extra is missing; sent with each
   * page request and passed on to CarStartActivity and the report screen.
   */
  public String maintain = "";

  // 读取本地json车型信息数据
  public HashMap<String, VehicleInfoBean> localVehicleInfoMap = new HashMap<>();

  public HistoricalDiagnosisAdapter adapter;

  /**
   * Set only by recountChecked, which rebuilds it from the child check flags.
   */
  public int totalCount = 0;     // 总数量
  public int checkedCount = 0;   // 已选数量

  /**
   * Rebuilt by recountChecked together with the counters; deleteSelected treats it as the set of
   * records to remove.
   */
  public List<HistoryRecordDiagBean> checkedList = new ArrayList<>();

  public String serialNumber;
  /**
   * One request object reused for every page; requestPage rewrites filter and page number before
   * each call, while the page size of 20 set in initData matches the full-page test in
   * onPageLoaded.
   */
  public HistoryRequestBean requestBean;

  /**
   * Latest search text, replaced on every edit; a non-empty value makes onDataLoaded filter each
   * newly loaded page again.
   */
  public String keyword = "";
  /**
   * A single instance, so postSearch and onDestroy can remove a pending search by identity.
   */
  public Runnable searchRunnable = () -> doSearch();

  /**
   * Every loaded page in load order; search and delete rebuild the groups from here, while
   * historyGroupList may hold only a filtered part.
   */
  public List<HistoryRecordDiagBean> allRecordList = new ArrayList<>();      // 所有历史数据

  /**
   * Keyed by the same yyyy-MM-dd string as the group time; a missing key means the group is
   * collapsed.
   */
  public HashMap<String, Boolean> expandStates = new HashMap<>();

  /**
   * Flipped by toggleAllCheck, then overwritten by updateBottomBar from the counters.
   */
  public boolean allChecked = false;

  /**
   * Stays true until a non-empty grouping has opened the newest group; pull-to-refresh and the
   * resume reload set it again.
   */
  public boolean firstLoad = true;

  /**
   * One-based page number; raised before load-more and lowered back by onPageLoaded when that page
   * fails, so the next load-more asks for it again.
   */
  public int pageIndex = 1;

  /**
   * Set by onChildClick when a report is opened; the 1068 event uses these to swap the edited
   * record back in place.
   */
  public HistoryRecordDiagBean currentRecord;
  public int parentPosition, childPosition;
  /**
   * Set by event 1030 and consumed in onResume, so the reload runs when this screen is visible
   * again.
   */
  public boolean needReload = false;

  public PermissionsRequester permissionsRequester;
  /**
   * Registered in initData; launched with the system request to turn Bluetooth on.
   */
  public ActivityResultLauncher bluetoothResultLauncher;

  @Override
  public void init() {
    // Only inflates the layout; view wiring happens in initView and initTitle.
    setContentView(R.layout.activity_historical_diagnosis);

  }

  @Override
  public void initData() {
    super.initData();
    // Read before the request bean is built, because the bean and the title both depend on it.
    downType = getIntent().getIntExtra("down_type", 0);
    if (downType == 16){
      titleBar.setTitle(getString(R.string.swtich_historical_diag_details_aixintong));
    }
    maintain = getIntent().getStringExtra("main_tain");
    serialNumber = DBUtils.getDbFileName();
    // Page size 20 here is what onPageLoaded compares against to decide whether more pages exist.
    requestBean = new HistoryRequestBean(pageIndex, 20);
    requestBean.setSn(serialNumber);
    requestBean.setDownType(downType);

    // The dialog is closed by dialogDismiss at the start of onDataLoaded, whatever the outcome.
    if (mLoadDialog != null && !mLoadDialog.isShowing()) {
      mLoadDialog.show();
    }
    // Starts the first page request; firstLoad is still true, so the newest day group opens on
    // arrival.
    refreshData();

    // The vehicle map is loaded off the main thread; onItemClick reads whatever map is in the
    // field at tap time.
    GeekThreadPools.executeWithGeekThreadPool(this::loadLocalVehicleInfo);

    initPermissionsRequester();
    openBlueToothResult();
  }

  @Override
  public void initTitle() {
    super.initTitle();
    setStatusBar(findViewById(R.id.tb_top_view));
    // Flips the adapter's edit mode first, since setEditMode only swaps title views when entering
    // and clears every check flag when leaving; the counts and bottom bar are then rebuilt from
    // those flags.
    titleBar.getRightLinear().setOnClickListener(view -> {
      adapter.setEditMode(!adapter.isEditMode());
      setEditMode(adapter.isEditMode());
      recountChecked();
      updateBottomBar();
    });
    // Opens search by hiding the magnifier and title and showing the input; closeSearchOrFinish
    // reverses this.
    titleBar.rightImageTwo.setOnClickListener(view -> {
      // 隐藏右边 放大镜，隐藏标题，显示搜索框
      titleBar.rightLayoutTwo.setVisibility(View.INVISIBLE);
      titleBar.searchLayout.setVisibility(View.VISIBLE);
      titleBar.titleView.setVisibility(View.GONE);
    });

    // Starting in non-edit mode also clears any check flags on the current groups.
    setEditMode(false);

    // Clearing the text fires afterTextChanged with an empty keyword, which schedules a search
    // that restores the full list.
    titleBar.searchIcon.setOnClickListener(view -> {
      titleBar.searchEdit.setText("");
    });
    // 设置搜索框监听+文字颜色
    titleBar.searchEdit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    titleBar.searchEdit.setHintTextColor(ContextCompat.getColor(mContext, com.dorritro.commons.R.color.FFB8B6B5));

    // Each edit replaces keyword and restarts the 500 ms debounce in postSearch rather than
    // searching at once.
    titleBar.searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // 更新关键字
        keyword = s.toString();
        // 控制搜索图标显示
        titleBar.searchIcon.setVisibility(
            !keyword.isEmpty() ?
                View.VISIBLE :
                View.GONE
        );
        // 触发搜索
        postSearch();
      }
    });

    // Has no body here; it is also called at the end of setEditMode.
    refreshTitle();
  }


  @Override
  public void initView() {
    super.initView();
    // The title back arrow and the system back callback below share one handler, so both close an
    // open search before leaving.
    titleBar.setLeftOnViewClickListener(this::closeSearchOrFinish);

    // 2. 设置 RecyclerView
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    // This activity is passed as both the item-click and the check-count listener of the child
    // rows.
    adapter = new HistoricalDiagnosisAdapter(historyGroupList, this,this);

    // 3. 父级点击事件 - 展开 / 收起
    adapter.setOnItemClickListener((adapter, view, position) -> {
      HistoryRecordDiagParentBean parent = historyGroupList.get(position);
      // 切换父级展开状态
      parent.setOpen(!parent.isOpen());
      // 刷新当前父级条目
      this.adapter.notifyItemChanged(position);
      //记录当前展开状态
      saveExpandState(parent);
    });

    // 4. 父级子项点击事件 - 全选 / 单项选择
    adapter.addChildClickViewIds(R.id.iv_check); // 绑定父条目的勾选框
    // The group checkbox flips the group flag first; setParentChecked then copies it to every
    // child and refreshes the counts.
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.iv_check) {
        // 点击勾选框：切换该父级下所有子项的选中状态
        HistoryRecordDiagParentBean parent = historyGroupList.get(position);
        boolean isParentChecked = !parent.isCheck();
        parent.setCheck(isParentChecked);
        // 刷新 UI
        setParentChecked(isParentChecked,position,parent);
      }
    });
    recyclerView.setAdapter(adapter);

    // 5. 下拉刷新 / 上拉加载
    historicalRefresh.setOnRefreshListener(refreshLayout -> {
      firstLoad = true;
      pageIndex = 1;
      refreshData();
    });
    // Increments before requesting; if that page fails, onPageLoaded lowers pageIndex back.
    historicalRefresh.setOnLoadMoreListener(refreshLayout -> {
      pageIndex++;
      requestPage();
    });

    // Registered with this activity as owner, so it stays active only while the activity is alive.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        closeSearchOrFinish();
      }
    });
  }

  /**
   * 搜索框打开时先关闭搜索，否则结束页面
   */
  public void closeSearchOrFinish() {
    // With search open, back only restores the title views and empties the input; emptying it
    // triggers the debounced search that brings back the full list.
    if (titleBar.searchLayout.getVisibility() == View.VISIBLE) {
      titleBar.rightLayoutTwo.setVisibility(View.VISIBLE);
      titleBar.searchLayout.setVisibility(View.GONE);
      titleBar.titleView.setVisibility(View.VISIBLE);
      titleBar.searchEdit.setText("");
    } else {
      finish();
    }
  }

  /**
   * Empty hook with no effect in this class.
   */
  public void refreshTitle() {
  }

  /**
   * 集中管理数据：源数据 / 回调数据。
   * <p>
   * 包含：合并、按日期分组、同步到 adapter、UI 刷新。
   *
   * @param newData 网络回调数据，可为 null
   * @param clear   是否清空原有数据
   */
  public void assembleData(List<HistoryRecordDiagBean> newData,boolean clear) {
    // Copies the input so grouping never iterates the caller's list directly; doSearch passes
    // allRecordList itself.
    List<HistoryRecordDiagBean> list = new ArrayList<>();
    if(newData != null)
    {
      try {
        list.addAll(newData);
      } catch (Exception e) {
        // 防御处理
        LLogNoWrite.logE("bcf","copy data exception");
      }
    }

    // Load-more returned nothing: the groups stay as they are and only counts, bottom bar and
    // empty view are refreshed.
    if (!clear && list.isEmpty()) {
      LLogNoWrite.logD("bcf", "-- assemblyData -- [Load]");
      runOnUiThread(this::onEmptyLoad);
      return;
    }

    // Refresh or search with nothing: every group is removed before the UI update, so the empty
    // view appears.
    if (clear && list.isEmpty()) {
      LLogNoWrite.logD("bcf", "-- assemblyData -- [refresh]");
      historyGroupList.clear();
      runOnUiThread(this::updateListAfterRefresh);
      return;
    }

    LLog.logError("bcf", "-- assemblyData -- [newData]:" + list.size());

    // 1. 把新数据按日期分组
    Map<String, List<HistoryRecordDiagBean>> dateMap = new HashMap<>();

    // 如果不是全量刷新，保留旧分组数据
    if (!clear && !historyGroupList.isEmpty()) {
      for (HistoryRecordDiagParentBean parent : historyGroupList) {
        if (parent.getHistoricalDiagnosisChildBeanList() != null) {
          dateMap.put(parent.getTime(), new ArrayList<>(parent.getHistoricalDiagnosisChildBeanList()));
        }
      }
    }

    // 加入新数据
    for (HistoryRecordDiagBean record : list) {
      if (record == null) continue;

      // Parsing the report attaches vehicle info to the record object, which is shared with
      // allRecordList; doSearch skips records whose vehicle info is still null, so this step
      // decides whether a record can be found by search.
      HistoricalDiagnosisReportBean reportBean = SafeGsonUtils.INSTANCE.getGson()
          .fromJson(record.report, HistoricalDiagnosisReportBean.class);

      if (reportBean != null) {
        record.setVehicleInfoBean(reportBean.mVehicleInfoBean);
      }

      // 按日期分组
      String date = DateUtils.formatDate(
          record.getRecord_time(),
          "yyyy-MM-dd"
      );

      // A record whose time yields an empty date string is left out of the groups but stays in
      // allRecordList.
      if (TextUtils.isEmpty(date)) continue;

      // createChildList ignores its key; each new day simply gets a fresh empty list.
      dateMap
          .computeIfAbsent(date, key -> createChildList(key))
          .add(record);
    }

    // 2. 转为父级列表
    List<HistoryRecordDiagParentBean> parentList = new ArrayList<>();

    // HashMap gives no order, so the groups built here are arranged by sortData afterwards.
    for (Map.Entry<String, List<HistoryRecordDiagBean>> en : dateMap.entrySet()) {
      HistoryRecordDiagParentBean p = new HistoryRecordDiagParentBean();
      p.setTime(en.getKey());
      // 保留原展开状态
      p.setOpen(Boolean.TRUE.equals(expandStates.get(en.getKey())));
      p.setHistoricalDiagnosisChildBeanList(en.getValue());
      parentList.add(p);
    }

    // 3. 排序（日期与内部排序保持稳定）
    sortData(parentList);

    // 4. 首次打开默认展开最新组
    if (firstLoad && !parentList.isEmpty()) {
      firstLoad = false;
      HistoryRecordDiagParentBean first = parentList.get(0);
      first.setOpen(true);
      expandStates.put(first.getTime(), true);
    }

    // 5. 更新数据到 adapter
    historyGroupList.clear();
    historyGroupList.addAll(parentList);

    LLogNoWrite.logD("bcf",
        "-- assemblyData -- " + "[all] = " + allRecordList.size() + "adapter = " + historyGroupList.size() + "newDataList = " + list.size());

    // Runs the UI refresh after historyGroupList is fully rebuilt; when already on the main
    // thread, runOnUiThread runs it at once.
    runOnUiThread(this::updateListUi);
  }

  /**
   * Gives each new date key its own empty list; the date argument is not used.
   */
  public static List<HistoryRecordDiagBean> createChildList(String date) {
    return new ArrayList<>();
  }

  /**
   * 保存展开状态到 expandStates
   */
  public void saveExpandState(HistoryRecordDiagParentBean parent) {
    LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--isOpen="+parent.isOpen() + "--time="+parent.getTime());
    // The open flag is stored under the group's date string, the same key assembleData reads when
    // it rebuilds groups.
    expandStates.put(parent.getTime(), parent.isOpen());
  }

  /**
   * 无新数据时刷新界面状态
   */
  public void onEmptyLoad() {
    recountChecked();
    updateBottomBar();
    showNoDateView();
    setEditMode(adapter.isEditMode());
  }

  public void updateListAfterRefresh() {
    // Hands the now empty group list to the adapter before recounting, so counts and the empty
    // view read zero rows.
    adapter.setList(historyGroupList);
    recountChecked();
    updateBottomBar();
    showNoDateView();
    setEditMode(adapter.isEditMode());
  }

  public void updateListUi() {
    adapter.setList(historyGroupList);

    recountChecked();
    updateBottomBar();

    showNoDateView();

    // setEditMode is skipped when there are no rows; calling it with false would also clear check
    // flags on every group.
    if (adapter.getItemCount() > 0) {
      setEditMode(adapter.isEditMode());
    }
  }


  /**
   * 按记录时间倒序排序父级分组及其子列表
   */
  public void sortData(List<HistoryRecordDiagParentBean> list) {

    // 如果数据为空，直接返回
    if (list == null || list.isEmpty()) {
      return;
    }

    try {
      // 遍历所有的父级分组，对子列表进行排序
      for (HistoryRecordDiagParentBean parent : list) {

        // 防御处理：跳过 null 节点
        if (parent == null) {
          continue;
        }

        // 获取当前父级的子列表
        List<HistoryRecordDiagBean> children = parent.getHistoricalDiagnosisChildBeanList();

        // 子列表为空或只有 1 个元素时无需排序
        if (children == null || children.size() <= 1) {
          continue;
        }

        try {
          // 按记录时间倒序排序（最新诊断在最上面）
          children.sort((first, second) -> {
            long ta = (first != null) ? first.getRecord_time() : 0L;
            long tb = (second != null) ? second.getRecord_time() : 0L;
            return Long.compare(tb, ta); // 倒序
          });
        } catch (Exception e) {
          LLog.logInfo("bcf", "子列表排序异常 " + e.getMessage());
        }
      }

      // With a single group only its children needed ordering.
      if (list.size() <= 1) {
        return;
      }
      // 对父级日期组进行排序
      list.sort((g1, g2) ->
      {
        long time1 = 0;
        long time2 = 0;

        // 处理 g1 对象
        if (g1 != null) {
          List<HistoryRecordDiagBean> childG1 = g1.getHistoricalDiagnosisChildBeanList();
          if (childG1 != null && !childG1.isEmpty()) {
            HistoryRecordDiagBean firstG1 = childG1.get(0);
            if (firstG1 != null) {
              time1 = firstG1.getRecord_time();
            }
          }
        }

        // 处理 g2 对象
        if (g2 != null) {
          List<HistoryRecordDiagBean> childG2 = g2.getHistoricalDiagnosisChildBeanList();
          if (childG2 != null && !childG2.isEmpty()) {
            HistoryRecordDiagBean firstG2 = childG2.get(0);
            if (firstG2 != null) {
              time2 = firstG2.getRecord_time();
            }
          }
        }

        // 倒序比较
        return Long.compare(time2, time1);
      });

    } catch (Exception e) {
      LLog.logInfo("bcf", "列表排序发生全局异常 : " + e.getMessage());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mHandler != null) {
      // Removes a search still waiting in the debounce so it does not run against views of a
      // destroyed activity.
      mHandler.removeCallbacks(searchRunnable);
    }
  }

  @OnClick({R.id.linear_left, R.id.linear_right})
  public void onClick(View view) {
    switch (view.getId()) {
      // The left bottom button toggles selection of every record in the adapter.
      case R.id.linear_left:
        // 全选数据
        toggleAllCheck();
        break;
      case R.id.linear_right:
        // Delete asks for confirmation and does nothing when no record is selected; the confirm
        // action calls deleteSelected.
        if (checkedCount > 0)
        {
          CommonDialog commonDialog = new CommonDialog(mContext, () -> {
            // 确定操作
            deleteSelected();
          }, getString(R.string.app_tip), getString(R.string.history_delete_record),
              getString(R.string.app_cancel), getString(R.string.app_confirm));
          new XPopup.Builder(mContext)
              .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
              .asCustom(commonDialog)
              .show();
        }
        break;
      default:
        break;
    }
  }

  /**
   * 是编辑状态改变UI
   */
  public void setEditMode(boolean isEdit) {
    LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--isEdit="+isEdit);
    if (isEdit) {
      titleBar.rightImage.setVisibility(View.GONE);
      titleBar.rightText.setVisibility(View.VISIBLE);
      view_left.setVisibility(View.GONE);
    } else {
      titleBar.rightImage.setVisibility(View.VISIBLE);
      titleBar.rightText.setVisibility(View.GONE);
      view_left.setVisibility(View.VISIBLE);

      for (HistoryRecordDiagParentBean parent : historyGroupList) {
        parent.setCheck(false);
        for (HistoryRecordDiagBean child : parent.getHistoricalDiagnosisChildBeanList()) {
          child.setCheck(false);
        }
      }
      adapter.setEditMode(false);
    }
    refreshTitle();
  }

  /**
   * 更新数据
   */
  public void refreshData() {
    // Passes resetAndReload as the completion callback, so the first page is requested from inside
    // that callback rather than here.
    HistoricalEnterCarConverTool.upLoadLocalDbIfExist(this::resetAndReload);
  }

  /**
   * Returns Unit because it is passed as a Kotlin function; the two record utilities run before
   * the page request goes out.
   */
  public Unit resetAndReload() {
    HistoryRecordDiagUtils.detachAllRecords();
    HistoryRecordDiagUtils.assignDorritroId(serialNumber, downType);
    requestPage();
    return Unit.INSTANCE;
  }

  public void requestPage() {
    // Filter, secondary type and page number are written into the shared request bean just before
    // each call, since pageIndex and the request bean change between calls.
    requestBean.setMaintain(maintain);
    requestBean.setDiagShowSecondaryTypeEx(
        HistoricalEnterCarConverTool.getFunctionIdByMaintenanceValue(maintain));
    requestBean.setCurrent(pageIndex);
    HistoricalEnterCarConverTool.getHistoricalRecordFromServer(
        requestBean, this::onDataLoaded);
  }

  /**
   * clear is captured before posting, so the assembly matches the page actually requested; for
   * example if page 2 fails, onPageLoaded lowers pageIndex to 1, but clear stays false and the
   * shown groups are not wiped.
   */
  public Unit onDataLoaded(Boolean aBoolean, List<HistoryRecordDiagBean> list) {
    dialogDismiss();
    // onPageLoaded and the assembly are both posted to the UI thread, in that order. So
    // allRecordList already holds this page when the groups are built.
    boolean clear = pageIndex == 1;
    runOnUiThread(() -> onPageLoaded(list, aBoolean));
    runOnUiThread(() -> {
      // Page 1 rebuilds the groups from this page alone. Later pages merge into the groups already
      // shown. An active keyword then filters the whole loaded list again.
      assembleData(list, clear);
      if (!TextUtils.isEmpty(keyword)) {
        doSearch();
      }
      // Runs only when assembly left firstLoad still set while groups exist; it opens the top
      // group and redraws just row 0.
      if (firstLoad && !historyGroupList.isEmpty()) {
        firstLoad = false;
        HistoryRecordDiagParentBean first = historyGroupList.get(0);
        first.setOpen(true);
        expandStates.put(first.getTime(), true);
        adapter.notifyItemChanged(0);
      }
    });
    LLogNoWrite.logD("bcf", "历史诊断数据更新完成，当前总数: " + allRecordList.size());
    return Unit.INSTANCE;
  }

  public void onPageLoaded(List<HistoryRecordDiagBean> records, Boolean success) {
    // Load-more stays on only for a full page: 20 records keep it on, 7 records or a null list
    // turn it off.
    historicalRefresh.setEnableLoadMore(records != null && records.size() == 20);
    if (!success) {
      // A failed first page ends the refresh as failed and shows the empty view for whatever the
      // adapter holds; a failed later page lowers pageIndex so the same page is asked for next
      // time.
      if (pageIndex == 1) {
        historicalRefresh.finishRefresh(false);
        showNoDateView();
      } else {
        --pageIndex;
        historicalRefresh.finishLoadMore(false);
      }
      return;
    }
    if (pageIndex == 1) {
      historicalRefresh.finishRefresh();
      // Page 1 replaces the master list; later pages are appended, and an empty later page also
      // marks the footer as having no more data.
      allRecordList.clear();
      allRecordList.addAll(records);
    } else {
      if (records.isEmpty()) {
        historicalRefresh.finishLoadMoreWithNoMoreData();
      } else {
        historicalRefresh.finishLoadMore();
      }
      allRecordList.addAll(records);
    }
  }

  /**
   * 检查蓝牙是否开启且设备已连接
   */
  public boolean checkBluetoothReady(Context context) {
    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
      checkPermissionsAndEnableBluetooth();
      return false;
    }
    if (!Constants.isVCIConnectDevice) {
      // 如果设备未连接，提示用户去连接
      new TipDialog.Builder(context)
          .setTitle(R.string.app_tip)
          .setMessage(R.string.tip_connect_ble)
          .setPositiveButton(R.string.go_connect, () -> openBluetoothActivity(context))
          .setNegativeButton(R.string.app_cancel, () -> onCancelBluetooth())
          .create()
          .show();
      return false;
    }
    return true;
  }

  /**
   * 检查权限并开启蓝牙
   */
  public void checkPermissionsAndEnableBluetooth() {
    // With Bluetooth off and BLUETOOTH_CONNECT not granted, permissions are requested first;
    // onPermissionsResult then launches the enable request once granted.
    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
      if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
          != PackageManager.PERMISSION_GRANTED) {
        // 没有权限，申请权限
        permissionsRequester.checkAndRequest(getNeedPermissions());
        return;
      }
      bluetoothResultLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    } else {
      // With Bluetooth already on, only the permission request is repeated.
      permissionsRequester.checkAndRequest(getNeedPermissions());
    }
  }

  /**
   * 获取需要的权限列表
   */
  public List<String> getNeedPermissions() {
    List<String> needPermissions = new ArrayList<>();
    // Android 12+ 需要蓝牙权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      needPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
    }
    return needPermissions;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to the requester, which passes the denied permissions to
    // onPermissionsResult.
    permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  private void initPermissionsRequester() {
    permissionsRequester = new PermissionsRequester(this);
    permissionsRequester.setCallback(this::onPermissionsResult);
  }

  public void onPermissionsResult(List<String> deniedList) {
    LLogNoWrite.logE("bcf--打开蓝牙", "" + deniedList.size());

    // An empty denied list means everything was granted; the enable request is launched only if
    // Bluetooth is still off.
    if (deniedList.size() == 0) {
      // 所有权限已授予，检查蓝牙状态
      if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
        bluetoothResultLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
      }
    } else {
      // 权限被拒绝，提示用户到设置中开启
      Utils.showPermissionDialog(mContext, getString(R.string.permission_tip, Utils.getAppName()));
    }
  }

  private void openBlueToothResult() {
    // The launcher's result callback only logs, so nothing resumes after the user answers the
    // enable request.
    bluetoothResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        HistoricalDiagnosisActivity::onBluetoothResult
    );
  }

  public static void onBluetoothResult(ActivityResult result) {
    LLogNoWrite.logW("bcf", "openBlueResult----打开蓝牙" + result);
  }

  /**
   * Used as the dialog's cancel action; it does nothing.
   */
  public static Unit onCancelBluetooth() {
    // 用户点击取消，不做任何操作
    return null;
  }

  /**
   * Opens the Bluetooth connection screen from the connect dialog.
   */
  public static Unit openBluetoothActivity(Context context) {
    // 打开蓝牙连接界面
    context.startActivity(new Intent(context, Bluetooth2Activity.class));
    return null;
  }

  /* -------------------------------------------------------
   * EventBus
   * ------------------------------------------------------- */

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OnMessageEvent(EBConstants event) {
    // Event 1068 carries an edited record. It is put back at the positions saved by onChildClick
    // only after checking that the group list still has that group and child, since the list may
    // have been rebuilt after the report was opened.
    if (event.getEventType() == 1068) {

      HistoryRecordDiagBean historyRecordDiagBean =
          (HistoryRecordDiagBean) event.getPayload();

      if (currentRecord != null && historyRecordDiagBean != null
          && historyGroupList.size() > parentPosition
          && historyGroupList.get(parentPosition).getHistoricalDiagnosisChildBeanList().size() > childPosition) {

        historyGroupList.get(parentPosition)
            .getHistoricalDiagnosisChildBeanList()
            .remove(childPosition);

        historyGroupList.get(parentPosition)
            .getHistoricalDiagnosisChildBeanList()
            .add(childPosition, historyRecordDiagBean);

        // The row redraw is posted to the handler, so it runs after this handler returns.
        mHandler.post(this::notifyParentChanged);
      }

      // 更新初始集合
      if(historyRecordDiagBean != null) {
        // The master list is matched by record time, so only the first record with an equal time
        // is replaced; without this, a later search or rebuild would bring back the old copy.
        for (int i = 0; i < allRecordList.size(); i++)
        {
          if (Objects.equals(allRecordList.get(i).getRecord_time(), historyRecordDiagBean.getRecord_time()))
          {
            allRecordList.set(i, historyRecordDiagBean);
            LLogNoWrite.logW("bcf", "HistoricalDiagnosisActivity--allHistoryRecordDiagBeanList数量=" + allRecordList.size() + "--historyRecordDiagBean=" + GsonUtils.toJson(historyRecordDiagBean));
            break;
          }
        }
      }

    } else if (event.getEventType() == 1030) {
      // 退出诊断刷新数据
      LLogNoWrite.logW("bcf", "HistoricalDiagnosisActivity--退出诊断刷新数据");
      // 这里只是设置标志位，不要在这里直接加载
      needReload = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is cleared before reloading, so one event gives exactly one reload from page 1 with
    // the newest group opened.
    if (needReload) {
      needReload = false;
      // 重新加载数据
      firstLoad = true;
      pageIndex = 1;
      refreshData();
    }
  }

  /**
   * 搜索
   */
  public void doSearch() {
    LLogNoWrite.logD("bcf", "HistoricalDiagnosisActivity--keyword=" +keyword +"--ThreadName=" + Thread.currentThread().getName());
    List<HistoryRecordDiagBean> searchList = new ArrayList<>();
    if (TextUtils.isEmpty(keyword)) {
      assembleData(allRecordList, true);
      LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--keyword="+allRecordList.size());
    } else {
      for (HistoryRecordDiagBean item : allRecordList) {
        if (item.getVehicleInfoBean() == null) continue;
        if (!TextUtils.isEmpty(item.getReportName())
            && item.getReportName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))
        ) {
          searchList.add(item);
        }
      }
      LLogNoWrite.logW("bcf", "HistoricalDiagnosisActivity--searchList=" + searchList.size());
      assembleData(searchList, true);
    }
    // Counts and bottom bar are rebuilt from the new groups, so earlier selections outside the
    // result are no longer counted.
    adapter.notifyDataSetChanged();

    recountChecked();
    updateBottomBar();

    showNoDateView();
  }

  /**
   * 触发搜索操作。
   * 移除之前的搜索回调并重新调度一个延迟为500毫秒的搜索操作。
   */
  public void postSearch() {
    // 移除之前的搜索回调
    mHandler.removeCallbacks(searchRunnable);
    // 重新调度一个延迟为500毫秒的搜索操作
    mHandler.postDelayed(searchRunnable, 500);
  }

  /**
   * 通知父级数据改变
   */
  public void notifyParentChanged() {
    // Redraws the whole group row saved by onChildClick, which includes the replaced record.
    adapter.notifyItemChanged(parentPosition);
    LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--历史诊断更新数据--reportPath=");
  }

  private void showNoDateView() {
    // All three views depend on the same row count, so empty view and list are never shown
    // together.
    livedata_empty_lay.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    tv_no_data.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    // Only the empty text changes for category 16; the layout text is kept for other types.
    if (adapter.getItemCount() == 0 && downType == 16) {
      tv_no_data.setText(R.string.history_no_historical_diagnosis);
    }

  }

  /* -------------------- 选择逻辑 -------------------- */

  /**
   * 重新统计选中数量
   */
  public void recountChecked() {
    // Counters and list are reset and rebuilt in full from the check flags, so they cannot drift
    // from what is shown; records hidden by search are not counted.
    totalCount = 0;
    checkedCount = 0;
    checkedList.clear();

    for (HistoryRecordDiagParentBean parent : historyGroupList) {
      totalCount += parent.getHistoricalDiagnosisChildBeanList().size();
      for (HistoryRecordDiagBean child : parent.getHistoricalDiagnosisChildBeanList()) {
        if (child.isCheck()) {
          checkedCount++;
          checkedList.add(child);
        }
      }
    }
  }

  /**
   * 全选 / 取消全选
   */
  private void toggleAllCheck() {
    // The flag is flipped first and then applied to every group and record; updateBottomBar
    // recomputes it, so with no records it ends up false again.
    allChecked = !allChecked;

    for (HistoryRecordDiagParentBean parent : adapter.getData()) {
      parent.setCheck(allChecked);
      for (HistoryRecordDiagBean child : parent.getHistoricalDiagnosisChildBeanList())
      {
        child.setCheck(allChecked);
      }
    }
    adapter.notifyDataSetChanged();

    recountChecked();
    updateBottomBar();

    showNoDateView();
  }

  @Override
  public void onChildCheckChanged(int parentPosition,int childPosition, HistoryRecordDiagParentBean parent, HistoryRecordDiagBean childBean) {
    int currentSize = 0;
    List<HistoryRecordDiagBean> childList = historyGroupList.get(parentPosition).getHistoricalDiagnosisChildBeanList();
    // 统计已选中数据,判断是否要全选一级
    for (HistoryRecordDiagBean temp : childList)
    {
      if (temp.isCheck())
      {
        currentSize++;
      }
    }
    historyGroupList.get(parentPosition).setCheck(currentSize == childList.size());
    adapter.notifyItemChanged(parentPosition);
    // 统计数量
    recountChecked();
    updateBottomBar();

  }

  /**
   * 设置父级选中,子级跟随选中
   */
  public void setParentChecked(boolean isChecked,int position,HistoryRecordDiagParentBean parent) {
    for (HistoryRecordDiagBean child : parent.getHistoricalDiagnosisChildBeanList())
    {
      child.setCheck(isChecked);
    }

    adapter.notifyItemChanged(position);

    // 统计数量
    recountChecked();
    updateBottomBar();

    expandStates.put(parent.getTime(), parent.isOpen());
  }

  /**
   * 刷新底部操作栏
   */
  public void updateBottomBar() {
    // 全选
    iv_check.setSelected(allChecked);
    // The delete label is dimmed to half opacity while nothing is selected.
    tv_del.setAlpha(checkedCount > 0 ? 1f : 0.5f);

    // True only with at least one selection and every record selected; 0 of 0 stays false.
    allChecked = checkedCount > 0 && checkedCount == totalCount;
    iv_check.setImageResource(allChecked ? R.mipmap.cb_checked : R.mipmap.cb_unchecked);


    // 全选 删除文字
    tv_all_check.setText(allChecked ? R.string.live_data_cancel_all : R.string.report_select_all);
    // The delete label shows the count, for example Delete(3) with three selected.
    tv_del.setText(getString(R.string.report_delete) + "(" + checkedCount + ")");

    // The bottom bar shows only in edit mode with at least one row.
    cons_bottom.setVisibility(
        adapter.isEditMode() && adapter.getItemCount() > 0 ?
            View.VISIBLE :
            View.GONE
    );

    // 标题栏右侧
    if (titleBar.getTitle().getVisibility() == View.VISIBLE) {
      titleBar.rightLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
      titleBar.rightLayoutTwo.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onItemClick(HistoryRecordDiagBean item) {
    // Taps arriving before the click interval has passed are dropped.
    if (!Utils.isClickIntervalPassed()) {
      LLog.logError("bcf", "HistoricalDiagnosisActivity--onItemClickListener--快速点击");
      return;
    }

    // 检查蓝牙是否连接
    if (!checkBluetoothReady(mContext)) {
      return;
    }
    LLog.logError("bcf", "--onItemClickListener-- " +"\n[softCode]: " + item.getCarSoftwareCode()
        + " \n[appkey]: " + item.getAppunikey() + " \n[sn]: " + serialNumber + " \n[downType]: "
        + downType + " \n[maintain]: " + maintain + " \n[strRecord]: " + item.getStrRecord());
    // The record takes this screen's category before the lookups and the diagnosis start.
    item.setDownType(downType);
    // The normalized code is the one matched against the local vehicle data and the software
    // records.
    String softCode = SoftCodeUtils.normalizeSoftCode(item.getCarSoftwareCode());
    // 检查车型数据
    VehicleInfoBean vehicleInfoBean = findMatchingVehicle(item,downType,serialNumber);
    // Area All asks for the software records of every area for this serial number and category;
    // the result may be empty.
    List<VehicleSoftBean.Records> recordList = NetSoftUtils.getOverdueRecordsByArea(
        serialNumber, downType, "All");
    LLog.logError("bcf","HistoricalDiagnosisActivity--onItemClickListener--" +"name=" + softCode + "--recordsList=" + recordList.size());

    VehicleSoftBean.Records records = NetSoftUtils.findRecordBySoftCode(softCode,recordList);
    // With a software record and local vehicle info both found, expiry is checked and then
    // availability; otherwise the vehicle data is treated as needing download.
    if (records != null && vehicleInfoBean !=null) {
      LLog.logError("bcf","HistoricalDiagnosisActivity--onItemClickListener--" +"records=" + records.getMaxUpdateVersion()+"--version="+vehicleInfoBean.getVersion()+ "--effectiveType=" + records.getEffectiveType() + "--effectiveTime=" + records.getEffectiveTime());
      // For this device family, checkBrandExpired decides expiry; others treat effective type 2 or
      // an overdue effective time as expired and show the purchase dialog.
      if (DiagnoseTool.isCarpalVci()){
        if (checkBrandExpired(vehicleInfoBean)) {
          return;
        }
      }else{
        // 如果当前车辆已过期,提示跳转购车页面
        if (records.getEffectiveType() == 2
            || VehicleUtils.isOverdue(records.getEffectiveTime())) {
          showBuyCarDialog();
          return;
        }
      }

      // 车型是否可用
      VehicleInfoBean infoBean = VehicleUtils.checkVehicleAvailable(
          vehicleInfoBean, softCode, localVehicleInfoMap);

      // A non-null result means the vehicle can be diagnosed directly; the loading dialog is made
      // non-cancelable, since onPrepareFinished is what closes it.
      if (infoBean != null) {
        // 车型可用，开始诊断
        mLoadDialog.setCancelable(false);
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();

        // 如果有VIN码，通过EventBus发送
        if (!TextUtils.isEmpty(item.getVin())) {
          VinBean vinBean = new VinBean();
          vinBean.setVin(item.getVin());
          EventBus.getDefault().post(vinBean);
        }
        // Starts with the maintenance text derived from the record's secondary type and the stored
        // record string; onPrepareFinished closes the loading dialog when it is done.
        StartDiagnosePrepareUtil.startDiagnoseWithPolling(mContext, infoBean,
            HistoricalEnterCarConverTool.getMaintenanceValueText(item.getDiagShowSecondaryTypeEx()),
            downType, 0, true,
            item.getStrRecord(), null,
            this::onPrepareFinished);
      } else {
        // 车型不可用，进入 CarStartActivity
        Intent intent = new Intent(mContext, CarStartActivity.class);
        intent.putExtra("softCode", softCode);
        if (!TextUtils.isEmpty(item.getVin()))
        {
          intent.putExtra("vin", item.getVin());
          LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--vin="+item.getVin());
        }
        if (!TextUtils.isEmpty(maintain))
        {
          intent.putExtra("softType", maintain);
          LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--maintain="+maintain);
        }
        startActivity(intent);
      }
    } else {
      // Looks the software up by the record's own serial number, category and raw code rather than
      // the normalized code.
      VehicleSoftBean.Records vehicleSoftBeanBySoftName = NetSoftUtils.getVehicleSoftBeanBySoftName(item.getSn(),item.getDownType(),item.getCarSoftwareCode());

      LLog.logError("bcf", "HistoricalDiagnosisActivity--车型数据需要下载--");
      if (vehicleSoftBeanBySoftName != null) {
        if (DiagnoseTool.isCarpalVci()){
          if (checkBrandExpired(vehicleInfoBean)) {
            return;
          }
        }else{
          // 如果当前车辆已过期,提示跳转购车页面
          if (vehicleSoftBeanBySoftName.getEffectiveType() == 2
              || VehicleUtils.isOverdue(vehicleSoftBeanBySoftName.getEffectiveTime())) {
            showBuyCarDialog();
            return;
          }
        }

        Intent intent = new Intent(mContext, CarStartActivity.class);
        intent.putExtra("softCode", softCode);
        if (!TextUtils.isEmpty(item.getVin()))
        {
          intent.putExtra("vin", item.getVin());
          LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--vin="+item.getVin());
        }
        if (!TextUtils.isEmpty(maintain))
        {
          intent.putExtra("softType", maintain);
          LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--maintain="+maintain);
        }
        startActivity(intent);
      }else {
        LLog.logError("bcf", "HistoricalDiagnosisActivity--软件列表无数据--");
        // No software entry matches the record, so no vehicle screen is opened.
        showExitDialog();
      }

    }

  }

  @Override
  public void onChildClick(int i,int ii, HistoryRecordDiagBean dataBean) {
    if (!Utils.isClickIntervalPassed()) {
      LLog.logError("bcf", "HistoricalDiagnosisActivity--onItemReportListener--快速点击");
      return;
    }
    dataBean.setDownType(downType);

    VehicleInfoBean vehicleInfoBean = findMatchingVehicle(dataBean,downType,serialNumber);
    LLog.logTrace("bcf", "HistoricalDiagnosisActivity--onItemReportListener--" +"跳转报告--strRecord="+ dataBean.getStrRecord()+"---mStDtcReportItemEx=" + dataBean.getmStDtcReportItemEx()+ " -- diagShowType --" +dataBean.getDownType() +"---diagShowSecondaryTypeEx "+dataBean.getDiagShowSecondaryTypeEx());

    parentPosition = i;
    childPosition = ii;
    currentRecord = dataBean;

    ReportJsonBean reportBean = new ReportJsonBean();

    // Record time is in milliseconds; the report uses whole seconds, for example 5000999 ms gives
    // 5000.
    long timeStamp = dataBean.getRecord_time()/1000;

    HistoricalDiagnosisReportBean reportBeanDetails = SafeGsonUtils.INSTANCE.getGson()
        .fromJson(dataBean.report, HistoricalDiagnosisReportBean.class);
    // An unparsable or empty report stops here without navigating, but the positions and current
    // record are already saved.
    if (reportBeanDetails == null) {
      LLog.logError("bcf", "HistoricalDiagnosisActivity--onItemReportListener--report is empty");
      return;
    }

    DescribeInfoBean describeInfoBean;
    // Without saved describe JSON the header is built from the report fields; with it the saved
    // values are used. Note and images always come from the report in both cases.
    if (TextUtils.isEmpty(dataBean.getDescribeInfoBeanJson()))
    {
      describeInfoBean = new DescribeInfoBean();
      describeInfoBean.setBrand(reportBeanDetails.brand);
      describeInfoBean.setModel(reportBeanDetails.model);
      describeInfoBean.setYear(reportBeanDetails.carYear);
      describeInfoBean.setMileage(reportBeanDetails.mileage);
      describeInfoBean.setUserVIN(reportBeanDetails.vin);
      describeInfoBean.setEngine(reportBeanDetails.engine);
      describeInfoBean.setEngineSubType(reportBeanDetails.subEngine);
      describeInfoBean.setPlateNumber(reportBeanDetails.licensePlateNum);
      describeInfoBean.setCustomerName(reportBeanDetails.customer);
      describeInfoBean.setCustomerCall(reportBeanDetails.customerPhone);
      describeInfoBean.setModelSoftVersion(reportBeanDetails.carSoftwareVersion);
      describeInfoBean.setDiagnosisPath(reportBeanDetails.diagnosisPath);
      describeInfoBean.setDiagnosisTime(Long.toString(timeStamp));
      describeInfoBean.setDiagnosisTimeZone(ReportEditFragment.getDefaultTimeZone());
      describeInfoBean.setDiagnosisSoftVersion("V"+ AppUtil.getVersionName(mContext));
    }else {
      describeInfoBean = GsonUtils.fromJson(dataBean.getDescribeInfoBeanJson(), DescribeInfoBean.class);
    }

    describeInfoBean.setNote(reportBeanDetails.note);
    describeInfoBean.setImages(GsonUtils.toJson(reportBeanDetails.getImageListByJava()));
    reportBean.setDescribeInfoBean(describeInfoBean);

    SoftInfoBean softInfoBean = new SoftInfoBean();
    softInfoBean.setSoftLanguage(String.valueOf(LanguageUtil.getCurrentLanguageId()));
    softInfoBean.setAppVersion("V" + AppUtil.getVersionName(mContext));
    // The V prefix is added only when a firmware version is known; otherwise the field is empty.
    softInfoBean.setVciVersion(TextUtils.isEmpty(ConnectDiagService.fwVersion) ? "" : "V"+ConnectDiagService.fwVersion);
    String sn = DBUtils.getDbFileName();
    softInfoBean.setSn(TextUtils.isEmpty(sn) ? "" : sn);
    softInfoBean.setVehicleVersion(reportBeanDetails.carSoftwareVersion);
    softInfoBean.setVehicleName(vehicleInfoBean == null ? "" :  vehicleInfoBean.getName());
    reportBean.setSoftInfoBean(softInfoBean);

    StoreInfoBean bean = new StoreInfoBean();

    reportBean.setStoreInfo(bean);

    // Store name, address and phone come from preferences and default to empty strings when unset.
    String localStoreName = PreUtil.getInstance(mContext).getString("STORE_NAME");
    String localStoreAddress = PreUtil.getInstance(mContext).getString("STORE_ADDRESS");
    String localStorePhone = PreUtil.getInstance(mContext).getString("STORE_PHONE");
    reportBean.getStoreInfo().setStoreName(TextUtils.isEmpty(localStoreName) ? "" : localStoreName);
    reportBean.getStoreInfo().setStoreAddress(TextUtils.isEmpty(localStoreAddress) ? "" : localStoreAddress);
    reportBean.getStoreInfo().setPhoneNo(TextUtils.isEmpty(localStorePhone) ? "" : localStorePhone);

    // The report number is a fixed prefix plus the seconds value; these two device families use
    // only the seconds.
    String reportNumber = "ACMEDIAG"+timeStamp;

    if (DiagnoseTool.isFirstOemObd()||DiagnoseTool.isCarpalVci()) {
      reportNumber = String.valueOf(timeStamp);
    }
    reportBean.getStoreInfo().setReportNo(reportNumber);
    reportBean.getStoreInfo().setCreateDate(TimeUtil.formatMillis(dataBean.record_time,"yyyy-MM-dd"));

    reportBean.setReportInfoBean(new ReportInfoBean());
    LLog.logError("bcf","HistoricalDiagnosisActivity--onItemReportListener--"+ "reportName="+reportBeanDetails.reportName+"---222");
    reportBean.getReportInfoBean().setReportName(reportBeanDetails.reportName);
    reportBean.getReportInfoBean().setReportNumber(reportNumber);
    reportBean.getReportInfoBean().setReportVersion("V1.0");
    reportBean.getReportInfoBean().setReportTitle(getString(R.string.full_system_report));
    reportBean.getReportInfoBean().setReportType(2);

    // The same report JSON is parsed a second time here and used for the fault-code data.
    HistoricalDiagnosisReportBean reportDetails = SafeGsonUtils.INSTANCE.getGson()
        .fromJson(dataBean.report, HistoricalDiagnosisReportBean.class);

    LLog.logError("bcf", "--onItemReportListener-- [reportBean]:" + GsonUtils.toJson(reportDetails));

    List<FaultCodeDataBean> grouped = reportDetails.getSystemListByJava();

    // The type title counts only the first system's codes; for example systems with 3 and 2 codes
    // give a title count of 3.
    FaultCodeDataBean item = (grouped != null && !grouped.isEmpty()) ? grouped.get(0) : null;

    int totalDtcCount = 0;
    if (item != null && item.getVctNodeList() != null) {
      totalDtcCount = item.getVctNodeList().size();
    }

    reportBean.getReportInfoBean().setReportTypeTitle(
        String.format("%s (%s)",
            getString(R.string.full_system_report),
            totalDtcCount
        )
    );

    List<FaultCodeDataBean> list = grouped != null ? grouped : new ArrayList<>();
    List dtcList = HistoricalEnterCarConverTool.toDtcInfoList(list);
    LLog.logError("bcf", "--onItemReportListener-- [故障码数据]: " + dtcList.size());
    reportBean.setDtcInfoBeanList(dtcList);
    reportBean.setDsInfoBeanList(new ArrayList<>());
    reportBean.setSystemDiagnoseInfoBean(new SystemDiagnoseInfoBean());

    List<SystemDiagnoseInfoBean.SystemDiagnoseBean> systemDiagnoseBeanList = new ArrayList<>();

    // Systems without codes are left out; system type 1 is set only when at least one system has
    // codes.
    for (int index = 0; index < list.size(); index++)
    {
      FaultCodeDataBean tempItem = list.get(index);
      SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = new SystemDiagnoseInfoBean.SystemDiagnoseBean();
      systemDiagnoseBean.setSystemId(tempItem.getItemID());
      List<?> nodeList = tempItem.getVctNodeList();

      if (nodeList == null || nodeList.isEmpty())
      {
        continue;
      }
      systemDiagnoseBean.setCurrentDTC(nodeList.size());
      systemDiagnoseBean.setSystemName(tempItem.getItemName());
      systemDiagnoseBeanList.add(systemDiagnoseBean);
    }
    if (!systemDiagnoseBeanList.isEmpty())
    {
      reportBean.getSystemDiagnoseInfoBean().setSystemType(1);
    }
    reportBean.getSystemDiagnoseInfoBean().setSystemDiagnoseBeanList(systemDiagnoseBeanList);
    // The cache is written before the report screen starts; the intent carries path, ids and
    // beans, not this JSON.
    ReportCacheTool.writeReportCache(this, GsonUtils.toJson(reportBean));

    // 进入报告
    Intent intent = new Intent(mContext, HistoricalDiagnosisReportActivity.class);
    intent.putExtra("report_type", 2);
    intent.putExtra("report_path", reportBeanDetails.reportPath);
    intent.putExtra("uid", dataBean.getUid());
    intent.putExtra("down_type", downType);
    intent.putExtra("HistoryRecordDiagBean_bean", dataBean);
    intent.putExtra("vehicleinfo_bean", vehicleInfoBean);
    intent.putExtra("main_tain", maintain);
    mContext.startActivity(intent);
  }

  /**
   * Deletes the records counted by the last recountChecked. They are removed from the master list,
   * marked with delete flag 1, and a copy of the list goes to the batch delete. The edit mode is
   * flipped and the groups are rebuilt from all remaining records, so an active search filter is
   * not applied to the result.
   */
  public void deleteSelected() {
    allRecordList.removeAll(checkedList);
    LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--delData--allHistoryRecordDiagBeanList1111=" + checkedList.size() + "--historical size "+historyGroupList.size());
    for (int i = 0; i < checkedList.size(); i++)
    {
      HistoryRecordDiagBean temp = checkedList.get(i);
      if (temp != null)
      {
        temp.setDeleteFlag(1);
        LLog.logDebug("bcf","--delData-- after deleteFlag " + temp.getDeleteFlag());
      }
    }
    LLogNoWrite.logW("bcf","HistoricalDiagnosisActivity--delData--allHistoryRecordDiagBeanList22222=" + allRecordList.size() + "--historical size "+historyGroupList.size());

    // 批量删除
    HistoricalEnterCarConverTool.deleteHistoricalRecords(new ArrayList<>(checkedList));

    // 切换编辑状态并重新组装数据
    adapter.setEditMode(!adapter.isEditMode());
    assembleData(new ArrayList<>(allRecordList),true);
  }



  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveCopy(Bundle arg) {
    int type = arg.getInt("TYPE");
    // Copy-success (0x14) and copy-failure (0x10) set the shared copy state to 1 or 2, but only
    // when neither MainActivity nor VehicleFragmentActivity is in the back stack; other types are
    // ignored.
    if (type == 0x14) {// 拷贝文件成功
      LLog.logError("bcf", "HistoricalDiagnosisActivity--receiveCopy--MSG_COPY_LIBS_SUCCESS");
      if (!ActivityUtils.isActivityExistsInStack(MainActivity.class) && !ActivityUtils.isActivityExistsInStack(VehicleFragmentActivity.class)) {
        StartDiagnosePrepareUtil.copyState = 1;
        LLog.logError("bcf", "HistoricalDiagnosisActivity--receiveCopy--" + "isCopyAndArtiDiag=" + StartDiagnosePrepareUtil.copyState);
      }
    } else if (type == 0x10) { //拷贝文件失败
      LLog.logError("bcf", "HistoricalDiagnosisActivity--MSG_COPY_LIBS_ERROR");
      if (!ActivityUtils.isActivityExistsInStack(MainActivity.class) && !ActivityUtils.isActivityExistsInStack(VehicleFragmentActivity.class)) {
        StartDiagnosePrepareUtil.copyState = 2;
        LLog.logError("bcf", "HistoricalDiagnosisActivity--receiveCopy--" + "isCopyAndArtiDiag=" + StartDiagnosePrepareUtil.copyState);
      }
    }
  }

  /**
   * Runs on a GeekThreadPools thread started from initData and replaces the field with the map the
   * utility returns.
   */
  public void loadLocalVehicleInfo() {
    // 使用工具类加载本地车型信息
    localVehicleInfoMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(
        serialNumber, downType, "All");
  }

  public void dismissLoading() {
    // Logs the thread name, then closes the dialog.
    LLog.logError("bcf","HistoricalDiagnosisActivity--ThreadName=" + Thread.currentThread().getName());
    dialogDismiss();
  }

  /**
   * The result value is not checked; the loading dialog is closed in every case, posted through
   * mHandler onto its thread.
   */
  public void onPrepareFinished(int result) {
    // 回到主线程关闭 Loading
    mHandler.post(this::dismissLoading);
  }

}
