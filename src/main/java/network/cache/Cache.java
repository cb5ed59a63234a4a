package network.cache;

import java.util.List;
import java.util.Map;

/**
 * Cache of HTTP responses; CacheEntry is what HttpCacheHelper derives from response headers.
 */
public class Cache {
    public static class CacheEntry {
        public String etag;
        public long ttl;
        public long serverDate;
        public long lastModified;
        public Map<String, List<String>> responseHeaders;
    }
}
