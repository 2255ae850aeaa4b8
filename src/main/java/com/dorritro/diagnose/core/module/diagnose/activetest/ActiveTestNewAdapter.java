/*
 * Shows a list of active-test items in a RecyclerView, one row per ActiveBean.Item, each with its
 * title and a styled "value unit" text. setData copies a new list into the adapter and redraws
 * every row. onBindViewHolder uses the item's isLocked flag to pick the title colour and one of
 * two span builders for the value. The colour fields and the row layout id are public, so a caller
 * can change them, and the change shows at the next create or bind.
 */
package com.dorritro.diagnose.core.module.diagnose.activetest;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveTestNewAdapter extends RecyclerView.Adapter<ActiveTestNewAdapter.ViewHolder> {

    /**
     * Row layout inflated for each view holder. Any replacement must contain views with the ids
     * tv_name and tv_value, which ViewHolder looks up.
     */
    public int itemLayoutId = R.layout.item_activetest_new;

    /** 名称、被锁定状态下的颜色 */
    public @ColorRes int lockedTextColor = R.color.txt_999; // 被锁时

    /** 名称、未被锁定状态下的颜色 */
    public @ColorRes int unlockedTextColor = R.color.black; // 未被锁时

    /** value 被锁的时候的颜色 */
    @ColorRes
    public int labelColor = R.color.txt_999;

    /**
     * Colour of the value part of an unlocked row; the unit part uses unitColor.
     */
    @ColorRes
    public int valueColor = R.color.txt_333;

    @ColorRes
    public int unitColor = R.color.color_blue_215CB0;

    /**
     * The adapter's own list. setData empties it and adds the caller's items, so later changes to
     * the caller's list are not seen until the next setData.
     */
    public List<ActiveBean.Item> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item = items.get(position);
        String name = items.get(position).Title;
        holder.nameView.setText(name);
        String unit = items.get(position).Unit;

        // The lock flag sets both the title colour and which value builder runs, so a recycled
        // holder has both reset on every bind.
        if (holder.item.isLocked) { // 锁着
            holder.nameView.setTextColor(holder.nameView.getContext().getColor(lockedTextColor));
            setLockedValueText(holder.valueView, items.get(position).Value, unit);
        } else { // 未锁
            holder.nameView.setTextColor(holder.nameView.getContext().getColor(unlockedTextColor));
            setUnlockedValueText(holder.valueView, items.get(position).Value, unit);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params come from it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 没被锁的时候
     */
    public final void setUnlockedValueText(TextView tvValue, String value, String unit) {
        // The single space separates value and unit, and the spans skip it: value "3.5" and unit
        // "V" give "3.5 V", with the value span over 0..3 and the unit span over 4..5.
        String text = value + " " + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan spanValue = new ForegroundColorSpan(tvValue.getContext().getColor(valueColor));
        ForegroundColorSpan spanUnit = new ForegroundColorSpan(tvValue.getContext().getColor(unitColor));

        // The value is drawn at 14sp and the unit at 11sp, converted to pixels because
        // AbsoluteSizeSpan takes pixels.
        AbsoluteSizeSpan valueSizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(14f));
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(11f));
        builder.setSpan(spanValue, 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(spanUnit, value.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(valueSizeSpan, 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(unitSizeSpan, value.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvValue.setText(builder);
    }

    /**
     * 被锁的时候
     */
    public final void setLockedValueText(TextView tvValue, String value, String unit) {
        // Builds the same text as the unlocked case, but one labelColor span covers the whole
        // string including the space, so only the sizes differ between value and unit.
        String text = value + " " + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan spanValue = new ForegroundColorSpan(tvValue.getContext().getColor(labelColor));

        AbsoluteSizeSpan valueSizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(14f));
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(ConvertUtils.sp2px(11f));

        builder.setSpan(spanValue, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(valueSizeSpan, 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(unitSizeSpan, value.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvValue.setText(builder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row with notifyDataSetChanged; there is no
     * per-item diff.
     */
    public void setData(List<ActiveBean.Item> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView valueView;
        /**
         * Item last bound to this holder, set in onBindViewHolder.
         */
        public ActiveBean.Item item;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }
    }
}
