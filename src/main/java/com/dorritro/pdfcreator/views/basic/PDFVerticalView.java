package com.dorritro.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Parts one under the other.
 */
public class PDFVerticalView extends PDFLinearView {

    public PDFVerticalView(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
