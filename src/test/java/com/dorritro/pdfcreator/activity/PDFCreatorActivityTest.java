/*
 * Builds a report activity whose body holds 60 two-column tables, writes it to a PDF and checks
 * the result. createHeaderView tracks the highest page index it is asked for, and that count is
 * then matched against the page count inside the written file. The listener's outcome is stored in
 * one-element arrays and asserted right after createPdf returns, so the test expects a callback by
 * then.
 */
package com.dorritro.pdfcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dorritro.pdfcreator.utils.PDFUtil;
import com.dorritro.pdfcreator.views.PDFBody;
import com.dorritro.pdfcreator.views.PDFFooterView;
import com.dorritro.pdfcreator.views.PDFHeaderView;
import com.dorritro.pdfcreator.views.PDFTableView;
import com.dorritro.pdfcreator.views.basic.PDFTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** A report body longer than one page is laid out over several A4 pages and written as one PDF file. */
@RunWith(RobolectricTestRunner.class)
public class PDFCreatorActivityTest {

    public static class ReportPdf extends PDFCreatorActivity {
        int pages;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected PDFHeaderView createHeaderView(int page) {
            // Taking the maximum keeps the count right under repeated or unordered calls: calls
            // for pages 0, 1 and 2 give 3.
            pages = Math.max(pages, page + 1);
            PDFHeaderView header = new PDFHeaderView(this);
            header.addView(new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.H2).setText("Diagnosis report"));
            return header;
        }

        @Override
        protected PDFFooterView createFooterView(int page) {
            PDFFooterView footer = new PDFFooterView(this);
            // Page indices start at 0, so page 0 is labelled "Page 1".
            footer.addView(new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.P).setText("Page " + (page + 1)));
            return footer;
        }

        @Override
        protected PDFBody createBody() {
            PDFBody body = new PDFBody();
            // Sixty rows with codes "P0300" to "P0359" (i = 59 gives "P0" + 359), enough to run
            // past one page.
            for (int i = 0; i < 60; i++) {
                PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(this);
                row.addToRow(new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.P).setText("P0" + (300 + i)));
                row.addToRow(new PDFTextView(this, PDFTextView.PDF_TEXT_SIZE.P).setText("Cylinder misfire"));
                // Each code gets its own table, so the body holds 60 separate views.
                PDFTableView table = new PDFTableView(this, row, new PDFTableView.PDFTableRowView(this));
                table.setColumnWidth(30, 70);
                body.addView(table);
            }
            return body;
        }

        /**
         * Left empty because the test reads the file through the createPdf listener instead.
         */
        @Override
        protected void onPdfFileReady(File file) {
        }

        @Override
        protected boolean isPreviewEnabled() {
            return false;
        }
    }

    @Test
    public void longBodyIsWrittenAsOnePdfOverSeveralPages() throws Exception {
        ReportPdf activity = Robolectric.buildActivity(ReportPdf.class).setup().get();
        File out = new File(activity.getCacheDir(), "report");
        // One-element arrays let the anonymous listener store its result in locals that must stay
        // effectively final.
        File[] written = new File[1];
        Exception[] failed = new Exception[1];
        activity.createPdf(out.getAbsolutePath(), new PDFUtil.PDFUtilListener() {
            @Override
            public void onSuccess(File outputFile) {
                written[0] = outputFile;
            }

            @Override
            public void onFailure(Exception e) {
                failed[0] = e;
            }
        });

        assertNull(failed[0]);
        // The ".pdf" extension is appended to the given path.
        assertEquals(out.getAbsolutePath() + ".pdf", written[0].getAbsolutePath());
        // ISO-8859-1 maps each byte to exactly one char, so binary streams survive and the text
        // markers can be searched.
        String pdf = new String(java.nio.file.Files.readAllBytes(written[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue("pages: " + activity.pages, activity.pages > 1);
        // The page tree's count must equal the number of pages createHeaderView was asked for.
        assertTrue(pdf.contains("/Count " + activity.pages + " >>"));
        assertTrue(pdf.endsWith("%%EOF\n"));
    }
}
