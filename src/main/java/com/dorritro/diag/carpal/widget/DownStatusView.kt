/*
 * Status strip that shows either a message alone or a progress bar with a text label. showStatus
 * codes 1 and 2 show the message on the normal background and code 3 on the error background.
 * updateProgress reacts only to code 4 and switches to the bar. Both constructors inflate the
 * layout before applyTheme, because the lazily found views exist only after inflation.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dorritro.diag.carpal.R
import com.dorritro.diagnose.tool.DiagnoseTool

/**
 * 下载状态条
 */
class DownStatusView : LinearLayout{

    private val statusText: TextView by lazy {
        findViewById<TextView>(R.id.status_text)!!
    }

    private val statusBar : ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.status_bar)!!
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_down_status, this)
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_down_status, this)
        applyTheme()
    }

    fun applyTheme() {
        // Under this OEM check the text is recolored; otherwise the layout's own color stays.
        if (DiagnoseTool.isSecondOemObd()){
            statusText.setTextColor(resources.getColor(R.color.text_white_a60,null))
        }
    }

    fun showStatus(status : Int, msg : String){
        // Codes other than 1, 2 and 3 are ignored and leave the view unchanged.
        when(status){
            1 -> {
                setProgressMode(true)
                statusText.text = msg
                statusText.setBackgroundResource(R.drawable.down_status_msg)
            }

            2 -> {
                setProgressMode(true)
                statusText.text = msg
                statusText.setBackgroundResource(R.drawable.down_status_msg)
            }

            3 -> {
                setProgressMode(true)
                statusText.text = msg
                statusText.setBackgroundResource(R.drawable.down_status_error)
            }
        }
    }

    fun updateProgress(status : Int, progress : Int, msg: String = ""){
        if (status == 4){
            setProgressMode(false)
            var i = progress;
            // Negative progress is clamped to zero. Progress -5 sets the bar to 0 and, with a
            // blank msg, the text to "0%", while progress 40 shows "40%".
            if (progress<0) i=0
            statusBar.progress = i
            if (msg.isBlank())
            statusText.text = "$i%"
            else statusText.text = msg
        }
    }

    fun setProgressMode(isWord : Boolean) {
        if (isWord){
            statusText.visibility = View.VISIBLE
            statusBar.visibility = View.GONE
        }
        else{
            statusText.visibility = View.VISIBLE
            statusBar.visibility = View.VISIBLE
            // Sets a fully transparent background. showStatus sets a drawable background again
            // when it returns to word mode.
            statusText.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    companion object
}
