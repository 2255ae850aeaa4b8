/*
 * Lists plain strings with BaseQuickAdapter, using the item_just_string row layout and a holder
 * that keeps that row's text view. convert writes each string into that view unchanged, with no
 * trimming or formatting.
 */
package com.dorritro.diag.carpal.module.diagnose.vin;

import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 汽车 vin  车架号  输入的字符串列表
 */
public class AutoVinHistoryAdapter extends BaseQuickAdapter<String, AutoVinHistoryAdapter.ViewHolder> {
    public AutoVinHistoryAdapter(List<String> list) {
        super(R.layout.item_just_string,list);
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        holder.textView.setText(s);
    }

    public class ViewHolder extends BaseViewHolder{
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }
    }
}
