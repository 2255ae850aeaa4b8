package com.dorritro.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a PDF page: wraps the Android view that is measured and drawn onto the page.
 */
public abstract class PDFView {

    protected final Context context;
    protected View view;
    protected final List<PDFView> childViewList = new ArrayList<>();

    public PDFView(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    public List<PDFView> getChildViewList() {
        return childViewList;
    }

    /**
     * Adds a child part; the wrapped view must be a ViewGroup.
     */
    public PDFView addView(PDFView child) {
        childViewList.add(child);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(child.getView());
        }
        return this;
    }

    public PDFView setLayout(ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
        return this;
    }

    public PDFView setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return this;
    }

    public PDFView setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * A filled background with rounded corners (radius in page points).
     */
    public PDFView setRoundedBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
        return this;
    }
}
