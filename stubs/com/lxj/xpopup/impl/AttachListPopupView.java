// Stand-in for XPopup (com.lxj.xpopup.impl.AttachListPopupView): a list of texts attached to a view; a tap picks one.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    @Override
    protected void addInnerContent() {
        boolean dark = popupInfo != null && popupInfo.isDarkTheme;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? Color.parseColor("#333333") : Color.WHITE);
        background.setCornerRadius(XPopupUtils.dp2px(getContext(), 6));
        list.setBackground(background);
        int pad = XPopupUtils.dp2px(getContext(), 12);
        for (int i = 0; i < data.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(pad, pad, pad * 2, pad);
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(iconIds[i]);
                row.addView(icon);
            }
            TextView text = new TextView(getContext());
            text.setText(data[i]);
            text.setTextColor(dark ? Color.WHITE : Color.parseColor("#222222"));
            row.addView(text);
            final int position = i;
            row.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        attachPopupContainer.addView(list);
    }
}
