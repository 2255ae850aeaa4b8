/*
 * Shows a full-width picker at the bottom of the screen that lets the user choose one ParamsEntity
 * and reports its codeValue and list index to a callback. The nested Builder collects the list,
 * the starting position, the callback and an optional background color, and create() then inflates
 * the layout, colors it, sizes the window and wires the picker and buttons. Picker scrolling
 * writes the Builder's shared mSelectEntity, which the save handler later reads. The setters only
 * take effect if they are called before create().
 */
package com.dorritro.lms.sdk.feedback.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ScreenUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity
import com.dorritro.lms.sdk.feedback.pickerview.PickerView
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTextSecondaryColor
import com.dorritro.lms.sdk.utils.isBattery
import com.dorritro.lms.sdk.utils.isEc002
import com.dorritro.lms.sdk.utils.isGoolooObd
import com.dorritro.lms.sdk.utils.isRhinovyObd
import com.dorritro.lms.sdk.utils.isTopVciPro
import com.dorritro.lms.sdk.utils.isTopscan

class PickerTypeDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onBackPressed() {
        // Back routes through the cancel view's click handler when the content has one, so it acts
        // exactly like tapping cancel. If no view with that id is found, the dialog is dismissed
        // directly.
        findViewById<View>(R.id.tv_cancel)?.performClick() ?: dismiss()
    }

    class Builder(private val mContext: Context) {
        var dialog: PickerTypeDialog? = null
        /**
         * This is the requested start index. create() clamps it into the list's range and writes
         * the clamped value back here.
         */
        private var selectPos = 0

        private var positiveClickListener: ((String, Int) -> Unit)? = null
        private var paramsList: List<ParamsEntity>? = null
        private var mSelectEntity: ParamsEntity? = null

        private var mLlyParent: LinearLayout? = null
        private var mPickerView: PickerView? = null
        private var mTvCancel: TextView? = null
        private var mTvSave: TextView? = null
        private var line: View? = null
        private var viewbg: View? = null

        private var viewColorId = 0
        /**
         * Holds the last value set or spoken, so that landing on the same value again is not
         * announced twice.
         */
        private var lastAnnouncedPickerText: String? = null

        fun setData(
            list: List<ParamsEntity>,
            selectPos: Int
        ): Builder {
            this.paramsList = list
            this.selectPos = selectPos
            return this
        }

        fun setPositiveListener(callback: (String, Int) -> Unit): Builder {
            this.positiveClickListener = callback
            return this
        }

        fun setViewBg(viewColorId: Int): Builder {
            this.viewColorId = viewColorId
            return this
        }

        private fun dismiss() {
            dialog!!.dismiss()
        }

        /**
         * The picker's content description becomes the entity's trimmed codeValue. A null entity,
         * a blank value or a missing picker leaves everything unchanged. The baseline is updated
         * even when nothing is spoken, so the silent call in create() stops the initial value from
         * being announced later.
         */
        private fun updatePickerAccessibility(
            entity: ParamsEntity?,
            announceChange: Boolean
        ) {
            val contentDesc = entity?.codeValue?.trim().orEmpty()
            if (contentDesc.isEmpty()) return
            val picker = mPickerView ?: return
            picker.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            picker.isFocusable = true
            picker.isFocusableInTouchMode = true
            picker.contentDescription = contentDesc
            if (announceChange && contentDesc != lastAnnouncedPickerText) {
                AccessibilityAnnounceUtil.announce(picker, contentDesc)
            }
            lastAnnouncedPickerText = contentDesc
        }


        fun create(): PickerTypeDialog {
            // A second create() call reuses the same dialog but inflates and attaches a fresh
            // layout.
            if (dialog == null) {
                dialog = PickerTypeDialog(mContext, R.style.InfoDialog)
            }
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.dialog_bottom_picker, null)

            // A null list is treated as empty. For example, selectPos 5 with 3 items fails the
            // range check on indices 0..2, so the picker starts at 0. With an empty list the
            // position is also 0 and mSelectEntity stays null.
            val paramsListValidated = (paramsList ?: emptyList()).toList()
            // Fall back to the first item when the requested position is out of range
            val boundedPos =
                selectPos.takeIf { it in paramsListValidated.indices } ?: 0
            selectPos = boundedPos
            mSelectEntity = paramsListValidated.getOrNull(boundedPos)
            mLlyParent = layout.findViewById(R.id.lly_parent)
            mPickerView = layout.findViewById(R.id.pickerView)
            mTvCancel = layout.findViewById(R.id.tv_cancel)
            mTvSave = layout.findViewById(R.id.tv_save)
            line = layout.findViewById(R.id.line_divider)
            viewbg = layout.findViewById(R.id.view)

            mLlyParent!!.setBackgroundResource(ColorUtil.feedbackDeleteBg)
            mPickerView!!.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textColor))
            updateTextSecondaryColor(mTvSave!!)
            updateHintTextColor(mTvCancel!!)

            // A color set through setViewBg takes priority. Otherwise Topscan and TopVciPro hide
            // the view, and every other product shows it. Only the four products listed below get
            // a color here; any other product shows the view with its layout background.
            if (viewColorId != 0) {
                viewbg!!.visibility = View.VISIBLE
                viewbg!!.setBackgroundColor(ContextCompat.getColor(LMS.mContext, viewColorId))
            } else {
                if (isTopscan() || isTopVciPro()) {
                    viewbg!!.visibility = View.GONE
                } else {
                    viewbg!!.visibility = View.VISIBLE
                    if (isEc002()) {
                        viewbg!!.setBackgroundColor(
                            ContextCompat.getColor(LMS.mContext, R.color.lms_color_1A28CF73)
                        )
                    } else if (isGoolooObd()) {
                        viewbg!!.setBackgroundColor(
                            ContextCompat.getColor(LMS.mContext, R.color.lms_color_33FF1010)
                        )
                    } else if (isBattery()) {
                        viewbg!!.setBackgroundResource(R.color.lms_color_190164E6)
                    } else if (isRhinovyObd()) {
                        viewbg!!.setBackgroundResource(R.color.lms_color_fbd823)
                    }
                }
            }
            line!!.setBackgroundResource(ColorUtil.paraTextColor)

            dialog!!.addContentView(
                layout,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Setting the width to the full screen and the gravity to bottom makes the dialog sit
            // as a full-width sheet along the bottom edge.
            val lp = dialog!!.window!!.attributes
            lp.width = ScreenUtils.getScreenWidth()
            dialog!!.window!!.attributes = lp
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
            dialog!!.setCanceledOnTouchOutside(true)

            // Every picker change replaces the shared selection and announces the new value.
            mPickerView!!.setItems(paramsListValidated) {
                mSelectEntity = it
                updatePickerAccessibility(it, announceChange = true)
            }
            // An empty list hides the picker. mSelectEntity is then null, so the save button below
            // is disabled too.
            mPickerView!!.visibility =
                if (paramsListValidated.isEmpty()) View.GONE else View.VISIBLE
            if (paramsListValidated.isNotEmpty()) {
                mPickerView!!.setSelectedItemPosition(selectPos)
            }
            mTvSave!!.isEnabled = mSelectEntity != null
            updatePickerAccessibility(mSelectEntity, announceChange = false)
            // Focus is requested in a posted runnable so that it runs once the view is attached
            // and laid out.
            mPickerView!!.post {
                mPickerView!!.requestFocus()
            }
            // The picker's confirm action goes through the save handler, so both paths apply the
            // same checks.
            mPickerView!!.setOnConfirmListener { mTvSave!!.performClick() }

            mTvSave!!.setOnClickListener {
                val selected = mSelectEntity ?: return@setOnClickListener
                // The index comes from indexOf, so among equal entries the first match is
                // reported. An entity not in the list stops the save silently.
                val index = paramsListValidated.indexOf(selected).takeIf { it >= 0 } ?: return@setOnClickListener
                // The dialog closes before the callback runs.
                dismiss()
                positiveClickListener?.invoke(selected.codeValue, index)
            }
            // Cancel closes the dialog without calling the positive listener.
            mTvCancel!!.setOnClickListener { dismiss() }

            dialog!!.setContentView(layout)
            return dialog!!
        }
    }
}
