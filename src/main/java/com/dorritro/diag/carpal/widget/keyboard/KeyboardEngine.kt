package com.dorritro.diag.carpal.widget.keyboard

/**
 * Decides which keys the keyboard shows for the selected field: province abbreviations for the
 * first field, letters for the second, letters and digits after that.
 */
class KeyboardEngine {

    private var hideOKKey = true

    fun setHideOKKey(hide: Boolean) {
        hideOKKey = hide
    }

    fun keyRows(index: Int): List<List<String>> {
        val rows = ArrayList<List<String>>()
        when (index) {
            0 -> PROVINCES.chunked(10).forEach { rows.add(it.map { c -> c.toString() }) }
            1 -> LETTERS.chunked(10).forEach { rows.add(it.map { c -> c.toString() }) }
            else -> (DIGITS + LETTERS).chunked(10).forEach { rows.add(it.map { c -> c.toString() }) }
        }
        val last = arrayListOf(KEY_DELETE)
        if (!hideOKKey) {
            last.add(KEY_OK)
        }
        rows.add(last)
        return rows
    }

    companion object {
        const val KEY_DELETE = "DEL"
        const val KEY_OK = "OK"
        private const val PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼"
        // I and O are left out: plates do not use them.
        private const val LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ"
        private const val DIGITS = "1234567890"
    }
}
