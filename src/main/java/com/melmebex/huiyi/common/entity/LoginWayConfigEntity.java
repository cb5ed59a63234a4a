package com.melmebex.huiyi.common.entity;

/**
 * The login-way config items of the current union.
 */
public class LoginWayConfigEntity {
}
