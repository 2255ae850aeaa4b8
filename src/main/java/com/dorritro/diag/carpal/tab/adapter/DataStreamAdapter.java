/*
 * Lists recorded data-stream files, and a tap on a row does one of two things. In check mode it
 * toggles the file's check flag, refreshes that row and tells the listener the selection changed.
 * Otherwise it opens a playback screen. setCheckMode changes the shared checkMode field and
 * rebinds every row, so the check icon and the divider swap visibility. The playback screen
 * depends on the file's which value: 0 opens a path-based player, and any other value opens a
 * database-backed player keyed by a tag.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.me.DataStreamPlayActivity;
import com.dorritro.diag.carpal.tab.me.DataStreamPlayDBActivity;
import com.dorritro.log.bean.FileInfoBean;

import java.util.List;

public class DataStreamAdapter extends BaseQuickAdapter<FileInfoBean, DataStreamAdapter.ViewHolder> {

    /**
     * Read on every bind and every tap. Change it through setCheckMode so that visible rows are
     * redrawn; assigning the public field directly leaves them showing the old mode.
     */
    public boolean checkMode = false;
    public INumListener numListener;

    public DataStreamAdapter(List<FileInfoBean> list, INumListener numListener) {
        super(R.layout.item_data_stream, list);
        this.numListener = numListener;
    }

    @Override
    public void convert(ViewHolder holder, FileInfoBean data) {
        holder.checkIcon.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        holder.dividerView.setVisibility(checkMode ? View.GONE : View.VISIBLE);
        holder.checkIcon.setSelected(data.isCheck());
        holder.contentText.setText(data.getName());
        holder.rootView.setOnClickListener(v -> onItemClick(data, v));
    }

    public final void onItemClick(FileInfoBean data, View view) {
        if (checkMode) {
            data.setCheck(!data.isCheck());
            // getItemPosition looks the bean up in the adapter's list, so the refreshed row is the
            // bean's current position, not one captured at bind time.
            notifyItemChanged(getItemPosition(data));
            if (numListener != null) {
                // No count is passed, so the listener must recount the checked beans itself.
                numListener.onNumChanged();
            }
        } else {
            Intent intent = createIntent(data);
            getContext().startActivity(intent);
        }

    }

    public final Intent createIntent(FileInfoBean data) {
        Intent intent;

        // Example: which 0 sends "file_path" and "file_unit"; which 1, or any other value, sends
        // the db tag as "file_name" together with "file_unit".
        if (data.getWhich() == 0) {
            intent = new Intent(getContext(), DataStreamPlayActivity.class);
            intent.putExtra("file_path", data.getPath());
            intent.putExtra("file_unit", data.getUnit());
        } else {
            intent = new Intent(getContext(), DataStreamPlayDBActivity.class);
            intent.putExtra("file_name", data.getDbTag());
            intent.putExtra("file_unit", data.getUnit());
        }
        return intent;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView checkIcon;
        public TextView contentText;
        public View dividerView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkIcon = itemView.findViewById(R.id.iv_check);
            contentText = itemView.findViewById(R.id.tv_content);
            dividerView = itemView.findViewById(R.id.view_right);
        }
    }

    /**
     * Fired after each check toggle in check mode.
     */
    public interface INumListener {
        void onNumChanged();
    }
}
