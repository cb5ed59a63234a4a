package com.melmebex.huiyi.common.api.entity;

/**
 * The activity block of the main config; its content is kept as sent.
 */
public class ActivityBean {
}
