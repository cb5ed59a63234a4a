/*
 * Holds a user's profile fields, counts, status flags and link URLs as a single value; only
 * nickName can be reassigned after construction.
 */
package com.melmebex.huiyi.mine.entity

/**
 * All seventeen properties are non-null with no defaults, so every one must be supplied; equals,
 * hashCode and copy compare or copy all of them.
 */
data class PersonalHeadData(
    var nickName: String,
    val headImg: String,
    val phoneNum: String,
    val patientNum: Int,
    val patientListUrl: String,
    val healthAccountNum: Int,
    val healthProfileNum: Int,
    val hasHealthProfile: Boolean,
    val healthProfileUrl: String,
    val hasEcard: Boolean,
    val applyECardUrl: String,
    val hasHealthAccount: Boolean,
    val healthAccountUrl: String,
    val isLogin: Boolean,
    val hasPatient: Boolean,
    val addPatientUrl: String,
    val applyECardHistory : Boolean
    )
