// Stand-in for XPopup (com.lxj.xpopup.util.XPopupUtils): sizes and units.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.ViewGroup;

public class XPopupUtils {
    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Gives the content its fixed size where one is set; otherwise the popup's container keeps it under the maximum. */
    public static void applyPopupSize(ViewGroup content, int maxWidth, int maxHeight, int popupWidth, int popupHeight,
                                      Runnable afterApplySize) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params != null) {
            if (popupWidth > 0) params.width = popupWidth;
            if (popupHeight > 0) params.height = popupHeight;
            content.setLayoutParams(params);
        }
        if (afterApplySize != null) content.post(afterApplySize);
    }
}
