/*
 * Lists vehicle brands for choosing free software. Each row is drawn in one of three states:
 * locked (`selWay` 1, dimmed, with a "selected" label), purchased (`isSelected` 1, with a purchase
 * or expiry date in second-OEM OBD mode), or ticked locally (`currentIsSected`). Tapping a row
 * that is not locked flips `currentIsSected` on the bean, redraws that row and tells the optional
 * listener. Expiry compares the brand's `effectTime` with the service time from `LMS`.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.LMS;

import java.util.List;

public class FreeSoftListAdapter extends BaseQuickAdapter<CheckUserDeviceBean.DataBean.BrandListBean, FreeSoftListAdapter.ViewHolder> {
    public ItemClickListener itemClickListener;

    public FreeSoftListAdapter(List<CheckUserDeviceBean.DataBean.BrandListBean> freeSoftList, ItemClickListener itemClickListener) {
        super(R.layout.item_free_soft_list, freeSoftList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, CheckUserDeviceBean.DataBean.BrandListBean recordsBean) {
        // Text, visibility and alpha are reset first because row holders are recycled. Without
        // this, a reused row could keep the dimming or status label of the brand it showed before.
        holder.tv_content.setText(recordsBean.getBrandName());
        holder.iv_select.setVisibility(View.INVISIBLE);
        holder.tv_status.setVisibility(View.GONE);
        holder.tv_content.setAlpha(1f);
        holder.tv_status.setAlpha(1f);
        // `selWay` 1 is checked before purchase state, so a brand with both `selWay` 1 and
        // `isSelected` 1 is drawn as locked at half alpha and never shows the tick.
        if (recordsBean.getSelWay() == 1) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.iv_select.setVisibility(View.INVISIBLE);
            holder.tv_content.setAlpha(0.5f);
            holder.tv_status.setAlpha(0.5f);
            holder.tv_status.setText(getContext().getString(R.string.free_soft_selected));
            holder.tv_status.setTextColor(getContext().getColor(R.color.color_theme));
        } else if (recordsBean.getIsSelected() == 1) {
            holder.fl_ContainerView.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            // Only in second-OEM OBD mode can a purchased row also be ticked and show a dated
            // status. Outside that mode the tick stays hidden.
            if (DiagnoseTool.isSecondOemObd()) {
                if (recordsBean.isCurrentIsSected()) {
                    holder.iv_select.setVisibility(View.VISIBLE);
                }
                // The expired status is drawn in the error color. A brand that is still valid is
                // drawn in white, whether or not it has an end time.
                if (isExpired(recordsBean)) {
                    //订阅过期
                    holder.tv_status.setText(DateUtils.formatTime(recordsBean.getEffectTime(), "yyyy-MM-dd HH:mm:ss  ") + getContext().getString(R.string.expired_new));
                    holder.tv_status.setTextColor(getContext().getColor(R.color.color_error));
                } else {
                    // An `effectTime` of zero or less means no end time, which `isExpired` also
                    // treats as never expired. For example, `effectTime` 0 shows only the "already
                    // purchased" text, with no date in front.
                    if (recordsBean.getEffectTime() <= 0) {
                        holder.tv_status.setText(getContext().getString(R.string.brand_already_purchased));
                    } else {
                        holder.tv_status.setText(DateUtils.formatTime(recordsBean.getEffectTime(), "yyyy-MM-dd HH:mm:ss  ") + getContext().getString(R.string.brand_already_purchased));
                    }
                    holder.tv_status.setTextColor(getContext().getColor(R.color.white));
                }
            } else {
                holder.iv_select.setVisibility(View.INVISIBLE);
            }
        } else if (recordsBean.isCurrentIsSected()) {
            holder.fl_ContainerView.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
            holder.iv_select.setVisibility(View.VISIBLE);
        }

        holder.rootView.setOnClickListener(v -> {
            onRowClick(recordsBean, v);
        });
    }

    /**
     * A brand is expired only if it has a positive `effectTime` that is earlier than `LMS`'s
     * service time. For example, `effectTime` 1000 and service time 1500 give -500, so it is
     * expired. `effectTime` 0 is never expired, whatever the service time.
     */
    public final boolean isExpired(CheckUserDeviceBean.DataBean.BrandListBean brandInfoBean) {
        boolean isExpired = false;
        if (brandInfoBean.getEffectTime() > 0) {
            long effectTime = brandInfoBean.getEffectTime() - LMS.getInstance().getServiceTimes();
            if (effectTime < 0) {
                isExpired = true;
            }
        }
        return isExpired;
    }

    /**
     * Returns without a change for any row with `isSelected` 1, unless the app is in second-OEM
     * OBD mode and the row's `selWay` is not 1. For example, `isSelected` 1, second-OEM true and
     * `selWay` 0 lets the toggle through. Rows with `isSelected` 0 always toggle.
     */
    public final void onRowClick(CheckUserDeviceBean.DataBean.BrandListBean recordsBean, View v) {
        //如果不可选中或者已选中状态直接 退出
        if (recordsBean.getIsSelected() == 1 && (!DiagnoseTool.isSecondOemObd() || recordsBean.getSelWay() == 1)) {
            return;
        }
        // The bean is flipped before `notifyItemChanged`, so the rebind it triggers draws the new
        // tick state. The row's position is found from the bean at tap time.
        recordsBean.setCurrentIsSected(!recordsBean.isCurrentIsSected());
        notifyItemChanged(getItemPosition(recordsBean));
        // The listener may be null, in which case the toggle still happens but nobody is told.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(recordsBean);
        }
    }

    public interface ItemClickListener {
        void onItemClick(CheckUserDeviceBean.DataBean.BrandListBean brandInfoBean);
    }

    public class ViewHolder extends BaseViewHolder {

        public View rootView;
        public TextView tv_content;
        public TextView tv_status;
        public FrameLayout fl_ContainerView;
        public ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_status = itemView.findViewById(R.id.tv_status);
            fl_ContainerView = itemView.findViewById(R.id.freesoft_selected_container);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
