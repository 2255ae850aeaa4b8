/*
 * Lists TSB technical records with a release date, an announcement code and a profile. For each of
 * the three, the record's span field is shown when it is non-null, and otherwise the plain getter
 * value is used.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.TsbTechnicalBean;

import java.util.List;

public class TsbTechnicalListAdapter extends BaseQuickAdapter<TsbTechnicalBean.DataBean.RecordsBean, TsbTechnicalListAdapter.ViewHolder> {
    public TsbTechnicalListAdapter(List items) {
        super(R.layout.item_tsb_technical_list, items);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, TsbTechnicalBean.DataBean.RecordsBean recordsBean) {
        // Each of the three fields falls back on its own, so one row can show a span for the date
        // and plain text for the code.
        if (recordsBean.releaseDateSpan != null) {
            holder.tv_time.setText(recordsBean.releaseDateSpan);
        } else {
            holder.tv_time.setText(recordsBean.getReleaseDate());
        }
        if (recordsBean.announcementCodeSpan != null) {
            holder.tv_title.setText(recordsBean.announcementCodeSpan);
        } else {
            holder.tv_title.setText(recordsBean.getAnnouncementCode());
        }
        if(recordsBean.profileSpan != null){
            holder.tv_content.setText(recordsBean.profileSpan);
        } else {
            holder.tv_content.setText(recordsBean.getTheProfile());
        }

    }

    public class ViewHolder extends BaseViewHolder {

        public TextView tv_time;
        public TextView tv_title;
        public TextView tv_content;
        /**
         * Holds the whole row view. `convert` does not use it.
         */
        public View rootView;

        public ViewHolder(View item) {
            super(item);
            this.rootView = item;
            tv_content = item.findViewById(R.id.tv_content);
            tv_title = item.findViewById(R.id.tv_title);
            tv_time = item.findViewById(R.id.tv_time);
        }
    }
}
