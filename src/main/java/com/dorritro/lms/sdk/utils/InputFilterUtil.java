package com.dorritro.lms.sdk.utils;

import android.text.InputFilter;

/**
 * Input filters of the SDK's text fields.
 */
public class InputFilterUtil {

    /** Length limit only. */
    public static InputFilter[] getInputFilter(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    /** Length limit and no white space. */
    public static InputFilter[] getNoSpaceFilter(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength), new NoSpaceFilter()};
    }
}
