/*
 * Caps a scroll view's height. The attribute constructors read the cap once through initAttributes
 * from the maxHeightWidth XML attribute. Each measure pass then replaces the parent's height
 * constraint with an at-most limit of that cap, or of two fifths of the display height while the
 * cap is 0. The display size comes from the Activity's default display when the stored context is
 * an Activity.
 */
package com.dorritro.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.dorritro.tdmall.R;

public class MallMaxHeightScrollView extends ScrollView {
    public Context mContext;//上下文对象

    /**
     * This constructor skips initAttributes, so mContext stays null and maxHeight stays 0, which
     * selects the two-fifths default.
     */
    public MallMaxHeightScrollView(Context context) {
        super(context);
    }

    public MallMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MallMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 默认高度为屏幕的2/5
     */
    public int maxHeight = 0;

    /**
     * 初始化xml内部设置的参数
     *
     * @param context
     * @param attrs
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // An explicit dimension is returned in pixels; when the attribute is absent, the current
        // value 0 is kept.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeightWidth, maxHeight);
        a.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The incoming height spec is discarded for an AT_MOST limit, so the view may end up
        // shorter than the cap but not taller. The division runs before the multiply: a 2340 px
        // display gives 2340 / 5 = 468, times 2 = 936.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (mContext instanceof Activity) {
                Display disp = ((Activity) mContext).getWindowManager().getDefaultDisplay();
                disp.getMetrics(displayMetrics);
            } else {
                displayMetrics = getResources().getDisplayMetrics();
            }
            // When mContext is not an Activity (or is null after the one-argument constructor),
            // the display metrics come from the view's resources instead.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight == 0 ? displayMetrics.heightPixels / 5 * 2 : maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // On any failure the original height spec reaches super unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
