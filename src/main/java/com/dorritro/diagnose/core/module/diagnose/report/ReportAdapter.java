/*
 * RecyclerView adapter for report rows; each row is a ListItemView filled from one ReportItem's
 * string cells and the shared column widths. updateItems replaces the rows by index and notifies
 * each one with a payload, so the payload bind path calls setItemsFromReport instead of the full
 * fill. Clicks go through the RecyclerView captured while attached, which turns the clicked view
 * back into a position for the item click listener.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.widget.ListItemView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc   : 报告 列表 adapter
 */
public class ReportAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Starts empty; updateItems adopts the caller's list itself when this list is empty.
     */
    public List<ReportBean.ReportItem> items = new ArrayList<>();

    public OnItemClickListener itemClickListener;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Shared by every row and passed to the row view on each bind; setColumnWidths does not rebind
     * rows.
     */
    public int[] columnWidths;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public void updateItems(List<ReportBean.ReportItem> items){
        // On the first fill this list becomes the given list, and the loop below then writes each
        // element back onto itself and notifies it again.
        if (ListUtils.isEmpty(this.items)){
            this.items = items;
            notifyDataSetChanged();
        }

        // Replaces by index, so the new list must not be longer than the current one, or set
        // throws IndexOutOfBoundsException; if it is shorter, old rows past its end stay.
        for (int i = 0; i < items.size(); i++) {
            this.items.set(i, items.get(i));
            // A non-empty payload sends the bind to the partial path in the three-argument
            // onBindViewHolder.
            notifyItemChanged(i, R.id.ll_root);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report, parent, false);
        // One listener, the adapter itself, serves every row and works out the position on click.
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        String[] items = this.items.get(position).items;
        viewHolder.rootView.fillItems(items, columnWidths);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        // No payload means a full bind; any payload means the row is refreshed through
        // setItemsFromReport.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            ReportBean.ReportItem reportItem = items.get(position);
            viewHolder.rootView.setItemsFromReport(reportItem, columnWidths);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can map a view to its adapter position; it is null once detached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onClick(View v) {
        int position = recyclerView.getChildAdapterPosition(v);
        // A view that is being removed or has not been laid out yet reports NO_POSITION, and such
        // clicks are ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener
                    .onItemClick(recyclerView, v, position, this.items.get(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;

        public final ListItemView rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rootView = itemView.findViewById(R.id.ll_root);
        }
    }

    public void setColumnWidths(int[] columnWidths){
        this.columnWidths = columnWidths;
    }
}
