/*
 * Holds DRM license parameters for one item, with optional headers and optional persistent-license
 * details.
 */
package com.tordanor.android.base_core.domain

data class DrmEntity(
    val licenseUrl: String,
    val headers: Map<String, String>?,
    val provider: String,
    var contentId: String,
    var iv: String,
    var drmPersistent: DrmPersistentLicense? = null,
    var persistentLicense: Boolean? = null
)
