/*
 * Replaces context-menu paste in an edit field: the first clipboard item's text has all spaces
 * removed, is upper-cased and overwrites the whole field.
 */
package com.dorritro.diag.carpal.widget

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText

/**
 * 拦截粘贴事件, 主动去除外侧空格, 并将字母转大写.
 */
class VinEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    private fun pasteFromClipboard() {
        try {
            //1.获取剪切板管理器
            val clip = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //2.获取剪切板数据
            val data = clip.primaryClip
            if (data != null) {
                //3.获取剪切板中数据
                val item = data.getItemAt(0)
                // Items without text are skipped; for example " ab 12c " becomes "AB12C" with the
                // cursor after position 5.
                item.text?.let { text ->
                    val vin = text.trim().toString().replace(" ", "")
                    setText(vin.uppercase())
                    //将光标置于最后
                    setSelection(vin.length)
                }
            }
        } catch (e: Exception) {
            Log.w("123","拦截粘贴事件异常: ${e.message}")
        }
    }

    /**
     * Paste returns true even when the clipboard is empty or reading it fails, so the default
     * paste never runs; other ids keep their default handling.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return if (id == android.R.id.paste) {
            pasteFromClipboard()
            true // 标记已处理，防止系统默认逻辑
        } else {
            super.onTextContextMenuItem(id)
        }
    }

}
