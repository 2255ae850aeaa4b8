/*
 * Gives an image view a spoken label that follows its icon: setImageResource sets the image first,
 * then picks a content description for the three known menu icons.
 */
package com.dorritro.diagnose.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dorritro.diagnose.view.R

/**
 * Image view that sets a content description matching the menu icon it shows.
 */
class AccessibleMenuImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        // Any other resource id leaves the earlier content description in place, so a view
        // switched to another icon keeps its old label.
        when (resId) {
            R.mipmap.ic_et_search_black -> contentDescription = context.getString(R.string.app_search)
            R.mipmap.ic_diag_feedback -> contentDescription = context.getString(R.string.setting_feedback)
            R.mipmap.ic_diag_translate -> contentDescription = context.getString(R.string.diagnose_guide_tip_four)
        }
    }

}
