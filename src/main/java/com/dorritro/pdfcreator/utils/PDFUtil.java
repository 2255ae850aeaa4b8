/*
 * Writes a minimal PDF file by hand. generatePDF opens the file and calls write. write emits the
 * catalog and page tree, then for each view a page object, a content stream and an image made by
 * drawing the view into a bitmap and deflating its RGB pixels. PdfWriter records each object's
 * byte offset so that finish can emit the cross-reference table and trailer.
 */
package com.dorritro.pdfcreator.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes laid-out page views into a PDF file, one PDF page per view: each page is drawn into a bitmap at twice the
 * page size and stored as a compressed RGB picture, so the file looks as the views draw.
 */
public final class PDFUtil {

    /** A4 in PDF points (1/72 inch). */
    public static final int PAGE_WIDTH = 595;
    public static final int PAGE_HEIGHT = 842;
    /**
     * Bitmap pixels per PDF point: the 595 by 842 page is drawn at 1190 by 1684 pixels.
     */
    private static final int SCALE = 2;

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
        File file = new File(filePath);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                write(pages, out);
            }
        } catch (Exception | OutOfMemoryError e) {
            // A partly written file is removed. An Error such as OutOfMemoryError is wrapped in
            // IOException because the listener takes an Exception.
            file.delete();
            if (listener != null) {
                listener.onFailure(e instanceof Exception ? (Exception) e : new IOException(e));
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(file);
        }
    }

    private static void write(List<View> pages, OutputStream stream) throws IOException {
        PdfWriter pdf = new PdfWriter(stream);
        // The second line is a comment made of bytes above 127, as the PDF format recommends, so
        // that tools treat the file as binary.
        pdf.raw("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        int count = pages.size();
        StringBuilder kids = new StringBuilder();
        // Page i is object 3 + 3i, its content stream the next number and its image the one after.
        // With two pages these are 3, 4, 5 and 6, 7, 8, and finish gets 2 + 3 * 2 = 8.
        for (int i = 0; i < count; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        pdf.object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        pdf.object(2, "<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>");
        for (int i = 0; i < count; i++) {
            View view = pages.get(i);
            // A view never laid out falls back to the A4 size.
            int width = view.getWidth() > 0 ? view.getWidth() : PAGE_WIDTH;
            int height = view.getHeight() > 0 ? view.getHeight() : PAGE_HEIGHT;
            int page = 3 + 3 * i;
            pdf.object(page, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "]"
                    + " /Resources << /XObject << /Im0 " + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>");
            // The content stream scales the unit-square image to fill the page, so the larger
            // bitmap shows at page size.
            byte[] content = String.format(Locale.US, "q %d 0 0 %d 0 0 cm /Im0 Do Q", width, height)
                    .getBytes(StandardCharsets.US_ASCII);
            pdf.stream(page + 1, "<< /Length " + content.length + " >>", content);

            Bitmap bitmap = Bitmap.createBitmap(width * SCALE, height * SCALE, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                // New bitmaps are fully transparent and rgb drops alpha, so without the white
                // fill, unpainted areas would come out black.
                canvas.drawColor(Color.WHITE);
                canvas.scale(SCALE, SCALE);
                view.draw(canvas);
                byte[] image = rgb(bitmap);
                pdf.stream(page + 2, "<< /Type /XObject /Subtype /Image /Width " + bitmap.getWidth()
                        + " /Height " + bitmap.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                        + " /Filter /FlateDecode /Length " + image.length + " >>", image);
            } finally {
                bitmap.recycle();
            }
        }
        pdf.finish(2 + 3 * count);
    }

    /** The bitmap's pixels, row by row, as deflated RGB bytes. */
    private static byte[] rgb(Bitmap bitmap) throws IOException {
        // Rows are read one at a time into reused buffers: a 1190-pixel-wide page holds only 1190
        // ints and 3570 bytes at once.
        int width = bitmap.getWidth();
        int[] row = new int[width];
        byte[] line = new byte[width * 3];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    // An ARGB int gives red from bits 16 to 23, green from 8 to 15 and blue from 0
                    // to 7. Each byte cast keeps only the low 8 bits, and alpha is dropped.
                    line[3 * x] = (byte) (row[x] >> 16);
                    line[3 * x + 1] = (byte) (row[x] >> 8);
                    line[3 * x + 2] = (byte) row[x];
                }
                out.write(line);
            }
        }
        // Read only after the try block has closed the deflater, which writes the last compressed
        // bytes on close.
        return bytes.toByteArray();
    }

    /** Numbered objects with their byte offsets, then the cross-reference table and trailer. */
    private static final class PdfWriter {
        private final OutputStream out;
        private final List<Long> offsets = new ArrayList<>();
        /**
         * The count of bytes written so far stays exact because raw encodes ISO-8859-1, one byte
         * per character.
         */
        private long position;

        PdfWriter(OutputStream out) {
            this.out = out;
        }

        void raw(String text) throws IOException {
            bytes(text.getBytes(StandardCharsets.ISO_8859_1));
        }

        void bytes(byte[] data) throws IOException {
            out.write(data);
            position += data.length;
        }

        void object(int number, String body) throws IOException {
            mark(number);
            raw(number + " 0 obj\n" + body + "\nendobj\n");
        }

        void stream(int number, String dictionary, byte[] data) throws IOException {
            mark(number);
            raw(number + " 0 obj\n" + dictionary + "\nstream\n");
            bytes(data);
            raw("\nendstream\nendobj\n");
        }

        private void mark(int number) {
            // Pads the list with zeros so that object n lands at index n - 1, whatever order the
            // numbers arrive in.
            while (offsets.size() < number) {
                offsets.add(0L);
            }
            offsets.set(number - 1, position);
        }

        void finish(int last) throws IOException {
            long xref = position;
            // The table covers objects 0 to last, with object 0 as the free entry of generation
            // 65535. Each line is exactly 20 bytes: a ten-digit offset, a five-digit generation,
            // the type letter, a space and a newline.
            StringBuilder table = new StringBuilder("xref\n0 " + (last + 1) + "\n0000000000 65535 f \n");
            for (int i = 0; i < last; i++) {
                table.append(String.format(Locale.US, "%010d 00000 n \n", offsets.get(i)));
            }
            table.append("trailer\n<< /Size ").append(last + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            raw(table.toString());
        }
    }
}
