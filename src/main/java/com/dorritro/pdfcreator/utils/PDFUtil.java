package com.dorritro.pdfcreator.utils;

import android.graphics.pdf.PdfDocument;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes laid-out page views into a PDF file, one PDF page per view.
 */
public final class PDFUtil {

    /** A4 in PDF points (1/72 inch). */
    public static final int PAGE_WIDTH = 595;
    public static final int PAGE_HEIGHT = 842;

    private PDFUtil() {
    }

    public interface PDFUtilListener {
        void onSuccess(File outputFile);

        void onFailure(Exception e);
    }

    /**
     * Each view must already be measured and laid out at the page size.
     */
    public static void generatePDF(List<View> pages, String filePath, PDFUtilListener listener) {
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < pages.size(); i++) {
                View pageView = pages.get(i);
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                        pageView.getWidth(), pageView.getHeight(), i + 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                pageView.draw(page.getCanvas());
                document.finishPage(page);
            }
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            if (listener != null) {
                listener.onSuccess(file);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e);
            }
        } finally {
            document.close();
        }
    }
}
