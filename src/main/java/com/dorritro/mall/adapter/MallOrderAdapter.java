/*
 * Lists mall orders and supports an edit mode for multi-selection. Callers append pages with
 * addOrders, empty the list with clearOrders and switch modes with setEditMode; each of these
 * refreshes the whole list. In browse mode a row tap opens MallOrderDetailActivity for that order
 * number. In edit mode, tapping the row or its checkbox flips the order's check flag, but only for
 * status 3 or 5, and then calls INumListener.onSelectionChanged. Each bind fills the time, price
 * or points total, the status, and the name, icon, sub-package count and validity taken from the
 * order's first detail entry.
 */
package com.dorritro.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.mall.act.MallOrderDetailActivity;
import com.dorritro.mall.bean.MallOrderListBean;
import com.dorritro.mall.util.MallUtil;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单列表
 */
public class MallOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Selection state lives on the order beans themselves, so it survives rebinding and can be
     * read by walking this list.
     */
    public List<MallOrderListBean.DataBean.OrderBean> orderList = new ArrayList<>();
    public INumListener numListener;

    /**
     * Also drives whether check boxes show and whether the left and right views are hidden on each
     * bind.
     */
    public boolean editMode = false; // 是否编辑模式

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**是否为编辑模式*/
    public boolean isEditMode() {
        return editMode;
    }

    /**添加列表*/
    public void addOrders(List<MallOrderListBean.DataBean.OrderBean> orders) {
        // A null argument is ignored and no refresh happens; new orders are appended after the
        // existing ones, as when loading further pages.
        if (orderList != null && orders != null) {
            orderList.addAll(orders);
            notifyDataSetChanged();
        }
    }

    /**
     * Both the orders and their check flags are dropped.
     */
    public void clearOrders() {
        orderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list instance, not a copy, so callers see live check flags.
     */
    public List<MallOrderListBean.DataBean.OrderBean> getOrders() {
        return orderList;
    }

    public MallOrderAdapter(Context context, INumListener numListener) {
        this.context = context;
        this.numListener = numListener;
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View orderView = inflater.inflate(R.layout.item_mall_order, parent, false);
        return new ViewHolder(orderView);

    }

    /**
     * 只有 3=已完成、5=已退款 的订单可操作，其余状态不可操作
     */
    public boolean isNotSelectable(int status) {
        // True for every status except 3 and 5; for example, status 3 is selectable and status 4
        // is not.
        return status != 3 && status != 5;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MallOrderListBean.DataBean.OrderBean orderBean = orderList.get(position);

        // The check area appears only in edit mode, which keeps onCheckClick reachable only while
        // editing.
        viewHolder.checkLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        Context context = viewHolder.itemView.getContext();
        // Rows that cannot be selected always show the disabled icon, whatever their check flag
        // holds.
        if (isNotSelectable(orderBean.getStatus())) { //设置是否可操作
            viewHolder.checkIcon.setImageResource(R.drawable.ic_mall_not_operable_check);
            viewHolder.checkIcon.setContentDescription(context.getString(R.string.have_no_select));
        } else {
            viewHolder.checkIcon.setImageResource(orderBean.isCheck() ? R.drawable.ic_mall_check : R.drawable.ic_mall_uncheck);
            viewHolder.checkIcon.setContentDescription(context.getString(R.string.have_select));
        }
        // The bind-time position is captured and later used to refresh just this row.
        viewHolder.checkLayout.setOnClickListener(v -> onCheckClick(orderBean, position, v));

        viewHolder.timeView.setText(TimeGMTUtils.formatGmtTime(orderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        ArrayList<MallOrderListBean.DataBean.OrderBean.MallOrderDetailsResVOSBean> list = orderBean.getMallOrderDetailsResVOS();
        viewHolder.validityPeriodView.setVisibility(View.VISIBLE);
        // chargeType 2 shows the points total and hides the currency unit; any other type shows
        // the formatted price followed by the currency symbol.
        if (orderBean.getChargeType() == 2) { //积分兑换显示积分
            viewHolder.totalAmountView.setText(String.valueOf(orderBean.getTotalExchangePoint()));
            viewHolder.totalAmountUnitView.setVisibility(View.GONE);
        } else {
            viewHolder.totalAmountUnitView.setVisibility(View.VISIBLE);
            viewHolder.totalAmountView.setText(MallUtil.formatPrice(orderBean.getTotalAmount()));
            viewHolder.totalAmountUnitView.setText(MallUtil.getCurrencySymbol());
        }
        // Visibilities are reset on each bind because holders are reused, and the branches below
        // hide parts again as needed.
        viewHolder.validityView.setVisibility(View.VISIBLE);
        viewHolder.validityTitleView.setVisibility(View.VISIBLE);
        viewHolder.validityPeriodTitleView.setVisibility(View.VISIBLE);
        // With no detail entries, the icon and period text come from productType alone: 3 and 4
        // show a zero sub-package count, while other types hide the period row.
        if (list == null || list.isEmpty()) {
            viewHolder.nameView.setText("");
            viewHolder.validityView.setText("");
            viewHolder.amountIcon.setVisibility(View.GONE);
            switch (orderBean.getProductType()) {
                case 3://网关
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_gateway_blue);
                    viewHolder.validityPeriodView.setText("0 " + this.context.getString(R.string.sub_packages));
                    break;
                case 4://AI
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_ai);
                    viewHolder.validityPeriodView.setText("0 " + this.context.getString(R.string.sub_packages));
                    break;
                case 5://Nastf
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_nastf);
                    viewHolder.validityPeriodView.setText("");
                    viewHolder.validityPeriodView.setVisibility(View.GONE);
                    break;
                case 6://Obfcm
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_obfcm);
                    viewHolder.validityPeriodView.setText("");
                    viewHolder.validityPeriodView.setVisibility(View.GONE);
                    break;
                default:
                    MallUtil.setSoftIcon(viewHolder.bgNameIcon, "");
                    viewHolder.validityPeriodView.setText("");
                    viewHolder.validityPeriodView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Only the first detail entry is used for the name, icon and validity.
            MallOrderListBean.DataBean.OrderBean.MallOrderDetailsResVOSBean itemBean = list.get(0);
            // The brand name replaces the product name only when DiagnoseTool.isSecondOemObd() is
            // true, selWay is 2 and the brand name is non-empty.
            if (DiagnoseTool.isSecondOemObd() && itemBean.getSelWay() == 2 && !TextUtils.isEmpty(itemBean.getBrandName())) {
                viewHolder.nameView.setText(itemBean.getBrandName());
            } else {
                viewHolder.nameView.setText(itemBean.getProductName());
            }
            // The points icon shows only for points orders (chargeType 2).
            viewHolder.amountIcon.setVisibility(orderBean.getChargeType() == 2 ? View.VISIBLE : View.GONE);

            // Types 3 to 6 pick a fixed or gateway icon; any other type uses the soft-code icon
            // and the sales model and specification period, and hides the validity rows.
            switch (orderBean.getProductType()) {
                case 3://网关
                    MallUtil.setGatewayIcon(itemBean.getBrandCategory(), viewHolder.bgNameIcon);
                    break;
                case 4://AI
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_ai);
                    break;
                case 5://nastf
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_nastf);
                    break;
                case 6://obfcm
                    viewHolder.bgNameIcon.setImageResource(R.drawable.store_obfcm);
                    break;
                default:
                    if (!TextUtils.isEmpty(itemBean.getSoftCode())) {
                        MallUtil.setSoftIcon(viewHolder.bgNameIcon, itemBean.getSoftCode());
                    } else {
                        MallUtil.setSoftIcon(viewHolder.bgNameIcon, "");
                    }
                    viewHolder.validityPeriodView.setText(MallUtil.getPeriodText(this.context, itemBean.getSalesModel(), itemBean.getSpecification()));

                    viewHolder.validityView.setVisibility(View.GONE);
                    viewHolder.validityTitleView.setVisibility(View.GONE);
                    break;
            }


            // Applies to every productType above 2, so types above 6 that took the default branch
            // also have their period row set here.
            if (orderBean.getProductType() > 2) {//网关,AI,Nastf,Obfcm
                // A count of 0 hides the period row; 1 reads as "1" plus the singular sub-package
                // string, and 2 reads as "2" plus the plural string.
                if (itemBean.getExchangePointOfSaleNum() == 0) {
                    viewHolder.validityPeriodTitleView.setVisibility(View.GONE);
                    viewHolder.validityPeriodView.setVisibility(View.GONE);
                } else {
                    viewHolder.validityPeriodTitleView.setVisibility(View.VISIBLE);
                    viewHolder.validityPeriodView.setVisibility(View.VISIBLE);
                    if (itemBean.getExchangePointOfSaleNum() > 1) {
                        viewHolder.validityPeriodView.setText(itemBean.getExchangePointOfSaleNum() + " " + this.context.getString(R.string.sub_packages));
                    } else {
                        viewHolder.validityPeriodView.setText(itemBean.getExchangePointOfSaleNum() + " " + this.context.getString(R.string.sub_package));
                    }
                }

                // An expiry time of 0 means the validity is built from the sales cycle: unit 0
                // gives the cycle followed by the day string (e.g. 30 days); unit 1 with a cycle
                // of 99 or more gives "no limit"; anything else gives the cycle followed by the
                // year string. A non-zero expiry is shown as a formatted date instead.
                if (itemBean.getGatewayExpireTime() == 0L) {
                    if (itemBean.getSalesCycleUnit() == 0) {
                        viewHolder.validityView.setText(itemBean.getSalesCycle() + this.context.getResources().getString(R.string.real_time_day));
                    } else if (itemBean.getSalesCycleUnit() == 1 && itemBean.getSalesCycle() >= 99) {
                        viewHolder.validityView.setText(this.context.getResources().getString(R.string.order_validity_no_limit));
                    } else {
                        viewHolder.validityView.setText(itemBean.getSalesCycle() + this.context.getResources().getString(R.string.year));
                    }
                } else {
                    viewHolder.validityView.setText(MallUtil.formatDate(itemBean.getGatewayExpireTime(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }

        //是否自动续费
        viewHolder.autoRenewalView.setVisibility(orderBean.getChargeType() == 1 ? View.VISIBLE : View.GONE);
        setStatusText(viewHolder.statusView, orderBean.getStatus());

        // The mode is checked at tap time, so the same listener handles both browsing and editing.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(orderBean, position, v));

        // Both side views are hidden while editing and shown otherwise.
        viewHolder.leftView.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);
        viewHolder.rightView.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout checkLayout;
        public ImageView checkIcon;
        public TextView timeView;
        public TextView statusView;
        public TextView nameView;
        public TextView validityPeriodView;
        public TextView validityPeriodTitleView;
        public TextView validityTitleView;
        public TextView validityView;
        public ImageView amountIcon;
        public TextView totalAmountView;
        public TextView totalAmountUnitView;
        public ImageView bgNameIcon;
        public TextView autoRenewalView;
        public View leftView;
        public View rightView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkLayout = itemView.findViewById(R.id.linear_check);
            this.checkIcon = itemView.findViewById(R.id.iv_check);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.statusView = itemView.findViewById(R.id.tv_status);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.validityPeriodView = itemView.findViewById(R.id.tv_validity_period);
            this.validityPeriodTitleView = itemView.findViewById(R.id.tv_validity_period_title);
            this.validityTitleView = itemView.findViewById(R.id.tv_validity_title);
            this.validityView = itemView.findViewById(R.id.tv_validity);
            this.amountIcon = itemView.findViewById(R.id.iv_amount);
            this.totalAmountView = itemView.findViewById(R.id.total_amount);
            this.totalAmountUnitView = itemView.findViewById(R.id.total_amount_unit);
            this.bgNameIcon = itemView.findViewById(R.id.iv_bg_name);
            this.autoRenewalView = itemView.findViewById(R.id.tv_automatic_renewal);
            this.leftView = itemView.findViewById(R.id.view_left);
            this.rightView = itemView.findViewById(R.id.view_right);
        }
    }

    /**
     * In edit mode the row rebinds fully and the listener is told the selection changed; otherwise
     * the detail screen is opened with skip_type 3 and the order number.
     */
    public final void onItemClick(MallOrderListBean.DataBean.OrderBean bean, int position, View v) {
        if (isEditMode()) {
            if (isNotSelectable(bean.getStatus())) return;
            bean.setCheck(!bean.isCheck());
            notifyItemChanged(position);
            if (numListener != null) {
                numListener.onSelectionChanged();
            }
        } else {
            Intent intent = new Intent(context, MallOrderDetailActivity.class);
            intent.putExtra("skip_type", 3);
            intent.putExtra("orderNo", bean.getOrderNo());
            context.startActivity(intent);
        }
    }

    /**
     * Does not check editMode itself; it relies on the check area being visible only in edit mode.
     * The payload has no effect on what is bound, since onBindViewHolder with payloads is not
     * overridden and the full bind runs.
     */
    public final void onCheckClick(MallOrderListBean.DataBean.OrderBean bean, int position, View v) {
        if (isNotSelectable(bean.getStatus())) return;
        bean.setCheck(!bean.isCheck());
        notifyItemChanged(position, R.id.iv_check);
        if (numListener != null) {
            numListener.onSelectionChanged();
        }
    }

    /**
     * Implemented by the owner, which is told after each toggle and can recount the checked beans
     * from getOrders.
     */
    public interface INumListener {
        void onSelectionChanged();
    }

    /**
     * Status 3 and 5 have fixed colours. Every other status shows as processing, in a colour that
     * depends on DiagnoseTool.isSecondOemObd().
     */
    public final void setStatusText(TextView statusView, int status) {
        if (status == 3) {//已完成
            statusView.setText(R.string.step_completed);
            statusView.setTextColor(Color.parseColor("#999999"));
        } else if (status == 5) {//5=已退款
            statusView.setText(R.string.order_status_refunded);
            statusView.setTextColor(Color.parseColor("#F22222"));
        } else {
            statusView.setText(R.string.order_processing);
            if (DiagnoseTool.isSecondOemObd()) {
                statusView.setTextColor(Color.parseColor("#FBD823"));
            } else {
                statusView.setTextColor(Color.parseColor("#1093FF"));
            }
        }

    }


}
