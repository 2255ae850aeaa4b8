/*
 * Watches every global layout of the decor view and compares the window's visible height with the
 * last settled height. A fall of more than 200 px is reported as the keyboard showing, and a rise
 * of more than 200 px as it hiding, with the difference passed as the height. Callers use the
 * static setListener, which attaches the listener after the observer is registered.
 */
package com.dorritro.lms.sdk.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the change of the visible height
 * of its window.
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * Last settled visible height; it is 0 until the first layout pass, which only records it.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Steps of 200 px or less fall through both branches without moving the baseline,
                // so they add up against it: two drops of 150 px report once, as show(300).
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // a change of more than 200 px is taken as the keyboard
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // Taking the new height as the baseline makes the later rise report as a hide
                    // of the same size: 2000 to 1200 reports show(800), and back to 2000 reports
                    // hide(800).
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Each call builds a new instance and so registers another layout listener on the activity's
     * decor view.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}
