package com.melmebex.huiyi.muying.entity;

/**
 * 慧医-贴士 子Item数据
 */

public class HuiYiTipsItemData {
}
