package com.melmebex.huiyi.inquiry.entity;

/**
 * The answer to a chat status change.
 */
public class UpdateChatStatus {
}
