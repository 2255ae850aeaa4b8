package com.dorritro.pdfcreator.views;

import com.dorritro.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the document's body, in order; the creator lays them out over as many pages as they need.
 */
public class PDFBody {

    private final List<PDFView> childViewList = new ArrayList<>();

    public PDFBody addView(PDFView view) {
        childViewList.add(view);
        return this;
    }

    public List<PDFView> getChildViewList() {
        return childViewList;
    }
}
