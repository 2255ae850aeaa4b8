/*
 * Validates a VIN with the standard weighted check-digit scheme. Each character's charValues entry
 * is multiplied by its position's weight, and the sum modulo 11 must match the character at index
 * 8, where X means 10. Letters missing from charValues, such as I, O and Q, fail at once.
 */
package com.dorritro.ocr.tool

import java.util.HashMap
import java.util.Locale

object VinUtils {
    @JvmField
    val weights = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)
    @JvmField
    val charValues: HashMap<Char, Int> = HashMap<Char, Int>()

    init {
        for (i in 0..9) {
            charValues[i.toString()[0]] = i
        }
        charValues['A'] = 1
        charValues['B'] = 2
        charValues['C'] = 3
        charValues['D'] = 4
        charValues['E'] = 5
        charValues['F'] = 6
        charValues['G'] = 7
        charValues['H'] = 8
        charValues['J'] = 1
        charValues['K'] = 2
        charValues['L'] = 3
        charValues['M'] = 4
        charValues['N'] = 5
        charValues['P'] = 7
        charValues['R'] = 9
        charValues['S'] = 2
        charValues['T'] = 3
        charValues['U'] = 4
        charValues['V'] = 5
        charValues['W'] = 6
        charValues['X'] = 7
        charValues['Y'] = 8
        charValues['Z'] = 9
    }

    fun isValidVin(vinCheckCode: String?): Boolean {
        if (vinCheckCode == null) {
            return false
        }
        // Whitespace is ignored only for this length test; whitespace has no entry in charValues,
        // so such input still returns false.
        if (vinCheckCode.trim { it <= ' ' }.length != 17) return false
        val chars = vinCheckCode.uppercase(Locale.getDefault())
        var code = 0
        var result = 0
        chars.forEachIndexed { index, char ->
            val value = charValues[char] ?: return false
            result += value * weights[index]
            //第9位为校验位
            if (index == 8)
                if (char == 'X')
                    code = 10
                else if (char in '0'..'9')
                    code = char.toString().toInt()
                else
                    return false
        }
        return code == result % 11
    }
}
