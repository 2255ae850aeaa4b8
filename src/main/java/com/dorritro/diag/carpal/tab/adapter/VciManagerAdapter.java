/*
 * Binds VCI device records into list rows. The record whose SN equals currentSn gets the "current"
 * marker. An overdue record shows a renewal block. Any other record shows a nested brand list, cut
 * to four entries unless its SN is marked expanded in expandedMap. Taps on a row go through
 * bindVci, which saves the SN, stores the record in the core DBUtils and posts EventBus event 1009
 * when the SN differs from DBUtils.getDbFileName(); it then redraws every row. Other taps are
 * passed to the optional IOnItemListener.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.DiagUtils;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * VCI 设备管理 页面列表适配器 .
 */
public class VciManagerAdapter extends BaseQuickAdapter<VciBean.DataBean.RecordsBean, VciManagerAdapter.ViewHolder> {

    /**
     * Prefix used in this adapter's log lines.
     */
    public String tag = VciManagerAdapter.class.getSimpleName();
    /**
     * May be null; each click handler checks for it before calling, and it is also handed to every
     * child adapter.
     */
    public IOnItemListener listener;
    /**
     * Compared with each record's SN in convert; setSn updates it together with the saved device
     * SN.
     */
    public String currentSn;
    // 存储每个设备项的展开状态
    public Map<String, Boolean> expandedMap = new HashMap<>();

    public VciManagerAdapter(@Nullable List<VciBean.DataBean.RecordsBean> data, IOnItemListener listener) {
        // Uses R.layout.item_vci as the row layout.
        this(R.layout.item_vci, data, listener);
    }

    public VciManagerAdapter(int layoutResId, @Nullable List<VciBean.DataBean.RecordsBean> data, IOnItemListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, @NonNull VciBean.DataBean.RecordsBean bean) {
        // Compares with equals on the record's SN, so a null currentSn just hides the marker.
        // INVISIBLE keeps the marker's space so rows stay aligned.
        holder.tvCurrent.setVisibility(bean.getSn().equals(currentSn) ? View.VISIBLE : View.INVISIBLE);
        bindSn(holder, bean);
        // Holders are recycled, so every optional view is reset to GONE first. Otherwise a
        // previous record's overdue or expand state would show on this row.
        holder.constraintOverdue.setVisibility(View.GONE);
        holder.ivOverdue.setVisibility(View.GONE);
        holder.tvRenewTitle.setVisibility(View.GONE);
        holder.llRenew.setVisibility(View.GONE);
        holder.ivAdd.setVisibility(View.GONE);
        holder.tvRenewText.setVisibility(View.GONE);
        holder.tvOverdue.setVisibility(View.GONE);
        holder.llExpand.setVisibility(View.GONE);
        // Boolean.TRUE.equals makes an absent key, or one mapped to null, read as collapsed.
        boolean isExpanded = Boolean.TRUE.equals(expandedMap.getOrDefault(bean.getSn(), false));
        // An overdue row hides the brand list and the detail entry and shows the renewal block
        // with white text.
        if (isOverdue(bean)) {
            holder.recyclerBrands.setVisibility(View.GONE);
            holder.constraintOverdue.setVisibility(View.VISIBLE);
            holder.ivOverdue.setVisibility(View.VISIBLE);
            holder.tvRenewTitle.setVisibility(View.VISIBLE);
            holder.llRenew.setVisibility(View.VISIBLE);
            holder.tvRenewText.setVisibility(View.VISIBLE);
            holder.tvRenewText.setText(R.string.renewal);
            holder.tvRenewText.setTextColor(getContext().getColor(R.color.white));
            holder.llRenew.setBackgroundResource(R.drawable.bg_circle_maintenance);
            holder.llDetail.setVisibility(View.GONE);
        } else {
            // Restores the normal text colour, because a recycled holder may still carry the white
            // set by the overdue branch.
            holder.tvRenewText.setTextColor(getContext().getColor(R.color.textColorPrimary));
            if (bean.getBrandList() == null) {
                holder.recyclerBrands.setVisibility(View.GONE);
            } else {
                holder.recyclerBrands.setVisibility(View.VISIBLE);
                // 配置子布局管理器
                if (holder.recyclerBrands.getLayoutManager() == null) {
                    holder.recyclerBrands.setLayoutManager(new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false; // 禁止子列表独立滚动
                        }
                    });
                }
                // Example: 6 brands while collapsed gives a copy of entries 0 to 3 and a visible
                // toggle. 6 brands while expanded gives the full list. 4 or fewer brands always
                // gives the full list with no toggle.
                boolean needCollape = bean.getBrandList().size() > 4;

                // 根据展开状态显示全部或前四个品牌
                List<CheckUserDeviceBean.DataBean.BrandListBean> brandListBeans;
                if (needCollape && !isExpanded) {
                    // The prefix is copied into a new list, so the child adapter does not hold a
                    // view backed by the record's list.
                    brandListBeans = new ArrayList<>(bean.getBrandList().subList(0, 4));
                } else {
                    brandListBeans = bean.getBrandList();
                }


                // A new child adapter is built on every bind. It receives this record's row
                // position, which it sends back in onChildClick.
                VciManagerChildAdapter adapter = new VciManagerChildAdapter(getContext(),
                        brandListBeans,
                        bean,
                        getItemPosition(bean),
                        listener);
                holder.recyclerBrands.setAdapter(adapter);
                // Reached only when a brand list exists; otherwise llExpand stays GONE from the
                // reset above.
                bindExpandToggle(holder, bean, isExpanded, needCollape);
            }
            holder.llDetail.setVisibility(View.VISIBLE);
        }
        // A tap on llDetail reports onMaintenanceClick, and a tap on llRenew asks for renewal.
        // Both are bound on every row, but each view is hidden in one of the two branches.
        holder.llDetail.setOnClickListener(v -> onRenewClick(bean, v));
        holder.llRenew.setOnClickListener(v -> onOverdueClick(bean, v));
        holder.root.setOnClickListener(v -> onBindClick(bean, v));
        // The footer shows only on the last row, and only when both DiagnoseTool.isFirstOemObd()
        // and isSecondOemObd() are false. Example: with 3 records, only position 2 can show it.
        holder.llBottom.setVisibility(getItemPosition(bean) == getItemCount() - 1 && !DiagnoseTool.isFirstOemObd() && !DiagnoseTool.isSecondOemObd() ? View.VISIBLE : View.GONE);
        holder.llBottom.setOnClickListener(v -> onMoreClick(bean, v));
    }


    /**
     * 设置SN同时更新缓存
     */
    public void setSn(String sn) {
        // Saves the SN through DCApp before updating the field. Rows are not redrawn here; bindVci
        // does that afterwards.
        DCApp.saveSelectedDeviceSn(getContext(), sn);
        LLogNoWrite.logW("bcf", tag + "--切换VCI222222222222--" + "setSn--sn=" + sn);
        currentSn = sn;
    }

    /**
     * 检查SN是否发生变化
     *
     */
    public void checkSnChanged() {
        // The SN is read from the tab package's DBUtils. If it differs from currentSn, each record
        // with that SN is rebound; if no record matches, nothing changes.
        String sn = DBUtils.getDbFileName();
        if (!TextUtils.equals(sn, currentSn)) {
            getData().forEach(bean -> onDeviceUpdated(sn, bean));
        }
    }

    /**
     * 设置sn
     *
     * @param holder
     * @param bean
     */
    public void bindSn(ViewHolder holder, VciBean.DataBean.RecordsBean bean) {
        // The copy listener is set again on every bind so it holds the record now shown in this
        // row.
        holder.tvSn.setText("SN: " + bean.getSn());
        holder.ivCopy.setOnClickListener(v -> copySn(bean, v));
    }

    /**
     * 展开更多收起功能
     *
     * @param holder
     * @param bean
     * @param isExpanded
     */
    public void bindExpandToggle(ViewHolder holder, VciBean.DataBean.RecordsBean bean, boolean isExpanded, boolean needCollape) {
        // Only called when the brand list is not null. needCollape is true when there are more
        // than four brands.
        if (needCollape) {
            holder.llExpand.setVisibility(View.VISIBLE);
            holder.tvExpand.setText(isExpanded ? R.string.put_away : R.string.expansion);

            // 图标旋转
            if (holder.ivExpand != null) {
                // Turns the arrow 180 degrees when expanded. The null check covers a row layout
                // that has no iv_expand.
                holder.ivExpand.setRotation(isExpanded ? 180 : 0);
            }

            holder.llExpand.setOnClickListener(v -> toggleExpand(bean, v));
        } else {
            holder.llExpand.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定VCI
     *
     * @param bean
     */
    public void bindVci(VciBean.DataBean.RecordsBean bean) {
        // setSn runs first, so currentSn and the saved SN are updated before the database-side SN
        // is read and compared.
        setSn(bean.getSn());
        String oldSn = DBUtils.getDbFileName();
        LLogNoWrite.logW("bcf", tag + "--dealBindVci--" + "当前sn=" + bean.getSn() + "---oldSn=" + oldSn);
        // Both stores use the core utils class, which is a different DBUtils from the one that
        // supplies oldSn.
        com.dorritro.diagnose.core.utils.DBUtils.setVciSn(bean.getSn());   // 同步存储 SN
        com.dorritro.diagnose.core.utils.DBUtils.setVciRecordsBean(bean);  // 同步存储 RecordsBean
        // Event 1009 is posted only when the database-side SN differs from the bound one.
        // Rebinding the same device sends no event.
        if (!oldSn.equals(bean.getSn())) {
            EventBus.getDefault().post(new EBConstants(1009));
        }
        // A full refresh is needed because the "current" marker moves from the old row to the new
        // one.
        notifyDataSetChanged();
    }

    /**
     * 收起/展开布局
     *
     * @param bean
     * @param view
     */
    public final void toggleExpand(VciBean.DataBean.RecordsBean bean, View view) {
        // Example: with no entry, the state reads false, so true is stored and the row then shows
        // all brands.
        boolean currentState = Boolean.TRUE.equals(expandedMap.getOrDefault(bean.getSn(), false));
        boolean newState = !currentState;
        expandedMap.put(bean.getSn(), newState);

        // 只更新当前项，避免全局刷新
        int position = getItemPosition(bean);
        // getItemPosition gives -1 for a record that is not in the data, so no row is refreshed.
        // Otherwise only that row rebinds, which rebuilds its child list with four or all brands.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * 复制sn
     *
     * @param bean
     * @param view
     */
    public final void copySn(VciBean.DataBean.RecordsBean bean, View view) {
        ClipboardUtils.copyText(bean.getSn());
        TToast.shortToast(getContext(), R.string.copy_success);
    }

    /**
     * 绑定一个VCI
     *
     * @param bean
     * @param view
     */
    public final void onBindClick(VciBean.DataBean.RecordsBean bean, View view) {
        // A row tap binds the device directly; the listener is not involved.
        bindVci(bean);
    }


    /**
     * 续期
     *
     * @param bean
     * @param view
     */
    public final void onOverdueClick(VciBean.DataBean.RecordsBean bean, View view) {
        // Overdue is worked out again at click time, so a record that is no longer overdue sends
        // no renewal request.
        boolean overdue = isOverdue(bean);
        LLog.logWarn(tag, "isOverdue=" + overdue);
        if (overdue) {
            if (listener != null) {
                listener.onRenewRequested(bean);
            }
        }
    }

    /**
     * 点击维护历史
     *
     * @param bean
     * @param view
     */
    public final void onRenewClick(VciBean.DataBean.RecordsBean bean, View view) {
        // llDetail reports maintenance history, even though this method has the renew name.
        if (listener != null) {
            listener.onMaintenanceClick(bean);
        }
    }

    /**
     * 增加一个VCI设备
     *
     * @param bean
     * @param view
     */
    public final void onMoreClick(VciBean.DataBean.RecordsBean bean, View view) {
        // Reached from the footer, which only the last row shows.
        if (listener != null) {
            listener.onItemClick(bean);
        }
    }


    /**
     * 是否过期
     *
     * @param item VCI 记录
     * @return 是否过期
     */
    public boolean isOverdue(VciBean.DataBean.RecordsBean item) {
        // Looks up the mask with argument 0. If no mask is found, the record counts as not
        // overdue. Otherwise it is overdue when the mask's effectiveStatus is 2 or its
        // maxEffectiveTime has been reached.
        VciBean.DataBean.RecordsBean.SoftCodeMaskBean bean = DiagUtils.findSoftCodeMask(0, item);
        boolean overdue = bean != null && (bean.getEffectiveStatus() == 2 || isMaintenanceOverDue(bean.getMaxEffectiveTime()));
        return overdue;
    }

    /**
     * 维保是否过期
     *
     * @return 维保截止时间不晚于服务器时间时返回 true
     */
    public boolean isMaintenanceOverDue(long maxEffectiveTime) {
        // Both times are compared in whatever unit they share, with no conversion. Example:
        // maxEffectiveTime 1000 and server time 1000 give 0, which counts as overdue.
        long serviceTime = LMS.getInstance().getServiceTimes();
        LLog.logError("bcf", tag + "--isMaintenanceOverDue--maxEffectiveTime=" + maxEffectiveTime + "--serviceTime=" + serviceTime);
        long maxDays = maxEffectiveTime - serviceTime;
        if (maxDays <= 0) {
            return true;
        }
        return false;
    }

    public interface IOnItemListener {
        void onItemClick(VciBean.DataBean.RecordsBean bean);

        void onRenewRequested(VciBean.DataBean.RecordsBean bean);

        void onBrandChosen(VciBean.DataBean.RecordsBean bean,
                           CheckUserDeviceBean.DataBean.BrandListBean brandListBean);

        /**
         * brandPosition is the index in the shown list. The collapsed list is a prefix of the full
         * one, so the index also matches the full brand list.
         */
        void onChildClick(VciBean.DataBean.RecordsBean bean, int position,
                          CheckUserDeviceBean.DataBean.BrandListBean brandListBean, int brandPosition);

        void onBindRequested(VciBean.DataBean.RecordsBean bean);

        void onMaintenanceClick(VciBean.DataBean.RecordsBean bean);
    }

    /**
     * 设备更新回调
     *
     * @param sn     新设备SN
     * @param bean
     */
    public final void onDeviceUpdated(String sn, VciBean.DataBean.RecordsBean bean) {
        // TextUtils.equals is null-safe on both sides, so a null SN matches only another null.
        if (TextUtils.equals(bean.getSn(), sn)) {
            LLog.logError("vci_manager", "检测到设备更新: " + bean.getSn());
            bindVci(bean);
        }
    }

    /**
     * {@link VciManagerAdapter} 的 ViewHolder .
     */
    public static class ViewHolder extends BaseViewHolder {
        public View root;
        public TextView tvCurrent;
        public TextView tvSn;
        public ImageView ivCopy;
        public RecyclerView recyclerBrands;
        public ConstraintLayout constraintOverdue;
        public TextView tvOverdue;
        public ImageView ivOverdue;
        public TextView tvRenewTitle;
        public LinearLayout llRenew;
        public ImageView ivAdd;
        public TextView tvRenewText;
        public View viewDivider;
        public LinearLayout llBottom;
        public LinearLayout llDetail;
        public LinearLayout llExpand;
        public TextView tvExpand;
        public ImageView ivExpand;

        /**
         * Each view is found once per row view. ivExpand may be null, which bindExpandToggle
         * checks for.
         */
        public ViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            tvCurrent = root.findViewById(R.id.tv_current);
            tvSn = root.findViewById(R.id.tv_sn);
            ivCopy = root.findViewById(R.id.iv_copy);
            recyclerBrands = root.findViewById(R.id.recyclerView);
            constraintOverdue = root.findViewById(R.id.constraint_overdue);
            tvOverdue = root.findViewById(R.id.tv_overdue);
            ivOverdue = root.findViewById(R.id.iv_overdue);
            tvRenewTitle = root.findViewById(R.id.tv_renew_title);
            llRenew = root.findViewById(R.id.ll_renew);
            ivAdd = root.findViewById(R.id.iv_add);
            tvRenewText = root.findViewById(R.id.tv_renew_text);
            viewDivider = root.findViewById(R.id.view_divider);
            llBottom = root.findViewById(R.id.ll_bottom);
            llDetail = root.findViewById(R.id.ll_detail);
            llExpand = root.findViewById(R.id.ll_expand);
            tvExpand = root.findViewById(R.id.tv_expand);
            ivExpand = root.findViewById(R.id.iv_expand);
        }
    }
}
