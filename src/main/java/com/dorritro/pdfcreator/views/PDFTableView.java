package com.dorritro.pdfcreator.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorritro.pdfcreator.views.basic.PDFHorizontalView;
import com.dorritro.pdfcreator.views.basic.PDFVerticalView;
import com.dorritro.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: a header row, then rows of cells. Column widths are shares of the table's width.
 */
public class PDFTableView extends PDFVerticalView {

    private final List<PDFTableRowView> rows = new ArrayList<>();
    private int[] columnWidths;

    public PDFTableView(Context context, PDFTableRowView headerRow, PDFTableRowView firstRow) {
        super(context);
        addRow(headerRow);
        addRow(firstRow);
    }

    public PDFTableView addRow(PDFTableRowView row) {
        rows.add(row);
        addView(row);
        if (columnWidths != null) {
            row.applyColumnWidths(columnWidths);
        }
        return this;
    }

    /**
     * Shares of the width, one per column (e.g. 46, 18, 18, 18); applied to every row, also to rows added later.
     */
    public PDFTableView setColumnWidth(int... widths) {
        columnWidths = widths;
        for (PDFTableRowView row : rows) {
            row.applyColumnWidths(widths);
        }
        return this;
    }

    /**
     * A table row.
     */
    public static class PDFTableRowView extends PDFHorizontalView {

        public PDFTableRowView(Context context) {
            super(context);
        }

        public PDFTableRowView addToRow(PDFView cell) {
            addView(cell);
            return this;
        }

        void applyColumnWidths(int[] widths) {
            LinearLayout row = getView();
            for (int i = 0; i < row.getChildCount() && i < widths.length; i++) {
                View cell = row.getChildAt(i);
                ViewGroup.LayoutParams old = cell.getLayoutParams();
                LinearLayout.LayoutParams params = old instanceof LinearLayout.LayoutParams
                        ? (LinearLayout.LayoutParams) old
                        : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = 0;
                params.weight = widths[i];
                cell.setLayoutParams(params);
            }
        }
    }
}
