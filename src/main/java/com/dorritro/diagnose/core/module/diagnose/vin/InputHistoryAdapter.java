/*
 * Binds saved input history entries into list rows, each showing the entry's value and a delete
 * icon. Taps go to the OnItemListener given at construction. A row tap passes the entry straight
 * through. A delete tap is throttled by CoreUtils.isNotFastClick and reports the entry with its
 * current adapter position.
 */
package com.dorritro.diagnose.core.module.diagnose.vin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.db.bean.InputHistoryBean;

import java.util.List;

public class InputHistoryAdapter extends BaseQuickAdapter<InputHistoryBean, InputHistoryAdapter.ViewHolder> {
    public OnItemListener onItemListener;

    public InputHistoryAdapter(List<InputHistoryBean> list, OnItemListener listener) {
        super(R.layout.item_autovin_history_two, list);
        onItemListener = listener;
    }

    @Override
    public void convert(ViewHolder viewHolder, InputHistoryBean item) {
        viewHolder.valueText.setText(item.getValue());
        // Rows are recycled, so the listeners are set again on every bind. The lambdas capture
        // this bind's item, so a reused row never reports its previous entry.
        viewHolder.contentView.setOnClickListener(v -> onItemClicked(item, v));
        viewHolder.deleteIcon.setOnClickListener(v -> onDeleteClicked(item, v));
    }

    public final void onItemClicked(InputHistoryBean item, View v) {
        if (onItemListener != null) {
            onItemListener.onItemClick(item);
        }
    }

    public final void onDeleteClicked(InputHistoryBean item, View v) {
        // A delete tap that comes too soon after the last one is logged and dropped, so one entry
        // is not deleted twice.
        if (!CoreUtils.isNotFastClick()) {
            LLogNoWrite.logW("bcf", "InputHistoryAdapter--\u91cd\u590d\u70b9\u51fb");
            return;
        }
        if (onItemListener != null) {
            // The position is looked up from the data at click time, not captured at bind, so it
            // reflects rows removed since the bind.
            onItemListener.onItemDelete(getItemPosition(item), item);
        }
    }


    public class ViewHolder extends BaseViewHolder {
        public View contentView;
        public TextView valueText;
        public ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            valueText = itemView.findViewById(R.id.text);
            deleteIcon = itemView.findViewById(R.id.iv_del);
        }
    }

    public interface OnItemListener {
        void onItemClick(InputHistoryBean bean);

        void onItemDelete(int pos, InputHistoryBean bean);
    }
}
