package com.melmebex.huiyi.home.entity;

/**
 * The IM user of a conversation.
 */
public class IMUserInfo {
}
