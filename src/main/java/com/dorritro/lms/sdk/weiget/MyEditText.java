/*
 * An AppCompat edit text that, after normal touch handling, asks its parent chain through
 * requestDisallowInterceptTouchEvent(true) not to intercept the rest of the current gesture, so
 * touches that land on it stay with it.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 调用父类处理触摸事件
        boolean flag = super.onTouchEvent(event);
        // 不拦截本类触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return flag;
    }
}
