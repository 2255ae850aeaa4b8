/*
 * Shows selectable device records as rows with a check icon, model and serial number. Tapping a
 * row flips that record's own check flag, rebinds the row and tells the listener, so the host can
 * react to the new selection. The selection is stored in the records of the data list rather than
 * in the adapter, so the host reads it back from its list.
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

public class TransferChooseDeviceAdapter extends BaseQuickAdapter<VciBean.DataBean.RecordsBean, TransferChooseDeviceAdapter.ViewHolder>{

    public OnItemClickListener listener;
    public TransferChooseDeviceAdapter(List<VciBean.DataBean.RecordsBean> data, OnItemClickListener listener) {
        super(R.layout.layout_transfer_choose_device_swap_item, data);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, VciBean.DataBean.RecordsBean data) {
        // The icon is chosen from the record's flag on every bind, so a recycled row always shows
        // the state of the record it now holds.
        holder.checkIcon.setImageResource(data.isCheck() ? R.mipmap.icon_selected1: R.mipmap.icon_selected_black);
        //产品型号
        holder.productModelView.setText(data.getProductModel());
        //SN号
        holder.snView.setText("SN: " + data.getSn());
        //选择变化
        holder.rootView.setOnClickListener(v -> onItemToggle(data, v));
    }

    private void onItemToggle(VciBean.DataBean.RecordsBean data, View view) {
        // The flag is changed on the shared record itself. The row is then rebound at a position
        // looked up from the record at tap time, and the listener is called only after the flag
        // has changed.
        data.setCheck(!data.isCheck());
        //刷新当前选中项
        notifyItemChanged(getItemPosition(data));
        //通知选择状态已变化
        if(listener != null) {
            listener.onSelectionChanged();
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView checkIcon;
        public TextView productModelView;
        public TextView snView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            checkIcon = view.findViewById(R.id.iv_check);
            productModelView = view.findViewById(R.id.name_tv);
            snView = view.findViewById(R.id.sn_tv);
        }
    }

    public interface OnItemClickListener{
        void onSelectionChanged();
    }
}
