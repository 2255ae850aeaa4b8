/*
 * Routes D-pad presses for an Activity. The two tryConsume methods return true when they handle a
 * key: they scroll a ScrollView or NestedScrollView ancestor until it reaches an edge, and move
 * focus out of an EditText only when its text is empty or the caret sits at the matching edge.
 * registerImeListener and unregisterImeListener pair up per Activity through imeListeners, so the
 * listener removed is the stored instance. Only the first ACTION_DOWN of a press is handled;
 * key-ups and auto-repeats pass through.
 */
package com.dorritro.lms.sdk.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import java.util.WeakHashMap

/**
 * 将四方向键（DPAD）与 ScrollView、EditText 焦点链结合。
 */
object LmsDpadFocusHelper {

    /** 每次 Activity 一个全局焦点监听器，[removeOnGlobalFocusChangeListener] 必须用同一实例。 */
    private val imeListeners = WeakHashMap<Activity, ViewTreeObserver.OnGlobalFocusChangeListener>()

    /**
     * findScrollViewAncestor yields only these two types, so one branch always runs.
     */
    private fun arrowScroll(view: View, direction: Int) {
        when (view) {
            is NestedScrollView -> view.arrowScroll(direction)
            is ScrollView -> view.arrowScroll(direction)
        }
    }

    /** DPAD 事件消耗且焦点发生移动时返回 true。 */
    @JvmStatic
    fun tryConsumeDpadForEditText(activity: Activity, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
        val et = activity.currentFocus as? EditText ?: return false
        val direction = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return false
        }
        // Empty text leaves the caret nowhere to move, so every direction leaves the field.
        if (TextUtils.isEmpty(et.text)) {
            return moveFocus(et, direction)
        }
        // Up and down always leave the field, even in multi-line text. The keyboard is hidden
        // first unless the next target is another EditText, so typing can carry on there.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            val next = et.focusSearch(direction)
            if (next !is EditText) {
                hideKeyboard(activity, et)
            }
            return moveFocus(et, direction)
        }
        // Left and right leave only from a collapsed caret at the matching edge. With "abc" and
        // the caret at 3, right moves focus; with the caret at 1 this returns false and the
        // EditText moves its caret.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isCollapsedAtStart(et)) {
            return moveFocus(et, View.FOCUS_LEFT)
        }
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isCollapsedAtEnd(et)) {
            return moveFocus(et, View.FOCUS_RIGHT)
        }
        return false
    }

    /** 焦点位于 ScrollView 内时，上下键优先滚动，到达边界后移动焦点；已处理时返回 true。 */
    @JvmStatic
    fun tryConsumeDpadForScrollView(activity: Activity, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return false
        val startView = activity.currentFocus ?: return false
        // The nearest scroll container around the focused view is used, and focus searches below
        // start from that container rather than the focused child.
        val sv = findScrollViewAncestor(startView) ?: return false

        val direction = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            else -> return false
        }

        return when (direction) {
            View.FOCUS_UP -> {
                // At scrollY 0 the key leaves upward; going down, canScrollVertically(1) checks
                // whether content remains below. A false result hands the key to normal handling.
                if (sv.scrollY == 0) {
                    val next = sv.focusSearch(View.FOCUS_UP)
                    if (next != null && next !== sv) {
                        next.requestFocus()
                        true
                    } else {
                        false
                    }
                } else {
                    arrowScroll(sv, View.FOCUS_UP)
                    true
                }
            }

            View.FOCUS_DOWN -> {
                if (sv.canScrollVertically(1)) {
                    arrowScroll(sv, View.FOCUS_DOWN)
                    true
                } else {
                    val next = sv.focusSearch(View.FOCUS_DOWN)
                    if (next != null && next !== sv) {
                        next.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }

            else -> false
        }
    }

    /**
     * 焦点进入 [EditText] 时显示输入法；离开后隐藏。
     */
    @JvmStatic
    fun registerImeListener(activity: Activity) {
        // showSoftInput is posted so that it runs after focus has settled on the new EditText.
        // Moving between two EditTexts keeps the keyboard, because hiding happens only in the else
        // branch.
        val listener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (newFocus is EditText) {
                newFocus.post {
                    imm.showSoftInput(newFocus, InputMethodManager.SHOW_IMPLICIT)
                }
            } else if (oldFocus is EditText) {
                imm.hideSoftInputFromWindow(oldFocus.windowToken, 0)
            }
        }
        // A second registration for the same Activity overwrites the stored instance, so only the
        // latest one can later be removed.
        imeListeners[activity] = listener
        activity.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(listener)
    }

    @JvmStatic
    fun unregisterImeListener(activity: Activity) {
        // An Activity that was never registered returns here without touching the view tree.
        val listener = imeListeners.remove(activity) ?: return
        activity.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(listener)
    }

    private fun findScrollViewAncestor(view: View): View? {
        // A focused scroll view counts as its own ancestor.
        if (view is NestedScrollView || view is ScrollView) return view
        var p: ViewParent? = view.parent
        while (p != null) {
            if (p is NestedScrollView || p is ScrollView) {
                return p as View
            }
            p = p.parent
        }
        return null
    }

    /**
     * When the local search finds nothing, the search is retried from the root view. If
     * requestFocus fails, requestFocusFromTouch is tried, then one more request is posted while
     * false is returned. Callers may therefore not consume the key even though focus moves a frame
     * later.
     */
    private fun moveFocus(current: View, direction: Int): Boolean {
        val next = current.focusSearch(direction)
        if (next == null) {
            val root = current.rootView
            val rootNext = root.focusSearch(direction)
            if (rootNext != null && rootNext !== current) {
                if (rootNext.isFocusable) {
                    return rootNext.requestFocus()
                }
            }
            return false
        }
        if (next === current) return false
        if (!next.isFocusable) return false
        if (next.requestFocus()) return true
        next.requestFocusFromTouch()
        if (next.hasFocus()) return true
        next.post {
            if (!next.hasFocus()) {
                next.requestFocus()
            }
        }
        return false
    }

    /**
     * Failures while hiding the keyboard, such as an unexpected service type, are ignored.
     */
    private fun hideKeyboard(activity: Activity, view: View) {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (_: Exception) {
        }
    }

    /**
     * Empty text counts as both at the start and at the end. With "abc", a selection of 0..2 is
     * not collapsed and returns false.
     */
    private fun isCollapsedAtStart(et: EditText): Boolean {
        val len = et.length()
        if (len == 0) return true
        return et.selectionStart == et.selectionEnd && et.selectionStart == 0
    }

    private fun isCollapsedAtEnd(et: EditText): Boolean {
        val len = et.length()
        if (len == 0) return true
        return et.selectionStart == et.selectionEnd && et.selectionStart == len
    }
}
