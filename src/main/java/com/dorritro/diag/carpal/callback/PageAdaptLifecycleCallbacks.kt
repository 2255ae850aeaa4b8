/*
 * Adapts every resumed activity's page. The callbacks must be registered with the Application, and
 * each resume does two things. First, it posts a pass onto the content view that restyles the
 * cursor of every EditText. That pass also attaches one global focus listener per content view,
 * tracked in a weak map. Second, on newer API levels it turns off decor fitting and installs an
 * insets listener that adds padding itself. Destroy removes the focus listener and its map entry
 * for that activity's content view.
 */
package com.dorritro.diag.carpal.callback

import android.app.Activity
import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.dorritro.ble.R
import com.yalantis.ucrop.UCropActivity
import com.zoho.livechat.android.ui.activities.ChatActivity
import java.util.WeakHashMap
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * 在每个页面 resume 后做统一适配：
 * - API 29 及以上：把页面中所有文本编辑控件的光标换成纯主题色竖条（跟随行高），并监听焦点变化对新获得焦点的编辑框做同样处理
 * - API 35 及以上（聊天页除外）：关闭 decorFitsSystemWindows，由页面自行根据系统栏设置内边距
 */
class PageAdaptLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys let destroyed content views be collected. The map also guards against
     * re-registering the same view on every resume.
     */
    val viewFocusListeners = WeakHashMap<View, ViewTreeObserver.OnGlobalFocusChangeListener>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val content = activity.findViewById<View>(android.R.id.content)!!
            // post runs the pass after the current resume callback returns, by which point the
            // content view already holds the inflated layout.
            content.post { adaptAfterLayout(content) }
        }

        // ChatActivity is left with its default system-window fitting.
        if (activity !is ChatActivity && activity.window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = activity.window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val decorView = window.decorView
            val decorViewGroup = decorView.findViewById<View>(android.R.id.content)!!
            val contentGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val child = contentGroup.getChildAt(0)
            val marginView: ViewGroup? = child as? ViewGroup
            // A view holds a single insets listener, so each resume replaces the previous one
            // rather than stacking another.
            ViewCompat.setOnApplyWindowInsetsListener(decorViewGroup) { v: View, insets: WindowInsetsCompat ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                // For UCropActivity, the top inset pads the first child of the content's first
                // child. For every other page, only the bottom inset pads the content view itself.
                // For example, a 48px navigation bar gives 48px of bottom padding and zero top
                // padding.
                if (activity is UCropActivity) {
                    if (marginView != null) {
                        val child = marginView.getChildAt(0)
                        child?.setPadding(0, systemBarsInsets.top, 0, 0)
                    }
                } else {
                    v.setPadding(0, 0, 0, systemBarsInsets.bottom)
                }
                // The insets are returned unconsumed so descendants still receive them.
                insets
            }
            // Forces the new listener to run now instead of waiting for the next insets change.
            decorViewGroup.requestApplyInsets()
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * When no listener was registered, as below API 29, remove returns null and nothing else
     * happens. The isAlive check matters because a dead ViewTreeObserver throws when asked to
     * remove a listener.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content)!!
        val listener = viewFocusListeners.remove(content)
        if (listener != null && content.viewTreeObserver.isAlive) {
            content.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
        }
    }

    private fun adaptAfterLayout(view: View) {
        adaptEditTextsIn(view)
        registerFocusListener(view)
    }

    /**
     * Depth-first walk over the whole subtree. Nested EditTexts are restyled wherever they sit.
     */
    fun adaptEditTextsIn(view: View) {
        if (view is EditText) {
            applyCursorStyle(view)
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                adaptEditTextsIn(view.getChildAt(index))
            }
        }
    }

    fun registerFocusListener(view: View) {
        if (viewFocusListeners.containsKey(view)) {
            return
        }
        // Catches EditTexts added after the initial pass, since they get styled the first time
        // they take focus.
        val listener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus is EditText) {
                applyCursorStyle(newFocus)
            }
        }
        view.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        viewFocusListeners[view] = listener
    }

    /**
     * A fresh drawable is built on every call. The width is 2dp rounded: density 2.75 gives 5.5,
     * which rounds to 6px, and density 0.75 gives 1.5, which rounds to 2px. Both width and height
     * are clamped to at least 1px so the bar never has zero size.
     */
    fun applyCursorStyle(editText: EditText) {
        val density = editText.resources.displayMetrics.density
        val cursorWidth = (density * 2f).roundToInt().coerceAtLeast(1)
        val cursorDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(editText.context, R.color.color_theme))
            setSize(cursorWidth, editText.lineHeight.coerceAtLeast(1))
        }
        // API 29 起才有 setTextCursorDrawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(cursorDrawable)
        }
    }
}
