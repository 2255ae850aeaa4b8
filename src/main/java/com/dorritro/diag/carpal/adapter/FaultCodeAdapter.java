/*
 * Shows one row per fault code entry, titled with a fixed title plus a car description built from
 * up to four of the entry's fields. A tap on a row is resolved to its adapter position through the
 * RecyclerView captured on attach. The tap then hands that position and the row's data object to
 * the registered OnItemClickListener. The RecyclerView reference is set on attach and cleared on
 * detach, so taps only resolve while the adapter is attached.
 */
package com.dorritro.diag.carpal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.listener.OnItemClickListener;

import java.util.List;

public class FaultCodeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public String title;
    /**
     * Raw list: onBindViewHolder casts every element to FaultCodeBean.DataBean, so it must hold
     * only that type.
     */
    public List dataList;
    /**
     * Set in onAttachedToRecyclerView and reset to null in onDetachedFromRecyclerView; onClick
     * uses it without a null check.
     */
    public RecyclerView recyclerView;//nullable
    public OnItemClickListener itemClickListener;

    public FaultCodeAdapter(Context context,String title, List dataList) {
        this.context = context;
        this.dataList = dataList;
        this.title=title;

    }

    /**
     * 获取车型信息
     * @param dataBean
     */
    public final String formatCarInfo(FaultCodeBean.DataBean dataBean)
    {
        // Joins the non-empty model name, year, engine name and gearbox name in that order with
        // "、", skipping empty ones. For example model "A", empty year, engine "B" and empty
        // gearbox give "A、B". If all four are empty the result is "".
        String carInfo="";//车型信息

        //车型名称
        if(!TextUtils.isEmpty(dataBean.getCarModelName()))
        {
            carInfo= dataBean.getCarModelName();
        }

        //年款
        if(!TextUtils.isEmpty(dataBean.getCarYear()))
        {
            // The separator is added only when something already precedes, so skipped fields never
            // leave a leading or doubled "、".
            carInfo= (TextUtils.isEmpty(carInfo) ? "" : carInfo+"、")+ dataBean.getCarYear();
        }

        //发动机配置名称
        if(!TextUtils.isEmpty(dataBean.getCarEngineName()))
        {
            carInfo= (TextUtils.isEmpty(carInfo) ? "" : carInfo+"、")+ dataBean.getCarEngineName();
        }

        //变速箱
        if(!TextUtils.isEmpty(dataBean.getCarGearboxName()))
        {
            carInfo= (TextUtils.isEmpty(carInfo) ? "" : carInfo+"、")+ dataBean.getCarGearboxName();
        }

        return carInfo;


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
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
        FaultCodeBean.DataBean faultCodeBean = (FaultCodeBean.DataBean) dataList.get(position);
        // With title "T" and car info "A、B" the row reads "T(A、B)"; with all four fields empty it
        // reads "T()".
        viewHolder.titleText.setText(title+"("+formatCarInfo(faultCodeBean)+")");
        //最后一个隐藏线条
        if(dataList.size()-1==position)
        {
            viewHolder.lineView.setVisibility(View.GONE);
        }else {
            // Needed because holders are recycled: a holder last bound to the final row would
            // otherwise keep its line hidden.
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION comes back when the view's adapter position is not known, for example while
        // it is being removed; such taps are dropped.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (itemClickListener != null)
            itemClickListener.onItemClick(recyclerView, view, position, dataList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_version, parent, false);
        // The adapter is the click listener for every row and tells rows apart by the view passed
        // to onClick.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            lineView = itemView.findViewById(R.id.view_line);
        }

    }

}
