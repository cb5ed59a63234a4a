/*
 * Immutable value nesting an Info alongside four non-null string fields.
 */
package com.melmebex.huiyi.common.api.entity

data class ShareCardBean(
    val cardType: String,
    val info: Info,
    val qrcode: String,
    val type: String,
    val url: String
)
