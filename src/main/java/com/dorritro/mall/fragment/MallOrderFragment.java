/*
 * Shows a paged, pull-to-refresh list of mall orders for one vehicle type, lets the user select
 * orders in an edit mode and delete them on the server, and keeps other order lists in step
 * through EventBus. A refresh resets pageNum to 1 and runs loadOrders. Its network callbacks post
 * handler messages that redraw the adapter, the select-all state and the empty view. The adapter's
 * order list is the shared state: selection, deletion and incoming events all read it or change it
 * in place. The host must be a MallOrderActivity, because the title bar is reached by casting
 * context.
 */
package com.dorritro.mall.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback.Cancelable;
import com.dorritro.mall.act.MallOrderActivity;
import com.dorritro.mall.adapter.MallOrderAdapter;
import com.dorritro.mall.base.MallBaseFragment;
import com.dorritro.mall.base.MallBaseResponseBean;
import com.dorritro.mall.bean.MallOrderListBean;
import com.dorritro.mall.dialog.MallCommonDialog;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.mall.util.MallLoginUtil;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单管理
 */
public class MallOrderFragment extends MallBaseFragment implements MallOrderAdapter.INumListener, View.OnClickListener {


    public ConstraintLayout noDataLayout, bottomLayout;
    public RecyclerView recyclerView;
    public LinearLayout leftLayout;
    public ImageView checkImage;
    public TextView allCheckText;
    public LinearLayout rightLayout;
    public TextView deleteText;
    public MallOrderAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public TextView suggestText;
    /**
     * Read from the "vehicleType" argument in onCreate. It stays 0 when no arguments are set, and
     * it is sent with list requests and deletion events.
     */
    public int vehicleType;
    /**
     * Compared with vehicleType when a deletion event arrives, to decide whether this list drops
     * the deleted orders.
     */
    public final int typeFirst = 1;
    public final int typeSecond = 2;
    /**
     * Next page to request. Each refresh sets it back to 1, and it only grows when a full page of
     * at least 10 records comes back.
     */
    public int pageNum = 1;


    /**
     * Stores the type under the same "vehicleType" key that onCreate reads back.
     */
    public static MallOrderFragment newInstance(int type) {
        MallOrderFragment fragment = new MallOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("vehicleType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vehicleType = getArguments().getInt("vehicleType");
        }
        com.dorritro.commons.util.LLog.logError("bcf", "MallOrderFragment--vehicleType=" + vehicleType);
        // Registering here pairs with the unregister in onDestroy, so this fragment gets events
        // for its whole lifetime, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleResultMessage(Message msg) {
        super.handleResultMessage(msg);
        // The network callbacks post these codes: 1 after records were added, so the rows, the
        // select-all state and the visibility are all redrawn; 2 when nothing was added, so only
        // visibility is updated.
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                onSelectionChanged();
                updateViewVisibility();
                break;
            case 2:
                updateViewVisibility();
                break;
        }
    }

    /**
     * Used as the retry action from the error view. When logged in, it starts an automatic
     * refresh, which goes through onRefresh to loadOrders; otherwise it only opens the login flow.
     */
    public final void reloadData() {
        if(LMS.getInstance().isLogin()){
            lazyLoad();
        }else {
            MallLoginUtil.loginWithLogo();
        }
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall_order, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        noDataLayout = rootView.findViewById(R.id.constraint_no_data);
        bottomLayout = rootView.findViewById(R.id.cons_bottom);
        leftLayout = rootView.findViewById(R.id.linear_left);
        checkImage = rootView.findViewById(R.id.iv_check);
        allCheckText = rootView.findViewById(R.id.tv_all_check);
        rightLayout = rootView.findViewById(R.id.linear_right);
        deleteText = rootView.findViewById(R.id.tv_del);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        suggestText = rootView.findViewById(R.id.tv_mall_order_suggest);
        // The check icon and the select-all label share one handler in onClick, so either one
        // toggles the whole selection.
        allCheckText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void lazyLoad() {
        // autoRefresh fires the onRefresh listener set in initView, so loading always starts from
        // page 1 with the content view shown.
        refreshLayout.autoRefresh();
    }

    private void loadOrders() {
        // When offline, the error view replaces the list only if nothing is loaded yet; rows
        // already shown stay visible. The spinners are stopped so the layout does not stay stuck
        // refreshing.
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            if (adapter.getItemCount() == 0) {
                // With the list empty, -1 is passed to showErrorView as the offline case.
                showErrorView(-1);
            }
            stopRefreshing();
            return;
        }
        MallHttpUtil.getOrderList(pageNum, vehicleType, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                try {
                    dismissLoadDialog();
                    stopRefreshing();
                    MallOrderListBean bean = JSON.parseObject(data, MallOrderListBean.class);
                    // Only this code with a non-null record list counts as a result. Any other
                    // code is shown as a message, and it also becomes the error view's code if the
                    // list is empty.
                    if (bean.getCode() == 2000 && bean.getData().getRecords() != null) {
                        // Only the first page replaces the old rows. Later pages are appended
                        // after the existing ones.
                        if (pageNum == 1) {
                            adapter.clearOrders();
                        }
                        // A page of at least 10 records means more may follow. Example: 10 records
                        // on page 1 sets pageNum to 2 and enables load-more. A page of 7 records
                        // disables load-more and leaves pageNum as it is.
                        if (bean.getData().getRecords().size() >= 10) {
                            pageNum++;
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (bean.getData().getRecords().size() > 0) {
                            adapter.addOrders(bean.getData().getRecords());
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), bean.getCode()));
                        if (adapter.getItemCount() == 0) {
                            showErrorView(bean.getCode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelable(Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Stored in the base fragment's httpCallbacks list alongside the other pending
                // requests.
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String errCode) {
                IResponseCallback.super.onFail(msg, errCode);
                try {
                    stopRefreshing();
                    dismissLoadDialog();
                    if (adapter.getItemCount() == 0) {
                        // An empty errCode becomes -500. A non-numeric code makes parseInt throw,
                        // which the catch below absorbs.
                        showErrorView(TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode));
                    }
                    LLog.logWarn("lq_mall", msg + "--errorCode=" + errCode);
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both calls are made because the request may have started either from a pull-down refresh or
     * from a load-more, and this method does not know which.
     */
    private void stopRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before updateEditMode below, which walks its orders, and before
        // any load callback arrives.
        adapter = new MallOrderAdapter(context, this);
        recyclerView.setAdapter(adapter);
        updateEditMode(false);
        // Load-more stays off until a full page of records arrives in loadOrders.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showContentView();
                // The refresh path always starts over from page 1. onLoadMore reuses whatever
                // pageNum the last full page left.
                pageNum = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders();
            }
        });
        suggestText.setText("");
    }

    @Override
    public void listener() {
        setRetryListener(() -> {
            reloadData();
        });

    }

    private void updateEditMode(boolean isInEditMode) {
        // Leaving edit mode also clears every order's check mark and recomputes the select-all and
        // delete button state, so no hidden selection carries over to the next edit session.
        if (isInEditMode) {
            ((MallOrderActivity) context).setTitleBarEditing(true);
        } else {
            ((MallOrderActivity) context).setTitleBarEditing(false);
            for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
                order.setCheck(false);
            }
            adapter.notifyDataSetChanged();
            onSelectionChanged();
        }
    }

    @Override
    public void onSelectionChanged() {
        int checkedCount = 0;
        int selectableCount = 0;
        for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
            if (!adapter.isNotSelectable(order.getStatus())) {
                selectableCount++;
            }
            if (order.isCheck()) {
                checkedCount++;
            }
        }
        // The icon, the spoken description and the label all use the same all-selected test, so
        // they always agree.
        checkImage.setImageResource(checkedCount == selectableCount && checkedCount != 0 ? R.drawable.ic_mall_check : R.drawable.ic_mall_uncheck);
        // TalkBack朗读
        if (checkedCount == selectableCount && checkedCount != 0) {
            checkImage.setContentDescription(context.getString(R.string.have_select));
        } else {
            checkImage.setContentDescription(context.getString(R.string.have_no_select));
        }
        // The label text is also what onClick reads to decide whether the next tap selects or
        // clears.
        allCheckText.setText(checkedCount == selectableCount && checkedCount != 0 ? R.string.live_data_cancel_all : R.string.report_select_all);
        updateDeleteButton(checkedCount);
    }

    /**
     * A count of 3 shows the delete label followed by " (3)" in the active style. Zero shows the
     * plain label in the faded style.
     */
    public final void updateDeleteButton(int count) {
        if (count > 0) {
            deleteText.setText(getString(R.string.report_delete) + " (" + count + ")");
            deleteText.setBackgroundResource(R.drawable.shape_mall_r2_stroke_f22222_1_bg);
            deleteText.setTextColor(ContextCompat.getColor(context, R.color.color_FF565F));
        } else {
            deleteText.setText(getString(R.string.report_delete));
            deleteText.setBackgroundResource(R.drawable.shape_mall_r2_stroke_33_f22222_1_bg);
            deleteText.setTextColor(ContextCompat.getColor(context, R.color.color_33FF565F));
        }
    }

    private int countChecked() {
        int count = 0;
        for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
            if (order.isCheck()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_check || id == R.id.tv_all_check) {
            //选择全部
            for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
                if (!adapter.isNotSelectable(order.getStatus())) {
                    // The current label decides the direction. If it still reads "select all",
                    // every selectable order is checked; otherwise all of them are unchecked.
                    // Orders that cannot be selected keep whatever state they had.
                    order.setCheck(allCheckText.getText().toString().equals(getString(R.string.report_select_all)));
                }
            }
            adapter.notifyDataSetChanged();
            onSelectionChanged();
            updateViewVisibility();
            ((MallOrderActivity) context).getTitleBar().getRightImage().setVisibility(View.GONE);
        } else if (id == R.id.tv_del) {
            // The confirmation dialog only opens when at least one order is checked. With nothing
            // checked, the tap does nothing.
            if (countChecked() > 0) {
                MallCommonDialog commonDialog = new MallCommonDialog(context, this::onDeleteConfirmed, getString(R.string.order_delete), getString(R.string.delete_order_tips), getString(R.string.app_cancel), getString(R.string.app_confirm));
                new XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.black)).dismissOnTouchOutside(false).asCustom(commonDialog).show();
            }
        }
    }

    /**
     * The dialog reports which button was pressed. Only position 0 starts the deletion; any other
     * position just closes the dialog.
     */
    public final void onDeleteConfirmed(int position) {
        if (position == 0) {
            deleteSelectedOrders();
        }
    }

    private void deleteSelectedOrders() {
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        loadDialog.show();
        List<String> orderIds = new ArrayList<>();
        for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
            // Only numbers of checked, selectable orders are sent to the server.
            if (order.isCheck() && !adapter.isNotSelectable(order.getStatus())) {
                orderIds.add(order.getOrderNo());
            }
        }
        MallHttpUtil.deleteOrderByIds(orderIds, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                dismissLoadDialog();
                MallBaseResponseBean bean = JSON.parseObject(data, MallBaseResponseBean.class);
                if (bean.getCode() == 2000) {
                    // After a success, every checked order is collected from the current list and
                    // removed from it.
                    List<MallOrderListBean.DataBean.OrderBean> mDeleteOrders = new ArrayList<>();
                    for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
                        if (order.isCheck()) {
                            mDeleteOrders.add(order);
                        }
                    }
                    updateDeleteButton(0);
                    adapter.getOrders().removeAll(mDeleteOrders);
                    adapter.notifyDataSetChanged();
                    updateViewVisibility();
                    // Event 1058 carries the removed orders and this fragment's vehicleType, so
                    // lists of other types can drop the same orders in OnMessageEvent.
                    MallEBConstants mallEBConstants = new MallEBConstants();
                    mallEBConstants.setCode(1058);
                    mallEBConstants.setData(mDeleteOrders);
                    mallEBConstants.setType(vehicleType);
                    EventBus.getDefault().post(mallEBConstants);
                    TToast.shortToast(Utils.getApp(), R.string.test_results_delete_success);
                } else {
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), bean.getCode()));
                }

            }

            @Override
            public void onCancelable(Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }


            @Override
            public void onFail(Exception e) {
                dismissLoadDialog();
                // Message 2 only refreshes visibility; the list itself is left unchanged when the
                // request fails this way.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(String msg, String errCode) {
                IResponseCallback.super.onFail(msg, errCode);
                try {
                    LLog.logWarn("lq_mall", msg + "--errorCode=" + errCode);
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(errCode) ? -500 : Integer.parseInt(errCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing before initView has created the adapter. Otherwise it switches the adapter's
     * mode and shows the bottom bar only in edit mode.
     */
    public void setSelectAllMode(boolean isInEditMode) {
        if (adapter != null) {
            adapter.setEditMode(isInEditMode);
            bottomLayout.setVisibility(adapter.isEditMode() ? View.VISIBLE : View.GONE);
            updateEditMode(adapter.isEditMode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MallEBConstants mallEBConstants) {
        switch (mallEBConstants.getCode()) {
            case 1038:
                if (mallEBConstants.getData() != null) {
                    // The event data is turned into a string and used as an order number. Every
                    // loaded order with that number is removed.
                    String orderNo = String.valueOf(mallEBConstants.getData());
                    if (!TextUtils.isEmpty(orderNo)) {
                        List<MallOrderListBean.DataBean.OrderBean> del = new ArrayList();
                        adapter.getOrders().forEach(order -> {
                            if (order.getOrderNo().equals(orderNo)) {
                                del.add(order);
                            }
                        });
                        adapter.getOrders().removeAll(del);
                    }
                    adapter.notifyDataSetChanged();
                    updateViewVisibility();
                }
                break;
            case 1058:
                List<MallOrderListBean.DataBean.OrderBean> orders = (List<MallOrderListBean.DataBean.OrderBean>) mallEBConstants.getData();
                List<MallOrderListBean.DataBean.OrderBean> mDeleteOrders = new ArrayList<>();
                // Routing between lists: an event from type 0 updates lists of type 1 and type 2,
                // and an event from any other type updates only the type 0 list. Example: a
                // deletion posted with type 1 reaches the type 0 list, while the type 1 list that
                // posted it removed the orders already.
                if (mallEBConstants.getType() == 0) {
                    if (vehicleType == typeFirst) {
                        removeOrders(orders, mDeleteOrders);
                    } else if (vehicleType == typeSecond) {
                        removeOrders(orders, mDeleteOrders);
                    }
                } else {
                    if (vehicleType == 0) {
                        removeOrders(orders, mDeleteOrders);
                    }
                }
                break;
        }
    }

    /**
     * mDeleteOrders is filled by findOrdersToRemove and then removed from the adapter. When the
     * list ends up empty, a fresh refresh is started so the next page can fill it.
     */
    public final void removeOrders(List<MallOrderListBean.DataBean.OrderBean> orders, List<MallOrderListBean.DataBean.OrderBean> mDeleteOrders) {
        if (adapter != null) {
            findOrdersToRemove(orders, mDeleteOrders);
            adapter.getOrders().removeAll(mDeleteOrders);
            adapter.notifyDataSetChanged();
            if (adapter.getOrders().size() == 0) {
                stopRefreshing();
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Matches by order number, because the event carries other list instances than this adapter's.
     * Each source order adds at most its first match, and numbers not loaded here are skipped.
     */
    public final void findOrdersToRemove(List<MallOrderListBean.DataBean.OrderBean> source, List<MallOrderListBean.DataBean.OrderBean> found) {
        for (MallOrderListBean.DataBean.OrderBean e : source) {
            for (MallOrderListBean.DataBean.OrderBean order : adapter.getOrders()) {
                if (e.getOrderNo().equals(order.getOrderNo())) {
                    found.add(order);
                    break;
                }
            }
        }
    }

    /**
     * An empty list shows the no-data layout and hides the refresh layout and the title bar's
     * right area. The bottom bar needs both loaded orders and edit mode.
     */
    private void updateViewVisibility() {
        noDataLayout.setVisibility(adapter.getOrders().size() > 0 ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(adapter.getOrders().size() > 0 && adapter.isEditMode() ? View.VISIBLE : View.GONE);
        ((MallOrderActivity) context).getTitleBar().getRightLinear().setVisibility(adapter.getOrders().size() > 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(adapter.getOrders().size() > 0 ? View.VISIBLE : View.GONE);
    }
}
