/*
 * Checks that FileUtils.cacheStream returns null when the source stream fails partway instead of
 * reporting a partial copy as cached.
 */
package com.melmebex.huiyi.util;

import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Test;

public class FileUtilsTest {

    @Test
    public void aStreamThatBreaksOffIsNotCachedAsWhole() throws Exception {
        // SequenceInputStream gives the 100 zero bytes first, then the second stream throws on its
        // first read, so the failure comes after some data has been copied.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[100]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        String dir = Files.createTempDirectory("cache").toString();
        // The copy must fail, so null is expected.
        assertNull(FileUtils.cacheStream(dir, "page.html", broken));
    }
}
