/*
 * Immutable holder of location fields plus status and info, all stored as strings.
 */
package com.melmebex.huiyi.home.entity

data class LocationData(
    val province: String,
    val city: String,
    val adcode: String,
    val infocode: String,
    val rectangle: String,
    val status: String,
    val info: String
)
