/*
 * Shows maintenance functions in a grid or list: each row gets the `FunctionBean`'s image resource
 * and name, and a tap hands the bean to an optional listener. The list is stored as given, so
 * whoever owns it must call the adapter's notify methods after changing it.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;

import java.util.List;

public class MaintainanceAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose elements are cast to `FunctionBean` at bind time. Any other element type
     * throws `ClassCastException` when its row is shown.
     */
    public List items;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(FunctionBean functionBean);
    }

    public MaintainanceAdapter(List items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_maintainance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because `onCreateViewHolder` only ever creates this adapter's own
        // `ViewHolder`.
        ViewHolder viewHolder = (ViewHolder) holder;
        FunctionBean item = (FunctionBean) items.get(position);
        viewHolder.iv_img.setImageResource(item.getImgRes());
        viewHolder.tv_content.setText(item.getName());
        // The click listener is set on every bind, so a recycled view always reports the bean it
        // currently shows.
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    /**
     * Does nothing when no listener was given.
     */
    public final void onItemClicked(FunctionBean functionBean, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(functionBean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
