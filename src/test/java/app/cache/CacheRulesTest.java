/*
 * Checks three cache helpers in one test: an LRU cache's eviction order and size, a stream that
 * stops at its mark limit until it is reset, and a stream that fails when its source ends before
 * the declared length.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.cache.util.ContentLengthInputStream;
import app.cache.util.LimitedInputStream;
import app.cache.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CacheRulesTest {
    @Test
    public void cacheRules() throws IOException {
        List<String> evicted = new ArrayList<>();
        LruCache<String, String> cache = new LruCache<String, String>(3) {
            @Override
            public void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        cache.put("a", "1");
        cache.put("b", "2");
        // Putting "a" again refreshes it instead of adding an entry, so after "c" the cache holds
        // a, b and c with b least recently used; "d" then evicts only "b" and the size stays 3.
        cache.put("a", "3");
        cache.put("c", "4");
        cache.put("d", "5");
        assertEquals(List.of("b"), evicted);
        assertEquals(3, cache.currentSize);

        LimitedInputStream limited = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5}));
        // With a mark limit of 2, a read of 5 bytes stops after 2 and the next read reports the
        // end of the stream.
        limited.mark(2);
        byte[] buffer = new byte[5];
        assertEquals(2, limited.read(buffer, 0, 5));
        assertEquals(-1, limited.read());
        // reset rewinds to the mark and lifts the limit, so all five bytes then come back in one
        // read.
        limited.reset();
        assertEquals(5, limited.read(buffer, 0, 5));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, buffer);

        // When the declared length matches the source, the stream reads both bytes and then ends
        // normally.
        ContentLengthInputStream whole = new ContentLengthInputStream(new ByteArrayInputStream(new byte[]{1, 2}), 2);
        assertEquals(2, whole.read(buffer));
        assertEquals(-1, whole.read(buffer));
        // This stream declares 4 bytes over a 2-byte source: the first read gets the 2 bytes, and
        // reaching the end short throws an IOException that names the expected length.
        ContentLengthInputStream shortStream = new ContentLengthInputStream(new ByteArrayInputStream(new byte[]{1, 2}), 4);
        shortStream.read(buffer);
        try {
            shortStream.read(buffer);
            fail("a short stream reads to its end without an error");
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("expected: 4"));
        }
    }
}
