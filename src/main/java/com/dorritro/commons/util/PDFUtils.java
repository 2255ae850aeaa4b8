package com.dorritro.commons.util;

/**
 * Helpers for the PDF reports.
 */
public abstract class PDFUtils {

    /**
     * Makes a report name usable as a file name: characters that file systems refuse become "_".
     */
    public static String toFileName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "report";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
