/*
 * Drives one column of a five-level TSB picker, with columns 0 to 4 for brand, model, year, system
 * type and subsystem. For its fixed `columnIndex`, each row shows the matching field and a tick
 * when that field equals `selectedValue`. A tap reports the item, its position and the column to
 * the listener. The column and the selected value are fixed at construction, so changing the
 * selection needs a new adapter or new field values followed by a refresh.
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
import com.dorritro.diag.carpal.tab.bean.TsbBean;

import java.util.List;

public class TsbPopAdapter extends RecyclerView.Adapter{
    public List items;
    /**
     * Valid values are 0 to 4. Any other value leaves the row text unchanged and the tick hidden.
     */
    public int columnIndex;
    /**
     * Compared with `equals` on this string, so it must be non-null whenever a column 0 to 4 row
     * is bound, or `updateSelectIcon` throws a `NullPointerException`.
     */
    public String selectedValue;
    public IOnItemClickListener itemClickListener;

    public interface IOnItemClickListener {
        void onItemClick(TsbBean.DataBean item, int position, int columnIndex);
    }

    public TsbPopAdapter(List items, int columnIndex, String selectedValue, IOnItemClickListener itemClickListener) {
        this.items = items;
        this.columnIndex = columnIndex;
        this.selectedValue = selectedValue;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_tsp_pop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TsbBean.DataBean item = (TsbBean.DataBean) items.get(position);
        bindColumnText(viewHolder.tv_value, item, columnIndex);
        updateSelectIcon(viewHolder.iv_select, item, columnIndex);

        // `position` is the index at bind time and is what the listener receives, together with
        // this adapter's `columnIndex`.
        viewHolder.itemView.setOnClickListener(view -> {
            onItemClicked(item, position, view);
        });

    }

    public final void onItemClicked(TsbBean.DataBean item, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position, columnIndex);
        }

    }
    /**
     * Starts invisible because holders are recycled. It then shows the tick only when the field
     * for the column equals `selectedValue`. For example, column 2 with `selectedValue` "2018"
     * ticks a row whose `getCarYear()` is "2018".
     */
    public final void updateSelectIcon(ImageView iv_select, TsbBean.DataBean item, int columnIndex) {
        iv_select.setVisibility(View.INVISIBLE);
        switch (columnIndex) {
            case 0:
                if (selectedValue.equals(item.getCarBrand())) {
                    iv_select.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                if (selectedValue.equals(item.getCarModel())) {
                    iv_select.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (selectedValue.equals(item.getCarYear())) {
                    iv_select.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (selectedValue.equals(item.getSystemTypeName())) {
                    iv_select.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (selectedValue.equals(item.getSubsystemName())) {
                    iv_select.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Uses the same column-to-field mapping as `updateSelectIcon`. The two switches must stay in
     * step, or rows would show one field while being ticked on another.
     */
    public final void bindColumnText(TextView textView, TsbBean.DataBean item, int columnIndex) {
        switch (columnIndex) {
            case 0:
                textView.setText(item.getCarBrand());
                break;
            case 1:
                textView.setText(item.getCarModel());
                break;
            case 2:
                textView.setText(item.getCarYear());
                break;
            case 3:
                textView.setText(item.getSystemTypeName());
                break;
            case 4:
                textView.setText(item.getSubsystemName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Returns the adapter's own list, not a copy, so changes made through it need a notify call to
     * be seen.
     */
    public List getItems(){
        return items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_value;
        public ImageView iv_select;
        public View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_select = itemView.findViewById(R.id.iv_select);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

}
