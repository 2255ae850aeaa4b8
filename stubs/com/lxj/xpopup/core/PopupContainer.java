// Stand-in for XPopup (com.lxj.xpopup): the frame that holds a popup's content, kept under the popup's maximum size.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public class PopupContainer extends FrameLayout {
    private final BasePopupView popup;

    PopupContainer(Context context, BasePopupView popup) {
        super(context);
        this.popup = popup;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a fixed popup size given to the Builder wins over the default maximum
        int maxWidth = popup.getPopupWidth() > 0 ? 0 : popup.getMaxWidth();
        int maxHeight = popup.getPopupHeight() > 0 ? 0 : popup.getMaxHeight();
        super.onMeasure(capped(widthMeasureSpec, maxWidth), capped(heightMeasureSpec, maxHeight));
    }

    private static int capped(int measureSpec, int max) {
        if (max <= 0) return measureSpec;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return measureSpec;
    }
}
