// Stand-in for XPopup's bubble layout: the frame of a bubble popup. The stand-in draws no arrow, so arrowOffset is only kept.
package com.lxj.xpopup.core;

import android.content.Context;

public class BubbleLayout extends PopupContainer {
    /** Where the arrow sits along the bubble's edge, in pixels. */
    public int arrowOffset;

    BubbleLayout(Context context, BasePopupView popup) {
        super(context, popup);
    }
}
