/*
 * Holds a MAC address and serial number alongside three type strings.
 */
package com.tordanor.android.base_core.domain.login.entity

/**
 * Only the three type fields can be reassigned after construction.
 */
data class LoginGetFromSystemDTO(
    val macAddress: String,
    val serialNumber: String,
    var macAddressType: String,
    var serialNumberType: String,
    var versionSerialNumberType: String,
)
