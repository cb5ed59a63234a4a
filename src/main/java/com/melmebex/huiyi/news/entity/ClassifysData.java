package com.melmebex.huiyi.news.entity;

/**
 * A news classify.
 */
public class ClassifysData {
}
