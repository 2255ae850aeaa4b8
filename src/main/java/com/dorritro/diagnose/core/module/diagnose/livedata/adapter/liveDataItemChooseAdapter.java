/*
 * Lists live data items with a checkbox on each row and works in two modes chosen by the mode
 * string. In "combination" mode, a row can be toggled only if its item is shown and its
 * conversion_after_value parses as a BigDecimal, and the toggle is done by tapping the whole row.
 * Toggling keeps DiagnoseUtil's item map (item index to itself) in step with the item's check
 * flag, and allows at most four selections. In any other mode the checkbox mirrors isShow and a
 * row tap is passed to the listener's onItemClick. Binding reads mode, so setDataAndMode must run
 * before rows are bound.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.TToast;

import java.math.BigDecimal;
import java.util.ArrayList;

public class liveDataItemChooseAdapter extends RecyclerView.Adapter {

    public ArrayList dataList = new ArrayList<>();
    public Context context;
    public String mode;

    public void setData(ArrayList dataList) {
        // Keeps the caller's list object itself, so flag changes made here are seen by the caller
        // and the other way round.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public liveDataItemChooseAdapter(Context mContext) {
        context = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    public int getItemLayoutId() {
        return R.layout.item_livedata_choose;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        LiveDataDao item = (LiveDataDao) dataList.get(position);
        vh.titleView.setText(item.getName());
        // The top view is shown only above the first row.
        vh.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (mode.equals("combination")) {
            if (item.isShow) {
                boolean hasData = true;
                try {
                    // A value counts only if it is non-empty and parses as a BigDecimal: "12.5"
                    // passes, "--" throws and is treated as having no data.
                    if (StringUtils.isEmpty(item.conversion_after_value)) {
                        hasData = false;
                    } else {
                        BigDecimal value = new BigDecimal(item.conversion_after_value);
                        String str = value.toString();
                    }
                } catch (Exception e) {
                    hasData = false;
                }
                if (hasData) {
                    // 项目有值，复选框不可直接点击，由整行点击切换
                    vh.checkBox.setClickable(false);
                    vh.checkBox.setEnabled(true);
                    //设置默认选中状态
                    vh.checkBox.setChecked(item.isCheck);
                    vh.itemLayout.setOnClickListener(v -> {
                        onItemToggled(vh, item, position, v);
                    });
                } else {
                    vh.checkBox.setChecked(false);
                    vh.checkBox.setEnabled(false);
                    vh.itemLayout.setClickable(false);
                }
            } else {
                vh.checkBox.setChecked(false);
                vh.checkBox.setEnabled(false);
                vh.itemLayout.setOnClickListener(null);
                vh.itemLayout.setClickable(false);
            }
        } else {
            // In other modes the box shows isShow rather than isCheck, and the tap is only
            // forwarded for the listener to handle.
            vh.checkBox.setChecked(item.isShow);
            vh.checkBox.setClickable(false);
            vh.itemLayout.setOnClickListener(v -> onItemSelected(position, v));
        }
    }

    public final void onItemToggled(ViewHolder vh, LiveDataDao item, int position, View view) {
        // The direction of the toggle comes from the checkbox's current state, not from
        // item.isCheck.
        if(vh.checkBox.isChecked()){
            DiagnoseUtil.getInstance().getItemMap().remove(item.index);
            vh.checkBox.setChecked(false);
            ((LiveDataDao) dataList.get(position)).setCheck(false);

        }else {
            // Map keys are item indexes. With four already selected, for example 2, 5, 8 and 11, a
            // fifth tap shows a toast, leaves everything unchanged and does not notify the
            // listener.
            if(DiagnoseUtil.getInstance().getItemMap().size()==4){
                TToast.shortToast(context, R.string.max_four_livedata);
                return;
            }
            DiagnoseUtil.getInstance().getItemMap().put(item.index, item.index);
            vh.checkBox.setChecked(true);
            ((LiveDataDao) dataList.get(position)).setCheck(true);
        }
        // Called only after an accepted toggle, once the map and the item's flag both hold the new
        // state.
        if(null != listener){
            listener.onCheckChanged();
        }
    }

    public void setDataAndMode(ArrayList dataList, String mode) {
        this.dataList = dataList;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public final void onItemSelected(int position, View view) {
        if(null != listener){
            listener.onItemClick(position);
        }
    }


    public void setItemShow(int index, boolean show) {
        ((LiveDataDao) dataList.get(index)).isShow = show;
        notifyItemChanged(index);
    }

    /**
     * onItemClick is used for row taps outside combination mode, and onCheckChanged after each
     * accepted toggle in combination mode.
     */
    public interface OnItemClickListener {

        public void onItemClick(int pos);
        public void onCheckChanged();

    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleView;
        public CheckBox checkBox;
        public View topView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_ll);
            checkBox = itemView.findViewById(R.id.check);
            titleView = itemView.findViewById(R.id.tv_title);
            topView = itemView.findViewById(R.id.view_top);
        }
    }


}
