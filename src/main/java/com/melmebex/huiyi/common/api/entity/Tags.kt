package com.melmebex.huiyi.common.api.entity

/**
 * Which consultation kinds a shared department or doctor card offers; each true flag shows its tag.
 */
data class Tags(
    val normalStatus: Boolean,
    val inquiryStatus: Boolean,
    val furtherInquiryStatus: Boolean
)
