/*
 * Shows diagnosis history grouped into parent rows, each with a time, a record count, an expand
 * arrow and a nested list of records. Each time a parent row is bound it builds a new child
 * adapter that holds either its records, when expanded, or an empty list, and copies the current
 * edit mode into it. Child clicks come back here: in edit mode they flip the record's check flag
 * and report it through the count listener, otherwise they go to the item click listener. Check
 * and open state live on the beans, so they survive rebinding.
 */
package com.dorritro.diag.carpal.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diagnose.core.bean.HistoryRecordDiagParentBean;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史诊断记录父adapter
 */
public class HistoricalDiagnosisAdapter extends BaseQuickAdapter<HistoryRecordDiagParentBean, HistoricalDiagnosisAdapter.ViewHolder> {

    /**
     * Receives record clicks outside edit mode; when null, those clicks do nothing.
     */
    public HistoricalDiagnosisChildAdapter.OnItemClickListener itemClickListener;
    /**
     * Told after a record's check flag flips, with the parent position, the child position and
     * both beans.
     */
    public HistoricalDiagnosisChildAdapter.IChildNumListener childNumListener;

    /**
     * Shared by every parent row and copied into each child adapter when that adapter is built.
     */
    public boolean editMode = false;

    public HistoricalDiagnosisAdapter(List<HistoryRecordDiagParentBean> list, HistoricalDiagnosisChildAdapter.OnItemClickListener itemClickListener, HistoricalDiagnosisChildAdapter.IChildNumListener childNumListener) {
        super(R.layout.item_historical_diagnosis, list);
        this.itemClickListener = itemClickListener;
        this.childNumListener = childNumListener;
    }

    @Override
    public void convert(ViewHolder holder, HistoryRecordDiagParentBean item) {
        if (getItemCount() == 0) {
            return;
        }
        //编辑模式
        holder.checkImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        //是否选中
        holder.checkImage.setImageResource(item.isCheck() ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        //时间
        String timeText = item.getTime();
        holder.timeText.setText(timeText);
        //数量
        if (item.getHistoricalDiagnosisChildBeanList() != null) {
            // The count is set only when the child list exists, so for example three records show
            // "3"; with no list the label keeps whatever text it had before.
            String numText = String.valueOf(item.getHistoricalDiagnosisChildBeanList().size());
            holder.childCountText.setText(numText);
        }
        //是否展开
        holder.arrowImage.setImageResource(item.isOpen() ? R.mipmap.history_icon_packup : R.mipmap.history_icon_unfold);
        //展开
        if (item.isOpen()) {
            // The parent position is read once here and passed to every click callback of this
            // child list.
            setupChildList(getItemPosition(item), holder.childRecyclerView, item.getHistoricalDiagnosisChildBeanList(), item);
        } else {
            // Collapsed rows still get an adapter, with an empty list, so a recycled view cannot
            // keep showing the records of the row it was last bound to.
            setupChildList(getItemPosition(item), holder.childRecyclerView, new ArrayList<>(), item);
        }
    }

    /**
     * Creates a new layout manager and adapter on every call, so a child list sees editMode only
     * as it was at its last bind.
     */
    public final void setupChildList(int pos, RecyclerView childRecyclerView, List<HistoryRecordDiagBean> childBeanList, HistoryRecordDiagParentBean item) {
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HistoricalDiagnosisChildAdapter childAdapter = new HistoricalDiagnosisChildAdapter(childBeanList);
        childAdapter.setOnItemClickListener((adapter, view, childPos) -> onChildItemClick(childAdapter, pos, item, adapter, view, childPos));
        // Registers both views for child-view clicks, which onChildViewClick tells apart by view
        // ID.
        childAdapter.addChildClickViewIds(R.id.iv_img, R.id.iv_check);
        childAdapter.setOnItemChildClickListener((adapter, view, childPos) -> onChildViewClick(childAdapter, pos, item, adapter, view, childPos));
        childAdapter.setEditMode(editMode);
        childRecyclerView.setAdapter(childAdapter);
    }

    /**
     * A click on the image toggles the check only in edit mode and otherwise opens the record; a
     * click on the check box toggles it in either mode.
     */
    public final void onChildViewClick(HistoricalDiagnosisChildAdapter childAdapter, int pos, HistoryRecordDiagParentBean item, BaseQuickAdapter<?, ?> adapter, View view, int childPos) {
        HistoryRecordDiagBean childBean = childAdapter.getData().get(childPos);
        if (view.getId() == R.id.iv_img) {
            if (editMode) {//编辑模式
                childBean.setCheck(!childBean.isCheck());
                if (childNumListener != null) {
                    childNumListener.onChildCheckChanged(pos, childPos, item, childBean);
                }
            } else {//正常模式
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(childBean);
                }
            }
        } else if (view.getId() == R.id.iv_check) {
            childBean.setCheck(!childBean.isCheck());
            if (childNumListener != null) {
                childNumListener.onChildCheckChanged(pos, childPos, item, childBean);
            }
        }
    }

    /**
     * 子项点击事件
     */
    public final void onChildItemClick(HistoricalDiagnosisChildAdapter childAdapter, int pos, HistoryRecordDiagParentBean item, BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int childPos) {
        // A click position past the end of the child data is ignored.
        if (childPos >= childAdapter.getData().size()) {
            return;
        }
        HistoryRecordDiagBean childBean = childAdapter.getData().get(childPos);
        // For example, with edit mode on, a click on an unchecked record marks it checked and
        // reports it; with edit mode off, the record is passed on with its parent and child
        // positions.
        if (editMode) {//编辑模式
            childBean.setCheck(!childBean.isCheck());
            if (childNumListener != null) {
                childNumListener.onChildCheckChanged(pos, childPos, item, childBean);
            }
        } else {//正常模式
            if (itemClickListener != null) {
                itemClickListener.onChildClick(pos, childPos, childBean);
            }
        }
    }

    /**
     * 获取编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 切换编辑模式
     */
    public void setEditMode(boolean editMode) {
        // The full rebind is what carries the new mode into the child lists, because each one is
        // rebuilt with the current value.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView timeText;
        public TextView childCountText;
        public LinearLayout expandLayout;
        public ImageView arrowImage;
        public ImageView checkImage;
        public RecyclerView childRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            timeText = itemView.findViewById(R.id.tv_time);
            childCountText = (TextView) itemView.findViewById(R.id.tv_diag_num);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.ll_expand);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_arrow);
            checkImage = (ImageView) itemView.findViewById(R.id.iv_check);
            childRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}
