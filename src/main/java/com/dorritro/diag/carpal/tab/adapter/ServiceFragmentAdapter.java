package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.ServiceFragmentBean;

import java.util.List;

/**
 * Shows service entries, each with a background image, an icon image and a name taken from a
 * `ServiceFragmentBean`. A tap passes the bean to an optional listener. The list is stored as
 * given, with no copy, so changes to it need the adapter's notify methods to appear.
 */
public class ServiceFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Raw list, cast to `ServiceFragmentBean` per row in `onBindViewHolder`. Elements of another
     * type throw `ClassCastException` when bound.
     */
    public List items;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ServiceFragmentBean serviceFragmentBean);
    }


    public ServiceFragmentAdapter(List items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_service_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is valid because `onCreateViewHolder` creates only this adapter's own
        // `ViewHolder`.
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceFragmentBean item = (ServiceFragmentBean) items.get(position);
        // Both image setters take resource ids from the bean, so each bean must carry valid
        // drawable ids.
        viewHolder.iv_bg.setImageResource(item.getResBg());
        viewHolder.iv_img.setImageResource(item.getResgImg());
        viewHolder.tv_name.setText(item.getName());
        // Set on each bind so the lambda captures the bean now shown in this recycled view.
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    /**
     * A null listener makes taps do nothing.
     */
    public final void onItemClicked(ServiceFragmentBean item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_bg;
        public ImageView iv_img;
        public TextView tv_name;

        public ViewHolder(View view) {
            super(view);

            iv_bg = view.findViewById(R.id.iv_bg);
            iv_img = view.findViewById(R.id.iv_img);
            tv_name = view.findViewById(R.id.tv_name);

        }
    }
}
