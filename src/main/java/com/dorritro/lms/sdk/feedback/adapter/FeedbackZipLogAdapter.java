/*
 * Outer list of zip-log groups, where each row shows a group's time and hosts a nested list built
 * by FeedbackZipLogChildAdapter from that group's children. A tap on a child is passed to the
 * shared listener together with the child bean and the outer row's position. The selected name is
 * handed down so the child list can mark the entry that matches it.
 */
package com.dorritro.lms.sdk.feedback.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.bean.FeedBackZipLogBean;
import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean;

import java.util.List;

public class FeedbackZipLogAdapter extends BaseQuickAdapter<FeedBackZipLogBean, FeedbackZipLogAdapter.ViewHolder> {


    private FeedbackZipLogChildAdapter.OnItemClickListener onItemClickListener;
    // 默认的选中项的名字
    private String selectName;

    /**
     * The given list becomes the adapter's data.
     */
    public FeedbackZipLogAdapter(List<FeedBackZipLogBean> zipLogList, String selectName, FeedbackZipLogChildAdapter.OnItemClickListener onItemClickListener) {
        super(R.layout.item_feedback_zip_log, zipLogList);
        this.onItemClickListener = onItemClickListener;
        this.selectName = selectName;
    }

    @Override
    public void convert(ViewHolder holder, FeedBackZipLogBean item) {
        holder.tv_time.setText(item.getTime());
        // The outer position is looked up from the item and passed down, so child clicks can
        // report which group they belong to.
        setRecyclerViewData(holder.recyclerView, item, getItemPosition(item));
    }

    private void setRecyclerViewData(RecyclerView recyclerView, FeedBackZipLogBean group, int position) {
        // A new layout manager and child adapter are created on every bind, so the nested list is
        // rebuilt each time a row is bound.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FeedbackZipLogChildAdapter adapter = new FeedbackZipLogChildAdapter(group.getList(), selectName, position, onItemClickListener);
        adapter.setOnItemClickListener((adapter1, view, subPosition) -> {
            if (onItemClickListener != null) {
                // subPosition indexes the child adapter's own data.
                ZipFileInfoBean childItem = ((FeedbackZipLogChildAdapter) adapter).getData().get(subPosition);
                onItemClickListener.onItemClick(childItem, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tv_time;
        RecyclerView recyclerView;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
