/*
 * Renders one device row inside a transfer result card, showing model and serial number on a
 * background that is green for code 2000 and red for any other code. TransferDeviceResultAdapter
 * creates one instance per card from that card's entry list.
 */
package com.dorritro.diag.carpal.tab.me.trans.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.me.trans.bean.TransferResultBean;

import java.util.List;

/**
 * 文件描述：转让结果列表适配器--子项
 */
public class TransferDeviceResultChildAdapter extends BaseQuickAdapter<TransferResultBean.DataDTO, TransferDeviceResultChildAdapter.ViewHolder>{


    public TransferDeviceResultChildAdapter(List<TransferResultBean.DataDTO> data) {
        super(R.layout.layout_transfer_result_accept_child_item, data);
    }

    @Override
    public void convert(ViewHolder holder, TransferResultBean.DataDTO data) {
        // The background is set in both cases, so a recycled row never keeps the colour of the
        // entry it showed before.
        holder.rootView.setBackgroundResource(data.getCode() == 2000 ?
                R.drawable.bg_transfer_result_card_green : R.drawable.bg_transfer_result_card_red);
        //产品型号
        holder.productModelView.setText(data.getProductModel());
        //SN号
        holder.snView.setText("SN: " + data.getSn());
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView productModelView;
        public TextView snView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            productModelView = view.findViewById(R.id.name_tv);
            snView = view.findViewById(R.id.sn_tv);
        }
    }
}
