/*
 * Formats an integer for report text, showing "--" for any negative value.
 */
package com.torvolio.pdf.util;

public final class PdfTextUtils {

    private static String valueOrDash(int value) {
        return value < 0 ? "--" : String.valueOf(value);
    }
}
