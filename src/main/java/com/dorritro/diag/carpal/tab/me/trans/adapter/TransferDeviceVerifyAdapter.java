/*
 * Shows the devices chosen for a transfer as rows with model, serial number and a delete icon. A
 * delete tap is reported to an OnItemClickListener with the record and its current position, and
 * removing the row from the list is left to that listener.
 */
package com.dorritro.diag.carpal.tab.me.trans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diagnose.core.bean.tab.VciBean;

import java.util.List;

public class TransferDeviceVerifyAdapter extends BaseQuickAdapter<VciBean.DataBean.RecordsBean, TransferDeviceVerifyAdapter.ViewHolder>{

    public OnItemClickListener listener;
    public String logTag = "TransferDeviceVerifyAdapter";
    public TransferDeviceVerifyAdapter(List<VciBean.DataBean.RecordsBean> data, OnItemClickListener listener) {
        super(R.layout.layout_transfer_verify_item, data);
        this.listener = listener;
    }

    /**
     * The delete icon is hidden when the adapter holds one item, so the last device cannot be
     * deleted. This check runs only when a row binds, so a listener that shrinks the list to one
     * item must rebind the remaining row for its icon to hide.
     */
    @Override
    public void convert(ViewHolder holder, VciBean.DataBean.RecordsBean data) {
        //产品型号
        holder.productModelView.setText(data.getProductModel());
        //SN号
        holder.snView.setText("SN: " + data.getSn());
        //删除按钮--仅剩一项时隐藏
        holder.deleteIcon.setVisibility(getItemCount() > 1 ? View.VISIBLE : View.GONE);
        //删除
        holder.deleteIcon.setOnClickListener(v -> onDeleteClick(data, v));
    }

    private void onDeleteClick(VciBean.DataBean.RecordsBean data, View view) {
        if(listener != null) {
            // The position is looked up from the record at tap time rather than captured at bind,
            // so it stays correct after earlier rows have been removed.
            listener.onDeviceDelete(data, getItemPosition(data));
        }
    }

    public interface OnItemClickListener{
        void onDeviceDelete(VciBean.DataBean.RecordsBean data, int pos);
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView deleteIcon;
        public TextView productModelView;
        public TextView snView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            deleteIcon = view.findViewById(R.id.iv_del);
            productModelView = view.findViewById(R.id.name_tv);
            snView = view.findViewById(R.id.sn_tv);
        }
    }
}
