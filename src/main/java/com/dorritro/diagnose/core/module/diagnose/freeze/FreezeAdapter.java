/*
 * Shows freeze-frame rows in a RecyclerView. Each row has a title, one or two value-plus-unit
 * texts styled with colour and size spans, and a help icon that opens a dialog when the item has
 * help text. setData replaces the rows, the type and the column titles, then redraws the list.
 * setTranslated switches titles and help to their translated fields, falling back to the original
 * text when a translation is empty. The adapter keeps a reference to the RecyclerView it is
 * attached to, so one shared click listener can map a clicked row view back to its position and
 * item.
 */
package com.dorritro.diagnose.core.module.diagnose.freeze;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.List;

// 冻结数据适配器
public class FreezeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Filled only by copying in setData, so a caller may clear its own list afterwards without
     * emptying the adapter.
     */
    public List<FreezeBean.Item> items = new ArrayList<>();    // 数据列表
    public int selectedPosition = -1;    // 选中的数据索引
    /**
     * A value of 2 shows the second value column (valueView1); any other value hides it.
     */
    public int type = 1;    // 类型
    /**
     * Entry 1 labels the first value once the list has more than 3 entries; entry 2 labels the
     * second value once it has at least 5.
     */
    public List<String> arrangeTitle; // 冻结帧标题
    public OnItemClickListener itemClickListener;    // 行点击事件监听

    /**
     * When true, bound titles and help dialogs use the translated fields, or the original text
     * where a translation is empty.
     */
    public boolean translated = false;
    public int layoutRes = R.layout.item_freeze; // 布局资源
    @ColorRes
    public int titleColor = R.color.black;
    /**
     * Colours the unit in the plain layout, but the label in the labelled layout.
     */
    @ColorRes
    public int valueColor = R.color.txt_666;
    /**
     * Colours the value itself in both layouts.
     */
    @ColorRes
    public int contentColor = R.color.color_blue_215CB0;
    /**
     * Colours the unit only in the labelled layout.
     */
    @ColorRes
    public int labelColor = R.color.txt_999;
    /**
     * Shown when an item has no help text; the icon is then not clickable.
     */
    @DrawableRes
    public int helpIconNormal = R.mipmap.ic_freeze_help_not;
    @DrawableRes
    public int helpIcon = R.mipmap.ic_freeze_help;

    public FreezeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The raw list's elements must be FreezeBean.Item, since binding reads their fields directly.
     * Old rows are cleared before the new ones are added, and the whole list is redrawn.
     */
    public void setData(List items, int type, List arrangeTitle) {
        this.items.clear();
        this.items.addAll(items);
        this.type = type;
        this.arrangeTitle = arrangeTitle;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so visible rows keep their current text until they are bound
     * again.
     */
    public void resetTranslated() {
        this.translated = false;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // One listener (this adapter) serves every row; the position is looked up at click time,
        // so recycled views report the row they currently show.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // For example, with translated true, an empty titleTranslate and title "RPM", the row
        // shows "RPM".
        String title = translated ? (TextUtils.isEmpty(items.get(position).titleTranslate) ? items.get(position).title : items.get(position).titleTranslate) : items.get(position).title;
        viewHolder.nameView.setText(title);
        // For example, a 4-entry arrangeTitle labels only the first value; the second value of a
        // type-2 row stays unlabelled.
        if (arrangeTitle != null && arrangeTitle.size() > 3) {
            setColoredValueWithLabel(viewHolder.valueView, items.get(position).content, items.get(position).unit, arrangeTitle.get(1));
        } else {
            setColoredValue(viewHolder.valueView, items.get(position).content, items.get(position).unit);
        }
        if (type == 2) {
            viewHolder.valueView1.setVisibility(View.VISIBLE);
            if (arrangeTitle != null && arrangeTitle.size() >= 5) {
                setColoredValueWithLabel(viewHolder.valueView1, items.get(position).content1, items.get(position).unit, arrangeTitle.get(2));
            } else {
                setColoredValue(viewHolder.valueView1, items.get(position).content1, items.get(position).unit);
            }
        } else {
            viewHolder.valueView1.setVisibility(View.GONE);
        }
        // Both branches set the icon and the listener, so a recycled row never keeps the help
        // action of an item it no longer shows.
        if (!TextUtils.isEmpty(items.get(position).help)) {
            viewHolder.helpIconView.setImageResource(helpIcon);
            // The lambda captures the position at bind time; the row must be rebound before that
            // index changes.
            viewHolder.helpIconView.setOnClickListener(view -> showHelpDialog(position, view));
        } else {
            viewHolder.helpIconView.setImageResource(helpIconNormal);
            viewHolder.helpIconView.setOnClickListener(null);
        }
        viewHolder.nameView.setTextColor(ContextCompat.getColor(context, titleColor));
    }

    /**
     * Renders "value+unit": the value in contentColor at 14sp, the unit in valueColor at 12sp. For
     * example, value "12.5" and unit "V" give spans 0–4 and 4–5.
     */
    private void setColoredValue(TextView textView, String value, String unit) {
        String result = value + unit;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(value + unit);
        ForegroundColorSpan foregroundColorSpanValue = new ForegroundColorSpan(context.getColor(valueColor));
        ForegroundColorSpan foregroundColorSpanContent = new ForegroundColorSpan(context.getColor(contentColor));
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(ConvertUtils.sp2px(14f));
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(ConvertUtils.sp2px(12f));
        stringBuilder.setSpan(foregroundColorSpanContent, 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(foregroundColorSpanValue, value.length(), result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(absoluteSizeSpan1, 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(absoluteSizeSpan2, value.length(), result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(stringBuilder);
    }

    /**
     * Renders "title: value+unit". The +2 skips the ": " separator. For example, title "Min",
     * value "3" and unit "V" give "Min: 3V", with label 0–5 (valueColor, 12sp), value 5–6
     * (contentColor, 14sp) and unit 6–7 (labelColor, 12sp).
     */
    public final void setColoredValueWithLabel(TextView textView, String value, String unit, String title) {
        String result = title + ": " + value + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(result);

        ForegroundColorSpan foregroundColorSpanTitle = new ForegroundColorSpan(context.getColor(valueColor));
        ForegroundColorSpan foregroundColorSpanValue = new ForegroundColorSpan(context.getColor(contentColor));
        ForegroundColorSpan foregroundColorSpanUnit = new ForegroundColorSpan(context.getColor(labelColor));

        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(ConvertUtils.sp2px(14f));
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(ConvertUtils.sp2px(12f));

        builder.setSpan(foregroundColorSpanTitle, 0, title.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpanValue, title.length() + 2, (title + value).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(foregroundColorSpanUnit, (title + value).length() + 2, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(absoluteSizeSpan2, 0, title.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(absoluteSizeSpan1, title.length() + 2, (title + value).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(12f)), (title + value).length() + 2, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);
    }

    @Override public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can resolve which row a view belongs to.
        this.recyclerView = recyclerView;
    }

    @Override public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override public void onClick(View v) {
        // NO_POSITION comes back for a view that is no longer a bound child, for example during
        // removal.
        int pos = recyclerView.getChildAdapterPosition(v);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        if (null != itemClickListener) {
            itemClickListener.onItemClick(recyclerView, v, pos, items.get(pos));
        }
    }

    /**
     * 设置选中的行
     * @param selectedPosition [Int] 选中索引
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 设置行点击事件监听
     * @param itemClickListener [OnItemClickListener] 行点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Unlike resetTranslated, this redraws every row at once.
     */
    public void setTranslated(boolean translated) {
        this.translated = translated;
        notifyDataSetChanged();
    }

    /**
     * 显示帮助信息
     */
    private void showHelpDialog(int position, View view) {
        ClassicDialog dialog = new ClassicDialog(context);
        // Uses the same fallback as the titles: an empty helpTranslate shows the original help.
        dialog.setMessage(translated ? (TextUtils.isEmpty(items.get(position).helpTranslate) ? items.get(position).help : items.get(position).helpTranslate) : items.get(position).help);
        dialog.setRightButton(R.string.app_confirm, null);
        dialog.show();
    }

    /**
     * 视图保存器
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView valueView;
        public final TextView valueView1;
        public final ImageView helpIconView;
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_value_unit);
            valueView1 = (TextView) itemView.findViewById(R.id.tv_value_unit1);
            helpIconView = (ImageView) itemView.findViewById(R.id.iv_help);
        }
    }
}
