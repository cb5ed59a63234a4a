/*
 * Lists the cache data structures to choose from, including no caching at all, and exposes
 * HASH_MAP as the default through getDefault on the static Companion.
 */
package cache.strategy;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * 配置缓存的数据结构, 默认使用[HASH_MAP].
 */
public enum CacheStrategy {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE;
    
    public static final class Companion {
        @NotNull
        public final CacheStrategy getDefault() {
            return CacheStrategy.DEFAULT_STRATEGY;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    @NotNull
    private static final CacheStrategy DEFAULT_STRATEGY = CacheStrategy.HASH_MAP;
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

}
