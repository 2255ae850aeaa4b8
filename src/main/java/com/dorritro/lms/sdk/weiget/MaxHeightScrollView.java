/*
 * Caps a ScrollView's height. The cap is the maxHeightWidth XML attribute or, when that is absent
 * or zero, two fifths of the screen height; content shorter than the cap still takes only its own
 * height.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.dorritro.lms.sdk.R;

public class MaxHeightScrollView extends ScrollView {

	private int maxHeight = 0;
	private Context mContext;

	/**
	 * This constructor skips init, so maxHeight stays 0 and the screen-based cap applies.
	 */
	public MaxHeightScrollView(Context context) {

		super(context);

	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);

		init(context, attrs);

	}

	private void init(Context context, AttributeSet attrs) {
		mContext = context;

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MaxHeightScrollView);

		// Resolves the attribute as a layout dimension in pixels, falling back to the current
		// value of 0.
		maxHeight = typedArray.getLayoutDimension(
				R.styleable.MaxHeightScrollView_maxHeightWidth, maxHeight);

		typedArray.recycle();

	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		init(context, attrs);

	}

	/**
	 * 限制最大高度：未设置 maxHeight 时取屏幕高度的 2/5
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			// Integer division runs first: a 1920 px tall screen gives 1920/5 = 384, times 2 = 768
			// px. The AT_MOST spec lets the view be smaller but never taller. If reading the
			// display fails, the parent's spec is kept.
			int hei = (maxHeight == 0) ? ((dm.heightPixels) / 5) * 2 : maxHeight;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(hei,
					MeasureSpec.AT_MOST);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
