/*
 * Shows saved input-history entries with BaseQuickAdapter, using the item_autovin_history_two row
 * layout. convert writes each InputHistoryBean's value into the row's text view.
 */
package com.dorritro.diag.carpal.module.diagnose.vin;

import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.framework.db.bean.InputHistoryBean;

import java.util.List;

/**
 * 另一个页面弹窗 自动识别 vin 车架号输入历史记录
 */
public class AutoVinHistoryTwoAdapter extends BaseQuickAdapter<InputHistoryBean, AutoVinHistoryTwoAdapter.ViewHolder> {
    public AutoVinHistoryTwoAdapter(List<InputHistoryBean> list) {
        super(R.layout.item_autovin_history_two,list);
    }

    @Override
    public void convert(ViewHolder holder, InputHistoryBean s) {
        // Only the bean's value is displayed; the adapter reads no other field.
        holder.textView.setText(s.getValue());
    }

    public class ViewHolder extends BaseViewHolder{
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }
    }
}
