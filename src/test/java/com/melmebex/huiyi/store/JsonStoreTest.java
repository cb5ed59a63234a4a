/*
 * Checks that a JsonStore made by the factory returns null before anything is written, and that a
 * value it writes can be read back by another store for the same file. The second store comes from
 * the File overload, so the directory-and-name form and the File form must resolve to the same
 * path.
 */
package com.melmebex.huiyi.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonStoreTest {

    @Test
    public void aStoreTheFactoryMakesKeepsItsValue() throws Exception {
        File dir = Files.createTempDirectory("store").toFile();
        JsonStore<List<String>> store = JsonStore.factory.create(dir, "words.json");
        assertNull(store.load());
        store.write(Arrays.asList("a", "b"));
        // The reading store is a separate instance, so the value must come from the file and not
        // from the first store's memory.
        assertEquals(Arrays.asList("a", "b"), JsonStore.factory.<List<String>>create(new File(dir, "words.json")).load());
    }
}
