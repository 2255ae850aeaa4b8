package com.dorritro.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text part. Sizes are in page points.
 */
public class PDFTextView extends PDFView {

    public enum PDF_TEXT_SIZE {
        H1(24), H2(20), H3(18), H4(14), H5(12), H6(11), P(10), SMALL(8);

        private final float size;

        PDF_TEXT_SIZE(float size) {
            this.size = size;
        }

        public float getSize() {
            return size;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE textSize) {
        super(context);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.getSize());
        textView.setTextColor(Color.BLACK);
        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        view = textView;
    }

    public PDFTextView(Context context) {
        this(context, PDF_TEXT_SIZE.P);
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public PDFTextView setText(CharSequence text) {
        getView().setText(text);
        return this;
    }

    public PDFTextView setTextColor(int color) {
        getView().setTextColor(color);
        return this;
    }
}
