/*
 * Child rows of one zip-log group: each row shows a file name, its VIN, and a check mark when the
 * name equals the selected name given at construction. Colours and backgrounds are taken from
 * ColorUtil and ConfigurationUtilsKt on every bind. Clicks are wired up by the parent adapter,
 * which reports them through OnItemClickListener.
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
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

import java.util.List;

public class FeedbackZipLogChildAdapter extends BaseQuickAdapter<ZipFileInfoBean, FeedbackZipLogChildAdapter.ViewHolder> {


    private OnItemClickListener onItemClickListener;

    private int parentPosition;

    // 默认的选中项的名字
    private String selectName;


    public FeedbackZipLogChildAdapter(List<ZipFileInfoBean> datas, String selectName,int parentPosition, OnItemClickListener onItemClickListener) {
        super(R.layout.item_feedback_zip_log_child, datas);
        this.onItemClickListener = onItemClickListener;
        this.parentPosition = parentPosition;
        this.selectName = selectName;
    }



    @Override
    public void convert(ViewHolder holder, ZipFileInfoBean zipFileInfoBean) {
        holder.tv_name.setText(zipFileInfoBean.getName());
        // A null or empty VIN shows just the "VIN:" label.
        if (!TextUtils.isEmpty(zipFileInfoBean.getVin())) {
            holder.tv_vin.setText("VIN:" + zipFileInfoBean.getVin());
        } else {
            holder.tv_vin.setText("VIN:");
        }
        // With no selected name every check mark is hidden; otherwise only rows whose name equals
        // it show one. INVISIBLE keeps the icon's space, so the row layout does not shift.
        if(TextUtils.isEmpty(selectName))
            holder.iv_check.setVisibility(View.INVISIBLE);
        else
            holder.iv_check.setVisibility(selectName.equals(zipFileInfoBean.getName())?View.VISIBLE:View.INVISIBLE);
        // The divider is reset to visible first because holders are reused; only the last row
        // hides it, so in a list of 3 the row at position 2 hides it.
        holder.view_line.setVisibility(View.VISIBLE);
        if (getItemPosition(zipFileInfoBean) == getItemCount() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        }

        holder.iv_check.setImageResource(ColorUtil.feedbackLogCheckIcon);
        holder.root.setBackgroundResource(ColorUtil.feedbackBg);
        holder.view_line.setBackgroundResource(ColorUtil.editHintTextColor);
        ConfigurationUtilsKt.updateTextColor(holder.tv_name);
        ConfigurationUtilsKt.updateHintTextColor(holder.tv_vin);
    }

    /**
     * Receives the tapped child bean and the index of the outer group it belongs to.
     */
    public interface OnItemClickListener {
        void onItemClick(ZipFileInfoBean childItem, int parentPosition);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tv_name, tv_vin;
        ImageView iv_check;
        View view_line;

        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_vin = itemView.findViewById(R.id.tv_vin);
            iv_check = itemView.findViewById(R.id.iv_check);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
