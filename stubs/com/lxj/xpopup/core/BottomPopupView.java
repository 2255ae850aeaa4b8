// Stand-in for XPopup (com.lxj.xpopup.core.BottomPopupView): a popup whose content sits at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {
    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new SmartDragLayout(context);
        addView(bottomPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void addInnerContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (bottomPopupContainer.getChildCount() == 0) addInnerContent();
        // The stub never passes popupInfo.enableDrag or isThreeDrag to the drag layout, unlike the
        // library, which turns dragging on or off from them.
        bottomPopupContainer.dismissOnTouchOutside(Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside));
        bottomPopupContainer.setOnCloseListener(new SmartDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onDrag(int value, float percent, boolean upOrLeft) {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDrag(BottomPopupView.this, value, percent, upOrLeft);
            }
        });
        XPopupUtils.applyPopupSize(bottomPopupContainer, getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), null);
    }
}
