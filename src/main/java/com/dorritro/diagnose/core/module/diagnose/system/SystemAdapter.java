/*
 * Shows diagnostic systems as RecyclerView rows and reports taps to an ISystemFragmentListener.
 * Two lists back it: data holds the items as given, and sortedData holds a reordered copy.
 * DiagnoseUtil's switch state for selectedGroupId decides which list getItemCount,
 * onBindViewHolder, onClick and findSelectedPosition read. updateDisplayList keeps the lists in
 * step: setData, toggleSelection, setItemSelected and, while the switch is off,
 * setDataWithSelection call it before notifyDataSetChanged, so the count and the bound rows come
 * from the same list. Each row is styled from the item's title, value text, state and the system
 * index DiagnoseUtil holds for the item's id.
 */
package com.dorritro.diagnose.core.module.diagnose.system;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.core.listener.ISystemFragmentListener;
import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.ListUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public List data = new ArrayList<>();
    /**
     * Filled only by updateDisplayList while the switch is off, with fault items first; read
     * instead of data in that mode.
     */
    public List sortedData = new ArrayList<>();
    public RecyclerView recyclerView;
    public ISystemFragmentListener listener;
    /**
     * -1 means no group has been given yet; updateDisplayList does nothing while it holds this
     * value.
     */
    public int selectedGroupId = -1;
    /**
     * Holds item indexes as strings; onBindViewHolder compares them against
     * String.valueOf(bean.index).
     */
    public List highlightedKeys = new ArrayList<>();
    public boolean showTranslation = false;

    /**
     * Description: 弹窗展示完整标题
     */
    private static void showFullTextDialog(ExpandTextView itemView, String text){
        // The dialog gets only a confirm button with no listener, so it simply closes when tapped.
        ClassicDialog messageDialog = new ClassicDialog(itemView.getContext(), 0f);
        messageDialog.setMessage(text);
        messageDialog.setRightButton(R.string.app_confirm,null);
        messageDialog.show();
    }


    /**
     * Description: 设置标题的折叠显示
     */
    private void setupExpandText(ExpandTextView itemView, String text){
        try {
            // Wraps the title at a fixed share of the screen width, for example 1080 px * 5.5 /
            // 8.5 = 698 px after the int cast.
            itemView.initWidth((int) (ScreenUtil.getScreenWidth(itemView.getContext()) * 5.5 / 8.5));
            itemView.setMaxLines(2);
            itemView.setAppendText(true);
            itemView.setOpenString(itemView.getContext().getString(R.string.search_learn_more));
            itemView.setCloseText(text);
            // Tapping the appended "learn more" text opens the full title in a dialog rather than
            // expanding the row.
            itemView.setCallBackListener(() -> showFullTextDialog(itemView, text));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds sortedData while the switch is off, and sorts data in place by ascending index
     * while it is on. Because this.data is the caller's list by reference, the sort reorders that
     * list too.
     */
    private void updateDisplayList() {
        if (selectedGroupId == -1) return;
        boolean switchStatus = DiagnoseUtil.getInstance().getSwitchState(selectedGroupId);
        if (!switchStatus) {
            sortedData.clear();
            List<SystemDao> noResultData = new ArrayList<>();
            List<SystemDao> resultData = new ArrayList<>();
            for (SystemDao dao : (List<SystemDao>) data) {
                // Items whose state equals 1 << 29 (536870912) are left out of sortedData
                // entirely.
                if (dao.getState() == 1 << 29) {
                    continue;
                }
                // Integer.toHexString gives the unsigned form, so the value is at least 0x80000000
                // exactly when state is negative as an int. For example, state -2 gives
                // "fffffffe", which is 4294967294 and goes to resultData, while state 5 gives "5"
                // and goes to noResultData.
                if (dao.state != -1) {
                    String hexString = Integer.toHexString(dao.state);
                    BigInteger bigInt = new BigInteger(hexString, 16);
                    if (bigInt.longValue() < 0x80000000L) {
                        noResultData.add(dao);
                    } else {
                        resultData.add(dao);
                    }
                } else {
                    noResultData.add(dao);
                }
            }
            // Fault items come first and no-result items after them, each keeping its order from
            // data.
            sortedData.addAll(resultData);
            sortedData.addAll(noResultData);
        } else {
            Collections.sort(data, new Comparator<SystemDao>() {
                @Override
                public int compare(SystemDao o1, SystemDao o2) {
                    return Integer.compare(o1.index - o2.index, 0);
                }
            });
        }
    }

    /**
     * Returns the first row in the shown list whose index equals DiagnoseUtil's stored system
     * index for its id, or -1 if none does. This is the same test onBindViewHolder uses for the
     * selected background.
     */
    public int findSelectedPosition() {
        List mData;
        boolean switchStatus = DiagnoseUtil.getInstance().getSwitchState(selectedGroupId);
        if (switchStatus) {
            mData = data;
        } else {
            mData = sortedData;
        }
        for (int i = 0; i < mData.size(); i++) {
            // id must parse as an int, or Integer.parseInt throws NumberFormatException.
            if (DiagnoseUtil.getInstance().getSystemIndex(Integer.parseInt(((SystemDao) mData.get(i)).id)) == ((SystemDao) mData.get(i)).index) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system, parent, false);
        // Taps on the whole row go to onClick, which works out the position from the view.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * Fired from the value area of rows whose fault icon is visible; passes the bind-time position
     * and item to the listener.
     */
    public final void onItemActionClick(int position, SystemDao bean, View v) {
        listener.onSystemEvent(position, bean);
    }

    /**
     * i becomes selectedGroupId and list becomes highlightedKeys before the switch state is read,
     * so the check below uses the new group.
     */
    public void setDataWithSelection(List data, int i, List list) {
        this.selectedGroupId = i;
        this.highlightedKeys = list;
        // While the switch is off, sortedData is rebuilt from the new list whatever its size. With
        // the switch on the list is only stored and redrawn, and data is never re-sorted on this
        // path.
        if ((ListUtils.isEmpty(this.data) || this.data.size() != data.size()) && DiagnoseUtil.getInstance().getSwitchState(this.selectedGroupId)) {
            this.data = data;
            notifyDataSetChanged();
            return;
        }
        this.data = data;
        if (!DiagnoseUtil.getInstance().getSwitchState(this.selectedGroupId)) {
            updateDisplayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The same choice as getItemCount, so position always indexes the list whose size was
        // reported.
        boolean switchStatus = DiagnoseUtil.getInstance().getSwitchState(selectedGroupId);
        List mData;
        if (switchStatus) {
            mData = data;
        } else {
            mData = sortedData;
        }
        SystemDao bean = (SystemDao) mData.get(position);
        if (this.highlightedKeys != null && this.highlightedKeys.size() > 0) {
            // For example, an item with index 12 is drawn in blue when highlightedKeys holds "12".
            if (this.highlightedKeys.contains(String.valueOf(bean.index))) {
                viewHolder.versionView.setTextColor(viewHolder.versionView.getContext().getResources().getColor(R.color.color_blue_215CB0));
            } else {
                viewHolder.versionView.setTextColor(viewHolder.versionView.getContext().getResources().getColor(R.color.txt_666));
            }
        }
        // An empty translated title falls back to the original title.
        String showTitle = showTranslation ?
                (TextUtils.isEmpty(bean.titleTranslate) ? bean.title : bean.titleTranslate) :
                bean.title;
        setupExpandText(viewHolder.versionView, showTitle);
        // A null or empty value is shown as an empty string.
        viewHolder.valueView.setText(TextUtils.isEmpty(bean.getValue()) ? ("") : (bean.getValue()));
        viewHolder.faultCodeIcon.setVisibility(View.GONE);
        // The icon is hidden by default and shown only when adasResult is 1; any other value keeps
        // it hidden.
        if (bean.adasResult == 0) {
            viewHolder.faultCodeIcon.setVisibility(View.GONE);
        } else if (bean.adasResult == 1) {
            viewHolder.faultCodeIcon.setVisibility(View.VISIBLE);
        }
        if (viewHolder.faultCodeIcon.getVisibility() == View.VISIBLE) {
            // The value area is clickable only while the fault icon shows; otherwise a listener
            // left by a recycled row is cleared.
            viewHolder.valueLayout.setOnClickListener(v -> onItemActionClick(position, bean, v));
        } else {
            viewHolder.valueLayout.setOnClickListener(null);
        }
        boolean faultFlag = false;
        //故障逻辑
        if (bean.state != -1) {
            String hexString = Integer.toHexString(bean.state);
            BigInteger bigInt = new BigInteger(hexString, 16);
            if (bigInt.longValue() >= 0x80000000L) {
                //故障
                faultFlag = true;
            }
        }
        //匹配关键字  故障变色
        if (viewHolder.valueView.getText().toString().contains(viewHolder.valueView.getContext().getResources().getString(R.string.fault)) && faultFlag) {
            // Red needs both the localized fault word in the value and a fault state. The branches
            // are checked in order and the first match wins, so a value holding the fault word
            // without a fault state falls through to the later checks.
            viewHolder.valueView.setTextColor(viewHolder.valueView.getContext().getResources().getColor(R.color.system_trouble_code_red));
        } else if (viewHolder.valueView.getText().toString().contains(viewHolder.valueView.getContext().getResources().getString(R.string.diagnosis_no_dtc))) {
            viewHolder.valueView.setTextColor(viewHolder.valueView.getContext().getResources().getColor(R.color.txt_ccc));
        } else if (viewHolder.valueView.getText().toString().contains(viewHolder.valueView.getContext().getResources().getString(R.string.diagnosis_no_exist))) {
            viewHolder.valueView.setTextColor(viewHolder.valueView.getContext().getResources().getColor(R.color.black));
        } else {
            viewHolder.valueView.setTextColor(viewHolder.valueView.getContext().getResources().getColor(R.color.txt_333));
        }

        // The selected background marks the row whose index matches DiagnoseUtil's stored index
        // for its id; every other row is reset to white so recycled views lose the mark.
        if (DiagnoseUtil.getInstance().getSystemIndex(Integer.parseInt(bean.id)) == bean.index) {
            viewHolder.llView.setBackgroundResource(R.drawable.bg_system_select);
        } else {
            viewHolder.llView.setBackgroundColor(viewHolder.llView.getContext().getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        // The count must come from the same list onBindViewHolder and onClick read, or positions
        // could run past its end.
        boolean switchStatus = DiagnoseUtil.getInstance().getSwitchState(selectedGroupId);
        if (switchStatus) {
            return data.size();
        }
        return sortedData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can turn a clicked view into an adapter position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Does not refresh; the original titles appear on the next bind.
     */
    public void resetTranslation() {
        this.showTranslation = false;
    }

    /**
     * 切换翻译模式并刷新数据
     */
    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION is returned for views that are being removed or are not yet laid out, and
        // those clicks are ignored.
        int adapterPosition = recyclerView.getChildAdapterPosition(v);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (null != listener) {
            // Reads from the same list as onBindViewHolder, so the item matches the row that was
            // drawn.
            listener.onItemClick(recyclerView, v, adapterPosition, DiagnoseUtil.getInstance().getSwitchState(selectedGroupId) ? data.get(adapterPosition) : sortedData.get(adapterPosition));
        }
    }

    /**
     * Looks up each row's child views once at inflation, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final LinearLayout llView;
        public final ExpandTextView versionView;
        public final TextView valueView;
        private final LinearLayout valueLayout;
        private final ImageView faultCodeIcon;


        public ViewHolder(View v) {
            super(v);
            itemView = v;
            llView = itemView.findViewById(R.id.ll_view);
            versionView = itemView.findViewById(R.id.tv_version);
            valueView = itemView.findViewById(R.id.tv_value);
            valueLayout = itemView.findViewById(R.id.ll_value);
            faultCodeIcon = itemView.findViewById(R.id.iv_fault_code);
        }

        @NonNull
        @Override
        public String toString() {
            // Adds the value text to the default form, which helps when logging holders.
            return super.toString() + " '" + valueView.getText() + "'";
        }
    }


    public void setListener(ISystemFragmentListener listener) {
        this.listener = listener;
    }

    //设置项目勾选
    public boolean toggleSelection(SystemBean t) {
        // Flips the stored state for t.id, then rebuilds the shown list and redraws it.
        // updateDisplayList reads the switch for selectedGroupId, so this changes the layout only
        // when t.id is that group.
        boolean selected = !DiagnoseUtil.getInstance().getSwitchState(t.id);
        DiagnoseUtil.getInstance().setSwitchState(t.id, selected);
        updateDisplayList();
        notifyDataSetChanged();
        // Asks subscribers to scroll the list to the selected row after the reorder.
        EventBus.getDefault().post("LIST_SCROLL_TO_POSITION");
        // Returns the state read back from DiagnoseUtil, not the local value.
        return DiagnoseUtil.getInstance().getSwitchState(t.id);
    }

    /**
     * Sets the switch state instead of flipping it; otherwise it follows the same steps as
     * toggleSelection.
     */
    public boolean setItemSelected(boolean selected, SystemBean t) {
        DiagnoseUtil.getInstance().setSwitchState(t.id, selected);
        updateDisplayList();
        notifyDataSetChanged();
        // The scroll request is posted only once DiagnoseUtil reports the system as ready.
        if (DiagnoseUtil.isSystemReady) {
            EventBus.getDefault().post("LIST_SCROLL_TO_POSITION");
        }
        return DiagnoseUtil.getInstance().getSwitchState(t.id);
    }

    /**
     * Stores the list by reference, then sorts it or rebuilds sortedData before redrawing.
     */
    public void setData(List datas) {
        this.data = datas;
        updateDisplayList();
        notifyDataSetChanged();
    }
}
