// Stand-in for XPopup (com.lxj.xpopup.core.BubbleAttachPopupView): an attached popup drawn as a rounded bubble.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public abstract class BubbleAttachPopupView extends AttachPopupView {
    protected BubbleLayout bubbleContainer;
    private final GradientDrawable bubble = new GradientDrawable();
    /**
     * The stub never draws an arrow, unlike the library's bubble, which points at the anchor. Here
     * arrowHeight only pads the bubble.
     */
    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;
    private int shadowSize;

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = new BubbleLayout(context, this);
        bubble.setColor(Color.WHITE);
        bubbleContainer.setBackground(bubble);
        attachPopupContainer.addView(bubbleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bubbleContainer, true);
        }
    }

    @Override
    protected void initPopupContent() {
        if (bubbleContainer.getChildCount() == 0) addInnerContent();
        XPopupUtils.applyPopupSize(bubbleContainer, getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), null);
        int pad = shadowSize + arrowHeight;
        bubbleContainer.setPadding(shadowSize, pad, shadowSize, pad);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubble.setColor(color);
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        // A stroke stands in for the library's drawn shadow. Its width is the shadowSize set
        // before this call.
        bubble.setStroke(shadowSize, color);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        shadowSize = size;
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        return this;
    }
}
