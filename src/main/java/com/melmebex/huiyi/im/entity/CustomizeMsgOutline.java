package com.melmebex.huiyi.im.entity;

/**
 * The outline of an inquiry order shown in its chat.
 */
public class CustomizeMsgOutline {
}
