// Stand-in for XPopup (com.lxj.xpopup.impl.AttachListPopupView): a list of texts attached to a view; a tap picks one.
// As in the library, the list is a RecyclerView with the id recyclerView whose rows show their text in tv_text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Looks the id up by name in the app's resources. Where the app defines none, this gives 0,
     * whereas the library ships recyclerView and tv_text as ids of its own.
     */
    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void addInnerContent() {
        boolean dark = popupInfo != null && popupInfo.isDarkTheme;
        RecyclerView list = new RecyclerView(getContext());
        list.setId(idNamed("recyclerView"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? Color.parseColor("#333333") : Color.WHITE);
        background.setCornerRadius(XPopupUtils.dp2px(getContext(), 6));
        list.setBackground(background);
        int pad = XPopupUtils.dp2px(getContext(), 12);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setPadding(pad, pad, pad * 2, pad);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView icon = new ImageView(parent.getContext());
                row.addView(icon);
                TextView text = new TextView(parent.getContext());
                text.setId(idNamed("tv_text"));
                text.setTextColor(dark ? Color.WHITE : Color.parseColor("#222222"));
                row.addView(text);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                LinearLayout row = (LinearLayout) holder.itemView;
                ImageView icon = (ImageView) row.getChildAt(0);
                if (iconIds != null && position < iconIds.length) {
                    icon.setImageResource(iconIds[position]);
                    icon.setVisibility(VISIBLE);
                } else {
                    icon.setVisibility(GONE);
                }
                ((TextView) row.getChildAt(1)).setText(data[position]);
                row.setOnClickListener(v -> {
                    int at = holder.getBindingAdapterPosition();
                    if (selectListener != null && at >= 0) selectListener.onSelect(at, data[at]);
                    // The stub always dismisses after a pick. The library does so only when its
                    // autoDismiss setting is on, which it is by default.
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return data.length;
            }
        });
        attachPopupContainer.addView(list, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
