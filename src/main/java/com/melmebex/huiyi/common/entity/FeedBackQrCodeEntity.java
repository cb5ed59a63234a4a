package com.melmebex.huiyi.common.entity;

/**
 * The feedback QR code of the current union.
 */
public class FeedBackQrCodeEntity {
    private String feedbackImg;

    public String getFeedbackImg() {
        return feedbackImg;
    }
}
