/*
 * Shows diagnosis entries as a checklist in which only the check icon, not the whole row, toggles
 * an entry's check flag. After each toggle the row is redrawn from the bean and the callback is
 * invoked with a fixed code of 0. Any counting or aggregation is left to the caller.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.tab.bean.DiagEntryBean;

import java.util.List;

/**
 * 诊断入口列表适配器
 */
public class DiagEntryListAdapter extends BaseQuickAdapter<DiagEntryBean, DiagEntryListAdapter.ViewHolder> {

    public CallBackListener callback;

    public DiagEntryListAdapter(List<DiagEntryBean> diagEntryBeanList, CallBackListener callback) {
        super(R.layout.item_diag_entry, diagEntryBeanList);
        this.callback = callback;
    }

    @Override
    public void convert(ViewHolder holder, DiagEntryBean data) {
        holder.checkIcon.setImageResource(data.isCheck() ? R.drawable.ic_check_on_round : R.drawable.ic_check_off_round);
        holder.contentText.setText(data.getName());
        holder.checkIcon.setOnClickListener(v -> onEntryClick(data, v));
    }

    /**
     * The bean is flipped before notifying, so convert redraws the icon from the new state. The
     * callback argument is 0 whether the entry became checked or unchecked.
     */
    public final void onEntryClick(DiagEntryBean data, View v) {
        data.setCheck(!data.isCheck());
        notifyItemChanged(getItemPosition(data));
        if (callback != null) {
            callback.onCallBack(0);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView checkIcon;
        public TextView contentText;

        public ViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }
}
