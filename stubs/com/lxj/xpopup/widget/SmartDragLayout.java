// Stand-in for XPopup (com.lxj.xpopup.widget.SmartDragLayout): the frame of a bottom popup that can be dragged down
// to close it.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {
    public interface OnCloseListener {
        void onClose();

        void onOpen();

        void onDrag(int y, float percent, boolean upOrLeft);
    }

    private OnCloseListener listener;
    private boolean enableDrag = true;
    private boolean dismissOnTouchOutside = true;
    private boolean threeDrag;
    private int duration = 300;
    private float downY;

    public SmartDragLayout(Context context) {
        this(context, null);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void dismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /**
     * The flag is stored but never read, so a drag here always ends either fully closed or fully
     * open, unlike XPopup, where a three-step drag can also come to rest partway up.
     */
    public void isThreeDrag(boolean threeDrag) {
        this.threeDrag = threeDrag;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void open() {
        setTranslationY(0);
        if (listener != null) listener.onOpen();
    }

    public void close() {
        animate().translationY(getHeight()).setDuration(duration).withEndAction(() -> {
            if (listener != null) listener.onClose();
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDrag) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.max(0, event.getRawY() - downY);
                setTranslationY(dy);
                if (listener != null && getHeight() > 0) listener.onDrag((int) dy, 1f - dy / getHeight(), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() > getHeight() / 2f) {
                    close();
                } else {
                    if (getTranslationY() == 0 && dismissOnTouchOutside) performClick();
                    open();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
