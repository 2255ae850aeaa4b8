package com.dorritro.pdfcreator.views;

import android.content.Context;

import com.dorritro.pdfcreator.views.basic.PDFVerticalView;

/**
 * The bottom of a page.
 */
public class PDFFooterView extends PDFVerticalView {

    public PDFFooterView(Context context) {
        super(context);
    }
}
