/*
 * Shows feedback log archives grouped under a time heading, with each group row holding its own
 * nested list of files. The parent adapter passes the selected file name and one click listener to
 * each child adapter. When a file is clicked, it reports the file and the index of its group.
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

public class HDFeedbackZipLogAdapter extends BaseQuickAdapter<FeedBackZipLogBean, HDFeedbackZipLogAdapter.ViewHolder> {

    /**
     * This is the file name drawn as checked in every group. It is fixed when the adapter is
     * built.
     */
    private String selectName;
    private HDFeedbackZipLogChildAdapter.OnItemClickListener onItemClickListener;

    public HDFeedbackZipLogAdapter(List<FeedBackZipLogBean> data, String selectName,HDFeedbackZipLogChildAdapter.OnItemClickListener onItemClickListener) {
        super(R.layout.item_feedback_zip_log_hd, data);
        this.onItemClickListener = onItemClickListener;
        this.selectName = selectName;
    }

    /**
     * A new layout manager and child adapter are created on every bind, so a recycled row never
     * keeps the previous group's files.
     */
    private void setRecyclerViewData(RecyclerView recyclerView, FeedBackZipLogBean deviceBean, int pos) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HDFeedbackZipLogChildAdapter childAdapter = new HDFeedbackZipLogChildAdapter(deviceBean.getList(),selectName);
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onItemClickListener != null){
                // Reads the file from the child adapter's data at the clicked position, and sends
                // pos, the group index, along with it.
                ZipFileInfoBean zipFileInfoBean = (ZipFileInfoBean) childAdapter.getData().get(position);
                onItemClickListener.onItemClick(zipFileInfoBean, pos);
            }
        });
        recyclerView.setAdapter(childAdapter);
    }

    @Override
    public void convert(ViewHolder holder, FeedBackZipLogBean item) {
        holder.tv_time.setText(item.getTime());
        // Looks up the group's index in the parent data, so a click can name which group the file
        // came from.
        int pos = getItemPosition(item);
        setRecyclerViewData(holder.recyclerView, item, pos);
    }

    public class ViewHolder extends BaseViewHolder {
         RecyclerView recyclerView;
         TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
