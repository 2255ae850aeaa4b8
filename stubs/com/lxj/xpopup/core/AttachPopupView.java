// Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView): a popup placed next to the view it is attached to
// (PopupInfo.atView): below it, or above it where there is no room below or the position says so.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    public boolean isShowUp;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new PopupContainer(context, this);
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    protected void addInnerContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (attachPopupContainer.getChildCount() == 0) addInnerContent();
        XPopupUtils.applyPopupSize(attachPopupContainer, getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeNextToAnchor(attachPopupContainer);
    }

    void placeNextToAnchor(View content) {
        // Without an anchor the stub just returns and leaves the content where it is, unlike the
        // library, which throws IllegalArgumentException on show when neither atView nor a touch
        // point was set.
        if (popupInfo == null || popupInfo.atView == null) return;
        int[] anchor = new int[2];
        popupInfo.atView.getLocationOnScreen(anchor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int anchorLeft = anchor[0] - self[0];
        int anchorTop = anchor[1] - self[1];
        int anchorBottom = anchorTop + popupInfo.atView.getHeight();
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        isShowUp = popupInfo.popupPosition == PopupPosition.Top
                || (popupInfo.popupPosition != PopupPosition.Bottom && anchorBottom + height > getHeight() && anchorTop > height);
        float x = popupInfo.isCenterHorizontal
                ? anchorLeft + (popupInfo.atView.getWidth() - width) / 2f
                : anchorLeft;
        x = Math.max(0, Math.min(x + popupInfo.offsetX, getWidth() - width));
        float y = isShowUp ? anchorTop - height - popupInfo.offsetY : anchorBottom + popupInfo.offsetY;
        content.setTranslationX(x - content.getLeft());
        content.setTranslationY(y - content.getTop());
    }

    protected boolean isShowUpToTarget() {
        return isShowUp;
    }
}
