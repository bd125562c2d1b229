/*
 * Holds account, subscriber and device details in one flat Kotlin data class, which gives
 * value-based equals, hashCode, toString and copy().
 */
package com.tordanor.android.base_core.domain.login.entity

/**
 * Every property defaults to null, so callers may pass only the fields they have. logoUrl is the
 * only var and can be reassigned in place; changing any other field needs copy().
 */
data class AccountData(
    val timezone: String? = null,
    val deviceISP: String? = null,
    val deviceIdentifier: String? = null,
    val apiVersion: String? = null,
    val deviceFirmware: String? = null,
    val packageName: String? = null,
    val deviceExternalIP: String? = null,
    val devices: String? = null,
    val sessionId: String? = null,
    val accountNumber: String? = null,
    val version: String? = null,
    val expirationTime: String? = null,
    val profileId: String? = null,
    val providerId: String? = null,
    val packageId: String? = null,
    val subscriberName: String? = null,
    val deviceModel: String? = null,
    val location: String? = null,
    val screenSaverTime: Long? = null,
    val subscriberPin: String? = null,
    val subscriberId: String? = null,
    var logoUrl: String? = null,
    val lastName: String? = null,
    val startChannelId: Int? = null,
    val currentSubscriptionActive: Boolean? = null
)
