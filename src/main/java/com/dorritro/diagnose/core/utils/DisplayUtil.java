/*
 * Sizes a TextView as a percentage share of its LinearLayout parent through layout weight, and
 * hides it when the share is not positive.
 */
package com.dorritro.diagnose.core.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DisplayUtil {

    /**
     * 设置 tv 的占比宽度。
     * 如果 width 小等于0，则 tv 的可见性为 View.GONE。
     *
     * @param width 占比宽度 [0,100]
     */
    public static void setWeightedWidth(TextView tv, float width) {
        if (width <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            // A zero width plus a weight of width/100 lets the weight split the row, so 25 becomes
            // a weight of 0.25.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, width / 100f);
            tv.setLayoutParams(params);
        }
    }

    /**
     * Same as setWeightedWidth, but the view fills the parent's height while the weight still
     * applies to its zero width.
     */
    public static void setWeightedHeight(TextView tv, float height) {
        if (height <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, height / 100f);
            tv.setLayoutParams(params);
        }
    }
}
