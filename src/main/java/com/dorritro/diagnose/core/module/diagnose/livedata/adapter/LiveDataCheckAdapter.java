/*
 * Lists live data items as checkboxes and limits how many can be checked at once, six by default.
 * setData copies the list and checks each item whose position is stored as a value in
 * DiagnoseUtil's module map. The check listener keeps that map in step by adding or removing the
 * row position. Each accepted change posts a LiveDataFragment.LiveDataCheckCount event on the
 * default EventBus with the new total, the item's name and its checked state. A change that would
 * pass the limit is reverted and a toast is shown.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Description： 数据流CheckBox Adapter：有选中checkBox的功能
 */
public class LiveDataCheckAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: setData clears it and refills it, so the caller's list object is not
     * kept.
     */
    public List dataList = new ArrayList();
    //最多选择条数
    public int maxCheckCount = 6;

    public Context context;

    public LiveDataCheckAdapter(Context context) {
        this.context = context;
    }

    public void setData(List dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        Set<Map.Entry<Integer, Integer>> entries = DiagnoseUtil.getInstance().getModuleMap().entrySet();
        for (Map.Entry<Integer, Integer> entry : entries) {
            // Each stored value is used as a position in the new list, so it must be below the
            // list's size. The listener stores position to position, so key and value agree.
            LiveDataDao liveDataDao = (LiveDataDao) this.dataList.get(entry.getValue());
            liveDataDao.setCheck(true);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livedata_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder
    {

        public CheckBox checkBox;
        public View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            checkBox = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LiveDataDao liveDataDao = (LiveDataDao) dataList.get(position);
        viewHolder.checkBox.setText(liveDataDao.getName());
        // The box state is set while no listener is attached, so rebinding a recycled row does
        // not fire it for the new position.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(liveDataDao.isCheck);
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((LiveDataDao) dataList.get(position)).setCheck(isChecked);
                // The count is taken over the whole list after the change, so it includes this
                // item. With the limit at 6 and six items already checked, checking a seventh
                // gives 7 and is rolled back.
                int checkCount = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if(((LiveDataDao) dataList.get(i)).isCheck()){
                        checkCount++;
                    }
                }
                if (checkCount > maxCheckCount) {
                    ((LiveDataDao) dataList.get(position)).setCheck(false);
                    TToast.shortToast(context, R.string.live_nocheck);
                    // Unchecking from inside the listener fires it again with false. That second
                    // pass counts no more than the limit, so it takes the else branch, posts an
                    // event and removes the position from the map.
                    viewHolder.checkBox.setChecked(false);
                    return;
                } else {
                    //记录被勾选的项
                    LiveDataFragment.LiveDataCheckCount liveDataCheckCount = new LiveDataFragment.LiveDataCheckCount();
                    liveDataCheckCount.checkCount = checkCount;
                    liveDataCheckCount.checkName = viewHolder.checkBox.getText().toString();
                    liveDataCheckCount.isShow = viewHolder.checkBox.isChecked();
                    EventBus.getDefault().post(liveDataCheckCount);
                    if(((LiveDataDao) dataList.get(position)).isCheck){
                        // Keyed and valued by adapter position, so setData can restore the same
                        // checks on a later list.
                        DiagnoseUtil.getInstance().getModuleMap().put(position, position);
                    }else {
                        DiagnoseUtil.getInstance().getModuleMap().remove(position);
                    }
                }

            }
        });
        // This repeats the state set above, so the listener just attached is not fired by it.
        viewHolder.checkBox.setChecked(liveDataDao.isCheck);
    }

    /**
     * 设置可选择的数量
     *
     * @param maxCheckCount
     */
    public void setMaxCheckCount(int maxCheckCount) {
        // Only later toggles are checked against the new limit; items already checked beyond it
        // stay checked.
        this.maxCheckCount = maxCheckCount;
    }

}
