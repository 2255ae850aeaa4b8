/*
 * Shows a paged product list for one vehicle category (car when vehicleType is 1, otherwise
 * motorcycle) tied to the serial number stored through MallDBUtil, and sends item taps to
 * purchase, subscription or web screens. A pull-to-refresh resets pageIndex to 1 and asks
 * MallCarMotorVM for a page. Pages come back through the LiveData observed in lazyLoad into
 * assemblyData, which fills the records list that the adapter renders. EventBus messages,
 * visibility changes and onResume re-read the stored serial or the cached device options and
 * refresh. On the first OEM build with the car type, free-option counts fetched per serial are
 * pushed into the adapter and decide whether a free-buy dialog is shown.
 */
package com.dorritro.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.TDMallManager;
import com.dorritro.mall.act.BuyVehicleActivity;
import com.dorritro.mall.act.MallSubscribeDetailActivity;
import com.dorritro.mall.act.MallWebViewActivity;
import com.dorritro.mall.act.PurchaseJumpType;
import com.dorritro.mall.adapter.MallCarMotorAdapter;
import com.dorritro.mall.adapter.MallCarMotorChildAdatper;
import com.dorritro.mall.base.MallBaseFragment;
import com.dorritro.mall.bean.MallBean;
import com.dorritro.mall.bean.MallCheckUserDeviceBean;
import com.dorritro.mall.bean.MallVciBean;
import com.dorritro.mall.dialog.MallCommonCloseDialog;
import com.dorritro.mall.dialog.MallCommonDialog;
import com.dorritro.mall.util.MallConstants;
import com.dorritro.mall.util.MallCountDownUtil;
import com.dorritro.mall.util.MallDBUtil;
import com.dorritro.mall.util.MallDiagUtil;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.mall.util.MallLoginUtil;
import com.dorritro.mall.util.MallMotoUtil;
import com.dorritro.mall.viewmodel.MallCarMotorVM;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车或摩托车商城
 */
public class MallCarMotorFragment extends MallBaseFragment implements MallCarMotorVM.IStoreViewModel, MallCarMotorAdapter.ItemClickListener, View.OnClickListener {
    public TextView noDataText;
    public LinearLayout addVciLayout;
    public LinearLayout mallListLayout;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView bannerImage;
    public MallCarMotorAdapter adapter;
    public MallCarMotorVM viewModel;
    /**
     * Next page to request. onRefresh resets it to 1, and assemblyData adds one only when a page
     * brings at least 10 records, so onLoadMore asks for the following page.
     */
    public int pageIndex = 1;
    /**
     * The same list object is handed to the adapter in initView. Code clears or appends to it in
     * place and then calls notifyDataSetChanged instead of replacing the list.
     */
    public List<MallBean.Records> records = new ArrayList<>();
    /**
     * Only the value 1 takes the car branches in item clicks, banner, options and the overdue
     * check. updateTipVisibility tests for 2 explicitly.
     */
    public int vehicleType = 1;//车或摩托车
    public int homeType = 0;
    /**
     * Last serial this fragment acted on. It is compared with the stored value in onLoadMore,
     * onRefresh and setUserVisibleHint to detect a switch.
     */
    public String sn;
    public TextView tipText;
    public LinearLayout linearAddVci;
    /**
     * These counters are written only by setHomeCounts, where homeType picks which one receives
     * the count.
     */
    public int otherCount = 0;
    public int count3, count5, count6;
    public String vin, selectedSN, softCode;

    /**
     * Both values are clamped to zero or more in applyDeviceOptions. showFreeBuyDialog offers the
     * free choice only while currentOption is below planOptions.
     */
    public int currentOption;
    public int planOptions;
    /**
     * Raised once per checkUserDevice request. A response whose captured number no longer matches
     * is dropped, so only the newest request can update the counts.
     */
    public int requestId;

    /**
     * The type travels in the arguments bundle and onCreate reads it back, so it is restored when
     * the system recreates the fragment.
     */
    public static MallCarMotorFragment newInstance(int vehicleType) {
        MallCarMotorFragment fragment = new MallCarMotorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("vehicleType", vehicleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError(int code) {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        if (adapter.getItemCount() == 0) {
            showErrorView(code);
        }
    }

    /**
     * Mutates the passed list. On the first car page, gateway-type entries are removed from it and
     * then appended after the other records, so they sit at the end. Example: 11 records with 1
     * gateway leaves 10, so pageIndex advances and load-more turns on; this.records then holds the
     * 10 plus the gateway entry.
     */
    public final void assemblyData(List<MallBean.Records> records) {
        LLog.logError("lq_mall", "MallCarMotorFragment--assemblyData--vehicleType=" + vehicleType + "--records=" + records.size() + "--current=" + pageIndex);
        List<MallBean.Records> removeList = new ArrayList<>();
        if (pageIndex == 1) {
            this.records.clear();
            //车型列表首页先移除网关类条目
            if (vehicleType == 1) {
                for (MallBean.Records record : records) {
                    int viewType = record.getViewType();
                    if (MallCarMotorChildAdatper.isAnyGatewayType(viewType)) {
                        removeList.add(record);
                    }
                }
                records.removeAll(removeList);
            }
        }

        LLog.logError("lq_mall", "MallCarMotorFragment--assemblyData--records=" + records.size() + "--removeList=" + removeList.size());
        // A page of fewer than 10 (counted after gateway removal) is treated as the last one. For
        // example, 7 records disable load-more and leave pageIndex unchanged.
        if (records.size() >= 10) {
            pageIndex += 1;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        this.records.addAll(records);
        if (!removeList.isEmpty()) {
            this.records.addAll(removeList);
        }
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /**
     * Returns before initView has created the ViewModel. updateVciView hides the list and shows
     * the add-VCI layout when no serial is stored; otherwise the list is shown again and
     * refreshed.
     */
    public final void refreshVciList() {
        if (viewModel == null) {
            return;
        }
        LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--获取VCI列表----loadDataFinish---STORE_REFRESH------vehicleType=" + vehicleType);
        sn = MallDBUtil.getVciSn(context);
        LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--获取VCI列表----sn=" + sn + "--vehicleType=" + vehicleType);
        updateVciView();
        if (TextUtils.isEmpty(sn)) return;
        mallListLayout.setVisibility(View.VISIBLE);
        LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--获取VCI列表--loadDataFinish--2--state=" + refreshLayout.getState() + "--vehicleType=" + vehicleType);
        // Starts a refresh only when the layout is idle, so an event arriving mid-refresh does not
        // start a second overlapping request.
        if (refreshLayout.getState() == RefreshState.None) {
            hideLoading();
            refreshLayout.autoRefresh();//列表开始刷新
        } else {
            LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--获取VCI列表--loadDataFinish正在刷新--");
        }
    }

    @Override
    public void hideLoading() {
        LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--=loadDataFinish--取消刷新------vehicleType=" + vehicleType);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_car_motor, container, false);
        noDataText = view.findViewById(R.id.tv_no_data);
        addVciLayout = view.findViewById(R.id.lt_add_vci);
        mallListLayout = view.findViewById(R.id.lt_mall_list);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        bannerImage = view.findViewById(R.id.iv_banner);
        tipText = view.findViewById(R.id.tv_tip);
        tipText.setOnClickListener(this::onClick);
        linearAddVci = view.findViewById(R.id.linear_add_vci);
        linearAddVci.setOnClickListener(this::onClick);

        if (DiagnoseTool.isFirstOemObd()) {
            linearAddVci.setBackgroundResource(R.drawable.bg_theme_radius_5);
        }

        return view;
    }

    @Override
    public void initView() {
        super.initView();

        // The ViewModel is created with this fragment as its store and gets this fragment as
        // callback before any load can be triggered.
        viewModel = new ViewModelProvider(this).get(MallCarMotorVM.class);
        viewModel.setStoreViewModel(this);

        sn = MallDBUtil.getVciSn(context);
        LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--vehicleType=" + vehicleType + "--首次加载=--1----sn=" + sn);
        // A serial is already stored, so the list refreshes at once; otherwise the add-VCI layout
        // is shown and nothing is loaded.
        if (!TextUtils.isEmpty(sn)) {
            hideLoading();
            refreshLayout.autoRefresh();
        } else {
            updateVciView();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MallCarMotorAdapter(context, records, vehicleType, homeType, this);
        recyclerView.setAdapter(adapter);
        // Applies cached free-option counts to the freshly created adapter. applyDeviceOptions
        // skips the adapter while it is still null.
        refreshDeviceOptions();

        // Load-more stays off until assemblyData sees a full page of at least 10 records.
        refreshLayout.setEnableLoadMore(false);//是否启动上拉加载
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--onHeaderFinish--vehicleType=" + vehicleType);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--onLoadMore--vehicleType=" + vehicleType);
                // Adopts a newer non-empty stored serial; an empty stored value keeps the previous
                // sn.
                String newSN = MallDBUtil.getVciSn(context);
                if (!TextUtils.isEmpty(newSN) && !TextUtils.equals(newSN, sn)) {
                    sn = newSN;
                }
                viewModel.loadShops(context, pageIndex, sn, vehicleType);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showContentView();
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--onRefresh--vehicleType=" + vehicleType + "--homeType=" + homeType);
                // Restarts at page one; assemblyData clears the old records only when the new page
                // arrives.
                pageIndex = 1;
                String newSN = MallDBUtil.getVciSn(context);
                if (!TextUtils.isEmpty(newSN) && !TextUtils.equals(newSN, sn)) {
                    sn = newSN;
                }
                // Receives the raw stored serial. loadDeviceOptions returns early when it is empty
                // or no longer matches storage.
                loadDeviceOptions(newSN);
                viewModel.loadShops(context, pageIndex, sn, vehicleType);
            }
        });
        if (vehicleType == 1) {
            bannerImage.setImageResource(R.drawable.ic_mall_banner_car);
        } else {
            bannerImage.setImageResource(R.drawable.ic_mall_banner_moto);
        }

        // The retry button prompts a login when signed out, otherwise it refreshes.
        setRetryListener(this::loginAndRefresh);
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {//重写判断规则
            @Override
            public boolean canRefresh(View view) {
                // Pull-to-refresh is allowed only when the list is scrolled exactly to the top,
                // with offset 0.
                if (recyclerView == null) {
                    return false;
                }
                //判断内容视图是否滚动到顶部
                return recyclerView.computeVerticalScrollOffset() == 0;
            }

            @Override
            public boolean canLoadMore(View view) {
                //判断内容视图是否滚动到底部
                if (recyclerView == null) {
                    return false;
                }
                int viewHeight = recyclerView.getHeight();//可视的高度
                int scrollY = recyclerView.computeVerticalScrollRange();
                int offset = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = scrollY;
                if (recyclerView.getHeight() > range) {//内容不超过布局高度
                    return false;
                }
                if (range <= offset + extent) {
                    return true;
                }
                return false;
            }
        });
        // Runs last so that all views and the ViewModel exist before TDMallManager.close can be
        // reached.
        showOverdueDialog();
    }

    /**
     * Used as the error-view retry.
     */
    private void loginAndRefresh() {
        if (!LMS.getInstance().isLogin()) {
            MallLoginUtil.loginWithLogo();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void lazyLoad() {
        viewModel.liveData.observe(this, records -> {
            assemblyData(records);
        });
    }

    @Override
    public void onClick(View v) {
        // Taps on the add-VCI button refresh TDMallManager. Taps on the tip record the "ShopShow"
        // free referrer.
        int id = v.getId();
        if (id == R.id.linear_add_vci) {
            TDMallManager.INSTANCE.refresh();
        } else if (id == R.id.tv_tip) {
            TDMallManager.INSTANCE.setFreeReferrer("ShopShow");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the vehicle type before any view is built. Registration here is paired with
        // unregister in onDestroy so the bus does not keep a destroyed fragment.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vehicleType = getArguments().getInt("vehicleType");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the ViewModel's pending HTTP work and the shared countdown when the fragment
        // goes away.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (viewModel != null) {
            viewModel.cancelHttp();
        }
        MallCountDownUtil.cancelCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the counts cached in TDMallManager, so updates made on other screens reach
        // the adapter.
        refreshDeviceOptions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants event) {
        // Code 1040 on this bus type is handled the same way as 1040 on MallEBConstants.
        switch (event.getEventType()) {
            case 1040:
                refreshVciList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MallEBConstants event) {
        // Events that arrive before initView are ignored entirely.
        if (viewModel == null) return;
        switch (event.getCode()) {
            case 1040:
                refreshVciList();
                break;
            case 1008:
            case 1009:
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--切换VCI--绑定VCI--eventbus----1--vehicleType=" + vehicleType);
                // Unlike refreshVciList, an empty serial here returns without touching the visible
                // layouts.
                sn = MallDBUtil.getVciSn(context);
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--切换VCI--绑定VCI--sn2=" + sn + "--vehicleType=" + vehicleType);
                if (TextUtils.isEmpty(sn)) return;
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--切换VCI--绑定VCI--loadDataFinish--3----vehicleType=" + vehicleType);
                hideLoading();
                refreshLayout.autoRefresh();
                break;
            case 1064://购买软件成功和优惠活动已过期
            case 1079:
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--购买软件成功和优惠活动已过期--vehicleType=" + vehicleType);
                hideLoading();
                refreshLayout.autoRefresh();//列表开始刷新
                break;
            case 1071:
                tipText.setVisibility(View.GONE);
                break;
            case 2001:
                // The payload must be a serial String. loadDeviceOptions fetches only when it
                // equals the stored serial.
                if (event.getData() instanceof String) {
                    loadDeviceOptions((String) event.getData());
                }
                break;
            case 1111:
                // Only the first OEM build handles this code. An int[] with at least two entries
                // is read as current then plan options; any other payload falls back to the cached
                // counts.
                if (!DiagnoseTool.isFirstOemObd()) return;
                Object data = event.getData();
                if (data instanceof int[]) {
                    int[] options = (int[]) data;
                    if (options.length >= 2) {
                        applyDeviceOptions(options[0], options[1]);
                        return;
                    }
                }
                refreshDeviceOptions();
                break;
            case 1004://退出登录时清除列表数据
                LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--STORE_REFRESH--LOGIN_OUT-----vehicleType=" + vehicleType);
                // Clears the adapter's shared list in place, then showEmpty shows the empty state.
                if (records != null && adapter != null) {
                    records.clear();
                    adapter.notifyDataSetChanged();
                }
                showEmpty();
                break;
        }
    }

    @Override
    public void showEmpty() {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--=loadDataFinish----showNoDateView--vehicleType=" + vehicleType);
            Drawable drawable = ContextCompat.getDrawable(context, (NetworkUtil.isNetworkAvailable(context) ?
                    R.drawable.ic_mall_no_vci : R.drawable.ic_mall_net_error));
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the intrinsic minimum size
                // is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            noDataText.setCompoundDrawables(null, drawable, null, null);
            noDataText.setText(NetworkUtil.isNetworkAvailable(context) ? R.string.home_no_data_tips : R.string.network_is_abnormal_check_the_network);
            int count = adapter.getItemCount();
            noDataText.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            bannerImage.setVisibility(!records.isEmpty() && !DiagnoseTool.isSecondOemObd() && !DiagnoseTool.isFirstOemObd() ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

            mallListLayout.setVisibility(View.VISIBLE);
            addVciLayout.setVisibility(View.GONE);
            updateTipVisibility();
            if (!LMS.getInstance().isLogin()) {//未登录的情况返回登录校验失败
                showError(-500);
            }

            // Always announces code 2000 with true after the empty state is laid out.
            EventBus.getDefault().post(new MallEBConstants(2000, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always hides the list. Code 2000 is posted with whether a serial exists, and only an empty
     * serial shows the add-VCI layout.
     */
    public final void updateVciView() {
        LLog.logError("MallCarMotorFragment", "MallCarMotorFragment--showAddVCIView--vehicleType=" + vehicleType);
        mallListLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(sn)) {
            EventBus.getDefault().post(new MallEBConstants(2000, false));
            addVciLayout.setVisibility(View.VISIBLE);
        } else {
            EventBus.getDefault().post(new MallEBConstants(2000, true));
            addVciLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(MallBean.Records records) {
        if (!LMS.getInstance().isLogin()) {
            MallLoginUtil.loginWithLogo();
            return;
        }
        if (MallCarMotorChildAdatper.isVehicleGatewayType(records.getViewType())) {//车网关
            // Only logs the preference value; it does not affect the flow.
            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "MallCarMotorFragment--设置无邮箱isSwitch=" + PreUtil.getInstance(context).getBoolean("BACKDOOR_NO_EMAIL", false));
            boolean b = LMS.getInstance().checkEmailNotBind();//检测邮箱未绑定，跳转去绑定
            if (b) {
                LMS.showBindEmailDialog();
                return;
            }
        }
        if (vehicleType == 1) {
            if (MallCarMotorChildAdatper.isGatewayType(records.getViewType())) {//车型网关
                openWebMenu(records.getViewType());
            } else if (DiagnoseTool.isFirstOemObd() && records.getBuyType() == 2) {
                if (showFreeBuyDialog(records)) return;
                buyVehicle(records);
            } else {
                openSubscribeDetail(records);
            }
        } else {
            if (getActivity() == null) return;
            // The motorcycle option is resolved through a callback, and handleMotoRecordClick acts
            // on the result.
            MallMotoUtil.checkMotoOption(option -> {
                handleMotoRecordClick(records, option);
            });
        }
    }

    /**
     * Before fetching, requires the first OEM build, car type, an attached fragment, a signed-in
     * user and a serial equal to the stored one. The account id and request number are captured so
     * that applyOptions can reject stale results.
     */
    public final void loadDeviceOptions(String eventSN) {
        // 按当前 VCI SN 刷新免费车型数量，只采用最新一次请求的结果
        LMS lms = LMS.getInstance();
        if (!DiagnoseTool.isFirstOemObd() || vehicleType != 1 || !isAdded() || !lms.isLogin()
                || TextUtils.isEmpty(eventSN) || !TextUtils.equals(eventSN, MallDBUtil.getVciSn(context))) {
            return;
        }
        String dorritroId = lms.getDorritroId();
        // Example: refreshes issue requests 3 and 4. If response 3 arrives after 4 was sent, 3
        // differs from requestId 4 and is dropped.
        int requestNo = ++requestId;
        MallHttpUtil.checkUserDevice(eventSN, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                // Cancelable handles are added to the inherited httpCallbacks list.
                if (cancelable != null) {
                    httpCallbacks.add(cancelable);
                }
            }

            @Override
            public void onResponse(String result) {
            }

            @Override
            public void onResponseNew(String result) {
                // Parsing runs on the callback thread. Malformed JSON, a code other than 2000 or
                // missing device info end silently without changing any counts.
                CheckUserDeviceBean bean;
                try {
                    bean = GsonUtils.fromJson(result, CheckUserDeviceBean.class);
                } catch (Exception e) {
                    LLog.logError("MallCarMotorFragment", "Failed to read free vehicle options: " + e.getMessage());
                    return;
                }
                if (bean == null || bean.getCode() != 2000 || bean.getData() == null
                        || bean.getData().getUserDeviceInfo() == null) {
                    return;
                }
                ThreadUtils.runOnUiThread(() -> applyOptions(requestNo, lms, dorritroId, eventSN, bean));
            }

            @Override
            public void onFail(Exception exception) {
                LLog.logError("MallCarMotorFragment", "Failed to refresh free vehicle options: " + exception.getMessage());
            }

            // Rechecks everything on the UI thread: it drops the result if the fragment is
            // detached, a newer request exists, the user signed out or switched accounts, or the
            // stored serial changed. Surviving data is cached in TDMallManager first, so
            // refreshDeviceOptions can reuse it, and it reaches the adapter only while a view
            // exists.
            private void applyOptions(int requestNo, LMS lms, String dorritroId, String eventSN, CheckUserDeviceBean bean) {
                if (!isAdded() || requestNo != requestId || !lms.isLogin()
                        || !TextUtils.equals(dorritroId, lms.getDorritroId())
                        || !TextUtils.equals(eventSN, MallDBUtil.getVciSn(context))) {
                    return;
                }
                TDMallManager.INSTANCE.submitUserDevice(bean);
                if (getView() != null) {
                    CheckUserDeviceBean.DataBean.UserDeviceInfoBean deviceInfo = bean.getData().getUserDeviceInfo();
                    applyDeviceOptions(deviceInfo.getCurrentOption(), deviceInfo.getPlanOptions());
                }
            }
        });
    }

    /**
     * The first OEM build opens the purchase screen with an empty second argument; other builds
     * show subscription detail.
     */
    public final void buyVehicle(MallBean.Records records) {
        if (DiagnoseTool.isFirstOemObd()) {
            BuyVehicleActivity.Companion.start(context, records.getProductId(), "", PurchaseJumpType.DEFAULT_NULL);
        } else {
            openSubscribeDetail(records);
        }
    }

    /**
     * Option 0 leads to the free software choice dialog; any other value leads to the subscription
     * detail.
     */
    public final void handleMotoRecordClick(MallBean.Records records, int option) {
        if (option == 0) {//0-购买免费软件
            showSoftSelectDialog(records);
        } else {
            openSubscribeDetail(records);
        }
    }

    /**
     * Stores the values only; homeType 3, 5 and 6 each have their own counter and all other types
     * share otherCount.
     */
    public void setHomeCounts(int homeType, int count, String vin, String sn, String softCode) {
        this.homeType = homeType;
        if (homeType == 3) {
            this.count3 = count;
        } else if (homeType == 5) {
            this.count5 = count;
        } else if (homeType == 6) {
            this.count6 = count;
        } else {
            this.otherCount = count;
        }
        this.vin = vin;
        this.selectedSN = sn;
        this.softCode = softCode;

        LLog.logError("lq_mall", "MallCarMotorFragment--homeType=" + homeType + "--count=" + count + "--vin=" + vin + "--selectedSN=" + sn + "--softCode=" + softCode);
    }

    /**
     * Maps each gateway view type to the menu id passed to the web screen. Types not matched send
     * 0.
     */
    public final void openWebMenu(int type) {
        Intent intent = new Intent(context, MallWebViewActivity.class);
        int menuId = 0;
        if (type == MallCarMotorChildAdatper.viewTypeNissan) {
            menuId = 9;
        } else if (type == MallCarMotorChildAdatper.viewTypeGateway) {
            menuId = 4;
        } else if (type == MallCarMotorChildAdatper.viewTypeAi) {
            menuId = 7;
        } else if (type == MallCarMotorChildAdatper.viewTypeFca) {
            menuId = 5;
        } else if (type == MallCarMotorChildAdatper.viewTypeVwSfd) {
            menuId = 11;
        } else if (type == MallCarMotorChildAdatper.viewTypeObfcm) {
            menuId = 10;
        } else if (type == MallCarMotorChildAdatper.viewTypeNastf) {
            menuId = 8;
        }
        intent.putExtra("key_menu_id", menuId);
        startActivity(intent);
    }

    /**
     * 弹出免费车型选择框
     */
    public final void showSoftSelectDialog(MallBean.Records records) {
        // The two strings from getCurrentOrPlan fill the message. The dialog's choice goes to
        // handleTipsClick, and the popup is destroyed on dismiss.
        String[] strs = MallMotoUtil.getCurrentOrPlan();
        String content = getString(R.string.dialog_moto_seletect_free_soft_content, strs[0], strs[1]);
        MallCommonDialog popupView = new MallCommonDialog(context, option -> handleTipsClick(records, option), getString(R.string.app_tip), content,
                getString(R.string.dialog_store_continue_buy), getString(R.string.dialog_moto_free_soft_right));
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(popupView)
                .show();
    }

    /**
     * Example: (-1, 3) is stored as (0, 3). The values are stored even when the adapter does not
     * exist yet, so showFreeBuyDialog can use them later.
     */
    public final void applyDeviceOptions(int currentOption, int planOptions) {
        if (!DiagnoseTool.isFirstOemObd() || vehicleType != 1) {
            return;
        }
        this.currentOption = Math.max(currentOption, 0);
        this.planOptions = Math.max(planOptions, 0);
        if (adapter != null) {
            adapter.updateCount(this.currentOption, this.planOptions);
        }
    }

    /**
     * Reads the cached MallCheckUserDeviceBean; if the cache is missing or incomplete, the current
     * counts stay unchanged.
     */
    public final void refreshDeviceOptions() {
        if (!DiagnoseTool.isFirstOemObd() || vehicleType != 1) {
            return;
        }
        MallCheckUserDeviceBean bean = TDMallManager.INSTANCE.getUserDevice();
        if (bean != null && bean.getData() != null && bean.getData().getUserDeviceInfo() != null) {
            MallCheckUserDeviceBean.DataBean.UserDeviceInfoBean deviceInfo = bean.getData().getUserDeviceInfo();
            applyDeviceOptions(deviceInfo.getCurrentOption(), deviceInfo.getPlanOptions());
        }
    }

    /**
     * Returns true when the dialog is shown, so onItemClick does not also buy immediately.
     * Example: plan 3 and current 1 give "2", and the first "2" in the message is coloured yellow.
     * If the number is not found, no colour is added.
     */
    public final boolean showFreeBuyDialog(MallBean.Records records) {
        if (!DiagnoseTool.isFirstOemObd() || records.getBuyType() != 2 || currentOption >= planOptions) {
            return false;
        }
        int remaining = planOptions - currentOption;
        String remainingText = String.valueOf(remaining);
        String content = getString(R.string.dialog_choose_free_vehicle_buy_content, remainingText);
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(remainingText);
        if (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    context, R.color.color_yellow)), start, start + remainingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The dialog's choice goes to handleFreeBuyClick, which either records a referrer or
        // continues to buyVehicle.
        MallCommonCloseDialog popupView = new MallCommonCloseDialog(context, selectedOption -> {
            handleFreeBuyClick(records, selectedOption);
        }, getString(R.string.app_tip), spannableString, getString(R.string.dialog_store_continue_buy),
                getString(R.string.dialog_moto_free_soft_right), Gravity.CENTER);
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(popupView)
                .show();
        return true;
    }

    public final void handleFreeBuyClick(MallBean.Records records, int option) {
        // Option 0 sets the "ShopShow" referrer; any other option continues to the purchase.
        if (option == 0) {
            TDMallManager.INSTANCE.setFreeReferrer("ShopShow");
        } else {
            buyVehicle(records);
        }
    }

    public final void handleTipsClick(MallBean.Records records, int option) {
        // Option 0 sets the "ProductTips" referrer; any other option opens subscription detail.
        if (option == 0) {
            TDMallManager.INSTANCE.setFreeReferrer("ProductTips");
        } else {
            openSubscribeDetail(records);
        }
    }

    public final void openSubscribeDetail(MallBean.Records records) {
        // The product id is the only extra sent to the subscription detail screen.
        Intent intent = new Intent(context, MallSubscribeDetailActivity.class);
        intent.putExtra("key_product_id", records.getProductId());
        context.startActivity(intent);
    }

    public final void updateTipVisibility() {
        // The first OEM build counts the records list; other builds use the adapter's item count.
        boolean b = DiagnoseTool.isFirstOemObd() ? !records.isEmpty() : (adapter.getItemCount() > 0);
        // The motorcycle tip depends on the option returned asynchronously. Without an activity
        // the tip is hidden, and outside these branches its visibility is left as it was.
        if (vehicleType == 2 && b) {//摩托车检测选择的配置
            if (getActivity() != null) {
                MallMotoUtil.checkMotoOption(option -> {
                    setTipVisible(option);
                });
            } else {
                tipText.setVisibility(View.GONE);
            }
        } else if (DiagnoseTool.isFirstOemObd()) {
            tipText.setVisibility(View.GONE);
        }
    }

    public final void setTipVisible(int option) {
        // Only option 0 shows the tip.
        if (option == 0) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出过期提示
     */
    public final void showOverdueDialog() {
        // Only the car type checks the maintenance record, and it logs the record as JSON for
        // tracing.
        if (vehicleType == 1) {
            MallVciBean.DataBean.RecordsBean recordsBean = MallDiagUtil.getRecordsBean();
            LLog.logError("lq_mall", "MallCarMotorFragment--recordsBean=" + GsonUtils.toJson(recordsBean));
            if (recordsBean != null) {
                Activity activity = ActivityUtils.getTopActivity();
                boolean isShow = PreUtil.getInstance(context).getBoolean("is_mall_dialog_show", false);
                boolean isOverdue = MallDiagUtil.isMaintenanceOverDue(recordsBean);
                LLog.logError("bcf", "MallCarMotorFragment--isShow=" + isShow + "--是否过期isOverdue=" + isOverdue);
                // MallConstants.isTest is set before closing, so this runs at most once while
                // that flag stays true; it also needs a top activity, an overdue record and the
                // "is_mall_dialog_show" preference unset.
                if (activity != null && !MallConstants.isTest && !isShow && isOverdue) {
                    MallConstants.isTest = true;
                    TDMallManager.INSTANCE.close();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (!isUserVisible || refreshLayout == null) {
            return;
        }
        String realSN = MallDBUtil.getVciSn(context);
        if (StringUtils.isEmpty(realSN) && !TextUtils.isEmpty(sn)) {
            sn = null;
            updateVciView();
        } else if (!TextUtils.equals(realSN, sn)) {
            sn = realSN;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFreeVehicleClick() {
        if (DiagnoseTool.isFirstOemObd()) {
            TDMallManager.INSTANCE.setFreeReferrer("ShopShow");
        }
    }
}
