package com.melmebex.huiyi.muying.entity;

/**
 * 保媽 列表 子Item
 */

public class BaomaDetailItemData {
}
