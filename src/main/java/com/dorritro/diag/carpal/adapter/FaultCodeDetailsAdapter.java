/*
 * Binds each fault code entry to a row showing a system label, engine and transmission, writing
 * "/" for any empty value. After layout, a posted check shows the "more" icon only when the system
 * label's last line is ellipsized. Tapping that icon passes the label view and its text to
 * OnMoreClickListener. Tapping the row instead passes the data object to OnItemClickListener via
 * the RecyclerView held between attach and detach. setData swaps in a new list and redraws every
 * row.
 */
package com.dorritro.diag.carpal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.listener.OnItemClickListener;

import java.util.List;

public class FaultCodeDetailsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * 更多的点击事件
     */
    public interface OnMoreClickListener {
        /**
         * view is the system label TextView, not the icon, and value is the text held by that
         * label.
         */
        void onMoreClick(View view, int position, String value);
    }

    public Context context;
    public List dataList;
    public RecyclerView recyclerView;//nullable
    public OnItemClickListener itemClickListener;
    public OnMoreClickListener moreClickListener;

    public FaultCodeDetailsAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Elements must be FaultCodeBean.DataBean; the cast fails otherwise.
        FaultCodeBean.DataBean dataBean = (FaultCodeBean.DataBean) dataList.get(position);
        // The two captions come from string resources with a colon appended, e.g. the engine
        // string followed by ":".
        viewHolder.labelEngine.setText(context.getString(R.string.engine) + ":");
        viewHolder.labelTransmission.setText(context.getString(R.string.transmission) + ":");

        /**
         * 简写：系统缩写优先，系统名称次之，无则显示“/”
         */

        //系统缩写
        if (TextUtils.isEmpty(dataBean.getSystemAbbreviation())) {
            if (TextUtils.isEmpty(dataBean.getSystemName())) {
                viewHolder.systemName.setText("/");
            } else {
                viewHolder.systemName.setText(dataBean.getSystemName());
            }
        } else {
            viewHolder.systemName.setText(dataBean.getSystemAbbreviation());
        }


        //发动机
        if (TextUtils.isEmpty(dataBean.getEngineName())) {
            viewHolder.engineName.setText("/");
        } else {
            viewHolder.engineName.setText(dataBean.getEngineName());
        }

        //变速箱
        if (TextUtils.isEmpty(dataBean.getTransmissionName())) {
            viewHolder.transmissionName.setText("/");
        } else {
            viewHolder.transmissionName.setText(dataBean.getTransmissionName());
        }


        //是否显示详情

        viewHolder.systemName.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the check until the label has been laid out, because
                // updateMoreVisibility reads the label's Layout, which exists only after layout.
                updateMoreVisibility(viewHolder);
            }
        });

        // A fresh listener is set on each bind, replacing the one from the holder's previous row
        // and capturing this bind's position.
        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClick(viewHolder, position, view);
            }
        });


    }

    public final void onMoreClick(ViewHolder viewHolder, int position, View view) {
        if (moreClickListener != null) {
            // The label view and its text are passed, so the listener gets the system label rather
            // than the tapped icon.
            moreClickListener.onMoreClick(viewHolder.systemName, position, viewHolder.systemName.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION means the row's position is not known, so the tap is ignored.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION)
            return;
        if (itemClickListener != null)
            itemClickListener.onItemClick(recyclerView, view, position, dataList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fault_code_details, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layoutContent;
        public TextView systemName;
        public TextView labelEngine;
        public TextView engineName;
        public TextView labelTransmission;
        public TextView transmissionName;
        public ImageView ivMore;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutContent = itemView.findViewById(R.id.rl_content);
            systemName = itemView.findViewById(R.id.tvSystemName);
            labelEngine = itemView.findViewById(R.id.tvEngine);
            labelTransmission = itemView.findViewById(R.id.tv_transmission);
            engineName = itemView.findViewById(R.id.tv_engine_name);
            transmissionName = itemView.findViewById(R.id.tv_transmission_name);
            ivMore = itemView.findViewById(R.id.image_more);

        }

    }

    /**
     * A null argument is ignored and the current list stays; otherwise the list reference is
     * replaced and all rows are rebound.
     */
    public void setData(List data) {
        if (data != null) {
            dataList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 是否显示详情按钮
     */
    public static void updateMoreVisibility(ViewHolder viewHolder) {

        // Reads how many characters were ellipsized on the label's last line; for a label laid out
        // on two lines, line index 1 is checked.
        int ellipsisCount = viewHolder.systemName.getLayout().getEllipsisCount(viewHolder.systemName.getLineCount() - 1);
        if (ellipsisCount > 0) {
            viewHolder.ivMore.setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between rows with and without truncation.
            viewHolder.ivMore.setVisibility(View.INVISIBLE);
        }

    }

}
