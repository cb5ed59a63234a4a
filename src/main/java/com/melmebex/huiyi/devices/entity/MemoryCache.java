package com.melmebex.huiyi.devices.entity;

/**
 * Has no fields or methods, so it stores nothing.
 */
public class MemoryCache {
}
