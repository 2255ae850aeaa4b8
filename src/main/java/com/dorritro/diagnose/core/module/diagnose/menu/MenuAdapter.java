/*
 * Shows a list of MenuBean.Item rows in a RecyclerView. Each row gets its original or translated
 * text, an optional icon loaded with Glide, a lock icon and a text colour based on the item's
 * uStatus and the highlighted indexes. A click can reach onItemClickListener by two paths: the row
 * root calls onClick, or the ScrollTextView's own listener calls dispatchItemClick. Both paths
 * ignore items whose uStatus is 3. The recyclerView field is set on attach and cleared on detach,
 * and onClick needs it to turn a view into a position.
 */
package com.dorritro.diagnose.core.module.diagnose.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.widget.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MenuAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * A raw list, but onBindViewHolder casts every element to MenuBean.Item, so it must hold only
     * those.
     */
    public List items = new ArrayList();
    /**
     * Matched with contains(String.valueOf(menuItem.index)), so entries must be Strings. For an
     * item with index 5, the entry "5" highlights it, while an Integer 5 never matches.
     */
    public List highlightedIndexes = new ArrayList();
    public OnItemClickListener onItemClickListener;
    public Context context;

    public boolean translateEnabled = false;
    /**
     * Read only in onCreateViewHolder, so a change affects only holders created afterwards. The
     * layout must contain views with ids content, iv_icon and iv_lock.
     */
    public int itemLayoutRes = R.layout.item_menu;// 要填充给自己的 ReyclerView 控件的子布局资源id
    public int itemTextColor = R.color.menu_selector;// 要填充给自己的 ReyclerView 控件的子布局中,文字内容控件的颜色
    public int highlightColor = R.color.color_theme;// 要填充给自己的 ReyclerView 控件的子布局中,文字内容控件的高亮显示颜色

    public RecyclerView recyclerView;

    /**
     * Keeps the given lists by reference and rebinds every row. Later changes to those lists show
     * up after the next notify.
     */
    public void updateData(List items, List highlightedIndexes) {
        this.items = items;
        this.highlightedIndexes = highlightedIndexes;
        notifyDataSetChanged();
    }

    public MenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns true, so the long press is reported as consumed.
     */
    public final boolean showItemDialog(String itemInfo, View view) {
        ClassicDialog classicDialog = new ClassicDialog(context);
        classicDialog.setMessage(itemInfo);
        classicDialog.setRightButton(R.string.app_confirm, null);
        classicDialog.show();
        return true;
    }

    /**
     * itemPosition is the position captured when the row was bound. When items is non-null,
     * NO_POSITION (-1) always passes the size check and returns early. Items with uStatus 3 are
     * swallowed. The method always returns null.
     */
    public final Unit dispatchItemClick(int itemPosition, MenuBean.Item menuItem, ViewHolder viewHolder) {
        if (onItemClickListener != null) {
            if (items != null && items.size() > itemPosition) {
                if (itemPosition == RecyclerView.NO_POSITION) return null;
            }
            if (menuItem.uStatus == 3) {
                return null;
            }
            onItemClickListener.onItemClick(recyclerView, viewHolder.contentView, itemPosition, items.get(itemPosition));
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayoutRes, viewGroup, false);
        // The adapter itself is every row root's click listener. onClick works out which item was
        // tapped from the view.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * Unlike setTranslateEnabled, this does not notify, so rows already on screen keep their
     * translated text until they are bound again.
     */
    public void disableTranslation(){
        this.translateEnabled = false;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTranslateEnabled(boolean translateEnabled) {
        this.translateEnabled = translateEnabled;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MenuBean.Item menuItem = (MenuBean.Item) items.get(position);
        final String itemInfo;
        // Falls back to the original text when itemTranslate is null or empty, so a missing
        // translation never leaves a blank row.
        if(translateEnabled){
            itemInfo = TextUtils.isEmpty(menuItem.itemTranslate) ? menuItem.item : menuItem.itemTranslate;
        }else {
            itemInfo = menuItem.item;
        }
        viewHolder.contentView.setText(itemInfo);

        // Replaced on every bind so that, after recycling, the dialog shows the current item's
        // text.
        viewHolder.rootView.setOnLongClickListener(myView -> {
            return showItemDialog(itemInfo, myView);
        });
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // previous item's icon would stay visible.
        if (!TextUtils.isEmpty(menuItem.iconPath)) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            Glide.with(context).load(menuItem.iconPath).into(viewHolder.iconView);
        }else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        // uStatus 3 greys the text and hides the lock, and the highlight colour is skipped for
        // such items.
        if(menuItem.uStatus == 3){//功能未开放
            viewHolder.lockView.setVisibility(View.GONE);
            viewHolder.contentView.setTextColor(context.getColor(R.color.color_BBBBBB));
        }
        else {
            // An empty or null highlight list gives every row the normal colour.
            if (highlightedIndexes != null && highlightedIndexes.size() > 0) {
                if (highlightedIndexes.contains(String.valueOf(menuItem.index))) {
                    viewHolder.contentView.setTextColor(context.getResources().getColor(highlightColor));
                } else {
                    viewHolder.contentView.setTextColor(context.getResources().getColor(itemTextColor));
                }
            } else {
                viewHolder.contentView.setTextColor(context.getResources().getColor(itemTextColor));
            }
            // Only uStatus 1 shows the lock icon. Every other status other than 3 hides it.
            if (menuItem.uStatus == 1) {//lock、付费
                viewHolder.lockView.setVisibility(View.VISIBLE);
            } else {//不显示
                viewHolder.lockView.setVisibility(View.GONE);
            }
        }
        // The second click path. Taps the ScrollTextView handles itself go through
        // dispatchItemClick with the bound position.
        viewHolder.contentView.setListener(() ->{
            dispatchItemClick(position, menuItem, viewHolder);
            return null;
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so the adapter holds no reference to a RecyclerView it no longer belongs to.
        this.recyclerView = null;
    }

    @Override
    public void onClick(View v) {
        // Gives NO_POSITION (-1) for a view that is not a current child. Since any size is greater
        // than -1, the NO_POSITION check below is reached.
        int position = recyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null && items != null) {
            // Guards against stale positions. With 3 items, a position of 5 is ignored.
            if (items.size() > position) {
                if (position == RecyclerView.NO_POSITION) return;
                MenuBean.Item menuItem = (MenuBean.Item) items.get(position);
                if (menuItem.uStatus == 3) {
                    return;
                }
                onItemClickListener.onItemClick(recyclerView, v, position, items.get(position));
            }
        }
    }

    /**
     * Looks up the child views once per inflated row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ScrollTextView contentView;
        public final ImageView iconView;
        public final ImageView lockView;

        public ViewHolder(android.view.View view) {
            super(view);
            rootView = view;
            contentView = (ScrollTextView) view.findViewById(R.id.content);
            iconView = view.findViewById(R.id.iv_icon);
            lockView = view.findViewById(R.id.iv_lock);
            // Reports the text view as clickable to accessibility services and forwards their
            // click to the row root. That click then runs through the adapter's onClick, like a
            // touch on the row.
            contentView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(true);
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK){
                        return rootView.performClick();
                    }
                    return super.performAccessibilityAction(host, action, args);
                }

            });
        }

        @NonNull
        @Override
        public String toString() {
            // Adds the shown text to the default description to make holders easier to tell apart
            // in logs.
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
}
