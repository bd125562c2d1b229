/*
 * Holds the inputs for one login request without Gson name annotations. macAddress, serialNumber
 * and model are required, while every other field may be null.
 */
package com.tordanor.android.data_net.login.entity

/**
 * The last three fields are val, so they cannot be reassigned after construction.
 */
data class LoginRequestData(
    var identityProviderName: String?,
    var macAddress: String,
    var serialNumber: String,
    var providerId: String?,
    var userName: String?,
    var password: String?,
    var linkCode: String?,
    var model: String,
    var authCode: String?,
    val securityCode: String?,
    val identityProviderToken: String?,
    val foreignPlatformAccessToken: String?
)
