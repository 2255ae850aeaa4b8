/*
 * Shows a bottom-anchored dialog as wide as the screen, holding a PickerView over a list of
 * ParamsEntity items with save and cancel buttons, and passes the chosen item's codeValue and
 * index to a callback. The nested Builder stores the data and listener, then create() inflates the
 * layout, clamps the start position and keeps the picker's current item in mSelectEntity. Key
 * handling and touch share one path: the dialog's onConfirmClick and onCancelClick callbacks call
 * performClick on the save and cancel views. setData and setPositiveListener must be called before
 * create(), which reads them once.
 */
package com.dorritro.lms.sdk.feedback.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity
import com.dorritro.lms.sdk.feedback.pickerview.PickerView
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.updateTextSecondaryColor

class HDPickerTypeDialog : Dialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Set by Builder.create() to click the save view. dispatchKeyEvent calls it on Enter or D-pad
     * center.
     */
    var onConfirmClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    // 返回键由 dispatchKeyEvent 处理
    override fun onBackPressed() {

    }

    /**
     * Back and Enter/D-pad center are handled on ACTION_DOWN only and then consumed, so they act
     * once per press. Enter/D-pad center on a focused cancel button, key-up events and all other
     * keys reach the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                onCancelClick?.invoke()
                return true
            }
            // When the cancel view has focus, Enter is not consumed here and goes to default
            // handling, so it does not confirm a save.
            if ((event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && currentFocus?.id != R.id.tv_cancel) {
                onConfirmClick?.invoke()
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * If a dialog was given through setDialog, create() reuses it instead of building a new one.
     */
    class Builder(context: Context) {
        private val mContext: Context? = context
        private var dialog: HDPickerTypeDialog? = null
        private var mLlyParent: LinearLayout? = null
        private var mPickerView: PickerView? = null
        private var mTvCancel: TextView? = null
        private var mTvSave: TextView? = null
        private var line: View? = null

        /**
         * 确定点击回调
         */
        private var positiveClickListener: ((type: String, position: Int) -> Unit)? = null

        /**
         * create() resets this to 0 when it is outside the list bounds.
         */
        private var selectPos: Int = 0 //选择第几个
        private var paramsList: List<ParamsEntity>? = null//数据源
        /**
         * The PickerView selection callback updates this, and the save click reads it.
         */
        private var mSelectEntity: ParamsEntity? = null

        fun setData(list: List<ParamsEntity>, selectPos: Int): Builder {
            this.paramsList = list
            this.selectPos = selectPos
            return this
        }

        fun setPositiveListener(callback: (String, Int) -> Unit): Builder {
            positiveClickListener = callback
            return this
        }

        fun create(): HDPickerTypeDialog {
            if (dialog == null) {
                dialog = HDPickerTypeDialog(mContext!!, R.style.InfoDialog)
            }
            val inflater =
                mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.dialog_bottom_picker_hd, null)


            val list = paramsList ?: emptyList()

            val mutableList: MutableList<ParamsEntity> = list.toMutableList()
            val size = mutableList.size

            // Example: with 3 items and selectPos 5 or -1, the position becomes 0. With an empty
            // list it also becomes 0, and getOrNull then returns null.
            if (selectPos < 0 || selectPos >= size) {
                selectPos = 0
            }

            mSelectEntity = mutableList.getOrNull(selectPos)

            mLlyParent = view.findViewById<View>(R.id.lly_parent) as LinearLayout
            mPickerView = view.findViewById<View>(R.id.pickerView) as PickerView
            mTvCancel = view.findViewById<View>(R.id.tv_cancel) as TextView
            mTvSave = view.findViewById<View>(R.id.tv_save) as TextView
            line = view.findViewById<View>(R.id.line_divider) as View

            // The colour is resolved through LMS.mContext, not the builder's own context.
            mPickerView!!.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textColor))

            updateTextSecondaryColor(mTvSave!!)

            updateTextColor(mTvCancel!!)

            dialog!!.addContentView(
                view,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val window = dialog!!.window
            val lp = window!!.attributes
            // Setting the width to the screen width lets the bottom-gravity window span the full
            // screen whatever the theme's default width is.
            lp.width = ScreenUtils.getScreenWidth()
            dialog!!.window!!.attributes = lp
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            dialog!!.setCanceledOnTouchOutside(true)

            mPickerView!!.setItems(mutableList) {
                mSelectEntity = it
            }

            // With an empty list, the picker is hidden and no position is set. Save is then
            // disabled because mSelectEntity is null.
            mPickerView!!.isVisible = mutableList.isNotEmpty()
            //没有数据不展示option
            if (mutableList.isNotEmpty()) {
                mPickerView!!.setSelectedItemPosition(selectPos)
            }
            //没有数据时禁止点击确认
            mTvSave!!.isEnabled = mSelectEntity != null
            mTvSave!!.setOnClickListener {
                // The null check and the index check also guard key-driven performClick calls,
                // which can run while the view is disabled. The dialog is dismissed before the
                // callback runs.
                val v = mSelectEntity ?: return@setOnClickListener
                // indexOf matches by equals, so if entries are duplicated, the index of the first
                // equal entry is reported.
                val index = mutableList.indexOf(v)
                if (index < 0) return@setOnClickListener
                dismiss()
                positiveClickListener?.invoke(v.codeValue, index)
            }
            mTvCancel!!.setOnClickListener {
                dismiss()
            }

            // Back and Enter reuse the click handlers, so keys and touch give the same result.
            dialog!!.onConfirmClick = {
                mTvSave!!.performClick()
            }

            dialog!!.onCancelClick = {
                mTvCancel!!.performClick()
            }
            dialog!!.setContentView(view)
            return dialog!!
        }

        private fun dismiss() {
            dialog!!.dismiss()
        }

        fun getDialog(): HDPickerTypeDialog? {
            return dialog
        }

        fun setDialog(dialog: HDPickerTypeDialog?) {
            this.dialog = dialog
        }

    }

}
