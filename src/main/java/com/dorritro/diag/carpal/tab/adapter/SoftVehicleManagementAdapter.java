/*
 * Displays vehicle software entries: server name, version, file size, and a check icon chosen from
 * `isCheck()`. There is no click handling here, so a check change made elsewhere needs a rebind
 * before the icon follows.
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

import java.util.List;

public class SoftVehicleManagementAdapter extends BaseQuickAdapter<VehicleInfoBean, SoftVehicleManagementAdapter.ViewHolder> {
    /**
     * The raw list is handed on to the typed base class unchecked. Each element must be a
     * `VehicleInfoBean`, or `convert` fails with a cast error when that row is bound.
     */
    public SoftVehicleManagementAdapter(List data) {
        super(R.layout.item_soft_vehicle_management, data);
    }

    @Override
    public void convert(@NonNull SoftVehicleManagementAdapter.ViewHolder holder, VehicleInfoBean item) {
        holder.tv_server_name.setText(item.getServerName());
        holder.tv_version.setText(item.getVersion());
        // Only draws the current `isCheck` value and never changes it.
        holder.iv_check.setImageResource(item.isCheck() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        holder.tv_file_size.setText(item.getFileSize());
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView tv_server_name;
        public TextView tv_version;
        public TextView tv_file_size;
        public ImageView iv_check;
        /**
         * The whole row view, kept on the holder. `convert` does not use it.
         */
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_server_name = itemView.findViewById(R.id.tv_server_name);
            tv_version = itemView.findViewById(R.id.tv_version);
            tv_file_size = itemView.findViewById(R.id.tv_file_size);
        }
    }

}
