/*
 * Builds PDF pages from views the subclass supplies and hands them to PDFUtil.generatePDF.
 * createPdf fills one page at a time. It asks for that page's header and footer, measures them
 * with measureHeight, and moves body parts onto the page until the next part would overflow the
 * space left. Each page becomes a FrameLayout laid out at the A4 size, holding the header, content
 * and footer column and an optional centred watermark.
 */
package com.dorritro.pdfcreator.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorritro.pdfcreator.utils.PDFUtil;
import com.dorritro.pdfcreator.views.PDFBody;
import com.dorritro.pdfcreator.views.PDFFooterView;
import com.dorritro.pdfcreator.views.PDFHeaderView;
import com.dorritro.pdfcreator.views.basic.PDFImageView;
import com.dorritro.pdfcreator.views.basic.PDFView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that makes a PDF document: the subclass gives each page's header and footer, the body parts and an
 * optional watermark; {@link #createPdf} lays the body out over A4 pages and writes the file.
 */
public abstract class PDFCreatorActivity extends AppCompatActivity {

    /**
     * Called once per page with its zero-based index; null leaves that page without a header.
     */
    protected abstract PDFHeaderView createHeaderView(int page);

    protected abstract PDFFooterView createFooterView(int page);

    protected abstract PDFBody createBody();

    /**
     * Called after the file is written.
     */
    protected abstract void onPdfFileReady(File file);

    /**
     * A picture drawn in the middle of every page, or null for none.
     */
    protected PDFImageView createWatermarkView(int page) {
        return null;
    }

    /**
     * Whether the pages are shown on screen after they are made.
     */
    protected abstract boolean isPreviewEnabled();

    /**
     * Makes the document and writes it to fileName + ".pdf".
     */
    public void createPdf(String fileName, PDFUtil.PDFUtilListener listener) {
        List<View> pages = new ArrayList<>();
        try {
            List<PDFView> bodyParts = createBody().getChildViewList();
            int width = PDFUtil.PAGE_WIDTH;
            int height = PDFUtil.PAGE_HEIGHT;
            int next = 0;
            // A do-while loop, so an empty body still yields one page with its header and footer.
            do {
                int index = pages.size();
                PDFHeaderView header = createHeaderView(index);
                PDFFooterView footer = createFooterView(index);
                // free is the height left for body parts, for example 842 - 60 for the header - 40
                // for the footer = 742.
                int free = height - measureHeight(header == null ? null : header.getView(), width)
                        - measureHeight(footer == null ? null : footer.getView(), width);

                LinearLayout column = new LinearLayout(this);
                column.setOrientation(LinearLayout.VERTICAL);
                if (header != null) {
                    column.addView(header.getView());
                }
                LinearLayout content = new LinearLayout(this);
                content.setOrientation(LinearLayout.VERTICAL);
                // a part that is higher than a whole page still gets a page of its own
                int used = 0;
                while (next < bodyParts.size()) {
                    View part = bodyParts.get(next).getView();
                    int partHeight = measureHeight(part, width);
                    // With free at 742 and parts of 300, 300 and 200, the first two use 600 and
                    // the third would reach 800, so it starts the next page. The child-count check
                    // stops an oversized part from breaking on an empty page, which would
                    // otherwise repeat forever.
                    if (used + partHeight > free && content.getChildCount() > 0) {
                        break;
                    }
                    content.addView(part);
                    used += partHeight;
                    next++;
                }
                // A height of 0 with weight 1 stretches the content over the space between header
                // and footer, so the footer sits at the page's bottom.
                column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                if (footer != null) {
                    column.addView(footer.getView());
                }

                FrameLayout page = new FrameLayout(this);
                page.setBackgroundColor(android.graphics.Color.WHITE);
                page.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                PDFImageView watermark = createWatermarkView(index);
                if (watermark != null) {
                    // The watermark is added after the column, so it draws over the page content.
                    page.addView(watermark.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                // generatePDF draws each view as it is laid out, so every page is measured and
                // laid out exactly at the page size here.
                page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, width, height);
                pages.add(page);
            } while (next < bodyParts.size());
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onFailure(e);
            }
            return;
        }
        PDFUtil.generatePDF(pages, fileName + ".pdf", new PDFUtil.PDFUtilListener() {
            @Override
            public void onSuccess(File outputFile) {
                if (listener != null) {
                    listener.onSuccess(outputFile);
                }
                // The subclass hears of the file after the caller's listener; the preview then
                // shows only the first page.
                onPdfFileReady(outputFile);
                if (isPreviewEnabled() && !pages.isEmpty()) {
                    setContentView(pages.get(0));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    /**
     * Returns the height a view takes in the content column, top and bottom margins included. A
     * positive fixed height or width is measured exactly. Otherwise the height is unspecified, so
     * the view takes its natural height at the page width. A view with no layout params gets
     * match-parent by wrap-content LinearLayout params, which still apply when it is later added.
     */
    private static int measureHeight(View view, int width) {
        if (view == null) {
            return 0;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int heightSpec = params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = params.width > 0
                ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        int margins = params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).topMargin + ((ViewGroup.MarginLayoutParams) params).bottomMargin
                : 0;
        return view.getMeasuredHeight() + margins;
    }
}
