/*
 * Builds the mall's outer product list from a list of records, with an optional free-vehicle
 * header row on top. Records of view type 3, 5 or 8 become section-title rows. Every other record
 * becomes a row holding a nested RecyclerView, which MallCarMotorChildAdatper fills from that
 * record's getmDatas(). updateCount supplies the selected and total counts, and these decide both
 * whether the header shows and what it reads. While the header shows, every record sits one
 * position lower, so getItemViewType and onBindViewHolder both subtract one before indexing
 * records. Header taps reach the listener's onFreeVehicleClick, and the same listener is handed to
 * each child adapter for item taps.
 */
package com.dorritro.mall.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.mall.bean.MallBean;
import com.dorritro.tdmall.R;

import java.util.List;

public class MallCarMotorAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MallBean.Records> records;
    /**
     * Car mode needs viewMode 1 and DiagnoseTool.isSecondOemObd(); the value is also passed
     * unchanged to every child adapter.
     */
    public int viewMode;
    /**
     * Not read here; forwarded to each child adapter, where it is compared in the gateway branch.
     */
    public int statusMode;
    public ItemClickListener itemClickListener;

    /**
     * Starts as isCarMode(), so in car mode the header shows before any updateCount call, reading
     * 0 selected of 0 with 0 left.
     */
    public boolean showFreeVehicle;
    /**
     * Both counts are floored at 0 by updateCount and read by bindFreeVehicle.
     */
    public int selectedCount;
    public int totalCount;

    public MallCarMotorAdapter(Context context, List<MallBean.Records> records, int viewMode, int statusMode,
                               ItemClickListener itemClickListener) {
        this.context = context;
        this.records = records;
        this.viewMode = viewMode;
        this.statusMode = statusMode;
        this.itemClickListener = itemClickListener;
        // Depends on viewMode, so viewMode must be assigned before this line.
        this.showFreeVehicle = isCarMode();
    }

    public interface ItemClickListener {
        void onFreeVehicleClick();
        void onItemClick(MallBean.Records bean);
    }

    /**免费 只有车和Mode展示*/
    public final boolean isCarMode() {
        return DiagnoseTool.isSecondOemObd() && viewMode == 1;
    }

    /**
     * All three conditions must hold; an empty records list hides the header, so an empty list has
     * zero rows even in car mode.
     */
    public final boolean shouldShowFreeVehicle() {
        return isCarMode() && showFreeVehicle && !records.isEmpty();
    }

    /**
     * Outside car mode the counts are not stored at all. In car mode, balance 2 and total 5 keep
     * the header visible (2 < 5), while balance 5 and total 5 hide it.
     */
    public void updateCount(int balance, int total) {
        if (!isCarMode()) {
            return;
        }

        boolean oldShow = this.showFreeVehicle;
        this.selectedCount = Math.max(balance, 0);
        this.totalCount = Math.max(total, 0);
        this.showFreeVehicle = selectedCount < totalCount;

        // Showing or hiding the header changes the item count and shifts every record position by
        // one, so the whole list is refreshed; if the header stays visible, only row 0 is rebound
        // to show the new numbers.
        if (oldShow != showFreeVehicle) {
            notifyDataSetChanged();
        } else if (showFreeVehicle) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return records.size() + (shouldShowFreeVehicle() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasFreeHeader = shouldShowFreeVehicle();
        if (hasFreeHeader && position == 0) {
            //-1000 为免费车辆头部
            return -1000;
        }
        // With the header, adapter position 1 maps to records index 0.
        int realPosition = hasFreeHeader ? position - 1 : position;
        return records.get(realPosition).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header detection reuses getItemViewType, so it follows the same shouldShowFreeVehicle
        // result as the row count.
        int itemViewType = getItemViewType(position);
        if (itemViewType == -1000) {
            bindFreeVehicle((ViewHolderFreeVehicle) holder);
            return;
        }
        // Uses the same offset as getItemViewType; both depend on the current header state, which
        // updateCount refreshes before notifying.
        int realPos = shouldShowFreeVehicle() ? position - 1 : position;
        MallBean.Records bean = records.get(realPos);

        // These three types share the title layout and differ only in the title string chosen
        // below.
        if (itemViewType == 3 || itemViewType == 5 || itemViewType == 8) {
            ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
            int titleRes = R.string.mall_product;
            if (itemViewType == 5) {
                titleRes = R.string.gateway;
            }else if (itemViewType == 8){
                titleRes = R.string.mall_right_products;
            }
            viewHolderThree.titleView.setText(titleRes);
        } else {
            ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
            // A new layout manager, animator and child adapter are attached on every bind, so a
            // recycled holder never keeps a previous record's children.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            viewHolderFour.recyclerView.setLayoutManager(layoutManager);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            viewHolderFour.recyclerView.setItemAnimator(animator);
            MallCarMotorChildAdatper childAdatper = new MallCarMotorChildAdatper(context, bean.getmDatas(), viewMode, 0, statusMode, itemClickListener);
            viewHolderFour.recyclerView.setAdapter(childAdatper);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LLogNoWrite.logW("lq_mall", "--onCreateViewHolder--viewType=" + viewType);
        // -1000 is the value getItemViewType returns for position 0 while the header is shown.
        if (viewType == -1000) {
            view = inflater.inflate(R.layout.item_mall_free_vehicle, parent, false);
            return new ViewHolderFreeVehicle(view);
        } else if (viewType == 3 || viewType == 5 || viewType == 8) {
            view = inflater.inflate(R.layout.item_mall_shop_title, parent, false);
            ViewHolderThree viewHolder = new ViewHolderThree(view);
            return viewHolder;
        } else {
            view = inflater.inflate(R.layout.item_mall_recycleview, parent, false);
            ViewHolderFour viewHolder = new ViewHolderFour(view);
            return viewHolder;
        }
    }

    public static class ViewHolderFour extends RecyclerView.ViewHolder {
        public View itemView;
        public RecyclerView recyclerView;

        public ViewHolderFour(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    public final void bindFreeVehicle(ViewHolderFreeVehicle viewHolder) {
        // Remaining count is total minus selected, floored at 0. For example, selected 2 and total
        // 5 gives 3.
        int balance = Math.max(totalCount - selectedCount, 0);
        String balanceStr = String.valueOf(balance);
        String textStr = context.getString(R.string.mall_selected_free_count,
                String.valueOf(selectedCount),
                String.valueOf(totalCount),
                balanceStr);

        SpannableString spannableString = new SpannableString(textStr);
        // Only the last occurrence of the remaining count is coloured. When the selected and
        // remaining counts are equal, as with 3 of 6 and 3 left, only the later of the two equal
        // numbers is highlighted; if the number is not found, the text is left uncoloured.
        int start = textStr.lastIndexOf(balanceStr);
        if (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_yellow)),
                    start, start + balanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.selectedCountView.setText(spannableString);
        // The listener is set again on every bind of the header.
        viewHolder.addVehicleButton.setOnClickListener(this::onAddVehicleClick);
    }

    public final void onAddVehicleClick(View v) {
        // The OEM check is repeated at tap time, so the listener is called only if it still holds.
        if (DiagnoseTool.isSecondOemObd()) {
            itemClickListener.onFreeVehicleClick();
        }
    }

    public static class ViewHolderThree extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleView;

        public ViewHolderThree(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class ViewHolderFreeVehicle extends RecyclerView.ViewHolder {
        public TextView selectedCountView;
        public View addVehicleButton;

        public ViewHolderFreeVehicle(@NonNull View itemView) {
            super(itemView);
            selectedCountView = itemView.findViewById(R.id.tv_selected_count);
            addVehicleButton = itemView.findViewById(R.id.btn_add_vehicle);
        }
    }
}
