/*
 * Lists the sub-items of one FAQ entry, showing each item's content text with a divider between
 * rows but not after the last. Tapping a row asks the system to open the item's jump URL with a
 * view intent.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.FaqBean;

import java.util.List;

public class FaqSecAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FaqBean.DataBean> dataList;

    public FaqSecAdapter(Context context, List<FaqBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        FaqBean.DataBean dataBean = dataList.get(position);
        String content = dataBean.getContent();
        viewHolder.contentView.setText(content);

        // With 3 items, only the rows at positions 0 and 1 show a divider.
        if (position == getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // The bind-time position is captured, and openLink reads the item at that index from the
        // current list.
        holder.itemView.setOnClickListener(v -> openLink(position, v));
    }

    /**
     * The item is looked up again by the bound position. If the URL is empty or no installed app
     * handles the parsed URI, the tap is ignored.
     */
    private void openLink(int position, View v) {
        FaqBean.DataBean dataBean = dataList.get(position);
        String jumpUrl = dataBean.getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        // With ACTION_VIEW, the system picks an app by the URI's scheme, such as a browser for an
        // http URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this URI.
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_sec, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public View dividerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
