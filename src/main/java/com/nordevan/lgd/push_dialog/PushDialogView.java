/*
 * A FrameLayout that can be dragged sideways and, on release, slides to the left or right screen
 * edge. onTouch records the press, moves the view with the pointer, and on release starts
 * MoveAnimator toward the nearer edge. It then fires the view's click listener if the pointer
 * barely moved. The saved position is restored after the first layout pass and saved again when a
 * snap ends, both through Utils; dragging and saving happen only while movable is true.
 */
package com.nordevan.lgd.push_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class PushDialogView extends FrameLayout implements
        ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {
    public final String tag = getClass().getSimpleName();
    public float startX, startY;
    public float touchDownX, touchDownY;
    public MoveAnimator animator;

    public int rightMargin = 0;
    public int leftMargin = 0;
    public int leftGravity = Gravity.START | Gravity.BOTTOM;
    public int rightGravity = Gravity.END | Gravity.BOTTOM;

    /**
     * lastRawX and lastRawY are set only on press, so deltaX and deltaY measure travel since the
     * press, not since the last move.
     */
    public float lastRawX, lastRawY, deltaX, deltaY;
    public int screenWidth, finalX, finalY;
    public boolean movable;


    public PushDialogView(Context context) {
        this(context, null);
    }

    public PushDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read once here; the midpoint test and the right snap target both use this value.
        screenWidth = Utils.getScreenWidth(getContext());
        init();
    }

    /**
     * 获得当前PushDialogView所在Activity
     */
    public final Activity getActivity(View view) {
        // Walks the ContextWrapper chain through base contexts until it finds an Activity; a null
        // view or a chain with no Activity gives null.
        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return activity;
    }

    /**
     * 检测是否真的是点击事件
     */
    public final void checkClick(MotionEvent event) {
        // Movement under 10 px on both axes counts as a tap. Because onTouch consumes every event
        // while movable, the normal click path does not run, so the listener set by
        // setOnClickListener is read from View's private fields by reflection. Any failure on the
        // way is swallowed and no click fires.
        if (Math.abs(event.getRawX() - touchDownX) < 10
                && Math.abs(event.getRawY() - touchDownY) < 10) {
            try {
                Field mListenerInfo = View.class.getDeclaredField("mListenerInfo");
                mListenerInfo.setAccessible(true);
                Object view = mListenerInfo.get(this);

                Field mListener = view.getClass().getDeclaredField("mOnClickListener");
                mListener.setAccessible(true);
                Object onClickListener = mListener.get(view);

                if (onClickListener instanceof View.OnClickListener) {
                    ((View.OnClickListener) onClickListener).onClick(this);
                }

            } catch (Exception e) {
            }
        }
    }

    public final void init() {
        animator = new MoveAnimator();

        setOnTouchListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public final boolean isOnLeftHalf() {
        // Whether the view lies left of the horizontal center of the screen.
        int centerMargin = (screenWidth - getWidth()) / 2;
        // Example: a 1080 px screen and a 200 px wide view give centerMargin 440, so a view at x
        // 300 counts as left.
        return getX() < centerMargin;
    }

    public final void translate(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    public void onShow() {

    }

    public void onHide() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onGlobalLayout() {
        // Removed on the first callback so the saved place is applied only after the first layout pass.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Utils.restorePosition(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("测试焦点", "onTouch");
        // Returning false lets a non-movable view handle touches and clicks the usual way.
        if ((!movable)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = getX();
                startY = getY();
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();

                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Cancels a snap still running so the drag starts from where the view now is.
                animator.stop();
                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = event.getRawX() - lastRawX;
                deltaY = event.getRawY() - lastRawY;

                // Position is set from the press start plus pointer travel, so it does not drift
                // as moves pile up.
                setX(startX + event.getRawX() - touchDownX);
                // The vertical position is computed but not applied.
                float y = startY + event.getRawY() - touchDownY;
                float extra = y + getHeight() - Utils.getContentView(getActivity(((View) getParent()))).getHeight();
                finalX = (int) (getX() + deltaX );
                finalY = (int) (getY() + deltaY );
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;

            case MotionEvent.ACTION_UP:
                float endX;
                if (isOnLeftHalf()) {
                    endX = leftMargin;

                } else {
                    // Example: screen 1080, width 200 and rightMargin 20 give endX 860.
                    endX = screenWidth - getWidth() - rightMargin;
                }
                // The target y is the current y, so the snap only moves sideways.
                animator.start(endX, getY());
                checkClick(event);
        }
        return true;
    }

    public class MoveAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX, destinationY;
        public long startingTime;

        private MoveAnimator() {
        }

        public void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Each frame moves the view by progress times the remaining gap, with progress the
            // elapsed share of 400 ms capped at 1. At 100 ms a quarter of the gap is closed, and
            // at 400 ms the whole rest, so the view lands on the target.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            PushDialogView.this.translate(deltaX, deltaY);
            if (progress < 1) {
                // Reposts itself on the main looper each frame until 400 ms have passed, then
                // saves the spot if the view is still movable.
                handler.post(this);
            } else if (PushDialogView.this.movable) {
                Utils.savePosition(PushDialogView.this);
            }
        }

        public final void stop() {
            // Removes pending posts of this runnable, so no further frames run.
            handler.removeCallbacks(this);
        }
    }


    /**
     * Also decides whether the end of a snap saves the position.
     */
    public void setMove(boolean val) {
        this.movable = val;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

}
