/*
 * Lists VehicleInfoBean entries, each row showing name, version, file size and a check icon whose
 * selected state follows the bean's check flag. A tap on the icon flips that flag in the bean
 * itself and rebinds only that row. It then tells the optional listener, so the host can react to
 * the changed selection.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class VehicleManagementAdapter extends BaseQuickAdapter<VehicleInfoBean, VehicleManagementAdapter.ViewHolder> {
    /**
     * May be null; onItemChecked checks it before calling.
     */
    public INumListener listener;

    public VehicleManagementAdapter( List<VehicleInfoBean> data, INumListener listener) {
        super(R.layout.item_vehicle_management, data);
        this.listener = listener;
    }

    @Override
    public void convert(@NotNull ViewHolder holder, @NotNull VehicleInfoBean vehicleInfoBean) {
        holder.tvName.setText(vehicleInfoBean.getName());
        holder.tvVersion.setText(vehicleInfoBean.getVersion());
        // Selection is read from the bean, so recycled holders always show the right state.
        holder.ivCheck.setSelected(vehicleInfoBean.isCheck());
        holder.ivCheck.setOnClickListener(v -> onItemChecked(vehicleInfoBean, v));
        holder.tvSize.setText(vehicleInfoBean.getFileSize());
    }

    /**
     * 选中 与 取消选中
     * @param vehicleInfoBean
     * @param view
     */
    public final void onItemChecked(VehicleInfoBean vehicleInfoBean, View view) {
        // The flag lives in the data object, so the change survives scrolling and rebinding.
        vehicleInfoBean.setCheck(!vehicleInfoBean.isCheck());
        // Rebinding that row alone updates the icon without refreshing the whole list.
        notifyItemChanged(getItemPosition(vehicleInfoBean));
        if (listener != null) {
            // Called after the bean has changed, so the listener sees the new check state.
            listener.onCheckChanged();
        }
    }

    /**
     * {@link VehicleManagementAdapter} 的 ViewHolder .
     */
    public class ViewHolder extends BaseViewHolder {
        public ImageView ivCheck;
        public TextView tvName;
        public TextView tvVersion;
        public TextView tvSize;

        public ViewHolder(@NonNull View root) {
            super(root);
            ivCheck = root.findViewById(R.id.iv_check);
            tvName = root.findViewById(R.id.tv_name);
            tvVersion = root.findViewById(R.id.tv_version);
            tvSize = root.findViewById(R.id.tv_size);
        }
    }

    public interface INumListener {
        void onCheckChanged();
    }
}
