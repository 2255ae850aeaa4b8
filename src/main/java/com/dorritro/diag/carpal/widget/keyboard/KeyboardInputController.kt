/*
 * Routes each key string from the keyboard into an InputView: the delete and OK keys from
 * KeyboardEngine get their own handling, and any other key is written into the selected field.
 * After each change the listeners hear the whole number; onCompleted fires either from OK or when
 * typing into the last field leaves no field empty. A bound LockTypeProxy flips the field count
 * between 7 and 8 on click.
 */
package com.dorritro.diag.carpal.widget.keyboard

import android.util.Log
import android.view.View
import android.widget.Button
import com.dorritro.diag.carpal.widget.keyboard.view.InputView

/**
 * Types the keyboard's keys into the plate input, and switches between the 7- and 8-field plate
 * types through a lock-type control.
 */
class KeyboardInputController(private val inputView: InputView) {

    /**
     * The control that switches the plate type; told of the type after every switch.
     */
    interface LockTypeProxy {
        fun onTypeChanged(visible: Boolean)

        fun setOnClickListener(listener: View.OnClickListener)
    }

    /**
     * A button as the lock-type control: selected while the 8-field type is on.
     */
    open class ButtonProxyImpl(private val button: Button) : LockTypeProxy {
        override fun onTypeChanged(visible: Boolean) {
            button.isSelected = visible
        }

        override fun setOnClickListener(listener: View.OnClickListener) {
            button.setOnClickListener(listener)
        }
    }

    private var debugEnabled = false
    private var lockTypeProxy: LockTypeProxy? = null
    private val listeners = ArrayList<OnInputChangedListener>()

    fun setDebugEnabled(enabled: Boolean): KeyboardInputController {
        debugEnabled = enabled
        return this
    }

    fun bindLockTypeProxy(proxy: LockTypeProxy): KeyboardInputController {
        lockTypeProxy = proxy
        proxy.setOnClickListener {
            // True means switch to 8 fields; any count other than 8 counts as short, so clicks
            // alternate between 7 and 8.
            val longType = inputView.getFieldCount() != LONG_FIELDS
            inputView.setFieldCount(if (longType) LONG_FIELDS else SHORT_FIELDS)
            log("lock type: " + inputView.getFieldCount())
            proxy.onTypeChanged(longType)
        }
        // Syncs the control with the current field count right away, not only after the first
        // click.
        proxy.onTypeChanged(inputView.getFieldCount() == LONG_FIELDS)
        return this
    }

    fun addOnInputChangedListener(listener: OnInputChangedListener): KeyboardInputController {
        listeners.add(listener)
        return this
    }

    fun onKey(key: String) {
        log("key: $key")
        when (key) {
            KeyboardEngine.KEY_DELETE -> deleteChar()
            // OK reports the number as complete even when some fields are still empty.
            KeyboardEngine.KEY_OK -> listeners.forEach { it.onCompleted(inputView.getNumber(), false) }
            else -> inputChar(key)
        }
    }

    private fun inputChar(key: String) {
        var index = inputView.getSelectedIndex()
        // With no field selected, typing starts in the first field.
        if (index < 0) {
            index = 0
        }
        inputView.setFieldText(index, key)
        val last = inputView.getFieldCount() - 1
        // The selection advances after every field but the last, e.g. with 7 fields typing into
        // index 6 stays there.
        val autoNext = index < last
        if (autoNext) {
            // selectField notifies the field-selected listeners, which let the keyboard switch its
            // key set for the next field.
            inputView.selectField(index + 1)
        }
        val number = inputView.getNumber()
        listeners.forEach { it.onChanged(number, autoNext) }
        // Completion fires only when typing into the last field and every field then holds text.
        if (!autoNext && inputView.isCompleted()) {
            listeners.forEach { it.onCompleted(number, true) }
        }
    }

    private fun deleteChar() {
        var index = inputView.getSelectedIndex()
        if (index < 0) {
            return
        }
        // An empty selected field deletes the one before it.
        if (inputView.getFieldText(index).isEmpty() && index > 0) {
            // E.g. with field 3 selected and empty, field 2 is cleared and selected.
            index--
        }
        inputView.setFieldText(index, "")
        inputView.selectField(index)
        val number = inputView.getNumber()
        listeners.forEach { it.onChanged(number, false) }
    }

    private fun log(msg: String) {
        if (debugEnabled) {
            Log.d(TAG, msg)
        }
    }

    companion object {
        private const val TAG = "KeyboardInput"
        private const val SHORT_FIELDS = 7
        private const val LONG_FIELDS = 8
    }
}
