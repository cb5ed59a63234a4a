/*
 * Minimal get, contains and put contract shared by both disk-backed caches.
 */
package com.melmebex.huiyi.download.source;

public interface KeyValueStore<K, V> {

    V get(K key);

    boolean contains(K key);

    void put(K key, V value);
}
