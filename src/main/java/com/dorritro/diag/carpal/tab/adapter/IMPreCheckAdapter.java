/*
 * Shows one row for each pre-check result: the check's name, an icon chosen from its value code,
 * and a divider line that is hidden under the last row only.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.IMPreCheckBean;

import java.util.List;

public class IMPreCheckAdapter extends BaseQuickAdapter<IMPreCheckBean, IMPreCheckAdapter.ViewHolder> {
    public IMPreCheckAdapter(List<IMPreCheckBean> items) {
        super(R.layout.item_im_pre_check, items);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, IMPreCheckBean bean) {
        int index = getItemPosition(bean);
        holder.tv_content.setText(bean.getName());
        // Value 1 shows the pass icon, 2 the not-pass icon and 3 the third icon. Any other value
        // leaves whatever image the recycled holder already had.
        if (bean.getValue() == 1) {
            holder.iv_img.setImageResource(R.mipmap.im_icon_pass);
        } else if (bean.getValue() == 2) {
            holder.iv_img.setImageResource(R.mipmap.im_icon_notpass);
        } else if (bean.getValue() == 3) {
            holder.iv_img.setImageResource(R.mipmap.im_icon_no);
        }
        // The divider is made visible first, because recycling can hand over a holder whose line
        // was hidden. It is then hidden only for the last row. For example, with 4 items, index 3
        // gives 3+1 == 4, so that line is hidden.
        holder.view_line.setVisibility(View.VISIBLE);
        if (index + 1 == getItemCount()) {
            holder.view_line.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView tv_content;
        public ImageView iv_img;
        public View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_img = itemView.findViewById(R.id.iv_img);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

}
