package com.dorritro.diag.carpal.utils;

import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理工具类
 * 
 * 功能：
 * 1. 正则表达式转义处理
 * 2. 过滤无效字符
 * 3. 字符验证
 * 4. 文本高亮显示
 */
public abstract class TextUtil {
    
    /**
     * 转义正则表达式中的特殊字符
     * 
     * 功能：
     * 为正则表达式中的特殊字符添加反斜杠转义
     * 
     * 特殊字符列表：
     * - \ (反斜杠)
     * - $ (美元符号)
     * - ( ) (括号)
     * - * (星号)
     * - + (加号)
     * - . (点号)
     * - [ ] (中括号)
     * - ? (问号)
     * - ^ (脱字符)
     * - { } (花括号)
     * - | (竖线)
     * 
     * @param original 原始字符串
     * @return 转义后的字符串
     */
    public static String escapeRegex(String original) {
        // Null and empty input are returned unchanged.
        if (original == null || TextUtils.isEmpty(original)) {
            return original;
        }
        
        // The backslash comes first, so backslashes added for later characters are not escaped
        // again. For example, "a.b" becomes "a\.b", not "a\\.b".
        List<String> specialChars = Arrays.asList(
            "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"
        );
        
        String escapedString = original;
        for (String specialChar : specialChars) {
            if (escapedString.contains(specialChar)) {
                // String.replace works literally, so the special characters need no escaping in
                // these arguments.
                escapedString = escapedString.replace(specialChar, "\\" + specialChar);
            }
        }
        
        return escapedString;
    }
    
    /**
     * 创建无效字符过滤器
     * 
     * @return InputFilter InputFilter实例
     */
    public static InputFilter createInvalidCharFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            return filterInvalidChars(source, start, end, dest, dstart, dend);
        };
    }
    
    /**
     * 检查字符是否无效
     * 
     * 功能：
     * 有效范围：\t, \n, \r, 0x20-0xD7FF, 0xE000-0xFFFD
     * 不在有效范围内的非0字符视为无效
     * 
     * @param c 待检查的字符
     * @return true=无效字符, false=有效字符或0
     */
    public static boolean isInvalidChar(char c) {
        // '\0' and the other controls below ' ' count as invalid, except tab, newline and carriage
        // return. Lone surrogates D800–DFFF and FFFE/FFFF count as invalid. A char never exceeds
        // 0xFFFF, so the last clause always holds.
        return c != '\t' && c != '\n' && c != '\r'
                && (c < ' ' || c > '\ud7ff')
                && (c < '\ue000' || c > '\ufffd')
                && (c < 65536 || c > 1114111);
    }
    
    /**
     * 过滤无效字符
     * 
     * 功能：
     * 逐个字符检查，移除无效字符，保留有效字符
     * 
     * @param source      输入的字符序列
     * @param start       开始位置
     * @param end         结束位置
     * @param dest        目标字符序列
     * @param dstart      目标开始位置
     * @param dend        目标结束位置
     * @return 过滤后的CharSequence
     */
    public static CharSequence filterInvalidChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuffer sb = new StringBuffer();
        
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            
            if (isInvalidChar(c)) {
                // 无效字符：仅跳过当前字符（代理对的高位与低位各自判为无效）
                continue;
            } else {
                // 有效字符：添加
                sb.append(c);
            }
        }
        
        // A new buffer is always returned, so even all-valid input is replaced by a plain copy
        // without spans.
        return sb;
    }
    
    /**
     * 高亮显示文本中的关键字
     * 
     * 功能：
     * 1. 将HTML文本解析为Spanned对象
     * 2. 为匹配的关键字应用前景色
     * 3. 支持大小写不敏感匹配
     * 
     * @param color    高亮颜色
     * @param text     原始文本（可包含HTML）
     * @param keyword  要高亮的关键字
     * @return Spanned 处理后的文本（带高亮样式）
     */
    public static Spanned highlightText(int color, String text, String keyword) {
        // 1. 转义正则表达式特殊字符
        String escapedText = escapeRegex(text);
        // Escaping both strings keeps the containment check literal. The check runs on the raw
        // text, markup included, while matching below runs on the parsed text.
        String escapedKeyword = escapeRegex(keyword);
        
        // 2. 转小写方便比较（不区分大小写）
        escapedText = escapedText.toLowerCase(Locale.ROOT);
        escapedKeyword = escapedKeyword.toLowerCase(Locale.ROOT);
        
        // 3. 解析HTML文本
        Spanned originalSpannable = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder spannable = new SpannableStringBuilder(originalSpannable);
        
        // 4. 检查是否需要高亮
        if (TextUtils.isEmpty(escapedKeyword)) {
            // 关键字为空，返回原始文本
            return originalSpannable;
        }
        
        if (!escapedText.contains(escapedKeyword)) {
            // 文本中不包含关键字，返回原始文本
            return originalSpannable;
        }
        
        // 5. 编译正则表达式
        Pattern p = Pattern.compile(escapedKeyword, Pattern.CASE_INSENSITIVE);
        // The escaped keyword is compiled as a regex, so special characters match literally and
        // case is ignored. Lower-casing it first does not affect the escapes.
        Matcher matcher = p.matcher(spannable);
        
        // 6. 遍历所有匹配项，应用高亮样式
        while (matcher.find()) {
            // Matching runs on the builder's parsed text, so span offsets follow the displayed
            // text, not the HTML source.
            int start = matcher.start();
            int end = matcher.end();
            
            // 7. 应用前景色
            spannable.setSpan(
                new ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        
        return spannable;
    }
    
    /**
     * 为EditText设置无效字符过滤
     * 
     * @param editText 要设置过滤的EditText
     */
    public static void setInvalidCharFilter(EditText editText) {
        // setFilters replaces the whole filter array, so any existing filter such as a length
        // limit is removed.
        editText.setFilters(new InputFilter[]{createInvalidCharFilter()});
    }
    
}
