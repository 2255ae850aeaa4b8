/*
 * Renders the records of one diagnosis-history group: the time of day, a fault-code count styled
 * by its value, the report name, the VIN and a check box shown only in edit mode. The fault-code
 * total is computed once per record and cached on the bean through its calc flag, so later binds
 * reuse it. Clicks are not handled here; the parent adapter attaches its own listeners and reports
 * them through the two interfaces declared below.
 */
package com.dorritro.diag.carpal.history.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.utils.DateUtils;
import com.dorritro.diagnose.core.bean.HistoryRecordDiagParentBean;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;

import java.util.List;

/**
 * 历史诊断记录子adapter
 */
public class HistoricalDiagnosisChildAdapter extends BaseQuickAdapter<HistoryRecordDiagBean, HistoricalDiagnosisChildAdapter.ViewHolder> {

    /**
     * Controls check box visibility for every row; the parent adapter sets it when it builds this
     * adapter.
     */
    public boolean editMode = false;

    public HistoricalDiagnosisChildAdapter(List<HistoryRecordDiagBean> list) {
        super(R.layout.item_historical_diagnosis_child, list);
    }

    @Override
    public void convert(ViewHolder holder, HistoryRecordDiagBean item) {
        //时间
        String timeText = DateUtils.formatTime(item.getRecord_time() == null ? 0L : item.getRecord_time(), "HH:mm");
        // A missing record time is formatted as 0 rather than failing.
        holder.timeText.setText(timeText);
        //故障码个数
        holder.leftText.setText(getContext().getString(R.string.trouble_code_count) + "：");
        // Must run before the isCalc check below, because that check decides whether the count
        // views are updated at all.
        calculateTotal(item);
        if (item.isCalc()) {
            // A total of zero or below shows "0" with the zero line and color; for example, a
            // total of 4 shows "4" with the count line and color.
            if (item.getTotal() > 0) {
                holder.lineView.setBackgroundResource(R.drawable.shape_history_line_count);
                String rightText = String.valueOf(item.getTotal());
                holder.rightText.setText(rightText);
                holder.rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.history_count_text));
            } else {
                holder.lineView.setBackgroundResource(R.drawable.shape_history_line_zero);
                String rightText = String.valueOf(0);
                holder.rightText.setText(rightText);
                holder.rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.history_count_zero_text));
            }

        }

        String reportName = item.getReportName();
        LLogNoWrite.logE("Historical", "report name " + reportName + " vin " + item.getVin());
        holder.nameText.setText(reportName);

        // An empty or null VIN leaves only the label "VIN: ".
        if (TextUtils.isEmpty(item.getVin())) {
            holder.vinText.setText("VIN: ");
        } else {
            String vin = "VIN: " + item.getVin();
            holder.vinText.setText(vin);
        }

        holder.checkImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        //是否选中
        boolean isCheck = item.isCheck();
        holder.checkImage.setImageResource(isCheck ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
    }

    /**
     * Counts the record's fault-code nodes only when the calc flag is unset, then stores the total
     * and sets the flag so the count is not repeated on later binds.
     */
    public final void calculateTotal(HistoryRecordDiagBean item) {
        if (!item.isCalc()) {
            int total = HistoricalEnterCarConverTool.countFaultCodeNodes(item);
            item.setTotal(total);
            item.setCalc(true);
        }
    }

    /**
     * 切换编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Rebinds all rows so check box visibility follows the new mode.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView timeText;
        public View lineView;
        public TextView nameText;
        public ImageView imageView;
        public TextView vinText;
        public TextView leftText;
        public TextView rightText;
        public ImageView checkImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            timeText = itemView.findViewById(R.id.tv_time);
            lineView = itemView.findViewById(R.id.view_line);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            vinText = (TextView) itemView.findViewById(R.id.tv_vin);
            leftText = (TextView) itemView.findViewById(R.id.tv_left);
            rightText = (TextView) itemView.findViewById(R.id.tv_right);
            checkImage = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * The parent adapter calls onItemClick for image clicks outside edit mode, and onChildClick
     * for row clicks outside edit mode.
     */
    public interface OnItemClickListener {
        void onItemClick(HistoryRecordDiagBean historyRecordBean);

        void onChildClick(int groupPos, int childPos, HistoryRecordDiagBean childBean);
    }

    public interface IChildNumListener {
        void onChildCheckChanged(int groupPos, int childPos, HistoryRecordDiagParentBean groupItem, HistoryRecordDiagBean childBean);
    }
}
