/*
 * Renders each device record of a transfer list as a card with model, serial number, activation
 * time and up to three software-expiry rows, and passes remove and detail taps to an
 * OnItemClickListener. convert fills the ViewHolder for one record and hands each expiry row to
 * bindSoftwareExpiry, which looks the software up by code in that record and hides the row when it
 * is absent. Fixed row labels are set once in the ViewHolder constructor, while every view that
 * depends on the record is rewritten on each bind.
 */
package com.dorritro.diag.carpal.tab.me.trans.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diag.carpal.utils.DiagUtils;
import com.dorritro.diagnose.core.bean.tab.VciBean;

import java.util.List;

/**
 * 文件描述：转让接收列表适配器
 */
public class TransferAcceptAdapter extends BaseQuickAdapter<VciBean.DataBean.RecordsBean, TransferAcceptAdapter.ViewHolder>{

    /**
     * Receiver for row taps; it may be null, in which case remove and detail taps do nothing.
     */
    public OnItemClickListener listener;

    public String logTag = "TransferAcceptAdapter";

    public TransferAcceptAdapter(List<VciBean.DataBean.RecordsBean> data, OnItemClickListener listener) {
        super(R.layout.layout_transfer_accept_item, data);
        this.listener = listener;
    }

    /**
     * Runs on every bind, including when a recycled holder is reused, so each record-dependent
     * view is set here. The click lambdas capture the current record and are replaced on each
     * bind. Codes 0, 1 and 4 select the three software types listed on bindSoftwareExpiry, and
     * each call controls only its own label and value pair.
     */
    @Override
    public void convert(ViewHolder holder, VciBean.DataBean.RecordsBean data) {
        //产品型号
        holder.productModelView.setText(data.getProductModel());
        //SN号
        holder.snView.setText("SN: " + data.getSn());
        //行头：„车辆诊断软件过期时间：
        bindSoftwareExpiry(data, 0, holder.carDiagExpiryLabel, holder.carDiagExpiryView);
        //行头：„防盗匹配软件过期时间：
        bindSoftwareExpiry(data, 1, holder.carImmoExpiryLabel, holder.carImmoExpiryView);
        //行头：„摩托车诊断软件过期时间：
        bindSoftwareExpiry(data, 4, holder.motorDiagExpiryLabel, holder.motorDiagExpiryView);
        //行头：„设备激活时间：
        LLog.logError("bcf", logTag + "--firstBindingTimestamp=" + data.getFirstBindingTimestamp());
        holder.activationTimeView.setText(DateUtils.formatTimestamp(data.getFirstBindingTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        //移除按钮
        holder.removeButton.setOnClickListener(v -> onRemoveClick(data, v));
        //查看按钮
        holder.detailButton.setOnClickListener(v -> onDetailClick(data, v));
    }

    //查看
    private void onDetailClick(VciBean.DataBean.RecordsBean data, View view) {
        if(listener != null) {
            listener.onDetail(data);
        }
    }

    //移除
    public final void onRemoveClick(VciBean.DataBean.RecordsBean data, View view) {
        if(listener != null) {
            listener.onRemove(data);
        }
    }

    /**
     * 绑定软件过期时间
     * 查不到对应软件信息时隐藏该行，否则显示过期时间。
     * softCode=0，车辆诊断软件
     * softCode=1，防盗匹配软件
     * softCode=4，摩托车诊断软件
     * @param data 后台返回的设备信息
     * @param softCode 软件代码
     */
    public final void bindSoftwareExpiry(VciBean.DataBean.RecordsBean data, int softCode, TextView labelView, TextView expiryView) {
        // A null result means the record holds no entry for this software code, which leads to the
        // branch that hides both views.
        VciBean.DataBean.RecordsBean.SoftCodeMaskBean maskBean = DiagUtils.findSoftCodeMask(softCode, data);
        // Visibility and colour are set in every branch because holders are recycled. Without
        // this, a row hidden for one record would stay hidden for the next, and an expired colour
        // would carry over to a record that has not expired.
        if (maskBean != null) {
            labelView.setVisibility(View.VISIBLE);
            expiryView.setVisibility(View.VISIBLE);
            LLog.logError("bcf", logTag + "--maxEffectiveTime=" + maskBean.getMaxEffectiveTime());
            String dateStr = DateUtils.formatTimestamp(maskBean.getMaxEffectiveTimestamp(), "yyyy-MM-dd HH:mm:ss");
            // Status 2 is treated as expired. For a formatted date d, the text becomes d followed
            // by " (", the expired string and ")" in the brand colour. Any other status shows only
            // d in white.
            if(maskBean.getEffectiveStatus() == 2) {
                //已经过期
                expiryView.setTextColor(ContextCompat.getColor(getContext(), R.color.brand));
                expiryView.setText(dateStr + " (" + getContext().getString(R.string.expired) + ")");
            } else {
                //未过期
                expiryView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                expiryView.setText(dateStr);
            }

        } else {
            // Both views are hidden together so that no label is left without its value.
            labelView.setVisibility(View.GONE);
            expiryView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen that hosts the list; both methods receive the record the tapped
     * row was last bound to.
     */
    public interface OnItemClickListener{
        void onDetail(VciBean.DataBean.RecordsBean data);
        void onRemove(VciBean.DataBean.RecordsBean data);
    }

    /**
     * Looks up every child view once per holder. The four label texts never change, so they are
     * built here from string resources with a trailing colon, and convert never rewrites them.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView productModelView;
        public TextView snView;
        public View dividerView;
        public TextView activationTimeLabel;
        public TextView activationTimeView;
        public TextView carDiagExpiryLabel;
        public TextView carDiagExpiryView;
        public TextView carImmoExpiryLabel;
        public TextView carImmoExpiryView;
        public TextView motorDiagExpiryLabel;
        public TextView motorDiagExpiryView;
        public TextView removeButton;
        public TextView detailButton;
        public ViewHolder(View view) {
            super(view);
            productModelView = view.findViewById(R.id.tv_product_model);
            snView = view.findViewById(R.id.tv_sn);
            dividerView = view.findViewById(R.id.divider);
            activationTimeLabel = view.findViewById(R.id.tv_time);
            activationTimeLabel.setText(StringUtils.getString(R.string.activation_time_device) + ":");
            activationTimeView = view.findViewById(R.id.status_tv);
            carDiagExpiryLabel = view.findViewById(R.id.car_diag_tv_time);
            carDiagExpiryLabel.setText(StringUtils.getString(R.string.car_diag_software_expired_time) + ":");
            carDiagExpiryView = view.findViewById(R.id.car_diag_status_tv);
            carImmoExpiryLabel = view.findViewById(R.id.car_immo_tv_time);
            carImmoExpiryLabel.setText(StringUtils.getString(R.string.car_immo_software_expired_time) + ":");
            carImmoExpiryView = view.findViewById(R.id.car_immo_status_tv);
            motorDiagExpiryLabel = view.findViewById(R.id.motor_diag_tv_time);
            motorDiagExpiryLabel.setText(StringUtils.getString(R.string.motor_diag_software_expired_time) + ":");
            motorDiagExpiryView = view.findViewById(R.id.motor_diag_status_tv);
            removeButton = view.findViewById(R.id.remove_btn);
            detailButton = view.findViewById(R.id.detail_btn);
        }
    }
}
