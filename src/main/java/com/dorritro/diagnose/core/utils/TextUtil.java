/*
 * Builds an InputFilter that strips characters not allowed in XML from text entered into an
 * EditText. isXmlChar returns true for a disallowed char, isXmlCompatibleChar returns the same
 * result, and the filter keeps only the chars for which it is false. For example, "a😀b" becomes
 * "ab".
 */
package com.dorritro.diagnose.core.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 文本工具类
 */
public abstract class TextUtil {

    /**
     * 判断字符是否不属于XML规范允许的字符，不允许时返回true
     *
     * @param ch 待校验字符
     */
    public static boolean isXmlCompatibleChar(final char ch) {
        // Returns exactly what isXmlChar returns, so true still means the char must be removed.
        return isXmlChar(ch);
    }

    /**
     * For a 16-bit char this is true for control codes below 0x20 other than tab, newline and
     * carriage return, for surrogate halves D800 to DFFF, and for FFFE and FFFF.
     */
    public static boolean isXmlChar(char ch) {
        //#x9 ch='\t'
        //#xA ch='\n'
        //#xD ch='\r'
        //[#x20-#xD7FF]
        //[#xE000-#xFFFD]
        //[#x10000-#x10FFFF]
        return ch != '\t' && ch != '\n' && ch != '\r' &&
                (ch < 0x20 || ch > 0xD7FF) &&
                (ch < 0xE000 || ch > 0xFFFD) &&
                (ch < 0x10000 || ch > 0x10FFFF);
    }

    public static InputFilter createInputFilter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                // A disallowed high surrogate also skips the next char, its low half; a lone low
                // surrogate is dropped on its own.
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!isXmlCompatibleChar(codePoint)) {
                        buffer.append(codePoint);
                    } else if (Character.isHighSurrogate(codePoint)) {
                        //跳过该高代理字符及其后的低代理字符
                        i++;
                    }
                }
                // Spanned input with no removed characters gets a SpannableString so that styling
                // from the source is carried over.
                if (source instanceof Spanned && buffer.length() == end - start) {
                    // Spans are copied from the source range into the new string at offset 0.
                    SpannableString spannableString = new SpannableString(buffer);
                    //支持多个字符特效
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, spannableString, 0);
                    return spannableString;
                } else {
                    // When any char was removed, the plain buffer is returned and the spans are
                    // lost. Returning a value instead of null makes it replace the typed text.
                    return buffer;
                }
            }
        };
        return inputFilter;
    }

    public static void setInputFilter(EditText editText) {
        // setFilters replaces every existing filter, so a length limit set earlier on the EditText
        // is lost.
        editText.setFilters(new InputFilter[]{createInputFilter()});
    }
}
