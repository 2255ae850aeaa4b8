/*
 * Renders FAQ entries in one of two modes fixed at construction. Mode 0 is a flat list: the
 * expandable area is hidden, a divider separates each row from the next except after the last, and
 * a tap opens the detail screen with the row position. Any other mode shows each entry as a styled
 * header with an arrow. A tap flips the bean's expand flag and redraws the whole list, and the
 * nested RecyclerView shows the entry's sub-items through a new FaqSecAdapter created on every
 * bind.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.FaqBean;
import com.dorritro.diag.carpal.tab.me.FaqDetailActivity;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FaqBean> dataList;
    public int displayMode;

    public FaqAdapter(Context context, int mode, List<FaqBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        displayMode = mode;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        FaqBean dataBean = dataList.get(position);
        viewHolder.titleView.setText(dataBean.getTitle());

        if (displayMode == 0) {
            viewHolder.expandArea.setVisibility(View.GONE);
            viewHolder.subRecycler.setVisibility(View.GONE);
            // The last row has no divider; with 4 items, only position 3 hides it.
            if (position == getItemCount() - 1) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            // Only the position is sent, so the detail screen has to find the entry from that
            // index.
            holder.itemView.setOnClickListener(v -> openDetail(position, v));
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.expandArea.setVisibility(View.VISIBLE);
            // Visibility comes from the bean's flag, so an expanded entry stays expanded across
            // recycling.
            viewHolder.subRecycler.setVisibility(dataBean.isExpand() ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(v -> toggleExpand(dataBean, v));
            Drawable drawable;
            if (dataBean.isExpand()) {
                drawable = ContextCompat.getDrawable(context, R.mipmap.faq_arrow_up);
            } else {
                drawable = ContextCompat.getDrawable(context, R.mipmap.faq_arrow_down);
            }

            // setCompoundDrawables draws nothing without explicit bounds, so the drawable's
            // intrinsic size is set as its bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.titleView.setCompoundDrawables(null, null, drawable, null);
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts dp to px with rounding: at density 3.0, 20 dp gives (int) 60.5 = 60 px, and
            // 8 dp gives 24 px.
            int pxSide = (int) (20.0f * scale + 0.5f);
            int pxY = (int) (8.0f * scale + 0.5f);
            viewHolder.titleView.setPadding(pxSide, pxY, pxSide, pxY);
            viewHolder.titleView.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            viewHolder.titleView.setTextColor(Color.parseColor("#ccffffff"));
            // A fresh layout manager and adapter are attached on each bind, so the nested list
            // always shows the sub-items of the bean currently bound.
            viewHolder.subRecycler.setLayoutManager(new LinearLayoutManager(context));
            FaqSecAdapter secAdapter = new FaqSecAdapter(context, dataBean.getData());
            viewHolder.subRecycler.setAdapter(secAdapter);
        }
    }

    private void openDetail(int position, View v) {
        Intent intent = new Intent(context, FaqDetailActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public final void toggleExpand(FaqBean dataBean, View v) {
        dataBean.setExpand(!dataBean.isExpand());
        // notifyDataSetChanged rebinds every row, not just the tapped one, so every nested adapter
        // is rebuilt on each toggle.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View dividerView;
        public View expandArea;
        public RecyclerView subRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_content);
            dividerView = itemView.findViewById(R.id.view_divider);
            expandArea = itemView.findViewById(R.id.ll_expand_area);
            subRecycler = itemView.findViewById(R.id.recycler_view);
        }
    }
}
