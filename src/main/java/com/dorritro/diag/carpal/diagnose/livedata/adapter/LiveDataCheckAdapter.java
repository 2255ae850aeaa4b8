/*
 * Shows live data items as a checkable list and caps how many may be checked at once. setData
 * copies the items and re-marks those whose positions are stored in the module map held by
 * DiagnoseUtil, so earlier choices show again after a reload. The check listener keeps that map in
 * step and posts a LiveDataCheckCount event on EventBus for each accepted change. A check that
 * would pass maxCheckCount2 is undone and a toast is shown.
 */
package com.dorritro.diag.carpal.diagnose.livedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LiveDataCheckAdapter extends com.dorritro.diagnose.core.module.diagnose.livedata.adapter.LiveDataCheckAdapter {
    public List<LiveDataDao> dataList2 = new ArrayList<>();
    /**
     * Upper bound on checked items; it is 6 until setMaxCheckCount replaces it.
     */
    public int maxCheckCount2 = 6;
    public Context context2;

    public LiveDataCheckAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public void setData(List list) {
        dataList2.clear();
        dataList2.addAll(list);
        //已经显示的数据模块，回显
        Set<Map.Entry<Integer, Integer>> entrySet = DiagnoseUtil.getInstance().getModuleMap().entrySet();
        // The map stores each position as both key and value, so each value is used as an index
        // into the new list and must be below its size.
        for (Map.Entry<Integer, Integer> m : entrySet) {
            Integer key = m.getValue();
            dataList2.get(key).setCheck(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setMaxCheckCount(int maxCount) {
        this.maxCheckCount2 = maxCount;
    }

    @Override
    public int getItemCount() {
        return dataList2 == null ? 0 : dataList2.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.carpal_item_livedata_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LiveDataDao liveDataDao = dataList2.get(position);
        viewHolder.checkBox2.setText(liveDataDao.getName());
        // The listener is replaced before the final setChecked, so a recycled box whose state
        // differs from this item fires this new listener and not one bound to another row.
        viewHolder.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataList2.get(position).setCheck(isChecked);
                int count = 0;
                for (int i = 0; i < dataList2.size(); i++) {
                    if (dataList2.get(i).isCheck()) {
                        count++;
                    }
                }
                // The count is taken after the change is stored. With the limit 6 and six items
                // checked, checking a seventh gives 7, which is reverted here. The
                // setChecked(false) below fires this listener again with false, which then posts a
                // count of 6 with isShow false and removes the position from the module map.
                if (count > maxCheckCount2) {
                    dataList2.get(position).setCheck(false);
                    TToast.shortToast(context2, R.string.live_nocheck);
                    viewHolder.checkBox2.setChecked(false);
                } else {
                    LiveDataFragment.LiveDataCheckCount liveDataCheckCount = new LiveDataFragment.LiveDataCheckCount();
                    liveDataCheckCount.checkCount = count;
                    liveDataCheckCount.checkName = viewHolder.checkBox2.getText().toString();
                    liveDataCheckCount.isShow = viewHolder.checkBox2.isChecked();
                    EventBus.getDefault().post(liveDataCheckCount);
                    //记录选择项
                    if (dataList2.get(position).isCheck) {
                        // Key and value are both the position, matching how setData reads the
                        // values back.
                        DiagnoseUtil.getInstance().getModuleMap().put(position, position);
                    } else {
                        DiagnoseUtil.getInstance().getModuleMap().remove(position);
                    }
                }
            }
        });
        viewHolder.checkBox2.setChecked(liveDataDao.isCheck);
    }


    public class ViewHolder extends com.dorritro.diagnose.core.module.diagnose.livedata.adapter.LiveDataCheckAdapter.ViewHolder {
        public View rootView2;
        public CheckBox checkBox2;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView2 = rootView;
            this.checkBox2 = rootView.findViewById(R.id.tv_name);
        }
    }
}
