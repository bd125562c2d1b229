/*
 * Carries account, subscriber, device and network settings as twenty-one nullable strings, so any
 * single field may be absent.
 */
package com.tordanor.android.base_core.domain

/**
 * Times, device lists and versions are kept as plain text, and data-class equality compares all
 * twenty-one fields.
 */
data class SettingsDataDTO(
    val profileId: String?,
    val serial: String?,
    val mac: String?,
    val deviceId: String?,
    val deviceModel: String?,
    val externalIp: String?,
    val isp: String?,
    val timezone: String?,
    val tordanorNoraVersion: String?,
    val expirationTime: String?,
    val accountId: String?,
    val packageName: String?,
    val devices: String?,
    val location: String?,
    val version: String?,
    val subscriberName: String?,
    val deviceFirmware: String?,
    val defaultProfileId: String?,
    val defaultProfileName: String?,
    val subscriberID: String?,
    val lastName: String?
)
