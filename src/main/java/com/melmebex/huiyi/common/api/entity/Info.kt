/*
 * Immutable value holding an info block's fields; every property is non-null, and deptName is a
 * list.
 */
package com.melmebex.huiyi.common.api.entity

data class Info(
    val avatar: String,
    val corpName: String,
    val deptName: List<String>,
    val deptOrDoctName: String,
    val doctProfe: String,
    val rate: String,
    val tags: Tags,
    val tip: String
)
