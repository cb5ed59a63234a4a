/*
 * Holds one immutable record of nine id, name and string fields, with the value-based equality and
 * copying a data class gives.
 */
package com.melmebex.huiyi.common.entity

data class AddressKey(
    val corpId: Int,
    val description: String,
    val groups: String,
    val id: Int,
    val name: String,
    val optionValue: String,
    val type: String,
    val unionId: Int,
    val value: String
)
