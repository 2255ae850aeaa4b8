package com.dorritro.pdfcreator.views;

import android.content.Context;

import com.dorritro.pdfcreator.views.basic.PDFVerticalView;

/**
 * The top of a page.
 */
public class PDFHeaderView extends PDFVerticalView {

    public PDFHeaderView(Context context) {
        super(context);
    }
}
