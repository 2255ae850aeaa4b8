package com.dorritro.diag.carpal.widget.keyboard

/**
 * Hears what the plate number input holds: each change, and the number once it is complete.
 */
interface OnInputChangedListener {

    /**
     * text is what the fields hold so far; autoNext is true when the selection moved on to the
     * next field by itself after the key.
     */
    fun onChanged(text: String?, autoNext: Boolean)

    /**
     * text is the whole number; canAutoNext is true when typing into the last field completed it,
     * false when the OK key did.
     */
    fun onCompleted(text: String?, canAutoNext: Boolean)
}
