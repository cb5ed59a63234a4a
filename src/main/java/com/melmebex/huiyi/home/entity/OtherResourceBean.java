/*
 * Plain holder for two lists of resource strings, a first-level and a second-level cache list. It
 * has only getters and setters and no logic.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class OtherResourceBean {
    /**
     * 一级缓存资源列表
     */
    private List<String> CacheListLevelOne;
    /**
     * 二级缓存资源列表
     */
    private List<String> CacheListLevelTwo;

    public List<String> getCacheListLevelOne() {
        return CacheListLevelOne;
    }

    public List<String> getCacheListLevelTwo() {
        return CacheListLevelTwo;
    }

    public void setCacheListLevelOne(List<String> cacheListLevelOne) {
        this.CacheListLevelOne = cacheListLevelOne;
    }

    public void setCacheListLevelTwo(List<String> cacheListLevelTwo) {
        this.CacheListLevelTwo = cacheListLevelTwo;
    }
}
