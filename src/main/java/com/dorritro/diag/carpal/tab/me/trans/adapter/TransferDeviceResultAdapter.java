/*
 * Lists transfer results as cards, one per result entry. Each card shows a status icon, title and
 * tip chosen from the entry's code, plus a nested list of that entry's devices drawn by
 * TransferDeviceResultChildAdapter. convert first applies the failed styling and then overrides it
 * for the success code, so every branch leaves the card fully set.
 */
package com.dorritro.diag.carpal.tab.me.trans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.me.trans.bean.TransferResultBean;

import java.util.List;

/**
 * 文件描述：转让结果列表适配器
 */
public class TransferDeviceResultAdapter extends BaseQuickAdapter<TransferResultBean.DataDTO, TransferDeviceResultAdapter.ViewHolder>{

    public String logTag = "TransferDeviceResultAdapter";

    public TransferDeviceResultAdapter(List<TransferResultBean.DataDTO> data) {
        super(R.layout.layout_transfer_result_accept_item, data);
    }

    @Override
    public void convert(ViewHolder holder, TransferResultBean.DataDTO data) {
        // The background, icon and title colour are reset to the failed style on every bind
        // because holders are recycled. Only the success branch changes them, so without this
        // reset a recycled success card would stay green for a later entry that did not succeed.
        holder.cardLayout.setBackgroundResource(R.mipmap.bg_transfer_result_accept_child_card_failed);
        holder.statusIcon.setImageResource(R.mipmap.icon_transfer_result_accept_failed);
        holder.statusTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.brand));
        // Code 2000 gets the success styling. Codes 60117 and 60133 keep the failed card and icon
        // but get their own title and tip, and any other code falls through to the generic failure
        // text.
        if(data.getCode() == 2000) {
            //成功
            holder.cardLayout.setBackgroundResource(R.mipmap.bg_transfer_result_accept_child_card_success);
            holder.statusIcon.setImageResource(R.mipmap.icon_transfer_result_accept_success);
            holder.statusTitleView.setText(R.string.transfer_device_success);
            holder.statusTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            String topScan = getContext().getString(R.string.transfer_device_success_tip1);
            // Replaces one fixed brand word in the resource text with another, then joins it to
            // the second tip line on a new line.
            String target = topScan.replace("TopScan", "CarPal");
            holder.statusTipView.setText(target + "\n" + getContext().getString(R.string.transfer_device_success_tip2));
        } else if(data.getCode() == 60117) {
            //异常
            holder.statusTitleView.setText(R.string.transfer_device_abnormal);
            holder.statusTipView.setText(getContext().getString(R.string.transfer_device_abnormal_tip1));
        } else if(data.getCode() == 60133) {
            //订阅提示
            holder.statusTitleView.setText(R.string.transfer_device_subcribe);
            holder.statusTipView.setText(getContext().getString(R.string.transfer_device_subcribe_tip1));
        } else {
            //失败
            holder.statusTitleView.setText(R.string.transfer_device_faild);
            holder.statusTipView.setText(getContext().getString(R.string.transfer_device_faild_tip1));
        }
        //子列表禁止垂直滚动
        holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            // This layout manager refuses vertical scrolling, so the nested list lays out all of
            // its rows inside the card and the outer list handles scrolling. A new one is set on
            // every bind.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });//添加子列表
        // A new child adapter is built on every bind from the entry's own list, which replaces
        // whatever the recycled holder showed before.
        TransferDeviceResultChildAdapter childAdapter = new TransferDeviceResultChildAdapter(data.getListData());
        holder.childRecyclerView.setAdapter(childAdapter);
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public ConstraintLayout cardLayout;
        public ImageView statusIcon;
        public TextView statusTitleView;
        public TextView statusTipView;
        public RecyclerView childRecyclerView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            cardLayout = view.findViewById(R.id.cl_card);
            statusIcon = view.findViewById(R.id.iv_status);
            statusTitleView = view.findViewById(R.id.tv_result);
            statusTipView = view.findViewById(R.id.tv_tip);
            childRecyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
