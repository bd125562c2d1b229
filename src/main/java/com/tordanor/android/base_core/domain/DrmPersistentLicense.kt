/*
 * Persistent DRM license data: key id bytes plus an expiration time.
 */
package com.tordanor.android.base_core.domain

data class DrmPersistentLicense(
    val drmPsshKid: String,
    val keyId: ByteArray,
    val expirationTime: Long
)
