package com.melmebex.huiyi.im.entity;

/**
 * The rights of an IM account in a conversation.
 */
public class ImUser {
}
