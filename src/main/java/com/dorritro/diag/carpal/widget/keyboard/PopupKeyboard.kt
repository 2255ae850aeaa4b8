/*
 * Builds the keyboard as a hidden vertical LinearLayout pinned to the bottom of the activity's
 * content frame and wires it to one InputView. attach must run first: it creates the
 * KeyboardInputController, adds the view and hooks the field listeners; until then show and
 * dismiss do nothing and getController throws. A field tap shows the keyboard, and each field
 * selection while it is shown rebuilds the keys, so the key set follows the selected field.
 */
package com.dorritro.diag.carpal.widget.keyboard

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorritro.diag.carpal.widget.keyboard.view.InputView

/**
 * A plate-number keyboard shown at the bottom of the activity while an input field is tapped,
 * with a close key on top.
 */
class PopupKeyboard(private val context: Context) {

    /**
     * Told when the keyboard opens, when its close key is tapped and when it is dismissed.
     */
    interface OnMenuCallback {
        fun open()

        fun close()

        fun dismiss()
    }

    private val keyboardEngine = KeyboardEngine()
    private var controller: KeyboardInputController? = null
    private var inputView: InputView? = null
    private var keyboardView: LinearLayout? = null
    private var menuCallback: OnMenuCallback? = null

    fun attach(inputView: InputView, activity: Activity) {
        this.inputView = inputView
        controller = KeyboardInputController(inputView)
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        view.visibility = View.GONE
        // The layout params are FrameLayout's, so the bottom gravity places the keyboard at the
        // bottom edge of the content.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        content.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        keyboardView = view
        inputView.setOnFieldClickListener { show(activity) }
        // A field tap first selects the field, firing this listener, then calls the click
        // listener, so a hidden keyboard is rendered once, by show.
        inputView.addOnFieldSelectedListener { if (isShown()) render() }
    }

    fun getKeyboardEngine(): KeyboardEngine = keyboardEngine

    fun getController(): KeyboardInputController =
        controller ?: throw IllegalStateException("PopupKeyboard is not attached to an InputView")

    fun setOnMenuCallback(callback: OnMenuCallback) {
        menuCallback = callback
    }

    fun isShown(): Boolean = keyboardView?.visibility == View.VISIBLE

    fun show(activity: Activity) {
        val view = keyboardView ?: return
        if (activity.isFinishing) {
            return
        }
        // Keys are rebuilt on every show, even when already visible, to match the field now
        // selected.
        render()
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            // open is called only on the hidden-to-visible change, so repeated taps do not repeat
            // it.
            menuCallback?.open()
        }
    }

    fun dismiss(activity: Activity) {
        val view = keyboardView ?: return
        if (view.visibility == View.VISIBLE && !activity.isFinishing) {
            view.visibility = View.GONE
            menuCallback?.dismiss()
        }
    }

    private fun render() {
        val view = keyboardView ?: return
        val input = inputView ?: return
        view.removeAllViews()
        val close = Button(context)
        close.text = context.getString(android.R.string.cancel)
        // With a menu callback, the callback decides what close does and the view is not hidden
        // here; without one the view is hidden directly and no dismiss callback fires.
        close.setOnClickListener {
            val callback = menuCallback
            if (callback != null) {
                callback.close()
            } else {
                view.visibility = View.GONE
            }
        }
        view.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
        // A selected index of -1 falls into the engine's else branch, so with no selection the
        // digits-and-letters set is shown.
        keyboardEngine.keyRows(input.getSelectedIndex()).forEach { keys ->
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            keys.forEach { key ->
                val button = Button(context)
                button.text = key
                button.setOnClickListener { getController().onKey(key) }
                // Zero width with weight 1 gives every key in a row the same width.
                row.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            view.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
