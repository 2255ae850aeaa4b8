// Stand-in for Google ML Kit (com.google.mlkit), whose models no registry here serves.
package com.google.mlkit.vision.barcode.common;

/** One barcode found in an image. */
public class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;

    private final int format;
    private final String rawValue;
    private final int valueType;
    private final UrlBookmark url;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
        // Only http, https or ftp links become TYPE_URL here, with a null bookmark title; ML Kit
        // also sorts values into other types, such as Wi-Fi, email or contact.
        boolean isUrl = rawValue != null && rawValue.matches("(?i)^(https?|ftp)://\\S+$");
        this.valueType = isUrl ? TYPE_URL : TYPE_TEXT;
        this.url = isUrl ? new UrlBookmark(null, rawValue) : null;
    }

    public int getFormat() {
        return format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getValueType() {
        return valueType;
    }

    /** The bookmark, for a barcode of TYPE_URL; else null. */
    public UrlBookmark getUrl() {
        return url;
    }

    public static class UrlBookmark {
        private final String title;
        private final String url;

        public UrlBookmark(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
