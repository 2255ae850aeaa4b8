/*
 * Lists the brand entries of one VCI record inside that record's row. Each entry shows the brand
 * name and its service time formatted as date and time. The delete icon reports the parent record,
 * the parent row position, the brand and the brand's index through the parent adapter's listener.
 * A null brand list becomes an empty one, so the adapter shows no rows.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;

import java.util.ArrayList;
import java.util.List;

public class VciManagerChildAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CheckUserDeviceBean.DataBean.BrandListBean> brandList;
    public VciBean.DataBean.RecordsBean bean;
    public int position;
    public VciManagerAdapter.IOnItemListener listener;

    public VciManagerChildAdapter(Context context, List<CheckUserDeviceBean.DataBean.BrandListBean> brandList,
                                  VciBean.DataBean.RecordsBean bean,
                                  int position, VciManagerAdapter.IOnItemListener listener) {
        this.context = context;
        // Replacing null with an empty list keeps getItemCount and onBindViewHolder from
        // dereferencing null.
        if (brandList == null) {
            this.brandList = new ArrayList<>();
        } else {
            // The caller's list reference is stored as is.
            this.brandList = brandList;
        }
        this.bean = bean;
        // The parent row index when the parent bound it; it is returned unchanged in onChildClick.
        this.position = position;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vci_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        CheckUserDeviceBean.DataBean.BrandListBean listBean = brandList.get(position);
        viewHolder.tvBrandName.setText(listBean.getBrandName());
        // The label is the service_time string, then a colon, then the effect time in yyyy-MM-dd
        // HH:mm:ss form.
        viewHolder.tvEffectTime.setText(context.getString(R.string.service_time)
                + ":" + DateUtils.formatTime(listBean.getEffectTime(), "yyyy-MM-dd HH:mm:ss"));
        // The lambda captures the position from this bind, so a later move needs a rebind to
        // report the new index.
        viewHolder.ivDelete.setOnClickListener(v -> onBrandClick(listBean, position, v));
        // The last row hides its divider. Example: with 4 brands, only index 3 has the line GONE.
        viewHolder.viewLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 删除一个品牌
     *
     * @param bean
     * @param position
     * @param v
     */
    public final void onBrandClick(CheckUserDeviceBean.DataBean.BrandListBean bean, int position, View v) {
        if (listener != null) {
            // this.bean is the parent VCI record. The parameter bean is the tapped brand.
            listener.onChildClick(this.bean, this.position, bean, position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvBrandName;
        public TextView tvEffectTime;
        public ImageView ivDelete;
        public View viewLine;

        public ViewHolder(View view) {
            super(view);
            tvBrandName = view.findViewById(R.id.tv_name);
            tvEffectTime = view.findViewById(R.id.tv_effect_time);
            ivDelete = view.findViewById(R.id.iv_delete);
            viewLine = view.findViewById(R.id.view_line);
        }
    }


}
