package com.melmebex.huiyi.util;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

/**
 * Percent-encodes like URLEncoder, but also leaves '/', '?', ';', '&' and '=' untouched so a whole
 * URL can pass through. Space becomes '+'.
 */
public class UrlEncoder {

    /**
     * Characters whose bit is set are copied as they are. Any char at or above 256 reads as unset
     * and is always encoded.
     */
    static BitSet safeChars = new BitSet(256);

    static final int SPACE = 32;

    static {
        int i;
        for (i = 'a'; i <= 'z'; i++) {
            safeChars.set(i);
        }
        for (i = 'A'; i <= 'Z'; i++) {
            safeChars.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
            safeChars.set(i);
        }
        safeChars.set(SPACE);
        safeChars.set('-');
        safeChars.set('_');
        safeChars.set('.');
        safeChars.set('*');
        safeChars.set('/');
        safeChars.set('?');
        safeChars.set(';');
        safeChars.set('&');
        safeChars.set('=');
    }

    private UrlEncoder() {
        // do not construct me!
    }

    public static String encode(String s, String enc)
            throws UnsupportedEncodingException {

        boolean needToChange = false;
        // A null s throws here, before enc is checked.
        StringBuffer out = new StringBuffer(s.length());
        Charset charset;
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        if (enc == null)
            throw new NullPointerException("charsetName");

        try {
            charset = Charset.forName(enc);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(enc);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(enc);
        }

        for (int i = 0; i < s.length(); ) {
            int c = s.charAt(i);
            if (safeChars.get(c)) {
                if (c == ' ') {
                    c = '+';
                    needToChange = true;
                }
                out.append((char) c);
                i++;
            } else {
                // convert to external encoding before hex conversion
                do {
                    charArrayWriter.write(c);
                    /*
                     * If this character represents the start of a Unicode
                     * surrogate pair, then pass in two characters. It's not
                     * clear what should be done if a bytes reserved in the
                     * surrogate pairs range occurs outside of a legal
                     * surrogate pair. For now, just treat it as if it were
                     * any other character.
                     */
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        // A high surrogate at the end of the string, or one not followed by a low
                        // surrogate, is written alone. getBytes then puts the charset's
                        // replacement bytes in its place.
                        if ((i + 1) < s.length()) {
                            int d = s.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;
                } while (i < s.length() && !safeChars.get((c = s.charAt(i))));

                charArrayWriter.flush();
                byte[] ba = new String(charArrayWriter.toCharArray())
                        .getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // Masking with 0xF after the shift keeps the high nibble even for a negative
                    // byte. For example, 0xE4 gives 'e' here and '4' below, which becomes "%E4".
                    char ch = Character.forDigit(ba[j] >> 4 & 0xF, 16);
                    // converting to use uppercase letter as part of
                    // the hex value if ch is a letter.
                    if (Character.isLetter(ch)) {
                        // Subtracting 32 turns 'a' to 'f' into 'A' to 'F'.
                        ch -= 32;
                    }
                    out.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }
                    out.append(ch);
                }
                charArrayWriter.reset();
                needToChange = true;
            }
        }

        // Returns the same instance when nothing had to be changed.
        return (needToChange ? out.toString() : s);

    }
}
