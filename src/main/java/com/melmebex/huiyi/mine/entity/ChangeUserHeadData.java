package com.melmebex.huiyi.mine.entity;

/**
 * The answer to an avatar upload.
 */
public class ChangeUserHeadData {
}
