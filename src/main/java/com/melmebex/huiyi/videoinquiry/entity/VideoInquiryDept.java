/*
 * Declares a type with no fields or methods.
 */
package com.melmebex.huiyi.videoinquiry.entity;

public class VideoInquiryDept {
}
