/*
 * Feeds a RecyclerView with SystemDao rows, taken either straight from systemList or from
 * displayList, which is a filtered and reordered copy. The choice between the two is made on each
 * call from DiagnoseUtil's switch state for currentSystemId. getItemCount, onBindViewHolder,
 * getStateSum, findSelectedPosition and onItemClick all make the same choice, so their positions
 * agree. updateData or setData stores the list, refreshList rebuilds displayList or sorts
 * systemList, and notifyDataSetChanged redraws. Row clicks record the selection in DiagnoseUtil
 * and pass the item to the ISystemFragmentListener, and the switch setters also post a scroll
 * event on EventBus.
 */
package com.dorritro.diag.carpal.diagnose.system;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.listener.ISystemFragmentListener;
import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.ListUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarPalSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list whose elements the other members cast to SystemDao. Any other element type causes
     * a ClassCastException when those members run.
     */
    public List systemList = new ArrayList();
    /**
     * refreshList clears and refills this same list object rather than replacing it.
     */
    public List displayList = new ArrayList();//系统列表逻辑处理后的显示数据
    /**
     * -1 means no system is set. refreshList does nothing while the field holds -1, so displayList
     * keeps its old contents.
     */
    public int currentSystemId = -1;
    public List extraList =new ArrayList();
    /**
     * Set when the adapter is attached and set to null when detached. It is passed to
     * listener.onItemClick as the parent view.
     */
    public RecyclerView recyclerView;
    public com.dorritro.diag.carpal.listener.ISystemFragmentListener listener;
    /**
     * When true, row titles use titleTranslate and fall back to title if the translation is empty.
     */
    public boolean showTranslate = false;
    /**
     * Its scanStatus decides in onItemClick whether the clicked index is saved. While this field
     * is null, that step is skipped.
     */
    public SystemBean systemBean;

    /**
     * The list is taken by reference. refreshList runs only when the switch for
     * currentSystemId is off.
     */
    public void updateData(List systems, int systemId, List extras) {
        // currentSystemId must be set before the switch check and refreshList, because both read
        // it.
        currentSystemId = systemId;
        extraList = extras;
        if (ListUtils.isEmpty(systemList)||systemList.size()!=systems.size()){
            systemList = systems;
            if(!DiagnoseUtil.getInstance().getSwitchState(currentSystemId)){
                refreshList();
            }
            notifyDataSetChanged();
        }else{
            systemList = systems;
            if(!DiagnoseUtil.getInstance().getSwitchState(currentSystemId)){
                refreshList();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * With the switch off, displayList is rebuilt from systemList. Items whose state equals
     * 0x20000000 are left out, items with the top state bit set come first, and the rest follow,
     * with each group in systemList order. Example: states [5, 0x80000002, -1, 0x20000000] give
     * displayList [0x80000002, 5, -1]. With the switch on, displayList is left as it is and
     * systemList itself is sorted by index.
     */
    public final void refreshList(){
        if (currentSystemId!=-1){
            if(!DiagnoseUtil.getInstance().getSwitchState(currentSystemId)){
                displayList.clear();
                List<SystemDao> normalItems = new ArrayList<>();
                List<SystemDao> topBitItems = new ArrayList<>();
                for (SystemDao systemDao : (List<SystemDao>)systemList) {
                    if (systemDao.getState() != 0x20000000) {
                        switch(systemDao.state){
                            // State -1 needs its own case because its hex form ffffffff would read
                            // as 4294967295 and send it to topBitItems.
                            case -1://NA 不支持
                                normalItems.add(systemDao);
                                break;
                            default://正常值
                                // This reads the int as unsigned, so a state with the top bit set
                                // comes out at or above 2^31. Example: 0x80000003 gives
                                // "80000003", which is 2147483651, so the item goes to topBitItems.
                                String binaryString = Integer.toHexString(systemDao.state);
                                BigInteger bi = new BigInteger(binaryString, 16);
                                if(bi.longValue()>=2147483648l) {
                                    topBitItems.add(systemDao);
                                }else{
                                    normalItems.add(systemDao);
                                }
                                break;
                        }
                    }
                }
                // Top-bit items are added first so they appear at the head of the shown list.
                displayList.addAll(topBitItems);
                displayList.addAll(normalItems);
            } else {
                //排序
                Collections.sort(systemList, new Comparator<SystemDao>() {
                    @Override
                    public int compare(SystemDao o1, SystemDao o2) {
                        // Comparing the difference with 0 gives ascending index order.
                        // Collections.sort is stable, so items with equal indexes keep their
                        // relative order.
                        return Integer.compare(o1.index - o2.index, 0);
                    }
                });
            }
        }
    }

    /**
     * Sums counts over the list currently shown. For a state with the top bit set, state -
     * Integer.MIN_VALUE wraps to the lower 31 bits, so 0x80000003 adds 3. For a non-negative state
     * the subtraction wraps to a negative number, so it adds nothing unless the state equals
     * 268435456, which adds 1. Integer.MIN_VALUE itself gives 0 and adds nothing.
     */
    public int getStateSum() {
        int stateSum = 0;
        List sumList;
        if(DiagnoseUtil.getInstance().getSwitchState(currentSystemId)) {
            sumList = systemList;
        } else {
            sumList = displayList;
        }
        for (int i = 0; i < sumList.size(); i++) {
            // -1 must be skipped here, because -1 - Integer.MIN_VALUE is 2147483647 and would add
            // that much.
            if(((SystemDao)sumList.get(i)).state!=-1) {
                //最高位置位时，其余位为计数
                if(((SystemDao)sumList.get(i)).state-Integer.MIN_VALUE>0) {
                    stateSum += ((SystemDao)sumList.get(i)).state-Integer.MIN_VALUE;
                } else if(((SystemDao)sumList.get(i)).state==268435456){
                    stateSum +=1;
                }
            }
        }
        return stateSum;
    }

    /**
     * Returns the first position in the shown list whose index equals the system index
     * DiagnoseUtil stores for that item's id. It returns -1 when nothing matches or the list is
     * empty. Each id must parse as an int, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    public int findSelectedPosition() {
        List sumList;
        if(DiagnoseUtil.getInstance().getSwitchState(currentSystemId)) {
            sumList = systemList;
        } else {
            sumList = displayList;
        }
        for (int i = 0; i < sumList.size(); i++) {
            if (DiagnoseUtil.getInstance().getSystemIndex(Integer.parseInt(((SystemDao)sumList.get(i)).id))==((SystemDao)sumList.get(i)).index){
                return i;
            }
        }
        return -1;
    }

    /**
     * Always checks systemList, whatever the switch state. It returns true for an empty list and
     * stops with false at the first empty status. A null status throws NullPointerException.
     */
    public boolean isAllStatusFilled() {
        boolean isAllStatusFilled = true;
        for (int i = 0; i < systemList.size(); i++) {
            if ((((SystemDao)systemList.get(i)).status).isEmpty()) {
                isAllStatusFilled = false;
                break;
            }
        }
        return isAllStatusFilled;
    }

    /**
     * Looks up the row's views once by id, so binding does not search the layout again. Each field
     * is null if the inflated layout lacks that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public final LinearLayout itemLayout;
        public final TextView versionText;
        public final TextView valueText;
        public final LinearLayout detailLayout;
        public final ImageView statusIcon;
        public final ImageView arrowIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            versionText = (TextView) itemView.findViewById(R.id.tv_version);
            valueText = (TextView) itemView.findViewById(R.id.tv_value);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }

        public static ImageView getStatusIcon(ViewHolder holder) {
            return holder.statusIcon;
        }

        public static ImageView getArrowIcon(ViewHolder holder) {
            return holder.arrowIcon;
        }

        @Override
        public String toString() {
            // Appends the current value text, which identifies the row when the holder is logged.
            return super.toString() + " '" + valueText.getText() + "'";
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView adds rows
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.diagnose_item_system, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // This cast holds because onCreateViewHolder only creates this class's ViewHolder.
        ViewHolder holder = (ViewHolder) holder1;

        SystemDao systemDao;
        List list;
        // This must pick the same list as getItemCount, or position could fall outside the list
        // being read.
        if(DiagnoseUtil.getInstance().getSwitchState(currentSystemId)) {
            list = systemList;
        } else {
            list = displayList;
        }
        systemDao = (SystemDao) list.get(position);

        String title;
        if (showTranslate) {
            // TextUtils.isEmpty treats null and empty alike, so both fall back to title.
            title = TextUtils.isEmpty(systemDao.titleTranslate) ? systemDao.title : systemDao.titleTranslate;
        } else {
            title = systemDao.getTitle();
        }
        holder.versionText.setText(title);
        holder.valueText.setText(systemDao.getValue());
        // The icons are reset on every bind because rows are recycled. Only a fault row turns the
        // arrow back on below.
        ViewHolder.getStatusIcon(holder).setVisibility(View.GONE);
        ViewHolder.getArrowIcon(holder).setVisibility(View.INVISIBLE);


        // True for negative states other than Integer.MIN_VALUE, because the subtraction wraps.
        // For example, 0x80000003 gives 3, which is greater than 0.
        boolean isFaultItem = systemDao.state-Integer.MIN_VALUE>0;
        // The fault colour needs both the not_ok text and isFaultItem. A value that has the not_ok
        // text but no fault state moves on to the later text tests.
        if (holder.valueText.getText().toString().contains(holder.valueText.getContext().getResources().getString(R.string.not_ok))&&isFaultItem) {
            //故障项
            holder.valueText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.diagnose_font_error));
            ViewHolder.getArrowIcon(holder).setVisibility(View.VISIBLE);
        } else if (holder.valueText.getText().toString().contains(holder.valueText.getContext().getResources().getString(R.string.ok))) {
            //正常项
            holder.valueText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.diagnose_font));
        } else if (holder.valueText.getText().toString().contains(holder.valueText.getContext().getResources().getString(R.string.na))) {
            //非支持项
            holder.valueText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.diagnose_font_modify));
        } else if (holder.valueText.getText().toString().contains(holder.valueText.getContext().getResources().getString(R.string.value_null))){
            holder.valueText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.diagnose_font));
        } else {
            //其他情况
            holder.valueText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.diagnose_font));
        }

        // The lambda captures position and systemDao from this bind. A click therefore reports the
        // values from the most recent bind.
        holder.itemLayout.setOnClickListener(v -> onItemClick(systemDao, holder, position, v));
        // An empty currentItemName leaves the row unselected. The value "-" means selection
        // follows DiagnoseUtil's stored system index, and any other value is compared with the
        // item's index as a string.
        DiagnoseUtil.SystemSelectBean systemSelectBean = DiagnoseUtil.getInstance().getSystemSelect(systemDao.id);
        // When DiagnoseTool.isFirstOemObd() is true, the "-" case shows selection by swapping the
        // background drawable, while the other cases use setSelected.
        if (DiagnoseTool.isFirstOemObd()) {
            if (systemSelectBean.currentItemName.isEmpty()) {
                holder.itemLayout.setBackgroundResource(R.drawable.item_diagnose_main_select1);
                holder.itemLayout.setSelected(false);
            } else if (systemSelectBean.currentItemName.equals("-")) {
                if (DiagnoseUtil.getInstance().getSystemIndex(Integer.parseInt(systemDao.id))!=systemDao.index){
                    holder.itemLayout.setBackgroundResource(R.drawable.item_diagnose_main_select1);
                }else{
                    holder.itemLayout.setBackgroundResource(R.drawable.item_diagnose_main_select);
                }
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.item_diagnose_main_select1);
                if (systemSelectBean.currentItemName.equals(String.valueOf(systemDao.index))) {
                    holder.itemLayout.setSelected(true);
                } else {
                    holder.itemLayout.setSelected(false);
                }
            }
        } else {
            if (systemSelectBean.currentItemName.isEmpty()) {
                holder.itemLayout.setSelected(false);
            } else if (systemSelectBean.currentItemName.equals("-")) {
                if (DiagnoseUtil.getInstance().getSystemIndex(Integer.parseInt(systemDao.id))==systemDao.index){
                    holder.itemLayout.setSelected(true);
                }else{
                    holder.itemLayout.setSelected(false);
                }
            } else {
                if (systemSelectBean.currentItemName.equals(String.valueOf(systemDao.index))) {
                    holder.itemLayout.setSelected(true);
                } else {
                    holder.itemLayout.setSelected(false);
                }
            }
        }
        // Indexes found in selectSet get the primary title colour and all others get white. Both
        // branches set a colour because the view may be recycled.
        if (systemSelectBean.selectSet.contains(String.valueOf(systemDao.index))) {
            holder.versionText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.primary));
        } else {
            holder.versionText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.white));
        }
    }

    /**
     * Unlike setShowTranslate(false), this does not redraw, so rows change only when they are next
     * bound.
     */
    public void disableTranslate() {
        showTranslate = false;
    }

    /**
     * Does nothing, not even a redraw, while no listener is set. When systemBean's scanStatus is
     * 2, the clicked index is saved as the system index for currentSystemId. The clicked id and
     * index are then recorded as the selected item. A row whose value text contains not_ok goes to
     * onSystemEvent; any other row goes to onItemClick with the item at that position in the shown
     * list. A full redraw then shows the new selection.
     */
    public final void onItemClick(SystemDao systemDao,  ViewHolder holder, int position, View v) {
        if (listener != null) {
            if(systemBean!=null&&systemBean.scanStatus==2) {
                DiagnoseUtil.getInstance().setSystemIndex(currentSystemId,systemDao.index);
            }
            DiagnoseUtil.getInstance().setSelectedItem(systemDao.id,String.valueOf(systemDao.index));
            if (holder.valueText.getText().toString().contains(holder.valueText.getContext().getResources().getString(R.string.not_ok))) {
                listener.onSystemEvent(position, systemDao);
            } else {
                List sumList;
                if(DiagnoseUtil.getInstance().getSwitchState(currentSystemId)) {
                    sumList = systemList;
                } else {
                    sumList = displayList;
                }
                listener.onItemClick(recyclerView, v, position, sumList.get(position));
            }
            notifyDataSetChanged();
        }
    }

    public void setListener(com.dorritro.diag.carpal.listener.ISystemFragmentListener listener) {
        this.listener = listener;
    }
    /**
     * Flips and saves the switch for systemBean.id, rebuilds, redraws and posts
     * LIST_SCROLL_TO_POSITION. It then returns the new state read back from DiagnoseUtil. The
     * shown list follows the switch for currentSystemId, so it changes source only when
     * systemBean.id equals currentSystemId.
     */
    public boolean toggleSystemSelected(SystemBean systemBean) {
        boolean aBoolean = !DiagnoseUtil.getInstance().getSwitchState(systemBean.id);
        DiagnoseUtil.getInstance().setSwitchState(systemBean.id , aBoolean);
        refreshList();
        notifyDataSetChanged();
        EventBus.getDefault().post("LIST_SCROLL_TO_POSITION");
        return DiagnoseUtil.getInstance().getSwitchState(systemBean.id);
    }

    /**
     * Works like toggleSystemSelected but stores the given value, and posts the scroll event only
     * while DiagnoseUtil.isSystemReady is true.
     */
    public boolean setSystemSelected(boolean aBoolean ,SystemBean systemBean) {
        //设置屏蔽和非屏蔽状态
        DiagnoseUtil.getInstance().setSwitchState(systemBean.id , aBoolean);
        refreshList();
        notifyDataSetChanged();
        if(DiagnoseUtil.isSystemReady) {
            EventBus.getDefault().post("LIST_SCROLL_TO_POSITION");
        }
        return DiagnoseUtil.getInstance().getSwitchState(systemBean.id);
    }

    @Override
    public int getItemCount() {
        // Uses the same list choice as onBindViewHolder, so counts and positions agree.
        if(DiagnoseUtil.getInstance().getSwitchState(currentSystemId)) {
            return systemList.size();
        } else {
            return displayList.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Replaces the list without the size check updateData makes. refreshList then sorts or
     * rebuilds according to the switch, even when that switch is on.
     */
    public void setData(List list) {
        this.systemList = list;
        refreshList();
        notifyDataSetChanged();
    }

    public void setSystemBean(SystemBean systemBean) {
        this.systemBean = systemBean;
    }

    /**
     * Redraws every row so titles switch between title and titleTranslate at once.
     */
    public void setShowTranslate(boolean show){
        this.showTranslate = show;
        notifyDataSetChanged();
    }
}
