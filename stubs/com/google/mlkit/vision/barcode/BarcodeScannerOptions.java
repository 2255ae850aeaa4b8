// Stand-in for Google ML Kit (com.google.mlkit), whose models no registry here serves.
package com.google.mlkit.vision.barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarcodeScannerOptions {
    final List<Integer> formats;
    final boolean allPotentialBarcodes;

    BarcodeScannerOptions(List<Integer> formats, boolean allPotentialBarcodes) {
        this.formats = formats;
        this.allPotentialBarcodes = allPotentialBarcodes;
    }

    public static class Builder {
        private final List<Integer> formats = new ArrayList<>();
        private boolean allPotentialBarcodes;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats.clear();
            formats.add(format);
            for (int more : moreFormats) {
                formats.add(more);
            }
            return this;
        }

        /** Also looks harder for barcodes that are hard to read. */
        public Builder enableAllPotentialBarcodes() {
            allPotentialBarcodes = true;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(Collections.unmodifiableList(new ArrayList<>(formats)), allPotentialBarcodes);
        }
    }
}
