/*
 * Base for dialogs driven by D-pad keys: subclasses create mDialog, and this class wraps show,
 * dismiss and key handling around it. setupKeyNavigation installs one key listener that lets an
 * enclosing NestedScrollView scroll until an end before moving focus out, moves focus out of an
 * EditText on up or down, or on left or right at the text edges, and passes the remaining keys to
 * onDialogKey. show registers a window-wide focus listener that opens the soft keyboard when an
 * EditText gains focus and hides it when focus leaves one for a non-EditText.
 */
package com.dorritro.lms.sdk.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LmsBaseDialog {
    /**
     * Created by subclasses; show, dismiss, isShowing, setupKeyNavigation and registerImeListener
     * do nothing or return false while it is null.
     */
    protected Dialog mDialog;

    /**
     * 在视图树中查找 ScrollView
     */
    private NestedScrollView findScrollView(View v) {
        // Returns v itself when it is a NestedScrollView, else the nearest such ancestor, or null
        // at the root; a null focus gives null.
        if (v == null) return null;
        if (v instanceof NestedScrollView) {
            return (NestedScrollView) v;
        }
        // 向上查找父布局
        ViewParent parent = v.getParent();
        while (parent != null) {
            if (parent instanceof NestedScrollView) {
                return (NestedScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 在视图树中查找 RecyclerView
     */
    private RecyclerView findRecyclerView(View v) {
        // Depth-first search down from v, children in index order, so the first RecyclerView in
        // layout order wins; unlike findScrollView it looks at descendants, not ancestors.
        if (v == null) return null;
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                RecyclerView rv = findRecyclerView(vg.getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            // 注册输入法监听
            registerImeListener();
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setupKeyNavigation() {
        if (mDialog == null) return;
        mDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Key-up and repeat handling fall through to the dialog's default handling.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

            View focus = mDialog.getCurrentFocus();
            // Up and down inside a NestedScrollView scroll it until the top or bottom is reached,
            // then move focus to the nearest view outside in that direction; both cases consume
            // the key, while left and right fall through.
            NestedScrollView scroll = findScrollView(focus);
            // 1. 大scroll垂直方向处理
            if (scroll != null) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (scroll.getScrollY() == 0) {
                        View prev = scroll.focusSearch(View.FOCUS_UP);
                        if (prev != null && prev != scroll) prev.requestFocus();
                    } else {
                        scroll.arrowScroll(View.FOCUS_UP);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (!scroll.canScrollVertically(1)) {
                        View next = scroll.focusSearch(View.FOCUS_DOWN);
                        if (next != null && next != scroll) next.requestFocus();
                    } else {
                        scroll.arrowScroll(View.FOCUS_DOWN);
                    }
                    return true;
                }
            }
            // 2. 自定义EditText小控件处理
            if (focus instanceof EditText) {
                EditText et = (EditText) focus;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    View prev = et.focusSearch(View.FOCUS_UP);
                    if (prev != null && prev != et) prev.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    RecyclerView rv = findRecyclerView(mDialog.getWindow() != null ? mDialog.getWindow().getDecorView() : null);
                    if (rv != null) {
                        View first = rv.getChildAt(0);
                        // getChildAt(0) is the first attached row; if it cannot take focus, the
                        // list scrolls to the top and the posted step makes its first row
                        // focusable once layout has run.
                        if (first != null && first.isFocusable()) {
                            first.requestFocus();
                        } else {
                            rv.scrollToPosition(0);
                            rv.post(() -> {
                                View firstAfter = rv.getChildAt(0);
                                if (firstAfter != null) {
                                    firstAfter.setFocusable(true);
                                    firstAfter.requestFocus();
                                }
                            });
                        }
                        return true;
                    }
                    View next = et.focusSearch(View.FOCUS_DOWN);
                    if (next != null && next != et) next.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isAtStart(et)) {
                    View prev = et.focusSearch(View.FOCUS_LEFT);
                    if (prev != null && prev != et) prev.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isAtEnd(et)) {
                    View next = et.focusSearch(View.FOCUS_RIGHT);
                    if (next != null && next != et) next.requestFocus();
                    return true;
                }
                return false;
            }
            // 其他按键由子类处理
            return onDialogKey(keyCode, event);
        });
    }

    /**
     * 子类可重写此方法处理特定的按键事件
     */
    public boolean onDialogKey(int keyCode, KeyEvent event) {
        // The default consumes nothing, leaving keys to the dialog's normal handling.
        return false;
    }

    private boolean isAtStart(EditText et) {
        int cursor = et.getSelectionStart();
        // A selection range returns false even when it starts at 0.
        return cursor == et.getSelectionEnd() && cursor == 0;
    }
    private boolean isAtEnd(EditText et) {
        int cursor = et.getSelectionStart();
        return cursor == et.getSelectionEnd() && cursor == et.length();
    }

    // 输入法动态监听逻辑
    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener;

    public void registerImeListener() {
        if (mDialog != null && mDialog.getWindow() != null) {
            unregisterImeListener();
            // The listener sees focus changes across the whole window through the decor view's
            // tree observer.
            focusListener = (oldFocus, newFocus) -> {
                InputMethodManager imm = (InputMethodManager) mDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                if (newFocus instanceof EditText) {
                    EditText et = (EditText) newFocus;
                    // Posted so the request runs after the focus change completes; SHOW_IMPLICIT
                    // asks without forcing the keyboard.
                    et.post(() -> imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT));
                } else if (oldFocus instanceof EditText) {
                    // Reached only when focus moves from an EditText to a non-EditText; moving
                    // between two fields keeps the keyboard open.
                    imm.hideSoftInputFromWindow(oldFocus.getWindowToken(), 0);
                }
            };
            mDialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        }
    }
    private void unregisterImeListener() {
        // Clears the reference after removal so the next registration starts from a single
        // listener.
        if (focusListener != null && mDialog.getWindow() != null) {
            mDialog.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            focusListener = null;
        }
    }

}
