/*
 * Pulls candidate codes out of recognized text. extractLongestCode keeps the longest string of at
 * least ten characters. extractVin slides a 17-character window, uppercases and repairs each
 * window with normalizeVin, and returns the first one that VinUtils.isValidVin accepts.
 */
package com.dorritro.ocr.tool

import java.util.ArrayList
import java.util.Locale

object VinTool {

    public fun extractLongestCode(codeList: ArrayList<String>): String {
        val reg = "".toRegex()
        var codeStr = ""
        if (codeList.isNotEmpty()) {
            var codeStrArray  = arrayOf<String>()
            codeList.forEach {
                val onlyNumb = it.replace(reg, "")
                if (onlyNumb.length >= 10) {
                    codeStrArray += onlyNumb
                }
            }
            if (codeStrArray.isNotEmpty()) {
                // The strict < keeps the first of several equally long strings: for lengths 12, 15
                // and 15 the first 15-character string wins. An empty list, or one with no string
                // of at least ten characters, gives an empty string.
                var maxStr = codeStrArray[0]
                codeStrArray.forEach {
                    if (maxStr.length < it.length) {
                        maxStr = it
                    }
                }
                if (maxStr.length >= 10) {
                    codeStr = maxStr
                }
            }

        }
        return codeStr
    }

    /**
     * 提取vin号
     */
    public fun extractVin(inStr: String): String {
        var vinStr = ""
        val reg = "".toRegex()
        val withoutSpace = inStr.replace(reg, "")
        if (withoutSpace.length >= 17) {
            //扫描规则,如果有vin码的格式
            var index = 0
            // For a 20-character input the windows start at 0, 1, 2 and 3, and the search stops at
            // the first valid one. Input shorter than 17 gives an empty string.
            while (index + 17 <= withoutSpace.length) {
                val vinArray = withoutSpace.substring(index, index + 17)
                val vinUpperStr = vinArray.uppercase(Locale.ENGLISH)
                val vinCorrectStr = normalizeVin(vinUpperStr)
                if (VinUtils.isValidVin(vinCorrectStr)) {
                    vinStr = vinCorrectStr
                    break
                }
                index++
            }
        }
        return vinStr
    }

    public fun normalizeVin(vinStr: String): String {
        if (vinStr.length != 17) return vinStr
        var vinStrArray = vinStr.replace("", "0").replace("", "1").replace("", "0").toCharArray()
        // Index 8 and indices 12 to 16 get letter-to-digit swaps, so an S at index 14 becomes 5.
        // Index 9 only maps U to V and Z to 2. The helpers change the array in place and return
        // it.
        vinStrArray.forEachIndexed { index, _ ->
            if (index == 8 || index >= 12) {
                vinStrArray = substituteChar(vinStrArray, index)
            }
            if (index == 9) {
                vinStrArray = substituteCheckChar(vinStrArray, index)
            }
        }
        return String(vinStrArray)
    }

    public fun substituteCheckChar(vinStrArray: CharArray, index: Int): CharArray {
        val char = vinStrArray[index]
        when (char) {
            'U' -> vinStrArray[index] = 'V'
            'Z' -> vinStrArray[index] = '2'
        }
        return vinStrArray
    }

    public fun substituteChar(vinStrArray: CharArray, index: Int): CharArray {
        val char = vinStrArray[index]
        when (char) {
            'D' -> vinStrArray[index] = '0'
            'U', 'V', 'Y' -> vinStrArray[index] = '4'
            'F', 'S' -> vinStrArray[index] = '5'
            'G' -> vinStrArray[index] = '6'
            'B', 'P', 'T' -> vinStrArray[index] = '8'
            'Z' -> vinStrArray[index] = '2'
        }
        return vinStrArray
    }
}
