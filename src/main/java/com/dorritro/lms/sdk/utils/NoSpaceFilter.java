/*
 * Strips white space from typed or pasted text before it reaches an EditText, by rebuilding only
 * the inserted range and leaving the rest untouched.
 */
package com.dorritro.lms.sdk.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops white space.
 */
public class NoSpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The builder is made only at the first white space, so input without spaces allocates
        // nothing and returns null, which InputFilter takes as "accept the source unchanged".
        StringBuilder out = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (out == null) {
                    // Copies the characters already passed, then later non-space characters are
                    // appended; for "a b" this gives "a", then "ab".
                    out = new StringBuilder(source.subSequence(start, i));
                }
            } else if (out != null) {
                out.append(c);
            }
        }
        return out == null ? null : out.toString();
    }
}
