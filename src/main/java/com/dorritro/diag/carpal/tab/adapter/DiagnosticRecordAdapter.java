/*
 * Shows diagnostic report records and supports a check mode for bulk selection. The adapter holds
 * the list, the checkMode flag and an allChecked summary, and reports selection changes through
 * IReportListener as the number of checked records. Outside check mode, a tap only reports the
 * tapped position. setData, selectAll and setCheckMode change state without notifying the
 * RecyclerView, so the caller must refresh the view afterwards for the rows to show the change.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ai.assistant.R;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportListBean;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticRecordAdapter extends RecyclerView.Adapter<DiagnosticRecordAdapter.ViewHolder> {
    public List<ReportListBean> dataList = new ArrayList<>();

    public IReportListener listener;

    public Context context;

    public boolean checkMode = false;
    public boolean allChecked;

    public DiagnosticRecordAdapter(Context context, IReportListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ReportListBean> dataList) {
        // The caller's list reference is stored as is, so the caller's later edits show through.
        // The list should be non-null, because getItemCount reads its size.
        this.dataList = dataList;
    }

    /**
     * Sets every record's flag to the same value and reports either the full size or 0 without
     * counting; with 5 records, selectAll(true) reports 5.
     */
    public void selectAll(boolean allSelect) {
        allChecked = allSelect;

        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(allChecked);
        }
        if (listener != null) {
            if (allSelect) {
                listener.onCheckedCountChanged(dataList.size());
            } else {
                listener.onCheckedCountChanged(0);
            }
        }

    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnostic_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (dataList.size() > 0) {
            ReportListBean reportListBean = dataList.get(position);
            holder.deleteIcon.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            holder.deleteIcon.setSelected(reportListBean.isCheck());
            // A null or empty name becomes "", so a recycled row does not keep the previous
            // record's title. The VIN line always starts with "VIN:" even when the VIN is missing.
            String name = TextUtils.isEmpty(reportListBean.getName()) ? "" : reportListBean.getName();
            holder.titleView.setText(name);
            String vinStr = "VIN:";
            vinStr += TextUtils.isEmpty(reportListBean.getVIN()) ? "" : reportListBean.getVIN();
            holder.vinView.setText(vinStr);
            holder.timeView.setText(reportListBean.getCreateDate());
            holder.checkView.setText(context.getString(R.string.me_check) + " >");
            // The bind-time position is captured for onItemSelected. The check-mode refresh uses
            // the holder's layout position instead.
            holder.itemRoot.setOnClickListener(v -> onItemClick(reportListBean, holder, position, v));
        }
    }

    public final void onItemClick(ReportListBean reportListBean, ViewHolder holder, int position, View v) {
        // The tapped record flips and then all records are recounted. Example: when 3 of 3 are
        // checked, allChecked becomes true and 3 is reported; unchecking one makes it false and
        // reports 2.
        if (checkMode) {
            reportListBean.setCheck(!reportListBean.isCheck());
            notifyItemChanged(holder.getLayoutPosition());
            int checkNum = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCheck()) checkNum++;
            }
            if(checkNum == dataList.size()){
                allChecked = true;
            }else{
                allChecked = false;
            }
            if (listener != null) listener.onCheckedCountChanged(checkNum);
        } else {
            if (listener != null) listener.onItemSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row view is the tap target.
         */
        public View itemRoot;
        public TextView titleView;
        public TextView vinView;
        public TextView timeView;
        public TextView checkView;
        public ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            titleView = itemView.findViewById(R.id.tv_titile_name);
            vinView = itemView.findViewById(com.dorritro.ble.R.id.tv_vin);
            timeView = itemView.findViewById(com.dorritro.ble.R.id.tv_time);
            checkView = itemView.findViewById(com.dorritro.ble.R.id.tv_check);
            deleteIcon = itemView.findViewById(com.dorritro.ble.R.id.iv_delete);
        }
    }

    public interface IReportListener {
        void onItemSelected(int position);

        void onCheckedCountChanged(int checkCount);
    }
}
