package com.melmebex.huiyi.common.api.entity;

/**
 * A page of the user's inquiry orders.
 */
public class InquiryPage {
}
