/*
 * Lists the files of one log group, each with its name and a check icon. A file shows as checked
 * only when selectName is not empty and equals its name. Clicks are handled through the adapter's
 * own item-click listener, which the parent adapter sets.
 */
package com.dorritro.lms.sdk.feedback.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean;

import java.util.List;

public class HDFeedbackZipLogChildAdapter extends BaseQuickAdapter<ZipFileInfoBean, HDFeedbackZipLogChildAdapter.ViewHolder> {

    private String selectName;

    public HDFeedbackZipLogChildAdapter(List<ZipFileInfoBean> data, String selectName) {
        super(R.layout.item_feedback_zip_log_child_hd, data);
        this.selectName = selectName;
    }

    @Override
    public void convert(ViewHolder holder, ZipFileInfoBean item) {
        holder.tv_name.setText(item.getName());
        // An empty or null selectName leaves every row unchecked. Because the match is by name,
        // two files with the same name in the same group would both show as checked.
        if(!TextUtils.isEmpty(selectName)){
            if(selectName.equals(item.getName())){
                holder.iv_check.setImageResource(R.mipmap.ic_ultra_classic_check);
            } else {
                holder.iv_check.setImageResource(R.mipmap.ic_ultra_classic_uncheck);
            }
        } else {
            holder.iv_check.setImageResource(R.mipmap.ic_ultra_classic_uncheck);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tv_name;
        TextView tv_vin;
        ImageView iv_check;
        View view_line;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_vin = view.findViewById(R.id.tv_vin);
            iv_check = view.findViewById(R.id.iv_check);
            view_line = view.findViewById(R.id.view_line);
        }
    }

    /**
     * The parent adapter uses this interface to pass a clicked file and its group index to the
     * caller.
     */
    public interface OnItemClickListener {
         void onItemClick(ZipFileInfoBean zipFileInfoBean, int pos);
    }

}
